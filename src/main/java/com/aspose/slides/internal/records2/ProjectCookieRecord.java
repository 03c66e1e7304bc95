/*
 * Handles a record of type 0x0009 that holds a 32-bit cookie and a 16-bit flags value after a size
 * field fixed at 4. readBody rejects any other size with FormatException2. writeBody emits the
 * constant size, then the cookie and then flags, which stays 0 unless it was read.
 */
package com.aspose.slides.internal.records2;

import com.aspose.slides.internal.io.BinaryReader;
import com.aspose.slides.internal.io.BinaryWriter;

class ProjectCookieRecord extends Record {
    private long cookie;

    private int flags;

    @Override
    public int getType() {
        return 0x0009;
    }

    @Override
    protected void readBody(BinaryReader reader) {
        // Size field, always 4
        if ((reader.readUInt32() & 0xffffffffL) != 4) {
            throw new FormatException2();
        }

        cookie = reader.readUInt32();
        flags = reader.readUInt16();
    }

    @Override
    protected void writeBody(BinaryWriter writer) {
        // Size field, always 4
        writer.writeUInt32(4L);
        writer.writeUInt32(cookie & 0xffffffffL);
        writer.writeUInt16(flags & 0xffff);
    }

	public final void setCookie(long value) {
        cookie = value;
    }
}
