/*
 * Parses a mask-blit record into a MaskBltRecord. Its field order differs from the other blit
 * readers: the source origin and extent, the bitmap offsets and sizes, and the usage all come
 * before the raster operation, and the destination extent comes last. If the raster operation
 * passes RasterOpValidator, the destination extent is read and the bitmap is built from offsets
 * relative to the saved record start. Otherwise an error is logged, false is returned, and
 * recordOut[0] is left unchanged.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.diagnostics.Diagnostics;
import com.aspose.slides.internal.emfrecords.MaskBltRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.rasterops.RasterOpValidator;
import com.aspose.slides.internal.recordreaders.RecordBoundsReader;
import com.aspose.slides.internal.recordreaders.RectReader;

public class EmfMaskBltReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {
        // The record start lies 8 bytes before the current position, and the bitmap offsets are
        // resolved from it.
        long recordStartDataOffset = recordDataStream.getPosition() - 8;
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        MaskBltRecord record = new MaskBltRecord(recordOut[0]);

        record.setBounds((Rect)new RectReader().read(reader));
        record.setXDest(reader.readInt32());
        record.setYDest(reader.readInt32());
        record.setXSrc(reader.readInt32());
        record.setYSrc(reader.readInt32());
        record.setCxSrc(reader.readInt32());
        record.setCySrc(reader.readInt32());

        record.setBmiOffset(reader.readUInt32());
        record.setBmiSize(reader.readUInt32());
        record.setBitsOffset(reader.readUInt32());
        record.setBitsSize(reader.readUInt32());
        record.setUsage(reader.readUInt32() & 0xFFFFFFFFL);

        // The raw operation is read from the stream before validation, so a rejected record still
        // advances past it.
        long[] operation = {0L};
        boolean isValid = RasterOpValidator.tryParse(operation, reader.readUInt32());
        if (isValid) {
            record.setRasterOperation(operation[0]);
            // The destination extent comes after the raster operation, so when validation fails
            // these two values are never read.
            record.setCxDest(reader.readInt32());
            record.setCyDest(reader.readInt32());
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
