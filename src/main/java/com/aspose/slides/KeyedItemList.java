/*
 * Keeps one bounded value for each pair of parent node and tag, creating it on first request with
 * the bounds the parent reports for that tag.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class KeyedItemList implements IGenericEnumerable<BoundedValue> {
    private List<BoundedValue> items = new List<BoundedValue>();

    public final BoundedValue getOrCreate(NodeContext parent, int tag) {
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                BoundedValue item = (BoundedValue) iterator.next();
                // The parent is matched by reference, not equality. Lookup is a linear scan, and
                // iteration yields items in creation order.
                if (item.getParent() == parent && item.getTypeCode() == tag)
                    return item;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Bounds are read once, when the value is created; later calls return the stored item
        // without asking the parent again.
        BoundedValue newItem = new BoundedValue(parent, tag, parent.getLowerBound(tag), parent.getUpperBound(tag));
        items.addItem(newItem);
        return newItem;
    }

    @Override
    public final IGenericEnumerator<BoundedValue> iterator() {return items.iterator();}
}
