/*
 * Pairs a ticket with its position in a list; position and ticket stay mutable, the list does not.
 */
package unnamed;

import com.zaltevio.ticketdroid.entities.tickets.Ticket;
import com.zaltevio.ticketdroid.entities.tickets.TicketList;

public class TicketSlot {

	final TicketList list;
	public int position;
	public Ticket ticket;
	
	public TicketSlot(TicketList list, int position, Ticket ticket){
		this.list = list;
		this.position = position;
		this.ticket = ticket;
	}
	
}
