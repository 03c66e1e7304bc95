/*
 * Represents a rectangular block of cells on a FormulaContext sheet, with corners normalized so
 * the first row and column are never past the last. The constructor fetches the cell list from the
 * sheet once. Counting, indexed access and iteration all read that list, while getCellAt and
 * getBorders query the sheet directly by coordinates. offsetRows and offsetColumns derive new
 * one-row or one-column ranges from this one.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.IGenericList;
import com.aspose.slides.ms.System.MathHelper;

class CellRange2 implements CellGrid
{
    private final FormulaContext sheet;

    @Override
    public final FormulaContext getSheet()
    {
        return sheet;
    }
    private final int firstRow;

    @Override
    public final int getFirstRow()
    {
        return firstRow;
    }
    private final int firstColumn;

    @Override
    public final int getFirstColumn()
    {
        return firstColumn;
    }
    private final int lastRow;

    public final int getLastRow()
    {
        return lastRow;
    }
    private final int lastColumn;

    public final int getLastColumn()
    {
        return lastColumn;
    }

    @Override
    public final boolean isSingleRow()
    {
        return getFirstRow() == getLastRow();
    }

    @Override
    public final boolean isSingleColumn()
    {
        return getFirstColumn() == getLastColumn();
    }

    @Override
    public final int getRowCount()
    {
        return getLastRow() - getFirstRow() + 1;
    }

    @Override
    public final int getColumnCount()
    {
        return getLastColumn() - getFirstColumn() + 1;
    }


    @Override
    public final int getCellCount()
    {
        return cells.size();
    }

    /**
     * Filled once by initCells during construction. Its order is whatever getCellRange returns,
     * and both getCellCount and getCellByIndex depend on that order.
     */
    private IGenericList<CellValue> cells;

    @Override
    public final CellValue getCellByIndex(int index)
    {
        return cells.get_Item(index);
    }

    @Override
    public final CellValue getCellAt(int row, int column)
    {
        // row and column are 1-based within the range: (1, 1) is the top-left cell, so with
        // firstRow 3 the call getCellAt(2, 1) reads sheet row 4.
        return getSheet().getCell(getFirstRow() + row - 1, getFirstColumn() + column - 1);
    }

    public CellRange2(FormulaContext sheet, int row0, int column0, int row1, int column1)
    {
        this.sheet = sheet;
        // min and max let the corners arrive in any order: rows 5 and 2 give firstRow 2 and
        // lastRow 5, so getRowCount returns 4.
        firstRow = MathHelper.min(row0, row1);
        firstColumn = MathHelper.min(column0, column1);
        lastRow = MathHelper.max(row0, row1);
        lastColumn = MathHelper.max(column0, column1);

        initCells();
    }

    @Override
    public final CellGrid offsetRows(int deltaRows)
    {
        // deltaRows is 1-based like getCellAt: on rows 3..6, offsetRows(1) yields row 3 alone and
        // offsetRows(2) yields row 4, each keeping every column of this range.
        int row = getFirstRow() + deltaRows - 1;
        return new CellRange2(getSheet(), row, getFirstColumn(), row, getLastColumn());
    }

    @Override
    public final CellGrid offsetColumns(int deltaColumns)
    {
        int column = getFirstColumn() + deltaColumns - 1;
        return new CellRange2(getSheet(), getFirstRow(), column, getLastRow(), column);
    }

    @Override
    public final CellReference getBorders()
    {
        CellValue start = getSheet().getCell(getFirstRow(), getFirstColumn());
        // A single cell yields its own reference; otherwise the result is an area spanning the two
        // corner cells, tagged with the end cell's sheet index.
        if (getFirstRow() == getLastRow() && getFirstColumn() == getLastColumn())
        {
            return start.getReference();
        }
        else
        {
            CellValue end = getSheet().getCell(getLastRow(), getLastColumn());
            return new AreaReference(start.getReference(), end.getReference(), end.getContext().getSheetIndex());
        }
    }

    @Override
    public final IGenericEnumerator<CellValue> iterator()
    {
        return cells.iterator();
    }

    private void initCells()
    {
        if (cells != null)
        {
            return;
        }
        cells = getSheet().getCellRange(getFirstRow(), getFirstColumn(), getLastRow(), getLastColumn());
    }
}
