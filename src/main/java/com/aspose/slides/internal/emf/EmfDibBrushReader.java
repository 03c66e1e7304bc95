/*
 * Reads a record holding bounds and a title whose length is stored as a character count, and
 * decodes the title with the Unicode charset from CharsetInfo. Unlike the neighbouring readers,
 * read here is an instance method that takes an EmfRecord array.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfrecords.DibBrushRecord;
import com.aspose.slides.internal.emfrecords.EmfRecord;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.recordreaders.RectReader;
import com.aspose.slides.internal.text.CharsetInfo;

public class EmfDibBrushReader {
    public final boolean read(EmfRecord[] recordOut, Stream recordDataStream) {
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        DibBrushRecord record = new DibBrushRecord(recordOut[0]);
        record.setBounds((Rect)new RectReader().read(reader));
        record.setLength(reader.readUInt32());
        // Two bytes are read for each character, so a length of 5 reads 10 bytes.
        byte[] title = reader.readBytes((int)record.getLength() * 2);
        record.setTitle(CharsetInfo.getUnicode().getString(title));
        recordOut[0] = record;
        return true;
    }
}
