/*
 * Builds one fixed ChartStyleSet from literal tables. The set has no theme entries, eleven
 * paragraph entries, twelve color records, a single color entry and two range entries, with null
 * in the fourth constructor position. Each call allocates fresh arrays and a new set, so callers
 * do not share instances.
 */
package com.aspose.slides;

class PresetGeometryFactory3 {
    public static ChartStyleSet buildPresetGeometry() {
        ThemeEntry[] themeEntries = new ThemeEntry[0];
        // Eight entries named x1 to x4 and y1 to y4 share 21600 as the fifth argument and false as
        // the last. The three cd entries use the pairs 1 and 4, 1 and 2, and 3 and 4, with the
        // last flag true.
        ParagraphEntry[] paragraphEntries = new ParagraphEntry[]{new ParagraphEntry("x1", (byte)0, -27273042329602L, 2894L, 21600L, false), new ParagraphEntry("x2", (byte)0, -27273042329602L, 7906L, 21600L, false), new ParagraphEntry("x3", (byte)0, -27273042329602L, 13694L, 21600L, false), new ParagraphEntry("x4", (byte)0, -27273042329602L, 18706L, 21600L, false), new ParagraphEntry("y1", (byte)0, -27273042329603L, 2894L, 21600L, false), new ParagraphEntry("y2", (byte)0, -27273042329603L, 7906L, 21600L, false), new ParagraphEntry("y3", (byte)0, -27273042329603L, 13694L, 21600L, false), new ParagraphEntry("y4", (byte)0, -27273042329603L, 18706L, 21600L, false), new ParagraphEntry("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new ParagraphEntry("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new ParagraphEntry("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)};
        ColorRecord[] colorRecords = new ColorRecord[]{new ColorRecord(-27273042329615L, -27273042329616L, 0L), new ColorRecord(-27273042329610L, -27273042329617L, 0L), new ColorRecord(-27273042329610L, -27273042329618L, 0L), new ColorRecord(-27273042329615L, -27273042329619L, 0L), new ColorRecord(-27273042329614L, -27273042329611L, -27273042329620L), new ColorRecord(-27273042329613L, -27273042329611L, -27273042329620L), new ColorRecord(-27273042329612L, -27273042329619L, -27273042329621L), new ColorRecord(-27273042329608L, -27273042329618L, -27273042329621L), new ColorRecord(-27273042329608L, -27273042329617L, -27273042329621L), new ColorRecord(-27273042329612L, -27273042329616L, -27273042329621L), new ColorRecord(-27273042329613L, -27273042329609L, -27273042329622L), new ColorRecord(-27273042329614L, -27273042329609L, -27273042329622L)};
        // One entry. Its byte array holds 13 values: 1, then eleven 2s, then 0. Its long array
        // holds 24 values, and every one of them also appears in colorRecords.
        ColorEntry[] colorEntries = new ColorEntry[]{new ColorEntry(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, (byte)0}, new long[]{-27273042329608L, -27273042329617L, -27273042329612L, -27273042329616L, -27273042329613L, -27273042329609L, -27273042329614L, -27273042329609L, -27273042329615L, -27273042329616L, -27273042329610L, -27273042329617L, -27273042329610L, -27273042329618L, -27273042329615L, -27273042329619L, -27273042329614L, -27273042329611L, -27273042329613L, -27273042329611L, -27273042329612L, -27273042329619L, -27273042329608L, -27273042329618L}, 0L, 0L, (byte)1, true, true)};
        // Both range entries reuse value pairs that appear as the first two arguments of color
        // records in the table above.
        RangeEntry firstRange = new RangeEntry(-27273042329612L, -27273042329616L);
        RangeEntry secondRange = new RangeEntry(-27273042329615L, -27273042329619L);
        // The constructor takes the arrays in this order, with null passed in the fourth position.
        return new ChartStyleSet(themeEntries, paragraphEntries, colorRecords, null, colorEntries, firstRange, secondRange);
    }
}
