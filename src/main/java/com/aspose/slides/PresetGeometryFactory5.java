/*
 * Builds one preset shape geometry from fixed tables: two adjust values, thirty-three named
 * guides, four path segments, two adjust handles, one color entry and two connection sites, all
 * passed straight to the GeometryDefinition constructor. Nothing is cached, so each call returns a
 * new definition.
 */
package com.aspose.slides;

/**
 * Holds no state; its single static method is the only entry point.
 */
class PresetGeometryFactory5
{
    /**
     * Every numeric argument below is taken as is by GeometryDefinition and its parts, so changing
     * any one of them changes the shape that gets built.
     */
    public static GeometryDefinition createPresetGeometry()
    {
            // The numbers 0 and 20000 appear in guide a1 and in the first handle, and -10000 and
            // 10000 in guide a2 and the second handle; each handle also repeats the large value
            // its guide carries. adj1's default of 12500 lies between 0 and 20000, and adj2's 0
            // lies between -10000 and 10000. Editing one copy of these values without the other
            // makes them disagree. Only the last three guides, cd4, cd2 and 3cd4, pass true as
            // their final flag. The single color entry pairs a five-byte array with sixteen long
            // values.
            return new GeometryDefinition(	new AdjustValue[] 
			{
				new AdjustValue("adj1", 12500L, 29), 
				new AdjustValue("adj2", 0L, 13)
			}, new GeometryGuide[] 
			{
				new GeometryGuide("a1", (byte)11, 0L, 27273042316901L, 20000L, false), 
				new GeometryGuide("a2", (byte)11, -10000L, 27273042316902L, 10000L, false), 
				new GeometryGuide("y1", (byte)0, -27273042329603L, -27273042329612L, 100000L, false), 
				new GeometryGuide("dy2", (byte)0, -27273042329614L, 10L, 3L, false), 
				new GeometryGuide("y2", (byte)1, -27273042329614L, 0L, -27273042329615L, false), 
				new GeometryGuide("y3", (byte)1, -27273042329614L, -27273042329615L, 0L, false), 
				new GeometryGuide("y4", (byte)1, -27273042329611L, 0L, -27273042329614L, false), 
				new GeometryGuide("y5", (byte)1, -27273042329618L, 0L, -27273042329615L, false), 
				new GeometryGuide("y6", (byte)1, -27273042329618L, -27273042329615L, 0L, false), 
				new GeometryGuide("dx1", (byte)0, -27273042329602L, -27273042329613L, 100000L, false), 
				new GeometryGuide("of2", (byte)0, -27273042329602L, -27273042329613L, 50000L, false), 
				new GeometryGuide("x1", (byte)4, -27273042329621L, 0L, 0L, false), 
				new GeometryGuide("dx2", (byte)3, -27273042329622L, 0L, -27273042329622L, false), 
				new GeometryGuide("x2", (byte)1, -27273042329608L, 0L, -27273042329624L, false), 
				new GeometryGuide("dx5", (byte)3, -27273042329622L, -27273042329622L, 0L, false), 
				new GeometryGuide("x5", (byte)1, -27273042329610L, 0L, -27273042329626L, false), 
				new GeometryGuide("dx3", (byte)2, -27273042329624L, -27273042329627L, 3L, false), 
				new GeometryGuide("x3", (byte)1, -27273042329625L, -27273042329628L, 0L, false), 
				new GeometryGuide("x4", (byte)2, -27273042329629L, -27273042329627L, 2L, false), 
				new GeometryGuide("x6", (byte)1, -27273042329608L, -27273042329626L, 0L, false), 
				new GeometryGuide("x10", (byte)1, -27273042329610L, -27273042329624L, 0L, false), 
				new GeometryGuide("x7", (byte)1, -27273042329631L, -27273042329628L, 0L, false), 
				new GeometryGuide("x8", (byte)2, -27273042329633L, -27273042329632L, 2L, false), 
				new GeometryGuide("x9", (byte)1, -27273042329610L, 0L, -27273042329623L, false), 
				new GeometryGuide("xAdj", (byte)1, -27273042329606L, -27273042329621L, 0L, false), 
				new GeometryGuide("xAdj2", (byte)1, -27273042329606L, 0L, -27273042329621L, false), 
				new GeometryGuide("il", (byte)8, -27273042329625L, -27273042329631L, 0L, false), 
				new GeometryGuide("ir", (byte)9, -27273042329627L, -27273042329632L, 0L, false), 
				new GeometryGuide("it", (byte)0, -27273042329603L, -27273042329612L, 50000L, false), 
				new GeometryGuide("ib", (byte)1, -27273042329611L, 0L, -27273042329640L, false), 
				new GeometryGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true), 
				new GeometryGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true), 
				new GeometryGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true)
			}, new PathSegment[] 
			{
				new PathSegment(-27273042329637L, -27273042329614L, -27273042329642L), 
				new PathSegment(-27273042329623L, -27273042329607L, -27273042329643L), 
				new PathSegment(-27273042329636L, -27273042329618L, -27273042329644L), 
				new PathSegment(-27273042329635L, -27273042329607L, 0L)
			}, new AdjustHandle[] 
			{
				new AdjustHandle(false, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, 27273042316901L, 0L, 20000L, -27273042329608L, -27273042329614L), 
				new AdjustHandle(false, 27273042316902L, -10000L, 10000L, 9223372036854775807L, 9223372036854775807L, 9223372036854775807L, -27273042329636L, -27273042329611L)
			}, new ColorEntry[] 
			{
				new ColorEntry(new byte[] { 1, 5, 2, 5, 0 }, new long[] { -27273042329625L, -27273042329614L, -27273042329629L, -27273042329616L, -27273042329630L, -27273042329617L, -27273042329627L, -27273042329614L, -27273042329632L, -27273042329618L, -27273042329634L, -27273042329620L, -27273042329633L, -27273042329619L, -27273042329631L, -27273042329618L }, 0L, 0L, (byte)1, true, true)
			}, new ConnectionSite(-27273042329638L, -27273042329640L), new ConnectionSite(-27273042329639L, -27273042329641L));
    }
}
