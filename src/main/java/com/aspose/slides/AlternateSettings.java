/*
 * Supplies a fixed geometry from literal data; the single static factory reads no outside state
 * and builds a new GeometryDefinition object graph on each call.
 */
package com.aspose.slides;

class AlternateSettings
{
    public static GeometryDefinition buildAlternate()
    {
        // Each call returns new arrays and objects: no adjust values, six guides, two path
        // segments, a null handle array, an empty geometry-path array and two connection sites.
        // Results from separate calls share none of these.
        return new GeometryDefinition(new AdjustValue[0], new GeometryGuide[] { new GeometryGuide("", (byte)7L, -1L * 27273042329602L, 13500000, 0L, false), new GeometryGuide("", (byte)13L, -1L * 27273042329603L, 13500000, 0L, false), new GeometryGuide("", (byte)1L, -1L * 27273042329610L, -1L * 27273042329612L, 0L, false), new GeometryGuide("", (byte)1L, -1L * 27273042329611L, -1L * 27273042329613L, 0L, false), new GeometryGuide("", (byte)0L, -1L * 27273042329601L, 1, 4L, true), new GeometryGuide("", (byte)0L, -1L * 27273042329601L, 1, 2L, true) }, new PathSegment[] { new PathSegment(-1L * 27273042329610L, -1L * 27273042329607L, 0L), new PathSegment(-1L * 27273042329606L, -1L * 27273042329611L, -1L * 27273042329616L) }, (AdjustHandle[])null, new GeometryPathSegment[0], new ConnectionSite(-1L * 27273042329614L, -1L * 27273042329615L), new ConnectionSite(-1L * 27273042329610L, -1L * 27273042329611L));
    }
}
