/*
 * Exposes a blend fill as a brush: the color and count getters read straight from the held
 * BlendFill, and getFill hands that same object to drawing code. Cloning, disposal, equality and
 * hashing all delegate to the fill.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Fill;
import com.aspose.slides.internal.drawing2d.BlendFill;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;

public final class BlendBrush extends Brush {

    /**
     * Every getter, getFill, dispose and deepClone dereference this field without a null check, so
     * it must be set before any of them runs.
     */
    private BlendFill brushData;

    private BlendBrush() {
    }


    public final ArgbColor getStartColor() {
        return brushData.getStartColor();
    }


    public final ArgbColor getEndColor() {
        return brushData.getEndColor();
    }


    public final int getBlendCount() {
        return brushData.getBlendCount();
    }


    @Override
    public Fill getFill() {
        // Returns the held instance rather than a copy, so changes made through the returned Fill
        // show up in this brush.
        return brushData;
    }


    @Override
    public Object deepClone() {
        BlendBrush result = new BlendBrush();
        // The clone holds the result of the fill's deepClone rather than this brush's own fill
        // reference.
        result.brushData = (BlendFill) brushData.deepClone();
        return result;
    }


    @Override
    public void dispose() {
        brushData.dispose();
    }

    private boolean equalsBlend(BlendBrush other) {
        return ObjectHelper.areEqual((Object) brushData, (Object) other.brushData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        return TypeHelper.isInstanceOf(obj, BlendBrush.class) && equalsBlend((BlendBrush) obj);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // With one field the mixing collapses: 0 * 397 ^ h equals h, so the hash is the fill's own
        // hash, or 0 when the fill is null.
        result = (result * 397) ^ (brushData != null ? brushData.hashCode() : 0);
        return result;
    }

}
