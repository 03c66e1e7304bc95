/*
 * Reads arrow-cap values out of the cap settings inherited from RenderState and formats them as
 * text. Equality and hashing consider only those settings.
 */
package com.aspose.slides.internal.graphics;

import com.aspose.slides.internal.drawing2d.ArrowCap;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

public class FillSettings extends RenderState {

    /**
     * Each getter casts settings to ArrowCap, so these work only when the inherited settings
     * object is an ArrowCap; any other cap type throws ClassCastException.
     */
    public final boolean isFilled() {
        return ((ArrowCap) settings).isFilled();
    }

    public final float getHeight() {
        return ((ArrowCap) settings).getHeight();
    }

    public final float getMiddleInset() {
        return ((ArrowCap) settings).getMiddleInset();
    }

    public final float getWidth() {
        return ((ArrowCap) settings).getWidth();
    }

    @Override
    public String toString() {
        return StringHelper.format(
                "Filled: {0}, Height: {1}, MiddleInset: {2}, Width: {3}",
                new Object[]{isFilled(), getHeight(), getMiddleInset(), getWidth()});
    }

    protected final boolean isEqualFill(FillSettings other) {
        // Ignores the fill and stroke outlines that RenderState also compares, so instances that
        // differ only in outlines count as equal here; hashCode matches this by hashing settings
        // alone.
        return settings.equals(other.settings);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // FillSettings even with equal settings.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
            return false;
        return isEqualFill((FillSettings) obj);
    }

    @Override
    public int hashCode() {
        return settings.hashCode();
    }

}
