package com.zaltevio.ticketdroid.chrono;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.utilities.StringUtils;

import java.util.Calendar;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.DateChangeChecker;

/**
 * The DateObservable is the central point of a singleton class which can be used to track changes in date. 
 * By adding listeners to this object you will know exactly when a date change is detected. 
 */
public class DateObservable {

	/**
	 * A simple interface to be supplied to any implementors that wish to subscribe their implementor
	 * class to any notifications the DateObservable may have for the detection of a date change.
	 */
	public interface OnDateChanged {

		public void onDateChanged();

	}

	/**
	 * A listener collection that allows for the addition of date change listeners from various
	 * activities etc.
	 */
	private final CopyOnWriteArrayList<OnDateChanged> listeners;	
	
	/**
	 * Not final, because start replaces it: an executor that has been shut down cannot schedule
	 * again.
	 */
	private ScheduledExecutorService executor;
	private boolean running = false;
	private int interval = 1000;
	/**
	 * Volatile so the double-checked locking in getInstance never publishes a partly constructed
	 * instance.
	 */
	private static volatile DateObservable instance = null;
	
	/**
	 * Created once and rescheduled on every start, so it always refers to this instance.
	 */
	private Runnable tick = new DateChangeChecker(this);

	
	/**
	 * Stores the millisecond date that the day started on, computed when the day changes.
	 */
	private long dayStart;

	/**
	 * Stores the millisecond date that the day ends on, computed when the day changes.
	 */
	private long dayEnd;
	
	
	
	/**
	 * Creates the executor and the listener collection; observing starts with the first listener.
	 */
	private DateObservable(){
		// This executor is never scheduled; only start submits the tick, and it does so to a fresh
		// executor.
		this.executor = Executors.newSingleThreadScheduledExecutor();
		this.listeners = new CopyOnWriteArrayList <OnDateChanged> ();
		
	}
	
	/**
	 * Returns the currently loaded instance of the DateObservable. If no instance exists,
	 * a new one is created automatically.
	 * @return the current Dateobservable instance
	 */
	public static DateObservable getInstance(){
		
		if(instance == null)
		    synchronized(DateObservable.class) {
		      if(instance == null)
		        instance = new DateObservable();
		    }
		
		return instance;
	}

	/**
	 * Gets the interval between date changed checks.
	 * @return 	the time in milliseconds between notification and checks if the date has changed.
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * Sets a new interval on which to poll for a change in date. The new interval is used
	 * the next time the observer loop is started.
	 * @param interval	the millisecond interval to poll for a change in date
	 */
	public void setInterval(int interval) {
		// Must be positive by the next start, or scheduleAtFixedRate throws
		// IllegalArgumentException.
		this.interval = interval;
	}
	
	/**
	 * Adds a date change listener to the observable and starts observing if not already doing so.
	 * @param onDateChangedListener the date changed listener that is to be notified of date changes.
	 */
	public void addOnDateChangeListener(OnDateChanged onDateChangedListener){
		listeners.add(onDateChangedListener);
		if(TicketDroid.DEBUG) Log.i("AGTM >>Date Change Observable", "Listener added.");
		// start does nothing while the loop is running, so adding further listeners never creates
		// a second loop.
		start();
	}
	
	/**
	 * Removes a date change listener from the collection of date changed listeners and ends the observer thread
	 * if the listener list has no length.
	 * @param onDateChangedListener the date changed listener that no longer needs to be notified of date changes.
	 */
	public void removeOnDateChangeListener(OnDateChanged onDateChangedListener){
		listeners.remove(onDateChangedListener);
		if(TicketDroid.DEBUG) Log.i("AGTM >>Date Change Observable", "Listener removed.");
		// Removing the last listener stops the loop. A later add starts it again with fresh day
		// bounds.
		if(listeners.size() < 1) this.end();
	}

	
	
