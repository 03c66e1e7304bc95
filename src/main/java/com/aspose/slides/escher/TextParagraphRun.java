/*
 * Holds one paragraph run: a 32-bit text length, a 16-bit indent level and a CharacterStyle of
 * properties, read and written in that order. getSize counts 4 + 2 bytes plus the style's own
 * size, and isSameFormat compares level and style but not length.
 */
package com.aspose.slides.escher;

/** 
 TextPFRun in [MS-PPT]: text length, indent level and paragraph properties. 
*/
public class TextParagraphRun implements TextRecord
{
    private long textLength;
    private int indentLevel = 0;
    /**
     * Replaced by a fresh instance on each readFrom.
     */
    private CharacterStyle indentRuler = new CharacterStyle();

    public long getTextLength() {
        return textLength;
    }

    public void setTextLength(long value) {
        textLength = value;
    }

    public int getIndentLevel() {
        return indentLevel;
    }

    public void setIndentLevel(int value) {
        indentLevel = value;
        // Only the low 16 bits are tested, so 7 is stored as 4 while 3 is kept; readFrom stores
        // the level as read, without this limit.
        if ((indentLevel & 0xffff) > 4) {
            indentLevel = 4;
        }
    }

    public CharacterStyle getIndentRuler() {
        return indentRuler;
    }

    public void setIndentRuler(CharacterStyle value) {
        indentRuler = value;
    }

    void readFrom(com.aspose.slides.internal.arrays.io.DataReader in) {
        textLength = in.readUInt32();
        indentLevel = in.readUInt16();

        indentRuler = new CharacterStyle();
        indentRuler.readFrom(in);
    }

    void writeTo(com.aspose.slides.internal.arrays.io.DataWriter out) {
        // A style with any ruler property present is rejected with InvalidStateException before
        // anything is written.
        if (indentRuler.hasRulerProps()) {
            throw new com.aspose.slides.internal.arrays.InvalidStateException("Wrong serialized data!!!\n"
                    + "TextPFException within TextPFRun can't have LeftMargin, Indent, " + "DefaultTabSize or TabStops!!!");
        }

        out.writeUInt32(textLength);
        out.writeUInt16(com.aspose.slides.util.NumberConverter.toUInt16(indentLevel));

        indentRuler.writeTo(out);
    }

    int getSize() {
        // 4 bytes of text length plus 2 of indent level.
        return 6 + indentRuler.getSize();
    }

    boolean isSameFormat(TextParagraphRun that) {
        return (com.aspose.slides.internal.lang.TypeHelper.convertInteger(Integer.valueOf(indentLevel), 8)
                == com.aspose.slides.internal.lang.TypeHelper.convertInteger(Integer.valueOf(that.indentLevel), 8)) && (indentRuler.isEqualTo(that.indentRuler));
    }
}
