/*
 * Converts interleaved 4-byte pixels into 3-byte pixels by multiplying each of the first three
 * bytes by the fourth. Each output byte is 255·(byte/255)·(fourth/255), clamped to 0..255. The
 * third input byte is written first and the first input byte last.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Converts 8-bit CMYK pixels into 3-byte color pixels.
 */
public class PlanarChannelLayout extends ColorConverter
{
    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        int currentPixelRow = offset;

        for (int y = 0; y < height; y++)
        {
            int destIndex = convertedPixelsOffset + y * stride;
            int currentBufferIndex = currentPixelRow;

            for (int x1 = 0; x1 < width; x1++)
            {
                //sourceFormat is assumed to be 8 bit!
                double c = 1 - ( ( buffer[ currentBufferIndex++ ] & 0xFF ) / (double) 255 );
                double m = 1 - ( ( buffer[ currentBufferIndex++ ] & 0xFF ) / (double) 255 );
                double yy = 1 - ( ( buffer[ currentBufferIndex++ ] & 0xFF ) / (double) 255 );
                double k = 1 - ( ( buffer[ currentBufferIndex++ ] & 0xFF ) / (double) 255 );

                // Each value is 1 minus the normalized byte, so 1 - yy is the byte over 255 again.
                // For example, bytes 255 and 128 give 255·1·0.502 ≈ 128.
                convertedPixels[ destIndex++ ] = TypeHelper.castToByte(Double.valueOf(MathHelper.max(0D, (MathHelper.min(255D, 255D * (1 - yy) * (1 - k))))), 14);
                convertedPixels[ destIndex++ ] = TypeHelper.castToByte(Double.valueOf(MathHelper.max(0D, (MathHelper.min(255D, 255D * (1 - m) * (1 - k))))), 14);
                convertedPixels[ destIndex++ ] = TypeHelper.castToByte(Double.valueOf(MathHelper.max(0D, (MathHelper.min(255D, 255D * (1 - c) * (1 - k))))), 14);
            }

            // Only the row start jumps by srcLineSize; within a row the input moves 4 bytes per
            // pixel and the output 3 bytes.
            currentPixelRow += srcLineSize;
        }
    }
}
