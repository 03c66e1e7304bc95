/*
 * Decodes a record that holds only a point count and the points, read in relative, compressed or
 * full-size form as the record's flags say. The count is checked against the stream's remaining
 * length before reading, and the decoded record replaces result[0].
 */
package com.aspose.slides.internal.decoders;

import com.aspose.slides.internal.errors.InvalidRecordException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectreaders.CompressedPointReader;
import com.aspose.slides.internal.objectreaders.PointReader;
import com.aspose.slides.internal.objectreaders.RelativePointReader;
import com.aspose.slides.internal.emfplus.RecordReader;
import com.aspose.slides.internal.records.DataRecord;
import com.aspose.slides.internal.records.ValueRecord;
import com.aspose.slides.ms.System.ManagedArray;

public class ValueDecoder extends RecordReader {

    public ValueDecoder() {
    }

    @Override
    public boolean tryRead(DataRecord[] result, Stream stream) {
        ValueRecord record = new ValueRecord(result[0]);
        BinaryReader reader = new BinaryReader(stream);
        record.setCount(reader.readInt32());
        // A negative count, or one larger than the bytes left in the stream, throws
        // InvalidRecordException.
        checkSize(record.getCount(), stream);
        // Relative is tested first, so it wins when both the relative and compressed flags are
        // set; with neither flag set, the full-size reader is used.
        if ((record.isRelative())) {
            record.setPoints(ManagedArray.wrap((Object) RelativePointReader.read(record.getCount(), reader)));
        } else if ((record.isCompressed())) {
            record.setPoints(ManagedArray.wrap((Object) CompressedPointReader.read(record.getCount(), reader)));
        } else {
            record.setPoints(ManagedArray.wrap((Object) PointReader.read(record.getCount(), reader)));
        }

        result[0] = record;
        return true;
    }

    private static void checkSize(long size, Stream stream) {
        if (size < 0 || size > stream.getLength() - stream.getPosition()) {
            throw new InvalidRecordException("Record size is out of stream bounds.");
        }
    }
}
