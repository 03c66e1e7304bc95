/*
 * Record of type 26 holding a name in the record's code page and a value in the Unicode encoding,
 * each as a 32-bit byte count followed by that many bytes, with the 16-bit value 50 between them.
 * The constructor taking a name also sets the value to that same string.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.text.UnicodeEncodings;

class TerminatedStringRecord extends com.aspose.slides.internal.records2.Record {
    private final int codePage;
    private long nameOffset;
    private String name;
    private long valueOffset;
    private String value;

    public TerminatedStringRecord(int codePage, String name) {
        this.codePage = codePage;
        this.name = name;
        value = name;
    }

    public TerminatedStringRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getType() {
        return 26;
    }

    @Override
    protected void readContent(com.aspose.slides.internal.io.BinaryReader reader) {
        nameOffset = reader.readUInt32();
        name = com.aspose.slides.internal.records2.StringDecoder.decode(reader.readBytes((int) nameOffset), codePage);
        // Any separator other than 50 throws InvalidRecordException, so a misaligned stream fails
        // here instead of being read as a value length.
        if ((reader.readUInt16() & 0xFFFF) != 50) {
            throw new com.aspose.slides.internal.records.InvalidRecordException();
        }

        valueOffset = reader.readUInt32();
        // Unlike the name, the value ignores the code page; its count is in bytes of the Unicode
        // encoding.
        value = com.aspose.slides.internal.records2.RecordReaderUtil.readString(reader, (int) valueOffset, UnicodeEncodings.getInstance());
    }

    @Override
    protected void writeContent(com.aspose.slides.internal.io.BinaryWriter writer) {
        com.aspose.slides.internal.records.RecordWriterUtil.writeLengthPrefixedString(writer, name, codePage);
        // The separator goes between name and value exactly where read expects it.
        writer.writeUInt16(50);
        com.aspose.slides.internal.records.RecordWriterUtil.writeLengthPrefixedString(writer, value, UnicodeEncodings.getInstance());
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        this.name = value;
    }
}
