/*
 * Builds a chart style set entirely from literal theme, paragraph, colour, font, colour-entry and
 * range entries, with no inputs and no shared state, so every call returns an independent object.
 */
package com.aspose.slides;

class DefaultChartStyleFactory
{
	public static ChartStyleSet createDefaultChartStyle()
	{
		// A new set is constructed on each call, so callers can change the result without
		// affecting later calls; the trailing numeric comments mark positions 0 and 5 in the
		// paragraph array.
		return new ChartStyleSet(
			new ThemeEntry[]
			{
				new ThemeEntry("", 16667L, 1)
			},
			new ParagraphEntry[]
			{
				new ParagraphEntry("", (byte) 11, 0L, 27273042316901L, 50000L, false),  // 0
				new ParagraphEntry("", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
				new ParagraphEntry("", (byte) 1, -27273042329610L, 0L, -27273042329613L, false),
				new ParagraphEntry("", (byte) 0, -27273042329613L, 1L, 2L, false),
				new ParagraphEntry("", (byte) 2, -27273042329614L, -27273042329610L, 2L, false),
				new ParagraphEntry("", (byte) 0, -27273042329601L, 1L, 4L, true),  // 5
				new ParagraphEntry("", (byte) 0, -27273042329601L, 1L, 2L, true),
				new ParagraphEntry("", (byte) 0, -27273042329601L, 3L, 4L, true)
			},
			new ColorRecord[]
			{
				new ColorRecord(-27273042329610L, -27273042329607L, 0L),
				new ColorRecord(-27273042329606L, -27273042329611L, -27273042329617L),
				new ColorRecord(-27273042329608L, -27273042329607L, -27273042329618L),
				new ColorRecord(-27273042329606L, -27273042329609L, -27273042329619L)
			},
			new FontEntry[]
			{
				new FontEntry(false, 27273042316901L, 0L, 50000L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329614L, -27273042329609L)
			},
			new ColorEntry[]
			{
				new ColorEntry(new byte[] { 1, 2, 2, 2, 2, 0 }, new long[] {},  0L, 0L, (byte) 1, true, true)
			},
			new RangeEntry(-27273042329608L, -27273042329615L),
			new RangeEntry(-27273042329616L, -27273042329611L)
		);
	}
}
