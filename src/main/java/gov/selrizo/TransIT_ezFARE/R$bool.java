package gov.selrizo.TransIT_ezFARE;

/**
 * Boolean resource IDs, read with getResources().getBoolean(id). Each constant is a key, not the
 * flag itself. Every constant is non-zero, so testing the constant says nothing about the
 * configured value.
 */
public final class R$bool {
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
