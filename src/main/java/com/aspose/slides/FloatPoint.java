/*
 * Mutable pair of float coordinates. copy, clone and Clone all build a new point through copyInto,
 * and CloneTo writes into the given point. Equality compares both fields exactly with ==, so two
 * distinct points holding NaN never compare equal, and hashCode is built from the same two fields.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.ms.System.ObjectHelper;

class FloatPoint extends com.aspose.slides.internal.runtime.Struct {
    public float x;
    public float y;

    public FloatPoint() {
    }

    public void copyInto(FloatPoint dst) {
        dst.x = this.x;
        dst.y = this.y;
    }

    public FloatPoint copy() {
        FloatPoint dst = new FloatPoint();
        copyInto(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Exact float comparison, so 0.0f and -0.0f count as the same coordinate here.
     */
    private boolean isEqualTo(FloatPoint val) {
        return val.x == x && val.y == y;
    }

    @Override
    public int hashCode() {
        return HashHelper.combine(this.x, this.y);
    }

    @Override
    public boolean equals(Object val) {
        if (ObjectHelper.referenceEquals(null, val)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, val)) {
            return true;
        }

        if (!(val instanceof FloatPoint)) {
            return false;
        }

        return isEqualTo((FloatPoint) val);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        // Copies this point into the argument.
        copyInto((FloatPoint) dst);
    }

}
