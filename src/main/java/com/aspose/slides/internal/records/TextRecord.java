/*
 * Holds a text record's text id, font id, font size and style geometry in plain fields with no
 * range checks, plus one header test derived from the inherited start offset and header size.
 */
package com.aspose.slides.internal.records;

public class TextRecord extends TypedRecord {
    private short textId;

    private short fontId;

    private short fontSize;

    private com.aspose.slides.internal.structures.RecordGeometry textStyle;

    public TextRecord(Record recordBase) {
        super(recordBase);
    }

    public final short getTextId() {
        return textId;
    }

    public final void setTextId(short value) {
        textId = value;
    }

    public final short getFontId() {
        return fontId;
    }

    public final void setFontId(short value) {
        fontId = value;
    }

    public final short getFontSize() {
        return fontSize;
    }

    public final void setFontSize(short value) {
        fontSize = value;
    }

    public final com.aspose.slides.internal.structures.RecordGeometry getTextStyle() {
        return textStyle;
    }

    public final void setTextStyle(com.aspose.slides.internal.structures.RecordGeometry value) {
        textStyle = value;
    }

    // True when the start offset differs from the high byte of the header size plus 3.
    public final boolean isHeaderValid() {
        // For example, header size 0x00FF shifts to 0, so the target is 3 and the method returns
        // true for every start offset except 3.
        return (getStartOffset() & 0xFFFFFFFFL) != ((getHeaderSize() & 0xFFFF) >> 8) + 3;
    }
}
