/*
 * Reads and writes a record with type id 0x05 holding a name and a value string. The name is
 * encoded in the code page passed to the constructor, and the value always in the Unicode code
 * page, with a 0x40 marker between them.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.text.CodePages;

class NameRecord2 extends Record {

    private final int codePage;
    private long nameOffset;
    private String name;
    private long valueOffset;
    private String value;

    public NameRecord2(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int typeId() {
        return 0x05;
    }

    @Override
    protected void readContent(BinaryReader reader) {
        // The unsigned 32-bit count read here is cast to int before being passed to readString;
        // values above Integer.MAX_VALUE become negative.
        nameOffset = reader.readUInt32();
        name = RecordReaderUtil.readString(reader, (int)nameOffset, codePage);
        // A marker other than 0x40 throws FormatException2, so a misaligned or foreign record
        // fails before its value is read.
        if ((reader.readInt16() & 0xFFFF) != 0x40)
                throw new FormatException2();
        valueOffset = reader.readUInt32();
        value = RecordReaderUtil.readString(reader, (int)valueOffset, CodePages.getUnicodeCodePage());
    }

    @Override
    protected void writeContent(BinaryWriter writer) {
        // The counts read earlier are not reused; both strings go through writePrefixedString, and
        // the 0x40 marker is written between them to match readContent.
        StringRecordWriter.writePrefixedString(writer, name, codePage);
        writer.writeInt16(0x40);
        StringRecordWriter.writePrefixedString(writer, value, CodePages.getUnicodeCodePage());
    }

    public final void setName(String value) {
        name = value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
