/*
 * Reads a record whose 16-bit id must be 0x21 or 0x22 and whose 32-bit body must be zero, throwing
 * FormatException2 otherwise. read is overridden to consume the id itself, keep it in flags and
 * return it from getType. isValidVersion accepts only 0x21, so 0x22 passes read but not that test.
 * write emits only the zero body, and setCompat sets 0x21 whatever its argument.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

public class ProjectCompatRecord extends Record {
    private int flags;

    @Override
    public int getType() {
        return flags;
    }

    public final boolean isValidVersion() {
        return (flags & 0xFFFF) == 0x21;
    }

    public final void setCompat(boolean compat) {
        flags = 0x21;
    }

    @Override
    void read(BinaryReader reader) {
        flags = reader.readUInt16();
        if ((flags & 0xFFFF) != 0x21 && (flags & 0xFFFF) != 0x22) {
            throw new FormatException2();
        }

        readContent(reader);
    }

    @Override
    protected void readContent(BinaryReader reader) {
        if ((reader.readUInt32() & 0xFFFFFFFFL) != 0) {
            throw new FormatException2();
        }
    }

    @Override
    protected void write(BinaryWriter writer) {
        writer.write(0L);
    }
}
