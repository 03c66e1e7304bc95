/*
 * Builds one preset shape definition entirely from literal data and returns it, constructing fresh
 * objects on every call. It assembles one adjust value, fourteen named guides, four path segments,
 * one adjust handle, three drawing paths and two connection sites. These arrays and sites go to
 * the GeometryDefinition constructor in that order. No input is read, so the result depends only
 * on the literals written here.
 */
package com.aspose.slides;

class PresetGeometryDataA {
    public static GeometryDefinition buildPresetData() {
        // The only adjust value, named adj, with default 12500L and trailing code 30.
        AdjustValue adjust = new AdjustValue("adj", 12500L, 30);
        AdjustValue[] avLstData = new AdjustValue[]{adjust};
        // Each guide takes a name, a byte code, three long operands and a final flag; ch, ch2 and
        // ch4 use byte code 0, while y3 through x4 use code 1.
        GeometryGuide guideA = new GeometryGuide("a", (byte) 11, 0L, 27273042316901L, 25000L, false);
        GeometryGuide guideCh = new GeometryGuide("ch", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false);
        GeometryGuide guideCh2 = new GeometryGuide("ch2", (byte) 0, -27273042329613L, 1L, 2L, false);
        GeometryGuide guideCh4 = new GeometryGuide("ch4", (byte) 0, -27273042329613L, 1L, 4L, false);
        GeometryGuide guideY3 = new GeometryGuide("y3", (byte) 1, -27273042329613L, -27273042329614L, 0L, false);
        GeometryGuide guideY4 = new GeometryGuide("y4", (byte) 1, -27273042329613L, -27273042329613L, 0L, false);
        GeometryGuide guideY6 = new GeometryGuide("y6", (byte) 1, -27273042329611L, 0L, -27273042329613L, false);
        GeometryGuide guideY7 = new GeometryGuide("y7", (byte) 1, -27273042329611L, 0L, -27273042329614L, false);
        GeometryGuide guideY5 = new GeometryGuide("y5", (byte) 1, -27273042329618L, 0L, -27273042329614L, false);
        GeometryGuide guideX3 = new GeometryGuide("x3", (byte) 1, -27273042329610L, 0L, -27273042329613L, false);
        GeometryGuide guideX4 = new GeometryGuide("x4", (byte) 1, -27273042329610L, 0L, -27273042329614L, false);
        // Only cd4, cd2 and 3cd4 pass true as the final flag; they share their first operand and
        // differ only in the operand pairs 1 and 4, 1 and 2, and 3 and 4.
        GeometryGuide guideCd4 = new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true);
        GeometryGuide guideCd2 = new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true);
        GeometryGuide guide3cd4 = new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true);
        // Array order matches the declaration order above, including y5 placed after y6 and y7.
        GeometryGuide[] gdLstData = new GeometryGuide[]{guideA, guideCh, guideCh2, guideCh4, guideY3, guideY4, guideY6, guideY7, guideY5, guideX3, guideX4, guideCd4, guideCd2, guide3cd4};
        // Despite the avLstData0 name, this array holds the four PathSegment triples passed as the
        // third constructor argument; segment3 is the only one whose last operand is 0L.
        PathSegment segment0 = new PathSegment(-27273042329606L, -27273042329613L, -27273042329625L);
        PathSegment segment1 = new PathSegment(-27273042329608L, -27273042329607L, -27273042329624L);
        PathSegment segment2 = new PathSegment(-27273042329606L, -27273042329618L, -27273042329623L);
        PathSegment segment3 = new PathSegment(-27273042329610L, -27273042329607L, 0L);
        PathSegment[] avLstData0 = new PathSegment[]{segment0, segment1, segment2, segment3};
        // The single handle passes Long.MAX_VALUE for three consecutive operands and repeats
        // 27273042316901L and 25000L, the same literals given to guide a.
        AdjustHandle handle = new AdjustHandle(false, 27273042316901L, 0L, 25000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329613L, -27273042329609L);
        AdjustHandle[] ahLstData = new AdjustHandle[]{handle};
        // commands0 has 17 entries and values0 has 44; both are handed together to path0.
        byte[] commands0 = new byte[]{1, 3, 2, 3, 2, 2, 3, 2, 3, 2, 2, 3, 0, 1, 3, 3, 0};
        long[] values0 = new long[]{-27273042329610L, -27273042329614L, -27273042329614L, -27273042329614L, 0L,
                -27273042329623L, -27273042329622L, -27273042329614L, -27273042329615L, -27273042329615L, 0L,
                -27273042329624L, -27273042329621L, -27273042329613L, -27273042329614L, -27273042329613L, -27273042329614L,
                -27273042329614L, -27273042329625L, -5400000L, -27273042329608L, -27273042329619L, -27273042329614L,
                -27273042329614L, -27273042329624L, -10800000L, -27273042329613L, -27273042329618L, -27273042329622L,
                -27273042329618L, -27273042329614L, -27273042329614L, -27273042329623L, -5400000L, -27273042329614L,
                -27273042329617L, -27273042329614L, -27273042329614L, -27273042329623L, -5400000L, -27273042329615L,
                -27273042329615L, 0L, -10800000L};
        // commands1 has 8 entries against the 20 values in values1, both handed only to path1.
        byte[] commands1 = new byte[]{1, 3, 3, 0, 1, 3, 3, 0};
        long[] values1 = new long[]{-27273042329614L, -27273042329617L, -27273042329614L, -27273042329614L,
                -27273042329623L, -5400000L, -27273042329615L, -27273042329615L, 0L, -10800000L, -27273042329622L,
                -27273042329613L, -27273042329614L, -27273042329614L, -27273042329623L, -16200000L, -27273042329615L,
                -27273042329615L, -27273042329624L, -10800000L};
        // commands2 has 23 entries against the 60 values in values2, both handed only to path2.
        byte[] commands2 = new byte[]{1, 3, 2, 2, 3, 2, 3, 2, 2, 3, 0, 1, 2, 3, 1, 2, 3, 1, 2, 3, 3, 1, 2};
        long[] values2 = new long[]{-27273042329608L, -27273042329616L, -27273042329614L, -27273042329614L, -27273042329624L,
                -27273042329623L, -27273042329621L, -27273042329613L, -27273042329621L, -27273042329614L, -27273042329614L,
                -27273042329614L, -27273042329624L, -27273042329624L, -27273042329610L, -27273042329620L, -27273042329614L,
                -27273042329614L, 0L, -27273042329623L, -27273042329613L, -27273042329618L, -27273042329613L,
                -27273042329619L, -27273042329614L, -27273042329614L, 0L, -27273042329624L, -27273042329621L,
                -27273042329613L, -27273042329622L, -27273042329613L, -27273042329614L, -27273042329614L,
                -27273042329623L, -5400000L, -27273042329622L, -27273042329613L, -27273042329622L, -27273042329614L,
                -27273042329615L, -27273042329615L, 0L, -27273042329624L, -27273042329614L, -27273042329617L,
                -27273042329614L, -27273042329616L, -27273042329615L, -27273042329615L, -27273042329624L,
                -27273042329624L, -27273042329614L, -27273042329614L, 0L, -27273042329624L, -27273042329613L,
                -27273042329616L, -27273042329613L, -27273042329618L};
        // All three paths pass 0L and 0L for their two numeric arguments and differ in the byte
        // argument, 1, 5 and 0, and in the first flag, which only path2 sets to true.
        GeometryPathSegment path0 = new GeometryPathSegment(commands0, values0, 0L, 0L, (byte) 1, false, false);
        GeometryPathSegment path1 = new GeometryPathSegment(commands1, values1, 0L, 0L, (byte) 5, false, false);
        GeometryPathSegment path2 = new GeometryPathSegment(commands2, values2, 0L, 0L, (byte) 0, true, false);
        GeometryPathSegment[] pathLstData = new GeometryPathSegment[]{path0, path1, path2};
        // Two connection sites, each a pair of literal operands; cxn0 repeats the same literal
        // twice.
        ConnectionSite cxn0 = new ConnectionSite(-27273042329613L, -27273042329613L);
        ConnectionSite cxn1 = new ConnectionSite(-27273042329622L, -27273042329618L);
        // Arguments go in the order adjust values, guides, path segments, handles, paths, then the
        // two connection sites.
        GeometryDefinition definition = new GeometryDefinition(avLstData, gdLstData, avLstData0, ahLstData, pathLstData, cxn0, cxn1);
        return definition;
    }
}
