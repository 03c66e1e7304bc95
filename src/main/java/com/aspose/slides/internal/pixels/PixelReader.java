/*
 * Packs one pixel's colour samples from a PixelBuffer into an int. Each method starts at index
 * times channelCount, so the buffer needs at least 3 samples per pixel for RGB and 4 for ARGB.
 */
package com.aspose.slides.internal.pixels;

public class PixelReader {
    public static int getRgb24(PixelBuffer pixels, int index) {
        int i = index * pixels.channelCount;
        // Samples are shifted without masking, so they are treated as 8-bit values. Red 0x12,
        // green 0x34 and blue 0x56 give 0x123456.
        return (pixels.samples[i] << 16) + (pixels.samples[i + 1] << 8) + (pixels.samples[i + 2]);
    }

    // Uses the high byte of each 16-bit sample.
    public static int getRgbHighBytes(PixelBuffer pixels, int index) {
        // Keeps the top 8 bits of each 16-bit sample, so 0xABCD contributes 0xAB.
        int i = index * pixels.channelCount;
        return ((((pixels.samples[i] >> 8) & 0xFF) << 16)
                + (((pixels.samples[i + 1] >> 8) & 0xFF) << 8)
                + (((pixels.samples[i + 2] >> 8) & 0xFF)));
    }

    public static int getArgb(PixelBuffer pixels, int index) {
        int i = index * pixels.channelCount;
        // Alpha is the fourth sample of the pixel and goes into the top byte, ahead of red, green
        // and blue.
        return ((pixels.samples[i + 3] << 24)
                + (pixels.samples[i] << 16)
                + (pixels.samples[i + 1] << 8)
                + (pixels.samples[i + 2]));
    }

    public static int getArgbHighBytes(PixelBuffer pixels, int index) {
        int i = index * pixels.channelCount;
        int r = (pixels.samples[i] >> 8) & 0xFF;
        int g = (pixels.samples[i + 1] >> 8) & 0xFF;
        int b = (pixels.samples[i + 2] >> 8) & 0xFF;
        int a = (pixels.samples[i + 3] >> 8) & 0xFF;

        return ((a << 24) + (r << 16) + (g << 8) + b);
    }

    static int getDepthMask(int componentDepth) {
        // Depth 4 gives 0x0F and depth 2 gives 0x03. Every other depth, including 1, 8 or 16,
        // gives 0x01.
        if (componentDepth == 4) return 0x0F;
        if (componentDepth == 2) return 0x03;
        return 0x01;
    }
}
