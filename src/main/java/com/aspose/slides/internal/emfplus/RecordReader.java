package com.aspose.slides.internal.emfplus;

import com.aspose.slides.internal.emfplusrecords.EmfPlusRecord;
import com.aspose.slides.internal.emfplus2.EmfPlusRecordType;
import com.aspose.slides.internal.streams.Stream;
import com.aspose.slides.internal.streams.StreamReader;
import com.aspose.slides.internal.typeutil.TypeHelper;
import com.aspose.slides.ms.System.EnumHelper;

/**
 * An abstract <b>RecordReader</b> class defines the contract to allow the
 * subsequently deriving classes to read EMF+ <b>EmfPlusRecordType</b>
 * records from the provided stream.
 */
public abstract class RecordReader {
    /**
     * Tries to read the <b>EmfPlusRecord</b> instances from the supplied stream.
     *
     * @param records  The array of <b>EmfPlusRecord</b> records.
     * @param stream   Stream with record's data.
     * @return <b>true</b> if reading succeeded; otherwise false.
     */
    public abstract boolean tryRead(EmfPlusRecord[] records, Stream stream);

    /**
     * Reads the header of a single <c>EmfPlusRecord</c> object from the supplied stream.
     *
     * @param record The <c>EmfPlusRecord</c> instance.
     * @param stream The stream.
     * @return <c>true</c> if the record type is a defined EMF+ record type, <c>false</c> otherwise.
     */
    public static boolean readRecord(EmfPlusRecord record, Stream stream) {
        boolean isDefined = true;
        final StreamReader reader = new StreamReader(stream);

        final short recordTypeId = reader.readInt16();

        if (EnumHelper
                .isDefined(TypeHelper.toType(EmfPlusRecordType.class), recordTypeId)) {
            record.setType(recordTypeId);
        } else {
            isDefined = false;
        }

        record.setFlags(reader.readInt16());
        record.setSize(reader.readInt32());
        record.setDataSize(reader.readInt32());

        return isDefined;
    }
}
