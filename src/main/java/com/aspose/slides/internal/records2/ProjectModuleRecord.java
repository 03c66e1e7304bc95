/*
 * Reads and writes one module entry in this order: an optional 0x0033 record, a 0x002F header with
 * an offset and a name, two reserved zero fields, an optional name record, then a 0x0030 section
 * with a second offset and string, a 16-byte GUID and a help context value. read checks the fixed
 * type values and reserved zeros and throws FormatException2 on any mismatch. write emits the same
 * layout from the stored fields. Only read fills those fields, so an instance must be read before
 * it is written.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.ms.System.Guid;

public class ProjectModuleRecord extends DataBlock {

    private final int codePage;
    private OptionalRecord cookie;
    private int recordType;
    private long moduleOffset;
    private String moduleName;
    private long nameLength;
    private NameRecord unicodeName;
    private long docOffset;
    private long docNameLength;
    private String docString;
    private Guid guid = new Guid();
    private long helpContext;

    ProjectModuleRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    void read(BinaryReader reader) {
        if ((RecordReaderUtil.peekInt(reader) & 0xffff) == 0x0033) {
            cookie = new OptionalRecord();
            cookie.read(reader);
        }

        // This class consumes the 0x002F type itself, after any optional 0x0033 record.
        recordType = reader.readUInt16();
        if ((recordType & 0xffff) != 0x002F) {
            throw new FormatException2();
        }

        moduleOffset = reader.readUInt32();

        nameLength = reader.readUInt32();
        moduleName = StringDecoder.decode(reader.readBytes((int)nameLength), codePage);

        // Reserved fields, must be zero
        if ((reader.readUInt32() & 0xffffffffL) != 0) {
            throw new FormatException2();
        }

        if ((reader.readUInt16() & 0xffff) != 0) {
            throw new FormatException2();
        }

        if ((RecordReaderUtil.peekInt(reader) & 0xffff) == 0x0016) {
            unicodeName = new NameRecord(codePage);
            unicodeName.read(reader);
        }

        // Unlike the optional records, the 0x0030 marker is required and is consumed here
        // directly.
        if ((reader.readUInt16() & 0xffff) != 0x0030) {
            throw new FormatException2();
        }

        docOffset = reader.readUInt32();
        docNameLength = reader.readUInt32();
        docString = StringDecoder.decode(reader.readBytes((int)docNameLength), codePage);

        // Read and ignored
        reader.readUInt32();
        reader.readUInt16();

        // The GUID is taken as exactly 16 raw bytes and written back later through toByteArray.
        byte[] guidBuffer = reader.readBytes(16);
        guid = new Guid(guidBuffer);

        helpContext = reader.readUInt32();
    }

    @Override
    void write(BinaryWriter writer) {
        if (cookie != null) {
            cookie.write(writer);
        }

        // Always 0x002F; read already required the stored recordType to have that value.
        writer.writeUInt16(0x002F);
        writer.writeUInt32(moduleOffset & 0xffffffffL);
        // moduleName must not be null, since writePrefixedString throws ArgumentNullException on
        // null; this is the case when read was never called.
        StringRecordWriter.writePrefixedString(writer, moduleName, codePage);
        writer.writeUInt32(0L);
        writer.writeUInt16(0x0000);

        if (unicodeName != null) {
            unicodeName.write(writer);
        }

        writer.writeUInt16(0x0030);
        writer.writeUInt32(docOffset & 0xffffffffL);
        StringRecordWriter.writePrefixedString(writer, docString, codePage);
        // The two values that read skips are not stored, so zeros are written in their place.
        writer.writeUInt32(0L);
        writer.writeUInt16(0x0000);

        writer.writeBytes(guid.toByteArray());
        writer.writeUInt32(helpContext & 0xffffffffL);
    }
}
