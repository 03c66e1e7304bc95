/*
 * Collects FontSet items in insertion order and derives two results from them: describe joins
 * their names, and blend combines their accumulator bounds into one region.
 */
package com.aspose.slides.internal.fonts;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.text.TextBuffer;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class EffectStack  {
    private final List<FontSet> items = new List<FontSet>();
    public final FontSet[] getItems() {
        return items.toArray(new FontSet[0]);
    }

    public final String describe() {
        TextBuffer sb = new TextBuffer();
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                // Names are concatenated with no separator, so items named A and B give AB.
                sb.append(((FontSet) iterator.next()).getName());
            }
        } finally {
            // Disposal is attempted only when the iterator implements IDisposable.
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        return sb.toString();
    }

    /**
     * Returns the union of the items' accumulator bounds; an empty stack yields a copy of
     * Bounds.EMPTY.
     */
    public final Bounds blend() {
        Bounds region = Bounds.EMPTY.copy();

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                Bounds effect = ((FontSet) iterator.next()).getAccumulator().copy();
                // While the region still equals Bounds.EMPTY, the item's bounds are taken as they
                // are. Otherwise the union of copies is formed, and merge then folds the previous
                // region into that result.
                Bounds result = Bounds.isEmpty(region, Bounds.EMPTY) ? effect : Bounds.union(region.copy(), effect.copy());
                result.merge(region);
                region = result;
            }
        } finally {
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return region;
    }

    public final void add(FontSet item) {
        items.addItem(item);
    }
}
