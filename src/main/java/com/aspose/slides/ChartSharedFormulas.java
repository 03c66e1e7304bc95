/*
 * Indexes shared formulas by worksheet index, so a cell can be mapped to the master cell of its
 * shared formula and a master back to its formula id. addFormula records each master cell with its
 * id and the cell or range that its formula text covers. findFormulaCell and getFormulaId then
 * search only the list for the given cell's worksheet.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidDataException;
import com.aspose.slides.ms.System.StringHelper;

class ChartSharedFormulas {
    public ChartSharedFormulas() {
    }

    public final int getCountByWorksheet(int worksheetIndex)
    {
        // A worksheet with no recorded formulas reports zero instead of failing.
        return (this.formulasByWorksheet.containsKey(worksheetIndex)) ? this.formulasByWorksheet.get_Item(worksheetIndex).size() : 0;
    }

    public final void addFormula(ChartDataCell cell, long formulaSid, String formula)
    {
        int worksheetIndex = cell.getChartDataWorksheet().getIndex();

        List<SharedFormulaEntry> list;

        if (this.formulasByWorksheet.containsKey(worksheetIndex))
        {
            list = this.formulasByWorksheet.get_Item(worksheetIndex);
        }
        else
        {
            list = new List<SharedFormulaEntry>();
            this.formulasByWorksheet.addItem(worksheetIndex, list);
        }

        SharedFormulaEntry se = new SharedFormulaEntry();

        se.cell = cell;
        se.formulaId = formulaSid;

        // Text containing a colon is read as a range such as A1:C3, which fills all four bounds.
        // Anything else is read as a single cell, whose last row and column equal its first.
        if (StringHelper.contains(formula, ":"))
        {
            // The one-element arrays act as out parameters for the parser, and their values are
            // copied back into the entry.
            final int[] loopValueRow1 = new int[]{se.firstRow };
            final int[] loopValueCol1 = new int[]{se.firstColumn };
            final int[] loopValueRow2 = new int[]{se.lastRow };
            final int[] loopValueCol2 = new int[]{se.lastColumn };
            ReferenceFactory.parseRange(formula, loopValueRow1, loopValueCol1, loopValueRow2, loopValueCol2);
            se.firstRow = loopValueRow1[0];
            se.firstColumn = loopValueCol1[0];
            se.lastRow = loopValueRow2[0];
            se.lastColumn = loopValueCol2[0];
        }
        else
        {
            final int[] loopValueRow = new int[]{se.firstRow };
            final int[] loopValueCol = new int[]{se.firstColumn };
            ReferenceFactory.parseCell(formula, loopValueRow, loopValueCol);
            se.firstRow = loopValueRow[0];
            se.firstColumn = loopValueCol[0];
            se.lastRow = se.firstRow;
            se.lastColumn = se.firstColumn;
        }

        list.addItem(se);
    }

    public final ChartDataCell findFormulaCell(ChartDataCell cell, long formulaSid)
    {
        int worksheetIndex = cell.getChartDataWorksheet().getIndex();
        ChartDataCell retCell = null;

        if (!this.formulasByWorksheet.containsKey(worksheetIndex))
            return retCell;

        for (SharedFormulaEntry sharedFormulaEntry : this.formulasByWorksheet.get_Item(worksheetIndex))
        {
            if (sharedFormulaEntry.formulaId != formulaSid)
                continue;


            // Only the first entry with a matching id is checked, and the loop stops after it
            // whether or not the cell falls inside. The cell's column and row are each passed one
            // larger, so a cell at row 0, column 2 is tested as column 3, row 1.
            if (sharedFormulaEntry.containsCell(cell.getColumn() + 1, cell.getRow() + 1))
                retCell = sharedFormulaEntry.cell;

            break;
        }

        return retCell;
    }

    public final long getFormulaId(ChartDataCell cell)
    {
        int worksheetIndex = cell.getChartDataWorksheet().getIndex();

        if (this.formulasByWorksheet.containsKey(worksheetIndex))
        {

            for (SharedFormulaEntry sharedFormulaEntry : this.formulasByWorksheet.get_Item(worksheetIndex))
            {
                // Entries match by reference: the cell's shared formula master must be the same
                // object as the entry cell's shared formula.
                if (cell.getFormulaData().getSharedFormula().master != sharedFormulaEntry.cell.getFormulaData().getSharedFormula())
                    continue;


                return sharedFormulaEntry.formulaId;
            }
        }

        // Reached when the worksheet has no entries or none of them matches, so callers get an
        // exception instead of an id.
        throw new InvalidDataException(StringHelper.format("A master formula cell is not found for the cell {0}.", new Object[]{cell.toCellAddress()}));
    }

    private Dictionary<Integer, List<SharedFormulaEntry>> formulasByWorksheet = new Dictionary<Integer, List<SharedFormulaEntry>>();

}
