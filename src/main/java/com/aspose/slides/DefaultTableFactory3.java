/*
 * Builds a fixed ChartStyleSet from literal tables: an empty ThemeEntry array, twelve named
 * ParagraphEntry items, four ColorRecord triples, a null fourth argument, five ColorEntry items
 * and two RangeEntry pairs. Nothing is read from input, so the result depends only on these
 * constants. The same long constants recur across the paragraph, color record, color entry and
 * range sections, and changing one occurrence alters only that position, not the others.
 */
package com.aspose.slides;

/**
 * Holds no state; its only member is the static factory below.
 */
class DefaultTableFactory3 {
    /**
     * Each call evaluates every new expression again, so each caller gets a new ChartStyleSet and
     * new backing arrays rather than a shared instance.
     */
    public static ChartStyleSet buildDefaultTable() {
        // The ParagraphEntry items come in two forms: those with byte 0 carry two small positive
        // numbers, such as 3 and 8 or 1 and 4. Those with byte 1 carry a zero in one of the last
        // two long slots and a large negative constant in the other. Only cd4, cd2 and 3cd4 pass
        // true. In each ColorEntry the long array holds two values for every nonzero byte code and
        // none for a 0 code. For example, the first entry has nine nonzero codes among eleven and
        // eighteen longs, and the third has three nonzero codes and six longs. Only the last two
        // ColorEntry items pass true in the sixth argument, and only the last passes true in the
        // seventh.
        return new ChartStyleSet(new ThemeEntry[0], new ParagraphEntry[] {
                new ParagraphEntry("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
                new ParagraphEntry("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
                new ParagraphEntry("g10", (byte) 1, -27273042329607L, -27273042329612L, 0L, false),
                new ParagraphEntry("dx1", (byte) 0, -27273042329604L, 9L, 32L, false),
                new ParagraphEntry("g11", (byte) 1, -27273042329606L, 0L, -27273042329615L, false),
                new ParagraphEntry("g12", (byte) 1, -27273042329606L, -27273042329615L, 0L, false),
                new ParagraphEntry("g13", (byte) 0, -27273042329604L, 3L, 16L, false),
                new ParagraphEntry("g14", (byte) 1, -27273042329617L, 0L, -27273042329618L, false),
                new ParagraphEntry("g15", (byte) 1, -27273042329613L, -27273042329618L, 0L, false),
                new ParagraphEntry("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                new ParagraphEntry("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new ParagraphEntry("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) },
                new ColorRecord[] {
                        new ColorRecord(-27273042329610L, -27273042329607L, 0L),
                        new ColorRecord(-27273042329606L, -27273042329611L, -27273042329621L),
                        new ColorRecord(-27273042329608L, -27273042329607L, -27273042329622L),
                        new ColorRecord(-27273042329606L, -27273042329609L, -27273042329623L) },
                null,
                new ColorEntry[] {
                        new ColorEntry(
                                new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2,
                                        (byte) 0, (byte) 1, (byte) 2, (byte) 2, (byte) 2,
                                        (byte) 2, (byte) 0 },
                                new long[] { -27273042329608L, -27273042329609L,
                                        -27273042329610L, -27273042329609L, -27273042329610L,
                                        -27273042329611L, -27273042329608L, -27273042329611L,
                                        -27273042329616L, -27273042329613L, -27273042329619L,
                                        -27273042329613L, -27273042329617L, -27273042329620L,
                                        -27273042329617L, -27273042329614L, -27273042329616L,
                                        -27273042329614L },
                                0L, 0L, (byte) 1, false, false),
                        new ColorEntry(
                                new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2,
                                        (byte) 2, (byte) 2, (byte) 0 },
                                new long[] { -27273042329616L, -27273042329613L,
                                        -27273042329619L, -27273042329613L, -27273042329619L,
                                        -27273042329620L, -27273042329617L, -27273042329620L,
                                        -27273042329617L, -27273042329614L, -27273042329616L,
                                        -27273042329614L },
                                0L, 0L, (byte) 5, false, false),
                        new ColorEntry(new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 0 },
                                new long[] { -27273042329619L, -27273042329613L,
                                        -27273042329619L, -27273042329620L, -27273042329617L,
                                        -27273042329620L },
                                0L, 0L, (byte) 4, false, false),
                        new ColorEntry(
                                new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2,
                                        (byte) 2, (byte) 0, (byte) 1, (byte) 2, (byte) 2 },
                                new long[] { -27273042329616L, -27273042329613L,
                                        -27273042329619L, -27273042329613L, -27273042329617L,
                                        -27273042329620L, -27273042329617L, -27273042329614L,
                                        -27273042329616L, -27273042329614L, -27273042329617L,
                                        -27273042329620L, -27273042329619L, -27273042329620L,
                                        -27273042329619L, -27273042329613L },
                                0L, 0L, (byte) 0, true, false),
                        new ColorEntry(
                                new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2,
                                        (byte) 0 },
                                new long[] { -27273042329608L, -27273042329609L,
                                        -27273042329610L, -27273042329609L, -27273042329610L,
                                        -27273042329611L, -27273042329608L, -27273042329611L },
                                0L, 0L, (byte) 0, true, true) },
                new RangeEntry(-27273042329608L, -27273042329609L),
                new RangeEntry(-27273042329610L, -27273042329611L));
    }
}
