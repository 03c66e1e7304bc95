/*
 * Wraps a FontReader to add unsigned byte reads and decoding of packed runs of big-endian integers
 * of any byte width; openCursor hands this wrapper to a new TableCursor.
 */
package com.aspose.slides.internal.fonttables;

import com.aspose.slides.internal.fontio.FontReader;

public class TableReader {
    private final FontReader reader;

    public TableReader(FontReader table) {
        this.reader = table;
    }

    public final short readUInt8() {
        return (short) (this.reader.readByte() & 0xFF);
    }

    public final int readUInt16() {
        return this.reader.readUInt16();
    }

    public final short readUInt8Value() {
        return (short) (this.reader.readByte() & 0xFF);
    }

    // Reads count big-endian unsigned values of valueSize bytes each.
    public final int[] readValues(short valueSize, int count) {
        // Example with valueSize 3 and bytes 01 02 03: the value becomes 0x01, shifts to 0x100,
        // ORs to 0x102, shifts to 0x10200, then ORs to 0x10203, and no shift follows the last
        // byte. Widths above 4 push the early bytes out of the int.
        int[] values = new int[count];
        byte[] buff = this.reader.readBytes(valueSize * count);
        for (int i = 0; i < count; i++) {
            for (int b = 0; b < valueSize; b++) {
                values[i] |= ((int) buff[i * valueSize + b] & 0xFF);
                if (valueSize - b - 1 > 0) {
                    values[i] <<= 8;
                }
            }
        }

        return values;
    }

    public final FontReader getReader() {
        return this.reader;
    }

    public final TableCursor openCursor() {
        return new TableCursor(this);
    }
}
