/*
 * Lays out a container's child minors into one flat list of layout items for line breaking, then
 * later re-measures and regroups those items. A layout pass runs in a fixed order: tryFinish may
 * emit a break-before penalty and stop, finishRun adds leading spacing marks and start borders,
 * each child is laid out with a cloned context, and emitTrailing plus a break-after or hanging
 * penalty close the run. While children are laid out, the node may widen its available width from
 * each child's measured size and inserts penalties between the items of consecutive children.
 * measureRun, resetRun and mergeResults work on finished runs: they accumulate leading and
 * trailing marker spans and hand entries owned by other layouts back to those layouts. The fields
 * available, contentWidth, padding, resolved and headerDone carry state between calls, and
 * resetState clears the two flags.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.flow.Node2;
import com.aspose.slides.internal.areas.Sink;
import com.aspose.slides.internal.areas.SpaceArea;
import com.aspose.slides.internal.drawing.RenderDefaults;
import com.aspose.slides.internal.engine.LayoutEngine;
import com.aspose.slides.internal.entries.ItemIterator;
import com.aspose.slides.internal.entries.LayoutItem;
import com.aspose.slides.internal.entries.ListItemIterator;
import com.aspose.slides.internal.frames.FrameCellLayout;
import com.aspose.slides.internal.layout2.TextFrameLayout;
import com.aspose.slides.internal.geometry.Interval;
import com.aspose.slides.internal.model.BlockElement;
import com.aspose.slides.internal.model.CellElement;
import com.aspose.slides.internal.model.FrameElement;
import com.aspose.slides.internal.model.ParagraphElement;
import com.aspose.slides.internal.styles.BorderSet;
import com.aspose.slides.internal.styles.BreakingElement;
import com.aspose.slides.internal.styles.EdgeStyle;
import com.aspose.slides.internal.styles.SpacingStyle;
import com.aspose.slides.internal.styles.VerticalAlignment;
import com.aspose.slides.internal.tablemodel.CellModel;
import com.aspose.slides.internal.tablemodel.RowModel;
import com.aspose.slides.internal.text.InlineLayout;
import com.aspose.slides.internal.breaking.ParagraphLayout;
import com.aspose.slides.internal.typing.TypeHelper;
import com.aspose.slides.internal.utils.IntHelper;
import com.aspose.slides.internal.utils.ListHelper;
import com.aspose.slides.ms.System.MathFunctions;

/**
 * <p>
 * Base layout for minors that lay out child minors and wrap them with borders, spacing marks and break penalties.
 */
public abstract class LayoutNode extends CompositeLayoutMinor implements RunLayout {
    /**
     * Width last passed to recordWidth; getWidth returns it, so it holds either the free width
     * from clampAvailable or the requested width from reserveWidth.
     */
    private int measured;

    private int getMeasured() {
        return measured;
    }

    private void setMeasured(int value) {
        measured = value;
    }

    /**
     * The sink area.
     */
    protected Sink sink;
    /**
     * The scale.
     */
    protected int scale;
    /**
     * The leading span.
     */
    protected int leadingSpan;
    /**
     * The trailing span.
     */
    protected int trailingSpan;
    /**
     * The children entries.
     */
    protected List<LayoutEntry> children;
    /**
     * True if resolved.
     */
    protected boolean resolved;
    /**
     * True if header is done.
     */
    protected boolean headerDone;
    /**
     * The total available length.
     */
    protected int available;
    /**
     * The content length.
     */
    protected int contentWidth;
    /**
     * The padding length.
     */
    protected int padding;
    /**
     * The limit.
     */
    protected int limit;
    /**
     * Created lazily by getOwner and then shared by the border, spacing and penalty atoms this
     * node emits.
     */
    private RunOwner owner;

    public LayoutNode(LayoutEngine engine) {
        // The node is flagged as a container as soon as it is constructed, before any layout call.
        super(engine);
        setContainer(true);
    }

    /**
     * Gets the sink area.
     *
     * @return The sink area.
     */
    protected final Sink getSink() {
        return sink;
    }

    /**
     * Sets the sink area.
     *
     * @param value The sink area.
     */
    protected final void setSink(Sink value) {
        sink = value;
    }

    /**
     * Adds the specified length in atoms.
     *
     * @param length   The length.
     * @param interval The interval the length is converted with.
     */
    public final void addLength(double length, Interval interval) {
        // Lengths that convert to zero atoms add nothing, so no empty SpaceArea is appended to the
        // output.
        int atoms = Units.toAtoms(length, interval);
        if (atoms != 0) {
            SpaceArea space = new SpaceArea();
            space.setSize(atoms);
            output.append(space);
        }
    }

    protected final void applyPending(Node2 area, Sink target) {
        // The area must be a SpaceArea, because the cast throws for any other Node2; the sink is
        // then appended to the output again.
        target.add((SpaceArea) area);
        refreshOutput();
    }

    /**
     * Applies the specified area to the sink.
     *
     * @param area The area.
     */
    @Override
    public void addArea(Node2 area) {
        // New areas always go to the current sink, whatever sink was set last with setSink.
        applyPending(area, getSink());
    }

    /**
     * Refreshes the output area.
     */
    protected void refreshOutput() {
        // Nothing is appended while no sink has been set.
        if (getSink() != null) {
            output.append(getSink());
        }
    }

    protected RunOwner getOwner() {
        // The first call creates a RunOwnerLink with no inner link; later calls return that same
        // instance.
        return owner = (owner == null) ? new RunOwnerLink(this, null) : owner;
    }

    /**
     * Converts atoms to rounded units of the scale.
     *
     * @param atoms The atoms.
     * @return The units.
     */
    protected final int toUnits(int atoms) {
        // Divides in floating point, rounds, then converts the result. For example, 2600 atoms at
        // scale 1000 give 2.6, which rounds to 3 units. The division itself does not throw when
        // scale is zero.
        return TypeHelper.convert(Double.valueOf(MathFunctions.round((double) ((float) atoms / scale))), 14);
    }

