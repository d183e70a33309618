package gov.selrizo.TransIT_ezFARE;

/**
 * Drawable resource IDs, used with getDrawable, setImageResource or setBackgroundResource. Entries
 * run without gaps in name order, from 0x7f020000 (appicon) to 0x7f020060 (usepasses_selected), 97
 * in all. Any data that stores one of these ints, such as saved state or preferences, is tied to
 * these exact numbers.
 */
public final class R$drawable {
	public static final int appicon=0x7f020000;
	public static final int appicon2=0x7f020001;
	public static final int appiconbig=0x7f020002;
	public static final int appicondemo=0x7f020003;
	public static final int appicontest=0x7f020004;
	public static final int appiconxsmall=0x7f020005;
	public static final int arrowdown=0x7f020006;
	public static final int arrowleftwhite=0x7f020007;
	public static final int arrowup=0x7f020008;
	public static final int border_for_layout=0x7f020009;
	public static final int bus3=0x7f02000a;
	public static final int buslocation=0x7f02000b;
	public static final int buswhite=0x7f02000c;
	public static final int button_activate_selector=0x7f02000d;
	public static final int button_buy_selector=0x7f02000e;
	public static final int button_cancel_selector=0x7f02000f;
	public static final int button_confirm_selector=0x7f020010;
	public static final int button_error_selector=0x7f020011;
	public static final int button_phoneregister_selector=0x7f020012;
	public static final int button_plusminus_selector=0x7f020013;
	public static final int button_selector=0x7f020014;
	public static final int button_show_selector=0x7f020015;
	public static final int button_tccontinue_selector=0x7f020016;
	public static final int button_tcexit_selector=0x7f020017;
	public static final int buttonmapfade=0x7f020018;
	public static final int buypasses_selected=0x7f020019;
	public static final int doc=0x7f02001a;
	public static final int docs=0x7f02001b;
	public static final int dollarblack=0x7f02001c;
	public static final int exclamation=0x7f02001d;
	public static final int exclamationwhite=0x7f02001e;
	public static final int feedback=0x7f02001f;
	public static final int feedbackmenu=0x7f020020;
	public static final int flipblack=0x7f020021;
	public static final int flipblackreverse=0x7f020022;
	public static final int flipred=0x7f020023;
	public static final int flipwhite=0x7f020024;
	public static final int gradient_bg=0x7f020025;
	public static final int gradient_bg_hover=0x7f020026;
	public static final int gradient_white=0x7f020027;
	public static final int handsetblack=0x7f020028;
	public static final int handsetinfo=0x7f020029;
	public static final int homegray=0x7f02002a;
	public static final int homewhite=0x7f02002b;
	public static final int language=0x7f02002c;
	public static final int language_menu=0x7f02002d;
	public static final int languagebuttonbackground=0x7f02002e;
	public static final int languagebuttonbackgroundwhite=0x7f02002f;
	public static final int list_selector=0x7f020030;
	public static final int location=0x7f020031;
	public static final int mainmenuextrasbutton=0x7f020032;
	public static final int mainmenuphoto1=0x7f020033;
	public static final int mainmenuphoto2=0x7f020034;
	public static final int mainmenuphoto3=0x7f020035;
	public static final int mainmenuphoto4=0x7f020036;
	public static final int minus=0x7f020037;
	public static final int moregray=0x7f020038;
	public static final int morewhite=0x7f020039;
	public static final int passextrasblack=0x7f02003a;
	public static final int passextrasblackborder=0x7f02003b;
	public static final int passextraswhite=0x7f02003c;
	public static final int plus = 0x7f02003d;
	public static final int qrcode=0x7f02003e;
	public static final int qrcodemenu=0x7f02003f;
	public static final int qrcodewhite=0x7f020040;
	public static final int questionblack=0x7f020041;
	public static final int receipt1=0x7f020042;
	public static final int receiptwhite=0x7f020043;
	public static final int refresh=0x7f020044;
	public static final int refresh39=0x7f020045;
	public static final int register=0x7f020046;
	public static final int resident=0x7f020047;
	public static final int residentwhite=0x7f020048;
	public static final int shadowright=0x7f020049;
	/**
	 * splash is a drawable. The view that shows it has its own ID, R$id.imageViewSplash
	 * (0x7f090160), and the two ints are not interchangeable.
	 */
	public static final int splash=0x7f02004a;
	public static final int ticket=0x7f02004b;
	public static final int ticketcountblue=0x7f02004c;
	public static final int ticketcountred=0x7f02004d;
	public static final int ticketdollar=0x7f02004e;
	public static final int ticketdollarnotselected=0x7f02004f;
	public static final int ticketlistheader=0x7f020050;
	public static final int ticketlistheaderblack=0x7f020051;
	public static final int ticketlistheaderbuy=0x7f020052;
	public static final int ticketlistheaderexpired=0x7f020053;
	public static final int ticketlistheaderready=0x7f020054;
	public static final int ticketlistheaderred=0x7f020055;
	public static final int ticketlistheaderwaiting=0x7f020056;
	public static final int ticketnotselected=0x7f020057;
	public static final int ticketspinningicon=0x7f020058;
	public static final int turn128x128white=0x7f020059;
	public static final int turn64x64=0x7f02005a;
	public static final int turn64x64down=0x7f02005b;
	public static final int twitterbigblack=0x7f02005c;
	public static final int twitterbigwhite=0x7f02005d;
	public static final int twitterblack=0x7f02005e;
	public static final int twitterwhite=0x7f02005f;
	public static final int usepasses_selected=0x7f020060;
}
