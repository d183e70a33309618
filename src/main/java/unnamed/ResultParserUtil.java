package unnamed;

import com.google.zxing.client.result.ResultParser;

public abstract class ResultParserUtil extends ResultParser {

    /**
     * s is passed as the prefix and name as the text searched. ';' ends each value.
     */
    protected static String[] splitSemicolonValues(String s, String name, boolean required) {
        return matchPrefixedField(s, name, ';', required);
    }

    /**
     * re is the prefix and s the text. Returns only the first match.
     */
    protected static String firstSemicolonValue(String re, String s, boolean required) {
        return matchSinglePrefixedField(re, s, ';', required);
    }
}
