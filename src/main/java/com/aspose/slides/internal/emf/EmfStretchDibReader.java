/*
 * Parses a record that carries two bitmaps, a main image and a mask, into a StretchDibRecord. All
 * fixed fields are read first, in stream order: bounds, the destination rectangle, a color
 * reference, the source origin, brush info, a point, the usage, offsets and sizes for the main
 * bitmap, the mask origin, and the usage, offsets and sizes for the mask. Only then are the two
 * bitmaps built through separate RecordBoundsReader calls, both resolving offsets from the same
 * record start. Nothing is validated, so the method always returns true.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfobjectreaders.BrushReader;
import com.aspose.slides.internal.emfobjects.BrushInfo;
import com.aspose.slides.internal.emfrecords.ColorRef;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrecords.StretchDibRecord;
import com.aspose.slides.internal.geometry.Point;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.recordreaders.PointReader;
import com.aspose.slides.internal.recordreaders.RecordBoundsReader;
import com.aspose.slides.internal.recordreaders.RectReader;

public class EmfStretchDibReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {
        // A single record start, 8 bytes before the current position, serves as the base for both
        // the main and mask offsets.
        long recordStartDataOffset = recordDataStream.getPosition() - 8;
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        StretchDibRecord record = new StretchDibRecord(recordOut[0]);

        record.setBounds((Rect)new RectReader().read(reader));
        record.setXDest(reader.readInt32());
        record.setYDest(reader.readInt32());
        record.setCxDest(reader.readInt32());
        record.setCyDest(reader.readInt32());
        // A ColorRef is read here, in the position where the blit readers have a raster operation.
        record.setColorRef(new ColorRef(reader.readUInt32()));
        record.setXSrc(reader.readInt32());
        record.setYSrc(reader.readInt32());
        record.setBrushInfo((BrushInfo)new BrushReader().read(reader));
        record.setPoint((Point)new PointReader().read(reader));
        record.setUsage((reader.readUInt32() & 0xFFFFFFFFL));
        record.setBmiOffset(reader.readUInt32());
        record.setBmiSize(reader.readUInt32());
        record.setBitsOffset(reader.readUInt32());
        record.setBitsSize(reader.readUInt32());
        // The mask fields mirror the main bitmap fields but have their own origin, usage, offsets
        // and sizes.
        record.setXMask(reader.readInt32());
        record.setYMask(reader.readInt32());
        record.setMaskUsage((reader.readUInt32() & 0xFFFFFFFFL));
        record.setMaskBmiOffset(reader.readUInt32());
        record.setMaskBmiSize(reader.readUInt32());
        record.setMaskBitsOffset(reader.readUInt32());
        record.setMaskBitsSize(reader.readUInt32());
        record.setBitmap(new RecordBoundsReader(recordStartDataOffset, record.getHeader(),
                                              record.getBmiOffset(), record.getBmiSize(),
                                              record.getBitsOffset(), record.getBitsSize(),
                                              (int)(record.getUsage() & 0xFFFFL)).read(reader));
        // The mask bitmap uses its own usage value, cut to 16 bits like the main one, and its own
        // offsets, and it is built after the main bitmap.
        record.setMaskBitmap(new RecordBoundsReader(recordStartDataOffset, record.getHeader(),
                                              record.getMaskBmiOffset(), record.getMaskBmiSize(),
                                              record.getMaskBitsOffset(), record.getMaskBitsSize(),
                                              (int)(record.getMaskUsage() & 0xFFFFL)).read(reader));
        recordOut[0] = record;
        return true;
    }
}
