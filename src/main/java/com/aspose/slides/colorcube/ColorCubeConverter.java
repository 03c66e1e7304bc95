/*
 * Reduces each pixel of a bitmap to one output sample, using a fixed three-dimensional lookup
 * table. The constructor hands the bitmap and context to BandTableBase and records how many bands
 * the source has. processPixel is then called once per pixel. A single-band pixel is copied
 * through unchanged. Otherwise the first three samples are treated as red, green and blue:
 * levelIndex turns each one into a level from 0 to 12, and lookupLevels uses the three levels to
 * index levelCube. All tables are static and are only read, so every instance shares them.
 */
package com.aspose.slides.colorcube;

import com.aspose.slides.internal.arrays.drawing.Bitmap;
import com.aspose.slides.internal.image.internal.image.ConversionContext;

/**
 * Converts bitmap pixels using a 13-level color cube.
 * <p>
 * Each 8-bit channel is quantized into 13 discrete levels (thresholds at
 * 0, 64, 80, 96, 112, 128, 144, 160, 176, 192, 208, 224, 240) forming a lookup cube.
 */
public class ColorCubeConverter extends BandTableBase
{
    /**
     * Set once in the constructor from the source's band count. processPixel branches on this
     * value to choose between copying the single sample and doing the three-channel cube lookup.
     */
    private int bandCount;

    // Quantization thresholds for 13 levels
    private static final int[] levelThresholds =
    {
        0, 64, 80, 96, 112, 128, 144, 160, 176, 192, 208, 224, 240
    };

    // ===== 169 levelRow arrays =====
    private static final int[] levelRow1 = { 0, 4, 4, 4, 4, 4, 4, 4, 4, 12, 12, 12, 12 };
    /**
     * Inside levelGroup1, each row is one green level, in threshold order. levelRow1 covers green
     * 0-63, levelRow2 covers green 64-79, levelRow3 covers 80-95, and so on. Within a row, the
     * element index is the blue level.
     */
    private static final int[] levelRow2 = { 2, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12, 12, 12 };
    private static final int[] levelRow3 = { 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12, 12 };
    private static final int[] levelRow4 = { 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12, 12 };
    private static final int[] levelRow5 = { 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 12 };
    private static final int[] levelRow6 = { 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14 };
    private static final int[] levelRow7 = { 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14 };
    private static final int[] levelRow8 = { 2, 6, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14, 14 };
    private static final int[] levelRow9 = { 2, 6, 6, 6, 6, 6, 6, 6, 6, 14, 14, 14, 14 };
    /**
     * From this row on, the low-blue entries of red level 0 become 10. For example, red 0, green
     * 200 and blue 0 give levels (0, 9, 0), so the result is levelRow10[0] = 10.
     */
    private static final int[] levelRow10 = { 10, 10, 6, 6, 6, 6, 6, 6, 14, 14, 14, 14, 14 };
    private static final int[] levelRow11 = { 10, 10, 10, 6, 6, 6, 6, 14, 14, 14, 14, 14, 14 };
    private static final int[] levelRow12 = { 10, 10, 10, 10, 6, 6, 14, 14, 14, 14, 14, 14, 14 };
    private static final int[] levelRow13 = { 10, 10, 10, 10, 10, 14, 14, 14, 14, 14, 14, 14, 14 };

