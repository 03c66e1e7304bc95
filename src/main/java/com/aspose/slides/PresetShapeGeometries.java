/*
 * Builds and returns one ChartStyleSet from seven hard-coded parts: two ThemeEntry values,
 * thirty-six ParagraphEntry values, ten ColorRecord values, one FontEntry, one ColorEntry and two
 * RangeEntry values. Each call allocates new arrays and a new result. The large negative constants
 * carry no meaning visible here, and many of them recur across the arrays.
 */
package com.aspose.slides;

class PresetShapeGeometries {
    public static ChartStyleSet buildPresetGeometry() {
        // Each entry pairs a name with a long and an int. The array length is fixed at 2, so
        // adding an entry also means growing the allocation.
        ThemeEntry[] adjRefTree = new ThemeEntry[2];
        adjRefTree[0] = new ThemeEntry("adj", 42533L, 10);
        adjRefTree[1] = new ThemeEntry("hf", 105146L, 33);

        // Each entry takes a name, a byte code, three longs and a flag; the byte codes used are
        // 11, 0 and 1. Entries coded 0 end with the literal 100000L or 50000L, except for the five
        // flagged entries at the end of the list.
        ParagraphEntry[] parRefTree = new ParagraphEntry[36];
        // This is the only entry coded 11. Its second long, 27273042316901L, also appears among
        // the FontEntry arguments below.
        parRefTree[0] = new ParagraphEntry("a", (byte)11, 0L, 27273042316901L, 50000L, false);
        parRefTree[1] = new ParagraphEntry("swd2", (byte)0, -27273042329643L, 27273042316902L, 100000L, false);
        parRefTree[2] = new ParagraphEntry("dx1", (byte)0, -27273042329613L, 95106L, 100000L, false);
        parRefTree[3] = new ParagraphEntry("dx2", (byte)0, -27273042329613L, 58779L, 100000L, false);
        // Entries coded 1 come in mirrored pairs. x1 and x4 share their first long and swap the
        // same constant with 0 between the second and third positions, and x2 with x3, y1 with y4,
        // y2 with y3, and the sx and sy groups do the same. yAdj has no partner.
        parRefTree[4] = new ParagraphEntry("x1", (byte)1, -27273042329606L, 0L, -27273042329614L, false);
        parRefTree[5] = new ParagraphEntry("x2", (byte)1, -27273042329606L, 0L, -27273042329615L, false);
        parRefTree[6] = new ParagraphEntry("x3", (byte)1, -27273042329606L, -27273042329615L, 0L, false);
        parRefTree[7] = new ParagraphEntry("x4", (byte)1, -27273042329606L, -27273042329614L, 0L, false);
        parRefTree[8] = new ParagraphEntry("dy1", (byte)0, -27273042329644L, 80902L, 100000L, false);
        parRefTree[9] = new ParagraphEntry("dy2", (byte)0, -27273042329644L, 30902L, 100000L, false);
        parRefTree[10] = new ParagraphEntry("y1", (byte)1, -27273042329607L, 0L, -27273042329620L, false);
        parRefTree[11] = new ParagraphEntry("y2", (byte)1, -27273042329607L, 0L, -27273042329621L, false);
        parRefTree[12] = new ParagraphEntry("y3", (byte)1, -27273042329607L, -27273042329621L, 0L, false);
        parRefTree[13] = new ParagraphEntry("y4", (byte)1, -27273042329607L, -27273042329620L, 0L, false);
        parRefTree[14] = new ParagraphEntry("iwd2", (byte)0, -27273042329613L, -27273042329612L, 50000L, false);
        parRefTree[15] = new ParagraphEntry("ihd2", (byte)0, -27273042329644L, -27273042329612L, 50000L, false);
        parRefTree[16] = new ParagraphEntry("sdx1", (byte)0, -27273042329626L, 80902L, 100000L, false);
        parRefTree[17] = new ParagraphEntry("sdx2", (byte)0, -27273042329626L, 30902L, 100000L, false);
        parRefTree[18] = new ParagraphEntry("sdy1", (byte)0, -27273042329627L, 95106L, 100000L, false);
        parRefTree[19] = new ParagraphEntry("sdy2", (byte)0, -27273042329627L, 58779L, 100000L, false);
        parRefTree[20] = new ParagraphEntry("sx1", (byte)1, -27273042329606L, 0L, -27273042329626L, false);
        parRefTree[21] = new ParagraphEntry("sx2", (byte)1, -27273042329606L, 0L, -27273042329628L, false);
        parRefTree[22] = new ParagraphEntry("sx3", (byte)1, -27273042329606L, 0L, -27273042329629L, false);
        parRefTree[23] = new ParagraphEntry("sx4", (byte)1, -27273042329606L, -27273042329629L, 0L, false);
        parRefTree[24] = new ParagraphEntry("sx5", (byte)1, -27273042329606L, -27273042329628L, 0L, false);
        parRefTree[25] = new ParagraphEntry("sx6", (byte)1, -27273042329606L, -27273042329626L, 0L, false);
        parRefTree[26] = new ParagraphEntry("sy1", (byte)1, -27273042329607L, 0L, -27273042329630L, false);
        parRefTree[27] = new ParagraphEntry("sy2", (byte)1, -27273042329607L, 0L, -27273042329631L, false);
        parRefTree[28] = new ParagraphEntry("sy3", (byte)1, -27273042329607L, -27273042329631L, 0L, false);
        parRefTree[29] = new ParagraphEntry("sy4", (byte)1, -27273042329607L, -27273042329630L, 0L, false);
        parRefTree[30] = new ParagraphEntry("yAdj", (byte)1, -27273042329607L, 0L, -27273042329627L, false);
        // The last five entries are the only ones whose flag is true and whose second and third
        // longs are both small literals: (1, 2), (1, 2), (1, 4), (1, 2) and (3, 4). wd2 and hd2
        // each have their own first constant, while cd4, cd2 and 3cd4 share one.
        parRefTree[31] = new ParagraphEntry("wd2", (byte)0, -27273042329602L, 1L, 2L, true);
        parRefTree[32] = new ParagraphEntry("hd2", (byte)0, -27273042329603L, 1L, 2L, true);
        parRefTree[33] = new ParagraphEntry("cd4", (byte)0, -27273042329601L, 1L, 4L, true);
        parRefTree[34] = new ParagraphEntry("cd2", (byte)0, -27273042329601L, 1L, 2L, true);
        parRefTree[35] = new ParagraphEntry("3cd4", (byte)0, -27273042329601L, 3L, 4L, true);

        // Each record holds three longs. The first two records end in 0L, and the other eight end
        // in one of three constants: -27273042329645L, -27273042329646L or -27273042329647L.
        ColorRecord[] colorRefTree = new ColorRecord[10];
        colorRefTree[0] = new ColorRecord(-27273042329619L, -27273042329623L, 0L);
        colorRefTree[1] = new ColorRecord(-27273042329619L, -27273042329624L, 0L);
        colorRefTree[2] = new ColorRecord(-27273042329618L, -27273042329625L, -27273042329645L);
        colorRefTree[3] = new ColorRecord(-27273042329606L, -27273042329611L, -27273042329645L);
        colorRefTree[4] = new ColorRecord(-27273042329617L, -27273042329625L, -27273042329645L);
        colorRefTree[5] = new ColorRecord(-27273042329616L, -27273042329624L, -27273042329646L);
        colorRefTree[6] = new ColorRecord(-27273042329616L, -27273042329623L, -27273042329646L);
        colorRefTree[7] = new ColorRecord(-27273042329617L, -27273042329622L, -27273042329647L);
        colorRefTree[8] = new ColorRecord(-27273042329606L, -27273042329609L, -27273042329647L);
        colorRefTree[9] = new ColorRecord(-27273042329618L, -27273042329622L, -27273042329647L);

        FontEntry[] fontRefTree = new FontEntry[1];
        // Takes a false flag, three Long.MAX_VALUE arguments and then five more longs. Its
        // 27273042316901L, 0L and 50000L are the same three values that entry "a" above carries,
        // in a different order.
        fontRefTree[0] = new FontEntry(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L, -27273042329606L, -27273042329642L);

        ColorEntry[] colorRecordRefTree = new ColorEntry[1];
        // Built from a 21-entry byte array and a 40-entry long array, then two 0L longs, the byte
        // 1 and two true flags. The first and second values of every ColorRecord above appear as
        // an adjacent pair in this long list.
        colorRecordRefTree[0] = new ColorEntry(new byte[] {
                1,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                2,
                0
        }, new long[] {
                -27273042329616L,
                -27273042329623L,
                -27273042329633L,
                -27273042329639L,
                -27273042329617L,
                -27273042329622L,
                -27273042329634L,
                -27273042329638L,
                -27273042329606L,
                -27273042329609L,
                -27273042329635L,
                -27273042329638L,
                -27273042329618L,
                -27273042329622L,
                -27273042329636L,
                -27273042329639L,
                -27273042329619L,
                -27273042329623L,
                -27273042329637L,
                -27273042329607L,
                -27273042329619L,
                -27273042329624L,
                -27273042329636L,
                -27273042329640L,
                -27273042329618L,
                -27273042329625L,
                -27273042329635L,
                -27273042329641L,
                -27273042329606L,
                -27273042329611L,
                -27273042329634L,
                -27273042329641L,
                -27273042329617L,
                -27273042329625L,
                -27273042329633L,
                -27273042329640L,
                -27273042329616L,
                -27273042329624L,
                -27273042329632L,
                -27273042329607L
        }, 0L, 0L, (byte)1, true, true);

        // Both ranges reuse adjacent pairs from the ColorEntry long list: -27273042329633L with
        // -27273042329639L, and -27273042329636L with -27273042329640L.
        RangeEntry firstRange = new RangeEntry(-27273042329633L, -27273042329639L);
        RangeEntry secondRange = new RangeEntry(-27273042329636L, -27273042329640L);

        return new ChartStyleSet(adjRefTree, parRefTree, colorRefTree, fontRefTree, colorRecordRefTree, firstRange, secondRange);
    }
}
