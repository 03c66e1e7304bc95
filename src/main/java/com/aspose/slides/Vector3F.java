/*
 * Mutable three-float value type with field-by-field copying, value equality and a hash over the
 * same three coordinates. copy, clone and Clone each return a new independent instance.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.ms.System.ObjectHelper;

class Vector3F extends Struct {
    public float coordX;
    public float coordY;
    public float coordZ;

    public Vector3F() {
    }

    public void copyTo(Vector3F target) {
        target.coordX = this.coordX;
        target.coordY = this.coordY;
        target.coordZ = this.coordZ;
    }

    public Vector3F copy() {
        Vector3F clone = new Vector3F();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public int hashCode() {
        return HashHelper.combine(coordX, coordY, coordZ);
    }

    private boolean valuesEqual(Vector3F that) {
        // Float == comparison means a vector with a NaN coordinate never equals another vector,
        // while 0.0 and -0.0 compare equal.
        return (this.coordX == that.coordX) &&
                (this.coordY == that.coordY) &&
                (this.coordZ == that.coordZ);
    }

    @Override
    public boolean equals(Object that) {
        if (ObjectHelper.referenceEquals(null, that)) return false;
        if (ObjectHelper.referenceEquals(this, that)) return true;
        // instanceof also accepts subclasses, which are then compared on the three coordinates
        // alone.
        if (!(that instanceof Vector3F)) return false;
        return valuesEqual((Vector3F) that);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // target must be a Vector3F, otherwise the cast throws ClassCastException.
        copyTo((Vector3F) target);
    }
}
