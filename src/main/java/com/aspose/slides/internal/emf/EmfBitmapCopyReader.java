/*
 * Reads a record that holds an index, a usage value, and the offsets and sizes of a bitmap's info
 * header and bits, then builds the bitmap through RecordBoundsReader. The record start is taken 8
 * bytes before the current position so the stored offsets resolve from there. The parsed record
 * replaces the header in recordOut[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfrecords.BitmapCopyRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.recordreaders.RecordBoundsReader;

public class EmfBitmapCopyReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {
        long recordStartDataOffset = recordDataStream.getPosition() - 8;
        BitmapCopyRecord record = new BitmapCopyRecord(recordOut[0]);
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        record.setIndex(reader.readUInt32());
        // Masking keeps the low 32 bits; only the low 16 bits are later handed to the bitmap
        // reader.
        record.setUsage(reader.readUInt32() & 0xFFFFFFFFL);
        record.setBmiOffset(reader.readUInt32());
        record.setBmiSize(reader.readUInt32());
        record.setBitsOffset(reader.readUInt32());
        record.setBitsSize(reader.readUInt32());
        record.setBitmap(new RecordBoundsReader(recordStartDataOffset, record.getHeader(), record.getBmiOffset(),
                                          record.getBmiSize(), record.getBitsOffset(), record.getBitsSize(),
                                          (int)(record.getUsage() & 0xFFFFL)).read(reader));
        recordOut[0] = record;
        return true;
    }
}
