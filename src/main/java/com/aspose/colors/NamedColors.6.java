/*
 * Holds a fixed set of shared color constants as public static final fields, built once when the
 * class is first initialized. The keyword fields each pass a lowercase name to
 * SystemColorKeyword.fromName. The RGB fields each pass red, green and blue channel values in the
 * 0 to 255 range to RgbColor.fromRgb, with every channel first going through TypeHelper.charToken
 * with the same second argument, 9. Some differently named fields repeat the same channels, such
 * as aqua2 and cyan2 (0, 255, 255) or darkGray2 and darkGrey2 (169, 169, 169), so code comparing
 * these colors should compare values rather than field names. The class has no methods or mutable
 * state, so callers only read the fields.
 */
package com.aspose.colors;

import com.aspose.colors.styles.types.RgbColor;
import com.aspose.colors.styles.types.SystemColorKeyword;
import com.aspose.slides.types.conversion.TypeHelper;

// Named keyword constants and named RGB color constants.
public class NamedColors {
    /**
     * Static fields are initialized in textual order, so this keyword is created before every
     * other constant in the class. It is built from the name "repeat" through the same fromName
     * call as the documented keywords below. If fromName throws for any name in this class,
     * initialization fails with an ExceptionInInitializerError, and every field here becomes
     * unreadable, not just the one with the bad name. Renaming or reordering fields therefore
     * changes nothing about their values, but adding a name that fromName rejects breaks the whole
     * class.
     */
    public static final SystemColorKeyword repeat = SystemColorKeyword.fromName("repeat");

    /**
     * The graytext system color keyword.
     */
    public static final SystemColorKeyword grayTextKeyword = SystemColorKeyword.fromName("graytext");

    /**
     * The highlight system color keyword.
     */
    public static final SystemColorKeyword highlightKeyword = SystemColorKeyword.fromName("highlight");

    /**
     * The highlighttext system color keyword.
     */
    public static final SystemColorKeyword highlightTextKeyword = SystemColorKeyword.fromName("highlighttext");

    /**
     * The inactiveborder system color keyword.
     */
    public static final SystemColorKeyword inactiveBorderKeyword = SystemColorKeyword.fromName("inactiveborder");

    /**
     * The inactivecaption system color keyword.
     */
    public static final SystemColorKeyword inactiveCaptionKeyword = SystemColorKeyword.fromName("inactivecaption");

    /**
     * The inactivecaptiontext system color keyword.
     */
    public static final SystemColorKeyword inactiveCaptionTextKeyword = SystemColorKeyword.fromName("inactivecaptiontext");

    /**
     * The infobackground system color keyword.
     */
    public static final SystemColorKeyword infoBackgroundKeyword = SystemColorKeyword.fromName("infobackground");

    /**
     * The infotext system color keyword.
     */
    public static final SystemColorKeyword infoTextKeyword = SystemColorKeyword.fromName("infotext");

    /**
     * The menu system color keyword.
     */
    public static final SystemColorKeyword menuKeyword = SystemColorKeyword.fromName("menu");

    /**
     * The menutext system color keyword.
     */
    public static final SystemColorKeyword menuTextKeyword = SystemColorKeyword.fromName("menutext");

    /**
     * The scrollbar system color keyword.
     */
    public static final SystemColorKeyword scrollbarKeyword = SystemColorKeyword.fromName("scrollbar");

    /**
     * The threeddarkshadow system color keyword.
     */
    public static final SystemColorKeyword threeDDarkShadowKeyword = SystemColorKeyword.fromName("threeddarkshadow");

    /**
     * The threedface system color keyword.
     */
    public static final SystemColorKeyword threeDFaceKeyword = SystemColorKeyword.fromName("threedface");

    /**
     * The threedhighlight system color keyword.
     */
    public static final SystemColorKeyword threeDHighlightKeyword = SystemColorKeyword.fromName("threedhighlight");

    /**
     * The threedlightshadow system color keyword.
     */
    public static final SystemColorKeyword threeDLightShadowKeyword = SystemColorKeyword.fromName("threedlightshadow");

    /**
     * The threedshadow system color keyword.
     */
    public static final SystemColorKeyword threeDShadowKeyword = SystemColorKeyword.fromName("threedshadow");

    /**
     * The window system color keyword.
     */
    public static final SystemColorKeyword windowKeyword = SystemColorKeyword.fromName("window");

    /**
     * The windowframe system color keyword.
     */
    public static final SystemColorKeyword windowFrameKeyword = SystemColorKeyword.fromName("windowframe");

    /**
     * The windowtext system color keyword.
     */
    public static final SystemColorKeyword windowTextKeyword = SystemColorKeyword.fromName("windowtext");