    /**
     * Red level 1 begins here. In general, levelRowN sits at red level (N-1)/13 and green level
     * (N-1)%13. So levelRow14 is red level 1, green level 0, and is chosen for red 64-79 with
     * green 0-63.
     */
    private static final int[] levelRow14 = { 1, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12, 12, 12 };
    private static final int[] levelRow15 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12, 12 };
    private static final int[] levelRow16 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12 };
    private static final int[] levelRow17 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12 };
    private static final int[] levelRow18 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12 };
    private static final int[] levelRow19 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14 };
    private static final int[] levelRow20 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14 };
    private static final int[] levelRow21 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14, 14 };
    private static final int[] levelRow22 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 14, 14, 14, 14 };
    private static final int[] levelRow23 = { 10, 10, 7, 7, 7, 7, 7, 7, 14, 14, 14, 14, 14 };
    private static final int[] levelRow24 = { 10, 10, 10, 7, 7, 7, 7, 14, 14, 14, 14, 14, 14 };
    private static final int[] levelRow25 = { 10, 10, 10, 10, 7, 7, 14, 14, 14, 14, 14, 14, 14 };
    private static final int[] levelRow26 = { 10, 10, 10, 10, 10, 14, 14, 14, 14, 14, 14, 14, 14 };

    /**
     * Red level 2 (red 80-95) begins here. levelRow27 differs from levelRow14 only at blue level
     * 9, which holds 5 here instead of 12.
     */
    private static final int[] levelRow27 = { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12, 12 };
    private static final int[] levelRow28 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12, 12 };
    private static final int[] levelRow29 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12 };
    private static final int[] levelRow30 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12 };
    /**
     * levelRow31 and levelRow32 hold the same values. Under red level 2, green levels 4 and 5
     * (green 112-143) therefore give identical results for every blue level.
     */
    private static final int[] levelRow31 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private static final int[] levelRow32 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private static final int[] levelRow33 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8 };
    private static final int[] levelRow34 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14 };
    private static final int[] levelRow35 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14, 14 };
    private static final int[] levelRow36 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 14, 14, 14 };
    private static final int[] levelRow37 = { 10, 10, 7, 7, 7, 7, 7, 7, 8, 14, 14, 14, 14 };
    private static final int[] levelRow38 = { 10, 10, 10, 7, 7, 7, 7, 8, 14, 14, 14, 14, 14 };
    private static final int[] levelRow39 = { 10, 10, 10, 10, 7, 7, 8, 14, 14, 14, 14, 14, 14 };

    /**
     * Red level 3 (red 96-111) begins here. levelRow43 and levelRow44 repeat the duplicate-row
     * pattern seen under red level 2.
     */
    private static final int[] levelRow40 = { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12, 12 };
    private static final int[] levelRow41 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12, 12 };
    private static final int[] levelRow42 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12 };
    private static final int[] levelRow43 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private static final int[] levelRow44 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private static final int[] levelRow45 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8 };
    private static final int[] levelRow46 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8 };
    private static final int[] levelRow47 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8 };
    private static final int[] levelRow48 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8 };
    private static final int[] levelRow49 = { 3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8 };
    private static final int[] levelRow50 = { 3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 14 };
    private static final int[] levelRow51 = { 10, 10, 7, 7, 7, 7, 8, 8, 8, 8, 8, 14, 14 };
    private static final int[] levelRow52 = { 10, 10, 10, 7, 7, 8, 8, 8, 8, 8, 14, 14, 14 };

    /**
     * Red level 4 (red 112-127) begins here. Its last row, levelRow65, yields 8 for every blue
     * level from 4 upward.
     */
    private static final int[] levelRow53 = { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 12 };
    private static final int[] levelRow54 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 12 };
    private static final int[] levelRow55 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private static final int[] levelRow56 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private static final int[] levelRow57 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8 };
    private static final int[] levelRow58 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8 };
    private static final int[] levelRow59 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8 };
    private static final int[] levelRow60 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8 };
    private static final int[] levelRow61 = { 3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8 };
    private static final int[] levelRow62 = { 3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow63 = { 3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow64 = { 3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow65 = { 10, 10, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };

    /**
     * Red level 5 (red 128-143) begins here. The top blue level in the first two rows now yields
     * 13 where the lower red levels gave 12.
     */
    private static final int[] levelRow66 = { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13 };
    private static final int[] levelRow67 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13 };
    private static final int[] levelRow68 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7 };
    private static final int[] levelRow69 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8 };
    private static final int[] levelRow70 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8 };
    private static final int[] levelRow71 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8 };
    private static final int[] levelRow72 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8 };
    private static final int[] levelRow73 = { 3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8 };
    private static final int[] levelRow74 = { 3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow75 = { 3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow76 = { 3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow77 = { 3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    /**
     * This is the first row whose column 0 holds 11: red level 5 with green level 12. For example,
     * (130, 250, 0) gives 11.
     */
    private static final int[] levelRow78 = { 11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };

    private static final int[] levelRow79 = { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13 };
    private static final int[] levelRow80 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13 };
    private static final int[] levelRow81 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8 };
    private static final int[] levelRow82 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8 };
    private static final int[] levelRow83 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8 };
    private static final int[] levelRow84 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8 };
    private static final int[] levelRow85 = { 3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8 };
    private static final int[] levelRow86 = { 3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow87 = { 3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow88 = { 3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow89 = { 3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow90 = { 11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow91 = { 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };

    private static final int[] levelRow92 = { 1, 5, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13, 13 };
    private static final int[] levelRow93 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13, 13 };
    private static final int[] levelRow94 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13 };
    private static final int[] levelRow95 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8 };
    private static final int[] levelRow96 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8 };
    private static final int[] levelRow97 = { 3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8 };
    private static final int[] levelRow98 = { 3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow99 = { 3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow100 = { 3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow101 = { 3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow102 = { 11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow103 = { 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    /**
     * This is the first row to produce 15: red level 7, green level 12, blue level 12. For
     * example, red 170, green 250 and blue 250 give levels (7, 12, 12), so the result is
     * levelRow104[12] = 15.
     */
    private static final int[] levelRow104 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15 };

    private static final int[] levelRow105 = { 1, 5, 5, 5, 5, 5, 5, 5, 5, 13, 13, 13, 13 };
    private static final int[] levelRow106 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 13, 13, 13, 13 };
    private static final int[] levelRow107 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13, 13 };
    private static final int[] levelRow108 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8 };
    private static final int[] levelRow109 = { 3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8 };
    private static final int[] levelRow110 = { 3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow111 = { 3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow112 = { 3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow113 = { 3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow114 = { 11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow115 = { 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow116 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15 };
    private static final int[] levelRow117 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15 };

    /**
     * Red level 9 (red 192-207) begins here, and is the first plane whose column 0 holds 9. For
     * example, (200, 0, 0) gives levels (9, 0, 0), so the result is levelRow118[0] = 9.
     */
    private static final int[] levelRow118 = { 9, 9, 5, 5, 5, 5, 5, 5, 13, 13, 13, 13, 13 };
    private static final int[] levelRow119 = { 9, 9, 7, 7, 7, 7, 7, 7, 13, 13, 13, 13, 13 };
    private static final int[] levelRow120 = { 3, 7, 7, 7, 7, 7, 7, 7, 7, 8, 13, 13, 13 };
    private static final int[] levelRow121 = { 3, 7, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8 };
    private static final int[] levelRow122 = { 3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow123 = { 3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow124 = { 3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow125 = { 3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow126 = { 11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow127 = { 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow128 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15 };
    private static final int[] levelRow129 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15 };
    private static final int[] levelRow130 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15 };

    /**
     * Red level 10 (red 208-223) begins here. Its first two rows widen the run of 9 to blue levels
     * 0-2.
     */
    private static final int[] levelRow131 = { 9, 9, 9, 5, 5, 5, 5, 13, 13, 13, 13, 13, 13 };
    private static final int[] levelRow132 = { 9, 9, 9, 7, 7, 7, 7, 13, 13, 13, 13, 13, 13 };
    private static final int[] levelRow133 = { 9, 9, 7, 7, 7, 7, 7, 7, 8, 13, 13, 13, 13 };
    private static final int[] levelRow134 = { 3, 7, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 13 };
    private static final int[] levelRow135 = { 3, 7, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow136 = { 3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow137 = { 3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow138 = { 11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow139 = { 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow140 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15 };
    private static final int[] levelRow141 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15 };
    private static final int[] levelRow142 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15 };
    private static final int[] levelRow143 = { 11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15 };

    /**
     * Red level 11 (red 224-239) begins here. Its first two rows widen the run of 9 to blue levels
     * 0-3.
     */
    private static final int[] levelRow144 = { 9, 9, 9, 9, 5, 5, 13, 13, 13, 13, 13, 13, 13 };
    private static final int[] levelRow145 = { 9, 9, 9, 9, 7, 7, 13, 13, 13, 13, 13, 13, 13 };
    private static final int[] levelRow146 = { 9, 9, 9, 7, 7, 7, 7, 8, 13, 13, 13, 13, 13 };
    private static final int[] levelRow147 = { 9, 9, 7, 7, 7, 7, 8, 8, 8, 8, 8, 13, 13 };
    private static final int[] levelRow148 = { 3, 7, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow149 = { 3, 7, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow150 = { 11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow151 = { 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow152 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15 };
    private static final int[] levelRow153 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15 };
    private static final int[] levelRow154 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15 };
    private static final int[] levelRow155 = { 11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15 };
    private static final int[] levelRow156 = { 11, 11, 11, 11, 8, 8, 8, 8, 15, 15, 15, 15, 15 };

    /**
     * Red level 12 begins here. It covers every red of 240 or more, because levelIndex stops at
     * 12. levelRow157 and levelRow158 are identical, so green 0-79 behaves the same under this red
     * level.
     */
    private static final int[] levelRow157 = { 9, 9, 9, 9, 9, 13, 13, 13, 13, 13, 13, 13, 13 };
    private static final int[] levelRow158 = { 9, 9, 9, 9, 9, 13, 13, 13, 13, 13, 13, 13, 13 };
    private static final int[] levelRow159 = { 9, 9, 9, 9, 7, 7, 8, 13, 13, 13, 13, 13, 13 };
    private static final int[] levelRow160 = { 9, 9, 9, 7, 7, 8, 8, 8, 8, 8, 13, 13, 13 };
    private static final int[] levelRow161 = { 9, 9, 7, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow162 = { 11, 11, 7, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow163 = { 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8 };
    private static final int[] levelRow164 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 8, 15 };
    private static final int[] levelRow165 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 8, 15, 15 };
    private static final int[] levelRow166 = { 11, 11, 11, 8, 8, 8, 8, 8, 8, 8, 15, 15, 15 };
    private static final int[] levelRow167 = { 11, 11, 11, 11, 8, 8, 8, 8, 8, 15, 15, 15, 15 };
    private static final int[] levelRow168 = { 11, 11, 11, 11, 8, 8, 8, 8, 15, 15, 15, 15, 15 };
    /**
     * This row is red level 12, green level 12. Pure white, (255, 255, 255), resolves to
     * levelRow169[12] = 15.
     */
    private static final int[] levelRow169 = { 11, 11, 11, 11, 8, 8, 8, 15, 15, 15, 15, 15, 15 };

    // ===== 13 levelGroups (each 13 rows) =====
    // group1=rows 1-13, group2=14-26, group3=27-39, group4=40-52, group5=53-65,
    // group6=66-78, group7=79-91, group8=92-104, group9=105-117, group10=118-130,
    // group11=131-143, group12=144-156, group13=157-169
    private static final int[][] levelGroup1 = {
        levelRow1, levelRow2, levelRow3, levelRow4, levelRow5, levelRow6, levelRow7,
        levelRow8, levelRow9, levelRow10, levelRow11, levelRow12, levelRow13
    };
    /**
     * Each levelGroupK is the plane for red level K-1, with its rows indexed by green level.
     * levelGroup2 is therefore used only for red 64-79. Every group must hold exactly 13 rows, or
     * a valid green level would fall outside it.
     */
    private static final int[][] levelGroup2 = {
        levelRow14, levelRow15, levelRow16, levelRow17, levelRow18, levelRow19, levelRow20,
        levelRow21, levelRow22, levelRow23, levelRow24, levelRow25, levelRow26
    };
    private static final int[][] levelGroup3 = {
        levelRow27, levelRow28, levelRow29, levelRow30, levelRow31, levelRow32, levelRow33,
        levelRow34, levelRow35, levelRow36, levelRow37, levelRow38, levelRow39
    };
    private static final int[][] levelGroup4 = {
        levelRow40, levelRow41, levelRow42, levelRow43, levelRow44, levelRow45, levelRow46,
        levelRow47, levelRow48, levelRow49, levelRow50, levelRow51, levelRow52
    };
    private static final int[][] levelGroup5 = {
        levelRow53, levelRow54, levelRow55, levelRow56, levelRow57, levelRow58, levelRow59,
        levelRow60, levelRow61, levelRow62, levelRow63, levelRow64, levelRow65
    };
    private static final int[][] levelGroup6 = {
        levelRow66, levelRow67, levelRow68, levelRow69, levelRow70, levelRow71, levelRow72,
        levelRow73, levelRow74, levelRow75, levelRow76, levelRow77, levelRow78
    };
    private static final int[][] levelGroup7 = {
        levelRow79, levelRow80, levelRow81, levelRow82, levelRow83, levelRow84, levelRow85,
        levelRow86, levelRow87, levelRow88, levelRow89, levelRow90, levelRow91
    };
    private static final int[][] levelGroup8 = {
        levelRow92, levelRow93, levelRow94, levelRow95, levelRow96, levelRow97, levelRow98,
        levelRow99, levelRow100, levelRow101, levelRow102, levelRow103, levelRow104
    };
    private static final int[][] levelGroup9 = {
        levelRow105, levelRow106, levelRow107, levelRow108, levelRow109, levelRow110, levelRow111,
        levelRow112, levelRow113, levelRow114, levelRow115, levelRow116, levelRow117
    };
    /**
     * levelGroup10 is the plane for red level 9, used for red 192-207.
     */
    private static final int[][] levelGroup10 = {
        levelRow118, levelRow119, levelRow120, levelRow121, levelRow122, levelRow123, levelRow124,
        levelRow125, levelRow126, levelRow127, levelRow128, levelRow129, levelRow130
    };
    private static final int[][] levelGroup11 = {
        levelRow131, levelRow132, levelRow133, levelRow134, levelRow135, levelRow136, levelRow137,
        levelRow138, levelRow139, levelRow140, levelRow141, levelRow142, levelRow143
    };
    private static final int[][] levelGroup12 = {
        levelRow144, levelRow145, levelRow146, levelRow147, levelRow148, levelRow149, levelRow150,
        levelRow151, levelRow152, levelRow153, levelRow154, levelRow155, levelRow156
    };
    /**
     * levelGroup13 is the last plane, red level 12. It is used for any red of 240 or more,
     * including values above 255, since levelIndex caps at 12.
     */
    private static final int[][] levelGroup13 = {
        levelRow157, levelRow158, levelRow159, levelRow160, levelRow161, levelRow162, levelRow163,
        levelRow164, levelRow165, levelRow166, levelRow167, levelRow168, levelRow169
    };

    // ===== 3D Level Cube =====
    // levelCube[redLevel][greenLevel][blueLevel] gives the output value
    private static final int[][][] levelCube = {
        levelGroup1, levelGroup2, levelGroup3, levelGroup4, levelGroup5, levelGroup6, levelGroup7,
        levelGroup8, levelGroup9, levelGroup10, levelGroup11, levelGroup12, levelGroup13
    };

    /**
     * Builds a converter for the given bitmap. All pixel work happens later, through processPixel
     * calls driven by the base class.
     */
    public ColorCubeConverter(Bitmap sourceBitmap, ConversionContext context)
    {
        super(sourceBitmap, context);
        // The band count is read only after super(...) has run, because Java allows no instance
        // code before that call. It is cached so that processPixel does not query the source for
        // every pixel.
        bandCount = getSource().getNumBands();
    }

    /**
     * Each call handles one pixel. Its samples start at sourceOffset, and exactly one output
     * sample is written at targetOffset, whatever the source's band count.
     */
    @Override
    protected void processPixel(int[] source, int[] dest, int bandCountParam, int sourceOffset, int targetOffset)
    {
        // With exactly one band there is no colour triple to quantize, so the sample is passed
        // through unchanged and the cube is skipped.
        if (bandCount == 1)
        {
            // Single band: copy the first sample directly
            dest[targetOffset] = source[sourceOffset];
            // Returning here keeps the method from reading sourceOffset + 1 and + 2, which belong
            // to other pixels or lie past the end of the array for one-band data.
            return;
        }

        // Any band count other than 1 reaches this point. The first three samples are read as red,
        // green and blue, and samples past the third, such as a fourth band, are not read. Each
        // value must be zero or greater, because levelIndex returns -1 for a negative value and
        // the cube index then fails.
        int red = source[sourceOffset];
        int green = source[sourceOffset + 1];
        int blue = source[sourceOffset + 2];

        // For example, the samples (255, 0, 0) become levels (12, 0, 0), and levelRow157[0] = 9 is
        // written to dest. The output value comes from the table, not from any arithmetic on the
        // inputs.
        dest[targetOffset] = lookupLevels(red, green, blue);
    }

    /**
     * Maps an RGB pixel to a single quantized value using the 3D level cube.
     * <p>
     * Each 8-bit channel is quantized to an index via {@link #levelIndex},
     * then the cube lookup returns the final value from the table.
     *
     * @param red   red channel value (0-255)
     * @param green green channel value (0-255)
     * @param blue  blue channel value (0-255)
     * @return quantized level value (0-15)
     */
    private int lookupLevels(int red, int green, int blue)
    {
        // Convert each channel to level index
        int redLevel = levelIndex(red);
        int greenLevel = levelIndex(green);
        // Each channel is quantized on its own, so a channel's level depends only on its own
        // value. For example, (100, 63, 240) gives levels (3, 0, 12). That selects levelGroup4,
        // row levelRow40, element 12, which is 12.
        int blueLevel = levelIndex(blue);

        // Lookup in cube
        return levelCube[redLevel][greenLevel][blueLevel];
    }

    /**
     * Maps a channel value (0-255) to a level index (0-12) using quantization thresholds.
     * <p>
     * The thresholds are: 0, 64, 80, 96, 112, 128, 144, 160, 176, 192, 208, 224, 240.
     * Value is scanned linearly to find the highest threshold <= value.
     *
     * @param value channel value (0-255)
     * @return level index (0-12)
     */
    private int levelIndex(int value)
    {
        // This is a linear scan over the 13 ascending thresholds, so at most 13 comparisons are
        // made. The thresholds must stay sorted ascending, or the first match would no longer mark
        // the right boundary. Level 0 spans 0-63; each later level spans 16 values.
        for (int i = 0; i < levelThresholds.length; i++)
        {
            // The first threshold above value marks the upper edge of its band, and the level is
            // the index just before it. For example, 100 passes 0, 64, 80 and 96, then stops at
            // 112 with i = 4, so the method returns 3. Likewise, 63 stops at 64 with i = 1, giving
            // 0.
            if (value < levelThresholds[i])
            {
                // Because the first threshold is 0, only a negative value can stop the scan at i =
                // 0. That produces -1, which then fails as an array index in lookupLevels, so
                // callers must pass non-negative samples.
                return i - 1;
            }
        }
        // Reached only when no threshold exceeds value, meaning value is 240 or more. Values 240
        // through 255, and any larger input, all map to level 12, the last index of levelCube.
        return levelThresholds.length - 1;
    }
}
