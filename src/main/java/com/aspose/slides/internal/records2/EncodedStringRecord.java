/*
 * Record of type 71 holding one string, stored as a 32-bit byte count followed by that many bytes
 * in the Unicode encoding. Trailing NUL characters are removed on read.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.text.Encoding;

class EncodedStringRecord extends com.aspose.slides.internal.records2.Record {
    private final int codePage;
    private long nameOffset;
    private String value;

    public EncodedStringRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getType() {
        return 71;
    }

    @Override
    protected void readContent(com.aspose.slides.internal.io.BinaryReader reader) {
        // The count is in bytes, not characters, and is passed on as the length to read.
        nameOffset = reader.readUInt32();
        value = RecordReaderUtil.readString(reader, (int) nameOffset, Encoding.getUnicode());
    }

    @Override
    protected void writeContent(com.aspose.slides.internal.io.BinaryWriter writer) {
        RecordWriterUtil.writeLengthPrefixedString(writer, value, Encoding.getUnicode());
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
