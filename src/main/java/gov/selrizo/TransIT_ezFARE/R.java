package gov.selrizo.TransIT_ezFARE;

public final class R {
    /**
     * String resource IDs for getString or getText. Each call resolves against the current locale
     * configuration. Values range from 0x7f060000 (app_name) to 0x7f0600d7 (server_url_ezdemo), 216
     * entries with no gaps. A string missing for the current locale falls back to the default value of
     * the same name. If that is missing too, Resources.NotFoundException is thrown.
     */
    public static final class string {
    	/**
    	 * USACountryCode_default sorts first only because uppercase letters precede lowercase ones in
    	 * ASCII. Its value is entry 0xc9, next to countrycode_default (0xc8).
    	 */
    	public static final int USACountryCode_default=0x7f0600c9;
    	public static final int activate_on=0x7f0600d0;
    	public static final int activation_activate=0x7f060055;
    	public static final int activation_cancel=0x7f060056;
    	public static final int activation_pleaseconfirm_start=0x7f06004f;
    	public static final int activation_pleaseselect_end=0x7f060050;
    	public static final int activation_pleaseselect_start=0x7f06004e;
    	public static final int activation_pleaseselect_warning_end=0x7f060052;
    	public static final int activation_pleaseselect_warning_expire_at=0x7f060053;
    	public static final int activation_pleaseselect_warning_expire_today=0x7f060054;
    	public static final int activation_pleaseselect_warning_start=0x7f060051;
    	public static final int activation_title=0x7f06004d;
    	public static final int ago=0x7f060061;
    	public static final int alert_msg=0x7f0600b0;
    	public static final int app_name=0x7f060000;
    	public static final int app_title=0x7f060020;
    	public static final int canceledwarning_message1=0x7f060099;
    	public static final int canceledwarning_message2=0x7f06009a;
    	public static final int canceledwarning_ok=0x7f06009b;
    	public static final int canceledwarning_passcanceled=0x7f060098;
    	public static final int country_default=0x7f0600c7;
    	public static final int country_notselected=0x7f0600c6;
    	public static final int country_prompt=0x7f0600c5;
    	public static final int countrycode_default=0x7f0600c8;
    	public static final int currency_unit=0x7f060030;
    	/**
    	 * Time units are plain strings of type 0x06, not plural resources. day, days and day_short are
    	 * three separate IDs, so the caller picks singular or plural itself. Languages with more than
    	 * two plural forms get no help from getQuantityString here.
    	 */
    	public static final int day=0x7f060010;
    	public static final int day_short=0x7f06000f;
    	public static final int days=0x7f06000e;
    	public static final int expire_at=0x7f06005d;
    	public static final int expire_in=0x7f06005b;
    	public static final int expire_on=0x7f06005c;
    	public static final int expired_neveractivated=0x7f06005e;
    	public static final int expires_at=0x7f06005a;
    	public static final int expires_in=0x7f060058;
    	public static final int expires_on=0x7f060059;
    	public static final int expirewarning_message1=0x7f060094;
    	public static final int expirewarning_message2=0x7f060095;
    	public static final int expirewarning_message3=0x7f060096;
    	public static final int expirewarning_ok=0x7f060097;
    	public static final int expirewarning_passexpired=0x7f060093;
    	public static final int extras_add=0x7f0600a0;
    	public static final int extras_attached=0x7f06009f;
    	public static final int extras_available=0x7f0600a3;
    	public static final int extras_deviation=0x7f0600a5;
    	public static final int extras_deviation_available=0x7f0600a7;
    	public static final int extras_deviation_dropoff=0x7f0600a9;
    	public static final int extras_deviation_pickup=0x7f0600a8;
    	public static final int extras_deviations_available=0x7f0600a6;
    	public static final int extras_noenough_deviations_1=0x7f0600aa;
    	public static final int extras_noenough_deviations_2=0x7f0600ab;
    	public static final int extras_noenough_deviations_more_one=0x7f0600ad;
    	public static final int extras_noenough_deviations_more_plus=0x7f0600ac;
    	public static final int extras_outof=0x7f0600a2;
    	public static final int extras_remove=0x7f0600a1;
    	public static final int extras_used=0x7f0600a4;
    	public static final int faq_webpageerror=0x7f060084;
    	public static final int feedback_url=0x7f0600cd;
    	public static final int feedback_useragent=0x7f0600ce;
    	public static final int feedback_webpageerror=0x7f060087;
    	public static final int file_About=0x7f0600d6;
    	public static final int file_FAQ=0x7f060092;
    	public static final int findyourbus_url=0x7f0600cb;
    	public static final int findyourbus_useragent=0x7f0600cc;
    	public static final int findyourbus_webpageerror=0x7f060083;
    	public static final int googlemaps_default=0x7f06009c;
    	public static final int hour=0x7f06000c;
    	public static final int hour_short=0x7f06000d;
    	public static final int hours=0x7f06000b;
    	public static final int html_version=0x7f0600ca;
    	public static final int in=0x7f060057;
    	public static final int in_less_than_a_min=0x7f06001c;
    	public static final int info_activated=0x7f060033;
    	public static final int info_expires=0x7f060034;
    	public static final int info_extras=0x7f060035;
    	public static final int info_id=0x7f060037;
    	public static final int info_price=0x7f060036;
    	public static final int location_unavailable=0x7f06009d;
    	public static final int mainmenu_buy=0x7f060026;
    	public static final int mainmenu_extras_line1=0x7f06002d;
    	public static final int mainmenu_extras_line2=0x7f06002e;
    	public static final int mainmenu_find=0x7f06002b;
    	public static final int mainmenu_language=0x7f06002f;
    	public static final int mainmenu_plan=0x7f060029;
    	public static final int mainmenu_use=0x7f060027;
    	public static final int mainmenu_yourbus=0x7f06002c;
    	public static final int mainmenu_yourpasses=0x7f060028;
    	public static final int mainmenu_yourtrip=0x7f06002a;
    	public static final int menu_About=0x7f060089;
    	public static final int menu_FAQ=0x7f060088;
    	public static final int menu_Feedback=0x7f06008f;
    	public static final int menu_Language=0x7f06008a;
    	public static final int menu_Receipts=0x7f06008b;
    	public static final int menu_Registration=0x7f06008c;
    	public static final int menu_Rider=0x7f06008d;
    	public static final int menu_TermsConditions=0x7f06008e;
    	public static final int min_short=0x7f060007;
    	public static final int mins_short=0x7f060008;
    	public static final int minute=0x7f060009;
    	public static final int minutes=0x7f06000a;
    	public static final int month=0x7f060012;
    	public static final int month_short=0x7f060013;
    	public static final int months=0x7f060011;
    	public static final int months_short=0x7f060014;
    	public static final int ok=0x7f0600ae;
    	public static final int pass_activate=0x7f06003b;
    	public static final int pass_expired=0x7f06003f;
    	public static final int pass_expired_activated=0x7f060042;
    	public static final int pass_expired_expired=0x7f060043;
    	public static final int pass_expired_id=0x7f060041;
    	public static final int pass_expired_price=0x7f060040;
    	public static final int pass_onhold=0x7f06003c;
    	public static final int pass_readytouse=0x7f06003d;
    	public static final int pass_show=0x7f06003a;
    	public static final int pass_waitingactivation=0x7f06003e;
    	public static final int passes_extras=0x7f060031;
    	public static final int passes_info=0x7f060032;
    	public static final int payment_wait_page=0x7f0600cf;
    	public static final int phoneregistration_contactingserver=0x7f060067;
    	public static final int phoneregistration_contactingservertitle=0x7f060066;
    	public static final int phoneregistration_error=0x7f060064;
    	public static final int phoneregistration_error_short=0x7f060065;
    	public static final int phoneregistration_phonenumber=0x7f060063;
    	public static final int planyourtrip_loadingpage=0x7f060082;
    	public static final int planyourtrip_pleasewait=0x7f060081;
    	public static final int planyourtrip_webpageerror=0x7f060080;
    	public static final int proceed_anyway=0x7f06009e;
    	public static final int purchase_cancel=0x7f06004a;
    	public static final int purchase_confirm=0x7f060049;
    	public static final int purchase_extras_howmany=0x7f06004b;
    	public static final int purchase_extras_wouldyoulike=0x7f06004c;
    	public static final int purchase_phoneregistration_phoneavailable=0x7f060069;
    	public static final int purchase_phoneregistration_phoneavailable_short=0x7f06006b;
    	public static final int purchase_phoneregistration_phonenotavailable=0x7f060068;
    	public static final int purchase_phoneregistration_phonenotavailable_short=0x7f06006a;
    	public static final int purchase_pleaseconfirm_end=0x7f060046;
    	public static final int purchase_pleaseconfirm_start=0x7f060045;
    	public static final int purchase_pleaseconfirmextras_end=0x7f060047;
    	public static final int purchase_title=0x7f060044;
    	public static final int purchase_totalprice=0x7f060048;
    	public static final int purchase_webpageerror=0x7f060085;
    	public static final int receipt_delete=0x7f060091;
    	public static final int receipt_referencenumber=0x7f060090;
    	public static final int register_PIN=0x7f060073;
    	public static final int register_PIN_Unassigned=0x7f060074;
    	public static final int register_register=0x7f060070;
    	public static final int register_title=0x7f060072;
    	public static final int register_wait=0x7f060071;
    	public static final int registration_Country=0x7f0600bf;
    	public static final int registration_State=0x7f0600bd;
    	public static final int registration_StateNonUSA=0x7f0600be;
    	public static final int registration_Zipcode=0x7f0600c0;
    	public static final int registration_ZipcodeNonUSA=0x7f0600c1;
    	public static final int registration_address=0x7f0600bb;
    	public static final int registration_city=0x7f0600bc;
    	public static final int registration_firstname=0x7f0600b9;
    	public static final int registration_lastname=0x7f0600ba;
    	public static final int registration_phonenumber=0x7f0600c2;
    	public static final int resident_isresident=0x7f060038;
    	public static final int resident_tap=0x7f060039;
    	public static final int rider=0x7f0600b1;
    	public static final int ridertype_default=0x7f0600b2;
    	public static final int ridertype_idwarning=0x7f0600b6;
    	public static final int ridertype_msg=0x7f0600b3;
    	public static final int ridertype_note=0x7f0600b4;
    	public static final int ridertype_unable=0x7f0600b5;
    	public static final int second=0x7f060005;
    	public static final int second_short=0x7f060004;
    	public static final int seconds=0x7f060006;
    	/**
    	 * server_url, server_url_eztest, server_url_eztrap and server_url_ezdemo are four independent
    	 * strings, at entries 0x21, 0x22, 0x23 and 0xd7. Reading one never falls back to another.
    	 * Switching which constant the code reads is the only way to pick a different one.
    	 */
    	public static final int server_url=0x7f060021;
    	public static final int server_url_ezdemo=0x7f0600d7;
    	public static final int server_url_eztest=0x7f060022;
    	public static final int server_url_eztrap=0x7f060023;
    	public static final int servercontact_timeissue=0x7f06005f;
    	public static final int state_notselected=0x7f0600c4;
    	public static final int state_prompt=0x7f0600c3;
    	public static final int tc_agree=0x7f0600d3;
    	public static final int tc_continue=0x7f0600d4;
    	public static final int tc_exit=0x7f0600d5;
    	public static final int tc_message=0x7f0600d2;
    	public static final int tc_title=0x7f0600d1;
    	public static final int termsconditions_webpageerror=0x7f060086;
    	public static final int ticket_defaulttype=0x7f06001d;
    	public static final int ticket_defaultzone=0x7f060025;
    	public static final int ticket_deviationperiod=0x7f060002;
    	public static final int ticket_extraszone=0x7f060001;
    	public static final int ticket_list_not_updated=0x7f060062;
    	public static final int ticket_region=0x7f060024;
    	public static final int ticket_view_securitycode=0x7f06001f;
    	public static final int ticket_view_termsandconditions=0x7f06001e;
    	public static final int ticketupdate_contactingserver=0x7f06006d;
    	public static final int ticketupdate_contactingservertitle=0x7f06006c;
    	public static final int ticketupdate_unabletogetlist=0x7f06006f;
    	public static final int ticketupdate_unabletogetupdate=0x7f06006e;
    	public static final int timezone_countrycode=0x7f060003;
    	/**
    	 * toast_registrationsuccess (0x75) and toast_registrationsuccessful (0x79) are distinct
    	 * entries. Editing the value behind one does not change the other.
    	 */
    	public static final int toast_enterphonenumber=0x7f06007a;
    	public static final int toast_purchasecancelled=0x7f06007f;
    	public static final int toast_purchasesuccessful=0x7f06007e;
    	public static final int toast_registrationcompletefields=0x7f060077;
    	public static final int toast_registrationfailed=0x7f060076;
    	public static final int toast_registrationfieldmandatory=0x7f06007b;
    	public static final int toast_registrationpasswords=0x7f060078;
    	public static final int toast_registrationsuccess=0x7f060075;
    	public static final int toast_registrationsuccessful=0x7f060079;
    	public static final int toast_unabletopurchase=0x7f06007d;
    	public static final int toast_unabletoregister=0x7f06007c;
    	public static final int trip=0x7f0600b7;
    	public static final int trips=0x7f0600b8;
    	public static final int try_again=0x7f0600af;
    	public static final int updated=0x7f060060;
    	public static final int week=0x7f060016;
    	public static final int week_short=0x7f060017;
    	public static final int weeks=0x7f060015;
    	public static final int weeks_short=0x7f060018;
    	public static final int year=0x7f06001a;
    	public static final int year_short=0x7f06001b;
    	public static final int years=0x7f060019;
    }

