/*
 * Maps packed indexes of one palette onto packed indexes of another using a 256-entry table.
 * onInitialized builds the table once, and convertRow then applies it byte by byte. Each table
 * entry converts every pixel packed into that byte at once, splitting the byte into
 * destBitsPerPixel-wide fields from the high bits down. When colorCount is 2, the table takes each
 * index's converted destination color directly; otherwise it looks each source color up in the
 * destination palette. onInitialized must run before convertRow, which would otherwise read a null
 * table.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.imaging.CachedPalette;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Converts packed source palette indexes into packed destination palette indexes through a
 * lookup table with one entry per source byte.
 */
public final class PaletteIndexConverter extends ColorConverter
{
    private byte[] paletteLut;

    /**
    * Builds the lookup table that maps every source byte to a packed destination byte.
    */
    @Override
    protected void onInitialized()
    {
        // Both palettes must be set before initialization, so a missing one fails here rather than
        // in the middle of a conversion.
        if (srcPalette == null)
            throw new ArgumentNullException("SourcePalette");

        if (destPalette == null)
            throw new ArgumentNullException("DestinationColorPalette");

        paletteLut = new byte[256];

        // At 4 bits per pixel this gives 16 entries, 2 pixels per byte and a mask of 0x0F.
        int destPaletteEntriesCount = TypeHelper.castToInt32(Double.valueOf(MathHelper.pow( 2D, destBitsPerPixel )), 14);
        int destPixelsPerByte = 8 / destBitsPerPixel;
        int destPixelElementsMask = destPaletteEntriesCount - 1;

        if (colorCount == 2)
        {
            byte[] destColorsInDestFormat = convertIndexed( indexedConverter, destFormat, destFormat,
                                                            destPaletteEntriesCount, destPaletteEntriesCount );

            for (int i = 0; i < 256; i++)
            {
                byte packedResult = 0;
                // Fields are read from the high bits down. At 4 bits, byte 0x3A yields index 3 at
                // shift 4 and then index 10 at shift 0, and each result is put back at the same
                // shift.
                int curPaletteIndex = 8 - destBitsPerPixel;

                for (int k = 0; k < destPixelsPerByte; k++)
                {
                    packedResult |= (byte) ((byte) ( destColorsInDestFormat[i >> curPaletteIndex & destPixelElementsMask] << curPaletteIndex ) & 0xff);
                    curPaletteIndex -= destBitsPerPixel;
                }

                paletteLut[i] = packedResult;
            }

            return;
        }


        // The source palette goes through expandPalette with the destination bit width and is read
        // as ARGB ints, indexed by the same fields as the destination.
        int[] srcUnpackedPalette = expandPalette(srcPalette, destBitsPerPixel).toArgbArray();

        CachedPalette argbDestPaletteCache = new CachedPalette(destPalette);

        for (int i = 0; i < 256; i++)
        {
            byte packedResult = 0;
            int curPaletteIndex = 8 - destBitsPerPixel;

            for (int k = 0; k < destPixelsPerByte; k++)
            {
                int srcPaletteIndex = srcUnpackedPalette[i >> curPaletteIndex & destPixelElementsMask];
                int destIndex = argbDestPaletteCache.findIndex( srcPaletteIndex );
                // An index larger than a field can hold is replaced by padding, so the OR below
                // cannot spill into the neighbouring field.
                if (destIndex > destPixelElementsMask)
                    destIndex = padding;
                packedResult |= (byte) ((byte) ( destIndex << curPaletteIndex ) & 0xff);
                curPaletteIndex -= destBitsPerPixel;
            }

            paletteLut[i] = packedResult;
        }
    }

    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        // With x = 0, width = 5 and 4 bits per pixel, this is (0 + 20 - 1)/8 - 0 + 1 = 3 bytes,
        // the last of them half used.
        int runLength = (x + width * destBitsPerPixel - 1) / 8 - x / 8 + 1; // number of bytes the row spans; 'width' is px count.

        for (int y = 0; y < height; y++)
        {
            int currentBufferPosition = offset + y * srcLineSize ;
            int index = convertedPixelsOffset + stride * y;

            for (int i = 0; i < runLength; i++)
            {
                // Whole bytes are mapped, so the unused bits of a partly filled last byte are run
                // through the table as well.
                convertedPixels [ index + i ] = paletteLut [ buffer [ i + currentBufferPosition ] & 0xff ];
            }
        }
    }
}
