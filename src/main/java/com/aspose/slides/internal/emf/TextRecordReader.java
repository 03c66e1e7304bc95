/*
 * Parses a record holding an object index and a font structure whose form depends on the space
 * left in the record. Afterwards the stream is positioned at the end of that space, so the whole
 * record is consumed.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfobjectreaders.ExtendedLogFontReader;
import com.aspose.slides.internal.emfobjectreaders.LogFontReader;
import com.aspose.slides.internal.emfobjects.ExtendedLogFont;
import com.aspose.slides.internal.emfobjects.LogFont;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrecords.TextRecord;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class TextRecordReader
{
    public static boolean read(RecordHeader[] record, Stream stream)
    {
        TextRecord text = new TextRecord(record[0]);
        BinaryReader reader = new BinaryReader(stream);

        text.setObjectIndex(reader.readUInt32());

        LogFont dxDistanceData;

        final int SIZE_OF_STRING_WITHOUT_DXDISTANCE = 320;
        // This is the number of bytes after the 8-byte header and the 4-byte object index. For
        // example, a record size of 104 leaves 92, which is at most 320 and selects the plain
        // LogFont form; anything larger selects ExtendedLogFont.
        int sizeOfDxBuffer = text.getSize() - 12;

        // This is the start of the font data. The seek after the font is read goes to this
        // position plus the buffer size, skipping whatever the chosen reader left unread.
        long addrPos = stream.getPosition();

        if (sizeOfDxBuffer <= SIZE_OF_STRING_WITHOUT_DXDISTANCE)
        {
          dxDistanceData = (LogFont)(new LogFontReader().read(reader));
        }
        else
        {
          dxDistanceData = (ExtendedLogFont)(new ExtendedLogFontReader().read(reader));
        }

        // seek relative to the beginning of the stream
        stream.seek(addrPos + sizeOfDxBuffer, 0);

        text.setFont(dxDistanceData);

        record[0] = text;

        return true;
    }
}
