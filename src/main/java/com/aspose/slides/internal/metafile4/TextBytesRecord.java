/*
 * Text record of type 4008 that stores one byte per character: getText widens each byte 0–255 to
 * the char with that code, and setText keeps each char's low 8 bits. Reading clamps to the bytes
 * left in the stream, as BinaryDataRecord does.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.binaryio.BinaryReader;
import com.aspose.slides.internal.binaryio.BinaryWriter;
import com.aspose.slides.ms.System.MsString;

public class TextBytesRecord extends EscherListRecord {
    protected byte[] data = new byte[0];

    public TextBytesRecord(ColorSchemeRecord source) {
        super(source);
        getHeader().setRecordType(4008);
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // A header length past the stream end is clamped, and Record.readRecord then returns
        // without skipping.
        data = reader.readBytes(availableLength(reader, getHeader().getLength()));
    }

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

    public String getText() {
        if (data.length > 0) {
            char[] bytes = new char[data.length];
            for (int i = 0; i < data.length; i++) {
                bytes[i] = (char)(data[i] & 0xFF);
            }
            return MsString.fromChars(bytes);
        }

        return "";
    }

    public void setText(String value) {
        // A null value leaves the existing bytes unchanged.
        if (value != null) {
            data = new byte[value.length()];
            for (int i = 0; i < data.length; i++) {
                // Characters above 255 lose their high byte, e.g. U+0141 becomes 0x41 and reads
                // back as 'A'.
                data[i] = (byte)(value.charAt(i) & 0xFF);
            }
        }
    }
}
