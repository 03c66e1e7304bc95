/*
 * Builds a 256-entry table that maps each possible packed byte to the gray pixels it holds. For
 * every byte value, each packed index is looked up in the palette and its RGB is reduced to one
 * weighted gray byte. That gray byte is written three times.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.conversion.TypeHelper;

public class PaletteGrayTableBuilder extends PaletteBuilder {

    @Override
    protected byte[][] buildTable(int[] palette) {
        byte[][] destinationArray = new byte[256][];

        int len = bytesPerPixel * pixelsPerByte;

        for (int value = 0; value < 256; value++) {
            destinationArray[value] = new byte[len];

            int index = 0;
            for (int pixel = 0; pixel < pixelsPerByte; pixel++) {
                // Indexes are read from the high bits down: with 4 bits per pixel and a mask of
                // 0xF, byte 0xA3 gives index 10 for pixel 0 and 3 for pixel 1.
                int color = palette[(value >> (8 - (pixel + 1) * bitsPerPixel)) & pixelMask];
                // Palette entries hold red in bits 16–23, green in bits 8–15 and blue in bits 0–7.
                byte r = (byte)((color >> 16) & 0xff);
                byte g = (byte)((color >> 8) & 0xff);
                byte b = (byte)((color) & 0xff);
                byte gray = TypeHelper.toByte(Double.valueOf(0.2126 * ((int)r & 0xff) + 0.7152 * ((int)g & 0xff) + 0.0722 * ((int)b & 0xff)), 14);
                destinationArray[value][index++] = gray;
                destinationArray[value][index++] = gray;
                destinationArray[value][index++] = gray;
            }
        }
        return destinationArray;
    }
}
