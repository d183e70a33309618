/*
 * Keeps tickets in an ArrayList and gives each added ticket an expiry callback posted to a shared
 * Handler, then sends a MSG_TICKETS_CHANGED message to that handler. The overridden add and addAll
 * methods also insert the extra parts that TicketFactory makes for multi-part tickets, while
 * addTicket and addAllTickets add tickets as given. Until startTemporalScheduling supplies the
 * handler, nothing is posted or sent; that call then runs purgeExpired, which schedules the
 * tickets still unexpired. Each JSON export runs purgeExpired first, so expired tickets kept past
 * the configured hours are dropped before serialising.
 */
package com.zaltevio.ticketdroid.entities.tickets;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaltevio.ticketdroid.AgtmModule;
import com.zaltevio.ticketdroid.R;
import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.exceptions.PhoneTimeOutOfSyncException;
import com.zaltevio.ticketdroid.exceptions.UserTicketNotFoundException;
import com.zaltevio.ticketdroid.runtime.IHandlerPrecepts;
import com.zaltevio.ticketdroid.utilities.StringUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ListIterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.SyncChangeListener;
import unnamed.TicketSlot;

/**
 * Ticket list that schedules each ticket's expiry callback on a handler and posts
 * MSG_TICKETS_CHANGED to it whenever the contents change.
 */
public class TicketList extends ArrayList<Ticket> implements IHandlerPrecepts, Serializable {


	private static final long serialVersionUID = 7697989249228863147L;
	/**
	 * Transient, so a deserialised list has no handler until startTemporalScheduling sets it
	 * again; while it is null, expiry callbacks and change messages are skipped.
	 */
	transient Handler handler=null;
	transient Time.OnSyncChangedListener syncListener;
	/**
	 * Delay from the latest generateExpiryCallback call, overwritten for each ticket it schedules.
	 */
	transient long expiryDelayMillis = 0;

	/**
	 * Runs purgeExpired on the given list, which must not be null.
	 */
	public static void refreshList(TicketList list)
	{
		list.purgeExpired();
	}
	
	public void TicketList()
	{
	}
	
	/**
	 * Appends the ticket, then for a ticketParts of n appends parts 1 to n-1 made by
	 * TicketFactory, each with its own expiry callback; a ticketParts of 0 or 1 adds the ticket
	 * alone. Always returns true.
	 */
	@Override	
	public boolean add(Ticket ticket) {
		generateExpiryCallback(ticket);
		super.add(ticket);
		
		for(int i=1;i<ticket.ticketParts;i++)
		{
			Ticket part = TicketFactory.make(ticket, i);
			generateExpiryCallback(part);
			super.add(part);
		}
		this.notifyTicketsChanged();
		
		return true;
	}
	
	/**
	 * Adds the single ticket without creating parts, unlike add.
	 */
	public boolean addTicket(Ticket ticket) {
		
		this.generateExpiryCallback(ticket);
		this.notifyTicketsChanged();
		boolean added = super.add(ticket);
		
		notifyTicketsChanged();
		return added;
	}
	
	/**
	 * Each part is inserted at the same index and pushes the earlier ones right: a ticket with
	 * ticketParts 3 inserted at 0 ends up as part 2, part 1, ticket.
	 */
	@Override
	public void add(int index, Ticket ticket) {
		generateExpiryCallback(ticket);
		super.add(index, ticket);
		if (ticket.ticketParts > 1){
			for (int i = 1; i < ticket.ticketParts; i++){
				Ticket part = TicketFactory.make(ticket, i);
				generateExpiryCallback(part);
				super.add(index, part);
			}
		}	
		this.notifyTicketsChanged();
	}
	
