/*
 * Holds a table's columns indexed by column number and answers width questions for table layout:
 * offsets, totals, fixed and percent sums, proportional units, and redistribution of width. The
 * constructor fills the column slots from the source's column definitions, then copies their width
 * specs into a second list that the offset, total and proportional methods read. getColumn lets
 * callers ask for columns past the last one. Such a request raises the reported column count and
 * resolves to the last real column, so every loop up to getColumnCount sees the extra columns as
 * that column.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.metrics.Extent;
import com.aspose.slides.internal.sizing.SizingContext;
import com.aspose.slides.internal.sizing.WidthSpec;
import com.aspose.slides.internal.tablelayout.ColumnInfo;
import com.aspose.slides.internal.tablelayout.TableElement;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.internal.units.ProportionalWidth;
import com.aspose.slides.internal.widths.PercentWidth;
import com.aspose.slides.internal.widths.RelativeWidth;
import com.aspose.slides.internal.widths.WidthValue;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ColumnGrid
{
	private TableElement source;
	private com.aspose.slides.internal.metrics.BorderModel borders;

	/**
	 * Slot i − 1 holds the column numbered i; slots that no definition covers stay null.
	 */
	private List<ColumnInfo> columns = new List<ColumnInfo>();
	private List<WidthSpec> cellLayouts = new List<WidthSpec>();
	/**
	 * Highest column number requested past the end through getColumn; 0 until such a request.
	 */
	private int extraColumns = 0;

	private void buildColumns()
	{
		// Each definition fills span consecutive slots starting at its 1-based column number, and
		// the list is padded with nulls as needed. A later definition overwrites an earlier one on
		// the same slot. Example: number 3 with span 2 on an empty list yields null, null, ci, ci.
		List<ColumnInfo> si = this.source.getColumns();
		if (si != null)
		{
			int i = 1;
			com.aspose.slides.internal.iteration.Cursor<ColumnInfo> e = new com.aspose.slides.internal.iteration.ListCursor<ColumnInfo>(si);
			while (e.moveNext())
			{
				ColumnInfo ci = e.getCurrent();
				if (ci == null)
					continue;

				int cellIndex = ci.getColumnNumber();
				for (int j = 0; j < ci.getSpan(); j++)
				{
					while (cellIndex > columns.size())
					{
						columns.addItem(null);
					}
					columns.set_Item(cellIndex - 1, ci);
					cellIndex++;
				}
			}

			i = 1;
			com.aspose.slides.internal.iteration.Cursor<ColumnInfo> re = new com.aspose.slides.internal.iteration.ListCursor<ColumnInfo>(columns);
			while (re.moveNext())
			{
				ColumnInfo ci = re.getCurrent();
				if (ci == null)
				{
				}
				i++;
			}
		}
	}

	public ColumnGrid(TableElement source)
	{
		this.source = source;
		this.borders = com.aspose.slides.internal.metrics.BorderModelFactory.create(source);
		buildColumns();
		buildCellLayouts();
	}

	/**
	 * Column numbers are 1-based. Past the end, the requested number is recorded so getColumnCount
	 * grows, and the last real column is returned. Example: with 5 columns, getColumn(7) returns
	 * column 5 and the count becomes 7.
	 */
	public final ColumnInfo getColumn(int i)
	{
		int count = columns.size();
		if (i > count)
		{
			if (i > extraColumns)
			{
				extraColumns = i;
				ColumnInfo ci = getColumn(1);
				if ((count == 1 && ci.isImplicit()) || !this.source.isFixedLayout())
				{
				}
			}
			return columns.get_Item(count - 1);
		}
		else
		{
			return columns.get_Item(i - 1);
		}

	}

	@Override
	public String toString()
	{
		return columns.toString();
	}

	public final int getColumnCount()
	{
		if (extraColumns > columns.size())
		{
			return extraColumns;
		}
		return columns.size();
	}

	// Index 0 holds no column, so list indices match column numbers.
	private void buildCellLayouts()
	{
		// Walking backwards and inserting at the front keeps the column order. Null slots add no
		// entry, so each gap shifts the later specs one index lower.
		int size = columns.size();
		while (--size >= 0)
		{
			if (columns.get_Item(size) != null)
			{
				WidthSpec spec = columns.get_Item(size).getWidthSpec();
				cellLayouts.insertItem(0, spec);
			}
		}
		cellLayouts.insertItem(0, null);
	}

	public final double getProportionalUnit(TextFrameLayout frame)
	{
		// The frame serves as the sizing context, and its available width is the space to share.
		return computeProportionalUnit(frame, frame.getAvailableWidth());
	}

	/**
	 * Every non-null spec adds its resolved width to fixedTotal, including proportional and
	 * relative specs, but only those two kinds add to the weight. The leftover space is divided by
	 * the total weight; with no weight or no leftover the unit is 0. Example: available 600,
	 * resolved widths 100 and 200, and weights 1 and 2 give (600 − 300) / 3 = 100.
	 */
	public final float computeProportionalUnit(SizingContext context, int available)
	{
		int fixedTotal = 0;
		float weight = 0.0F;
		float unit = 0.0F;
		Iterator iterator = cellLayouts.iterator();
		try
		{
			while (iterator.hasNext())
			{
				WidthSpec spec = (WidthSpec) iterator.next();
				if (spec != null)
				{
					fixedTotal += spec.resolve(context);
					if (TypeHelper.isInstance(spec, ProportionalWidth.class))
					{
						weight += (float) ((ProportionalWidth) spec).getProportion();
						continue;
					}
					if (TypeHelper.isInstance(spec, RelativeWidth.class))
					{
						weight += (float) ((RelativeWidth) spec).getFactor();
					}
				}
			}
		}
		finally
		{
			// The iterator is disposed whenever it supports IDisposable, even if resolving a spec
			// throws.
			if (TypeHelper.canCast(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		if (weight > 0.0F && fixedTotal < available)
		{
			unit = (available - fixedTotal) / weight;
		}
		return unit;
	}

	public final int getColumnOffset(int count, SizingContext context)
	{
		return sumColumnWidths(count, context);
	}

	/**
	 * Adds specs at indices count − 1 down to 0. Index 0 is the null placeholder, so the result is
	 * the combined width of columns 1 to count − 1, which is the left offset of column count.
	 * Indices past the list reuse the last spec. Example: count 3 adds columns 2 and 1.
	 */
	private int sumColumnWidths(int count, SizingContext context)
	{
		int total = 0;
		int index = count;
		while (--index >= 0)
		{
			int specIndex;
			if (index < cellLayouts.size())
			{
				specIndex = index;
			}
			else
			{
				specIndex = cellLayouts.size() - 1;
			}
			if (cellLayouts.get_Item(specIndex) != null)
			{
				total += cellLayouts.get_Item(specIndex).resolve(context);
			}
		}
		return total;
	}

	/**
	 * Covers columns 1 to getColumnCount. Numbers past the spec list reuse the last spec, so extra
	 * columns requested through getColumn count at the last column's width.
	 */
	public final int getTotalWidth(SizingContext context)
	{
		int total = 0;
		int count = getColumnCount();
		for (int i = 1; i <= count; i++)
		{
			int specIndex = i;
			if (i >= cellLayouts.size())
			{
				specIndex = cellLayouts.size() - 1;
			}
			if (cellLayouts.get_Item(specIndex) != null)
			{
				total += cellLayouts.get_Item(specIndex).resolve(context);
			}
		}
		return total;
	}

	/**
	 * Only fixed columns narrower than their minimum are changed, and they are widened to that
	 * minimum in points.
	 */
	public final void applyMinimumWidths(SizingContext context)
	{
		int count = getColumnCount();
		for (int i = 1; i <= count; i++)
		{
			ColumnInfo column = getColumn(i);
			if (column.getWidthSpec().isFixed())
			{
				int width = column.getWidthSpec().resolve(context);
				Extent minimum = column.getMinimumWidth();
				if (minimum != null && minimum.getMinimum() > width)
				{
					column.setWidth(WidthValue.ofPoints((double) minimum.getMinimum()));
				}
			}
		}
	}

	/**
	 * Fixed columns that resolve to zero are left out; hasFlexibleColumns uses the same test to
	 * treat them as flexible.
	 */
	public final int getFixedWidth(SizingContext context)
	{
		int count = getColumnCount();
		int total = 0;
		for (int i = 1; i <= count; i++)
		{
			ColumnInfo column = getColumn(i);
			if (column.getWidthSpec().isFixed() && column.getWidthSpec().resolve(context) != 0)
			{
				total += column.getWidthSpec().resolve(context);
			}
		}
		return total;
	}

	public final boolean hasFlexibleColumns(SizingContext context)
	{
		int count = getColumnCount();
		for (int i = 1; i <= count; i++)
		{
			ColumnInfo column = getColumn(i);
			if (!column.getWidthSpec().isFixed() || column.getWidthSpec().resolve(context) == 0)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Uses the same test as hasFlexibleColumns but skips percent columns.
	 */
	public final boolean hasFlexibleNonPercentColumns(SizingContext context)
	{
		int count = getColumnCount();
		for (int i = 1; i <= count; i++)
		{
			ColumnInfo column = getColumn(i);
			if ((!column.getWidthSpec().isFixed() || column.getWidthSpec().resolve(context) == 0)
					&& !TypeHelper.isInstance(column.getWidthSpec(), PercentWidth.class))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The ratio is recomputed for each column from the width and space still unassigned, so
	 * rounding in one column carries into the next. A column is rewritten only when its scaled
	 * width exceeds its minimum; then its old width and its new width leave the two budgets.
	 * Example: available 300, fixed 200 and first width 100 give ratio 1.5 and width 150, leaving
	 * 150 for the remaining 100. getMinimumWidth is dereferenced here, so it must not return null.
	 */
	public final void distributeWidth(SizingContext context, int available)
	{
		int count = getColumnCount();
		int fixedWidth = getFixedWidth(context);
		for (int i = 1; i <= count; i++)
		{
			ColumnInfo column = getColumn(i);
			double ratio = (double) available / fixedWidth;
			int width = column.getWidthSpec().resolve(context);
			int scaled = TypeHelper.convertToInt(Double.valueOf(width * ratio), 14);
			if (scaled > column.getMinimumWidth().getMinimum())
			{
				fixedWidth -= width;
				available -= scaled;
				column.setWidth(WidthValue.ofValue(scaled, ""));
			}
		}
	}

	/**
	 * Each percent column adds percent / 100 × available, for example 200 for 25 percent of 800.
	 * When the column's minimum exceeds that amount, the extent's maximum is added instead. Other
	 * columns add nothing.
	 */
	public final int getPercentWidth(SizingContext context, int available)
	{
		int count = getColumnCount();
		float total = 0.0F;
		for (int i = 1; i <= count; i++)
		{
			ColumnInfo column = getColumn(i);
			PercentWidth percent = TypeHelper.asType(column.getWidthSpec(), PercentWidth.class);
			if (percent != null)
			{
				float width = (float) (percent.getPercent() / 100.0 * available);
				Extent minimum = column.getMinimumWidth();
				if (minimum != null && minimum.getMinimum() > width)
				{
					width = minimum.getMaximum();
				}
				total += width;
			}
		}
		return TypeHelper.convertToInt(Float.valueOf(total), 13);
	}

	public final void applyPercentWidths(SizingContext context, int available)
	{
		int count = getColumnCount();
		// Hidden columns are not counted; with at most one visible column, no percent width is
		// applied.
		for (int i = 1; i <= getColumnCount(); i++)
		{
			if (getColumn(i).hidden)
			{
				count--;
			}
		}
		if (count <= 1)
		{
			return;
		}
		int columnCount = getColumnCount();
		for (int i = 1; i <= columnCount; i++)
		{
			ColumnInfo column = getColumn(i);
			PercentWidth percent = TypeHelper.asType(column.getWidthSpec(), PercentWidth.class);
			if (percent != null)
			{
				// Each percent column gets a point width of its percent of available, with the
				// same minimum check as getPercentWidth.
				int width = TypeHelper.convertToInt(Double.valueOf(percent.getPercent() / 100.0 * available), 14);
				Extent minimum = column.getMinimumWidth();
				if (minimum != null && minimum.getMinimum() > width)
				{
					width = minimum.getMaximum();
				}
				column.setWidth(WidthValue.ofPoints((double) width));
			}
		}
	}
}
