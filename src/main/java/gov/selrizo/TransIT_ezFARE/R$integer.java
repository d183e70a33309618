package gov.selrizo.TransIT_ezFARE;

public final class R$integer {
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