    /**
     * Drawable resource IDs, used with getDrawable, setImageResource or setBackgroundResource. Entries
     * run without gaps in name order, from 0x7f020000 (appicon) to 0x7f020060 (usepasses_selected), 97
     * in all. Any data that stores one of these ints, such as saved state or preferences, is tied to
     * these exact numbers.
     */
    public static final class drawable {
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
    	 * splash is a drawable. The view that shows it has its own ID, R.id.imageViewSplash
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

    /**
     * Each int[] lists attribute IDs for obtainStyledAttributes in ascending order, which the
     * framework requires. The index constants are positions in that array, so TypedArray getters
     * called with an index read the matching attribute.
     */
    public static final class styleable {
    	/** ProgressWheel attributes. */
    	public static final int[] ProgressWheel = {
    		0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
    		0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
    		0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
    		0x7f01001b, 0x7f01001c
    	};
	
    	/**
    	 * ProgressWheel_text = 0 points at 0x7f01000f, which is R.attr.text. Inserting an attribute
    	 * into the array shifts every later index, so the constants must be renumbered with it.
    	 */
    	public static final int ProgressWheel_text=0;
	
    	public static final int ProgressWheel_textColor=1;
	
    	public static final int ProgressWheel_textSize=2;
	
    	public static final int ProgressWheel_barColor=3;
	
    	public static final int ProgressWheel_rimColor=4;
	
    	public static final int ProgressWheel_rimWidth=5;
	
    	public static final int ProgressWheel_spinSpeed=6;
	
    	public static final int ProgressWheel_delayMillis=7;
	
    	public static final int ProgressWheel_circleColor=8;
	
    	public static final int ProgressWheel_radius=9;
	
    	public static final int ProgressWheel_barWidth=10;
	
    	public static final int ProgressWheel_barLength=11;
	
    	public static final int ProgressWheel_contourColor=12;
	
    	public static final int ProgressWheel_contourSize=13;
	
    	/** Attributes that can be used with a TicketTextView. */
    	public static final int[] TicketTextView = {
    		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
    		0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
    		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
    		0x7f01000c, 0x7f01000d, 0x7f01000e
    	};
	
    	/**
    	 * TicketTextView_innerShadowColor = 0 points at 0x7f010000, and TicketTextView_strokeJoinStyle
    	 * = 14 points at 0x7f01000e, the last element. The array holds 15 IDs, so valid indexes run
    	 * from 0 to 14.
    	 */
    	public static final int TicketTextView_innerShadowColor=0;
	
    	public static final int TicketTextView_innerShadowRadius=1;
	
    	public static final int TicketTextView_innerShadowDx=2;
	
    	public static final int TicketTextView_innerShadowDy=3;
	
    	public static final int TicketTextView_outerShadowColor=4;
	
    	public static final int TicketTextView_outerShadowRadius=5;
	
    	public static final int TicketTextView_outerShadowDx=6;
	
    	public static final int TicketTextView_outerShadowDy=7;
	
    	public static final int TicketTextView_typeface=8;
	
    	public static final int TicketTextView_foreground=9;
	
    	public static final int TicketTextView_background=10;
	
    	public static final int TicketTextView_strokeWidth=11;
	
    	public static final int TicketTextView_strokeMiter=12;
	
    	public static final int TicketTextView_strokeColor=13;
	
    	public static final int TicketTextView_strokeJoinStyle=14;
    }

