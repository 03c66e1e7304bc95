package com.aspose.slides.internal.records;

/**
 * Represents a size record.
 */
public class SizeRecord extends Record {
    private short width;
    private short height;
    private short stride;
    private short pitch;

    /**
     * Initializes a new instance of the {@link SizeRecord} class.
     *
     * @param baseRecord The base record.
     */
    public SizeRecord(Record baseRecord) {
        // Width, height, stride and pitch start at 0, and the setters accept negative values.
        super(baseRecord);
    }

    /**
     * Gets the width.
     */
    public final short getWidth() {
        return width;
    }

    /**
     * Sets the width.
     */
    public final void setWidth(short value) {
        width = value;
    }

    /**
     * Gets the height.
     */
    public final short getHeight() {
        return height;
    }

    /**
     * Sets the height.
     */
    public final void setHeight(short value) {
        height = value;
    }

    /**
     * Gets the stride.
     */
    public final short getStride() {
        return stride;
    }

    /**
     * Sets the stride.
     */
    public final void setStride(short value) {
        stride = value;
    }

    /**
     * Gets the pitch.
     */
    public final short getPitch() {
        return pitch;
    }

    /**
     * Sets the pitch.
     */
    public final void setPitch(short value) {
        pitch = value;
    }
}
