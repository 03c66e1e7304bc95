/*
 * Record of type 1024 with header version 2. Its 12-byte body holds an unsigned 32-bit timestamp,
 * an enabled flag and a version, read and written in that order.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.streams.RecordReader;
import com.aspose.slides.internal.streams.RecordWriter;

public class TimestampRecord extends Record
{
    private long timestamp;
    private int enabled;
    /**
     * Defaults to 2 and is overwritten by whatever value readBody finds.
     */
    private int version = 2;

    TimestampRecord()
    {
        getHeader().setVersion((byte)2);
        getHeader().setType(1024);
    }

    @Override
    protected void readBody(RecordReader reader)
    {
        timestamp = reader.readUInt32();
        enabled = reader.readInt32();
        version = reader.readInt32();
    }

    @Override
    public void writeBody(RecordWriter writer)
    {
        // Only the low 32 bits are written, so a timestamp of 0x100000005 is stored as 5.
        writer.writeUInt32(timestamp & 0xFFFFFFFFL);
        writer.writeInt32(enabled);
        writer.writeInt32(version);
    }

    @Override
    public int getBodySize()
    {
        return 12;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final void setTimestamp(long value)
    {
        timestamp = value;
    }

    public final void setEnabled(boolean value)
    {
        // The setter stores only 1 or 0, although readBody keeps any int it reads.
        enabled = value ? 1 : 0;
    }
}
