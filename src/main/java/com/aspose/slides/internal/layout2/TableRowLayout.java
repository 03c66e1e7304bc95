/*
 * Steps through a table block's flat item list one row at a time. A row ends at a breaking penalty
 * or at glue that follows a box. For each row the code tracks the vertical position, spacing and
 * pending items. Three RowState objects work together: lookahead is filled by loadNextRow, current
 * is the row being placed, and checkpoint keeps the row before it for building segments. A caller
 * marks the current row active with getBreakType once it fits above a y position; moveToNextRow,
 * createSegment, collectPending, getCurrentHeight and getHeight act on the current row only while
 * it is active.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.layout3.BreakKind;
import com.aspose.slides.internal.layout3.PenaltyItem;
import com.aspose.slides.internal.layout3.CellItem;
import com.aspose.slides.internal.layout3.ItemMetrics;
import com.aspose.slides.internal.layout3.PendingItem;
import com.aspose.slides.internal.layout3.LayoutItem;
import com.aspose.slides.internal.layout3.BoxItem;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

public class TableRowLayout
{
	/**
	 * top is a running position that keeps growing across rows. rowIndex is the index of the row's
	 * last item, startIndex is its first, and bottom adds border and spacing amounts to top.
	 */
	private static class RowState
	{
		public int bottom;
		public int breakType;
		public int lineHeight;
		public List<PendingItem> pendingCells;
		public int rowIndex;
		public int spacing;
		public int startIndex;
		public int top;
		public int offsetX;

		public RowState(int top)
		{
			this.top = top;
			this.rowIndex = -1;
		}

		public RowState(RowState source)
		{
			this.startIndex = source.startIndex;
			this.rowIndex = source.rowIndex;
			this.top = source.top;
			this.bottom = source.bottom;
			this.spacing = source.spacing;
			this.lineHeight = source.lineHeight;
			if (source.pendingCells != null)
			{
				if (this.pendingCells == null)
					this.pendingCells = new List<PendingItem>();
				this.pendingCells.addRange(source.pendingCells);
			}
			this.offsetX = source.offsetX;
			this.breakType = source.breakType;
		}

		/**
		 * Pending cells from source are appended to any this state already holds, so on current
		 * they build up until collectPending clears them.
		 */
		public final void copyFrom(RowState source)
		{
			this.startIndex = source.startIndex;
			this.rowIndex = source.rowIndex;
			this.top = source.top;
			this.bottom = source.bottom;
			this.spacing = source.spacing;
			this.lineHeight = source.lineHeight;
			if (source.pendingCells != null)
			{
				if (this.pendingCells == null)
					this.pendingCells = new List<PendingItem>();
				this.pendingCells.addRange(source.pendingCells);
			}
			this.offsetX = source.offsetX;
			this.breakType = source.breakType;
		}

		@Override
		public String toString()
		{
			return StringHelper.concat(new String[] {});
		}
	}

	/**
	 * Penalty item that reserveSpacing inserts or substitutes to fill the minimum margin. height
	 * keeps the replaced item's size for measureHeight and is 0 for an inserted cell.
	 */
	private static class SplitCell extends PenaltyItem
	{
		public int height;
		public SplitCell(int width)
		{
			super(width, 0, false, null, true);
			this.height = 0;
		}

		public SplitCell(PenaltyItem nbsp, int width)
		{
			super(width, nbsp.getPenalty(), nbsp.isFlagged(), nbsp.getBreakCode(),
					nbsp.getFormat(), nbsp.getOrigin());
			this.height = nbsp.getSize();
		}
	}

	/**
	 * Box appended to pad a short table up to the larger margin; measureHeight counts it as zero
	 * height.
	 */
	private static class SpacerRow extends BoxItem
	{
		public SpacerRow(int height)
		{
			super(height, null, true);
		}
	}

	private com.aspose.slides.internal.tablelayout.TableBlock table;
	private List<com.aspose.slides.internal.iteration.Element> cells;

	public final com.aspose.slides.internal.tablelayout.TableBlock getTable() { return table; }
	private com.aspose.slides.internal.iteration.Cursor<com.aspose.slides.internal.iteration.Element> cellIterator;
	/**
	 * endRow is this block's last row number, and totalHeight is the y position after all items.
	 * activeRow holds the top of the row last marked by getBreakType, and −1 before any row is
	 * marked.
	 */
	private int endRow, remainingHeight, totalHeight, activeRow;
	private int horizontalStart, verticalStart, horizontalEnd, verticalEnd;
	private int contentX, contentY, contentWidth, contentHeight;
	private boolean hasChanged;
	private BreakKind lineBreak;
	private RowState current;
	private RowState lookahead;
	private RowState checkpoint;

	public final boolean isLastRow(int rowIndex)
	{
		return rowIndex == endRow;
	}

	public final int getHeight()
	{
		if (isActive() && (current.rowIndex == cells.size() - 1))
		{
			return 0;
		}
		else
		{
			return contentY + remainingHeight + contentWidth;
		}
	}

	private int rowIndex = 0;
	public TableRowLayout(com.aspose.slides.internal.tablelayout.TableBlock table, com.aspose.slides.internal.tablelayout.TableStatus status,
			int fromRow, int currentY, TextFrameLayout fod)
	{
		this.table = table;

		com.aspose.slides.internal.widths.BorderWidths borderWidths = this.table.getStyle().getBorderWidths();
		BorderEdges edges = this.table.getEdges();
		this.horizontalStart = borderWidths.getStart(false, edges);
		this.verticalStart = borderWidths.getStart(true, edges);
		this.horizontalEnd = borderWidths.getEnd(false, edges);
		this.verticalEnd = borderWidths.getEnd(true, edges);

		// contentX and contentHeight are added into every row bottom by loadNextRow; contentY and
		// contentWidth feed getHeight and createSegment.
		this.contentX = this.horizontalStart + this.table.getRowSpacing(0, 0);
		this.contentY = this.verticalStart + this.table.getRowSpacing(0, 2);
		this.contentWidth = this.horizontalEnd + this.table.getEdgeSpacing(0);
		this.contentHeight = this.verticalEnd + this.table.getRowPadding(0,
				2);

		this.cells = this.table.getItems();

		// reserveSpacing may insert or replace items, so it must run before the cursor over cells
		// is created.
		reserveSpacing(this.table.getStyle().getFrameMargins().resolve(fod),
				status.getMargins());

		this.cellIterator = new com.aspose.slides.internal.iteration.ListCursor<com.aspose.slides.internal.iteration.Element>(cells);

		this.activeRow = -1;
		// Measured after reserveSpacing, so any padding items are included.
		this.totalHeight = currentY + ItemMetrics.totalSize(this.cells);
		this.endRow = fromRow + this.table.getStyle().getRowCount() - 1;

		this.lineBreak = BreakKind.DEFAULT;

		this.remainingHeight = this.totalHeight - currentY;
		this.lookahead = new RowState(currentY);
		this.checkpoint = new RowState(this.lookahead);

		// lookahead gets the first row and current copies it. lookahead then moves on to the
		// second row if items remain, which keeps it one row ahead.
		loadNextRow();

		this.current = new RowState(this.lookahead);
		if (this.lookahead.rowIndex < this.cells.size() - 1)
			loadNextRow();
	}

	private void reserveSpacing(com.aspose.slides.internal.metrics.Extent bodyMargins, com.aspose.slides.internal.metrics.Extent status)
	{
		// Example: margin minimums of 10 and 20 give extra 20.
		int extra = MathHelper.max(bodyMargins.getMinimum(),
				status.getMinimum());
		if (extra > 0)
		{
			com.aspose.slides.internal.iteration.Cursor<com.aspose.slides.internal.iteration.Element> e = new com.aspose.slides.internal.iteration.ListCursor<com.aspose.slides.internal.iteration.Element>(cells);
			int delta = 0;
			boolean sign = false;
			// Walks items until delta reaches extra. Fixed items add to delta. Glue that directly
			// follows fixed items gets a SplitCell for the shortfall inserted at its index. Any
			// other non-glue item is replaced by a SplitCell for the shortfall when delta plus its
			// size stays below extra.
			while (e.moveNext() && (delta < extra))
			{
				LayoutItem s = (LayoutItem) e.getCurrent();
				if (s.isFixed())
				{
					sign = true;
					delta += s.getSize();
				}
				else if (s.isGlue())
				{
					if (sign)
					{
						this.cells.insertItem(e.getPosition() - 1, new SplitCell(extra - delta));
					}
					sign = false;
					delta += s.getSize();
				}
				else
				{
					sign = false;
					if (delta + s.getSize() < extra)
						e.replaceCurrent(new SplitCell((PenaltyItem)s, extra - delta));
				}
			}
		}
		// If the content is shorter than the larger margin, a SpacerRow fills the difference:
		// content 40 and gap 60 append a row of 20.
		int gap = MathHelper.max(extra,
				MathHelper.max(bodyMargins.getMaximum(),
						status.getMaximum()));

		if (this.table.getContentHeight() < gap)
			cells.addItem(new SpacerRow(gap - this.table.getContentHeight()));
	}

	public static int measureHeight(LayoutItem span)
	{
		if (TypeHelper.isInstance(span, SplitCell.class))
			return ((SplitCell)span).height;
		else if (TypeHelper.isInstance(span, SpacerRow.class))
			return 0;
		else
			return span.getSize();
	}

	/**
	 * The per-row fields are reset here, but top is not, so it continues from the previous row's
	 * end.
	 */
	private void loadNextRow()
	{
		lookahead.spacing = 0;
		lookahead.lineHeight = 0;
		lookahead.offsetX = 0;
		lookahead.breakType = 9;

		if (lookahead.pendingCells != null)
			lookahead.pendingCells.clear();

		boolean flag = false;
		boolean emptyRow = false;
		boolean prevNoWrap = false;
		while (!flag && cellIterator.moveNext())
		{
			LayoutItem s = (LayoutItem) cellIterator.getCurrent();
			if (s.isPenalty())
			{
				prevNoWrap = false;

				// A penalty below 1000, or one with break code 104, ends the row. Its size becomes
				// the row spacing and its penalty value the line height.
				if (s.getPenalty() < 1000 || (((PenaltyItem)s).getBreakCode() == 104))
				{

					flag = true;

					PenaltyItem nbsp = (PenaltyItem)s;
					lookahead.spacing = nbsp.getSize();
					lookahead.lineHeight = nbsp.getPenalty();

					if (nbsp.hasBreakCode())
					{
						lookahead.breakType = nbsp.getBreakCode();
					}
				}
			}
			else if (s.isGlue())
			{
				// Glue right after a box ends the row without adding its size. Other glue adds to
				// top, and, while no box has appeared yet in this row, also to offsetX, the row's
				// leading gap.
				if (prevNoWrap)
				{
					flag = true;
				}
				else
				{
					lookahead.top += s.getSize();

					if (!emptyRow)
					{
						lookahead.offsetX += s.getSize();
					}
				}

				prevNoWrap = false;
			}
			else
			{
				CellItem cell = null;
				if (TypeHelper.isInstance(s, CellItem.class))
				{
					cell = (CellItem)s;

					if (cell.hasPendingItems())
					{
						if (lookahead.pendingCells == null)
							lookahead.pendingCells = new List<PendingItem>();
						lookahead.pendingCells.addRange(cell.getPendingItems());
					}
				}

				prevNoWrap = true;
				emptyRow = true;
				lookahead.top += s.getSize();
			}
		}

		// rowIndex is the index of the item that ended the row. Example: contentX 2, top 50,
		// spacing 4 and contentHeight 3 give bottom 59.
		lookahead.rowIndex = cellIterator.getPosition() - 1;
		lookahead.bottom = contentX + lookahead.top + lookahead.spacing + contentHeight;
	}

	public final int getCurrentY()
	{
		return current.bottom;
	}
	public final int getTableBottom()
	{
		return contentX + totalHeight + horizontalEnd + this.table.getEdgeSpacing(1);
	}

	/**
	 * Later rows are merged into current while the next row's bottom fits within y and current
	 * still has break type 9, the value loadNextRow resets it to. current keeps its own offsetX,
	 * so the leading gap stays that of the first merged row.
	 */
	private void advanceTo(int y)
	{
		if (current.rowIndex < cells.size() - 1)
		{
			while (lookahead.bottom <= y && current.breakType == 9)
			{
				int x = current.offsetX;
				current.copyFrom(lookahead);
				current.offsetX = x;
				if (lookahead.rowIndex < cells.size() - 1)
					loadNextRow();
				else
					break;
			}
		}
	}

	public final void skipToY(int y)
	{
		advanceTo(y);
	}
	public final void seekToY(int y)
	{
		advanceTo(y);
	}

	/**
	 * Only an active row moves on: it is saved to checkpoint and replaced by lookahead, whose
	 * items start right after the saved row. At the final item, startIndex is set to the item
	 * count, which makes createSegment return a zero-height segment, and −1 is returned.
	 */
	public final int moveToNextRow()
	{
		if (isActive())
		{
			checkpoint.copyFrom(current);
			if (current.rowIndex < cells.size() - 1)
			{
				current.copyFrom(lookahead);
				current.startIndex = checkpoint.rowIndex + 1;
				lookahead.startIndex = current.startIndex;
				if (lookahead.rowIndex < cells.size() - 1)
					loadNextRow();
			}
			else
			{
				current.startIndex = cells.size();
				return -1;
			}
		}
		return current.bottom;
	}
	private boolean isActive()
	{
		return activeRow == current.top;
	}
	/**
	 * Marks the current row active once its bottom fits within y and recomputes the height left
	 * below it. Otherwise it returns 9 and leaves the row unmarked.
	 */
	public final int getBreakType(int y)
	{
		if (current.bottom <= y)
		{
			activeRow = current.top;
			remainingHeight = totalHeight - activeRow - lookahead.offsetX;
			return current.breakType;
		}
		else
		{
			return 9;
		}
	}

	/**
	 * Swaps the padding for the next row into both bottoms: an old contentHeight of 5 and a new
	 * one of 8 raise each bottom by 3.
	 */
	public final void updateSpacing()
	{
		rowIndex++;
		current.bottom -= contentHeight;
		lookahead.bottom -= contentHeight;
		contentHeight = verticalEnd + this.table.getRowPadding(rowIndex,
				2);
		current.bottom += contentHeight;
		lookahead.bottom += contentHeight;
	}
	/**
	 * On the last row, the bottom spacing becomes the end border plus the table's closing edge
	 * spacing, and hasChanged is set. Otherwise contentY takes the spacing for the next row.
	 */
	public final void adjustBottomSpacing(int validStart)
	{
		if (isLastRow(validStart))
		{
			current.bottom -= contentHeight;
			contentHeight = horizontalEnd + this.table.getEdgeSpacing(1);
			current.bottom += contentHeight;
			hasChanged = true;
		}
		else
		{
			contentY = verticalStart + this.table.getRowSpacing(rowIndex + 1, 2);
		}
	}

	public final boolean isPastEnd(int y)
	{
		return current.bottom <= y && (current.rowIndex == cells.size() - 1);
	}
	public final LayoutSegment createSegment()
	{
		// The final segment takes the table's end break.
		if (current.rowIndex + 1 == cells.size())
		{
			lineBreak = this.table.getEndBreak();
		}
		int x = (current.startIndex == 0)
				? this.table.getRowSpacing(0, 1) + horizontalStart
				: contentY;
		// Runs from the previous row's top position to the current top, minus the current row's
		// leading gap.
		int height = current.top - current.offsetX - checkpoint.top;
		if (isActive() && (current.startIndex != cells.size()))
		{
			return new LayoutSegment(this.table, current.startIndex, current.rowIndex, hasChanged, current.offsetX,
					height, current.spacing, contentX, x, contentWidth, contentHeight);
		}
		else
		{
			return new LayoutSegment(this.table, current.startIndex, checkpoint.rowIndex, hasChanged, 0, 0,
					checkpoint.spacing, contentX, x, contentWidth, contentHeight);
		}
	}

	/**
	 * Pending items are handed to the caller and then cleared, so each one is passed on only once.
	 */
	public final void collectPending(List<PendingItem> list)
	{
		if (isActive() && (current.pendingCells != null))
		{
			list.addRange(current.pendingCells);
			current.pendingCells.clear();
		}
	}
	public final BreakKind getLineBreak() { return lineBreak; }

	/**
	 * Before getBreakType marks the current row, the saved previous row's line height is reported.
	 */
	public final int getCurrentHeight()
	{
		if (isActive())
			return this.current.lineHeight;
		else
			return this.checkpoint.lineHeight;
	}

	@Override
	public final String toString()
	{
		return StringHelper.concat(new String[] {});
	}
}
