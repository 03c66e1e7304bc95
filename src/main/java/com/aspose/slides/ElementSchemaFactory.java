/*
 * Builds a fixed ChartStyleSet with an empty theme array, six ParagraphEntry records (ir, ib,
 * 3cd4, cd4, wd4, hd4), three ColorRecords, one ColorEntry, a null fourth argument and two
 * RangeEntry values.
 */
package com.aspose.slides;

class ElementSchemaFactory
{
	public static ChartStyleSet createSchema()
	{
		// Unlike the compact set, this one passes RangeEntry objects as the last two arguments.
		// Its ColorEntry pairs seven byte codes with twelve longs and passes 2 for both following
		// values; ir and ib are the only entries with a false last flag.
		return new ChartStyleSet(
				new ThemeEntry[]
				{
				},
				new ParagraphEntry[]
				{
					new ParagraphEntry("ir", (byte)0, -27273042329602L, 3L, 4L, false),
					new ParagraphEntry("ib", (byte)0, -27273042329603L, 3L, 4L, false),
					new ParagraphEntry("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
					new ParagraphEntry("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
					new ParagraphEntry("wd4", (byte)0, -27273042329602L, 1L, 4L, true),
					new ParagraphEntry("hd4", (byte)0, -27273042329603L, 1L, 4L, true),
				},
				new ColorRecord[]
				{
					new ColorRecord(-27273042329606L, -27273042329609L, -27273042329614L),
					new ColorRecord(-27273042329606L, -27273042329607L, -27273042329614L),
					new ColorRecord(-27273042329606L, -27273042329611L, -27273042329615L),
				},
				null,
				new ColorEntry[]
				{
					new ColorEntry(new byte[] {1, 2, 2, 2, 2, 2, 0}, new long[] {0, 0, 2, 0, 1, 1, 2, 2, 0, 2, 1, 1}, 2, 2, (byte)1, true, true),
				},
				new RangeEntry(-27273042329616L, -27273042329617L),
				new RangeEntry(-27273042329612L, -27273042329613L));
	}
}
