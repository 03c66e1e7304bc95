/*
 * Expands 16-bit pixels made of three 5-bit channels into 3-byte pixels, covering height rows of
 * width pixels. Input rows start srcLineSize bytes apart and output rows start stride bytes apart,
 * so any padding at the end of a row is skipped on both sides.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.types.TypeHelper;

public class Bgr555ToBgr24 extends ColorConverter
{
    @Override
    protected void convertRow(byte[] buffer , int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        for (int yPos = 0; yPos < height; yPos++)
        {
            int curPixelIx = offset + yPos * srcLineSize ;
            int curOutPixel = convertedPixelsOffset + yPos * stride;
            for (int xPos = 0; xPos < width; xPos++)
            {
                // The pixel is read little-endian: the first byte is its low half.
                int pixelValue = ( buffer [ curPixelIx + xPos * 2 ] & 0xFF ) | ((buffer [ curPixelIx + xPos * 2 +  1] & 0xff)<<8);

                // scales a 5-bit channel up to 8 bits
                double quantFactor = 255D / 31D;

                // Bits 10-14 feed r, bits 5-9 feed g and bits 0-4 feed b. For example, a field of
                // 16 gives 16·255/31 + 0.5 ≈ 132.1 and so 132, while 0 stays 0.
                byte r = TypeHelper.castToByte(Double.valueOf(quantFactor * ((pixelValue & 0x7c00) >> 10) + 0.5), 14);
                byte g = TypeHelper.castToByte(Double.valueOf(quantFactor * ((pixelValue & 0x03e0) >> 5) + 0.5), 14);
                byte b = TypeHelper.castToByte(Double.valueOf(quantFactor * (pixelValue & 0x001f) + 0.5), 14);

                // The output is written in b, g, r order, 3 bytes per pixel.
                convertedPixels [  curOutPixel++ ] = b;
                convertedPixels [  curOutPixel++ ] = g;
                convertedPixels [  curOutPixel++ ] = r;
            }
        }
    }
}
