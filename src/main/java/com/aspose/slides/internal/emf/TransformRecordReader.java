/*
 * Parses a record holding an object index, a usage value and bitmap offsets and sizes. It then
 * reads the bitmap through BitmapReader and stores the TransformRecord in emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emffields.BitmapReader;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrecords.TransformRecord;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class TransformRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        // This is the record start, treating the 8-byte header as already consumed. It goes to
        // BitmapReader together with the record size.
        long recordHeaderPos = stream.getPosition() - 8;
        TransformRecord emrTransform = new TransformRecord(emrRecord[0]);
        BinaryReader reader = new BinaryReader(stream);

        emrTransform.setObjectIndex(reader.readUInt32());
        emrTransform.setUsage(((long)reader.readUInt32()) & 0xFFFFFFFFL);
        emrTransform.setBmiOffset(reader.readUInt32());
        emrTransform.setBmiSize(reader.readUInt32());
        emrTransform.setBitsOffset(reader.readUInt32());
        emrTransform.setBitsSize(reader.readUInt32());

        // The usage value is reduced to its low 16 bits before it reaches BitmapReader, the same
        // treatment the pen and brush readers apply.
        BitmapReader emrColorRecord = new BitmapReader(recordHeaderPos, emrTransform.getSize(), emrTransform.getBmiOffset(), emrTransform.getBmiSize(), emrTransform.getBitsOffset(), emrTransform.getBitsSize(), (int)(emrTransform.getUsage() & 0xFFFF));
        emrTransform.setBitmap(emrColorRecord.read(reader));

        emrRecord[0] = emrTransform;

        return true;
    }
}
