/*
 * Lays out a block's inline children as text lines, breaks each text line into rows with a
 * LineBreaker, and turns the rows into flow items for an outer breaker. createLines fills `lines`
 * once through layoutLines, measures minimum and preferred widths, then calls buildRows. buildRows
 * runs layoutRow per line into `rows`, kept index-aligned with `lines`, and collectItems emits
 * line boxes, spacing items and break items from both arrays. continueAfterSplit trims what a
 * split consumed and rebuilds rows. writeLayout later sends each chosen position to emitGlyph or
 * layoutSingleItem, which build fragments and attach them to the container; computeSpacing,
 * distributeItems and writeLayout all index `rows`, so buildRows must run first.
 */
package com.aspose.p6a2feef8.pafdec700.layout;

import com.aspose.engine.Cursor;
import com.aspose.engine.EditableCursor;
import com.aspose.engine.ListCursor;
import com.aspose.engine.collections.SubList;
import com.aspose.engine.core.links.LinkRegistry;
import com.aspose.engine.flow.Annotation;
import com.aspose.engine.flow.BoxItem;
import com.aspose.engine.flow.BreakItem;
import com.aspose.engine.flow.BreakKind;
import com.aspose.engine.flow.BreakStrategy;
import com.aspose.engine.flow.FlowItem;
import com.aspose.engine.flow.FlowNode;
import com.aspose.engine.flow.FlowState;
import com.aspose.engine.flow.GlueItem;
import com.aspose.engine.flow.GlueKind;
import com.aspose.engine.flow.InlineItem;
import com.aspose.engine.flow.ItemList;
import com.aspose.p6a2feef8.pafdec700.LayoutContext;
import com.aspose.engine.flow.LayoutHelper;
import com.aspose.p6a2feef8.pafdec700.LayoutItem;
import com.aspose.engine.flow.LayoutTrace;
import com.aspose.engine.flow.LineBoxItem;
import com.aspose.engine.flow.LinePosition;
import com.aspose.engine.flow.ListBlock;
import com.aspose.engine.flow.PenaltyItem;
import com.aspose.engine.flow.Position;
import com.aspose.engine.flow.PositionCursor;
import com.aspose.engine.flow.RangeCursor;
import com.aspose.engine.flow.ReplacedItem;
import com.aspose.engine.flow.TableCell;
import com.aspose.engine.flow.linebox.ParagraphBox;
import com.aspose.p6a2feef8.pafdec700.linebox.TableRowLayout;
import com.aspose.engine.fonts.FontFace;
import com.aspose.engine.fonts.FontFamily;
import com.aspose.engine.metrics.Extent;
import com.aspose.engine.output.BlockNode;
import com.aspose.engine.output.CompositeNode;
import com.aspose.engine.output.Fragment;
import com.aspose.engine.output.FragmentAttribute;
import com.aspose.engine.output.OutputNode;
import com.aspose.engine.output.nodes.ContainerNode;
import com.aspose.engine.output.nodes.Line;
import com.aspose.engine.output.nodes.Marker;
import com.aspose.engine.output.nodes.Node2;
import com.aspose.engine.output.nodes.Segment;
import com.aspose.engine.output.nodes.SpacerNode;
import com.aspose.engine.output.nodes.TextNode;
import com.aspose.engine.output.nodes.WrapperNode;
import com.aspose.engine.source.geometry.Bounds;
import com.aspose.engine.source.geometry.Box;
import com.aspose.engine.source.model.SourceSegment;
import com.aspose.engine.style.Indent;
import com.aspose.engine.style.Length;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.runtime.arrays.ConsoleHelper;
import com.aspose.slides.runtime.arrays.MathHelper;
import com.aspose.slides.runtime.arrays.text.StringAccumulator;
import com.aspose.slides.runtime.lang.TypeHelper;

import java.util.Iterator;

/**
 * Inline container whose children's lines are merged into TextLine entries of `lines`; entry i of
 * `rows` always holds the broken lines of entry i of `lines`.
 */
