/*
 * Holds a named group of ink parameters in two lists, with a lookup by name over the first list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.SystemString;

import java.util.Iterator;

class ItemGroup {
    private String name;

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    private List<InkParameter> items = new List<InkParameter>();

    public final List<InkParameter> getItems() {
        return items;
    }

    private List<InkParameter> otherItems = new List<InkParameter>();

    public final List<InkParameter> getOtherItems() {
        return otherItems;
    }

    /**
     * Scans getItems from start to end, never getOtherItems, and returns the first parameter whose
     * name equals the argument. It returns null when the name is null or nothing matches. The
     * iterator is disposed in finally whenever it is disposable, even when the loop returns early.
     */
    final InkParameter findItem(String name) {
        if (name != null) {
            Iterator iterator = getItems().iterator();
            try {
                while (iterator.hasNext()) {
                    InkParameter c = (InkParameter) iterator.next();
                    if (SystemString.areEqual(name, c.getName())) {
                        return c;
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return null;
    }
}
