/*
 * Models a node that holds one character and the formatting read for it. applyAttributes copies
 * the drawing context, font objects, line metrics and a set of numbered properties from the
 * property list into fields, which the getters then return. When intervals are collected, the
 * element gives the IntervalList a cursor. That cursor reads the character once, can overwrite it,
 * and on release removes the element from its parent. The element takes no children, and any child
 * in the XSL-FO namespace is reported as invalid.
 */
package com.aspose.slides.internal.xslfo;

import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.graphics.ArgbColor;
import com.aspose.slides.internal.textlayout2.IntervalList;
import com.aspose.slides.internal.location.SourceLocator;
import com.aspose.slides.internal.markup2.PropertyList;
import com.aspose.slides.internal.v1.AnchorValues;
import com.aspose.slides.internal.properties.DrawingContext;
import com.aspose.slides.internal.v1.ExtendedValueBounds;
import com.aspose.slides.internal.v1.FontDescriptor;
import com.aspose.slides.internal.v1.FontEncoding;
import com.aspose.slides.internal.properties.LineMetrics;
import com.aspose.slides.internal.properties.Property;
import com.aspose.slides.internal.reference.ReferenceParser;
import com.aspose.slides.internal.values.Measure;
import com.aspose.slides.ms.System.StringHelper;

public class CharacterElement extends com.aspose.slides.internal.markup2.FormattingObject {
    public CharacterElement(com.aspose.slides.internal.markup2.FormattingNode m) {
        super(m);
    }

    @Override
    public void applyAttributes(PropertyList u) {
        // The base attributes are applied first, and then this element reads its own values from
        // the same list by numeric property id.
        super.applyAttributes(u);
        this.drawingContext = u.getDrawingContext();
        this.fontState = u.getFontDescriptor();
        this.colorSpace = u.getFontEncoding();
        this.fillBrush = u.getProperty(3).getMeasure();
        this.charSpacing = u.getProperty(4).getIntValue();

        this.strokeBrush = u.getProperty(15).getMeasure();
        this.character = u.getProperty(69).getChar();
        // The color is copied into the ArgbColor created with the field, and the field itself is
        // never reassigned. So getBuffer returns the same instance for the element's whole life,
        // and a caller holding it sees later copies.
        u.getProperty(72).getColor(getUserAgent())
                .copyTo(buffer);
        this.spaceWidth = u.getProperty(88).getIntValue();

        this.leadingStyle = u.getProperty(132).getAnchorValues();
        this.trailingStyle = u.getProperty(133).getAnchorValues();
        this.inlineProps = u.getProperty(141);
        this.textDecoration = u.getProperty(144).getValueBounds();
        this.lineMetrics = u.getLineMetrics();
        this.fontFamilies = u.getProperty(265);
    }

    @Override
    public void attach() {
        super.attach();
        // The event handler is told about the element only after the base attach has run.
        getEventHandler().onElement(this);
    }

    @Override
    public void handleElement(SourceLocator h, String str1, String str2) {
        // Only children in the XSL-FO namespace are reported here, and children from other
        // namespaces pass with no report.
        if (StringHelper.areEqual("http://www.w3.org/1999/XSL/Format", str1)) {
            reportInvalidChild(h, str1, str2);
        }
    }

    @Override
    public com.aspose.slides.internal.markup2.TextCursor createCursor() {
        // Each call makes a new cursor with its own pending flag, so a new cursor can still read
        // the character after an earlier one has consumed it.
        return new CharacterCursor(this);
    }
    private DrawingContext drawingContext;
    public final DrawingContext getDrawingContext() {
        return this.drawingContext;
    }

    private FontDescriptor fontState;
    public final FontDescriptor getFontState() {
        return this.fontState;
    }

    private FontEncoding colorSpace;
    public final FontEncoding getColorSpace() {
        return this.colorSpace;
    }

    private char character;

    public final char getCharacter() {
        return character;
    }

    private ArgbColor buffer = new ArgbColor();

    public final ArgbColor getBuffer() {
        return buffer;
    }

    private Measure fillBrush;
    public final Measure getFillBrush() {
        return this.fillBrush;
    }

    private int charSpacing;
    public final int getCharSpacing() {
        return this.charSpacing;
    }

    private Measure strokeBrush;
    public final Measure getStrokeBrush() {
        return this.strokeBrush;
    }

    private int spaceWidth;

    public final int getSpaceWidth() {
        return spaceWidth;
    }

    private AnchorValues leadingStyle;
    private AnchorValues trailingStyle;

    private Property inlineProps;
    public final Property getInlineProps() {
        return this.inlineProps;
    }

    private ExtendedValueBounds textDecoration;

    private LineMetrics lineMetrics;
    public final LineMetrics getLineMetrics() {
        return this.lineMetrics;
    }

    private Property fontFamilies;

    private ReferenceParser characterHandler;

    @Override
    public void setCharacterHandler(ReferenceParser value) {
        // The value is only stored here and is handed back unchanged by getCharacterHandler.
        characterHandler = value;
    }

    public final ReferenceParser getCharacterHandler() {
        return this.characterHandler;
    }

    @Override
    public String getName() {
        return "character";
    }

    @Override
    public int getTypeId() {
        return 10;
    }

    @Override
    public boolean acceptsChild(int type) {

        // Every child type is refused, whatever its value.
        return false;
    }

    @Override
    protected Stack<IntervalList> collectIntervals(Stack<IntervalList> intervals, IntervalList w) {
        // With a null list nothing is appended, and the stack passed in is returned unchanged by
        // this method.
        if (w != null) {
            w.appendReader(createCursor(), this);
        }

        return intervals;
    }

    // yields the element's single character exactly once
    private static class CharacterCursor extends com.aspose.slides.internal.markup2.TextCursor {
        public CharacterCursor(CharacterElement owner) {
            this.owner = owner;

        }

        private CharacterElement owner;
        /**
         * This stays true until readChar hands out the character.
         */
        private boolean pending = true;

        @Override
        public boolean hasPending() {
            return this.pending;
        }

        @Override
        public char readChar() {
            // A second read throws instead of repeating the character. For example, hasPending is
            // true, readChar returns the character, hasPending turns false, and the next readChar
            // throws.
            if (pending != true) {
                throw new com.aspose.slides.exceptions.Exception("The character element not found");
            }
            pending = false;

            return owner.character;
        }

        @Override
        public void release() {
            owner.parentNode.removeChild(owner);
        }

        @Override
        public void writeChar(char c) {
            // The write goes to the owner, so getCharacter and any cursor made later see the new
            // value. The pending flag is not reset, so this cursor cannot read it again.
            this.owner.character = c;
        }
    }
}
