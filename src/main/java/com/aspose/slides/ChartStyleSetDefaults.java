/*
 * Builds a default ChartStyleSet from fixed literal tables. It passes two ThemeEntry values, a
 * named list of ParagraphEntry records, ColorRecord triples, two FontEntry records, one ColorEntry
 * and two RangeEntry values to the ChartStyleSet constructor in that order. The class keeps no
 * state, and every call to create constructs new arrays and objects.
 */
package com.aspose.slides;

/**
 * Static holder whose only member is create, so callers never need an instance.
 */
class ChartStyleSetDefaults {
	/**
	 * @return A new instance of ChartStyleSet structure.
	 */
	public static ChartStyleSet create() {
		// The constructor takes its arguments by position, so reordering the arrays changes the
		// result. There are fifteen ParagraphEntry records, and only the last four pass true as
		// the final flag, with small value pairs of 1/2, 1/4, 1/2 and 3/4. Several FontEntry slots
		// hold Long.MAX_VALUE. The ColorEntry pairs an 11-element byte array with 20 long values.
		return new ChartStyleSet(
				new ThemeEntry[] { new ThemeEntry("adj1", 50000L, 7),
						new ThemeEntry("adj2", 50000L, 8) },
				new ParagraphEntry[] {
						new ParagraphEntry("maxAdj2", (byte) 0, 50000L, -27273042329602L, -27273042329604L, false),
						new ParagraphEntry("a1", (byte) 11, 0L, 27273042316901L, 100000L, false),
						new ParagraphEntry("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
						new ParagraphEntry("x2", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
						new ParagraphEntry("x3", (byte) 1, -27273042329610L, 0L, -27273042329615L, false),
						new ParagraphEntry("dy", (byte) 0, -27273042329603L, -27273042329613L, 200000L, false),
						new ParagraphEntry("y1", (byte) 1, -27273042329607L, 0L, -27273042329617L, false),
						new ParagraphEntry("y2", (byte) 1, -27273042329607L, -27273042329617L, 0L, false),
						new ParagraphEntry("dx1", (byte) 0, -27273042329618L, -27273042329615L, -27273042329623L, false),
						new ParagraphEntry("x1", (byte) 1, -27273042329615L, 0L, -27273042329620L, false),
						new ParagraphEntry("x4", (byte) 1, -27273042329616L, -27273042329620L, 0L, false),
						new ParagraphEntry("hd2", (byte) 0, -27273042329603L, 1L, 2L, true),
						new ParagraphEntry("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
						new ParagraphEntry("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new ParagraphEntry("3cd4", (byte) 0, -27273042329601L,
								3L, 4L, true) },

				new ColorRecord[] { new ColorRecord(-27273042329616L, -27273042329609L, -27273042329626L),
						new ColorRecord(-27273042329606L, -27273042329618L, -27273042329626L),
						new ColorRecord(-27273042329615L, -27273042329609L, -27273042329626L),
						new ColorRecord(-27273042329608L, -27273042329607L, -27273042329625L),
						new ColorRecord(-27273042329615L, -27273042329611L, -27273042329624L),
						new ColorRecord(-27273042329606L, -27273042329619L, -27273042329624L),
						new ColorRecord(-27273042329616L, -27273042329611L, -27273042329624L), 
						new ColorRecord(-27273042329610L, -27273042329607L, 0L), },

				new FontEntry[] {
						new FontEntry(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L,
								100000L, -27273042329616L, -27273042329618L),
						new FontEntry(false, 27273042316902L, 0L, -27273042329612L, 9223372036854775807L, 9223372036854775807L,
								9223372036854775807L, -27273042329615L, -27273042329609L) },
				new ColorEntry[] { new ColorEntry(
						new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 }, new long[] { 
								-27273042329608L, -27273042329607L, 
								-27273042329615L, -27273042329609L, 
								-27273042329615L, -27273042329618L, 
								-27273042329616L, -27273042329618L, 
								-27273042329616L, -27273042329609L, 
								-27273042329610L, -27273042329607L, 
								-27273042329616L, -27273042329611L, 
								-27273042329616L, -27273042329619L,
								-27273042329615L, -27273042329619L,
								-27273042329615L, -27273042329611L }, 0L, 0L, (byte) 1, true, true) },
				new RangeEntry(-27273042329621L, -27273042329618L), 
				new RangeEntry(-27273042329622L, -27273042329619L));
	}
}
