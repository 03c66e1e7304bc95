/*
 * Builds one fixed ChartStyleSet from literal constants and returns it through a single static
 * method that takes no input and reads no shared state. The constructor receives, in order, an
 * empty ThemeEntry array, 44 ParagraphEntry items, 4 ColorRecord items, null, 4 ColorEntry items
 * and two RangeEntry values. The lists are tied together by shared long constants. The same values
 * recur as arguments across the ParagraphEntry, ColorRecord, ColorEntry and RangeEntry lists, so a
 * value changed in one list no longer matches its repeats in the others.
 */
package com.aspose.slides;

/**
 * Holds no fields, so every call to the factory allocates fresh arrays and a fresh ChartStyleSet,
 * and changes one caller makes to a returned object cannot reach the result of another call. Among
 * the ParagraphEntry items, dx2 and g9 to g48 pass false as the last argument, and only cd4, cd2
 * and 3cd4 pass true. Every entry with byte 1 has 0L in exactly one of its last two numeric slots,
 * while every entry with byte 0 uses positive numbers there; for example, g14 to g30 each pair a
 * different first number with 21600.
 */
class FontTableFactory
{
    // Builds the fixed default table from constant entries.
    public static ChartStyleSet createDefaultTable()
    {
        // In each ColorEntry the long array holds exactly two values for every non-zero byte in
        // its byte array, so the two arrays must be edited together. The first entry has 23
        // non-zero bytes and 46 longs, and the last has 4 and 8. The second entry's pairs repeat
        // the first entry's pairs from its fifth pair on, and the fourth entry repeats the first
        // entry's first four pairs, using only the four constants also passed to the two
        // RangeEntry arguments. The third entry walks the second entry's pairs in reverse order
        // after their shared first pair.
        return new ChartStyleSet(new ThemeEntry[0], new ParagraphEntry[]
        {
            new ParagraphEntry("dx2", (byte) 0, -27273042329604L, 3L, 8L, false),
            new ParagraphEntry("g9", (byte) 1, -27273042329607L, 0L, -27273042329612L, false),
            new ParagraphEntry("g10", (byte) 1, -27273042329607L, -27273042329612L, 0L, false),
            new ParagraphEntry("g11", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
            new ParagraphEntry("g12", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
            new ParagraphEntry("g13", (byte) 0, -27273042329604L, 3L, 4L, false),
            new ParagraphEntry("g14", (byte) 0, -27273042329617L, 1455L, 21600L, false),
            new ParagraphEntry("g15", (byte) 0, -27273042329617L, 1905L, 21600L, false),
            new ParagraphEntry("g16", (byte) 0, -27273042329617L, 2325L, 21600L, false),
            new ParagraphEntry("g17", (byte) 0, -27273042329617L, 16155L, 21600L, false),
            new ParagraphEntry("g18", (byte) 0, -27273042329617L, 17010L, 21600L, false),
            new ParagraphEntry("g19", (byte) 0, -27273042329617L, 19335L, 21600L, false),
            new ParagraphEntry("g20", (byte) 0, -27273042329617L, 19725L, 21600L, false),
            new ParagraphEntry("g21", (byte) 0, -27273042329617L, 20595L, 21600L, false),
            new ParagraphEntry("g22", (byte) 0, -27273042329617L, 5280L, 21600L, false),
            new ParagraphEntry("g23", (byte) 0, -27273042329617L, 5730L, 21600L, false),
            new ParagraphEntry("g24", (byte) 0, -27273042329617L, 6630L, 21600L, false),
            new ParagraphEntry("g25", (byte) 0, -27273042329617L, 7492L, 21600L, false),
            new ParagraphEntry("g26", (byte) 0, -27273042329617L, 9067L, 21600L, false),
            new ParagraphEntry("g27", (byte) 0, -27273042329617L, 9555L, 21600L, false),
            new ParagraphEntry("g28", (byte) 0, -27273042329617L, 13342L, 21600L, false),
            new ParagraphEntry("g29", (byte) 0, -27273042329617L, 14580L, 21600L, false),
            new ParagraphEntry("g30", (byte) 0, -27273042329617L, 15592L, 21600L, false),
            new ParagraphEntry("g31", (byte) 1, -27273042329615L, -27273042329618L, 0L, false),
            new ParagraphEntry("g32", (byte) 1, -27273042329615L, -27273042329619L, 0L, false),
            new ParagraphEntry("g33", (byte) 1, -27273042329615L, -27273042329620L, 0L, false),
            new ParagraphEntry("g34", (byte) 1, -27273042329615L, -27273042329621L, 0L, false),
            new ParagraphEntry("g35", (byte) 1, -27273042329615L, -27273042329622L, 0L, false),
            new ParagraphEntry("g36", (byte) 1, -27273042329615L, -27273042329623L, 0L, false),
            new ParagraphEntry("g37", (byte) 1, -27273042329615L, -27273042329624L, 0L, false),
            new ParagraphEntry("g38", (byte) 1, -27273042329615L, -27273042329625L, 0L, false),
            new ParagraphEntry("g39", (byte) 1, -27273042329613L, -27273042329626L, 0L, false),
            new ParagraphEntry("g40", (byte) 1, -27273042329613L, -27273042329627L, 0L, false),
            new ParagraphEntry("g41", (byte) 1, -27273042329613L, -27273042329628L, 0L, false),
            new ParagraphEntry("g42", (byte) 1, -27273042329613L, -27273042329629L, 0L, false),
            new ParagraphEntry("g43", (byte) 1, -27273042329613L, -27273042329630L, 0L, false),
            new ParagraphEntry("g44", (byte) 1, -27273042329613L, -27273042329631L, 0L, false),
            new ParagraphEntry("g45", (byte) 1, -27273042329613L, -27273042329632L, 0L, false),
            new ParagraphEntry("g46", (byte) 1, -27273042329613L, -27273042329633L, 0L, false),
            new ParagraphEntry("g47", (byte) 1, -27273042329613L, -27273042329634L, 0L, false),
            new ParagraphEntry("g48", (byte) 1, -27273042329613L, -27273042329635L, 0L, false),
            new ParagraphEntry("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
            new ParagraphEntry("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
            new ParagraphEntry("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
        }, new ColorRecord[]
        {
            new ColorRecord(-27273042329610L, -27273042329607L, 0L),
            new ColorRecord(-27273042329606L, -27273042329611L, -27273042329653L),
            new ColorRecord(-27273042329608L, -27273042329607L, -27273042329654L),
            new ColorRecord(-27273042329606L, -27273042329609L, -27273042329655L)
        },
            null, new ColorEntry[]
            {
                new ColorEntry(new byte[]
                {
                    (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 0, (byte) 1, (byte) 2, (byte) 2,
                    (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2,
                    (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 0
                },
                    new long[]
                    {
                        -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L,
                        -27273042329608L, -27273042329611L, -27273042329615L, -27273042329643L, -27273042329615L, -27273042329648L,
                        -27273042329635L, -27273042329648L, -27273042329636L, -27273042329647L, -27273042329637L, -27273042329647L,
                        -27273042329637L, -27273042329651L, -27273042329639L, -27273042329651L, -27273042329639L, -27273042329649L,
                        -27273042329640L, -27273042329649L, -27273042329642L, -27273042329650L, -27273042329616L, -27273042329650L,
                        -27273042329616L, -27273042329645L, -27273042329642L, -27273042329645L, -27273042329641L, -27273042329646L,
                        -27273042329639L, -27273042329646L, -27273042329639L, -27273042329645L, -27273042329638L, -27273042329644L,
                        -27273042329636L, -27273042329644L, -27273042329635L, -27273042329643L
                    }, 0L, 0L, (byte) 1, false, false),
                new ColorEntry(new byte[]
                {
                    (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2,
                    (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2,
                    (byte) 2, (byte) 2, (byte) 2, (byte) 0
                },
                    new long[]
                    {
                        -27273042329615L, -27273042329643L, -27273042329615L, -27273042329648L, -27273042329635L,
                        -27273042329648L, -27273042329636L, -27273042329647L, -27273042329637L, -27273042329647L, -27273042329637L,
                        -27273042329651L, -27273042329639L, -27273042329651L, -27273042329639L, -27273042329649L, -27273042329640L,
                        -27273042329649L, -27273042329642L, -27273042329650L, -27273042329616L, -27273042329650L, -27273042329616L,
                        -27273042329645L, -27273042329642L, -27273042329645L, -27273042329641L, -27273042329646L, -27273042329639L,
                        -27273042329646L, -27273042329639L, -27273042329645L, -27273042329638L, -27273042329644L, -27273042329636L,
                        -27273042329644L, -27273042329635L, -27273042329643L
                    }, 0L, 0L, (byte) 4, false, false),
                new ColorEntry(new byte[]
                {
                    (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2,
                    (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2, (byte) 2,
                    (byte) 2, (byte) 2, (byte) 2, (byte) 0
                },
                    new long[]
                    {
                        -27273042329615L, -27273042329643L, -27273042329635L, -27273042329643L, -27273042329636L, -27273042329644L,
                        -27273042329638L, -27273042329644L, -27273042329639L, -27273042329645L, -27273042329639L, -27273042329646L,
                        -27273042329641L, -27273042329646L, -27273042329642L, -27273042329645L, -27273042329616L, -27273042329645L,
                        -27273042329616L, -27273042329650L, -27273042329642L, -27273042329650L, -27273042329640L, -27273042329649L,
                        -27273042329639L, -27273042329649L, -27273042329639L, -27273042329651L, -27273042329637L, -27273042329651L,
                        -27273042329637L, -27273042329647L, -27273042329636L, -27273042329647L, -27273042329635L, -27273042329648L,
                        -27273042329615L, -27273042329648L
                    }, 0L, 0L, (byte) 0, true, false),
                new ColorEntry(new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 0 },
                    new long[]
                    {
                        -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L,
                        -27273042329608L, -27273042329611L
                    }, 0L, 0L, (byte) 0, true, true)
            }, new RangeEntry(-27273042329608L, -27273042329609L), new RangeEntry(-27273042329610L, -27273042329611L));
    }
}
