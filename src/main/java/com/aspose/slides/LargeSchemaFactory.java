/*
 * Builds the largest fixed ChartStyleSet here: seven ParagraphEntry records, twelve ColorRecords,
 * four ColorEntry items and two RangeEntry values, with an empty theme array and a null fourth
 * argument.
 */
package com.aspose.slides;

class LargeSchemaFactory
{
	/**
	 * Each call allocates new arrays and entries, so calls share no instance.
	 */
	public static ChartStyleSet createSchema()
	{
		// The first four ParagraphEntry records (md, dx, y1, x1) pass false as their last flag,
		// while cd2, 3cd4 and cd4 pass byte 0 and true. md is the only one with byte 10, and y1
		// and x1 use byte 1. The last four ColorRecords pass 0 as their third value. Every
		// ColorEntry uses the byte codes 1, 2, 2, 0 with six longs and 0 for both following
		// values. The first RangeEntry repeats one value for both arguments.
		return new ChartStyleSet(
				new ThemeEntry[]
				{
				},
				new ParagraphEntry[]
				{
					new ParagraphEntry("md", (byte)10, -27273042329602L, -27273042329603L, 0L, false),
					new ParagraphEntry("dx", (byte)0, 1L, -27273042329612L, 20L, false),
					new ParagraphEntry("y1", (byte)1, 0L, -27273042329611L, -27273042329613L, false),
					new ParagraphEntry("x1", (byte)1, 0L, -27273042329610L, -27273042329613L, false),
					new ParagraphEntry("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
					new ParagraphEntry("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
					new ParagraphEntry("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
				},
				new ColorRecord[]
				{
					new ColorRecord(-27273042329608L, -27273042329609L, -27273042329616L),
					new ColorRecord(-27273042329608L, -27273042329613L, -27273042329616L),
					new ColorRecord(-27273042329608L, -27273042329614L, -27273042329616L),
					new ColorRecord(-27273042329608L, -27273042329611L, -27273042329616L),
					new ColorRecord(-27273042329613L, -27273042329609L, -27273042329617L),
					new ColorRecord(-27273042329615L, -27273042329609L, -27273042329617L),
					new ColorRecord(-27273042329613L, -27273042329611L, -27273042329618L),
					new ColorRecord(-27273042329615L, -27273042329611L, -27273042329618L),
					new ColorRecord(-27273042329610L, -27273042329609L, 0L),
					new ColorRecord(-27273042329610L, -27273042329613L, 0L),
					new ColorRecord(-27273042329610L, -27273042329614L, 0L),
					new ColorRecord(-27273042329610L, -27273042329611L, 0L),
				},
				null,
				new ColorEntry[]
				{
					new ColorEntry(new byte[] {1, 2, 2, 0}, new long[] {-27273042329608L, -27273042329609L, -27273042329613L, -27273042329609L, -27273042329608L, -27273042329613L}, 0L, 0L, (byte)1, true, true),
					new ColorEntry(new byte[] {1, 2, 2, 0}, new long[] {-27273042329608L, -27273042329614L, -27273042329613L, -27273042329611L, -27273042329608L, -27273042329611L}, 0L, 0L, (byte)1, true, true),
					new ColorEntry(new byte[] {1, 2, 2, 0}, new long[] {-27273042329615L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329613L}, 0L, 0L, (byte)1, true, true),
					new ColorEntry(new byte[] {1, 2, 2, 0}, new long[] {-27273042329610L, -27273042329614L, -27273042329610L, -27273042329611L, -27273042329615L, -27273042329611L}, 0L, 0L, (byte)1, true, true),
				},
				new RangeEntry(-27273042329613L, -27273042329613L),
				new RangeEntry(-27273042329615L, -27273042329614L));
	}
}