    /**
     * Layout resource IDs for setContentView or LayoutInflater.inflate. Inflating with a parent and
     * attachToRoot false applies the parent's layout params without adding the view. Passing null as
     * the parent drops the root's layout attributes. Entries run without gaps in name order, from
     * 0x7f030000 to 0x7f030021, 34 layouts in all.
     */
    public static final class layout {
    	public static final int country_spinner_row_nothing_selected=0x7f030000;
    	public static final int fragment_about=0x7f030001;
    	public static final int fragment_buypasses=0x7f030002;
    	public static final int fragment_buypasses_smallscreen=0x7f030003;
    	public static final int fragment_faq=0x7f030004;
    	public static final int fragment_feedback=0x7f030005;
    	public static final int fragment_findbus=0x7f030006;
    	public static final int fragment_mainmenu=0x7f030007;
    	public static final int fragment_plantrip=0x7f030008;
    	public static final int fragment_qrcodedata=0x7f030009;
    	public static final int fragment_receipts=0x7f03000a;
    	public static final int fragment_registration=0x7f03000b;
    	public static final int fragment_ridertype=0x7f03000c;
    	public static final int fragment_termsconditions=0x7f03000d;
    	public static final int fragment_ticket=0x7f03000e;
    	public static final int fragment_twitterfeed=0x7f03000f;
    	public static final int fragment_usepasses=0x7f030010;
    	public static final int generic_ticket_layout=0x7f030011;
    	public static final int language_button=0x7f030012;
    	public static final int lasvegasresident_button=0x7f030013;
    	public static final int list_activate_tickets=0x7f030014;
    	public static final int list_buy_tickets=0x7f030015;
    	public static final int list_expired_tickets=0x7f030016;
    	public static final int list_expired_tickets_old=0x7f030017;
    	public static final int list_menu_more=0x7f030018;
    	public static final int list_pass_info=0x7f030019;
    	public static final int list_pass_options=0x7f03001a;
    	public static final int list_receipts=0x7f03001b;
    	public static final int list_use_tickets=0x7f03001c;
    	public static final int main=0x7f03001d;
    	public static final int menu_button=0x7f03001e;
    	public static final int menu_more=0x7f03001f;
    	public static final int spinner_ridertype=0x7f030020;
    	public static final int state_spinner_row_nothing_selected=0x7f030021;
    }

    /**
     * Color resource IDs. Each constant is a key for getColor, not an ARGB value. Passing White
     * (0x7f0b0000) straight to setBackgroundColor would paint ARGB 0x7f0b0000: alpha 0x7f (about half
     * opaque), red 0x0b, green and blue 0. That is a half-transparent, almost black color.
     */
    public static final class color {
    	/**
    	 * ExtrasMainMenuButton is declared first but holds entry 0x9a, between FindYourBus (0x99) and
    	 * MainMenuFontColor (0x9b). Values need not follow file order, and a new color must take an
    	 * entry no other color uses.
    	 */
    	public static final int ExtrasMainMenuButton=0x7f0b009a;

