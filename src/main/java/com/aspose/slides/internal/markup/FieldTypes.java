/*
 * Converts between bibliography field names and integer codes through one EnumNameMap, which is
 * built once when the class loads.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.EnumNameMap;

public class FieldTypes {
    private static final EnumNameMap names;

    static {
        names = new EnumNameMap(1, new String[] { "address", "annote", "author", "bibliography-type",
                "booktitle", "chapter", "custom1", "custom2", "custom3", "custom4", "custom5",
                "edition", "editor", "howpublished", "identifier", "institution", "isbn", "issn",
                "journal", "month", "note", "number", "organizations", "pages", "publisher",
                "report-type", "school", "series", "title", "url", "volume", "year" });
    }

    public static int parseField(String str) {
        // Names not in the map give 0 without calling indexOf, so callers can treat 0 as the code
        // for an unknown field.
        return names.contains(str) ? names.indexOf(str) : 0;
    }

    public static String formatField(int value) {
        // Reverse lookup: the code is passed straight to nameOf.
        return names.nameOf(value);
    }
}
