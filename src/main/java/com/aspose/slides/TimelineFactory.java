/*
 * Builds a new ChartStyleSet from fixed literal tables. These are one theme entry, ten paragraph
 * entries, four color records, one font entry, an empty color-entry array and two range entries.
 * Each call allocates fresh objects, so a caller can change the returned set without affecting
 * later calls.
 */
package com.aspose.slides;

class TimelineFactory {
    public static ChartStyleSet createDefaultTimeline() {
        // Every string argument is empty, and only the last three paragraph entries pass true as
        // their final flag. The font entry passes Long.MAX_VALUE for three of its arguments. The
        // meaning of each number is defined by the entry constructors, so edit a value only
        // together with the class that reads it.
        return new ChartStyleSet(new ThemeEntry[] {
                new ThemeEntry("", 16667, 1)
        },
                new ParagraphEntry[] { new ParagraphEntry("", (byte)11, 0, 27273042316901L, 50000, false),
                        new ParagraphEntry("", (byte)0, -27273042329604L, -27273042329612L, 100000, false),
                        new ParagraphEntry("", (byte)0, -27273042329613L, 1, 5, false),
                        new ParagraphEntry("", (byte)1, -27273042329610L, 0, -27273042329613L, false),
                        new ParagraphEntry("", (byte)1, -27273042329615L, -27273042329614L, 0, false),
                        new ParagraphEntry("", (byte)1, -27273042329611L, 0, -27273042329613L, false),
                        new ParagraphEntry("", (byte)1, -27273042329617L, -27273042329614L, 0, false),
                        new ParagraphEntry("", (byte)0, -27273042329601L, 3, 4, true),
                        new ParagraphEntry("", (byte)0, -27273042329601L, 1, 2, true),
                        new ParagraphEntry("", (byte)0, -27273042329601L, 1, 4, true) },
                new ColorRecord[] { new ColorRecord(-27273042329606L, -27273042329609L, -27273042329619L),
                        new ColorRecord(-27273042329608L, -27273042329607L, -27273042329620L),
                        new ColorRecord(-27273042329606L, -27273042329611L, -27273042329621L),
                        new ColorRecord(-27273042329610L, -27273042329607L, 0) },
                new FontEntry[] { new FontEntry(false, 27273042316901L, 0, 50000, Long.MAX_VALUE, Long.MAX_VALUE,
                        Long.MAX_VALUE, -27273042329615L, -27273042329611L) },
                new ColorEntry[] {}, new RangeEntry(-27273042329608L, -27273042329609L),
                new RangeEntry(-27273042329610L, -27273042329617L));
    }
}
