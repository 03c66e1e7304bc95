/*
 * Reads a META_ESCAPE metafile record from a byte array: a signed 16-bit escape id, then an
 * unsigned 16-bit data length, then that many data bytes, which getData returns.
 */
package com.aspose.slides.internal.metafile2;

import com.aspose.slides.internal.binary.ByteReader;
import com.aspose.slides.internal.imageio.ImageFormatException;
import com.aspose.slides.internal.metafile.MetafileRecord;

import java.io.IOException;

public final class EscapeRecord extends MetafileRecord {
    public short getEscapeId() {
        return this.escapeId;
    }

    public byte[] getData() {
        return this.data;
    }

    short escapeId;
    byte[] data;

    @Override
    public void read(byte[] bytes, int offset, int length) throws ImageFormatException, IOException {
        int pos = offset;
        // Checks that the 4-byte id-and-length prefix fits. The long arithmetic keeps offset + 4
        // from overflowing int when offset is near Integer.MAX_VALUE.
        if (offset < 0 || (long) offset + 4 > bytes.length) {
            throw new ImageFormatException("META_ESCAPE record is too short.");
        }
        escapeId = ByteReader.readInt16(bytes, pos);
        pos += 2;
        int dataLength = ByteReader.readUInt16(bytes, pos);
        pos += 2;
        // Example: at offset 10 in a 20-byte array with a declared length of 8, data would span
        // bytes 14 to 21, and 14 + 8 = 22 exceeds 20, so it throws.
        if ((long) pos + dataLength > bytes.length) {
            throw new ImageFormatException("META_ESCAPE record data exceeds the available bytes.");
        }
        this.data = new byte[dataLength];
        for (int i = 0; i < data.length; i++) {
            data[i] = bytes[pos++];
        }
    }

    // 0x0626, the META_ESCAPE record function
    @Override
    public int getRecordType() {
        return 1574;
    }
}
