/*
 * Parses a record holding an object index, a LogColorSpace, flags and an optional trailing data
 * block, and stores the ColorRecord in emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emffields.LogColorSpaceReader;
import com.aspose.slides.internal.emfrecords.ColorRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emftypes.LogColorSpace;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class ColorRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        ColorRecord emrEOFR = new ColorRecord(emrRecord[0]);
        BinaryReader reader = new BinaryReader(stream);

        emrEOFR.setObjectIndex(reader.readUInt32());
        emrEOFR.setColorSpace((LogColorSpace)(new LogColorSpaceReader()).read(reader));
        emrEOFR.setFlags(reader.readUInt32());
        emrEOFR.setDataSize(reader.readUInt32());

        // The data size is checked against the record size as unsigned values before any bytes are
        // read. An oversized length therefore raises InvalidDataException instead of starting a
        // huge read.
        if ((((long)emrEOFR.getDataSize()) & 0xFFFFFFFFL) > (((long)emrEOFR.getSize()) & 0xFFFFFFFFL))
            throw new InvalidDataException();

        // When the data size is zero, nothing is read and the data field is left as ColorRecord
        // has it.
        if ((((long)emrEOFR.getDataSize()) & 0xFFFFFFFFL) > 0)
        {
          emrEOFR.setData(reader.readBytes((int)emrEOFR.getDataSize()));
        }

        emrRecord[0] = emrEOFR;

        return true;
    }
}
