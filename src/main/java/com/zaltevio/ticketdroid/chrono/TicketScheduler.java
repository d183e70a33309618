package com.zaltevio.ticketdroid.chrono;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;

/**
 * The Ticket Scheduler is the central component of the tickets expiry schedules. Tickets must be
 * registered against it to ensure a timely expiry.
 */
public class TicketScheduler {


	private static volatile TicketScheduler instance = null;
	DateObservable dateObservable;
	TicketLifecycleHandler lifecycleHandler;


	/**
	 * Constructs the scheduler from the currently loaded date observable instance.
	 */
	public TicketScheduler() {
		// The constructor is public, so instances besides the shared one can exist; all of them
		// use the same DateObservable.
		dateObservable = DateObservable.getInstance();
	}

	/**
	 * Returns the master Ticket Scheduler instance. The scheduler manages all temporal expiry and notification for
	 * all tickets within the application.
	 * @return the shared scheduler instance
	 */
	public static TicketScheduler getInstance() {
		if (instance == null)
			synchronized (TicketScheduler.class) {
				if (instance == null)
					instance = new TicketScheduler();
			}
		return instance;
	}

	/**
	 * Assigns a ticket lifecycle handler to the scheduler for execution notification on ticket expiry events.
	 * 
	 * @param lifecycleHandler the handler that should receive messages from the execution of ticket expiry threads.
	 */
	public <A extends TicketLifecycleHandler> void setTicketHandler(A lifecycleHandler)
	{
		// lifecycleHandler must not be null while DEBUG is on, since its toString is logged.
		if(TicketDroid.DEBUG) Log.i("AGTM >>Master Ticket Scheduler", "Assigning ticket lifecycle handler: " + lifecycleHandler.toString());
		this.lifecycleHandler = lifecycleHandler;
	}
	
	public void buildExpirySchedule(TicketList tickets)
	{
		try
		{
			if(TicketDroid.DEBUG) Log.i("AGTM >>Master Ticket Scheduler", "Ticket list is: " + tickets);
			if(TicketDroid.DEBUG) Log.i("AGTM >>Master Ticket Scheduler", "Ticket lifecycle is: " + lifecycleHandler);
			// Any exception from scheduling, such as one from a null list, is logged and not passed
			// on to the caller.
			tickets.startTemporalScheduling(lifecycleHandler);
		}
		catch (Exception ex)
		{
			Log.e("AGTM >>Master Ticket Scheduler", "Unable to build the expiry schedule", ex);
		}
	}
}
