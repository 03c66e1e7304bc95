/*
 * Interleaves separate byte planes into one chunky buffer, writing one byte per plane for each
 * pixel inside the rectangle. The plane count comes from destFormat's channel count. Only the
 * planar path writes output, since convertRow leaves the buffer unchanged.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.geometry.Rectangle2;

public class PlanarToPacked extends ColorConverter
{
    @Override
    protected void convertRow(byte[] buffer, int offset, int x, int width, final int height, byte[] convertedPixels, int convertedPixelsOffset, int stride)
    {
    }

    @Override
    protected void gatherPlanarRows(Rectangle2 colorRect, byte[][] byteArrays, int startIdx, int endIdx, int width, int height, byte[] convertedPixels, int offset, int stride, int planeWidth)
    {
        // interleaves the plane bytes of every pixel inside the rectangle, writing from the start of the output
        int currentDataSetIndexInChunkyBuffer = 0;
        final int planar =  destFormat.getChannelCount();

        for (int curY = colorRect.getTop(); curY < colorRect.getBottom(); curY++)
        {
            // Each plane row starts at curY·planeWidth, so all planes share one row width.
            int currentY = curY * planeWidth;

            for (int curX = colorRect.getLeft(); curX < colorRect.getRight(); curX++)
            {
                // With 3 planes A, B, C and a rectangle 2 pixels wide, a row writes A0 B0 C0 A1 B1
                // C1, with no gap between rows.
                for (int curPlane = 0; curPlane < planar; curPlane++)
                {
                    int currentValue = byteArrays[ curPlane ][ currentY + curX ];
                    convertedPixels[ currentDataSetIndexInChunkyBuffer++ ] = (byte) currentValue;
                }
            }
        }
    }
}
