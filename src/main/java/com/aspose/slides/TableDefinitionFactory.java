/*
 * Builds a fixed GeometryDefinition from constant tables: five named geometry guides, three
 * geometry path segments, no adjust values, four path segments and two connection sites. Every
 * array and object is created anew on each call, so no caller shares a definition with another.
 */
package com.aspose.slides;

class TableDefinitionFactory {
	public static GeometryDefinition createDefinition()
	{
		// Each guide is built from a name, a byte, a long constant, two long operands and a
		// boolean; the guides are passed in this order.
		GeometryGuide[] geometryGuides = new  GeometryGuide[] {
				new GeometryGuide("x2", (byte)0x00, -27273042329602L,  7L,  8L, false),
				new GeometryGuide("3cd4", (byte)0x00, -27273042329601L,  3L,  4L, true),
				new GeometryGuide("cd2", (byte)0x00, -27273042329601L,  1L,  2L, true),
				new GeometryGuide("cd4", (byte)0x00, -27273042329601L,  1L,  4L, true),
				new GeometryGuide("wd8", (byte)0x00, -27273042329602L,  1L,  8L, true),
				};

		// Each segment gets a byte array, a long array, two longs, a byte and two booleans. The
		// first and third segments have identical arrays and differ only in the trailing byte and
		// booleans.
		GeometryPathSegment[] geometryPathSegments = new  GeometryPathSegment[] {
				new GeometryPathSegment(
								new byte[] {0x1, 
					0x2, 
					0x2, 
					0x2, 
					0x00}, 
								new long[] {0L, 0L, 
					1L, 0L, 
					1L, 1L, 
					0L, 1L}, 
								1L, 
								1L, 
								(byte)0x01, 
								false, 
								false
				), 
				new GeometryPathSegment(
								new byte[] {0x1, 
					0x2, 
					0x1, 
					0x2}, 
								new long[] {1L, 0L, 
					1L, 8L, 
					7L, 0L, 
					7L, 8L}, 
								8L, 
								8L, 
								(byte)0x00, 
								true, 
								false
				), 
				new GeometryPathSegment(
								new byte[] {0x1, 
					0x2, 
					0x2, 
					0x2, 
					0x00}, 
								new long[] {0L, 0L, 
					1L, 0L, 
					1L, 1L, 
					0L, 1L}, 
								1L, 
								1L, 
								(byte)0x00, 
								true, 
								true
				)};

		// An empty array rather than null is passed, so code that iterates the adjust values sees
		// zero entries.
		AdjustValue[] adjustValues = new  AdjustValue[0];

		PathSegment[] pathSegments = new  PathSegment[] {
				new PathSegment(-27273042329606L, -27273042329609L, -27273042329613L), 
				new PathSegment(-27273042329608L, -27273042329607L, -27273042329614L), 
				new PathSegment(-27273042329606L, -27273042329611L, -27273042329615L), 
				new PathSegment(-27273042329610L, -27273042329607L, 0L)};

		// Arguments follow the constructor order: adjust values, guides, path segments, null,
		// geometry path segments, then the two connection sites.
		return new GeometryDefinition(
				adjustValues,
				geometryGuides,
				pathSegments,
				null,
				geometryPathSegments,
				new ConnectionSite(-27273042329616L, -27273042329609L), 
				new ConnectionSite(-27273042329612L, -27273042329611L));
	}
}
