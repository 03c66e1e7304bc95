/*
 * Returns a freshly built fixed geometry definition that, unlike LayoutDataFactory, has adjustable
 * parameters. Its guides, path segments, adjust handles and connection sites are wired together
 * only through the shared long constants passed to their constructors.
 */
package com.aspose.slides;

/**
 * Builds a preset geometry definition with adjust values and handles.
 */
class ShapeDataFactory {
    /**
     * Each call allocates a new definition, so changes to one result never reach another. Three
     * adjust values default to 50000, 50000 and 16667, and 28 guides follow. The first 23 guides
     * pass false as their last argument and the final five pass true. There are six path segments
     * and three adjust handles, and the drawn-path array is empty, so no outline comes from this
     * definition itself. Each handle fills one of its two parameter triples with Long.MAX_VALUE
     * and the other with real values: the first and third handles fill the first triple that way,
     * the second handle the second triple. The third handle reuses the constant 27273042316903L
     * and the limit 33333L that also appear in the first guide, so editing one without the other
     * breaks their match. Two connection sites close the definition.
     */
    public static GeometryDefinition buildShapeData() {
        return new GeometryDefinition(new AdjustValue[] {
                new AdjustValue("", 50000L, 7),
                new AdjustValue("", 50000L, 8),
                new AdjustValue("", 16667L, 12) }, new GeometryGuide[] {
                        new GeometryGuide("", (byte) 11, 0L, 27273042316903L, 33333L, false),
                        new GeometryGuide("", (byte) 1, 100000L, 0L, -27273042329612L, false),
                        new GeometryGuide("", (byte) 11, 0L, 27273042316901L, -27273042329613L, false),
                        new GeometryGuide("", (byte) 1, -27273042329635L, 0L, -27273042329636L, false),
                        new GeometryGuide("", (byte) 0, 100000L, -27273042329615L, -27273042329604L, false),
                        new GeometryGuide("", (byte) 11, 0L, 27273042316902L, -27273042329616L, false),
                        new GeometryGuide("", (byte) 0, -27273042329604L, -27273042329617L, 100000L, false),
                        new GeometryGuide("", (byte) 1, -27273042329610L, 0L, -27273042329618L, false),
                        new GeometryGuide("", (byte) 0, -27273042329603L, -27273042329614L, 200000L, false),
                        new GeometryGuide("", (byte) 0, -27273042329603L, -27273042329612L, -200000L, false),
                        new GeometryGuide("", (byte) 1, -27273042329607L, -27273042329621L, -27273042329620L, false),
                        new GeometryGuide("", (byte) 1, -27273042329607L, -27273042329620L, -27273042329621L, false),
                        new GeometryGuide("", (byte) 1, -27273042329622L, -27273042329620L, 0L, false),
                        new GeometryGuide("", (byte) 1, -27273042329611L, 0L, -27273042329624L, false),
                        new GeometryGuide("", (byte) 0, -27273042329624L, 2L, 1L, false),
                        new GeometryGuide("", (byte) 1, -27273042329611L, 0L, -27273042329626L, false),
                        new GeometryGuide("", (byte) 1, -27273042329626L, 0L, -27273042329622L, false),
                        new GeometryGuide("", (byte) 1, -27273042329611L, 0L, -27273042329628L, false),
                        new GeometryGuide("", (byte) 0, -27273042329612L, -27273042329604L, 400000L, false),
                        new GeometryGuide("", (byte) 1, -27273042329606L, 0L, -27273042329636L, false),
                        new GeometryGuide("", (byte) 1, -27273042329606L, -27273042329636L, 0L, false),
                        new GeometryGuide("", (byte) 1, -27273042329622L, -27273042329630L, 0L, false),
                        new GeometryGuide("", (byte) 1, -27273042329629L, 0L, -27273042329630L, false),
                        new GeometryGuide("", (byte) 0, -27273042329602L, 1L, 2L, true),
                        new GeometryGuide("", (byte) 0, -27273042329602L, 1L, 32L, true),
                        new GeometryGuide("", (byte) 0, -27273042329601L, 1L, 4L, true),
                        new GeometryGuide("", (byte) 0, -27273042329601L, 1L, 2L, true),
                        new GeometryGuide("", (byte) 0, -27273042329601L, 3L, 4L, true) }, new PathSegment[] {
                                new PathSegment(-27273042329610L, -27273042329625L, 0L),
                                new PathSegment(-27273042329619L, -27273042329611L, -27273042329637L),
                                new PathSegment(-27273042329618L, -27273042329626L, -27273042329637L),
                                new PathSegment(-27273042329608L, -27273042329624L, -27273042329638L),
                                new PathSegment(-27273042329618L, -27273042329609L, -27273042329639L),
                                new PathSegment(-27273042329619L, -27273042329627L, -27273042329639L) },
                new AdjustHandle[] {
                        new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L,
                                -27273042329613L, -27273042329619L, -27273042329629L),
                        new AdjustHandle(false, 27273042316902L, 0L, -27273042329616L, Long.MAX_VALUE,
                                Long.MAX_VALUE, Long.MAX_VALUE, -27273042329618L, -27273042329609L),
                        new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316903L, 0L,
                                33333L, -27273042329632L, -27273042329629L) },
                new GeometryPathSegment[] {},
                new ConnectionSite(-27273042329618L, -27273042329622L),
                new ConnectionSite(-27273042329619L, -27273042329623L));
    }
}
