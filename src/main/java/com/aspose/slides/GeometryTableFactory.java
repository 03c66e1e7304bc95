/*
 * Builds one preset shape geometry from fixed tables: one adjust value, twenty-five guides, eight
 * guide points, one adjust handle, an empty path-segment array and two connection sites.
 * Everything is handed to the GeometryDefinition constructor in that positional order. Only the
 * thirteenth guide has a name ("idx"). The last five guides pass true as their final flag, while
 * the others pass false. No computation happens here; all values are literals.
 */
package com.aspose.slides;

/**
 * Has no state; its only member is a static factory method.
 */
class GeometryTableFactory {
    /**
     * Each call builds a new definition and new arrays, and nothing is cached between calls.
     */
    public static GeometryDefinition createTable()
    {
        // The constructor takes its arrays by position: adjust values, guides, points, handles,
        // path segments, then the two connection sites. Swapping any two of them hands the data to
        // the wrong parameter. The empty segment array means the definition carries no drawing
        // segments of its own.
        return new GeometryDefinition(
            new AdjustValueDefinition[] {
                new AdjustValueDefinition("", 4653, 29)
            },
            new GeometryGuide[] {
                new GeometryGuide("", (byte) 11, -4653, 27273042316901l, 4653, false),
                new GeometryGuide("", (byte) 0, -27273042329602l, 4969, 21699, false),
                new GeometryGuide("", (byte) 0, -27273042329602l, 6215, 21600, false),
                new GeometryGuide("", (byte) 0, -27273042329602l, 13135, 21600, false),
                new GeometryGuide("", (byte) 0, -27273042329602l, 16640, 21600, false),
                new GeometryGuide("", (byte) 0, -27273042329603l, 7570, 21600, false),
                new GeometryGuide("", (byte) 0, -27273042329603l, 16515, 21600, false),
                new GeometryGuide("", (byte) 0, -27273042329603l, -27273042329612l, 100000, false),
                new GeometryGuide("", (byte) 1, -27273042329618l, 0, -27273042329619l, false),
                new GeometryGuide("", (byte) 1, -27273042329618l, -27273042329619l, 0, false),
                new GeometryGuide("", (byte) 0, -27273042329603l, -27273042329612l, 50000, false),
                new GeometryGuide("", (byte) 1, -27273042329621l, -27273042329622l, 0, false),
                new GeometryGuide("idx", (byte) 7, -27273042329632l, 2700000, 0, false),
                new GeometryGuide("", (byte) 13, -27273042329633l, 2700000, 0, false),
                new GeometryGuide("", (byte) 1, -27273042329606l, 0, -27273042329624l, false),
                new GeometryGuide("", (byte) 1, -27273042329606l, -27273042329624l, 0, false),
                new GeometryGuide("", (byte) 1, -27273042329607l, 0, -27273042329625l, false),
                new GeometryGuide("", (byte) 1, -27273042329607l, -27273042329625l, 0, false),
                new GeometryGuide("", (byte) 0, -27273042329602l, 1125, 21600, false),
                new GeometryGuide("", (byte) 0, -27273042329603l, 1125, 21600, false),
                new GeometryGuide("", (byte) 0, -27273042329602l, 1, 2, true),
                new GeometryGuide("", (byte) 0, -27273042329603l, 1, 2, true),
                new GeometryGuide("", (byte) 0, -27273042329601l, 3, 4, true),
                new GeometryGuide("", (byte) 0, -27273042329601l, 1, 2, true),
                new GeometryGuide("", (byte) 0, -27273042329601l, 1, 4, true)
            },
            new GuidePoint[] {
                new GuidePoint(-27273042329606l, -27273042329609l, -27273042329634l),
                new GuidePoint(-27273042329626l, -27273042329628l, -27273042329634l),
                new GuidePoint(-27273042329608l, -27273042329607l, -27273042329635l),
                new GuidePoint(-27273042329626l, -27273042329629l, -27273042329636l),
                new GuidePoint(-27273042329606l, -27273042329611l, -27273042329636l),
                new GuidePoint(-27273042329627l, -27273042329629l, -27273042329636l),
                new GuidePoint(-27273042329610l, -27273042329607l, 0),
                new GuidePoint(-27273042329627l, -27273042329628l, -27273042329634l)
            },
            new AdjustHandle[] {
                new AdjustHandle(false, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, 27273042316901l, -4653, 4653, -27273042329606l, -27273042329621l)
            },
            new GeometryPathSegment[0],
            new ConnectionSite(-27273042329626l, -27273042329628l),
            new ConnectionSite(-27273042329627l, -27273042329629l)
        );
    }
}
