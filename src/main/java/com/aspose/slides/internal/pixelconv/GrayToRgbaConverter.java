/*
 * Expands one-byte gray pixels to four-byte pixels by repeating the gray byte three times and
 * appending an alpha byte, row by row using srcLineSize and destStride.
 */
package com.aspose.slides.internal.pixelconv;

public class GrayToRgbaConverter extends ColorConverter {

    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowStart = srcOffset + srcLineSize * row;
            int destIndex = row * destStride + destOffset;

            int srcIndex = rowStart;
            for (int x = 0; x < width; x++) {
                // Source pixels are one byte wide, so pixel x sits at rowStart + x.
                byte b = src[srcIndex++];
                dest[destIndex++] = b;
                dest[destIndex++] = b;
                dest[destIndex++] = b;
                // The fourth byte is alpha and is set fully opaque for every pixel.
                dest[destIndex++] = (byte) 0xFF;
            }
        }
    }
}
