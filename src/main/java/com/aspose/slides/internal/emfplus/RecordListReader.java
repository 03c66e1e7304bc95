package com.aspose.slides.internal.emfplus;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.diagnostics.DebugHelper;
import com.aspose.slides.internal.emfplusrecords.EmfPlusRecord;
import com.aspose.slides.internal.emfplusrecords.ValueRecord;
import com.aspose.slides.internal.errors.RecordFormatException;
import com.aspose.slides.internal.metafile.RecordStorage;
import com.aspose.slides.internal.streams.Stream;
import com.aspose.slides.ms.System.StringHelper;

/**
 * The internal utility class to provide the methods of the
 * reading metafile records from the stream.
 */
public class RecordListReader {
    private final RecordStorage storage;
    private final Stream stream;

    /**
     * Initializes a new instance of the <b>RecordListReader</b> class.
     *
     * @param storage A storage where all records are stored.
     * @param stream  A stream with EMF data.
     */
    public RecordListReader(RecordStorage storage, Stream stream) {
        this.storage = storage;
        this.stream = stream;
    }

    /**
     * Reads a part of record list from the stream.
     *
     * @param streamSize Size of the part of the stream occupied by the records
     * @return Array of records, or null if the size is smaller than a record header
     */
    public final EmfPlusRecord[] readRecords(int streamSize) {
        int size = streamSize;

        if (size < 12) {
            return null;
        }

        List<EmfPlusRecord> records = new List<EmfPlusRecord>();

        int count = 0;
        EmfPlusRecord previousRecord = null;

        do {
            EmfPlusRecord record = new EmfPlusRecord(storage);
            long start = stream.getPosition();

            RecordReader.readRecord(record, stream);

            RecordReader reader = RecordReaderRegistry.getReader(record.getType());

            final EmfPlusRecord[] recordArray = new EmfPlusRecord[]{ record };
            final boolean receivedRecord = reader.tryRead(recordArray, stream);
            record = recordArray[0];

            if (receivedRecord) {
                boolean redundantRecord = false;

                if (previousRecord instanceof ValueRecord && record instanceof ValueRecord) {
                    redundantRecord = ((ValueRecord) previousRecord).getValue() == ((ValueRecord) record).getValue();
                }

                if (!redundantRecord) {
                    storage.getRecords().addItem(record);
                    records.addItem(record);
                    previousRecord = record;
                }
            }

            int recordDataSize = (int) (stream.getPosition() - start);
            int dataOffset = record.getSize() - recordDataSize;

            if (dataOffset > 0) {
                // skip the unread rest of the record, relative to the current position
                stream.seek(dataOffset, 1);
                DebugHelper.check(dataOffset > 4,
                        StringHelper.format(StringHelper.concat(new String[]{}),
                        new Object[]{}));
            } else if (dataOffset < 0) {
                throw new RecordFormatException("Readed more bytes than the record size.");
            }

            ++count;
            size -= record.getSize();
        } while (size >= 12);

        return (EmfPlusRecord[]) records.toArray(new EmfPlusRecord[0]);
    }
}
