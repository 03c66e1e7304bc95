/*
 * Lays out table rows in vertical groups. addRow collects cell fragments per column and adds up
 * their heights. When a later row arrives, or flush is called, layoutRows works out the group's
 * height, emits the finished cells and border-only slots under a row shape, and moves totalHeight
 * on. `heights` keeps the top offset of each row from firstRow on, which emitRow and emitCell use
 * to place cells that span rows. A deferred style opened by beginStyle gathers shapes through
 * addShape, and flush paints it over the band from lastTotal to totalHeight.
 */
package com.aspose.p6a2feef8.pafdec700.linebox;

import com.aspose.engine.drawing.Shape;
import com.aspose.engine.drawing.ShapeAttributes;
import com.aspose.engine.layout.InlineItem;
import com.aspose.engine.layout.ItemLookup;
import com.aspose.engine.layout.ItemRange;
import com.aspose.engine.layout.ItemSpans;
import com.aspose.p6a2feef8.pafdec700.LayoutContext;
import com.aspose.engine.layout.Painter;
import com.aspose.engine.model.tables.nodes.BorderCell;
import com.aspose.engine.model.tables.nodes.CellNode;
import com.aspose.engine.model.tables.nodes.CellSlot;
import com.aspose.engine.model.tables.nodes.ColumnNode;
import com.aspose.engine.model.tables.nodes.RowHeader;
import com.aspose.engine.model.tables.nodes.StyledBox;
import com.aspose.engine.model.tables.nodes.TableRow;
import com.aspose.engine.model.tables.nodes.TableSection;
import com.aspose.engine.model.values.BorderSide;
import com.aspose.engine.model.values.BoxStyle;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.internal.numerics.IntMath;
import com.aspose.slides.internal.runtime.TypeHelper;

public class LineLayoutBuilder
{
    /**
     * Height of all row groups laid out so far; while layoutRows emits cells, it is the top of the
     * current group.
     */
    private int totalHeight = 0;
    /**
     * Row whose group is being collected; null before the first addRow and after a reset.
     */
    private TableRow currentRow = null;
    private LayoutContext context;
    /**
     * First row index of the open group and the base for offsets into heights; -1 when no group is
     * open.
     */
    private int firstRow;
    /**
     * Set once, to the first group's first row, and to Integer.MAX_VALUE after a reset; a cell or
     * border at this row gets the last-row flag.
     */
    private int lastRow;
    /**
     * Top offset of each row, indexed by row index minus firstRow.
     */
    private ArrayList heights = new ArrayList();
    /**
     * Content height gathered for the open cell in each column.
     */
    private int[] rowHeights;
    /**
     * Per-column flag that selects top mode 1 and is passed to getFirstHeight; cleared once that
     * column's cell or border is emitted.
     */
    private boolean[] dirty;
    /**
     * First fragment of the cell still open in each column, or null; lastCells holds the latest
     * fragment of the same cell.
     */
    private CellEntry[] cells;
    private CellEntry[] lastCells;
    private int columnCount;
    /**
     * totalHeight when beginStyle last ran; the deferred background covers from here to
     * totalHeight.
     */
    private int lastTotal = 0;
    private BoxStyle pendingStyle;
    private ArrayList pendingShapes;
    private TableLayout owner;

    public LineLayoutBuilder(TableLayout owner, LayoutContext context)
    {
        this.owner = owner;
        this.context = context;
        // Arrays are sized to the line count, which also counts indexes asked for past the stored
        // columns.
        columnCount = owner.getLines().getLineCount();
        rowHeights = new int[columnCount];
        dirty = new boolean[columnCount];
        cells = new CellEntry[columnCount];
        lastCells = new CellEntry[columnCount];
        firstRow = -1;
        lastRow = -1;
    }

    public void beginStyle(StyledBox source)
    {
        BoxStyle style = source.getStyle();
        // Only deferred styles are kept; the shape list is made once and reused.
        if (style.isDeferred())
        {
            pendingStyle = style;
            if (pendingShapes == null)
            {
                pendingShapes = new ArrayList();
            }
        }
        lastTotal = totalHeight;
    }

