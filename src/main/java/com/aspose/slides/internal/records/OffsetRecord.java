package com.aspose.slides.internal.records;

/**
 * Represents an offset record.
 */
public class OffsetRecord extends Record {
    private short offsetX;
    private short offsetY;
    private short offsetZ;
    private short offsetW;

    /**
     * Initializes a new instance of the {@link OffsetRecord} class.
     *
     * @param baseRecord The base record.
     */
    public OffsetRecord(Record baseRecord) {
        // The four components start at 0 and are stored without any checks.
        super(baseRecord);
    }

    /**
     * Gets the x-coordinate of the vector.
     */
    public final short getOffsetX() {
        return offsetX;
    }

    /**
     * Sets the x-coordinate of the vector.
     */
    public final void setOffsetX(short value) {
        offsetX = value;
    }

    /**
     * Gets the y-coordinate of the vector.
     */
    public final short getOffsetY() {
        return offsetY;
    }

    /**
     * Sets the y-coordinate of the vector.
     */
    public final void setOffsetY(short value) {
        offsetY = value;
    }

    /**
     * Gets the z-coordinate of the vector.
     */
    public final short getOffsetZ() {
        return offsetZ;
    }

    /**
     * Sets the z-coordinate of the vector.
     */
    public final void setOffsetZ(short value) {
        offsetZ = value;
    }

    /**
     * Gets the w-coordinate of the vector.
     */
    public final short getOffsetW() {
        return offsetW;
    }

    /**
     * Sets the w-coordinate of the vector.
     */
    public final void setOffsetW(short value) {
        offsetW = value;
    }
}
