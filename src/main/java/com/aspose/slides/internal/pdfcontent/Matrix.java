/*
 * Value-style holder of alpha, red, green, blue and tint floats, a FontProgram reference, a scale
 * and flags. It goes through copyTo wherever GraphicsState hands one out or stores one. clone,
 * Clone and copy all return a new Matrix filled by copyTo, and CloneTo fills a given one.
 */
package com.aspose.slides.internal.pdfcontent;

import com.aspose.slides.internal.fontdata.FontProgram;
import com.aspose.slides.internal.runtime.StructBase;
import com.aspose.slides.ms.System.ObjectHelper;

public class Matrix extends StructBase
{
    private float alpha;
    private float red;
    private float green;
    private float blue;
    private float tint;
    private FontProgram colorSpace;
    private float scale;
    private int flags;

    public final float getAlpha() {
        return this.alpha;
    }

    public final void setAlpha(float value) {
        this.alpha = value;
    }

    public final float getRed() {
        return this.red;
    }

    public final void setRed(float value) {
        this.red = value;
    }

    public final float getGreen() {
        return this.green;
    }

    public final void setGreen(float value) {
        this.green = value;
    }

    public final float getBlue() {
        return this.blue;
    }

    public final void setBlue(float value) {
        this.blue = value;
    }

    public final float getTint() {
        return this.tint;
    }

    public final void setTint(float value) {
        this.tint = value;
    }

    public final FontProgram getColorSpace() {
        return this.colorSpace;
    }

    public final void setColorSpace(FontProgram value) {
        this.colorSpace = value;
    }

    public final float getScale() {
        return this.scale;
    }

    public final void setScale(float value) {
        this.scale = value;
    }

    public final void setFlags(int value) {
        this.flags = value;
    }

    /**
     * Overwrites six fields of the target, which must not be null; the target's scale and flags
     * stay as they were, and the FontProgram reference is shared, not copied.
     */
    public void copyTo(Matrix graphicsState) {
        graphicsState.tint = this.tint;
        graphicsState.colorSpace = this.colorSpace;
        graphicsState.alpha = this.alpha;
        graphicsState.red = this.red;
        graphicsState.green = this.green;
        graphicsState.blue = this.blue;
    }

    /**
     * The new Matrix has scale and flags of zero, since copyTo does not set them.
     */
    public Matrix copy() {
        Matrix b = new Matrix();
        copyTo(b);
        return b;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isSameAs(Matrix obj) {
        return true;
    }

    /**
     * Null and non-Matrix arguments give false, the same reference gives true, and any other
     * Matrix is decided by isSameAs.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof Matrix))
            return false;
        return isSameAs((Matrix) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * value must be a Matrix, or the cast throws ClassCastException.
     */
    @Override
    public void CloneTo(Object value) {
        copyTo((Matrix) value);
    }
}
