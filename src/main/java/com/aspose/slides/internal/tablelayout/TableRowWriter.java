/*
 * Assembles visited table cells into a grid of rows, each a list of columnCount slots, and hands
 * finished rows to a cell renderer. visitCell places an origin TableCell2 and referring GridCells
 * in every slot the cell spans, growing the grid as needed. visitCellsEnd and visitRowStart finish
 * the current row: they fill gaps with PlaceholderCells, render the row and move rowIndex on.
 * After the last grid row is finished, the whole grid goes to the flow target's sink and a new
 * grid starts; visitTableEnd fails if rows are still pending.
 */
package com.aspose.slides.internal.tablelayout;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.collections.Cursor;
import com.aspose.slides.internal.collections.ItemCursor;
import com.aspose.slides.internal.collections.ListCursor;
import com.aspose.slides.internal.markup2.LayoutException;

public class TableRowWriter extends ContentVisitor {
    private int columnCount;
    private TableRow pendingContext = null;
    private int rowIndex;
    private List<List<GridCell>> rowGrid;
    private boolean firstRow = true;
    private List<GridCell> currentRowCells;
    private CellRenderer cellRenderer;

    public TableRowWriter(TableContext context) {
        super(context);
        columnCount = context.getColumnCount();
        // Detached contexts render nothing through NullCellRenderer; all others lay out through
        // TableLayout.
        if (context.isDetached()) {
            cellRenderer = new NullCellRenderer();
        } else {
            cellRenderer = new TableLayout(context);
        }
        resetRows();
    }

    private void resetRows() {
        rowGrid = new List<List<GridCell>>();
        rowIndex = 0;
    }

    @Override
    public void visitCell(TableCell t) {
        // Adds empty rows until the grid covers every row the cell spans: with two rows, rowIndex
        // 1 and rowSpan 3, rows 2 and 3 are added.
        for (int i = rowGrid.size(); i < rowIndex + t.getRowSpan(); i++) {
            List<GridCell> rowCells = new List<GridCell>(columnCount);
            for (int col = 0; col < columnCount; col++) {
                rowCells.addItem((GridCell) null);
            }
            rowGrid.addItem(rowCells);
        }

        int backIndex = t.getRowIndex();
        // The 1-based position from getRowIndex() becomes the cell's 0-based column.
        int i = ((int) backIndex) - 1;
        TableCell2 x = new TableCell2(t, i);
        List<GridCell> rowCells = rowGrid.get_Item(rowIndex);

        // Place the cell only when its column lies within the row
        if (rowCells.size() > i) {
            rowCells.set_Item(i, x);
        }

        // Clamp colSpan so that i + colSpan <= rowCells.size()
        if (t.getColumnSpan() + i > rowCells.size()) {
            t.setColumnSpan(rowCells.size() - i);
        }

        GridCell[] cols = new GridCell[t.getColumnSpan()];
        cols[0] = x;

        for (int col = 1; col < t.getColumnSpan(); col++) {
            GridCell e = new GridCell(x, col, 0);
            rowCells.set_Item(i + col, e);
            cols[col] = e;
        }

        x.addSlot(cols);

        // The loop variable counts spanned rows after the first. Each row gets its own slot array,
        // so the TableCell2 slot index equals the row offset.
        for (int col = 1; col < t.getRowSpan(); col++) {
            rowCells = rowGrid.get_Item(rowIndex + col);
            cols = new GridCell[t.getColumnSpan()];

            for (int orow = 0; orow < t.getColumnSpan(); orow++) {
                GridCell e = new GridCell(x, orow, col);
                rowCells.set_Item(i + orow, e);
                cols[orow] = e;
            }

            x.addSlot(cols);
        }
    }

    private static void assignIndex(int i, List<GridCell> list) {
        Cursor w = new ListCursor(list);
        while (w.hasNext()) {
            GridCell gridCell = (GridCell) w.next();
            gridCell.setRowOffset(i);
        }

    }

    @Override
    public void visitRow(TableRow row) {
        pendingContext = row;
    }

    @Override
    public void visitCellsEnd() {
        // Edge merging is requested toward the previous row unless this is the first grid row, and
        // toward the next row unless it is the last. Each request is skipped when the row's start
        // or end code is 9. visitRow must have set pendingContext before this call.
        if (rowIndex > 0 && pendingContext.getStartCode() != 9) {

            RendererDispatch.of(pendingContext.getDocument().getRenderer())
                    .mergeEdge(this, pendingContext.getFormat(), true, pendingContext.getOptions());
        }

        if (rowIndex < rowGrid.size() - 1 && pendingContext.getEndCode() != 9) {
            RendererDispatch.of(pendingContext.getDocument().getRenderer())
                    .mergeEdge(this, pendingContext.getFormat(), false, pendingContext.getOptions());
        }

        if (rowGrid.size() != 0) {
            ItemCursor x = new ListCursor(rowGrid.get_Item(rowIndex));

            while (x.hasNext()) {
                GridCell e = (GridCell) x.next();
                if (e != null) {
                    e.bindRow(pendingContext);
                }
            }
            finishCell((FlowTarget) pendingContext);
        }
    }

    @Override
    public void visitRowStart(RowNode u) {
        finishCell((FlowTarget) u);
    }

    private void finishCell(FlowTarget b) {
        // currentRowCells keeps the last finished row so that visitTableEnd can mark it.
        List<GridCell> list = rowGrid.get_Item(rowIndex);
        currentRowCells = list;

        // Fill null slots with PlaceholderCell
        for (int col = 0; col < columnCount; col++) {
            if (list.get_Item(col) == null) {
                list.set_Item(col, new PlaceholderCell(context, pendingContext, col));
            }
        }

        cellRenderer.renderRow(list, b);
        // Only the first row finished since construction or since the last visitRowEnd gets row
        // offset 0.
        if (firstRow) {
            assignIndex(0, list);
            firstRow = false;
        }

        // The sink receives the grid only after its last row, so rows added for spans keep the
        // grid open across later rows.
        if (rowIndex == rowGrid.size() - 1) {
            b.getSink().accept(rowGrid);
            resetRows();
        } else {
            rowIndex++;
        }
        pendingContext = null;
    }

    @Override
    public void visitRowEnd(RowNode u) {
        firstRow = true;
        cellRenderer.startRow(u);
    }

    @Override
    public void visitTableEnd() {
        if (rowGrid.size() > 0) {
            // Pending rows at table end mean a row span reached past the rows that followed it.
            throw new LayoutException("A table-cell is spanning more rows than available in its parent element.");
        }
        assignIndex(1, currentRowCells);
        cellRenderer.finishTable();
    }

    @Override
    public void flush() {
        cellRenderer.flush();
    }

}
