/*
 * Holds the fields at the start of a GIF file, which is 13 bytes long: a 6-byte signature and
 * version, then the logical screen width and height, the packed flags, the background color index
 * and the pixel aspect ratio. Instances are either built directly or made by read, which checks
 * the signature and version and then parses the seven descriptor bytes. write emits the same
 * layout at stream position 0. The packed-flag accessors and packFlags keep the global-table flag
 * in bit 7, the sorted flag in bit 3, the color resolution from bit 4 up, and the table size as an
 * exponent in the low three bits.
 */
package com.aspose.slides.internal.gif;

import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.imaging.ImageLoadException;
import com.aspose.slides.internal.streams.StreamContainer;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.ByteConverter;
import com.aspose.slides.ms.System.StringHelper;

public class GifHeader
{
    /**
     * Holds the first three of the six bytes given to the constructor, and version holds the last
     * three; write emits the two back to back.
     */
    private final byte[] signature;
    private final byte[] version;

    private int width;
    private int height;
    private byte packedFlags;
    private byte backgroundColorIndex;
    private byte pixelAspectRatio;
    private boolean dirty;

    public GifHeader(int width, int height, byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio)
    {
        // Defaults to the six-byte GIF89a signature and version.
        this(new byte[] { 'G', 'I', 'F', '8', '9', 'a' }, width, height, packedFlags, backgroundColorIndex, pixelAspectRatio);
    }

    public GifHeader(byte[] version, int width, int height, byte packedFlags, byte backgroundColorIndex, byte pixelAspectRatio)
    {
        if (version == null)
        {
            throw new com.aspose.slides.exceptions.ArgumentNullException("formatVersion");
        }

        // Only the length is checked here, not the byte values; read checks those before it calls
        // this constructor.
        if (version.length != 6)
        {
            throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("formatVersion", "Expected exactly 6 bytes.");
        }

        signature = new byte[3];
        this.version = new byte[3];
        // Splits the six bytes, 0-2 into signature and 3-5 into version; both are new arrays, so
        // the caller's array is not kept.
        ArrayHelper.copy(version, this.signature, 3);
        ArrayHelper.copyRange(version, 3, this.version, 0, 3);
        this.width = width;
        this.height = height;
        this.packedFlags = packedFlags;
        this.backgroundColorIndex = backgroundColorIndex;
        this.pixelAspectRatio = pixelAspectRatio;
    }

