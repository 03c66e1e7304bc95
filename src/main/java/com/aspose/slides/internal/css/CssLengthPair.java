/*
 * Reads one or two lengths from a CSS value into a first and a second UnitValue. A one-item list,
 * or a single node that is not a list, gives both fields the same length. A longer list takes its
 * first two items.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.internal.csstyped.DimensionValue;
import com.aspose.slides.internal.cssvalues.ValueList;
import com.aspose.slides.internal.cssvalues.ValueNode;
import com.aspose.slides.internal.units.UnitValue;

/// <summary>
/// This class describes length percentage pairs.
/// </summary>

public class CssLengthPair extends CssValue {
    private UnitValue first;

    public final UnitValue getFirst() {
        return first;
    }

    private UnitValue second;

    public final UnitValue getSecond() {
        return second;
    }

    public CssLengthPair(ValueNode value) {
        super(value);
        // Kind 2 nodes are cast to ValueList; items after the second are ignored, and each item
        // that is read must be a DimensionValue.
        if (value.getKind() == 2) {
            ValueList pair = (ValueList) value;
            if (pair.getCount() == 1) {
                // Both fields reference the same UnitValue object here.
                first = second = CssLength.readLength((DimensionValue) pair.getItem(0));
            } else {
                first = CssLength.readLength((DimensionValue) pair.getItem(0));
                second = CssLength.readLength((DimensionValue) pair.getItem(1));
            }
        } else {
            first = second = CssLength.readLength((DimensionValue) value);
        }
    }
}
