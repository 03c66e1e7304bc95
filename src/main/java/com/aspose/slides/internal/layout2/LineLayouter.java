/*
 * Builds line lists for a measured text layout and then places the laid-out blocks into a layout
 * pass. getLines builds lines from up to three block sequences: sequence 1 and sequence 2 exist
 * only when the measured layout has a header or footer theme, and sequence 0 always exists. Each
 * list is run through layoutLines, which writes run widths into the layout slots; when that
 * reports a change, the affected sequences are recreated and getLines calls itself again. The
 * lines from sequences 1 and 2 are cached and joined to the body list as SpaceKeeper entries.
 * layoutItems later walks the rendered items and sends the header range, the body blocks grouped
 * by theme, and the trailing range through a LayoutPass, applying styles around each group and
 * adding up the pass height.
 */
package com.aspose.slides.internal.layout2;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.alignment.AlignmentResolver;
import com.aspose.slides.internal.content.ContentLeaf;
import com.aspose.slides.internal.content.ContentObject;
import com.aspose.slides.internal.geometry.WidthRange;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.iteration.Cursor;
import com.aspose.slides.internal.iteration.Element;
import com.aspose.slides.internal.iteration.ListCursor;
import com.aspose.slides.internal.iteration.ReverseCursor;
import com.aspose.slides.internal.layout3.ForwardCursor;
import com.aspose.slides.internal.layout3.LayoutItems;
import com.aspose.slides.internal.layout3.LayoutState;
import com.aspose.slides.internal.layout3.LineEntry;
import com.aspose.slides.internal.layout3.LineListHelper;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.SpaceKeeper;
import com.aspose.slides.internal.layout3.SpacedLine;
import com.aspose.slides.internal.layout3.SpacerEntry;
import com.aspose.slides.internal.layout3.Spacing;
import com.aspose.slides.internal.markup2.MarkupNode;
import com.aspose.slides.internal.providers.ValueProvider;
import com.aspose.slides.internal.tablelayout.BlockEntry;
import com.aspose.slides.internal.tablelayout.BlockGroup;
import com.aspose.slides.internal.tablelayout.BlockSequence;
import com.aspose.slides.internal.tablelayout.LayoutSlot;
import com.aspose.slides.internal.tablelayout.MeasuredLayout;
import com.aspose.slides.internal.tablelayout.RunNode;
import com.aspose.slides.internal.tablelayout.ThemeEntry;
import com.aspose.slides.ms.System.Comparer;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtil;

import java.util.Iterator;

/**
 * Serves ValueProvider requests: lookup returns the widths recorded in cachedValues, and
 * getValueFor reads integer properties from the context.
 */
public class LineLayouter implements ValueProvider
{
    /**
     * Supplies the measured layout, spacing, style tracker, break formatter and integer properties
     * used by every stage.
     */
    private TextFrameLayout context;

    /**
     * Width last recorded for each slot, keyed by the slot itself; a missing key means no width
     * has been recorded yet, and both width-apply methods branch on that.
     */
    private Dictionary<MarkupNode, Integer> cachedValues = new Dictionary();

    /**
     * Sequence 0, the body; getLines builds it again on every call.
     */
    private BlockSequence primarySource;
    /**
     * Sequence 1, created only when the measured layout has a header theme; its lines are cached
     * in primaryLines.
     */
    private BlockSequence secondarySource;
    /**
     * Sequence 2, created only when the measured layout has a footer theme; its lines are cached
     * in secondaryLines.
     */
    private BlockSequence tertiarySource;

    /**
     * Null until getLines builds them; getLines sets them back to null whenever the slots they
     * were measured against change, which forces a rebuild.
     */
    private List<Element> primaryLines;
    private List<Element> secondaryLines;

    /**
     * Heights from LineListHelper.measureHeight for the cached header and footer lines; they
     * become the space reserved by the SpaceKeeper entries.
     */
    private int primaryCount = 0;
    private int secondaryCount = 0;

    /**
     * Runs that span more than one slot, queued by applyLeafRun and applied by applyMultiRun;
     * cleared at the start of every layoutLines call.
     */
    private List<RunNode> pendingBlocks = new List();

    /**
     * Base added to the formatter offset in getOffsetAt; set through setOffset.
     */
    private int offset;

    /**
     * Reset at the start of each layoutItems call, then set to that pass's height.
     */
    private int accumulatedHeight;

    /**
     * One LineBreaker shared by every LineBuilder that buildLines creates.
     */
    private LineBreaker cursor;

    private int lineCounter = 0;

