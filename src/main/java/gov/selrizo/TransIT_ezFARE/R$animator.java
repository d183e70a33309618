package gov.selrizo.TransIT_ezFARE;

/**
 * Property animator IDs. Load these with AnimatorInflater.loadAnimator, not AnimationUtils. Their
 * type byte is 0x05, while R$anim uses 0x04.
 */
public final class R$animator {
	public static final int card_flip_left_in = 0x7f050000;
	public static final int card_flip_left_out = 0x7f050001;
	public static final int card_flip_right_in = 0x7f050002;
	public static final int card_flip_right_out = 0x7f050003;
}
