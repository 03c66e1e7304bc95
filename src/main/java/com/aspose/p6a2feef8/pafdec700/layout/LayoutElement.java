/*
 * Base for layout elements that yield one output item and one line. createLines gets the item
 * through getLayout, builds LineMetrics from getTextRange, and emits a LineInfoItem between
 * optional context spacing, then marks itself done. writeLayout later applies break, indent and
 * context style to the item and appends it to the output. layout, lineInfo and metrics are shared
 * state set by createLines, so writeLayout, applyIndent and appendLines depend on it having run.
 * finishLines clears the done flag so appendLines can emit the line again.
 */
package com.aspose.p6a2feef8.pafdec700.layout;

import com.aspose.render.geometry.TextRange;
import com.aspose.render.model.ModelElement;
import com.aspose.render.model.format.FormatContext;
import com.aspose.render.output.ItemVisitor;
import com.aspose.render.output.items.LayoutItem;
import com.aspose.render.text.ElementRef;
import com.aspose.render.text.ItemStyling;
import com.aspose.p6a2feef8.pafdec700.LayoutContext;
import com.aspose.render.text.LayoutNode;
import com.aspose.render.text.Line;
import com.aspose.render.text.MarkerItem;
import com.aspose.render.text.OutputCursor;
import com.aspose.render.text.SpaceItem;
import com.aspose.render.text.StyleSheet;
import com.aspose.render.text.TextLine;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.pa5e0ff62.p6a2feef8.e;

public abstract class LayoutElement extends LayoutNode implements LineProducer
{
	protected LayoutItem layout = null;
	/**
	 * When null, no context spacing or context style is applied.
	 */
	protected FormatContext context = null;
	protected LineInfo lineInfo = null;
	protected boolean breakFlag = false;
	/**
	 * Built by createLines; applyIndent and appendLines read its range and info.
	 */
	protected LineMetrics metrics = null;

	public LayoutItem getLayout(LayoutContext mainContext)
	{
		return layout;
	}

	public boolean isBreakable()
	{
		return false;
	}

	public void setLayout(LayoutItem layout)
	{
		this.layout = layout;
	}

	public LayoutElement(ModelElement sourceElement)
	{
		super(sourceElement);
	}

	public LayoutElement()
	{
	}

	@Override
	public void accept(ItemVisitor visitor)
	{
	}

	@Override
	public ItemVisitor transform(ItemVisitor visitor)
	{
		return null;
	}

	protected void setContext(FormatContext ctx)
	{
		this.context = ctx;
	}

	/**
	 * The type argument is ignored; only the item's ascent shapes the range.
	 */
	protected TextRange getTextRange(int type)
	{
		return TextRange.fromAscent(layout.getAscent());
	}

	@Override
	public void writeLayout(OutputCursor output, LayoutContext mainContext)
	{
        beginOutput();

        LayoutItem curLayout = getDefaultLayout();
        // An item with neither width nor height is not appended, but the cursor is still drained.
        if (curLayout.getWidth() > 0 || curLayout.getHeight() > 0)
        {
            applyBreak(curLayout, mainContext);
            applyIndent(curLayout, mainContext);

            if (context != null)
            {
                ItemStyling.applyContextStyle(curLayout, context, false, false, this);
                ItemStyling.applyContextSpacing(curLayout, context, this);
            }

            itemOutput.append(curLayout);
        }
        // Drain the output cursor
        while (output.hasNext())
            output.next();
    }

    protected LayoutItem getDefaultLayout()
    {
        return layout;
    }

    protected void applyBreak(LayoutItem curLayout, LayoutContext mainContext)
    {
        curLayout.setBreakKind(lineInfo.getBreakKind());
    }

    protected LineInfo getLineInfo(LayoutContext mainContext)
    {
        return mainContext.getLineInfo();
    }

