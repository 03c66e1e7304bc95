/*
 * Reads the comment data size, peeks at the following 32-bit identifier and picks a comment reader
 * by its value. Zero goes to PlainCommentReader, two specific values go to EmfPlusCommentReader
 * and CommentDataReader, and every other value goes to GenericCommentReader. The chosen reader may
 * replace the record in the one-element array, and that record is returned through emrRecord[0].
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.internal.emfrecords.CommentRecord;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;

public class CommentRecordReader
{
    public static boolean read(RecordHeader[] emrRecord, Stream stream)
    {
        BinaryReader reader = new BinaryReader(stream);

        CommentRecord emrCommentR = new CommentRecord(emrRecord[0]);
        emrCommentR.setDataSize(reader.readUInt32());

        long ulIdentifier = reader.readUInt32();

        // step back so the identifier is read again by the specific reader
        reader.getBaseStream().seek(-4L, 1);

        boolean r;
        CommentRecord[] records = {emrCommentR};
        switch ((int)ulIdentifier)
        {
            case 0:
                r = (new PlainCommentReader()).read(records, stream);
                break;
            case 0x2B464D45:
                // The EMF+ reader is built with the options taken from the record's context.
                r = (new EmfPlusCommentReader(records[0].getContext().getOptions())).read(records, stream);
                break;
            case 0x43494447:
                r = (new CommentDataReader()).read(records, stream);
                break;
            default:
                r = (new GenericCommentReader()).read(records, stream);
                break;
        }
        emrCommentR = records[0];

        emrRecord[0] = emrCommentR;

        return r;
    }
}
