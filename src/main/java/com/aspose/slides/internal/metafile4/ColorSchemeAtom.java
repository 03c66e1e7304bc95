/*
 * Holds eight 32-bit color values as a record body, with defaults set by the constructor and
 * replaced wholesale by readBody or copyFrom. writeBody and getBodySize both assume exactly eight
 * values of four bytes each, giving the fixed 32-byte body.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.List;

public class ColorSchemeAtom extends Record {
    private List<Long> colors = new List<Long>();

    public final List<Long> getColors() {
        return colors;
    }

    public ColorSchemeAtom() {
        colors.addItem(16777215L);//White
        colors.addItem(0L);//Black
        colors.addItem(8421504L);//Grey
        colors.addItem(0L);//Black
        colors.addItem(14934203L);
        colors.addItem(10040115L);
        colors.addItem(10066176L);
        colors.addItem(52377L);

        getHeader().setInstance((short) 1);
        getHeader().setRecordType(0x7F0); //ColorScheme record type //2032
    }

    @Override
    protected void readBody(com.aspose.slides.internal.streams.BinaryReader reader) {
        // Cleared first so the eight values read replace the defaults instead of being appended
        // after them.
        colors.clear();

        for (int i = 0; i < 8; i++) {
            colors.addItem(reader.readUInt32());
        }
    }

    @Override
    public void writeBody(com.aspose.slides.internal.streams.BinaryWriter writer) {
        // Only the first eight entries are written, so the list must hold at least eight; intValue
        // keeps the low 32 bits of each value.
        for (int i = 0; i < 8; i++) {
            writer.writeInt32(colors.get_Item(i).intValue());
        }
    }

    @Override
    public int getBodySize() {
        return 32;
    }

    public final void copyFrom(ColorSchemeAtom value) {
        if (value == null) {
            return;
        }

        colors.clear();
        colors.addRange(value.getColors());
    }
}
