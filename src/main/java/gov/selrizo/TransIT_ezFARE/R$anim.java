package gov.selrizo.TransIT_ezFARE;

/**
 * Animation resource IDs. Load each with AnimationUtils.loadAnimation, which expects a view
 * animation resource. An ID from R$animator will not work here.
 */
public final class R$anim {
	public static final int in_from_left = 0x7f040000;
	public static final int in_from_right = 0x7f040001;
	public static final int out_to_left = 0x7f040002;
	public static final int out_to_right = 0x7f040003;
	public static final int rotate = 0x7f040004;
	public static final int rotate_left = 0x7f040005;
	public static final int rotate_right = 0x7f040006;
}
