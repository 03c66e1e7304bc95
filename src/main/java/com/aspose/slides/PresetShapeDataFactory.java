/*
 * Builds a fixed GeometryDefinition from constants alone: no adjust values, 23 guides, four path
 * segments, no geometry path segments, and two connection sites. Each call returns newly created
 * objects, so callers may change the result without affecting other calls.
 */
package com.aspose.slides;

class PresetShapeDataFactory {
	public static GeometryDefinition createPresetShapeData() {
		// The guide order is fixed. The byte argument is 0 or 1 in every entry, and only the last
		// three guides pass true as the final flag.
		GeometryGuide[] guides =
			new GeometryGuide[] { new GeometryGuide("", (byte)0, -27273042329604L, 3L, 8L, false),
				new GeometryGuide("", (byte)1, -27273042329607L, 0L, -27273042329612L, false),
				new GeometryGuide("", (byte)1, -27273042329607L, -27273042329612L, 0L, false),
				new GeometryGuide("", (byte)1, -27273042329606L, 0L, -27273042329612L, false),
				new GeometryGuide("", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
				new GeometryGuide("", (byte)0, -27273042329604L, 3L, 4L, false),
				new GeometryGuide("", (byte)0, -27273042329617L, 7L, 8L, false),
				new GeometryGuide("", (byte)0, -27273042329617L, 3L, 4L, false),
				new GeometryGuide("", (byte)0, -27273042329617L, 5L, 8L, false),
				new GeometryGuide("", (byte)0, -27273042329617L, 3L, 8L, false),
				new GeometryGuide("", (byte)0, -27273042329617L, 1L, 4L, false),
				new GeometryGuide("", (byte)1, -27273042329613L, -27273042329619L, 0L, false),
				new GeometryGuide("", (byte)1, -27273042329613L, -27273042329620L, 0L, false),
				new GeometryGuide("", (byte)1, -27273042329613L, -27273042329622L, 0L, false),
				new GeometryGuide("", (byte)1, -27273042329615L, -27273042329618L, 0L, false),
				new GeometryGuide("", (byte)1, -27273042329615L, -27273042329619L, 0L, false),
				new GeometryGuide("", (byte)1, -27273042329615L, -27273042329620L, 0L, false),
				new GeometryGuide("", (byte)1, -27273042329615L, -27273042329621L, 0L, false),
				new GeometryGuide("", (byte)1, -27273042329615L, -27273042329622L, 0L, false),
				new GeometryGuide("", (byte)0, -27273042329617L, 1L, 8L, false),
				new GeometryGuide("", (byte)0, -27273042329601L, 1L, 4L, true),
				new GeometryGuide("", (byte)0, -27273042329601L, 1L, 2L, true),
				new GeometryGuide("", (byte)0, -27273042329601L, 3L, 4L, true) };

		// Four segments. The third argument is 0 for the first segment and a distinct constant for
		// each of the other three.
		PathSegment[] segments = new PathSegment[] { new PathSegment(-27273042329610L, -27273042329607L, 0L),
			new PathSegment(-27273042329606L, -27273042329611L, -27273042329632L),
			new PathSegment(-27273042329608L, -27273042329607L, -27273042329633L),
			new PathSegment(-27273042329606L, -27273042329609L, -27273042329634L) };

		// Both sites reuse constants from the segments: reflectionSite pairs the third segment's
		// first value with the fourth's second, and rotationSite pairs the first segment's first
		// value with the second's second.
		ConnectionSite reflectionSite = new ConnectionSite(-27273042329608L, -27273042329609L);
		ConnectionSite rotationSite = new ConnectionSite(-27273042329610L, -27273042329611L);

		// Passes an empty AdjustValue array, null as the fourth argument and an empty
		// GeometryPathSegment array.
		return new GeometryDefinition(new AdjustValue[0], guides, segments, null, new GeometryPathSegment[] {
			},
			reflectionSite, rotationSite);
	}
}
