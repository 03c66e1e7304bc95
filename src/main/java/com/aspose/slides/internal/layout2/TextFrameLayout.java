/*
 * Lays out a text frame whose content sits on a grid of columns. layout measures widths, adds
 * border, mark and break items to a flow list and runs an inner LineLayout; arrange later writes
 * the measured lines, queued column items, borders, background, margins, breaks and anchor into a
 * single BlockBox. When borders are set, layoutPortions spreads the width over the ColumnGrid
 * columns. A per-thread ReentryGuard makes a second, different frame on the same thread only
 * report size ranges while the first one assigns widths. Missing-side flags and extents are
 * cleared at the end of both layout and arrange, and lineBox is dropped after each arrange.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.breaks.BreakKinds;
import com.aspose.slides.internal.flow.Enumerator;
import com.aspose.slides.internal.flow.FlowItem;
import com.aspose.slides.internal.flow.ListEnumerator;
import com.aspose.slides.internal.functions.ThemeEntry;
import com.aspose.slides.internal.layout3.BreakMarker;
import com.aspose.slides.internal.layout3.FontEntry;
import com.aspose.slides.internal.layout3.FormatWriter;
import com.aspose.slides.internal.layout3.FrameOwner;
import com.aspose.slides.internal.layout3.LayoutConstraints;
import com.aspose.slides.internal.layout3.LayoutNode;
import com.aspose.slides.internal.layout3.LayoutWarnings;
import com.aspose.slides.internal.layout3.LineResult;
import com.aspose.slides.internal.layout3.RangeResolver;
import com.aspose.slides.internal.layout3.ResolvedRange;
import com.aspose.slides.internal.layout3.RunMetrics;
import com.aspose.slides.internal.layout3.RunState;
import com.aspose.slides.internal.layout3.Side;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.markup2.MarkupNode;
import com.aspose.slides.internal.nodes.LayoutElement;
import com.aspose.slides.internal.rendertree.BlockBox;
import com.aspose.slides.internal.flow.Node2;
import com.aspose.slides.internal.rendertree.OutputSink;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.runtime.ThreadLocalValue;
import com.aspose.slides.internal.sizing.SizeRange;
import com.aspose.slides.internal.tablelayout.FrameStyle;
import com.aspose.slides.internal.tablelayout.GridColumn;
import com.aspose.slides.internal.v1.AnchorValues;
import com.aspose.slides.internal.units.AutoValue;
import com.aspose.slides.internal.units.Length;
import com.aspose.slides.internal.units.Percentage;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathOps;
import com.aspose.slides.ms.System.ObjectComparer;

import java.util.Iterator;

/**
 * Acts both as a layout node for the frame and as a FontEntry; run measurement is inert here, and
 * the rendering state lives in lineBox, innerLayout and tabLayout.
 */
public class TextFrameLayout extends LayoutNode implements FontEntry {
    /**
     * The LineLayout built by the latest layout or layoutPortions call; arrange reuses it to place
     * items, so arrange must follow layout.
     */
    private LineLayout innerLayout;
    /**
     * Column grid of the frame; layoutPortions replaces it with a fresh grid built from the style
     * after fitting or distributing widths.
     */
    private ColumnGrid tabLayout;
    public BlockBox lineBox;
    /**
     * Computed once per reset, and only when borders are not set; resetState zeros it so the next
     * layout asks the grid again.
     */
    private double preferredWidth;
    /**
     * Starts true; measureDimensions clears it when borders are not set and the width spec kind is
     * not 9, which lets layout widen the frame to the grid's measured width.
     */
    private boolean theme;
    /**
     * Set by markLeadingNull and markTrailingNull when a side has no size range; arrange passes
     * these four flags to the border writers, and getBreakPenalty clears them.
     */
    private boolean leadingStartMissing;
    private boolean leadingEndMissing;
    private boolean trailingStartMissing;
    private boolean trailingEndMissing;
    /**
     * Filled by setExtent and handed to writeAnchor during arrange, then cleared with the flags.
     */
    private SizeRange startExtent;
    private SizeRange endExtent;
    /**
     * Half of each border width, rounded down, or zero when the style has no borders.
     */
    private int halfStartBorder;
    private int halfEndBorder;
    /**
     * Column items queued by addPendingItem; arrange writes them once the frame height is known
     * and then empties the list.
     */
    private List<ItemEntry> pendingItems;
    private SlideRenderOptions frameOwner;
    /**
     * First index of the resolved range when layout gets a partial range; copied onto lineBox when
     * ensureLineFormat creates it.
     */
    private int startOffset;

