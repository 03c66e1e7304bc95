/*
 * Builds one preset shape geometry from fixed tables: two adjust values named adj1 and adj2,
 * fifteen named guides, eight segment definitions, two adjust handles, one drawn path and two
 * connection sites. All of these are passed by position to the GeometryDefinition constructor.
 */
package com.aspose.slides;

class PresetGeometryFactory {
    /**
     * Each call allocates fresh arrays and a fresh GeometryDefinition, and nothing is cached
     * between calls. The constructor fixes the argument order: adjust values, guides, segments,
     * handles, path segments, then the two connection sites.
     */
    public static GeometryDefinition create() {
        // Of the fifteen guides, only the last four (wd2, 3cd4, cd2 and cd4) pass true as their
        // final flag. The first adjust handle sets its first three numeric slots and fills the
        // next three with Long.MAX_VALUE; the second handle does the reverse. In the path, the
        // command array holds eleven bytes, ten non-zero followed by a final 0, and the coordinate
        // array holds twenty values, two for each non-zero byte.
        return new GeometryDefinition(
                new AdjustValueDefinition[] { // AdjustValues
                    new AdjustValueDefinition("adj1", 50000L, 7),
                    new AdjustValueDefinition("adj2", 50000L, 8)
                },

                new GeometryGuide[] { // GeometryGuides
                    new GeometryGuide("maxAdj2", (byte) 0, 50000L, -27273042329603L, -27273042329604L, false),
                    new GeometryGuide("a1", (byte) 11, 0L, 27273042316901L, 100000L, false),
                    new GeometryGuide("a2", (byte) 11, 0L, 27273042316902L, -27273042329612L, false),
                    new GeometryGuide("y2", (byte) 0, -27273042329604L, -27273042329614L, 100000L, false),
                    new GeometryGuide("y3", (byte) 1, -27273042329611L, 0L, -27273042329615L, false),
                    new GeometryGuide("dx1", (byte) 0, -27273042329602L, -27273042329613L, 200000L, false),
                    new GeometryGuide("x1", (byte) 1, -27273042329606L, 0L, -27273042329617L, false),
                    new GeometryGuide("x2", (byte) 1, -27273042329606L, -27273042329617L, 0L, false),
                    new GeometryGuide("dy1", (byte) 0, -27273042329618L, -27273042329615L, -27273042329623L, false),
                    new GeometryGuide("y1", (byte) 1, -27273042329615L, 0L, -27273042329620L, false),
                    new GeometryGuide("y4", (byte) 1, -27273042329616L, -27273042329620L, 0L, false),
                    new GeometryGuide("wd2", (byte) 0, -27273042329602L, 1L, 2L, true),
                    new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true),
                    new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                    new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true)
                },

                new PathSegmentDefinition[] { // Segments
                    new PathSegmentDefinition(-27273042329606L, -27273042329609L, -27273042329624L),
                    new PathSegmentDefinition(-27273042329608L, -27273042329615L, -27273042329625L),
                    new PathSegmentDefinition(-27273042329618L, -27273042329607L, -27273042329625L),
                    new PathSegmentDefinition(-27273042329608L, -27273042329616L, -27273042329625L),
                    new PathSegmentDefinition(-27273042329606L, -27273042329611L, -27273042329626L),
                    new PathSegmentDefinition(-27273042329610L, -27273042329616L, 0L),
                    new PathSegmentDefinition(-27273042329619L, -27273042329607L, 0L),
                    new PathSegmentDefinition(-27273042329610L, -27273042329615L, 0L)
                },

                new AdjustHandle[] { // AdjustHandles
                    new AdjustHandle(false, 27273042316901L, 0L, 100000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE,
                            -27273042329618L, -27273042329616L),
                    new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316902L, 0L,
                            -27273042329612L, -27273042329608L, -27273042329615L)
                },

                new GeometryPathSegment[] { // GeometryPathSegments
                    new GeometryPathSegment(
                            new byte[] { 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 0 },
                            new long[] { -27273042329608L, -27273042329615L, -27273042329606L, -27273042329609L,
                                    -27273042329610L, -27273042329615L, -27273042329619L, -27273042329615L,
                                    -27273042329619L, -27273042329616L, -27273042329610L, -27273042329616L,
                                    -27273042329606L, -27273042329611L, -27273042329608L, -27273042329616L,
                                    -27273042329618L, -27273042329616L, -27273042329618L, -27273042329615L },
                            0L, 0L,
                            (byte) 1, true, true)
                },

                new ConnectionSite(-27273042329618L, -27273042329621L),
                new ConnectionSite(-27273042329619L, -27273042329622L)
        );
    }
}
