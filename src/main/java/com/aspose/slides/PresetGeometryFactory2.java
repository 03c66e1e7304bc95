/*
 * Builds one preset shape geometry from fixed tables: a single adjust value, a list of guides,
 * four path segments, one adjust handle, one drawn path and two connection sites. Each call makes
 * new arrays and returns a new GeometryDefinition.
 */
package com.aspose.slides;

class PresetGeometryFactory2
{
    static public GeometryDefinition createPresetGeometry()
        {
            // The only adjust value is named adj and starts at 25000.
            AdjustValue[] adjustValues = new AdjustValue[]
            {
                new AdjustValue("adj", 25000, 2)
            };
            // Each guide has a name, a byte code and three operands. The last five guides, wd3
            // through cd4, pass true as the final flag and small literal operands such as 1 and 3.
            // The first nine pass false.
            GeometryGuide[] geometryGuides = new GeometryGuide[]
            {
                new GeometryGuide("maxAdj", (byte)0, 50000, -27273042329602L, -27273042329604L, false),
                new GeometryGuide("a", (byte)11, 0, 27273042316901L, -27273042329612L, false),
                new GeometryGuide("x1", (byte)0, -27273042329604L, -27273042329613L, 200000, false),
                new GeometryGuide("x2", (byte)0, -27273042329604L, -27273042329613L, 100000, false),
                new GeometryGuide("x3", (byte)1, -27273042329610L, 0, -27273042329615L, false),
                new GeometryGuide("x4", (byte)1, -27273042329610L, 0, -27273042329614L, false),
                new GeometryGuide("il", (byte)0, -27273042329621L, -27273042329613L, -27273042329612L, false),
                new GeometryGuide("it", (byte)0, -27273042329622L, -27273042329613L, -27273042329612L, false),
                new GeometryGuide("ir", (byte)1, -27273042329610L, 0, -27273042329618L, false),
                new GeometryGuide("wd3", (byte)0, -27273042329602L, 1, 3, true),
                new GeometryGuide("hd3", (byte)0, -27273042329603L, 1, 3, true),
                new GeometryGuide("3cd4", (byte)0, -27273042329601L, 3, 4, true),
                new GeometryGuide("cd2", (byte)0, -27273042329601L, 1, 2, true),
                new GeometryGuide("cd4", (byte)0, -27273042329601L, 1, 4, true)
            };
            // Four path segments; the last passes 0 as its third argument where the others pass
            // long values.
            PathSegment[] pathSegments = new PathSegment[]
            {
                new PathSegment(-27273042329606L, -27273042329609L, -27273042329623L),
                new PathSegment(-27273042329614L, -27273042329607L, -27273042329624L),
                new PathSegment(-27273042329606L, -27273042329611L, -27273042329625L),
                new PathSegment(-27273042329617L, -27273042329607L, 0)
            };
            // The single handle passes false first and Long.MAX_VALUE, the largest long, in three
            // of its slots.
            AdjustHandle[] adjustHandles = new AdjustHandle[]
            {
                new AdjustHandle(false, 27273042316901L, 0, -27273042329612L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329615L, -27273042329609L)
            };
            // One drawn path with five command bytes and eight coordinate values, followed by two
            // true flags.
            GeometryPathSegment[] geometryPathSegments = new GeometryPathSegment[]
            {
                new GeometryPathSegment(new byte[]{(byte)1,(byte)2,(byte)2,(byte)2,(byte)0}, new long[]{-27273042329608L, -27273042329611L, -27273042329615L, -27273042329609L, -27273042329616L, -27273042329609L, -27273042329610L, -27273042329611L}, 0, 0, (byte)1, true, true)
            };
            // Each connection site takes two coordinate values.
            ConnectionSite firstConnectionSite = new ConnectionSite(-27273042329618L, -27273042329619L);
            ConnectionSite secondConnectionSite = new ConnectionSite(-27273042329620L, -27273042329611L);
            // The parts go to the definition in this order: adjust values, guides, segments,
            // handles, drawn paths, then the two sites.
            return new GeometryDefinition(adjustValues, geometryGuides, pathSegments, adjustHandles, geometryPathSegments, firstConnectionSite, secondConnectionSite);
        }
}