    /**
     * The grid is built from the same style the node stores as its layout context, so getMeasured
     * and the grid describe one frame.
     */
    public TextFrameLayout(FrameStyle style) {
        super(style);
        this.tabLayout = null;
        this.theme = true;
        this.startOffset = 0;
        this.tabLayout = new ColumnGrid(style);
    }

    public final FrameStyle getMeasured() {
        return (FrameStyle)this.layoutContext;
    }

    public final ColumnGrid getColumnGrid() {
        return this.tabLayout;
    }

    @Override
    public void measureDimensions() {
        // The left margin resolves into contentWidth and the right margin into padding; arrange
        // may overwrite both when both margins are auto.
        this.contentWidth = this.getMeasured().getMargins().leftValue.resolve(this);
        this.padding = this.getMeasured().getMargins().rightValue.resolve(this);
        if (this.getMeasured().hasBorders()) {
            // Integer division halves each border width, so an odd width of 3 gives 1.
            this.halfStartBorder = this.getMeasured().getBorders().getStart().getWidth().resolve(this) / 2;
            this.halfEndBorder = this.getMeasured().getBorders().getEnd().getWidth().resolve(this) / 2;
        } else {
            this.halfStartBorder = 0;
            this.halfEndBorder = 0;
        }
        // Only a frame without borders and with a width spec kind other than 9 loses the theme
        // flag; every other case keeps it true.
        if (!this.getMeasured().isBorderSet() && this.getMeasured().getWidthSpecs().forNode(this).getKind() != 9) {
            this.theme = false;
        }
    }

    /**
     * Despite its name, only resets the four missing-side flags and both extents; layout and
     * arrange both call it last so no side state leaks into the next pass.
     */
    private void getBreakPenalty() {
        this.leadingStartMissing = false;
        this.leadingEndMissing = false;
        this.trailingStartMissing = false;
        this.trailingEndMissing = false;
        this.startExtent = null;
        this.endExtent = null;
    }

    public final int getStartOffset() {
        return this.startOffset;
    }