    public LineLayouter(TextFrameLayout context)
    {
        this.context = context;
        MeasuredLayout layout = getContext().getMeasured();
        // Only sequence 0 is always created; getLines skips the header and footer stages while
        // their sequence is null.
        primarySource = new BlockSequence(layout, 0);
        if (layout.getHeaderTheme() != null)
        {
            secondarySource = new BlockSequence(layout, 1);
        }

        if (layout.getFooterTheme() != null)
        {
            tertiarySource = new BlockSequence(layout, 2);
        }

        // Created last, handing this layouter to the breaker.
        cursor = new LineBreaker(this);
    }

    public final TextFrameLayout getContext()
    {
        return context;
    }

    public final boolean isLayoutEnabled()
    {
        return getContext().getMeasured().isEnabled();
    }

    /**
     * Asks the context for a fresh break every time; getOffsetAt calls this on each request, so
     * nothing is kept between calls.
     */
    public final ColumnGrid getFormatter()
    {
        return getContext().newEmptyBreak();
    }

    public final int getPrimaryCount()
    {
        return primaryCount;
    }

    public final int getSecondaryCount()
    {
        return secondaryCount;
    }

    public final List<Element> getPrimaryLines()
    {
        return primaryLines;
    }

    public final List<Element> getSecondaryLines()
    {
        return secondaryLines;
    }

    public final Object lookup(MarkupNode key)
    {
        // Returns the boxed width, or null when this key has no cached width yet.
        return cachedValues.containsKey(key) ? cachedValues.get_Item(key) : null;
    }

    // Applies the width of a run that covers a single slot; runs spanning several slots are queued
    // for applyMultiRun. Returns true only when the slot's cached width differs from the run's width.
    private boolean applyLeafRun(RunNode node)
    {
        if (node.getSpan().getCellCount() == 1)
        {
            MeasuredLayout layout = context.getMeasured();
            int index = node.getIndex();
            LayoutSlot slot = layout.getSlot(index);
            // The flexible flag is only ever cleared here, never set back, so one non-flexible run
            // leaves the slot non-flexible.
            slot.pending = false;
            if (!node.getMetrics().isFlexible())
            {
                slot.flexible = false;
            }

            // Adds up the measured content widths of the spanned slots; with a span of 1 the loop
            // does not run, so total is just this slot's width (index 3 gives end 4).
            int total = slot.getContent().measureWidth(context);
            int end = index + node.getSpan().getCellCount();
            for (int j = index + 1; j < end; j++)
            {
                total += layout.getSlot(j).getContent().measureWidth(context);
            }

            Object existing = lookup(slot);
            int value = node.getMetrics().getWidth();

            // Only the last slot grows its height to the run box's second size component, and
            // MathUtil.max means it never shrinks.
            if (index == (layout.getSlots().size() - 1))
            {
                slot.height = MathUtil.max(slot.height, node.getMetrics().box.getSize()[1]);
            }

            // Replaces leaf content with the run's content when that content is a ContentObject
            // whose kind is not 9.
            if (TypeHelper.isInstance(slot.getContent(), ContentLeaf.class) && node.getSpan().getContent().getKind() != 9 && TypeHelper.tryCast(node.getSpan().getContent(), ContentObject.class) != null)
            {
                slot.setContent(node.getSpan().getContent());
            }

            if (node.getSpan().getCellCount() == 1)
            {
                // Merges ranges: a slot without a range takes the run's range, capped to the
                // measured width for fixed-width content. A slot that already has one keeps its
                // own max and takes the run's min and preferred.
                WidthRange bounds = node.getMetrics().getWidthRange();
                if (node.getSpan().getContent().hasFixedWidth())
                {
                    bounds = bounds.withMax(node.getSpan().getContent().measureWidth(context));
                }

                WidthRange other = slot.getWidthRange();
                if (other != null)
                {
                    if (bounds != null)
                    {
                        other = other.withMin(bounds.getMin()).withPreferred(bounds.getPreferred());
                    }
                }
                else
                {
                    other = bounds;
                }

                slot.setWidthRange(other);
            }

            // The width and range were read above, before this reset; reads moved below it would
            // see the reset metrics.
            node.getMetrics().reset();

            // Content that measures zero takes the run's width, but only the first time: with no
            // cache and a run width of 120, the slot and the cache both get 120, and a later run
            // of 150 changes nothing.
            if (total == 0)
            {
                if (existing == null)
                {
                    this.cachedValues.set_Item(slot, value);
                    slot.width = value;
                    slot.widths.set_Item(node.getKey(), value);
                }
            }
            else if (total < value && index == end - 1 && existing != null)
            {
                this.cachedValues.set_Item(slot, value);
                slot.width = value;
                slot.widths.set_Item(node.getKey(), value);
                return TypeHelper.unbox(existing, int.class).intValue() != value;
            }
            else if (existing == null)
            {
                slot.width = total;
                slot.widths.set_Item(node.getKey(), total);
            }
        }
        else
        {
            pendingBlocks.addItem(node);
        }

        return false;
    }

