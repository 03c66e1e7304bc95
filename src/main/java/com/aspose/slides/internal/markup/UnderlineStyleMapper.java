/*
 * Converts underline style names to int codes and back through one shared StringIndex table.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.StringIndex;

public class UnderlineStyleMapper
{
    /**
     * List order fixes the codes, so inserting or reordering names shifts every code after that
     * point and changes the meaning of values already stored.
     */
    private static final StringIndex styleNames = new StringIndex(1,
            new String[] {
            "single",
            "words",
            "double",
            "thick",
            "dotted",
            "dottedHeavy",
            "dash",
            "dashedHeavy",
            "dashLong",
            "dashLongHeavy",
            "dotDash",
            "dashDotHeavy",
            "dotDotDash",
            "dashDotDotHeavy",
            "wave",
            "wavyHeavy",
            "wavyDouble",
            "none"});

    // Unknown style names map to 0.
    public static int parseStyle(String styleName)
    {
        return (styleNames.contains(styleName) ? styleNames.indexOf(styleName) : 0);
    }

    /**
     * Looks up the name for a code in the same table parseStyle uses, so the two stay inverse for
     * known names.
     */
    public static String formatStyle(int underlineStyle)
    {
        return styleNames.nameAt(underlineStyle);
    }
}