    @Override
    public List<FlowItem> layout(LayoutConstraints constraints, int index) {
        int lastIndex = this.getRunContext().getDocument().getOptions().getLastIndex();
        // Resolves which indices this frame covers; startOffset changes only when the range does
        // not start at 0 or does not end at the document's last index, otherwise it keeps its
        // previous value.
        ResolvedRange range = new RangeResolver(1, 1, constraints, index, this).resolve(0, 1, lastIndex);
        if (range.getLast() != lastIndex || range.getFirst() != 0) {
            this.startOffset = range.getFirst();
        }
        List<FlowItem> list = new List<FlowItem>();
        this.available = constraints.getAvailable();
        // A width spec kind other than 9 reserves its resolved width; kind 9 instead clamps to the
        // available space and, when borders are not set, reports a warning.
        if (this.getMeasured().getWidthSpecs().forNode(this).getKind() != 9) {
            this.reserveWidth(this.getMeasured().getWidthSpecs().forNode(this).getValue().resolve(this));
        } else {
            if (!this.getMeasured().isBorderSet()) {
                LayoutWarnings.forMode(this.getMeasured().getSettings().getDiagnosticMode()).reportAutoWidth(this, this.getMeasured().getLocation());
            }
            this.clampAvailable();
        }
        final int width = this.tabLayout.measureWidth((LayoutElement)this);
        // With the theme flag cleared, a grid wider than the reserved width widens the frame, e.g.
        // a grid measuring 500 in a 400 frame reserves 500.
        if (!this.theme && width > this.getWidth()) {
            this.reserveWidth(width);
        }
        // The overflow check compares the width with what remains after the total width already
        // taken; it only reports and does not shrink anything.
        final int remaining = this.available - this.getTotalWidth();
        if (this.getWidth() > remaining) {
            LayoutWarnings.forMode(this.getMeasured().getSettings().getDiagnosticMode()).reportOverflow(this, this.getMeasured().getDescription(), this.getWidth(), constraints.getAvailable(), this.getMeasured().getLocation());
        }
        // preferredWidth is zero only before the first layout after a reset, so the grid is asked
        // for it once per cycle.
        if (!this.getMeasured().isBorderSet() && this.preferredWidth == 0.0) {
            this.preferredWidth = this.tabLayout.getPreferredWidth(this);
        }
        // Leading marks are added only while headerDone is false; the border branch sets it, so
        // later passes of a bordered frame skip both leading marks and outer-border setup.
        if (!this.headerDone) {
            this.addLeadingMarks(list, index);
        }
        if (this.getMeasured().hasBorders()) {
            this.addOuterBorders(list, !this.headerDone);
            this.headerDone = true;
            this.emitBorders(constraints);
        }
        // Column widths are distributed before the inner line layout, so the lines are built over
        // the resized grid.
        if (this.getMeasured().isBorderSet()) {
            this.layoutPortions(constraints, index);
        }
        // A fresh LineLayout runs over zero-initialised constraints that inherit from the
        // caller's; its extent and ending are added to the caller's constraints below.
        this.innerLayout = new LineLayout(this);
        final LayoutConstraints inner = new LayoutConstraints(0);
        inner.setAvailable(constraints.getAvailable());
        inner.inherit(constraints);
        final List lines = this.innerLayout.getLines(inner, index);
        final Enumerator iterator = new ListEnumerator<>(lines);
        // Each line's format is appended through commitFormat, which writes into lineBox and so
        // needs lineBox to exist already.
        while (iterator.moveNext()) {
            this.commitFormat(((LineResult)iterator.getCurrent()).getFormat());
        }
        this.moveItems(lines, list);
        // The recorded width grows to the grid width when the spec kind is 9 or the grid measures
        // wider than the current width.
        if (this.getMeasured().getWidthSpecs().forNode(this).getKind() == 9 || this.getWidth() < this.getColumnGrid().measureWidth((LayoutElement)this)) {
            this.recordWidth(this.getColumnGrid().measureWidth((LayoutElement)this));
        }
        constraints.addExtent(this.getTrailing());
        constraints.addExtent(inner.getExtent());
        constraints.addEnding(this.getEnding());
        constraints.addEnding(inner.getEnding());
        if (this.getMeasured().hasBorders()) {
            this.addInnerBorders(list, true);
        }
        this.addTrailingMarks(list, index);
        // The start break marker goes to the front only on a non-continuation pass, while the end
        // marker is appended on every pass; a resolved kind of 9 adds no marker.
        if (!constraints.isContinuation()) {
            final int startBreak = BreakKinds.resolve(this.getMeasured().getStartBreak(), inner.getStartBreak());
            if (startBreak != 9) {
                ((List)list).insertItem(0, new BreakMarker(this.getOwner(), 0, -1000, startBreak, constraints));
            }
        }
        final int endBreak = BreakKinds.resolve(this.getMeasured().getEndBreak(), inner.getEndBreak());
        if (endBreak != 9) {
            list.addItem(new BreakMarker(this.getOwner(), 0, -1000, endBreak, constraints));
        }
        // The node is marked finished and per-pass side state is cleared before the flow list is
        // returned.
        this.markFinished(true);
        this.getBreakPenalty();
        return list;
    }

