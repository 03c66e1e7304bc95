/*
 * Reads a palette size and offset, and loads the palette from that offset when the size is
 * non-zero. It then aligns the stream to four bytes and reads the flags.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.p5.PaletteReader;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrecords.SetDibitsRecord;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.util.StreamAligner;

public class EmfSetDibitsReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {
        // The record start is 8 bytes before the current position, and the palette offset is
        // measured from it.
        final long recordStartDataOffset = recordDataStream.getPosition() - 8;
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        SetDibitsRecord record = new SetDibitsRecord(recordOut[0]);
        record.setPaletteSize(reader.readUInt32());

        record.setPaletteOffset(reader.readUInt32());
        if ((record.getPaletteSize() & 0xFFFFFFFFL) > 0) {
            // The seek target is the record start plus the offset, so a start of 100 and an offset
            // of 24 lead to 124.
            reader.getBaseStream().seek(recordStartDataOffset + (record.getPaletteOffset() & 0xFFFFFFFFL), 0);
            record.setPalette(PaletteReader.read(reader, record.getPaletteSize()));
        }
        // Alignment happens whether or not a palette was read, and the flags are read right after
        // it.
        StreamAligner.align(recordDataStream, 4);
        record.setFlags(reader.readUInt32());
        recordOut[0] = record;
        return true;
    }
}
