/*
 * Carries a picture's uid, version, instance, record type, data size and metadata as plain
 * unchecked fields, and derives one header test from the inherited start offset and header size.
 * Nothing here reads or writes bytes, so callers must fill each field themselves.
 */
package com.aspose.slides.internal.records;

public class PictureRecord extends TypedRecord {
    private short uid;

    private short version;

    private short instance;

    private short recType;

    private short dataSize;

    private com.aspose.slides.internal.structures.RecordMetadata metadata;

    public PictureRecord(Record recordBase) {
        super(recordBase);
    }

    public final short getUid() {
        return uid;
    }

    public final void setUid(short value) {
        uid = value;
    }

    public final short getVersion() {
        return version;
    }

    public final void setVersion(short value) {
        version = value;
    }

    public final short getInstance() {
        return instance;
    }

    public final void setInstance(short value) {
        instance = value;
    }

    public final short getRecType() {
        return recType;
    }

    public final void setRecType(short value) {
        recType = value;
    }

    public final short getDataSize() {
        return dataSize;
    }

    public final void setDataSize(short value) {
        dataSize = value;
    }

    public final com.aspose.slides.internal.structures.RecordMetadata getMetadata() {
        return metadata;
    }

    public final void setMetadata(com.aspose.slides.internal.structures.RecordMetadata value) {
        metadata = value;
    }

    // True when the start offset differs from the high byte of the header size plus 3.
    public final boolean isHeaderValid() {
        // Upper bits are dropped before comparing. For example, header size 0x10300 masks to
        // 0x0300, giving 3 + 3 = 6, so the result is false only when the start offset's low 32
        // bits equal 6.
        return (getStartOffset() & 0xFFFFFFFFL) != ((getHeaderSize() & 0xFFFF) >> 8) + 3;
    }
}
