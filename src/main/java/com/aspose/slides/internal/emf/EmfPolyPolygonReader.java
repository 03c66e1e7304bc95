/*
 * Reads an index, a mode and a point count, then that many PointL values, using a fresh
 * PointLReader for each point. The array is stored on a PolyPolygonRecord.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfobjectreaders.PointLReader;
import com.aspose.slides.internal.emfobjects.PointL;
import com.aspose.slides.internal.emfrecords.PolyPolygonRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.io.ReferenceParser;
import com.aspose.slides.internal.io.Stream;

public class EmfPolyPolygonReader {
    public static boolean read(RecordHeader[] recordOut, Stream recordDataStream) {
        PolyPolygonRecord record = new PolyPolygonRecord(recordOut[0]);
        ReferenceParser reader = new ReferenceParser(recordDataStream);
        record.setIndex(reader.readUInt32());
        record.setMode(reader.readUInt32());
        record.setPointCount(reader.readUInt32());
        // A point count of zero gives an empty array and no further reads.
        PointL[] points = new PointL[(int)record.getPointCount()];
        for (int i = 0; i < points.length; i++) {
            points[i] = (PointL)new PointLReader().read(reader);
        }
        record.setPoints(points);
        recordOut[0] = record;
        return true;
    }
}
