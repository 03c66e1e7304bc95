/*
 * Holds a record of type 0x0C that carries two strings: a name decoded with the record's code
 * page, and a stream name read with the CharsetInfo encoding. Reading is strict. The name byte
 * count must not exceed 0x3F7, and a 16-bit value of 0x3C must sit between the two strings, or
 * FormatException2 is thrown. write emits the name, the 0x3C value and the stream name, the last
 * encoded with CharsetSource.getEncoding.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.text.CharsetSource;

class ModuleStreamRecord extends Record {
    private final int codePage;
    private long offset;
    private String name;
    private long streamOffset;
    private String streamName;

    public ModuleStreamRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getType() {
        return 0x0C;
    }


    @Override
    protected void readContent(BinaryReader reader) {
        offset = reader.readUInt32();
        if ((offset & 0xFFFFFFFFL) > 0x3F7) {
            throw new FormatException2();
        }

        name = StringDecoder.decode(reader.readBytes((int) offset), codePage);

        // Only the low 16 bits are compared. Any other value here aborts the read before the
        // stream name is touched.
        if ((reader.readUInt16() & 0xFFFF) != 0x3C) {
            throw new FormatException2();
        }

        streamOffset = reader.readUInt32();
        streamName = RecordReaderUtil.readString(reader, (int) streamOffset, CharsetInfo.getEncoding());
    }

    @Override
    protected void write(BinaryWriter writer) {
        // offset is set only by readContent. A record that was never read keeps offset 0 and
        // passes this check.
        if ((offset & 0xFFFFFFFFL) > 0x3F7) {
            throw new FormatException2();
        }

        StringRecordWriter.writePrefixedString(writer, name, codePage);

        // Emits the 0x3C value that readContent requires between the two strings.
        writer.write(0x3C);
        StringRecordWriter.writePrefixedString(writer, streamName, CharsetSource.getEncoding());
    }


}
