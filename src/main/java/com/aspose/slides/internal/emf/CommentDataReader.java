/*
 * Reads the identifier and comment type of a comment record and hands the rest of the body to a
 * reader chosen by the type. The header is wrapped in a CommentDataRecord and passed in a
 * one-element array, so the chosen reader can replace it with a more specific record. That
 * replacement is then copied back into emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.emfrecords.CommentDataRecord;
import com.aspose.slides.internal.emfrecords.CommentRecord;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class CommentDataReader
{
  public final boolean read(CommentRecord[] emrRecord, Stream stream)
  {
      BinaryReader reader = new BinaryReader(stream);

      CommentDataRecord commentRecord = new CommentDataRecord(emrRecord[0]);

      commentRecord.setIdentifier(((long)reader.readUInt32()) & 0xFFFFFFFFL);
      commentRecord.setCommentType(((long)reader.readUInt32()) & 0xFFFFFFFFL);

      CommentDataRecord[] records = {commentRecord};
      boolean result;
      // The type is masked to unsigned but switched on as an int, so unsigned values at or above
      // 2^31 match the negative case label. Types 64 and 128, and any type not listed, throw
      // ArgumentOutOfRangeException.
      switch((int)commentRecord.getCommentType()) {

            case (1073741828):
                result = (new GlyphRecordReader()).read(records, stream);
                break;

            case (64):
                throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
            case (128):
                throw new ArgumentOutOfRangeException("This comment record is reserved and MUST NOT be used in an EMF metafile.");
            case (2):
                result = (new BeginGroupCommentReader()).read(records, stream);
                break;
            case (3):
                result = (new EndGroupCommentReader()).read(records, stream);
                break;

            case (-2147483647):
                result = (new MetafileCommentReader()).read(records, stream);
                break;

            default:
                throw new ArgumentOutOfRangeException("identefier");
        }

        emrRecord[0] = records[0];

        // The chosen reader's success flag is returned unchanged.
        return result;
    }
}