    /**
     * Clamps the available length.
     *
     * @return The available length.
     */
    protected final int clampAvailable() {
        // Free width is what is left after content and padding. For example, available 5000,
        // content 3000 and padding 500 leave 1500. A negative result is reported as an overflow
        // warning carrying the negative amount and is then clamped to 0.
        int free = available - (contentWidth + padding);
        if (free < 0) {
            OverflowWarning.of(getContext().getOptions().getWarningCallback()).report(this,
                    getContext().getCurrentElement(), free, getContext().getLocation());
            free = 0;
        }
        // The clamped free width becomes the value returned by getWidth.
        recordWidth(free);
        return free;
    }

    /**
     * Reserves the specified length in total.
     *
     * @param width The length to reserve.
     * @return The reserved length.
     */
    protected final int reserveWidth(int width) {
        // Overflow is measured with the requested width included. When it is negative, padding
        // shrinks by the overflow. For example, available 4000, width 1500, content 2000 and
        // padding 1000 give -500, so padding drops to 500.
        int free = available - (width + (contentWidth + padding));
        if (free < 0) {
            OverflowWarning.of(getContext().getOptions().getWarningCallback()).report(this,
                    getContext().getCurrentElement(), free, getContext().getLocation());
            padding += free;
        }
        // The requested width is recorded and returned unchanged, even when it did not fit.
        recordWidth(width);
        return width;
    }

    /**
     * Lays out the node without a stack of minors.
     *
     * @param context   The context.
     * @param lineLimit The limit.
     * @return The entries.
     */
    @Override
    public List<LayoutItem> layout(LineContext context, int lineLimit) {
        // With no stack, every child is laid out from its start rather than resumed.
        return layoutWithStack(context, lineLimit, null, null, null);
    }

