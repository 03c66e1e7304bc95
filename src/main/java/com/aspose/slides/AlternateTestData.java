/*
 * Builds a fixed ChartStyleSet from literal data. Each call to create constructs a new set,
 * passing the constructor, in order: theme entries, paragraph entries, colour records, font
 * entries, colour entries, and finally two range entries. Nothing is read from input or shared
 * state, so the result depends only on the literals below. A caller that changes the returned set
 * does not affect later calls.
 */
package com.aspose.slides;

/**
 * Holds only a static factory, with no fields or instance state.
 */
class AlternateTestData
{
	/**
	 * Returns a newly allocated ChartStyleSet every time, because nothing is cached, so changes
	 * made to one result are not seen by the next call.
	 */
	public static ChartStyleSet create()
	{
		// The argument order must match the ChartStyleSet constructor, with the arrays first and
		// the two RangeEntry values last. Entries keep the order written here, and the trailing
		// commas inside the array initializers are legal Java and add no elements.
		final ChartStyleSet result = new ChartStyleSet(
			new ThemeEntry[]
			{
				new ThemeEntry("", 28868L, 10),
				new ThemeEntry("", 115470L, 33)
			}
			,
			new ParagraphEntry[]
			{
				new ParagraphEntry("", (byte)0x0B, 0L, 27273042316901L, 50000L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329629L, 27273042316902L, 100000L, false),
				new ParagraphEntry("", (byte)0x07, -27273042329613L, 1800000L, 0L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329606L, 0L, -27273042329614L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329606L, -27273042329614L, 0L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329607L, -27273042329630L, 0L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329613L, -27273042329612L, 50000L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329631L, -27273042329612L, 50000L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329618L, 1L, 2L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329606L, 0L, -27273042329618L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329606L, 0L, -27273042329620L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329606L, -27273042329620L, 0L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329606L, -27273042329618L, 0L, false),
				new ParagraphEntry("", (byte)0x0D, -27273042329619L, 3600000L, 0L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329607L, 0L, -27273042329625L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329607L, -27273042329625L, 0L, false),
				new ParagraphEntry("", (byte)0x01, -27273042329607L, 0L, -27273042329619L, false),
				new ParagraphEntry("", (byte)0x00, -27273042329602L, 1L, 2L, true),
				new ParagraphEntry("", (byte)0x00, -27273042329603L, 1L, 4L, true),
				new ParagraphEntry("", (byte)0x00, -27273042329603L, 1L, 2L, true),
				new ParagraphEntry("", (byte)0x00, -27273042329601L, 1L, 4L, true),
				new ParagraphEntry("", (byte)0x00, -27273042329601L, 1L, 2L, true),
				new ParagraphEntry("", (byte)0x00, -27273042329601L, 3L, 4L, true),
			}
			,
			new ColorRecord[]
			{
				new ColorRecord(-27273042329616L, -27273042329630L, 0L),
				new ColorRecord(-27273042329616L, -27273042329617L, 0L),
				new ColorRecord(-27273042329606L, -27273042329611L, -27273042329632L),
				new ColorRecord(-27273042329615L, -27273042329617L, -27273042329633L),
				new ColorRecord(-27273042329615L, -27273042329630L, -27273042329633L),
				new ColorRecord(-27273042329606L, -27273042329609L, -27273042329634L),
			}
			,
			new FontEntry[]
			{
				new FontEntry(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L, -27273042329606L, -27273042329628L),
			}
			,
			new ColorEntry[]
			{
				new ColorEntry(new byte[]{1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0}, new long[]{}, 0L, 0L, (byte)1, true, true),
			}
			, new RangeEntry(-27273042329621L, -27273042329626L)
			, new RangeEntry(-27273042329624L, -27273042329627L)
		);
		return result;
	}
}
