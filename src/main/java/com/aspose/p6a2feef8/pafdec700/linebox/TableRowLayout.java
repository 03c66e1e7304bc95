/*
 * Lays out one table row as a line-box item and builds the border geometry for it. The constructor
 * marks the row as simple or not by scanning its text. layoutLines pulls child cells through
 * firstRow, lays each out in a fresh context, and merges their lines into a sorted item list; the
 * leading and trailing break items of that list become table paddings. layoutCell then fills a
 * border buffer that getBorders creates lazily, adds row, table and cell border lines, and paints
 * either whole-row borders or per-cell seams depending on table.isSplit. It then adds alignment
 * padding, flushes the buffer and releases it. The setters for offsets, content width and width
 * limit must run before layoutCell, because getBorders and createBorderLine read those fields.
 */
package com.aspose.p6a2feef8.pafdec700.linebox;

import com.aspose.engine.model.TextRun;
import com.aspose.engine.model.ChartInfo;
import com.aspose.engine.model.CharReader;
import com.aspose.engine.model.linebox.table.CellBorders;
import com.aspose.engine.model.linebox.table.CellEdges;
import com.aspose.engine.model.linebox.table.TableStyle;
import com.aspose.engine.model.linebox.table.TableContext;
import com.aspose.engine.model.linebox.table.ColumnStyle;
import com.aspose.engine.model.linebox.table.LayoutTable;
import com.aspose.engine.model.common.BorderSpec;
import com.aspose.engine.model.common.LayoutSpacing;
import com.aspose.engine.linebox.Border;
import com.aspose.engine.linebox.BorderBase;
import com.aspose.engine.linebox.BorderSide;
import com.aspose.engine.geometry.Bounds;
import com.aspose.engine.geometry.BorderSegment;
import com.aspose.engine.util.ListHelper;
import com.aspose.p6a2feef8.pafdec700.LayoutNode2;
import com.aspose.engine.layout.LayoutHelper;
import com.aspose.engine.layout.LayoutUtil;
import com.aspose.p6a2feef8.pafdec700.LayoutItem;
import com.aspose.p6a2feef8.pafdec700.LayoutChild;
import com.aspose.engine.layout.LayoutKind;
import com.aspose.engine.layout.SpacerItem;
import com.aspose.engine.layout.SpacingInfo;
import com.aspose.engine.layout.ResetInfo;
import com.aspose.engine.layout.ReusableItem;
import com.aspose.p6a2feef8.pafdec700.LayoutContext;
import com.aspose.engine.layout.ColumnLayoutRef;
import com.aspose.engine.layout.CellInfo;
import com.aspose.engine.layout.LayoutSorter;
import com.aspose.engine.layout.BorderPainter;
import com.aspose.engine.layout.table.LayoutObserver;
import com.aspose.engine.layout.table.LayoutTracker;
import com.aspose.slides.common.engine.TypeUtil;
import com.aspose.slides.Collections.ArrayList;

public class TableRowLayout extends LayoutNode2 implements LayoutItem
{
    /**
     * Table state shared with the rest of the layout: this row reads its spacings, paddings, edges
     * and split state, and writes back the pending split and the paddings.
     */
    public LayoutTable table;
    /**
     * Created by getBorders, extended by attach, and set back to null at the end of layoutCell, so
     * each layoutCell call works on a new buffer.
     */
    private Border borderBuffer;
    private int leftOffset;
    private int topOffset;
    /**
     * Set in layoutLines to the context width minus total spacing; it is the base height of border
     * lines and the value getMargin returns.
     */
    private int rowHeight;
    private int widthLimit;
    private int contentWidth;
    /**
     * Stays true only if the owner is enabled and its text, when present, is a ChartInfo with no
     * break, tab or non-breaking space characters.
     */
    private boolean isSimple = true;

    /**
     * Margin bounds of the most recent child context in layoutLines, exposed through getBreakKind.
     */
    private Bounds lastState;

    /**
     * Always returns 0 whatever the inputs are.
     */
    @Override
    public int computeSpacing(int currentLen, SpacingInfo spacing)
    {
        return 0;
    }

