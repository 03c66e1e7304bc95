/*
 * A type-61755 record with an 8-byte body: a 32-bit flag word followed by a timestamp, with
 * accessors only for bits 0 and 1 of the flags.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.ReferenceWriter;

public class FlagRecord extends Record {
    private int flags;
    private long timestamp;

    public FlagRecord() {
        getHeader().setType(61755);
    }

    @Override
    protected void readBody(ReferenceParser reader) {
        flags = reader.readInt();
        timestamp = reader.readLong();
    }

    @Override
    public void writeBody(ReferenceWriter writer) {
        writer.writeInt(flags);
        // Only the low 32 bits of the timestamp are written, so 0x100000001 is written as 1.
        writer.writeUInt(timestamp & 0xFFFFFFFFL);
    }

    @Override
    public int getBodySize() {
        return 8;
    }

    public final boolean isFirstFlag() {
        return (flags & 0x00000001) == 0x00000001;
    }

    public final void setFirstFlag(boolean value) {
        // Only bit 0 changes; the other bits read from the file are kept and written back.
        if (value) flags |= 0x00000001;
        else flags &= ~0x00000001;
    }

    public final boolean isSecondFlag() {
        return (flags & 0x00000002) == 0x00000002;
    }

    public final void setSecondFlag(boolean value) {
        if (value) flags |= 0x00000002;
        else flags &= ~0x00000002;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long value) {
        timestamp = value;
    }
}
