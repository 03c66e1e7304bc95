/*
 * Shared base for paragraph-element layouts. loadSettings resolves the font from the first
 * matching font key and must run before createStyle, applyFrameFormat or measureText, all of which
 * read fontInfo. Subclasses build their line box with applyFrameFormat and measureText. emit
 * additionally registers the emitted line box with the area tracker under the element's identifier
 * unless skipBorder is set.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.internal.drawing.InlineArea;
import com.aspose.slides.internal.fonts.Font;
import com.aspose.slides.internal.fonts.FontKey;
import com.aspose.slides.internal.fonts.FontRegistry;
import com.aspose.slides.internal.items.ItemIterator;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.StyleHelper;
import com.aspose.slides.internal.nodes.SectionNode;
import com.aspose.slides.internal.xslfo.ParagraphElement;

abstract public class ParagraphLayoutBase extends TextLayoutBase
{
    protected ParagraphElement source;
    protected Font fontInfo;
    /**
     * When true, emit skips registering the line box with the area tracker; it starts false.
     */
    protected boolean skipBorder;

    public ParagraphLayoutBase(ParagraphElement source)
    {
        super(source);
        this.source = source;

        skipBorder = false;
    }

    @Override
    public void loadSettings()
    {
        FontRegistry template = source.getDocument().getFontRegistry();
        // Only the first key is used, so at least one matching key must exist.
        FontKey[] select = source.getFontProperties().findFontKeys(template);
        fontInfo = template.getFont(select[0], source.getFontProperties().fontSize.getValue(this), select[0].getStyle());
        setDecorations(source.getDecorations());
    }

    @Override
    protected BreakPosition createStyle(LayoutContext renderer)
    {
        // Line height is resolved with this layout as context, and the renderer's current break
        // position is passed on.
        return new BreakPosition(fontInfo,
                source.getLineHeight().resolve(this).getLength().getValue(this), source.getAlignmentAdjust(),
                source.getAlignmentBaseline(), source.getBaselineShift(), source.getDominantBaseline(), renderer.getBreakPosition());
    }

    @Override
    public void emit(ItemIterator<SlideRenderOptions> contents, LayoutContext renderer)
    {
        super.emit(contents, renderer);
        if (!skipBorder)
        {
            // The line box is cast to InlineArea, so subclasses that leave skipBorder false must
            // build a box of that type.
            getAreaTracker().associate(source.getIdentifier(), (InlineArea)lineBox);
        }
    }

    protected final void applyFrameFormat(SectionNode f)
    {
        // Common properties come first, so the height, baseline, font and color set below take
        // precedence over them.
        StyleHelper.applyProperties(f, source.getCommonProperties());

        // For ascender 700 and descender -300 this gives height 1000 and baseline offset 700.
        f.setHeight(fontInfo.getAscender() - fontInfo.getDescender());
        f.setBaselineOffset(fontInfo.getAscender());

        StyleHelper.applyFont(f, fontInfo);
        f.addTrait(7, source.getColor().getArgb());

        StyleHelper.applyProperties(f, source.getTextDecoration());
        // Text decoration and then position properties are applied last, so on overlap the
        // position values win.
        StyleHelper.applyProperties(f, source.getPositionProperties());
    }

    protected final int measureText(String text)
    {
        // Adds each character's width from the current font; an empty string gives 0.
        int wordLength = 0;
        for (int i = 0; i < text.length(); i++)
        {
            wordLength += fontInfo.getCharWidth(text.charAt(i));
        }
        return wordLength;
    }

    protected final int getSourceWidth()
    {
        // Returns the element's declaration value unchanged.
        return source.getDeclaration();
    }
}
