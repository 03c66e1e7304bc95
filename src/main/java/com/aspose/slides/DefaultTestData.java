/*
 * Supplies a second fixed ChartStyleSet, built the same way from literal theme, paragraph,
 * colour-record, font and colour entries followed by two range entries. Its values differ and its
 * arrays are mostly shorter than those of the alternate set. The create method allocates
 * everything anew on each call and reads no input or shared state.
 */
package com.aspose.slides;

class DefaultTestData
{
	/**
	 * Each call returns a separate instance, so changes made through one result are not visible
	 * through another.
	 */
	public static ChartStyleSet create()
	{
		// This set has two font entries: the first passes Long.MAX_VALUE as its second to fourth
		// arguments, and the second passes it as its fifth to seventh, with concrete values in the
		// other positions.
		final ChartStyleSet result = new ChartStyleSet(
			new ThemeEntry[]
			{
				new ThemeEntry("", 50000L, 7),
				new ThemeEntry("", 50000L, 8)
			}
			,
			new ParagraphEntry[]
			{
				new ParagraphEntry("", (byte)0x00, 100000L, -27273042329602L, -27273042329604L, false),
				new ParagraphEntry("", (byte)0x0B, 0L, 27273042316901L, 100000L, false),
				new ParagraphEntry("", (byte)0x0B, 0L, 27273042316902L, -27273042329612L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329604L, -27273042329614L, 100000L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329610L, 0L, -27273042329615L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329603L, -27273042329613L, 200000L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329607L, 0L, -27273042329617L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329607L, -27273042329617L, 0L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329617L, -27273042329615L, -27273042329622L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329610L, 0L, -27273042329620L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329603L, 1L, 2L, true),
				new ParagraphEntry("", (byte)0x00, -27273042329601L, 3L, 4L, true),
				new ParagraphEntry("", (byte)0x00, -27273042329601L, 1L, 2L, true),
				new ParagraphEntry("", (byte)0x00, -27273042329601L, 1L, 4L, true),
			}
			,
			new ColorRecord[]
			{
				new ColorRecord(-27273042329616L, -27273042329609L, -27273042329623L),
				new ColorRecord(-27273042329620L, -27273042329607L, -27273042329624L),
				new ColorRecord(-27273042329616L, -27273042329611L, -27273042329625L),
				new ColorRecord(-27273042329610L, -27273042329607L, 0L),
			}
			,
			new FontEntry[]
			{
				new FontEntry(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 100000L, -27273042329610L, -27273042329618L),
				new FontEntry(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329616L, -27273042329609L),
			}
			,
			new ColorEntry[]
			{
				new ColorEntry(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 0}, new long[]{}, 0L, 0L, (byte)1, true, true),
			}
			, new RangeEntry(-27273042329620L, -27273042329618L)
			, new RangeEntry(-27273042329621L, -27273042329619L)
		);
		return result;
	}
}
