/*
 * Computes the effective formatting of one table column. applyColumnData first applies the base
 * data, then the whole-table style parts, choosing outer or inside borders by the column's
 * position. It then layers vertical banding, first-row and last-row borders, and last-column and
 * first-column styles on top. hasEffectiveChanges checks the same conditions as the banding and
 * column steps without applying anything, and getInstance hands back one shared default.
 */
package com.aspose.slides;

class TableColumnEffectiveData
	extends EffectiveDataBase2<ColumnFormat, TableColumnEffectiveData>
	implements IColumnFormatEffectiveData
{
	/**
	 * The shared default is built with a null column format when the class loads.
	 */
	private static final TableColumnEffectiveData defaultInstance
		= createDefault();

	
	TableColumnEffectiveData(ColumnFormat columnFormat)
	{
		super(columnFormat);
	}

	
	private static TableColumnEffectiveData createDefault()
	{
		final TableColumnEffectiveData effectiveData = new TableColumnEffectiveData((ColumnFormat)null);
		EffectiveDataBase2.initDefaults(effectiveData);

		return effectiveData;
	}

	
	/**
	 * The argument is ignored, so every caller receives the same default instance.
	 */
	static TableColumnEffectiveData getInstance(ColumnFormat format)
	{
		return defaultInstance;
	}

	
	@Override
	void applyColumnData(FormatData root, ColumnFormat format)
	{
		applyBase(root);

		CellStyleData fontAndLineData =
			((ColumnFormat)getFormat()).getTable().getStyleSource().getWholeTable();
		getFill().apply((FormatData)fontAndLineData
			.getFill());
		getTopBorder().apply((FormatData)fontAndLineData
			.getTopBorder());
		getBottomBorder().apply((FormatData)fontAndLineData
			.getBottomBorder());

		// For a 3-column table, column 0 takes the table's left border and columns 1 and 2 take
		// the inside vertical border; on the right, only column 2 takes the table's right border.
		if (((ColumnFormat)getFormat()).getColumn().getColumnIndex() == 0)
		{
			getLeftBorder().apply((FormatData)fontAndLineData
				.getLeftBorder());
		}
		else
		{
			getLeftBorder().apply((FormatData)fontAndLineData
				.getInsideVerticalBorder());
		}
		if (((ColumnFormat)getFormat()).getColumn().getColumnIndex()
			== ((ColumnFormat)getFormat()).getTable().getColumns().size() - 1)
		{
			getRightBorder().apply((FormatData)fontAndLineData
				.getRightBorder());
		}
		else
		{
			getRightBorder().apply((FormatData)fontAndLineData
				.getInsideVerticalBorder());
		}

		getInsideHorizontalBorder().apply((FormatData)fontAndLineData
			.getInsideHorizontalBorder());
		getInsideVerticalBorder().apply((FormatData)fontAndLineData
			.getInsideVerticalBorder());

		final int idx = format.getColumn().getColumnIndex();
		final TableStyleData curTableStyle
			= format.getTable().getStyleDefinition();
		if (curTableStyle != null)
		{
			if (format.getTable().getVerticalBanding())
			{
				// The band parity is shifted by one when the first-column flag is set: with the
				// flag on, column 1 gives 2, which is even, so band 1; with it off, column 1 is
				// odd, so band 2.
				TablePartStyleData columnFormatting = (idx + (format.getTable().getFirstCol() ? 1 : 0)) % 2 == 0 ? curTableStyle.getBand1Vertical() : curTableStyle.getBand2Vertical();

				// The band's text formatting is skipped on a first or last column that has its own
				// column style, but the band's line and fill data are still applied.
				if ((idx != 0 || !format.getTable().getFirstCol()) && (idx != format.getTable().getColumns().size() - 1 || !format.getTable().getLastCol()))
				{
					applyPortionFormatData(columnFormatting);
				}

				applyFormatData(columnFormatting);
			}

			if (format.getTable().getFirstRow())
			{
				applyLineData(getTopBorder(), curTableStyle.getFirstColumn().getTopBorder());
			}

			if (format.getTable().getLastRow())
			{
				applyLineData(getBottomBorder(), curTableStyle.getLastColumn().getBottomBorder());
			}

			// The last-column style is applied before the first-column style, so in a one-column
			// table with both flags on, the first-column style wins.
			if (idx == format.getTable().getColumns().size() - 1 && format.getTable().getLastCol())
			{
				applyPortionFormatData(curTableStyle.getLastColumn());
				applyFormatData(curTableStyle.getLastColumn());
			}

			if (idx == 0 && format.getTable().getFirstCol())
			{
				applyPortionFormatData(curTableStyle.getFirstColumn());
				applyFormatData(curTableStyle.getFirstColumn());
			}
		}
	}

	
	/**
	 * Checks the same conditions as applyColumnData's style-definition steps; it returns false
	 * when the table has no style definition.
	 */
	static boolean hasEffectiveChanges(ColumnFormat format)
	{
		boolean portionFormat = false;
		boolean lineFormat = false;

		final int idx = format.getColumn().getColumnIndex();
		final TableStyleData curTableStyle
			= format.getTable().getStyleDefinition();
		if (curTableStyle != null)
		{
			if (format.getTable().getVerticalBanding())
			{
				TablePartStyleData columnFormatting = (idx + (format.getTable().getFirstCol() ? 1 : 0)) % 2 == 0 ? curTableStyle.getBand1Vertical() : curTableStyle.getBand2Vertical();

				if ((idx != 0 || !format.getTable().getFirstCol()) && (idx != format.getTable().getColumns().size() - 1 || !format.getTable().getLastCol()))
				{
					// The non-short-circuit |= runs every check even after a change has already
					// been found.
					portionFormat |= hasPortionFormatData(format, columnFormatting);
				}

				lineFormat |= hasFormatData(format, columnFormatting);
			}

			if (format.getTable().getFirstRow())
			{
				lineFormat |= hasLineData(format, curTableStyle.getFirstColumn().getTopBorder());
			}

			if (format.getTable().getLastRow())
			{
				lineFormat |= hasLineData(format, curTableStyle.getLastColumn().getBottomBorder());
			}

			if (idx == format.getTable().getColumns().size() - 1 && format.getTable().getLastCol())
			{
				portionFormat |= hasPortionFormatData(format, curTableStyle.getLastColumn());
				lineFormat |= hasFormatData(format, curTableStyle.getLastColumn());
			}

			if (idx == 0 && format.getTable().getFirstCol())
			{
				portionFormat |= hasPortionFormatData(format, curTableStyle.getFirstColumn());
				lineFormat |= hasFormatData(format, curTableStyle.getFirstColumn());
			}

			return portionFormat || lineFormat;
		}

		return false;
	}
}