    /**
     * <p>
     * Lays out the node, resuming from the given stack of minors when one is provided.
     * </p>
     *
     * @param context      The context.
     * @param lineLimit    The limit.
     * @param stack        The stack of minors.
     * @param runOwner     The run owner.
     * @param pendingMinor The pending minor.
     * @return The entries.
     */
    @Override
    public List<LayoutItem> layoutWithStack(LineContext context, int lineLimit, Stack<LayoutMinor> stack,
                                            RunOwner runOwner, LayoutMinor pendingMinor) {
        // The available width is taken again from the context on every call, and clampAvailable
        // records the resulting free width.
        available = context.getAvailableWidth();
        clampAvailable();
        Penalty hangingPenalty = null;
        boolean hasStack = stack != null;
        // true when there is no saved stack left to resume from
        boolean stackDone = !(hasStack && stack.size() != 0);
        LayoutMinor child;
        List<LayoutItem> pending = new List<LayoutItem>();
        List<LayoutItem> result = new List<LayoutItem>();

        // tryFinish returns false only when it has just added a break-before penalty. The result
        // then holds only that penalty. The next call finds resolved set and lays out normally.
        if (!tryFinish(context, result)) {
            return result;
        }

        // Leading marks and start borders go into the result before any child item.
        finishRun(result, context, lineLimit);

        if (hasStack) {
            // When the saved stack is already empty, the pending minor is the child to restart
            // with; otherwise the next saved minor is popped. setCurrentChild makes nextChild
            // continue after it.
            child = stackDone ? pendingMinor : stack.pop();
            setCurrentChild(child);
        } else {
            child = nextChild();
        }

        while (child != null) {
            List<LayoutItem> childItems;
            // Each child gets its own copy of the context, whose available width is this node's
            // available width rather than the parent's.
            LineContext childContext = cloneContext(context);
            if (hasStack && !stackDone) {
                // Only the first child after resuming receives the stack. stackDone is then set,
                // so later children are laid out without it.
                childItems = layoutChild(child, context, childContext, lineLimit, stack, runOwner, pendingMinor);
                stackDone = true;
            } else {
                if (hasStack) {
                    // When resuming, later children have their state cleared through resetState
                    // before they are laid out again without a stack.
                    child.resetState();
                }

                childItems = layoutChild(child, context, childContext, lineLimit, null, null, null);
            }

            {
                // The child's width is read from its context after its layout, and is used below
                // to decide whether this node grows.
                int size = childContext.getAvailableWidth();
                // The bounds keep the parent's interval but take their start and length from the
                // child. When the child's end is -1 and the derived end is 0, the child's bounds
                // are used unchanged.
                Interval bounds = context.getBounds().withStart(childContext.getBounds().getStart())
                        .withLength(childContext.getBounds().getLength());
                if (childContext.getBounds().getEnd() == -1 && bounds.getEnd() == 0) {
                    bounds = childContext.getBounds();
                }

                context.setBounds(bounds);

                TextFrameLayout textFrame =
                        TypeHelper.as(child, TextFrameLayout.class);
                // For a text-frame child, the needed width comes from its rows rather than from
                // the child context's width.
                if (textFrame
                        != null) {
                    int innerSize;
                    if (textFrame.hasRowExtents()) {
                        boolean separateBorders =
                                textFrame.getTable().hasSeparateBorders();
                        int rowCount = textFrame.getRows().getCount();
                        Interval measure = Interval.EMPTY;
                        // Rows are indexed from 1 to the row count inclusive. The measure is the
                        // union of all non-null row extents, each widened as it is added.
                        for (int k = 1; k <= rowCount; k++) {
                            RowModel row = textFrame.getRows().getRow(k);
                            Interval rowExtent = row.getRowExtent();
                            if (rowExtent != null) {
                                measure = measure.union(rowExtent);
                            }

                            if (separateBorders) {
                                // With separate borders, each row adds its start and end border
                                // widths and spacings. Otherwise each row adds half its spacing;
                                // for example, a spacing of 200 expands the measure by 100.
                                measure = measure.expand(0 + row.getRowBorders().getStartWidth(false)
                                        + row.getRowBorders().getStartSpacing(false,
                                        RenderDefaults.getDefault())
                                        + row.getRowBorders().getEndWidth(false)
                                        + row.getRowBorders().getEndSpacing(false,
                                        RenderDefaults.getDefault()));
                            } else {
                                measure = measure.expand(row.spacing / 2);
                            }
                        }

                        innerSize = measure.getLength();

                        // An alignment value on the table lets the width fall back to the frame's
                        // total width when the enclosing cell is narrower than the row measure.
                        VerticalAlignment alignment =
                                TypeHelper.as(textFrame.getTable().getAlignmentProperty().getValue(this),
                                        VerticalAlignment.class);
                        if (alignment != null) {
                            LayoutMinor cell =
                                    TypeHelper.as(getParent(), FrameCellLayout.class);
                            // A cell of width zero is skipped in favour of its own parent.
                            if ((cell != null) && (cell.getWidth() == 0)) {
                                cell = cell.getParent();
                            }

                            // The fallback applies only when the cell width lies strictly between
                            // the measure's start and end. For example, with a measure of 0..8000
                            // and a cell width of 6000, the inner size becomes 0 plus the frame's
                            // total width.
                            if ((cell != null) && (cell.getWidth() != 0) &&
                                    (cell.getWidth() < measure.getEnd()) &&
                                    (cell.getWidth() > measure.getStart())) {
                                innerSize = measure.getStart() + textFrame.getTotalWidth();
                            }
                        }

                        // Tables with separate borders also add the table's start and end border
                        // widths.
                        if (textFrame.getTable().hasSeparateBorders()) {
                            innerSize = innerSize + textFrame.getTable().getTableBorders()
                                    .getStartWidth(false) + textFrame.getTable().getTableBorders()
                                    .getEndWidth(false);
                        }
                    } else {
                        // Without row extents, the width is the frame's width minus the spacing of
                        // the last row (index count, 1-based).
                        RowModel lastRow = textFrame.getRows().getRow(textFrame
                                .getRows().getCount());
                        innerSize = textFrame.getWidth() - lastRow.spacing;
                    }

                    // Width only grows, never shrinks, and only when canGrow allows it. The new
                    // width is pushed into the context so later children see the wider space.
                    if (canGrow() && getWidth() < innerSize) {
                        available = innerSize;
                        clampAvailable();
                        context.setAvailableWidth(available);
                    }
                } else {
                    if (TypeHelper.is(child, InlineLayout.class)) {
                        // An inline child's width is added to content and padding. For example,
                        // content 1000, padding 200 and a child width of 3000 give an available
                        // width of 4200.
                        if (getWidth() < size && canGrow()) {
                            available = contentWidth + size + padding;
                            clampAvailable();
                            context.setAvailableWidth(available);
                        }
                    } else {
                        // A non-inline child's width replaces the available width when it is
                        // larger.
                        if (available < size && canGrow()) {
                            available = size;
                            clampAvailable();
                            context.setAvailableWidth(available);
                        }
                    }
                }

                // Until any item is pending, the start mark follows the latest child, so children
                // that produced nothing still pass their start mark up.
                if (pending.size() == 0) {
                    context.setStartMark(childContext.getStartMark());
                }

                // A child with no items adds nothing, triggers no separator and leaves the end
                // mark unchanged.
                if (childItems == null || childItems.size() == 0) {
                    // no entries returned
                } else {
                    // A separator goes between the items of consecutive children, unless the new
                    // child's items already end with a penalty.
                    if ((pending.size() != 0) && !EntryChecks.endsWithPenalty(childItems)) {
                        boolean breakNeeded = true;

                        // A lone zero-amount LineBreak from a blank text minor needs no separator
                        // in front of it.
                        if (childItems.size() == 1) {
                            LineBreak lineBreak =
                                    TypeHelper.as(childItems.get_Item(0),
                                            LineBreak.class);
                            if ((lineBreak != null) && (lineBreak.getAmount() == 0)) {
                                TextMinor textMinor =
                                        TypeHelper.as(lineBreak
                                                .getMinor(), TextMinor.class);
                                if ((textMinor != null) && textMinor.isBlank()) {
                                    breakNeeded = false;
                                }
                            }
                        }

                        if (breakNeeded) {
                            appendBreak(pending, context, childContext);
                        }
                    }

                    // A child that returns only a penalty either hangs it, which closes the line
                    // and leaves the loop, or ends the layout here. Returning here skips the end
                    // borders, the trailing marks and the break-after penalty.
                    if (childItems.size() == 1 && EntryChecks.endsWithPenalty(childItems)) {
                        if (child.canHang() && !isForced()) {
                            hangingPenalty = (Penalty) childItems.get_Item(0);
                            context.closeLine();
                            break;
                        }

                        if (pending.size() == 0) {
                            // With nothing pending, a break-at-end entry is placed ahead of the
                            // child's penalty.
                            result.addItem(newBreakAtEnd());
                        }

                        SpacingMerger.merge(pending, childItems);
                        moveItems(pending, result);
                        return result;
                    }

                    // Spacing atoms of the new items are merged with the pending ones before the
                    // items are appended.
                    SpacingMerger.merge(pending, childItems);

                    if (EntryChecks.endsWithHangingPenalty(childItems)) {
                        if (child.canHang() && !isForced()) {
                            // The hanging penalty is the last pending item; it is removed and
                            // kept, and is added again only after the trailing items.
                            hangingPenalty = (Penalty) ListHelper.removeLast(pending);
                            context.closeLine();
                            break;
                        }

                        // A penalty that cannot hang ends the layout without trailing marks or end
                        // borders.
                        moveItems(pending, result);
                        return result;
                    }

                    // The child's end mark is kept so that the next appendBreak can fold it into
                    // the separator penalty.
                    context.setEndMark(childContext.getEndMark());
                }
            }

            child = nextChild();
        }

        {
            // When no child produced items and nothing hangs, a break-at-end entry stands in for
            // the content.
            if (pending.size() == 0) {
                if (hangingPenalty == null) {
                    result.addItem(newBreakAtEnd());
                }
            } else {
                moveItems(pending, result);
            }
        }

        {
            // End borders and trailing spacing come after all child items, and the line is then
            // closed.
            emitTrailing(result, context, lineLimit);
        }

        {
            // A hanging penalty takes the place of the break-after penalty and is finished before
            // it is appended.
            if (hangingPenalty == null) {
                addBreakPenalty(result, context);
            } else {
                hangingPenalty.finish();
                result.addItem(hangingPenalty);
            }

            // The node's ending spacing becomes the context's end mark, and the node is flagged as
            // laid out.
            context.setEndMark(getEnding());
            setLaidOut(true);
            return result;
        }
    }

