/*
 * Builds one fixed preset shape definition from constant tables: eight adjust values, eleven
 * guides, four path list entries, four adjust handles, two path segments and two connection sites.
 * Nothing is computed; the entries are passed in a set order to the GeometryDefinition
 * constructor.
 */
package com.aspose.slides;

class PresetGeometryFactory4 {
	/**
	 * Every call allocates new arrays and a new definition, so results from separate calls share
	 * no arrays.
	 */
	public static GeometryDefinition createPresetGeometry() {
		// Adjust values adj1 to adj8, each with a default and a third integer argument; their
		// order here is the order the definition receives.
		AdjustValue[] adjustValues = {
				new AdjustValue("adj1", 18750L, 17),
				new AdjustValue("adj2", -8333L, 16),
				new AdjustValue("adj3", 18750L, 19),
				new AdjustValue("adj4", -16667L, 18),
				new AdjustValue("adj5", 100000L, 21),
				new AdjustValue("adj6", -16667L, 20),
				new AdjustValue("adj7", 112963L, 24),
				new AdjustValue("adj8", -8333L, 25) };

		// The first eight guides alternate y and x names in pairs (y1/x1 to y4/x4) and end with
		// false. The last three, cd4, cd2 and 3cd4, take 1 and 4, 1 and 2, 3 and 4 as their third
		// and fourth arguments and end with true.
		GeometryGuide[] geomGuideLst = {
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
				new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) };

		PathSegment[] pathList = {
				new PathSegment(-27273042329610L, -27273042329607L, 0L),
				new PathSegment(-27273042329606L, -27273042329611L, -27273042329620L),
				new PathSegment(-27273042329608L, -27273042329607L, -27273042329621L),
				new PathSegment(-27273042329606L, -27273042329609L, -27273042329622L) };

		// Four handles with identical shape: false, then two groups of a value between -2147483647
		// and 2147483647 limits, then two trailing values.
		AdjustHandle[] ahLst = {
				new AdjustHandle(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L),
				new AdjustHandle(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L),
				new AdjustHandle(false, 27273042316906L, -2147483647L, 2147483647L, 27273042316905L, -2147483647L, 2147483647L, -27273042329617L, -27273042329616L),
				new AdjustHandle(false, 27273042316908L, -2147483647L, 2147483647L, 27273042316907L, -2147483647L, 2147483647L, -27273042329619L, -27273042329618L) };

		// The first segment has five command bytes ending in 0 and flag byte 1; the second has
		// four commands and flag byte 0. Each supplies eight coordinate values.
		GeometryPathSegment[] segments = {
				new GeometryPathSegment(new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2, (byte) 0 },
						new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L },
						0L, 0L, (byte) 1, true, false),
				new GeometryPathSegment(new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2 },
						new long[] { -27273042329613L, -27273042329612L, -27273042329615L, -27273042329614L, -27273042329617L, -27273042329616L, -27273042329619L, -27273042329618L },
						0L, 0L, (byte) 0, true, false) };

		ConnectionSite[] cxnLst = {
				new ConnectionSite(-27273042329608L, -27273042329609L),
				new ConnectionSite(-27273042329610L, -27273042329611L) };

		// The two connection sites are passed as separate arguments rather than as an array, in
		// list order.
		return new GeometryDefinition(adjustValues, geomGuideLst, pathList, ahLst, segments, cxnLst[0], cxnLst[1]);
	}
}
