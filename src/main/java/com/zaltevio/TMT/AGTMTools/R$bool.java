package com.zaltevio.TMT.AGTMTools;

/**
 * Boolean resource IDs, read through Resources.getBoolean.
 */
public final class R$bool {
	public static int check_servertime=0x7f070001;
	public static int enable_debug_logs=0x7f070000;
	public static int registration_country=0x7f070002;
}