    	/**
    	 * The named colors run without gaps from 0x7f0b0000 to 0x7f0b008c (Transparent), 141 entries
    	 * in all.
    	 */
    	public static final int White=0x7f0b0000;
    	public static final int Ivory=0x7f0b0001;
    	public static final int LightYellow=0x7f0b0002;
    	public static final int Yellow=0x7f0b0003;
    	public static final int Snow=0x7f0b0004;
    	public static final int FloralWhite=0x7f0b0005;
    	public static final int LemonChiffon=0x7f0b0006;
    	public static final int Cornsilk=0x7f0b0007;
    	public static final int Seashell=0x7f0b0008;
    	public static final int LavenderBlush=0x7f0b0009;
    	public static final int PapayaWhip=0x7f0b000a;
    	public static final int BlanchedAlmond=0x7f0b000b;
    	public static final int MistyRose=0x7f0b000c;
    	public static final int Bisque=0x7f0b000d;
    	public static final int Moccasin=0x7f0b000e;
    	public static final int NavajoWhite=0x7f0b000f;
    	public static final int PeachPuff=0x7f0b0010;
    	public static final int Gold=0x7f0b0011;
    	public static final int Pink=0x7f0b0012;
    	public static final int LightPink=0x7f0b0013;
    	public static final int Orange=0x7f0b0014;
    	public static final int LightSalmon=0x7f0b0015;
    	public static final int DarkOrange=0x7f0b0016;
    	public static final int Coral=0x7f0b0017;
    	public static final int HotPink=0x7f0b0018;
    	public static final int Tomato=0x7f0b0019;
    	public static final int OrangeRed=0x7f0b001a;
    	public static final int DeepPink=0x7f0b001b;
    	public static final int Fuchsia=0x7f0b001c;
    	public static final int Magenta=0x7f0b001d;
    	public static final int Red=0x7f0b001e;
    	public static final int OldLace=0x7f0b001f;
    	public static final int LightGoldenrodYellow=0x7f0b0020;
    	public static final int Linen=0x7f0b0021;
    	public static final int AntiqueWhite=0x7f0b0022;
    	public static final int Salmon=0x7f0b0023;
    	public static final int GhostWhite=0x7f0b0024;
    	public static final int MintCream=0x7f0b0025;
    	public static final int WhiteSmoke=0x7f0b0026;
    	public static final int Beige=0x7f0b0027;
    	public static final int Wheat=0x7f0b0028;
    	public static final int SandyBrown=0x7f0b0029;
    	public static final int Azure=0x7f0b002a;
    	public static final int Honeydew=0x7f0b002b;
    	public static final int AliceBlue=0x7f0b002c;
    	public static final int Khaki=0x7f0b002d;
    	public static final int LightCoral=0x7f0b002e;
    	public static final int PaleGoldenrod=0x7f0b002f;
    	public static final int Violet=0x7f0b0030;
    	public static final int DarkSalmon=0x7f0b0031;
    	public static final int Lavender=0x7f0b0032;
    	public static final int LightCyan=0x7f0b0033;
    	public static final int BurlyWood=0x7f0b0034;
    	public static final int Plum=0x7f0b0035;
    	public static final int Gainsboro=0x7f0b0036;
    	public static final int Crimson=0x7f0b0037;
    	public static final int PaleVioletRed=0x7f0b0038;
    	public static final int Goldenrod=0x7f0b0039;
    	public static final int Orchid=0x7f0b003a;
    	public static final int Thistle=0x7f0b003b;
    	public static final int LightGrey=0x7f0b003c;
    	public static final int Tan=0x7f0b003d;
    	public static final int Chocolate=0x7f0b003e;
    	public static final int Peru=0x7f0b003f;
    	public static final int IndianRed=0x7f0b0040;
    	public static final int MediumVioletRed=0x7f0b0041;
    	public static final int Silver=0x7f0b0042;
    	public static final int DarkKhaki=0x7f0b0043;
    	public static final int RosyBrown=0x7f0b0044;
    	public static final int MediumOrchid=0x7f0b0045;
    	public static final int DarkGoldenrod=0x7f0b0046;
    	public static final int FireBrick=0x7f0b0047;
    	public static final int PowderBlue=0x7f0b0048;
    	public static final int LightSteelBlue=0x7f0b0049;
    	public static final int PaleTurquoise=0x7f0b004a;
    	public static final int GreenYellow=0x7f0b004b;
    	public static final int LightBlue=0x7f0b004c;
    	public static final int DarkGray=0x7f0b004d;
    	public static final int Brown=0x7f0b004e;
    	public static final int Sienna=0x7f0b004f;
    	public static final int YellowGreen=0x7f0b0050;
    	public static final int DarkOrchid=0x7f0b0051;
    	public static final int PaleGreen=0x7f0b0052;
    	public static final int DarkViolet=0x7f0b0053;
    	public static final int MediumPurple=0x7f0b0054;
    	public static final int LightGreen=0x7f0b0055;
    	public static final int DarkSeaGreen=0x7f0b0056;
    	public static final int SaddleBrown=0x7f0b0057;
    	public static final int DarkMagenta=0x7f0b0058;
    	public static final int DarkRed=0x7f0b0059;
    	public static final int BlueViolet=0x7f0b005a;
    	public static final int LightSkyBlue=0x7f0b005b;
    	public static final int SkyBlue=0x7f0b005c;
    	public static final int Gray=0x7f0b005d;
    	public static final int Olive=0x7f0b005e;
    	public static final int Purple=0x7f0b005f;
    	public static final int Maroon=0x7f0b0060;
    	public static final int Aquamarine=0x7f0b0061;
    	public static final int Chartreuse=0x7f0b0062;
    	public static final int LawnGreen=0x7f0b0063;
    	public static final int MediumSlateBlue=0x7f0b0064;
    	public static final int LightSlateGray=0x7f0b0065;
    	public static final int SlateGray=0x7f0b0066;
    	public static final int OliveDrab=0x7f0b0067;
    	public static final int SlateBlue=0x7f0b0068;
    	public static final int DimGray=0x7f0b0069;
    	public static final int MediumAquamarine=0x7f0b006a;
    	public static final int CornflowerBlue=0x7f0b006b;
    	public static final int CadetBlue=0x7f0b006c;
    	public static final int DarkOliveGreen=0x7f0b006d;
    	public static final int Indigo=0x7f0b006e;
    	public static final int MediumTurquoise=0x7f0b006f;
    	public static final int DarkSlateBlue=0x7f0b0070;
    	public static final int SteelBlue=0x7f0b0071;
    	public static final int RoyalBlue=0x7f0b0072;
    	public static final int Turquoise=0x7f0b0073;
    	public static final int MediumSeaGreen=0x7f0b0074;
    	public static final int LimeGreen=0x7f0b0075;
    	public static final int DarkSlateGray=0x7f0b0076;
    	public static final int SeaGreen=0x7f0b0077;
    	public static final int ForestGreen=0x7f0b0078;
    	public static final int LightSeaGreen=0x7f0b0079;
    	public static final int DodgerBlue=0x7f0b007a;
    	public static final int MidnightBlue=0x7f0b007b;
    	public static final int Aqua=0x7f0b007c;
    	public static final int Cyan=0x7f0b007d;
    	public static final int SpringGreen=0x7f0b007e;
    	public static final int Lime=0x7f0b007f;
    	public static final int MediumSpringGreen=0x7f0b0080;
    	public static final int DarkTurquoise=0x7f0b0081;
    	public static final int DeepSkyBlue=0x7f0b0082;
    	public static final int DarkCyan=0x7f0b0083;
    	public static final int Teal=0x7f0b0084;
    	public static final int Green=0x7f0b0085;
    	public static final int DarkGreen=0x7f0b0086;
    	public static final int Blue=0x7f0b0087;
    	public static final int MediumBlue=0x7f0b0088;
    	public static final int DarkBlue=0x7f0b0089;
    	public static final int Navy=0x7f0b008a;
    	public static final int Black=0x7f0b008b;
    	public static final int Transparent=0x7f0b008c;
    	/**
    	 * Pressed and unpressed values are separate entries with their own IDs. Changing one leaves
    	 * its partner unchanged.
    	 */
    	public static final int ButtonPressed=0x7f0b008d;
    	public static final int ButtonUnpressed=0x7f0b008e;
    	public static final int ButtonBuyPressed=0x7f0b008f;
    	public static final int ButtonBuyUnpressed=0x7f0b0090;
    	public static final int ButtonActivatePressed=0x7f0b0091;
    	public static final int ButtonActivateUnpressed=0x7f0b0092;
    	public static final int ButtonShowPressed=0x7f0b0093;
    	public static final int ButtonShowUnpressed=0x7f0b0094;
    	/**
    	 * Background (0x7f0b0095) is a color, while R.attr.background (0x7f01000a) is an unrelated
    	 * attribute. Names may repeat across resource types because the type byte differs.
    	 */
    	public static final int Background=0x7f0b0095;
    	public static final int BuyYourPasses=0x7f0b0096;
    	public static final int UseYourPasses=0x7f0b0097;
    	public static final int PlanYourTrip=0x7f0b0098;
    	public static final int FindYourBus=0x7f0b0099;
    	public static final int MainMenuFontColor=0x7f0b009b;
    	public static final int MainMenuFontColorDeselected=0x7f0b009c;
    	public static final int MainMenuFontColorSelected=0x7f0b009d;
    	public static final int Resident=0x7f0b009e;
    	public static final int Language=0x7f0b009f;
    	/**
    	 * Toolbar here is a color, and R.id.Toolbar (0x7f090159) is a view ID with the same name.
    	 * Passing one where the other is expected compiles, since both are plain ints, but the lookup
    	 * fails at run time.
    	 */
    	public static final int Toolbar=0x7f0b00a0;
    	public static final int ListHeader=0x7f0b00a1;
    	public static final int ListHeaderFontColor=0x7f0b00a2;
    	public static final int RegisterPINFontColor=0x7f0b00a3;
    	/**
    	 * PurchaseConfirmationBack also exists in R.id, with type 0x09 and entry 0x27 instead of 0x0b
    	 * and 0xa4. Calling getColor with the view ID throws Resources.NotFoundException. Calling
    	 * findViewById with this color ID returns null.
    	 */
    	public static final int PurchaseConfirmationBack=0x7f0b00a4;
    	public static final int PurchaseConfirmationTitle=0x7f0b00a5;
    	public static final int PurchaseConfirmationPlusMinusUnpressed=0x7f0b00a6;
    	public static final int PurchaseConfirmationConfirmUnpressed=0x7f0b00a7;
    	public static final int PurchaseConfirmationCancelUnpressed=0x7f0b00a8;
    	public static final int PurchaseConfirmationPlusMinusPressed=0x7f0b00a9;
    	public static final int PurchaseConfirmationConfirmPressed=0x7f0b00aa;
    	public static final int PurchaseConfirmationCancelPressed=0x7f0b00ab;
    	public static final int PurchaseConfirmationCancelFontColor=0x7f0b00ac;
    	public static final int PurchaseConfirmationPhoneRegistrationBack=0x7f0b00ad;
    	public static final int PurchaseConfirmationPhoneRegistrationErrorMsgBack=0x7f0b00ae;
    	public static final int PurchaseConfirmationPhoneRegistrationErrorMsg=0x7f0b00af;
    	public static final int PurchaseConfirmationPhoneRegistrationErrorMsgText=0x7f0b00b0;
    	public static final int PurchaseConfirmationPhoneRegistrationPhoneNumberLabel=0x7f0b00b1;
    	public static final int PurchaseConfirmationPhoneRegistrationPhoneNumber=0x7f0b00b2;
    	public static final int ActivationConfirmationBack=0x7f0b00b3;
    	public static final int ActivationConfirmationTitle=0x7f0b00b4;
    	public static final int ActivationConfirmationPlusMinusUnpressed=0x7f0b00b5;
    	public static final int ActivationConfirmationActivateUnpressed=0x7f0b00b6;
    	public static final int ActivationConfirmationCancelUnpressed=0x7f0b00b7;
    	public static final int ActivationConfirmationPlusMinusPressed=0x7f0b00b8;
    	public static final int ActivationConfirmationActivatePressed=0x7f0b00b9;
    	public static final int ActivationConfirmationCancelPressed=0x7f0b00ba;
    	public static final int ActivationConfirmationCancelFontColor=0x7f0b00bb;
    	public static final int PhoneRegistrationMessageBack=0x7f0b00bc;
    	public static final int PhoneRegistrationTitleBack=0x7f0b00bd;
    	public static final int PhoneRegistrationFormBack=0x7f0b00be;
    	public static final int PhoneRegistrationRegisterUnpressed=0x7f0b00bf;
    	public static final int PhoneRegistrationRegisterPressed=0x7f0b00c0;
    	public static final int TicketListLastUpdatedText=0x7f0b00c1;
    	public static final int TicketBackgroundColor=0x7f0b00c2;
    	public static final int AboutBack=0x7f0b00c3;
    	public static final int ErrorPressed=0x7f0b00c4;
    	public static final int ErrorUnpressed=0x7f0b00c5;
    	public static final int TCButtonExitUnpressed=0x7f0b00c6;
    	public static final int TCButtonExitPressed=0x7f0b00c7;
    	public static final int TCButtonContinuePressed=0x7f0b00c8;
    	public static final int TCButtonContinueUnpressed=0x7f0b00c9;
    	public static final int ExtrasAddBack=0x7f0b00ca;
    	public static final int ExtrasRemoveBack=0x7f0b00cb;
    	public static final int ExtrasAttached=0x7f0b00cc;
    	public static final int SelectedLine=0x7f0b00cd;
    	public static final int SelectedLineHighlight=0x7f0b00ce;
    	public static final int TicketActivateButtonDisabledColor=0x7f0b00cf;
    	/**
    	 * MenuQRCodeTitle holds the highest color entry, 0xd0. getColor on any int with no color
    	 * resource behind it throws Resources.NotFoundException.
    	 */
    	public static final int MenuQRCodeTitle=0x7f0b00d0;
    }

