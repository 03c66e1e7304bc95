/*
 * Parses a record holding an object index, bitmap offsets and sizes, and a block of blit
 * parameters. It then reads the bitmap with BitmapReader and stores the StretchRecord in
 * emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emffields.BitmapReader;
import com.aspose.slides.internal.emfobjectreaders.BlitParametersReader;
import com.aspose.slides.internal.emfobjects.BlitParameters;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emfrecords.StretchRecord;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class StretchRecordReader
{
   public static boolean read(RecordHeader[] emrRecord, Stream stream)
   {
      // This is the record start, given that the 8-byte header was already read. BitmapReader
      // receives it together with the offsets.
      long recordHeaderPos = stream.getPosition() - 8;

      StretchRecord stretchR = new StretchRecord(emrRecord[0]);
      BinaryReader reader = new BinaryReader(stream);

      stretchR.setObjectIndex(reader.readUInt32());
      stretchR.setBmiOffset(reader.readUInt32());
      stretchR.setBmiSize(reader.readUInt32());
      stretchR.setBitsOffset(reader.readUInt32());
      stretchR.setBitsSize(reader.readUInt32());

      stretchR.setParameters((BlitParameters)(new BlitParametersReader().read(reader)));

      // Unlike the pen, brush and transform readers, this one passes a constant 0 as the usage
      // argument, because this record has no usage field read.
      stretchR.setBitmap((new BitmapReader(recordHeaderPos, stretchR.getSize(), stretchR.getBmiOffset(), stretchR.getBmiSize(), stretchR.getBitsOffset(), stretchR.getBitsSize(), 0)).read(reader));

      emrRecord[0] = stretchR;

      return true;
   }
}