    /**
     * Assigns column widths when this call holds the thread's guard, or else only records the
     * frame's width and size range for the caller; a frame with no columns returns at once.
     */
    private void layoutPortions(final LayoutConstraints constraints, final int index) {
        // The guard is disposed in the finally block, so the thread-local owner is released on
        // early return or exception too.
        final ReentryGuard reentryGuard = this.createGuard();
        try {
            final int columnCount = this.tabLayout.getColumnCount();
            if (columnCount == 0) {
                return;
            }
            // With a fixed spec the space to share is the resolved width; otherwise it is the
            // caller's available width.
            final boolean hasFixedWidth = this.getMeasured().getWidthSpecs().forNode(this).getKind() != 9;
            int space;
            if (hasFixedWidth) {
                space = this.getMeasured().getWidthSpecs().forNode(this).getValue().resolve(this);
            } else {
                space = constraints.getAvailable();
            }
            this.innerLayout = new LineLayout(this);
            final LayoutConstraints inner = new LayoutConstraints(0);
            inner.setAvailable(space);
            inner.inherit(constraints);
            // The returned lines are discarded; the call fills innerLayout and the inner
            // constraints, whose available width feeds the even-share default below.
            this.innerLayout.getLines(inner, index);
            final List columns = new List();
            int preferredTotal = 0;
            if (reentryGuard.isEntered()) {
                this.tabLayout.prepare(this);
                final int fixedTotal = this.tabLayout.getFixedWidth(this);
                // When a fixed frame width differs from the grid's fixed width, the grid is fitted
                // to the space and rebuilt, and the method returns without distributing.
                if (hasFixedWidth && !this.tabLayout.isFitted(this) && space != fixedTotal) {
                    this.tabLayout.fitTo(this, space);
                    this.tabLayout = new ColumnGrid(this.getMeasured());
                    return;
                }
                // The grid expands to the space only when the space exceeds fixed width plus slack
                // and the grid reports it can expand.
                final int slack = this.tabLayout.getSlack(this, space);
                final boolean expandable = this.tabLayout.canExpand(this);
                if (space > fixedTotal + slack && expandable) {
                    this.tabLayout.expandTo(this, space);
                }
                // From here space holds only what is left for the columns without a fixed width.
                space -= this.tabLayout.getFixedWidth(this);
                for (int i = 1; i <= columnCount; ++i) {
                    final GridColumn column = this.tabLayout.getColumn(i);
                    // Columns with a nonzero absolute width keep it and are left out of the
                    // distribution.
                    if (column.getWidthSpec().isAbsolute() && column.getWidthSpec().resolve(this) != 0) {
                        continue;
                    }
                    final Percentage percentage = Operators.as(column.getWidthSpec(), Percentage.class);
                    if (percentage != null) {
                        int maximum;
                        // A percentage column takes its share of the space: 25% of 800 gives 200
                        // as preferred and maximum; if the existing minimum of 250 exceeds that,
                        // preferred takes the existing preferred, and maximum becomes the larger
                        // of the existing maximum and preferred.
                        int preferred = maximum = Operators.toInt32(Double.valueOf(percentage.getPercent() / 100.0 * space), 14);
                        final SizeRange current = column.getSizeRange();
                        int minimum = 0;
                        if (current != null) {
                            if (current.getMinimum() > preferred) {
                                preferred = current.getPreferred();
                            }
                            maximum = current.getMaximum() > preferred ? current.getMaximum() : preferred;
                            minimum = current.getMinimum();
                        }
                        column.setSizeRange(SizeRange.create(minimum, preferred, maximum));
                    }
                    final SizeRange range = column.getSizeRange();
                    if (range != null) {
                        // A non-explicit range whose preferred is -1 becomes an even share: with 4
                        // columns and inner available 800, each gets 200.
                        if (!range.isExplicit() && range.getPreferred() == -1) {
                            column.setSizeRange(SizeRange.fromValue(Operators.toInt32(Float.valueOf(1.0f / columnCount * inner.getAvailable()), 13)));
                        }
                        columns.addItem(column);
                        preferredTotal += column.getSizeRange().getPreferred();
                    }
                    else {
                        // A column without a size range keeps a nonzero width; a zero width is set
                        // to a zero Length and the column is not distributed.
                        if (column.width != 0) {
                            continue;
                        }
                        column.setWidth(Length.fromValue(0.0));
                    }
                }
            }
            else {
                // Without the guard no column width is set; sums of minimum and preferred widths
                // plus spacing yield the frame width and the extent reported to the caller.
                int preferredSum;
                int minimumTotal = preferredSum = 0;
                for (int i = 1; i <= columnCount; ++i) {
                    final GridColumn column = this.tabLayout.getColumn(i);
                    if (column.getSizeRange() == null) {
                        column.setSizeRange(SizeRange.fromValue(column.width));
                    }
                    minimumTotal += column.getSizeRange().getMinimum() + column.spacing;
                    preferredSum += column.getSizeRange().getPreferred() + column.spacing;
                }
                // For kind 9 or a percentage spec, the width grows to the grid width and the
                // minimum total and then adds borders: space 0, grid 500, minimum total 300,
                // borders 2 and 2 give 504 and extent (300, 504, 504).
                if (this.getMeasured().getWidthSpecs().forNode(this).getKind() == 9 || Operators.isInstanceOf(this.getMeasured().getWidthSpecs().forNode(this), Percentage.class)) {
                    if (space == 0 || this.tabLayout.measureWidth((LayoutElement)this) > space) {
                        space = this.tabLayout.measureWidth((LayoutElement)this);
                    }
                    if (minimumTotal > space) {
                        space = minimumTotal;
                    }
                    if (this.getMeasured().hasBorders()) {
                        space = space + this.getMeasured().getBorderStyle().getStartWidth(false) + this.getMeasured().getBorderStyle().getEndWidth(false);
                    }
                    this.recordWidth(space);
                    constraints.addExtent(SizeRange.create(minimumTotal, space, space));
                }
                else {
                    // For a fixed spec the width is the larger of the spec and the minimum total,
                    // and preferred is raised to it: spec 400, minimums 450, preferreds 420 give
                    // width 450 and extent (450, 450, 450).
                    final int fixed = MathOps.max(this.getMeasured().getWidthSpecs().forNode(this).getValue().resolve(this), minimumTotal);
                    if (preferredSum < fixed) {
                        preferredSum = fixed;
                    }
                    this.recordWidth(fixed);
                    constraints.addExtent(SizeRange.create(fixed, preferredSum, preferredSum));
                }
            }
            if (reentryGuard.isEntered()) {
                // Zero or negative space skips all scaling, so each column takes its preferred
                // width.
                final boolean hasSpace = space > 0;
                double ratio = 0.0;
                if (hasSpace) {
                    ratio = ((preferredTotal == 0) ? 0.0 : (space / (double)preferredTotal));
                    // When shrinking, columns whose minimum equals maximum take that width and
                    // leave the list, so the ratio is recomputed over flexible columns;
                    // decrementing before the increment keeps the index on the element that
                    // removeAt shifted into place.
                    if (ratio < 1.0) {
                        int i = 0;
                        while (i < columns.size()) {
                            final GridColumn column = (GridColumn)columns.get_Item(i);
                            final SizeRange range = column.getSizeRange();
                            if (range.getMinimum() == range.getMaximum()) {
                                final int fixed = range.getMinimum();
                                column.setWidth(Length.fromUnits(fixed, "mpt"));
                                space -= fixed;
                                preferredTotal -= fixed;
                                columns.removeAt(i);
                                --i;
                            }
                            ++i;
                        }
                        ratio = ((preferredTotal == 0) ? 0.0 : (space / (double)preferredTotal));
                    }
                }
                final Iterator iterator = columns.iterator();
                try {
                    while (iterator.hasNext()) {
                        final GridColumn column = (GridColumn)iterator.next();
                        boolean clamped = false;
                        final SizeRange range = column.getSizeRange();
                        int width;
                        if (hasSpace) {
                            // Stretching by the ratio happens only for a fixed-width frame;
                            // otherwise a ratio above 1 falls through to the preferred width.
                            if (ratio > 1.0 && hasFixedWidth) {
                                width = Operators.toInt32(Double.valueOf(range.getPreferred() * ratio), 14);
                            }
                            else if (space < preferredTotal) {
                                width = Operators.toInt32(Double.valueOf(range.getPreferred() * ratio), 14);
                                if (width < range.getMinimum()) {
                                    width = range.getMinimum();
                                    clamped = true;
                                }
                            }
                            else {
                                width = range.getPreferred();
                            }
                        }
                        else {
                            width = range.getPreferred();
                        }
                        space -= width;
                        preferredTotal -= range.getPreferred();
                        if (clamped) {
                            ratio = ((preferredTotal == 0) ? 0.0 : (space / (double)preferredTotal));
                        }
                        // When the total width is negative, a frame without a fixed width caps
                        // each column at the caller's available width.
                        if (this.getTotalWidth() < 0) {
                            final int limit = constraints.getAvailable();
                            if (width > limit && !hasFixedWidth) {
                                width = limit;
                            }
                            column.setWidth(Length.fromUnits(width, "mpt"));
                        }
                        else {
                            column.setWidth(Length.fromUnits(width, "mpt"));
                        }
                    }
                }
                finally {
                    if (Operators.is(iterator, IDisposable.class)) {
                        ((IDisposable)iterator).dispose();
                    }
                }
            }
            // The grid is rebuilt from the style after distribution, so the next measurement
            // starts from the style rather than from this pass's grid.
            this.tabLayout = new ColumnGrid(this.getMeasured());
        }
        finally {
            if (reentryGuard != null) {
                reentryGuard.dispose();
            }
        }
    }

