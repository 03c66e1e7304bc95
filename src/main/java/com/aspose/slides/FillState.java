/*
 * Stores a fill as an opacity plus a paint BoxRect, with value-style copying, equality and
 * hashing. Copies fill the target's existing paint instead of sharing this one, and equals and
 * hashCode use the same two fields.
 */
package com.aspose.slides;

class FillState extends com.aspose.slides.internal.runtime.Struct {
    public float opacity;
    public BoxRect paint = new BoxRect();

    public FillState() {
    }

    public void copyTo(FillState newItem) {
        newItem.opacity = opacity;
        // The paint is copied into the target's own BoxRect, so the two states do not share it.
        paint.copyTo(newItem.paint);
    }

    public FillState copy() {
        FillState item = new FillState();
        copyTo(item);
        return item;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(FillState obj) {
        return obj.opacity == opacity &&
                com.aspose.slides.ms.System.ObjectHelper.areEqual(obj.paint, paint);
    }

    @Override
    public int hashCode() {
        // Combines the same fields that equals compares, so equal states hash alike.
        return com.aspose.slides.internal.util.HashHelper.combine(opacity, paint);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof FillState)) {
            return false;
        }

        return isEqualTo((FillState) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object newInstance) {
        copyTo((FillState) newInstance);
    }
}
