/*
 * Reads the fields of a font header table in file order and writes them back in that same order,
 * so the two methods must stay in step. A version value of 0x20000 is stored as 0x10000, and any
 * version other than 0x10000 is rejected. The fields are public, and write emits whatever they
 * hold at that moment.
 */
package com.aspose.slides.internal.font2;

import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.fontio.BinaryStreamReader;
import com.aspose.slides.internal.util2.BinaryStreamWriter;

public class HeadTable extends FontTable {
    public long version;
    public short flags;
    public short unitsPerEm;
    public short created;
    public int magicNumber;
    public short modified;
    public short xMin;
    public short yMin;
    public short xMax;
    public short yMax;
    public short macStyle;
    public short lowestRecPpem;
    public short fontDirectionHint;
    public short indexToLocFormat;
    public short glyphDataFormat;
    public short padding;
    public int trailingFlags;

    public HeadTable(BinaryStreamReader reader) {
        version = reader.readUInt32();
        // The normalisation has to come before the check. Otherwise a 0x20000 header would be
        // rejected.
        if ((version & 0xffffffffL) == 0x20000)
            version = 0x10000;
        if ((version & 0xffffffffL) != 0x10000)
            throw new NotSupportedException("Unsupported font head version.");

        flags = reader.readInt16();
        unitsPerEm = reader.readInt16();
        created = reader.readInt16();
        // Read as unsigned 16 bits into an int. write masks it back to 16 bits.
        magicNumber = reader.readUInt16();
        modified = reader.readInt16();

        xMin = reader.readInt16();
        yMin = reader.readInt16();
        xMax = reader.readInt16();
        yMax = reader.readInt16();

        macStyle = reader.readInt16();
        lowestRecPpem = reader.readInt16();
        fontDirectionHint = reader.readInt16();
        indexToLocFormat = reader.readInt16();
        glyphDataFormat = reader.readInt16();
        padding = reader.readInt16();

        // The final field is also unsigned 16 bits, held in an int and masked on output.
        trailingFlags = reader.readUInt16();
    }

    @Override
    public void write(BinaryStreamWriter writer) {
        // Writes the normalised version, so a table read with 0x20000 is written with 0x10000.
        writer.writeLong(version);
        writer.writeShort(flags);
        writer.writeShort(unitsPerEm);
        writer.writeShort(created);
        writer.writeShort(magicNumber & 0xffff);
        writer.writeShort(modified);
        writer.writeShort(xMin);
        writer.writeShort(yMin);
        writer.writeShort(xMax);
        writer.writeShort(yMax);
        writer.writeShort(macStyle);
        writer.writeShort(lowestRecPpem);
        writer.writeShort(fontDirectionHint);
        writer.writeShort(indexToLocFormat);
        writer.writeShort(glyphDataFormat);
        writer.writeShort(padding);
        writer.writeShort(trailingFlags & 0xffff);
    }
}