    // Spreads the width range of a run that spans several slots over those slots.
    private boolean applyMultiRun(RunNode node)
    {
        // Works out the same measured total as applyLeafRun, here over every spanned slot; index 2
        // with 3 cells adds slots 2, 3 and 4.
        MeasuredLayout layout = context.getMeasured();
        int index = node.getIndex();
        LayoutSlot slot = layout.getSlot(index);

        int total = slot.getContent().measureWidth(context);
        int end = index + node.getSpan().getCellCount();
        for (int j = index + 1; j < end; j++)
        {
            total += layout.getSlot(j).getContent().measureWidth(context);
        }

        Object existing = lookup(slot);
        int value = node.getMetrics().getWidth();

        if (index == (layout.getSlots().size() - 1))
        {
            slot.height = MathUtil.max(slot.height, node.getMetrics().box.getSize()[1]);
        }

        if (TypeHelper.isInstance(slot.getContent(), ContentLeaf.class) && node.getSpan().getContent().getKind() != 9 && TypeHelper.tryCast(node.getSpan().getContent(), ContentObject.class) != null)
        {
            slot.setContent(node.getSpan().getContent());
        }

        WidthRange bounds = node.getMetrics().getWidthRange();
        // A zero range returns false at once, leaving both the slot ranges and the width
        // bookkeeping below untouched.
        if (!(bounds.equals(WidthRange.ZERO)))
        {
            if (node.getSpan().getContent().hasFixedWidth())
            {
                int width = node.getSpan().getContent().measureWidth(context);
                bounds = WidthRange.of(0, width, width).withMin(bounds.getMin());
            }

            int i;
            double[] sums = new double[3]; // Sums of the slots' min, max and preferred widths
            double[] flaggedSums = new double[3]; // The same sums over flexible slots only

            int zeroIndex = 0;
            int oneIndex = 1;
            int twoIndex = 2;
            // Modes: 0 keeps the slot's value, 1 splits evenly, 2 splits by share of the span,
            // 3 splits by share of the max width
            int[] modes = new int[] { 2, 2, 2 };
            double span;
            int nonNullCount = 0;
            int nonSquareCount = 0;
            int flaggedCount = 0;

            // Only slots that have a range add to the sums and to the count of ranged slots. Slots
            // whose min differs from their max are counted separately, and flexible slots are
            // counted whether or not they have a range.
            for (i = index; i < end; i++)
            {
                WidthRange box = layout.getSlot(i).getWidthRange();
                if (box != null)
                {
                    sums[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)] += (double) box.getMin();
                    sums[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)] += (double) box.getMax();
                    sums[TypeHelper.toInt(Byte.valueOf((byte)twoIndex), 6)] += (double) box.getPreferred();
                    if (box.getMin() != box.getMax())
                    {
                        ++nonSquareCount;
                    }

                    ++nonNullCount;
                }

                if (layout.getSlot(i).flexible)
                {
                    ++flaggedCount;
                    if (box != null)
                    {
                        flaggedSums[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)] += (double) box.getMin();
                        flaggedSums[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)] += (double) box.getMax();
                        flaggedSums[TypeHelper.toInt(Byte.valueOf((byte)twoIndex), 6)] += (double) box.getPreferred();
                    }
                }
            }

            // The total room between the spanned slots' minimums and maximums; the proportional
            // split uses it as its denominator.
            span = sums[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)] - sums[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)];
            double[] required = new double[3];
            required[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)] = 0.0;
            required[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)] = 0.0;
            required[TypeHelper.toInt(Byte.valueOf((byte)twoIndex), 6)] = 0.0;
            // A component is required only when the run asks for more than the slots already sum
            // to. Example: run min 300 against summed mins 200 gives required min 300; run max 250
            // against summed maxes 400 leaves required max at 0.
            if (bounds.getMin() > sums[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)])
            {
                required[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)] = bounds.getMin();
            }

            if (bounds.getMax() > sums[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)])
            {
                required[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)] = bounds.getMax();
            }

            if (bounds.getPreferred() > sums[TypeHelper.toInt(Byte.valueOf((byte)twoIndex), 6)])
            {
                required[TypeHelper.toInt(Byte.valueOf((byte)twoIndex), 6)] = bounds.getPreferred();
            }

            // When the slots already cover the run in all three components, their ranges stay as
            // they are.
            if (required[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)] != 0.0 || required[TypeHelper.toInt(Byte.valueOf((byte)twoIndex), 6)] != 0.0 || required[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)] != 0.0)
            {
                double count = (double) node.getSpan().getCellCount();
                boolean shared = false;
                // When some but not all spanned slots are flexible, the flexible slots' sums are
                // taken out and those slots later keep their own values (mode 0), so the
                // non-flexible slots absorb the whole requirement.
                if (count != (double) flaggedCount && (double) flaggedCount != 0.0)
                {
                    shared = true;
                    for (int c = 0; c < 3; c++)
                    {
                        sums[c] -= flaggedSums[c];
                    }

                    span = sums[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)] - sums[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)];
                }

                double[] ratios = new double[3];
                for (int c = 0; c < 3; c++)
                {
                    ratios[c] = required[c] / sums[c];
                }

                // When fewer slots have a real range (min different from max) than the span has
                // cells, every component switches to splitting by each slot's share of the summed
                // maximum.
                if ((double) nonSquareCount < count)
                {
                    for (int c = 0; c < 3; c++)
                    {
                        modes[c] = 3;
                    }
                }

                // With no room to share, or fewer than two ranged slots, each component becomes an
                // even split: required 300 over 3 cells gives 100 per slot.
                if (span == 0.0 || (double) nonNullCount < 2.0)
                {
                    for (int ix = 0; ix < 3; ix++)
                    {
                        ratios[ix] = TypeHelper.toInt(Double.valueOf(MathUtil.round(required[ix] / count)), 14);
                        modes[ix] = 1;
                    }
                }

                for (int ix = 0; ix < 3; ix++)
                {
                    // A component whose ratio is zero, meaning nothing is required, keeps each
                    // slot's own value unless it is in even-split mode.
                    if (modes[ix] != 1 && ratios[ix] == 0.0)
                    {
                        modes[ix] = 0;
                    }
                }

                for (i = index; i < end; i++)
                {
                    LayoutSlot cellSlot = layout.getSlot(i);
                    WidthRange cellBox = cellSlot.getWidthRange();
                    if (cellBox == null)
                    {
                        cellBox = WidthRange.ZERO;
                    }

                    // The slot's share of the span and of the summed maximum. With two cells,
                    // ranges (50,110) and (100,240) give a span of 200; the first slot's min share
                    // is 0.3 and its max and preferred share is 1 - 0.3 = 0.7.
                    double fraction = (double) (cellBox.getMax() - cellBox.getMin()) / span;
                    double fractionAlt = fraction;
                    double scale = (double) cellBox.getMax() / sums[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)];
                    if (count == 2.0)
                    {
                        fractionAlt = 1.0 - fraction;
                    }

                    double[] resolved = new double[3];
                    // Despite the name, holds the slot's own min, max and preferred, indexed like
                    // sums and required.
                    int[] mins = new int[] { cellBox.getMin(), cellBox.getMax(), cellBox.getPreferred() };
                    boolean adjusted = false;
                    for (int ix = 0; ix < 3; ix++)
                    {
                        int mode = modes[ix];
                        if (shared && cellSlot.flexible)
                        {
                            mode = 0;
                        }

                        switch (mode)
                        {
                            case 0:
                                resolved[ix] = mins[ix];
                                break;
                            case 1:
                                // When an even share is below this slot's own value, the share is
                                // recomputed for the slots that follow. Required 300 over 3 gives
                                // 100; a slot at 130 keeps 130 and the share becomes round((300 -
                                // 30) / 3) = 90.
                                if (ratios[ix] < (double) mins[ix])
                                {
                                    ratios[ix] = TypeHelper.toInt(Double.valueOf(MathUtil.round((required[ix] - ((double) mins[ix] - ratios[ix])) / count)), 14);
                                }

                                resolved[ix] = MathUtil.max(TypeHelper.toInt(Double.valueOf(ratios[ix]), 14), mins[ix]);
                                break;
                            case 2:
                                double frac = fraction;
                                if (ix != TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6))
                                {
                                    frac = fractionAlt;
                                }

                                double part = required[ix] * frac;
                                // A slot whose proportional part is below its own value keeps that
                                // value. Its value comes off the remaining requirement, and its
                                // range comes off the span once, so later slots' fractions use the
                                // reduced span.
                                if (part < (double) mins[ix])
                                {
                                    if (!adjusted)
                                    {
                                        span -= (double) (cellBox.getMax() - cellBox.getMin());
                                        adjusted = true;
                                    }

                                    required[ix] -= (double) mins[ix];
                                    resolved[ix] = (double) mins[ix];
                                }
                                else
                                {
                                    resolved[ix] = MathUtil.max(TypeHelper.toInt(Double.valueOf(part), 14), mins[ix]);
                                }
                                break;
                            case 3:
                                // Splits by the share of the summed maximum, never below the
                                // slot's own value.
                                resolved[ix] = MathUtil.max(TypeHelper.toInt(Double.valueOf(required[ix] * scale), 14), mins[ix]);
                        }
                    }

                    // Rebuilds the slot's range from ZERO, with each resolved component converted
                    // to int.
                    cellSlot.setWidthRange(WidthRange.ZERO.withMin(TypeHelper.toInt(Double.valueOf(resolved[TypeHelper.toInt(Byte.valueOf((byte)zeroIndex), 6)]), 14)).withMax(TypeHelper.toInt(Double.valueOf(resolved[TypeHelper.toInt(Byte.valueOf((byte)oneIndex), 6)]), 14)).withPreferred(TypeHelper.toInt(Double.valueOf(resolved[TypeHelper.toInt(Byte.valueOf((byte)twoIndex), 6)]), 14)));
                }
            }
        }
        else
        {
            return false;
        }

        // Follows the same width bookkeeping as applyLeafRun: zero-width content takes the run's
        // width when nothing is cached, and otherwise the measured total is stored when nothing is
        // cached.
        if (total == 0)
        {
            if (existing == null)
            {
                this.cachedValues.set_Item(slot, value);
                slot.width = value;
                slot.widths.set_Item(node.getKey(), value);
            }
        }
        else if (total < value && index == end - 1 && existing != null)
        {
            this.cachedValues.set_Item(slot, value);
            slot.width = value;
            slot.widths.set_Item(node.getKey(), value);
            return TypeHelper.unbox(existing, int.class).intValue() == value;
        }
        else if (existing == null)
        {
            slot.width = total;
            slot.widths.set_Item(node.getKey(), total);
        }

        return false;
    }

    /**
     * Sends every RunNode entry of the block's group through applyLeafRun and skips other entry
     * kinds; returns true when any of them changed a cached width.
     */
    private boolean processBlock(LayoutBlock block)
    {
        boolean changed = false;
        BlockGroup group = block.getGroup();
        for (ListCursor<BlockEntry> items = new ListCursor(group.getEntries()); items.hasNext();)
        {
            BlockEntry entry = items.next();
            if (TypeHelper.isInstance(entry, RunNode.class))
            {
                // The call comes before the || so every run is applied even after an earlier one
                // reported a change.
                changed = applyLeafRun((RunNode) entry) || changed;
            }
        }

        return changed;
    }

    /**
     * Assumes every element is a LineEntry; only LayoutBlock items are processed.
     */
    private boolean processRuns(Cursor<Element> items)
    {
        boolean changed = false;
        while (items.hasNext())
        {
            SlideRenderOptions target = ((LineEntry) items.next()).getItem();
            if (TypeHelper.isInstance(target, LayoutBlock.class))
            {
                changed = processBlock((LayoutBlock) target) || changed;
            }
        }

        return changed;
    }

    // Applies the run widths of the given lines to the layout slots; runs spanning several slots are
    // applied afterwards, ordered by their minimum width. Returns true when the lines must be built again.
    private boolean layoutLines(List<Element> list)
    {
        // Clearing first keeps multi-slot runs queued by an earlier list from being applied again.
        pendingBlocks.clear();

        MeasuredLayout layout = context.getMeasured();
        boolean changed = processRuns(new ListCursor(list));
        // A change only counts when the layout allows relayout, but the multi-slot runs below are
        // applied either way.
        changed = changed && layout.canRelayout();

        // Sorts ascending by minimum width, so spans with smaller minimums are spread first.
        pendingBlocks.sort(new Comparer<RunNode>()
        {
            @Override
            public int compare(RunNode a, RunNode b)
            {
                return a.getMetrics().getWidthRange().getMin() - b.getMetrics().getWidthRange().getMin();
            }
        });

        Iterator iterator = pendingBlocks.iterator();
        try
        {
            while (iterator.hasNext())
            {
                // The result is not used; only the single-slot pass decides whether lines are
                // built again.
                applyMultiRun((RunNode) iterator.next());
            }
        }
        finally
        {
            // Disposes the iterator when it supports IDisposable, even if applying a run throws.
            if (TypeHelper.tryCast(iterator, IDisposable.class) != null)
            {
                ((IDisposable) iterator).dispose();
            }
        }

        return changed;
    }

    /**
     * Builds any header lines not yet cached, then the footer lines, then the body. When a stage's
     * layoutLines reports a change, that stage's sequence and every earlier-built stage's sequence
     * are recreated, their caches cleared, and the call repeats until a pass reports no change.
     * Keepers are made only in the call that builds the cached lines.
     */
    public final List<Element> getLines(LayoutState measure, int offset)
    {
        SpaceKeeper secondaryKeeper = null;
        SpaceKeeper primaryKeeper = null;
        SpaceKeeper fixedKeeper = null;
        if (secondarySource != null && primaryLines == null)
        {
            // The lines from sequence 1 (stage 1) are what primaryLines caches.
            primaryLines = buildLines(secondarySource, measure, offset, 1);
            if (layoutLines(primaryLines))
            {
                MeasuredLayout layout = context.getMeasured();
                secondarySource = new BlockSequence(layout, 1);
                primaryLines = null;
                return getLines(measure, offset);
            }

            primaryCount = LineListHelper.measureHeight(primaryLines);
            LayoutSegment segment = new LayoutSegment(getContext(), true, primaryLines);
            SpaceKeeper keeper = new SpaceKeeper(primaryCount, segment, false);

            // The header reservation goes at the start of the body when the layout puts the header
            // at the start, otherwise at the end.
            if (getContext().getMeasured().isHeaderAtStart())
            {
                fixedKeeper = keeper;
            }
            else
            {
                primaryKeeper = keeper;
            }
        }

        if (tertiarySource != null && secondaryLines == null)
        {
            // The lines from sequence 2 (stage 2) are what secondaryLines caches.
            secondaryLines = buildLines(tertiarySource, measure, offset, 2);
            if (layoutLines(secondaryLines))
            {
                MeasuredLayout layout = context.getMeasured();
                // The header lines were laid out against the old slot widths, so they are rebuilt
                // as well.
                if (secondarySource != null)
                {
                    secondarySource = new BlockSequence(layout, 1);
                    primaryLines = null;
                }

                tertiarySource = new BlockSequence(layout, 2);
                secondaryLines = null;
                return getLines(measure, offset);
            }

            secondaryCount = LineListHelper.measureHeight(secondaryLines);
            LayoutSegment segment = new LayoutSegment(getContext(), false, secondaryLines);
            secondaryKeeper = new SpaceKeeper(secondaryCount, segment, false);
        }

        // The body is never cached; a rebuild triggered here also rebuilds any header and footer
        // lines, since they were laid out against the old slot widths.
        List<Element> list = buildLines(primarySource, measure, offset, 0);
        if (layoutLines(list))
        {
            MeasuredLayout layout = context.getMeasured();
            if (secondarySource != null)
            {
                secondarySource = new BlockSequence(layout, 1);
                primaryLines = null;
            }

            if (tertiarySource != null)
            {
                tertiarySource = new BlockSequence(layout, 2);
                secondaryLines = null;
            }

            primarySource = new BlockSequence(layout, 0);
            return getLines(measure, offset);
        }

        // Places the reserved-space entries, skipping a leading or trailing boundary entry
        if (fixedKeeper != null)
        {
            // The header keeper goes first, or after a leading boundary entry.
            int insert = 0;
            if (list.size() > 0 && ((LineEntry) list.get_Item(0)).isBoundary())
            {
                ++insert;
            }

            list.insertItem(insert, fixedKeeper);
        }
        else if (primaryKeeper != null)
        {
            // Goes before a trailing boundary entry, if there is one.
            int size = list.size();
            if (list.size() > 0 && ((LineEntry) list.get_Item(list.size() - 1)).isBoundary())
            {
                --size;
            }

            list.insertItem(size, primaryKeeper);
        }

        if (secondaryKeeper != null)
        {
            // Inserted after the primary keeper. With body lines followed by a boundary, the list
            // ends up as lines, primaryKeeper, secondaryKeeper, boundary.
            int size = list.size();
            if (list.size() > 0 && ((LineEntry) list.get_Item(list.size() - 1)).isBoundary())
            {
                --size;
            }

            list.insertItem(size, secondaryKeeper);
        }

        return list;
    }

    /**
     * Builds the first group set directly, then builds each further set between measure.push and
     * measure.pop, writing the spacing between sets onto the last line built so far. The stage
     * picks what the LineBuilder builds and whether padding is applied.
     */
    private List<Element> buildLines(BlockSequence source, LayoutState measure, int offset, int stage)
    {
        List<Element> list = new List();
        BlockGroup[] groups = source.next();
        // Each build starts from a reset state with both alignments set to 9.
        measure.reset();
        measure.setAlignment(9);
        measure.setNextAlignment(9);
        Spacing saved = Spacing.NONE;
        int align = 9;
        if (groups != null)
        {
            List<Element> list1 = new LineBuilder(getContext(), groups, cursor).build(measure, offset, stage);
            saved = saved.combine(measure.getSpacing());
            align = measure.getAlignment();
            // The position where the previous set ended; it resolves the alignment applied before
            // the next set.
            int lastPos = measure.getPosition();
            list.addRange(list1);
            BlockGroup[] next;
            while ((next = source.next()) != null)
            {
                LineBuilder builder = new LineBuilder(getContext(), next, cursor);
                // Snapshots the spacing before pushing; the set's own spacing is combined with it,
                // then the context spacing is added.
                Spacing before = measure.copySpacing();
                measure.push();
                List<Element> list2 = builder.build(measure, offset, stage);
                Spacing afterA = before.combine(measure.getSpacing());
                measure.pop();
                Spacing combined = afterA.combine(getContext().getSpacing());
                int leadingValue = combined.getBefore();
                int trailingValue = combined.getAfter();
                int align2 = AlignmentResolver.resolve(lastPos, measure.getAlignment());
                // A resolved alignment other than 9 replaces the spacing: before becomes -1000 and
                // after becomes the resolved value.
                if (align2 != 9)
                {
                    leadingValue = -1000;
                    trailingValue = align2;
                }

                // Sets the spacing on the last line built so far, stepping over a trailing spacer
                ReverseCursor pos = new ListCursor(list, list.size());
                LineEntry existing = (LineEntry) pos.previous();
                SpacedLine target;
                if (TypeHelper.isInstance(existing, SpacerEntry.class))
                {
                    target = (SpacedLine) pos.previous();
                }
                else
                {
                    target = (SpacedLine) existing;
                }

                target.setSpaceBefore(leadingValue);
                target.setSpaceAfter(trailingValue);
                // Appended only after the spacing is set, so the target above is always the
                // previous set's last line.
                list.addRange(list2);
                lastPos = measure.getPosition();
            }
        }

        ReverseCursor tail = new ListCursor(list, list.size());
        LineEntry last = tail.hasPrevious() ? (LineEntry) tail.previous() : null;
        // A trailing spacer stays and the entry before it gets space-before 1000; any other last
        // entry is removed.
        if (last != null)
        {
            if (TypeHelper.isInstance(last, SpacerEntry.class))
            {
                ((SpacedLine) tail.previous()).setSpaceBefore(1000);
            }
            else
            {
                tail.remove();
            }
        }

        // Leaves the measure with the first set's spacing and the alignment read after the first
        // set, not the values from the last set.
        measure.setSpacing(saved);
        measure.setAlignment(align);
        int leftPad = getContext().getMeasured().getStartPadding().getValue();
        // Padding is applied only to body lines (stage 0) and only when it is nonzero.
        if (leftPad != 0 && stage == 0)
        {
            LineListHelper.applyStartPadding(list, leftPad);
        }

        int rightPad = getContext().getMeasured().getEndPadding().getValue();
        if (rightPad != 0 && stage == 0)
        {
            LineListHelper.applyEndPadding(list, rightPad);
        }

        return list;
    }

    public final int getOffsetOf(RunNode node)
    {
        return getOffsetAt(node.getIndex());
    }

    public final int getOffsetAt(int index)
    {
        // Example: an offset of 40 and a formatter offset of 15 at index + 1 give 55.
        return offset + getFormatter().getOffset(index + 1, getContext());
    }

    /**
     * Collects the items, then lays out the header lines, the body blocks and the trailing lines
     * in that order inside one LayoutPass. The measured layout's styles are applied before and
     * after all of it, using the first item and the last item with a non-negative order.
     */
    public final void layoutItems(Cursor<SlideRenderOptions> items, LayoutState measure)
    {
        accumulatedHeight = 0;
        LayoutPass pass = new LayoutPass(this, measure);

        List<LayoutBlock> blocks = new List();
        List primary = null;
        List trailing = null;

        SlideRenderOptions first = null;
        SlideRenderOptions last = null;
        SlideRenderOptions lastNonNegative = null;

        while (items.hasNext())
        {
            SlideRenderOptions item = items.next();
            // Proxies are replaced by their targets; a null target is skipped and is never tracked
            // as first or last.
            if (TypeHelper.isInstance(item, LayoutItems.Proxy.class))
            {
                item = ((LayoutItems.Proxy) item).getTarget();
            }

            if (item == null)
            {
                continue;
            }

            if (first == null)
            {
                first = item;
            }
            last = item;
            // Items with a negative order are still tracked as last, but not as lastNonNegative.
            if (item.getOrder() >= 0)
            {
                lastNonNegative = item;
            }

            // Markers are skipped here, but a marker can still be the last item; other non-segment
            // items are kept only when they are LayoutBlocks.
            if (!TypeHelper.isInstance(item, LayoutSegment.class))
            {
                if (TypeHelper.isInstance(item, LayoutMarker.class))
                {
                    continue;
                }

                if (TypeHelper.isInstance(item, LayoutBlock.class))
                {
                    blocks.addItem(TypeHelper.tryCast(item, LayoutBlock.class));
                }

                continue;
            }

            LayoutSegment segment = (LayoutSegment) item;
            if (segment.primary)
            {
                primary = segment.lines;
            }
            else
            {
                trailing = segment.lines;
            }
        }

        // When the last item is a marker, its non-null line lists replace those taken from
        // segments.
        if (TypeHelper.isInstance(last, LayoutMarker.class))
        {
            LayoutMarker marker = (LayoutMarker) last;
            if (marker.primaryLines != null)
            {
                primary = marker.primaryLines;
            }

            if (marker.secondaryLines != null)
            {
                trailing = marker.secondaryLines;
            }
        }

        Dictionary tabs = getContext().getMeasured().getStyles();
        if (tabs != null)
        {
            getContext().getStyleTracker().apply(tabs, true, getContext().isContinuedBefore(first), getContext().isContinuedAfter(lastNonNegative));
        }

        if (primary != null)
        {
            layoutRange(primary, context.getMeasured().getHeaderTheme(), pass, false);
        }

        if (blocks.size() != 0)
        {
            // When there are no trailing lines, the body segment is marked as trailing.
            layoutSegment(new ListCursor(blocks), pass, trailing == null);
        }

        if (trailing != null)
        {
            layoutRange(trailing, context.getMeasured().getFooterTheme(), pass, true);
        }

        // Only this pass's height is added, on top of the reset done at the start.
        accumulatedHeight += pass.getHeight();
        if (tabs != null)
        {
            getContext().getStyleTracker().apply(tabs, false, getContext().isContinuedBefore(first), getContext().isContinuedAfter(lastNonNegative));
        }
    }

    /**
     * Lays out every LayoutBlock of the list as one group in the given theme, with both ends open
     * and inner set. The flag goes to finishGroup as its trailing argument: true for the footer
     * range and false for the header range.
     */
    private void layoutRange(List<Element> list, ThemeEntry theme, LayoutPass pass, boolean leading)
    {
        List<LayoutBlock> blocks = new List(list.size());
        Cursor it = new ForwardCursor(list);
        while (it.hasNext())
        {
            SlideRenderOptions entry = (SlideRenderOptions) it.next();
            if (TypeHelper.isInstance(entry, LayoutBlock.class))
            {
                blocks.addItem((LayoutBlock) entry);
            }
        }

        layoutGroup(blocks, pass, theme, true, true, true, leading);
    }

    /**
     * Requires at least one block, since the first next has no hasNext check; layoutItems calls
     * this only when the list is not empty.
     */
    private void layoutSegment(Cursor<LayoutBlock> items, LayoutPass pass, boolean trailing)
    {
        pass.begin();
        List<LayoutBlock> run = new List();
        LayoutBlock block = items.next();
        // Only the first group's start depends on the block's flag 1 and its group's open state;
        // every later group starts open.
        boolean startOpen = block.hasFlag(1) && block.getGroup().isOpen(0);
        ThemeEntry theme = block.getTheme();
        run.addItem(block);

        while (items.hasNext())
        {
            block = items.next();
            // Themes are compared by reference. With themes A, A, B, blocks 1 and 2 form one
            // group, closed with endOpen true, inner false and trailing false, and block 3 forms
            // the last group.
            if (block.getTheme() != theme)
            {
                layoutGroup(run, pass, theme, startOpen, true, false, false);
                startOpen = true;
                run.clear();
                theme = block.getTheme();
            }

            run.addItem(block);
        }

        // The last group's end is open only when its last block has flag 2 and its group is open
        // at 1; it is the only group finished with the caller's trailing flag.
        layoutGroup(run, pass, theme, startOpen, block.hasFlag(2) && block.getGroup().isOpen(1), true, trailing);
        pass.end();
    }

    /**
     * Styles are applied before the blocks are added and removed afterwards, so every block sees
     * the theme styles; finishGroup runs after they are removed.
     */
    private void layoutGroup(List<LayoutBlock> run, LayoutPass pass, ThemeEntry theme, boolean startOpen, boolean endOpen, boolean inner, boolean trailing)
    {
        getContext().getStyleTracker().apply(theme.getStyles(), true, startOpen, endOpen);
        pass.setTheme(theme);

        for (ListCursor<LayoutBlock> it = new ListCursor(run); it.hasNext();)
        {
            pass.add(it.next());
        }

        getContext().getStyleTracker().apply(theme.getStyles(), false, startOpen, endOpen);
        pass.finishGroup(inner, trailing);
    }

    /**
     * Changes the base that getOffsetAt and getOffsetOf add to the formatter offset.
     */
    public final void setOffset(int value)
    {
        offset = value;
    }

    public final int getAccumulatedHeight()
    {
        return accumulatedHeight;
    }

    /**
     * Delegates to the context's integer properties; the cached widths are not consulted.
     */
    @Override
    public final int getValueFor(int index, MarkupNode key)
    {
        return context.getIntProperty(index, key);
    }
}