    /**
     * The transparent color keyword.
     */
    public static final SystemColorKeyword transparentKeyword = SystemColorKeyword.fromName("transparent");

    /**
     * Alice blue.
     * 
     */
    public static final RgbColor aliceBlue2 = RgbColor.fromRgb(TypeHelper.charToken(240, 9), TypeHelper.charToken(248, 9), TypeHelper.charToken(255, 9));

    /**
     * Antique white.
     * 
     */
    public static final RgbColor antiqueWhite2 = RgbColor.fromRgb(TypeHelper.charToken(250, 9), TypeHelper.charToken(235, 9), TypeHelper.charToken(215, 9));

    /**
     * Aqua.
     * 
     */
    public static final RgbColor aqua2 = RgbColor.fromRgb(TypeHelper.charToken(0, 9), TypeHelper.charToken(255, 9), TypeHelper.charToken(255, 9));

    /**
     * Aquamarine.
     * 
     */
    public static final RgbColor aquamarine2 = RgbColor.fromRgb(TypeHelper.charToken(127, 9), TypeHelper.charToken(255, 9), TypeHelper.charToken(212, 9));

    /**
     * Azure.
     * 
     */
    public static final RgbColor azure2 = RgbColor.fromRgb(TypeHelper.charToken(240, 9), TypeHelper.charToken(255, 9), TypeHelper.charToken(255, 9));

    /**
     * Beige.
     * 
     */
    public static final RgbColor beige2 = RgbColor.fromRgb(TypeHelper.charToken(245, 9), TypeHelper.charToken(245, 9), TypeHelper.charToken(220, 9));

    /**
     * Bisque.
     * 
     */
    public static final RgbColor bisque2 = RgbColor.fromRgb(TypeHelper.charToken(255, 9), TypeHelper.charToken(228, 9), TypeHelper.charToken(196, 9));

    /**
     * Black.
     * 
     */
    public static final RgbColor black2 = RgbColor.fromRgb(TypeHelper.charToken(0, 9), TypeHelper.charToken(0, 9), TypeHelper.charToken(0, 9));

    /**
     * Blanched almond.
     * 
     */
    public static final RgbColor blanchedAlmond2 = RgbColor.fromRgb(TypeHelper.charToken(255, 9), TypeHelper.charToken(235, 9), TypeHelper.charToken(205, 9));

    /**
     * Blue.
     * 
     */
    public static final RgbColor blue2 = RgbColor.fromRgb(TypeHelper.charToken(0, 9), TypeHelper.charToken(0, 9), TypeHelper.charToken(255, 9));

    /**
     * Blue violet.
     * 
     */
    public static final RgbColor blueViolet2 = RgbColor.fromRgb(TypeHelper.charToken(138, 9), TypeHelper.charToken(43, 9), TypeHelper.charToken(226, 9));

    /**
     * Brown.
     * 
     */
    public static final RgbColor brown2 = RgbColor.fromRgb(TypeHelper.charToken(165, 9), TypeHelper.charToken(42, 9), TypeHelper.charToken(42, 9));

    /**
     * Burly wood.
     * 
     */
    public static final RgbColor burlyWood2 = RgbColor.fromRgb(TypeHelper.charToken(222, 9), TypeHelper.charToken(184, 9), TypeHelper.charToken(135, 9));

    /**
     * Cadet blue.
     * 
     */
    public static final RgbColor cadetBlue2 = RgbColor.fromRgb(TypeHelper.charToken(95, 9), TypeHelper.charToken(158, 9), TypeHelper.charToken(160, 9));

    /**
     * Chartreuse.
     * 
     */
    public static final RgbColor chartreuse2 = RgbColor.fromRgb(TypeHelper.charToken(127, 9), TypeHelper.charToken(255, 9), TypeHelper.charToken(0, 9));

    /**
     * Chocolate.
     * 
     */
    public static final RgbColor chocolate2 = RgbColor.fromRgb(TypeHelper.charToken(210, 9), TypeHelper.charToken(105, 9), TypeHelper.charToken(30, 9));

    /**
     * Coral.
     * 
     */
    public static final RgbColor coral2 = RgbColor.fromRgb(TypeHelper.charToken(255, 9), TypeHelper.charToken(127, 9), TypeHelper.charToken(80, 9));

    /**
     * Cornflower blue.
     * 
     */
    public static final RgbColor cornflowerBlue2 = RgbColor.fromRgb(TypeHelper.charToken(100, 9), TypeHelper.charToken(149, 9), TypeHelper.charToken(237, 9));

    /**
     * Cornsilk.
     * 
     */
    public static final RgbColor cornsilk2 = RgbColor.fromRgb(TypeHelper.charToken(255, 9), TypeHelper.charToken(248, 9), TypeHelper.charToken(220, 9));

