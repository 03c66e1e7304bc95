/*
 * Builds a preset geometry definition from a constant table: no adjust values, three guides named
 * cd4, cd2 and 3cd4, four path segments, one path and two connection sites. Each call constructs
 * new objects. The path's eight coordinates and both connection sites reuse the same long values
 * that the path segments use, so the path and the sites refer to the same references as the
 * segments.
 */
package com.aspose.slides;

class DefaultTables2
{
    public static GeometryDefinition createDefaults() {
        return new GeometryDefinition(new AdjustValue[0],
        new GeometryGuide[] { 
                new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1L, 4L, true), 
                new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1L, 2L, true), 
                new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3L, 4L, true) 
        }, new PathSegment[] { 
                new PathSegment(-27273042329610L, -27273042329607L, 0L), 
                new PathSegment(-27273042329606L, -27273042329611L, -27273042329612L), 
                new PathSegment(-27273042329608L, -27273042329607L, -27273042329613L), 
                new PathSegment(-27273042329606L, -27273042329609L, -27273042329614L) 
        }, null,
        new GeometryPathSegment[] { 
                new GeometryPathSegment(new byte[] { 1, 2, 2, 2, 0 },
                        new long[] { -27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L, -27273042329610L, -27273042329611L, -27273042329608L, -27273042329611L }, 0L, 0L, (byte) 1, true, true) 
        }, new ConnectionSite(-27273042329608L, -27273042329609L), new ConnectionSite(-27273042329610L, -27273042329611L)
        );
    }
}
