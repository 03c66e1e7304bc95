/*
 * Builds a GeometryDefinition entirely from literal tables, with no inputs and no shared state.
 * The tables are one adjust value, twelve paragraph entries, four color records, one font entry,
 * one color entry and two range entries. Every call allocates new arrays and entries, so each
 * result can be changed on its own.
 */
package com.aspose.slides;

/**
 * Holds no fields. Its single static method is the only way into the tables.
 */
class ShapeStyleFactory {
    /**
     * Has the same structure as ChartStyleFactory.createGeometryDefinition, with different tables.
     * This method adds a twelfth paragraph entry, which includes four entries with kind byte 3. It
     * also supplies one color entry where the chart version passes an empty array.
     */
    public static GeometryDefinition createGeometryDefinition() {
        // Arguments are positional: adjust values, paragraph entries, color records, font entries,
        // color entries, then two range entries. Only the last three paragraph entries carry true
        // as their final flag. The font entry has Long.MAX_VALUE in its fifth through seventh long
        // positions. The color entry receives a byte array and an empty long array.
        return new GeometryDefinition(
                new AdjustValue[]
                        {
                                new AdjustValue("", 25000L, 1)
                        },
                new ParagraphEntry[]
                        {
                                new ParagraphEntry("", (byte) 11, 0L,
                                        27273042316901L, 50000L, false),
                                new ParagraphEntry("", (byte) 0,
                                        -27273042329604L, -27273042329612L, 100000L,
                                        false),
                                new ParagraphEntry("", (byte) 1,
                                        -27273042329610L, 0L, -27273042329613L, false),
                                new ParagraphEntry("", (byte) 1,
                                        -27273042329611L, 0L, -27273042329613L, false),
                                new ParagraphEntry("", (byte) 1,
                                        -27273042329602L, 0L, -27273042329603L, false),
                                new ParagraphEntry("", (byte) 3,
                                        -27273042329616L, -27273042329608L, -27273042329613L,
                                        false),
                                new ParagraphEntry("", (byte) 3,
                                        -27273042329616L, -27273042329610L, -27273042329614L,
                                        false),
                                new ParagraphEntry("", (byte) 3,
                                        -27273042329616L, -27273042329613L, -27273042329609L,
                                        false),
                                new ParagraphEntry("", (byte) 3,
                                        -27273042329616L, -27273042329615L, -27273042329611L,
                                        false),
                                new ParagraphEntry("", (byte) 0,
                                        -27273042329601L, 3L, 4L, true),
                                new ParagraphEntry("", (byte) 0,
                                        -27273042329601L, 1L, 2L, true),
                                new ParagraphEntry("", (byte) 0,
                                        -27273042329601L, 1L, 4L, true)
                        },
                new ColorRecord[]
                        {
                                new ColorRecord(-27273042329606L, -27273042329609L, -27273042329621L),
                                new ColorRecord(-27273042329608L, -27273042329607L, -27273042329622L),
                                new ColorRecord(-27273042329606L, -27273042329611L, -27273042329623L),
                                new ColorRecord(-27273042329610L, -27273042329607L, 0L)
                        },
                new FontEntry[]
                        {
                                new FontEntry(false, 27273042316901L, 0L, 50000L,
                                        Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                                        -27273042329613L, -27273042329609L)
                        },
                new ColorEntry[]
                        {
                                new ColorEntry(new byte[]
                                        {
                                                (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, 0
                                        }, new long[]
                                        {
                                        }, 0L, 0L, (byte) 1, true, true)
                        },
                new RangeEntry(
                        -27273042329617L,
                        -27273042329619L),
                new RangeEntry(
                        -27273042329618L,
                        -27273042329620L));

    }

}