    @Override
    public void resetSpacing(ResetInfo info)
    {
        
    }

    /**
     * When the owner is enabled but its runs are null or have no text, isSimple keeps the enabled
     * state; text of any type other than ChartInfo makes the row non-simple.
     */
    public TableRowLayout(TableContext name, LayoutTable table)
    {
        super(name);
        this.table = table;

        isSimple = getOwner().isEnabled();
        if (isSimple != false)
        {
            TextRun run = getOwner().getFrame().getPageBody().getRuns();
            if (run != null && run.hasText())
            {
                ChartInfo sText = TypeUtil.castTo(run.getText(), ChartInfo.class);
                if (sText != null)
                {
                    // line breaks, tabs and non-breaking spaces make the row non-simple
                    CharReader reader = sText.getCharacters();
                    while (reader.hasNext())
                    {
                        char c = reader.nextChar();
                        if (c == '\n' || c == '\r' || c == '\t' || c == 160)
                        {
                            isSimple = false;
                            // One matching character is enough, so the scan stops at the first
                            // one.
                            break;
                        }
                    }
                }
                else
                    isSimple = false;
            }
        }
    }

    /**
     * Casts the wrapped object, so it throws ClassCastException if the row was built around
     * anything other than a TableContext.
     */
    public TableContext getOwner()
    {
        return (TableContext)wrapped;
    }

    private boolean isVertical()
    {
        return getTableStyle().isVertical();
    }

    public TableStyle getTableStyle()
    {
        return getOwner().getTableStyleRef();
    }

    /**
     * Returns the inherited width field, which layoutLines sets from the context and may widen to
     * fit a split cell.
     */
    public int getBorderSpec()
    {
        return width;
    }

    /**
     * True only when the style uses table layout and the column at table.getFirst() reports a
     * split.
     */
    @Override
    public boolean hasSplitCell()
    {
        TableStyle style = getTableStyle();
        if (style.isTableLayout())
            return style.getColumn(table.getFirst()).isSplit();
        else
            return false;
    }

    /**
     * Recomputes the inherited start and end fields on every call. Example in the horizontal case:
     * table spacings {10, 6} are halved to 5 and 3, then owner spacings of 2 and 2 give 7 + 5 =
     * 12. In the vertical case, half of the grid span side is added to each spacing instead;
     * integer division means a side of 7 adds 3 to each.
     */
    @Override
    public int getTotalSpacing()
    {
        int[] sizes = table.getSpacings();
        start = sizes[0];
        end = sizes[1];

        if (isVertical())
        {
            int spacing = getTableStyle().getGrid().getRoot().getFirst().getSpan().getSide(this);
            start += spacing / 2;
            end += spacing / 2;
        }
        else
        {
            start /= 2;
            end /= 2;
        }

        start += getOwner().getSpacing().getLeftSpacing(false, this);
        end += getOwner().getSpacing().getRightSpacing(false, this);

        return start + end;
    }

