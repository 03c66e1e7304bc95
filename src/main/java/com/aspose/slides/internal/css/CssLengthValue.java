/*
 * Holds a CSS value that is either a named keyword, parsed by name into a LengthKeyword number, or
 * a length read from a DimensionValue. The two private setters keep usesLength in step with
 * whichever field was set last, so usesLength says which of the two holds the value.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.cssenums.LengthKeyword;
import com.aspose.slides.internal.csstyped.DimensionValue;
import com.aspose.slides.internal.cssvalues.ValueNode;
import com.aspose.slides.internal.enums.EnumParser;
import com.aspose.slides.internal.runtime.TypeHelper;

/// <summary>
/// This class describes css values given either as a keyword or as a length.
/// </summary>

public class CssLengthValue extends CssValue {
    private int number;

    /**
     * Clearing usesLength marks number as the active field; lengthValue is not reset.
     */
    private void setNumber(int value) {
        usesLength = false;
        number = value;
    }

    private CssLength lengthValue;

    private void setLengthValue(CssLength value) {
        usesLength = true;
        lengthValue = value;
    }

    private boolean usesLength;

    public CssLengthValue(ValueNode value) {
        super(value);
        // The keyword test runs first, so any node that is not a named keyword must be a
        // DimensionValue or the cast fails.
        if (isNamedKeyword()) {
            setNumber(EnumParser
                    .parse(TypeHelper.typeOf(LengthKeyword.class),
                            getText()));
        } else {
            setLengthValue(CssLength.readLength((DimensionValue) value));
        }
    }
}
