/*
 * Parses a record made of bounds, a region data byte size and the region data itself.
 * RegionDataReader decodes the region data using that size, and the resulting ClipRecord replaces
 * emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emffields.RectangleReader;
import com.aspose.slides.internal.emfrecords.ClipRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emftypes.Rectangle;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.regions.RegionDataReader;

public class ClipRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        ClipRecord emrClipR = new ClipRecord(emrRecord[0]);

        emrClipR.setBounds((Rectangle)(new RectangleReader().read(reader)));
        // The size has to be read before the region data, because RegionDataReader is told how
        // many bytes belong to it.
        emrClipR.setRegionDataSize(reader.readUInt32());
        emrClipR.setRegionData(RegionDataReader.read(emrClipR.getRegionDataSize(), reader));

        emrRecord[0] = emrClipR;

        return true;
    }
}
