/*
 * Packs 3-byte source pixels into 16-bit pixels with three 5-bit fields, stored low byte first at
 * two output bytes per pixel.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.types.TypeHelper;

public class Rgb24ToRgb555 extends ColorConverter
{
    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        for (int y = 0; y < height; y++)
        {
            int index1 = offset + y * srcLineSize ;
            int index2 = convertedPixelsOffset + y * stride;
            for (int i = 0; i < width; i++)
            {
                byte b;
                byte g;

                int pixelIndex = index1 + i * 3;
                byte r = buffer[pixelIndex++];
                g = buffer[pixelIndex++];
                b = buffer[pixelIndex];
                // The third byte goes to bits 0-4, the second to bits 5-9 and the first to bits
                // 10-14. A byte of 128 becomes 128/(255/31) + 0.5 ≈ 16.06 and so 16, and the 0x1F
                // mask keeps each field within 5 bits.
                int val = (0x001F & TypeHelper.castToInt32( Double.valueOf( ((b & 0xFF) / (255D / 31D)) + 0.5D ), 14 ));
                val |= (0x001F & TypeHelper.castToInt32(Double.valueOf( ((g & 0xFF) / (255D / 31D)) + 0.5D ), 14)) << 5;
                val |= (0x001F & TypeHelper.castToInt32(Double.valueOf( ((r & 0xFF) / (255D / 31D)) + 0.5D ), 14)) << 10;

                convertedPixels[ index2++ ] = (byte) (val & 0x00FF);
                convertedPixels[ index2++ ] = (byte) (( val & 0xFF00 ) >> 8);
            }
        }
    }
}
