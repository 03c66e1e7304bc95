/*
 * Decodes a glyph-run record: a brush id, option flags, a matrix-present marker and a glyph count,
 * followed by the glyph values, their positions and an optional transform. Option bit 1 also turns
 * the glyphs into text, and bit 4 cuts the position list down to one point. The record in
 * result[0] is wrapped and then replaced by the decoded one.
 */
package com.aspose.slides.internal.decoders;

import com.aspose.slides.internal.binaryio.ArrayReader;
import com.aspose.slides.internal.errors.InvalidRecordException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectreaders.MatrixReader;
import com.aspose.slides.internal.objectreaders.PointReader;
import com.aspose.slides.internal.emfplus.RecordReader;
import com.aspose.slides.internal.records.AttributeRecord;
import com.aspose.slides.internal.records.DataRecord;

public class AttributeDecoder extends RecordReader {

    public AttributeDecoder() {
    }

    @Override
    public boolean tryRead(DataRecord[] result, Stream stream) {
        AttributeRecord record = new AttributeRecord(result[0]);
        BinaryReader reader = new BinaryReader(stream);
        record.setBrushId(reader.readInt32());
        record.setOptionFlags(reader.readInt32());
        record.setMatrixPresent(reader.readInt32());
        record.setGlyphCount(reader.readInt32());
        // A count below zero, or above the remaining stream bytes, throws InvalidRecordException
        // before the glyph array is read.
        checkSize(record.getGlyphCount(), stream);
        record.setGlyphs(ArrayReader.readShortArray(record.getGlyphCount(), reader));
        if ((record.getOptionFlags() & 1) == 1) {
            record.setText(ArrayReader.toString(record.getGlyphs()));
        }

        // with flag 4 set only a single position is stored
        int valueSize = (record.getOptionFlags() & 4) == 4 ? 1 : record.getGlyphCount();
        record.setPositions(PointReader.read(valueSize, reader));
        // The transform is read only when the marker equals exactly 1; any other nonzero value
        // skips it.
        if (record.getMatrixPresent() == 1) {
            record.setTransform(MatrixReader.read(reader));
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
