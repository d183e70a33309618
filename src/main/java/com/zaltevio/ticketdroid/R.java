package com.zaltevio.ticketdroid;

/** This class is used as a container for external resources */
public final class R {
    /** This class contains the string resource ids. */
    public static final class string {
        /** The common name that the application is registered under. */
        public static int app_name = 0x7f060000;
    	/**
    	 * These are resource ids; resolve them through Resources.getString, as exposePackage does for
    	 * app_name.
    	 */
    	public static int ticket_extraszone = 0x7f060001;
    	public static int ticket_deviationperiod = 0x7f060002;
    	public static int timezone_countrycode = 0x7f060003;
    }

    /** This class contains the boolean resource ids. */
    public static final class bool {
        /**
         * Read in CreateSession to set TicketDroid.DEBUG before any logging.
         */
        public static int enable_debug_logs = 0x7f070000;
    
        public static int check_servertime = 0x7f070001;
    
        public static int registration_country = 0x7f070002;
    }

    /** This class contains the integer resource ids. */
    public static final class integer {
        /**
         * This is a resource id, not a number of hours; read the value through the app resources.
         */
        public static int keep_expired_tickets_hours = 0x7f080000;
    }
}
