/*
 * Models a span on one axis as a start and a length, with the end derived as start + length. It
 * offers helpers that merge two spans or stretch a child span to reach a padding-plus-margin
 * extent. The copy, clone, Clone and CloneTo members each produce or fill a separate instance
 * holding the same two floats, and equals and hashCode work on those floats.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.HashHelper;

class BoxRect extends com.aspose.slides.internal.runtime.Struct {
    public float start;
    public float length;

    public BoxRect() {
    }

    public BoxRect(float offset, float length) {
        this.start = offset;
        this.length = length;
    }

    public final float getEnd() {
        return start + length;
    }

    /**
     * Takes the maximum of start and of length separately, so the result can mix fields: (1, 10)
     * and (4, 2) give (4, 10).
     */
    public static BoxRect componentMax(BoxRect first, BoxRect second) {
        BoxRect result = new BoxRect();
        result.start = com.aspose.slides.ms.System.MathHelper.max(first.start, second.start);
        result.length = com.aspose.slides.ms.System.MathHelper.max(first.length, second.length);
        return result;
    }

    /**
     * Writes the size of a negative margin into remainderMargin[0], a one-element out array, and
     * returns a span that reaches at least padding + margin. Example: child (2, 3), padding 4 and
     * margin -1 give remainder 1, start 3 and length max(5, 3) - 3 = 2. With margin 3 the start
     * stays 2 and the length is max(5, 7) - 2 = 5.
     */
    public static BoxRect clipRange(BoxRect child, float padding, float margin, float[] remainderMargin) {
        float length = padding + margin;

        if (margin >= 0) {
            remainderMargin[0] = 0;

            BoxRect result = new BoxRect();
            result.start = child.start;
            result.length = com.aspose.slides.ms.System.MathHelper.max(child.getEnd(), length) - child.start;
            return result;
        }

        remainderMargin[0] = -margin;
        float newChildStart = child.start + remainderMargin[0];
        BoxRect result = new BoxRect();
        result.start = newChildStart;
        result.length = com.aspose.slides.ms.System.MathHelper.max(child.getEnd(), length) - newChildStart;
        return result;
    }

    public void copyTo(BoxRect target) {
        target.start = this.start;
        target.length = this.length;
    }

    public BoxRect copy() {
        BoxRect trgClone = new BoxRect();
        copyTo(trgClone);
        return trgClone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean equalsRange(BoxRect other) {
        return other.start == this.start && other.length == this.length;
    }

    @Override
    public int hashCode() {
        return HashHelper.combine(this.start, this.length);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(((com.aspose.slides.internal.runtime.Struct) this), obj)) {
            return true;
        }

        if ((obj instanceof BoxRect) == false) {
            return false;
        }

        return equalsRange((BoxRect) ((obj instanceof BoxRect) ? obj : null));
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object trg) {
        copyTo((BoxRect) trg);
    }
}
