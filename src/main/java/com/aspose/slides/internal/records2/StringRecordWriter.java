/*
 * Static helpers that encode a string with a CharsetInfo or a code page and write it to a
 * BinaryWriter, either as raw bytes or preceded by an unsigned 32-bit byte count. The code-page
 * overloads resolve the encoding through CodePageEncodings and then delegate to the CharsetInfo
 * overloads. Every method rejects a null argument with ArgumentNullException naming that
 * parameter.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.util2.CodePageEncodings;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.text.CharsetInfo;

class StringRecordWriter {
    public static void writeRawString(BinaryWriter writer, String value,
            CharsetInfo encoding) {
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // Check encoding
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }

        byte[] buffer = encoding.getBytes(value);
        // An empty encoding result writes nothing at all.
        if (buffer.length > 0) {
            writer.writeBytes(buffer);
        }
    }

    public static void writeRawString(BinaryWriter writer, String value, int codePage)
    {
        // Check parameters
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // writer and value were checked above, so a null argument fails before any encoding is
        // resolved.
        CharsetInfo encoding = CodePageEncodings.fromCodePage(codePage);
        writeRawString(writer, value, encoding);
    }

    public static void writePrefixedString(BinaryWriter writer, String value,
            CharsetInfo encoding) {
        // Check parameters
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        // Check encoding
        if (encoding == null) {
            throw new ArgumentNullException("encoding");
        }

        byte[] buffer = encoding.getBytes(value);

        // Write string length before string
        writer.writeUInt32(buffer.length & 0xffffffffL);

        if (buffer.length > 0) {
            writer.writeBytes(buffer);
        }
    }

    public static void writePrefixedString(BinaryWriter writer, String value,
            int codePage)
    {
        // Check parameters
        if (writer == null) {
            throw new ArgumentNullException("writer");
        }
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        CharsetInfo encoding = CodePageEncodings.fromCodePage(codePage);
        writePrefixedString(writer, value, encoding);
    }
}
