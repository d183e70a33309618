package gov.selrizo.TransIT_ezFARE;

/**
 * Each int[] lists attribute IDs for obtainStyledAttributes in ascending order, which the
 * framework requires. The index constants are positions in that array, so TypedArray getters
 * called with an index read the matching attribute.
 */
public final class R$styleable {
	/** ProgressWheel attributes. */
	public static final int[] ProgressWheel = {
		0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
		0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
		0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a,
		0x7f01001b, 0x7f01001c
	};
	
	/**
	 * ProgressWheel_text = 0 points at 0x7f01000f, which is R$attr.text. Inserting an attribute
	 * into the array shifts every later index, so the constants must be renumbered with it.
	 */
	public static final int ProgressWheel_text=0;
	
	public static final int ProgressWheel_textColor=1;
	
	public static final int ProgressWheel_textSize=2;
	
	public static final int ProgressWheel_barColor=3;
	
	public static final int ProgressWheel_rimColor=4;
	
	public static final int ProgressWheel_rimWidth=5;
	
	public static final int ProgressWheel_spinSpeed=6;
	
	public static final int ProgressWheel_delayMillis=7;
	
	public static final int ProgressWheel_circleColor=8;
	
	public static final int ProgressWheel_radius=9;
	
	public static final int ProgressWheel_barWidth=10;
	
	public static final int ProgressWheel_barLength=11;
	
	public static final int ProgressWheel_contourColor=12;
	
	public static final int ProgressWheel_contourSize=13;
	
	/** Attributes that can be used with a TicketTextView. */
	public static final int[] TicketTextView = {
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
		0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
		0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
		0x7f01000c, 0x7f01000d, 0x7f01000e
	};
	
	/**
	 * TicketTextView_innerShadowColor = 0 points at 0x7f010000, and TicketTextView_strokeJoinStyle
	 * = 14 points at 0x7f01000e, the last element. The array holds 15 IDs, so valid indexes run
	 * from 0 to 14.
	 */
	public static final int TicketTextView_innerShadowColor=0;
	
	public static final int TicketTextView_innerShadowRadius=1;
	
	public static final int TicketTextView_innerShadowDx=2;
	
	public static final int TicketTextView_innerShadowDy=3;
	
	public static final int TicketTextView_outerShadowColor=4;
	
	public static final int TicketTextView_outerShadowRadius=5;
	
	public static final int TicketTextView_outerShadowDx=6;
	
	public static final int TicketTextView_outerShadowDy=7;
	
	public static final int TicketTextView_typeface=8;
	
	public static final int TicketTextView_foreground=9;
	
	public static final int TicketTextView_background=10;
	
	public static final int TicketTextView_strokeWidth=11;
	
	public static final int TicketTextView_strokeMiter=12;
	
	public static final int TicketTextView_strokeColor=13;
	
	public static final int TicketTextView_strokeJoinStyle=14;
}
