/*
 * Holds a fixed set of shared SystemColorKeyword constants, one public static final field per
 * keyword string, each built by passing that string to SystemColorKeyword.of. These fields are not
 * compile-time constants, so callers do not inline them. The first access to any field runs class
 * initialization, which calls of once per field in declaration order and builds the whole set at
 * that moment. If any of those calls throws, Java raises an ExceptionInInitializerError and the
 * class cannot be used for the rest of the run. No field can be reassigned after initialization,
 * because each is final.
 */
package com.aspose.colors;

import com.aspose.colors.styles.values.SystemColorKeyword;

// Named color and system color keyword constants, each created from its lowercase keyword string.
public class NamedColors
{    
    /**
     * Each string passed to of in this class equals its field name in lowercase: Gainsboro maps to
     * "gainsboro" and ButtonFace to "buttonface". Here the name is already lowercase, so repeat
     * maps to "repeat". Any field added to the class can follow the same rule.
     */
    public static final SystemColorKeyword repeat = SystemColorKeyword.of("repeat");
    /**
     * From Gainsboro through YellowGreen the fields run in alphabetical order by name, so a new
     * color has one sorted place in that run.
     */
    public static final SystemColorKeyword Gainsboro = SystemColorKeyword.of("gainsboro");
    public static final SystemColorKeyword GhostWhite = SystemColorKeyword.of("ghostwhite");
    public static final SystemColorKeyword Gold = SystemColorKeyword.of("gold");
    public static final SystemColorKeyword Goldenrod = SystemColorKeyword.of("goldenrod");
    /**
     * Gray and Grey are separate fields built from different strings, "gray" and "grey". Whether
     * the two results count as the same color is decided inside SystemColorKeyword, not here.
     */
    public static final SystemColorKeyword Gray = SystemColorKeyword.of("gray");
    public static final SystemColorKeyword Green = SystemColorKeyword.of("green");
    public static final SystemColorKeyword GreenYellow = SystemColorKeyword.of("greenyellow");
    /**
     * A comparison against Grey therefore matches Gray only if SystemColorKeyword treats the two
     * strings as equal.
     */
    public static final SystemColorKeyword Grey = SystemColorKeyword.of("grey");
    public static final SystemColorKeyword Honeydew = SystemColorKeyword.of("honeydew");
    public static final SystemColorKeyword HotPink = SystemColorKeyword.of("hotpink");
    public static final SystemColorKeyword IndianRed = SystemColorKeyword.of("indianred");
    public static final SystemColorKeyword Indigo = SystemColorKeyword.of("indigo");
    public static final SystemColorKeyword Ivory = SystemColorKeyword.of("ivory");
    public static final SystemColorKeyword Khaki = SystemColorKeyword.of("khaki");
    public static final SystemColorKeyword Lavender = SystemColorKeyword.of("lavender");
    public static final SystemColorKeyword LavenderBlush = SystemColorKeyword.of("lavenderblush");
    public static final SystemColorKeyword LawnGreen = SystemColorKeyword.of("lawngreen");
    public static final SystemColorKeyword LemonChiffon = SystemColorKeyword.of("lemonchiffon");
    public static final SystemColorKeyword LightBlue = SystemColorKeyword.of("lightblue");
    public static final SystemColorKeyword LightCoral = SystemColorKeyword.of("lightcoral");
    public static final SystemColorKeyword LightCyan = SystemColorKeyword.of("lightcyan");
    public static final SystemColorKeyword LightGoldenrodYellow = SystemColorKeyword.of("lightgoldenrodyellow");
    /**
     * LightGray and LightGrey also pass two distinct strings ("lightgray" and "lightgrey"), so
     * code that tests for one constant may not match the other.
     */
    public static final SystemColorKeyword LightGray = SystemColorKeyword.of("lightgray");
    public static final SystemColorKeyword LightGreen = SystemColorKeyword.of("lightgreen");
    public static final SystemColorKeyword LightGrey = SystemColorKeyword.of("lightgrey");
    public static final SystemColorKeyword LightPink = SystemColorKeyword.of("lightpink");
    public static final SystemColorKeyword LightSalmon = SystemColorKeyword.of("lightsalmon");
    public static final SystemColorKeyword LightSeaGreen = SystemColorKeyword.of("lightseagreen");
    public static final SystemColorKeyword LightSkyBlue = SystemColorKeyword.of("lightskyblue");
    /**
     * The same two spellings each get a field here, built from "lightslategray" and
     * "lightslategrey".
     */
    public static final SystemColorKeyword LightSlateGray = SystemColorKeyword.of("lightslategray");
    public static final SystemColorKeyword LightSlateGrey = SystemColorKeyword.of("lightslategrey");
    public static final SystemColorKeyword LightSteelBlue = SystemColorKeyword.of("lightsteelblue");
    public static final SystemColorKeyword LightYellow = SystemColorKeyword.of("lightyellow");
    public static final SystemColorKeyword Lime = SystemColorKeyword.of("lime");
    public static final SystemColorKeyword LimeGreen = SystemColorKeyword.of("limegreen");
    public static final SystemColorKeyword Linen = SystemColorKeyword.of("linen");
    public static final SystemColorKeyword Magenta = SystemColorKeyword.of("magenta");
    public static final SystemColorKeyword Maroon = SystemColorKeyword.of("maroon");
    public static final SystemColorKeyword MediumAquamarine = SystemColorKeyword.of("mediumaquamarine");
    public static final SystemColorKeyword MediumBlue = SystemColorKeyword.of("mediumblue");
    public static final SystemColorKeyword MediumOrchid = SystemColorKeyword.of("mediumorchid");
    public static final SystemColorKeyword MediumPurple = SystemColorKeyword.of("mediumpurple");
    public static final SystemColorKeyword MediumSeaGreen = SystemColorKeyword.of("mediumseagreen");
    public static final SystemColorKeyword MediumSlateBlue = SystemColorKeyword.of("mediumslateblue");
    public static final SystemColorKeyword MediumSpringGreen = SystemColorKeyword.of("mediumspringgreen");
    public static final SystemColorKeyword MediumTurquoise = SystemColorKeyword.of("mediumturquoise");
    public static final SystemColorKeyword MediumVioletRed = SystemColorKeyword.of("mediumvioletred");
    public static final SystemColorKeyword MidnightBlue = SystemColorKeyword.of("midnightblue");
    public static final SystemColorKeyword MintCream = SystemColorKeyword.of("mintcream");
    public static final SystemColorKeyword MistyRose = SystemColorKeyword.of("mistyrose");
    public static final SystemColorKeyword Moccasin = SystemColorKeyword.of("moccasin");
    public static final SystemColorKeyword NavajoWhite = SystemColorKeyword.of("navajowhite");
    /**
     * Each initializer stands alone and reads no other field, so moving an entry changes only when
     * its object is created, not its value.
     */
    public static final SystemColorKeyword Navy = SystemColorKeyword.of("navy");
    public static final SystemColorKeyword OldLace = SystemColorKeyword.of("oldlace");
    public static final SystemColorKeyword Olive = SystemColorKeyword.of("olive");
    public static final SystemColorKeyword OliveDrab = SystemColorKeyword.of("olivedrab");
    public static final SystemColorKeyword Orange = SystemColorKeyword.of("orange");
    public static final SystemColorKeyword OrangeRed = SystemColorKeyword.of("orangered");
    public static final SystemColorKeyword Orchid = SystemColorKeyword.of("orchid");
    public static final SystemColorKeyword PaleGoldenrod = SystemColorKeyword.of("palegoldenrod");
    public static final SystemColorKeyword PaleGreen = SystemColorKeyword.of("palegreen");
    public static final SystemColorKeyword PaleTurquoise = SystemColorKeyword.of("paleturquoise");
    public static final SystemColorKeyword PaleVioletRed = SystemColorKeyword.of("palevioletred");
    public static final SystemColorKeyword PapayaWhip = SystemColorKeyword.of("papayawhip");
    public static final SystemColorKeyword PeachPuff = SystemColorKeyword.of("peachpuff");
    public static final SystemColorKeyword Peru = SystemColorKeyword.of("peru");
    public static final SystemColorKeyword Pink = SystemColorKeyword.of("pink");
    public static final SystemColorKeyword Plum = SystemColorKeyword.of("plum");
    public static final SystemColorKeyword PowderBlue = SystemColorKeyword.of("powderblue");
    public static final SystemColorKeyword Purple = SystemColorKeyword.of("purple");
    /**
     * Because all fields are created together during class initialization, touching Red alone
     * still builds every other constant in the class.
     */
    public static final SystemColorKeyword Red = SystemColorKeyword.of("red");
    public static final SystemColorKeyword RosyBrown = SystemColorKeyword.of("rosybrown");
    public static final SystemColorKeyword RoyalBlue = SystemColorKeyword.of("royalblue");
    public static final SystemColorKeyword SaddleBrown = SystemColorKeyword.of("saddlebrown");
    public static final SystemColorKeyword Salmon = SystemColorKeyword.of("salmon");
    public static final SystemColorKeyword SandyBrown = SystemColorKeyword.of("sandybrown");
    public static final SystemColorKeyword SeaGreen = SystemColorKeyword.of("seagreen");
    public static final SystemColorKeyword SeaShell = SystemColorKeyword.of("seashell");
    public static final SystemColorKeyword Sienna = SystemColorKeyword.of("sienna");
    public static final SystemColorKeyword Silver = SystemColorKeyword.of("silver");
    public static final SystemColorKeyword SkyBlue = SystemColorKeyword.of("skyblue");
    public static final SystemColorKeyword SlateBlue = SystemColorKeyword.of("slateblue");
    /**
     * SlateGray and SlateGrey repeat the gray and grey pattern with "slategray" and "slategrey",
     * each as its own field.
     */
    public static final SystemColorKeyword SlateGray = SystemColorKeyword.of("slategray");
    public static final SystemColorKeyword SlateGrey = SystemColorKeyword.of("slategrey");
    public static final SystemColorKeyword Snow = SystemColorKeyword.of("snow");
    public static final SystemColorKeyword SpringGreen = SystemColorKeyword.of("springgreen");
    public static final SystemColorKeyword SteelBlue = SystemColorKeyword.of("steelblue");
    public static final SystemColorKeyword Tan = SystemColorKeyword.of("tan");
    public static final SystemColorKeyword Teal = SystemColorKeyword.of("teal");
    public static final SystemColorKeyword Thistle = SystemColorKeyword.of("thistle");
    public static final SystemColorKeyword Tomato = SystemColorKeyword.of("tomato");
    public static final SystemColorKeyword Turquoise = SystemColorKeyword.of("turquoise");
    public static final SystemColorKeyword Violet = SystemColorKeyword.of("violet");
    public static final SystemColorKeyword Wheat = SystemColorKeyword.of("wheat");
    /**
     * SystemColorKeyword.of decides whether a separate call such as of("white") elsewhere returns
     * this same object or only an equal one. An identity test with == against these fields depends
     * on that choice.
     */
    public static final SystemColorKeyword White = SystemColorKeyword.of("white");
    public static final SystemColorKeyword WhiteSmoke = SystemColorKeyword.of("whitesmoke");
    public static final SystemColorKeyword Yellow = SystemColorKeyword.of("yellow");
    public static final SystemColorKeyword YellowGreen = SystemColorKeyword.of("yellowgreen");
    /**
     * A second alphabetical run starts here and lasts through CaptionText. Its strings are the CSS
     * system color keywords, not the named colors listed above.
     */
    public static final SystemColorKeyword ActiveBorder = SystemColorKeyword.of("activeborder");
    public static final SystemColorKeyword ActiveCaption = SystemColorKeyword.of("activecaption");
    public static final SystemColorKeyword AppWorkspace = SystemColorKeyword.of("appworkspace");
    public static final SystemColorKeyword Background = SystemColorKeyword.of("background");
    public static final SystemColorKeyword ButtonFace = SystemColorKeyword.of("buttonface");
    public static final SystemColorKeyword ButtonHighlight = SystemColorKeyword.of("buttonhighlight");
    public static final SystemColorKeyword ButtonShadow = SystemColorKeyword.of("buttonshadow");
    public static final SystemColorKeyword ButtonText = SystemColorKeyword.of("buttontext");
    /**
     * CaptionText is the last field declared, so of is called for it last during class
     * initialization. A field added below it would be created after it.
     */
    public static final SystemColorKeyword CaptionText = SystemColorKeyword.of("captiontext");

}
