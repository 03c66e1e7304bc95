/*
 * Parses a record that maps a source bitmap, with a mask bitmap, onto three destination points.
 * The fixed fields are read in file order: bounds, three points, the source rectangle, source
 * transform, background color and source usage, then the source bitmap offsets and sizes, the mask
 * origin and usage, and the mask offsets and sizes. The two bitmaps are read only after all of
 * these, each through a BitmapReader given the record start, the record size and its own offset
 * and size pairs. The finished BrushRecord replaces emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emffields.BitmapReader;
import com.aspose.slides.internal.emffields.ColorRefReader;
import com.aspose.slides.internal.emffields.PointReader;
import com.aspose.slides.internal.emffields.RectangleReader;
import com.aspose.slides.internal.emfobjectreaders.TransformReader;
import com.aspose.slides.internal.emfobjects.Transform;
import com.aspose.slides.internal.emfrecords.BrushRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emftypes.ColorRef;
import com.aspose.slides.internal.emftypes.Point;
import com.aspose.slides.internal.emftypes.Rectangle;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class BrushRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        // This is the record start, assuming the caller has consumed the 8-byte header. It is
        // given to each BitmapReader along with the offsets read below.
        long recordHeaderPos = stream.getPosition() - 8;
        BinaryReader reader = new BinaryReader(stream);
        BrushRecord emrBrushR = new BrushRecord(emrRecord[0]);

        emrBrushR.setBounds((Rectangle)(new RectangleReader()).read(reader));
        // The array is allocated first and then filled in place through the getter.
        emrBrushR.setDestPoints(new Point[3]);
        emrBrushR.getDestPoints()[0] = (Point)(new PointReader()).read(reader);
        emrBrushR.getDestPoints()[1] = (Point)(new PointReader()).read(reader);
        emrBrushR.getDestPoints()[2] = (Point)(new PointReader()).read(reader);
        emrBrushR.setSrcX(reader.readInt32());
        emrBrushR.setSrcY(reader.readInt32());
        emrBrushR.setSrcWidth(reader.readInt32());
        emrBrushR.setSrcHeight(reader.readInt32());
        emrBrushR.setSrcTransform((Transform)(new TransformReader()).read(reader));
        emrBrushR.setBackgroundColor((ColorRef)(new ColorRefReader()).read(reader));
        emrBrushR.setSrcUsage(((long)reader.readUInt32() & 0xFFFFFFFFL));
        emrBrushR.setSrcBmiOffset(reader.readUInt32());
        emrBrushR.setSrcBmiSize(reader.readUInt32());
        emrBrushR.setSrcBitsOffset(reader.readUInt32());
        emrBrushR.setSrcBitsSize(reader.readUInt32());
        emrBrushR.setMaskX(reader.readInt32());
        emrBrushR.setMaskY(reader.readInt32());
        emrBrushR.setMaskUsage((long)reader.readUInt32() & 0xFFFFFFFFL);
        emrBrushR.setMaskBmiOffset(reader.readUInt32());
        emrBrushR.setMaskBmiSize(reader.readUInt32());
        emrBrushR.setMaskBitsOffset(reader.readUInt32());
        emrBrushR.setMaskBitsSize(reader.readUInt32());

        // Only the low 16 bits of the usage value reach BitmapReader; for example, a usage of
        // 0x00010001 is passed as 1.
        emrBrushR.setSrcBitmap((new BitmapReader(recordHeaderPos, emrBrushR.getSize(), emrBrushR.getSrcBmiOffset(), emrBrushR.getSrcBmiSize(), emrBrushR.getSrcBitsOffset(), emrBrushR.getSrcBitsSize(), (int)(((long)emrBrushR.getSrcUsage()) & 0xFFFF))).read(reader));
        // The mask bitmap uses the same call shape as the source bitmap, but takes the mask's own
        // offset, size and usage fields.
        emrBrushR.setMaskBitmap((new BitmapReader(recordHeaderPos, emrBrushR.getSize(), emrBrushR.getMaskBmiOffset(), emrBrushR.getMaskBmiSize(), emrBrushR.getMaskBitsOffset(), emrBrushR.getMaskBitsSize(), (int)(((long)emrBrushR.getMaskUsage()) & 0xFFFF))).read(reader));

        emrRecord[0] = emrBrushR;

        return true;
    }
}