	/**
	 * Schedules each source ticket and makes its parts, then returns a copy with the parts
	 * inserted, or the original collection when no ticket has more than one part. Example: for [A,
	 * B] where B has three parts, slots 1 and 2 are recorded, and inserting them gives [A, B1, B],
	 * then [A, B1, B2, B].
	 */
	private Collection<? extends Ticket> expandMultiPartTickets(Collection<? extends Ticket> collection)
	{
		int position = 0;
		Vector<TicketSlot> partSlots = new Vector<TicketSlot>();
		boolean multiparts = false;

	    	for (Ticket ticket : collection)
	    	{
	    		generateExpiryCallback(ticket);
	    		if (ticket.ticketParts > 1)
	    		{
	    			for (int i = 1; i < ticket.ticketParts; i++)
	    			{
	    				Ticket part = TicketFactory.make(ticket, i);
	    				generateExpiryCallback(part);
	    				// The recorded position is the source ticket's index in the unexpanded
	    				// collection, moved on by the parts recorded before it, which are inserted first.
	    				partSlots.add(new TicketSlot(this, position + partSlots.size(), part));
	    			}
	    			multiparts = true;
	    		}
	    		position++;
	    	}
	    	
	    	if (multiparts)
	{
		Vector<Ticket> expanded = new Vector<Ticket>();
		expanded.addAll(collection);
		for (TicketSlot slot : partSlots)
			expanded.insertElementAt(slot.ticket, slot.position);
		
		collection = expanded;
	}
	    	
	    return collection;
	}	

	
	public boolean hasNoEntries()
	{
		return (this.size() < 1);
	}
	
	@Override
	public boolean addAll(Collection<? extends Ticket> collection) {
		collection = expandMultiPartTickets(collection);
		
		boolean added = super.addAll(collection);
		notifyTicketsChanged();
	    	return added;
	}
	
	/**
	 * Schedules each ticket but makes no parts, so the collection is added exactly as given.
	 */
	public boolean addAllTickets(Collection<? extends Ticket> collection) {
	    	
	    for (Ticket ticket : collection)
	    {
	    	generateExpiryCallback(ticket);
	    }
	    
		boolean added = super.addAll(collection);
	    notifyTicketsChanged();
	    return added;
	}
	
	
	@Override
	public boolean addAll(int index, Collection<? extends Ticket> collection) {
		
		collection = expandMultiPartTickets(collection);
				
		boolean added = super.addAll(index, collection);
	    notifyTicketsChanged();
		return added;
	}
	
	/**
	 * Removes every ticket whose code equals ticketCode, restarting the scan from index 0 after
	 * each removal because indices have shifted. When a removed ticket has more than one traveller
	 * and a non-empty traveller code, every ticket with that traveller code is removed too,
	 * whatever its code. A change message is sent only if a code match was removed.
	 */
	public void deleteAllWithCode(String ticketCode)
	{
		boolean changed = false;
		
		boolean stopFind=false;
		
		String traveller = null;
		
		while(!stopFind)
		{
			stopFind=true;
			traveller=null;
			
			for(int i=0;i<this.size();i++)
			{
				Ticket ticket = this.get(i);
				if(ticket.getCode().equals(ticketCode))
				{
					this.remove(i);
					changed = true;
					
					if((ticket.getTravellersCount()>1)&&(ticket.getTravellerCode()!=null)&&(!ticket.getTravellerCode().equals("")))
					{
						traveller = ticket.getTravellerCode();
						
						while(true)
						{
							boolean anotherOne=false;
							for(int x=0;x<this.size();x++)
							{
								Ticket eval = this.get(x);
								if((eval.getTravellerCode()!=null)&&(eval.getTravellerCode().equals(traveller)))
								{
									this.remove(x);
									anotherOne = true;
									break;
								}
							}
							if(anotherOne == false)
							{
								break;
							}
						}
					}
					stopFind=false;
					break;
				}				
			}
		}
		
		if (changed)
			this.notifyTicketsChanged();
	}
	
	/**
	 * Activates the first ticket whose code matches and whose sequenceNumber equals ticketSequence
	 * parsed as an integer; a non-numeric sequence makes Integer.valueOf throw
	 * NumberFormatException. Throws UserTicketNotFoundException, without notifying, when no ticket
	 * matches.
	 */
	public void activateWithCode(String ticketCode, String ticketSequence) throws UserTicketNotFoundException
	{
		boolean found = false;
		for (Ticket eval : TicketList.this)
		{
			if (eval.getCode().equals(ticketCode))
			{
				if (eval.sequenceNumber==Integer.valueOf(ticketSequence))
				{
					eval.activate();
					found = true;
					break;
				}
			}
		}
		
		//Not found - throw an exception
		if (!found)
			throw new UserTicketNotFoundException();
		
		notifyTicketsChanged();
	}

	
	/**
	 * Same search as the two-argument form, but passes the given activation date to activate.
	 */
	public void activateWithCode(String ticketCode, String ticketSequence, long activationDate) throws UserTicketNotFoundException
	{
		boolean found = false;
		for (Ticket eval : TicketList.this)
		{
			if (eval.getCode().equals(ticketCode))
			{
				if (eval.sequenceNumber==Integer.valueOf(ticketSequence))
				{
					eval.activate(activationDate);
					found = true;
					break;
				}
			}
		}
		
		//Not found - throw an exception
		if (!found)
			throw new UserTicketNotFoundException();
		
		notifyTicketsChanged();
	}

