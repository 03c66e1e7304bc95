/*
 * Record of type 4 holding one string, stored as a 32-bit byte count followed by that many bytes
 * in the record's code page. Read strips trailing NUL characters, and write emits the same
 * length-prefixed form.
 */
package com.aspose.slides.internal.records2;

public class ShortStringRecord extends com.aspose.slides.internal.records2.Record {
    private final int codePage;
    private long nameOffset;
    private String value;

    @Override
    public int getType() {
        return 4;
    }

    public ShortStringRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    protected void readContent(com.aspose.slides.internal.io.BinaryReader reader) {
        // The count is in bytes, so for multi-byte code pages it differs from the number of
        // characters decoded.
        nameOffset = reader.readUInt32();
        value = com.aspose.slides.internal.records2.StringDecoder.decode(reader.readBytes((int) nameOffset), codePage);
    }

    @Override
    protected void writeContent(com.aspose.slides.internal.io.BinaryWriter writer) {
        com.aspose.slides.internal.records.RecordWriterUtil.writeLengthPrefixedString(writer, value, codePage);
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
