package com.aspose.slides.escher;

import com.aspose.slides.internal.arrays.Coordinates;
import com.aspose.slides.internal.arrays.drawing.Bounds;
import com.aspose.slides.internal.arrays.escher.RecordWriter;
import com.aspose.slides.internal.arrays.escher.RenderContext;

public class RectangleShortRecord extends EscherRecord implements ChartModel {
    public static final int TYPE = 61456;

    private Bounds bounds;

    public RectangleShortRecord() {
        super(TYPE, (byte)0);
        this.bounds = new Bounds(0, 0, 0, 0);
    }

    @Override
    protected void readBody(RenderContext context) {
        int x1;
        int y1;
        int x2;
        int y2;
        // Instance 16 holds four 32-bit ints in x, y order. Any other instance holds four 16-bit
        // values with top before left.
        if (getHeader().getInstance() == 16) {
            x1 = context.readInt();
            y1 = context.readInt();
            x2 = context.readInt();
            y2 = context.readInt();
        } else {
            y1 = context.readShort();
            x1 = context.readShort();
            x2 = context.readShort();
            y2 = context.readShort();
        }
        this.bounds = new Bounds(Coordinates.fromPair(x1, x2),
                Coordinates.fromPair(y1, y2),
                Coordinates.fromLength(x2 - x1),
                Coordinates.fromLength(y2 - y1));
    }

    @Override
    public void writeBody(RecordWriter writer) {
        // Instance 16 is written as four ints in left, top, right, bottom order. Otherwise values
        // are written as shorts in top, left, right, bottom order, which matches the short
        // branch of readBody. A cast keeps only the low 16 bits, so 40000 is written as -25536.
        if (getHeader().getInstance() == 16) {
            writer.writeInt(this.bounds.getX());
            writer.writeInt(this.bounds.getY());
            writer.writeInt(this.bounds.getX() + this.bounds.getWidth());
            writer.writeInt(this.bounds.getY() + this.bounds.getHeight());
            return;
        }
        writer.writeShort((short)this.bounds.getY());
        writer.writeShort((short)this.bounds.getX());
        writer.writeShort((short)(this.bounds.getX() + this.bounds.getWidth()));
        writer.writeShort((short)(this.bounds.getY() + this.bounds.getHeight()));
    }

    @Override
    public int getRecordSize() {
        // The size is four 4-byte values for instance 16 and four 2-byte values otherwise,
        // matching what writeBody emits.
        return getHeader().getInstance() == 16 ? 16 : 8;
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