    /**
     * Boolean resource IDs, read with getResources().getBoolean(id). Each constant is a key, not the
     * flag itself. Every constant is non-zero, so testing the constant says nothing about the
     * configured value.
     */
    public static final class bool {
    	public static final int enable_debug_logs=0x7f070000;
    	/**
    	 * registration_country is entry 0x02 and check_servertime is entry 0x01. Lookups use the
    	 * values, not the order in this file.
    	 */
    	public static final int registration_country=0x7f070002;
    	public static final int check_servertime=0x7f070001;
    	public static final int show_menu_feedback=0x7f070003;
    	public static final int show_menu_termsconditions=0x7f070004;
    	public static final int show_menu_qrcode=0x7f070005;
    	public static final int show_registration=0x7f070006;
    	public static final int show_pass_extras=0x7f070007;
    	public static final int show_pass_info=0x7f070008;
    	public static final int show_receipts=0x7f070009;
    	public static final int show_ridertypemenu=0x7f07000a;
    	public static final int show_PIN=0x7f07000b;
    	public static final int show_ridertype=0x7f07000c;
    	public static final int show_residentbutton=0x7f07000d;
    	public static final int translate_ticketinfo=0x7f07000e;
    	public static final int registration_firstname=0x7f07000f;
    	public static final int registration_lastname=0x7f070010;
    	public static final int registration_address=0x7f070011;
    	public static final int registration_city=0x7f070012;
    	public static final int registration_state=0x7f070013;
    	public static final int registration_zipcode=0x7f070014;
    	public static final int registration_phone=0x7f070015;
    	public static final int registration_email=0x7f070016;
    	public static final int registration_password=0x7f070017;
    	public static final int registration_dob=0x7f070018;
    	public static final int registration_reducedfare=0x7f070019;
    	/**
    	 * Each _mandatory flag is a separate resource from the field flag of the same name above it.
    	 * The two are looked up independently, so changing one leaves the other as it was.
    	 */
    	public static final int registration_firstname_mandatory=0x7f07001a;
    	public static final int registration_lastname_mandatory=0x7f07001b;
    	public static final int registration_address_mandatory=0x7f07001c;
    	public static final int registration_city_mandatory=0x7f07001d;
    	public static final int registration_state_mandatory=0x7f07001e;
    	public static final int registration_country_mandatory=0x7f07001f;
    	public static final int registration_zipcode_mandatory=0x7f070020;
    	public static final int registration_phone_mandatory=0x7f070021;
    	public static final int registration_email_mandatory=0x7f070022;
    	public static final int registration_password_mandatory=0x7f070023;
    	public static final int registration_dob_mandatory=0x7f070024;
    	public static final int registration_reducedfare_mandatory=0x7f070025;
    	public static final int show_termsandconditions=0x7f070026;
    }

    /**
     * Animation resource IDs. Load each with AnimationUtils.loadAnimation, which expects a view
     * animation resource. An ID from animator will not work here.
     */
    public static final class anim {
    	public static final int in_from_left = 0x7f040000;
    	public static final int in_from_right = 0x7f040001;
    	public static final int out_to_left = 0x7f040002;
    	public static final int out_to_right = 0x7f040003;
    	public static final int rotate = 0x7f040004;
    	public static final int rotate_left = 0x7f040005;
    	public static final int rotate_right = 0x7f040006;
    }

    /**
     * Attribute IDs. Each value must equal its entry in the R.styleable arrays. For example,
     * strokeWidth 0x7f01000b is element 11 of TicketTextView, matching TicketTextView_strokeWidth =
     * 11.
     */
    public static final class attr {
    	public static final int background = 0x7f01000a;
	
    	public static final int strokeWidth = 0x7f01000b;
	
    	public static final int strokeMiter = 0x7f01000c;
	
    	public static final int strokeColor = 0x7f01000d;
	
    	public static final int strokeJoinStyle = 0x7f01000e;
	
    	public static final int text = 0x7f01000f;
	
    	public static final int textColor = 0x7f010010;
	
    	public static final int textSize = 0x7f010011;
	
    	public static final int barColor = 0x7f010012;
	
    	public static final int rimColor = 0x7f010013;
	
    	public static final int rimWidth = 0x7f010014;
	
    	public static final int spinSpeed = 0x7f010015;
	
    	public static final int delayMillis = 0x7f010016;
	
    	public static final int circleColor = 0x7f010017;
	
    	public static final int radius = 0x7f010018;
	
    	public static final int barWidth = 0x7f010019;
	
    	public static final int barLength = 0x7f01001a;
	
    	public static final int contourColor = 0x7f01001b;
	
    	public static final int contourSize = 0x7f01001c;
	
    	/**
    	 * innerShadowColor through foreground hold entries 0x00 to 0x09, below background (0x0a). The
    	 * order of declarations in this file is not ID order.
    	 */
    	public static final int innerShadowColor=0x7f010000;
	
    	public static final int innerShadowRadius=0x7f010001;
	
    	public static final int innerShadowDx=0x7f010002;
	
    	public static final int innerShadowDy=0x7f010003;

    	public static final int outerShadowColor=0x7f010004;
	
    	public static final int outerShadowRadius=0x7f010005;

    	public static final int outerShadowDx=0x7f010006;
	
    	public static final int outerShadowDy=0x7f010007;

    	public static final int typeface=0x7f010008;

    	public static final int foreground=0x7f010009;
    }

