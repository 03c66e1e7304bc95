/*
 * Maps system color names to their positions in a fixed list of 30 names and back again, with both
 * directions handled by one NameIndex.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xmlio.NameIndex;

public class SystemColorNames
{
    /**
     * This array order sets the mapping both methods share, so reordering or inserting names
     * changes the index of later entries.
     */
    private static final NameIndex colorNames = new NameIndex(new String[] { "scrollBar", "background", "activeCaption", "inactiveCaption", "menu", "window", "windowFrame", "menuText", "windowText", "captionText", "activeBorder", "inactiveBorder", "appWorkspace", "highlight", "highlightText", "btnFace",
                                                                "btnShadow", "grayText", "btnText", "inactiveCaptionText", "btnHighlight", "3dDkShadow", "3dLight", "infoText", "infoBk", "hotLight", "gradientActiveCaption", "gradientInactiveCaption", "menuHighlight", "menuBar" });

    public static int indexOfColor(String name)
    {
        return colorNames.indexOf(name);
    }

    public static String colorName(int index)
    {
        return colorNames.nameAt(index);
    }
}
