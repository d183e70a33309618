package com.zaltevio.TMT.AGTMTools;

public final class R {
    /**
     * Text resource IDs. Time units come in singular, plural and short forms, e.g. minute, minutes,
     * min_short, mins_short, so the caller picks the form before lookup.
     */
    public static final class string {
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

    /**
     * Drawable resource ID, resolved at run time through Resources.
     */
    public static final class drawable {
    	public static int border_for_layout=0x7f020009;
    }

    public static final class styleable {
    	/**
    	 * Each index points into TicketTextView below. For example, typeface is 8 and
    	 * TicketTextView[8] is 0x7f010008, the R.attr.typeface ID.
    	 */
    	public static int TicketTextView_background=10;
    	public static int TicketTextView_foreground=9;
    	public static int TicketTextView_innerShadowColor=0;
    	public static int TicketTextView_innerShadowDx=2;
    	public static int TicketTextView_innerShadowDy=3;
    	public static int TicketTextView_innerShadowRadius=1;
    	public static int TicketTextView_outerShadowColor=4;
    	public static int TicketTextView_outerShadowDx=6;
    	public static int TicketTextView_outerShadowDy=7;
    	public static int TicketTextView_outerShadowRadius=5;
    	public static int TicketTextView_strokeColor=13;
    	public static int TicketTextView_strokeJoinStyle=14;
    	public static int TicketTextView_strokeMiter=12;
    	public static int TicketTextView_strokeWidth=11;
    	public static int TicketTextView_typeface=8;
    	/**
    	 * Order must stay aligned with the index constants above, because attributes are read by
    	 * position.
    	 */
    	public static final int[] TicketTextView={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e};
    }

    /**
     * Layout resource IDs passed to inflation or setContentView.
     */
    public static final class layout {
    	public static int generic_ticket_layout=0x7f030011;
    	public static int main=0x7f03001d;
    }

    /**
     * Boolean resource IDs, read through Resources.getBoolean.
     */
    public static final class bool {
    	public static int check_servertime=0x7f070001;
    	public static int enable_debug_logs=0x7f070000;
    	public static int registration_country=0x7f070002;
    }

    /**
     * Animation resource IDs; the values must match the packaged resource table, so look them up by
     * name instead of copying the numbers.
     */
    public static final class anim {
    	public static int rotate_left=0x7f040005;
    	public static int rotate_right=0x7f040006;
    }

    /**
     * Attribute IDs in the same order as R.styleable.TicketTextView, e.g. innerShadowColor 0x7f010000
     * is entry 0.
     */
    public static final class attr {
    	public static int background=0x7f01000a;
    	public static int foreground=0x7f010009;
    	public static int innerShadowColor=0x7f010000;
    	public static int innerShadowDx=0x7f010002;
    	public static int innerShadowDy=0x7f010003;
    	public static int innerShadowRadius=0x7f010001;
    	public static int outerShadowColor=0x7f010004;
    	public static int outerShadowDx=0x7f010006;
    	public static int outerShadowDy=0x7f010007;
    	public static int outerShadowRadius=0x7f010005;
    	public static int strokeColor=0x7f01000d;
    	public static int strokeJoinStyle=0x7f01000e;
    	public static int strokeMiter=0x7f01000c;
    	public static int strokeWidth=0x7f01000b;
    	public static int typeface=0x7f010008;
    }

    /**
     * View IDs for findViewById. Each value is unique within the id type, so two names never resolve
     * to the same view.
     */
    public static final class id {
    	public static int bevel=0x7f090001;
    	public static int imageBack=0x7f09011a;
    	public static int imageQRCode=0x7f09007a;
    	public static int imageQRCodeBig=0x7f090125;
    	public static int imageTimeInfoLeft=0x7f090126;
    	public static int imageTimeInfoRight=0x7f090127;
    	public static int layoutBack=0x7f090119;
    	public static int layoutBorder=0x7f090113;
    	public static int layoutBorderTextAlign=0x7f090115;
    	public static int layoutCamera=0x7f090120;
    	public static int layoutCameraTextBack=0x7f090121;
    	public static int layoutCameraView=0x7f09011e;
    	public static int layoutMain=0x7f090112;
    	public static int layoutTimeInfo=0x7f09011f;
    	public static int miter=0x7f090000;
    	public static int round=0x7f090002;
    	public static int textBorderBottom=0x7f090118;
    	public static int textBorderLeft=0x7f090116;
    	public static int textBorderRight=0x7f090117;
    	public static int textBorderTop=0x7f090114;
    	public static int textCameraLine1=0x7f090122;
    	public static int textCameraLine2=0x7f090123;
    	public static int textCameraLine3=0x7f090124;
    	public static int textTicketLine1=0x7f09011b;
    	public static int textTicketLine2=0x7f09011c;
    	public static int textTicketLine3=0x7f09011d;
    	public static int textTimeInfoSecurityCode=0x7f090129;
    	public static int textTimeInfoTimeDate=0x7f090128;
    }

    /**
     * Integer resource ID, read through Resources.getInteger.
     */
    public static final class integer {
    	public static int keep_expired_tickets_hours=0x7f080000;
    }

    /**
     * Array resource ID, read through Resources by this value.
     */
    public static final class array {
    	public static int passes_discount=0x7f0a0000;
    }
}
