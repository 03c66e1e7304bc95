/*
 * Serializes a DataRecord as flags, reserved, count and length, then an optional payload, the raw
 * data and any child items, and returns true.
 */
package com.aspose.slides.internal.recordwriters;

import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectwriters.PayloadWriter;
import com.aspose.slides.internal.records.DataRecord;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.serialization.RecordWriter;
import com.aspose.slides.internal.serialization.RecordWriterHelper;

public class FlagRecordWriter extends RecordWriter {
    @Override
    public boolean write(Record record, Stream writeTo) {
        DataRecord data = (DataRecord) record;
        BinaryWriter writer = new BinaryWriter(writeTo);
        writer.write(data.getFlags());
        writer.write(data.getReserved());
        writer.write(data.getCount());
        // Only the low 16 bits of the length are kept, so 0x12345 is passed as 0x2345.
        writer.write(data.getLength() & 0xFFFF);
        // The length doubles as a flag set: the payload is written when bit 0x4 or bit 0x2 is set,
        // for example with length 6 or 2, and skipped for length 1.
        if (((data.getLength() & 4) == 4) || ((data.getLength() & 2) == 2)) {
            new PayloadWriter().write(writer, data.getPayload());
        }
        // The raw data is always written, after any payload.
        writer.write(data.getData());
        // A null item list adds nothing; otherwise RecordWriterHelper appends the items.
        if (data.getItems() != null) {
            RecordWriterHelper.writeItems(data.getItems(), writer);
        }
        return true;
    }

}
