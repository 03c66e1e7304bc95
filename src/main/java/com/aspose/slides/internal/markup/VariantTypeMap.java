/*
 * Maps variant type names to integer codes and back.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.xml.EnumNameMap;

public class VariantTypeMap {
    public static int parse(String name) {
        // Unknown names give 0 rather than a lookup, and because the map is built starting at 1,
        // with variant as 1, i1 as 2 and i2 as 3, no listed name shares that 0.
        return NAMES.contains(name) ? NAMES.getValue(name) : 0;
    }

    public static String format(int value) {
        return NAMES.getName(value);
    }

    private static final EnumNameMap NAMES = new EnumNameMap(1, new String[] {
        "variant",
        "i1",
        "i2",
        "i4",
        "i8",
        "ui1",
        "ui2",
        "ui4",
        "ui8",
        "r4",
        "r8",
        "lpstr",
        "lpwstr",
        "bstr",
        "date",
        "filetime",
        "bool",
        "cy",
        "error",
        "clsid",
        "cf"});
}
