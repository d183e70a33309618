package gov.selrizo.TransIT_ezFARE;

/**
 * Dimension resource IDs. Read them with getDimension, which returns a float in pixels, or
 * getDimensionPixelSize, which returns a rounded int. The constant itself is not a size.
 */
public final class R$dimen {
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
