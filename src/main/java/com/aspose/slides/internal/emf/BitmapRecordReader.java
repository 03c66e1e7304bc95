/*
 * Parses a record made of bounds, a graphics mode, two float scales and a counted list of text
 * blocks, then stores the result in record[0]. Each text block gets its own EmrTextReader, which
 * is given the record start (the position just before the 8-byte header that the caller already
 * consumed).
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.internal.emffields.RectangleReader;
import com.aspose.slides.internal.emfobjectreaders.EmrTextReader;
import com.aspose.slides.internal.emfobjects.EmrText;
import com.aspose.slides.internal.emfrecords.BitmapRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emftypes.Rectangle;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class BitmapRecordReader
{
   public static boolean read(RecordHeader[] record, Stream stream)
   {
      long recordHeaderPos = stream.getPosition() - 8;

      BinaryReader reader = new BinaryReader(stream);

      BitmapRecord bitmapR = new BitmapRecord(record[0]);

      bitmapR.setBounds((Rectangle)(new RectangleReader()).read(reader));

      bitmapR.setGraphicsMode(((long)reader.readUInt32()) & 0xFFFFFFFFL);

      bitmapR.setXScale(reader.readSingle());
      bitmapR.setYScale(reader.readSingle());
      bitmapR.setStringCount(reader.readUInt32());

      // A string count larger than the record size is rejected before the array is allocated, so a
      // bad count cannot request a huge array. Both sides are compared as unsigned 32-bit values.
      if ((((long)bitmapR.getStringCount()) & 0xFFFFFFFFL) > (((long)bitmapR.getSize()) & 0xFFFFFFFFL))
          throw new InvalidDataException();

      EmrText[] streamArr = new EmrText[(int)(((long)bitmapR.getStringCount()) & 0xFFFFFFFFL)];

      for (int i = 0; i < streamArr.length; i++)
      {
          // The flag passed here is false, while ArcRecordReader passes true for its single text
          // block.
          streamArr[i] = (EmrText)(new EmrTextReader(recordHeaderPos, false)).read(reader);
      }
      bitmapR.setTexts(streamArr);

      record[0] = bitmapR;

      return true;
   }
}
