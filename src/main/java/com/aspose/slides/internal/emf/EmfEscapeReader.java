/*
 * Reads an escape record: a function code, the byte lengths of a name and of a data block, the
 * name decoded with the Unicode charset, and then the data bytes. The result is stored back in
 * recordOut[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfrecords.EscapeRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.text.CharsetInfo;

public class EmfEscapeReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {
        EscapeRecord record = new EscapeRecord(recordOut[0]);
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        // Only the low 16 bits of the function value are kept, so 0x00020010 becomes 0x10.
        record.setFunction((int)(reader.readUInt32() & 0xFFFFL));
        record.setNameLength(reader.readUInt32());
        record.setDataLength(reader.readUInt32());
        // The name length is used directly as a byte count and is not doubled per character.
        byte[] escapeTypeData = reader.readBytes((int)record.getNameLength());
        record.setName(CharsetInfo.getUnicode().getString(escapeTypeData));
        record.setData(reader.readBytes((int)record.getDataLength()));
        recordOut[0] = record;
        return true;
    }
}
