/*
 * Builds a chart style set from fixed literal values. It takes no inputs and keeps no shared
 * state.
 */
package com.aspose.slides;

class DefaultDataSet {

    /**
     * Each call constructs new arrays and a new ChartStyleSet, so the object one call returns is
     * never the one another call returned.
     */
    public static ChartStyleSet create() {
        // Arguments follow constructor order: one theme entry, twelve paragraph entries, three
        // color records, one font entry, an empty ColorEntry array and two range entries. Every
        // value is passed through exactly as written, so an edit here changes the defaults that
        // every caller of create receives.
        return new ChartStyleSet(new ThemeEntry[]{new ThemeEntry("", 8333L, 32)}
                ,
                new ParagraphEntry[]{new ParagraphEntry("", (byte) 0, 50000L, -27273042329603L, -27273042329604L,
                        false), new ParagraphEntry("", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329611L, 0L, -27273042329614L, false),
                        new ParagraphEntry("", (byte) 7, -27273042329602L, 2700000L, 0L, false),
                        new ParagraphEntry("", (byte) 13, -27273042329614L, 2700000L, 0L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329614L, 0L, -27273042329617L, false),
                        new ParagraphEntry("", (byte) 1, -27273042329611L, -27273042329617L, -27273042329614L, false),
                        new ParagraphEntry("", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new ParagraphEntry("", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new ParagraphEntry("", (byte) 0, -27273042329601L, 3L, 4L, true)}
                ,
                new ColorRecord[]{
                        new ColorRecord(-27273042329610L, -27273042329609L, -27273042329621L),
                        new ColorRecord(-27273042329608L, -27273042329607L, -27273042329622L),
                        new ColorRecord(-27273042329610L, -27273042329611L, -27273042329623L)}
                ,
                new FontEntry[]{new FontEntry(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L,
                        27273042316901L, 0L, -27273042329612L, -27273042329608L, -27273042329614L)}
                ,
                new ColorEntry[]{}
                ,
                new RangeEntry(-27273042329618L, -27273042329619L),
                new RangeEntry(-27273042329610L, -27273042329620L));
    }
}
