/*
 * Packs 32-bit ARGB pixels into four bytes each for PixelEncoder, moving alpha from the first to
 * the last byte.
 */
package com.aspose.slides.internal.pixelencode;

import com.aspose.slides.internal.encoding.EncoderOptions;

public class ArgbEncoder extends PixelEncoder {
    public ArgbEncoder(EncoderOptions options) {
        super(options);
    }

    @Override
    protected byte[] encode(int[] argbPixels) {
        // Each ARGB pixel is written as R, G, B and A bytes
        byte[] bytes = new byte[argbPixels.length * 4];
        int i = 0;
        for (int pixel : argbPixels) {
            // For 0x80FF4020 the bytes come out FF, 40, 20, 80; masking with 0xFF drops the sign
            // bits that >> copies down.
            int alpha = (pixel >> 24) & 0xFF;
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;
            bytes[i++] = (byte) red;
            bytes[i++] = (byte) green;
            bytes[i++] = (byte) blue;
            bytes[i++] = (byte) alpha;
        }

        return bytes;
    }
}
