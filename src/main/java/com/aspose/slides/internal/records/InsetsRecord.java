package com.aspose.slides.internal.records;

public class InsetsRecord extends Record {
    /**
     * All values are 16-bit signed shorts, so the range is -32768 to 32767.
     */
    private short left;
    private short top;
    private short right;
    private short bottom;
    private short extra;
    private short scale;
    private short depth;
    private short style;

    /**
     * Initializes a new instance of the InsetsRecord class.
     *
     * @param baseRecord The base record.
     */
    public InsetsRecord(Record baseRecord) {
        // Every inset, scale, depth and style value starts at 0 until it is set.
        super(baseRecord);
    }

    /**
     * Gets the left inset.
     */
    public final short getLeft() {
        return left;
    }

    /**
     * Sets the left inset.
     */
    public final void setLeft(short value) {
        left = value;
    }

    /**
     * Gets the top inset.
     */
    public final short getTop() {
        return top;
    }

    /**
     * Sets the top inset.
     */
    public final void setTop(short value) {
        top = value;
    }

    /**
     * Gets the right inset.
     */
    public final short getRight() {
        return right;
    }

    /**
     * Sets the right inset.
     */
    public final void setRight(short value) {
        right = value;
    }

    /**
     * Gets the bottom inset.
     */
    public final short getBottom() {
        return bottom;
    }

    /**
     * Sets the bottom inset.
     */
    public final void setBottom(short value) {
        bottom = value;
    }

    /**
     * Gets the extra inset.
     */
    public final short getExtra() {
        return extra;
    }

    /**
     * Sets the extra inset.
     */
    public final void setExtra(short value) {
        extra = value;
    }

    /**
     * Gets the scale.
     */
    public final short getScale() {
        return scale;
    }

    /**
     * Sets the scale.
     */
    public final void setScale(short value) {
        scale = value;
    }

    /**
     * Gets the depth.
     */
    public final short getDepth() {
        return depth;
    }

    /**
     * Sets the depth.
     */
    public final void setDepth(short value) {
        depth = value;
    }

    /**
     * Gets the style.
     */
    public final short getStyle() {
        return style;
    }

    /**
     * Sets the style.
     */
    public final void setStyle(short value) {
        style = value;
    }
}
