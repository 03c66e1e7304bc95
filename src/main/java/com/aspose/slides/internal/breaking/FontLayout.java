/*
 * Lays out one font-styled element as a single measured inline box. loadSettings resolves the font
 * from the document's font registry and must run before createStyle, createLineBox or getLineBox,
 * because all of them read fontInfo. createLineBox builds a SectionNode whose width is the sum of
 * per-character widths and whose height spans ascender to descender. getLineBox later rebuilds a
 * fresh node from that measured box, copying its size, style and traits. finishLine then
 * re-measures the text and stores the final width as the layout state's metrics.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.KeyValuePair;
import com.aspose.slides.internal.fonts.Font;
import com.aspose.slides.internal.fonts.FontKey;
import com.aspose.slides.internal.fonts.FontRegistry;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.StyleHelper;
import com.aspose.slides.internal.measures.Measure;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.nodes.SectionNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.xslfo.FontElement;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class FontLayout extends TextLayoutBase
{
    /**
     * Same object passed to the base constructor, held with its concrete type so its font, color,
     * margin and decoration getters are reachable.
     */
    private FontElement layoutSource;
    /**
     * Set by loadSettings; null before it runs.
     */
    private Font fontInfo;

    public FontLayout(FontElement source)
    {
        super(source);
        layoutSource = source;
    }

    @Override
    public void loadSettings()
    {
        FontRegistry template = layoutSource.getDocument().getFontRegistry();
        // Only the first matching key is used, both for the face and for its style, so the array
        // must hold at least one key.
        FontKey[] select = layoutSource.getFontProperties().findFontKeys(template);
        // The font size is resolved with this layout as its context before the font is fetched.
        fontInfo = template.getFont(select[0], layoutSource.getFontProperties().fontSize.getValue(this), select[0].getStyle());
        setDecorations(layoutSource.getDecorations());
    }

    @Override
    protected BreakPosition createStyle(LayoutContext renderer)
    {
        return new BreakPosition(fontInfo,
                layoutSource.getLineHeight().resolve(this).getLength().getValue(this), layoutSource.getAlignmentAdjust(),
                layoutSource.getAlignmentBaseline(), layoutSource.getBaselineShift(), layoutSource.getDominantBaseline(), renderer.getBreakPosition());
    }

    @Override
    public LayoutNode createLineBox(LayoutContext renderer)
    {
        SectionNode f = new SectionNode();

        String text = getTextSource().getText();
        // Sums per-character widths, so a 3-character text with widths 10, 12 and 10 gets width
        // 32.
        int wordLength = measureText(text);
        f.setText(text, 0);
        f.setWidth(wordLength);

        // With ascender 800 and descender -200 the box is 1000 tall and its baseline offset is
        // 800.
        f.setHeight(fontInfo.getAscender() - fontInfo.getDescender());
        f.setBaselineOffset(fontInfo.getAscender());

        StyleHelper.applyFont(f, fontInfo);
        f.addTrait(7, layoutSource.getColor().getArgb());

        // Margins are applied before text decoration, so any value both groups set ends up as the
        // decoration value.
        StyleHelper.applyProperties(f, layoutSource.getMarginProperties());
        StyleHelper.applyProperties(f, layoutSource.getTextDecoration());

        return f;
    }

    @Override
    protected LayoutNode getLineBox()
    {
        // Reads the box built during layout; lineBox must already be set and must be a
        // SectionNode, or this cast fails.
        SectionNode source = (SectionNode)lineBox;

        SectionNode f = new SectionNode();
        // Common properties go on first, so the size, style and baseline set below take precedence
        // over anything they set.
        StyleHelper.applyProperties(f, layoutSource.getCommonProperties());

        f.setWidth(source.getWidth());
        f.setHeight(source.getHeight());
        f.setTextStyle(source.getTextStyle());
        f.setBaselineOffset(source.getBaselineOffset());
        // Trait 7 is set before the copy loop, so a key-7 entry in the measured box's traits
        // overwrites it.
        f.addTrait(7, layoutSource.getColor().getArgb());

        // Copy the traits of the measured line box
        Iterator iterator = source.getTraits().iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                ((Dictionary) f.getTraits()).set_Item(pair.getKey(), pair.getValue());
            }
        }
        finally
        {
            // Runs whether or not the copy threw, and disposes the iterator only when its runtime
            // type supports IDisposable.
            if (TypeHelper.canCastTo(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // Resets text and width on the new node and records the layout metrics, so state must
        // already exist.
        finishLine(f);

        return f;
    }

    private void finishLine(SectionNode f)
    {
        // Clearing first ensures the node holds only the source text, not text carried over from
        // earlier setters.
        f.clearText();
        f.setText(getTextSource().getText(), 0);
        String text = f.getText();
        int wordLength = measureText(text);
        // Passes the difference between measured and current width; for current width 500 and
        // measured 480 this passes -20.
        f.adjustWidth(wordLength - f.getWidth());

        // Stores the final width as the layout state's metrics, which applyIndent later reads
        // during emit.
        state.metrics = Measure.fromValue(f.getWidth());
    }

    private int measureText(String text)
    {
        // No kerning or letter spacing is applied, and an empty string measures 0.
        int wordLength = 0;
        for (int i = 0; i < text.length(); i++)
        {
            wordLength += fontInfo.getCharWidth(text.charAt(i));
        }
        return wordLength;
    }
}
