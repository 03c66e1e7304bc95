/*
 * Turns three-channel samples into three-byte pixels written blue, green, red, using the inherited
 * rangeLimit table and four int lookup tables. convertRow reads interleaved triples, while
 * gatherPlanarRows reads the same three values from three separate planes limited to a rectangle.
 * Both methods compute every output byte as an index into the rangeLimit table: its offset plus
 * the first sample, plus a table term derived from the second or third sample.
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.internal.imaging.Bounds;

public class LookupTableConverter extends TableColorConverter {
    @Override
    protected void convertRow(byte[] src, int srcOffset, int srcStride, int width, int height, byte[] dest, int destOffset, int destStride) {
        // Output is written contiguously from dest index 0.
        int index = 0;
        int offset = rangeLimit.getOffset();
        byte[] table = rangeLimit.getTable();
        int[] redTable = LookupTableConverter.crToRed;
        int[] greenFromSecond = LookupTableConverter.cbToGreen;
        int[] greenFromThird = LookupTableConverter.crToGreen;
        int[] blueTable = LookupTableConverter.cbToBlue;

        // Walks the whole src array three bytes at a time from index 0, so its length must be a
        // multiple of 3 for the last step to stay in bounds.
        for (int step = 0; step < src.length; step += 3) {
            byte b0 = src[step];
            byte b1 = src[step + 1];
            byte b2 = src[step + 2];

            // The first sample's unsigned value shifts the base into the table, and each channel
            // then adds its own term.
            int base = offset + (((int) b0) & 0xff);
            byte red = table[base + redTable[((int) b2) & 0xff]];
            // The two green terms are summed and shifted right 16 bits, so they act as fixed-point
            // values with 16 fraction bits; a sum of 0x18000 adds 1.
            byte green = table[base + ((greenFromSecond[((int) b1) & 0xff] + greenFromThird[((int) b2) & 0xff]) >> 16)];
            byte blue = table[base + blueTable[((int) b1) & 0xff]];

            dest[index++] = blue;
            dest[index++] = green;
            dest[index++] = red;
        }
    }

    @Override
    protected void gatherPlanarRows(Bounds rect, byte[][] src, int srcOffset, int destOffset, int width, int height, byte[] dest, int size, int destHeight, int destStride) {
        int index = 0;
        // dy is the gap between the end of one rectangle row and the start of the next in the
        // source planes.
        int dy = destStride - rect.getWidth();
        // sy indexes all three planes at once, starting at the rectangle's left edge.
        int sy = srcOffset + rect.getLeft();

        int offset = rangeLimit.getOffset();
        byte[] buffer = rangeLimit.getTable();

        byte[] colBuffer0 = src[0];
        byte[] colBuffer1 = src[1];
        byte[] colBuffer2 = src[2];

        int[] redTable = LookupTableConverter.crToRed;
        int[] greenFromSecond = LookupTableConverter.cbToGreen;
        int[] greenFromThird = LookupTableConverter.crToGreen;
        int[] blueTable = LookupTableConverter.cbToBlue;

        // height sets the row count, and the rectangle's left and right bound the columns.
        for (int iy = 0; iy < height; iy++) {
            for (int ix = rect.getLeft(); ix < rect.getRight(); ix++) {
                byte b0 = colBuffer0[sy];
                byte b1 = colBuffer1[sy];
                byte b2 = colBuffer2[sy];

                int base = offset + ((int)b0 & 0xff);
                byte r = buffer[base + redTable[((int)b2 & 0xff)]];
                byte g = buffer[base + ((greenFromSecond[((int)b1 & 0xff)] + greenFromThird[((int)b2 & 0xff)]) >> 16)];
                byte b = buffer[base + blueTable[((int)b1 & 0xff)]];

                dest[index++] = b;
                dest[index++] = g;
                dest[index++] = r;

                sy++;
            }

            // With destStride 640, left 10 and right − left equal to a width of 100, sy goes from
            // srcOffset + 10 to srcOffset + 110 across a row, then jumps by 540 to srcOffset +
            // 650, the left edge of the next 640-byte row.
            sy += dy;
        }
    }
}
