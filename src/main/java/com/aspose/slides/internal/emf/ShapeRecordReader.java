/*
 * Parses a record made of flags, a name size and a data size, and reads the name and data as a
 * single byte block of their combined length into a ShapeRecord.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrecords.ShapeRecord;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class ShapeRecordReader
{
    public static boolean read(RecordHeader[] record, Stream stream)
    {
        ShapeRecord shape = new ShapeRecord(record[0]);
        BinaryReader reader = new BinaryReader(stream);

        shape.setFlags(reader.readUInt32());
        shape.setNameSize(reader.readUInt32());
        shape.setDataSize(reader.readUInt32());
        long nameSize = ((long)shape.getNameSize()) & 0xFFFFFFFFL;
        long dataSize = ((long)shape.getDataSize()) & 0xFFFFFFFFL;

        // The combined length is wrapped to 32 bits here, while the check below uses the unwrapped
        // 64-bit sum. The two can only differ when the sum is 2^32 or more, and that case already
        // fails the size check.
        long rrectOffset = ((nameSize + dataSize) & 0xFFFFFFFFL);

        if (nameSize + dataSize > (((long)shape.getSize()) & 0xFFFFFFFFL))
            throw new InvalidDataException();

        // When both sizes are zero, nothing is read.
        if (((long)rrectOffset & 0xFFFFFFFFL) > 0)
        {
            shape.setData(reader.readBytes((int)rrectOffset));
        }

        record[0] = shape;

        return true;
    }
}
