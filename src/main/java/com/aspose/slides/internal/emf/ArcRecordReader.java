/*
 * Parses the body of a record made of bounds, a graphics mode, two scale values and one text
 * block, and puts the filled ArcRecord in emrRecord[0] in place of the generic header. The caller
 * must already have read the 8-byte record header, because the record start is taken as the
 * current position minus 8.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emffields.RectangleReader;
import com.aspose.slides.internal.emfobjectreaders.EmrTextReader;
import com.aspose.slides.internal.emfobjects.EmrText;
import com.aspose.slides.internal.emfrecords.ArcRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.emftypes.Rectangle;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class ArcRecordReader
{
  public static boolean read(RecordHeader[] emrRecord, Stream  stream)
  {
      // This is the record start offset, which is passed to EmrTextReader as its base position.
      final long recordHeaderPos = stream.getPosition() - 8;

      BinaryReader reader = new BinaryReader(stream);

      ArcRecord emrArcR = new ArcRecord(emrRecord[0]);

      emrArcR.setBounds((Rectangle)(new RectangleReader().read(reader)));

      emrArcR.setGraphicsMode(((long)reader.readUInt32()) & 0xFFFFFFFFL);
      emrArcR.setXScale((float)(((long)reader.readUInt32()) & 0xFFFFFFFFL));
      emrArcR.setYScale(((long)reader.readUInt32()) & 0xFFFFFFFFL);

      EmrTextReader emrHeader = new EmrTextReader(recordHeaderPos, true);

      emrArcR.setText((EmrText)(emrHeader.read(reader)));

      emrRecord[0] = emrArcR;

      return true;
  }
}
