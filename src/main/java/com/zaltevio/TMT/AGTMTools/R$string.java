package com.zaltevio.TMT.AGTMTools;

/**
 * Text resource IDs. Time units come in singular, plural and short forms, e.g. minute, minutes,
 * min_short, mins_short, so the caller picks the form before lookup.
 */
public final class R$string {
	public static int app_name=0x7f060000;
	public static int day=0x7f060010;
	public static int day_short=0x7f06000f;
	public static int days=0x7f06000e;
	public static int hour=0x7f06000c;
	public static int hour_short=0x7f06000d;
	public static int hours=0x7f06000b;
	public static int in_less_than_a_min=0x7f06001c;
	public static int min_short=0x7f060007;
	public static int mins_short=0x7f060008;
	public static int minute=0x7f060009;
	public static int minutes=0x7f06000a;
	public static int month=0x7f060012;
	public static int month_short=0x7f060013;
	public static int months=0x7f060011;
	public static int months_short=0x7f060014;
	public static int second=0x7f060005;
	public static int second_short=0x7f060004;
	public static int seconds=0x7f060006;
	public static int ticket_defaulttype=0x7f06001d;
	public static int ticket_deviationperiod=0x7f060002;
	public static int ticket_extraszone=0x7f060001;
	public static int ticket_view_securitycode=0x7f06001f;
	public static int ticket_view_termsandconditions=0x7f06001e;
	public static int timezone_countrycode=0x7f060003;
	public static int week=0x7f060016;
	public static int week_short=0x7f060017;
	public static int weeks=0x7f060015;
	public static int weeks_short=0x7f060018;
	public static int year=0x7f06001a;
	public static int year_short=0x7f06001b;
	public static int years=0x7f060019;
}
