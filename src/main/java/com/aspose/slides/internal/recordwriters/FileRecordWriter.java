/*
 * Serializes a PictureRecord through a BinaryWriter, its fixed fields followed by either an
 * instance value or device-independent bitmap metadata, and returns true.
 */
package com.aspose.slides.internal.recordwriters;

import com.aspose.slides.internal.conversion.ValueConverter;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectwriters.DeviceIndependentBitmapWriter;
import com.aspose.slides.internal.records.PictureRecord;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.serialization.RecordWriter;

public class FileRecordWriter extends RecordWriter {
    @Override
    public boolean write(Record record, Stream writeTo) {
        PictureRecord pict = (PictureRecord) record;
        BinaryWriter writer = new BinaryWriter(writeTo);
        // The raster operation is widened to its unsigned 32-bit value.
        writer.write(ValueConverter.toInt32(pict.getRasterOperation()) & 0xffffffffL);
        writer.write(pict.getUid());
        writer.write(pict.getVersion());
        writer.write(pict.getSourceY());
        writer.write(pict.getSourceX());

        // The instance value and the trailing metadata exclude each other: the header flag picks
        // exactly one of them.
        if (!pict.isHeaderValid()) {
            writer.write(pict.getInstance());
        }

        writer.write(pict.getRecType());
        // Destination coordinates follow the data size, Y before X.
        writer.write(pict.getDataSize());
        writer.write(pict.getDestinationY());
        writer.write(pict.getDestinationX());

        if (pict.isHeaderValid())
            new DeviceIndependentBitmapWriter().write(writer, pict.getMetadata());

        return true;
    }

}
