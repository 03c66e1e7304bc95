package com.aspose.slides.internal.records;

/**
 * Represents a quadruple.
 */
public class QuadRecord extends Record {
    private short xMin;
    private short yMin;
    private short xMax;
    private short yMax;

    /**
     * Initializes a new instance of the {@link QuadRecord} class.
     *
     * @param baseRecord The base record.
     */
    public QuadRecord(Record baseRecord) {
        // All four coordinates start at 0. The setters do not check that the minimum is at or
        // below the maximum.
        super(baseRecord);
    }

    /**
     * Gets the minimum x coordinate.
     */
    public final short getXMin() {
        return xMin;
    }

    /**
     * Sets the minimum x coordinate.
     */
    public final void setXMin(short value) {
        xMin = value;
    }

    /**
     * Gets the minimum y coordinate.
     */
    public final short getYMin() {
        return yMin;
    }

    /**
     * Sets the minimum y coordinate.
     */
    public final void setYMin(short value) {
        yMin = value;
    }

    /**
     * Gets the maximum x coordinate.
     */
    public final short getXMax() {
        return xMax;
    }

    /**
     * Sets the maximum x coordinate.
     */
    public final void setXMax(short value) {
        xMax = value;
    }

    /**
     * Gets the maximum y coordinate.
     */
    public final short getYMax() {
        return yMax;
    }

    /**
     * Sets the maximum y coordinate.
     */
    public final void setYMax(short value) {
        yMax = value;
    }
}
