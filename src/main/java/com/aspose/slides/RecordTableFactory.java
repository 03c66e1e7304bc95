/*
 * Builds the default ChartStyleSet from fixed literal tables: one theme entry, 23 paragraph
 * entries, 8 color records, one font entry, an empty color entry array and two range entries. Each
 * call constructs fresh arrays and entry objects with new.
 */
package com.aspose.slides;

class RecordTableFactory
{
	public static ChartStyleSet createDefaultTable()
	{
		ThemeEntry[] themeEntries = {
			new ThemeEntry("", 100000, 24)
		};
		// Only one paragraph entry has a non-empty name, "idx", and only the last five pass true
		// as their final argument. The entries are handed over in the order written.
		ParagraphEntry[] paragraphEntries = {
			new ParagraphEntry("", (byte)11, 0, 27273042316901L, 200000, false),
			new ParagraphEntry("", (byte)14, 2, 0, 0, false),
			new ParagraphEntry("", (byte)0, -27273042329630L, -27273042329613L, 1, false),
			new ParagraphEntry("", (byte)0, -27273042329631L, -27273042329613L, 1, false),
			new ParagraphEntry("", (byte)0, -27273042329614L, -27273042329612L, 100000, false),
			new ParagraphEntry("", (byte)0, -27273042329615L, -27273042329612L, 100000, false),
			new ParagraphEntry("", (byte)7, -27273042329616L, 2700000, 0, false),
			new ParagraphEntry("", (byte)13, -27273042329617L, 2700000, 0, false),
			new ParagraphEntry("", (byte)1, -27273042329606L, -27273042329618L, 0, false),
			new ParagraphEntry("", (byte)1, -27273042329607L, 0, -27273042329619L, false),
			new ParagraphEntry("", (byte)2, -27273042329606L, -27273042329620L, 2, false),
			new ParagraphEntry("", (byte)2, -27273042329607L, -27273042329621L, 2, false),
			new ParagraphEntry("idx", (byte)7, -27273042329630L, 2700000, 0, false),
			new ParagraphEntry("", (byte)13, -27273042329631L, 2700000, 0, false),
			new ParagraphEntry("", (byte)1, -27273042329606L, 0, -27273042329624L, false),
			new ParagraphEntry("", (byte)1, -27273042329606L, -27273042329624L, 0, false),
			new ParagraphEntry("", (byte)1, -27273042329607L, 0, -27273042329625L, false),
			new ParagraphEntry("", (byte)1, -27273042329607L, -27273042329625L, 0, false),
			new ParagraphEntry("", (byte)0, -27273042329602L, 1, 2, true),
			new ParagraphEntry("", (byte)0, -27273042329603L, 1, 2, true),
			new ParagraphEntry("", (byte)0, -27273042329601L, 1, 4, true),
			new ParagraphEntry("", (byte)0, -27273042329601L, 1, 2, true),
			new ParagraphEntry("", (byte)0, -27273042329601L, 3, 4, true)
		};
		// Each record takes three long values. Several of the large negative constants recur in
		// the paragraph entries, the font entry and the two ranges.
		ColorRecord[] colorRecords = {
			new ColorRecord(-27273042329610L, -27273042329607L, 0),
			new ColorRecord(-27273042329627L, -27273042329629L, -27273042329632L),
			new ColorRecord(-27273042329606L, -27273042329611L, -27273042329632L),
			new ColorRecord(-27273042329626L, -27273042329629L, -27273042329632L),
			new ColorRecord(-27273042329608L, -27273042329607L, -27273042329633L),
			new ColorRecord(-27273042329626L, -27273042329628L, -27273042329634L),
			new ColorRecord(-27273042329606L, -27273042329609L, -27273042329634L),
			new ColorRecord(-27273042329620L, -27273042329621L, -27273042329634L)
		};
		// Three of the font entry's arguments are Long.MAX_VALUE.
		FontEntry[] fontEntries = {
			new FontEntry(false, 27273042316901L, 0, 200000,
						  Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329620L, -27273042329609L)
		};
		// Passed as an empty array, not as null.
		ColorEntry[] colorEntries = {
		};
		RangeEntry firstRange = new RangeEntry(-27273042329626L, -27273042329628L);
		RangeEntry secondRange = new RangeEntry(-27273042329627L, -27273042329629L);

		// The two ranges are passed separately after the five arrays.
		return (new ChartStyleSet(themeEntries, paragraphEntries, colorRecords, fontEntries, colorEntries, firstRange, secondRange));
	}


}
