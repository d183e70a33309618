/*
 * Ticket that carries a clipping date and status, both serialised, and reports each status change
 * to its registered listeners. The listener list and the ClippingAgent are transient and created
 * only by initializeClippingAgent, so it must run before listeners are added, removed or notified,
 * and before destroyClippingAgent. The list is copy-on-write, so a listener can unregister itself
 * during notification.
 */
package com.zaltevio.ticketdroid.entities.tickets.structures;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.entities.tickets.ClippingAgent;
import com.zaltevio.ticketdroid.entities.tickets.SelfClippable;
import com.zaltevio.ticketdroid.entities.tickets.Ticket;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class StructureArriva extends Ticket implements SelfClippable {
	
	private static final long serialVersionUID = 845343387440542248L;
	private transient ClippingAgent clippingAgent;
	private transient CopyOnWriteArrayList<SelfClippable.OnClippingStatusChanged> clippingListeners;
	private long clippingDate;
	private SelfClippable.clippingStatusEnum clippingStatus = SelfClippable.clippingStatusEnum.UNCHECKED;
	
	public StructureArriva(String region, String zone,
			String type, String period, double price) {
		super(region, zone, type, period, price);
	}
	
	/**
	 * Copies the clipping date and status into the part; the listeners and agent are not copied,
	 * so the part needs its own initializeClippingAgent call.
	 */
	public StructureArriva(StructureArriva ticket, int part)
	{
		super(ticket, part);
		this.clippingDate = ticket.clippingDate;
		this.clippingStatus = ticket.clippingStatus;
	}
	
	/**
	 * The clipping status is UNCHECKED after this constructor because the field initializer runs
	 * after the superclass constructor.
	 */
	public StructureArriva(JSONObject ticketJson)
	{
		super(ticketJson);
	}
	
	@Override
	public void addOnClippingStatusChangeListener(SelfClippable.OnClippingStatusChanged listener)
	{
		this.clippingListeners.add(listener);
		
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Arriva Ticket", "Clipping listener added.");
	}
	
	@Override
	public void removeOnClippingStatusChangeListener(SelfClippable.OnClippingStatusChanged listener)
	{
		this.clippingListeners.remove(listener);
		
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Arriva Ticket", "Clipping listener removed.");
	}
	
	/**
	 * Stores the status before notifying, so listeners that read getClippingStatus see the new
	 * value; they are called on the caller's thread in registration order.
	 */
	@Override
	public void setClipped(SelfClippable.clippingStatusEnum status)
	{
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Arriva Ticket", "Clipping status set to: " + status.name());
		
		this.clippingStatus = status;
		
		for (SelfClippable.OnClippingStatusChanged listener : this.clippingListeners)
		{
			listener.onClippingChanged(this.clippingStatus);
		}
	}
	
	@Override
	public SelfClippable.clippingStatusEnum getClippingStatus()
	{
		return this.clippingStatus;
	}
	
	@Override
	public void initializeClippingAgent() {
		
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Arriva Ticket", "Preparing to start clipping agent...");
		
		if (TicketDroid.DEBUG)
			Log.i("AGTM >> Arriva Ticket", "Current clipping status: " + this.clippingStatus.name());
		
		this.clippingListeners = new CopyOnWriteArrayList<SelfClippable.OnClippingStatusChanged>();
		this.clippingAgent = new ClippingAgent(this);
	}
	
	/**
	 * Requires an agent created by initializeClippingAgent; it is finished and then dropped.
	 */
	@Override
	public void destroyClippingAgent() {
		this.clippingAgent.finish();
		this.clippingAgent = null;
	}

	@Override
	public long getClippingDate() {
		return 0 + this.clippingDate;
	}
	
	@Override
	public void setClippingDate(long date)
	{
		this.clippingDate = date;
	}
}
