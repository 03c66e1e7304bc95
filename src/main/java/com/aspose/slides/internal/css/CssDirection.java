/*
 * Turns a parsed CSS value node into a direction. A named keyword either sets one of two direction
 * flags or gives a fixed angle, and any other node is read as a length. The input node is kept by
 * the base class, so its text stays available after construction.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.csstyped.DimensionValue;
import com.aspose.slides.internal.cssvalues.CssKeywords;
import com.aspose.slides.internal.cssvalues.ValueNode;
import com.aspose.slides.internal.units.UnitValue;

/// <summary>
/// This class describes direction css values.
/// </summary>

public class CssDirection extends CssValue {
    private UnitValue angle;

    private boolean isFirstDirection;

    private boolean isSecondDirection;

    public CssDirection(ValueNode input) {
        super(input);
        // Keywords are compared by reference against shared keyword instances, so only those exact
        // node objects match; a named keyword that matches none of the five leaves the angle null
        // and both flags false.
        if (isNamedKeyword()) {
            if (CssKeywords.Values.firstDirectionKeyword == input)
                isFirstDirection = true;
            else if (CssKeywords.Values.secondDirectionKeyword == input)
                isSecondDirection = true;
            else if (CssKeywords.Values.minus90DegreesKeyword == input)
                this.angle = new UnitValue(-90f, 10);
            else if (CssKeywords.Values.zeroDegreesKeyword == input)
                this.angle = new UnitValue(0f, 10);
            else if (CssKeywords.Values.plus90DegreesKeyword == input)
                this.angle = new UnitValue(90f, 10);
        } else {
            // Non-keyword nodes are cast to DimensionValue, so any other node type fails here.
            this.angle = CssLength.readLength((DimensionValue) input);
        }
    }
}
