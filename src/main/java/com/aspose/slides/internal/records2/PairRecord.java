/*
 * Reads and writes a record with type id 0x1C holding a name in the given code page and a value in
 * the Unicode code page, separated by a 0x48 marker. Its layout matches NameRecord2 except for the
 * marker and id.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.text.CodePages;

class PairRecord extends Record {

    private final int codePage;
    private long nameOffset;
    private String name;
    private long valueOffset;
    private String value;

    /**
     * Sets both name and value to the same string; RecordGroup passes an empty string here when
     * creating a new group.
     */
    public PairRecord(int codePage, String name) {
        this.codePage = codePage;
        this.name = name;
        this.value = name;
    }

    public PairRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int typeId() {
        return 0x1C;
    }

    @Override
    protected void readContent(BinaryReader reader) {
        nameOffset = reader.readUInt32();
        name = RecordReaderUtil.readString(reader, (int)nameOffset, codePage);
        // A marker other than 0x48 throws FormatException2.
        if ((reader.readInt16() & 0xFFFF) != 0x48)
            throw new FormatException2();
        valueOffset = reader.readUInt32();
        value = RecordReaderUtil.readString(reader, (int)valueOffset, CodePages.getUnicodeCodePage());
    }

    @Override
    protected void writeContent(BinaryWriter writer) {
        // The writing order (name, marker, value) must stay the same as in readContent for
        // round-trips to work.
        StringRecordWriter.writePrefixedString(writer, name, codePage);
        writer.writeInt16(0x48);
        StringRecordWriter.writePrefixedString(writer, value, CodePages.getUnicodeCodePage());
    }
}
