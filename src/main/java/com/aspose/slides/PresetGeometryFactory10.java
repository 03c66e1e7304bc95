/*
 * Builds one fixed preset shape geometry from constant data. createPresetData passes named guide
 * entries, path segments, one drawing path and two connection sites to the GeometryDefinition
 * constructor. It has no state and takes no input, so every call returns a new definition with the
 * same content.
 */
package com.aspose.slides;

class PresetGeometryFactory10
{

	/**
	 * A new object graph is built on each call, so changing a returned definition does not affect
	 * later calls.
	 */
	public static GeometryDefinition createPresetData() {

		// The arguments are, in order: an empty AdjustValue array, 14 ParagraphEntry items, 2
		// PathSegment items, null, one GeometryPathSegment whose command bytes {1, 5, 5, 0} come
		// with 14 long operands, and two ConnectionSite points.
		return new GeometryDefinition(
				new AdjustValue[0],
				new ParagraphEntry[] {
						new ParagraphEntry("dx1", (byte) 0, -27273042329602L, 49L, 48L, false),
						new ParagraphEntry("dx2", (byte) 0, -27273042329602L, 10L, 48L, false),
						new ParagraphEntry("x1", (byte) 1, -27273042329606L, 0L, -27273042329612L, false),
						new ParagraphEntry("x2", (byte) 1, -27273042329606L, 0L, -27273042329613L, false),
						new ParagraphEntry("x3", (byte) 1, -27273042329606L, -27273042329613L, 0L, false),
						new ParagraphEntry("x4", (byte) 1, -27273042329606L, -27273042329612L, 0L, false),
						new ParagraphEntry("y1", (byte) 1, -27273042329609L, 0L, -27273042329622L, false),
						new ParagraphEntry("il", (byte) 0, -27273042329602L, 1L, 6L, false),
						new ParagraphEntry("ir", (byte) 0, -27273042329602L, 5L, 6L, false),
						new ParagraphEntry("ib", (byte) 0, -27273042329603L, 2L, 3L, false),
						new ParagraphEntry("hd3", (byte) 0, -27273042329603L, 1L, 3L, true),
						new ParagraphEntry("hd4", (byte) 0, -27273042329603L, 1L, 4L, true),
						new ParagraphEntry("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
						new ParagraphEntry("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
				},
				new PathSegment[] {
						new PathSegment(-27273042329606L, -27273042329623L, -27273042329624L),
						new PathSegment(-27273042329606L, -27273042329611L, -27273042329625L)
				},
				null,
				new GeometryPathSegment[] {
						new GeometryPathSegment(
								new byte[] { 1, 5, 5, 0 },
								new long[] {
										-27273042329606L, -27273042329623L,
										-27273042329616L, -27273042329618L,
										-27273042329617L, -27273042329623L,
										-27273042329606L, -27273042329611L,
										-27273042329614L, -27273042329623L,
										-27273042329615L, -27273042329618L,
										-27273042329606L, -27273042329623L
								},
								0L, 0L, (byte) 1, true, true
						)
				},
				new ConnectionSite(-27273042329619L, -27273042329623L),
				new ConnectionSite(-27273042329620L, -27273042329621L)
		);
	}

}
