/*
 * Holds ready-made colour values that other code reads directly instead of building them. There
 * are two keywords looked up by name, a long run of three-channel constants and one constant built
 * from four components. Every field is set once, in declaration order, when the class is
 * initialised. No field reads another, so reordering them does not change any value. Each channel
 * number first goes through TypeHelper.char_ with the same second argument, 9, and only then
 * reaches the RgbColor factory. The class has no methods and no instance state.
 */
package com.aspose.colors;

import com.aspose.colors.styles.internal.RgbColor;
import com.aspose.colors.styles.internal.SystemColorKeyword;
import com.aspose.slides.internal.util.TypeHelper;

// Named colour constants (the end of the named colour list and the system colours)
// together with the "repeat" and "currentcolor" keywords.
public class NamedColors {
    /**
     * Unlike the colour fields, this is not built from channel numbers; its value is whatever
     * SystemColorKeyword.forName returns for the string "repeat". Being first, it is initialised
     * before any colour field.
     */
    public static final SystemColorKeyword repeat = SystemColorKeyword.forName("repeat");
    /**
     * The three arguments follow the order that the name fromRgb gives, so slateBlue passes 106,
     * 90, 205. Each number is wrapped in TypeHelper.char_(n, 9), so a new entry should copy that
     * exact pattern, including the 9.
     */
    public static final RgbColor slateBlue = RgbColor.fromRgb(TypeHelper.char_(106, 9), TypeHelper.char_(90, 9), TypeHelper.char_(205, 9));
    public static final RgbColor slateGray = RgbColor.fromRgb(TypeHelper.char_(112, 9), TypeHelper.char_(128, 9), TypeHelper.char_(144, 9));
    /**
     * This passes the same numbers as slateGray above (112, 128, 144), so the two spellings give
     * equal channel values. Edit both lines together to keep them equal.
     */
    public static final RgbColor slateGrey = RgbColor.fromRgb(TypeHelper.char_(112, 9), TypeHelper.char_(128, 9), TypeHelper.char_(144, 9));
    public static final RgbColor snow = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(250, 9), TypeHelper.char_(250, 9));
    public static final RgbColor springGreen = RgbColor.fromRgb(TypeHelper.char_(0, 9), TypeHelper.char_(255, 9), TypeHelper.char_(127, 9));
    public static final RgbColor steelBlue = RgbColor.fromRgb(TypeHelper.char_(70, 9), TypeHelper.char_(130, 9), TypeHelper.char_(180, 9));
    public static final RgbColor tan = RgbColor.fromRgb(TypeHelper.char_(210, 9), TypeHelper.char_(180, 9), TypeHelper.char_(140, 9));
    public static final RgbColor teal = RgbColor.fromRgb(TypeHelper.char_(0,9), TypeHelper.char_(128, 9), TypeHelper.char_(128, 9));
    public static final RgbColor thistle = RgbColor.fromRgb(TypeHelper.char_(216, 9), TypeHelper.char_(191, 9), TypeHelper.char_(216, 9));
    public static final RgbColor tomato = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(99, 9), TypeHelper.char_(71, 9));
    public static final RgbColor turquoise = RgbColor.fromRgb(TypeHelper.char_(64, 9), TypeHelper.char_(224, 9), TypeHelper.char_(208, 9));
    public static final RgbColor violet = RgbColor.fromRgb(TypeHelper.char_(238, 9), TypeHelper.char_(130, 9), TypeHelper.char_(238, 9));
    public static final RgbColor wheat = RgbColor.fromRgb(TypeHelper.char_(245, 9), TypeHelper.char_(222, 9), TypeHelper.char_(179, 9));
    /**
     * All three channels are 255. buttonHighlight, highlightText, threeDLightShadow and window
     * below pass the same three values.
     */
    public static final RgbColor white = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(255, 9), TypeHelper.char_(255, 9));
    public static final RgbColor whiteSmoke = RgbColor.fromRgb(TypeHelper.char_(245, 9), TypeHelper.char_(245, 9), TypeHelper.char_(245, 9));
    public static final RgbColor yellow = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(255, 9), TypeHelper.char_(0, 9));
    public static final RgbColor yellowGreen = RgbColor.fromRgb(TypeHelper.char_(154, 9), TypeHelper.char_(205, 9), TypeHelper.char_(50, 9));
    /**
     * System colour entries start here. They are fixed numbers in this class and are not read from
     * any setting at run time, so changing one means editing these arguments.
     */
    public static final RgbColor activeBorder = RgbColor.fromRgb(TypeHelper.char_(180, 9), TypeHelper.char_(180, 9), TypeHelper.char_(180, 9));
    public static final RgbColor activeCaption = RgbColor.fromRgb(TypeHelper.char_(153, 9), TypeHelper.char_(180, 9), TypeHelper.char_(209, 9));
    public static final RgbColor appWorkspace = RgbColor.fromRgb(TypeHelper.char_(171, 9), TypeHelper.char_(171, 9), TypeHelper.char_(171, 9));
    /**
     * background, buttonText, captionText, infoText, menuText and windowText all pass 0, 0, 0.
     */
    public static final RgbColor background = RgbColor.fromRgb(TypeHelper.char_(0, 9), TypeHelper.char_(0, 9), TypeHelper.char_(0, 9));
    /**
     * buttonFace, menu and threeDFace share 240, 240, 240, and buttonShadow and threeDShadow share
     * 160, 160, 160.
     */
    public static final RgbColor buttonFace = RgbColor.fromRgb(TypeHelper.char_(240, 9), TypeHelper.char_(240, 9), TypeHelper.char_(240, 9));
    public static final RgbColor buttonHighlight = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(255, 9), TypeHelper.char_(255, 9));
    public static final RgbColor buttonShadow = RgbColor.fromRgb(TypeHelper.char_(160, 9), TypeHelper.char_(160, 9), TypeHelper.char_(160, 9));
    public static final RgbColor buttonText = RgbColor.fromRgb(TypeHelper.char_(0, 9), TypeHelper.char_(0, 9), TypeHelper.char_(0, 9));
    public static final RgbColor captionText = RgbColor.fromRgb(TypeHelper.char_(0, 9), TypeHelper.char_(0, 9), TypeHelper.char_(0, 9));
    public static final RgbColor grayText = RgbColor.fromRgb(TypeHelper.char_(109, 9), TypeHelper.char_(109, 9), TypeHelper.char_(109, 9));
    public static final RgbColor highlight = RgbColor.fromRgb(TypeHelper.char_(51, 9), TypeHelper.char_(153, 9), TypeHelper.char_(255, 9));
    public static final RgbColor highlightText = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(255, 9), TypeHelper.char_(255, 9));
    /**
     * This is one of the few system entries whose three channels differ (244, 247, 252). Most of
     * the others pass the same number three times.
     */
    public static final RgbColor inactiveBorder = RgbColor.fromRgb(TypeHelper.char_(244, 9), TypeHelper.char_(247, 9), TypeHelper.char_(252, 9));
    public static final RgbColor inactiveCaption = RgbColor.fromRgb(TypeHelper.char_(191, 9), TypeHelper.char_(205, 9), TypeHelper.char_(219, 9));
    public static final RgbColor inactiveCaptionText = RgbColor.fromRgb(TypeHelper.char_(67, 9), TypeHelper.char_(78, 9), TypeHelper.char_(84, 9));
    public static final RgbColor infoBackground = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(255, 9), TypeHelper.char_(225, 9));
    public static final RgbColor infoText = RgbColor.fromRgb(TypeHelper.char_(0, 9), TypeHelper.char_(0, 9), TypeHelper.char_(0, 9));
    public static final RgbColor menu = RgbColor.fromRgb(TypeHelper.char_(240, 9), TypeHelper.char_(240, 9), TypeHelper.char_(240, 9));
    public static final RgbColor menuText = RgbColor.fromRgb(TypeHelper.char_(0, 9), TypeHelper.char_(0, 9), TypeHelper.char_(0, 9));
    public static final RgbColor scrollbar = RgbColor.fromRgb(TypeHelper.char_(200, 9), TypeHelper.char_(200, 9), TypeHelper.char_(200, 9));
    public static final RgbColor threeDDarkShadow = RgbColor.fromRgb(TypeHelper.char_(105, 9), TypeHelper.char_(105, 9), TypeHelper.char_(105, 9));
    public static final RgbColor threeDFace = RgbColor.fromRgb(TypeHelper.char_(240, 9), TypeHelper.char_(240, 9), TypeHelper.char_(240, 9));
    public static final RgbColor threeDHighlight = RgbColor.fromRgb(TypeHelper.char_(227, 9), TypeHelper.char_(227, 9), TypeHelper.char_(227, 9));
    public static final RgbColor threeDLightShadow = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(255, 9), TypeHelper.char_(255, 9));
    public static final RgbColor threeDShadow = RgbColor.fromRgb(TypeHelper.char_(160, 9), TypeHelper.char_(160, 9), TypeHelper.char_(160, 9));
    public static final RgbColor window = RgbColor.fromRgb(TypeHelper.char_(255, 9), TypeHelper.char_(255, 9), TypeHelper.char_(255, 9));
    public static final RgbColor windowFrame = RgbColor.fromRgb(TypeHelper.char_(100, 9), TypeHelper.char_(100, 9), TypeHelper.char_(100, 9));
    public static final RgbColor windowText = RgbColor.fromRgb(TypeHelper.char_(0, 9), TypeHelper.char_(0, 9), TypeHelper.char_(0, 9));
    /**
     * This is the only constant built with fromArgb and four arguments. Its leading argument is 0
     * and the other three are 255, so its last three numbers match white, which has no leading
     * component.
     */
    public static final RgbColor transparent = RgbColor.fromArgb(TypeHelper.char_(0, 9), TypeHelper.char_(255, 9), TypeHelper.char_(255, 9), TypeHelper.char_(255, 9));

    /**
     * Like repeat, this is resolved through forName rather than from channels. The lowercase
     * string "currentcolor" is the exact key passed to that lookup.
     */
    public static final SystemColorKeyword currentColorKeyword = SystemColorKeyword.forName("currentcolor");
}