    protected void applyIndent(LayoutItem curLayout, LayoutContext mainContext)
    {
        // A negative shift factor scales the descent and a positive one scales the ascent; for
        // example, 0.5 with ascent 200 passes 100 to e.new__3. A zero factor leaves delta 0, so
        // the advance is the baseline itself.
        double k = mainContext.getShiftFactor();
        int delta = 0;
        if (k < 0)
            delta += e.new__3(k * metrics.range.getDescent(), 14);
        else if (k > 0)
            delta += e.new__3(k * metrics.range.getAscent(), 14);

        // The same delta is added to the baseline advance and recorded as the shift.
        curLayout.setAdvance(metrics.range.getBaseline() + delta);
        curLayout.setShift(delta);
    }

	@Override
	public ArrayList createLines(LayoutContext mainContext, int type)
    {
        layout = getLayout(mainContext);

        if (layout == null)
        {
            setDone(true);
            return null;
        }

		// Takes the main context's line info through an overridable hook.
		lineInfo = getLineInfo(mainContext);

		TextRange range = getTextRange(mainContext.getPosition());

        metrics = new LineMetrics(e.for__4(0,9), range, false, lineInfo);

		Line line = new TextLine();

		addLeadingSpacing(line);

		// The first line's item passes false as its last flag, while appendLines passes true.
		line.addItem(new LineInfoItem(metrics.range.getBaseline(), lineInfo, resolveRef(new ElementRef(this, 0)), false));

		addTrailingSpacing(line);

        setDone(true);

        ArrayList lines = new ArrayList();
        lines.addItem(line);

        return lines;
    }

    @Override
    public ArrayList passThrough(ArrayList lines)
    {
        return lines;
    }

    @Override
    public ArrayList processLines(ArrayList lines, int type)
    {
        return passThrough(lines);
    }

	@Override
	public String getText(StyleSheet fontMetrics)
	{
		return "";
	}

    @Override
    public void applyStyle(StyleSheet styles, StyleTarget target)
    {
    }

    @Override
    public boolean finishLines(ArrayList lines)
    {
        setDone(false);
        return false;
    }

	@Override
	public boolean checkLines(ArrayList lines, int type)
	{
		// Checking is the same as finishing, so it always returns false and clears done.
		return finishLines(lines);
	}

	@Override
	public ArrayList layoutRange(ArrayList lines, int start, int count)
	{
		// The start index is passed as the line type, and count is unused.
		return appendLines(lines, start);
	}

	@Override
	public ArrayList appendLines(ArrayList lines, int type)
	{
		if (isDone())
			return null;

        ArrayList result = new ArrayList();

        addLeadingSpacing(result);

        // Uses the info stored in metrics rather than the lineInfo field.
        result.addItem(new LineInfoItem(metrics.range.getBaseline(), metrics.info, resolveRef(new ElementRef(this, 0)), true));

        addTrailingSpacing(result);

        setDone(true);

        return result;
    }

    /**
     * The general and element-specific before-spacing are summed, so 10 and 5 give one 15-unit
     * space after a marker; a sum of zero or less adds nothing.
     */
    protected void addLeadingSpacing(ArrayList lines)
    {
        if (context != null)
        {
            int spacing = context.getSpaceBefore(false) +
                context.getSpaceBeforeFor(false, this);

            if (spacing > 0)
            {
                lines.addItem(new MarkerItem(0, MarkerItem.DEFAULT_KIND, false, new ElementRef(this, -1), true));
                lines.addItem(new SpaceItem(spacing, 0, 0, new ElementRef(this, -1), true));
            }
        }
    }

    protected void addTrailingSpacing(ArrayList lines)
    {
        // Same rule as leading spacing, using the after-spacing values.
        if (context != null)
        {
            int spacing = context.getSpaceAfter(false) +
                context.getSpaceAfterFor(false, this);

            if (spacing > 0)
            {
                lines.addItem(new MarkerItem(0, MarkerItem.DEFAULT_KIND, false, new ElementRef(this, -1), true));
                lines.addItem(new SpaceItem(spacing, 0, 0, new ElementRef(this, -1), true));
            }
        }
    }
}
