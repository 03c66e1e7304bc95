package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.breaking.StatusMerger;
import com.aspose.slides.internal.common.Enumerator;
import com.aspose.slides.internal.common.LayoutItem;
import com.aspose.slides.internal.common.ListEnumerator;
import com.aspose.slides.internal.layout3.BreakItem;
import com.aspose.slides.internal.layout3.BreakScore;
import com.aspose.slides.internal.layout3.Border;
import com.aspose.slides.internal.layout3.GroupedSegment;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.SingleSegment;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.Spacer;
import com.aspose.slides.internal.tablegrid.Cell;
import com.aspose.slides.internal.tablegrid.FusedRow;
import com.aspose.slides.internal.tablegrid.TableCell;
import com.aspose.slides.ms.System.MathUtils;

/**
 Computes the break points for a sequence of rows.*/
public class LineBreaker
{
	/**
	 Layouter used*/
	private LineLayouter layouter;
	/**
	 Rows being layouted*/
	private FusedRow[] segments;
	/**
	 Row cell count*/
	private int cellCount;
	/**
	 Total width*/
	private int totalWidth;
	/**
	 Offset of the next segment*/
	private int offset;
	/**
	 Index of the segment currently being processed*/
	private int index;
	/**
	 Whether break should be done at next segment*/
	private boolean wrapped;
	/**
	 Row items*/
	public List<TableRowLayout> items = new List<TableRowLayout>();
	/**
	 Rows pending for inclusion*/
	private List<TableRowLayout> pending = new List<TableRowLayout>();
	/**
	 Whether the next segment is attached to the current block*/
	private boolean isLast;
	/**
	 Next page penalty*/
	private int penalty;
	/**
	 Forced break flag*/
	private boolean forced;
	/**
	 Resulting status of items*/
	private int status;
	
	/**
	 Ctor.
	 @param layouter Layouter
	  */
	public LineBreaker(LineLayouter layouter)
	{
		this.layouter = layouter;
		cellCount = layouter.getContext().getMeasured().getColumnCount();
	}
	
	/**
	 Sets new runs to proceed.
	 @param runs New runs*/
	private void setRuns(FusedRow[] runs)
	{
		segments = runs;
		offset = 0;
		index = 0;
		items.clear();
		pending.clear();
		isLast = false;
		penalty = 0;
		forced = false;
	}
	
	/**
	 Computes total width.*/
	private void computeTotalWidth()
	{
		totalWidth = 0;
		for (int i = 0; i < segments.length; i++)
		{
			totalWidth += segments[i].getMetrics().getHeight();
		}
	}
	
	/**
	 Computes the extent still needed after the current segment.
	 @return Remaining extent*/
	private int computeWidth()
	{
		int width = 0;
		Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
		while (enumerator.moveNext())
		{
			TableRowLayout item = (TableRowLayout) enumerator.getCurrent();
			int ext = item.getHeight();
			TableCell cell = item.getTable();
			for (int col = index + 1; col < cell.getEndColumn() - segments[0].getStartColumn() + cell.getSpan().getCount(); col++)
			{
				ext -= segments[col].getMetrics().getHeight();
			}
			width = MathUtils.max(width, ext);
		}
		for (int col = index + 1; col < segments.length; col++)
		{
			width += segments[col].getMetrics().getHeight();
		}
		return width;
	}
	
	/**
	 Collect items anchored to the specified segment.
	 @param target Target list
	 @param row Source segment
	  */
	private void collectItems(List<TableRowLayout> target, int row)
	{
		FusedRow fused = segments[row];
		for (int col = 0; col < cellCount; col++)
		{
			Cell cell = fused.getCell(col);
			if (cell.isSpanned())
			{
				continue;
			}
			if (cell.isAnchor())
			{
				target.addItem(new TableRowLayout((TableCell)cell, fused, row, offset, getContext()));
			}
		}
	}
	
