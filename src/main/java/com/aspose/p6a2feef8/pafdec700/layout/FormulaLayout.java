/*
 * Turns one math model node into a single output item and wraps that item in one line of marker
 * and spacing items. prepare must run first: it loads the font metrics and the format context that
 * later steps read. createLines gets the item through getLayout and buildLayoutItem, then computes
 * the vertical range through computeRange, which also stores the offset that getOffset returns.
 * For kind 158, the node's content is laid out as nested lines through a SequenceLayout.
 * writeLayout later reuses those lines and the sequence. appendLines repeats the same line
 * structure whenever finishLines has cleared the done flag.
 */
package com.aspose.p6a2feef8.pafdec700.layout;

import com.aspose.render.fonts.FontDescriptor;
import com.aspose.render.fonts.FontManager;
import com.aspose.render.fonts.FontMetrics;
import com.aspose.render.geometry.TextRange;
import com.aspose.render.model.ModelElement;
import com.aspose.render.model.math.MathNode;
import com.aspose.render.output.ItemAttributes;
import com.aspose.render.output.items.CharItem;
import com.aspose.render.output.items.GroupItem;
import com.aspose.render.output.items.LayoutItem;
import com.aspose.render.output.items.SymbolItem;
import com.aspose.render.output.items.TextItem;
import com.aspose.render.text.ElementRef;
import com.aspose.render.text.ItemSlice;
import com.aspose.render.text.ItemStyling;
import com.aspose.p6a2feef8.pafdec700.LayoutContext;
import com.aspose.render.text.Line;
import com.aspose.render.text.MarkerItem;
import com.aspose.render.text.MarkerKind;
import com.aspose.render.text.OutputCursor;
import com.aspose.render.text.SpaceItem;
import com.aspose.render.text.StyleSheet;
import com.aspose.render.text.TextLine;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.pa5e0ff62.p6a2feef8.e;
import com.aspose.slides.pa5e0ff62.arrays.fd;

public class FormulaLayout extends LayoutElement
{
	private MathNode source;
	/**
	 * Metrics of the first font in the node's font settings at the node's size; set by prepare and
	 * read only by the kind 35 branch, so that branch needs prepare to have run.
	 */
	private FontMetrics glyphTable = null;
	/**
	 * Lines produced by the nested sequence in the kind 158 branch; writeLayout passes all of them
	 * back to the sequence.
	 */
	private ArrayList children = null;
	private SequenceLayout sequence = null;
	/**
	 * Position minus the context indent, stored by computeRange and returned by getOffset.
	 */
	private int startOffset = 0;

	public FormulaLayout(MathNode source)
	{
		super(source);
		this.source = source;
	}

	@Override
	public void prepare()
	{
		FontManager outputBase = source.getDocument().getFontManager();

        // Only the first descriptor is used, so the settings must yield at least one font.
        FontDescriptor[] fontArray = source.getFontSettings().getFonts(outputBase);
        glyphTable = outputBase.getMetrics(
            fontArray[0],
           source.getFontSettings().size.valueFor(this),
            fontArray[0].getStyle());

		setContext(source.getContext());
	}

	@Override
	public LayoutItem getLayout(LayoutContext mainContext)
	{
		return buildLayoutItem(mainContext);
	}

	@Override
	protected TextRange getTextRange(int type)
	{
		return computeRange(type);
	}

	/**
	 * All three vertical positions are shifted by the same context indent, so the range is
	 * relative to the indented start; for example, position 500 with indent 40 stores offset 460,
	 * and a baseline at 300 becomes 260.
	 */
	private TextRange computeRange(int type)
	{
		int contextOffset = 0;
		if(context != null)
			contextOffset = context.getIndent(false, this);

		setOffset(type - contextOffset);
		int firstType = source.getVerticalMetrics().baselineFor(this).getPosition().valueFor(this) - contextOffset;

		return TextRange.create(
            source.getVerticalMetrics().topFor(this).getPosition().valueFor(this) - contextOffset,
            firstType,
            source.getVerticalMetrics().bottomFor(this).getPosition().valueFor(this) - contextOffset);
	}

