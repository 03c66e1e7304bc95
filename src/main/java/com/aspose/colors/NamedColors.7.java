/*
 * Holds named color constants that other code reads as static fields; beyond class initialization
 * nothing here is computed or changed. Each RgbColor field is built once by passing three channel
 * literals, in red, green, blue order, through TypeHelper.toChar and then handing them to
 * RgbColor.fromRgb. Java initializes these static fields in the order they are written, so the
 * first access to any member runs every factory call in the class. Several fields under different
 * names hold identical channel triples.
 */
package com.aspose.colors;

import com.aspose.colors.styles.values.RgbColor;
import com.aspose.colors.styles.values.SystemColorKeyword;
import com.aspose.slides.runtime.conversion.TypeHelper;

// Named color constants, each built from its red, green and blue channel values.
public class NamedColors
{
    /**
     * Unlike every other field, this one is a SystemColorKeyword obtained by name through fromName
     * rather than assembled from channel values; being declared first, it is initialized before
     * any color.
     */
    public static final SystemColorKeyword repeat = SystemColorKeyword.fromName("repeat");


    /**
     * Every channel literal in this class lies in 0 to 255, and every toChar call passes the same
     * second argument 9. As a worked number, the triple 0, 206, 209 written in hex is 00CED1.
     */
    public static final RgbColor DarkTurquoise = RgbColor.fromRgb(TypeHelper.toChar(0, 9), TypeHelper.toChar(206, 9), TypeHelper.toChar(209, 9));



    public static final RgbColor DarkViolet = RgbColor.fromRgb(TypeHelper.toChar(148, 9), TypeHelper.toChar(0, 9), TypeHelper.toChar(211, 9));


