/*
 * Serializes a TextRecord into the target stream through a BinaryWriter, with an optional 16-bit
 * bitmap at the end, and returns true.
 */
package com.aspose.slides.internal.recordwriters;

import com.aspose.slides.internal.conversion.ValueConverter;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectwriters.Bitmap16Writer;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.records.TextRecord;
import com.aspose.slides.internal.serialization.RecordWriter;

public class ExtendedRecordWriter extends RecordWriter {
    @Override
    public boolean write(Record record, Stream writeTo) {
        TextRecord textRecord = (TextRecord) record;
        BinaryWriter writer = new BinaryWriter(writeTo);
        // Masked to its unsigned 32-bit value so that a negative operation code does not
        // sign-extend.
        writer.write(ValueConverter.toInt32(textRecord.getRasterOperation()) & 0xffffffffL);
        writer.write(textRecord.getSourceY());
        writer.write(textRecord.getSourceX());

        // The reserved field is written only when the header is not valid; in that case no bitmap
        // follows.
        if (!textRecord.isHeaderValid())
            writer.write(textRecord.getReserved());

        // Height precedes width, in the same way that Y precedes X for both coordinate pairs.
        writer.write(textRecord.getHeight());
        writer.write(textRecord.getWidth());
        writer.write(textRecord.getDestinationY());
        writer.write(textRecord.getDestinationX());

        if (textRecord.isHeaderValid()) {
            // The target is cast to Bitmap, so with a valid header it must hold a Bitmap.
            new Bitmap16Writer().write(writer, ((Bitmap) textRecord.getTarget()));
        }
        return true;
    }

}
