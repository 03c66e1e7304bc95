/*
 * Reduces 3-byte pixels to one gray byte per pixel using a weighted sum of the three bytes.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.types.TypeHelper;

public class RgbToGray extends ColorConverter
{
    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        for (int yPos = 0; yPos < height; yPos++)
        {
            int curPixelIx = offset + yPos * srcLineSize;
            int curOutPixel = convertedPixelsOffset + yPos * stride;

            int ix = curPixelIx ;

            for (int xPos = 0; xPos < width; xPos++)
            {
                byte r = buffer[ ix++ ];
                byte g = buffer[ ix++ ];
                byte b = buffer[ ix++ ];

                // weighted sum of the channels with Rec. 709 luma coefficients
                double e = 0.2126 * ( b & 0XFF ) + 0.7152 * ( g & 0XFF ) + 0.0722 * ( r & 0XFF );

                byte curByte = (byte) (TypeHelper.castToByte(Double.valueOf( e ), 14));

                convertedPixels[ curOutPixel++ ] = curByte;
            }
        }
    }
}
