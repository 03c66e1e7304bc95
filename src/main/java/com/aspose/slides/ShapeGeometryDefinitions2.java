/*
 * Supplies a fixed preset geometry by building a new GeometryDefinition on each call. It is
 * assembled from two adjust values, a list of named guides, path segments, two adjust handles, one
 * drawn path and two connection sites.
 */
package com.aspose.slides;

class ShapeGeometryDefinitions2 {
	public static GeometryDefinition createGeometry() {
		// Both adjust values, adj1 and adj2, default to 25000. The constant 27273042316901 appears
		// in guide a1 and in the first handle, and 27273042316902 appears in guide a2 and in the
		// second handle, so an edit to one of each pair should be checked against the other. Only
		// the last five guides, wd3 through 3cd4, pass true as their final flag. The drawn path
		// has five command bytes and eight coordinate values.
		return new GeometryDefinition(new AdjustValue[] { new AdjustValue("adj1", 25000L, 2),
				new AdjustValue("adj2", 25000L, 3) },

				new GeometryGuide[] {
						new GeometryGuide("maxAdj", (byte) 0, 50000L, -27273042329602L, -27273042329604L, false),
						new GeometryGuide("a1", (byte) 11, 0L, 27273042316901L, -27273042329612L, false),
						new GeometryGuide("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
						new GeometryGuide("x1", (byte) 0, -27273042329604L, -27273042329613L, 200000L, false),
						new GeometryGuide("x2", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
						new GeometryGuide("dx3", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
						new GeometryGuide("x3", (byte) 1, -27273042329610L, 0L, -27273042329617L, false),
						new GeometryGuide("x4", (byte) 2, -27273042329610L, -27273042329618L, 2L, false),
						new GeometryGuide("il", (byte) 0, -27273042329625L, -27273042329613L, -27273042329612L, false),
						new GeometryGuide("adjm", (byte) 8, -27273042329613L, -27273042329614L, 0L, false),
						new GeometryGuide("it", (byte) 0, -27273042329626L, -27273042329621L, -27273042329612L, false),
						new GeometryGuide("irt", (byte) 0, -27273042329625L, -27273042329614L, -27273042329612L, false),
						new GeometryGuide("ir", (byte) 1, -27273042329610L, 0L, -27273042329623L, false),
						new GeometryGuide("wd3", (byte) 0, -27273042329602L, 1L, 3L, true),
						new GeometryGuide("hd3", (byte) 0, -27273042329603L, 1L, 3L, true),
						new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
						new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
						new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) },

				new PathSegment[] {
						new PathSegment(-27273042329619L, -27273042329607L, 0L),
						new PathSegment(-27273042329606L, -27273042329611L, -27273042329627L),
						new PathSegment(-27273042329615L, -27273042329607L, -27273042329628L),
						new PathSegment(-27273042329606L, -27273042329609L, -27273042329629L) },

				new AdjustHandle[] {
						new AdjustHandle(false, 27273042316901L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
								Long.MAX_VALUE, -27273042329616L, -27273042329609L),
						new AdjustHandle(false, 27273042316902L, 0L, -27273042329612L, Long.MAX_VALUE, Long.MAX_VALUE,
								Long.MAX_VALUE, -27273042329618L, -27273042329609L) },

				new GeometryPathSegment[] {
						new GeometryPathSegment(new byte[] { 1, 2, 2, 2, 0 },
								new long[] { -27273042329608L, -27273042329611L, -27273042329616L, -27273042329609L,
										-27273042329618L, -27273042329609L, -27273042329610L, -27273042329611L },

								0L, 0L, (byte) 1, true, true) },

				new ConnectionSite(-27273042329620L, -27273042329622L),
				new ConnectionSite(-27273042329624L, -27273042329611L));
	}
}
