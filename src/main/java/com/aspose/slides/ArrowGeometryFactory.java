/*
 * Builds one fixed GeometryDefinition from literal tables: a single ThemeEntry named adj, nine
 * named ParagraphEntry records, four ColorRecord values, one FontEntry, one ColorEntry that pairs
 * a byte sequence with an array of long values, and two RangeEntry values. Every call constructs
 * all of these objects anew, so two results never share an entry or an array.
 */
package com.aspose.slides;

/**
 * Holds no state, and its single static method is its only member.
 */
class ArrowGeometryFactory {
    public static GeometryDefinition createDefinition() {
        // Arguments go in the order theme entries, paragraph entries, color records, font entries,
        // color entries, then two RangeEntry values. Among the ParagraphEntry items, only 3cd4,
        // cd2 and cd4 pass true as the last argument.
        return new GeometryDefinition(new ThemeEntry[] {
                new ThemeEntry("adj", 50000L, 0x2),
                }, new ParagraphEntry[] {
                new ParagraphEntry("maxAdj", (byte)0x0, 0x186a0, -27273042329602L, -27273042329604L, false),
                new ParagraphEntry("a", (byte)0xb, 0x0, 27273042316901L, -27273042329612L, false),
                new ParagraphEntry("dx1", (byte)0x0, -27273042329604L, -27273042329613L, 0x186a0, false),
                new ParagraphEntry("x1", (byte)0x1, -27273042329610L, 0x0, -27273042329614L, false),
                new ParagraphEntry("ir", (byte)0x2, -27273042329615L, -27273042329610L, 0x2, false),
                new ParagraphEntry("x2", (byte)0x0, -27273042329615L, 0x1, 0x2, false),
                new ParagraphEntry("3cd4", (byte)0x0, -27273042329601L, 0x3, 0x4, true),
                new ParagraphEntry("cd2", (byte)0x0, -27273042329601L, 0x1, 0x2, true),
                new ParagraphEntry("cd4", (byte)0x0, -27273042329601L, 0x1, 0x4, true)
                }, new ColorRecord[] {
                new ColorRecord(-27273042329617L, -27273042329609L, -27273042329618L),
                new ColorRecord(-27273042329608L, -27273042329607L, -27273042329619L),
                new ColorRecord(-27273042329615L, -27273042329611L, -27273042329620L),
                new ColorRecord(-27273042329610L, -27273042329607L, 0x0),
                }, new FontEntry[] {
                new FontEntry(false, 27273042316901L, 0x0, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329615L, -27273042329609L),
                }, new ColorEntry[] {
                new ColorEntry(new byte[] {
                1,
                2,
                2,
                2,
                2,
                0,
                },
                new long[] {
                -27273042329608L,
                -27273042329609L,
                -27273042329615L,
                -27273042329609L,
                -27273042329610L,
                -27273042329607L,
                -27273042329615L,
                -27273042329611L,
                -27273042329608L,
                -27273042329611L,
                },
                0x0, 0x0, (byte)0x1, true, true),
                }, new RangeEntry(-27273042329608L, -27273042329609L), new RangeEntry(-27273042329616L, -27273042329611L));
    }
}
