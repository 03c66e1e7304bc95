/*
 * Reads and writes a 36-byte fixed blip header (format, sub-format, 16-byte uid, 16-bit data size,
 * three 32-bit values, usage, name length and two flag bytes), optionally followed by one nested
 * PictureRecord. When a nested record is present, writeBody recomputes size from it, so the stored
 * value matches what is written after the fixed fields.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binaryio.BinaryReader;
import com.aspose.slides.internal.binaryio.BinaryWriter;
import com.aspose.slides.internal.casting.Cast;
import com.aspose.slides.internal.primitives.Unsigned;

public class BlipRecord extends BlipRecordBase {
    private byte format;
    private byte subFormat;
    private byte[] uid;

    private int dataSize;
    private long size;
    private long refSize;
    private long offset;
    private byte usage;
    private byte nameLength;

    private byte flagsByte;
    private byte extraFlags;

    private PictureRecord extension;

    public BlipRecord() {
        // Record type 61447 with header version 2.
        super(61447, (byte)2);
    }

    public final void setFormat(byte value) {
        format = value;
    }

    public final void setSubFormat(byte value) {
        subFormat = value;
    }

    public final byte[] getUid() {
        return uid;
    }

    public final void setUid(byte[] value) {
        uid = value;
    }

    public final int getDataSize() {
        // Stored as an int but reported as an unsigned 16-bit value, matching the two bytes that
        // readBody and writeBody use.
        return Unsigned.toUInt16(dataSize);
    }

    public final void setDataSize(int value) {
        dataSize = value;
    }

    public final long getSize() {
        return size;
    }

    public final void setSize(long value) {
        size = value;
    }

    public final void setRefSize(long value) {
        refSize = value;
    }

    public final long getOffset() {
        return offset;
    }

    public final void setOffset(long value) {
        offset = value;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        format = reader.readByte();
        subFormat = reader.readByte();
        uid = reader.readBytes(16);
        dataSize = reader.readUInt16();
        size = reader.readUInt32();
        refSize = reader.readUInt32();
        offset = reader.readUInt32();
        usage = reader.readByte();
        nameLength = reader.readByte();
        flagsByte = reader.readByte();
        extraFlags = reader.readByte();

        // Masked to unsigned, so a name length of 128 or more also throws instead of reading as
        // negative.
        if ((nameLength & 0xFF) > 0) {
            throw new com.aspose.slides.exceptions.Exception("Found a BLIP with a name and this is not yet supported.");
        }

        // 36 covers exactly the fixed fields; a longer body is read as one nested record, which is
        // kept only if it is a PictureRecord.
        if (getHeader().getLength() > 36) {
            extension = Cast.tryCast(RecordFactory.readRecord(reader), PictureRecord.class);
        }
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        if (extension != null) {
            // The nested record's body plus its 8-byte header, e.g. a 100-byte body gives a size
            // of 108.
            size = (extension.getBodySize() + 8) & 0xFFFFFFFFL;
        }

        writer.writeByte(format);
        writer.writeByte(subFormat);
        writer.writeBytes(uid);
        writer.writeUInt16(Unsigned.toUInt16(dataSize));
        writer.writeUInt32(size & 0xFFFFFFFFL);
        writer.writeUInt32(refSize & 0xFFFFFFFFL);
        writer.writeUInt32(offset & 0xFFFFFFFFL);
        writer.writeByte(usage);
        writer.writeByte(nameLength);
        writer.writeByte(flagsByte);
        writer.writeByte(extraFlags);

        if (extension != null) {
            extension.writeRecord(writer);
        }
    }

    @Override
    public int getBodySize() {
        // Two format bytes, the uid and 18 bytes of fixed fields; with a 16-byte uid this is 36,
        // plus the nested record's body and 8-byte header.
        int len = 2 + uid.length + 18;
        if (extension != null) {
            len += extension.getBodySize() + 8;
        }
        return len;
    }
}