	/**
	 Builds the layout items for the given rows.
	 @param context Context used
	 @param runs Segments to process
	 @param remaining When zero, the layouter's leading and trailing spacing is added
	 @return List of line items*/
	public final List<LayoutItem> buildLines(LayoutContext context, FusedRow[] runs, int remaining)
	{
		setRuns(runs);
		collectItems(items, 0);
		computeTotalWidth();
		int offs = 0;
		LayoutBlock lastBlock = null;
		List result = new List();
		int y = nextBreakPoint();
		do
		{
			int adjust = y + computeWidth() - totalWidth;
			int ext = y - offs - MathUtils.max(0, adjust);
			offs += ext + MathUtils.max(0, -adjust);
			List<Border> borders = new List<Border>();
			List rows = new List(items.size());
			Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
			while (enumerator.moveNext())
			{
				TableRowLayout item = (TableRowLayout) enumerator.getCurrent();
				rows.addItem(item.createSegment());
				item.collectPending(borders);
			}
			LayoutBlock block = new LayoutBlock(getContext(), rows, segments[index]);
			if (isLast)
			{
				block.attachRow(segments[index + 1]);
			}
			if (result.size() == 0)
			{
				block.markFlags(1, true);
			}
			lastBlock = block;
			if (borders.size() == 0)
			{
				result.addItem(new SingleSegment(ext, block, false));
			}
			else
			{
				result.addItem(new GroupedSegment(ext, borders, new List<Border>(), block, false));
			}
			int spacing = MathUtils.max(0, adjust);
			LayoutMarker marker = new LayoutMarker(getContext());
			if (remaining == 0)
			{
				if (!getContext().getMeasured().hasLeadingSpace())
				{
					spacing += layouter.getPrimaryCount();
					marker.leading = layouter.getPrimaryLines();
				}
				if (!getContext().getMeasured().hasTrailingSpace())
				{
					spacing += layouter.getSecondaryCount();
					marker.trailing = layouter.getSecondaryLines();
				}
			}
			BreakScore brk = getContext().getLeading();
			int height = 0;
			Enumerator lineEnumerator = new ListEnumerator<TableRowLayout>(items);
			while (lineEnumerator.moveNext())
			{
				TableRowLayout item = (TableRowLayout) lineEnumerator.getCurrent();
				brk = brk.combine(item.getLineBreak());
				height = MathUtils.max(height, item.getCurrentHeight());
			}
			if (!wrapped)
			{
				brk = brk.combine(segments[index].getPosition());
			}
			else if (index < segments.length - 1)
			{
				brk = brk.combine(segments[index].getEnd()).combine(segments[index + 1].getStart());
				status = StatusMerger.merge(status, segments[index].getLeadingMark());
				status = StatusMerger.merge(status, segments[index + 1].getTrailingMark());
			}
			int score = brk.getPenalty();
			if (forced)
			{
				forced = false;
				score = 1000;
			}
			score = MathUtils.max(score, height);
			int itemType = brk.getValue();
			// 9 is the neutral status the merging starts from
			if (status != 9)
			{
				score = -1000;
				itemType = status;
			}
			result.addItem(new BreakItem(marker, spacing, score, itemType, context));
			if (adjust < 0)
			{
				result.addItem(new Spacer(-adjust, 0, 0, new SlideRenderOptions(null), true));
			}
			y = advance();
		}
		while (y >= 0);
		lastBlock.markFlags(2, true);
		return result;
	}
	
	/**
	 Selects the first page break candidate.
	 @return Break candidate*/
	private int nextBreakPoint()
	{
		accumulatePenalty(items);
		updateSlack();
		int result = trySelect(penalty);
		computeStatus(result);
		return result;
	}
	
	/**
	 Advances to the next point.
	 @return Break candidate*/
	private int advance()
	{
		if (wrapped)
		{
			if (index == segments.length - 1)
			{
				return -1;
			}
			else
			{
				wrapped = false;
				pruneItems();
				isLast = true;
			}
		}
		if (isLast)
		{
			int y = minNextValue();
			if (y >= 0 && y < penalty && y <= segments[index].getRange().getLast())
			{
				computeStatus(y);
				return y;
			}
			else
			{
				isLast = false;
				int prev = penalty;
				nextRun();
				updateSlack();
				y = trySelect(prev);
				computeStatus(y);
				return y;
			}
		}
		else
		{
			int y = trySelect(minNextValue());
			computeStatus(y);
			return y;
		}
	}
	