    @Override
    public ArrayList layoutLines(LayoutContext context, int roundoff)
    {

        Iterable<LayoutObserver> nest = LayoutTracker.getInstance().getChildren(this);
        if (nest != null)
        {
            for (LayoutObserver o : nest)
            {
                if (o.getStyle() != null)
                    o.getStyle().getGrid();
            }
        }
        LayoutChild cell;
        Bounds margin = context.getBounds();
        // A zero context width leaves rowHeight at 0, and the total spacing is not subtracted.
        width = context.getWidth();
        rowHeight = width;

        if (rowHeight != 0)
            rowHeight -= getTotalSpacing();

        ArrayList lines = new ArrayList();
        ArrayList ret = new ArrayList();
        LayoutChild last = null;

        // firstRow yields the next child cell until it returns null; each child gets its own
        // LayoutContext, limited to the outer bounds and an available height of rowHeight.
        while ((cell = firstRow()) != null)
        {
            LayoutContext ctx = new LayoutContext(0);
            ctx.setBounds(context.getBounds().getSpacing(margin));
            ctx.setAvailableHeight(rowHeight);
            ArrayList input = cell.layoutLines(ctx, roundoff);
            // Example: a child width of 200 plus spacing 12 gives 212. If the row is only 180 wide
            // and its column is split, width becomes 212 and rowHeight becomes 212 - 12 = 200.
            int requiredWidth = ctx.getWidth() + getTotalSpacing();
            lastState = ctx.getMargin().getSide(getTotalSpacing());

            if (getBorderSpec() < requiredWidth && hasSplitCell())
            {
                width = requiredWidth;

                rowHeight = getBorderSpec() - getTotalSpacing();
            }

            if (ctx.isFinished())
            {
            }

            // Only a breakable child that arrives before any lines are collected gives its split
            // row to the table as the pending split; its flag is then cleared.
            if (lines.size() == 0 && ctx.isBreakable())
            {
                table.setPendingSplit(ctx.getSplitRow());
                ctx.clearFlag();
            }

            // A line break separates a child's lines from earlier ones only when a previous child
            // actually produced lines.
            if (last != null && !LayoutUtil.isEmpty(lines))
                addLineBreak(lines, context, ctx);

            ListHelper.addAll(lines, input);

            // A child that yields no lines skips the shape handoff and does not become last.
            if (input.size() == 0)
                continue;

            if (ctx.isFinished())
            {
                // A finished child's pending shapes move up to the outer context before its X
                // position is cleared.
                context.addShapes(ctx.getPendingShapes());

                ctx.clearX();
            }

            last = cell;
        }

        // Runs after all children, so the table receives every shape gathered in the outer
        // context.
        table.finishRows(context.getPendingShapes());

        new ArrayList();

        // An empty row still yields one placeholder SpacerItem, so ret is never empty when
        // get_Item(0) is read below.
        if (lines.size() != 0)
            flattenItems(lines, ret);
        else
            ret.addItem(new SpacerItem(0, createPlaceholder(new ColumnLayoutRef(this)), true));

        LayoutSorter.sort(ret);

        // After sorting, a leading break item is removed and its left offset becomes the table's
        // left padding.
        if (((SpacingInfo)ret.get_Item(0)).isBreakKind())
        {
            table.setLeftPadding(((ReusableItem)ret.get_Item(0)).getLeftOffset());
            ret.removeItem(ret.get_Item(0));
        }
        SpacingInfo obj = (SpacingInfo)ListHelper.getLast(ret);
        // A trailing break item stays in the list, but its left offset becomes the right padding
        // and its index is reset to 0.
        if (obj.isBreakKind())
        {
            ReusableItem cl = (ReusableItem)obj;
            table.setRightPadding(cl.getLeftOffset());
            cl.setIndex(0);
        }

        finishLayout(true);

        return ret;
    }

    public void setTopOffset(int offset)
    {
        topOffset = offset;
    }

    public void setLeftOffset(int offset)
    {
        leftOffset = offset;
    }

    public void setContentWidth(int paddingLeft)
    {
        contentWidth = paddingLeft;
    }

    public void setWidthLimit(int widthLimit)
    {
        this.widthLimit = widthLimit;
    }

