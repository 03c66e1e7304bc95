/*
 * Returns a freshly built fixed geometry definition with no adjust values and no adjust handles.
 * It has four guides, four path segments, one drawn path and two connection sites.
 */
package com.aspose.slides;

/**
 * Builds a preset geometry definition.
 */
class LayoutDataFactory {
    /**
     * Each call allocates a new definition, so callers may change the result without affecting
     * later calls. The adjust handle slot is null here, and the single path carries six command
     * bytes, dimensions 10 by 10 and both trailing flags set. The last four guides pass true as
     * their final argument.
     */
    public static GeometryDefinition buildLayoutData() {
        return new GeometryDefinition(new AdjustValue[0], new GeometryGuide[] {
                new GeometryGuide("", (byte) 0, -27273042329603L, 4L, 5L, false),
                new GeometryGuide("", (byte) 0, -27273042329601L, 3L, 4L, true),
                new GeometryGuide("", (byte) 0, -27273042329601L, 1L, 2L, true),
                new GeometryGuide("", (byte) 0, -27273042329601L, 1L, 4L, true) },
                new PathSegment[] {
                        new PathSegment(-27273042329606L, -27273042329609L, -27273042329613L),
                        new PathSegment(-27273042329608L, -27273042329607L, -27273042329614L),
                        new PathSegment(-27273042329606L, -27273042329611L, -27273042329615L),
                        new PathSegment(-27273042329610L, -27273042329607L, 0L) },
                null,
                new GeometryPathSegment[] { new GeometryPathSegment(new byte[] { (byte) 1, (byte) 2, (byte) 2, (byte) 2,
                        (byte) 2, (byte) 0 }, new long[] {}, 10L, 10L, (byte) 1, true, true) },
                new ConnectionSite(-27273042329608L, -27273042329609L),
                new ConnectionSite(-27273042329610L, -27273042329612L));
    }
}
