/*
 * Builds one fixed preset geometry definition from literal values: no adjust values, ten named
 * guides, four preset path segments, a single geometry path and two connection sites. The long and
 * byte arguments are handed to the constructors exactly as written.
 */
package com.aspose.slides;

class PresetGeometryFactory8 {
    /**
     * Every call builds a new definition with new arrays from the literals, so callers never share
     * one instance.
     */
    public static GeometryDefinition create() {
        // Arguments are positional: the empty adjust array, the guides in order, the path
        // segments, a null slot, the geometry path, then the two connection sites.
        return new GeometryDefinition(
                new PresetAdjustValue[0], new GeometryGuide[] {
                new GeometryGuide("idx", (byte)7, -27273042329617L, 2700000L, 0L, false), 
                new GeometryGuide("idy", (byte)13, -27273042329618L, 2700000L, 0L, false), 
                new GeometryGuide("ir", (byte)1, -27273042329606L, -27273042329612L, 0L, false), 
                new GeometryGuide("it", (byte)1, -27273042329607L, 0L, -27273042329613L, false), 
                new GeometryGuide("ib", (byte)1, -27273042329607L, -27273042329613L, 0L, false), 
                new GeometryGuide("wd2", (byte)0, -27273042329602L, 1L, 2L, true), 
                new GeometryGuide("hd2", (byte)0, -27273042329603L, 1L, 2L, true), 
                new GeometryGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true), 
                new GeometryGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true), 
                new GeometryGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true) 
        }, new PresetPathSegment[] {
                new PresetPathSegment(-27273042329606L, -27273042329609L, -27273042329619L), 
                new PresetPathSegment(-27273042329608L, -27273042329607L, -27273042329620L), 
                new PresetPathSegment(-27273042329606L, -27273042329611L, -27273042329621L), 
                new PresetPathSegment(-27273042329610L, -27273042329607L, 0L) 
        }, null, new GeometryPathSegment[] {
                new GeometryPathSegment(new byte[] {(byte)1, (byte)2, (byte)3, (byte)2, (byte)0 }, new long[] { -27273042329608L, -27273042329609L, -27273042329606L, -27273042329609L, -27273042329617L, -27273042329618L, -27273042329619L, -27273042329620L, -27273042329608L, -27273042329611L }, 0L, 0L, (byte)1, true, true)
        }, new ConnectionSite(-27273042329608L, -27273042329615L), new ConnectionSite(-27273042329614L, -27273042329616L));
    }
}
