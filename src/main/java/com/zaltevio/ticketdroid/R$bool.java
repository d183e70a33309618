package com.zaltevio.ticketdroid;

/** This class contains the boolean resource ids. */
public final class R$bool {
    /**
     * Read in CreateSession to set TicketDroid.DEBUG before any logging.
     */
    public static int enable_debug_logs = 0x7f070000;
    
    public static int check_servertime = 0x7f070001;
    
    public static int registration_country = 0x7f070002;
}
