/*
 * Builds a fixed ChartStyleSet from literal tables. It takes no input, so each call returns a new
 * set with the same contents. The paragraph entries, colour records and colour entries are
 * assembled first and then passed with two range entries to the set's constructor.
 */
package com.aspose.slides;

class TableDataFactory {
    
    public static ChartStyleSet create() {
        // These two arrays are the first colour entry's tables. The third entry repeats the same
        // values in new arrays of its own.
        byte colorMap[] = {1, 2, 3, 2, 3, 0};
        long interval[] = {1L, 0L, 5L, 0L, 1L, 3L, -27273042329613L, -27273042329614L, 1L, 6L, 1L, 3L, -27273042329615L, -27273042329614L};
        // Five paragraph entries, each with a name string, a byte, a long code, two long values
        // and a flag.
        ParagraphEntry paragraphEntries[] = new ParagraphEntry[] {
            new ParagraphEntry("x2", (byte)0, -27273042329602L, 2L, 3L, false),
            new ParagraphEntry("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
            new ParagraphEntry("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
            new ParagraphEntry("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
            new ParagraphEntry("wd6", (byte)0, -27273042329602L, 1L, 6L, true)
        };
        ColorRecord colorRecords[] = new ColorRecord[] {
            new ColorRecord(-27273042329606L, -27273042329609L, -27273042329613L),
            new ColorRecord(-27273042329608L, -27273042329607L, -27273042329614L),
            new ColorRecord(-27273042329606L, -27273042329611L, -27273042329615L),
            new ColorRecord(-27273042329612L, -27273042329607L, 0L),
            new ColorRecord(-27273042329610L, -27273042329607L, 0L)
        };
        // The three colour entries share the two 6L values. They differ in their arrays, their
        // byte value and their two flags. The second entry carries shorter arrays.
        ColorEntry colorEntries[] = new ColorEntry[] {
            new ColorEntry(
                colorMap,
                interval,
                6L,
                6L,
                (byte)1,
                false,
                false),
            new ColorEntry(
                new byte[] {1, 3},
                new long[] { 5L, 6L, 1L, 3L, -27273042329615L, -27273042329614L },
                6L,
                6L,
                (byte)0,
                true,
                false),
            new ColorEntry(
                new byte[] {1, 2, 3, 2, 3, 0},
                new long[] {1L, 0L, 5L, 0L, 1L, 3L, -27273042329613L, -27273042329614L, 1L, 6L, 1L, 3L, -27273042329615L, -27273042329614L},
                6L,
                6L,
                (byte)0,
                true,
                true)
        };
        // The set has no theme entries, and its fourth argument is null.
        return new ChartStyleSet(
            new ThemeEntry[0],
            paragraphEntries,
            colorRecords,
            null,
            colorEntries,
            new RangeEntry(-27273042329616L, -27273042329609L),
            new RangeEntry(-27273042329612L, -27273042329611L));
    }
}