    /**
     * <p>
     * Helper to copy the entry context.
     * </p><p><i>Remark.</i></p><p style="color: Red;">
     * Override it to implement the specified context clone logic in derived class.
     * </p>
     *
     * @param parent The parent context.
     * @return The child context.
     */
    protected LineContext cloneContext(LineContext parent) {
        // The copy uses this node's available width instead of the parent's, so a widened node
        // passes its new width down to later children.
        LineContext childContext = new LineContext(0);
        childContext.copyFrom(parent);
        childContext.setFormat(parent.getFormat());
        childContext.setAvailableWidth(available);
        return childContext;
    }

    /**
     * Finishes the current run.
     *
     * @param items     The result.
     * @param context   The context.
     * @param lineLimit The limit.
     */
    protected void finishRun(List<LayoutItem> items, LineContext context, int lineLimit) {
        // Leading marks and the start mark are emitted only on the first call after a reset.
        // Continuation lines get only the start borders, built with the first flag false.
        if (!headerDone) {
            addLeadingMarks(items, lineLimit);
            context.setStartMark(getTrailing());
        }

        addOuterBorders(items, !headerDone);
        // headerDone is set after the borders, so the first flag is true only on the opening line.
        headerDone = true;
        // The same borders are also registered on the line context as leading and trailing border
        // atoms.
        emitBorders(context);
    }

    /**
     * Emits the trailing minors.
     *
     * @param items     The result.
     * @param context   The context.
     * @param lineLimit The limit.
     */
    protected final void emitTrailing(List<LayoutItem> items, LineContext context,
            int lineLimit) {
        // The end-side order is spacing first, then border line, then trailing spacing mark. This
        // mirrors the start side, where the line comes before the spacing.
        addInnerBorders(items, true);
        addTrailingMarks(items, lineLimit);
        context.closeLine();
    }

    /**
     * Tries to finish the processing.
     *
     * @param context The context.
     * @param items   The result.
     * @return True if process should be continued.
     */
    protected final boolean tryFinish(LineContext context, List<LayoutItem> items) {
        // The first call after a reset marks the node resolved and, unless the context is a
        // continuation, tries to add a break-before penalty. Because resolved is true at the end,
        // the method returns false only when that penalty was added.
        if (!resolved) {
            resolved = true;
            if (!context.isContinuation() && tryAddPenalty(items, context)) {
                return false;
            }
        }

        return resolved;
    }

    /**
     * Creates an instance of empty break.
     *
     * @return The instance of empty break.
     */
    private LineBreak newEmptyBreak() {
        // A zero-amount break with a plain link owner and the false flag. mergeResults uses it
        // around markers that are not inline.
        return new LineBreak(0, new RunOwnerLink(this, null),
                false);
    }

    /**
     * Creates an instance of the break.
     *
     * @return The instance of break.
     */
    private LineBreak newBreakAtEnd() {
        // Unlike the empty break, its owner goes through wrapOwner and its flag is true. It marks
        // the end of this node's content.
        return new LineBreak(0, wrapOwner(new RunOwner(
                this)), true);
    }

    /**
     * Creates an instance of the spacer.
     *
     * @param atoms The size.
     * @return The instance of spacer.
     */
    private Spacer newSpacer(int atoms) {
        // A spacer carrying the given atoms, owned through a plain link to this node; mergeResults
        // uses it with 1000.
        return new Spacer(0, atoms, false,
                new RunOwnerLink(this, null), false);
    }

    /**
     * Creates an instance of the marker.
     *
     * @param atoms    The size.
     * @param position The marker position.
     * @param inline   The marker flag.
     * @return The instance of marker.
     */
    private Marker newMarker(int atoms, MarkerPosition position,
             boolean inline) {
        // A marker whose first value is the span in atoms; mergeResults uses it for the leading
        // and trailing spans gathered by measureRun.
        return new Marker(atoms, 0, 0, position,
                new RunOwnerLink(this, null), inline);
    }

    /**
     * Lays out the child.
     *
     * @param child        The child.
     * @param parent       The parent context.
     * @param childContext The child context.
     * @param lineLimit    The limit.
     * @param stack        The stack of minors.
     * @param runOwner     The run owner.
     * @param pendingMinor The pending minor.
     * @return The entries.
     */
    protected List<LayoutItem> layoutChild(LayoutMinor child, LineContext parent,
            LineContext childContext, int lineLimit, Stack<LayoutMinor> stack,
            RunOwner runOwner, LayoutMinor pendingMinor) {
        // The first child's context gets flag 16 added before layout.
        if (child == childMinors.get_Item(0)) {
            childContext.addFlag(16);
        }

        // The resume arguments are passed through only when a stack is given.
        if (stack == null) {
            return child.layout(childContext, lineLimit);
        } else {
            return child.layoutWithStack(childContext, lineLimit, stack, runOwner,
                    pendingMinor);
        }
    }

    /**
     * Appends the line break to the result.
     *
     * @param items The result.
     * @param line  The context.
     * @param child The child context.
     */
    protected final void appendBreak(List<LayoutItem> items, LineContext line,
            LineContext child) {
        // When any spacing is in play, this node's leading spacing, the previous child's end mark
        // and the new child's start mark combine into one penalty. Both marks are cleared so each
        // is used only once.
        if (isLeadingTight() || line.hasEndMark() || child.hasStartMark()) {
            Spacing spacing = getLeading().combine(line.getEndMark());
            line.clearEndMark();
            spacing = spacing.combine(child.getStartMark());
            child.clearStartMark();
            Penalty penalty = new Penalty(new RunOwner(
                    this), spacing.getSpace(), spacing.getPenalty(),
                    line);
            items.addItem(penalty);
        } else {
            // items is non-empty here because callers only pass pending items. A plain penalty of
            // 9 is added unless the last item is a marker or the items already end with a spacer.
            LayoutAtom last = (LayoutAtom) ListHelper.last(items);
            if (!last.isMarker() && !EntryChecks.endsWithSpacer(items)) {
                Penalty penalty = new Penalty(new RunOwner(this), 0,
                        9, line);
                items.addItem(penalty);
            }
        }
    }

