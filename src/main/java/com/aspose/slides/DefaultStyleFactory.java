/*
 * Builds a new ChartStyleSet of built-in defaults on each call. It has no theme entries, two
 * paragraph entries and two color records with fixed numeric values, an empty color-entry array,
 * and null for the three remaining arguments.
 */
package com.aspose.slides;

class DefaultStyleFactory
{
    public static ChartStyleSet create()
    {
        // The two paragraph entries differ only in their fourth argument, 1 versus 3.
        ChartStyleSet data = new ChartStyleSet
                (
                        new ThemeEntry[0],
                        new ParagraphEntry[]{
                                new ParagraphEntry("", (byte)0, -27273042329601L,  1L /*0x0000000000000001*/, 4L /*0x0000000000000004*/, true),
                                new ParagraphEntry("", (byte)0, -27273042329601L,  3L /*0x0000000000000003*/, 4L /*0x0000000000000004*/, true)
                        },
                        new ColorRecord[]
                                {
                                        new ColorRecord ( -27273042329608L, -27273042329609L, -27273042329612L),
                                        new ColorRecord ( -27273042329610L, -27273042329611L, -27273042329613L),
                                },
                        null,
                        new ColorEntry[]{ },
                        null,
                        null
                );

        return data;
    }
}
