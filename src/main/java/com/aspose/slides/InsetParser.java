package com.aspose.slides;

import com.aspose.slides.internal.globalization.Culture;
import com.aspose.slides.internal.regex.RegexMatch;
import com.aspose.slides.internal.regex.RegexPattern;
import com.aspose.slides.ms.System.DoubleUtils;
import com.aspose.slides.ms.System.StringUtils;

/**
 * Reads up to four numbers with unit suffixes, such as "0.1in,0.05in,0.1in,0.05in". Any value not
 * found stays 0.0 and its flag stays false.
 */
class InsetParser {
    private double firstMeasure;
    private double thirdMeasure;
    private double secondMeasure;
    private double fourthMeasure;
    private boolean firstInches;
    private boolean fourthInches;
    private boolean secondInches;
    private boolean thirdInches;

    public InsetParser(String insetString) {
        // A match stops at a space, comma, ')' or backtick, so those characters separate the
        // values. For "0.1in,0.05in" the first match is "0.1in".
        RegexPattern rgx = new RegexPattern("[-]?[0-9]+([^ ,\\)`]*)");
        String _str = insetString;

        for (int _i = 0; _i < 4; _i++) {
            RegexMatch match = rgx.match(_str);
            if (!match.isSuccess()) {
                break;
            }
            int start = match.getIndex() + match.getLength();
            // Keeps only the text after the match so that the next pass finds the next value.
            _str = StringUtils.substring(_str, start, _str.length() - start);
            // Each value ends with a two-letter unit suffix, which is cut off before parsing
            switch(_i) {
                case 0:
                    // A match never starts with a letter, so "in" can only be found at index 1 or
                    // later. For "0.1in" this yields true and parses "0.1".
                    firstInches = StringUtils.indexOf(match.getValue(), "in") > 0;
                    // The invariant culture keeps '.' as the decimal point regardless of the
                    // machine's locale.
                    firstMeasure = DoubleUtils.parse(StringUtils.substring(match.getValue(), 0, match.getValue().length() - 2), Culture.getInvariant());
                    break;
                case 1:
                    secondInches = StringUtils.indexOf(match.getValue(), "in") > 0;
                    secondMeasure = DoubleUtils.parse(StringUtils.substring(match.getValue(), 0, match.getValue().length() - 2), Culture.getInvariant());
                    break;
                case 2:
                    thirdInches = StringUtils.indexOf(match.getValue(), "in") > 0;
                    thirdMeasure = DoubleUtils.parse(StringUtils.substring(match.getValue(), 0, match.getValue().length() - 2), Culture.getInvariant());
                    break;
                case 3:
                    fourthInches = StringUtils.indexOf(match.getValue(), "in") > 0;
                    fourthMeasure = DoubleUtils.parse(StringUtils.substring(match.getValue(), 0, match.getValue().length() - 2), Culture.getInvariant());
                    break;
                default:
                    break;
            }
        }

    }

    public final double getFirstMeasure() {
        return firstMeasure;
    }

    public final double getThirdMeasure() {
        return thirdMeasure;
    }

    public final double getSecondMeasure() {
        return secondMeasure;
    }

    public final double getFourthMeasure() {
        return fourthMeasure;
    }

    public final boolean isFirstInches() {
        return firstInches;
    }

    public final boolean isThirdInches() {
        return fourthInches;
    }

    public final boolean isSecondInches() {
        return secondInches;
    }

    public final boolean isFourthInches() {
        return thirdInches;
    }

    /**
     * True when no value was found or every value parsed as zero. The unit flags are not checked.
     */
    public final boolean isEmpty() {
        return firstMeasure == 0.0D && thirdMeasure == 0.0D && secondMeasure == 0.0D && fourthMeasure == 0.0D;
    }
}
