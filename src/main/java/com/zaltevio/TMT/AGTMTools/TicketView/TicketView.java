package com.zaltevio.TMT.AGTMTools.TicketView;

import android.view.View;

import com.zaltevio.ticketdroid.entities.tickets.Ticket;

/**
 * Contract for ticket screens: set a ticket, build and refresh its view, and close it to stop
 * timers.
 */
public interface TicketView {

	public View getView(boolean serverGenerated, int imageResourceTimeInfo, int imageResourceBack, int colourBack);
	public View getCurrentView();
	public void refresh();
	public void setTicket(Ticket ticket);
	public Ticket getTicket();
	public void closeView();

}
