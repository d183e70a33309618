package gov.selrizo.TransIT_ezFARE;

/**
 * Attribute IDs. Each value must equal its entry in the R$styleable arrays. For example,
 * strokeWidth 0x7f01000b is element 11 of TicketTextView, matching TicketTextView_strokeWidth =
 * 11.
 */
public final class R$attr {
	public static final int background = 0x7f01000a;
	
	public static final int strokeWidth = 0x7f01000b;
	
	public static final int strokeMiter = 0x7f01000c;
	
	public static final int strokeColor = 0x7f01000d;
	
	public static final int strokeJoinStyle = 0x7f01000e;
	
	public static final int text = 0x7f01000f;
	
	public static final int textColor = 0x7f010010;
	
	public static final int textSize = 0x7f010011;
	
	public static final int barColor = 0x7f010012;
	
	public static final int rimColor = 0x7f010013;
	
	public static final int rimWidth = 0x7f010014;
	
	public static final int spinSpeed = 0x7f010015;
	
	public static final int delayMillis = 0x7f010016;
	
	public static final int circleColor = 0x7f010017;
	
	public static final int radius = 0x7f010018;
	
	public static final int barWidth = 0x7f010019;
	
	public static final int barLength = 0x7f01001a;
	
	public static final int contourColor = 0x7f01001b;
	
	public static final int contourSize = 0x7f01001c;
	
	/**
	 * innerShadowColor through foreground hold entries 0x00 to 0x09, below background (0x0a). The
	 * order of declarations in this file is not ID order.
	 */
	public static final int innerShadowColor=0x7f010000;
	
	public static final int innerShadowRadius=0x7f010001;
	
	public static final int innerShadowDx=0x7f010002;
	
	public static final int innerShadowDy=0x7f010003;

	public static final int outerShadowColor=0x7f010004;
	
	public static final int outerShadowRadius=0x7f010005;

	public static final int outerShadowDx=0x7f010006;
	
	public static final int outerShadowDy=0x7f010007;

	public static final int typeface=0x7f010008;

	public static final int foreground=0x7f010009;
}
