/*
 * Builds a new GeometryDefinition on each call from fixed tables: two adjust values, sixteen
 * guides, four path segments, two adjust handles, one path and two connection sites. The numeric
 * constants are passed through exactly as written, and no state is kept between calls, so each
 * caller gets its own instance.
 */
package com.aspose.slides;

class DefaultAnimationTimings
{
	public static GeometryDefinition createDefaultTiming()
	{
		AdjustValue[] adjValueLst =
		{ new AdjustValue("", 16667L, 4), new AdjustValue("", 0L, 5), };

		// Only the last three guides pass true as their final argument; they share the same first
		// operand and pair it with 1 and 4, 1 and 2, and 3 and 4.
		GeometryGuide[] gdLst = { new GeometryGuide("", (byte) 11, 0L, 27273042316901L, 50000L, false),
				new GeometryGuide("", (byte) 11, 0L, 27273042316902L, 50000L, false),
				new GeometryGuide("", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
				new GeometryGuide("", (byte) 1, -27273042329610L, 0L, -27273042329614L, false),
				new GeometryGuide("", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
				new GeometryGuide("", (byte) 1, -27273042329610L, 0L, -27273042329616L, false),
				new GeometryGuide("", (byte) 1, -27273042329611L, 0L, -27273042329616L, false),
				new GeometryGuide("", (byte) 1, -27273042329614L, 0L, -27273042329616L, false),
				new GeometryGuide("", (byte) 3, -27273042329619L, -27273042329614L, -27273042329616L, false),
				new GeometryGuide("", (byte) 0, -27273042329620L, 1L, 2L, false),
				new GeometryGuide("", (byte) 1, -27273042329610L, 0L, -27273042329621L, false),
				new GeometryGuide("", (byte) 0, -27273042329614L, 1L, 2L, false),
				new GeometryGuide("", (byte) 2, -27273042329618L, -27273042329611L, 2L, false),
				new GeometryGuide("", (byte) 0, -27273042329601L, 1L, 4L, true),
				new GeometryGuide("", (byte) 0, -27273042329601L, 1L, 2L, true),
				new GeometryGuide("", (byte) 0, -27273042329601L, 3L, 4L, true), };

		PathSegment[] pathSegLst =
		{ new PathSegment(-27273042329610L, -27273042329607L, 0L),
				new PathSegment(-27273042329606L, -27273042329611L, -27273042329625L),
				new PathSegment(-27273042329608L, -27273042329607L, -27273042329626L),
				new PathSegment(-27273042329606L, -27273042329609L, -27273042329627L), };


		// Each handle's second argument is the same id that one of the first two guides uses as
		// its fourth argument, so those values appear in both tables.
		AdjustHandle[] adjustHandles = { new AdjustHandle(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE,
				Long.MAX_VALUE, -27273042329615L, -27273042329609L),
				new AdjustHandle(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
						-27273042329616L, -27273042329611L) };

		final byte moveTo = 0x01;
		final byte lineTo = 0x02;
		final byte closePt = 0x00;

		// The single path runs nine commands: one moveTo, seven lineTo and a final closePt, with
		// an empty value array beside them.
		GeometryPathSegment[] pathLst =
		{ new GeometryPathSegment(new byte[]
		{ moveTo, lineTo, lineTo, lineTo, lineTo, lineTo, lineTo, lineTo, closePt }, new long[]
		{}, 0L, 0L, (byte) 1, true, true) };

		// The two connection sites are built from pairs of the same kind of negative constant that
		// the guides and segments use.
		GeometryDefinition defTiming = new GeometryDefinition(adjValueLst, gdLst, pathSegLst, adjustHandles, pathLst,
				new ConnectionSite(-27273042329621L, -27273042329623L),
				new ConnectionSite(-27273042329622L, -27273042329624L));

		return defTiming;
	}
}
