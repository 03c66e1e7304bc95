/*
 * Converts 4-channel 8-bit pixels into 3-byte color pixels through convertPixel, which comes from
 * CachingConverter. It does this both from one interleaved buffer and from four separate byte
 * planes. Before the call, each input byte is inverted and normalized to 0..1. After it, each of
 * the three results is scaled by 255 and cast back to a byte. When the source format reports
 * channel order 1, the three results are written in reverse order.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.geometry.Rectangle2;

public class CmykIccToRgb extends CachingConverter
{
    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, final int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
        // These scratch arrays are local to the call and are reused for every pixel in it.
        double[] srcValues = new double[ 4 ];
        double[] destValues = new double[ 3];

        // Within a row, the input position moves by destFormat's channel count per pixel and the
        // output position by srcFormat's. Rows instead move by srcLineSize and stride.
        int srcStride = destFormat.getChannelCount();
        int destStride = srcFormat.getChannelCount();

        int currentBufferPosition = offset;
        int currentConvPix = convertedPixelsOffset;

        final boolean isBgr24 = srcFormat.getChannelOrder() == 1;

        for (int yPos = 0; yPos < height; yPos++)
        {
            int ix = currentBufferPosition;
            int currConvPix = currentConvPix;

            for (int i = 0; i < width; i++)
            {
                // Inversion maps byte 0 to 1.0 and byte 255 to 0.0; for example, 51 gives 204/255
                // = 0.8.
                srcValues[0] = ( 255 - ( buffer[ ix ] & 0xFF ) ) / ((double) 255);
                srcValues[1] = ( 255 - ( buffer[ ix + 1 ] & 0xFF ) ) / ((double) 255);
                srcValues[2] = ( 255 - ( buffer[ ix + 2 ] & 0xFF ) ) / ((double) 255);
                srcValues[3] = ( 255 - ( buffer[ ix + 3 ] & 0xFF ) ) / ((double) 255);

                convertPixel(srcValues, destValues);

                if(isBgr24)
                {
                    // Results are scaled back to 0..255 with destValues[2] written first, so a
                    // result triple (1, 0.2, 0) is written as 0, 51, 255.
                    convertedPixels[currConvPix] = TypeHelper.castToByte(Double.valueOf(destValues[2] * 255), 14);
                    convertedPixels[currConvPix + 1] = TypeHelper.castToByte(Double.valueOf( destValues[1] * 255), 14);
                    convertedPixels[currConvPix + 2] = TypeHelper.castToByte(Double.valueOf( destValues[0] * 255), 14);
                }
                else
                {
                    convertedPixels[ currConvPix ] = TypeHelper.castToByte(Double.valueOf( destValues[0] * 255), 14);
                    convertedPixels[ currConvPix + 1 ] = TypeHelper.castToByte(Double.valueOf( destValues[1] * 255), 14);
                    convertedPixels[ currConvPix + 2 ] = TypeHelper.castToByte(Double.valueOf( destValues[2] * 255), 14);
                }

                // Only the per-row copies move inside the row, and each row start is derived from
                // the previous row start, so row padding never shifts later rows.
                ix += srcStride;
                currConvPix += destStride;
            }

            currentBufferPosition += srcLineSize;
            currentConvPix += stride;
        }
    }

    /**
     * In this planar variant, byteArrays holds four planes indexed by the same position. For each
     * of height rows it reads columns from colorRect.getLeft() up to, but not including,
     * getRight(). Plane rows start at startIdx and then every planeWidth bytes, and output rows
     * start at offset and then every stride bytes.
     */
    @Override
    protected void gatherPlanarRows(Rectangle2 colorRect, byte[][] byteArrays, int startIdx, int endIdx, final int width, int height, byte[] convertedPixels, int offset, int stride, final int planeWidth)
    {
        double[] srcValues = new double[ 4 ];
        double[] destValues = new double[ 3];

        Byte[] ind = new Byte[4];

        int currentPlaneIndex = startIdx;
        int currentConvPixPosition = offset;

        final boolean isBgr24 = srcFormat.getChannelOrder() == 1;

        for (int yPos = 0; yPos < height; yPos++)
        {
            int convPix = currentConvPixPosition;

            for (int xPos = colorRect.getLeft(); xPos < colorRect.getRight(); xPos++)
            {
                // The same position is read from all four planes, so each plane must reach at
                // least the last row start plus getRight().
                ind[0] = byteArrays[0][ currentPlaneIndex + xPos ];
                ind[1] = byteArrays[1][ currentPlaneIndex + xPos ];
                ind[2] = byteArrays[2][ currentPlaneIndex + xPos ];
                ind[3] = byteArrays[3][ currentPlaneIndex + xPos ];

                srcValues[0] = ( 255 - ( ind[ 0 ] & 0xFF ) ) / ((double) 255);
                srcValues[1] = ( 255 - ( ind[ 1 ] & 0xFF ) ) / ((double) 255);
                srcValues[2] = ( 255 - ( ind[ 2 ] & 0xFF ) ) / ((double) 255);
                srcValues[3] = ( 255 - ( ind[ 3 ] & 0xFF ) ) / ((double) 255);

                convertPixel( srcValues, destValues );

                // Here the output index moves by exactly 3 bytes per pixel, whatever the formats'
                // channel counts are.
                if (isBgr24)
                {
                    convertedPixels[ convPix++ ] = TypeHelper.castToByte(Double.valueOf( destValues[ 2 ] * 255), 14);
                    convertedPixels[ convPix++ ] = TypeHelper.castToByte(Double.valueOf( destValues[ 1 ] * 255), 14);
                    convertedPixels[ convPix++ ] = TypeHelper.castToByte(Double.valueOf( destValues[ 0 ] * 255), 14);
                }

                else
                {
                    convertedPixels[ convPix++ ] = TypeHelper.castToByte(Double.valueOf( destValues[ 0 ] * 255), 14);
                    convertedPixels[ convPix++ ] = TypeHelper.castToByte(Double.valueOf( destValues[ 1 ] * 255), 14);
                    convertedPixels[ convPix++ ] = TypeHelper.castToByte(Double.valueOf(destValues[2] * 255), 14);
                }
            }

            currentPlaneIndex += planeWidth;
            currentConvPixPosition += stride;
        }
    }
}
