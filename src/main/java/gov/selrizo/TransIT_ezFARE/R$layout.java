package gov.selrizo.TransIT_ezFARE;

/**
 * Layout resource IDs for setContentView or LayoutInflater.inflate. Inflating with a parent and
 * attachToRoot false applies the parent's layout params without adding the view. Passing null as
 * the parent drops the root's layout attributes. Entries run without gaps in name order, from
 * 0x7f030000 to 0x7f030021, 34 layouts in all.
 */
public final class R$layout {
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
