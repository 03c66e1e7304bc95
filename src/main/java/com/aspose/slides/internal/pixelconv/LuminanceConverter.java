/*
 * Turns rows of three-byte pixels, read in blue, green, red order, into two-byte pixels: a
 * weighted gray value followed by an opaque alpha byte.
 */
package com.aspose.slides.internal.pixelconv;

public class LuminanceConverter extends ColorConverter {
    @Override
    protected void convertRow(byte[] src, int srcByteRowIndex, int srcColumnStartIndex,
                              int srcColumnsCount, int m, byte[] dstPixels,
                              int dstByteRowIndex, int byteColumnStartIndex) {
        for (int row = 0; row < m; ++row) {
            // Source rows are srcLineSize bytes apart, and that field is inherited. Destination
            // rows are byteColumnStartIndex bytes apart, so that argument acts as the destination
            // row step.
            int sourceIndex = srcByteRowIndex + (srcLineSize * row);
            int destinationIndex = (byteColumnStartIndex * row) + dstByteRowIndex;
            for (int column = 0; column < srcColumnsCount; ++column) {
                byte b = src[sourceIndex++];
                byte g = src[sourceIndex++];
                byte r = src[sourceIndex++];

                // The weights add up to 1.0, so white (255, 255, 255) gives 255 and pure green (0,
                // 255, 0) gives about 182.4 before the cast.
                dstPixels[destinationIndex++] =
                        com.aspose.slides.internal.interop.TypeHelper.castToByte(Double.valueOf(0.2126 * (r & 0xFF) + 0.7152 * (g & 0xFF) + 0.0722 * (b & 0xFF)), 14);
                byte a = (byte) 0xFF;
                dstPixels[destinationIndex++] = a;
            }
        }
    }
}
