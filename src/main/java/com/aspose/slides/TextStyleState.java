/*
 * Stores the drawing state of a text element: position, fill brush, line width, size and rotation,
 * with value-style copying, equality and hashing. Position and size are copied into the target's
 * own objects. The brush is shared by reference.
 */
package com.aspose.slides;

class TextStyleState extends com.aspose.slides.internal.runtime.Struct {
    public ColorSpaceUtil position = new ColorSpaceUtil();
    public com.aspose.slides.internal.drawing.Brush fill;
    public float lineWidth;
    public ColorSpaceUtil size = new ColorSpaceUtil();
    public float rotation;

    public TextStyleState() {
    }

    public void copyTo(TextStyleState newItem) {
        position.copyTo(newItem.position);
        // Only the brush reference is copied, so both states point to the same Brush object.
        newItem.fill = fill;
        newItem.lineWidth = lineWidth;
        size.copyTo(newItem.size);
        newItem.rotation = rotation;
    }

    public TextStyleState copy() {
        TextStyleState item = new TextStyleState();
        copyTo(item);
        return item;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean isEqualTo(TextStyleState obj) {
        // Equality needs all five fields to match. The brush is compared through
        // ObjectHelper.areEqual, not by reference.
        return com.aspose.slides.ms.System.ObjectHelper.areEqual(obj.position, position)
                && com.aspose.slides.ms.System.ObjectHelper.areEqual(obj.fill, fill) &&
                obj.lineWidth == lineWidth &&
                com.aspose.slides.ms.System.ObjectHelper.areEqual(obj.size, size) &&
                obj.rotation == rotation;
    }

    @Override
    public int hashCode() {
        // Uses the same five fields as isEqualTo, which keeps hashCode consistent with equals.
        return com.aspose.slides.internal.util.HashHelper.combine(position, fill,
                lineWidth, size, rotation);
    }

    @Override
    public boolean equals(Object obj) {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof TextStyleState)) {
            return false;
        }

        return isEqualTo((TextStyleState) obj);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object newInstance) {
        copyTo((TextStyleState) newInstance);
    }
}
