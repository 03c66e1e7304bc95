/*
 * Wraps a single color as a brush: the constructor builds a SolidFill from color.copy(). getColor,
 * getFill, cloning, disposal, equality and hashing all go through that fill.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Fill;
import com.aspose.slides.internal.drawing.SolidFill;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;

public final class SolidBrush extends Brush {

    private SolidFill solidData;

    public SolidBrush(ArgbColor color) {
        solidData = new SolidFill(color.copy());
    }

    private SolidBrush() {
    }


    public final ArgbColor getColor() {
        return solidData.getColor();
    }


    @Override
    public Fill getFill() {
        // Returns the held fill itself; Pen and GraphicsWrapper hand this object on to drawing
        // code.
        return solidData;
    }


    @Override
    public Object deepClone() {
        SolidBrush result = new SolidBrush();
        result.solidData = (SolidFill) solidData.deepClone();
        return result;
    }


    @Override
    public void dispose() {
        solidData.dispose();
    }

    private boolean equalsSolid(SolidBrush other) {
        return ObjectHelper.areEqual((Object) solidData, (Object) other.solidData);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Only another SolidBrush with an equal fill matches; a LinearGradient using the same
        // colors never does.
        return TypeHelper.isInstanceOf(obj, SolidBrush.class) && equalsSolid((SolidBrush) obj);
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Single field, so the result is just the fill's hash, or 0 when the fill is null.
        result = (result * 397) ^ (solidData != null ? solidData.hashCode() : 0);
        return result;
    }

}
