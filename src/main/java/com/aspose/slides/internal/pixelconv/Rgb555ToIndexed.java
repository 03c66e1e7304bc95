/*
 * Converts 16-bit 5-5-5 pixels into packed palette indexes. Each pixel is expanded to an opaque
 * ARGB color and looked up in palette. Its index is then OR-ed into pendingBits until the byte is
 * full or the row ends. The field pendingBits carries the partial byte from one pixel to the next
 * and is cleared after each write.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.types.TypeHelper;

public class Rgb555ToIndexed extends IndexedPaletteConverter
{
    private byte pendingBits;

    @Override
    protected void convertBlock(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride, int initialShift)
    {
        for (int y = 0; y < height; y++)
        {
            int currentBufferPosition = offset + srcLineSize * y;
            int index = convertedPixelsOffset + stride * y;

            int currentPaletteIndex = initialShift;

            for (int xPos = 0; xPos < width; xPos++)
            {
                int ix = currentBufferPosition + xPos * bytesPerPixel;

                int val = buffer[ix] & 0xFF;
                val |= (buffer[ix + 1] & 0xFF) << 8;

                // Each 5-bit field is scaled up to 8 bits; for example, 16 gives 16·255/31 + 0.5 ≈
                // 132.1.
                int red = TypeHelper.castToInt32(Double.valueOf( (((val & 0x7C00) >> 10) * (255D / 31D)) + 0.5D ), 14);
                int green = TypeHelper.castToInt32(Double.valueOf( (((val & 0x03E0) >> 5) * (255D / 31D)) + 0.5D ), 14);
                int blue = TypeHelper.castToInt32(Double.valueOf( ((val & 0x001F) * (255D / 31D)) + 0.5D ), 14);

                int color = (0xFF << 24) | (red << 16) | (green << 8) | blue;

                int paletteIndex = palette.findIndex( color );

                // An index beyond maxIndex would overflow its field, so padding is used instead.
                if (paletteIndex > maxIndex)
                    paletteIndex = padding;

                pendingBits |= (byte) ((byte) (paletteIndex << currentPaletteIndex )& 0xff);
                currentPaletteIndex -= bitsPerPixel;

                // The byte is stored once the shift drops below zero or at the last pixel, so each
                // row ends on a byte boundary. At 4 bits from shift 4, the first pixel lands at 4
                // and the second at 0, and then the byte is written. Later bytes start at padBits
                // rather than initialShift.
                if (currentPaletteIndex >= 0 && (xPos + 1) != width)
                    continue;

                currentPaletteIndex = padBits;
                convertedPixels[ index++ ] = pendingBits;
                pendingBits = 0;
            }
        }
    }
}
