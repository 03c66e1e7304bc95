/*
 * Names the theme color slots as int constants in the style of a .NET enum, and registers the same
 * name and value pairs with the EnumBase machinery. NotDefined, -1, is the value SvgThemeFill
 * holds for no theme color.
 */
package com.aspose.slides;

/**
 * Represents colors in a color scheme (the theme colors of Office Open XML).
 */
public final class SchemeColor extends com.aspose.slides.ms.System.EnumBase
{
    /**
     * Values run from -1 to 16 with no gaps; the registration below repeats each pair by hand, so
     * a change to a field must be matched there.
     */
    public static final int NotDefined = -1;
    public static final int Background1 = 0;
    public static final int Text1 = 1;
    public static final int Background2 = 2;
    public static final int Text2 = 3;
    public static final int Accent1 = 4;
    public static final int Accent2 = 5;
    public static final int Accent3 = 6;
    public static final int Accent4 = 7;
    public static final int Accent5 = 8;
    public static final int Accent6 = 9;
    public static final int Hyperlink = 10;
    public static final int FollowedHyperlink = 11;
    public static final int StyleColor = 12;
    public static final int Dark1 = 13;
    public static final int Light1 = 14;
    public static final int Dark2 = 15;
    public static final int Light2 = 16;

    static
    {
        // Integer.class matches the int type of the constants; the double braces make an anonymous
        // subclass whose initializer adds each constant.
        register(new SimpleEnumInfo(SchemeColor.class, Integer.class)
        {
            {
                addConstant("NotDefined", -1);
                addConstant("Background1", 0);
                addConstant("Text1", 1);
                addConstant("Background2", 2);
                addConstant("Text2", 3);
                addConstant("Accent1", 4);
                addConstant("Accent2", 5);
                addConstant("Accent3", 6);
                addConstant("Accent4", 7);
                addConstant("Accent5", 8);
                addConstant("Accent6", 9);
                addConstant("Hyperlink", 10);
                addConstant("FollowedHyperlink", 11);
                addConstant("StyleColor", 12);
                addConstant("Dark1", 13);
                addConstant("Light1", 14);
                addConstant("Dark2", 15);
                addConstant("Light2", 16);
            }
        });
    }
}
