/*
 * Swaps the first and third bytes of each 4-byte pixel and keeps the second and fourth in place,
 * with rows located through srcLineSize and stride.
 */
package com.aspose.slides.internal.pixelconv;

public class RgbaToBgra extends ColorConverter
{
    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        for (int yPos = 0; yPos < height; yPos++)
        {
            int curBuffPosition = offset + yPos * srcLineSize;
            int byteIndex = convertedPixelsOffset + yPos * stride;

            int bufferPosition = curBuffPosition;

            for (int xPos = 0; xPos < width; xPos++)
            {
                byte r = buffer[ bufferPosition++ ];
                byte g = buffer[ bufferPosition++ ];
                byte b = buffer[ bufferPosition++ ];
                byte a = buffer[ bufferPosition++ ];

                // For example, 10, 20, 30, 40 becomes 30, 20, 10, 40, and both sides advance 4
                // bytes per pixel.
                convertedPixels[ byteIndex++ ] = b;
                convertedPixels[ byteIndex++ ] = g;
                convertedPixels[ byteIndex++ ] = r;
                convertedPixels[ byteIndex++ ] = a;
            }
        }
    }
}
