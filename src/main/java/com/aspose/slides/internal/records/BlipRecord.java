/*
 * Holds a blip's type, flags, index and metadata in plain fields with no checks, and derives one
 * header test from the inherited start offset and header size.
 */
package com.aspose.slides.internal.records;

public class BlipRecord extends TypedRecord {
    private short blipType;
    private short blipFlags;
    private short blipIndex;
    private com.aspose.slides.internal.structures.RecordMetadata blipData;

    public BlipRecord(Record recordBase) {
        super(recordBase);
    }

    public final short getBlipType() {
        return blipType;
    }

    public final void setBlipType(short value) {
        blipType = value;
    }

    public final short getBlipFlags() {
        return blipFlags;
    }

    public final void setBlipFlags(short value) {
        blipFlags = value;
    }

    public final short getBlipIndex() {
        return blipIndex;
    }

    public final void setBlipIndex(short value) {
        blipIndex = value;
    }

    public final com.aspose.slides.internal.structures.RecordMetadata getBlipData() {
        return blipData;
    }

    public final void setBlipData(com.aspose.slides.internal.structures.RecordMetadata value) {
        blipData = value;
    }

    // True when the start offset differs from the high byte of the header size plus 3.
    public final boolean isHeaderValid() {
        // The start offset is read as unsigned 32-bit and the header size as its low 16 bits. For
        // example, header size 0x0500 gives 5 + 3 = 8, so a start offset of 8 yields false and any
        // other value yields true.
        return (getStartOffset() & 0xFFFFFFFFL) != ((getHeaderSize() & 0xFFFF) >> 8) + 3;
    }
}
