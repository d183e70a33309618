package com.zaltevio.TMT.AGTMTools;

/**
 * Integer resource ID, read through Resources.getInteger.
 */
public final class R$integer {
	public static int keep_expired_tickets_hours=0x7f080000;
}
