package com.zaltevio.ticketdroid.chrono;

import android.os.SystemClock;
import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.exceptions.PhoneTimeOutOfSyncException;
import com.zaltevio.ticketdroid.utilities.StringUtils;

import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Keeps track of the server time relative to the phone clock.
 */
public final class Time
{
	/**
	 * Allows implementors to subscribe to notifications of a change in synchronization
	 * status between the phone and the server.
	 */
	public interface OnSyncChangedListener
	{
		/**
		 * Gets invoked for every subscribing listener when the phone comes into sync
		 * or goes out of sync with the server.
		 * @param isInSync true if the phone time is in sync with the server, false if it is not
		 */
		public void onSyncChanged(boolean isInSync);
	}

	/**
	 * prepareClocks takes these snapshots together. clockDelta is wallClock minus elapsedRealtime
	 * at the last sync, and serverDelta is server time minus elapsedRealtime.
	 */
	private static long wallClock;
	private static long elapsedRealtime;
	private static long clockDelta;
	private static long serverDelta;
	private static long postSentTime = -11000; // make sure this is negative since we start from 0 upwards
	private static long communicationDuration = 0;  // make sure this is 0
	private static String serverUTCOffsetString = "";
	
	/**
	 * To speed up execution, when we request the client server time multiple times in a row,
	 * the clock values are only loaded from the user once. This flag marks them as loaded
	 * until Initialize is called again.
	 */
	private static boolean clockLoaded = false;
	
	/**
	 * Set once the server time has been applied. While set, the phone time is treated
	 * as being in sync with the server.
	 */
	private static boolean safe=false;
	private static int clockUTCOffset;
	private static int serverUTCOffset;
	

	private static CopyOnWriteArrayList<OnSyncChangedListener> syncListeners;
	
	/**
	 * Initializes the time sync clock, forcing the clock values to be reloaded.
	 */
	public static final void Initialize()
	{
		// Clearing safe means that, until the next setServerTime, sync is judged only by the
		// stored clock delta and UTC offset.
		clockLoaded=false;
		safe = false;
	}
	
