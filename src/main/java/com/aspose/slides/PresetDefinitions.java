/*
 * Builds one fixed PresetShapeDefinition from literal tables: no theme entries, eight paragraph
 * entries, four color records, a null slot, no color entries and two range entries.
 */
package com.aspose.slides;

class PresetDefinitions {
    /**
     * New arrays and objects are created on every call, so no two callers share the returned
     * definition.
     */
    public static PresetShapeDefinition createPreset() {
        return new PresetShapeDefinition(
                new ThemeEntry[]{},
                new ParagraphEntry[]{
                        new ParagraphEntry("", (byte) 0,-27273042329603L,3675L,21600L,false),
                        new ParagraphEntry("",(byte) 0,-27273042329603L,20782L,21600L,false),
                        new ParagraphEntry("",(byte) 0,-27273042329602L,9298L,21600L,false),
                        new ParagraphEntry("",(byte) 0,-27273042329602L,12286L,21600L,false),
                        new ParagraphEntry("",(byte) 0,-27273042329602L,18595L,21600L,false),
                        new ParagraphEntry("",(byte) 0,-27273042329601L,3L,4L,true),
                        new ParagraphEntry("", (byte) 0,-27273042329601L,1L,2L,true),
                        new ParagraphEntry("",(byte) 0,-27273042329601L,1L,4L,true) },
                new ColorRecord[]{
                        new ColorRecord(-27273042329615L,-27273042329609L, -27273042329617L),
                        new ColorRecord(-27273042329608L, -27273042329607L,-27273042329618L),
                        new ColorRecord(-27273042329614L, -27273042329613L, -27273042329619L),
                        new ColorRecord(-27273042329610L, -27273042329607L,0L) }, null,
                new ColorEntry[]{},
                new RangeEntry(-27273042329608L, -27273042329612L),
                new RangeEntry(-27273042329616L, -27273042329613L));
    }
}
