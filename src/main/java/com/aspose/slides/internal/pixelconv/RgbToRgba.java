/*
 * Expands 3-byte pixels into 4-byte pixels, swapping the first and third bytes and appending 0xFF
 * as the fourth byte.
 */
package com.aspose.slides.internal.pixelconv;

public class RgbToRgba extends ColorConverter
{
    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        for (int yPos = 0; yPos < height; yPos++)
        {
            int curBuffPosition = offset + yPos * srcLineSize ;
            int byteIndex = convertedPixelsOffset + yPos * stride;

            int bufferPosition = curBuffPosition ;

            for (int xPos = 0; xPos < width; xPos++)
            {
                byte r = buffer[ bufferPosition++ ];
                byte g = buffer[ bufferPosition++ ];
                byte b = buffer[ bufferPosition++ ];

                // The output advances 4 bytes per pixel while the input advances 3; for example,
                // 10, 20, 30 becomes 30, 20, 10, 255.
                convertedPixels[ byteIndex++ ] = b;
                convertedPixels[ byteIndex++ ] = g;
                convertedPixels[ byteIndex++ ] = r;
                convertedPixels[ byteIndex++ ] = (byte) 0xFF;
            }
        }
    }
}