    /**
     * Measures the run.
     *
     * @param offset The original length.
     * @param run    The measured run.
     * @return The measured length.
     */
    @Override
    public int measureRun(int offset, LayoutEntry run) {
        // The owner link's target picks one of three cases: no target on a marker, an IndexRange,
        // or another layout. Any other case measures 0.
        RunOwner ranges = run.getOwnerLink().getTarget();
        if ((ranges == null) && (run.isMarker())) {
            Marker marker = (Marker) run;
            if (marker.getPosition() == MarkerPosition.LEADING) {
                // An unowned marker adds its offset to the leading or trailing span, chosen by its
                // position, and returns the offset unchanged.
                leadingSpan += offset;
            } else {
                trailingSpan += offset;
            }

            return offset;
        }

        if (TypeHelper.is(ranges, IndexRange.class)) {
            IndexRange range = (IndexRange) ranges;
            if (run.isMarker()) {
                // Marker entries in children, from the range start through the range end
                // inclusive, are measured by their own minors. Each gets the offset minus what has
                // been measured so far.
                ItemIterator it = new ListItemIterator<>(children,
                        range.getStart());
                int len = 0;
                while (it.nextIndex() <= range.getEnd()) {
                    LayoutEntry entry = (LayoutEntry) it.next();
                    if (entry.isMarker()) {
                        len += ((RunLayout) entry.getMinor()).measureRun(offset - (len),
                                entry);
                    }
                }

                // The sum is rounded to whole scale units with its sign kept. For example, at
                // scale 1000, 2600 becomes 3000 and -2600 becomes -3000.
                return (len > 0) ? (scale * toUnits(len))
                        : (-scale * toUnits(-len));
            } else {
                // For a non-marker run, the spacer at the range end is measured by its own minor
                // when its amount is positive; otherwise the offset comes back unchanged.
                Spacer spacer =
                        (Spacer) children.get_Item(range.getEnd());
                if (spacer.getAmount() > 0) {
                    return ((RunLayout) spacer.getMinor()).measureRun(spacer
                            .getAmount(), spacer);
                }

                return offset;
            }
        }

        // run owned by another layout: delegate to it
        if ((ranges != null) && (ranges.getLayout() != this)) {
            // The run's owner is swapped to its target only for the call and then restored, so the
            // other layout sees its own owner during measurement.
            RunOwnerLink link = (RunOwnerLink) run.getOwnerLink();
            run.setOwner(ranges);
            RunLayout lay =
                    (RunLayout) run.getMinor();
            offset = lay.measureRun(offset, run);
            run.setOwner(link);
            return offset;
        }

        return 0;
    }

    /**
     * Resets the changes recorded by the measured run.
     *
     * @param run The measured run.
     */
    @Override
    public void resetRun(Marker run) {
        // Delegation mirrors measureRun. A run owned by this node clears only the span on its
        // marker's side.
        RunOwner ranges = run.getOwnerLink().getTarget();
        // run owned by another layout: delegate to it
        if ((ranges != null) && (ranges.getLayout() != this)) {
            RunOwnerLink link = (RunOwnerLink) run.getOwnerLink();
            run.setOwner(ranges);
            RunLayout lay =
                    (RunLayout) run.getMinor();
            lay.resetRun(run);
            run.setOwner(link);
        } else if (run.getPosition() == MarkerPosition.LEADING) {
            leadingSpan = 0;
        } else {
            trailingSpan = 0;
        }
    }

    /**
     * <p>
     * Merges the provided run entries, delegating runs owned by other layouts to them.
     * </p>
     *
     * @param columnSpans The run entries.
     * @param lineLimit   The limit.
     * @return
     * The merged entries.
     */
    @Override
    public List<LayoutItem> mergeResults(
            List<LayoutItem> columnSpans, int lineLimit) {
        // The first pass sets each entry's owner to its link's target, or to a new owner for this
        // node when the target is null. This makes getMinor point at the layout that produced the
        // entry.
        ItemIterator it =
                new ListItemIterator<>(columnSpans);
        LayoutEntry current = null;
        LayoutEntry previous = null;
        List<LayoutItem> result =
                new List<LayoutItem>();
        List<LayoutItem> result2 =
                new List<LayoutItem>();
        int offset = 0;

        while (it.hasNext()) {
            LayoutEntry next = (LayoutEntry) it.next();
            RunOwner ranges = next.getOwnerLink().getTarget();
            if (ranges != null) {
                next.setOwner(ranges);
            } else {
                next.setOwner(new RunOwner(this));
            }
        }

        it = new ListItemIterator<>(columnSpans);
        while (it.hasNext()) {
            current = (LayoutEntry) it.next();
            // When the minor changes, the finished group of entries is merged by its own minor
            // when that minor is another layout. Groups belonging to this node are not copied into
            // the result.
            if (previous != null && previous.getMinor() != current.getMinor()) {
                RunLayout lay =
                        (RunLayout) previous.getMinor();
                RunLayout curt =
                        (RunLayout) current.getMinor();
                boolean rem = false;
                if (lay != this) {
                    // The range passed covers the entries from the group start up to, but not
                    // including, the current entry.
                    for (LayoutItem added : lay.mergeResults(columnSpans.getRange(offset,
                            it.index() - offset), lineLimit)) {
                        result.addItem(added);
                    }
                    rem = true;
                }

                // The next group starts at the current entry.
                offset = it.index();
                // After a delegated group, a 1000-atom spacer is added when any of the spacings
                // involved is tight, or when the result does not end with a marker.
                if (rem && (isLeadingTight() ||
                        lay.isEndTight()
                        || curt.isTrailingTight())) {
                    result.addItem(newSpacer(1000));
                } else if (rem &&
                        !((LayoutEntry) ListHelper.last(result))
                                .isMarker()) {
                    result.addItem(newSpacer(1000));
                }
            }

            previous = current;
        }

        // The last group is delegated in the same way. When it belongs to this node, the last item
        // already in the result is removed instead.
        if (current != null) {
            LayoutMinor minor = current.getMinor();
            if (minor != this) {
                for (LayoutItem added : minor.mergeResults(columnSpans.getRange(offset,
                        columnSpans.size() - offset), lineLimit)) {
                    result.addItem(added);
                }
            } else if (result.size() != 0) {
                ListHelper.removeLast(result);
            }
        }

        boolean leadingInline = true;
        // Leading and trailing inline default to true; only a CellElement source reads them from
        // its margins.
        if ((TypeHelper.is(source, CellElement.class))) {
            leadingInline = getOuterSpacing().isInline();
        }

        // A leading marker appears only when measureRun gathered a nonzero leading span. When not
        // inline, an empty break and a spacer come before it.
        if (leadingSpan != 0) {
            if (!leadingInline) {
                result2.addItem(newEmptyBreak());
                result2.addItem(newSpacer(1000));
            }

            result2.addItem(newMarker(leadingSpan, MarkerPosition.LEADING, false));
        }

        for (LayoutItem item : result) {
            LayoutEntry entry = (LayoutEntry) item;
            // Each merged entry is wrapped in a link to this node that keeps its previous link
            // inside.
            entry.setOwner(new RunOwnerLink(this, entry.getOwnerLink()));
            result2.addItem(entry);
        }

        boolean trailingInline = true;
        if ((TypeHelper.is(source, CellElement.class))) {
            trailingInline = getInnerSpacing().isInline();
        }

        // A trailing span that is not inline is written as a spacer, then the marker, then an
        // empty break; an inline one is written as a marker flagged inline.
        if (trailingSpan != 0) {
            if (!trailingInline) {
                result2.addItem(newSpacer(1000));
            }

            result2.addItem(newMarker(trailingSpan, MarkerPosition.TRAILING, trailingInline));
            if (!trailingInline) {
                result2.addItem(newEmptyBreak());
            }
        }

        return result2;
    }

