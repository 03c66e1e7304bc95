/*
 * Pairs a text portion with its length as a count of units. When the portion comes from a
 * MathPortion inside a math frame, the portion is rendered into math items and the length is the
 * number of items; otherwise the items stay unset and the length is the number of characters in
 * the text.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.types.TypeHelper;

class TextPortionInfo {
    private final TextFrame textFrame;

    private PortionText portion;
    private List<MathItem> items;
    private int length;

    public final PortionText getPortion() {
        return portion;
    }

    public final void setPortion(PortionText value) {
        portion = value;
    }

    public final List<MathItem> getItems() {
        return items;
    }

    public final void setItems(List<MathItem> value) {
        items = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public TextPortionInfo(TextFrame textFrame, MathOptions options, PortionText portion) {
        setPortion(portion);
        this.textFrame = textFrame;
        // Both conditions must hold; a math portion outside a math frame is counted by characters.
        if (TypeHelper.isInstance(portion.source, MathPortion.class) && MathSupport.isMathFrame(textFrame)) {
            setItems(buildMathItems(options, portion));
            setLength(getItems().size());
        } else {
            setLength(portion.text.length());
        }
    }

    /**
     * Builds a formatting parser from the frame's slide and the presentation's font registry, then
     * lets MathPortionRenderer produce the lines that become the items.
     */
    private List<MathItem> buildMathItems(MathOptions options, PortionText portion) {
        TextParamFactory formatParser = new TextParamFactory((BaseSlide)textFrame.getSlide(),
                ((Presentation)textFrame.getSlide().getPresentation()).getFontRegistry(), this.textFrame, new ColorSpaceUtil());
        MathPortionRenderer portionRenderer = new MathPortionRenderer(options, formatParser, textFrame, portion);
        return portionRenderer.createLines();
    }
}