	/**
	 * Chooses the item by node kind. Kinds other than 123, 134, 35 and 158 leave item null, and
	 * createLines then finishes with no lines.
	 */
	private LayoutItem buildLayoutItem(LayoutContext mainContext)
	{
		LayoutItem item = null;
		int colorIndex = source.getColorIndex();

		if (source.getKind() == 123)
        {
			// Any char code other than 0x5F becomes a CharItem carrying the code and its source
			// offset; 0x5F becomes an empty TextItem.
			if (source.getCharCode() != 0x5F)
            {
                CharItem charLayoutItem = new CharItem();
                charLayoutItem.setCharacter(source.getCharCode());
                charLayoutItem.setSourceOffset(source.getStartOffset().valueFor(this));
				item = charLayoutItem;
            }
			else
            {
				item = new TextItem();

                if (colorIndex >= 0)
                    item.setColorIndex(colorIndex);
            }

            item.setLength(source.getStartOffset().valueFor(this));
            item.setAttribute(
                ItemAttributes.FONT_SIZE,
                e.do__4(source.getFontSize()));

            if (colorIndex >= 0)
                item.setColorIndex(colorIndex);
        }
		else if (source.getKind() == 134)
        {
			item = new TextItem();
            item.setLength(source.getStartOffset().valueFor(this));

            if (colorIndex >= 0)
                item.setColorIndex(colorIndex);
        }
		else if (source.getKind() == 35)
        {
			// A single '.' is measured in glyphTable, and that one value serves as advance, length
			// and measured width.
			SymbolItem symbolLayoutItem = new SymbolItem();

			char ch = '.';
			int glyphIndex = glyphTable.measureChar(ch);

			int[] colors = colorIndex < 0 ? null : new int[] { colorIndex };
            symbolLayoutItem.setContent(fd.do__54("", e.do__4(ch)), glyphIndex, null, colors, (int[][])null, 0);
			symbolLayoutItem.setAdvance(glyphIndex);
			symbolLayoutItem.setLength(glyphIndex);
			symbolLayoutItem.setMeasuredWidth(glyphIndex);
			ItemStyling.applyFont(symbolLayoutItem, glyphTable);

			symbolLayoutItem.setAttribute(
                ItemAttributes.FONT_SIZE,
                e.do__4(source.getFontSize()));

			// calculate the space between the next
			TextItem whiteSpaceLayoutItem = null;
			int nextOffset = source.getNextOffset().valueFor(this);
			// Pads up to the next node's offset: a measure of 120 with next offset 200 adds an
			// 80-wide TextItem, and the group width becomes 200; if the next offset is not larger,
			// no filler is added and the width stays 120.
			if (nextOffset > glyphIndex)
			{
				whiteSpaceLayoutItem = new TextItem();
				whiteSpaceLayoutItem.setAdvance(nextOffset - glyphIndex);

                if (colorIndex >= 0)
                    whiteSpaceLayoutItem.setColorIndex(colorIndex);

				glyphIndex = nextOffset;
			}

			GroupItem layoutItem = new GroupItem();
			layoutItem.setTotalWidth(glyphIndex);
			layoutItem.add(symbolLayoutItem);
			if (whiteSpaceLayoutItem != null)
				layoutItem.add(whiteSpaceLayoutItem);
			// The group length is the symbol's length only, so the padding does not count toward
			// it.
			layoutItem.setLength(symbolLayoutItem.getLength());

			item = layoutItem;
		}
		else if (source.getKind() == 158)
		{
			// With no content, the empty-content handler runs and null is returned, so createLines
			// marks the element done without lines.
			if (source.getContent() == null)
			{
                EmptyContentHandler.create(getSource().getOwner().usesPlaceholders()).handle(this, getSource().getStyleTarget());
				return null;
			}

			lastItem = null;

			GroupItem layoutItem = new GroupItem();
			// The sequence owns the group item and gets a single MathContentLayout child, which is
			// prepared before any lines are built.
			sequence = new SequenceLayout(layoutItem, this);

			addChild(sequence);

			MathContentLayout mathElement = new MathContentLayout(source);
			sequence.addChild(mathElement);
			mathElement.prepare();

			// Create new context
			LayoutContext mathContext = new LayoutContext(0);
			// Only the main context's line info is carried into the nested context.
			mathContext.setLineInfo(mainContext.getLineInfo());

			children = sequence.createLines(mathContext, 0);
			int offset = sequence.getTotalWidth();

			// A nonzero sequence width is padded to the next offset as in kind 35; zero width
			// falls back to an empty TextItem in the node's default color.
			if (offset != 0)
			{
                TextItem whiteSpaceLayoutItem = null;
                if (source.getNextOffset().valueFor(this) > offset)
                {
                    whiteSpaceLayoutItem = new TextItem();
                    whiteSpaceLayoutItem.setAdvance(source.getNextOffset().valueFor(this) - offset);

                    if (colorIndex >= 0)
                        whiteSpaceLayoutItem.setColorIndex(colorIndex);

                    offset = source.getNextOffset().valueFor(this);
                }

                layoutItem.setTotalWidth(offset);
                if (whiteSpaceLayoutItem != null)
                    layoutItem.add(whiteSpaceLayoutItem);

				item = layoutItem;
            }
			else
            {
                item = new TextItem();
                item.setLength(source.getStartOffset().valueFor(this));
                item.setColorIndex(source.getDefaultColorIndex());
            }
		}

		ItemStyling.applyVisibility(item, source.isVisible());

		return item;
	}

