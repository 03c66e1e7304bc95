/*
 * Record of type 1017 with a fixed 16-byte body: two four-byte format values, a color type byte, a
 * flags byte, a two-byte color count, an extra flags byte and three padding bytes. readBody and
 * writeBody use that same order, and normalizeColorType rewrites the color type from the flags
 * value.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.io.BinaryWriter;
import com.aspose.slides.internal.io.ReferenceParser;

public class PictureBlipRecord extends Record {
    private int formatVersion;
    private int formatInstance;
    private byte colorType;
    private byte flags;
    private int colorCount;
    private byte extraFlags;

    public PictureBlipRecord() {
        getHeader().setType(1017);
        // The defaults give one color of type 2; normalizeColorType with the default flags of 0
        // turns that 2 into 0.
        colorCount = 1;
        colorType = 2;
        formatVersion = 0;
        formatInstance = 0;
        extraFlags = 0;
        flags = 0;
    }

    @Override
    protected void readBody(ReferenceParser reader) {
        formatVersion = reader.readInt32();
        formatInstance = reader.readInt32();
        colorType = reader.readByte();
        flags = reader.readByte();
        // The color count is stored in two bytes, so writeBody truncates any value outside the
        // short range.
        colorCount = reader.readInt16();
        extraFlags = reader.readByte();
        // Three padding bytes are read and dropped, and writeBody writes them back as zeros.
        reader.readByte();
        reader.readByte();
        reader.readByte();
    }

    @Override
    public void writeBody(BinaryWriter writer) {
        writer.writeInt32(formatVersion);
        writer.writeInt32(formatInstance);
        writer.write(colorType);
        writer.write(flags);
        writer.write((short)colorCount);
        writer.write(extraFlags);
        writer.write((byte)0);
        writer.write((byte)0);
        writer.write((byte)0);
    }

    @Override
    public int getBodySize() {
        // 4 + 4 + 1 + 1 + 2 + 1 + 3 padding = 16.
        return 16;
    }


    public final int getFormatVersion() {
        return formatVersion;
    }

    public final void setFormatVersion(int value) {
        formatVersion = value;
    }
    public final int getFormatInstance() {
        return formatInstance;
    }

    public final void setFormatInstance(int value) {
        formatInstance = value;
    }
    public final byte getColorType() {
        return colorType;
    }

    public final void setColorType(byte value) {
        colorType = value;
    }
    public final byte getFlags() {
        return flags;
    }

    public final void setFlags(byte value) {
        flags = value;
    }
    public final int getColorCount() {
        return colorCount;
    }

    public final void setColorCount(int value) {
        colorCount = value;
    }
    public final byte getExtraFlags() {
        return extraFlags;
    }

    public final void setExtraFlags(byte value) {
        this.extraFlags = value;
    }

    // resets the color type where the flags do not allow it
    public final void normalizeColorType() {
        switch (flags) {
            case 0:
            case 2:
            case 3:
            case 8:
            case 11:
            case 21:
                // The color type is compared unsigned, so only 0 and 1 survive in this group; a
                // byte of -1 counts as 255 and is reset.
                if (((short)colorType & 0xff) > 1) colorType = 0;
                break;
            case 1:
            case 5:
            case 6:
            case 17:
            case 18:
            case 19:
            case 22:
            case 23:
            case 27:
                // These flags values always clear the color type, and any flags value not listed
                // leaves it unchanged.
                colorType = 0;
                break;
            default:
                break;
        }
    }
}
