/*
 * Parses a record made of flags, a name size and a data size, then reads the name and data
 * together as one byte block into a PathRecord.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emfrecords.PathRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class PathRecordReader
{
    public static boolean read(RecordHeader[] record, Stream stream)
    {
        PathRecord path = new PathRecord(record[0]);
        BinaryReader reader = new BinaryReader(stream);

        path.setFlags(reader.readUInt32());
        path.setNameSize(reader.readUInt32());
        path.setDataSize(reader.readUInt32());
        long totalSize = ((long)path.getNameSize()) & 0xFFFFFFFFL;
        long dataSize = ((long)path.getDataSize()) & 0xFFFFFFFFL;

        // The sum is formed in 64 bits, so two sizes near the 32-bit limit cannot wrap around and
        // slip past this check. The combined block must fit within the record size.
        if (totalSize + dataSize > (((long)path.getSize()) & 0xFFFFFFFFL))
            throw new InvalidDataException();

        totalSize = (totalSize + dataSize) & 0xFFFFFFFFL;

        // When both sizes are zero, nothing is read.
        if (((long)totalSize & 0xFFFFFFFFL) > 0)
        {
            path.setData(reader.readBytes((int)totalSize));
        }

        record[0] = path;

        return true;
    }
}
