/*
 * Holds an id, a ColorFormat and ColorComponents as a value-style struct. Copies are shallow:
 * copyTo assigns the format and components references directly, so a copy shares them with its
 * source. Equality checks the id and both references through ObjectHelper.areEqual, and hashCode
 * combines the same three fields, so equal holders hash alike. clone, Clone and CloneTo all route
 * through copy or copyTo.
 */
package com.aspose.slides;

import com.aspose.slides.internal.hashing.HashCodeHelper;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.ms.System.ObjectHelper;

class ColorFormatHolder extends Struct {
    public long id;
    public ColorFormat format;
    public ColorComponents components;

    public ColorFormatHolder() {
    }

    /**
     * dst must be non-null. Its fields are overwritten, and the copy keeps the same format and
     * components references as the source.
     */
    public void copyTo(ColorFormatHolder dst) {
        dst.id = id;
        dst.format = format;
        dst.components = components;
    }

    public ColorFormatHolder copy() {
        ColorFormatHolder dst = new ColorFormatHolder();
        copyTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(ColorFormatHolder otherObj) {
        return otherObj.id == id && ObjectHelper.areEqual(otherObj.format, format)
                && ObjectHelper.areEqual(otherObj.components, components);
    }

    @Override
    public int hashCode() {
        return HashCodeHelper.combine(id, format, components);
    }

    @Override
    public boolean equals(Object other) {
        // A null argument compares unequal; the same instance compares equal without checking any
        // fields.
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        if (!(other instanceof ColorFormatHolder)) {
            return false;
        }
        return isEqualTo((ColorFormatHolder) (other));
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((ColorFormatHolder) dst);
    }
}
