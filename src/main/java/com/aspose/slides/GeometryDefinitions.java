/*
 * Builds one fixed shape geometry from literal tables: two adjust values, thirty-three guides,
 * nine path segments, empty adjust-handle and geometry-path-segment arrays, and two connection
 * sites. Everything goes straight into the GeometryDefinition constructor, so what the literals
 * mean is decided by GeometryGuide, PathSegment, AdjustValue and ConnectionSite, not here.
 */
package com.aspose.slides;

/**
 * Package-private holder with no fields; its only member is a static factory, so there is nothing
 * to initialise before calling it.
 */
class GeometryDefinitions {

    /**
     * Each call constructs new arrays and element objects instead of returning a cached
     * definition, so two results never come from the same array literals.
     */
    public static GeometryDefinition createDefaultGeometry()
    {
        // Constructor arguments, in order: adjust values, guides, path segments, adjust handles,
        // geometry path segments, then two connection sites. Each adjust value takes an empty
        // name, a long and an int. Each guide takes a name, a byte code, three long operands and a
        // flag. Only dxPos, dyPos, xPos, yPos, pang and idx are named, and only the last five
        // guides pass true as the flag. Each path segment takes three longs, and only the seventh
        // has 0 as its third operand. Entries are positional, so inserting, removing or reordering
        // one can change how the others are read.
        return new GeometryDefinition(new AdjustValue[] {
            new AdjustValue("", -20833L, 25),
            new AdjustValue("", 62500L, 24), },
            new GeometryGuide[] {
            new GeometryGuide("dxPos", (byte)0, -27273042329602L, 27273042316901L, 100000L, false),
            new GeometryGuide("dyPos", (byte)0, -27273042329603L, 27273042316902L, 100000L, false),
            new GeometryGuide("xPos", (byte)1, -27273042329606L, -27273042329612L, 0L, false),
            new GeometryGuide("yPos", (byte)1, -27273042329607L, -27273042329613L, 0L, false),
            new GeometryGuide("", (byte)0, -27273042329612L, -27273042329603L, 1L, false),
            new GeometryGuide("", (byte)0, -27273042329613L, -27273042329602L, 1L, false),
            new GeometryGuide("pang", (byte)5, -27273042329616L, -27273042329617L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329618L, 660000L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329618L, 0L, 660000L, false),
            new GeometryGuide("", (byte)7, -27273042329640L, -27273042329619L, 0L, false),
            new GeometryGuide("", (byte)13, -27273042329641L, -27273042329619L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329606L, -27273042329621L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329607L, -27273042329622L, 0L, false),
            new GeometryGuide("", (byte)7, -27273042329640L, -27273042329620L, 0L, false),
            new GeometryGuide("", (byte)13, -27273042329641L, -27273042329620L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329606L, -27273042329625L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329607L, -27273042329626L, 0L, false),
            new GeometryGuide("", (byte)5, -27273042329621L, -27273042329622L, 0L, false),
            new GeometryGuide("", (byte)5, -27273042329625L, -27273042329626L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329630L, 0L, -27273042329629L, false),
            new GeometryGuide("", (byte)1, -27273042329631L, 21600000L, 0L, false),
            new GeometryGuide("", (byte)3, -27273042329631L, -27273042329631L, -27273042329632L, false),
            new GeometryGuide("idx", (byte)7, -27273042329640L, 2700000L, 0L, false),
            new GeometryGuide("", (byte)13, -27273042329641L, 2700000L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329606L, 0L, -27273042329634L, false),
            new GeometryGuide("", (byte)1, -27273042329606L, -27273042329634L, 0L, false),
            new GeometryGuide("", (byte)1, -27273042329607L, 0L, -27273042329635L, false),
            new GeometryGuide("", (byte)1, -27273042329607L, -27273042329635L, 0L, false),
            new GeometryGuide("", (byte)0, -27273042329602L, 1L, 2L, true),
            new GeometryGuide("", (byte)0, -27273042329603L, 1L, 2L, true),
            new GeometryGuide("", (byte)0, -27273042329601L, 3L, 4L, true),
            new GeometryGuide("", (byte)0, -27273042329601L, 1L, 2L, true),
            new GeometryGuide("", (byte)0, -27273042329601L, 1L, 4L, true), },
            new PathSegment[] {
            new PathSegment(-27273042329606L, -27273042329609L, -27273042329642L),
            new PathSegment(-27273042329636L, -27273042329638L, -27273042329642L),
            new PathSegment(-27273042329608L, -27273042329607L, -27273042329643L),
            new PathSegment(-27273042329636L, -27273042329639L, -27273042329644L),
            new PathSegment(-27273042329606L, -27273042329611L, -27273042329644L),
            new PathSegment(-27273042329637L, -27273042329639L, -27273042329644L),
            new PathSegment(-27273042329610L, -27273042329607L, 0L),
            new PathSegment(-27273042329637L, -27273042329638L, -27273042329642L),
            new PathSegment(-27273042329614L, -27273042329615L, -27273042329618L), },
            new AdjustHandle[] {
            },
            new GeometryPathSegment[] {
            },
            new ConnectionSite(-27273042329636L, -27273042329638L),
            new ConnectionSite(-27273042329637L, -27273042329639L));
    }
}
