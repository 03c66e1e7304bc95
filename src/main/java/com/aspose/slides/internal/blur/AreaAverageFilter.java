/*
 * Blurs a bitmap with a separable weighted moving average. buildTables makes a symmetric weight
 * window and a lookup of weight × byte value. readChannels splits the locked source into four
 * per-channel int arrays. areaAverage then runs a horizontal pass into a second set of arrays,
 * followed by a vertical pass that writes bytes into a new image. Both passes clamp out-of-range
 * taps to the nearest edge pixel of the row or column, and the tables must be built first because
 * their length sets the window and their sum is the divisor.
 */
package com.aspose.slides.internal.blur;

import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.interop.Marshal;
import com.aspose.slides.ms.System.IntPtr;

public class AreaAverageFilter {
    /**
     * range is the half-width, so the window has 2·range+1 taps. The result has the source's size
     * and is created in format 2498570 whatever the source format is.
     */
    public static TextRange areaAverage(TextRange brush, int range) {
        TextRange image = new TextRange(brush.getWidth(), brush.getHeight(), 2498570);
        int[] dividers = null;
        int totalDivider = 0;
        int[][] dividersMulProd = (int[][]) null;
        // One-element arrays act as out-parameters so buildTables can hand back the weights, their
        // sum and the lookup table.
        int[][] dividerProdArr = {dividers};
        int[] dividerArr = {totalDivider};
        int[][][] dividersMulProdArr = {dividersMulProd};
        buildTables(range, dividerProdArr, dividerArr, dividersMulProdArr);
        dividers = dividerProdArr[0];
        totalDivider = dividerArr[0];
        dividersMulProd = dividersMulProdArr[0];
        Rectangle2 rect = new Rectangle2(0, 0, brush.getWidth(), brush.getHeight());
        BitmapData brushData = brush.lockBits(rect.copy(), 1, brush.getPixelFormat());
        int totalSize = brushData.getWidth() * brushData.getHeight();
        int[] r = new int[totalSize];
        int[] g = new int[totalSize];
        int[] b = new int[totalSize];
        int[] a = new int[totalSize];
        int[] r1 = new int[totalSize];
        int[] g1 = new int[totalSize];
        int[] b1 = new int[totalSize];
        int[] a1 = new int[totalSize];
        readChannels(r, g, b, a, brushData);
        // From here on both passes read only the int arrays; brushData is still used for its width
        // and height.
        brush.unlockBits(brushData);
        // horizontal pass, clamping at the row edges
        int index = 0;
        // Flat index where the current row starts; taps left of it reuse the row's first pixel and
        // taps past the row's end reuse its last pixel.
        int runARGB1 = 0;
        for (int y = 0; y < brushData.getHeight(); y++) {
            for (int x = 0; x < brushData.getWidth(); x++) {
                int r3 = 0;
                int g2 = 0;
                int b2 = 0;
                int a2 = 0;
                // wpos walks the window's flat indices from index-range to index+range. Example
                // with range 1, weights [1,4,1] and row values 10, 20, 30: the middle pixel sums
                // 10+80+30=120, and 120/6 gives 20.
                int wpos = index - range;
                for (int w = 0; w < dividers.length; w++) {
                    if (wpos < runARGB1) {
                        r3 += dividersMulProd[w][r[runARGB1]];
                        g2 += dividersMulProd[w][g[runARGB1]];
                        b2 += dividersMulProd[w][b[runARGB1]];
                        a2 += dividersMulProd[w][a[runARGB1]];
                    } else if (wpos > runARGB1 + brushData.getWidth() - 1) {
                        int temp2 = runARGB1 + brushData.getWidth() - 1;
                        r3 += dividersMulProd[w][r[temp2]];
                        g2 += dividersMulProd[w][g[temp2]];
                        b2 += dividersMulProd[w][b[temp2]];
                        a2 += dividersMulProd[w][a[temp2]];
                    } else {
                        r3 += dividersMulProd[w][r[wpos]];
                        g2 += dividersMulProd[w][g[wpos]];
                        b2 += dividersMulProd[w][b[wpos]];
                        a2 += dividersMulProd[w][a[wpos]];
                    }
                    wpos++;
                }
                // Integer division truncates; the sum is at most totalDivider·255, so each result
                // stays in 0..255 and can index the lookup table again in the vertical pass.
                r1[index] = r3 / totalDivider;
                g1[index] = g2 / totalDivider;
                b1[index] = b2 / totalDivider;
                a1[index] = a2 / totalDivider;
                index += 1;
            }
            runARGB1 += brushData.getWidth();
        }
        // vertical pass, clamping at the column edges and writing into the result
        BitmapData imageData = image.lockBits(rect.copy(), 2, brush.getPixelFormat());
        IntPtr destinationPixels = imageData.getScan0();
        int offset = 0;
        for (int y = 0; y < brushData.getHeight(); y++) {
            int y_upper = y - range;
            // Flat index of the window's top row, negative near the top edge; hpos then steps down
            // one row per tap.
            runARGB1 = y_upper * brushData.getWidth();
            for (int x = 0; x < brushData.getWidth(); x++) {
                int r2 = 0;
                int g2 = 0;
                int b2 = 0;
                int a2 = 0;
                int hpos = runARGB1 + x;
                int lpos = y_upper;
                for (int p = 0; p < dividers.length; p++) {
                    // Taps above the image use row 0 of column x; taps below use the last row,
                    // found as totalSize minus (width - x).
                    if (lpos < 0) {
                        r2 += dividersMulProd[p][r1[x]];
                        g2 += dividersMulProd[p][g1[x]];
                        b2 += dividersMulProd[p][b1[x]];
                        a2 += dividersMulProd[p][a1[x]];
                    } else if (lpos > brushData.getHeight() - 1) {
                        int temp4 = totalSize - (brushData.getWidth() - x);
                        r2 += dividersMulProd[p][r1[temp4]];
                        g2 += dividersMulProd[p][g1[temp4]];
                        b2 += dividersMulProd[p][b1[temp4]];
                        a2 += dividersMulProd[p][a1[temp4]];
                    } else {
                        r2 += dividersMulProd[p][r1[hpos]];
                        g2 += dividersMulProd[p][g1[hpos]];
                        b2 += dividersMulProd[p][b1[hpos]];
                        a2 += dividersMulProd[p][a1[hpos]];
                    }
                    hpos += brushData.getWidth();
                    lpos++;
                }
                // Bytes go out four per pixel in the same channel order readChannels used, with
                // the offset running on across rows with no padding.
                Marshal.writeByte(destinationPixels, offset++, (byte) (r2 / totalDivider));
                Marshal.writeByte(destinationPixels, offset++, (byte) (g2 / totalDivider));
                Marshal.writeByte(destinationPixels, offset++, (byte) (b2 / totalDivider));
                Marshal.writeByte(destinationPixels, offset++, (byte) (a2 / totalDivider));
            }
        }
        image.unlockBits(imageData);
        return image;
    }