    public static final RgbColor DeepPink = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(20, 9), TypeHelper.toChar(147, 9));


    public static final RgbColor DeepSkyBlue = RgbColor.fromRgb(TypeHelper.toChar(0, 9), TypeHelper.toChar(191, 9), TypeHelper.toChar(255, 9));


    /**
     * Equal red, green and blue channels give a neutral gray; here all three are 105.
     */
    public static final RgbColor DimGray = RgbColor.fromRgb(TypeHelper.toChar(105, 9), TypeHelper.toChar(105, 9), TypeHelper.toChar(105, 9));

    /**
     * Carries exactly the same triple as DimGray above, so the two fields describe the same color
     * under two names.
     */
    public static final RgbColor DimGray2 = RgbColor.fromRgb(TypeHelper.toChar(105, 9), TypeHelper.toChar(105, 9), TypeHelper.toChar(105, 9));


    /**
     * Example of reading a triple: 30, 144, 255 becomes hex 1E90FF, with blue at its maximum.
     */
    public static final RgbColor DodgerBlue = RgbColor.fromRgb(TypeHelper.toChar(30, 9), TypeHelper.toChar(144, 9), TypeHelper.toChar(255, 9));


    public static final RgbColor FireBrick = RgbColor.fromRgb(TypeHelper.toChar(178, 9), TypeHelper.toChar(34, 9), TypeHelper.toChar(34, 9));
 

    public static final RgbColor FloralWhite = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(250, 9), TypeHelper.toChar(240, 9));
 

    public static final RgbColor ForestGreen = RgbColor.fromRgb(TypeHelper.toChar(34, 9), TypeHelper.toChar(139, 9), TypeHelper.toChar(34, 9));


    /**
     * Red and blue are both at the maximum 255 and green is 0, the even mix of red and blue.
     */
    public static final RgbColor Fuchsia = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(0, 9), TypeHelper.toChar(255, 9));


    /**
     * From this field on, every name ends in a 2 suffix, but the channels are still built the same
     * way, each passed through toChar before fromRgb receives it.
     */
    public static final RgbColor Gainsboro2 = RgbColor.fromRgb(TypeHelper.toChar(220, 9), TypeHelper.toChar(220, 9), TypeHelper.toChar(220, 9));
    public static final RgbColor GhostWhite2 = RgbColor.fromRgb(TypeHelper.toChar(248, 9), TypeHelper.toChar(248, 9), TypeHelper.toChar(255, 9));

    public static final RgbColor Gold2 = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(215, 9), TypeHelper.toChar(0, 9));
   

    public static final RgbColor Goldenrod2 = RgbColor.fromRgb(TypeHelper.toChar(218, 9), TypeHelper.toChar(165, 9), TypeHelper.toChar(32, 9));


    /**
     * Mid-level neutral gray, with all three channels set to 128.
     */
    public static final RgbColor Gray2 = RgbColor.fromRgb(TypeHelper.toChar(128, 9), TypeHelper.toChar(128, 9), TypeHelper.toChar(128, 9));
  

    public static final RgbColor Green2 = RgbColor.fromRgb(TypeHelper.toChar(0, 9), TypeHelper.toChar(128, 9), TypeHelper.toChar(0, 9));

    public static final RgbColor GreenYellow2 = RgbColor.fromRgb(TypeHelper.toChar(173, 9), TypeHelper.toChar(255, 9), TypeHelper.toChar(47, 9));


    /**
     * Same 128, 128, 128 triple as Gray2, so the two constants hold equal channel values.
     */
    public static final RgbColor Gray22 = RgbColor.fromRgb(TypeHelper.toChar(128, 9), TypeHelper.toChar(128, 9), TypeHelper.toChar(128, 9));


    public static final RgbColor Honeydew2 = RgbColor.fromRgb(TypeHelper.toChar(240, 9), TypeHelper.toChar(255, 9), TypeHelper.toChar(240, 9));
   

    public static final RgbColor HotPink2 = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(105, 9), TypeHelper.toChar(180, 9));

    public static final RgbColor IndianRed2 = RgbColor.fromRgb(TypeHelper.toChar(205, 9), TypeHelper.toChar(92, 9), TypeHelper.toChar(92, 9));


    public static final RgbColor Indigo2 = RgbColor.fromRgb(TypeHelper.toChar(75, 9), TypeHelper.toChar(0, 9), TypeHelper.toChar(130, 9));


    public static final RgbColor Ivory2 = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(255, 9), TypeHelper.toChar(240, 9));


    public static final RgbColor Khaki2 = RgbColor.fromRgb(TypeHelper.toChar(240, 9), TypeHelper.toChar(230, 9), TypeHelper.toChar(140, 9));


    public static final RgbColor Lavender2 = RgbColor.fromRgb(TypeHelper.toChar(230, 9), TypeHelper.toChar(230, 9), TypeHelper.toChar(250, 9));


    public static final RgbColor LavenderBlush2 = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(240, 9), TypeHelper.toChar(245, 9));
 

    public static final RgbColor LawnGreen2 = RgbColor.fromRgb(TypeHelper.toChar(124, 9), TypeHelper.toChar(252, 9), TypeHelper.toChar(0, 9));
 

    public static final RgbColor LemonChiffon2 = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(250, 9), TypeHelper.toChar(205, 9));
 

    public static final RgbColor LightBlue2 = RgbColor.fromRgb(TypeHelper.toChar(173, 9), TypeHelper.toChar(216, 9), TypeHelper.toChar(230, 9));


    public static final RgbColor LightCoral2 = RgbColor.fromRgb(TypeHelper.toChar(240, 9), TypeHelper.toChar(128, 9), TypeHelper.toChar(128, 9));


    public static final RgbColor LightCyan2 = RgbColor.fromRgb(TypeHelper.toChar(224, 9), TypeHelper.toChar(255, 9), TypeHelper.toChar(255, 9));


    public static final RgbColor LightGoldenrodYellow2 = RgbColor.fromRgb(TypeHelper.toChar(250, 9), TypeHelper.toChar(250, 9), TypeHelper.toChar(210, 9));
 

    /**
     * Light neutral gray, with all channels at 211.
     */
    public static final RgbColor LightGray2 = RgbColor.fromRgb(TypeHelper.toChar(211, 9), TypeHelper.toChar(211, 9), TypeHelper.toChar(211, 9));


    public static final RgbColor LightGreen2 = RgbColor.fromRgb(TypeHelper.toChar(144, 9), TypeHelper.toChar(238, 9), TypeHelper.toChar(144, 9));

    /**
     * Repeats the 211, 211, 211 triple of LightGray2.
     */
    public static final RgbColor LightGray22 = RgbColor.fromRgb(TypeHelper.toChar(211, 9), TypeHelper.toChar(211, 9), TypeHelper.toChar(211, 9));


    public static final RgbColor LightPink2 = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(182, 9), TypeHelper.toChar(193, 9));

    public static final RgbColor LightSalmon2 = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(160, 9), TypeHelper.toChar(122, 9));


    public static final RgbColor LightSeaGreen2 = RgbColor.fromRgb(TypeHelper.toChar(32, 9), TypeHelper.toChar(178, 9), TypeHelper.toChar(170, 9));


    public static final RgbColor LightSkyBlue2 = RgbColor.fromRgb(TypeHelper.toChar(135, 9), TypeHelper.toChar(206, 9), TypeHelper.toChar(250, 9));

    /**
     * The triple 119, 136, 153 reads as hex 778899, each channel rising by 17 from red to blue.
     */
    public static final RgbColor LightSlateGray2 = RgbColor.fromRgb(TypeHelper.toChar(119, 9), TypeHelper.toChar(136, 9), TypeHelper.toChar(153, 9));
    /**
     * Identical channel values to LightSlateGray2 just above.
     */
    public static final RgbColor LightSlateGray22 = RgbColor.fromRgb(TypeHelper.toChar(119, 9), TypeHelper.toChar(136, 9), TypeHelper.toChar(153, 9));

    public static final RgbColor LightSteelBlue2 = RgbColor.fromRgb(TypeHelper.toChar(176, 9), TypeHelper.toChar(196, 9), TypeHelper.toChar(222, 9));
 

    public static final RgbColor LightYellow2 = RgbColor.fromRgb(TypeHelper.toChar(255, 9), TypeHelper.toChar(255, 9), TypeHelper.toChar(224, 9));
 

    public static final RgbColor Lime2 = RgbColor.fromRgb(TypeHelper.toChar(0, 9), TypeHelper.toChar(255, 9), TypeHelper.toChar(0, 9));
 

    /**
     * Declared last, so it is the final constant created during class initialization; 50, 205, 50
     * in hex is 32CD32.
     */
    public static final RgbColor LimeGreen2 = RgbColor.fromRgb(TypeHelper.toChar(50, 9), TypeHelper.toChar(205, 9), TypeHelper.toChar(50, 9));

}
