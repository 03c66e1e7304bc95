/*
 * Builds a hard-coded ChartStyleSet entirely from literal tables, with no parameters or shared
 * state. Each call constructs new entry objects, so callers get separate instances.
 */
package com.aspose.slides;

class ShapeGuideFactory {

    /**
     * Creates the set by passing six arguments in a fixed order: an empty ThemeEntry array, twelve
     * named ParagraphEntry records, four ColorRecord triples, null, a single ColorEntry, and then
     * two RangeEntry pairs.
     */
    public static ChartStyleSet create() {
        // The large negative long constants recur across tables. For example, the first
        // ParagraphEntry's third argument also appears several times in the ColorEntry list, so
        // edit every occurrence together. The pairs "il"/"ir" and "it"/"ib" differ only by
        // swapping their fourth and fifth arguments. The ColorEntry pairs an 8-entry byte array
        // with a 22-value long array.
        return new ChartStyleSet(new ThemeEntry[]{}, new ParagraphEntry[]{

                new ParagraphEntry("idx", (byte) 7, -27273042329619L, 2700000L, 0L, false),
                new ParagraphEntry("idy", (byte) 13, -27273042329620L, 2700000L, 0L, false),
                new ParagraphEntry("il", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
                new ParagraphEntry("ir", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
                new ParagraphEntry("it", (byte) 1, -27273042329607L, 0L, -27273042329613L, false),
                new ParagraphEntry("ib", (byte) 1, -27273042329607L, -27273042329613L, 0L, false),
                new ParagraphEntry("ang1", (byte) 5, -27273042329602L, -27273042329603L, 0L, false),
                new ParagraphEntry("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                new ParagraphEntry("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
                new ParagraphEntry("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                new ParagraphEntry("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                new ParagraphEntry("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)}, new ColorRecord[]{
                new ColorRecord(-27273042329606L, -27273042329609L, -27273042329621L),
                new ColorRecord(-27273042329608L, -27273042329607L, -27273042329622L),
                new ColorRecord(-27273042329606L, -27273042329611L, -27273042329623L),
                new ColorRecord(-27273042329610L, -27273042329607L, 0L),

        }, null, new ColorEntry[]{
                new ColorEntry(new byte[]{1, 3, 3, 3, 3, 2, 2, 0}, new long[]{-27273042329606L, -27273042329611L,
                        -27273042329619L, -27273042329620L, -27273042329623L, -27273042329623L,
                        -27273042329619L, -27273042329620L, -27273042329622L, -27273042329623L,
                        -27273042329619L, -27273042329620L, -27273042329621L, -27273042329623L,
                        -27273042329619L, -27273042329620L, 0L, -27273042329618L, -27273042329610L,
                        -27273042329617L, -27273042329610L, -27273042329611L}, 0L, 0L, (byte) 1,
                        true, true)},

                new RangeEntry(-27273042329614L, -27273042329616L),
                new RangeEntry(-27273042329615L, -27273042329617L));

    }

}
