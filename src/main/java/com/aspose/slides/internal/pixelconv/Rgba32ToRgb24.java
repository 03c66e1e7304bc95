/*
 * Drops the fourth byte of each 4-byte pixel and copies the first three in their original order.
 */
package com.aspose.slides.internal.pixelconv;

public class Rgba32ToRgb24 extends ColorConverter
{

    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        for (int yPos = 0; yPos < height; yPos++)
        {
            int curBuffPos = offset + yPos * srcLineSize ;
            int byteIndex = convertedPixelsOffset + yPos * stride;

            int bufferPosition = curBuffPos ;

            for (int xPos = 0; xPos < width; xPos++)
            {
                byte r = buffer[ bufferPosition++ ];
                byte g = buffer[ bufferPosition++ ];
                byte b = buffer[ bufferPosition++ ];

                // The fourth byte is skipped so the next pixel starts 4 bytes on, while the output
                // advances 3 bytes; for example, 10, 20, 30, 40 becomes 10, 20, 30.
                bufferPosition++;

                convertedPixels[ byteIndex++ ] = r;
                convertedPixels[ byteIndex++ ] = g;
                convertedPixels[ byteIndex++ ] = b;
            }
        }
    }
}
