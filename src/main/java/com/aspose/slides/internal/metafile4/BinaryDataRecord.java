/*
 * Holds a record body as an opaque byte array: readBody copies up to the header length, writeBody
 * writes it back unchanged, and getBodySize reports its length so that Record.writeRecord's size
 * check agrees.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binaryio.BinaryReader;
import com.aspose.slides.internal.binaryio.BinaryWriter;

public class BinaryDataRecord extends Record {

    private byte[] data;

    public BinaryDataRecord() {
        getHeader().setRecordType(4024);
        // Starts empty so getBodySize and writeBody work before any read.
        data = new byte[0];
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        data = reader.readBytes(availableLength(reader, getHeader().getLength()));
    }

    /**
     * Clamps the header length to the bytes left in the stream, e.g. length 100 with 40 bytes left
     * reads 40; a position already past the end gives 0.
     */
    private static int availableLength(BinaryReader reader, int length) {
        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        if (length > remaining) {
            return (int)Math.max(remaining, 0L);
        }
        return length;
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeBytes(data);
    }

    @Override
    public int getBodySize() {
        return data.length;
    }
}
