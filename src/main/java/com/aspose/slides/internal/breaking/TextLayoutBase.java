/*
 * Base for inline layouts that turn one element into one box item. layout builds the line box
 * through createLineBox, derives the break style and width metrics, and returns one
 * LineItemSequence with optional start-decoration glue, a LayoutItem for the box and optional
 * end-decoration glue. layoutAllAt yields the same shape from the saved state. emit adds the line
 * box to the writer only when it has a border or padding, after applying the text style, indent
 * and decorations. The state field links these phases, so layout must run before emit or
 * layoutAllAt.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.decorations.DecorationSet;
import com.aspose.slides.internal.drawing.Area;
import com.aspose.slides.internal.items.ItemIterator;
import com.aspose.slides.internal.items.ListElement;
import com.aspose.slides.internal.layout3.Glue;
import com.aspose.slides.internal.layout3.ItemSequence;
import com.aspose.slides.internal.layout3.LayoutBase;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.LayoutPosition;
import com.aspose.slides.internal.layout3.LineItemSequence;
import com.aspose.slides.internal.layout3.Penalty;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.StyleHelper;
import com.aspose.slides.internal.measures.Measure;
import com.aspose.slides.internal.model.ElementBase;
import com.aspose.slides.internal.nodes.LayoutNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.StringHelper;

abstract public class TextLayoutBase extends LayoutBase implements Breakable
{
    /**
     * Built by createLineBox in layout, or supplied earlier through setLineBox; null makes layout
     * finish and return null.
     */
    protected LayoutNode lineBox = null;
    protected DecorationSet decorations = null;
    /**
     * Created in layout by createStyle; applyStyle reads its text style during emit.
     */
    protected BreakPosition paint = null;
    /**
     * Set by subclasses when a break is recorded; the base hasBreaks does not read it.
     */
    protected boolean flagged = false;
    /**
     * Created in layout and read by emit, finishLine and layoutAllAt; null until layout runs.
     */
    protected LayoutState state = null;

    /**
     * By default returns whatever setLineBox stored, so subclasses that do not override this must
     * set the box before layout.
     */
    public LayoutNode createLineBox(LayoutContext builder)
    {
        return lineBox;
    }

    public final void setLineBox(LayoutNode value)
    {
        lineBox = value;
    }

    public TextLayoutBase()
    {
    }

    public TextLayoutBase(ElementBase element)
    {
        super(element);
    }

    /**
     * No area is prepared or appended here; areas reach the writer only in emit.
     */
    @Override
    public void appendTo(Area parent)
    {
    }

    @Override
    public Area prepareFor(Area parent)
    {
        return null;
    }

    protected final void setDecorations(DecorationSet value)
    {
        decorations = value;
    }

    /**
     * The script is ignored and the line box width is reported as the measure, so lineBox must be
     * non-null.
     */
    protected Measure measureFont(int script)
    {
        return Measure.fromValue(lineBox.getWidth());
    }

    @Override
    public void emit(ItemIterator<SlideRenderOptions> contents, LayoutContext renderer)
    {
        prepare();
        LayoutNode elementToStrokeBackground = getLineBox();
        // Boxes with no border and no padding add no area; emit then only drains the contents.
        if (elementToStrokeBackground.getBorderSize() > 0 || elementToStrokeBackground.getPaddingSize() > 0)
        {
            applyStyle(elementToStrokeBackground, renderer);
            // Overwrites the width with the metrics optimum plus the indent computed from the
            // renderer.
            applyIndent(elementToStrokeBackground, renderer);
            if (decorations != null)
            {
                // Decorations are applied before their offsets, and both are skipped when no
                // decoration set was loaded.
                StyleHelper.applyDecorations(elementToStrokeBackground, decorations, false, false, this);
                StyleHelper.applyDecorationOffsets(elementToStrokeBackground, decorations, this);
            }
            writer.addArea(elementToStrokeBackground);
        }
        while (contents.hasNext())
        {
            contents.next();
        }
    }

    protected LayoutNode getLineBox()
    {
        return lineBox;
    }

    protected final void applyStyle(LayoutNode targetBox, LayoutContext renderer)
    {
        targetBox.setTextStyle(paint.getTextStyle());
    }

    protected BreakPosition createStyle(LayoutContext renderer)
    {
        return renderer.getBreakPosition();
    }

    protected final void applyIndent(LayoutNode targetBox, LayoutContext renderer)
    {
        // A negative indent scales the minimum and a positive one the maximum, and zero leaves the
        // width at the optimum; indent -0.5 with minimum 80 and optimum 100 gives indent -40 and
        // width 60.
        double dIndent = renderer.getIndent();
        int targetIndent = 0;
        if (dIndent < 0)
        {
            targetIndent += TypeHelper.castTo(Double.valueOf(dIndent * state.metrics.getMinimum()), 14);
        }
        else if (dIndent > 0)
        {
            targetIndent += TypeHelper.castTo(Double.valueOf(dIndent * state.metrics.getMaximum()), 14);
        }

        targetBox.setWidth(state.metrics.getOptimum() + targetIndent);
        targetBox.setIndent(targetIndent);
    }

    @Override
    public List<ListElement> layout(LayoutContext renderer, int context)
    {
        // Subclasses may override createLineBox; the base version returns the stored box.
        lineBox = createLineBox(renderer);
        if (lineBox == null)
        {
            finish(true);
            return null;
        }

        paint = createStyle(renderer);
        Measure fontMetrics = measureFont(renderer.getScript());
        // The state starts with count 0, not underlined, and with the metrics and style just
        // derived.
        state = new LayoutState((short)0, fontMetrics, false, paint);

        ItemSequence lineBoxItems = new LineItemSequence();
        addDecorations(lineBoxItems);

        // One non-forced item sized by the metrics optimum, placed between the start and end
        // decoration items.
        lineBoxItems.addItem(new LayoutItem(state.metrics.getOptimum(), paint, wrapPosition(new LayoutPosition(this, 0)), false));
        addBorders(lineBoxItems);

        finish(true);
        List<ListElement> result = new List<ListElement>();
        result.addItem(lineBoxItems);

        return result;
    }

    @Override
    public List<ListElement> layoutAll(List<ListElement> items)
    {
        return items;
    }

    @Override
    public List<ListElement> layoutFrom(List<ListElement> items, int offset)
    {
        return layoutAll(items);
    }

    @Override
    public String getBreakText(SlideRenderOptions context)
    {
        return StringHelper.EMPTY;
    }

    @Override
    public void writeBreak(SlideRenderOptions context, BreakCounter writer)
    {
    }

    @Override
    public boolean hasBreaks(List<ListElement> items)
    {
        // Calls finish(false) and always reports no breaks; checkBreaks delegates here.
        finish(false);
        return false;
    }

    @Override
    public boolean checkBreaks(List<ListElement> items, int offset)
    {
        return hasBreaks(items);
    }

    @Override
    public final List<ListElement> layoutAllDeep(List<ListElement> items, int offset, int settingsHash)
    {
        // Ignores settingsHash and delegates to layoutAllAt.
        return layoutAllAt(items, offset);
    }

    @Override
    public List<ListElement> layoutAllAt(List<ListElement> items, int offset)
    {
        // Returns null once isDone reports true.
        if (isDone())
        {
            return null;
        }

        List<ListElement> result = new List<ListElement>();

        addDecorations(result);
        // Built from the state saved by layout, with forceBorder true, unlike the item layout
        // creates.
        result.addItem(new LayoutItem(state.metrics.getOptimum(), state.paintStyle, wrapPosition(new LayoutPosition(this, 0)), true));
        addBorders(result);
        finish(true);

        return result;
    }

    protected void addDecorations(List<ListElement> items)
    {
        if (decorations != null)
        {
            // Start border plus start padding; with border 2 and padding 3 this adds a penalty of
            // 1000 and a glue of width 5, both at position -1.
            int hasUnderline = decorations.getStartBorder(false) + decorations.getStartPadding(false, this);
            if (hasUnderline > 0)
            {
                items.addItem(new Penalty(0, 1000, false, new LayoutPosition(this, -1), true));
                items.addItem(new Glue(hasUnderline, 0, 0, new LayoutPosition(this, -1), true));
            }
        }
    }

    protected void addBorders(List<ListElement> items)
    {
        if (decorations != null)
        {
            // Same as addDecorations but with the end border and padding, added after the box
            // item.
            int hasBorder = decorations.getEndBorder(false) + decorations.getEndPadding(false, this);
            if (hasBorder > 0)
            {
                items.addItem(new Penalty(0, 1000, false, new LayoutPosition(this, -1), true));
                items.addItem(new Glue(hasBorder, 0, 0, new LayoutPosition(this, -1), true));
            }
        }
    }

    /**
     * Mutable state created in layout and read in later phases; TextRunLayout reads and sets count
     * and underlined.
     */
    protected static class LayoutState
    {
        public short count;
        public Measure metrics;
        public boolean underlined;
        public BreakPosition paintStyle;

        public LayoutState(short count, Measure metrics, boolean underlined, BreakPosition paintStyle)
        {
            this.count = count;
            this.metrics = metrics;
            this.underlined = underlined;
            this.paintStyle = paintStyle;
        }
    }
}
