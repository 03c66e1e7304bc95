/*
 * Reads an arc-type record: bounds, an index, a factor, an entry count, and then an index table.
 * IndexTableReader builds the table starting from the record start, which is taken 8 bytes before
 * the current position.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.p5.IndexTableReader;
import com.aspose.slides.internal.emfobjects.IndexTable;
import com.aspose.slides.internal.emfrecords.ArcRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.recordreaders.RectReader;

public class EmfArcReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {

        long recordStartDataOffset = recordDataStream.getPosition() - 8;
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        ArcRecord record = new ArcRecord(recordOut[0]);
        record.setBounds((Rect)new RectReader().read(reader));
        record.setIndex((reader.readUInt32() & 0xFFFFFFFFL));
        // The unsigned value is converted to float numerically, not reinterpreted as float bits,
        // so a raw 3 becomes 3.0f.
        record.setFactor((float)(reader.readUInt32() & 0xFFFFFFFFL));
        record.setEntryCount((reader.readUInt32() & 0xFFFFFFFFL));
        record.setIndexTable((IndexTable)new IndexTableReader(recordStartDataOffset, false).read(reader));
        recordOut[0] = record;
        return true;
    }
}