    @Override
    protected SlideRenderOptions getOwner() {
        if (this.frameOwner == null) {
            this.frameOwner = new FrameOwner(this, 0);
        }
        return this.frameOwner;
    }

    /**
     * The box is appended to lineBox at once, while the column is queued so arrange can write it
     * against the final height; the list is created on first use.
     */
    public final void addPendingItem(final GridColumn column, final BlockBox box, final int index) {
        this.commitFormat(box);
        if (this.pendingItems == null) {
            this.pendingItems = new List<ItemEntry>();
        }
        this.pendingItems.addItem(new ItemEntry(column, box, index));
    }

    @Override
    public void arrange(final Enumerator<SlideRenderOptions> items, final LayoutConstraints constraints) {
        // Creates lineBox here when layout has not already done so; the argument is ignored.
        this.ensureLineFormat((Node2)null);
        this.prepareArrange();
        if (constraints.getIndent() != 0) {
            this.addLength(0.0, SizeRange.fromValue(constraints.getIndent()));
        }
        // Both margins auto centres the frame: available 1000 and used 600 give 200 on each side,
        // and a negative half becomes 0.
        if (Operators.isInstanceOf(this.getMeasured().getMargins().leftSpec, AutoValue.class) && Operators.isInstanceOf(this.getMeasured().getMargins().rightSpec, AutoValue.class)) {
            int used;
            if (this.getMeasured().getWidthSpecs().forNode(this).getKind() == 9) {
                used = this.tabLayout.measureWidth((LayoutElement)this) + this.getMeasured().getBorderStyle().getStartWidth(false) + this.getMeasured().getBorderStyle().getEndWidth(false);
            }
            else {
                used = this.getWidth();
            }
            final int half = (this.getAvailableWidth() - used) / 2;
            final int margin = (half < 0) ? 0 : half;
            final Length offset = Length.fromValue((double)margin);
            ((ThemeEntry)this.getMeasured().getMargins().leftValue).setValue(this.getMeasured().getMargins().leftSpec, offset);
            ((ThemeEntry)this.getMeasured().getMargins().rightValue).setValue(this.getMeasured().getMargins().rightSpec, offset);
            this.contentWidth = this.getMeasured().getMargins().leftValue.resolve(this);
            this.padding = this.getMeasured().getMargins().rightValue.resolve(this);
        }
        // Inner items are placed from the left margin, and since start is 0 the frame height
        // equals the inner layout's accumulated height.
        int position = this.getMeasured().getMargins().leftValue.resolve(this);
        final int start = 0;
        LayoutConstraints inner = new LayoutConstraints(0);
        inner.setAvailable(this.getWidth());
        this.innerLayout.setOffset(position);
        this.innerLayout.layoutItems(items, inner);
        position = start + this.innerLayout.getAccumulatedHeight();
        this.lineBox.setHeight(position);
        if (this.pendingItems != null) {
            final Enumerator iterator = new ListEnumerator<>(this.pendingItems);
            while (iterator.moveNext()) {
                final ItemEntry itemEntry = (ItemEntry)iterator.getCurrent();
                // Each queued column is written with its format's top negated and the frame height
                // as position; the list is cleared afterwards for the next pass.
                FormatWriter.writeColumn(itemEntry.format, itemEntry.item.getStyle(), this, itemEntry.index, -itemEntry.format.getTop(), itemEntry.item.getWidthSpec().resolve(this), position);
            }
            this.pendingItems.clear();
        }
        // The missing-side flags gathered since the last reset decide which border sides the
        // writers treat as absent.
        if (this.getMeasured().hasBorders()) {
            FormatWriter.writeStartBorders(this.lineBox, this.getMeasured().getBorderStyle(), this.leadingStartMissing, this.leadingEndMissing, false, false, this);
            FormatWriter.writeEndBorders(this.lineBox, this.getMeasured().getBorderStyle(), this.trailingStartMissing, this.trailingEndMissing, false, false, this);
        }
        FormatWriter.writeBackground(this.lineBox, this.getMeasured().getBorderStyle(), this);
        FormatWriter.writeMargins(this.lineBox, this.getMeasured().getBorderStyle(), this.contentWidth, this.padding, this);
        FormatWriter.writeBreaks(this.lineBox, this.getMeasured().getStartBreak(), this.getMeasured().getEndBreak());
        FormatWriter.writeAnchor(this.lineBox, constraints.getAnchor(), this.startExtent, this.endExtent);
        // Output is refreshed before side state is cleared and lineBox dropped, so the next
        // arrange gets a new box from ensureLineFormat.
        this.refreshOutput();
        this.getBreakPenalty();
        this.lineBox = null;
        this.finishArrange();
    }