    /**
     * Gets the alignment.
     *
     * @return The alignment.
     */
    protected final Spacing getAlignment() {
        // Alignment is the parent RunLayout's leading spacing, or LINE_BREAK under a
        // ParagraphLayout parent that has a trailing break, and NONE otherwise.
        Spacing alignment = Spacing.NONE;
        if (TypeHelper.is(getParent(), RunLayout.class)) {
            alignment = ((RunLayout) getParent()).getLeading();
        } else if (TypeHelper.is(getParent(), ParagraphLayout.class) &&
                        ((ParagraphLayout) getParent())
                                .hasTrailingBreak()) {
            alignment = Spacing.LINE_BREAK;
        }

        return alignment;
    }

    /**
     * Gets a value indicating whether the leading spacing is set.
     *
     * @return True if the leading spacing is set.
     */
    @Override
    public final boolean isLeadingTight() {
        // Tight means the spacing is anything but NONE.
        return !(getLeading().isNone());
    }

    /**
     * Gets a value indicating whether the trailing spacing is set.
     *
     * @return True if the trailing spacing is set.
     */
    @Override
    public final boolean isTrailingTight() {
        return !(getTrailing().isNone());
    }

    /**
     * Gets a value indicating whether the ending spacing is set.
     *
     * @return True if the ending spacing is set.
     */
    @Override
    public final boolean isEndTight() {
        return !(getEnding().isNone());
    }

    /**
     * Gets the leading mark.
     *
     * @return The leading mark.
     */
    @Override
    public Spacing getLeading() {
        // Because alignment reads the parent's getLeading, leading spacing builds up along the
        // whole chain of RunLayout parents.
        return Spacing.of(getLeadingSource())
                .combine(getAlignment());
    }

    public Spacing getTrailing() {
        return Spacing.of(getTrailingSource());
    }

    public Spacing getEnding() {
        return Spacing.of(getEndingSource());
    }

    /**
     * The three source getters throw unless overridden. Layout reaches them through getLeading,
     * getTrailing and getEnding, so subclasses that are laid out must override them.
     */
    public EdgeStyle getLeadingSource() {
        throw new InvalidOperationException();
    }

    public EdgeStyle getTrailingSource() {
        throw new InvalidOperationException();
    }

    public EdgeStyle getEndingSource() {
        throw new InvalidOperationException();
    }

    protected final void emitBorders(LineContext line) {
        // Each border side and spacing is registered only when its width is positive; index 0 is
        // the start side and 1 is the end side.
        BorderSet borders = getBorderSet();
        if (borders != null) {
            if (borders.getStartLineWidth(false) > 0) {
                line.addLeadingBorder(new BorderAtom(getOwner(),
                        borders.getLine(0).getStyle(),
                        Side.START,
                        false,
                        false,
                        this));
            }

            if (borders.getStartSpacingWidth(false, this) > 0) {
                line.addLeadingBorderSpacing(new BorderSpacingAtom(getOwner(),
                        borders.getSpacing(0),
                        Side.START,
                        false,
                        false,
                        this));
            }

            if (borders.getEndLineWidth(false) > 0) {
                line.addTrailingBorder(new BorderAtom(getOwner(),
                        borders.getLine(1).getStyle(),
                        Side.END,
                        false,
                        false,
                        this));
            }

            if (borders.getEndSpacingWidth(false, this) > 0) {
                line.addTrailingBorderSpacing(new BorderSpacingAtom(getOwner(),
                        borders.getSpacing(1),
                        Side.END,
                        false,
                        false,
                        this));
            }
        }
    }

    private BorderSet getBorderSet() {
        // The source types are checked in this order and the first match wins. Other sources give
        // null, and callers then emit no borders.
        if (TypeHelper.is(source, CellElement.class)) {
            return ((CellElement) source).getBorders();
        } else if ((TypeHelper.is(source, ParagraphElement.class))) {
            return ((ParagraphElement) source).getBorders();
        } else if ((TypeHelper.is(source, FrameElement.class))) {
            return ((FrameElement) source).getBorders();
        } else if ((TypeHelper.is(source, BlockElement.class))) {
            return ((BlockElement) source).getBorders();
        } else if ((TypeHelper.is(source, CellModel.class))) {
            return ((CellModel) source).getBorders();
        } else {
            return null;
        }
    }

