package com.zaltevio.ticketdroid;

/** This class contains the string resource ids. */
public final class R$string {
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