    public void flush(boolean reset, boolean keepShapes)
    {
        // Rows are laid out first, so totalHeight includes them before the background band is
        // measured.
        layoutRows(reset, keepShapes);
        if (pendingStyle != null)
        {
            LayoutHost host = owner.getHost();
            com.aspose.engine.Enumerator iterator = new com.aspose.engine.RenderContext(pendingShapes);
            while (iterator.hasNext())
            {
                Shape shape = (Shape) iterator.next();
                // The offsets move each shape's origin back to the band's left edge and its top at
                // lastTotal. The band is as wide as the host and as tall as the height added since
                // beginStyle.
                Painter.paintBackground(shape, pendingStyle, host, -shape.getX(),
                    lastTotal - shape.getY(), host.getAvailableWidth(), totalHeight - lastTotal);
            }
            // Clearing both lets the next beginStyle start a fresh band.
            pendingStyle = null;
            pendingShapes.clear();
        }
    }

    public int getTotalHeight()
    {
        return totalHeight;
    }

    /**
     * A fragment whose last row is past the current row first closes the current group without a
     * reset, so fragments of one row pile up until a later row arrives.
     */
    public void addRow(RowFragment row)
    {
        if (currentRow == null)
        {
            currentRow = row.getFirstRow();
        }
        else
        {
            TableRow candidate = row.getLastRow();
            if (candidate.getIndex() > currentRow.getIndex())
            {
                layoutRows(false, false);
                currentRow = candidate;
            }
        }
        // firstRow is set for each new group, but lastRow only the first time, since a reset
        // leaves it at Integer.MAX_VALUE.
        if (firstRow < 0)
        {
            firstRow = currentRow.getIndex();
            if (lastRow < 0)
            {
                lastRow = firstRow;
            }
        }
        com.aspose.engine.Enumerator iterator = new com.aspose.engine.RenderContext(row.cells);
        while (iterator.hasNext())
        {
            CellEntry cell = (CellEntry) iterator.next();
            int index = cell.node.getColumnIndex();
            // A cell's first fragment opens it with its first height, later ones add their extra
            // height, and every fragment adds its spacing.
            if (cells[index] == null)
            {
                cells[index] = cell;
                rowHeights[index] = cell.getFirstHeight(dirty[index]);
            }
            else
            {
                rowHeights[index] += cell.getExtraHeight();
            }
            rowHeights[index] += cell.getSpacingHeight();
            lastCells[index] = cell;
        }
    }

    /**
     * Scans from `from` while not past `to`, stopping at the first break item. If it ended on a
     * break, it adds the widths of the following break or collapsible items before `to`, plus the
     * measured width of one more item. Otherwise, or when from > to, it returns 0.
     */
    private static int sumWidths(CellNode line, int from, int to)
    {
        if (from > to) return 0;
        com.aspose.engine.IndexedEnumerator iterator = new com.aspose.engine.RenderContext(line.getItems(), from);
        boolean done = false;
        while (iterator.getPosition() <= to && !done)
        {
            done = ((InlineItem) iterator.next()).isBreak();
        }
        int sum = 0;
        if (((InlineItem) iterator.current()).isBreak())
        {
            while (iterator.getPosition() < to)
            {
                InlineItem item = (InlineItem) iterator.next();
                if (item.isBreak() || item.isCollapsible())
                {
                    sum += item.getWidth();
                }
            }
            sum += ItemWidths.measure((InlineItem) iterator.next());
        }
        return sum;
    }

