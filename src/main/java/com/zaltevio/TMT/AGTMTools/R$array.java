package com.zaltevio.TMT.AGTMTools;

/**
 * Array resource ID, read through Resources by this value.
 */
public final class R$array {
	public static int passes_discount=0x7f0a0000;
}