    /**
     * View IDs, matched against android:id in layouts through findViewById. For example, 0x7f090159
     * (Toolbar) splits into package 0x7f, type 0x09 and entry 0x0159. findViewById returns null when
     * the current hierarchy has no view with that ID. Casting the result to the wrong view class
     * throws ClassCastException. The same ID may appear in several layouts, and findViewById returns
     * the first match in its subtree.
     */
    public static final class id {
    	/**
    	 * Entries are in ASCII name order, so capitalised names sort before lower-case ones.
    	 * PurchaseConfirmationBack and Toolbar also name colors in R.color, with different values. If
    	 * the classes are swapped, findViewById returns null and getColor throws
    	 * Resources.NotFoundException.
    	 */
    	public static final int PurchaseConfirmationBack=0x7f090027;
    	public static final int Toolbar=0x7f090159;
    	/**
    	 * miter, bevel and round hold the three lowest entries, 0x7f090000 to 0x7f090002. Their names
    	 * match the Paint.Join constants, but these ints are resource IDs, not Join ordinals, and must
    	 * not be passed where a join style is expected.
    	 */
    	public static final int bevel=0x7f090001;
    	/**
    	 * Nothing may rely on values rising with name order. buttonActivateTicket is 0x7f090134, yet
    	 * buttonActivationActivate, next in the list, is 0x7f090110.
    	 */
    	public static final int buttonActivateTicket=0x7f090134;
    	public static final int buttonActivationActivate=0x7f090110;
    	public static final int buttonActivationCancel=0x7f090111;
    	public static final int buttonActivationMinus=0x7f09010b;
    	public static final int buttonActivationPlus=0x7f09010c;
    	public static final int buttonBack=0x7f09015a;
    	public static final int buttonBuy=0x7f09013b;
    	public static final int buttonBuyPasses=0x7f090006;
    	public static final int buttonClearQRData=0x7f090081;
    	public static final int buttonContinue=0x7f0900c0;
    	public static final int buttonExpiredTicketOK=0x7f0900e8;
    	public static final int buttonExtras=0x7f09003d;
    	public static final int buttonExtrasMinus=0x7f090034;
    	public static final int buttonExtrasNeededOK=0x7f0900d5;
    	public static final int buttonExtrasPlus=0x7f090035;
    	public static final int buttonFindBus=0x7f090062;
    	public static final int buttonFlipBack=0x7f0900dc;
    	public static final int buttonHeaderExpired=0x7f090103;
    	public static final int buttonHeaderExtras=0x7f09001b;
    	public static final int buttonHeaderPassInfo=0x7f0900da;
    	public static final int buttonHeaderRefresh=0x7f0900f5;
    	public static final int buttonHeaderWaitingActivation=0x7f0900fb;
    	public static final int buttonHome=0x7f09015b;
    	public static final int buttonLanguage=0x7f09006a;
    	public static final int buttonLocationCancel=0x7f090077;
    	public static final int buttonLocationContinue=0x7f090076;
    	public static final int buttonMainMenu=0x7f0900e9;
    	public static final int buttonMainMenuExtras=0x7f090068;
    	public static final int buttonMore=0x7f09015c;
    	public static final int buttonPassExtras=0x7f09014c;
    	public static final int buttonPassIDOK=0x7f090025;
    	public static final int buttonPassName=0x7f0900c8;
    	public static final int buttonPlanTrip=0x7f090067;
    	public static final int buttonPurchaseCancel=0x7f09003f;
    	public static final int buttonPurchaseConfirm=0x7f09003e;
    	public static final int buttonPurchaseMinus=0x7f09002f;
    	public static final int buttonPurchasePlus=0x7f090030;
    	public static final int buttonReceiptDelete=0x7f090089;
    	public static final int buttonReceiptView=0x7f090153;
    	public static final int buttonRegister=0x7f0900b8;
    	public static final int buttonResident=0x7f09000f;
    	public static final int buttonServerContactRetry=0x7f090168;
    	public static final int buttonUnable=0x7f0900b9;
    	public static final int buttonUsePasses=0x7f090007;
    	public static final int buttonUseTicket=0x7f090154;
    	public static final int button_background_image=0x7f09012e;
    	public static final int button_button=0x7f090131;
    	public static final int button_icon=0x7f09012f;
    	public static final int button_icon_info=0x7f09016b;
    	public static final int button_text_Line1=0x7f090130;
    	/**
    	 * button_text_Line2 (0x7f090015) is nowhere near button_text_Line1 (0x7f090130). Despite the
    	 * matching names, the two are unrelated entries, and neither can be derived from the other by
    	 * adding one.
    	 */
    	public static final int button_text_Line2=0x7f090015;
    	public static final int button_text_info=0x7f09016c;
    	public static final int checkAccept=0x7f0900bf;
    	public static final int checkEncrypt=0x7f090080;
    	public static final int checkReceiptDelete=0x7f090150;
    	public static final int checkReceiptSelectAll=0x7f090088;
    	public static final int checkTicketData=0x7f09007f;
    	public static final int editRegistrationPhoneNumber=0x7f09003a;
    	public static final int editTextQRData=0x7f09007d;
    	/**
    	 * If fragmentholder serves as a fragment container, a ViewGroup carrying this ID must be in
    	 * the activity's content view when the transaction runs. Otherwise FragmentManager throws
    	 * IllegalArgumentException because no view is found for the ID.
    	 */
    	public static final int fragmentholder=0x7f09015e;
    	public static final int imageBack=0x7f09011a;
    	public static final int imageDeviations=0x7f0900cb;
    	public static final int imageExtrasIcon=0x7f09014d;
    	public static final int imageFeedback=0x7f090059;
    	public static final int imageForCenter=0x7f0900c9;
    	public static final int imageForTitleCenter=0x7f0900c7;
    	public static final int imageHeaderExpiredArrow=0x7f090102;
    	public static final int imageHeaderExpiredPass=0x7f090100;
    	public static final int imageHeaderExtrasArrow=0x7f09001a;
    	public static final int imageHeaderExtrasPass=0x7f090018;
    	public static final int imageHeaderPass=0x7f090013;
    	public static final int imageHeaderPassInfoArrow=0x7f0900d8;
    	public static final int imageHeaderReadyToUsePass=0x7f0900f1;
    	public static final int imageHeaderReadyToUseRefresh=0x7f0900f3;
    	public static final int imageHeaderReceipt=0x7f090083;
    	public static final int imageHeaderRegistration=0x7f09008c;
    	public static final int imageHeaderWaitingActivationPass=0x7f0900d7;
    	public static final int imageHeaderWaitingArrow=0x7f0900fa;
    	public static final int imageMenuIcon=0x7f090145;
    	public static final int imagePhotos=0x7f090069;
    	public static final int imageQRCode=0x7f09007a;
    	public static final int imageQRCodeBig=0x7f090125;
    	public static final int imageRider=0x7f09000a;
    	public static final int imageTicketUpdateHeader=0x7f090050;
    	public static final int imageTimeInfoLeft=0x7f090126;
    	public static final int imageTimeInfoRight=0x7f090127;
    	public static final int imageView=0x7f090043;
    	public static final int imageView2=0x7f090021;
    	public static final int imageViewExpiredWarning=0x7f0900e4;
    	public static final int imageViewSplash=0x7f090160;
    	public static final int imageViewTicket=0x7f09002a;
    	public static final int language_background_image=0x7f09012a;
    	public static final int language_button=0x7f09012d;
    	public static final int language_icon=0x7f09012b;
    	public static final int language_text=0x7f09012c;
    	/**
    	 * Names starting with layout are view IDs of type 0x09, not R.layout resources. Passing one to
    	 * LayoutInflater.inflate throws Resources.NotFoundException. For example, layoutMain is
    	 * 0x7f090112, while R.layout.main is 0x7f03001d.
    	 */
    	public static final int layoutActivation=0x7f090106;
    	public static final int layoutActivationActivateCancel=0x7f09010f;
    	public static final int layoutActivationConfirmation=0x7f090105;
    	public static final int layoutActivationHeader=0x7f090042;
    	public static final int layoutActivationPlusMinus=0x7f090109;
    	public static final int layoutAddress=0x7f09009a;
    	public static final int layoutBack=0x7f090119;
    	public static final int layoutBorder=0x7f090113;
    	public static final int layoutBorderTextAlign=0x7f090115;
    	public static final int layoutButtonExtrasFlashCover=0x7f0900e0;
    	public static final int layoutButtonSelected=0x7f090004;
    	public static final int layoutButtonTexts=0x7f090155;
    	public static final int layoutBuyPassList=0x7f09013a;
    	public static final int layoutCamera=0x7f090120;
    	public static final int layoutCameraTextBack=0x7f090121;
    	public static final int layoutCameraView=0x7f09011e;
    	public static final int layoutCity=0x7f09009d;
    	public static final int layoutConfirmation=0x7f090028;
    	public static final int layoutContacting=0x7f0900eb;
    	public static final int layoutContactingMaps=0x7f09006c;
    	public static final int layoutContactingPurchase=0x7f090049;
    	public static final int layoutContactingRTC=0x7f090065;
    	public static final int layoutContactingServer=0x7f090040;
    	public static final int layoutContactingTCServer=0x7f09005e;
    	public static final int layoutCountry=0x7f090097;
    	public static final int layoutCreditCard=0x7f090047;
    	public static final int layoutDOB=0x7f0900ad;
    	public static final int layoutDelete=0x7f090087;
    	public static final int layoutDeviations=0x7f0900ca;
    	public static final int layoutDocViewer=0x7f09005b;
    	public static final int layoutEmail=0x7f0900aa;
    	public static final int layoutExpired=0x7f0900f7;
    	public static final int layoutExpiredPasses=0x7f0900ff;
    	public static final int layoutExpiredTicketOK=0x7f0900e7;
    	public static final int layoutExpiredWarning=0x7f0900e2;
    	public static final int layoutExpiredWarningHeader=0x7f0900e3;
    	public static final int layoutExtras=0x7f090031;
    	public static final int layoutExtrasNeeded=0x7f0900d0;
    	public static final int layoutExtrasNeededHeader=0x7f0900d1;
    	public static final int layoutExtrasNeededOK=0x7f0900d4;
    	public static final int layoutFirstName=0x7f090091;
    	public static final int layoutHeader=0x7f09008b;
    	public static final int layoutLastName=0x7f090094;
    	public static final int layoutList=0x7f090010;
    	public static final int layoutListBack=0x7f09000e;
    	public static final int layoutListExpired=0x7f09013c;
    	public static final int layoutListExtras=0x7f090011;
    	public static final int layoutListExtrasHeader=0x7f090017;
    	public static final int layoutListHeader=0x7f090012;
    	public static final int layoutListReadyToUse=0x7f090133;
    	public static final int layoutListReadyToUseHeader=0x7f0900f0;
    	public static final int layoutListReceipts=0x7f090085;
    	public static final int layoutListWaitingActivationHeader=0x7f0900f8;
    	public static final int layoutLocationButtons=0x7f090075;
    	public static final int layoutMain=0x7f090112;
    	public static final int layoutMainMenu=0x7f090005;
    	public static final int layoutMoreMenu=0x7f09016e;
    	public static final int layoutMoreMenuRow=0x7f090143;
    	public static final int layoutNoLocation=0x7f090071;
    	public static final int layoutNoLocationHeader=0x7f090072;
    	public static final int layoutNoLocationWarning=0x7f090070;
    	public static final int layoutNotEnoughExtras=0x7f0900cf;
    	public static final int layoutOtherSelected=0x7f09016d;
    	public static final int layoutPageError=0x7f09004b;
    	public static final int layoutPassExtras=0x7f09001e;
    	public static final int layoutPassExtrasList=0x7f09014a;
    	public static final int layoutPassID=0x7f09001f;
    	public static final int layoutPassIDHeader=0x7f090020;
    	public static final int layoutPassIDOK=0x7f090024;
    	public static final int layoutPassIDWarning=0x7f09001d;
    	public static final int layoutPassInfo=0x7f0900ce;
    	public static final int layoutPassInfoHeader=0x7f0900d6;
    	public static final int layoutPassInfoList=0x7f090146;
    	public static final int layoutPassName=0x7f0900c4;
    	public static final int layoutPassesLists=0x7f0900ed;
    	public static final int layoutPassword=0x7f0900b0;
    	public static final int layoutPhone=0x7f0900a7;
    	public static final int layoutPhoneRegistration=0x7f090038;
    	public static final int layoutPleaseWait=0x7f09006d;
    	public static final int layoutPurchaseConfirmCancel=0x7f09003c;
    	public static final int layoutPurchaseConfirmation=0x7f090026;
    	public static final int layoutPurchaseHeader=0x7f090029;
    	public static final int layoutPurchasePlusMinus=0x7f09002d;
    	public static final int layoutPurchasePrice=0x7f09010d;
    	public static final int layoutQRCodeData=0x7f090078;
    	public static final int layoutReadyToUse=0x7f0900ee;
    	public static final int layoutReceipt=0x7f090082;
    	public static final int layoutRedudeFareID=0x7f0900b5;
    	public static final int layoutRider=0x7f0900ba;
    	public static final int layoutRiderSeparator=0x7f090009;
    	public static final int layoutRiderType=0x7f090008;
    	public static final int layoutSelected=0x7f090132;
    	public static final int layoutServerContact=0x7f090163;
    	public static final int layoutServerContactHeader=0x7f090164;
    	public static final int layoutServerContactRequired=0x7f090162;
    	public static final int layoutServerContactRetry=0x7f090167;
    	public static final int layoutServerContactWait=0x7f090169;
    	public static final int layoutShowWait=0x7f090157;
    	public static final int layoutSplash=0x7f09015f;
    	public static final int layoutState=0x7f0900a0;
    	public static final int layoutTCPageError=0x7f090060;
    	public static final int layoutTermsConditions=0x7f090057;
    	public static final int layoutTicket=0x7f0900c1;
    	public static final int layoutTicketBackground=0x7f0900dd;
    	public static final int layoutTicketExpiredWarning=0x7f0900e1;
    	public static final int layoutTicketInfo=0x7f0900c3;
    	public static final int layoutTicketOverlay=0x7f0900df;
    	public static final int layoutTicketUpdate=0x7f09004d;
    	public static final int layoutTicketUpdateHeader=0x7f09004f;
    	public static final int layoutTicketView=0x7f0900de;
    	public static final int layoutTimeInfo=0x7f09011f;
    	public static final int layoutUpdateWaiting=0x7f0900fd;
    	public static final int layoutWaitingActivation=0x7f0900ef;
    	public static final int layoutWaitingFAQ=0x7f090055;
    	public static final int layoutZIP=0x7f0900a4;
    	public static final int linearLayout=0x7f090041;
    	public static final int linearLayoutMain=0x7f090090;
    	public static final int linearLayoutTicketUpdate=0x7f09004e;
    	public static final int listBuyTickets=0x7f090016;
    	public static final int listBuyTicketsExtras=0x7f09001c;
    	public static final int listExpiredPasses=0x7f090104;
    	public static final int listMoreMenu=0x7f09016f;
    	public static final int listPassInfo=0x7f0900db;
    	public static final int listReadyToUsePasses=0x7f0900f6;
    	public static final int listReceipts=0x7f090086;
    	public static final int listViewExtras=0x7f0900cd;
    	public static final int listWaitingActivationPasses=0x7f0900fc;
    	public static final int miter=0x7f090000;
    	public static final int pdfViewer=0x7f090064;
    	public static final int pdfViewerTCDoc=0x7f09005d;
    	public static final int relativeLayoutQRData=0x7f090079;
    	public static final int relativeTermsConditionsHeader=0x7f090058;
    	public static final int round=0x7f090002;
    	public static final int scrollView=0x7f09008f;
    	public static final int spinnerContacting=0x7f0900ec;
    	public static final int spinnerCountry=0x7f090099;
    	public static final int spinnerMapsContacting=0x7f09006f;
    	public static final int spinnerPhoneRegistrationContacting=0x7f090046;
    	public static final int spinnerPurchaseContacting=0x7f09004a;
    	public static final int spinnerRTCContacting=0x7f090066;
    	public static final int spinnerRider=0x7f0900bd;
    	/**
    	 * spinnerRiderType (0x7f09000c) is a view ID. R.layout.spinner_ridertype (0x7f030020),
    	 * R.style.SpinnerRiderTypeStyle (0x7f0d0000) and textSpinnerRiderType (0x7f090170) are three
    	 * other ints. Each belongs only to its own kind of call.
    	 */
    	public static final int spinnerRiderType=0x7f09000c;
    	public static final int spinnerServerContacting=0x7f09016a;
    	public static final int spinnerShowWait=0x7f090158;
    	public static final int spinnerState=0x7f0900a2;
    	public static final int spinnerTCContacting=0x7f09005f;
    	public static final int spinnerTicketUpdate=0x7f090053;
    	public static final int spinnerUpdateWaiting=0x7f0900fe;
    	public static final int spinnerWaitingFAQ=0x7f090056;
    	public static final int surfaceView=0x7f090161;
    	public static final int textActivated=0x7f09013f;
    	public static final int textActivatedLabel=0x7f09013d;
    	public static final int textActivationConfirmationTitle=0x7f090107;
    	public static final int textActivationCount=0x7f09010a;
    	public static final int textActivationPleaseSelect=0x7f090108;
    	public static final int textActivationWarning=0x7f09010e;
    	public static final int textAddress=0x7f09009c;
    	public static final int textAddressLabel=0x7f09009b;
    	public static final int textAppTitle=0x7f09015d;
    	public static final int textBack=0x7f090137;
    	public static final int textBorderBottom=0x7f090118;
    	public static final int textBorderLeft=0x7f090116;
    	public static final int textBorderRight=0x7f090117;
    	public static final int textBorderTop=0x7f090114;
    	public static final int textButton=0x7f090138;
    	public static final int textButtonActivateFrom=0x7f090139;
    	public static final int textCameraLine1=0x7f090122;
    	public static final int textCameraLine2=0x7f090123;
    	public static final int textCameraLine3=0x7f090124;
    	public static final int textCity=0x7f09009f;
    	public static final int textCityLabel=0x7f09009e;
    	public static final int textCount=0x7f090136;
    	public static final int textCountryLabel=0x7f090098;
    	public static final int textDOB=0x7f0900af;
    	public static final int textDOBLabel=0x7f0900ae;
    	public static final int textDeviations=0x7f0900cc;
    	public static final int textEmail=0x7f0900ac;
    	public static final int textEmailLabel=0x7f0900ab;
    	public static final int textExpired=0x7f090140;
    	public static final int textExpiredLabel=0x7f09013e;
    	public static final int textExpiredWarningMsg=0x7f0900e6;
    	public static final int textExpiredWarningTitle=0x7f0900e5;
    	public static final int textExpires=0x7f090156;
    	public static final int textExtrasConfirm=0x7f090032;
    	public static final int textExtrasCount=0x7f090033;
    	public static final int textExtrasNeededMsg=0x7f0900d3;
    	public static final int textExtrasNeededTitle=0x7f0900d2;
    	public static final int textFirstName=0x7f090093;
    	public static final int textFirstNameLabel=0x7f090092;
    	public static final int textHeaderExpiredTitle=0x7f090101;
    	public static final int textHeaderExtrasTitle=0x7f090019;
    	public static final int textHeaderInfoTitle=0x7f0900d9;
    	public static final int textHeaderLastUpdated=0x7f0900f4;
    	public static final int textHeaderPIN=0x7f09008d;
    	public static final int textHeaderQRCode=0x7f09007b;
    	public static final int textHeaderReadyToUseTitle=0x7f0900f2;
    	public static final int textHeaderReceipt=0x7f090084;
    	public static final int textHeaderRegistration=0x7f09008e;
    	public static final int textHeaderTermsConditions=0x7f09005a;
    	public static final int textHeaderTitle=0x7f090014;
    	public static final int textHeaderWaitingActivationTitle=0x7f0900f9;
    	public static final int textID=0x7f090142;
    	public static final int textIDLabel=0x7f090141;
    	public static final int textLastName=0x7f090096;
    	public static final int textLastNameLabel=0x7f090095;
    	public static final int textMenu=0x7f090144;
    	public static final int textMessage=0x7f0900bb;
    	public static final int textNoLocationTitle=0x7f090073;
    	public static final int textNoLocationWarning=0x7f090074;
    	public static final int textNumber=0x7f0900a9;
    	public static final int textNumberLabel=0x7f0900a8;
    	public static final int textPageError=0x7f09004c;
    	public static final int textPassExtrasInfo=0x7f09014e;
    	public static final int textPassExtrasName=0x7f09014b;
    	public static final int textPassExtrasStatus=0x7f09014f;
    	public static final int textPassIDMsg=0x7f090023;
    	public static final int textPassIDTitle=0x7f090022;
    	public static final int textPassInfo=0x7f0900c6;
    	public static final int textPassInfoExtraValue=0x7f090149;
    	public static final int textPassInfoField=0x7f090147;
    	public static final int textPassInfoLine2=0x7f090135;
    	public static final int textPassInfoValue=0x7f090148;
    	public static final int textPassName=0x7f0900c5;
    	public static final int textPassword=0x7f0900b2;
    	public static final int textPasswordConfirm=0x7f0900b4;
    	public static final int textPasswordConfirmLabel=0x7f0900b3;
    	public static final int textPasswordLabel=0x7f0900b1;
    	public static final int textPhoneRegistrationContactingMessage=0x7f090045;
    	public static final int textPhoneRegistrationContactingTitle=0x7f090044;
    	public static final int textPleaseWait=0x7f09006e;
    	public static final int textPurchaseConfirmationTitle=0x7f09002b;
    	public static final int textPurchaseCount=0x7f09002e;
    	public static final int textPurchasePleaseConfirm=0x7f09002c;
    	public static final int textPurchaseTotalPrice=0x7f090037;
    	public static final int textPurchaseTotalPriceLabel=0x7f090036;
    	public static final int textReceiptDate=0x7f090151;
    	public static final int textReceiptReference=0x7f090152;
    	public static final int textReducedFareID=0x7f0900b7;
    	public static final int textReducedFareIDLabel=0x7f0900b6;
    	public static final int textRegistrationMsg=0x7f090039;
    	public static final int textRegistrationPhoneLabel=0x7f09003b;
    	public static final int textRiderType=0x7f09000b;
    	public static final int textServerContactMsg=0x7f090166;
    	public static final int textServerContactTitle=0x7f090165;
    	public static final int textSpinnerRiderType=0x7f090170;
    	public static final int textState=0x7f0900a3;
    	public static final int textStateLabel=0x7f0900a1;
    	public static final int textTCPageError=0x7f090061;
    	public static final int textTicketLine1=0x7f09011b;
    	public static final int textTicketLine2=0x7f09011c;
    	public static final int textTicketLine3=0x7f09011d;
    	public static final int textTicketUpdateHeaderTitle=0x7f090051;
    	public static final int textTimeInfoSecurityCode=0x7f090129;
    	public static final int textTimeInfoTimeDate=0x7f090128;
    	/**
    	 * textView and textView2, like imageView and imageView2, carry generic names. If a layout
    	 * nests two views with the same ID, findViewById returns only the first one it reaches.
    	 */
    	public static final int textView=0x7f09007c;
    	public static final int textView2=0x7f09007e;
    	public static final int textViewMessage=0x7f0900be;
    	public static final int textViewTicketUpdateMsg=0x7f09000d;
    	public static final int textWarning=0x7f0900bc;
    	public static final int textZipcode=0x7f0900a6;
    	public static final int textZipcodeLabel=0x7f0900a5;
    	public static final int textimageTicketUpdateMessage=0x7f090052;
    	public static final int viewTicketFlipper=0x7f0900c2;
    	/**
    	 * Each web view ID must exist in the layout currently shown. Otherwise findViewById returns
    	 * null, and calling loadUrl on the result throws NullPointerException.
    	 */
    	public static final int webView=0x7f0900ea;
    	public static final int webViewAbout=0x7f090003;
    	public static final int webViewCreditCardPurchase=0x7f090048;
    	public static final int webViewFAQ=0x7f090054;
    	public static final int webViewFindBus=0x7f090063;
    	public static final int webViewPlanYourTrip=0x7f09006b;
    	public static final int webViewReceipt=0x7f09008a;
    	public static final int webViewTCDoc=0x7f09005c;
    }

