/*
 * Serializes a BlipRecord into the target stream through a BinaryWriter, fixed fields first and
 * the bitmap data last, and returns true.
 */
package com.aspose.slides.internal.recordwriters;

import com.aspose.slides.internal.conversion.ValueConverter;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectwriters.DeviceIndependentBitmapWriter;
import com.aspose.slides.internal.records.BlipRecord;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.serialization.RecordWriter;

public class ExtendedInfoWriter extends RecordWriter {
    @Override
    public boolean write(Record record, Stream writeTo) {
        BlipRecord blipRecord = (BlipRecord) record;
        BinaryWriter writer = new BinaryWriter(writeTo);
        // The raster operation goes out as its unsigned 32-bit value held in a long.
        writer.write(ValueConverter.toInt32(blipRecord.getRasterOperation()) & 0xffffffffL);
        writer.write(blipRecord.getSourceY());
        writer.write(blipRecord.getSourceX());

        // The blip type and the bitmap data are mutually exclusive: the type appears only without
        // a valid header, and the data only with one.
        if (!blipRecord.isHeaderValid())
            writer.write(blipRecord.getBlipType());

        writer.write(blipRecord.getBlipFlags());
        writer.write(blipRecord.getBlipIndex());
        writer.write(blipRecord.getDestinationY());
        writer.write(blipRecord.getDestinationX());

        if (blipRecord.isHeaderValid()) {
            // The blip data is written by DeviceIndependentBitmapWriter.
            new DeviceIndependentBitmapWriter().write(writer, blipRecord.getBlipData());
        }
        return true;
    }

}
