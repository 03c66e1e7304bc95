/*
 * Builds one fixed geometry definition from hard-coded tables: a single adjust value, a list of
 * guide entries, four path segments, one adjustment handle, an empty geometry path list and two
 * connection sites. Nothing is read from outside, and each call constructs fresh arrays and a
 * fresh definition, so callers can change what they receive without affecting later calls. The
 * tables are linked only through repeated constant values, which is why entries have to be edited
 * together.
 */
package com.aspose.slides;

/**
 * Holds no state; the only member is the static factory below.
 */
class DefaultEffectTable
{

    /**
     * Every value passed here is a literal, so the result depends on nothing but this method body.
     */
    public static GeometryDefinition createDefaults()
    {

        // shape adjustments

        AdjustValue[] adjustValues = new AdjustValue[] {new AdjustValue("", (long)50000, 6)};

        // Entries are passed in this order, so inserting or removing one shifts the position of
        // every later entry. Each has an empty name, a byte selector, three operands and a
        // trailing flag. Only the last four entries set that flag to true. The first entry's
        // second operand and its 87500 bound reappear in the handle, so change them together.
        GeometryGuide[] guideValues = new GeometryGuide[] {
            new GeometryGuide("", (byte)11, 0, 27273042316901L, 87500L, false),

            new GeometryGuide("", (byte)0, -27273042329604L, -27273042329612L, 100000L, false),

            new GeometryGuide("", (byte)0, -27273042329613L, -27273042329602L, -27273042329604L, false),

            new GeometryGuide("", (byte)1, -27273042329604L, 0L, -27273042329613L, false),

            new GeometryGuide("", (byte)0, -27273042329613L, -27273042329613L, -27273042329615L, false),

            new GeometryGuide("", (byte)0, -27273042329604L, -27273042329604L, -27273042329615L, false),

            new GeometryGuide("", (byte)0, -27273042329617L, 2L, 1L, false),

            new GeometryGuide("", (byte)1, -27273042329618L, 0L, -27273042329616L, false),

            new GeometryGuide("", (byte)1, -27273042329619L, 0L, -27273042329613L, false),

            new GeometryGuide("", (byte)0, -27273042329620L, -27273042329602L, -27273042329604L, false),

            new GeometryGuide("", (byte)0, -27273042329619L, 1L, 2L, false),

            new GeometryGuide("", (byte)1, -27273042329622L, 0L, -27273042329613L, false),

            new GeometryGuide("", (byte)0, -27273042329623L, -27273042329646L, -27273042329604L, false),

            new GeometryGuide("", (byte)1, -27273042329607L, 0L, -27273042329624L, false),

            new GeometryGuide("", (byte)1, -27273042329607L, -27273042329624L, 0L, false),

            new GeometryGuide("", (byte)0, -27273042329613L, 9598L, 32768L, false),

            new GeometryGuide("", (byte)0, -27273042329627L, -27273042329602L, -27273042329604L, false),

            new GeometryGuide("", (byte)1, -27273042329604L, 0L, -27273042329627L, false),

            new GeometryGuide("", (byte)0, -27273042329604L, -27273042329604L, 1L, false),

            new GeometryGuide("", (byte)0, -27273042329629L, -27273042329629L, 1L, false),

            new GeometryGuide("", (byte)1, -27273042329630L, 0L, -27273042329631L, false),

            new GeometryGuide("", (byte)14, -27273042329632L, 0L, 0L, false),

            new GeometryGuide("", (byte)0, -27273042329633L, -27273042329646L, -27273042329604L, false),

            new GeometryGuide("", (byte)1, -27273042329607L, 0L, -27273042329634L, false),

            new GeometryGuide("", (byte)1, -27273042329607L, -27273042329634L, 0L, false),

            new GeometryGuide("", (byte)1, -27273042329621L, 0L, -27273042329614L, false),

            new GeometryGuide("", (byte)0, -27273042329637L, 1L, 2L, false),

            new GeometryGuide("", (byte)1, -27273042329614L, -27273042329638L, -27273042329602L, false),

            new GeometryGuide("", (byte)0, -27273042329639L, -1L, 1L, false),

            new GeometryGuide("", (byte)0, -27273042329646L, -1L, 1L, false),

            new GeometryGuide("", (byte)5, -27273042329640L, -27273042329641L, 0L, false),

            new GeometryGuide("", (byte)5, -27273042329640L, -27273042329646L, 0L, false),

            new GeometryGuide("", (byte)1, -27273042329643L, 0L, 21600000L, false),

            new GeometryGuide("", (byte)1, -27273042329644L, 0L, -27273042329642L, false),

            new GeometryGuide("", (byte)0, -27273042329603L, 1L, 2L, true),

            new GeometryGuide("", (byte)0, -27273042329601L, 3L, 4L, true),

            new GeometryGuide("", (byte)0, -27273042329601L, 1L, 2L, true),

            new GeometryGuide("", (byte)0, -27273042329601L, 1L, 4L, true)};

        // The last segment passes 0 as its third operand where the other three pass negative
        // values. Its first two operands are repeated in the handle and in the second connection
        // site.
        PathSegment[] segments = new PathSegment[] {
            new PathSegment(-27273042329610L, -27273042329609L, -27273042329647L),

            new PathSegment(-27273042329608L, -27273042329607L, -27273042329648L),

            new PathSegment(-27273042329610L, -27273042329611L, -27273042329649L),
            new PathSegment(-27273042329614L, -27273042329607L, 0)};

        // The handle reuses the first guide's constant with 0 and 87500 as its range, and three
        // Long.MAX_VALUE entries. It ends with the same two operands as the last path segment.
        AdjustHandle[] handles = new AdjustHandle[] {new AdjustHandle(false, 27273042316901L, 0L, 87500L, Long.MAX_VALUE, Long.MAX_VALUE, Long.MAX_VALUE, -27273042329614L, -27273042329607L)};

        // An empty array, not null, is handed over, so the definition receives zero geometry path
        // segments.
        GeometryPathSegment[] pathSegments = {};
        ConnectionSite conn1 = new ConnectionSite(-27273042329628L, -27273042329635L);
        // The second site shares its first operand with the last segment and with the handle.
        ConnectionSite conn2 = new ConnectionSite(-27273042329614L, -27273042329636L);

        // Arguments go in constructor order: adjust values, guides, segments, handles, path
        // segments, then the two sites.
        GeometryDefinition def = new GeometryDefinition(adjustValues, guideValues, segments, handles, pathSegments, conn1, conn2);

        return def;

    }
}
