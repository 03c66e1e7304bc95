/*
 * Stores explicit property values and memoizes inherited lookups in two arrays indexed by property
 * number, so indexes outside 0 to 301 throw ArrayIndexOutOfBoundsException.
 */
package com.aspose.slides.internal.markup2;

import com.aspose.slides.internal.v1.ResultValue;

public class IndexedValueCache extends PropertyList {

    private ResultValue[] values = new ResultValue[302];
    private ResultValue[] cache = new ResultValue[302];

    public IndexedValueCache(FormattingObject c, PropertyList t) {
        super(c, t);
    }

    @Override
    public ResultValue getExplicit(int i) {
        return values[i];
    }

    @Override
    public void putExplicit(int i, ResultValue v) {
        values[i] = v;
        // Only an entry that is already cached is refreshed.
        if (cache[i] != null) {
            cache[i] = v;
        }
    }

    @Override
    public ResultValue findProperty(int i, boolean a, boolean b) {
        // The cache ignores a and b, and a null lookup result is not kept, so it is looked up
        // again on the next call.
        ResultValue v = cache[i];
        if (v == null) {
            v = super.findProperty(i, a, b);
            cache[i] = v;
        }
        return v;
    }

}
