/*
 * Converts between pattern fill names such as "solid" or "pct50" and int codes, using one
 * NameIndexMap built from an ordered name array. patternFromName checks that the name is present
 * and returns 0 when it is not. patternName passes the code straight to the map.
 */
package com.aspose.slides.internal.markup;

public class PatternFillTypes
{
    public static int patternFromName(String name)
    {
        // The contains check keeps unknown names from reaching getValue and makes them map to 0.
        if (patternNames.contains(name))
            return patternNames.getValue(name);
        else
            return 0;
    }

    public static String patternName(int id)
    {
        return patternNames.getName(id);
    }

    private static final com.aspose.slides.internal.colorparser.NameIndexMap patternNames = new com.aspose.slides.internal.colorparser.NameIndexMap(1, new String[] { "nil", "clear", "solid", "horzStripe", "vertStripe", "reverseDiagStripe", "diagStripe", "horzCross", "diagCross", "thinHorzStripe", "thinVertStripe", "thinReverseDiagStripe", "thinDiagStripe", "thinHorzCross", "thinDiagCross", "pct5", "pct10", "pct12", "pct15", "pct20", "pct25", "pct30", "pct35", "pct37", "pct40", "pct45", "pct50", "pct55", "pct60", "pct62", "pct65", "pct70", "pct75", "pct80", "pct85", "pct87", "pct90", "pct95" });
}
