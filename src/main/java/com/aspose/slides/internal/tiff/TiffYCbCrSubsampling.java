/*
 * Turns the two values of a TIFF YCbCrSubsampling tag into three component layouts. The first
 * component takes the given horizontal and vertical factors, and the other two use factor 1. Input
 * of any other length throws ProcessingException; for example [2, 2] gives factors 2 and 2 for
 * component 1.
 */
package com.aspose.slides.internal.tiff;

import com.aspose.slides.internal.codec.ComponentInfo;
import com.aspose.slides.internal.imaging.ProcessingException;

public class TiffYCbCrSubsampling {

    public static ComponentInfo[] createYCbCrLayouts(int[] input) {
        if (input.length != 2)
            throw new ProcessingException("Invalid value of TIFF Tag YCbCrSubsampling.");

        // The int values are narrowed to byte, so a value above 127 wraps to a negative number.
        byte h1 = (byte) input[0];
        byte v1 = (byte) input[1];
        byte h2 = 1;
        byte v2 = 1;
        byte h3 = 1;
        byte v3 = 1;

        ComponentInfo[] layouts = new ComponentInfo[3];
        layouts[0] = new ComponentInfo((byte) 1, h1, v1, (byte) 0, (byte) 0, (byte) 0);
        layouts[1] = new ComponentInfo((byte) 2, h2, v2, (byte) 0, (byte) 1, (byte) 0);
        layouts[2] = new ComponentInfo((byte) 3, h3, v3, (byte) 0, (byte) 2, (byte) 0);

        return layouts;
    }
}
