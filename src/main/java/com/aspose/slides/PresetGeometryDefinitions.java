/*
 * Builds one preset shape geometry as a GeometryDefinition from fixed tables. create assembles
 * three named adjust values, a list of named guides, five path segments, one adjust handle, one
 * geometry path and two connection sites. Each call constructs new arrays and a new definition
 * object.
 */
package com.aspose.slides;

/**
 * Holds no state; the only entry point is the static create method.
 */
class PresetGeometryDefinitions {
    /**
     * Every call returns a freshly constructed definition, so callers cannot alter another
     * caller's tables through the arrays.
     */
    public static GeometryDefinition create() {
        // The arguments are passed in a fixed order: adjust values, guides, path segments,
        // handles, geometry paths, then the two connection sites. Only the last three guides pass
        // true as their final flag. The geometry path's command byte array has 21 entries ending
        // in 0, and its long array supplies the operands consumed by those commands. Guide entries
        // may refer to values defined elsewhere in these tables, so reordering or removing an
        // entry can change the meaning of the others.
        return new GeometryDefinition(
                new AdjustValue[]{
                        new AdjustValue("adj1", -20833, 25),
                        new AdjustValue("adj2", 62500, 24),
                        new AdjustValue("adj3", 16667, 1),
                },
                new GeometryGuide[]{
                        new GeometryGuide("dxPos", (byte) 0, -27273042329602L, 27273042316901L, 100000, false),
                        new GeometryGuide("dyPos", (byte) 0, -27273042329603L, 27273042316902L, 100000, false),
                        new GeometryGuide("xPos", (byte) 1, -27273042329606L, -27273042329612L, 0, false),
                        new GeometryGuide("yPos", (byte) 1, -27273042329607L, -27273042329613L, 0, false),
                        new GeometryGuide("dq", (byte) 0, -27273042329612L, -27273042329603L, -27273042329602L, false),
                        new GeometryGuide("ady", (byte) 4, -27273042329613L, 0, 0, false),
                        new GeometryGuide("adq", (byte) 4, -27273042329616L, 0, 0, false),
                        new GeometryGuide("dz", (byte) 1, -27273042329617L, 0, -27273042329618L, false),
                        new GeometryGuide("xg1", (byte) 3, -27273042329612L, 7, 2, false),
                        new GeometryGuide("xg2", (byte) 3, -27273042329612L, 10, 5, false),
                        new GeometryGuide("x1", (byte) 0, -27273042329602L, -27273042329620L, 12, false),
                        new GeometryGuide("x2", (byte) 0, -27273042329602L, -27273042329621L, 12, false),
                        new GeometryGuide("yg1", (byte) 3, -27273042329613L, 7, 2, false),
                        new GeometryGuide("yg2", (byte) 3, -27273042329613L, 10, 5, false),
                        new GeometryGuide("y1", (byte) 0, -27273042329603L, -27273042329624L, 12, false),
                        new GeometryGuide("y2", (byte) 0, -27273042329603L, -27273042329625L, 12, false),
                        new GeometryGuide("t1", (byte) 3, -27273042329612L, -27273042329608L, -27273042329614L, false),
                        new GeometryGuide("xl", (byte) 3, -27273042329619L, -27273042329608L, -27273042329628L, false),
                        new GeometryGuide("t2", (byte) 3, -27273042329613L, -27273042329622L, -27273042329614L, false),
                        new GeometryGuide("xt", (byte) 3, -27273042329619L, -27273042329630L, -27273042329622L, false),
                        new GeometryGuide("t3", (byte) 3, -27273042329612L, -27273042329614L, -27273042329610L, false),
                        new GeometryGuide("xr", (byte) 3, -27273042329619L, -27273042329610L, -27273042329632L, false),
                        new GeometryGuide("t4", (byte) 3, -27273042329613L, -27273042329614L, -27273042329622L, false),
                        new GeometryGuide("xb", (byte) 3, -27273042329619L, -27273042329634L, -27273042329622L, false),
                        new GeometryGuide("t5", (byte) 3, -27273042329612L, -27273042329626L, -27273042329615L, false),
                        new GeometryGuide("yl", (byte) 3, -27273042329619L, -27273042329626L, -27273042329636L, false),
                        new GeometryGuide("t6", (byte) 3, -27273042329613L, -27273042329609L, -27273042329615L, false),
                        new GeometryGuide("yt", (byte) 3, -27273042329619L, -27273042329638L, -27273042329609L, false),
                        new GeometryGuide("t7", (byte) 3, -27273042329612L, -27273042329615L, -27273042329626L, false),
                        new GeometryGuide("yr", (byte) 3, -27273042329619L, -27273042329626L, -27273042329640L, false),
                        new GeometryGuide("t8", (byte) 3, -27273042329613L, -27273042329615L, -27273042329611L, false),
                        new GeometryGuide("yb", (byte) 3, -27273042329619L, -27273042329642L, -27273042329611L, false),
                        new GeometryGuide("u1", (byte) 0, -27273042329604L, 27273042316903L, 100000, false),
                        new GeometryGuide("u2", (byte) 1, -27273042329610L, 0, -27273042329644L, false),
                        new GeometryGuide("v2", (byte) 1, -27273042329611L, 0, -27273042329644L, false),
                        new GeometryGuide("il", (byte) 0, -27273042329644L, 29289, 100000, false),
                        new GeometryGuide("ir", (byte) 1, -27273042329610L, 0, -27273042329647L, false),
                        new GeometryGuide("ib", (byte) 1, -27273042329611L, 0, -27273042329647L, false),
                        new GeometryGuide("3cd4", (byte) 0, -27273042329601L, 3, 4, true),
                        new GeometryGuide("cd2", (byte) 0, -27273042329601L, 1, 2, true),
                        new GeometryGuide("cd4", (byte) 0, -27273042329601L, 1, 4, true),
                },
                new PathSegment[]{
                        new PathSegment(-27273042329606L, -27273042329609L, -27273042329650L),
                        new PathSegment(-27273042329608L, -27273042329607L, -27273042329651L),
                        new PathSegment(-27273042329606L, -27273042329611L, -27273042329652L),
                        new PathSegment(-27273042329610L, -27273042329607L, 0),
                        new PathSegment(-27273042329614L, -27273042329615L, -27273042329652L),
                },
                new AdjustHandle[]{
                        new AdjustHandle(false, 27273042316901L, -2147483647, 2147483647, 27273042316902L, -2147483647, 2147483647, -27273042329614L,
                                -27273042329615L),
                },
                new GeometryPathSegment[]{
                        new GeometryPathSegment(new byte[]{1, 3, 2, 2, 2, 2, 3, 2, 2, 2, 2, 3, 2, 2, 2, 2, 3, 2, 2, 2, 0}
                                , new long[]{-27273042329608L, -27273042329644L, -27273042329644L, -27273042329644L,
                                -27273042329651L, -27273042329652L,
                                -27273042329622L, -27273042329609L, -27273042329631L,
                                -27273042329639L, -27273042329623L,
                                -27273042329609L, -27273042329645L, -27273042329609L,
                                -27273042329644L, -27273042329644L,
                                -27273042329650L, -27273042329652L, -27273042329610L,
                                -27273042329626L, -27273042329633L,
                                -27273042329641L, -27273042329610L, -27273042329627L,
                                -27273042329610L, -27273042329646L,
                                -27273042329644L, -27273042329644L, 0, -27273042329652L,
                                -27273042329623L, -27273042329611L,
                                -27273042329635L, -27273042329643L, -27273042329622L,
                                -27273042329611L, -27273042329644L,
                                -27273042329611L, -27273042329644L, -27273042329644L,
                                -27273042329652L, -27273042329652L,
                                -27273042329608L, -27273042329627L, -27273042329629L,
                                -27273042329637L,
                                -27273042329608L, -27273042329626L, },
                                0, 0, (byte) 1, true, true),
                },
                new ConnectionSite(-27273042329647L, -27273042329647L),
                new ConnectionSite(-27273042329648L, -27273042329649L));
    }
}
