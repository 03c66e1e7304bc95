/*
 * Builds a fixed, hard-coded geometry definition, with a new instance on every call. The
 * definition is assembled from constant guides, path segments, geometry paths and connection
 * sites, and nothing in it depends on any input.
 */
package com.aspose.slides;

/// Builds a fixed geometry definition.
class DefaultsFactory {

    /// Creates the default <see cref="GeometryDefinition"/> instance.
    public static GeometryDefinition createDefaults()
    {
        // The definition has no adjust values, seven guides with empty names, sixteen path
        // segments, a null in the fourth argument, four geometry path segments with empty command
        // and value arrays, and two connection sites. Of the seven guides, only the last three
        // pass true as their final flag. The path segments share several of the same constants
        // across their positions, so changing one value can alter more than one segment. Callers
        // receive their own copy, so changes made to one result do not affect the next call.
        return new GeometryDefinition(
            new AdjustValue[0],
            new GeometryGuide[]
            {
                new GeometryGuide("", (byte)10, -27273042329602L, -27273042329603L, 0, false),
                new GeometryGuide("", (byte)0, (long)1, -27273042329612L, (long)20, false),
                new GeometryGuide("", (byte)1, (long)0, -27273042329611L, -27273042329613L, false),
                new GeometryGuide("", (byte)1, (long)0, -27273042329610L, -27273042329613L, false),
                new GeometryGuide("", (byte)0, -27273042329601L, (long)1, (long)2, true),
                new GeometryGuide("", (byte)0, -27273042329601L, (long)3, (long)4, true),
                new GeometryGuide("", (byte)0, -27273042329601L, (long)1, (long)4, true)
            },
            new PathSegment[]
            {
                new PathSegment(-27273042329608L, -27273042329609L, -27273042329616L),
                new PathSegment(-27273042329608L, -27273042329613L, -27273042329616L),
                new PathSegment(-27273042329608L, -27273042329614L, -27273042329616L),
                new PathSegment(-27273042329608L, -27273042329611L, -27273042329616L),
                new PathSegment(-27273042329613L, -27273042329613L, -27273042329616L),
                new PathSegment(-27273042329613L, -27273042329615L, -27273042329616L),
                new PathSegment(-27273042329613L, -27273042329609L, -27273042329617L),
                new PathSegment(-27273042329615L, -27273042329609L, -27273042329617L),
                new PathSegment(-27273042329613L, -27273042329611L, -27273042329618L),
                new PathSegment(-27273042329615L, -27273042329611L, -27273042329618L),
                new PathSegment(-27273042329610L, -27273042329609L, 0),
                new PathSegment(-27273042329610L, -27273042329613L, 0),
                new PathSegment(-27273042329610L, -27273042329614L, 0),
                new PathSegment(-27273042329610L, -27273042329611L, 0),
                new PathSegment(-27273042329615L, -27273042329613L, 0),
                new PathSegment(-27273042329615L, -27273042329614L, 0)
            },
            null,
            new GeometryPathSegment[]
            {
                new GeometryPathSegment(new byte[]{}, new long[]{}, 0L, 0L, (byte)1, true, true),
                new GeometryPathSegment(new byte[]{}, new long[]{}, 0L, 0L, (byte)1, true, true),
                new GeometryPathSegment(new byte[]{}, new long[]{}, 0L, 0L, (byte)1, true, true),
                new GeometryPathSegment(new byte[]{}, new long[]{}, 0L, 0L, (byte)1, true, true)
            },
            new ConnectionSite(-27273042329613L, -27273042329613L),
            new ConnectionSite(-27273042329615L, -27273042329614L)
        );
    }
}
