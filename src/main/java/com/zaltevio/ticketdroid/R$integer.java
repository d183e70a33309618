package com.zaltevio.ticketdroid;

/** This class contains the integer resource ids. */
public final class R$integer {
    /**
     * This is a resource id, not a number of hours; read the value through the app resources.
     */
    public static int keep_expired_tickets_hours = 0x7f080000;
}
