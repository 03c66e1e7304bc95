/*
 * Splits a CSS position value into horizontal and vertical components, or marks it as one of two
 * named keywords. A one-item list pairs the given horizontal component with a vertical one built
 * from the shared default keyword. A two-item list sets both components, and a single node that is
 * not a list is used for both axes.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.cssvalues.CssKeywords;
import com.aspose.slides.internal.cssvalues.ValueList;
import com.aspose.slides.internal.cssvalues.ValueNode;

/// <summary>
/// This class describes the &lt;position/&gt; value.
/// </summary>

public class CssPosition extends CssValue {
    private CssPositionComponent horizontal;

    public final CssPositionComponent getHorizontal() {
        return horizontal;
    }

    private CssPositionComponent vertical;

    public final CssPositionComponent getVertical() {
        return vertical;
    }

    private boolean startKeywordFlag;

    private boolean endKeywordFlag;

    public CssPosition(ValueNode input) {
        super(input);
        // Matching is by reference; any other named keyword sets neither flag and leaves both
        // components null.
        if (isNamedKeyword()) {
            if (CssKeywords.Values.startKeyword == input)
                startKeywordFlag = true;
            else if (CssKeywords.Values.endKeyword == input)
                endKeywordFlag = true;
        } else if (input.getKind() == 2) {
            ValueList pair = (ValueList) input;
            if (pair.getCount() == 1) {
                horizontal = new CssPositionComponent(pair.getItem(0));
                vertical = new CssPositionComponent(CssKeywords.Values.defaultKeyword);
            } else {
                horizontal = new CssPositionComponent(pair.getItem(0));
                vertical = new CssPositionComponent(pair.getItem(1));
            }
        } else {
            // Both getters return the same component object in this case.
            horizontal = vertical = new CssPositionComponent(input);
        }
    }
}