    public static final class integer {
    	/**
    	 * Hours to keep showing expired tickets.
    	 */
    	public static final int keep_expired_tickets_hours=0x7f080000;
    	/**
    	 * Read these limits with getInteger(id). The constants are keys, never the counts themselves.
    	 */
    	public static final int max_purchase_ticket_count=0x7f080001;
    	public static final int max_purchase_extras_count=0x7f080002;
    	public static final int ticketlist_expanded_size=0x7f080003;
    	public static final int extraslist_expanded_size=0x7f080004;
    }

    /**
     * Array resource IDs. Each constant is a lookup key; read the entries with getStringArray or
     * obtainTypedArray.
     */
    public static final class array {
    	public static final int country_names_array=0x7f0a0004;
    	public static final int passes_backgroundcolor=0x7f0a0001;
    	public static final int passes_discount=0x7f0a0000;
    	public static final int state_abbreviation_arrays=0x7f0a0003;
    	public static final int state_arrays=0x7f0a0002;
    	public static final int tc_docs=0x7f0a0005;
    }

    public static final class style {
    	/**
    	 * Style resource ID. Apply it through a style attribute in a layout or through a themed
    	 * context such as ContextThemeWrapper.
    	 */
    	public static final int SpinnerRiderTypeStyle=0x7f0d0000;
    }

