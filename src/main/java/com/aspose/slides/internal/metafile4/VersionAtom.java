/*
 * Reads and writes an 8-byte record body made of a 32-bit version followed by major, minor and
 * revision bytes and one padding byte. The constructor sets record type 0xFCD and zeroes every
 * field, so a new atom writes an all-zero body.
 */
package com.aspose.slides.internal.metafile4;

public class VersionAtom extends Record {
    private int version;

    public final void setVersion(int value) {
        version = value;
    }

    private byte major;

    public final byte getMajor() {
        return major;
    }

    public final void setMajor(byte value) {
        major = value;
    }

    private byte minor;

    public final byte getMinor() {
        return minor;
    }

    public final void setMinor(byte value) {
        minor = value;
    }

    private byte revision;

    public final byte getRevision() {
        return revision;
    }

    public final void setRevision(byte value) {
        revision = value;
    }

    public VersionAtom() {
        getHeader().setRecordType(0xFCD); //4045
        version = 0;
        major = 0;
        minor = 0;
        revision = 0;
    }

    @Override
    protected void readBody(com.aspose.slides.internal.streams.BinaryReader reader) {
        version = reader.readInt32();
        major = reader.readByte();
        minor = reader.readByte();
        revision = reader.readByte();
        // The fourth byte is read and dropped so the reader ends exactly at the end of the 8-byte
        // body; writeBody always writes zero in its place.
        byte unused = reader.readByte();
    }

    @Override
    public void writeBody(com.aspose.slides.internal.streams.BinaryWriter writer) {
        writer.writeInt32(version);
        writer.writeByte(major);
        writer.writeByte(minor);
        writer.writeByte(revision);
        writer.writeByte((byte) 0);
    }

    @Override
    public int getBodySize() {
        return 8;
    }
}
