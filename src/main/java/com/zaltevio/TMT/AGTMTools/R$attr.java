package com.zaltevio.TMT.AGTMTools;

/**
 * Attribute IDs in the same order as R$styleable.TicketTextView, e.g. innerShadowColor 0x7f010000
 * is entry 0.
 */
public final class R$attr {
	public static int background=0x7f01000a;
	public static int foreground=0x7f010009;
	public static int innerShadowColor=0x7f010000;
	public static int innerShadowDx=0x7f010002;
	public static int innerShadowDy=0x7f010003;
	public static int innerShadowRadius=0x7f010001;
	public static int outerShadowColor=0x7f010004;
	public static int outerShadowDx=0x7f010006;
	public static int outerShadowDy=0x7f010007;
	public static int outerShadowRadius=0x7f010005;
	public static int strokeColor=0x7f01000d;
	public static int strokeJoinStyle=0x7f01000e;
	public static int strokeMiter=0x7f01000c;
	public static int strokeWidth=0x7f01000b;
	public static int typeface=0x7f010008;
}