    /**
     * Here `width` is the group height from layoutRows. A cell that began before this group is
     * placed from firstRow with no descent. Otherwise it starts at its own row, and its descent is
     * that row's height, or the group height when it starts in the current row.
     */
    private void emitRow(CellNode line, int startCol, int endCol, int width,
        int leftStyle, int topStyle, boolean flag)
    {
        int currentIndex = currentRow.getIndex();
        int finalIdx;
        int descent;
        if (line.getRowIndex() >= firstRow)
        {
            finalIdx = line.getRowIndex();
            descent = (finalIdx < currentIndex)
                ? heightAt(finalIdx + 1) - heightAt(finalIdx)
                : width;
        }
        else
        {
            finalIdx = firstRow;
            descent = 0;
        }
        // Heights of every row the cell spans, the last one being the current row.
        int[] spans = null;
        // E.g. start row 2, current row 4, row tops 0, 30 and 70 and a group height of 25 give
        // spans [30, 40, 25]; otherwise spans stays null.
        if (!owner.getHost().getSection().isSimpleLayout() && line.isRowSpanning())
        {
            spans = new int[currentIndex - finalIdx + 1];
            int previous = heightAt(finalIdx);
            for (int i = 0; i < currentIndex - finalIdx; i++)
            {
                int current = heightAt(finalIdx + i + 1);
                spans[i] = current - previous;
                previous = current;
            }
            spans[currentIndex - finalIdx] = width;
        }
        int topOffset = heightAt(finalIdx);
        // totalHeight is still this group's top, so this is the distance from the cell's top to
        // the group's bottom: 25 + 70 - 0 = 95 in the example above.
        int height = width + totalHeight - topOffset;
        CellLayout layout = line.getLayout();
        layout.setLeftOffset(owner.getCellOffset(line));
        layout.setTopOffset(topOffset);
        layout.setContentWidth(sumWidths(line, startCol, endCol));
        layout.setWidthLimit(height);
        int rowSpan = ItemLookup.locate(line.getItems(), startCol);
        if (endCol >= 0)
        {
            ItemSpans.adjust(line.getItems(), startCol, endCol, rowSpan);
        }
        // Row arguments are relative to the cell's start row: its first visible row and the
        // current row.
        layout.layoutCell(
            new ItemRange(line.getItems(), startCol, endCol + 1),
            context, spans, finalIdx - line.getRowIndex(),
            currentIndex - line.getRowIndex(), leftStyle, topStyle,
            finalIdx == lastRow, flag, this, descent);
    }

    /**
     * Draws a border-only slot as one stroked shape; nothing is drawn when all four sides have
     * zero width.
     */
    private void emitCell(BorderCell cell, int line, int column, int offset,
        int leftStyle, int topStyle, boolean flag)
    {
        BorderSide left = cell.getBorderBefore(leftStyle);
        BorderSide top = cell.getBorderAfter(topStyle);
        BorderSide bottom = cell.getBorderStart();
        BorderSide right = cell.getBorderEnd();
        if (left.getWidth() == 0 && top.getWidth() == 0 && bottom.getWidth() == 0
            && right.getWidth() == 0)
        {
            return;
        }
        LayoutHost host = owner.getHost();
        TableSection section = host.getSection();
        // Lines are 1-based, while columns here are 0-based.
        ColumnNode node = owner.getLines().getLine(column + 1);
        boolean isLastRow = line == lastRow;
        boolean isFirstLine = column == 0;
        boolean isLastLine = column == section.getColumnCount() - 1;
        // Width is the column width less half of the bottom and right widths, and height is the
        // group height less half of the left and top widths. The origin moves in by half the
        // bottom and left widths.
        int centerY = node.getWidth().resolve(host)
            - (bottom.getWidth() + right.getWidth()) / 2;
        int centerX = offset - (left.getWidth() + top.getWidth()) / 2;
        Shape shape = new Shape();
        shape.setKind(2);
        shape.setAttribute(ShapeAttributes.STROKE, TypeHelper.box(true));
        shape.setWidth(centerY);
        shape.setHeight(centerX);
        shape.setLeft(owner.getColumnOffset(column) + bottom.getWidth() / 2, false, false);
        shape.setTop(heightAt(line) + left.getWidth() / 2, false, false);
        // The flags are: row equals lastRow, the caller's flag, first column, and last column of
        // the section.
        Painter.paintBorders(shape, left, top, bottom, right,
            new boolean[] { isLastRow, flag, isFirstLine, isLastLine });
        host.addShape(shape);
    }

    /**
     * pendingShapes exists only after beginStyle has met a deferred style.
     */
    public void addShape(Shape shape)
    {
        owner.getHost().registerShape(shape);
        pendingShapes.addItem(shape);
    }

    /**
     * Appends value until index has an entry; e.g. with firstRow 3 and one entry, index 5 adds
     * entries for rows 4 and 5. Existing entries keep their values.
     */
    private void ensureHeights(int index, int value)
    {
        for (int size = heights.size(); size <= index - firstRow; size++)
        {
            heights.addItem(TypeHelper.box(value));
        }
    }

    /**
     * index must be at least firstRow and already covered by ensureHeights.
     */
    private int heightAt(int index)
    {
        return TypeHelper.unbox(heights.get_Item(index - firstRow),
            int.class).intValue();
    }

    public void markAllDirty()
    {
        for (int i = 0; i < dirty.length; i++)
        {
            dirty[i] = true;
        }
    }

    public void clearDirty()
    {
        for (int i = 0; i < dirty.length; i++)
        {
            dirty[i] = false;
        }
    }

