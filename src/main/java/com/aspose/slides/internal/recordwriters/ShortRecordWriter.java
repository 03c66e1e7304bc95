/*
 * Serializes a DibPatternBrushRecord as two 16-bit-masked values followed by its pattern image,
 * and chooses the image writer from the target's runtime type.
 */
package com.aspose.slides.internal.recordwriters;

import com.aspose.slides.internal.bitmaps.Bitmap16;
import com.aspose.slides.internal.bitmaps.DeviceIndependentBitmap;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectwriters.Bitmap16Writer;
import com.aspose.slides.internal.objectwriters.DeviceIndependentBitmapWriter;
import com.aspose.slides.internal.records.DibPatternBrushRecord;
import com.aspose.slides.internal.records.Record;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.serialization.RecordWriter;

public class ShortRecordWriter extends RecordWriter {
    @Override
    public boolean write(Record record, Stream writeTo) {
        DibPatternBrushRecord slideList = (DibPatternBrushRecord) record;
        BinaryWriter writer = new BinaryWriter(writeTo);
        // Style and color usage are masked to 16 bits, so -1 is written as 65535.
        writer.write((slideList.getStyle() & 0xFFFF));
        writer.write((slideList.getColorUsage() & 0xFFFF));
        // A Bitmap16 target uses Bitmap16Writer; any other target is cast to
        // DeviceIndependentBitmap and written with that writer.
        if (TypeHelper.isInstanceOf(slideList.getTarget(), Bitmap16.class)) {
            new Bitmap16Writer().write(writer, slideList.getTarget());
        } else {
            new DeviceIndependentBitmapWriter().write(writer, (DeviceIndependentBitmap) slideList.getTarget());
        }
        return true;
    }

}