    @Override
    public Node2 ensureLineFormat(final Node2 node2) {
        if (this.lineBox == null) {
            this.lineBox = new BlockBox();
            this.lineBox.setStartOffset(this.startOffset);
            this.formatSink.add(this.lineBox);
            FormatWriter.applyFrame(this.lineBox, this.getMeasured().getFrameProperties());
            this.lineBox.setWidth(this.getWidth());
            this.setSink((OutputSink)this.lineBox);
        }
        return this.lineBox;
    }

    @Override
    public void applyStyle(final Node2 node2) {
        if (this.lineBox != null) {
            this.lineBox.merge((BlockBox)node2);
        }
    }

    /**
     * Appends straight to lineBox, so callers must run after ensureLineFormat has created it.
     */
    public final void commitFormat(final BlockBox box) {
        this.lineBox.append(box);
    }

    @Override
    public int measureRun(final int n, final RunMetrics metrics) {
        return 0;
    }

    @Override
    public void resetRun(final RunState state) {
    }

    @Override
    public AnchorValues getLeadingSource() {
        return this.getMeasured().getLeadingAnchor();
    }

    @Override
    public AnchorValues getTrailingSource() {
        return this.getMeasured().getTrailingAnchor();
    }

    @Override
    public AnchorValues getEndingSource() {
        return this.getMeasured().getEndingAnchor();
    }

