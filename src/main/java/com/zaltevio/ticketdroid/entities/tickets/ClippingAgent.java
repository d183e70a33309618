package com.zaltevio.ticketdroid.entities.tickets;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.DateObservable;
import com.zaltevio.ticketdroid.chrono.Time;
import com.zaltevio.ticketdroid.utilities.StringUtils;
import com.zaltevio.ticketdroid.xfr.XfrQueue;

import unnamed.ClippingDateListener;
import unnamed.ClippingResponseTask;

public class ClippingAgent {
	
	public final static boolean TRANSIENT_CLIPPING_STATUS = false;
	public final static boolean DISCONNECTED_REVALIDATION = true;
	
	private Ticket ticket;
	private boolean observingDates = false;
	DateObservable dateObservable;
	DateObservable.OnDateChanged dateChangeListener;
	
	//Accessors used by the date listener and the clipping response task.
	public static boolean checkClippedToday(ClippingAgent agent){
		return agent.isClippedToday();
	}
	
	public static Ticket getTicket(ClippingAgent agent){
		return agent.ticket;
	}
	
	public static void sendClippingRequest(ClippingAgent agent){
		agent.requestClipping();
	}
	
	public static void beginDateObservation(ClippingAgent agent){
		agent.startDateObservation();
	}
	
	/**
	 * Only SelfClippable tickets are accepted. Anything else throws before any clipping status is
	 * read or changed.
	 */
	public <A extends Ticket> ClippingAgent(A ticket){
		if(TicketDroid.DEBUG){
			Log.i("AGTM >> Clipping Agent", "Starting clipping agent on ticket: " + ticket.toString());
		}
		if(ticket instanceof SelfClippable){
			this.ticket = ticket;
		}else{
			throw new RuntimeException("A clipping agent was started on a ticket that does not implement the clippable interface!");
		}
		
		//Must do a date comparison to see which method call is required.
		switch(((SelfClippable)this.ticket).getClippingStatus()){
			// PENDING has no case here. An agent started on a pending ticket neither queues a
			// request nor observes dates, and OFF likewise does nothing.
			case FAIL:
			case UNCHECKED:
				if(isClippedToday()){
					
					//Transition into day pass.
					((SelfClippable)this.ticket).setClipped(SelfClippable.clippingStatusEnum.DAY_PASS);
					
					// The missing break is deliberate. The DAY_PASS case then runs, re-checks the
					// date and calls startDateObservation again, which observingDates turns into a
					// no-op.
					startDateObservation();
				}else{
					requestClipping();
					break;
				}
				//Now a day pass, falls through to the day pass check.
			case DAY_PASS:
				if(isClippedToday()){
					startDateObservation();
				}else{
					requestClipping();
				} 
				break;
			case OFF:
			default: 
				break;
		}
	}
	
	/**
	 * Performs the actual check of comparing the stored date value with the
	 * current date and determines the return value based on this comparison. 
	 * @return true if the ticket was clipped on the current date.
	 */
	private boolean isClippedToday(){
		long date = 0;
		// Server time is used whenever it is in sync, so the day is judged by the server's clock
		// when one is known.
		if(Time.isInSync())
			date = Time.getServerMillis();
		else
			date = System.currentTimeMillis();
		
		String checkedDate = StringUtils.getDisplayDate(date);
		String clipDate = StringUtils.getDisplayDate(((SelfClippable)this.ticket).getClippingDate());

		// Compares formatted date strings, not millis. Two times count as the same day exactly
		// when getDisplayDate formats them alike, whatever the hour.
		return checkedDate.equals(clipDate);
	}
	
	/**
	 * Initiates the date observation cycle.
	 */
	private void startDateObservation(){
		if(TicketDroid.DEBUG){
			Log.i("AGTM >> Clipping Agent", "Starting date observation cycle.");
		}
		
		if(!observingDates){
			dateObservable = DateObservable.getInstance();
			dateChangeListener = new ClippingDateListener(this);
			dateObservable.addOnDateChangeListener(dateChangeListener);
			observingDates = true;
		}
	}
	
	/**
	 * Stops observing date changes.
	 */
	public void finish(){
		if(TicketDroid.DEBUG){
			Log.i("AGTM >> Clipping Agent", "Finishing clipping monitoring.");
		}
		// Removes the listener only if startDateObservation registered one; observingDates is left
		// true afterwards.
		if(observingDates){
			dateObservable.removeOnDateChangeListener(dateChangeListener);
		}
	}
	
	/**
	 * Unless a request is already pending, marks the ticket as pending and
	 * queues up a clipping request through XfrQueue using the ticket's code
	 * and sequence.
	 */
	private void requestClipping(){
		
		if(TicketDroid.DEBUG){
			Log.i("AGTM >> Clipping Agent", "Initiating a clipping request XFR.");
		}
	
		// Status becomes PENDING before the request is enqueued, so a second call while the
		// request is outstanding queues nothing.
		if(((SelfClippable)ticket).getClippingStatus() != SelfClippable.clippingStatusEnum.PENDING){
			((SelfClippable)ticket).setClipped(SelfClippable.clippingStatusEnum.PENDING);
			XfrQueue.getInstance().enqueue(
					new ClippingResponseTask(this), 
					ticket.getCode(), 
					ticket.getSequence()
					);
		}
	}
}
