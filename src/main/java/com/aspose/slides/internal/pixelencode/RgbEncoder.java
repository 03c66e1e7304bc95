package com.aspose.slides.internal.pixelencode;

import com.aspose.slides.internal.encoding.EncoderOptions;

public class RgbEncoder extends PixelEncoder {
    public RgbEncoder(EncoderOptions options) {
        super(options);
    }

    @Override
    protected byte[] encode(int[] argbPixels) {
        // RGB representation. Each pixel contains R, G, B values
        byte[] bytes = new byte[argbPixels.length * 3]; // 3 values per pixel
        int i = 0;
        for (int pixel : argbPixels) {
            int red = (pixel >> 16) & 0xFF;
            int green = (pixel >> 8) & 0xFF;
            int blue = pixel & 0xFF;

            bytes[i++] = (byte) red;     // Red
            bytes[i++] = (byte) green;   // Green
            bytes[i++] = (byte) blue;    // Blue
        }
        return bytes;
    }
}
