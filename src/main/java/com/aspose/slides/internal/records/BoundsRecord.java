package com.aspose.slides.internal.records;

public class BoundsRecord extends Record {

    private short boundsLeft;
    private short boundsTop;
    private short boundsRight;
    private short boundsBottom;

    public BoundsRecord(Record baseRecord) {
        // The bounds start at 0. No check requires left to be at or below right, or top at or
        // below bottom.
        super(baseRecord);
    }

    /**
     * Gets the left boundary.
     */
    public final short getBoundsLeft() {
        return boundsLeft;
    }

    /**
     * Sets the left boundary.
     */
    public final void setBoundsLeft(short value) {
        boundsLeft = value;
    }

    /**
     * Gets the top boundary.
     */
    public final short getBoundsTop() {
        return boundsTop;
    }

    /**
     * Sets the top boundary.
     */
    public final void setBoundsTop(short value) {
        boundsTop = value;
    }

    /**
     * Gets the right boundary.
     */
    public final short getBoundsRight() {
        return boundsRight;
    }

    /**
     * Sets the right boundary.
     */
    public final void setBoundsRight(short value) {
        boundsRight = value;
    }

    /**
     * Gets the bottom boundary.
     */
    public final short getBoundsBottom() {
        return boundsBottom;
    }

    /**
     * Sets the bottom boundary.
     */
    public final void setBoundsBottom(short value) {
        boundsBottom = value;
    }
}
