/*
 * Holds a PDF trailer dictionary together with a map from object references to their offsets, and
 * lets one such table be folded into another. mergeFrom copies only references not already
 * present, so entries already held take precedence over those merged in.
 */
package com.aspose.slides.internal.pdf;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.ObjectReference;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ObjectOffsets {

    private CosDictionary trailer;
    private Dictionary<ObjectReference, Long> offsets;

    public final CosDictionary getTrailer() {
        return trailer;
    }
    public final void setTrailer(CosDictionary value) {
        trailer = value;
    }

    public final Dictionary<ObjectReference, Long> getOffsets() {
        return offsets;
    }
    private void setOffsets(Dictionary<ObjectReference, Long> value) {
        offsets = value;
    }

    public ObjectOffsets() {
        setOffsets(new Dictionary<ObjectReference, Long>());
    }

    /**
     * Existing keys win: if this table maps a reference to 100 and the argument maps it to 250,
     * 100 is kept. Only the argument's offsets map is read; its trailer is ignored.
     */
    public final void mergeFrom(ObjectOffsets objectOffsets) {
        Iterator<KeyValuePair<ObjectReference, Long>> iterator = objectOffsets.getOffsets().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<ObjectReference, Long> property = iterator.next();
                if (getOffsets().containsKey(property.getKey())) {
                    continue;
                }
                getOffsets().addItem(property.getKey(), property.getValue());
            }
        } finally {
            // Runs even when the loop throws, releasing the iterator if it is disposable.
            if (TypeHelper.implementsType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
