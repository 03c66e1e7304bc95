/*
 * Captures a text portion's display traits at construction: vertical layout, visibility, character
 * set, all-caps and bold. Only the second constructor stores a FormatInfo. hasTextDecoration() and
 * isFontSymbol() read that FormatInfo, so they need an object built the second way, because the
 * first constructor leaves it null.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

class TextPortionProperties {
    private final boolean vertical;
    private final boolean allCaps;
    private final boolean bold;
    private final boolean visible;
    private final byte charSet;
    private FormatInfo fontWrapper;

    public TextPortionProperties(FontContext fontContext, TextPortion2 textPortion2, boolean isVertical) {
        this.vertical = isVertical;
        this.visible = FontUtils.isVisible(textPortion2, fontContext);
        this.charSet = com.aspose.slides.internal.util2.CharSets.toByte(textPortion2.getCharSetName());
        // All-caps holds only when the portion's cap type equals 1.
        this.allCaps = (textPortion2.getPortionFormat().format.getTextCapType() == 1);
        this.bold = com.aspose.slides.ms.System.BooleanHelper.isTrue(textPortion2.getFontBold());
    }

    public TextPortionProperties(FontContext fontContext, TextPortion2 tp, FormatInfo fontWrapper, boolean isVertical) {
        // A null wrapper is rejected at construction instead of failing later in
        // hasTextDecoration() or isFontSymbol().
        if (fontWrapper == null) {
            throw new ArgumentNullException("fontWrapper");
        }
        this.fontWrapper = fontWrapper;
        this.vertical = isVertical;
        this.visible = FontUtils.isVisible(tp, fontContext);
        this.charSet = com.aspose.slides.internal.util2.CharSets.toByte(tp.getCharSetName());
        this.allCaps = (tp.getPortionFormat().format.getTextCapType() == 1);
        this.bold = com.aspose.slides.ms.System.BooleanHelper.isTrue(tp.getFontBold());
    }

    public final boolean isVertical() {
        return this.vertical;
    }

    public final boolean isAllCaps() {
        return this.allCaps;
    }

    public final boolean isBold() {
        return this.bold;
    }

    public final boolean hasTextDecoration() {
        return this.fontWrapper.getFontInfo().getStyle().hasDecoration();
    }

    public final boolean isFontSymbol() {
        // Reads the wrapper's char set, not the charSet field, and compares it with the fixed
        // value -78.
        return this.fontWrapper.getCharSet() == -78;
    }

    public final byte getCharSet() {
        return this.charSet;
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
