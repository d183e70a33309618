/*
 * Runnable that marks the ticket it was built with as expired.
 */
package unnamed;

import com.zaltevio.ticketdroid.entities.tickets.Ticket;

public class ExpireTicketTask implements Runnable{

final Ticket ticket;
	
	public ExpireTicketTask(Ticket ticket){
		this.ticket = ticket;
	}

	@Override
	public void run() {
		ticket.setExpired(true);
	}
	
}
