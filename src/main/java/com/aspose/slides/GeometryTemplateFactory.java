/*
 * Returns a new GeometryDefinition built from literal data: three named guides, four PathSegment
 * entries, one GeometryPathSegment and two ConnectionSite points, with no adjust values. Nothing
 * is cached, so each call gets its own arrays.
 */
package com.aspose.slides;

class GeometryTemplateFactory
{
    public static GeometryDefinition create()
    {
        // Several long constants recur across the PathSegment entries, the path coordinate array
        // and the two connection sites. Editing one occurrence without the matching ones makes
        // those parts disagree.
        GeometryDefinition definition = new GeometryDefinition(
                new AdjustValue[0],
                new GeometryGuide[] {
                        new GeometryGuide("3cd4", (byte)0, (long)-27273042329601L, 3, 4, true),
                        new GeometryGuide("cd2", (byte)0, (long)-27273042329601L, 1, 2, true),
                        new GeometryGuide("cd4", (byte)0, (long)-27273042329601L, 1, 4, true)
                },
                new PathSegment[]{
                        new PathSegment(-27273042329606L, -27273042329609L, -27273042329612L),
                        new PathSegment(-27273042329608L, -27273042329607L, -27273042329613L),
                        new PathSegment(-27273042329606L, -27273042329611L, -27273042329614L),
                        new PathSegment(-27273042329610L, -27273042329607L, 0)
                },
                null,
                new GeometryPathSegment[] {
                        new GeometryPathSegment(
                                new byte[]{1, 2, 2, 2, 0 },
                                new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L },
                                0, 0, (byte) 1, true, true
                        )
                },
                new ConnectionSite(-27273042329608L, -27273042329609L),
                new ConnectionSite(-27273042329610L, -27273042329611L)
        );

        return definition;
    }
}
