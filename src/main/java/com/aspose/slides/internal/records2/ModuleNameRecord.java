/*
 * Holds a module-name record of type 25. readContent takes a 32-bit byte count, rejects counts
 * above 0x3F7 and decodes that many bytes with the record's code page. write emits the name as a
 * length-prefixed string in the same code page.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

class ModuleNameRecord extends Record {
    private final int codePage;
    private long offset;
    private String name;

    public ModuleNameRecord(int codePage) {
        this.codePage = codePage;
    }

    @Override
    public int getType() {
        return 25;
    }

    @Override
    protected void readContent(BinaryReader reader) {
        offset = reader.readUInt32();
        // The bound check runs before any name bytes are read, so an oversized count fails with
        // FormatException2 without consuming them.
        if ((offset & 0xFFFFFFFFL) > 0x3F7) {
            throw new FormatException2();
        }

        name = StringDecoder.decode(reader.readBytes((int) offset), codePage);
    }

    @Override
    protected void write(BinaryWriter writer) {
        StringRecordWriter.writePrefixedString(writer, name, codePage);
    }

    public final void setName(String value) {
        name = value;
    }
}
