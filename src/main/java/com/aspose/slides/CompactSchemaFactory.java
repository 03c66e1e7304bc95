/*
 * Builds a fixed ChartStyleSet with an empty theme array, two ParagraphEntry records (cd4 and
 * 3cd4), two ColorRecords and one ColorEntry, and passes null for the fourth, sixth and seventh
 * arguments.
 */
package com.aspose.slides;

class CompactSchemaFactory
{
	/**
	 * Each call allocates new arrays and entries.
	 */
	public static ChartStyleSet createSchema()
	{
		return new ChartStyleSet(
				new ThemeEntry[]
				{
				},
				new ParagraphEntry[]
				{
					new ParagraphEntry("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
					new ParagraphEntry("3cd4", (byte)0, -27273042329601L, 3L, 4L, true),
				},
				new ColorRecord[]
				{
					new ColorRecord(-27273042329608L, -27273042329611L, -27273042329612L),
					new ColorRecord(-27273042329610L, -27273042329609L, -27273042329613L),
				},
				null,
				new ColorEntry[]
				{
					new ColorEntry(new byte[] {1, 2}, new long[] {-27273042329608L, -27273042329611L, -27273042329610L, -27273042329609L}, 0, 0, (byte)1, true, true),
				},
				null,
				null);
	}
}