	@Override
	public void writeLayout(OutputCursor output, LayoutContext mainContext)
	{
		// Kind 158 needs createLines to have run first, because layout, children and sequence are
		// all set there; unlike the base path, no break kind is applied.
		if (source.getKind() != 158)
        {
			super.writeLayout(output, mainContext);
        }
		else
        {
            beginOutput();

			applyIndent(layout, mainContext);

			if (context != null)
            {
				ItemStyling.applyContextStyle(layout, context, false, false, this);
				ItemStyling.applyContextSpacing(layout, context, this);
            }

			ItemSlice itemArray = new ItemSlice(children, 0, children.size());
			sequence.writeLayout(itemArray, mainContext);

            itemOutput.append(layout);
            // Drain the output cursor
            while (output.hasNext())
                output.next();
        }
	}

    @Override
    public ArrayList createLines(LayoutContext mainContext, int type)
    {
        // Unlike the base, builds its own LineInfo from the node's alignment, direction and
        // indents, with the main context's line info as the last argument.
        layout = getLayout(mainContext);

        Line line = new TextLine();

        if (layout == null)
        {
            setDone(true);
            return null;
        }

        lineInfo = new LineInfo(
            layout.getLength(),
            source.getAlignment(),
            source.getDirection(),
            source.getStartIndent(),
            source.getEndIndent(),
            mainContext.getLineInfo());

        TextRange range = getTextRange(mainContext.getPosition());
		// For a kind 158 group, the group's baseline replaces the range baseline when it lies
		// lower but not past the bottom: range 0/80/100 with group baseline 90 becomes 0/90/100,
		// while 110 keeps 80.
		if(source.getKind() == 158 && e.if__3(layout, GroupItem.class))
		{
			int layoutFirst = ((GroupItem)layout).getBaseline();
			if(range.getBaseline() < layoutFirst && layoutFirst <= range.getBottom())
				range = TextRange.create(range.getTop(), layoutFirst, range.getBottom());
		}

		metrics = new LineMetrics(e.for__4(0,9), range, false, mainContext.getLineInfo());

		layout.setExtent(range.getAscent(), range.getDescent(), 0);

		addLeadingSpacing(line);

		line.addItem(new LineInfoItem(0, lineInfo, new ElementRef(this, -1), true));

		line.addItem(new MarkerItem(0, MarkerKind.DEFAULT_KIND, false, new ElementRef(this, -1), true));
        // Types 70 and 0 get a space spanning the full range; any other type gets a space built
        // from the baseline alone.
        if (type == 70 || type == 0)
            line.addItem(new SpaceItem(metrics.range, new ElementRef(this, 0), false));
        else
            line.addItem(new SpaceItem(metrics.range.getBaseline(), 0, 0, new ElementRef(this, 0), false));

        line.addItem(new LineInfoItem(0, lineInfo, new ElementRef(this, -1), true));

		addTrailingSpacing(line);

        setDone(true);

        ArrayList lines = new ArrayList();
        lines.addItem(line);

        return lines;
    }

	@Override
	public void applyStyle(StyleSheet styles, StyleTarget target)
	{
		super.applyStyle(styles, target);
	}

	@Override
	public boolean finishLines(ArrayList lines)
	{
		// Clearing done lets the next appendLines call emit lines again.
		setDone(false);
		return false;
	}

	@Override
	public ArrayList appendLines(ArrayList lines, int type)
	{
		// Mirrors createLines into a fresh list and reads the lineInfo and metrics that
		// createLines stored.
		if (isDone())
			return null;

		ArrayList result = new ArrayList();

		addLeadingSpacing(result);

		result.addItem(new LineInfoItem(0, lineInfo, new ElementRef(this, -1), true));

		result.addItem(new MarkerItem(0, MarkerKind.DEFAULT_KIND, false, new ElementRef(this, -1), true));

        if (type == 70 || type == 0)
            result.addItem(new SpaceItem(metrics.range, new ElementRef(this, 0), false));
        else
            result.addItem(new SpaceItem(metrics.range.getBaseline(), 0, 0, new ElementRef(this, 0), false));

        result.addItem(new LineInfoItem(0, lineInfo, new ElementRef(this, -1), true));

		addTrailingSpacing(result);

        setDone(true);

        return result;
	}

	@Override
	public int getMeasure(int type, ModelElement linePosition)
	{
		// Ignores both arguments except type, measuring against the delegate's own source.
		return getDelegate().getMeasure(type, getDelegate().getSource());
	}

	@Override
	public int getOffset()
	{
		return startOffset;
	}

	private void setOffset(int startOffset)
	{
		this.startOffset = startOffset;
	}

	@Override
	public void reset()
	{
		// lineItems is cleared before the inherited reset runs.
		lineItems.clear();
		super.reset();
	}
}
