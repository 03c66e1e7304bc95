/*
 * Supplies one preset geometry as a GeometryDefinition assembled from literal tables of adjust
 * values, guides, path segments, adjust handles, drawn paths and connection sites. Each call
 * returns a new definition built from new arrays and objects.
 */
package com.aspose.slides;

/**
 * Holds no state; its only member is a static factory.
 */
class ShapeGeometryDefinitions {

    /**
     * Uses four named adjust values, adj1 to adj4, with defaults 18750, -8333, 112500 and -38333,
     * plus seven guides and two adjust handles. The first four guides, y1, x1, y2 and x2, pass
     * byte 0, third argument 100000 and a false final flag. The guides cd4, cd2 and 3cd4 take the
     * small pairs (1, 4), (1, 2) and (3, 4) with the flag set to true.
     */
    public static GeometryDefinition createPresetGeometry()
    {
        // The three drawn paths have commands 1, 2, 2, 2, 0, then 1, 2, 0, then 1, 2. In each, the
        // long array holds two values per nonzero command: eight for the first path and four for
        // each of the others. Only the first passes byte 1 and false for the next flag, while the
        // other two pass byte 0 and true. Both adjust handles use limits -2147483647 and
        // 2147483647 on each axis, and both connection sites reuse values from the first drawn
        // path.
        return new GeometryDefinition(
                new AdjustValue[] {
                        new AdjustValue("adj1", 18750L, 17),
                        new AdjustValue("adj2", -8333L, 16),
                        new AdjustValue("adj3", 112500L, 24),
                        new AdjustValue("adj4", -38333L, 25)
                },
                new GeometryGuide[]
                {
                        new GeometryGuide("y1", (byte) 0, -27273042329603L, 27273042316901L, 100000L, false),
                        new GeometryGuide("x1", (byte) 0, -27273042329602L, 27273042316902L, 100000L, false),
                        new GeometryGuide("y2", (byte) 0, -27273042329603L, 27273042316903L, 100000L, false),
                        new GeometryGuide("x2", (byte) 0, -27273042329602L, 27273042316904L, 100000L, false),
                        new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true)
                },
                new PathSegment[] {
                        new PathSegment(-27273042329610L, -27273042329607L, 0L),
                        new PathSegment(-27273042329606L,-27273042329611L, -27273042329616L),
                        new PathSegment( -27273042329608L, -27273042329607L, -27273042329617L),
                        new PathSegment( -27273042329606L, -27273042329609L, -27273042329618L)
                },
                new AdjustHandle[]
                {
                        new AdjustHandle(false, 27273042316902L, -2147483647L, 2147483647L, 27273042316901L, -2147483647L, 2147483647L, -27273042329613L, -27273042329612L),
                        new AdjustHandle(false, 27273042316904L, -2147483647L, 2147483647L, 27273042316903L, -2147483647L, 2147483647L, -27273042329615L, -27273042329614L)
                },
                new GeometryPathSegment[]
                {
                        new GeometryPathSegment(
                                new byte[]{
                                        1,
                                        2,
                                        2,
                                        2, 0
                                },
                                new long[]
                                {
                                        -27273042329608L,
                                        -27273042329609L,
                                        -27273042329610L,
                                        -27273042329609L,
                                        -27273042329610L,
                                        -27273042329611L,
                                        -27273042329608L,
                                        -27273042329611L
                                },
                                0L,
                                0L, (byte)1, false, false),
                        new GeometryPathSegment(
                                new byte[]{
                                        1,
                                        2,
                                        0
                                },
                                new long[]{
                                        -27273042329613L,
                                        -27273042329609L,
                                        -27273042329613L,
                                        -27273042329611L
                                },
                                0L,
                                0L, (byte)0, true, false),
                        new GeometryPathSegment(
                                new byte[]{
                                        1,
                                        2
                                },
                                new long[]{
                                        -27273042329613L,
                                        -27273042329612L,
                                        -27273042329615L,
                                        -27273042329614L
                                },
                                0L,
                                0L, (byte)0, true, false)
                },
                new ConnectionSite(-27273042329608L, -27273042329609L),
                new ConnectionSite(-27273042329610L, -27273042329611L)
        );
    }
}
