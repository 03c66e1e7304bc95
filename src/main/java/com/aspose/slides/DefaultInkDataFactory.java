/*
 * Builds one fixed GeometryDefinition from literal values: no adjust values, five named guides,
 * four path segment definitions, a single path and two connection sites, with null passed as the
 * fourth constructor argument. Each call to createDefault allocates fresh arrays and objects.
 */
package com.aspose.slides;

class DefaultInkDataFactory
{
    public static GeometryDefinition createDefault()
    {
        // A zero-length array rather than null, so the definition holds no adjust values.
        AdjustValueDefinition[] adjustValues = new AdjustValueDefinition[0];

        GeometryGuide[] guides = 
        {
            new GeometryGuide("x2", (byte)0, (long)-27273042329602L, 3, 4, false),
            new GeometryGuide("3cd4", (byte)0, (long)-27273042329601L, 3, 4, true),
            new GeometryGuide("wd4", (byte)0, (long)-27273042329602L, 1, 4, true),
            new GeometryGuide("cd2", (byte)0, (long)-27273042329601L, 1, 2, true),
            new GeometryGuide("cd4", (byte)0, (long)-27273042329601L, 1, 4, true)
        };

        PathSegmentDefinition[] pathSegments = 
        {
            new PathSegmentDefinition(-27273042329606L, -27273042329609L, -27273042329613L),
            new PathSegmentDefinition(-27273042329614L, -27273042329607L, -27273042329615L),
            new PathSegmentDefinition(-27273042329606L, -27273042329611L, -27273042329616L),
            new PathSegmentDefinition(-27273042329612L, -27273042329607L, 0)
        };

        GeometryPathSegment[] paths = 
        {
            new GeometryPathSegment(
                new byte[] {1, 2, 2, 0}, 
                new long[] {0L, 2L, 1L, 0L, 2L, 2L}, 
                2,
                2, 
                (byte)1, 
                true, 
                true)
        };

        // The connection sites reuse constants from the path segment definitions; the first site
        // repeats the first two values of the second segment.
        ConnectionSite firstSite = new ConnectionSite(-27273042329614L, -27273042329607L);
        ConnectionSite secondSite = new ConnectionSite(-27273042329612L, -27273042329611L);

        return new GeometryDefinition(adjustValues, guides, pathSegments, null, paths, firstSite, secondSite);
    }
}
