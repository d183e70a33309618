package com.zaltevio.TMT.AGTMTools;

/**
 * Drawable resource ID, resolved at run time through Resources.
 */
public final class R$drawable {
	public static int border_for_layout=0x7f020009;
}
