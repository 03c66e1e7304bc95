/*
 * Serializes a fixed 20-byte record body holding four unsigned 32-bit bounds values and a 32-bit
 * flag word. The bounds are kept as long so that readUInt32 results above Integer.MAX_VALUE
 * survive, and writeBody masks them back to 32 bits. The flag setters change single bits and leave
 * any other bits read from the stream untouched.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

public class EscherBoundsRecord extends EscherRecord {

    private long left;
    private long top;
    private long right;
    private long bottom;
    private int flags;

    /**
     * Sets the header's record type so that a new instance is written with this type even before
     * any body has been read.
     */
    public EscherBoundsRecord() {
        getHeader().setRecordType(0xF140);
    }

    @Override
    protected void readBody(BinaryReader aReader)
    {
        left = aReader.readUInt32();
        top = aReader.readUInt32();
        right = aReader.readUInt32();
        bottom = aReader.readUInt32();
        flags = aReader.readInt32();
    }

    @Override
    public void writeBody(BinaryWriter aWriter)
    {
        // Only the low 32 bits are written, so a value of -1 goes out as 0xFFFFFFFF and anything
        // above that range is truncated.
        aWriter.writeUInt32(left & 0xFFFFFFFFL);
        aWriter.writeUInt32(top & 0xFFFFFFFFL);
        aWriter.writeUInt32(right & 0xFFFFFFFFL);
        aWriter.writeUInt32(bottom & 0xFFFFFFFFL);
        aWriter.writeInt32(flags);
    }

    @Override
    public int getBodySize()
    {
        // Four 4-byte bounds values plus the 4-byte flag word.
        return 20;
    }

    public final long getLeft()
    {
        return left;
    }
    public final void setLeft(long value)
    {
        left = value;
    }

    public final long getTop()
    {
        return top;
    }
    public final void setTop(long value)
    {
        top = value;
    }

    public final long getRight()
    {
        return right;
    }
    public final void setRight(long value)
    {
        right = value;
    }

    public final long getBottom()
    {
        return bottom;
    }
    public final void setBottom(long value)
    {
        bottom = value;
    }

    /**
     * Sets or clears mask 1 only; setFlag1 to setFlag3 do the same with masks 2, 4 and 8.
     */
    public final void setFlag0(boolean value)
    {
        if (value)
            flags |= 1;
        else
            flags &= ~1;
    }

    public final void setFlag1(boolean value)
    {
        if (value)
            flags |= 2;
        else
            flags &= ~2;
    }

    public final void setFlag2(boolean value)
    {
        if (value)
            flags |= 4;
        else
            flags &= ~4;
    }

    public final void setFlag3(boolean value)
    {
        if (value)
            flags |= 8;
        else
            flags &= ~8;
    }
}
