/*
 * Handles a type 0x0016 record that carries a name twice: once in the record's code page and once
 * through UnicodeCharset. The second copy is optional on input and is marked by a 0x003E value;
 * when it is absent, readBody derives it from the first. writeBody always emits both copies and
 * the marker, so a record read without the marker gains it on output.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.text.UnicodeCharset;

public class NameRecord extends Record {
    private final int codePage;
    private long nameLength;
    private String name;
    private long unicodeLength;
    private String unicodeName;

    NameRecord(int codePage, String name) {
        this.codePage = codePage;
        // When built in code, both names hold the same value.
        this.name = this.unicodeName = name;
    }

    NameRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getType() {
        return 0x0016;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        nameLength = reader.readUInt32();
        name = StringDecoder.decode(reader.readBytes((int)nameLength), codePage);

        // Peeking does not move the stream, so when the marker is absent the following data starts
        // at the current position.
        if ((RecordReaderUtil.peekInt(reader) & 0xffff) == 0x003E) // IsUnicode
        {
            reader.readUInt16(); // IsUnicode
            unicodeLength = reader.readUInt32();
            unicodeName = RecordReaderUtil.readString(reader, (int)unicodeLength, UnicodeCharset.getInstance());
        }
        else {
            // Without the marker the second copy is the name round-tripped through the default
            // charset, and unicodeLength becomes that encoded byte count.
            byte[] nameBytes = CharsetInfo.getDefault().getBytes(name);
            unicodeLength = nameBytes.length & 0xffffffffL;
            unicodeName = CharsetInfo.getDefault().getString(nameBytes);
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        StringRecordWriter.writePrefixedString(writer, name, codePage);
        writer.writeUInt16(0x003E); // IsUnicode
        StringRecordWriter.writePrefixedString(writer, unicodeName, UnicodeCharset.getInstance());
    }

    public final String getName() {
        return name;
    }
}