    /**
     * Ends the current row's group. The first pass finds its height and whether every open cell
     * has top and bottom edges. The second emits the border slots and the finished cells.
     */
    private void layoutRows(boolean reset, boolean keepShapes)
    {
        // Gives the current row a top offset, equal to totalHeight when the entry is new.
        ensureHeights(currentRow.getIndex(), totalHeight);
        int topFixed = 1;
        int bottomFixed = 1;
        int maxBottom = 0;
        for (int col = 0; col < columnCount; col++)
        {
            CellSlot info = currentRow.getCell(col);
            if (info.isBorderOnly())
            {
                continue;
            }
            // A cell is finished when its slot is at the cell's own row (offset 0) and it is
            // closed or a reset is forced; unfinished cells stay in cells across groups.
            if (info.getRowOffset() == 0
                && (reset || info.isClosed())
                && cells[col] != null)
            {
                int needed = rowHeights[col]
                    + lastCells[col].getTrailingHeight()
                    + lastCells[col].getClosingHeight(reset);
                // Height the cell needs past this group's top; e.g. a cell whose first row starts
                // at 40, needing 90, with totalHeight 100, needs 30. The largest of these becomes
                // the group height.
                maxBottom = IntMath.max(maxBottom,
                    heightAt(IntMath.max(cells[col].node.getRowIndex(), firstRow))
                        + needed - totalHeight);
            }
            // A single open cell without a top (or bottom) edge switches border slots to mode 2 on
            // that side.
            if (cells[col] != null && !cells[col].hasTopEdge())
            {
                topFixed = 0;
            }
            if (cells[col] != null && !lastCells[col].hasBottomEdge())
            {
                bottomFixed = 0;
            }
        }
        Shape rowShape = new Shape();
        LayoutHost host = owner.getHost();
        RowHeader header = currentRow.getHeader();
        if (header != null)
        {
            Painter.applyRowDecoration(rowShape, header.getDecoration());
        }
        // The row shape is the host's current shape while cells are emitted, and the previous one
        // is restored afterwards.
        Shape previousShape = host.currentShape;
        previousShape.addChild(rowShape);
        host.currentShape = rowShape;
        rowShape.setWidth(host.getAvailableWidth());
        for (int col = 0; col < columnCount; col++)
        {
            CellSlot info = currentRow.getCell(col);
            // Border slots are skipped while the owner is only measuring.
            if (info.isBorderOnly() && !owner.isMeasuring())
            {
                // Mode 1 for a dirty column (top) or on reset (bottom), 0 otherwise, and 2 when
                // edges are missing.
                int topMode;
                if (topFixed != 0)
                {
                    topMode = dirty[col] ? 1 : 0;
                }
                else
                {
                    topMode = 2;
                }
                int bottomMode;
                if (bottomFixed != 0)
                {
                    bottomMode = reset ? 1 : 0;
                }
                else
                {
                    bottomMode = 2;
                }
                emitCell((BorderCell) info, currentRow.getIndex(), col, maxBottom,
                    topMode, bottomMode, keepShapes);
                dirty[col] = false;
            }
            else if (info.getRowOffset() == 0
                && (reset || info.isClosed())
                && cells[col] != null)
            {
                int topMode;
                if (cells[col].hasTopEdge())
                {
                    topMode = dirty[col] ? 1 : 0;
                }
                else
                {
                    topMode = 2;
                }
                int bottomMode;
                if (lastCells[col].hasBottomEdge())
                {
                    bottomMode = reset ? 1 : 0;
                }
                else
                {
                    bottomMode = 2;
                }
                emitRow(cells[col].node, cells[col].startIndex,
                    lastCells[col].endIndex, maxBottom,
                    topMode, bottomMode, keepShapes);
                cells[col] = null;
                // Clears dirty for every column the cell spans.
                for (int i = col; i < col + info.getOwner().getSpan(); i++)
                {
                    dirty[i] = false;
                }
            }
        }
        rowShape.setHeight(maxBottom);
        rowShape.setKind(2);
        host.currentShape = previousShape;
        // Height is added only after emission, since the emit methods rely on totalHeight being
        // the group's top.
        totalHeight += maxBottom;
        // A reset drops the group and its row offsets; lastRow becomes Integer.MAX_VALUE, so
        // addRow won't set it again.
        if (reset)
        {
            currentRow = null;
            firstRow = -1;
            heights.clear();
            lastRow = Integer.MAX_VALUE;
        }
    }
}
