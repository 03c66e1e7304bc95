/*
 * Represents the origin slot of a table cell in the row grid and measures the cell's edges.
 * TableRowWriter adds one array of GridCells per spanned row through addSlot, first row first, so
 * slot index i in the measure methods is a row offset inside the span. When the cell's layout
 * parent is detached, sizes come from the cell's BorderSet metrics plus half the table spacing.
 * Otherwise they are the largest size reported by the GridCells of the chosen slot row, halved. It
 * also stores border styles, widths and indices that other layout code sets and reads.
 */
package com.aspose.slides.internal.tablelayout;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.collections.CellBorder;
import com.aspose.slides.internal.layout2.TableRowLayout2;
import com.aspose.slides.internal.layout3.EdgeStyle;
import com.aspose.slides.internal.layout3.ListAnalysis;
import com.aspose.slides.internal.markup2.ElementContext;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.CharBuffer;
import com.aspose.slides.internal.v1.BorderSet;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Grid entry for the origin slot of a table cell; the slots the cell
 * spans are GridCells that refer back to it.
 */
public class TableCell2 extends GridCell {
    private TableRowLayout2 layoutData;
    private List<CellBorder> cellBorders;
    private int rowIndex;
    private int colIndex;
    private List<GridCell[]> gridSlots;
    /**
     * Stays at -1 until computeCachedSize stores a count.
     */
    private int cachedSize;
    /**
     * Read from the layout parent once at construction; it selects the metrics path over the grid
     * path in the measure methods.
     */
    private boolean useFixedMetrics;
    private int cellPadding;
    private EdgeStyle leftBorderStyle;
    private EdgeStyle rightBorderStyle;
    private int topBorderWidth;
    private int bottomBorderWidth;
    public TableCell2(TableCell t, int colIndex) {
        super(t, 0, 0);
        cachedSize = -1;
        leftBorderStyle = EdgeStyle.NONE;
        rightBorderStyle = EdgeStyle.NONE;
        // Default widths used until setTopBorderWidth or setBottomBorderWidth is called.
        topBorderWidth = 9;
        bottomBorderWidth = 9;
        this.colIndex = colIndex;
        useFixedMetrics = t.getLayoutParent().isDetached();
        // Half of the table spacing, truncated by integer division: a spacing of 5 gives 2.
        cellPadding = t.getLayoutParent().getFormatter().getSource().getSpacing().intValue() / 2;
    }

    public final RowNode getOwnerRow() {
        // Takes the parent's parent node, and goes one level higher when that node is a TableRow.
        // This finds the RowNode whether it sits directly above or above an intermediate row.
        ElementContext m = parent.getParentNode();
        if (TypeHelper.isInstance(m, TableRow.class)) {
            m = m.getParentNode();
        }

        return (RowNode) m;
    }

    public final TableRowLayout2 getLayoutData() {
        return layoutData;
    }

    @Override
    public TableCell2 asTableCell() {
        return this;
    }

    @Override
    public boolean isOrigin() {
        return true;
    }

    public final void setCellBorders(List<CellBorder> e21) {
        cellBorders = e21;
    }

    public final List<CellBorder> getCellBorders() {
        return cellBorders;
    }

    public final int getTotalWidth() {
        // Sum of the left edge of the first slot row and the bottom edge of the last slot row,
        // both measured with mode 0.
        return measureLeftEdge(0, 0) + measureBottomEdge(0);
    }

    /**
     * On the metrics path, mode 0 or 1 adds padding to the plain left width, mode 2 uses the
     * alternate width unless border 0 is none, and any other mode gives 0. The grid path requires
     * addSlot to have been called for row i; for slot sizes 3 and 7 it returns 7 / 2 = 3.
     */
    public final int measureLeftEdge(int i, int i1) {
        if (useFixedMetrics) {
            if (getCell() == null) {
                return 0;
            } else {
                BorderSet m = getCell().getMetrics();
                switch (i1) {
                    case 0:
                    case 1:
                        return m.getLeftWidth(false) + cellPadding;
                    case 2:
                        return m.getBorder(0).getSpec().isNone() ? 0 : m.getLeftWidth(true) + cellPadding;
                    default:
                        return 0;
                }
            }
        } else {
            int i3 = 0;
            GridCell[] es = gridSlots.get_Item(i);

            for (int i4 = 0; i4 < es.length; ++i4) {
                i3 = MathHelper.max(i3, (es[i4].leftSize(i1)).intValue());
            }

            return i3 / 2;
        }
    }

