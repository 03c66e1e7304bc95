package com.aspose.slides;

class CalloutGeometryFactory {
    /**
     * Returns a new definition on every call. It has no adjust values and passes null where the
     * arrow definition passes its text rectangle entries, so consumers must accept null there.
     */
    public static GeometryDefinition createCalloutGeometry() {
        return new GeometryDefinition(new ThemeEntry[0], new ParagraphEntry[] {
                new ParagraphEntry("hd10", (byte)0x0, -27273042329603L, 0x1, 0xa, true),
                new ParagraphEntry("3cd4", (byte)0x0, -27273042329601L, 0x3, 0x4, true),
                new ParagraphEntry("cd2", (byte)0x0, -27273042329601L, 0x1, 0x2, true),
                new ParagraphEntry("cd4", (byte)0x0, -27273042329601L, 0x1, 0x4, true),
                new ParagraphEntry("hd5", (byte)0x0, -27273042329603L, 0x1, 0x5, true),
                }, new ColorRecord[] {
                new ColorRecord(-27273042329606L, -27273042329612L, -27273042329613L),
                new ColorRecord(-27273042329608L, -27273042329607L, -27273042329614L),
                new ColorRecord(-27273042329606L, -27273042329611L, -27273042329615L),
                new ColorRecord(-27273042329610L, -27273042329607L, 0x0),
                }, null, new ColorEntry[] {
                new ColorEntry(new byte[] {
                1,
                2,
                2,
                2,
                0,
                },
                new long[] {
                0x0,
                0x1,
                0x5,
                0x0,
                0x5,
                0x5,
                0x0,
                0x5,
                },
                0x5, 0x5, (byte)0x1, true, true),
                }, new RangeEntry(-27273042329608L, -27273042329616L), new RangeEntry(-27273042329610L, -27273042329611L));
    }
}