    /**
     * Outer spacing is the source's before margin; sources of other types give null, so no leading
     * spacing atom is added.
     */
    protected final SpacingStyle getOuterSpacing() {
        if (TypeHelper.is(source, CellElement.class)) {
            return ((CellElement) source).getMargins().before;
        } else if ((TypeHelper.is(source, ParagraphElement.class))) {
            return ((ParagraphElement) source).getMargins().before;
        } else if ((TypeHelper.is(source, FrameElement.class))) {
            return ((FrameElement) source).getMargins().before;
        } else if ((TypeHelper.is(source, BlockElement.class))) {
            return ((BlockElement) source).getMargins().before;
        } else if ((TypeHelper.is(source, CellModel.class))) {
            return ((CellModel) source).getMargins().before;
        } else {
            return null;
        }
    }

    /**
     * Inner spacing is the source's after margin, with the same type order and the same null case.
     */
    protected final SpacingStyle getInnerSpacing() {
        if ((TypeHelper.is(source, CellElement.class))) {
            return ((CellElement) source).getMargins().after;
        } else if ((TypeHelper.is(source, ParagraphElement.class))) {
            return ((ParagraphElement) source).getMargins().after;
        } else if ((TypeHelper.is(source, FrameElement.class))) {
            return ((FrameElement) source).getMargins().after;
        } else if ((TypeHelper.is(source, BlockElement.class))) {
            return ((BlockElement) source).getMargins().after;
        } else if ((TypeHelper.is(source, CellModel.class))) {
            return ((CellModel) source).getMargins().after;
        } else {
            return null;
        }
    }

    /**
     * Adds the start borders.
     *
     * @param line  The line atoms.
     * @param first True on the first line.
     */
    protected final void addOuterBorders(List<LayoutItem> line,
             boolean first) {
        // On the start side, the border line comes before the border spacing.
        BorderSet borders = getBorderSet();
        if (borders != null) {
            if (borders.getStartLineWidth(false) > 0) {
                line.addItem(new BorderAtom(getOwner(),
                        borders.getLine(0).getStyle(),
                        Side.START,
                        first,
                        false,
                        this));
            }

            if (borders.getStartSpacingWidth(false, this) > 0) {
                line.addItem(new BorderSpacingAtom(getOwner(),
                        borders.getSpacing(0),
                        Side.START,
                        first,
                        false,
                        this));
            }
        }
    }

    /**
     * Adds the end borders.
     *
     * @param line The line atoms.
     * @param last The end flag passed to the border atoms.
     */
    protected final void addInnerBorders(List<LayoutItem> line,
            boolean last) {
        // On the end side, the spacing comes before the line, mirroring addOuterBorders.
        BorderSet borders = getBorderSet();
        if (borders != null) {
            if (borders.getEndSpacingWidth(false, this) > 0) {
                line.addItem(new BorderSpacingAtom(getOwner(),
                        borders.getSpacing(1),
                        Side.END,
                        false,
                        last,
                        this));
            }

            if (borders.getEndLineWidth(false) > 0) {
                line.addItem(new BorderAtom(getOwner(),
                        borders.getLine(1).getStyle(),
                        Side.END,
                        false,
                        last,
                        this));
            }
        }
    }

    protected final boolean tryAddPenalty(List<LayoutItem> atoms,
            LineContext line) {
        // Only the four listed break values produce a penalty, with value -1000 and the break
        // value attached; any other value, including the default 9, adds nothing.
        int penalty = getBreakPenalty();
        if ((penalty == 104) || (penalty == 28) ||
                (penalty == 44) || (penalty == 100)) {
            atoms.addItem(new Penalty(getOwner(),
                    0, -1000, penalty, line));
            return true;
        }

        return false;
    }

    /**
     * The default value is 9. When the first child is a LayoutNode, its break-before value is
     * combined with this one.
     */
    private int getBreakPenalty() {
        // A source that is not a BreakingElement uses 9. The first child, when it is a LayoutNode,
        // folds in its own value, so nested first children all contribute.
        int penalty = 9;
        if ((TypeHelper.is(source, BreakingElement.class))) {
            penalty = ((BreakingElement) source).getBreakBefore();
        }

        LayoutNode next = TypeHelper.as(childMinors.size() == 0 ? null : childMinors.get_Item(0),
                LayoutNode.class);
        if (next != null) {
            penalty = IntHelper.combine(penalty, next.getBreakPenalty());
        }

        return penalty;
    }

    protected final boolean addBreakPenalty(List<LayoutItem> atoms,
            LineContext line) {
        // The default of -1 matches none of the listed values, so sources that are not
        // BreakingElement get no break-after penalty.
        int penalty = -1;
        if ((TypeHelper.is(source, BreakingElement.class))) {
            penalty = ((BreakingElement) source).getBreakAfter();
        }

        if ((penalty == 104) || (penalty == 28) ||
                (penalty == 44) || (penalty == 100)) {
            atoms.addItem(new Penalty(getOwner(),
                    0, -1000, penalty, line));
            return true;
        }

        return false;
    }

    /**
     * Adds the leading marks.
     *
     * @param items     The line atoms.
     * @param lineLimit The limit.
     */
    protected final void addLeadingMarks(List<LayoutItem> items,
            int lineLimit) {
        // A spacing atom is added only when the start or end value resolves to a nonzero size.
        SpacingStyle spacing = getOuterSpacing();
        if ((spacing != null) &&
                (spacing.getStartValue(this).getSize().resolve(this) != 0 ||
                        spacing.getEndValue(this).getSize()
                                .resolve(this) != 0)) {
            items.addItem(new SpacingAtom(
                    getOwner(), spacing, Side.START, true, false, this));
        }
    }

    /**
     * Adds the trailing marks.
     *
     * @param items     The line atoms.
     * @param lineLimit The limit.
     */
    protected final void addTrailingMarks(List<LayoutItem> items,
            int lineLimit) {
        // As with leading marks, only a nonzero start or end size produces an atom, here on the
        // end side.
        SpacingStyle spacing = getInnerSpacing();
        if ((spacing != null) &&
                (spacing.getStartValue(this).getSize().resolve(this) != 0 ||
                        spacing.getEndValue(this).getSize()
                                .resolve(this) != 0)) {
            items.addItem(new SpacingAtom(
                    getOwner(), spacing, Side.END, false, true, this));
        }
    }

