/*
 * Parses a record carrying a reference point, a character count, a charset, a graphics mode, two
 * scales, optional bounds and a UTF-16 string of that many characters. It stores both the decoded
 * text and its re-encoded bytes in a FontRecord.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emffields.RectangleReader;
import com.aspose.slides.internal.emfrecords.FontRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emftypes.Rectangle;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.text.Encoding;

public class FontRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        FontRecord emrFontR = new FontRecord(emrRecord[0]);

        emrFontR.setX(reader.readInt32());
        emrFontR.setY(reader.readInt32());
        emrFontR.setCharCount(reader.readUInt32());
        long iCharset = ((long)reader.readUInt32()) & 0xFFFFFFFFL;
        emrFontR.setCharset(iCharset);
        emrFontR.setGraphicsMode(((long)reader.readUInt32()) & 0xFFFFFFFFL);
        emrFontR.setXScale((float)(((long)reader.readUInt32()) & 0xFFFFFFFFL));
        emrFontR.setYScale((float)(((long)reader.readUInt32()) & 0xFFFFFFFFL));
        // When the charset value is 256, no bounds rectangle is read, so the string follows the
        // scale fields directly.
        if(iCharset != 256)
        {
          emrFontR.setBounds((Rectangle)(new RectangleReader()).read(reader));
        }

        // Each character takes two bytes, hence the shift by one. For example, 10 characters need
        // 20 bytes, and a count whose byte length exceeds the record size is rejected before
        // reading.
        if (((((long)emrFontR.getCharCount()) & 0xFFFFFFFFL) << 1) > (((long)emrFontR.getSize()) & 0xFFFFFFFFL))
            throw new InvalidDataException();

        byte[] bytes = reader.readBytes((int)(emrFontR.getCharCount() << 1));
        String name = (Encoding.getUnicode().getString(bytes));
        emrFontR.setText(name);
        // The decoded string is encoded again, so the stored bytes are derived from the text value
        // rather than copied from the raw input.
        emrFontR.setEncodedText(Encoding.getUnicode().encode(name));

        emrRecord[0] = emrFontR;
        return true;
    }
}
