/*
 * Turns one gray byte per pixel into 16-bit pixels whose three 5-bit fields all hold the same
 * value, written low byte first.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.types.TypeHelper;

public class GrayToRgb555 extends ColorConverter
{
    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        for (int y = 0; y < height; y++)
        {
            int currentBufferPosition = offset + y * srcLineSize ;
            int index = convertedPixelsOffset + stride * y;

            for (int i = 0; i < width; i++)
            {
                // Source pixels are taken two bytes apart, and only the first byte of each pair is
                // read.
                int byteIndex = 2 * i + currentBufferPosition;
                byte cl = buffer[ byteIndex ];
                // One quantized value fills all three fields. For gray 128 it is 16, and 16 |
                // 16<<5 | 16<<10 = 0x4210, which is stored as 0x10 and then 0x42.
                int val = ( 0x001F & TypeHelper.castToInt32( Double.valueOf( ( ( cl & 0xFF ) / ( 255D / 31D ) ) + 0.5D ), 14 ) );
                val |= ( 0x001F & TypeHelper.castToInt32( Double.valueOf( ( ( cl & 0xFF ) / ( 255D / 31D ) ) + 0.5D ), 14 ) ) << 5;
                val |= ( 0x001F & TypeHelper.castToInt32( Double.valueOf( ( ( cl & 0xFF ) / ( 255D / 31D ) ) + 0.5D ), 14 ) ) << 10;

                convertedPixels[ index++ ] = (byte) ( val & 0x00FF );
                convertedPixels[ index++ ] = (byte) ( ( val & 0xFF00 ) >> 8 );
            }
        }
    }
}
