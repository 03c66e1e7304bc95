/*
 * Reads a text comment: bounds, a count, then count characters via TextReader.readCharacters, then
 * count raw bytes as the data. Counts larger than the bytes left in the stream are rejected.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrecords.TextCommentRecord;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.recordreaders.RectReader;
import com.aspose.slides.internal.util.TextReader;

public class EmfTextCommentReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {

        ReferenceParser reader = new ReferenceParser(recordDataStream);
        TextCommentRecord record = new TextCommentRecord(recordOut[0]);
        record.setBounds((Rect)new RectReader().read(reader));
        record.setCount(reader.readUInt32());
        // Returns false, with recordOut[0] untouched, when the count exceeds the bytes that
        // remain. With a length of 200 and a position of 60, a count of 150 is rejected because
        // only 140 bytes are left.
        if (record.getCount() < 0 || record.getCount() > recordDataStream.getLength() - recordDataStream.getPosition()) {
            return false;
        }
        record.setText(TextReader.readCharacters(record.getCount(), reader));
        byte[] data = new byte[(int)record.getCount()];
        // The data array is sized to the count, so its length always matches the count that was
        // checked.
        System.arraycopy(reader.readBytes((int)record.getCount()), 0, data, 0, (int)record.getCount());
        record.setData(data);
        recordOut[0] = record;
        return true;
    }
}
