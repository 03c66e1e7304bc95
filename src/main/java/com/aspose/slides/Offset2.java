/*
 * Holds four edge offsets as a mutable value type, where NaN marks an edge as undefined. mergeWith
 * fills undefined edges from another offset, scale multiplies all four edges, and copy, clone and
 * CloneTo copy the offset by value.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.Struct;
import com.aspose.slides.internal.util.HashHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.ObjectHelper;
import com.aspose.slides.ms.System.StringHelper;

class Offset2 extends Struct {
    public float left;

    public float top;

    public float right;

    public float bottom;

    /**
     * All four edges are 0, so Empty counts as defined.
     */
    public static final Offset2 Empty = new Offset2(0, 0, 0, 0);

    /**
     * True only when no edge is NaN; a single NaN edge makes the whole offset undefined.
     */
    public final boolean isDefined() {
        return (!FloatHelper.isNaN(this.left)) && (!FloatHelper.isNaN(this.top)) && (!FloatHelper.isNaN(this.right))
                && (!FloatHelper.isNaN(this.bottom));
    }

    public Offset2() {

    }

    public Offset2(PointF topLeft, PointF bottomRight) {
        this.left = topLeft.x;
        this.top = topLeft.y;
        this.right = bottomRight.x;
        this.bottom = bottomRight.y;
    }

    public Offset2(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * Merges this offset with another offset, where this props are preferred.
     *
     * @param otherOffset The offset to merge this with, its values are used for this offset's
     *                    undefined props.
     * @return The merged offset, in which this props are preferred.
     */
    public final Offset2 mergeWith(Offset2 otherOffset) {
        // For this (NaN, 2, NaN, 4) and other (1, 9, 3, 9) the result is (1, 2, 3, 4). The other
        // offset must not be null, and an edge that is undefined in both stays NaN.
        return new Offset2(FloatHelper.isNaN(this.left) ? otherOffset.left : this.left,
                FloatHelper.isNaN(this.top) ? otherOffset.top : this.top,
                FloatHelper.isNaN(this.right) ? otherOffset.right : this.right,
                FloatHelper.isNaN(this.bottom) ? otherOffset.bottom : this.bottom);
    }

    public static Offset2 scale(Offset2 offset, float scale) {
        // NaN edges stay NaN after scaling, so undefined edges remain undefined.
        return new Offset2(offset.left * scale, offset.top * scale, offset.right * scale,
                offset.bottom * scale);
    }

    public final Insets toRect() {
        return new Insets(this.left, this.top, this.right, this.bottom);
    }

    @Override
    public String toString() {
        return StringHelper.format("", new Object[]{});
    }

    public void copyTo(Offset2 target) {
        target.left = this.left;
        target.top = this.top;
        target.right = this.right;
        target.bottom = this.bottom;
    }

    /**
     * Create a clone of the current object.
     *
     * @return A clone of current object.
     */
    public Offset2 copy() {
        // Returns a new instance, so changing the copy leaves this offset untouched.
        Offset2 dest = new Offset2();
        this.copyTo(dest);
        return dest;
    }

    public Object clone() {
        return this.copy();
    }

    private boolean equalsFields(Offset2 other) {
        // Fields are compared with ==, so an offset with a NaN edge equals another only when both
        // are the same instance. Under the same comparison, 0 equals -0.
        return this.left == other.left && this.top == other.top && this.right == other.right
                && this.bottom == other.bottom;
    }

    public int hashCode() {
        return HashHelper.combine(left, top, right, bottom);
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        if (!(obj instanceof Offset2))
            return false;
        return this.equalsFields((Offset2) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object o) {
        // The target must be an Offset2, or the cast throws.
        this.copyTo((Offset2) o);
    }

}