    public byte getBackgroundColorIndex()
    {
        return backgroundColorIndex;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public boolean hasGlobalColorTable()
    {
        // The global color table flag is bit 7 of the packed flags.
        return (this.packedFlags & 0x80) != 0;
    }

    public void setGlobalColorTable(boolean value)
    {
        if (value != hasGlobalColorTable())
        {
            if (value)
            {
                this.packedFlags |= 0x80;
            }
            else
            {
                // Clears only bit 7 and keeps the size, sorted and resolution bits.
                this.packedFlags &= 0x7F;
            }

            dirty = true;
        }
    }

    public int getGlobalColorTableSize()
    {
        // The low three bits are an exponent n, and the size is 2^(n+1): n=0 gives 2 and n=7 gives
        // 256.
        return (2 << (this.packedFlags & 7));
    }

    public void setGlobalColorTableSize(int size)
    {
        if (size != getGlobalColorTableSize())
        {
            // Finds the exponent by halving until the value is 3 or less; for 256 the loop runs
            // seven times (128, 64, ..., 2) and gives 7, which getGlobalColorTableSize maps back
            // to 256. A size that is not a power of two rounds down: 48 gives 4, which reads back
            // as 32, and any value of 3 or less gives 0.
            byte log2_size = 0;
            while (size > 3)
            {
                size >>= 1;
                log2_size++;
            }

            // Clears the old exponent before OR-ing in the new one, so the two never mix; the
            // upper five bits are kept.
            this.packedFlags &= 0xF8;
            this.packedFlags |= log2_size;
            dirty = true;
        }
    }

    /**
     * Builds a packed-flags byte from its parts without needing an instance, turning the table
     * size into an exponent as setGlobalColorTableSize does. For example, size 256 with a global
     * table, unsorted, at resolution 7 gives 7 | 0x70 | 0x80 = 0xF7.
     */
    public static byte packFlags(int colorTableSize, boolean hasGlobalColorTable, boolean isColorTableSorted, byte colorResolution)
    {
        byte packedFlags = 0;
        byte log2_size = 0;
        while (colorTableSize > 3)
        {
            colorTableSize >>= 1;
            log2_size++;
        }

        if (isColorTableSorted)
        {
            packedFlags |= 8;
        }

        // The resolution has to fit in three bits because it is shifted into bits 4-6; larger
        // values are rejected before any bits are combined.
        if (TypeHelper.castToInt32(Byte.valueOf(colorResolution), 6) > 7)
        {
            throw new com.aspose.slides.exceptions.ArgumentOutOfRangeException("colorResolution",
                    "The color resolution must be in 0-7 range.");
        }

        packedFlags |= (log2_size | TypeHelper.castToInt32(Byte.valueOf(TypeHelper.castToByte(
                Integer.valueOf(TypeHelper.castToInt32(Byte.valueOf(colorResolution), 6) << 4), 9)), 6));

        if (hasGlobalColorTable)
        {
            packedFlags |= 0x80;
        }

        return packedFlags;
    }

    public void write(StreamContainer stream)
    {
        if (stream == null)
        {
            throw new com.aspose.slides.exceptions.ArgumentNullException("stream");
        }

        // Always rewinds to 0, so the header overwrites the first 13 bytes of the stream whatever
        // its current position.
        stream.setPosition(0L);
        stream.write(signature);
        stream.write(version);
        // Width and height are written little-endian, low byte first, and only their low 16 bits
        // are kept, so 70000 would be written as 4464.
        stream.writeByte((byte) width);
        stream.writeByte((byte) (width >> 8));
        stream.writeByte((byte) height);
        stream.writeByte((byte) (height >> 8));
        stream.writeByte(packedFlags);
        stream.writeByte(backgroundColorIndex);
        stream.writeByte(pixelAspectRatio);
        dirty = false;
    }

    public static GifHeader read(StreamContainer stream, boolean lenient)
    {
        GifHeader result = null;
        stream.resetPosition();

        byte[] header = new byte[6];
        int bytesRead = stream.read(header);
        // With lenient true, a short read or an unknown signature or version makes the method
        // return null instead of throwing, so callers must check for null.
        if (bytesRead == header.length)
        {
            if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F')
            {
                // Only the 87a and 89a versions are accepted after the GIF signature.
                if (header[3] == '8' && (header[4] == '9' || header[4] == '7') && header[5] == 'a')
                {
                    byte[] c = new byte[7];
                    bytesRead = stream.read(c);
                    if (bytesRead == c.length)
                    {
                        // These are unsigned little-endian 16-bit values, so bytes 0x40, 0x01 give
                        // 320.
                        int width = (c[0] & 0xFF) | ((c[1] & 0xFF) << 8);
                        int height = (c[2] & 0xFF) | ((c[3] & 0xFF) << 8);
                        byte packedFlags = c[4];
                        byte backgroundColorIndex = c[5];
                        byte pixelAspectRatio = c[6];

                        // The six signature and version bytes just read are passed on, so the
                        // rebuilt header keeps an 87a version instead of defaulting to 89a.
                        result = new GifHeader(header, width, height, packedFlags, backgroundColorIndex, pixelAspectRatio);
                    }
                    else if (!lenient)
                    {
                        throw new ImageLoadException(StringHelper.format("Cannot deserialize dat from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", new Object[] { TypeHelper.box(c.length), TypeHelper.box(bytesRead) }));
                    }
                }
                else if (!lenient)
                {
                    throw new ImageLoadException("The GIF version is not supported.");
                }
            }
            else if (!lenient)
            {
                throw new ImageLoadException("The GIF version is not supported.");
            }
        }
        else if (!lenient)
        {
            throw new ImageLoadException(StringHelper.format("Cannot deserialize data from stream. There is not enough bytes to read from. Expected: {0} bytes but loaded: {1} bytes", new Object[] { TypeHelper.box(header.length), TypeHelper.box(bytesRead) }));
        }

        return result;
    }
}
