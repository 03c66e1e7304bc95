/*
 * Reads and writes a fixed 12-byte record body: an unsigned 32-bit value, a 32-bit flag word and a
 * second unsigned 32-bit value. The constructor stamps the header with record type 61748, and the
 * setFlag methods change single bits of the flag word between a read and a write.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binaryio.BinaryDataReader;
import com.aspose.slides.internal.binaryio.BinaryDataWriter;

public class LongFlagRecord extends Record
{
    public LongFlagRecord()
    {
        getHeader().setRecordType(61748);
    }

    private long primaryValue;
    private int flags;
    private long secondaryValue;

    /**
     * The read order must match writeBody and the 12 bytes reported by getBodySize, or later
     * fields would be read at the wrong offsets.
     */
    @Override
    protected void readBody(BinaryDataReader reader)
    {
        primaryValue = reader.readUInt32();
        flags = reader.readInt32();
        secondaryValue = reader.readUInt32();
    }

    @Override
    public void writeBody(BinaryDataWriter writer)
    {
        // both long values are written as unsigned 32-bit
        writer.writeUInt32(primaryValue & 0xffffffffL);
        writer.writeInt32(flags);
        writer.writeUInt32(secondaryValue & 0xffffffffL);
    }

    @Override
    public int getBodySize()
    {
        return 12;
    }

    public final long getPrimaryValue()
    {
        return primaryValue;
    }
    public final void setPrimaryValue(long value)
    {
        primaryValue = value;
    }
    /**
     * Each setFlag method sets or clears only its own bit and leaves the others alone; for
     * example, flags 5 after setFlag1(false) becomes 4.
     */
    public final void setFlag1(boolean value)
    {
        if (value)
            flags |= (int)1;
        else
            flags &= ~(int)1;
    }
    public final void setFlag2(boolean value)
    {
        if (value)
            flags |= (int)2;
        else
            flags &= ~(int)2;
    }
    public final void setFlag4(boolean value)
    {
        if (value)
            flags |= (int)4;
        else
            flags &= ~(int)4;
    }
    public final void setFlag8(boolean value)
    {
        if (value)
            flags |= (int)8;
        else
            flags &= ~(int)8;
    }
    public final void setFlag16(boolean value)
    {
        if (value)
            flags |= (int)16;
        else
            flags &= ~(int)16;
    }
    public final void setFlag32(boolean value)
    {
        if (value)
            flags |= (int)32;
        else
            flags &= ~(int)32;
    }

    public final int getSecondaryValue()
    {
        return (int)secondaryValue;
    }
    /**
     * Masking keeps the stored value in unsigned range: -1 is stored as 4294967295 and written as
     * all ones, and getSecondaryValue casts it back to -1.
     */
    public final void setSecondaryValue(int value)
    {
        secondaryValue = value & 0xffffffffL;
    }
}
