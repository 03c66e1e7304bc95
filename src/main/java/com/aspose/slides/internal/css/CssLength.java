/*
 * Extends Length with two flag states, auto and none, and builds instances from parser tokens.
 * readValue handles keyword tokens and passes everything else to readLength, which maps a token's
 * type to a unit code and reads its number. The flags are set only by the two factory methods, and
 * toString prints them in place of the numeric value.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.parsing.Keywords;
import com.aspose.slides.internal.parsing.ParsedValue;
import com.aspose.slides.internal.parsing.TokenValue;
import com.aspose.slides.internal.tokens.ReferenceParser;
import com.aspose.slides.internal.units.Length;

/**
 Represents the value of a length. */
public class CssLength extends Length {
    private boolean auto;
    private boolean none;

    public CssLength(float value, int unit) {
        super(value, unit);
    }

    /**
     * Returns the auto flag, which only asTypedValue sets.
     */
    public final boolean getValue() {
        return auto;
    }

    /**
     * Returns the none flag, which only getParsedValue sets.
     */
    public final boolean getText() {
        return none;
    }

    @Override
    public String toString() {
        // auto is checked first; the factories never set both flags.
        if (getValue())
            return "auto";
        else if (getText())
            return "none";
        else
            return super.toString();
    }

    public static CssLength asTypedValue() {
        // Value 0 with unit 0; the flag, not the number, marks it as auto.
        CssLength result = new CssLength(0, 0);
        result.auto = true;
        return result;
    }

    public static CssLength getParsedValue() {
        CssLength result = new CssLength(0, 0);
        result.none = true;
        return result;
    }

    public static CssLength readLength(ReferenceParser source) {
        // Token types 2 to 10 read the number with their own type and get unit type minus 1, so
        // type 5 gives unit 4. Types 11 to 17 and 26 to 28 read with 10, giving units 10 to 16 and
        // 17 to 19. Any other type reads with 1 and gets unit 0.
        switch (source.getTokenType()) {
            case 2:
                return new CssLength(source.getNumber((short) 2),
                        1);
            case 3:
                return new CssLength(source.getNumber((short) 3),
                        2);
            case 4:
                return new CssLength(source.getNumber((short) 4),
                        3);
            case 5:
                return new CssLength(source.getNumber((short) 5),
                        4);
            case 6:
                return new CssLength(source.getNumber((short) 6),
                        5);
            case 7:
                return new CssLength(source.getNumber((short) 7),
                        6);
            case 8:
                return new CssLength(source.getNumber((short) 8),
                        7);
            case 9:
                return new CssLength(source.getNumber((short) 9),
                        8);
            case 10:
                return new CssLength(source.getNumber((short) 10),
                        9);
            case 11:
                return new CssLength(source.getNumber((short) 10),
                        10);
            case 12:
                return new CssLength(source.getNumber((short) 10),
                        11);
            case 13:
                return new CssLength(source.getNumber((short) 10),
                        12);
            case 14:
                return new CssLength(source.getNumber((short) 10),
                        13);
            case 15:
                return new CssLength(source.getNumber((short) 10),
                        14);
            case 16:
                return new CssLength(source.getNumber((short) 10),
                        15);
            case 17:
                return new CssLength(source.getNumber((short) 10),
                        16);
            case 26:
                return new CssLength(source.getNumber((short) 10),
                        17);
            case 27:
                return new CssLength(source.getNumber((short) 10),
                        18);
            case 28:
                return new CssLength(source.getNumber((short) 10),
                        19);
            default:
                return new CssLength(source.getNumber((short) 1),
                        0);
        }
    }

    /**
     Reads the length from the given value.
     @param value The value to read.
     @return The read value.
     */
    public static CssLength readValue(ParsedValue value) {
        TokenValue keyword = (TokenValue) value;
        switch (keyword.getTokenType()) {
            // Type 21 tokens matching auto, infinite or none become special lengths, with infinite
            // as positive infinity and unit 0; any other type 21 token falls through to
            // readLength.
            case 21:
                if (Keywords.Values.AUTO == keyword) return asTypedValue();
                if (Keywords.Values.INFINITE == keyword) return new CssLength(Float.POSITIVE_INFINITY, 0);
                if (Keywords.Values.NONE == keyword) return getParsedValue();
        }
        return readLength((ReferenceParser) value);
    }

}
