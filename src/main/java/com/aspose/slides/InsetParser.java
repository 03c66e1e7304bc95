/*
 * Reads up to four signed numeric tokens from an inset string, left to right, and stores each one
 * as a number plus a flag that is set when the token contains "in". The constructor does all the
 * parsing once, and the getters only return what it stored. Slots with no matching token stay at
 * 0.0 and false.
 */
package com.aspose.slides;

import com.aspose.slides.internal.globalization.CultureInfo;
import com.aspose.slides.internal.regex.Match;
import com.aspose.slides.internal.regex.Regex;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.StringHelper;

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
        // A token is an optional minus and one or more digits, followed by any run of characters
        // up to a space, comma, closing parenthesis or backtick. So "0.1in" matches whole: the
        // digits give "0" and the tail gives ".1in".
        Regex rgx = new Regex("[-]?[0-9]+([^ ,\\)`]*)");
        String remaining = insetString;

        for (int i = 0; i < 4; i++) {
            Match match = rgx.match(remaining);
            if (!match.isSuccess()) {
                break;
            }
            // The text is cut just past this match, so the next search starts after it; tokens
            // therefore fill the slots in the order they appear.
            int start = match.getIndex() + match.getLength();
            remaining = StringHelper.substring(remaining, start, remaining.length() - start);
            // Each value ends with a two-letter unit suffix, which is cut off before parsing
            switch(i) {
                case 0:
                    // A match always begins with a digit or a minus, so "in" can never be at index
                    // 0, and the > 0 test holds for any token that contains it.
                    firstInches = StringHelper.indexOf(match.getValue(), "in") > 0;
                    // The invariant culture makes '.' the decimal point whatever the default
                    // locale is. For "0.1in" the length is 5, the kept text is "0.1" and the
                    // measure is 0.1.
                    firstMeasure = DoubleHelper.parse(StringHelper.substring(match.getValue(), 0, match.getValue().length() - 2), CultureInfo.getInvariantCulture());
                    break;
                case 1:
                    secondInches = StringHelper.indexOf(match.getValue(), "in") > 0;
                    secondMeasure = DoubleHelper.parse(StringHelper.substring(match.getValue(), 0, match.getValue().length() - 2), CultureInfo.getInvariantCulture());
                    break;
                case 2:
                    thirdInches = StringHelper.indexOf(match.getValue(), "in") > 0;
                    thirdMeasure = DoubleHelper.parse(StringHelper.substring(match.getValue(), 0, match.getValue().length() - 2), CultureInfo.getInvariantCulture());
                    break;
                case 3:
                    fourthInches = StringHelper.indexOf(match.getValue(), "in") > 0;
                    fourthMeasure = DoubleHelper.parse(StringHelper.substring(match.getValue(), 0, match.getValue().length() - 2), CultureInfo.getInvariantCulture());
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
        return thirdInches;
    }

    public final boolean isSecondInches() {
        return secondInches;
    }

    public final boolean isFourthInches() {
        return fourthInches;
    }

    /**
     * Only the measures are checked, so an input with no tokens and "0in,0in,0in,0in" both count
     * as empty.
     */
    public final boolean isEmpty() {
        return firstMeasure == 0.0D && thirdMeasure == 0.0D && secondMeasure == 0.0D && fourthMeasure == 0.0D;
    }
}