    /**
     * Crimson.
     * 
     */
    public static final RgbColor crimson2 = RgbColor.fromRgb(TypeHelper.charToken(220, 9), TypeHelper.charToken(20, 9), TypeHelper.charToken(60, 9));

    /**
     * Cyan.
     * 
     */
    public static final RgbColor cyan2 = RgbColor.fromRgb(TypeHelper.charToken(0, 9), TypeHelper.charToken(255, 9), TypeHelper.charToken(255, 9));

    /**
     * Dark blue.
     * 
     */
    public static final RgbColor darkBlue2 = RgbColor.fromRgb(TypeHelper.charToken(0, 9), TypeHelper.charToken(0, 9), TypeHelper.charToken(139, 9));

    /**
     * Dark cyan.
     * 
     */
    public static final RgbColor darkCyan2 = RgbColor.fromRgb(TypeHelper.charToken(0, 9), TypeHelper.charToken(139, 9), TypeHelper.charToken(139, 9));

    /**
     * Dark golden rod.
     * 
     */
    public static final RgbColor darkGoldenrod2 = RgbColor.fromRgb(TypeHelper.charToken(184, 9), TypeHelper.charToken(134, 9), TypeHelper.charToken(11, 9));

    /**
     * Dark grey.
     * 
     */
    public static final RgbColor darkGray2 = RgbColor.fromRgb(TypeHelper.charToken(169, 9), TypeHelper.charToken(169, 9), TypeHelper.charToken(169, 9));

    /**
     * Dark green.
     * 
     */
    public static final RgbColor darkGreen2 = RgbColor.fromRgb(TypeHelper.charToken(0, 9), TypeHelper.charToken(100, 9), TypeHelper.charToken(0, 9));

    /**
     * Dark grey.
     * 
     */
    public static final RgbColor darkGrey2 = RgbColor.fromRgb(TypeHelper.charToken(169, 9), TypeHelper.charToken(169, 9), TypeHelper.charToken(169, 9));

    /**
     * Dark khaki.
     * 
     */
    public static final RgbColor darkKhaki2 = RgbColor.fromRgb(TypeHelper.charToken(189, 9), TypeHelper.charToken(183, 9), TypeHelper.charToken(107, 9));

    /**
     * Dark magenta.
     * 
     */
    public static final RgbColor darkMagenta2 = RgbColor.fromRgb(TypeHelper.charToken(139, 9), TypeHelper.charToken(0, 9), TypeHelper.charToken(139, 9));

    /**
     * Dark olive green.
     * 
     */
    public static final RgbColor darkOliveGreen2 = RgbColor.fromRgb(TypeHelper.charToken(85, 9), TypeHelper.charToken(107, 9), TypeHelper.charToken(47, 9));

    /**
     * Dark orange.
     * 
     */
    public static final RgbColor darkOrange2 = RgbColor.fromRgb(TypeHelper.charToken(255, 9), TypeHelper.charToken(140, 9), TypeHelper.charToken(0, 9));

    /**
     * Dark orchid.
     * 
     */
    public static final RgbColor darkOrchid2 = RgbColor.fromRgb(TypeHelper.charToken(153, 9), TypeHelper.charToken(50, 9), TypeHelper.charToken(204, 9));

    /**
     * Dark red.
     * 
     */
    public static final RgbColor darkRed2 = RgbColor.fromRgb(TypeHelper.charToken(139, 9), TypeHelper.charToken(0, 9), TypeHelper.charToken(0, 9));

    /**
     * Dark salmon.
     * 
     */
    public static final RgbColor darkSalmon2 = RgbColor.fromRgb(TypeHelper.charToken(233, 9), TypeHelper.charToken(150, 9), TypeHelper.charToken(122, 9));

    /**
     * Dark sea green.
     * 
     */
    public static final RgbColor darkSeaGreen2 = RgbColor.fromRgb(TypeHelper.charToken(143, 9), TypeHelper.charToken(188, 9), TypeHelper.charToken(143, 9));

    /**
     * Dark slate blue.
     * 
     */
    public static final RgbColor darkSlateBlue2 = RgbColor.fromRgb(TypeHelper.charToken(72, 9), TypeHelper.charToken(61, 9), TypeHelper.charToken(139, 9));

    /**
     * Dark slate grey.
     * 
     */
    public static final RgbColor darkSlateGray2 = RgbColor.fromRgb(TypeHelper.charToken(47, 9), TypeHelper.charToken(79, 9), TypeHelper.charToken(79, 9));

    /**
     * Dark slate grey.
     * 
     */
    public static final RgbColor darkSlateGrey2 = RgbColor.fromRgb(TypeHelper.charToken(47, 9), TypeHelper.charToken(79, 9), TypeHelper.charToken(79, 9));

}
