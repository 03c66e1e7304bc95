/*
 * Reads one or two lengths from a parsed value into first and second. A single value, or a list of
 * one, yields one Length shared by both fields; a longer list uses its first two items and ignores
 * the rest.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.parsing.ParsedValue;
import com.aspose.slides.internal.parsing.ValueList;
import com.aspose.slides.internal.tokens.ReferenceParser;
import com.aspose.slides.internal.units.Length;

/**
 Represents a value pair of length instances or a single length instance.
 */
public class CssLengthPair2 extends CssValue {

    private final Length first;
    private final Length second;

    public CssLengthPair2(ParsedValue value) {
        super(value);
        // kind 2 denotes a list of values
        if (value.getKind() == 2) {
            ValueList list = (ValueList) value;
            // Both fields refer to the same instance here, not copies.
            if (list.getCount() == 1) {
                Length length = CssLength.readLength(((ReferenceParser) list.getItem(0)));
                first = second = length;
            } else {
                first = CssLength.readLength((ReferenceParser) list.getItem(0));
                second = CssLength.readLength((ReferenceParser) list.getItem(1));
            }
        } else {
            Length length = CssLength.readLength((ReferenceParser) value);
            first = second = length;
        }
    }
}
