/*
 * Supplies a fixed default ChartStyleSet built entirely from constant tables.
 */
package com.aspose.slides;

class ChartStyleDefaults2
{
	/**
	 * Each call builds a new set from literal arrays: no adjust values, nine paragraph entries,
	 * four path segments, a null fourth argument, no geometry path segments and two connection
	 * sites. The values are used as they stand, so changing any entry changes the default for
	 * every caller.
	 */
	public static ChartStyleSet createDefault()
	{
		return new ChartStyleSet(
			new AdjustValue[0],
			new ParagraphEntry[] {
				new ParagraphEntry("", (byte) 1, -27273042329610L, 0L, -27273042329617L, false),
				new ParagraphEntry("", (byte) 1, -27273042329611L, 0L, -27273042329617L, false),
				new ParagraphEntry("", (byte) 0, -27273042329617L, 29289L, 100000L, false),
				new ParagraphEntry("", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
				new ParagraphEntry("", (byte) 1, -27273042329611L, 0L, -27273042329614L, false),
				new ParagraphEntry("", (byte) 0, -27273042329604L, 1L, 6L, true),
				new ParagraphEntry("", (byte) 0, -27273042329601L, 3L, 4L, true),
				new ParagraphEntry("", (byte) 0, -27273042329601L, 1L, 2L, true),
				new ParagraphEntry("", (byte) 0, -27273042329601L, 1L, 4L, true)
			},
			new PathSegment[] {
				new PathSegment(-27273042329606L, -27273042329609L, -27273042329618L),
				new PathSegment(-27273042329608L, -27273042329607L, -27273042329619L),
				new PathSegment(-27273042329606L, -27273042329611L, -27273042329620L),
				new PathSegment(-27273042329610L, -27273042329607L, 0L)
			},
			null,
			new GeometryPathSegment[] {},
			new ConnectionSite(-27273042329614L, -27273042329614L),
			new ConnectionSite(-27273042329615L, -27273042329616L)
		);
	}
}
