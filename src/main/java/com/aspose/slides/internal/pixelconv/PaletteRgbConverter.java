/*
 * Builds a 256-entry table mapping each packed byte value to the RGB bytes of the palette colors
 * it holds. Pixels are taken from the high bits down, and each is written as red, green, blue.
 */
package com.aspose.slides.internal.pixelconv;

public class PaletteRgbConverter extends PaletteBuilder {

    @Override
    protected byte[][] buildTable(int[] palette) {
        byte[][] table = new byte[256][];
        int entrySize = pixelsPerByte * bytesPerPixel;
        for (int value = 0; value < 256; value++) {
            table[value] = new byte[entrySize];
            int index = 0;
            for (int pixel = 0; pixel < pixelsPerByte; pixel++) {
                // With 1 bit per pixel and mask 1, byte 0x80 gives index 1 for pixel 0 and index 0
                // for the rest.
                int color = palette[(value >> (8 - (pixel + 1) * bitsPerPixel)) & pixelMask];
                byte red = (byte) ((color >> 16) & 0xff);
                byte green = (byte) ((color >> 8) & 0xff);
                byte blue = (byte) (color & 0xff);
                table[value][index++] = red;
                table[value][index++] = green;
                table[value][index++] = blue;
            }
        }
        return table;
    }
}