	/**
	 * Gathers up the current tick count/epoch time according to the phone and loads the saved clock values
	 */
	private static final void prepareClocks()
	{
		wallClock = System.currentTimeMillis();
		elapsedRealtime = android.os.SystemClock.elapsedRealtime();
		if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "prepareClocks: " + "tmpClock(currentTimeMillis):" + 
		                        wallClock + ", tmpElapsed(elapsedRealtime):" + elapsedRealtime);	
		loadClockState();

	}
	
	/**
	 * Returns the time scaled into the server timezone according to the pattern supplied,
	 * or into the system default time zone while out of sync.
	 * @param millis	time in milliseconds since 01/01/1970
	 * @param pattern	the pattern to format the time into
	 * @return			the formatted server time
	 */
	public static final String getTimeAsStringInServerTimeZone(long millis, String pattern)
	{
		loadClockState();
		DateTime time;
		
		if(isInSync())
		{
			DateTimeZone serverZone = DateTimeZone.forOffsetMillis(serverUTCOffset);
			time = new DateTime(millis, serverZone);
		}
		else
		{
			time = new DateTime(millis); // Use the system default time zone here when out of sync... 
		}
		return time.toString(pattern);
	}
	
	/**
	 * Forwards a formatted string that represents the server time at the time it 
	 * gets called.
	 * @param pattern	the format to apply to the server time before returning
	 * @return			the formatted server time
	 */
	public static final String getServerTimeAsString(String pattern)
	{
		return getTimeAsStringInServerTimeZone(getServerMillis(), pattern);
	}
	

	/**
	 * Returns the server time by adding the current elapsedRealtime from prepareClocks to the
	 * stored server delta. If the phone clock no longer matches the stored clock delta, the delta
	 * is recorded again when the server time has been set; otherwise the phone is out of sync.
	 * @return	the milliseconds representing the server accurate time.
	 * @throws PhoneTimeOutOfSyncException if the phone time is out of sync with the server
	 */
	public static final long getServerMillis()
	{
		prepareClocks(); // fetch the current values
		if (isClockAligned())
		{
			// elapsedRealtime keeps counting through sleep and ignores changes to the phone clock,
			// so adding serverDelta follows the server. For example, serverDelta 999,999,950,000
			// at elapsedRealtime 60,000 gives 1,000,000,010,000.
			return elapsedRealtime + serverDelta;
		}
		else
		{
			// After a sync in this session, a phone clock or zone change is absorbed: the new
			// clock delta and offset are stored so later checks pass.
			if (safe)
			{
				updateUTCOffset();
				clockDelta = wallClock - elapsedRealtime;
				saveClockState();
				return elapsedRealtime + serverDelta;
			}
			else
			{
				safe = false;				
				notifySyncChanged(false);
				throw new PhoneTimeOutOfSyncException();
			}
				
		}
	}
	
	/**
	 * @return	Returns true if the server time has been set, or if the phone clock and UTC offset
	 * 			have not changed since they were last recorded.
	 */
	public static final boolean isInSync()
	{
		if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Getting isInSync..  safe is: " + safe);
		// Once the server time has been set in this session, no clock change makes this return
		// false.
		if(safe){
			return true;
		}else{
			
			prepareClocks(); // fetch the current values
			boolean timeIsOk = isClockAligned();		
			
			if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Getting isInSync..  time ok: " + timeIsOk);
			return timeIsOk;
		}
	}	
	
	/**
	 * Returns the difference between two values in a linear number space
	 * @param first
	 * @param second
	 * @return the positive difference between the two values
	 */
	private static long computeDelta(long first, long second)
	{
    // Shifting both values by the same amount keeps their distance. For example, -3 and 5 become 0
    // and 8, giving 8.
    long smallestNumber = Math.min(first, second);   
    if(smallestNumber < 0) 
    {
    		first+= Math.abs(smallestNumber);
    		second+= Math.abs(smallestNumber);
    }
		long largestNumber = Math.max(first, second);
		smallestNumber = Math.min(first, second);		
    return largestNumber - smallestNumber;
	}
	
	/**
	 * Takes the delta between the currently reported elapsed real time and system physical time and returns true 
	 * if the difference between this and the previously recorded delta is less than 8 seconds and the UTC offset
	 * is unchanged. If the time on the phone remains consistent the delta between these two values remains constant.
	 * @return true if the phone is still in sync with the server
	 */
	private final static boolean isClockAligned()
	{			
		// getOffset includes daylight saving, so a daylight saving change also breaks alignment.
		int UTCOffset = TimeZone.getDefault().getOffset((new Date()).getTime());		
		long serverPhoneDelta = computeDelta(wallClock, elapsedRealtime);
    long timeDelta = computeDelta(serverPhoneDelta, clockDelta);

    if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Time Analysis: current phone delta=" + (wallClock-elapsedRealtime) + ", stored clock delta is: " + clockDelta);			    
    if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Time Analysis: current UTC offset=" + UTCOffset + ", stored UTC offset="+clockUTCOffset);
    
    if((timeDelta >= 8000) && TicketDroid.DEBUG) Log.i("AGTM >> Time", "Time Analysis: current phone delta is OFF by more than 8000");
    if((UTCOffset != clockUTCOffset) && TicketDroid.DEBUG) Log.i("AGTM >> Time", "Time Analysis: " + " UTC CHANGED: " + UTCOffset + "!=" + clockUTCOffset);
    
    // Up to 8000 ms of drift is tolerated. For example, a stored delta of 1,000,000 and a current
    // one of 1,005,000 is aligned, but moving the phone clock one minute makes the difference
    // 60,000.
    if(timeDelta < 8000 && UTCOffset == clockUTCOffset) return true;
    
    return false;
	}
	
	
	
	/**
	 * Used as a simple timer while communication is progressing. Starts the timer when the method is called.
	 */
	public static final void postSent()
	{
		postSentTime = android.os.SystemClock.elapsedRealtime();
	}
	
	/** 
	 * Stops the timer started by the method (postSent) and stores the elapsed time
	 * as the communication duration.
	 */
	public static final void postRecieved()
	{
		// If postSent was not called first, postSentTime is -11000, so the duration is at least
		// 11,000 ms and setServerTime ignores the response. Resetting restores that state for the
		// next exchange.
		communicationDuration = android.os.SystemClock.elapsedRealtime()-postSentTime;
		postSentTime = -11000;
	}
	
	/**
	 * Gets the round trip communication time measured between postSent and postRecieved.
	 * @return the duration in milliseconds it took the request to return.
	 */
	public static final long getCommunicationDuration()
	{
		return communicationDuration;
	}
	
	/**
	 * Parses live time recieved from the server and calculates the server delta. The String serverTime 
	 * is converted to milliseconds since the January 1 1970 epoch, and half the network round trip 
	 * duration is added to it. Responses that took longer than 6 seconds are ignored.
	 * @param serverTime	String representing the time according to the server
	 */
	public static final void setServerTime(String serverTime) 
	{
		Log.i("AGTM >> Time", "SERVER TIME:"+serverTime);

		// If the sync was delayed, the best we can do is let another one go ahead at some point.
		if (communicationDuration > 6000 && communicationDuration != 0)
		{
			if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Communication duration was deemed too long for accurate time correction.");
		}
		else
		{
			if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "***************************************************");
			if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Setting server time to " + serverTime + " + " + (communicationDuration / 2) + " offset millis");
	
			// calculate the server delta which can be added to the elapsedRealtime to calculate a server book keeping time.
			long offsetMillis = StringUtils.serverDateToLong(serverTime);
			if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Setting server time to " + offsetMillis);
			if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "***************************************************");
			
			serverUTCOffset = parseServerUTCOffset(serverTime, offsetMillis);			
			
			// Half the round trip is added, which treats the reply as sent midway. For example, a
			// server time of 1,000,000,000,000 ms, a 400 ms round trip and elapsedRealtime 50,000
			// give serverDelta 999,999,950,200.
			serverDelta = offsetMillis + (communicationDuration/2) - android.os.SystemClock.elapsedRealtime();
			// Taken together with serverDelta so that isClockAligned can later detect changes to
			// the phone clock.
			clockDelta = System.currentTimeMillis() - android.os.SystemClock.elapsedRealtime(); // retain the delta between epoch and start ticks to auto correct 
			
			// The offset is recorded before saving so the stored state matches this moment.
			updateUTCOffset();
			saveClockState();
			
			// Set before listeners are notified, so isInSync already returns true inside them.
			safe = true;
			Log.i("AGTM >> Time","SERVER TIME RE-CALCULATE EXPIRY START");
			AgtmModule.getModuleInstance().LockTicketList(); 
			// Exceptions are caught inside the lock so UnlockTicketList still runs. A failing
			// ticket stops the recomputation of the tickets after it.
			try
			{
				for(Ticket t: AgtmModule.getModuleInstance().getTickets())
				{
					if (t.isActive()) 
						t.computeExpiry();
				}
			}			
			catch (Exception ex)
			{
				
			}
			AgtmModule.getModuleInstance().UnlockTicketList();			
			Log.i("AGTM >> Time","SERVER TIME RE-CALCULATE EXPIRY END");
			notifySyncChanged(true);		
	
			AgtmModule.raise("SERVER_TIME_SET",null);
		}
	}
	
	
	/**
	 * Reads the UTC offset from the third part of the server time string, falling back to the
	 * phone's current offset when the string has no such part.
	 */
	private static final int parseServerUTCOffset(String serverTime, long milliseconds_epoch_time)
	{
		serverTime = serverTime.trim();
		int millis_offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
		
		String[] splitTime = serverTime.split(" ");
		
		// The string is split on single spaces, and fewer than three parts keeps the phone's
		// current offset. The parsed zone's offset is read at the server instant, so daylight
		// saving at that time applies.
		if (splitTime.length >= 3)
		{
			serverUTCOffsetString = splitTime[2].trim();
			
			String formattedServerDate = StringUtils.formatTimeString(serverTime);
			String formatterTemplate = StringUtils.getTimeFormatter(formattedServerDate);

			DateTimeFormatter formatter = DateTimeFormat.forPattern(formatterTemplate).withOffsetParsed();
			DateTime dateTime = formatter.parseDateTime(formattedServerDate);

			millis_offset = dateTime.getZone().getOffset(milliseconds_epoch_time);
		}

		return millis_offset;
	}

	public static final int getServerUTCOffsetMillis()
	{
		loadClockState();
		return serverUTCOffset;
	}
	
	private static final void updateUTCOffset()
	{
		clockUTCOffset = TimeZone.getDefault().getOffset((new Date()).getTime());			
	}

	
	private static Boolean lastSyncState = null;
	private static void notifySyncChanged(boolean isInSync)
	{
		// Only transitions are passed on, and the first call always is. Listeners run on the
		// calling thread.
		if(lastSyncState == null || isInSync != lastSyncState)
		{
			lastSyncState = isInSync;
			if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Phone time is now " + (isInSync ? "in sync" : "out of sync") + " with the server.");
			if (syncListeners != null)
				for (OnSyncChangedListener sslc : syncListeners)
					sslc.onSyncChanged(isInSync);
		}
	}
	
	public static void addOnSynchronizationChangedListener(OnSyncChangedListener listener)
	{
		// Created lazily, so removing a listener before any add does nothing.
		if (syncListeners == null)
			syncListeners = new CopyOnWriteArrayList<OnSyncChangedListener>();
		syncListeners.add(listener);
		if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Listener added.");
	}

	public static void removeOnSynchronizationChangedListener(OnSyncChangedListener listener)
	{
		if (syncListeners != null)
		{
			syncListeners.remove(listener);
			if(TicketDroid.DEBUG) Log.i("AGTM >> Time", "Listener removed.");
		}
	}
	
	
	/**
	 * Saves the values for the server delta and clock delta to the application user
	 * to carry into future sessions
	 */
	private final static void saveClockState()
	{
			// Stored on the user object so loadClockState can restore the values in a later
			// session.
			TicketDroid.getUser_2().clockDelta = clockDelta;
			TicketDroid.getUser_2().serverDelta = serverDelta;
			TicketDroid.getUser_2().clockUTCOffset = clockUTCOffset;
			TicketDroid.getUser_2().serverUTCOffset = serverUTCOffset;
			TicketDroid.getUser_2().serverUTCOffsetString = serverUTCOffsetString;
	}
	
	
	private final static void loadClockState()
	{
		// Once loaded, the user's values are read again only after Initialize; until then the
		// in-memory values take precedence.
		if(!clockLoaded) try
		{
			clockDelta = TicketDroid.getUser_2().clockDelta;
			serverDelta = TicketDroid.getUser_2().serverDelta;
			clockUTCOffset = TicketDroid.getUser_2().clockUTCOffset;
			serverUTCOffset = TicketDroid.getUser_2().serverUTCOffset;
			serverUTCOffsetString = TicketDroid.getUser_2().serverUTCOffsetString;
			clockLoaded = true;
		}
		catch(Exception ex)
		{

		} // if reading the user fails, the values are loaded again on a later call
	}
}