	/**
	 * Compares the sequence as a string through getSequence; returns the first match and never
	 * returns null.
	 */
	public Ticket find(String ticketCode, String ticketSequence)  throws UserTicketNotFoundException
	{
		for (Ticket eval : TicketList.this)
		{
			if (eval.getCode().equals(ticketCode)&&eval.getSequence().equals(ticketSequence))
			{
				return eval;	
			}
		}
		
		//Not found - throw an exception
		throw new UserTicketNotFoundException();
	}
	
	/**
	 * Registers a SyncChangeListener for this list with Time, stores the handler, then purges the
	 * list and reports it.
	 */
	public void startTemporalScheduling(Handler handler)
	{
		
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Ticket List", "Setting time synchronicity observer.");
		
		syncListener = new SyncChangeListener(this);
		Time.addOnSynchronizationChangedListener(syncListener);
		
		
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Ticket List", "Setting service handler.");
		
		this.handler = handler;

		 
		// Runs after the handler is stored because purgeExpired schedules expiry callbacks only
		// while a handler is set, so tickets added earlier get their callbacks here, provided the
		// phone is in sync.
		purgeExpired();
		notifyTicketsChanged();
	}
	
	private void notifyTicketsChanged()
	{
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Ticket List", "Notifying tickets changed.");
		
		if (handler != null)
		{
			// Message with what=MSG_TICKETS_CHANGED and no target; does nothing while no handler is set.
			Message msg = Message.obtain(null, MSG_TICKETS_CHANGED);
			handler.sendMessage(msg);
		}
	}
	
    /**
     * Posts the ticket's expiryCallback only when the ticket allows scheduling, is not yet
     * scheduled and a handler is set. The delay is the expiry date minus now, taken from server
     * time when in sync and the device clock otherwise: an expiry 90,000 ms ahead is posted with a
     * 90,000 ms delay.
     */
    protected final void generateExpiryCallback(Ticket ticket)
    {
    	if (ticket.allowExpiryScheduling&&!ticket.expiryScheduled)
    	{
	    	if (handler!=null)
	    	{
	    		try {		
					this.expiryDelayMillis=(ticket.getExpiryDate()-((Time.isInSync())?Time.getServerMillis():System.currentTimeMillis()));
					handler.postDelayed(ticket.expiryCallback, this.expiryDelayMillis);
					
					if (TicketDroid.DEBUG)
						Log.i("Scheduling Ticket(s)", "ticket will expire in: " + this.expiryDelayMillis + " milliseconds");
					
			    	// Set only after a successful post, so a PhoneTimeOutOfSyncException leaves
			    	// the ticket unscheduled and a later call tries again.
			    	ticket.expiryScheduled = true;

				} catch (PhoneTimeOutOfSyncException e) {
					e.printStackTrace();
				}
	    	}
    	}
    }
    
    public final JSONArray toJson()
	{
    	purgeExpired();
	    JSONArray jarr = new JSONArray();
	    for (Ticket t:this)
	    {
	    	  jarr.put(t.toJson());
	    }
	    return jarr;
	}
   
    public final JSONArray toStatusUpdateJson()
	{
    	purgeExpired();
	    JSONArray jarr = new JSONArray();
	    for (Ticket t:this)
	    {
	    	  jarr.put(t.toStatusUpdateJson());
	    }
	    return jarr;
	}
    
