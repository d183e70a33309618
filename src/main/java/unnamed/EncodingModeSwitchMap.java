/*
 * Builds, once at class load, a table from each EncodingMode ordinal to a fixed case number.
 */
package unnamed;

public class EncodingModeSwitchMap {

    // Maps each mode's ordinal to its case number in switches over EncodingMode
    public static final int[] SWITCH_MAP = new int[EncodingMode.values().length];

    static {
        // Each entry is set in its own try, so a missing constant leaves only its own slot at 0.
        // For example, BINARY, ordinal 5, maps to 1, and UPPER, ordinal 0, maps to 2.
        try {
            SWITCH_MAP[EncodingMode.BINARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodingMode.UPPER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodingMode.LOWER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodingMode.MIXED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodingMode.PUNCT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            SWITCH_MAP[EncodingMode.DIGIT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