    /**
     * Computes the row width from widthLimit minus the paddings. Example: limit 500 with paddings
     * 10 and 20 gives rowWidth 470, and border widths 2 and 3 give innerWidth 465. A group edge
     * value of 2 selects the outer-edge border width.
     */
    public void layoutCell(CellInfo cell, LayoutContext context, int[] columnWidth, int start, int end, int groupStart, int groupEnd, boolean startAttached, boolean endAttached, LayoutBuilder builder, int lineSpacing)
    {
        getBorders(null);// ensures the border buffer exists

        clearLastState();
        int leftPad = table.getLeftPadding(start, groupStart);
        int rightPad = table.getRightPadding(end, groupEnd);
        LayoutSpacing spacing = table.getTable().getSpacing();
        int rowWidth = widthLimit - leftPad - rightPad;
        int innerWidth = rowWidth - spacing.getLeftBorderWidth(groupStart == 2, this) -
                spacing.getRightBorderWidth(groupEnd == 2, this);

        // leftPad is passed as the vertical shift of the border lines, and rowWidth as their
        // width.
        applyBorders(builder, lineSpacing, leftPad, rowWidth);

        // Vertical rows paint a left border only when they are non-simple or use fixed layout. A
        // positive leftPad first moves the buffer's bottom coordinate by half the last grid span
        // size.
        if (isVertical())
        {
            if (!isSimple || getOwner().isFixedLayout())
            {
                if (leftPad > 0)
                {
                    int gap = getOwner().getTableStyleRef().getGrid().getLast().getSpan().getSize() / 2;

                    shiftX(borderBuffer, gap);
                }

                BorderPainter.paintLeft(borderBuffer, getOwner().getSpacing(), leftPad == 0, rightPad == 0, false, false, this);
            }
        }
        else
        {
            boolean startFlag = table.getFirst() == 0;
            // Example: a first column of 2 with 3 owner columns in a 5-column style makes endFlag
            // true.
            boolean endFlag = table.getFirst() + getOwner().getColumnCount() == getTableStyle().getColumnCount();

            if (!table.isSplit())
            {
                shiftX(borderBuffer, -leftPad);

                // The order is startAttached, endAttached, startFlag, endFlag, as paintRow
                // receives it.
                boolean[] attachFlag = { startAttached, endAttached, startFlag, endFlag };

                BorderPainter.paintRow(borderBuffer, table.getLeadingEdge(groupStart), table.getTrailingEdge(groupEnd), table.getTopEdge(), table.getBottomEdge(), attachFlag);
            }
            else
            {
                shiftX(borderBuffer, leftPad);

                // per-cell edge borders, each edge centered by half its width
                Border[][] seams = new Border[getOwner().getRowCount()][];

                // Seams are indexed [row][column] by owner counts, so the row indices from start
                // through end must be below getRowCount.
                for (int i = 0; i < getOwner().getRowCount(); i++)
                    seams[i] = new Border[getOwner().getColumnCount()];

                CellEdges[] segments;

                // Top seams of row start: each edge with positive half-width is offset by that
                // half-width and narrowed by it.
                segments = TypeUtil.convertArray(table.getCellList().get_Item(start), CellEdges[].class);
                for (int i = 0; i < getOwner().getColumnCount(); i++)
                {
                    BorderSpec spec = segments[i].getLeading(groupStart);
                    int width = spec.getWidth() / 2;

                    if (width > 0)
                    {
                        addBorderEntry(seams, start, i, BorderSide.TOP, spec, startAttached);
                        shiftX(seams[start][i], -width);
                        adjustRight(seams[start][i], -width);
                    }
                }

                // Bottom seams of row end are narrowed by half the edge width but not moved.
                segments = TypeUtil.convertArray(table.getCellList().get_Item(end), CellEdges[].class);
                for (int i = 0; i < getOwner().getColumnCount(); i++)
                {
                    BorderSpec spec = segments[i].getTrailing(groupEnd);
                    int width = spec.getWidth() / 2;

                    if (width > 0)
                    {
                        addBorderEntry(seams, end, i, BorderSide.BOTTOM, spec, endAttached);

                        adjustRight(seams[end][i], -width);
                    }
                }

                // Left and right seams of each row come from its first and last cell edges,
                // attached by startFlag and endFlag. After this loop, segments holds row end's
                // edges, and the placement loop below takes its column count from that array.
                for (int i = start; i <= end; i++)
                {
                    
                   segments = TypeUtil.convertArray(table.getCellList().get_Item(i), CellEdges[].class);

                    BorderSpec specOne = segments[0].getTopSpec();
                    int width = specOne.getWidth() / 2;

                    if (width > 0)
                    {
                        addBorderEntry(seams, i, 0, BorderSide.LEFT, specOne, startFlag);
                        extendRight(seams[i][0], width);
                        adjustBottom(seams[i][0], -width);
                    }

                    BorderSpec specTwo = segments[segments.length - 1].getBottomSpec();
                    width = specTwo.getWidth() / 2;

                    if (width > 0)
                    {
                        addBorderEntry(seams, i, segments.length - 1, BorderSide.RIGHT, specTwo, endFlag);
                        adjustBottom(seams[i][segments.length - 1], -width);
                    }
                }

                // Positions accumulate: each row index advances middleY by its columnWidth entry,
                // and each column advances middleX by its sizing step. Example: with columnWidth
                // {30, 40}, the second row's seams are offset by 30.
                int middleY = topOffset;

                for (int i = start; i <= end; i++)
                {
                    int height = columnWidth[i - start];
                    int middleX = leftOffset;

                    for (int j = 0; j < segments.length; j++)
                    {
                        int width2 = getTableStyle().getColumn(table.getFirst() + j).getSizing().getStep(getContent());
                        if (seams[i][j] != null)
                        {
                            Border seam = seams[i][j];
                            shiftX(seam, middleY);
                            extendRight(seam, middleX);
                            adjustBottom(seam, width2);
                            adjustRight(seam, height);

                            // Each positioned seam is attached to layoutTracker on its own, apart
                            // from the row buffer.
                            layoutTracker.attach(seam);
                        }
                        middleX += width2;
                    }
                    middleY += height;
                }
            }
        }

        BorderPainter.layoutEnd(borderBuffer, spacing, groupStart == 2, groupEnd == 2, false, false, this);

        // Only alignment code 23 (half of the free width) and code 3 (all of it) add a spacer.
        // Example: inner width 465 and content 400 give 32 or 65.
        if (contentWidth < innerWidth)
            if (getOwner().getAlignment() == 23)
            {
                Border centering = new Border();
                centering.setWidth((innerWidth - contentWidth) / 2);
                borderBuffer.append(centering);
            }
            else if (getOwner().getAlignment() == 3)
            {
                Border centering = new Border();
                centering.setWidth(innerWidth - contentWidth);
                borderBuffer.append(centering);
            }

        LayoutHelper.markRow(this, cell, context);

        // The buffer width is set to innerWidth only after any alignment spacer has been appended.
        borderBuffer.setWidth(innerWidth);

        // attachAll is skipped only for simple vertical rows without fixed layout, the same rows
        // the vertical branch left unpainted.
        if (!isVertical() || !isSimple || getOwner().isFixedLayout())
            BorderPainter.attachAll(borderBuffer, getOwner().getSpacing(), this);
        
        flushCurrentItem();
        
        // Clearing the buffer before release lets the next layoutCell call build a new one through
        // getBorders.
        borderBuffer = null;

        release();
    }

