/*
 * Assembles one fixed preset geometry definition from literal tables and passes them all to the
 * GeometryDefinition constructor. The tables are one adjust value, nine guides, four path
 * segments, one adjust handle, one geometry path and two connection sites. Every call builds fresh
 * arrays and a new GeometryDefinition, so each caller gets its own instance.
 */
package com.aspose.slides;

class ChartStyleDefaults3 {
  public static GeometryDefinition createDefaults() {
    AdjustValue[] adjustValListArray = new AdjustValue[] {new AdjustValue("", 50000L, 32)};
    // The last two guides pass true as their final argument, while the first seven pass false.
    GeometryGuide[] guideListArray = new GeometryGuide[] {new GeometryGuide("", (byte)11, 0L, 27273042316901L, 100000L, false), new GeometryGuide("", (byte)0, -27273042329602L, -27273042329612L, 100000L, false), new GeometryGuide("", (byte)0, -27273042329613L, 1L, 2L, false), new GeometryGuide("", (byte)2, -27273042329613L, -27273042329610L, 2L, false), new GeometryGuide("", (byte)0, -27273042329603L, -27273042329612L, 100000L, false), new GeometryGuide("", (byte)0, -27273042329616L, 1L, 2L, false), new GeometryGuide("", (byte)2, -27273042329616L, -27273042329611L, 2L, false), new GeometryGuide("", (byte)0, -27273042329601L, 1L, 2L, true), new GeometryGuide("", (byte)0, -27273042329601L, 3L, 4L, true)};
    PathSegment[] segmentListArray = new PathSegment[] {new PathSegment(-27273042329606L, -27273042329607L, 0L), new PathSegment(-27273042329608L, -27273042329618L, -27273042329619L), new PathSegment(-27273042329614L, -27273042329617L, -27273042329619L), new PathSegment(-27273042329615L, -27273042329609L, -27273042329620L)};
    // The three 9223372036854775807 arguments are Long.MAX_VALUE, the largest long.
    AdjustHandle[] handleValListArray = new AdjustHandle[] {new AdjustHandle(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, 100000L, -27273042329608L, -27273042329616L)};
    GeometryPathSegment[] pathSegmentArray = new GeometryPathSegment[] {new GeometryPathSegment(new byte[0], new long[0], 0L, 0L, (byte)1, true, true)};
    ConnectionSite connectionSite = new ConnectionSite(-27273042329608L, -27273042329609L);
    ConnectionSite connectionSite2 = new ConnectionSite(-27273042329615L, -27273042329618L);
    // Arguments go in the constructor's order: adjust values, guides, segments, handles, geometry
    // paths, then the two connection sites.
    GeometryDefinition geometryDefinition = new GeometryDefinition(adjustValListArray, guideListArray, segmentListArray, handleValListArray, pathSegmentArray, connectionSite, connectionSite2);
    return geometryDefinition;
  }
}