    public final boolean getBorderSet() {
        return this.getMeasured().isBorderSet();
    }

    @Override
    public int getIntProperty(final int n, final MarkupNode node) {
        if (Operators.isInstanceOf(node, GridColumn.class) && node.getOwnerNode() == this.getLayoutOwner()) {
            switch (n) {
                case 5: {
                    return this.getWidth();
                }
                case 11: {
                    if (this.innerLayout != null && this.getBorderSet() && ((GridColumn)node).isSpanning()) {
                        final Object lookup = this.innerLayout.lookup(node);
                        return (lookup == null) ? 0 : Operators.unbox(lookup, int.class).intValue();
                    }
                    return Operators.toInt32(Double.valueOf(this.preferredWidth), 14);
                }
                default: {
                    return 0;
                }
            }
        }
        switch (n) {
            case 11: {
                return Operators.toInt32(Double.valueOf(this.preferredWidth), 14);
            }
            default: {
                return super.getIntProperty(n, node);
            }
        }
    }

    @Override
    public final void setExtent(final Side side, final SizeRange range) {
        if (Side.START == side) {
            this.startExtent = range;
        }
        else {
            this.endExtent = range;
        }
    }

    @Override
    public final void markLeadingNull(final Side side, final SizeRange range) {
        if (range == null) {
            if (Side.START == side) {
                this.leadingStartMissing = true;
            }
            else {
                this.leadingEndMissing = true;
            }
        }
    }

