/*
 * Serializes a fixed 28-byte record body: a 32-bit flag word, a rectangle record, and a
 * width/height pair stored as a Point. The setters copy incoming values into the record's own
 * objects, while getSize hands back the stored Point itself.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.ms.System.Rect;

public class EscherPositionRecord extends EscherRecord {

    private int flags;
    private EscherRectRecord position = new EscherRectRecord();
    private Point size = new Point();

    public EscherPositionRecord() {
        getHeader().setRecordType(12001);
    }

    @Override
    protected void readBody(BinaryReader aReader) {
        flags = aReader.readInt32();
        position.read(aReader);
        // Both values are read as signed 32-bit ints and stored in a new Point that replaces the
        // previous object.
        final int cx = aReader.readInt32();
        final int cy = aReader.readInt32();
        size = new Point(cx, cy);
    }

    @Override
    public void writeBody(BinaryWriter aWriter) {
        // Masking yields the same bit pattern that readInt32 reads back.
        aWriter.writeUInt32(flags & 0xFFFFFFFFL);
        position.write(aWriter);
        aWriter.writeInt32(size.getX());
        aWriter.writeInt32(size.getY());
    }

    @Override
    public int getBodySize() {
        // 4 bytes of flags, then the rectangle, then 8 bytes for the two size ints.
        return 28;
    }

    public final void setFlags(int value) {
        flags = value;
    }


    public final Rect getPosition() {
        return position.getRect();
    }
    public final void setPosition(Rect value) {
        // Stores a copy, so later changes to the caller's Rect do not reach this record.
        position.setRect(value.copy());
    }

    /**
     * Returns the stored object, not a copy.
     */
    public final Point getSize() {
        return size;
    }
    public final void setSize(Point value) {
        // copies the given value into the stored size
        (value).copyTo(size);
    }
}
