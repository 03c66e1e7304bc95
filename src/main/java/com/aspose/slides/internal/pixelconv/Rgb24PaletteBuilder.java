/*
 * Builds a row for each of the 256 possible packed index bytes, holding the 3-byte colors of every
 * pixel packed into that byte, so a whole byte can be expanded by a single lookup.
 */
package com.aspose.slides.internal.pixelconv;

public class Rgb24PaletteBuilder extends PaletteBuilder
{
    @Override
    protected byte[][] buildPaletteRows(final int[] paletteRgbColors)
    {
        byte[][] packedPaletteInDestFormat = new byte[256][];;
        int lineLength = this.entryBytes * pixelsPerGroup;

        for (int i = 0; i < 256; i++)
        {
            packedPaletteInDestFormat[i] = new byte[lineLength];
            int index2 = 0;

            for (int paletteItemIx = 0; paletteItemIx < pixelsPerGroup; paletteItemIx++)
            {
                // Shifts bind tighter than &, so this is (i >> (8 - (k+1)·bits)) & indexMask. With
                // 2 bits per pixel the fields sit at shifts 6, 4, 2 and 0.
                int curPIx = i >> 8 - ((paletteItemIx + 1) * this.destBitsPerPixel) & indexMask;

                int color = paletteRgbColors[ curPIx ];

                // Bits 0-7 of each palette int are written first, bits 8-15 second and bits 16-23
                // last.
                byte blue = (byte) ((color >> 16) & 0xFF);
                byte green = (byte) ((color >> 8) & 0xFF);

                byte red = (byte) (color & 0xFF);

                packedPaletteInDestFormat[i][index2++] = red;
                packedPaletteInDestFormat[i][index2++] = green;
                packedPaletteInDestFormat[i][index2++] = blue;
            }
        }

        return packedPaletteInDestFormat;
    }
}
