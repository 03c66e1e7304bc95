/*
 * Builds one preset shape geometry from fixed tables: two adjust values, fourteen named guides,
 * four path segments, two adjust handles, one drawn path and two connection sites. Every value
 * goes to the GeometryDefinition constructor as written, and the class holds no state.
 */
package com.aspose.slides;

/**
 * Has only a static factory method.
 */
class PresetShapeFactory {
    /**
     * Builds a new GeometryDefinition on every call; no instance is cached.
     */
    public static GeometryDefinition createPreset() {
        // Both adjust values default to 50.0 * 1000.0, which is 50000. Only the last four guides,
        // wd2, 3cd4, cd2 and cd4, pass true as their final flag. The first handle sets its second
        // to fourth values and leaves the next three as Long.MAX_VALUE, and the second handle does
        // the reverse. The drawn path pairs eight command bytes with fourteen coordinate values.
        return new GeometryDefinition(new AdjustValue[] {
            new AdjustValue("adj1", (long)(50.0 * 1000.0), (int)7),
            new AdjustValue("adj2", (long)(50.0 * 1000.0), (int)8) },
            new GeometryGuide[] {
                new GeometryGuide("maxAdj2", (byte)0, (long)100000, (long)-27273042329603L, (long)-27273042329604L, false),
                new GeometryGuide("a1", (byte)11, (long)0, (long)27273042316901L, (long)100000, false),
                new GeometryGuide("a2", (byte)11, (long)0, (long)27273042316902L, (long)-27273042329612L, false),
                new GeometryGuide("dy1", (byte)0, (long)-27273042329604L, (long)-27273042329614L, (long)100000, false),
                new GeometryGuide("y1", (byte)1, (long)-27273042329611L, (long)0, (long)-27273042329615L, false),
                new GeometryGuide("dx1", (byte)0, (long)-27273042329602L, (long)-27273042329613L, (long)200000, false),
                new GeometryGuide("x1", (byte)1, (long)-27273042329606L, (long)0, (long)-27273042329617L, false),
                new GeometryGuide("x2", (byte)1, (long)-27273042329606L, (long)-27273042329617L, (long)0, false),
                new GeometryGuide("dy2", (byte)0, (long)-27273042329618L, (long)-27273042329615L, (long)-27273042329622L, false),
                new GeometryGuide("y2", (byte)1, (long)-27273042329616L, (long)-27273042329620L, (long)0, false),
                new GeometryGuide("wd2", (byte)0, (long)-27273042329602L, (long)1, (long)2, true),
                new GeometryGuide("3cd4", (byte)0, (long)-27273042329601L, (long)3, (long)4, true),
                new GeometryGuide("cd2", (byte)0, (long)-27273042329601L, (long)1, (long)2, true),
                new GeometryGuide("cd4", (byte)0, (long)-27273042329601L, (long)1, (long)4, true) },
            new PathSegment[] {
                new PathSegment((long)-27273042329606L, (long)-27273042329609L, (long)-27273042329623L),
                new PathSegment((long)-27273042329608L, (long)-27273042329616L, (long)-27273042329624L),
                new PathSegment((long)-27273042329606L, (long)-27273042329611L, (long)-27273042329625L),
                new PathSegment((long)-27273042329610L, (long)-27273042329616L, (long)0) },
            new AdjustHandle[] {
                new AdjustHandle(false, (long)27273042316901L, (long)0, (long)100000, (long)Long.MAX_VALUE,
                    (long)Long.MAX_VALUE, (long)Long.MAX_VALUE, (long)-27273042329618L, (long)-27273042329609L),
                new AdjustHandle(false, (long)Long.MAX_VALUE, (long)Long.MAX_VALUE, (long)Long.MAX_VALUE, (long)27273042316902L,
                    (long)0, (long)-27273042329612L, (long)-27273042329608L, (long)-27273042329616L),
            },
            new GeometryPathSegment[] {
                new GeometryPathSegment(
                    new byte[] { (byte)1, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)2, (byte)0 },
                    new long[] { (long)-27273042329608L, (long)-27273042329616L, (long)-27273042329618L,
                        (long)-27273042329616L, (long)-27273042329618L, (long)-27273042329609L,
                        (long)-27273042329619L, (long)-27273042329609L, (long)-27273042329619L,
                        (long)-27273042329616L, (long)-27273042329610L, (long)-27273042329616L,
                        (long)-27273042329606L, (long)-27273042329611L },
                    (long)0, (long)0, (byte)1, true, true)
            },
            new ConnectionSite((long)-27273042329618L, (long)-27273042329609L),
            new ConnectionSite((long)-27273042329619L, (long)-27273042329621L));
    }
}
