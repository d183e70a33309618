package gov.selrizo.TransIT_ezFARE;

/**
 * String resource IDs for getString or getText. Each call resolves against the current locale
 * configuration. Values range from 0x7f060000 (app_name) to 0x7f0600d7 (server_url_ezdemo), 216
 * entries with no gaps. A string missing for the current locale falls back to the default value of
 * the same name. If that is missing too, Resources.NotFoundException is thrown.
 */
public final class R$string {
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
