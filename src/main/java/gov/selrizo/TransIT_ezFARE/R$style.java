package gov.selrizo.TransIT_ezFARE;

public final class R$style {
	/**
	 * Style resource ID. Apply it through a style attribute in a layout or through a themed
	 * context such as ContextThemeWrapper.
	 */
	public static final int SpinnerRiderTypeStyle=0x7f0d0000;
}