    /**
     * Moves the children.
     *
     * @param source      The source.
     * @param destination The destination.
     */
    protected final void moveItems(List<LayoutItem> source,
            List<LayoutItem> destination) {
        // Without force, atoms owned by this node keep their owner.
        moveItemsTo(source, destination, false);
    }

    /**
     * Moves the children.
     *
     * @param source      The source.
     * @param destination The destination.
     * @param force       True to rebind the owner of every item.
     */
    protected final void moveItemsTo(List<LayoutItem> source,
            List<LayoutItem> destination, boolean force) {
        // Each item contributes its first atom, or else its second; an item with neither is
        // dropped.
        for (LayoutItem item : source) {
            if (item.hasFirst()) {
                moveItem(item.getFirst(), destination, force);
            } else if (item.hasSecond()) {
                moveItem(item.getSecond(), destination, force);
            }
        }
    }

    /**
     * Moves the atom into the destination.
     *
     * @param item        The atom.
     * @param destination The destination.
     * @param force       True to rebind the owner even for own atoms.
     */
    protected final void moveItem(LayoutAtom item,
            List<LayoutItem> destination, boolean force) {
        // Atoms from other minors, or all atoms when forced, are rewrapped in a link to this node
        // that keeps their old link.
        if (force || (item.getMinor() != this)) {
            item.setOwner(wrapOwner(new RunOwnerLink(this,
                    item.getOwnerLink())));
        }

        destination.addItem(item);
    }

    public int getTotalWidth() {
        // Padding can shrink here after an overflow in reserveWidth.
        return contentWidth + padding;
    }

    @Override
    public int getWidth() {
        return getMeasured();
    }

    /**
     * Subclasses can override this to change what getWidth reports.
     */
    protected void recordWidth(int width) {
        setMeasured(width);
    }

    @Override
    public int getOrder() {
        return -1;
    }

    @Override
    public void resetState() {
        // Clearing the flags makes the next layout check the break-before penalty again and emit
        // leading marks again.
        super.resetState();
        resolved = false;
        headerDone = false;
    }

    // --- Inner classes ---
    protected static class IndexRange extends RunOwner {
        private int start;
        private int end;

        /**
         * measureRun iterates children from this index through getEnd inclusive, and reads the
         * spacer at getEnd.
         */
        public final int getStart() {
            return start;
        }

        public final int getEnd() {
            return end;
        }
    }

    private static class SpacingMerger {
        /**
         * First start-side spacing atom found in the scanned items.
         */
        private SpacingAtom first;
        /**
         * Last end-side spacing atom found; a later line break clears it.
         */
        private SpacingAtom last;
        /**
         * Turns false once any line break with a nonzero amount is seen.
         */
        private boolean plain = true;

        private SpacingMerger(List<LayoutItem> items) {
            ListItemIterator it =
                    new ListItemIterator<>(items);
            while (it.hasNext()) {
                Object minor = it.next();
                SpacingAtom mark =
                        TypeHelper.as(minor, SpacingAtom.class);
                if (mark != null) {
                    if (mark.getSide().equals(Side.START)) {
                        if (first == null) {
                            first = mark;
                        }
                    } else if (mark.getSide().equals(Side.END)) {
                        last = mark;
                    }

                    continue;
                }

                LineBreak lineBreak =
                        TypeHelper.as(minor,
                                LineBreak.class);
                if (lineBreak != null) {
                    if (plain && (lineBreak.getAmount() != 0)) {
                        plain = false;
                    }

                    // A line break clears last, so an end mark counts only when no break follows
                    // it.
                    last = null;
                }
            }
        }

        public static void merge(List<LayoutItem> dst,
                List<LayoutItem> src) {
            // Nothing changes unless the incoming items are complete. In every case, src is
            // appended to dst at the end.
            SpacingMerger incoming = new SpacingMerger(src);
            SpacingMerger existing =
                    new SpacingMerger(dst);
            if (incoming.isComplete()) {
                if (existing.isComplete()) {
                    // The extent with the larger end is kept on incoming.last and incoming.first
                    // is emptied. For example, first 0..400 and last 0..200 leave last at 0..400.
                    Interval lm = incoming.first.getExtent();
                    Interval rm = incoming.last.getExtent();
                    if (lm.getEnd() < rm.getEnd()) {
                        lm = rm;
                    }

                    incoming.first.setExtent(Interval.EMPTY);
                    incoming.last.setExtent(lm);
                    // The existing end mark's extent is then compared as well and emptied, so one
                    // spacing atom carries the largest extent.
                    lm = existing.last.getExtent();
                    rm = incoming.last.getExtent();
                    if (lm.getEnd() < rm.getEnd()) {
                        lm = rm;
                    }

                    existing.last.setExtent(Interval.EMPTY);
                    incoming.last.setExtent(lm);
                } else if (existing.last != null) {
                    // When existing is not complete but has an end mark, all three extents are
                    // compared and only incoming.last keeps the largest.
                    Interval lm = existing.last.getExtent();
                    Interval rm = incoming.first.getExtent();
                    if (lm.getEnd() < rm.getEnd()) {
                        lm = rm;
                    }

                    rm = incoming.last.getExtent();
                    if (lm.getEnd() < rm.getEnd()) {
                        lm = rm;
                    }

                    existing.last.setExtent(Interval.EMPTY);
                    incoming.first.setExtent(Interval.EMPTY);
                    incoming.last.setExtent(lm);
                } else {
                    Interval lm = incoming.first.getExtent();
                    Interval rm = incoming.last.getExtent();
                    if (lm.getEnd() < rm.getEnd()) {
                        lm = rm;
                    }

                    incoming.first.setExtent(Interval.EMPTY);
                    incoming.last.setExtent(lm);
                }
            }

            ListHelper.addAll(dst, src);
        }

        private boolean isComplete() {
            // Complete means a start and an end mark were found and no nonzero line break was
            // seen.
            return plain && (first != null) && (last != null);
        }
    }
}