	/**
	 * Iterates through the list of listeners notifying each of them that the state
	 * of the object has changed.
	 **/
	private void dispatchDateChanged() {	
		// The copy-on-write list iterates over a snapshot, so a listener may add or remove
		// listeners from inside onDateChanged.
		for (OnDateChanged onDateChanged : listeners) {
			onDateChanged.onDateChanged(); // Notify status changes to everyone.
		}
	}
	
	
	/**
	 * Calculates the millisecond start (Today 00:00:00:000) and millisecond end (Tomorrow 00:00:00:000) for this day
	 */
	private final void computeDayBounds(){
		// get time
	    Calendar calendar = Calendar.getInstance();
		// Uses the default time zone. Adding a calendar day rather than 86,400,000 ms keeps dayEnd
		// on the next midnight, so across a daylight saving change the span is 23 or 25 hours.
		long nowMillis = System.currentTimeMillis();
		calendar.setTimeInMillis(nowMillis);

	    // Strip the calendar down the midnight today
	    calendar.set(Calendar.HOUR_OF_DAY, 0);
	    calendar.set(Calendar.MINUTE, 0);
	    calendar.set(Calendar.SECOND, 0);
	    calendar.set(Calendar.MILLISECOND, 0);
	    
	    dayStart = calendar.getTime().getTime();
	    
	    // skip forward to midnight tomorrow
	    calendar.add(Calendar.DAY_OF_MONTH, 1); // +1 day

	    dayEnd = calendar.getTime().getTime();
	    
	    if(TicketDroid.DEBUG){
		    Log.i("AGTM >>Date Change Observable","*** Setting day start and end markers.   ****");
		    Log.i("AGTM >>Date Change Observable","Start of today in milliseconds since epoch: " + dayStart);
		    Log.i("AGTM >>Date Change Observable",StringUtils.getDisplayDate(dayStart) + " " + StringUtils.getDisplayTime(dayStart));
		    Log.i("AGTM >>Date Change Observable","End of today in milliseconds since epoch: " + dayEnd);
		    Log.i("AGTM >>Date Change Observable",StringUtils.getDisplayDate(dayEnd) + " " + StringUtils.getDisplayTime(dayEnd));	    	
	    }

	}


	/**
	 * Gets the millisecond end of this day relative to the system clock (Tomorrow 00:00:00.000)
	 * @return the millisecond at the end of this day.
	 */
	public static long getDayEnd(DateObservable observable) {
		// Zero until the first start computes the bounds.
		return observable.dayEnd;
	}

	
	/**
	 * Gets the millisecond beginning of this business day relative to the system clock (Today 00:00:00.000)
	 * @return the millisecond at the beginning of this business day.
	 */
	public static long getDayStart(DateObservable observable) {
		return observable.dayStart;
	}

	/**
	 * Notifies all listeners of the given observable of a date change.
	 */
	public static void notifyDateChanged(DateObservable observable) {
		observable.dispatchDateChanged();
	}

	/**
	 * Recalculates the day start and end markers of the given observable.
	 */
	public static void resetDayBounds(DateObservable observable) {
		observable.computeDayBounds();
	}

	public static CopyOnWriteArrayList<OnDateChanged> getListeners(DateObservable observable) {
		return observable.listeners;
	}

	public static ScheduledExecutorService getExecutor(DateObservable observable) {
		return observable.executor;
	}

	/**
	 * Ends the current instance of the date observable, stopping any more notifications of date change
	 */
	public final synchronized void end(){
		if(running){
			if(TicketDroid.DEBUG) Log.i("AGTM >>Date Change Observable", "*** Ending date observation loop. ****");
			executor.shutdown(); // prevent new tasks from being added to the thread
			running = false;
			// Listeners are dropped too, so anyone still interested must add itself again after a
			// restart.
			listeners.clear(); // release the listeners when the thread is ended.
		}
		
	}
	
	/**
	 * Starts the observer loop if it is not already running.
	 */
	public final synchronized void start(){
		if(!running){
			if(TicketDroid.DEBUG) Log.i("AGTM >>Date Change Observable", "*** Starting date observation loop. ****");
			// Bounds are computed before scheduling, and the zero initial delay runs the first
			// tick at once against them.
			computeDayBounds();
			executor = Executors.newSingleThreadScheduledExecutor();
			executor.scheduleAtFixedRate(tick, 0, interval, TimeUnit.MILLISECONDS);
			running = true;
			
		}
		
	}
	
}
