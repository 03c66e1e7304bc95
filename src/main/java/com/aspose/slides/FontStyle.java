/*
 * Lists font style flags as ints: Regular is 0 and each other style is a single bit, so styles
 * combine with OR, for example Bold | Italic = 3.
 */
package com.aspose.slides;

public final class FontStyle extends com.aspose.slides.ms.System.EnumBase
{
    /**
     Normal text.
    */
    public static final int Regular = 0;
    /**
     Bold text.
    */
    public static final int Bold = 1;
    /**
     Italic text.
    */
    public static final int Italic = 2;
    /**
     Underlined text.
    */
    public static final int Underline = 4;
    /**
     Text with a line through the middle.
    */
    public static final int Strikeout = 8;

    static
    {
        // Registered as a flags enum, so combined values such as 3 are valid; the names are listed
        // alphabetically rather than by value.
        register(new FlagsEnumInfo(FontStyle.class, Integer.class)
        {
            {
                addConstant("Bold", 1);
                addConstant("Italic", 2);
                addConstant("Regular", 0);
                addConstant("Strikeout", 8);
                addConstant("Underline", 4);
            }
        });
    }

    private FontStyle()
    {
    }
}
