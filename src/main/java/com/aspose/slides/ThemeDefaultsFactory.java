/*
 * Builds a fixed geometry definition from constant tables: two adjust values, sixteen guides, four
 * path segments, two adjust handles, no geometry path segments and two connection sites. Each call
 * builds new arrays and a new GeometryDefinition, so callers can change the result without
 * affecting each other.
 */
package com.aspose.slides;

class ThemeDefaultsFactory
{
    public static GeometryDefinition createDefaultThemeData()
    {
        // The adjust values have empty names, and their numbers are passed to the constructor as
        // they stand.
        AdjustValue[] _AdjustValueList =
                {
                new AdjustValue("", (long) 16667, 2),
                new AdjustValue("", (long) 0, 3),
                };


        // All sixteen guides have empty names. Only the last three set the final flag to true.
        GeometryGuide[] _GeometryGuideList =
                {
                new GeometryGuide("", (byte) 11, (long) 0, (long) 27273042316901L, (long) 50000, false),
                new GeometryGuide("", (byte) 11, (long) 0, (long) 27273042316902L, (long) 50000, false),
                new GeometryGuide("", (byte) 0, (long) -27273042329604L, (long) -27273042329612L, (long) 100000, false),
                new GeometryGuide("", (byte) 1, (long) -27273042329611L, (long) 0, (long) -27273042329614L, false),
                new GeometryGuide("", (byte) 0, (long) -27273042329604L, (long) -27273042329613L, (long) 100000, false),
                new GeometryGuide("", (byte) 1, (long) -27273042329610L, (long) 0, (long) -27273042329616L, false),
                new GeometryGuide("", (byte) 1, (long) -27273042329611L, (long) 0, (long) -27273042329616L, false),
                new GeometryGuide("", (byte) 0, (long) -27273042329614L, (long) 29289, (long) 100000, false),
                new GeometryGuide("", (byte) 0, (long) -27273042329616L, (long) 29289, (long) 100000, false),
                new GeometryGuide("", (byte) 1, (long) -27273042329619L, (long) 0, (long) -27273042329620L, false),
                new GeometryGuide("", (byte) 3, (long) -27273042329621L, (long) -27273042329619L, (long) -27273042329620L, false),
                new GeometryGuide("", (byte) 1, (long) -27273042329610L, (long) 0, (long) -27273042329622L, false),
                new GeometryGuide("", (byte) 1, (long) -27273042329611L, (long) 0, (long) -27273042329622L, false),
                new GeometryGuide("", (byte) 0, (long) -27273042329601L, (long) 1, (long) 4, true),
                new GeometryGuide("", (byte) 0, (long) -27273042329601L, (long) 1, (long) 2, true),
                new GeometryGuide("", (byte) 0, (long) -27273042329601L, (long) 3, (long) 4, true),
                };


        PathSegment[] _PathSegmentList =
                {
                new PathSegment((long) -27273042329610L, (long) -27273042329607L, (long) 0),
                new PathSegment((long) -27273042329606L, (long) -27273042329611L, (long) -27273042329625L),
                new PathSegment((long) -27273042329608L, (long) -27273042329607L, (long) -27273042329626L),
                new PathSegment((long) -27273042329606L, (long) -27273042329609L, (long) -27273042329627L),
                };


        // Both handles use the same 0 to 50000 range and the same Long.MAX_VALUE in three slots.
        // They differ only in the second and eighth arguments.
        AdjustHandle[] _AdjustHandleList =
                {
                new AdjustHandle(false, (long) 27273042316901L, (long) 0, (long) 50000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, (long) -27273042329614L, (long) -27273042329609L),
                new AdjustHandle(false, (long) 27273042316902L, (long) 0, (long) 50000, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, (long) -27273042329617L, (long) -27273042329609L),
                };


        // An empty array is passed rather than null.
        GeometryPathSegment[] _GeometryPathSegmentList =
                {
                };

        ConnectionSite _ConnectionSite4 = new ConnectionSite((long) -27273042329622L, (long) -27273042329622L);
        ConnectionSite _ConnectionSite5 = new ConnectionSite((long) -27273042329623L, (long) -27273042329624L);
        // The arrays and connection sites must be passed in the constructor's parameter order.
        GeometryDefinition data = new GeometryDefinition(_AdjustValueList, _GeometryGuideList,
                _PathSegmentList, _AdjustHandleList, _GeometryPathSegmentList, _ConnectionSite4,
                _ConnectionSite5);
        return data;
    }
}
