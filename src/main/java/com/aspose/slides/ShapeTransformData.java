/*
 * Holds an origin point, a rotation angle and two flip flags as a value-style struct. copyTo
 * writes the origin into the target's own PointF through origin.copyTo, so a copy does not share
 * its origin with the source. Equality compares all four fields, hashCode combines the same four,
 * and clone, Clone and CloneTo route through copy or copyTo.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.ms.System.ObjectHelper;

class ShapeTransformData extends Struct {
    /**
     * Initialised to a new PointF so copyTo can write into dst.origin without allocating one.
     */
    public PointF origin = new PointF();
    public float angle;
    public boolean flipX;
    public boolean flipY;

    public ShapeTransformData() {
    }

    public void copyTo(ShapeTransformData dst) {
        origin.copyTo(dst.origin);
        dst.angle = angle;
        dst.flipX = flipX;
        dst.flipY = flipY;
    }

    public ShapeTransformData copy() {
        ShapeTransformData dst = new ShapeTransformData();
        copyTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(ShapeTransformData otherObj) {
        // Origin is compared through ObjectHelper.areEqual and the angle with float ==, together
        // with both flip flags.
        return ObjectHelper.areEqual(otherObj.origin, origin) && otherObj.angle == angle
                && otherObj.flipX == flipX && otherObj.flipY == flipY;
    }

    @Override
    public int hashCode() {
        return HashHelper.combine(origin, angle, flipX, flipY);
    }

    @Override
    public boolean equals(Object other) {
        // A null argument compares unequal; the same instance compares equal immediately.
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        if (!(other instanceof ShapeTransformData)) {
            return false;
        }
        return isEqualTo((ShapeTransformData) (other));
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dst) {
        copyTo((ShapeTransformData) dst);
    }
}