    /**
     * Property animator IDs. Load these with AnimatorInflater.loadAnimator, not AnimationUtils. Their
     * type byte is 0x05, while R.anim uses 0x04.
     */
    public static final class animator {
    	public static final int card_flip_left_in = 0x7f050000;
    	public static final int card_flip_left_out = 0x7f050001;
    	public static final int card_flip_right_in = 0x7f050002;
    	public static final int card_flip_right_out = 0x7f050003;
    }

    /**
     * Dimension resource IDs. Read them with getDimension, which returns a float in pixels, or
     * getDimensionPixelSize, which returns a rounded int. The constant itself is not a size.
     */
    public static final class dimen {
    	//Main Menu
    	public static final int maintoolbar_height=0x7f0c0000;
    	public static final int mainmenu_line1=0x7f0c0001;
    	public static final int mainmenu_line2=0x7f0c0002;
	
    	public static final int mainmenu_count_9=0x7f0c0003;
    	public static final int mainmenu_count_99=0x7f0c0004;
    	public static final int mainmenu_count_999=0x7f0c0005;

    	/**
    	 * register_header_pin is entry 0x08. The purchase confirmation group starts at 0x09, and the
    	 * ticket list group holds 0x06 and 0x07. Grouping by screen in this file does not follow ID
    	 * order.
    	 */
    	public static final int register_header_pin=0x7f0c0008;

    	//Purchase Confirmation
    	public static final int purchaseconfirmation_header=0x7f0c0009;
    	public static final int purchaseconfirmation_msg=0x7f0c000a;
    	public static final int purchaseconfirmation_pricelabel=0x7f0c000b;
    	public static final int purchaseconfirmation_price_right=0x7f0c000c;
    	public static final int purchaseconfirmation_registration_msg=0x7f0c000d;
    	public static final int purchaseconfirmation_registration_phonelabel=0x7f0c000e;
    	public static final int purchaseconfirmation_registration_waiting=0x7f0c000f;

    	//Ticket List
    	public static final int ticketlist_header=0x7f0c0006;
    	public static final int ticketlist_updatedago=0x7f0c0007;
    	public static final int ticketlist_info=0x7f0c0011;
    	public static final int ticketlist_info_line2=0x7f0c0012;
    	public static final int ticketlist_info_ridercount=0x7f0c0013;
    	public static final int ticketlist_info_count=0x7f0c0014;
    	public static final int ticketlist_expired_info=0x7f0c0015;
    	public static final int ticketlist_expired_info_line2=0x7f0c0016;
    	public static final int ticketlist_expired_size=0x7f0c0017;
	
    	public static final int slidingmenu_offset=0x7f0c0019;
    	public static final int slidingmenu_shadow_width=0x7f0c001a;

    	public static final int webpage_error_msg=0x7f0c0018;
	
    	public static final int pass_activation_msg=0x7f0c0010;
	
    	public static final int menuselected_topmargin=0x7f0c001b;
    	public static final int menuselected_height=0x7f0c001c;
	
    	public static final int phoneregistration_fontsize=0x7f0c001d;
	
    	public static final int phoneregistration_phoneheight=0x7f0c001e;
	
    	public static final int termsconditions_fontsize=0x7f0c001f;
    }
}
