/*
 * Decodes graphics object definitions and stores each finished object in the shared context's
 * object table, keyed by the low 8 bits of the object id. An object too big for one record arrives
 * as continued parts: each part's payload is appended to a per-id memory stream in the context's
 * pending map, and decoding waits until that stream holds the full declared size. Once the object
 * is complete, its buffered bytes are decoded from the start and the pending entry is removed, so
 * a later part with the same id starts a new buffer. The object type picks the reader.
 */
package com.aspose.slides.internal.decoders;

import com.aspose.slides.internal.diagnostics.Debug;
import com.aspose.slides.internal.errors.InvalidRecordException;
import com.aspose.slides.internal.graphics.GraphicsObject;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectreaders.BrushReader;
import com.aspose.slides.internal.objectreaders.CustomLineCapReader;
import com.aspose.slides.internal.objectreaders.FontReader;
import com.aspose.slides.internal.objectreaders.ImageAttributesReader;
import com.aspose.slides.internal.objectreaders.ImageReader;
import com.aspose.slides.internal.objectreaders.PathReader;
import com.aspose.slides.internal.objectreaders.PenReader;
import com.aspose.slides.internal.objectreaders.RegionReader;
import com.aspose.slides.internal.objectreaders.StringFormatReader;
import com.aspose.slides.internal.emfplus.RecordReader;
import com.aspose.slides.internal.records.DataRecord;
import com.aspose.slides.internal.records.ObjectRecord;
import com.aspose.slides.internal.runtime.Conversions;
import com.aspose.slides.ms.System.Strings;

public class ObjectDecoder extends RecordReader {

    public ObjectDecoder() {
    }

    @Override
    public boolean tryRead(DataRecord[] result, Stream stream) {
        ObjectRecord record = new ObjectRecord(result[0]);
        BinaryReader reader = new BinaryReader(stream);

        int objectSize;
        int length;
        // For a continued part, the record's data size first holds the part size. It is then
        // overwritten with the total object size, read from the first four bytes of the part.
        if ((record.isContinued())) {
            record.setChunkSize(record.getDataSize());
            // The four bytes taken off are the total-size field read just below, so only the
            // remaining payload is buffered. Example: a 1000-byte part adds 996 bytes of object
            // data.
            int chunkLength = record.getChunkSize() - 4;
            record.setDataSize(reader.readInt32());
            objectSize = record.getDataSize();
            // Parts are grouped by id & 255, so ids that differ only above the low byte share one
            // buffer.
            if (!record.getContext().getPendingStreams().containsKey(record.getObjectId() & 255)) {
                record.getContext().getPendingStreams().set_Item(record.getObjectId() & 255, new MemoryStream());
            }

            Stream cachedStream = (Stream) record.getContext().getPendingStreams().get_Item(record.getObjectId() & 255);
            checkSize(chunkLength, stream);
            byte[] cachedData = new byte[chunkLength];
            reader.read(cachedData, 0, cachedData.length);
            cachedStream.write(cachedData, 0, cachedData.length);
            // Example: with a total size of 2500 and 996-byte payloads, the object is complete
            // after the third part (2988 bytes). The first two parts return the record with no
            // object set.
            if (cachedStream.getLength() < objectSize) {
                // the object is not complete yet; wait for its next part
                result[0] = record;
                return true;
            }

            record.getContext().getPendingStreams().removeItemByKey(record.getObjectId() & 255);
            length = objectSize;
            // Rewinds the assembled buffer, so the readers below see the object from its first
            // byte rather than from the end of the appended data.
            cachedStream.seek(0L, 0);
            reader = new BinaryReader(cachedStream);
        } else {
            length = record.getDataSize();
            objectSize = length;
        }

        long startPosition = stream.getPosition();
        GraphicsObject decoded = null;
        // Type 0 and any value above 9 throw. The brush, pen and image readers also receive the
        // total object size.
        switch (record.getObjectType()) {
            case 0:
                throw new InvalidRecordException("The object is not a valid object.");
            case 1:
                decoded = (new BrushReader(objectSize)).read(reader);
                break;
            case 2:
                decoded = (new PenReader(objectSize)).read(reader);
                break;
            case 3:
                decoded = PathReader.read(reader);
                break;
            case 4:
                decoded = RegionReader.read(reader);
                break;
            case 5:
                decoded = (new ImageReader(null, length, objectSize)).read(reader);
                break;
            case 6:
                decoded = FontReader.read(reader);
                break;
            case 7:
                decoded = StringFormatReader.read(reader);
                break;
            case 8:
                decoded = ImageAttributesReader.read(reader);
                break;
            case 9:
                decoded = CustomLineCapReader.read(reader);
                break;
            default:
                throw new InvalidRecordException(Strings.concat(new String[0]));
        }

        record.setObject(decoded);
        int consumed = (int) (stream.getPosition() - startPosition);
        // If more bytes were consumed than the declared length, the record is rejected; the object
        // is added to the table only when this check passes.
        if (consumed > length) {
            throw new InvalidRecordException("Stream position is out of object bounds.");
        } else {
            Debug.check(length - consumed > 4, Strings.concat(new String[0]));
            record.getContext().getObjectTable().set_Item(Conversions.convert(Byte.valueOf(record.getObjectId()), 6), decoded);
            result[0] = record;
            return true;
        }
    }

    private static void checkSize(long size, Stream stream) {
        if (size < 0 || size > stream.getLength() - stream.getPosition()) {
            throw new InvalidRecordException("Record size is out of stream bounds.");
        }
    }
}
