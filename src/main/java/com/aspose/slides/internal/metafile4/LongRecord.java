/*
 * Record type 11013 whose 8-byte body holds one unsigned 32-bit value followed by 4 bytes that are
 * skipped on read and written as zero.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binaryio.BinaryReader;
import com.aspose.slides.internal.binaryio.BinaryWriter;

public class LongRecord extends Record {

    private long value;

    public LongRecord() {
        getHeader().setRecordType(11013);
    }

    @Override
    protected void readBody(BinaryReader reader) {
        value = reader.readUInt32();
        reader.readUInt32();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        // Masked so only the low 32 bits of the long are written.
        writer.writeUInt32(value & 0xFFFFFFFFL);
        writer.writeUInt32(0L);
    }

    @Override
    public int getBodySize() {
        return 8;
    }

    public final long getValue() {
        return value;
    }

    public final void setValue(long value) {
        this.value = value;
    }
}
