/*
 * Assembles one fixed GeometryDefinition from literal data: an empty adjust-value array, seven
 * named GeometryGuide entries, four PathSegment entries, a null fourth argument, three
 * GeometryPathSegment entries and two ConnectionSite values. Nothing is read from input, so every
 * call describes the same geometry.
 */
package com.aspose.slides;

class ChartTypeDescriptorFactory {
    /**
     * Each call builds new arrays and a new GeometryDefinition, and nothing is cached or shared
     * between calls.
     */
    public static GeometryDefinition createDescriptor() {
        // In each GeometryPathSegment the long array holds two entries per nonzero command byte:
        // eight for the sequence 1, 2, 2, 2, 0 and four for 1, 2. The first and third segments
        // share commands and coordinates and differ only in the trailing byte and the boolean
        // flags.
        return new GeometryDefinition(
            new AdjustValue[0],
            new GeometryGuide[] {
                new GeometryGuide("ir", (byte)0x0, -27273042329602L, 3L, 4L, false),
                new GeometryGuide("ib", (byte)0x0, -27273042329603L, 3L, 4L, false),
                new GeometryGuide("3cd4", (byte)0x0, -27273042329601L, 3L, 4L, true),
                new GeometryGuide("cd2",  (byte)0x0, -27273042329601L, 1L, 2L, true),
                new GeometryGuide("cd4",  (byte)0x0, -27273042329601L, 1L, 4L, true),
                new GeometryGuide("wd4",  (byte)0x0, -27273042329602L, 1L, 4L, true),
                new GeometryGuide("hd4",  (byte)0x0, -27273042329603L, 1L, 4L, true)
            },
            new PathSegment[] {
                new PathSegment(-27273042329606L, -27273042329609L, -27273042329614L),
                new PathSegment(-27273042329608L, -27273042329607L, -27273042329615L),
                new PathSegment(-27273042329606L, -27273042329611L, -27273042329616L),
                new PathSegment(-27273042329610L, -27273042329607L, 0L)
            },
            null,
            new GeometryPathSegment[] {
                new GeometryPathSegment(
                    new byte[] { 1, 2, 2, 2, 0 },
                    new long[] {
                        0, 1, 1, 0,
                        2, 1, 1, 2
                    },
                    2, 2, (byte)1, false, false
                ),
                new GeometryPathSegment(
                    new byte[] { 1, 2 },
                    new long[] { 0, 1, 2, 1 },
                    2, 2, (byte)0, true, false
                ),
                new GeometryPathSegment(
                    new byte[] { 1, 2, 2, 2, 0 },
                    new long[] {
                        0, 1, 1, 0,
                        2, 1, 1, 2
                    },
                    2, 2, (byte)0, true, true
                )
            },
            new ConnectionSite(-27273042329617L, -27273042329618L),
            new ConnectionSite(-27273042329612L, -27273042329613L)
        );
    }
}