    /**
     * Fills the out-parameters for a window of 2·divRadius+1 taps whose weight at distance d from
     * the centre is (divRadius+1-d)², plus a table of weight × v for v in 0..255 so the passes add
     * instead of multiply. Example divRadius 2: weights [1,4,9,4,1], total 19; divRadius 1:
     * [1,4,1], total 6.
     */
    static void buildTables(int divRadius, int[][] dividers, int[] totalDivider, int[][][] dividersMulProd) {
        int range = divRadius * 2 + 1;
        dividers[0] = new int[range];
        totalDivider[0] = 0;
        dividersMulProd[0] = new int[range][256];
        for (int i = 1; i <= divRadius; i++) {
            int upper = divRadius - i;
            int lower = divRadius + i;
            int divider = (upper + 1) * (upper + 1);
            dividers[0][upper] = divider;
            dividers[0][lower] = divider;
            totalDivider[0] += dividers[0][lower] + dividers[0][upper];
            for (int j = 0; j < 256; j++) {
                int dividerMulProd = dividers[0][lower] * j;
                dividersMulProd[0][upper][j] = dividerMulProd;
                dividersMulProd[0][lower][j] = dividerMulProd;
            }
        }
        // The centre is set after the loop because the loop starts at distance 1.
        dividers[0][divRadius] = (divRadius + 1) * (divRadius + 1);
        totalDivider[0] += dividers[0][divRadius];
        for (int i = 0; i < 256; i++) {
            dividersMulProd[0][divRadius][i] = dividers[0][divRadius] * i;
        }
    }

    /**
     * Reads bytes 0..3 of each pixel into r, g, b and a in that order, masking each to 0..255; the
     * offset runs straight through all rows, so rows are taken as width·4 bytes long.
     */
    static void readChannels(int[] r, int[] g, int[] b, int[] a, BitmapData brushData) {
        IntPtr sourcePixels = brushData.getScan0();
        int index = 0;
        int offset = 0;
        for (int y = 0; y < brushData.getHeight(); y++) {
            for (int x = 0; x < brushData.getWidth(); x++) {
                r[index] = Marshal.readByte(sourcePixels, offset++) & 0xff;
                g[index] = Marshal.readByte(sourcePixels, offset++) & 0xff;
                b[index] = Marshal.readByte(sourcePixels, offset++) & 0xff;
                a[index] = Marshal.readByte(sourcePixels, offset++) & 0xff;
                index++;
            }
        }
    }

}
