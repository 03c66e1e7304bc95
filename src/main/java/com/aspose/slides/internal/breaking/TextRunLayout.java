/*
 * Lays out one character element as its own inline box. loadSettings selects the font,
 * letter-spacing measure, hyphen width and decorations, and builds a SectionNode holding either a
 * space or a one-character word; it must run before layout. layout sizes the box from the font and
 * returns either one LayoutItem, when letter spacing is fixed, or that item followed by a penalty,
 * zero glue and an empty item. writeBreak and hasBreaks let a shared break counter set
 * state.underlined, after which layoutAllAt appends a penalty as wide as the hyphen.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.decorations.DecorationSet;
import com.aspose.slides.internal.fonts.Font;
import com.aspose.slides.internal.fonts.FontSelector;
import com.aspose.slides.internal.items.ListElement;
import com.aspose.slides.internal.layout3.Glue;
import com.aspose.slides.internal.layout3.ItemSequence;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.LayoutPosition;
import com.aspose.slides.internal.layout3.LineItemSequence;
import com.aspose.slides.internal.layout3.Penalty;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.StyleHelper;
import com.aspose.slides.internal.measures.Measure;
import com.aspose.slides.internal.measures.SpacingValue;
import com.aspose.slides.internal.nodes.SectionNode;
import com.aspose.slides.internal.text.CharacterHelper;
import com.aspose.slides.internal.xslfo.CharacterElement;
import com.aspose.slides.ms.System.CharHelper;

public class TextRunLayout extends TextLayoutBase
{
    /**
     * Letter spacing as a measure; isFixed chooses between the plain and the glue-bearing item
     * sequences.
     */
    private Measure fontMetrics;
    /**
     * Hyphen width in the selected font, used as the penalty width in layoutAllAt.
     */
    private int spacing;
    private Font textRun;
    private DecorationSet styleSet;

    public TextRunLayout(CharacterElement element)
    {
        super(element);
        styleSet = null;
    }

    @Override
    public void loadSettings()
    {
        CharacterElement m = (CharacterElement)element;
        textRun = FontSelector.select(m, this);
        fontMetrics = SpacingValue.of(m.getLetterSpacing()).toMeasure();
        spacing = m.getHyphenation().getHyphenWidth(textRun);
        styleSet = m.getDecorations();
        setDecorations(styleSet);

        // createNode reads textRun, so the font must be selected before this call.
        SectionNode f = createNode(m);
        f.setBaselineOffset(textRun.getAscender());
        setLineBox(f);
    }

    private SectionNode createNode(CharacterElement m)
    {
        SectionNode f = new SectionNode();
        char c = m.getCharacter();
        int size = textRun.getCharWidth(c);

        int declaration = m.getDeclaration();
        // Ignorable spaces add nothing, leaving the node empty; other spaces become space entries
        // of the character's width.
        if (CharacterHelper.isSpace(c))
        {
            if (!CharacterHelper.isIgnorable(c))
            {
                f.addSpace(c, size, CharacterHelper.getSpaceKind(c), 0, declaration);
            }
        }
        else
        {
            int[] declarations = null;
            // A negative declaration is passed as a null array instead of a one-element array.
            if (declaration >= 0)
            {
                declarations = new int[] { declaration };
            }
            f.addWord(CharHelper.toString(c), size, null, declarations, (int[][]) null, 0);
        }

        // Common, then margin, then position properties, so later groups take precedence on
        // overlap.
        StyleHelper.applyProperties(f, m.getCommonProperties());
        StyleHelper.applyProperties(f, m.getMarginProperties());
        StyleHelper.applyProperties(f, m.getPositionProperties());

        return f;
    }

    @Override
    public List<ListElement> layout(LayoutContext renderer, int context)
    {
        lineBox = createLineBox(renderer);

        ItemSequence lineBoxItems = new LineItemSequence();
        // A null box makes layout finish and return null without items.
        if (lineBox == null)
        {
            finish(true);
            return null;
        }

        CharacterElement text = (CharacterElement)element;

        // This local shadows the letter-spacing field; it holds the box width as the item metrics.
        Measure fontMetrics = Measure.fromValue(lineBox.getWidth());

        lineBox.setHeight(textRun.getAscender() - textRun.getDescender());
        StyleHelper.applyFont(lineBox, textRun);
        lineBox.addTrait(7, text.getColor().getArgb());
        // The style uses the font's own line height, not one resolved from the element.
        paint = new BreakPosition(textRun, textRun.getLineHeight(), text.getAlignmentAdjust(), text.getAlignmentBaseline(), text.getBaselineShift(), text.getDominantBaseline(), renderer.getBreakPosition());

        addDecorations(lineBoxItems);

        state = new LayoutState((short)0, fontMetrics, false, paint);

        // The check reads the letter-spacing field, not the local width measure above.
        if (this.fontMetrics.isFixed())
        {
            lineBoxItems.addItem(new LayoutItem(state.metrics.getOptimum(), state.paintStyle, wrapPosition(new LayoutPosition(this, 0)), false));
        }
        else
        {
            lineBoxItems.addItem(new LayoutItem(state.metrics.getOptimum(), state.paintStyle, wrapPosition(new LayoutPosition(this, 0)), false));
            // Non-fixed spacing adds a penalty of 1000, zero glue and a zero-height item with no
            // style after the box item.
            lineBoxItems.addItem(new Penalty(0, 1000, false, new LayoutPosition(this, -1), true));
            lineBoxItems.addItem(new Glue(0, 0, 0, new LayoutPosition(this, -1), true));
            lineBoxItems.addItem(new LayoutItem(0, null, wrapPosition(new LayoutPosition(this, -1)), true));
        }

        addBorders(lineBoxItems);

        List<ListElement> result = new List<ListElement>();

        result.addItem(lineBoxItems);
        finish(true);
        return result;
    }

    @Override
    public String getBreakText(SlideRenderOptions context)
    {
        // Returns the node's text, so lineBox must be a SectionNode.
        return ((SectionNode)lineBox).getText();
    }

    @Override
    public void writeBreak(SlideRenderOptions context, BreakCounter writer)
    {
        // Only a counter already at 1 sets the flags; the counter is always left at 1, so a first
        // call with count 0 only raises it and a later call on the same counter sets both flags.
        if (writer.getCount() == 1)
        {
            state.underlined = true;
            flagged = true;
        }
        writer.setCount(1);
    }

    @Override
    public boolean hasBreaks(List<ListElement> items)
    {
        finish(false);
        // Reports the flag set by writeBreak after calling finish(false).
        return flagged;
    }

    @Override
    public List<ListElement> layoutAllAt(List<ListElement> items, int offset)
    {
        if (isDone())
        {
            return null;
        }

        List<ListElement> result = new List<ListElement>();
        addDecorations(result);

        // With optimum 500, count 2 and spacing optimum 10, the box item becomes 480 and the glue
        // is the spacing measure multiplied by 2.
        if(!fontMetrics.isFixed() && state.count != 0)
        {
            result.addItem(new LayoutItem(state.metrics.getOptimum() - state.count * fontMetrics.getOptimum(), state.paintStyle, wrapPosition(new LayoutPosition(this, 0)), false));
            result.addItem(new Penalty(0, 1000, false, new LayoutPosition(this, -1), true));
            result.addItem(new Glue(fontMetrics.multiply(state.count), new LayoutPosition(this, -1), true));
            result.addItem(new LayoutItem(0, null, wrapPosition(new LayoutPosition(this, -1)), true));

            if (state.underlined)
            {
                // Adds a penalty with the hyphen width, 50 and true after the run's items.
                result.addItem(new Penalty(spacing, 50, true, new LayoutPosition(this, -1), false));
            }
        }
        else
        {
            result.addItem(new LayoutItem(state.metrics.getOptimum(), state.paintStyle, wrapPosition(new LayoutPosition(this, 0)), false));

            if (state.underlined)
            {
                result.addItem(new Penalty(spacing, 50, true, new LayoutPosition(this, -1), false));
            }
        }

        addBorders(result);

        finish(true);

        return result;
    }
}