    @Override
    public final void markTrailingNull(final Side side, final SizeRange range) {
        if (range == null) {
            if (Side.START == side) {
                this.trailingStartMissing = true;
            }
            else {
                this.trailingEndMissing = true;
            }
        }
    }

    @Override
    public void resetState() {
        super.resetState();
        this.lineBox = null;
        this.preferredWidth = 0.0;
    }

    private ReentryGuard createGuard() {
        return new ReentryGuard(this);
    }

    /**
     * A queued column together with its box and index, kept until arrange writes it.
     */
    public static class ItemEntry
    {
        public GridColumn item;
        public BlockBox format;
        public int index;

        public ItemEntry(final GridColumn item, final BlockBox format, final int index) {
            this.item = item;
            this.format = format;
            this.index = index;
        }
    }

    // Lets only one frame layout at a time distribute its column widths.
    private static class ReentryGuard implements IDisposable
    {
        /**
         * Per-thread slot holding the layout currently distributing widths; null when none holds
         * it.
         */
        private static final ThreadLocalValue<TextFrameLayout> currentOwner;
        private final TextFrameLayout owner;
        /**
         * Result of tryEnter at construction; layoutPortions uses it to pick the distributing or
         * the summary branch.
         */
        private boolean entered;

        public ReentryGuard(final TextFrameLayout owner) {
            this.owner = owner;
            this.entered = this.tryEnter(owner);
        }

        /**
         * Claims a free slot and returns true; a different layout in the slot yields false, while
         * the same layout succeeds again.
         */
        public final boolean tryEnter(final TextFrameLayout textFrameLayout) {
            if (ReentryGuard.currentOwner.get() == null) {
                ReentryGuard.currentOwner.set(textFrameLayout);
                return true;
            }
            if (!ObjectComparer.areEqual(ReentryGuard.currentOwner.get(), textFrameLayout)) {
                return false;
            }
            ReentryGuard.currentOwner.set(textFrameLayout);
            return true;
        }

        /**
         * Clears the slot only for its own owner, so a guard that failed to enter never releases
         * another layout's claim; a second successful guard for the same layout does release it
         * when disposed.
         */
        public final void exit() {
            if (ObjectComparer.areEqual(this.owner, ReentryGuard.currentOwner.get())) {
                ReentryGuard.currentOwner.set(null);
            }
        }

        public final boolean isEntered() {
            return this.entered;
        }

        @Override
        public final void dispose() {
            if (ReentryGuard.currentOwner.get() != null) {
                this.exit();
            }
        }

        static {
            currentOwner = new ThreadLocalValue<TextFrameLayout>(null);
        }
    }
}