	/**
	 Accumulates next penalty value.
	 @param items Layout items*/
	private void accumulatePenalty(List<TableRowLayout> items)
	{
		Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
		while (enumerator.moveNext())
		{
			TableRowLayout item = (TableRowLayout) enumerator.getCurrent();
			penalty = MathUtils.max(penalty, item.getCurrentY());
		}
	}
	
	/**
	 Computes minimum item value.
	 @return Minimum item value*/
	private int minNextValue()
	{
		int min = Integer.MAX_VALUE;
		boolean found = false;
		Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
		while (enumerator.moveNext())
		{
			int y = ((TableRowLayout) enumerator.getCurrent()).moveToNextRow();
			if (y >= 0)
			{
				found = true;
				min = MathUtils.min(min, y);
			}
		}
		if (found)
		{
			return min;
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 Updates items slack.*/
	private void updateSlack()
	{
		Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
		while (enumerator.moveNext())
		{
			((TableRowLayout) enumerator.getCurrent()).skipToY(penalty);
		}
	}
	
	/**
	 Computes status for the specified value.
	 @param y Break point*/
	private void computeStatus(int y)
	{
		status = 9;
		Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
		while (enumerator.moveNext())
		{
			TableRowLayout item = (TableRowLayout) enumerator.getCurrent();
			status = StatusMerger.merge(status, item.getBreakType(y));
		}
	}
	
	/**
	 Tries to select the specified value as break candidate.
	 @param y Y value
	 @return Break candidate*/
	private int trySelect(int y)
	{
		wrapped = true;
		Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
		while (enumerator.moveNext())
		{
			TableRowLayout item = (TableRowLayout) enumerator.getCurrent();
			if (item.isLastRow(index))
			{
				wrapped &= item.isPastEnd(y);
			}
		}
		if (wrapped)
		{
			int best = 0;
			Enumerator bottomEnumerator = new ListEnumerator<TableRowLayout>(items);
			while (bottomEnumerator.moveNext())
			{
				TableRowLayout item = (TableRowLayout) bottomEnumerator.getCurrent();
				if (item.isLastRow(index))
				{
					best = MathUtils.max(best, item.getTableBottom());
				}
			}
			Enumerator seekEnumerator = new ListEnumerator<TableRowLayout>(items);
			while (seekEnumerator.moveNext())
			{
				TableRowLayout item = (TableRowLayout) seekEnumerator.getCurrent();
				item.adjustBottomSpacing(index);
				if (!item.isLastRow(index))
				{
					item.seekToY(best);
				}
			}
			if (best < y)
			{
				forced = true;
			}
			y = best;
			advanceSegment();
		}
		return y;
	}
	
	/**
	 Advances to the next segment.*/
	private void advanceSegment()
	{
		if (index < segments.length - 1)
		{
			offset += segments[index].getMetrics().getHeight();
			collectItems(pending, index + 1);
			accumulatePenalty(pending);
		}
	}
	
	/**
	 Prunes any fully processed items.*/
	private void pruneItems()
	{
		Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
		while (enumerator.moveNext())
		{
			if (((TableRowLayout) enumerator.getCurrent()).isLastRow(index))
			{
				enumerator.remove();
			}
		}
	}
	
	/**
	 Advances to the next run.*/
	private void nextRun()
	{
		index++;
		Enumerator enumerator = new ListEnumerator<TableRowLayout>(items);
		while (enumerator.moveNext())
		{
			((TableRowLayout) enumerator.getCurrent()).updateSpacing();
		}
		items.addRange(pending);
		pending.clear();
	}
	
	/**
	 Gets Slide layout context.
	 @return Slide layout context*/
	private TextFrameLayout getContext()
	{
		return layouter.getContext();
	}
}
