/*
 * Parses a bit-block-transfer record into a BitBltRecord. It reads bounds and the destination
 * rectangle, and then a raster operation that must pass RasterOpValidator before anything else is
 * read. If it passes, the reader continues with the source origin, brush info, a point, usage, and
 * the offsets and sizes of the bitmap info and bits, then builds the bitmap through
 * RecordBoundsReader and stores the record in recordOut[0]. If it fails, the reader logs through
 * Diagnostics and returns false, and recordOut[0] keeps the header it was given.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.diagnostics.Diagnostics;
import com.aspose.slides.internal.emfobjectreaders.BrushReader;
import com.aspose.slides.internal.emfobjects.BrushInfo;
import com.aspose.slides.internal.emfrecords.BitBltRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.geometry.Point;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.rasterops.RasterOpValidator;
import com.aspose.slides.internal.recordreaders.PointReader;
import com.aspose.slides.internal.recordreaders.RecordBoundsReader;
import com.aspose.slides.internal.recordreaders.RectReader;

public class EmfBitBltReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {

        // Taken 8 bytes before the current position, so that the bitmap offsets read later are
        // resolved from this point.
        long recordStartDataOffset = recordDataStream.getPosition() - 8;
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        BitBltRecord record = new BitBltRecord(recordOut[0]);
        record.setBounds((Rect)new RectReader().read(reader));

        record.setXDest(reader.readInt32());
        record.setYDest(reader.readInt32());
        record.setCxDest(reader.readInt32());
        record.setCyDest(reader.readInt32());

        long[] operation = {0L};
        // tryParse writes the parsed value into operation[0] through the one-element array. The
        // raw value has already been consumed from the stream whether or not it is accepted.
        boolean isValid = RasterOpValidator.tryParse(operation, reader.readUInt32());
        if (isValid) {
            record.setRasterOperation(operation[0]);
            record.setXSrc(reader.readInt32());
            record.setYSrc(reader.readInt32());

            record.setBrushInfo((BrushInfo)new BrushReader().read(reader));
            record.setPoint((Point)new PointReader().read(reader));
            record.setUsage((reader.readUInt32() & 0xFFFFFFFFL));
            record.setBmiOffset(reader.readUInt32());
            record.setBmiSize(reader.readUInt32());
            record.setBitsOffset(reader.readUInt32());
            record.setBitsSize(reader.readUInt32());

            // Usage is masked to its low 16 bits before the int cast; for example, 0x00010002
            // becomes 2.
            record.setBitmap(new RecordBoundsReader(recordStartDataOffset, record.getHeader(),
                                                  record.getBmiOffset(), record.getBmiSize(),
                                                  record.getBitsOffset(), record.getBitsSize(),
                                                  (int)(record.getUsage() & 0xFFFFL)).read(reader));
            recordOut[0] = record;
            return true;
        }
        Diagnostics.error("Invalid RasterOperation value for EmfBitBlt");
        return false;
    }
}
