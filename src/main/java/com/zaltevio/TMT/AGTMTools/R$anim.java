package com.zaltevio.TMT.AGTMTools;

/**
 * Animation resource IDs; the values must match the packaged resource table, so look them up by
 * name instead of copying the numbers.
 */
public final class R$anim {
	public static int rotate_left=0x7f040005;
	public static int rotate_right=0x7f040006;
}
