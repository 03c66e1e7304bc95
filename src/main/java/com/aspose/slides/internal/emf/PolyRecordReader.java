/*
 * Parses a record made of bounds, a data byte size and that many raw data bytes into a PolyRecord,
 * which is placed in record[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emffields.RectangleReader;
import com.aspose.slides.internal.emfrecords.PolyRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emftypes.Rectangle;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class PolyRecordReader
{
    public static boolean read(RecordHeader[] record, Stream stream)
    {
        PolyRecord poly = new PolyRecord(record[0]);
        BinaryReader reader = new BinaryReader(stream);

        poly.setBounds((Rectangle)(new RectangleReader().read(reader)));
        long dataSize = reader.readUInt32();

        poly.setDataSize(dataSize);

        // The data size is compared as unsigned against the record size before reading. A zero
        // size skips the read, so no data is set.
        if (((long)dataSize & 0xFFFFFFFFL) > (((long)poly.getSize()) & 0xFFFFFFFFL))
            throw new InvalidDataException();

        if (((long)dataSize & 0xFFFFFFFFL) > 0)
        {
            poly.setData(reader.readBytes((int)dataSize));
        }

        record[0] = poly;

        return true;
    }
}
