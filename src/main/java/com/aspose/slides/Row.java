/*
 * Table row that owns its cells in column order and tracks a minimal height and a laid-out height.
 * Reading the height forces a table layout update first. The row's index and vertical offset are
 * computed lazily by the parent RowCollection. Inserting, removing or resizing cells invalidates
 * the table layout.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NullReferenceException;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.Array;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public final class Row extends CellCollection implements IRow
{
	/**
	 * Stays -1 until the parent RowCollection assigns it in updateIndices; read it through
	 * getIndex.
	 */
	int index = -1;
	/**
	 * Filled in by RowCollection.updateOffsets; read it through getOffsetY.
	 */
	double offsetY = 0.0;

	List<ICell> cells = new List<ICell>();

	/**
	 * The laid-out height starts equal to the requested minimum, and rowFormat is created last
	 * because it takes this row as its parent.
	 */
	Row(RowCollection parentRow, double height)
	{
		super(parentRow);
		minimalHeight = height;
		this.height = minimalHeight;
		rowFormat = new RowFormat(this);
	}

	private double minimalHeight;
	private double height;

	@Override
	public final double getHeight()
	{
		// Layout runs first because it can change height through updateHeight, so a stale value is
		// never returned.
		getTable().getLayout().update(false);

		return height;
	}

	@Override
	public final double getMinimalHeight()
	{ return minimalHeight; }
	@Override
	public final void setMinimalHeight(double value)
	{
		// NaN is stored as 0 rather than kept.
		if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(value))
		{
			minimalHeight = value;
		}
		else
		{
			minimalHeight = 0;
		}

		// Heights are recalculated only when the new minimum differs from the current height; for
		// example, with height 20, setting a minimum of 20 does nothing further.
		if (minimalHeight != height)
		{
			recalculateHeights();
		}
	}

	@Override
	public final void setTextFormat(IPortionFormat source)
	{
		// Copies the source into the portion format of every portion in every paragraph of every
		// cell. Each iterator is disposed in its finally block if it is IDisposable.
		Iterator cellIterator = cells.iterator();
		try
		{
			while (cellIterator.hasNext())
			{
				Iterator paragraphIterator = ((Cell) cellIterator.next()).getTextFrame().getParagraphs().iterator();
				try
				{
					while (paragraphIterator.hasNext())
					{
						Iterator portionIterator = ((Paragraph) paragraphIterator.next()).getPortions().iterator();
						try
						{
							while (portionIterator.hasNext())
							{
								((PortionFormat) ((Portion) portionIterator.next()).getPortionFormat()).copyFrom((BasePortionFormat) source);
							}
						}
						finally
						{
							if (TypeHelper.is(portionIterator, IDisposable.class))
							{
								((IDisposable) portionIterator).dispose();
							}
						}
					}
				}
				finally
				{
					if (TypeHelper.is(paragraphIterator, IDisposable.class))
					{
						((IDisposable) paragraphIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.is(cellIterator, IDisposable.class))
			{
				((IDisposable) cellIterator).dispose();
			}
		}
	}
	@Override
	public final void setTextFormat(IParagraphFormat source)
	{
		Iterator cellIterator = cells.iterator();
		try
		{
			while (cellIterator.hasNext())
			{
				Iterator paragraphIterator = ((Cell) cellIterator.next()).getTextFrame().getParagraphs().iterator();
				try
				{
					while (paragraphIterator.hasNext())
					{
						((ParagraphFormat) ((Paragraph) paragraphIterator.next()).getParagraphFormat()).copyFrom(source);
					}
				}
				finally
				{
					if (TypeHelper.is(paragraphIterator, IDisposable.class))
					{
						((IDisposable) paragraphIterator).dispose();
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.is(cellIterator, IDisposable.class))
			{
				((IDisposable) cellIterator).dispose();
			}
		}
	}
	@Override
	public final void setTextFormat(ITextFrameFormat source)
	{
		Iterator cellIterator = cells.iterator();
		try
		{
			while (cellIterator.hasNext())
			{
				Cell c = (Cell) cellIterator.next();
				((TextFrameFormat) c.getTextFrame().getTextFrameFormat()).copyFrom(source);
				// After the copy into the cell's text frame format, the cell also applies the
				// source itself.
				c.applyTextFrameFormat(source);
			}
		}
		finally
		{
			if (TypeHelper.is(cellIterator, IDisposable.class))
			{
				((IDisposable) cellIterator).dispose();
			}
		}
	}

	private RowFormat rowFormat;

	@Override
	public final IRowFormat getRowFormat()
	{ return rowFormat; }

	final RowCollection getRowCollection()
	{
		return TypeHelper.as((getParent_Immediate()), RowCollection.class);
	}

	final int getIndex()
	{
		// Indices are refreshed before the read, so the returned index is current.
		getRowCollection().updateIndices();
		return index;
	}

	final double getOffsetY()
	{
		getRowCollection().updateOffsets();
		return offsetY;
	}

	@Override
	Table getTable()
	{
		return getRowCollection().getTable();
	}

	@Override
	int getCellCount()
	{
		return cells.size();
	}

	final void ensureCellCount(int cellCount)
	{
		// Only grows the row; a larger existing count is left alone.
		if (cells.size() < cellCount)
		{
			insertCells(-1, cellCount - cells.size());
		}
	}

	final void insertCells(int cellIndex, int count)
	{
		// A count below 1 is a no-op.
		if (count < 1)
		{
			return;
		}

		int totalCellsToAdd = count;
		// Append path: each new cell is bound to the column at its own position, cells.size().
		// With 3 cells and count 2, the new cells take columns 3 and 4, and each gets empty text.
		if (cellIndex < 0 || cellIndex >= size())
		{
			while (totalCellsToAdd > 0)
			{
				totalCellsToAdd -= 1;
				Cell newCell = new Cell(this, (Column) getRowCollection().columns.get_Item(cells.size()));
				cells.addItem(newCell);
				newCell.getTextFrame().setText("");
			}
		}
		else
		{
			// Insert path: new cells go to consecutive positions starting at cellIndex, each bound
			// to the column of the same index. With cellIndex 1 and count 2, the new cells sit at
			// 1 and 2 with columns 1 and 2, and the old cell 1 moves to 3.
			int index = cellIndex;
			while (totalCellsToAdd > 0)
			{
				totalCellsToAdd -= 1;
				Cell newCell = new Cell(this, (Column) getRowCollection().columns.get_Item(index));
				cells.insertItem(index++, newCell);
			}
		}

		getTable().invalidateLayout();
	}

	@Override
	Cell getCell(int cellIndex)
	{
		// An index out of range gives null rather than an exception.
		if (cellIndex < 0 || cellIndex >= size())
		{
			return null;
		}
		else
		{
			return (Cell) cells.get_Item(cellIndex);
		}
	}

	final void removeCells(int startCellIndex, int count)
	{
		// Each cell in the range is detached before the whole range is removed in one call. A
		// range that runs past the end throws NullReferenceException.
		int index = startCellIndex;
		for (int i = 0; i < count; i++)
		{
			Cell c = getCell(index++);
			if (c == null)
			{
				throw new NullReferenceException("Cell couldn't be empty.");
			}
			c.detach();
		}
		cells.removeRange(startCellIndex, count);
		getTable().invalidateLayout();
	}

	/** @return A cell enumerator.*/
	@Override
	IGenericEnumerator<ICell> getCellEnumerator()
	{
		return new com.aspose.slides.internal.colorparser.GenericEnumeratorWrapper<ICell>(cells.iterator().Clone(), version, null);
	}
	@Override
    IGenericEnumerator<ICell> getCellIterator()
    {
        return new com.aspose.slides.internal.colorparser.JavaIteratorWrapper<ICell>(cells.iteratorJava().Clone(), version, null);
    }

	@Override
	void copyCellsTo(Array array, int index)
	{
		// An empty row copies nothing.
		if (size() < 1)
		{
			return;
		}

		cells.copyTo(array, index);
	}

	final void updateHeight(double newHeight)
	{
		// The parent's heights are marked invalid only when the value actually changes.
		if (height != newHeight)
		{
			getRowCollection().heightsValid = false;
		}
		height = newHeight;
	}

	/**
	 * Guards recalculateHeights against re-entry while a recalculation is running.
	 */
	boolean heightsUpdating = false;

	final void recalculateHeights()
	{
		if (heightsUpdating)
			return;
		heightsUpdating = true;
		try
		{
			Cell absorbCell;
			// The loop steps by the absorbing cell's column span, so a merged cell is recalculated
			// once; a cell spanning 3 at i=0 moves i to 3.
			for (int i = 0; i < size(); i += absorbCell.getColSpan())
			{
				if (getCell(i) == null)
				{
					throw new NullReferenceException("Cell couldn't be empty.");
				}
				absorbCell = getCell(i).getAbsorbCell();
				absorbCell.recalculateHeight();
			}
			getTable().invalidateLayout();
		}
		finally
		{
			// The flag is reset even on an exception, so later recalculations are not blocked.
			heightsUpdating = false;
		}
	}
}
