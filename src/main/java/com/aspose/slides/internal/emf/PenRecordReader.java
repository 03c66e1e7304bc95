/*
 * Parses a record holding bounds, destination and source coordinates, bitmap offsets and sizes, a
 * usage value and a raster operation. It then reads the bitmap itself through BitmapReader and
 * stores the PenRecord in emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emffields.BitmapReader;
import com.aspose.slides.internal.emffields.RectangleReader;
import com.aspose.slides.internal.emfrecords.PenRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emftypes.Rectangle;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class PenRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        // This is the record start, assuming the caller consumed the 8-byte header. It is handed
        // to BitmapReader along with the record size and offsets.
        long recordHeaderPos = stream.getPosition() - 8;
        BinaryReader reader = new BinaryReader(stream);
        PenRecord emrPenR = new PenRecord(emrRecord[0]);

        emrPenR.setBounds((Rectangle)(new RectangleReader()).read(reader));
        emrPenR.setDestX(reader.readInt32());
        emrPenR.setDestY(reader.readInt32());
        emrPenR.setSrcX(reader.readInt32());
        emrPenR.setSrcY(reader.readInt32());
        emrPenR.setSrcWidth(reader.readInt32());
        emrPenR.setSrcHeight(reader.readInt32());
        emrPenR.setBmiOffset(reader.readUInt32());
        emrPenR.setBmiSize(reader.readUInt32());
        emrPenR.setBitsOffset(reader.readUInt32());
        emrPenR.setBitsSize(reader.readUInt32());
        emrPenR.setUsage((long)reader.readUInt32() & 0xFFFFFFFFL);
        emrPenR.setRasterOperation(reader.readUInt32());

        // The bitmap can only be read once all the offset and size fields are known, because they
        // are BitmapReader's inputs. The usage value is cut to its low 16 bits, so 0x00020000
        // becomes 0.
        emrPenR.setBitmap((new BitmapReader(recordHeaderPos, emrPenR.getSize(), emrPenR.getBmiOffset(), emrPenR.getBmiSize(), emrPenR.getBitsOffset(), emrPenR.getBitsSize(), (int)(((long)emrPenR.getUsage()) & 0xFFFF))).read(reader));

        emrRecord[0] = emrPenR;

        return true;
    }
}
