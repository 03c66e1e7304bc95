/*
 * Builds a fixed ChartStyleSet sample from literal tables, creating new objects on every call.
 */
package com.aspose.slides;

class TimelineFixtureFactory
{
	public static ChartStyleSet buildSampleData()
	{
		// The arguments are, in order, three ThemeEntry values, fourteen ParagraphEntry values
		// (three of kind 0 with 100000 and eleven of kind 2 with 2), a null slot, three FontEntry
		// values, an empty ColorEntry array and two RangeEntry values; every label string is empty
		// and every boolean flag is false.
		return new ChartStyleSet(
			new ThemeEntry[]
			{
				new ThemeEntry("", (long)50000, 22),
				new ThemeEntry("", (long)50000, 23),
				new ThemeEntry("", (long)50000, 22)
			},
			new ParagraphEntry[]
			{
				new ParagraphEntry("", (byte)0, -27273042329602L, 27273042316901L, 100000, false),
				new ParagraphEntry("", (byte)0, -27273042329602L, 27273042316903L, 100000, false),
				new ParagraphEntry("", (byte)2, -27273042329612L, -27273042329613L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329608L, -27273042329612L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329612L, -27273042329614L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329613L, -27273042329614L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329613L, -27273042329610L, 2, false),
				new ParagraphEntry("", (byte)0, -27273042329603L, 27273042316902L, 100000, false),
				new ParagraphEntry("", (byte)2, -27273042329609L, -27273042329619L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329609L, -27273042329620L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329620L, -27273042329619L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329611L, -27273042329619L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329623L, -27273042329619L, 2, false),
				new ParagraphEntry("", (byte)2, -27273042329623L, -27273042329611L, 2, false)
			},
			null,
			new FontEntry[]
			{
				new FontEntry(false, 27273042316901L, -2147483647, 2147483647, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329612L, -27273042329620L),
				new FontEntry(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, -2147483647, 2147483647, -27273042329614L, -27273042329619L),
				new FontEntry(false, 27273042316903L, -2147483647, 2147483647, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329623L)
			},
			new ColorEntry[]
			{
			},
			new RangeEntry(-27273042329608L, -27273042329609L),
			new RangeEntry(-27273042329610L, -27273042329611L));
	}
}