    /**
     * Adds up to three border lines: a column border passed to the tracker as the top border, a
     * table border given to the builder, and a cell border applied as the bottom border and
     * painted through BorderPainter.applyCell. layoutTracker must be a RowContainer.
     */
    private void applyBorders(LayoutBuilder builder, int lineWidth, int padding, int positionMargin)
    {
        TableStyle style = getTableStyle();
        ColumnStyle cs = style.getColumn(table.getFirst());

        if (cs.getSpacing().hasBorder())
        {
            Border b = createBorderLine(positionMargin, padding);
            ((RowContainer) layoutTracker).applyTopBorder(cs, b, -start);
        }

        if (table.getOwnerTable().getSpacing().hasBorder())
        {
            builder.addBorder(createBorderLine(positionMargin, padding));
        }

        CellBorders sb = table.getBorders();
        if (sb != null && sb.getSpacing().hasBorder())
        {
            Border sBorder = createBorderLine(positionMargin, padding);
            ((RowContainer) layoutTracker).applyBottomBorder(sBorder);
            BorderPainter.applyCell(sBorder, sb.getSpacing(), layoutTracker, -leftOffset - start, -padding, layoutTracker.getMargin(), lineWidth);
        }
    }

    /**
     * Creates the seam on first use with a NONE entry and kind 2, then sets the given side;
     * hasLeading chooses FIRST_EDGE over LAST_EDGE.
     */
    private static void addBorderEntry(Border[][] seams, int start1, int start2, int side, BorderSpec spec, boolean hasLeading)
    {
        if (seams[start1][start2] == null)
        {
            seams[start1][start2] = new Border();
            seams[start1][start2].setEntry(BorderSide.NONE, TypeUtil.box(true));
            seams[start1][start2].setKind(2);
        }

        seams[start1][start2].setEntry(side, new BorderSegment(spec.getColor(), spec.getWidth(), spec.getLineStyle().getValue(), hasLeading ? BorderSegment.FIRST_EDGE
                : BorderSegment.LAST_EDGE, spec.style));
    }

