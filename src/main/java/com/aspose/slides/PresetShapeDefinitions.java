/*
 * Builds a fixed ChartStyleSet from constant tables and reads nothing from input, so each call
 * returns a new set with the same contents.
 */
package com.aspose.slides;

class PresetShapeDefinitions
{
	public static ChartStyleSet create()
	{
		ThemeEntry[] guideDescriptions = {new ThemeEntry("adj", (long)16667, 1)};

		// Holds ten named ParagraphEntry rows, each with a byte code and three long operands; only
		// the last three set the final flag to true, and they carry small integer operands.
		ParagraphEntry[] valueDescriptions = {
			new ParagraphEntry("a", (byte)11, (long)0, (long)27273042316901L, (long)50000, false),
			new ParagraphEntry("x1", (byte)0, (long)-27273042329604L, (long)-27273042329612L, (long)100000, false),
			new ParagraphEntry("x2", (byte)1, (long)-27273042329610L, (long)0, (long)-27273042329613L, false),
			new ParagraphEntry("y2", (byte)1, (long)-27273042329611L, (long)0, (long)-27273042329613L, false),
			new ParagraphEntry("il", (byte)0, (long)-27273042329613L, (long)29289, (long)100000, false),
			new ParagraphEntry("ir", (byte)1, (long)-27273042329610L, (long)0, (long)-27273042329616L, false),
			new ParagraphEntry("ib", (byte)1, (long)-27273042329611L, (long)0, (long)-27273042329616L, false),
			new ParagraphEntry("3cd4", (byte)0, (long)-27273042329601L, (long)3, 4, true),
			new ParagraphEntry("cd2", (byte)0, (long)-27273042329601L, (long)1, 2, true),
			new ParagraphEntry("cd4", (byte)0, (long)-27273042329601L, (long)1, 4, true)};

		// Four ColorRecord rows of three longs each; only the last uses 0 as its third value.
		ColorRecord[] arcDescriptions = {
			new ColorRecord((long)-27273042329606L, (long)-27273042329609L, (long)-27273042329619L),
			new ColorRecord((long)-27273042329608L, (long)-27273042329607L, (long)-27273042329620L),
			new ColorRecord((long)-27273042329606L, (long)-27273042329611L, (long)-27273042329621L),
			new ColorRecord((long)-27273042329610L, (long)-27273042329607L, 0)};

		// The single FontEntry has three consecutive Long.MAX_VALUE fields between its numeric
		// operands.
		FontEntry[] fontDescriptions = {new FontEntry(false,(long)27273042316901L, (long)0, (long)50000,
			Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, (long)-27273042329613L, (long)-27273042329609L)};

		// The single ColorEntry pairs nine byte codes with twenty-four long operands, followed by
		// two RangeEntry pairs. The same large negative longs recur across these tables.
		return new ChartStyleSet(guideDescriptions, valueDescriptions, arcDescriptions, fontDescriptions,
			new ColorEntry[]{
				new ColorEntry(
					new byte[]{1, 3, 2, 3, 2, 3, 2, 3, 0},
					new long[]{
						(long)-27273042329608L, (long)-27273042329613L, (long)-27273042329613L,
						(long)-27273042329613L, (long)-27273042329620L, (long)-27273042329621L,
						(long)-27273042329614L, (long)-27273042329609L, (long)-27273042329613L,
						(long)-27273042329613L, (long)-27273042329619L, (long)-27273042329621L,
						(long)-27273042329610L, (long)-27273042329615L, (long)-27273042329613L,
						(long)-27273042329613L, (long)0, (long)-27273042329621L,
						(long)-27273042329613L, (long)-27273042329611L, (long)-27273042329613L,
						(long)-27273042329613L, (long)-27273042329621L, (long)-27273042329621L},
					0, 0, (byte)1, true, true)},
			new RangeEntry((long)-27273042329616L, (long)-27273042329616L),
			new RangeEntry((long)-27273042329617L, (long)-27273042329618L)
		);
	}
}
