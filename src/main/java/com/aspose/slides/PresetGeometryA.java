/*
 * Builds one fixed shape definition from constant tables: two adjust values, eighteen named
 * guides, six path segments, two adjust handles, one drawing path and two connection sites.
 * Nothing is computed here. The values go straight to GeometryDefinition, and each call returns a
 * new instance built from new arrays.
 */
package com.aspose.slides;

/**
 * Holds no state; createGeometry is its only member.
 */
class PresetGeometryA
{
	public static GeometryDefinition createGeometry()
	{
		// Only the last three guides, cd4, cd2 and 3cd4, pass true as the final flag; the others
		// pass false. The first adjust handle holds the same three values as the a1 guide with the
		// first two swapped, and the second does the same with a2. The single path has ten command
		// bytes and sixteen coordinate values, passes byte 1, and ends with the flags true, true.
		return new GeometryDefinition(
			new AdjustValue[] { new AdjustValue("adj1", 23520L, 6), new AdjustValue("adj2", 11760L, 12) },
			new GeometryGuide[] { new GeometryGuide("a1", (byte)11, 0L, 27273042316901L, 36745L, false), new GeometryGuide("2a1", (byte)0, -27273042329612L, 2L, 1L, false), new GeometryGuide("mAdj2", (byte)1, 100000L, 0L, -27273042329613L, false), new GeometryGuide("a2", (byte)11, 0L, 27273042316902L, -27273042329614L, false), new GeometryGuide("dy1", (byte)0, -27273042329603L, -27273042329612L, 100000L, false), new GeometryGuide("dy2", (byte)0, -27273042329603L, -27273042329615L, 200000L, false), new GeometryGuide("dx1", (byte)0, -27273042329602L, 73490L, 200000L, false), new GeometryGuide("y2", (byte)1, -27273042329607L, 0L, -27273042329617L, false), new GeometryGuide("y3", (byte)1, -27273042329607L, -27273042329617L, 0L, false), new GeometryGuide("y1", (byte)1, -27273042329619L, 0L, -27273042329616L, false), new GeometryGuide("y4", (byte)1, -27273042329620L, -27273042329616L, 0L, false), new GeometryGuide("x1", (byte)1, -27273042329606L, 0L, -27273042329618L, false), new GeometryGuide("x2", (byte)1, -27273042329606L, -27273042329618L, 0L, false), new GeometryGuide("yC1", (byte)2, -27273042329621L, -27273042329619L, 2L, false), new GeometryGuide("yC2", (byte)2, -27273042329620L, -27273042329622L, 2L, false), new GeometryGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true), new GeometryGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true), new GeometryGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) },
			new PathSegment[] { new PathSegment(-27273042329624L, -27273042329625L, 0L), new PathSegment(-27273042329624L, -27273042329626L, 0L), new PathSegment(-27273042329606L, -27273042329622L, -27273042329627L), new PathSegment(-27273042329623L, -27273042329625L, -27273042329628L), new PathSegment(-27273042329623L, -27273042329626L, -27273042329628L), new PathSegment(-27273042329606L, -27273042329621L, -27273042329629L) },
			new AdjustHandle[] { new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 36745L, -27273042329608L, -27273042329621L), new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L, -27273042329614L, -27273042329610L, -27273042329619L) },
			new GeometryPathSegment[] { new GeometryPathSegment(new byte[] { 1, 2, 2, 2, 0, 1, 2, 2, 2, 0 }, new long[] { -27273042329623L, -27273042329621L, -27273042329624L, -27273042329621L, -27273042329624L, -27273042329619L, -27273042329623L, -27273042329619L, -27273042329623L, -27273042329620L, -27273042329624L, -27273042329620L, -27273042329624L, -27273042329622L, -27273042329623L, -27273042329622L }, 0L, 0L, (byte)1, true, true) },
			new ConnectionSite(-27273042329623L, -27273042329621L), new ConnectionSite(-27273042329624L, -27273042329622L));
	}
}
