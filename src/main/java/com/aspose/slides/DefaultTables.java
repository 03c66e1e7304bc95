/*
 * Builds the default ChartStyleSet from constant tables, passed to its constructor in this order:
 * one ThemeEntry, ten ParagraphEntry rows, four ColorRecord rows, one FontEntry, an empty
 * ColorEntry array and two RangeEntry pairs.
 */
package com.aspose.slides;

class DefaultTables {

    /**
     * Allocates every array and entry anew on each call, so a caller that changes the returned set
     * does not change what later calls return.
     */
    public static ChartStyleSet createDefaults() {
        // Every ParagraphEntry passes an empty first string, and only the last three pass true as
        // their final argument. The single FontEntry puts Long.MAX_VALUE in three of its slots,
        // and no ColorEntry rows are supplied at all.
        return new ChartStyleSet(new ThemeEntry[]{
                new ThemeEntry("", 16667L, 29)
        }, new ParagraphEntry[]{
                new ParagraphEntry("", (byte) 0x0000000B, 0L, 27273042316901L, 50000L,
                        false),
                new ParagraphEntry("", (byte) 0x00000000, -27273042329604L, -27273042329612L, 100000L,
                        false),
                new ParagraphEntry("", (byte) 0x00000001, -27273042329610L, 0L, -27273042329613L,
                        false),
                new ParagraphEntry("", (byte) 0x00000001, -27273042329611L, 0L, -27273042329613L,
                        false),
                new ParagraphEntry("", (byte) 0x00000000, -27273042329613L, 29289L, 100000L,
                        false),
                new ParagraphEntry("", (byte) 0x00000001, -27273042329610L, 0L, -27273042329616L,
                        false),
                new ParagraphEntry("", (byte) 0x00000001, -27273042329611L, 0L, -27273042329616L,
                        false),
                new ParagraphEntry("", (byte) 0x00000000, -27273042329601L, 3L, 4L,
                        true),
                new ParagraphEntry("", (byte) 0x00000000, -27273042329601L, 1L, 2L,
                        true),
                new ParagraphEntry("", (byte) 0x00000000, -27273042329601L, 1L, 4L,
                        true)
        }, new ColorRecord[]{
                new ColorRecord(-27273042329606L, -27273042329609L, -27273042329619L),
                new ColorRecord(-27273042329608L, -27273042329607L, -27273042329620L),
                new ColorRecord(-27273042329606L, -27273042329611L, -27273042329621L),
                new ColorRecord(-27273042329610L, -27273042329607L, 0L)
        }, new FontEntry[]{
                new FontEntry(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                        27273042316901L, 0L, 50000L, -27273042329608L,
                        -27273042329613L)
        }, new ColorEntry[0],
                new RangeEntry(-27273042329616L, -27273042329616L),
                new RangeEntry(-27273042329617L, -27273042329618L)
        );
    }
}
