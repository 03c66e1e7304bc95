/*
 * Builds one fixed GeometryDefinition from literal tables: one adjust value, twenty-two geometry
 * guides, six path segments, one adjust handle, a single geometry path segment with empty byte and
 * long arrays, and two connection sites. Every constant, including the byte given to each guide
 * and the large negative longs, is passed to the constructors unchanged, so the shape depends only
 * on these tables and on how GeometryDefinition and its parts read them. Nothing is cached, and
 * each call builds new objects, so two results never share these arrays.
 */
package com.aspose.slides;

/**
 * Holds only the static factory and keeps no state.
 */
class DefaultStyleDataFactory {
    /**
     * Returns the parts in constructor order: adjust values, guides, path segments, adjust
     * handles, geometry path segments, then the two connection sites. Only the twelfth guide
     * carries a name, ildup0, and only the last four guides are created with the final flag set to
     * true.
     */
    public static GeometryDefinition create() {
        // The adjust handle receives the largest long value for three of its arguments. The
        // geometry path segment keeps its empty byte and long arrays exactly as given.
        return new GeometryDefinition(
                new AdjustValue[] {
                        new AdjustValue("", 25000, 13) },
                new GeometryGuide[] {
                        new GeometryGuide("", (byte) 0, 100000, -27273042329602l,
                                -27273042329604l, false),
                        new GeometryGuide("", (byte) 11, 0, 27273042316901l, -27273042329612l, false),
                        new GeometryGuide("", (byte) 0, -27273042329604l, -27273042329613l, 200000,
                                false),
                        new GeometryGuide("", (byte) 0, -27273042329604l, -27273042329613l, 100000,
                                false),
                        new GeometryGuide("", (byte) 1, -27273042329610l, 0L, -27273042329614l, false),
                        new GeometryGuide("", (byte) 1, -27273042329610l, 0L, -27273042329615l, false),
                        new GeometryGuide("", (byte) 0, -27273042329617l, 1L, 2, false),
                        new GeometryGuide("", (byte) 1, -27273042329610l, 0L, -27273042329618l, false),
                        new GeometryGuide("", (byte) 0, -27273042329630l, -27273042329613l,
                                -27273042329612l, false),
                        new GeometryGuide("", (byte) 0, 5, -27273042329613l, -27273042329612l,
                                false),
                        new GeometryGuide("", (byte) 2, 1, -27273042329621l, 12, false),
                        new GeometryGuide("ildup0", (byte) 0, -27273042329622l, -27273042329602l, 1,
                                false),
                        new GeometryGuide("", (byte) 0, -27273042329622l, -27273042329603l, 1, false),
                        new GeometryGuide("", (byte) 1, -27273042329610l, 0L, -27273042329623l, false),
                        new GeometryGuide("", (byte) 1, -27273042329611l, 0L, -27273042329624l, false),
                        new GeometryGuide("", (byte) 0, -27273042329603l, -27273042329606l,
                                -27273042329615l, false),
                        new GeometryGuide("", (byte) 11, 0, -27273042329627l, -27273042329603l, false),
                        new GeometryGuide("", (byte) 1, -27273042329611l, 0L, -27273042329628l, false),
                        new GeometryGuide("", (byte) 0, -27273042329602l, 1L, 2, true),
                        new GeometryGuide("", (byte) 0, -27273042329601l, 3, 4, true),
                        new GeometryGuide("", (byte) 0, -27273042329601l, 1L, 4, true),
                        new GeometryGuide("", (byte) 0, -27273042329601l, 1L, 2, true) },
                new PathSegment[] {
                        new PathSegment(-27273042329606l, -27273042329629l, -27273042329631l),
                        new PathSegment(-27273042329619l, -27273042329609l, -27273042329631l),
                        new PathSegment(-27273042329616l, -27273042329607l, 0),
                        new PathSegment(-27273042329618l, -27273042329611l, -27273042329632l),
                        new PathSegment(-27273042329606l, -27273042329628l, -27273042329632l),
                        new PathSegment(-27273042329614l, -27273042329607l, -27273042329633l) },
                new AdjustHandle[] {
                        new AdjustHandle(false, 27273042316901l, 0, -27273042329612l, 9223372036854775807l,
                                9223372036854775807l, 9223372036854775807l, -27273042329615l, -27273042329609l) },
                new GeometryPathSegment[] {
                        new GeometryPathSegment(new byte[] {}, new long[] {}, 0, 0, (byte) 1, true, true) },
                new ConnectionSite(-27273042329623l, -27273042329624l),
                new ConnectionSite(-27273042329625l, -27273042329626l));
    }
}
