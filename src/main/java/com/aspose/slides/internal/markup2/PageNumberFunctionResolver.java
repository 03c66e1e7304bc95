/*
 * Maps the enum of a previous value to a replacement for a few property numbers, returning null
 * when no rule applies.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.v1.EnumValue;
import com.aspose.slides.internal.v1.ResultValue;
import com.aspose.slides.internal.v1.ShorthandResolver;
import com.aspose.slides.internal.v1.ValueMaker;

public class PageNumberFunctionResolver implements ShorthandResolver {

    @Override
    public final ResultValue resolve(int property, ResultValue prevValue, ValueMaker args, PropertyList table) {
        if (property == 133 || property == 132 || property == 131) {
            if (prevValue.getEnum() == 178) {
                // Built by the value maker from the text "always", not a fixed enum.
                return args.make(null, 5632, table, "always", table.getFormattingObject());
            }
        } else if (property == 59 || property == 58) {
            // For example, property 58 with enum 73 yields EnumValue 44 named EVEN_PAGE; an
            // unlisted enum falls through to null.
            switch (prevValue.getEnum()) {
                case 7:
                    return EnumValue.getInstance(104, "PAGE");
                case 73:
                    return EnumValue.getInstance(44, "EVEN_PAGE");
                case 120:
                    return EnumValue.getInstance(100, "ODD_PAGE");
            }
        }
        return null;
    }
}
