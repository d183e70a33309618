package com.zaltevio.TMT.AGTMTools;

public final class R$styleable {
	/**
	 * Each index points into TicketTextView below. For example, typeface is 8 and
	 * TicketTextView[8] is 0x7f010008, the R$attr.typeface ID.
	 */
	public static int TicketTextView_background=10;
	public static int TicketTextView_foreground=9;
	public static int TicketTextView_innerShadowColor=0;
	public static int TicketTextView_innerShadowDx=2;
	public static int TicketTextView_innerShadowDy=3;
	public static int TicketTextView_innerShadowRadius=1;
	public static int TicketTextView_outerShadowColor=4;
	public static int TicketTextView_outerShadowDx=6;
	public static int TicketTextView_outerShadowDy=7;
	public static int TicketTextView_outerShadowRadius=5;
	public static int TicketTextView_strokeColor=13;
	public static int TicketTextView_strokeJoinStyle=14;
	public static int TicketTextView_strokeMiter=12;
	public static int TicketTextView_strokeWidth=11;
	public static int TicketTextView_typeface=8;
	/**
	 * Order must stay aligned with the index constants above, because attributes are read by
	 * position.
	 */
	public static final int[] TicketTextView={0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e};
}
