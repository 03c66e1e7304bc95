/*
 * Reads an id, flags and two sizes, followed by a data block whose length is the sum of the two
 * sizes.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfrecords.PolyRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;

public class EmfPolyReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {
        PolyRecord record = new PolyRecord(recordOut[0]);
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        record.setId((reader.readUInt32() & 0xFFFFFFFFL));
        record.setFlags(reader.readUInt32() & 0xFFFFFFFFL);
        record.setFirstSize(reader.readUInt32());
        record.setSecondSize(reader.readUInt32());

        // The sum wraps to 32 bits, so sizes of 0xFFFFFFFF and 2 give 1.
        long byteCount = (record.getFirstSize() & 0xffffffffL) + (record.getSecondSize() & 0xffffffffL) & 0xffffffffL;

        // When the sum is zero, no bytes are read and the data stays unset.
        if ((byteCount & 0xffffffffL) > 0) {
            record.setData(reader.readBytes((int)byteCount));
        }
        recordOut[0] = record;
        return true;
    }
}
