/*
 * Reads the font header table field by field, in file order, from a FontReader. It rejects
 * unsupported versions and a wrong magic number with NotSupportedException, and exposes the values
 * as public fields plus the low style bits of macStyle.
 */
package com.aspose.slides.internal.fonttables;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.fontio.FontReader;

public class HeadTable {
    public long version;
    public long fontRevision;
    public long checksumAdjustment;
    public long magicNumber;
    public int flags;
    public int unitsPerEm;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public int macStyle;
    public int lowestRecPPEM;
    public short indexToLocFormat;
    public short fontDirectionHint;
    public short glyphDataFormat;

    public HeadTable(FontReader reader) {
        version = reader.readUInt32();
        // Masking treats the field as unsigned 32 bits, so the rewrite and the check below both
        // see the raw value.
        if ((version & 0xffffffffl) == 0x00020000) {
            // Version 2.0 is treated as 1.0.
            version = (0x00010000);
        }
        if ((version & 0xffffffffl) != (0x00010000))
            throw new NotSupportedException("Unsupported font head version.");

        fontRevision = reader.readUInt32();
        checksumAdjustment = reader.readUInt32();
        magicNumber = reader.readUInt32();
        if ((magicNumber & 0xffffffffl) != 0x5F0F3CF5)
            throw new NotSupportedException("Unsupported font head magic number.");

        flags = reader.readUInt16();
        unitsPerEm = reader.readUInt16();

        // Skip 16 bytes.
        reader.readInt32();
        // These four reads discard their results; they only advance the reader past fields this
        // class does not keep.
        reader.readInt32();
        reader.readInt32();
        reader.readInt32();

        xMin = reader.readInt16();
        yMin = reader.readInt16();
        xMax = reader.readInt16();
        yMax = reader.readInt16();

        macStyle = reader.readUInt16();
        lowestRecPPEM = reader.readUInt16();

        // fontDirectionHint precedes indexToLocFormat in the table, so swapping these reads would
        // swap the values.
        fontDirectionHint = reader.readInt16();
        indexToLocFormat = reader.readInt16();
        glyphDataFormat = reader.readInt16();
    }

    /**
     * Keeps only bits 0 to 2 of macStyle; for example, 0x0023 gives 3, because bit 5 is dropped.
     */
    public final int getMacStyleFlags() {
        int flags = 0;
        if ((macStyle & 0xffff & 1) != 0) flags |= 1;
        if ((macStyle & 0xffff & 2) != 0) flags |= 2;
        if ((macStyle & 0xffff & 4) != 0) flags |= 4;

        return flags;
    }
}
