/*
 * Decodes a record that carries a type GUID and a byte buffer holding a serialized object. The
 * buffer length is checked against the remaining stream and the bytes are read. The GUID's string
 * form is then looked up in a fixed table of type names, and the index returned selects one of
 * eleven serialized-object readers, which parses the buffer through its own in-memory reader. That
 * reader is disposed in a finally block whether parsing succeeds or throws, and a type that isn't
 * matched ends in InvalidRecordException.
 */
package com.aspose.slides.internal.decoders;

import com.aspose.slides.internal.errors.InvalidRecordException;
import com.aspose.slides.internal.graphics.SerializedObject;
import com.aspose.slides.internal.guids.Guid;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader0;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader1;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader10;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader2;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader3;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader4;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader5;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader6;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader7;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader8;
import com.aspose.slides.internal.objectreaders.SerializedObjectReader9;
import com.aspose.slides.internal.emfplus.RecordReader;
import com.aspose.slides.internal.records.DataRecord;
import com.aspose.slides.internal.records.TypedObjectRecord;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.Strings;

public class TypedObjectDecoder extends RecordReader {

    /**
     * The switch below treats the index returned for a name as its case number, so the order of
     * entries must match the order of the cases; adding or moving a name means changing the switch
     * too.
     */
    private static final StringSwitchMap typeNames = new StringSwitchMap("", "", "", "", "", "", "", "", "", "", "");

    public TypedObjectDecoder() {
    }

    @Override
    public boolean tryRead(DataRecord[] result, Stream stream) {
        TypedObjectRecord record = new TypedObjectRecord(result[0]);
        BinaryReader reader = new BinaryReader(stream);
        // The GUID is built from a 32-bit int, two 16-bit ints and the remaining GUID bytes, read
        // in that order.
        record.setTypeId(new Guid(reader.readInt32(), reader.readInt16(), reader.readInt16(), reader.readGuidBytes()));
        record.setBufferSize(reader.readInt32());
        // A negative size, or one beyond the remaining stream bytes, throws before the buffer is
        // allocated.
        checkSize(record.getBufferSize(), stream);
        record.setBuffer(reader.readBytes(record.getBufferSize()));
        Object ignored = null;
        // The payload is parsed from its own memory stream, so the outer stream's position depends
        // only on the buffer size, not on how much the object reader consumes.
        BinaryReader bufferReader = new BinaryReader(new MemoryStream(record.getBuffer()));

        SerializedObject value;
        try {
            // Any index outside 0 to 10 reaches the default branch and throws; the finally block
            // still disposes the buffer reader.
            switch (typeNames.indexOf(record.getTypeId().toString())) {
                case 0:
                    value = SerializedObjectReader0.read(bufferReader);
                    break;
                case 1:
                    value = SerializedObjectReader1.read(bufferReader);
                    break;
                case 2:
                    value = SerializedObjectReader2.read(bufferReader);
                    break;
                case 3:
                    value = SerializedObjectReader3.read(bufferReader);
                    break;
                case 4:
                    value = SerializedObjectReader4.read(bufferReader);
                    break;
                case 5:
                    value = SerializedObjectReader5.read(bufferReader);
                    break;
                case 6:
                    value = SerializedObjectReader6.read(bufferReader);
                    break;
                case 7:
                    value = SerializedObjectReader7.read(bufferReader);
                    break;
                case 8:
                    value = SerializedObjectReader8.read(bufferReader);
                    break;
                case 9:
                    value = SerializedObjectReader9.read(bufferReader);
                    break;
                case 10:
                    value = SerializedObjectReader10.read(bufferReader);
                    break;
                default:
                    throw new InvalidRecordException(Strings.concat(new Object[]{}));
            }
        } finally {
            if (bufferReader != null) {
                bufferReader.dispose();
            }

        }

        record.setValue(value);
        result[0] = record;
        return true;
    }

    private static void checkSize(long size, Stream stream) {
        if (size < 0 || size > stream.getLength() - stream.getPosition()) {
            throw new InvalidRecordException("Record size is out of stream bounds.");
        }
    }
}
