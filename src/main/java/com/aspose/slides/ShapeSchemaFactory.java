/*
 * Builds a fixed ChartStyleSet with an empty theme array, seven ParagraphEntry records (y2, ib,
 * hd10, 3cd4, cd2, cd4, hd5), four ColorRecords, one ColorEntry, a null fourth argument and two
 * RangeEntry values.
 */
package com.aspose.slides;

class ShapeSchemaFactory
{
	/**
	 * Each call allocates new arrays and entries, so calls share no instance.
	 */
	public static ChartStyleSet createSchema()
	{
		// The ColorEntry pairs seven byte codes with twenty longs and passes 20 for both following
		// values. Only the fourth ColorRecord has 0 as its third value, and y2 and ib are the only
		// ParagraphEntry records with a false last flag.
		return new ChartStyleSet(
				new ThemeEntry[]
				{
				},
				new ParagraphEntry[]
				{
					new ParagraphEntry("y2", (byte)0, -27273042329603L, 9L, 10L, false),
					new ParagraphEntry("ib", (byte)0, -27273042329603L, 4L, 5L, false),
					new ParagraphEntry("hd10", (byte)0, -27273042329603L, 1L, 10L, true),
					new ParagraphEntry("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
					new ParagraphEntry("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
					new ParagraphEntry("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
					new ParagraphEntry("hd5", (byte)0, -27273042329603L, 1L, 5L, true),
				},
				new ColorRecord[]
				{
					new ColorRecord(-27273042329606L, -27273042329614L, -27273042329615L),
					new ColorRecord(-27273042329608L, -27273042329607L, -27273042329616L),
					new ColorRecord(-27273042329606L, -27273042329612L, -27273042329617L),
					new ColorRecord(-27273042329610L, -27273042329607L, 0L),
				},
				null,
				new ColorEntry[]
				{
					new ColorEntry(new byte[] {1, 3, 3, 2, 3, 3, 0}, new long[] {0L, 2L, 5L, 2L, -27273042329616L, -10800000L, 5L, 2L, -27273042329616L, -27273042329616L, 20L, 18L, 5L, 2L, 0L, -10800000L, 5L, 2L, 0L, -27273042329616L}, 20L, 20L, (byte)1, true, true),
				},
				new RangeEntry(-27273042329608L, -27273042329618L),
				new RangeEntry(-27273042329610L, -27273042329613L));
	}
}
