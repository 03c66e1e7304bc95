/*
 * Reads a parsed value list into top, right, bottom and an optional ARGB color, assigning each by
 * a counter that advances once per loop pass. A none keyword sets isInitial and stops the loop,
 * leaving the remaining fields unset.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.parsing.Keywords;
import com.aspose.slides.internal.parsing.ParsedValue;
import com.aspose.slides.internal.parsing.TokenValue;
import com.aspose.slides.internal.parsing.ValueList;
import com.aspose.slides.internal.tokens.DimensionToken;
import com.aspose.slides.internal.tokens.NumberToken;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.units.Length;
import com.aspose.slides.ms.System.NullableValue;

/**
 Represents a value made of up to three lengths and an optional color.
 */
public class CssRectValue extends CssValue {

    public CssRectValue(ParsedValue document) {
        super(document);
        IGenericEnumerator iterator = ((ValueList) document).iterator();

        // Index 0 fills top and 1 fills right. Index 2 fills bottom when a number or dimension
        // token is found and the color otherwise, and index 3 fills the color.
        int index = 0;
        while (iterator.hasNext()) {
            if (iterator.next() == Keywords.Values.NONE) {
                isInitial = true;
                break;
            }

            switch (index) {
                case 0:
                    top = CssLength.readValue((ParsedValue) iterator.next());
                    break;
                case 1:
                    right = CssLength.readValue((ParsedValue) iterator.next());
                    break;
                case 2:
                    if (TypeHelper.isType(iterator.next(), NumberToken.class)
                            || TypeHelper.isType(iterator.next(), DimensionToken.class))
                        bottom = CssLength.readValue((ParsedValue) iterator.next());
                    else {
                        // The token's color is converted to ARGB and wrapped, so a missing color
                        // stays distinguishable from a set one.
                        values = new NullableValue<>(((TokenValue) iterator.next()).getColorValue().getColor().toArgbColor());
                    }
                    break;
                case 3:
                    values = new NullableValue<>(((TokenValue) iterator.next()).getColorValue().getColor().toArgbColor());
                    break;
            }
            index++;
        }
    }

    /**
     * Starts empty and stays empty unless a color is read.
     */
    private NullableValue<ArgbColor> values = new NullableValue<ArgbColor>();
    private boolean isInitial;

    private Length top;

    private Length right;
    private Length bottom;
}
