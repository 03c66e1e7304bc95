/*
 * Collects the string values of a parsed list into names, or marks the value initial for the none
 * keyword. Any other single value leaves names null and isInitial false.
 */
package com.aspose.slides.internal.css;

import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.parsing.Keywords;
import com.aspose.slides.internal.parsing.ParsedValue;
import com.aspose.slides.internal.parsing.TokenValue;
import com.aspose.slides.internal.parsing.ValueList;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 Represents a list of strings.
 */
public class CssStringList2 extends CssValue {

    private IGenericList<String> names;

    private boolean isInitial;

    /**
    Creates a new stringlist value.
     @param value The parser value.
     */
    public CssStringList2(ParsedValue value) {
        super(value);

        // none is tested by identity against the shared keyword instance, and only when the value
        // is a named keyword.
        if (isNamedKeyword() && Keywords.Values.NONE == value) isInitial = true;
        else if (value.getKind() == 2) {
            names = new List<String>();
            Iterator iterator = ((ValueList) value).iterator();
            try {
                while (iterator.hasNext()) {
                    ParsedValue item = (ParsedValue) iterator.next();
                    names.addItem(((TokenValue) item).getStringValue());
                }
            } finally {
                // The iterator is disposed in finally when it implements IDisposable, so it is
                // released even if an item's cast or read throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }
}
