package com.zaltevio.ticketdroid.entities.tickets;

/**
 * Called from activate(long) on the first activation only, always with true.
 */
public interface Ticket$OnTicketActivationChanged {
    void onActivationChanged(boolean activated);
}
