/*
 * Color record of type 1007, version 2, whose body is a four-byte color depth, eight one-byte
 * colors and a four-byte extra value, followed by whatever the base record reads and writes.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.ReferenceParser;

public class ExtendedColorRecord extends SizedRecordBase {
    public ExtendedColorRecord() {
        getHeader().setType(1007);
        getHeader().setVersion((byte)2);
        colorDepth = 0x10;
        for (int i = 0; i < colors.length; i++) {
            colors[i] = 0;
        }
    }

    @Override
    protected void readBody(ReferenceParser reader) {
        // The read order must match writeBody exactly. Each color byte is kept as 0 to 255 in an
        // int, so a stored 0xFF reads as 255, not -1.
        colorDepth = reader.readInt32();
        for (int i = 0; i < 8; i++) {
            colors[i] = reader.readByte() & 0xff;
        }
        extraValue = reader.readUInt32();
        super.readBody(reader);
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.write(colorDepth & 0xffffffffL);
        for (int i = 0; i < 8; i++) {
            writer.write((byte)colors[i]);
        }
        writer.write(extraValue);
        super.writeBody(writer);
    }

    @Override
    public int getBodySize() {
        // 16 = 4 for colorDepth + 8 color bytes + 4 for extraValue, on top of the base body size.
        return 16 + super.getBodySize();
    }

    private int colorDepth;
    public final int getColorDepth() {
        return colorDepth;
    }

    public final void setColorDepth(int value) {
        colorDepth = value;
    }

    private final int[] colors = new int[8];
    public final int[] getColors() {
        return colors;
    }

    private long extraValue;
    public final long getExtraValue() {
        return extraValue;
    }

    public final void setExtraValue(long value) {
        extraValue = value;
    }

    public final void setLength(long length) {
        this.length = length;
    }
}
