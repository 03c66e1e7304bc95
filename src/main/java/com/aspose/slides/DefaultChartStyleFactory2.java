/*
 * Builds a fixed default ChartStyleSet from literal tables. Its one static method creates every
 * array and entry anew on each call, so callers get an independent set they may alter without
 * affecting later calls.
 */
package com.aspose.slides;

/**
 * Has no state; createDefaults is its only member.
 */
class DefaultChartStyleFactory2 {
    /**
     * Returns a set whose contents are the same on every call; only the object identities differ.
     */
    public static ChartStyleSet createDefaults() {
        // Arguments follow the constructor's order: four theme entries, twenty-two paragraph
        // entries, four colour records, four font entries, one colour entry and two range entries.
        // The first three theme entries share the value 25000L and differ only in their last
        // argument. The last three paragraph entries are the only ones whose final flag is true.
        // In each font entry three consecutive fields hold Long.MAX_VALUE: fields two to four in
        // the first two entries and fields five to seven in the last two. The single colour entry
        // pairs a twelve-byte array with an empty long array and two true flags. The values must
        // be kept exactly as written.
        return new ChartStyleSet(
                new ThemeEntry[] {
                        new ThemeEntry("", 25000L, 7),
                        new ThemeEntry("", 25000L, 9),
                        new ThemeEntry("", 25000L, 8),
                        new ThemeEntry("", 64977L, 27) },
                new ParagraphEntry[] {
                        new ParagraphEntry("", (byte) 0, 50000L, -27273042329603L, -27273042329604L, false),
                        new ParagraphEntry("", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329613L, 2L, 1L, false),
                        new ParagraphEntry("", (byte) 11, 0L, 27273042316901L, -27273042329614L, false),
                        new ParagraphEntry("", (byte) 0, 100000L, -27273042329602L, -27273042329604L, false),
                        new ParagraphEntry("", (byte) 11, 0L, 27273042316903L, -27273042329616L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329617L, -27273042329604L, -27273042329602L, false),
                        new ParagraphEntry("", (byte) 1, 100000L, 0L, -27273042329618L, false),
                        new ParagraphEntry("", (byte) 11, 0L, 27273042316904L, -27273042329619L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329604L, -27273042329615L, 200000L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329607L, 0L, -27273042329621L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329607L, 0L, -27273042329622L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329607L, -27273042329622L, 0L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329607L, -27273042329621L, 0L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329604L, -27273042329617L, 100000L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329602L, -27273042329620L, 100000L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329610L, 0L, -27273042329628L, false),
                        new ParagraphEntry("", (byte) 2, -27273042329629L, -27273042329610L, 2L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329601L, 3L, 4L, true),
                        new ParagraphEntry("", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new ParagraphEntry("", (byte) 0, -27273042329601L, 1L, 4L, true) },
                new ColorRecord[] {
                        new ColorRecord(-27273042329630L, -27273042329609L, -27273042329631L),
                        new ColorRecord(-27273042329608L, -27273042329607L, -27273042329632L),
                        new ColorRecord(-27273042329630L, -27273042329611L, -27273042329633L),
                        new ColorRecord(-27273042329610L, -27273042329607L, 0L) },
                new FontEntry[] {
                        new FontEntry(false, 9223372036854775807L, 9223372036854775807L,
                                      9223372036854775807L, 27273042316901L, 0L, -27273042329614L, -27273042329627L, -27273042329624L),
                        new FontEntry(false, 9223372036854775807L, 9223372036854775807L,
                                      9223372036854775807L, 27273042316902L, 0L, -27273042329612L, -27273042329608L, -27273042329623L),
                        new FontEntry(false, 27273042316903L, 0L, -27273042329616L, 9223372036854775807L,
                                      9223372036854775807L, 9223372036854775807L, -27273042329627L, -27273042329609L),
                        new FontEntry(false, 27273042316904L, 0L, -27273042329619L, 9223372036854775807L,
                                      9223372036854775807L, 9223372036854775807L, -27273042329629L, -27273042329611L) },
                new ColorEntry[] {
                        new ColorEntry(new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] {}, 0L, 0L, (byte) 1, true, true) },
                new RangeEntry(-27273042329629L, -27273042329609L),
                new RangeEntry(-27273042329610L, -27273042329611L));
    }
}
