package com.aspose.slides.internal.records;

/**
 * Represents an extent record.
 */
public class ExtentRecord extends Record {
    private short extentX;
    private short extentY;
    private short extentZ;
    private short extentW;

    /**
     * Initializes a new instance of the {@link ExtentRecord} class.
     *
     * @param baseRecord The base record.
     */
    public ExtentRecord(Record baseRecord) {
        // The four extents start at 0, and negative values are accepted as they are.
        super(baseRecord);
    }

    /**
     * Gets the x-coordinate of the extent.
     */
    public final short getExtentX() {
        return extentX;
    }

    /**
     * Sets the x-coordinate of the extent.
     */
    public final void setExtentX(short value) {
        extentX = value;
    }

    /**
     * Gets the y-coordinate of the extent.
     */
    public final short getExtentY() {
        return extentY;
    }

    /**
     * Sets the y-coordinate of the extent.
     */
    public final void setExtentY(short value) {
        extentY = value;
    }

    /**
     * Gets the z-coordinate of the extent.
     */
    public final short getExtentZ() {
        return extentZ;
    }

    /**
     * Sets the z-coordinate of the extent.
     */
    public final void setExtentZ(short value) {
        extentZ = value;
    }

    /**
     * Gets the w-coordinate of the extent.
     */
    public final short getExtentW() {
        return extentW;
    }

    /**
     * Sets the w-coordinate of the extent.
     */
    public final void setExtentW(short value) {
        extentW = value;
    }
}
