package com.zaltevio.ticketdroid.entities.tickets;

/**
 * Values match the integer codes kept in Ticket's extrasType field.
 */
public enum Ticket$PassExtrasTypes {
    None(0),
    DeviationPickup(1),
    DeviationDropoff(2);

    private final int value;

    private Ticket$PassExtrasTypes(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
