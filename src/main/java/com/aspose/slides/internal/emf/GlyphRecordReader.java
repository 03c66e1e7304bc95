/*
 * Parses a comment payload: a count of format descriptors followed by one data block whose length
 * is the sum of the descriptors' data sizes. Each descriptor is read with EmrFormatReader and its
 * size is added to a running total. After the loop, that many bytes are read as the shared data,
 * and the MultiFormatsRecord replaces emfRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emffields.RectangleReader;
import com.aspose.slides.internal.emfobjectreaders.EmrFormatReader;
import com.aspose.slides.internal.emfobjects.EmrFormat;
import com.aspose.slides.internal.emfrecords.CommentDataRecord;
import com.aspose.slides.internal.emfrecords.MultiFormatsRecord;
import com.aspose.slides.internal.emftypes.Rectangle;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class GlyphRecordReader
{
    public final boolean read(CommentDataRecord[] emfRecord, Stream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        MultiFormatsRecord record = new MultiFormatsRecord(emfRecord[0]);

        record.setBounds((Rectangle)(new RectangleReader()).read(reader));
        long numGlyphRecords = reader.readUInt32();
        long ebrushSize = 0;
        record.setFormatCount(numGlyphRecords);

        final long recordSize = ((long)record.getSize()) & 0xFFFFFFFFL;
        // The descriptor count is bounded by the record size before the array is allocated.
        if (((numGlyphRecords) & 0xFFFFFFFFL) > recordSize)
            throw new InvalidDataException();

        record.setFormats(new EmrFormat[(int)((numGlyphRecords) & 0xFFFFFFFFL)]);

        for (int i = 0; i < ((numGlyphRecords) & 0xFFFFFFFFL); i++)
        {
            EmrFormat glyphRecord = (EmrFormat)(new EmrFormatReader()).read(reader);
            ebrushSize += ((long)glyphRecord.getDataSize() & 0xFFFFFFFFL);
            // The running sum is wrapped to 32 bits after each addition, so it stays within the
            // unsigned 32-bit range; for example, 0xFFFFFFF0 plus 0x20 becomes 0x10.
            ebrushSize = (ebrushSize) & 0xFFFFFFFFL;

            record.getFormats()[i] = glyphRecord;
        }

        if (ebrushSize > recordSize)
            throw new InvalidDataException();

        record.setData(reader.readBytes((int)ebrushSize));

        emfRecord[0] = record;

        return true;
    }
}
