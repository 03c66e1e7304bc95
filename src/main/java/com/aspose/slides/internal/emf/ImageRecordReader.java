/*
 * Parses a record made of an info size, a usage value and, when the info size is nonzero, a
 * BitmapInfo structure. The resulting ImageRecord replaces emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emfobjectreaders.BitmapInfoReader;
import com.aspose.slides.internal.emfobjects.BitmapInfo;
import com.aspose.slides.internal.emfrecords.ImageRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class ImageRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        BinaryReader reader = new BinaryReader(stream);
        ImageRecord emrImage = new ImageRecord(emrRecord[0]);

        emrImage.setInfoSize(reader.readUInt32());
        emrImage.setUsage(((long)reader.readUInt32()) & 0xFFFFFFFFL);

        if((((long)emrImage.getInfoSize()) & 0xFFFFFFFFL) > 0)
        {
          // The position before the structure is saved so the number of bytes consumed by
          // BitmapInfoReader can be measured afterwards.
          final long bmiStartPos = reader.getBaseStream().getPosition();
          emrImage.setBitmapInfo((BitmapInfo)(new BitmapInfoReader()).read(reader));
          int bmiSize = (int)(reader.getBaseStream().getPosition() - bmiStartPos);

          // The consumed byte count must equal the declared info size exactly. For example, a
          // declared 40 with 40 bytes read passes, while a declared 40 with 52 bytes read throws
          // InvalidDataException.
          if(bmiSize != (((long)emrImage.getInfoSize()) & 0xFFFFFFFFL))
            throw new InvalidDataException();
        }

        emrRecord[0] = emrImage;

        return true;
    }
}