    /**
     * Adds the amount to the right coordinate.
     */
    private static void extendRight(Border b, int width)
    {
        b.setRight(b.getRight() + width, false, false);
    }

    /**
     * Adds the amount to the bottom coordinate; callers use this to move borders.
     */
    private static void shiftX(Border b, int width)
    {
        b.setBottom(b.getBottom() + width, false, false);
    }

    /**
     * Adds the amount to the height.
     */
    private static void adjustBottom(Border b, int height)
    {
        b.setHeight(b.getHeight() + height);
    }

    /**
     * Adds the amount to the width.
     */
    private static void adjustRight(Border b, int width)
    {
        b.setWidth(b.getWidth() + width);
    }

    /**
     * Example: rowHeight 100 with owner spacings 4 and 6 gives height 110. The right coordinate is
     * pulled back by the left spacing, and the bottom coordinate is topOffset plus yShift.
     */
    private Border createBorderLine(int rowWidth, int yShift)
    {
        LayoutSpacing ts = getOwner().getSpacing();

        int layoutMarginLeft = ts.getLeftSpacing(false, this);
        int layoutMarginRight = ts.getRightSpacing(false, this);

        Border local = new Border();

        BorderPainter.setKind(local, getTableStyle().getBorderMode());

        local.setKind(2);
        local.setHeight(rowHeight + layoutMarginLeft + layoutMarginRight);
        local.setWidth(rowWidth);
        local.setRight(leftOffset + start - layoutMarginLeft, false, false);
        local.setBottom(topOffset + yShift, false, false);

        return local;
    }

    /**
     * Ignores target and builds the buffer only once per layoutCell. In table layout, the height
     * is the column's default width or the per-cell override, minus total spacing; for example, an
     * override of 150 minus 12 gives 138. The buffer is registered with the tracker and made the
     * current item.
     */
    @Override
    public BorderBase getBorders(BorderBase target)
    {
        if (borderBuffer == null)
        {
            borderBuffer = new Border();

            borderBuffer.setEntry(BorderSide.NONE, TypeUtil.box(true));

            BorderPainter.setKind(borderBuffer, getOwner().getBorderMode());

            borderBuffer.setKind(2);
            borderBuffer.setRight(leftOffset + start, false, false);
            borderBuffer.setBottom(topOffset, false, false);

            TableStyle style = getTableStyle();

            if (style.isTableLayout())
            {
                int cellIndex = table.getCellIndex();
                ColumnStyle cs = style.getColumn(table.getFirst());
                int spec = cs.defaultWidth;

                if (cs.overrides.contains(TypeUtil.box(cellIndex)))
                    spec = TypeUtil.convert(cs.overrides.get_Item(TypeUtil.box(cellIndex)), int.class).intValue();

                spec -= getTotalSpacing();
                borderBuffer.setHeight(spec);
            }
            else
            {
                borderBuffer.setHeight(rowHeight);
            }

            layoutTracker.getBorders(borderBuffer);

            setCurrentItem(borderBuffer);
        }

        return borderBuffer;
    }

    @Override
    public void attach(BorderBase build)
    {
        if (borderBuffer != null)
            borderBuffer.append((Border) build);
    }

    @Override
    public LayoutKind getLeadingKind()
    {
        return LayoutKind.NONE;
    }

    @Override
    public LayoutKind getSpacingKind()
    {
        return LayoutKind.NONE;
    }

    @Override
    public LayoutKind getTrailingKind()
    {
        return LayoutKind.NONE;
    }

    @Override
    public int getMargin()
    {
        return rowHeight;
    }

    @Override
    public int getNoBreakIndex()
    {
        if (borderBuffer != null)
            return borderBuffer.getWidth();
        else
            return -1;
    }

    @Override
    public boolean isPlaceholder()
    {
        return true;
    }

    @Override
    public boolean isFixedLayout()
    {
        return true;
    }

    /**
     * Null until layoutLines has processed a child.
     */
    public Bounds getBreakKind()
    {
        return lastState;
    }
}