    /**
     * Exports indices from start up to but not including count, so count acts as an end index;
     * returns an empty array when start is negative or count exceeds the size.
     */
    public final JSONArray toJson(int start, int count)
	{
    	purgeExpired();
	    JSONArray jarr = new JSONArray();
	    if ((start>=0)&&(count<=this.size()))
	    {
		    for (int i=start;i<count;i++)
		    {
		 	   jarr.put(this.get(i).toJson());
		    }
	    }
	    return jarr;
	}
	
	
	/**
	 * Builds the summary list, skipping expired tickets and tickets whose activation date lies
	 * after the current time (server time when in sync).
	 */
	public final JSONArray toJSONArray()
	{
		purgeExpired();
		JSONArray jarr = new JSONArray();
		
		// Day and abbreviated month name in the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
		
		long time=0;
		
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Ticket List", "Generating ticket list.");
		
		time=(Time.isInSync())?Time.getServerMillis():System.currentTimeMillis();
		
		for (Ticket t:this)
		{
			if (TicketDroid.DEBUG)
				Log.i("AGTM >> Ticket List", "Generating ticket list.");
			
			if(t.getActivationDate() > time)
			{
				if (TicketDroid.DEBUG)
					Log.i("AGTM >> Ticket List", "Not adding ticket - Activation time is in the future!");
				
				continue;
			}
				
				if (!t.isExpired())
				{

					if (TicketDroid.DEBUG)
						Log.i("AGTM >> Ticket List", "Ticket expiry date:" + t.getExpiryDate());
					
					if (TicketDroid.DEBUG)
						Log.i("AGTM >> Ticket List", "Time:" + time);
					
							// On a JSONException the partly filled object is still added to the
							// array.
							JSONObject o = new JSONObject();
							
							try {
								o.put("region", t.getRegion());			
								o.put("zone", t.getZone());
								o.put("type", t.getType());
								o.put("period",t.getPeriod());
								o.put("seq",t.sequenceNumber);	
								o.put("purchaseDate", StringUtils.longToServerDate(t.getPurchaseDate()));
								o.put("code", t.getCode());
								// An activation date of 0 is written as an empty string rather
								// than a date.
								o.put("activationDate",(t.getActivationDate()==0)?"":(StringUtils.longToServerDate(t.getActivationDate())));
								o.put("purchaseDateFmt", sdf.format(t.getPurchaseDate()));
							} catch (JSONException e) {
								e.printStackTrace();
							}
					
					jarr.put(o);
				}
				else
				{
					if (TicketDroid.DEBUG)
					{
						Log.i("AGTM >> Ticket List", "Not adding ticket - Ticket has been validated as expired!");
						Log.i("AGTM >> Ticket List", "This shouldnt be possible, the list should be cleaned before the array is compiled.");
					}
				}
		}
		
		if (TicketDroid.DEBUG)
			Log.i("GENERATED TICKET LIST>>>", jarr.toString());
		return jarr;
	}
	
    /**
     * While the phone is in sync with the server, removes expired tickets whose status
     * update has been sent and that have been kept longer than the configured number of
     * hours, and schedules expiry callbacks for the remaining tickets.
     */
	synchronized private void purgeExpired()
	{
    	  // Does nothing while out of sync, so neither removal nor scheduling happens then.
    	  if (Time.isInSync())
    	  {
    		  // The unlock sits in finally, so the module lock is released even if a ticket call
    		  // throws.
    		  AgtmModule.getModuleInstance().LockTicketList();
	    	  
    		  try
    		  {
			  ListIterator<Ticket> li = this.listIterator(this.size());
			  // Iterate in reverse.
			  while(li.hasPrevious())
			  {
				  Ticket ticket = li.previous();
	    	      long time = Time.getServerMillis();
	    	      if (ticket.isExpired())
	    	      {
	    	    	  // Expired tickets whose activation status update has not been sent are kept
	    	    	  // whatever their age.
	    	    	  if(ticket.isActivatedStatusUpdated())
	    	    	  {
	    	    		  // The threshold is the resource hours in milliseconds: 24 hours gives
	    	    		  // 86,400,000, so a ticket that expired 25 hours ago is removed and one
	    	    		  // that expired 23 hours ago stays.
	    	    		  long timeInactive = time - ticket.getExpiryDate();
	    	    		  if(timeInactive > (AgtmModule.getModuleInstance().getContext().getResources().getInteger(R.integer.keep_expired_tickets_hours) * 60 * 60 * 1000))
	    	    		  {
	    	    			  // Removing through the iterator keeps the reverse walk valid.
	    	    			  li.remove();
	    	    		  }
	    	      	  }
	    	      }
	    	      else
	    	      {
	    				if (this.handler!=null)
	    				{
	    					generateExpiryCallback(ticket);
	    				}
	    	      }
			  }
    		  }
    		  finally
    		  {
    			  AgtmModule.getModuleInstance().UnlockTicketList();
    		  }
		  }
	}
}
