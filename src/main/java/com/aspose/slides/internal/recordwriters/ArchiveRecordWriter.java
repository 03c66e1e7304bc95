/*
 * Serializes a ShapeRecord field by field through a BinaryWriter over the target stream and
 * reports success by returning true.
 */
package com.aspose.slides.internal.recordwriters;

import com.aspose.slides.internal.conversion.ValueConverter;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectwriters.Bitmap16Writer;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.records.ShapeRecord;
import com.aspose.slides.internal.serialization.RecordWriter;

public class ArchiveRecordWriter extends RecordWriter {
    @Override
    public boolean write(Record record, Stream writeTo) {
        // Any other record type fails this cast with a ClassCastException.
        ShapeRecord shape = (ShapeRecord) record;
        BinaryWriter writer = new BinaryWriter(writeTo);
        // Masking keeps the unsigned 32-bit value in a long, so a negative int is not
        // sign-extended.
        writer.write(ValueConverter.toInt32(shape.getRasterOperation()) & 0xffffffffL);
        writer.write(shape.getShapeType());
        writer.write(shape.getGroupId());
        // Source and destination coordinates are both written Y before X.
        writer.write(shape.getSourceY());
        writer.write(shape.getSourceX());
        // The header flag selects the layout: when false the layer id is written here and no
        // bitmap follows; when true the layer id is left out and the geometry bitmap closes the
        // record.
        if (!shape.isHeaderValid()) {
            writer.write(shape.getLayerId());
        }
        writer.write(shape.getZOrder());
        writer.write(shape.getRotation());
        writer.write(shape.getDestinationY());
        writer.write(shape.getDestinationX());

        if (shape.isHeaderValid()) {
            new Bitmap16Writer().write(writer, (Bitmap) shape.getGeometry());
        }
        return true;
    }

}