public class LineLayout extends InlineContainer implements LayoutItem
{
	public static int typeCode = 3336;
	SourceSegment source;
	boolean isFirst;
	public int cursor = -1;
	private int startIndex = -1;
	/**
	 * Replaced by prepare(); several branches test for 70, so the default decides the path taken
	 * if prepare has not run.
	 */
	private int mode = 70;
	private int width;
	private int baseLevel;
	private Length leftMargin;
	private Length rightMargin;
	private Bounds bounds;
	private Indent shape;
	int styleId = 161;
	private int spacing;
	private Length context;
	private int columnStart;
	private int columnEnd;
	private TextStyle pageStyle;
	/**
	 * Null until the first createLines call; holds ItemLists, some of them TextLines, and
	 * continueAfterSplit removes consumed items and emptied entries.
	 */
	public ArrayList lines;
	LineSet currentRow;
	/**
	 * Rebuilt on every buildRows call with one LineSet per entry of `lines`, so its length always
	 * matches `lines` at that time.
	 */
	private LineSet[] rows;
	/**
	 * Set from the context's available width before each layout; while measuring, layoutLines adds
	 * every item width to it.
	 */
	int lineWidth = 0;
	/**
	 * Set by layoutRow to the lastLine flag of the row being laid out; once true, applyRuns no
	 * longer runs for later rows.
	 */
	private boolean keepTogether;
	/**
	 * Scale between line counts and item widths: addSpacingItems multiplies counts by it and
	 * computeSpacing divides widths by it.
	 */
	int unitWidth = 12000;
	private int indentWidth = 0;
	boolean fixedLayout = false;
	public int getColumnStart()
	{
		return this.columnStart;
	}
	public int getColumnEnd()
	{
		return this.columnEnd;
	}
	/**
	 * Stores only the source and column range; margins, bounds, shape and modes are copied later
	 * by prepare, which must run before createLines or layoutRow read them.
	 */
	public LineLayout(SourceSegment segment, Length baseContext, int columnStart, int columnEnd)
	{
		super(segment);
		this.source = segment;
		savedState = null;
		this.context = baseContext;
		this.columnStart = columnStart;
		this.columnEnd = columnEnd;
	}
	/**
	 * Copies the style values the layout needs from the source, so later steps read fields instead
	 * of querying the source again.
	 */
	@Override
	public void prepare()
	{
		this.startIndex = this.source.getStartIndex();
		this.mode = this.source.getMode();
		this.width = this.source.getWidth();
		this.leftMargin = this.source.getLeftMargin();
		this.rightMargin = this.source.getRightMargin();
		this.bounds = this.source.getBounds();
		this.shape = this.source.getIndentStyle();
		this.styleId = this.source.getStyleId();
		this.spacing = this.source.getSpacing();
		// Runs after mode and width are assigned because resolveBaseLevel reads both fields.
		this.baseLevel = this.resolveBaseLevel(this.mode);
		// Identity test: true only when this object is the first entry of the parent's children.
		this.isFirst = this == this.getParent().getChildren().get_Item(0);
	}
	/**
	 * Returns 0 when mode is not 70 but width is 70, otherwise mode; for example mode 23 with
	 * width 70 gives 0, and mode 70 gives 70. The result depends on the fields only.
	 */
	private int resolveBaseLevel(int level)
	{
		if (this.mode != 70 && this.width == 70)
		{
			return 0;
		}
		return this.mode;
	}
	/**
	 * Measures the lines and returns the items of buildRows. The context receives an extent built
	 * as min, preferred and max from the widths found here.
	 */
	@Override
	public ArrayList createLines(LayoutContext context, int depth)
	{
		// The text style is built on the first call only, from the first face name of the source
		// font, and reused afterwards.
		if (pageStyle == null)
		{
			FontFamily fontFamily = source.getFontInfo().getFamily();
			FontFace face = fontFamily.createFace(source.getFont().getFaceNames(fontFamily)[0], source.getFont().size.resolve(this), source.getFont().getStyle());
			pageStyle = new TextStyle(face, this.context.resolve(this), context.getResolution());
		}
		context.setTextStyle(pageStyle);
		lineWidth = context.getAvailableWidth();
		// Children are laid out only on the first call; later calls reuse `lines` and rebuild only
		// the rows against the current width.
		if (this.lines == null)
		{
			this.lines = new ArrayList();
			this.layoutLines(context);
		}
		// With no lines the rows are finished and null is returned instead of an empty list.
		if (this.lines.size() == 0)
		{
			this.finishLines(true);
			return null;
		}
		int minWidth = 0;
		int minFreeSpace = 0;
		Cursor en1 = (new ListCursor(lines));
		// Style 93 disables run grouping below and makes the minimum width equal the summed width.
		boolean resLayout = styleId != 93;
		while (en1.hasNext())
		{
			ItemList line = ((ItemList)en1.next());
			Cursor en2 = (new ListCursor(line));
			while (en2.hasNext())
			{
				FlowItem inl = ((FlowItem)en2.next());
				// A line box sets the running total to its preferred width instead of adding to
				// it; the totals run across all lines, not per line.
				if (TypeHelper.is(inl, LineBoxItem.class))
				{
					Extent sz = ((LineBoxItem)inl).getSize();
					if (sz != null)
					{
						minFreeSpace = sz.getPreferred();
					}
				}
				else if (TypeHelper.is(inl, InlineItem.class))
				{
					minFreeSpace += ((InlineItem)inl).getWidth();
				}
				else if (TypeHelper.is(inl, ReplacedItem.class))
				{
					minFreeSpace += ((ReplacedItem)inl).getExtent().getWidth();
				}
				if (resLayout)
				{
					// Consecutive TextRuns count as one unbreakable piece: the first run is maxed
					// into minWidth, then each following run's width is added. For example, with
					// minWidth 0 and runs of 30 and 20, minWidth becomes 30, then 50. At the first
					// non-run the cursor steps back so the outer loop handles that item.
					if (TypeHelper.is(inl, TextRun.class))
					{
						if (minWidth == 0)
						{
							minWidth = ((TextRun)inl).getWidth();
						}
						else
						{
							minWidth = MathHelper.max(minWidth, ((TextRun)inl).getWidth());
						}
						while (en2.hasNext())
						{
							TextRun rn = TypeHelper.as(en2.next(), TextRun.class);
							if (rn == null)
							{
								en2.back();
								break;
							}
							minWidth += rn.getWidth();
							minFreeSpace += rn.getWidth();
						}
					}
				}
			}
		}
		// Without grouping the minimum equals the summed width, so the extent cannot narrow.
		if (!resLayout)
		{
			minWidth = minFreeSpace;
		}
		// Raises preferred to at least the minimum so Extent.of receives values in order;
		// preferred and max are always equal here.
		if (minFreeSpace < minWidth)
		{
			minFreeSpace = minWidth;
		}
		context.setExtent(Extent.of(minWidth, minFreeSpace, minFreeSpace));
		return this.buildRows(context.getMode(), context);
	}
	/**
	 * Resumes after a split at cur by removing the items up to and including cur's item index from
	 * that line, then rebuilding rows from what remains.
	 */
	public ArrayList continueAfterSplit(LayoutContext context, int depth, LinePosition cur)
	{
		int line = cur.getLineIndex();
		ItemList text = ((ItemList)lines.get_Item(line));
		text.removeRange(0, cur.getItemIndex() + 1);
		EditableCursor enr = new ListCursor(text);
		// Leading invisible items are removed until a visible one is read, so the next row does
		// not begin with them.
		while (enr.hasNext() && !((InlineItem)enr.next()).isVisible())
		{
			enr.remove();
		}
		// When the cursor has reached the end of the line, the whole line entry is removed from
		// `lines`.
		if (!enr.hasNext())
		{
			lines.removeItem(lines.get_Item(line));
		}
		if (lines.size() == 0)
		{
			this.finishLines(true);
			return null;
		}
		// Width is read again from the context before rows are rebuilt from the trimmed lines.
		lineWidth = context.getAvailableWidth();
		return this.buildRows(context.getMode(), context);
	}
	/**
	 * Pulls each child, asks it for its lines, and appends consecutive text lines to one open
	 * TextLine. Non-text lines go straight into `lines`. The open TextLine is closed on a forced
	 * break, before a child whose first line is not text or has its own line height, and at the
	 * end.
	 */
	private void layoutLines(LayoutContext context)
	{
		LayoutContext lc = new LayoutContext(context);
		boolean linehead = false;
		TextLine currentLine = null;
		int resWidth = -1;
		int maxWidth = lineWidth;
		LayoutElement item;
		while ((item = ((LayoutElement)nextChild())) != null)
		{
			// A fence followed by another child consumes that child; when it is an AnchorBox, the
			// fence gets this layout's column range.
			FenceLayout fb = TypeHelper.as(item, FenceLayout.class);
			if (fb != null)
			{
				if (hasNextChild())
				{
					AnchorBox arun = TypeHelper.as(peekChild(), AnchorBox.class);
					skipChild();
					if (arun != null)
					{
						fb.setColumnStart(this.columnStart);
						fb.setColumnEnd(this.columnEnd);
					}
				}
			}
			ArrayList sublines = item.createLines(lc, this.baseLevel);
			if (sublines == null || sublines.size() == 0)
			{
				continue;
			}
			// resLine stays -1 unless the child is a LineBlock whose line height has a unit other
			// than 9; it then holds that value as an int.
			int resLine = -1;
			LineBlock line = TypeHelper.as(item, LineBlock.class);
			if (line != null)
			{
				Length rs = line.getLineHeight();
				if (rs != null && rs.getUnit() != 9)
				{
					resLine = TypeHelper.castToInt(rs.getValue(), 14);
				}
			}
			// The open TextLine continues only if the child's first line is text and carries no
			// line height of its own.
			if (currentLine != null)
			{
				ItemList lineHead = ((ItemList)sublines.get_Item(0));
				if (!lineHead.isTextLine() || resLine != -1)
				{
					currentLine.close();
					LayoutTrace.mark(currentLine, "line", null);
					currentLine = null;
					linehead = false;
				}
				if (currentLine != null)
				{
					InlineItem fRun = ((InlineItem)lineHead.get_Item(0));
					// If the previous text ended in a visible non-space item of nonzero width, and
					// this child starts with a visible non-space item, the open line is marked as
					// a continuation across the child boundary.
					if ((fRun.isVisible() && !fRun.isSpace()) && linehead)
					{
						currentLine.markContinuation();
					}
				}
			}
			Cursor en2 = (new ListCursor(sublines));
			int lineMaxWidth = maxWidth;
			while (en2.hasNext())
			{
				ItemList line2 = ((ItemList)en2.next());
				// While measuring, each item's width is added to lineWidth and to this child's
				// lineMaxWidth, so the widths add up as if nothing wrapped.
				if (this.isMeasuring())
				{
					Cursor en3 = (new ListCursor(line2));
					while (en3.hasNext())
					{
						FlowItem il = ((FlowItem)en3.next());
						int mwl = 0;
						if (TypeHelper.is(il, InlineItem.class))
						{
							mwl = ((InlineItem)il).getWidth();
						}
						else if (TypeHelper.is(il, ReplacedItem.class))
						{
							mwl = ((ReplacedItem)il).getExtent().getWidth();
						}
						lineWidth += mwl;
						lineMaxWidth += mwl;
					}
				}
				if (line2.isTextLine())
				{
					FlowItem last = ((FlowItem)line2.get_Item(line2.size() - 1));
					// Records whether this line ends in a visible, non-space item of nonzero
					// width; the next child's continuation test reads it.
					linehead = (last.isVisible() && !((InlineItem)last).isSpace()) && ((InlineItem)last).getWidth() != 0;
					if (currentLine == null)
					{
						// Opens a TextLine with resolved margins and carries this child's fixed
						// line height (or -1) into it.
						currentLine = new TextLine(this, this.mode, this.width, this.leftMargin.resolve(this), this.rightMargin.resolve(this), this);
						currentLine.resolvedWidth = resLine;
						currentLine.open();
					}
					// A MarkerBox adds no items; its marker is anchored at the current item count
					// of the open line instead.
					MarkerBox fl = TypeHelper.as(item, MarkerBox.class);
					if (fl != null)
					{
						fl.getMarker().setAnchor(currentLine.size());
					}
					else
					{
						currentLine.addRange(line2);
					}
					// A trailing penalty of minus infinity is a forced break: trailing items are
					// trimmed, a glue of the current line width is added unless glue is already
					// last, and the line is closed.
					if (last.isPenalty() && ((PenaltyItem)last).getPenalty() == -PenaltyItem.PENALTY_INFINITY && fl == null)
					{
						currentLine.trimTrailing();
						if (!currentLine.endsWithGlue())
						{
							currentLine.addItem(new GlueItem(lineWidth, 0, lineWidth, null, true));
						}
						currentLine.close();
						LayoutTrace.mark(currentLine, "line", null);
						currentLine = null;
						linehead = false;
					}
				}
				else
				{
					lines.addItem(line2);
				}
			}
			// resWidth keeps the largest width over all children, using the fixed line height
			// value instead of the measured width when one is set.
			if (this.isMeasuring())
			{
				if (resLine != -1)
				{
					resWidth = MathHelper.max(resWidth, resLine);
				}
				else
				{
					resWidth = MathHelper.max(resWidth, lineMaxWidth);
				}
			}
		}
		if (currentLine != null)
		{
			currentLine.close();
			LayoutTrace.mark(currentLine, "line", source.getTag());
		}
		if (this.isMeasuring())
		{
			// The measured maximum is reported to the caller's context, not to the copy given to
			// children.
			context.setMaxWidth(resWidth);
		}
	}
	/**
	 * Lays out each text line into a LineSet and gives non-text lines an empty LineSet, so `rows`
	 * stays aligned with `lines`, then finishes and collects items.
	 */
	private ArrayList buildRows(int mode, LayoutContext ctx)
	{
		EditableCursor en = new ListCursor(lines);
		rows = new LineSet[lines.size()];
		int pos = 0;
		LineSet row;
		while (en.hasNext())
		{
			ItemList line = ((ItemList)en.next());
			if (!line.isTextLine())
			{
				row = new LineSet();
			}
			else
			{
				// lastLine is true only for the final entry of `lines` in every mode; the line's
				// own width limit caps the row width.
				row = layoutRow(ctx, mode, ((TextLine)line), mode == 70 ? !en.hasNext() : !en.hasNext(), line.widthLimit);
			}
			rows[pos] = row;
			pos++;
		}
		this.finishLines(true);
		return this.collectItems(mode, ctx);
	}
	/**
	 * Same steps as buildRows except that 0 is passed to layoutRow as the width limit instead of
	 * the line's own limit.
	 */
	private ArrayList buildRowsPlain(int mode, LayoutContext ctx)
	{
		EditableCursor en = new ListCursor(lines);
		rows = new LineSet[lines.size()];
		int pos = 0;
		LineSet row;
		while (en.hasNext())
		{
			ItemList line = ((ItemList)en.next());
			if (!line.isTextLine())
			{
				row = new LineSet();
			}
			else
			{
				row = layoutRow(ctx, mode, ((TextLine)line), mode == 70 ? !en.hasNext() : !en.hasNext(), 0);
			}
			rows[pos] = row;
			pos++;
		}
		this.finishLines(true);
		return this.collectItems(mode, ctx);
	}
	/**
	 * Breaks one TextLine into a fresh currentRow. The first pass uses ratio 1.0. If it returns 0,
	 * or mode is 70, breaking runs again: with TIGHT when keepTogether applies and the strategy is
	 * not SIMPLE, otherwise with ratio 5.0. If that also returns 0, a final pass uses 20 with the
	 * strict flag on. Only this retry path calls finish on the row.
	 */
	private LineSet layoutRow(LayoutContext context, int mode, TextLine line, boolean lastLine, int resWidth)
	{
		currentRow = new LineSet();
		double col = 1.0;
		// The first-line flag is true only for the first entry of `lines`; the shape amount is
		// replaced by 0 when its unit is 89.
		LineBreaker rlb = new LineBreaker(mode, this.mode, this.width, this.leftMargin.resolve(this), line.firstIndent.getValue(), this.context.resolve(this), this.columnStart, this.columnEnd, this.lines.indexOf(line) == 0, shape.getUnit() == 89 ? 0 : shape.getAmount(), this, this);
		rlb.context = context;
		// A limit of -1 means none; otherwise the smaller of the two applies, so lineWidth 500
		// with limit 300 gives 300.
		rlb.setLineWidth(resWidth != -1 ? MathHelper.min(lineWidth, resWidth) : lineWidth);
		boolean resLayout = styleId != 93;
		// Keep-together needs grouping enabled and bounds of kind code 149.
		boolean keepTogether = (resLayout && bounds.kind.getCode() == 149);
		if (keepTogether && !this.keepTogether)
		{
			this.keepTogether = lastLine;
			this.applyRuns(line);
		}
		int align = (resLayout ? BreakStrategy.OPTIMAL : BreakStrategy.SIMPLE);
		boolean curLayout = this.getCurrentRowStyle().getSettings().isStrict();
		int broken = rlb.breakLines(line, col, curLayout, align);
		if (broken == 0 || mode == 70)
		{
			// The breaker is reset and the row marked incomplete only when the first pass did
			// produce breaks.
			if (broken > 0)
			{
				rlb.reset();
				currentRow.setComplete(false);
			}
			if (keepTogether && align != BreakStrategy.SIMPLE)
			{
				align = BreakStrategy.TIGHT;
			}
			else
			{
				col = 5.0;
			}
			if (rlb.breakLines(line, col, curLayout, align) == 0)
			{
				rlb.breakLines(line, 20, true, align);
			}
			currentRow.finish();
		}
		return currentRow;
	}
	/**
	 * Flattens `lines` and `rows` into items for the outer breaker. A BreakItem goes between
	 * entries of `lines`, and non-text lines pass through. Text lines yield spacing items in mode
	 * 70 and one LineBoxItem per broken line otherwise.
	 */
	private ArrayList collectItems(int mode, LayoutContext ctx)
	{
		ArrayList items = new ArrayList();
		int cur = -1;
		for (int rowIdx = 0; rowIdx < lines.size(); rowIdx++)
		{
			if (rowIdx > 0)
			{
				BreakKind lead = getLeadingKind();
				items.addItem(new BreakItem(new Position(this), lead.getPenalty(), lead.getFlags(), ctx));
			}
			LineSet row = rows[rowIdx];
			ItemList line = ((ItemList)lines.get_Item(rowIdx));
			if (!line.isTextLine())
			{
				ArrayList sets = new ArrayList();
				Cursor en2 = (new ListCursor(line));
				while (en2.hasNext())
				{
					FlowItem it = ((FlowItem)en2.next());
					// Items owned by another node have their positions re-based onto this layout
					// through a LayoutHelper.
					if (it.getOwner() != this)
					{
						it.setPosition(this.flattenItemsHelper(new LayoutHelper(this, it.getPosition())));
					}
					sets.addItem(it);
				}
				items.addRange(sets);
			}
			else if (line.isTextLine() && mode == 70)
			{
				this.addSpacingItems(items, row, new LinePosition(this, rowIdx));
			}
			else
			{
				int offset = 0;
				for (int rowLine = 0; rowLine < row.getLineCount(); rowLine++)
				{
					if (items.size() > 0 && rowLine > 0 && rowLine >= source.getOrphans() && rowLine <= row.getLineCount() - source.getWidows())
					{
						BreakKind lead = getLeadingKind();
						// The break position records cur, the last item index of the previous
						// broken line.
						items.addItem(new BreakItem(new LinePosition(this, rowIdx, cur), lead.getPenalty(), lead.getFlags(), ctx));
					}
					cur = ((LineBreak)row.getLine(rowLine)).getEndIndex();
					ArrayList runs = new ArrayList();
					ArrayList chars = new ArrayList();
					// Items from offset through cur form this broken line; marked TextRuns and
					// line boxes give the leading and trailing items carried by the box.
					Cursor en2 = (new ListCursor(line, offset));
					while (en2.nextIndex() <= cur)
					{
						InlineItem it = ((InlineItem)en2.next());
						if (TypeHelper.is(it, TextRun.class) && ((TextRun)it).isMarked())
						{
							if (((TextRun)it).isLeading())
							{
								runs.addItem(((TextRun)it).getLeadingItem());
							}
							else
							{
								chars.addItem(((TextRun)it).getTrailingItem());
							}
						}
						else if (TypeHelper.is(it, LineBoxItem.class))
						{
							runs.addRange(((LineBoxItem)it).getLeadingItems());
							chars.addRange(((LineBoxItem)it).getTrailingItems());
						}
					}
					offset = cur + 1;
					LineBreak atom = ((LineBreak)row.getLine(rowLine));
					Extent sz;
					// In mode 70 the height can shrink and stretch around baseline minus leading:
					// baseline 20, leading 4, shrink 1 and stretch 2 give 15, 16 and 18. Modes 23
					// and 39 and all others give fixed heights from baseline, padding and leading.
					if (mode == 70)
					{
						sz = Extent.of((atom.baseline - atom.leading) - atom.shrink, atom.baseline - atom.leading, (atom.baseline - atom.leading) + atom.stretch);
					}
					else if (mode == 23)
					{
						sz = Extent.fixed(atom.baseline - (2 * atom.padding));
					}
					else if (mode == 39)
					{
						sz = Extent.fixed(atom.baseline - atom.padding);
					}
					else
					{
						sz = Extent.fixed((atom.baseline - atom.leading) + atom.padding);
					}
					// The box width includes both indents, so the outer breaker sees the full
					// occupied width.
					LineBoxItem box = new LineBoxItem(atom.width + atom.leftIndent + atom.rightIndent, runs, chars, atom, false);
					box.setSize(sz);
					items.addItem(box);
				}
			}
		}
		return items;
	}
	// Emits the box, glue and penalty items that let the line breaker keep head and tail lines together.
	private void addSpacingItems(ArrayList items, LineSet line, Position resource)
	{
		int leftSpaces = 0;
		int rightSpaces = 0;
		int leftCutLength = 0;
		int innerCutLength = 0;
		int rightCutLength = 0;
		int lineFactor = this.source.getOrphans();
		int ttw = this.source.getWidows();
		ArrayList box = new ArrayList();
		// Let n be orphans plus widows. The four branches compare n with the row's minimum,
		// optimal and maximum line counts. For example, min 5, opt 6, max 8 and n 4 take the first
		// branch: leftSpaces 1, rightSpaces 2, innerCutLength 1.
		if (this.source.getOrphans() + this.source.getWidows() <= line.getMinLines())
		{
			leftSpaces = line.getMinLines() - (this.source.getOrphans() + this.source.getWidows());
			rightSpaces = line.getMaxLines() - line.getOptLines();
			innerCutLength = line.getOptLines() - line.getMinLines();
		}
		else if (this.source.getOrphans() + this.source.getWidows() <= line.getOptLines())
		{
			rightSpaces = line.getMaxLines() - line.getOptLines();
			innerCutLength = line.getOptLines() - (this.source.getOrphans() + this.source.getWidows());
			rightCutLength = (this.source.getOrphans() + this.source.getWidows()) - line.getMinLines();
		}
		else if (this.source.getOrphans() + this.source.getWidows() <= line.getMaxLines())
		{
			rightSpaces = line.getMaxLines() - (this.source.getOrphans() + this.source.getWidows());
			leftCutLength = (this.source.getOrphans() + this.source.getWidows()) - line.getOptLines();
			rightCutLength = line.getOptLines() - line.getMinLines();
			// The head box shrinks by leftCutLength so the head plus the cut still totals n lines.
			lineFactor -= leftCutLength;
		}
		else
		{
			// When n exceeds the maximum the paragraph becomes one box of optLines height, and ttw
			// 0 drops the widow tail.
			leftCutLength = line.getMaxLines() - line.getOptLines();
			rightCutLength = line.getOptLines() - line.getMinLines();
			lineFactor = line.getOptLines();
			ttw = 0;
		}
		// `box` is a prefix repeated before each later box. With cuts it is penalty, glue,
		// penalty, glue, where the two glues carry opposite amounts so they cancel unless a break
		// falls between them.
		if (ttw != 0 && (leftCutLength > 0 || rightCutLength > 0))
		{
			box.addItem(new PenaltyItem(0, InlineItem.PENALTY_INFINITY, false, resource, false));
			box.addItem(new GlueItem(0, -leftCutLength * unitWidth, -rightCutLength * unitWidth, GlueKind.STRETCH, resource, false));
			box.addItem(new PenaltyItem(leftCutLength * unitWidth, 0, false, resource, false));
			box.addItem(new GlueItem(0, leftCutLength * unitWidth, rightCutLength * unitWidth, GlueKind.STRETCH, resource, false));
		}
		else if (ttw != 0)
		{
			// With widows but no cuts the prefix is a single zero penalty, a plain legal break
			// point.
			box.addItem(new PenaltyItem(0, 0, false, resource, false));
		}
		// The head box is lineFactor units tall; its flag is set only when there is no widow tail
		// and no cut.
		items.addItem(new BoxItem(lineFactor * unitWidth, resource, ttw == 0 && leftCutLength == 0 && rightCutLength == 0));
		if (leftCutLength > 0 || rightCutLength > 0)
		{
			items.addItem(new PenaltyItem(0, InlineItem.PENALTY_INFINITY, false, resource, false));
			items.addItem(new GlueItem(0, leftCutLength * unitWidth, rightCutLength * unitWidth, GlueKind.STRETCH, resource, false));
			items.addItem(new BoxItem(0, resource, ttw == 0));
		}
		// Each line above the optimum adds the prefix and a zero-width group; each line between
		// minimum and optimum adds a one-unit box; leftSpaces add plain one-unit boxes.
		for (int pos = 0; pos < rightSpaces; pos++)
		{
			items.addRange(box);
			items.addItem(new BoxItem(0, resource, false));
			items.addItem(new PenaltyItem(0, InlineItem.PENALTY_INFINITY, false, resource, false));
			items.addItem(new GlueItem(0, unitWidth, 0, GlueKind.STRETCH, resource, false));
			items.addItem(new BoxItem(0, resource, false));
		}
		for (int pos = 0; pos < innerCutLength; pos++)
		{
			items.addRange(box);
			items.addItem(new BoxItem(unitWidth, resource, false));
			items.addItem(new PenaltyItem(0, InlineItem.PENALTY_INFINITY, false, resource, false));
			items.addItem(new GlueItem(0, 0, unitWidth, GlueKind.STRETCH, resource, false));
			items.addItem(new BoxItem(0, resource, false));
		}
		for (int pos = 0; pos < leftSpaces; pos++)
		{
			items.addRange(box);
			items.addItem(new BoxItem(unitWidth, resource, false));
		}
		// The widow tail is one flagged box of ttw units, placed after the last prefix.
		if (ttw > 0)
		{
			items.addRange(box);
			items.addItem(new BoxItem(ttw * unitWidth, resource, true));
		}
	}
	/**
	 * Break and box queries go to the parent, which must be a LayoutItem or the cast throws
	 * ClassCastException.
	 */
	@Override
	public boolean isBreakable()
	{
		return ((LayoutItem)this.getParent()).isBreakable();
	}
	@Override
	public Box getLeadingBox()
	{
		return ((LayoutItem)this.getParent()).getLeadingBox();
	}
	@Override
	public Box getTrailingBox()
	{
		return ((LayoutItem)this.getParent()).getTrailingBox();
	}
	@Override
	public Box getSpacingBox()
	{
		return ((LayoutItem)this.getParent()).getSpacingBox();
	}
	@Override
	public BreakKind getLeadingKind()
	{
		return ((LayoutItem)this.getParent()).getLeadingKind();
	}
	/**
	 * Both kinds below are NONE, so isTrailingBreakable and isLeadingBreakable return false.
	 */
	@Override
	public boolean isTrailingBreakable()
	{
		return !getTrailingKind().isNone();
	}
	@Override
	public boolean isLeadingBreakable()
	{
		return !getSpacingKind().isNone();
	}
	@Override
	public BreakKind getSpacingKind()
	{
		return BreakKind.NONE;
	}
	@Override
	public BreakKind getTrailingKind()
	{
		return BreakKind.NONE;
	}
	/**
	 * Converts a width to whole units, rounding with a 0.4 pull toward zero, asks the row of
	 * lastRun's line for its spacing at that count, and scales back. With unitWidth 12000, 30000
	 * gives 2.5 - 0.4 = 2.1, so 2 units. lastRun must carry a LinePosition.
	 */
	@Override
	public int computeSpacing(int lineWidth, InlineItem lastRun)
	{
		LinePosition cursor = ((LinePosition)lastRun.getPosition());
		int size = TypeHelper.castToInt(MathHelper.round(TypeHelper.castToDouble(lineWidth, 9) / this.unitWidth + (lineWidth > 0 ? -0.40 : 0.40)), 14);
		return (rows[cursor.getLineIndex()].getSpacing(size) * this.unitWidth);
	}
	@Override
	public void resetSpacing(GlueItem item)
	{
	}
	/**
	 * The width argument is not used; items come from distributeItems.
	 */
	@Override
	public ArrayList layoutRange(ArrayList queue, int mode, int width)
	{
		return this.distributeItems(queue, mode);
	}
	/**
	 * Emits one LineBoxItem per broken line across all rows, with heights computed as in
	 * collectItems. The box's third argument is baseline minus leading only when the line's ratio
	 * is nonzero.
	 */
	@Override
	public ArrayList distributeItems(ArrayList queue, int mode)
	{
		ArrayList items = new ArrayList();
		for (int rowIdx = 0; rowIdx < lines.size(); rowIdx++)
		{
			LineSet row = rows[rowIdx];
			for (int rowLine = 0; rowLine < row.getLineCount(); rowLine++)
			{
				if (!((LayoutItem)container).isBreakable() && rowLine >= source.getOrphans() && rowLine <= row.getLineCount() - source.getWidows())
				{
					items.addItem(new PenaltyItem(0, 0, false, new Position(this), false));
				}
				LineBreak atom = (LineBreak)row.getLine(rowLine);
				Extent sz;
				if (mode == 70)
				{
					sz = Extent.of((atom.baseline - atom.leading) - atom.shrink, atom.baseline - atom.leading, (atom.baseline - atom.leading) + atom.stretch);
				}
				else if (mode == 23)
				{
					sz = Extent.fixed(atom.baseline - (2 * atom.padding));
				}
				else if (mode == 39)
				{
					sz = Extent.fixed(atom.baseline - atom.padding);
				}
				else
				{
					sz = Extent.fixed((atom.baseline - atom.leading) + atom.padding);
				}
				LineBoxItem box = new LineBoxItem(atom.width, sz, atom.ratio != 0.0 ? (atom.baseline - atom.leading) : 0, atom, false);
				items.addItem(box);
			}
		}
		return items;
	}
	/**
	 * Walks the line from its start offset and adds a RunSpan whenever the item owner changes.
	 * Each stretch of visible non-space items is grouped with the spaces that follow, and its text
	 * is collected for matchRule. The walk stops at the first item without an owner, and mergeRuns
	 * then redistributes each span.
	 */
	private void applyRuns(TextLine line)
	{
		Cursor ien = (new ListCursor(line, line.startOffset));
		ArrayList entries = new ArrayList();
		LayoutElement para = null;
		while (ien.hasNext())
		{
			InlineItem run = ((InlineItem)ien.next());
			if (run.getOwner() != para)
			{
				para = ((LayoutElement)run.getOwner());
				if (para == null)
				{
					break;
				}
				entries.addItem(new RunSpan(para, ien.currentIndex()));
			}
			else if (para == null)
			{
				break;
			}
			if (run.isVisible() && !run.isSpace())
			{
				int runCount = 1;
				int eosCount = 0;
				StringAccumulator text = new StringAccumulator();
				text.append(para.getText(run.getPosition()));
				while (ien.hasNext())
				{
					InlineItem tran = ((InlineItem)ien.next());
					if (tran.isVisible() && !tran.isSpace())
					{
						if (para != tran.getOwner())
						{
							para = ((LayoutElement)tran.getOwner());
							entries.addItem(new RunSpan(para, ien.currentIndex()));
						}
						runCount++;
						text.append(para.getText(tran.getPosition()));
					}
					else
					{
						// An invisible item that is not a space ends the group; the cursor steps
						// back so the outer loop reads it.
						if (!tran.isSpace())
						{
							ien.back();
							break;
						}
						if (para != tran.getOwner())
						{
							para = ((LayoutElement)tran.getOwner());
							entries.addItem(new RunSpan(para, ien.currentIndex()));
						}
						eosCount++;
					}
				}
				LayoutNode2 node = matchRule(text);
				if (node != null)
				{
					Object last = null;
					// The cursor rewinds over the whole group so each visible item of the group
					// gets the matched rule.
					for (int index = 0; index < runCount + eosCount; index++)
					{
						ien.back();
					}
					for (int index = 0; index < runCount + eosCount; index++)
					{
						InlineItem tran = ((InlineItem)ien.next());
						if (tran.isVisible() && !tran.isSpace())
						{
							((LayoutElement)tran.getOwner()).applyRule(tran.getPosition(), node);
						}
					}
				}
			}
		}
		mergeRuns(line, entries);
	}
	/**
	 * Each span runs from its start to the next span's start, or to the end minus trailing items.
	 * Its owner may replace those items with redistributed ones, and index tracks the size change
	 * so later spans shift. For example, 3 items replaced by 5 move later spans by 2.
	 */
	private void mergeRuns(TextLine line, ArrayList entries)
	{
		Cursor en = (new ListCursor(entries));
		int index = 0;
		while (en.hasNext())
		{
			RunSpan current = ((RunSpan)en.next());
			int first = current.start;
			int last;
			if (en.hasNext())
			{
				RunSpan next = ((RunSpan)en.next());
				last = next.start;
				en.back();
			}
			else
			{
				// index is subtracted here because it is added back when the SubList bounds are
				// formed.
				last = (line.size() - line.trailingCount) - index;
			}
			SubList sR = new SubList(line, first + index, last + index);
			if (current.element.canDistribute(sR.getItems()))
			{
				sR.apply();
				SubList re = new SubList(line, first + index, last + index);
				ArrayList content = current.element.distributeItems(re.getItems(), baseLevel);
				re.apply();
				sR = new SubList(line, first + index, last + index);
				sR.getItems().clear();
				sR.apply();
				line.insertRange(first + index, content);
				// The net change in length is added so spans after this one map to their shifted
				// positions.
				index += ((content.size()) - (last - first));
			}
		}
		entries.clear();
	}
	@Override
	protected boolean canBreakBefore(boolean strict)
	{
		return true;
	}
	@Override
	protected boolean canBreakAfter(boolean strict)
	{
		return true;
	}
	private LayoutNode2 matchRule(StringAccumulator text)
	{
		return null;
	}
	/**
	 * LineBreak positions go to emitGlyph and active LayoutHelper positions to layoutSingleItem;
	 * other positions are skipped. The layout is cleared once all are written.
	 */
	@Override
	public void writeLayout(PositionCursor en, LayoutContext frame)
	{
		while (en.hasNext())
		{
			Position resource = ((Position)en.next());
			// Only the final position gets last set, which controls indent and last-node handling
			// downstream.
			boolean last = !en.hasNext();
			if (TypeHelper.is(resource, LineBreak.class))
			{
				this.emitGlyph(frame, ((LineBreak)resource), last);
			}
			else if (TypeHelper.is(resource, LayoutHelper.class))
			{
				if (resource.isActive())
				{
					this.layoutSingleItem(frame, resource, last);
				}
			}
		}
		this.setLayout(null);
	}
	/**
	 * Writes one broken line: builds a Fragment from the break metrics, narrows the item range,
	 * writes every node in the range, attaches markers, applies marker offset and indent, and
	 * attaches the result to the container.
	 */
	private void emitGlyph(LayoutContext frame, LineBreak atom, boolean last)
	{
		ItemList line = ((ItemList)lines.get_Item(atom.lineIndex));
		int st = atom.startIndex;
		int en = atom.getEndIndex();
		// The fragment uses mode for lines ending before the final item of the line, and width for
		// the line that reaches it.
		Fragment frag = new Fragment((atom.getEndIndex() < line.size() - 1) ? this.mode : this.width, atom.leading, atom.stretch, atom.shrink);
		if (atom.padding != 0)
		{
			frag.setAttribute(FragmentAttribute.PADDING, TypeHelper.box(atom.padding));
		}
		if (atom.margin != 0)
		{
			frag.setAttribute(FragmentAttribute.MARGIN, TypeHelper.box(atom.margin));
		}
		frag.setWidth(atom.width);
		frag.setBaseline(atom.baseline);
		frag.setSourceIndex(startIndex);
		frag.setAttribute(FragmentAttribute.LEFT_INDENT, TypeHelper.box(atom.leftIndent));
		frag.setAttribute(FragmentAttribute.RIGHT_INDENT, TypeHelper.box(atom.rightIndent));
		pageStyle.recordUsage(atom.width, atom.glyphs);
		if (TypeHelper.is(line, TextLine.class))
		{
			TextLine lin = ((TextLine)line);
			// Only a break starting at 0 skips the TextLine's start offset.
			st += st == 0 ? lin.startOffset : 0;
			// On the final break, trailing items are excluded and the baseline is lowered by the
			// right margin.
			if (en == (lin.size() - 1))
			{
				en -= lin.trailingCount;
				frag.setBaseline(frag.getBaseline() - rightMargin.resolve(this));
			}
		}
		Cursor ien = (new ListCursor(line, en));
		InlineItem r1 = ((InlineItem)ien.next());
		FlowNode to = r1.getOwner();
		// With spacing 63, 60 or 62 a soft break at the end is dropped, and the node flagged as
		// last moves to the previous item's owner.
		if (r1.isSoftBreak() && (spacing == 63 || spacing == 60 || spacing == 62))
		{
			en--;
			ien.back();
			if (ien.hasPrevious())
			{
				to = ((InlineItem)ien.back()).getOwner();
			}
		}
		// With spacing 63, 60 or 61 the start moves past leading invisible items.
		if (spacing == 63 || spacing == 60 || spacing == 61)
		{
			Cursor fen = (new ListCursor(line, st));
			while (fen.hasNext())
			{
				if (((InlineItem)fen.next()).isVisible())
				{
					break;
				}
				st++;
			}
		}
		// The end is exclusive, hence en + 1.
		PositionCursor ren = new RangeCursor(line, st, en + 1);
		LayoutContext lc = new LayoutContext(0);
		lc.setTextStyle(pageStyle);
		lc.setBaselineShift(atom.baselineShift);
		lc.setRatio(atom.ratio);
		lc.setStartState(new FlowState(true));
		lc.setEndState(new FlowState(false));
		lc.setFlag(256, true);
		setLayout(frag);
		setFrame(lc);
		FlowNode runCursor;
		while ((runCursor = ren.nextNode()) != null)
		{
			// Flag 128 is set only while writing the node that owns the line's last item.
			lc.setFlag(128, (runCursor == to));
			runCursor.writeLayout(ren, lc);
			// Each node's end state becomes the next node's start state, so flow state carries
			// across owners.
			lc.setStartState(lc.getEndState());
			lc.setEndState(new FlowState(false));
		}
		ListBlock gl = TypeHelper.as(container, ListBlock.class);
		int marker = 0;
		if (gl != null)
		{
			marker = gl.getLevel();
		}
		// Without a list container the level is 0, so markers are attached with -1.
		attachMarkers(frag, marker - 1);
		int pos;
		pos = 0;
		// Floating, non-inline placed markers with lines left push pos to their largest offset
		// plus gap; their count drops only when this fragment has children.
		Iterator it = ((MarkerRegistry.getInstance().getPlaced()).iterator());
		while (it.hasNext())
		{
			Annotation sm = ((Annotation)it.next());
			if (sm != null)
			{
				if (sm.isFloating() && !sm.isInline() && sm.getRemaining() > 0)
				{
					pos = MathHelper.max(pos, sm.getOffset() + sm.getGap());
					if (frag.getChildren().size() > 0)
					{
						sm.setRemaining(sm.getRemaining() - 1);
					}
				}
			}
		}
		// The marker offset applies unless the first child wraps a ContainerNode, which is how
		// attached markers appear.
		if (frag.getChildren().size() > 0 && !fixedLayout)
		{
			WrapperNode lb = TypeHelper.as(frag.getChildren().get_Item(0), WrapperNode.class);
			if (lb == null || !TypeHelper.is(lb.getContent(), ContainerNode.class))
			{
				frag.setMarkerOffset(pos);
			}
		}
		// A positive frame indent widens every line except the last one of the last frame line.
		if (frame.getIndent() > 0)
		{
			if (!frame.isLastLine() || !last)
			{
				frag.setWidth(frag.getWidth() + frame.getIndent());
			}
		}
		frag.finishLine();
		if (frag.getLinkIndex() >= 0)
		{
			LinkRegistry.register(frag);
		}
		this.container.attach(frag);
	}
	/**
	 * Collects text from an output tree depth-first, appending each line or text node followed by
	 * a space; markers and spacers add nothing.
	 */
	void appendText(OutputNode item, StringBuilder builder)
	{
		CompositeNode cat = TypeHelper.as(item, CompositeNode.class);
		if (cat != null)
		{
			for (OutputNode it2 : (Iterable<OutputNode>)cat.getChildren())
			{
				appendText(it2, builder);
			}
			return;
		}
		Fragment frag = TypeHelper.as(item, Fragment.class);
		if (frag != null)
		{
			for (Object it2 : frag.getChildren())
			{
				WrapperNode lb = TypeHelper.as(it2, WrapperNode.class);
				if (lb != null)
				{
					OutputNode ctb = lb.getContent();
					if (ctb instanceof ContainerNode)
					{
						appendText(TypeHelper.as(ctb, ContainerNode.class).getInner(), builder);
						continue;
					}
				}
				Line line = TypeHelper.as(it2, Line.class);
				if (line != null)
				{
					builder.append(line.getText()).append(((char)32));
				}
				else
				{
					appendText(((OutputNode)it2), builder);
				}
			}
			return;
		}
		BlockNode blk = TypeHelper.as(item, BlockNode.class);
		if (blk != null)
		{
			try
			{
				ArrayList content = blk.getChildren();
				if (content != null)
				{
					for (Object it2 : content)
					{
						OutputNode sub = TypeHelper.as(it2, OutputNode.class);
						if (sub != null)
						{
							appendText(sub, builder);
						}
					}
				}
			}
			catch (Exception e)
			{
				ConsoleHelper.writeLine(e);
			}
			return;
		}
		if (item instanceof ContainerNode)
		{
			appendText(TypeHelper.as(item, ContainerNode.class).getInner(), builder);
			return;
		}
		if (item instanceof Segment)
		{
			for (OutputNode node : (Iterable<OutputNode>)TypeHelper.as(item, Segment.class).getNodes())
			{
				appendText(node, builder);
			}
			return;
		}
		if (item instanceof TextNode)
		{
			builder.append(TypeHelper.as(item, TextNode.class).getText()).append(((char)32));
			return;
		}
		if ((item instanceof Marker) || (item instanceof SpacerNode))
		{
			return;
		}
	}
	/**
	 * Walks up the parents and returns the nearest ParagraphBox, or null at the root.
	 */
	private ParagraphBox findParagraph(FlowNode pa)
	{
		if (pa == null)
		{
			return null;
		}
		else
		{
			ParagraphBox paragraph = TypeHelper.as(pa, ParagraphBox.class);
			if (paragraph != null)
			{
				return paragraph;
			}
			else
			{
				return findParagraph(pa.getParent());
			}
		}
	}
	/**
	 * Markers come from the enclosing table row, else from this layout's annotations, else from
	 * inherited ones; when none are found nothing is attached.
	 */
	private void attachMarkers(Fragment frag, int toStyle)
	{
		Iterable markers = null;
		TableRowLayout klt = ListBlock.findTableRow(this);
		if (klt != null)
		{
			markers = MarkerRegistry.getInstance().getMarkers(klt);
		}
		if (markers == null)
		{
			markers = Annotation.findFor(this);
			if (markers == null)
			{
				markers = Annotation.findInherited(this);
				if (markers == null)
				{
					return;
				}
			}
		}
		for (Object entry : markers)
		{
			MarkerBox scm = ((MarkerBox)entry);
			Annotation sm = scm.getMarker();
			// Page-bound markers attach only on their own page, and markers whose content is
			// already null are skipped.
			if (sm != null && sm.content != null && ((!sm.isPageBound()) || this.getCurrentRowStyle() == sm.getPage()))
			{
				// Non-inline markers need a matching level and an owner that is this layout, a
				// table cell or shared; inline markers must belong to the paragraph containing
				// this layout.
				if (!sm.isInline()
						? (sm.getMinLevel() == 0 || toStyle >= sm.getMinLevel()) && (scm.getOwner() == this || TypeHelper.is(scm.getOwner(), TableCell.class) || scm.isShared())
						: findParagraph(this) == scm.getOwner())
				{
					Node2 root = new ContainerNode();
					root.add(sm.content);
					MarkerRegistry.getInstance().getPlaced().addItem(sm);
					BlockNode blk = TypeHelper.as(sm.content, BlockNode.class);
					if (blk != null)
					{
						// For a composite block, the first child takes the width and top.
						BlockNode lb = TypeHelper.is(blk, CompositeNode.class) ? TypeHelper.as(blk.getChildren().get_Item(0), BlockNode.class) : blk;
						// Width is the offset, less the gap for inline markers, less the block's
						// outer-inner difference: offset 100, gap 10, outer 50 and inner 40 give
						// 80.
						int tw = sm.getOffset();
						if (sm.isInline())
						{
							tw -= sm.getGap();
						}
						lb.setWidth(tw - (blk.getOuterWidth() - blk.getInnerWidth()), true, true);
						lb.setTop(sm.getVerticalOffset(), true, true);
						if (sm.isFloating() || sm.isAnchored())
						{
							lb.setFloating(true);
							lb.setGap(sm.getGap());
						}
					}
					frag.addChild(root);
					// Content is cleared after attaching, so each marker is attached once.
					sm.content = null;
				}
			}
		}
	}
	/**
	 * Writes one non-line position into its own fragment. Flag 128 is set only when the frame is
	 * on its last line and the node belongs to the final position.
	 */
	private void layoutSingleItem(LayoutContext frame, Position res, boolean last)
	{
		ArrayList items = new ArrayList(1);
		Position lay = res.resolve();
		items.addItem(lay);
		FlowNode to = null;
		if (last)
		{
			to = lay.getNode();
		}
		Fragment frag = new Fragment();
		setLayout(frag);
		LayoutContext lc = new LayoutContext(0);
		lc.setTextStyle(pageStyle);
		setFrame(lc);
		PositionCursor en = new PositionCursor(new ListCursor(items));
		LayoutContext itemContext = new LayoutContext(0);
		itemContext.setStartState(new FlowState(true));
		itemContext.setEndState(new FlowState(false));
		itemContext.setFlag(256, true);
		FlowNode runCursor;
		while ((runCursor = en.nextNode()) != null)
		{
			itemContext.setFlag(128, frame.isLastLine() && runCursor == to);
			itemContext.setDirection(frame.getDirection());
			runCursor.writeLayout(en, itemContext);
			itemContext.setStartState(itemContext.getEndState());
			itemContext.setEndState(new FlowState(false));
		}
		frag.finish();
		if (frag.getLinkIndex() >= 0)
		{
			LinkRegistry.register(frag);
		}
		this.container.attach(frag);
	}
	/**
	 * Only Node2 blocks are added to the output parent, after any pending header is written so the
	 * header comes first.
	 */
	@Override
	public void attach(OutputNode block)
	{
		if (TypeHelper.is(block, Node2.class))
		{
			OutputNode par = this.getOutputParent();
			if (this.getWriter().hasPendingHeader())
			{
				this.writeHeader(par, this.getWriter().getState().snapshot(false), this.getWriter().getHeaderKind());
			}
			par.add(block);
		}
	}
	/**
	 * All three flags are constant true.
	 */
	@Override
	public boolean isInline()
	{
		return true;
	}
	@Override
	public boolean isBlock()
	{
		return true;
	}
	@Override
	public boolean isEmpty()
	{
		return true;
	}

}
