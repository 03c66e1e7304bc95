/*
 * Holds a rectangle in a bounds object and stores it as a fixed 16-byte body of four ints.
 */
package com.aspose.slides.escher;

import com.aspose.slides.internal.arrays.Coordinates;
import com.aspose.slides.internal.arrays.drawing.Bounds;
import com.aspose.slides.internal.arrays.escher.RecordWriter;
import com.aspose.slides.internal.arrays.escher.RenderContext;

/**
 * Represents the rectangle record.
 *
 */
public class RectangleRecord extends EscherRecord implements ChartModel {
    static final int TYPE = 61455;

    private Bounds bounds;

    /**
     * Initializes a new instance of the RectangleRecord class.
     */
    public RectangleRecord() {
        super(TYPE, (byte)0);
        this.bounds = new Bounds(0, 0, 0, 0);
    }

    @Override
    protected void readBody(RenderContext context) {
        // The first and third ints form the horizontal pair and the second and fourth the vertical
        // pair; the extents are their differences, so 10 and 50 give a width of 40.
        final int x1 = context.readInt();
        final int y1 = context.readInt();
        final int x2 = context.readInt();
        final int y2 = context.readInt();
        this.bounds = new Bounds(Coordinates.fromPair(x1, x2),
                Coordinates.fromPair(y1, y2),
                Coordinates.fromLength(x2 - x1),
                Coordinates.fromLength(y2 - y1));
    }

    @Override
    public void writeBody(RecordWriter writer) {
        // The third and fourth ints are position plus extent, so X 10 with width 40 writes 50.
        writer.writeInt(this.bounds.getX());
        writer.writeInt(this.bounds.getY());
        writer.writeInt(this.bounds.getX() + this.bounds.getWidth());
        writer.writeInt(this.bounds.getY() + this.bounds.getHeight());
    }

    @Override
    public int getRecordSize() {
        // Four 4-byte ints, matching writeBody.
        return 16;
    }

    @Override
    public int getLeft() {
        return this.bounds.getX();
    }

    @Override
    public void setLeft(int value) {
        this.bounds.setX(value);
    }

    @Override
    public int getTop() {
        return this.bounds.getY();
    }

    @Override
    public void setRight(int value) {
        this.bounds.setWidth(value);
    }

    @Override
    public void setTop(int value) {
        this.bounds.setY(value);
    }

    @Override
    public int getRight() {
        // The right and bottom accessors read and write the bounds width and height, not an edge
        // coordinate.
        return this.bounds.getWidth();
    }

    @Override
    public void setBottom(int value) {
        this.bounds.setHeight(value);
    }

    @Override
    public int getBottom() {
        return this.bounds.getHeight();
    }
}
