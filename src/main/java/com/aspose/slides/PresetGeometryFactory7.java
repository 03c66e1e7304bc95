/*
 * Builds a fixed geometry definition for one preset shape from literal data. The data is two
 * adjust values, a list of named guides, three path segments, two adjust handles, two drawing
 * paths and two connection sites. All values are constants, so the result depends on nothing
 * outside this method.
 */
package com.aspose.slides;

/**
 * Holds only the static factory and no state.
 */
class PresetGeometryFactory7
{
    /**
     * Builds new objects on every call, so each caller gets its own GeometryDefinition rather than
     * a shared one.
     */
    public static GeometryDefinition createGeometry()
    {
        // The constructor takes arguments in this order: adjust values, guides, path segments,
        // handles, drawing paths, then two connection sites. adj1 defaults to 8333 and adj2 to
        // 50000. Guides are listed in a fixed order, and only the last four (wd2, cd4, cd2, 3cd4)
        // pass true as their final flag. The two drawing paths use separate but identical
        // coordinate arrays. The first has eight command bytes ending in 0, mode byte 1 and both
        // flags false. The second has seven commands, mode byte 0 and both flags true. Editing one
        // path's array therefore does not change the other.
        return new GeometryDefinition(new AdjustValue[] {
                new AdjustValue("adj1", 8333L, 29),
                new AdjustValue("adj2", 50000L, 24)
            }, new GeometryGuide[] {
                new GeometryGuide("a2", (byte)11, 0L, 27273042316902L, 100000L, false),
                new GeometryGuide("q1", (byte)1, 100000L, 0L, -27273042329612L, false),
                new GeometryGuide("q2", (byte)9, -27273042329613L, -27273042329612L, 0L, false),
                new GeometryGuide("q3", (byte)0, -27273042329614L, 1L, 2L, false),
                new GeometryGuide("maxAdj1", (byte)0, -27273042329615L, -27273042329603L, -27273042329604L, false),
                new GeometryGuide("a1", (byte)11, 0L, 27273042316901L, -27273042329616L, false),
                new GeometryGuide("y1", (byte)0, -27273042329604L, -27273042329617L, 100000L, false),
                new GeometryGuide("y3", (byte)0, -27273042329603L, -27273042329612L, 100000L, false),
                new GeometryGuide("y2", (byte)1, -27273042329619L, 0L, -27273042329618L, false),
                new GeometryGuide("y4", (byte)1, -27273042329611L, 0L, -27273042329618L, false),
                new GeometryGuide("dx1", (byte)7, -27273042329627L, 2700000L, 0L, false),
                new GeometryGuide("dy1", (byte)13, -27273042329618L, 2700000L, 0L, false),
                new GeometryGuide("ir", (byte)1, -27273042329608L, -27273042329622L, 0L, false),
                new GeometryGuide("it", (byte)1, -27273042329618L, 0L, -27273042329623L, false),
                new GeometryGuide("ib", (byte)1, -27273042329611L, -27273042329623L, -27273042329618L, false),
                new GeometryGuide("wd2", (byte)0, -27273042329602L, 1L, 2L, true),
                new GeometryGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new GeometryGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new GeometryGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
            }, new PathSegment[] {
                new PathSegment(-27273042329608L, -27273042329609L, -27273042329628L),
                new PathSegment(-27273042329610L, -27273042329619L, -27273042329629L),
                new PathSegment(-27273042329608L, -27273042329611L, -27273042329630L)
            }, new AdjustHandle[] {
                new AdjustHandle(false, Long.MAX_VALUE, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, -27273042329616L, -27273042329606L, -27273042329618L),
                new AdjustHandle(false, Long.MAX_VALUE, 9223372036854775807L, 9223372036854775807L, 27273042316902L, 0L, 100000L, -27273042329610L, -27273042329619L)
            }, new GeometryPathSegment[] {
                new GeometryPathSegment(new byte[] {
                    (byte)1,
                    (byte)3,
                    (byte)2,
                    (byte)3,
                    (byte)3,
                    (byte)2,
                    (byte)3,
                    (byte)0
                }, new long[] {
                    -27273042329608L,
                    -27273042329609L,
                    -27273042329627L,
                    -27273042329618L,
                    -27273042329630L,
                    -27273042329628L,
                    -27273042329606L,
                    -27273042329620L,
                    -27273042329627L,
                    -27273042329618L,
                    -27273042329629L,
                    -5400000L,
                    -27273042329627L,
                    -27273042329618L,
                    -27273042329630L,
                    -5400000L,
                    -27273042329606L,
                    -27273042329621L,
                    -27273042329627L,
                    -27273042329618L,
                    0L,
                    -27273042329628L
                }, 0L, 0L, (byte)1, false, false),
                new GeometryPathSegment(new byte[] {
                    (byte)1,
                    (byte)3,
                    (byte)2,
                    (byte)3,
                    (byte)3,
                    (byte)2,
                    (byte)3
                }, new long[] {
                    -27273042329608L,
                    -27273042329609L,
                    -27273042329627L,
                    -27273042329618L,
                    -27273042329630L,
                    -27273042329628L,
                    -27273042329606L,
                    -27273042329620L,
                    -27273042329627L,
                    -27273042329618L,
                    -27273042329629L,
                    -5400000L,
                    -27273042329627L,
                    -27273042329618L,
                    -27273042329630L,
                    -5400000L,
                    -27273042329606L,
                    -27273042329621L,
                    -27273042329627L,
                    -27273042329618L,
                    0L,
                    -27273042329628L
                }, 0L, 0L, (byte)0, true, true)
            }, new ConnectionSite(-27273042329608L, -27273042329625L), new ConnectionSite(-27273042329624L, -27273042329626L));
    }
}
