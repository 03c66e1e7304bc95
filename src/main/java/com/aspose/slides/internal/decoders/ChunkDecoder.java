/*
 * Decodes a text record: it reads brush and format ids, a character length and a layout rectangle,
 * then the text. Whatever bytes the record's declared data size leaves after that are stored as
 * trailing data. The start position is captured first, so the trailing size can be worked out from
 * how far the reads advanced.
 */
package com.aspose.slides.internal.decoders;

import com.aspose.slides.internal.binaryio.ArrayReader;
import com.aspose.slides.internal.errors.InvalidRecordException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectreaders.RectReader;
import com.aspose.slides.internal.emfplus.RecordReader;
import com.aspose.slides.internal.records.ChunkRecord;
import com.aspose.slides.internal.records.DataRecord;

public class ChunkDecoder extends RecordReader {

    public ChunkDecoder() {
    }

    @Override
    public boolean tryRead(DataRecord[] result, Stream stream) {
        ChunkRecord record = new ChunkRecord(result[0]);
        BinaryReader reader = new BinaryReader(stream);
        // Captured before any read, so the bytes consumed by the header and the text can be
        // subtracted from getDataSize().
        long initialPosition = stream.getPosition();
        record.setBrushId(reader.readInt32());
        record.setFormatId(reader.readInt32());
        record.setLength(reader.readInt32());
        record.setLayoutRect(RectReader.read(reader).toRectangle());
        checkSize(record.getLength(), stream);
        record.setText(ArrayReader.readString(record.getLength(), reader));
        // keep the bytes left in the record after the text
        int trailingSize = record.getDataSize() - (int) (stream.getPosition() - initialPosition);
        checkSize(trailingSize, stream);
        record.setTrailingData(reader.readBytes(trailingSize));
        result[0] = record;
        return true;
    }

    private static void checkSize(long size, Stream stream) {
        if (size < 0 || size > stream.getLength() - stream.getPosition()) {
            throw new InvalidRecordException("Record size is out of stream bounds.");
        }
    }
}
