/*
 * Returns a new GeometryDefinition for one preset shape, built entirely from constant tables:
 * eight adjust values, eleven guides, four pre-path segments, four adjust handles, three drawing
 * paths and two connection sites. Nothing is cached, so each call allocates fresh arrays and a
 * separate definition that the caller may change without affecting others. The tables refer to
 * each other through shared numeric codes, so editing one entry means checking every table that
 * repeats its code.
 */
package com.aspose.slides;

/**
 *  Builds the geometry definition of a preset shape.
 */
class PresetGeometryFactory6
{

	public static GeometryDefinition createPresetGeometry()
	{
		// Each adjust value holds a name, a default and a third int. Defaults may be negative, for
		// example -8333 for adj2.
		AdjustValue[] adjvals = new AdjustValue[]
		{
			new AdjustValue("adj1", 18750L, 17),
			new AdjustValue("adj2", -8333L, 16),
			new AdjustValue("adj3", 18750L, 19),
			new AdjustValue("adj4", -16667L, 18),
			new AdjustValue("adj5", 100000L, 21),
			new AdjustValue("adj6", -16667L, 20),
			new AdjustValue("adj7", 112963L, 24),
			new AdjustValue("adj8", -8333L, 25),
		};
		// The first eight guides alternate y and x names. All y guides share one first operand and
		// all x guides another, while the second operand counts up by one from guide to guide.
		// Only the last three guides pass true as the final argument.
		GeometryGuide[] gdlst = new GeometryGuide[]
		{
			new GeometryGuide("y1", (byte) 0, -27273042329603L, 27273042316901L, 100000L, false),
			new GeometryGuide("x1", (byte) 0, -27273042329602L, 27273042316902L, 100000L, false),
			new GeometryGuide("y2", (byte) 0, -27273042329603L, 27273042316903L, 100000L, false),
			new GeometryGuide("x2", (byte) 0, -27273042329602L, 27273042316904L, 100000L, false),
			new GeometryGuide("y3", (byte) 0, -27273042329603L, 27273042316905L, 100000L, false),
			new GeometryGuide("x3", (byte) 0, -27273042329602L, 27273042316906L, 100000L, false),
			new GeometryGuide("y4", (byte) 0, -27273042329603L, 27273042316907L, 100000L, false),
			new GeometryGuide("x4", (byte) 0, -27273042329602L, 27273042316908L, 100000L, false),
			new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
			new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
			new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
		};
		PathSegment[] gdlstPre = new PathSegment[]
		{
			new PathSegment(-27273042329610L, -27273042329607L, 0L),
			new PathSegment(-27273042329606L, -27273042329611L, -27273042329620L),
			new PathSegment(-27273042329608L, -27273042329607L, -27273042329621L),
			new PathSegment(-27273042329606L, -27273042329609L, -27273042329622L),
		};
		// Each handle repeats the second operands of one x/y guide pair, x first: the first uses
		// x1 and y1, the next x2 and y2, and so on. Both axes are bounded at ±2147483647.
		AdjustHandle[] gdlstAhPost = new AdjustHandle[]
		{
			new AdjustHandle(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L),
			new AdjustHandle(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L),
			new AdjustHandle(false, 27273042316906L, -2147483647L, 2147483647L, 27273042316905L, -2147483647L, 2147483647L, -27273042329617L, -27273042329616L),
			new AdjustHandle(false, 27273042316908L, -2147483647L, 2147483647L, 27273042316907L, -2147483647L, 2147483647L, -27273042329619L, -27273042329618L),
		};
		// The third path's eight values are the position pairs of the four handles, in handle
		// order. The second path reuses values from the first handle and the first path, so
		// changing a handle position code means updating these paths too.
		GeometryPathSegment[] gdlstPathLst = new GeometryPathSegment[]
		{
			new GeometryPathSegment(
				new byte[]
				{
					1, 2, 2, 2, 0,
				},
				new long[]
				{
					-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L,
				},
				0L,
				0L,
				(byte) 1,
				false,
				false
			),
			new GeometryPathSegment(
				new byte[]
				{
					1, 2, 0,
				},
				new long[]
				{
					-27273042329613L, -27273042329609L, -27273042329613L, -27273042329611L,
				},
				0L,
				0L,
				(byte) 0,
				true,
				false
			),
			new GeometryPathSegment(
				new byte[]
				{
					1, 2, 2, 2,
				},
				new long[]
				{
					-27273042329613L, -27273042329612L, -27273042329615L, -27273042329614L, -27273042329617L, -27273042329616L, -27273042329619L, -27273042329618L,
				},
				0L,
				0L,
				(byte) 0,
				true,
				false
			),
		};
		// The two connection sites repeat the first and third point pairs of the first path.
		GeometryDefinition def = new GeometryDefinition(
			adjvals,
			gdlst,
			gdlstPre,
			gdlstAhPost,
			gdlstPathLst,
			new ConnectionSite(-27273042329608L, -27273042329609L),
			new ConnectionSite(-27273042329610L, -27273042329611L)
		);

		return def;
	}

}
