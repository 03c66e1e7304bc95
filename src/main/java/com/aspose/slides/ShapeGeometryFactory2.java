/*
 * Builds a fixed shape-geometry definition from literal data. It has two adjust values each
 * defaulting to 16667, ten named guides, four connection points, two adjust handles, one path
 * segment, and two connection sites. The single path segment pairs an eight-entry command byte
 * array with a sixteen-entry coordinate array and is built with its two trailing boolean flags set
 * to true.
 */
package com.aspose.slides;

class ShapeGeometryFactory2 {

    /**
     * Builds a new GeometryDefinition from the same literals on each call, so callers never share
     * one instance.
     */
    public static GeometryDefinition createShapeGeometry() {
        return new GeometryDefinition(
                new AdjustValueDefinition[] { new AdjustValueDefinition("adj1", 16667L, 2),
                        new AdjustValueDefinition("adj2", 16667L, 3) },
                new GeometryGuide[] { new GeometryGuide("a1", (byte) 11, 0L, 27273042316901L, 50000L, false),
                        new GeometryGuide("a2", (byte) 11, 0L, 27273042316902L, 50000L, false),
                        new GeometryGuide("x1", (byte) 0, -27273042329604L, -27273042329612L, 100000L, false),
                        new GeometryGuide("dx2", (byte) 0, -27273042329604L, -27273042329613L, 100000L, false),
                        new GeometryGuide("x2", (byte) 1, -27273042329610L, 0L, -27273042329615L, false),
                        new GeometryGuide("il", (byte) 0, -27273042329614L, 29289L, 100000L, false),
                        new GeometryGuide("ir", (byte) 2, -27273042329616L, -27273042329610L, 2L, false),
                        new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) },
                new ConnectionPoint[] { new ConnectionPoint(-27273042329610L, -27273042329607L, 0L),
                        new ConnectionPoint(-27273042329606L, -27273042329611L, -27273042329619L),
                        new ConnectionPoint(-27273042329608L, -27273042329607L, -27273042329620L),
                        new ConnectionPoint(-27273042329606L, -27273042329609L, -27273042329621L) },
                new AdjustHandle[] {
                        new AdjustHandle(false, 27273042316901L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE,
                                Long.MAX_VALUE, -27273042329614L, -27273042329609L),
                        new AdjustHandle(false, 27273042316902L, 0L, 50000L, Long.MAX_VALUE, Long.MAX_VALUE,
                                Long.MAX_VALUE, -27273042329616L, -27273042329609L) },
                new GeometryPathSegment[] {
                        new GeometryPathSegment(
                                new byte[] { 1, 2, 2, 2, 2, 2, 3, 0 },
                                new long[] { -27273042329614L, -27273042329609L, -27273042329616L, -27273042329609L,
                                        -27273042329610L, -27273042329615L, -27273042329610L, -27273042329611L,
                                        -27273042329608L, -27273042329611L, -27273042329608L, -27273042329614L,
                                        -27273042329614L, -27273042329614L, -27273042329620L, -27273042329619L },
                                0L, 0L, (byte) 1, true, true) },
                new ConnectionSite(-27273042329617L, -27273042329617L),
                new ConnectionSite(-27273042329618L, -27273042329611L));
    }
}
