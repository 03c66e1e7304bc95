/*
 * Helpers for binary records: peeking at the next value without consuming it, reading a given
 * number of bytes as a string in a code page or encoding, and collecting bytes up to a terminator.
 * The peek methods rely on the underlying stream supporting relative seeks.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.conversion.ByteArrayConverter;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.internal.types.TypeHelper;

class RecordReaderUtil {
    /**
     * Returns the next unsigned 16-bit value and rewinds the stream by two bytes, so the next read
     * starts at the same place; CompositeRecord uses this to detect optional entries.
     */
    public static int peekInt(com.aspose.slides.internal.io.BinaryReader reader) {
        if (reader == null) {
            throw new ArgumentNullException("reader");
        }
        int value = reader.readUInt16();
        // step back relative to the current position
        reader.getBaseStream().seek(-2L, 1);
        return value;
    }

    public static byte peekByte(com.aspose.slides.internal.io.BinaryReader reader) {
        if (reader == null) {
            throw new ArgumentNullException("reader");
        }
        byte value = reader.readByte();
        // Seeks back one byte from the current position, so the byte is read again next time.
        reader.getBaseStream().seek(-1L, 1);
        return value;
    }

    /**
     * Reads exactly address bytes and decodes them with the given code page; the parameter is used
     * as a byte count.
     */
    public static String readString(com.aspose.slides.internal.io.BinaryReader reader, int address, int codePageId) {
        if (reader == null) {
            throw new ArgumentNullException("reader");
        }
        return com.aspose.slides.internal.records2.StringDecoder.decode(reader.readBytes(address), codePageId);
    }

    public static String readString(com.aspose.slides.internal.io.BinaryReader reader, int length, Encoding encoding) {
        if (reader == null) {
            throw new ArgumentNullException("reader");
        }
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }

        return com.aspose.slides.internal.records2.StringDecoder.decode(reader.readBytes(length), encoding);
    }

    /**
     * Returns the bytes before the first terminator. The terminator is consumed but not included,
     * so a stream that starts with it yields an empty array.
     */
    public static byte[] readBytesUntil(com.aspose.slides.internal.io.BinaryReader reader, byte terminator) {
        List<Byte> list = new List<Byte>();
        byte current = reader.readByte();
        while (TypeHelper.castToInt32(current, 6) != TypeHelper.castToInt32(terminator, 6)) {
            list.addItem(current);
            current = reader.readByte();
        }
        return ByteArrayConverter.toByteArray(list);
    }
}
