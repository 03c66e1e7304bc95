/*
 * Builds the geometry for one preset shape from fixed tables and returns it as a new
 * GeometryDefinition. All of the data sits in one static method: it takes no input and keeps no
 * state, so each call constructs fresh arrays and objects. The tables go to a single constructor
 * together: one adjust value, twenty-seven named guides, eight path segments, one adjust handle,
 * one geometry path and two connection sites. Many entries use large negative long constants in
 * place of literal coordinates, and the same constants recur across the guides, segments, handle,
 * path and sites. A change to one table should therefore be checked against the others.
 */
package com.aspose.slides;

/**
 * Has no fields and declares no constructor, so it carries nothing between calls. Its single
 * static method is the entry point and builds a new definition every time it is called.
 */
class PresetShapeFactory2
{
    
    ///<returns>Shape geometry</returns>
    public static GeometryDefinition buildPresetGeometry()
    {
        
        // The constructor takes its arguments by position: adjust values, guides, path segments,
        // handles and geometry paths, followed by the two connection sites. The only adjust value,
        // "adj", defaults to 37500. Guide "a" is built from 0, the constant 27273042316901 and
        // 50000, and the handle carries the same constant with 0 and 50000, so those bounds should
        // be changed together. Only the last five guides (wd2, hd2, cd4, cd2, 3cd4) are flagged
        // true, each using the pairs 1 and 2, 1 and 4, or 3 and 4. The path has seventeen command
        // bytes (a 1, fifteen 2s and a final 0) and 32 long values laid out in rows of four.
        return new GeometryDefinition
            (
                
                new AdjustValue[] {
                                      new AdjustValue("adj", 37500L,(int) 10)
                },
                
                new GeometryGuide[] {
                                        new GeometryGuide("a", (byte) 11, 0L, 27273042316901L, 50000L, false),
                                        new GeometryGuide("dx1", (byte) 7, -27273042329634L, 2700000L, 0L, false),
                                        new GeometryGuide("x1", (byte) 1, -27273042329606L, 0L, -27273042329613L, false),
                                        new GeometryGuide("x2", (byte) 1, -27273042329606L, -27273042329613L, 0L, false),
                                        new GeometryGuide("dy1", (byte) 13, -27273042329635L, 2700000L, 0L, false),
                                        new GeometryGuide("y1", (byte) 1, -27273042329607L, 0L, -27273042329616L, false),
                                        new GeometryGuide("y2", (byte) 1, -27273042329607L, -27273042329616L, 0L, false),
                                        new GeometryGuide("iwd2",(byte) 0, -27273042329634L, -27273042329612L,50000L,false),
                                        new GeometryGuide("ihd2",(byte) 0, -27273042329635L, -27273042329612L,50000L,false),
                                        new GeometryGuide("sdx1",(byte) 0,-27273042329619L, 92388L, 100000L, false),
                                        new GeometryGuide("sdx2",(byte) 0,-27273042329619L, 38268L, 100000L, false),
                                        new GeometryGuide("sdy1",(byte) 0,-27273042329620L, 92388L, 100000L, false),
                                        new GeometryGuide("sdy2",(byte) 0,-27273042329620L, 38268L, 100000L, false),
                                        new GeometryGuide("sx1",(byte) 1,-27273042329606L, 0L, -27273042329621L, false),
                                        new GeometryGuide("sx2",(byte) 1,-27273042329606L, 0L, -27273042329622L, false),
                                        new GeometryGuide("sx3",(byte) 1,-27273042329606L, -27273042329622L, 0L, false),
                                        new GeometryGuide("sx4",(byte) 1,-27273042329606L, -27273042329621L, 0L, false),
                                        new GeometryGuide("sy1",(byte) 1,-27273042329607L, 0L, -27273042329623L, false),
                                        new GeometryGuide("sy2",(byte) 1,-27273042329607L, 0L, -27273042329624L, false),
                                        new GeometryGuide("sy3",(byte) 1,-27273042329607L, -27273042329624L, 0L, false),
                                        new GeometryGuide("sy4",(byte) 1,-27273042329607L, -27273042329623L, 0L, false),
                                        new GeometryGuide("yAdj",(byte) 1,-27273042329607L, 0L, -27273042329620L, false),
                                        new GeometryGuide("wd2",(byte) 0, -27273042329602L, 1L, 2L, true),
                                        new GeometryGuide("hd2",(byte) 0, -27273042329603L, 1L, 2L, true),
                                        new GeometryGuide("cd4",(byte) 0, -27273042329601L,1L, 4L, true),
                                        new GeometryGuide("cd2",(byte) 0,-27273042329601L, 1L, 2L, true),
                                        new GeometryGuide("3cd4",(byte) 0,-27273042329601L,3L, 4L,true)
                },
                
                new PathSegment[] {
                                      new PathSegment(-27273042329610L, -27273042329607L, 0L),
                                      new PathSegment(-27273042329615L, -27273042329618L, -27273042329636L),
                                      new PathSegment(-27273042329606L, -27273042329611L, -27273042329636L),
                                      new PathSegment(-27273042329614L, -27273042329618L, -27273042329636L),
                                      new PathSegment(-27273042329608L, -27273042329607L, -27273042329637L),
                                      new PathSegment(-27273042329614L, -27273042329617L, -27273042329638L),
                                      new PathSegment(-27273042329606L, -27273042329609L, -27273042329638L),
                                      new PathSegment(-27273042329615L, -27273042329617L, -27273042329638L)
                },
                
                new AdjustHandle[] {
                                       new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 50000L, -27273042329606L, -27273042329633L)
                },
                
                new GeometryPathSegment[] {
                                              new GeometryPathSegment(
                                                  new byte[] {
                                                                1,2,2,2,2,2,2,2,2,2,2,2,2,2,2,2,0
                                                  },
                                                  
                                                  new long[] {
                                                                 -27273042329608L,-27273042329607L,-27273042329625L,-27273042329630L,
                                                                 -27273042329614L,-27273042329617L,-27273042329626L,-27273042329629L,
                                                                 -27273042329606L,-27273042329609L,-27273042329627L,-27273042329629L,
                                                                 -27273042329615L,-27273042329617L,-27273042329628L,-27273042329630L,
                                                                 -27273042329610L,-27273042329607L,-27273042329628L,-27273042329631L,
                                                                 -27273042329615L,-27273042329618L,-27273042329627L, -27273042329632L,
                                                                 -27273042329606L, -27273042329611L,-27273042329626L,-27273042329632L,
                                                                 -27273042329614L, -27273042329618L,-27273042329625L,-27273042329631L
                                                  },
                                                  
                                                  0L,
                                                  0L,
                                                  (byte) 1,
                                                  true,
                                                  true
                                              )
                },
                new ConnectionSite(-27273042329625L,-27273042329629L),
                new ConnectionSite(-27273042329628L,-27273042329632L)
            );
    }
}
