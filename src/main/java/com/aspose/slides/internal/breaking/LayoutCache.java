/*
 * Caches computed layouts per cache key, where each key's list holds at most one CachedLayout per
 * element, compared by reference. A single shared instance is created lazily by getInstance. reset
 * drops that instance, so the next getInstance call builds an empty cache. The class also carries
 * a list of layout entries, a layout root and two flags, which callers read and set.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.cache.CacheKey;
import com.aspose.slides.internal.elements.LayoutElement;
import com.aspose.slides.internal.layout3.LayoutEntry;
import com.aspose.slides.internal.layout3.LayoutRoot;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class LayoutCache {
    private boolean enabled;

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Created on the first getInstance call and cleared by reset; nothing in this class
     * synchronizes access to it.
     */
    private static LayoutCache instance = null;
    public static LayoutCache getInstance() {
        if (instance == null) {
            instance = new LayoutCache();
        }
        return instance;
    }

    private boolean changed;
    public final boolean isChanged() {
        return changed;
    }
    public final void setChanged(boolean value) {
        changed = value;
    }

    private LayoutRoot root;
    public final LayoutRoot getRoot() {
        return root;
    }
    public final void setRoot(LayoutRoot value) {
        root = value;
    }

    private List<LayoutEntry> entries;
    public final List<LayoutEntry> getEntries() {
        return entries;
    }

    /**
     * Maps the value of CacheKey.getKey() to the layouts cached under it; the list for a key is
     * created by the first add for that key.
     */
    private Dictionary<Object, List<CachedLayout>> layouts;

    private LayoutCache() {
        entries = new List<LayoutEntry>();
        layouts = new Dictionary<Object, List<CachedLayout>>();
    }

    /**
     * Appends value and marks it valid, unless a layout for the same element object is already
     * listed, in which case the call returns without changing anything and value is left unmarked.
     */
    public final void add(CacheKey key, CachedLayout value) {
        if (!layouts.containsKey(key.getKey())) {
            layouts.set_Item(key.getKey(), new List<CachedLayout>());
        }

        List<CachedLayout> lf = layouts.get_Item(key.getKey());
        Iterator<CachedLayout> iter = lf.iterator();
        try {
            // nothing is added when a layout for the same element is already cached
            while (iter.hasNext()) {
                CachedLayout cur = iter.next();

                if (cur.getElement() == value.getElement()) {
                    return;
                }
            }
        }
        finally {
            // The finally block also runs on the early return, so the iterator is disposed of on
            // both paths.
            if (Operators.isOfType(iter, IDisposable.class)) {
                ((IDisposable) iter).dispose();
            }
        }
        value.setValid(true);
        lf.addItem(value);
    }

    /**
     * Returns the position within the key's list of the layout whose element is data (by
     * reference), or -1 when the key or the element is absent; this index is what removeAt
     * expects.
     */
    public final int indexOf(CacheKey key, LayoutElement data) {
        if (!layouts.containsKey(key.getKey())) {
            return -1;
        }
        List<CachedLayout> lf = layouts.get_Item(key.getKey());
        for (int i = 0; i < lf.size(); i++) {
            if (lf.get_Item(i).getElement() == data) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Removes only entries that report themselves removable and returns whether it did; i must be
     * a valid index into the key's list, for example one returned by indexOf.
     */
    public final boolean removeAt(CacheKey key, int i) {
        List<CachedLayout> lf = layouts.get_Item(key.getKey());
        if (lf.get_Item(i).isRemovable()) {
            lf.removeAt(i);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns null rather than an empty list when nothing was ever added under the key.
     */
    public final List<CachedLayout> get(CacheKey key) {
        if (!layouts.containsKey(key.getKey())) {
            return null;
        }

        return layouts.get_Item(key.getKey());
    }

    public final void clearEntries() {
        entries.clear();
    }

    public final void reset() {
        clearEntries();
        instance = null;
    }
}
