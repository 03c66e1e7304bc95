/*
 * Lays out and boxes the content of one table cell. layout first completes or resets the cached
 * break entries for this node. It then lays out the cell's content segment by segment at the width
 * left after edges and borders, gathers the fragments into balanced layout items, and moves a
 * leading or trailing break penalty into the row's top or bottom border width. Later, once startX,
 * startY, availableWidth and minWidth are set, createBorderBox builds the content box, emits
 * column, row and merged-cell border boxes, adds a vertical-alignment spacer and finishes the box.
 * getTotalWidth both returns and stores contentWidth and padding, which later placement reads.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.breaking.CacheEntry;
import com.aspose.slides.internal.breaking.LayoutCache;
import com.aspose.slides.internal.v1.BorderSet;
import com.aspose.slides.internal.flow.ContentNode;
import com.aspose.slides.internal.flow.Node2;
import com.aspose.slides.internal.fragments.LayoutFragment;
import com.aspose.slides.internal.layout3.BoxLayouts;
import com.aspose.slides.internal.layout3.ItemBalancer;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.layout3.LayoutItem;
import com.aspose.slides.internal.layout3.LayoutMode;
import com.aspose.slides.internal.layout3.LayoutNode;
import com.aspose.slides.internal.layout3.LayoutSlot;
import com.aspose.slides.internal.layout3.LayoutTail;
import com.aspose.slides.internal.layout3.LayoutUtil;
import com.aspose.slides.internal.layout3.LineAnalysis;
import com.aspose.slides.internal.layout3.PenaltyItem;
import com.aspose.slides.internal.layout3.RunState;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.ThemeEntry;
import com.aspose.slides.internal.layoutmodel.BorderAttribute;
import com.aspose.slides.internal.layoutmodel.Span;
import com.aspose.slides.internal.markup.MarkupNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.tablelayout.ColumnInfo;
import com.aspose.slides.internal.tablelayout.GridCell;
import com.aspose.slides.internal.tablelayout.TableCell;
import com.aspose.slides.internal.tablelayout.TableCell2;
import com.aspose.slides.internal.tablelayout.TableContext;
import com.aspose.slides.internal.tablelayout.TableRow;
import com.aspose.slides.internal.util.ListUtil;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class TableRowLayout2 extends LayoutNode {
    public TableCell2 row;
    /**
     * Built lazily by ensureLineFormat and set back to null at the end of createBorderBox, so each
     * border-box pass starts with a new box.
     */
    private ContentNode layoutBox;
    /**
     * The x and y origin used for the content box, the background boxes and the merged border
     * cells; set through newSpacer and setMeasured.
     */
    private int startX;
    private int startY;
    /**
     * Width left for content after getTotalWidth is subtracted from the available width; stays 0
     * when the available width is 0.
     */
    private int contentHeight;
    private int availableWidth;
    private int minWidth;
    private boolean empty;
    private Span layoutInfo;

    public TableRowLayout2(TableCell cell, TableCell2 row) {
        super(cell);
        this.row = row;
        // The cell counts as non-empty once any paragraph yields a first child; an empty cell in
        // vertical text later gets no borders unless showsWhenEmpty is set.
        this.empty = true;
        if (this.getCell().hasContent()) {
            MarkupNode.NodeCursor paragraphs = this.getCell().getParagraphs();

            while (paragraphs.moveNext()) {
                MarkupNode.NodeCursor children = paragraphs.current().getChildren();
                if (children != null && children.moveNext()) {
                    this.empty = false;
                }
            }
        }

    }

    public final TableCell getCell() {
        return (TableCell) this.owner;
    }

    public final boolean newEmptyBreak() {
        return this.empty;
    }

    private boolean isVerticalText() {
        return this.getTableContext().isVertical();
    }

    public final TableContext getTableContext() {
        return this.getCell().getTableContext();
    }

    /**
     * Returns the available width that layout takes from the context and may widen for
     * continuation cells.
     */
    public final int getBorderSet() {
        return this.available;
    }

    @Override
    public final boolean isContinuation() {
        TableContext context = this.getTableContext();
        // Without column widths the cell is never a continuation; otherwise the result follows the
        // spanned flag of the cell's first grid column.
        return context.hasColumnWidths() ? context.getColumnInfo(this.row.getColIndex()).isSpanned() : false;
    }

    @Override
    public int getTotalWidth() {
        // Overwrites contentWidth and padding, which newBox and ensureLineFormat read. Horizontal
        // text halves both edge widths, while vertical text keeps them whole and adds half a
        // default measure to each. Example: edges 10 and 6 with a right border of 1 and a bottom
        // border of 2 give 6 and 5, returning 11.
        int[] edgeWidths = this.row.getEdgeWidths();
        this.contentWidth = edgeWidths[0];
        this.padding = edgeWidths[1];
        if (this.isVerticalText()) {
            int measured = this.getTableContext().getSettings().getDefaults().getMeasure().getWidth().measure(this);
            this.contentWidth += measured / 2;
            this.padding += measured / 2;
        } else {
            this.contentWidth /= 2;
            this.padding /= 2;
        }

        this.contentWidth += this.getCell().getBorderSet().getRightWidth(false, this);
        this.padding += this.getCell().getBorderSet().getBottomWidth(false, this);
        return this.contentWidth + this.padding;
    }

    @Override
    public List<LayoutFragment> layout(LayoutContext context, int mode) {
        // Before laying out again, each cache entry for this node either has its pending work
        // completed or is marked dirty and reset together with its linked entry.
        List entries = LayoutCache.getInstance().entriesFor(this);
        if (entries != null) {
            Iterator iterator = entries.iterator();

            try {
                while (iterator.hasNext()) {
                    CacheEntry entry = (CacheEntry) iterator.next();
                    if (entry.getPending() != null) {
                        entry.getPending().complete();
                    } else {
                        entry.setDirty(true);
                        entry.reset();
                        if (entry.linked != null) {
                            entry.linked.reset();
                        }
                    }
                }
            } finally {
                // The iterator is disposed only if it implements IDisposable; the finally block
                // does this even when completing an entry throws.
                if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }
        }

        Span startSpan = context.getSpan();
        this.available = context.getContentWidth();
        // A zero width stays zero instead of going negative once the edge widths are taken off.
        this.contentHeight = this.available;
        if (this.contentHeight != 0) {
            this.contentHeight -= this.getTotalWidth();
        }

        List fragments = new List<>();
        List items = new List<>();
        ThemeEntry previous = null;

        ThemeEntry segment;
        // Segments come from createSegment until it returns null; each one is laid out in its own
        // context, whose span is the current span offset by the starting span.
        while ((segment = this.createSegment()) != null) {
            LayoutContext segmentContext = new LayoutContext(0);
            segmentContext.setSpan(context.getSpan().offset(startSpan));
            segmentContext.setWidth(this.contentHeight);
            List segmentFragments = segment.layout(segmentContext, mode);
            int requiredWidth = segmentContext.getContentWidth() + this.getTotalWidth();
            this.layoutInfo = segmentContext.getRowOffset().grow(this.getTotalWidth());
            // A continuation cell whose segment needs more than the available width widens it for
            // the following segments; available 80 with content 90 and edges 11 becomes 101,
            // leaving 90 for content.
            if (this.getBorderSet() < requiredWidth && this.isContinuation()) {
                this.available = requiredWidth;
                this.contentHeight = this.getBorderSet() - this.getTotalWidth();
            }

            if (segmentContext.isBreakPending()) {
            }

            // Only before any fragment has been collected does a first-row result set the row's
            // leading span, after which the segment context's state is cleared.
            if (fragments.size() == 0 && segmentContext.isFirstRow()) {
                this.row.setLeadingSpan(segmentContext.getRowStart());
                segmentContext.clearAll();
            }

            // After an earlier non-empty segment, items are moved across unless LineAnalysis
            // reports that the collected fragments end simply.
            if (previous != null && !LineAnalysis.isLastSimple(fragments)) {
                this.moveItems(fragments, context, segmentContext);
            }

            ListUtil.addAll(fragments, segmentFragments);
            // An empty segment neither passes breaks on nor becomes the previous segment.
            if (segmentFragments.size() == 0) {
                continue;
            }

            if (segmentContext.isBreakPending()) {
                context.addBreak(segmentContext.getBreaks());
                segmentContext.clearBreaks();
            }

            previous = segment;
        }

        this.row.setBreaks(context.getBreaks());
        new List<>();
        // With no fragments, a single LayoutTail at a newly registered placeholder position is
        // added, so the items list is not empty in that case.
        if (fragments.size() != 0) {
            this.collectItems(fragments, items);
        } else {
            items.addItem(new LayoutTail(0, this.registerPosition(new SlideRenderOptions(this)), true));
        }

        ItemBalancer.balance(items);
        // A break at the head of the balanced items becomes the row's top border width and is
        // removed; a break at the tail sets the bottom border width and stays in the list with a
        // penalty of 0.
        if (((LayoutItem) items.get_Item(0)).isBreak()) {
            this.row.setTopBorderWidth(((PenaltyItem) items.get_Item(0)).getPenalty());
            items.removeAt(0);
        }

        LayoutItem last = (LayoutItem) ListUtil.last(items);
        if (last.isBreak()) {
            PenaltyItem penalty = (PenaltyItem) last;
            this.row.setBottomBorderWidth(penalty.getPenalty());
            penalty.setPenalty(0);
        }

        this.setVerticalLayout(true);
        return items;
    }

    /**
     * setMeasured and newSpacer set the y and x origin; together with setMinWidth and
     * setAvailableWidth they are read by createBorderBox, so they are set before it runs.
     */
    public final void setMeasured(int startY) {
        this.startY = startY;
    }

    public final void newSpacer(int startX) {
        this.startX = startX;
    }

    public final void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public final void setAvailableWidth(int availableWidth) {
        this.availableWidth = availableWidth;
    }

    public final <T> void createBorderBox(LayoutSlot<T> slot, LayoutContext context, int[] rowHeights, int firstRow, int lastRow, int topEdge, int bottomEdge,
                                          boolean isFirst, boolean isLast, LayoutPass pass, int passIndex) {
        // ensureLineFormat creates layoutBox here if it is missing, so the border code below has a
        // box to adjust.
        this.ensureLineFormat((Node2) null);
        this.ensureLayoutData();
        int leftBorder = this.row.getLeftBorderWidth(firstRow, topEdge);
        int rightBorder = this.row.getRightBorderWidth(lastRow, bottomEdge);
        BorderSet cellBorders = this.row.getCellStyle().getBorderSet();
        // Example: an available width of 100 with row borders of 2 and 3 leaves 95, and cell left
        // and top borders of 1 each leave an inner height of 93; the flag passed to the border set
        // is true only for an edge value of 2.
        int innerWidth = this.availableWidth - leftBorder - rightBorder;
        int innerHeight = innerWidth - cellBorders.getLeftWidth(topEdge == 2, this) - cellBorders.getTopWidth(bottomEdge == 2, this);
        this.applyCellBorders(pass, passIndex, leftBorder, innerWidth);
        if (this.isVerticalText()) {
            // In vertical text an empty cell gets borders only when showsWhenEmpty is set; with a
            // left border, the box first moves down by half the inner line width from the table
            // settings.
            if (!this.empty || this.getCell().showsWhenEmpty()) {
                if (leftBorder > 0) {
                    int half = this.getCell().getTableContext().getSettings().getBorders().getInner().getLineWidth() / 2;
                    addTopIndent(this.layoutBox, half);
                }

                BoxLayouts.applyBorders(this.layoutBox, this.getCell().getBorderSet(), leftBorder == 0, rightBorder == 0, false, false, this);
            }
        } else {
            boolean firstColumn = this.row.getColIndex() == 0;
            // The cell counts as the last column when its column index plus its column span equals
            // the context's getRowCount.
            boolean lastColumn = this.row.getColIndex() + this.getCell().getColumnSpan() == this.getTableContext().getRowCount();
            // An unmerged cell moves the box up by the left border and applies four borders,
            // passing along the first, last, first-column and last-column flags.
            if (!this.row.isMerged()) {
                addTopIndent(this.layoutBox, -leftBorder);
                boolean[] edges = new boolean[]{isFirst, isLast, firstColumn, lastColumn};
                BoxLayouts.applyBorders(this.layoutBox, this.row.getBorderAt(topEdge), this.row.getEdgeBorder(bottomEdge), this.row.getTopBorder(), this.row.getBottomBorder(), edges);
            } else {
                addTopIndent(this.layoutBox, leftBorder);
                // A merged cell instead gets one optional border node per grid slot, indexed by
                // absolute row number, so lastRow must be below the cell's row span.
                ContentNode[][] borderCells = new ContentNode[this.getCell().getRowSpan()][];

                for (int index = 0; index < this.getCell().getRowSpan(); ++index) {
                    borderCells[index] = new ContentNode[this.getCell().getColumnSpan()];
                }

                GridCell[] firstSlots = (GridCell[]) this.row.getGridSlots().get_Item(firstRow);

                for (int index = 0; index < this.getCell().getColumnSpan(); ++index) {
                    BorderSet.BorderInfo border = firstSlots[index].getBorderAt(topEdge);
                    int half = border.getLineWidth() / 2;
                    // setBorderAttribute creates nodes only for slots with a visible line, so only
                    // those are placed and appended below; half the line width is trimmed from the
                    // node's edge, so a width of 3 trims 1.
                    if (half > 0) {
                        setBorderAttribute(borderCells, firstRow, index, 17, border, isFirst);
                        addTopIndent(borderCells[firstRow][index], -half);
                        addHeight(borderCells[firstRow][index], -half);
                    }
                }

                GridCell[] slots = (GridCell[]) this.row.getGridSlots().get_Item(lastRow);

                for (int index = 0; index < this.getCell().getColumnSpan(); ++index) {
                    BorderSet.BorderInfo border = slots[index].getEdgeBorder(bottomEdge);
                    int half = border.getLineWidth() / 2;
                    if (half > 0) {
                        setBorderAttribute(borderCells, lastRow, index, 18, border, isLast);
                        addHeight(borderCells[lastRow][index], -half);
                    }
                }

                // Left lines come from the top border of each row's first slot, and right lines
                // from the bottom border of its last slot.
                for (int rowIndex = firstRow; rowIndex <= lastRow; ++rowIndex) {
                    slots = (GridCell[]) this.row.getGridSlots().get_Item(rowIndex);
                    BorderSet.BorderInfo leftLine = slots[0].getTopBorder();
                    int half = leftLine.getLineWidth() / 2;
                    if (half > 0) {
                        setBorderAttribute(borderCells, rowIndex, 0, 15, leftLine, firstColumn);
                        addLeftIndent(borderCells[rowIndex][0], half);
                        addWidth(borderCells[rowIndex][0], -half);
                    }

                    BorderSet.BorderInfo rightLine = slots[slots.length - 1].getBottomBorder();
                    int rightHalf = rightLine.getLineWidth() / 2;
                    if (rightHalf > 0) {
                        setBorderAttribute(borderCells, rowIndex, slots.length - 1, 16, rightLine, lastColumn);
                        addWidth(borderCells[rowIndex][slots.length - 1], -rightHalf);
                    }
                }

                // slots still holds the last row's grid slots, so its length bounds the columns
                // placed; each node is offset by the running y and x and grown by its row height
                // and column width, so rows of 20 and 30 from startY 0 sit at 0 and 20.
                int y = this.startY;

                for (int rowIndex = firstRow; rowIndex <= lastRow; ++rowIndex) {
                    int rowHeight = rowHeights[rowIndex - firstRow];
                    int x = this.startX;

                    for (int column = 0; column < slots.length; ++column) {
                        int columnWidth = this.getTableContext().getColumnInfo(this.row.getColIndex() + column).getWidth().measure(this.getPass());
                        if (borderCells[rowIndex][column] != null) {
                            ContentNode borderCell = borderCells[rowIndex][column];
                            addTopIndent(borderCell, y);
                            addLeftIndent(borderCell, x);
                            addWidth(borderCell, columnWidth);
                            addHeight(borderCell, rowHeight);
                            this.sink.appendNode(borderCell);
                        }

                        x += columnWidth;
                    }

                    y += rowHeight;
                }
            }
        }

        BoxLayouts.setColumn(this.layoutBox, this.getCell().getColumnIndex());
        BoxLayouts.applyBorderSet(this.layoutBox, cellBorders, topEdge == 2, bottomEdge == 2, false, false, this);
        // When the content is shorter than the inner height, a spacer fills the gap: a width code
        // of 23 adds half the gap and 3 adds all of it, so 93 - 53 gives 20 or 40; other codes add
        // nothing.
        if (this.minWidth < innerHeight) {
            if (this.getCell().getWidth() == 23) {
                ContentNode spacer = new ContentNode();
                spacer.setHeight((innerHeight - this.minWidth) / 2);
                this.layoutBox.appendNode(spacer);
            } else if (this.getCell().getWidth() == 3) {
                ContentNode spacer = new ContentNode();
                spacer.setHeight(innerHeight - this.minWidth);
                this.layoutBox.appendNode(spacer);
            }
        }

        LayoutUtil.prepare(this, slot, context);
        this.layoutBox.setHeight(innerHeight);
        if (!this.isVerticalText() || !this.empty || this.getCell().showsWhenEmpty()) {
            BoxLayouts.applyBorders(this.layoutBox, this.getCell().getBorderSet(), this);
        }

        this.endLayout();
        // Clearing the box makes the next ensureLineFormat build a new one.
        this.layoutBox = null;
        this.clearRun();
    }

    /**
     * Emits up to three background boxes of the given height and offset. The column's box goes to
     * the sink as a pending item shifted left by contentWidth, the owner row's box goes to the
     * pass, and the row style's box is committed and given borders. The sink must be a
     * TextFrameLayout whenever the column or row style needs rendering.
     */
    private void applyCellBorders(LayoutPass pass, int passIndex, int offset, int height) {
        ColumnInfo column = this.getTableContext().getColumnInfo(this.row.getColIndex());
        if (column.getBorderSet().needsRendering()) {
            ContentNode box = this.newBox(height, offset);
            ((TextFrameLayout) this.sink).addPendingItem(column, box, -this.contentWidth);
        }

        if (this.row.getOwnerRow().getBorderSet().needsRendering()) {
            pass.addNode(this.newBox(height, offset));
        }

        TableRow rowStyle = this.row.getRowStyle();
        if (rowStyle != null && rowStyle.getBorderSet().needsRendering()) {
            ContentNode box = this.newBox(height, offset);
            ((TextFrameLayout) this.sink).commitFormat(box);
            BoxLayouts.applyBorders(box, rowStyle.getBorderSet(), this.sink, -this.startX - this.contentWidth, -offset, this.sink.getContentHeight(), passIndex);
        }

    }

    /**
     * Creates the node on first use, marking it like the content box with property 31 and node
     * type 2, then stores a BorderAttribute whose placement argument is 2 for an outer edge and 1
     * otherwise.
     */
    private static void setBorderAttribute(ContentNode[][] cells, int rowIndex, int columnIndex, int property, BorderSet.BorderInfo border, boolean outer) {
        if (cells[rowIndex][columnIndex] == null) {
            cells[rowIndex][columnIndex] = new ContentNode();
            cells[rowIndex][columnIndex].setProperty(31, Boolean.valueOf(true));
            cells[rowIndex][columnIndex].setNodeType(2);
        }

        cells[rowIndex][columnIndex].setProperty(property, new BorderAttribute(border.getStyle(), border.getLineWidth(), border.getColor().getValue(), outer ? 2 : 1, border.shadow));
    }

    /**
     * These helpers add a delta to the current value, so repeated calls add up; a top indent
     * change of -1 followed by +40 adds 39 in total.
     */
    private static void addLeftIndent(ContentNode node, int amount) {
        node.setLeftIndent(node.getLeftIndent() + amount, false, false);
    }

    private static void addTopIndent(ContentNode node, int amount) {
        node.setTopIndent(node.getTopIndent() + amount, false, false);
    }

    private static void addWidth(ContentNode node, int amount) {
        node.setWidth(node.getWidth() + amount);
    }

    private static void addHeight(ContentNode node, int amount) {
        node.setHeight(node.getHeight() + amount);
    }

    /**
     * The box is contentHeight plus the right and bottom border widths wide and starts rightWidth
     * left of the content start; startX 10, contentWidth 6 and a right width of 1 give a left
     * indent of 15.
     */
    private ContentNode newBox(int height, int offset) {
        BorderSet borders = this.getCell().getBorderSet();
        int rightWidth = borders.getRightWidth(false, this);
        int bottomWidth = borders.getBottomWidth(false, this);
        ContentNode box = new ContentNode();
        BoxLayouts.applyStyle(box, this.getTableContext().getDefaultLeftBorder());
        box.setNodeType(2);
        box.setWidth(this.contentHeight + rightWidth + bottomWidth);
        box.setHeight(height);
        box.setLeftIndent(this.startX + this.contentWidth - rightWidth, false, false);
        box.setTopIndent(this.startY + offset, false, false);
        return box;
    }

    @Override
    public Node2 ensureLineFormat(Node2 node) {
        // The width is the column's per-row override for this row index if there is one, otherwise
        // its default width, minus the edge sizes; without column widths it is contentHeight.
        if (this.layoutBox == null) {
            this.layoutBox = new ContentNode();
            this.layoutBox.setProperty(31, Boolean.valueOf(true));
            BoxLayouts.applyStyle(this.layoutBox, this.getCell().getLeadingBorders());
            this.layoutBox.setNodeType(2);
            this.layoutBox.setLeftIndent(this.startX + this.contentWidth, false, false);
            this.layoutBox.setTopIndent(this.startY, false, false);
            TableContext context = this.getTableContext();
            if (context.hasColumnWidths()) {
                int rowIndex = this.row.getRowIndex();
                ColumnInfo column = context.getColumnInfo(this.row.getColIndex());
                int width = column.defaultWidth;
                if (column.widthOverrides.containsKey(rowIndex)) {
                    width = column.widthOverrides.get_Item(rowIndex).intValue();
                }

                this.layoutBox.setWidth(width - this.getTotalWidth());
            } else {
                this.layoutBox.setWidth(this.contentHeight);
            }

            this.sink.ensureLineFormat(this.layoutBox);
            // The recursive call returns at once, because layoutBox is already set.
            this.ensureLineFormat(this.layoutBox);
        }

        return this.layoutBox;
    }

    @Override
    public void appendNode(Node2 node) {
        // Nodes appended while no box exists are dropped.
        if (this.layoutBox != null) {
            this.layoutBox.appendNode((ContentNode) node);
        }

    }

    /**
     * This level does no run measuring or run reset, and its wrap, ending and trailing modes are
     * all NONE.
     */
    @Override
    public int measureRun(int position, LayoutItem item) {
        return 0;
    }

    @Override
    public void resetRun(RunState state) {
    }

    @Override
    public LayoutMode getWrapMode() {
        return LayoutMode.NONE;
    }

    @Override
    public LayoutMode getEndingMode() {
        return LayoutMode.NONE;
    }

    @Override
    public LayoutMode getTrailingMode() {
        return LayoutMode.NONE;
    }

    @Override
    public int getContentHeight() {
        return this.contentHeight;
    }

    @Override
    public int getBoxOffset() {
        // -1 signals that no content box exists at the moment.
        return this.layoutBox != null ? this.layoutBox.getHeight() : -1;
    }

    @Override
    public boolean canSplitBefore() {
        return true;
    }

    @Override
    public boolean canSplitAfter() {
        return true;
    }

    public final Span getLayoutInfo() {
        return this.layoutInfo;
    }
}
