/*
 * Builds one ChartStyleSet entirely from fixed literal values, with no input and no shared state,
 * so each call returns a new, independent instance. The constructor receives, in order, six
 * ThemeEntry values, nine ParagraphEntry values, four ColorRecord values, empty font and color
 * arrays, and two RangeEntry values.
 */
package com.aspose.slides;

class DefaultTableFactory4
{
    public static ChartStyleSet createDefaultTables()
    {
        // Argument order matters, because the constructor takes each group by position. The first
        // six paragraph entries all pass 100000 with a false flag. The last three pass small value
        // pairs with a true flag. The first color record is the only one whose third value is 0.
        ChartStyleSet chartStyleSet = new ChartStyleSet(
                new ThemeEntry[] {
                        new ThemeEntry("", 18750L, 17),
                        new ThemeEntry("", -8333L, 16),
                        new ThemeEntry("", 18750L, 19),
                        new ThemeEntry("", -16667L, 18),
                        new ThemeEntry("", 112500L, 24),
                        new ThemeEntry("", -46667L, 25)
                },
                new ParagraphEntry[] {
                        new ParagraphEntry("", (byte)0, -27273042329603L, 27273042316901L, 100000L, false),
                        new ParagraphEntry("", (byte)0, -27273042329602L, 27273042316902L, 100000L, false),
                        new ParagraphEntry("", (byte)0, -27273042329603L, 27273042316903L, 100000L, false),
                        new ParagraphEntry("", (byte)0, -27273042329602L, 27273042316904L, 100000L, false),
                        new ParagraphEntry("", (byte)0, -27273042329603L, 27273042316905L, 100000L, false),
                        new ParagraphEntry("", (byte)0, -27273042329602L, 27273042316906L, 100000L, false),
                        new ParagraphEntry("", (byte)0, -27273042329601L, 1L, 4L, true),
                        new ParagraphEntry("", (byte)0, -27273042329601L, 1L, 2L, true),
                        new ParagraphEntry("", (byte)0, -27273042329601L, 3L, 4L, true)
                },
                new ColorRecord[] {
                        new ColorRecord(-27273042329610L, -27273042329607L, 0L),
                        new ColorRecord(-27273042329606L, -27273042329611L, -27273042329618L),
                        new ColorRecord(-27273042329608L, -27273042329607L, -27273042329619L),
                        new ColorRecord(-27273042329606L, -27273042329609L, -27273042329620L)
                },
                new FontEntry[]{},
                new ColorEntry[]{},
                new RangeEntry(-27273042329608L, -27273042329609L),
                new RangeEntry(-27273042329610L, -27273042329611L));

        // Nothing is cached, so callers may change the returned set without affecting later calls.
        return chartStyleSet;
    }
}
