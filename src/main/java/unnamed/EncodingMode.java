/*
 * Six encoding modes, referenced by ordinal in EncodingModeSwitchMap.
 */
package unnamed;

public enum EncodingMode {

    UPPER,
    LOWER,
    MIXED,
    DIGIT,
    PUNCT,
    BINARY;


}
