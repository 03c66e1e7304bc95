/*
 * Builds one fixed preset GeometryDefinition from constant tables: two adjust values, 39 guides,
 * four path segments, two adjust handles, one path and two connection sites. Nothing is cached, so
 * each call returns a new definition built from the same constants. The arguments are passed in
 * this order: adjust values, guides, path segments, adjust handles, paths, then the two sites.
 */
package com.aspose.slides;

class PresetGeometryFactory9 {
    public static GeometryDefinition createPresetGeometry() {
        // adj1 defaults to 6250 and adj2 to 0; the third constructor argument, 29 and 13, is kept
        // as given.
        AdjustValue[] adjustValues = new AdjustValue[] {new AdjustValue("adj1", 6250L, 29),
                new AdjustValue("adj2", 0L, 13) };
        // Each guide has a name, a byte code, three long operands and a boolean. Only the last
        // three entries, cd4, cd2 and 3cd4, set the boolean to true. The list is not in name order
        // (x9 and x15 come before x10), and the array is handed on in exactly this order.
        GeometryGuide[] guides = new GeometryGuide[] {new GeometryGuide("a1", (byte)11, 0L, 27273042316901L, 12500L, false),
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
                new GeometryGuide("dx8", (byte)3, -27273042329622L, -27273042329622L, 0L, false),
                new GeometryGuide("x8", (byte)1, -27273042329610L, 0L, -27273042329626L, false),
                new GeometryGuide("dx3", (byte)2, -27273042329624L, -27273042329627L, 6L, false),
                new GeometryGuide("x3", (byte)1, -27273042329625L, -27273042329628L, 0L, false),
                new GeometryGuide("dx4", (byte)2, -27273042329624L, -27273042329627L, 3L, false),
                new GeometryGuide("x4", (byte)1, -27273042329625L, -27273042329630L, 0L, false),
                new GeometryGuide("x5", (byte)2, -27273042329625L, -27273042329627L, 2L, false),
                new GeometryGuide("x6", (byte)1, -27273042329632L, -27273042329628L, 0L, false),
                new GeometryGuide("x7", (byte)2, -27273042329633L, -27273042329627L, 2L, false),
                new GeometryGuide("x9", (byte)1, -27273042329608L, -27273042329626L, 0L, false),
                new GeometryGuide("x15", (byte)1, -27273042329610L, -27273042329624L, 0L, false),
                new GeometryGuide("x10", (byte)1, -27273042329635L, -27273042329628L, 0L, false),
                new GeometryGuide("x11", (byte)1, -27273042329635L, -27273042329630L, 0L, false),
                new GeometryGuide("x12", (byte)2, -27273042329635L, -27273042329636L, 2L, false),
                new GeometryGuide("x13", (byte)1, -27273042329639L, -27273042329628L, 0L, false),
                new GeometryGuide("x14", (byte)2, -27273042329640L, -27273042329636L, 2L, false),
                new GeometryGuide("x16", (byte)1, -27273042329610L, 0L, -27273042329623L, false),
                new GeometryGuide("xAdj", (byte)1, -27273042329606L, -27273042329621L, 0L, false),
                new GeometryGuide("il", (byte)8, -27273042329625L, -27273042329635L, 0L, false),
                new GeometryGuide("ir", (byte)9, -27273042329627L, -27273042329636L, 0L, false),
                new GeometryGuide("it", (byte)0, -27273042329603L, -27273042329612L, 50000L, false),
                new GeometryGuide("ib", (byte)1, -27273042329611L, 0L, -27273042329646L, false),
                new GeometryGuide("cd4", (byte)0, -27273042329601L, 1L, 4L, true),
                new GeometryGuide("cd2", (byte)0, -27273042329601L, 1L, 2L, true),
                new GeometryGuide("3cd4", (byte)0, -27273042329601L, 3L, 4L, true) };
        // Four path segments, each with three long values; the last one has 0 as its third value.
        PathSegment[] pathsegments = new PathSegment[] {new PathSegment(-27273042329639L, -27273042329614L, -27273042329648L),
                new PathSegment(-27273042329623L, -27273042329607L, -27273042329649L),
                new PathSegment(-27273042329632L, -27273042329618L, -27273042329650L),
                new PathSegment(-27273042329642L, -27273042329607L, 0L) };
        // Each handle fills one triple of arguments with Long.MAX_VALUE. The first handle fills
        // the first triple that way and puts the constant it shares with guide a1, with range 0 to
        // 12500, in the second. The second handle puts a2's constant, with range -10000 to 10000,
        // in the first triple. These ranges repeat the bounds in the a1 and a2 guides, so both
        // places hold the same numbers.
        AdjustHandle[] adjuststhandles = new AdjustHandle[] {new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901L, 0L, 12500L, -27273042329608L, -27273042329614L),
                new AdjustHandle(false, 27273042316902L, -10000L, 10000L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329643L, -27273042329611L) };
        // One path made of seven command bytes and 28 long values, followed by two zero longs, a
        // byte 1 and two true flags.
        GeometryPathSegment[] paths = new GeometryPathSegment[] {new GeometryPathSegment(new byte[] {(byte)1, (byte)5, (byte)5, (byte)2, (byte)5, (byte)5, (byte)0}, new long[] {-27273042329625L, -27273042329614L, -27273042329629L, -27273042329616L, -27273042329631L, -27273042329617L, -27273042329632L, -27273042329614L, -27273042329633L, -27273042329616L, -27273042329634L, -27273042329617L, -27273042329627L, -27273042329614L, -27273042329636L, -27273042329618L, -27273042329641L, -27273042329620L, -27273042329640L, -27273042329619L, -27273042329639L, -27273042329618L, -27273042329638L, -27273042329620L, -27273042329637L, -27273042329619L, -27273042329635L, -27273042329618L}, 0L, 0L, (byte)1, true, true) };
        // The two ConnectionSite values, each built from two constants, become the last two
        // arguments of the definition.
        ConnectionSite Gd = new ConnectionSite(-27273042329644L, -27273042329646L);
        ConnectionSite Gd2 = new ConnectionSite(-27273042329645L, -27273042329647L);
        return new GeometryDefinition(adjustValues, guides, pathsegments, adjuststhandles, paths, Gd, Gd2);
    }
}
