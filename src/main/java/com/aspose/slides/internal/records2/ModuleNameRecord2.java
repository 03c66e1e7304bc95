/*
 * Handles a record of type 0x000D whose body is a 32-bit size, a length-prefixed name in the given
 * code page and two reserved zero fields. readBody fills the fields from a stream. writeBody
 * recomputes both size fields from the encoded name, so recordSize and nameLength read from a
 * stream are never reused on output.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.util2.CodePageEncodings;
import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

public class ModuleNameRecord2 extends Record {
    private final int codePage;
    private long recordSize;
    private long nameLength;
    private String name;

    ModuleNameRecord2(int codePage, String name) {
        this.codePage = codePage;
        this.name = name;
    }

    ModuleNameRecord2(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getType() {
        return 0x000D;
    }

    public final String getName() {
        return name;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        recordSize = reader.readUInt32();
        nameLength = reader.readUInt32();
        // The length counts encoded bytes, not characters.
        name = StringDecoder.decode(reader.readBytes((int)nameLength), codePage);

        // Reserved fields, must be zero
        if ((reader.readUInt32() & 0xffffffffL) != 0) {
            throw new FormatException2();
        }

        if ((reader.readUInt16() &  0xffff) != 0) {
            throw new FormatException2();
        }
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        byte[] nameBytes = CodePageEncodings.fromCodePage(codePage).getBytes(name);
        nameLength = nameBytes.length & 0xffffffffL;
        // Size covers the 4-byte length, the name bytes and the 6 reserved bytes: a 7-byte name
        // gives 7 + 10 = 17.
        recordSize = (nameLength & 0xffffffffL) + 10 & 0xffffffffL;

        writer.writeUInt32(recordSize);
        writer.writeUInt32(nameLength);
        writer.writeBytes(nameBytes);
        writer.writeUInt32(0L);
        writer.writeUInt16(0);
    }
}
