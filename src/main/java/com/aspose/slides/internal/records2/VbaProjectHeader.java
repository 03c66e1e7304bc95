/*
 * Reads and writes a short binary header kept in a storage stream. Reading checks that the first
 * 16-bit value is 0x61CC and that the byte following the next 16-bit value is 0, throwing
 * FormatException2 otherwise, then reads through the remainder. Writing builds 0x61CC, 0xFFFF, a
 * zero byte and a zero 16-bit value in memory, then stores the bytes in the stream.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.compoundfile.StorageStream;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.runtime.TypeHelper;

class VbaProjectHeader {
    /**
     * Creates a header without reading anything, for use with write.
     */
    VbaProjectHeader() {
    }

    /**
     * The reader and the memory stream are disposed in nested finally blocks, even when
     * checkHeader throws.
     */
    VbaProjectHeader(StorageStream stream) {

        MemoryStream stm = new MemoryStream(stream.getData());

        try {

            BinaryReader reader = new BinaryReader(stm);

            try {
                checkHeader(reader);
            }
            finally {
                if (reader != null) reader.dispose();
            }
        }
        finally {
            if (stm != null) stm.dispose();
        }
    }

    private void checkHeader(BinaryReader reader) {
        if (TypeHelper.castToUInt16(reader.readUInt16(), 8) != 0x61CC) {
            throw new FormatException2();
        }

        // This 16-bit value is consumed but not checked.
        reader.readUInt16();
        if (TypeHelper.castToInt32(reader.readByte(), 6) != 0) {
            throw new FormatException2();
        }

        // After this read the reader is at offset 7 (2 + 2 + 1 + 2), which is why the stream
        // length minus 7 bytes is read next.
        reader.readUInt16();
        // the rest of the stream is skipped
        reader.readBytes(TypeHelper.castToInt32(reader.getBaseStream().getLength() - 7, 11));
    }

    public void write(StorageStream stream) {
        MemoryStream stm = new MemoryStream();

        try {
            BinaryWriter writer = new BinaryWriter(stm);

            try {
                // Writes the same field sequence that checkHeader reads, with 0xFFFF in the
                // unchecked slot.
                writer.write(TypeHelper.castToUInt16(0x61CC, 9));
                writer.write(TypeHelper.castToUInt16(0xFFFF, 9));
                writer.write(TypeHelper.castToByte(0, 9));
                writer.write(TypeHelper.castToUInt16(0, 9));
                stream.setData(stm.toArray());
            }
            finally {
                if (writer != null) writer.dispose();
            }
        }
        finally {
            if (stm != null) stm.dispose();
        }
    }

}