    /**
     * Mirrors measureLeftEdge, using the top width and border 1 on the metrics path and rightSize
     * on the grid path.
     */
    public final int measureRightEdge(int i, int i1) {
        if (useFixedMetrics) {
            if (getCell() == null) {
                return 0;
            } else {
                BorderSet m = getCell().getMetrics();
                switch (i1) {
                    case 0:
                    case 1:
                        return m.getTopWidth(false) + cellPadding;
                    case 2:
                        return m.getBorder(1).getSpec().isNone() ? 0 : m.getTopWidth(true) + cellPadding;
                    default:
                        return 0;
                }
            }
        } else {
            int i3 = 0;
            GridCell[] es = gridSlots.get_Item(i);

            for (int i4 = 0; i4 < es.length; ++i4) {
                i3 = MathHelper.max(i3, (es[i4].rightSize(i1)).intValue());
            }

            return i3 / 2;
        }
    }

    public final int measureBottomEdge(int i) {
        // Row offset rowSpan - 1 is the last slot row added by addSlot, for example row 2 for a
        // cell spanning three rows.
        return measureRightEdge(getCell().getRowSpan() - 1, i);
    }

    public final int computeCachedSize() {
        cachedSize = ListAnalysis.countAll(cellBorders);
        return cachedSize;
    }

    public final List<GridCell[]> getGridSlots() {
        return gridSlots;
    }

    public final void addSlot(GridCell[] es) {
        // The list is created on the first addSlot call, so it stays null for a cell that never
        // received slots.
        if (gridSlots == null) {
            gridSlots = new List<GridCell[]>();
        }

        gridSlots.addItem(es);
    }

    public final void setRowIndex(int m31) {
        rowIndex = m31;
    }

    public final int getRowIndex() {
        return rowIndex;
    }

    public final int getColIndex() {
        return colIndex;
    }

    public final int[] getEdgeWidths() {
        int[] widths = new int[2];
        // An entry without a cell reports {0, 0}.
        if (getCell() == null) {
            return widths;
        } else {
            if (getCell().getLayoutParent().isDetached()) {
                widths[0] = getCell().getMetrics().getRightWidth(false);
                widths[1] = getCell().getMetrics().getBottomWidth(false);
            } else {
                for (int i = 0; i < gridSlots.size(); i++) {
                    GridCell[] es = gridSlots.get_Item(i);
                    // Takes the largest firstRef value of the first column and the largest lastRef
                    // value of the last column across all slot rows, filling the two array
                    // entries.
                    widths[0] = MathHelper.max(widths[0], es[0].firstRef.getStyle().getValue());
                    widths[1] = MathHelper.max(widths[1], es[es.length - 1].lastRef.getStyle().getValue());
                }

                return widths;
            }

            return widths;
        }
    }

    @Override
    public String toString() {
        CharBuffer h = new CharBuffer(super.toString());
        h.append(" rowIndex=").append(rowIndex);
        h.append(" colIndex=").append(colIndex);
        return h.toString();
    }

    public final boolean isMerged() {
        // A span above one in either direction counts as merged.
        return getCell().getColumnSpan() > 1 || getCell().getRowSpan() > 1;
    }

    public final void createLayoutData() {
        // Built from the parent and this cell; getLayoutData returns null until this runs.
        layoutData = new TableRowLayout2(parent, this);
    }

    public final EdgeStyle getLeftBorderStyle() {
        return leftBorderStyle;
    }

    public final void setLeftBorderStyle(EdgeStyle f7) {
        leftBorderStyle = f7;
    }

    public final EdgeStyle getRightBorderStyle() {
        return rightBorderStyle;
    }

    public final void setRightBorderStyle(EdgeStyle z01) {
        rightBorderStyle = z01;
    }

    public final int getTopBorderWidth() {
        return topBorderWidth;
    }

    public final void setTopBorderWidth(int j3) {
        topBorderWidth = j3;
    }

    public final int getBottomBorderWidth() {
        return bottomBorderWidth;
    }

    public final void setBottomBorderWidth(int k0) {
        bottomBorderWidth = k0;
    }
}
