package com.zaltevio.ticketdroid.entities.tickets;

/**
 * Called by Ticket.setExpired on every call, even when unchanged.
 */
public interface Ticket$OnTicketExpiredChanged {
    void onExpiredChanged(Ticket ticket, boolean expired);
}
