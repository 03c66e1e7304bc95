/*
 * Serializes a PatternBrushRecord as its bitmap, an 18-byte reserved block and then its pattern
 * bytes, and returns true.
 */
package com.aspose.slides.internal.recordwriters;

import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectwriters.Bitmap16Writer;
import com.aspose.slides.internal.records.PatternBrushRecord;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.serialization.RecordWriter;

public class SignatureRecordWriter extends RecordWriter {
    @Override
    public boolean write(Record record, Stream writeTo) {
        PatternBrushRecord slideList = (PatternBrushRecord) record;
        BinaryWriter writer = new BinaryWriter(writeTo);
        // The bitmap comes first, ahead of the fixed reserved block.
        new Bitmap16Writer().write(writer, slideList.getBitmap());
        // the reserved block is always written as 18 bytes
        if (slideList.getReserved() != null && slideList.getReserved().length == 0x12) {
            writer.write(slideList.getReserved());
        } else {
            writer.write(new byte[0x12]);
        }

        // The pattern bytes follow the fixed block as they are.
        writer.write(slideList.getPattern());
        return true;
    }

}
