/*
 * Parses the metafile header record when its declared size is at least 88 bytes. It reads the
 * fixed fields and then, depending on how much room precedes the description, the pixel format and
 * micrometer extensions. The record object is upgraded step by step from RecordData to
 * RecordDataWithPixelFormat to RecordDataWithMicrometers, each copying from the previous one. The
 * description string is then read at its offset from the record start, and the stream is moved to
 * the record's end. A RuntimeException from any step is logged and rethrown as a generic
 * exception.
 */
package com.aspose.slides.internal.emf;

import com.aspose.slides.exceptions.Exception;
import com.aspose.slides.internal.diagnostics.Log;
import com.aspose.slides.internal.emfrecords.RecordData;
import com.aspose.slides.internal.emfrecords.RecordDataWithMicrometers;
import com.aspose.slides.internal.emfrecords.RecordDataWithPixelFormat;
import com.aspose.slides.internal.emfrecords.RecordHeader;
import com.aspose.slides.internal.errors.ReadException;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.text.Encoding;
import com.aspose.slides.ms.System.StringHelper;

public class HeaderRecordReader
{
    public static boolean read(RecordHeader[] record, Stream stream)
    {
        try
        {
            // headerSize starts as the declared record size and may be narrowed to the description
            // offset below. Its final value decides which optional extensions are read.
            long headerSize = 0;
            boolean isCorrupted = false;
            // Records smaller than 88 bytes are left unchanged in record[0], and the stream is not
            // moved.
            if (record[0].getSize() >= 88)
            {
                headerSize = ((long)record[0].getSize()) & 0xFFFFFFFFL;
                // This is the record start, counting back over the 8-byte type and size already
                // read by the caller. Both the description offset and the final skip are measured
                // from it.
                final long startPosition = stream.getPosition() - 8;
                RecordData emrHeader = new RecordData(record[0]);
                BinaryReader reader = new BinaryReader(stream);

                // The fixed fields are read in file order: two rectangles of four signed 32-bit
                // values each, then the signature, version, byte count and record count.
                emrHeader.getHeader().getBounds().setLeft(reader.readInt32());
                emrHeader.getHeader().getBounds().setTop(reader.readInt32());
                emrHeader.getHeader().getBounds().setRight(reader.readInt32());
                emrHeader.getHeader().getBounds().setBottom(reader.readInt32());

                emrHeader.getHeader().getFrame().setLeft(reader.readInt32());
                emrHeader.getHeader().getFrame().setTop(reader.readInt32());
                emrHeader.getHeader().getFrame().setRight(reader.readInt32());
                emrHeader.getHeader().getFrame().setBottom(reader.readInt32());

                emrHeader.getHeader().setSignature(reader.readInt32());
                emrHeader.getHeader().setVersion(reader.readUInt32());
                emrHeader.getHeader().setByteCount(reader.readUInt32());
                emrHeader.getHeader().setRecordCount(reader.readUInt32());

                // The handle count and the reserved field are read as 16-bit values, the only ones
                // here narrower than 32 bits.
                emrHeader.getHeader().setHandleCount(reader.readUInt16());
                emrHeader.getHeader().setReserved(reader.readUInt16());

                emrHeader.getHeader().setDescriptionLength(reader.readUInt32());
                emrHeader.getHeader().setDescriptionOffset(reader.readUInt32());
                emrHeader.getHeader().setPaletteEntryCount(reader.readUInt32());

                emrHeader.getHeader().getDevice().setWidth(reader.readUInt32());
                emrHeader.getHeader().getDevice().setHeight(reader.readUInt32());

                emrHeader.getHeader().getMillimeters().setWidth(reader.readUInt32());
                emrHeader.getHeader().getMillimeters().setHeight(reader.readUInt32());

                //  check if references area not intersect header structure
                if ((((long)emrHeader.getHeader().getDescriptionOffset()) & 0xFFFFFFFFL) >= 88)
                {
                    long descriptionOffset = ((long)emrHeader.getHeader().getDescriptionOffset()) & 0xFFFFFFFFL;
                    // The length counts 16-bit characters, so the byte length is twice that. For
                    // example, offset 108 with length 10 ends at 128, which must fall within the
                    // record size before the offset is used as the header size.
                    long descriptionBytes = ((((long)emrHeader.getHeader().getDescriptionLength()) & 0xFFFFFFFFL) * 2) & 0xFFFFFFFFL;
                    long descriptionEnd = (descriptionOffset + descriptionBytes) & 0xFFFFFFFFL;
                    if (((long)descriptionEnd & 0xFFFFFFFFL) <= record[0].getSize())
                    {
                        // The description starts right after the header fields, so its offset
                        // marks where the header fields end.
                        headerSize = emrHeader.getHeader().getDescriptionOffset();
                    }
                }
                // A header size of at least 100 bytes means the three 4-byte pixel format fields
                // follow the 88 fixed bytes. At least 108 bytes means the two 4-byte micrometer
                // fields follow as well.
                if ((((long)headerSize) & 0xFFFFFFFFL) >= 100)
                {
                    // The record read so far is wrapped in a subclass that adds the pixel format
                    // fields, and the later casts rely on this.
                    emrHeader = new RecordDataWithPixelFormat(emrHeader);
                    TypeHelper.cast(emrHeader, RecordDataWithPixelFormat.class).getPixelFormat().setDescriptorSize(reader.readUInt32());
                    TypeHelper.cast(emrHeader, RecordDataWithPixelFormat.class).getPixelFormat().setDescriptorOffset(reader.readUInt32());
                    TypeHelper.cast(emrHeader, RecordDataWithPixelFormat.class).getPixelFormat().setOpenGl(reader.readUInt32());

                    if ((((long)headerSize) & 0xFFFFFFFFL) >= 108)
                    {
                        // The same step is repeated to wrap the record in the subclass that adds
                        // the micrometer dimensions.
                        emrHeader = new RecordDataWithMicrometers((RecordDataWithPixelFormat)emrHeader);
                        TypeHelper.cast(emrHeader, RecordDataWithMicrometers.class).getMicrometers().setWidth(reader.readUInt32());
                        TypeHelper.cast(emrHeader, RecordDataWithMicrometers.class).getMicrometers().setHeight(reader.readUInt32());
                    }
                }

                // A zero description offset means there is no description, and an empty string is
                // stored instead.
                if ((((long)emrHeader.getHeader().getDescriptionOffset()) & 0xFFFFFFFFL) > 0)
                {
                    // seek relative to the beginning of the stream
                    stream.seek(startPosition + (((long)emrHeader.getHeader().getDescriptionOffset())& 0xFFFFFFFFL), 0);

                    long descriptionByteCount = (((long)emrHeader.getHeader().getDescriptionLength()) & 0xFFFFFFFFL) * 2;
                    // The byte count is twice the character count, and a count larger than the
                    // whole record is refused before reading.
                    if (descriptionByteCount > (((long)record[0].getSize()) & 0xFFFFFFFFL))
                    {
                        throw new ReadException("Description is larger than the record size.");
                    }
                    int count = (int)descriptionByteCount;
                    byte[] descr = reader.readBytes(count);
                    String description = Encoding.getUtf16().getString(descr);
                    emrHeader.setDescription(description);
                }
                else
                {
                    emrHeader.setDescription("");
                }

                // This is where the next record begins. The distance from the current position is
                // skipped forward, so any unread bytes between the last field read and the record
                // end are passed over. A negative distance means reading went beyond the declared
                // size.
                final long currentPos = startPosition + record[0].getSize();
                int offset = (int)(currentPos - stream.getPosition());

                if (offset > 0)
                {
                    // seek relative to the current position
                    stream.seek(offset, 1);
                }
                else if (offset < 0)
                {
                    throw new ReadException("Readed more bytes than the record size.");
                }

                record[0] = emrHeader;
            }

            return isCorrupted;
        }
        catch (RuntimeException cex)
        {
            // Any RuntimeException from the steps above is logged, then replaced by a generic
            // exception that carries a fixed message and no cause.
            Log.write(StringHelper.concat(new String[]{}));
            throw new Exception("EmfHeaderReaderException");
        }
    }
}
