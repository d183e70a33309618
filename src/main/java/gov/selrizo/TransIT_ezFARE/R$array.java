package gov.selrizo.TransIT_ezFARE;

/**
 * Array resource IDs. Each constant is a lookup key; read the entries with getStringArray or
 * obtainTypedArray.
 */
public final class R$array {
	public static final int country_names_array=0x7f0a0004;
	public static final int passes_backgroundcolor=0x7f0a0001;
	public static final int passes_discount=0x7f0a0000;
	public static final int state_abbreviation_arrays=0x7f0a0003;
	public static final int state_arrays=0x7f0a0002;
	public static final int tc_docs=0x7f0a0005;
}
