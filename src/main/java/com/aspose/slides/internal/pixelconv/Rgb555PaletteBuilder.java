/*
 * Builds a row for each of the 256 possible packed index bytes, holding the 16-bit 5-5-5 color of
 * every pixel packed into that byte, at two bytes per pixel with the low byte first.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.types.TypeHelper;

public class Rgb555PaletteBuilder extends PaletteBuilder
{
    @Override
    protected byte[][] buildPaletteRows(final int[] paletteRgbColors)
    {
        byte[][] packedPaletteInDestFormat = new byte[256][];;

        int lineLength = entryBytes * pixelsPerGroup;

        for (int i = 0; i < 256; i++)
        {
            packedPaletteInDestFormat[i] = new byte[lineLength];
            int rgbPixelPackedValueIndex = 0;

            for (int k = 0; k < pixelsPerGroup; k++)
            {
                // Fields are taken from the high bits down; for example, at 1 bit per pixel, 0x80
                // splits into index 1 followed by seven 0s.
                int curPIx = i >> 8 - ((k + 1) * destBitsPerPixel) & indexMask;
                int color = paletteRgbColors[ curPIx ];

                // The palette int's low byte fills bits 0-4 of the result, bits 8-15 fill bits 5-9
                // and bits 16-23 fill bits 10-14. Each is divided by 255/31, so 128 becomes 16.06
                // and then 16.
                int red = color & 0xFF;
                int green = (color >> 8) & 0xFF;
                int blue = (color >> 16) & 0xFF;

                int val = (0x001F & TypeHelper.castToInt32( Double.valueOf( ((red & 0xFF) / (255D / 31D)) + 0.5D ), 14 ));
                val |= (0x001F & TypeHelper.castToInt32( Double.valueOf( ((green & 0xFF) / (255D / 31D)) + 0.5D ), 14 )) << 5;
                val |= (0x001F & TypeHelper.castToInt32( Double.valueOf( ((blue & 0xFF) / (255D / 31D)) + 0.5D ), 14 )) << 10;

                packedPaletteInDestFormat[i][rgbPixelPackedValueIndex++] = (byte) ( val & 0x00FF );
                packedPaletteInDestFormat[i][rgbPixelPackedValueIndex++] = (byte) (( val & 0xFF00 ) >> 8);
            }
        }

        return packedPaletteInDestFormat;
    }
}
