/*
 * Parses a record holding an entry count, that many palette entries read by one shared
 * PaletteEntryReader, and an 8-byte trailer. The PaletteRecord is stored in emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emfobjectreaders.PaletteEntryReader;
import com.aspose.slides.internal.emfobjects.PaletteEntry;
import com.aspose.slides.internal.emfrecords.PaletteRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class PaletteRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        PaletteRecord emrPaletteRecordR = new PaletteRecord(emrRecord[0]);
        BinaryReader reader = new BinaryReader(stream);

        emrPaletteRecordR.setEntryCount(reader.readUInt32());

        // The count is bounded by the record size before the array is allocated. A count of zero
        // gives an empty array, and the trailer is still read after it.
        if ((((long)emrPaletteRecordR.getEntryCount()) & 0xFFFFFFFFL) > (((long)emrPaletteRecordR.getSize()) & 0xFFFFFFFFL))
            throw new InvalidDataException();

        PaletteEntry[] palEntries = new PaletteEntry[(int)emrPaletteRecordR.getEntryCount()];

        PaletteEntryReader palEntryReader = new PaletteEntryReader();

        for(int i = 0; i < palEntries.length; i++)
        {
          palEntries[i] = (PaletteEntry)palEntryReader.read(reader);
        }

        emrPaletteRecordR.setEntries(palEntries);

        // Exactly 8 bytes are read after the entries, whatever the record size.
        emrPaletteRecordR.setTrailer(reader.readBytes(8));

        emrRecord[0] = emrPaletteRecordR;

        return true;
    }
}
