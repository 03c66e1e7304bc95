/*
 * Converts between fill pattern names and byte codes through one EnumNameMap, which is built once
 * when the class loads from a list of 55 names.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.EnumNameMap;

public class PatternTypes {
    private static final EnumNameMap patternNames;

    static {
        patternNames = new EnumNameMap(new String[] { "unknown", "pct5", "pct10", "pct20", "pct25", "pct30", "pct40",
                "pct50", "pct60", "pct70", "pct75", "pct80", "pct90", "dkHorz", "dkVert", "dkDnDiag",
                "dkUpDiag", "smCheck", "trellis", "ltHorz", "ltVert", "ltDnDiag", "ltUpDiag", "smGrid",
                "dotDmnd", "wdDnDiag", "wdUpDiag", "dashUpDiag", "dashDnDiag", "narVert", "narHorz",
                "dashVert", "dashHorz", "lgConfetti", "lgGrid", "horzBrick", "lgCheck", "smConfetti",
                "zigZag", "solidDmnd", "diagBrick", "openDmnd", "plaid", "sphere", "weave", "dotGrid",
                "divot", "shingle", "wave", "horz", "vert", "cross", "dnDiag", "upDiag", "diagCross" });
    }

    public static byte parsePattern(String str) {
        // The int from indexOf is narrowed to byte. Unlike FieldTypes.parseField, no contains
        // check comes first, so an unlisted name gets whatever indexOf returns, narrowed to byte.
        return (byte) patternNames.indexOf(str);
    }

    public static String formatPattern(byte value) {
        // The byte is widened to int for the reverse lookup in nameOf.
        return patternNames.nameOf(value);
    }
}
