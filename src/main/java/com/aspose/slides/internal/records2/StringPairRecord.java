/*
 * Record of type 6 holding a name and a value, each stored as a 32-bit byte count followed by that
 * many bytes in the record's code page, with the 16-bit value 61 between them. Read rejects any
 * other separator with InvalidRecordException, and write emits the same layout, so a record that
 * was read can be written back.
 */
package com.aspose.slides.internal.records2;

class StringPairRecord extends com.aspose.slides.internal.records2.Record {
    private final int codePage;
    private long nameOffset;
    private String name;
    private long valueOffset;
    private String value;

    public StringPairRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getType() {
        return 6;
    }

    @Override
    protected void readContent(com.aspose.slides.internal.io.BinaryReader reader) {
        nameOffset = reader.readUInt32();
        // The decoder drops trailing NUL characters, so zero-padded names come back without their
        // padding.
        name = com.aspose.slides.internal.records2.StringDecoder.decode(reader.readBytes((int) nameOffset), codePage);
        // the name and the value are separated by '='
        if ((reader.readUInt16() & 0xFFFF) != 61) {
            throw new com.aspose.slides.internal.records.InvalidRecordException();
        }

        valueOffset = reader.readUInt32();
        value = com.aspose.slides.internal.records2.StringDecoder.decode(reader.readBytes((int) valueOffset), codePage);
    }

    @Override
    protected void writeContent(com.aspose.slides.internal.io.BinaryWriter writer) {
        com.aspose.slides.internal.records.RecordWriterUtil.writeLengthPrefixedString(writer, name, codePage);
        // This is the same separator value that read checks, so written records pass read.
        writer.writeUInt16(61);
        com.aspose.slides.internal.records.RecordWriterUtil.writeLengthPrefixedString(writer, value, codePage);
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
