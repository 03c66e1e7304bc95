/*
 * Holds a fixed table of color values as public static final fields, created once when the class
 * is first initialized. Each color field passes its three channel integers through
 * TypeHelper.convert with the same second argument, 9, and hands the three results to
 * RgbColor.fromRgb in red, green, blue order. One field instead comes from
 * SystemColorKeyword.fromName with a literal name. The fields never refer to one another, so their
 * textual order matters only in that initializers run top to bottom during class initialization.
 */
package com.aspose.colors;

import com.aspose.colors.styles.internal.RgbColor;
import com.aspose.colors.styles.internal.SystemColorKeyword;
import com.aspose.slides.internal.util.TypeHelper;

/**
 * Predefined named color constants, each built from red, green and blue values,
 * plus one keyword value.
 */
public class NamedColors
{
        /**
         * Unlike every other field this is a SystemColorKeyword, not an RgbColor, so code that
         * walks these fields as colors cannot treat it the same way. It is looked up by the
         * literal "repeat" rather than built from channel values. If this call or any later
         * initializer throws, class initialization fails with ExceptionInInitializerError, and
         * later uses of the class fail too.
         */
        public static final SystemColorKeyword repeat =
            SystemColorKeyword.fromName("repeat");
        /**
         * Channels 250, 240 and 230 give the hex form FAF0E6. Every literal in this class lies
         * between 0 and 255, so each fits in one byte before conversion.
         */
        public static final RgbColor linen =
            RgbColor.fromRgb(TypeHelper.convert(250, 9), TypeHelper.convert(240, 9),
                           TypeHelper.convert(230,9));
        /**
         * Red and blue both sit at the maximum 255 with green at 0, giving FF00FF. Purple further
         * down uses the same pattern at 128, 0, 128.
         */
        public static final RgbColor magenta =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(0, 9),
                           TypeHelper.convert(255,9));
        /**
         * This constant shares its red channel of 128 with purple and olive. Maroon keeps only red
         * (800000), purple adds blue, and olive adds green.
         */
        public static final RgbColor maroon =
            RgbColor.fromRgb(TypeHelper.convert(128, 9), TypeHelper.convert(0, 9),
                           TypeHelper.convert(0,9));
        public static final RgbColor mediumAquamarine =
            RgbColor.fromRgb(TypeHelper.convert(102, 9), TypeHelper.convert(205, 9),
                           TypeHelper.convert(170,9));
        /**
         * Only the blue channel is non-zero, at 205. Navy uses the same layout with 128 (000080),
         * so the two constants differ in blue strength alone.
         */
        public static final RgbColor mediumBlue =
            RgbColor.fromRgb(TypeHelper.convert(0, 9), TypeHelper.convert(0, 9), TypeHelper.convert(205,9));
        public static final RgbColor mediumOrchid =
            RgbColor.fromRgb(TypeHelper.convert(186, 9), TypeHelper.convert(85, 9),
                           TypeHelper.convert(211,9));
        public static final RgbColor mediumPurple =
            RgbColor.fromRgb(TypeHelper.convert(147, 9), TypeHelper.convert(112, 9),
                           TypeHelper.convert(219,9));
        public static final RgbColor mediumSeaGreen =
            RgbColor.fromRgb(TypeHelper.convert(60, 9), TypeHelper.convert(179, 9),
                           TypeHelper.convert(113,9));
        public static final RgbColor mediumSlateBlue =
            RgbColor.fromRgb(TypeHelper.convert(123, 9), TypeHelper.convert(104, 9),
                           TypeHelper.convert(238,9));
        public static final RgbColor mediumSpringGreen =
            RgbColor.fromRgb(TypeHelper.convert(0, 9), TypeHelper.convert(250, 9),
                           TypeHelper.convert(154,9));
        public static final RgbColor mediumTurquoise =
            RgbColor.fromRgb(TypeHelper.convert(72, 9), TypeHelper.convert(209, 9),
                           TypeHelper.convert(204,9));
        public static final RgbColor mediumVioletRed =
            RgbColor.fromRgb(TypeHelper.convert(199, 9), TypeHelper.convert(21, 9),
                           TypeHelper.convert(133,9));
        /**
         * Red and green are equal at 25 and blue is 112, which gives 191970.
         */
        public static final RgbColor midnightBlue =
            RgbColor.fromRgb(TypeHelper.convert(25, 9), TypeHelper.convert(25, 9),
                           TypeHelper.convert(112,9));
        public static final RgbColor mintCream =
            RgbColor.fromRgb(TypeHelper.convert(245, 9), TypeHelper.convert(255, 9),
                           TypeHelper.convert(250,9));
        /**
         * This constant shares red 255 and green 228 with moccasin, and only blue differs (225
         * versus 181). Editing the shared pair in one constant leaves the other unchanged.
         */
        public static final RgbColor mistyRose =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(228, 9),
                           TypeHelper.convert(225,9));
        public static final RgbColor moccasin =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(228, 9),
                           TypeHelper.convert(181,9));
        public static final RgbColor navajoWhite =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(222, 9),
                           TypeHelper.convert(173,9));
        public static final RgbColor navy =
            RgbColor.fromRgb(TypeHelper.convert(0, 9), TypeHelper.convert(0, 9), TypeHelper.convert(128,9));
        public static final RgbColor oldLace =
            RgbColor.fromRgb(TypeHelper.convert(253, 9), TypeHelper.convert(245, 9),
                           TypeHelper.convert(230,9));
        /**
         * Red and green are equal at 128 and blue is 0, which gives 808000.
         */
        public static final RgbColor olive =
            RgbColor.fromRgb(TypeHelper.convert(128, 9), TypeHelper.convert(128, 9),
                           TypeHelper.convert(0,9));
        public static final RgbColor oliveDrab =
            RgbColor.fromRgb(TypeHelper.convert(107, 9), TypeHelper.convert(142, 9),
                           TypeHelper.convert(35,9));
        /**
         * Orange and orangeRed both hold red 255 and blue 0. Green, 165 versus 69, is their only
         * difference, giving FFA500 and FF4500.
         */
        public static final RgbColor orange =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(165, 9),
                           TypeHelper.convert(0,9));
        public static final RgbColor orangeRed =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(69, 9),
                           TypeHelper.convert(0,9));
        public static final RgbColor orchid =
            RgbColor.fromRgb(TypeHelper.convert(218, 9), TypeHelper.convert(112, 9),
                           TypeHelper.convert(214,9));
        public static final RgbColor paleGoldenRod =
            RgbColor.fromRgb(TypeHelper.convert(238, 9), TypeHelper.convert(232, 9),
                           TypeHelper.convert(170,9));
        /**
         * Red and blue match at 152, and green at 251 is the highest channel, giving 98FB98.
         */
        public static final RgbColor paleGreen =
            RgbColor.fromRgb(TypeHelper.convert(152, 9), TypeHelper.convert(251, 9),
                           TypeHelper.convert(152,9));
        public static final RgbColor paleTurquoise =
            RgbColor.fromRgb(TypeHelper.convert(175, 9), TypeHelper.convert(238, 9),
                           TypeHelper.convert(238,9));
        public static final RgbColor paleVioletRed =
            RgbColor.fromRgb(TypeHelper.convert(219, 9), TypeHelper.convert(112, 9),
                           TypeHelper.convert(147,9));
        public static final RgbColor papayaWhip =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(239, 9),
                           TypeHelper.convert(213,9));
        public static final RgbColor peachPuff =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(218, 9),
                           TypeHelper.convert(185,9));
        public static final RgbColor peru =
            RgbColor.fromRgb(TypeHelper.convert(205, 9), TypeHelper.convert(133, 9),
                           TypeHelper.convert(63,9));
        public static final RgbColor pink =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(192, 9),
                           TypeHelper.convert(203,9));
        /**
         * Red and blue are equal at 221 with green at 160, giving DDA0DD. The same equal outer
         * channels appear in magenta and purple.
         */
        public static final RgbColor plum =
            RgbColor.fromRgb(TypeHelper.convert(221, 9), TypeHelper.convert(160, 9),
                           TypeHelper.convert(221,9));
        public static final RgbColor powderBlue =
            RgbColor.fromRgb(TypeHelper.convert(176, 9), TypeHelper.convert(224, 9),
                           TypeHelper.convert(230,9));
        public static final RgbColor purple =
            RgbColor.fromRgb(TypeHelper.convert(128, 9), TypeHelper.convert(0, 9),
                           TypeHelper.convert(128,9));
        /**
         * Red alone at the full 255 gives FF0000. Maroon keeps the same single channel at 128.
         */
        public static final RgbColor red =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(0, 9),
                           TypeHelper.convert(0,9));
        public static final RgbColor rosyBrown =
            RgbColor.fromRgb(TypeHelper.convert(188, 9), TypeHelper.convert(143, 9),
                           TypeHelper.convert(143,9));
        /**
         * Channels 65, 105 and 225 give 4169E1, with blue the strongest channel.
         */
        public static final RgbColor royalBlue =
            RgbColor.fromRgb(TypeHelper.convert(65, 9), TypeHelper.convert(105, 9),
                           TypeHelper.convert(225,9));
        public static final RgbColor saddleBrown =
            RgbColor.fromRgb(TypeHelper.convert(139, 9), TypeHelper.convert(69, 9),
                           TypeHelper.convert(19,9));
        /**
         * Channels 250, 128 and 114 give FA8072. Red at 250 matches linen's red channel.
         */
        public static final RgbColor salmon =
            RgbColor.fromRgb(TypeHelper.convert(250, 9), TypeHelper.convert(128, 9),
                           TypeHelper.convert(114,9));
        public static final RgbColor sandyBrown =
            RgbColor.fromRgb(TypeHelper.convert(244, 9), TypeHelper.convert(164, 9),
                           TypeHelper.convert(96,9));
        public static final RgbColor seaGreen =
            RgbColor.fromRgb(TypeHelper.convert(46, 9), TypeHelper.convert(139, 9),
                           TypeHelper.convert(87,9));
        public static final RgbColor seaShell =
            RgbColor.fromRgb(TypeHelper.convert(255, 9), TypeHelper.convert(245, 9),
                           TypeHelper.convert(238,9));
        public static final RgbColor sienna =
            RgbColor.fromRgb(TypeHelper.convert(160, 9), TypeHelper.convert(82, 9),
                           TypeHelper.convert(45,9));
        /**
         * All three channels are equal at 192, so the result is C0C0C0, a gray with no hue.
         */
        public static final RgbColor silver =
            RgbColor.fromRgb(TypeHelper.convert(192, 9), TypeHelper.convert(192, 9),
                           TypeHelper.convert(192,9));
        /**
         * This is the last initializer in the class, and 135, 206, 235 give 87CEEB. A field added
         * below it runs after all the others during class initialization.
         */
        public static final RgbColor skyBlue =
            RgbColor.fromRgb(TypeHelper.convert(135, 9), TypeHelper.convert(206, 9),
                           TypeHelper.convert(235,9));

}
