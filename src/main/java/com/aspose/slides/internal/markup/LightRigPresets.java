/*
 * Maps light-rig preset names to integer indexes and back through a shared EnumNameTable. An index
 * is the name's position in the array, so "balanced" is 0 and "twoPt" is 26. Inserting or
 * reordering names shifts every index after the change, so an index held elsewhere would then name
 * a different preset.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.EnumNameTable;

public class LightRigPresets {

    private static final EnumNameTable presets = new EnumNameTable(new String[]{
            "balanced",
            "brightRoom",
            "chilly",
            "contrasting",
            "flat",
            "flood",
            "freezing",
            "glow",
            "harsh",
            "legacyFlat1",
            "legacyFlat2",
            "legacyFlat3",
            "legacyFlat4",
            "legacyHarsh1",
            "legacyHarsh2",
            "legacyHarsh3",
            "legacyHarsh4",
            "legacyNormal1",
            "legacyNormal2",
            "legacyNormal3",
            "legacyNormal4",
            "morning",
            "soft",
            "sunrise",
            "sunset",
            "threePt",
            "twoPt"
    });

    public static int indexOf(String value) {
        return presets.indexOf(value);
    }

    public static String nameOf(int index) {
        return presets.nameOf(index);
    }
}
