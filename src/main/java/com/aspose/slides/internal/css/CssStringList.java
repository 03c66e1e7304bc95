/*
 * Collects the string value of each item in a CSS value list into a list of identifiers, keeping
 * list order. The input must be a ValueList whose items are all PrimitiveValue. The list is filled
 * once in the constructor, and getItems returns that same list object.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cssvalues.PrimitiveValue;
import com.aspose.slides.internal.cssvalues.ValueList;
import com.aspose.slides.internal.cssvalues.ValueNode;

/// <summary>
/// This class describes css value list of identifiers.
/// </summary>

public class CssStringList extends CssValue {
    private IGenericList<String> items =
            new List<String>();

    public final IGenericList<String> getItems() {
        return items;
    }

    public CssStringList(ValueNode value) {
        super(value);
        for (ValueNode primitiveValue : (ValueList) value) {
            items.addItem(((PrimitiveValue) primitiveValue).getStringValue());
        }
    }
}
