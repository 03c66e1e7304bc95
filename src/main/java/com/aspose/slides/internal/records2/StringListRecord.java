/*
 * Reads and writes a pair of strings: a name in the record's code page ended by a single zero
 * byte, then a value in the Unicode encoding ended by two zero bytes. The constructor that takes a
 * name uses it as both name and value.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.conversion.ByteArrayConverter;
import com.aspose.slides.internal.text.UnicodeEncodings;
import com.aspose.slides.ms.System.ArrayWrapper;

class StringListRecord extends com.aspose.slides.internal.records2.DataBlock {
    private final int codePage;
    private String name;
    private String value;

    public StringListRecord(int codePage, String name) {
        this.codePage = codePage;
        this.name = name;
        value = name;
    }

    public StringListRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    void read(com.aspose.slides.internal.io.BinaryReader reader) {
        name = com.aspose.slides.internal.records2.StringDecoder.decode(com.aspose.slides.internal.records2.RecordReaderUtil.readBytesUntil(reader, (byte) 0), codePage);
        List<Byte> list = new List<Byte>();
        byte[] pair = reader.readBytes(2);
        // Bytes are taken in pairs, so the value ends only at a zero pair on a two-byte boundary
        // counted from the end of the name; a single zero byte inside a character does not end it.
        while ((pair[0] & 0xFF) != 0 ||
                (pair[1] & 0xFF) != 0) {
            list.addRange(ArrayWrapper.wrap(ByteArrayConverter.toBoxedArray(pair)));
            pair = reader.readBytes(2);
        }

        value = com.aspose.slides.internal.records2.StringDecoder.decode(ByteArrayConverter.toByteArray(list), UnicodeEncodings.getInstance());
    }

    @Override
    void write(com.aspose.slides.internal.io.BinaryWriter writer) {
        com.aspose.slides.internal.records.RecordWriterUtil.writeString(writer, name, codePage);
        // Write mirrors read: one terminating zero after the name and two after the value.
        writer.write((byte) 0);
        com.aspose.slides.internal.records.RecordWriterUtil.writeString(writer, value, UnicodeEncodings.getInstance());
        writer.write((byte) 0);
        writer.write((byte) 0);
    }

    final String getName() {
        return name;
    }
}
