/*
 * Keeps a table section's column nodes in a 1-based list and works out and rewrites column widths
 * for table layout. The constructor fills `lines` from the section's columns and then copies their
 * widths into `items`. The stretch and spacing sums and totalWidth read `items`, which is filled
 * once and never refreshed here. The distribute, clamp and scale methods change widths on the
 * column nodes themselves. Asking for a line past the stored ones returns the last line and raises
 * the reported line count, so loops up to getLineCount() may visit the last column node more than
 * once.
 */
package com.aspose.p6a2feef8.pafdec700.linebox;

import com.aspose.engine.measure.Length;
import com.aspose.engine.measure.MeasureContext;
import com.aspose.engine.model.tables.nodes.ColumnNode;
import com.aspose.engine.model.tables.nodes.TableSection;
import com.aspose.engine.model.units.FractionLength;
import com.aspose.engine.model.values.Lengths;
import com.aspose.engine.model.values.PercentLength;
import com.aspose.engine.model.values.RelativeLength;
import com.aspose.engine.style.FlowDirection;
import com.aspose.engine.style.SizeConstraint;
import com.aspose.engine.style.TableStyle;
import com.aspose.slides.Collections.ArrayList;
import com.aspose.slides.internal.runtime.TypeHelper;

public class LineCollection
{
    private TableSection section;
    private TableStyle layoutMode;
    /**
     * Column nodes by 1-based position, stored at index-1; positions no column covers hold null,
     * and a node with span n fills n consecutive slots.
     */
    private ArrayList lines = new ArrayList();
    /**
     * Widths of the non-null lines, behind a null at slot 0; filled once, by the constructor.
     */
    private ArrayList items = new ArrayList();
    /**
     * Highest index asked of getLine past the stored lines; getLineCount reports it when it
     * exceeds the list size.
     */
    private int requestedCount = 0;

    public LineCollection(TableSection section)
    {
        this.section = section;
        // getSpacingAfter treats a null result here as non-reversed.
        layoutMode = com.aspose.engine.style.TableStyleResolver.resolve(section);
        // buildItems reads lines, so it has to run after buildLines.
        buildLines();
        buildItems();
    }

    // Places every column definition at each index it spans (indexes are 1-based).
    private void buildLines()
    {
        ArrayList sectionLines = section.getColumns();
        if (sectionLines != null)
        {
            int index = 1;
            com.aspose.engine.IndexedEnumerator iterator = new com.aspose.engine.RenderContext(sectionLines);
            while (iterator.hasNext())
            {
                ColumnNode node = (ColumnNode) iterator.next();
                // Null entries in the section's column list are skipped.
                if (node == null) continue;
                int lineIndex = node.getIndex();
                for (int k = 0; k < node.getSpan(); k++)
                {
                    // Pads with nulls until slot lineIndex-1 exists; e.g. a node at index 2 with
                    // span 2 pads to size 2, fills slot 1, pads to 3, fills slot 2. A later node
                    // covering the same position overwrites the earlier one.
                    while (lineIndex > lines.size())
                    {
                        lines.addItem(null);
                    }
                    lines.set_Item(lineIndex - 1, node);
                    lineIndex++;
                }
            }
            int count = 1;
            com.aspose.engine.IndexedEnumerator lineIterator = new com.aspose.engine.RenderContext(lines);
            while (lineIterator.hasNext())
            {
                if (!(lineIterator.next() != null)) ;
                count++;
            }
        }
    }

    public ColumnNode getLine(int index)
    {
        int size = lines.size();
        // An index past the stored lines gets the last line instead; e.g. with 3 lines getLine(5)
        // returns lines[2], and getLineCount then reports 5.
        if (index > size)
        {
            if (index > requestedCount)
            {
                requestedCount = index;
                ColumnNode line = getLine(1);
                if (size == 1 && line.isImplicit() || !section.isAutoLayout())
                    ;
            }
            return (ColumnNode) lines.get_Item(size - 1);
        }
        return (ColumnNode) lines.get_Item(index - 1);
    }

    @Override
    public String toString()
    {
        return lines.<String>toString();
    }

    public int getLineCount()
    {
        // The count is the larger of the stored lines and the highest out-of-range index requested
        // so far, so it can grow after getLine calls.
        if (requestedCount > lines.size())
            return requestedCount;
        return lines.size();
    }

    public com.aspose.engine.Enumerator lineEnumerator()
    {
        return new com.aspose.engine.RenderContext(lines);
    }

    // Collects the column widths; slot 0 stays empty so that indexes match line numbers.
    private void buildItems()
    {
        int size = lines.size();
        // Walks backwards and inserts at the front so order is kept; null lines are dropped, so
        // lines [A, null, B] give items [null, wA, wB].
        while (--size >= 0)
        {
            if (lines.get_Item(size) != null)
            {
                Length item = ((ColumnNode) lines.get_Item(size)).getWidth();
                items.insertItem(0, item);
            }
        }
        items.insertItem(0, null);
    }

    public double getLineSpacingRatio(LayoutHost p)
    {
        // The host also serves as the measure context, and its available width is the target.
        return computeStretch(p, p.getAvailableWidth());
    }

    /**
     * Adds up every width resolved in ctx, and separately the fraction or factor of FractionLength
     * and RelativeLength widths, which also count toward the resolved sum. The space left below
     * width is divided by that stretch total. E.g. width 1000, resolved sum 600 and fractions 1
     * and 1 give 400 / 2 = 200 per unit. The result is 0 when there is no stretch or no space
     * left.
     */
    public float computeStretch(MeasureContext ctx, int width)
    {
        int used = 0;
        float totalStretch = 0.0f;
        float ratio = 0.0f;
        com.aspose.engine.Enumerator iterator = new com.aspose.engine.RenderContext(items);
        while (iterator.hasNext())
        {
            Length item = (Length) iterator.next();
            if (item == null) continue;
            used += item.resolve(ctx);
            if (TypeHelper.isInstance(item, FractionLength.class))
            {
                totalStretch += TypeHelper.toFloat(((FractionLength) item).getFraction(), 14);
                continue;
            }
            if (TypeHelper.isInstance(item, RelativeLength.class))
            {
                totalStretch += TypeHelper.toFloat(((RelativeLength) item).getFactor(), 14);
            }
        }
        if (totalStretch > 0.0f && used < width)
        {
            ratio = (float)(width - used) / totalStretch;
        }
        return ratio;
    }

    /**
     * Sums widths on one side of the 1-based index: after it when the resolved style flows
     * reversed, before it otherwise.
     */
    public int getSpacingAfter(int index, MeasureContext ctx)
    {
        if (layoutMode != null && layoutMode.getDirection() == FlowDirection.REVERSED)
        {
            return sumAfter(index, ctx);
        }
        return sumBefore(index, ctx);
    }

    /**
     * Adds items index+1 through the last; e.g. index 2 with 5 items adds slots 3 and 4. Null
     * slots add nothing.
     */
    private int sumAfter(int index, MeasureContext ctx)
    {
        int total = 0;
        for (int j = index, size = items.size(); size > ++j; )
        {
            int k = j;
            if (items.get_Item(k) != null)
            {
                total += ((Length) items.get_Item(k)).resolve(ctx);
            }
        }
        return total;
    }

    /**
     * Adds items index-1 down to 1, since slot 0 is null. An index past the items reuses the last
     * width for each missing slot; e.g. with 4 items, index 6 adds slot 3 three times, then slots
     * 2 and 1.
     */
    private int sumBefore(int index, MeasureContext ctx)
    {
        int total = 0;
        int j = index;
        while (--j >= 0)
        {
            int k;
            if (j < items.size())
            {
                k = j;
            }
            else
            {
                k = items.size() - 1;
            }
            if (items.get_Item(k) != null)
            {
                total += ((Length) items.get_Item(k)).resolve(ctx);
            }
        }
        return total;
    }

    /**
     * Adds one width per counted line; indexes past the items reuse the last width, as getLine
     * reuses the last line.
     */
    public int totalWidth(MeasureContext ctx)
    {
        int total = 0;
        int lineCount = getLineCount();
        for (int n = 1; n <= lineCount; n++)
        {
            int idx = n;
            if (n >= items.size())
            {
                idx = items.size() - 1;
            }
            if (items.get_Item(idx) != null)
            {
                total += ((Length) items.get_Item(idx)).resolve(ctx);
            }
        }
        return total;
    }

    /**
     * Turns percent widths into fixed ones, front to back, taking each line's space out of
     * available as it goes. Fixed non-zero widths take themselves, and other lines take their
     * minimum size if they have one.
     */
    public void distributeAlignment(MeasureContext ctx, int available, int alignment)
    {
        int count = getLineCount();
        // Zero or one column is left untouched.
        if (count <= 1) return;
        for (int n = 1; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            int remaining = available;
            PercentLength percentStyle = TypeHelper.tryCast(line.getWidth(), PercentLength.class);
            if (percentStyle != null)
            {
                // Before the last two lines, the base keeps room for the later lines' space plus 4
                // per gap of this line. E.g. available 1000, later space 196 and gapCount 1 give a
                // base of 800, so 25% yields 200.
                if (n < count - 1)
                {
                    remaining -= sumMinWidths(ctx, n + 1) + line.gapCount * 4;
                }
                int share = TypeHelper.toInt((double) percentStyle.getPercent() / 100.0 * (double) remaining, 14);
                // The share can exceed the base only above 100 percent. It is then capped at the
                // base, unless the line's minimum is larger.
                if (share > remaining)
                {
                    SizeConstraint extent = line.getMinimumSize();
                    if (extent != null && extent.getMinimum() > remaining)
                    {
                        share = extent.getMinimum();
                    }
                    else
                    {
                        share = remaining;
                    }
                }
                line.setWidth(Lengths.fromValue(share));
                // The share leaves available, so later percentages apply to what is left.
                available -= share;
            }
            else if (line.getWidth().isFixed() && line.getWidth().resolve(ctx) != 0)
            {
                available -= line.getWidth().resolve(ctx);
            }
            else
            {
                SizeConstraint extent = line.getMinimumSize();
                if (extent != null)
                {
                    available -= extent.getMinimum();
                }
            }
        }
    }

    /**
     * Raises each fixed width that is below its line's minimum up to that minimum; other widths
     * stay as they are.
     */
    public void clampExtents(MeasureContext ctx)
    {
        int count = getLineCount();
        for (int n = 1; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            if (line.getWidth().isFixed())
            {
                int wanted = line.getWidth().resolve(ctx);
                SizeConstraint extent = line.getMinimumSize();
                if (extent != null && extent.getMinimum() > wanted)
                {
                    line.setWidth(Lengths.fromValue(extent.getMinimum()));
                }
            }
        }
    }

    /**
     * Counts only fixed widths that resolve to non-zero; hasHiddenItem tells whether any line
     * falls outside this set.
     */
    public int sumVisibleWidth(MeasureContext ctx)
    {
        int count = getLineCount();
        int total = 0;
        for (int n = 1; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            if (line.getWidth().isFixed() && line.getWidth().resolve(ctx) != 0)
            {
                total += line.getWidth().resolve(ctx);
            }
        }
        return total;
    }

    /**
     * True as soon as one line is not fixed or resolves to 0, which are exactly the lines
     * sumVisibleWidth leaves out.
     */
    public boolean hasHiddenItem(MeasureContext ctx)
    {
        int count = getLineCount();
        for (int n = 1; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            if (!line.getWidth().isFixed() || line.getWidth().resolve(ctx) == 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Like hasHiddenItem, but percent widths don't count, so it is true only for a non-fixed or
     * zero-width line whose width is not a percentage.
     */
    public boolean hasNonBreaking(MeasureContext ctx)
    {
        int count = getLineCount();
        for (int n = 1; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            if (!line.getWidth().isFixed() || line.getWidth().resolve(ctx) == 0)
            {
                if (!TypeHelper.isInstance(line.getWidth(), PercentLength.class))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rescales each line so the widths add up to width, set in "mpt" units. The ratio is
     * recomputed from what is left of both totals at each line, so rounding in earlier shares is
     * absorbed by later ones; e.g. widths 100 and 200 with width 600 give 200, then 400. The
     * starting total counts only fixed non-zero widths, while every line's width is resolved and
     * scaled.
     */
    public void distributeRemaining(MeasureContext ctx, int width)
    {
        int count = getLineCount();
        int remainingWidth = sumVisibleWidth(ctx);
        for (int n = 1; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            double ratio = (double) TypeHelper.toDouble(width, 9) / (double) remainingWidth;
            int w = line.getWidth().resolve(ctx);
            remainingWidth -= w;
            int share = TypeHelper.toInt((double) w * ratio, 14);
            width -= share;
            line.setWidth(Lengths.withUnit(share, "mpt"));
        }
    }

    /**
     * Adds up the percent widths as fractions of width; a line whose minimum exceeds its share
     * counts its preferred size instead. Non-percent lines add nothing.
     */
    public int sumSpacing(MeasureContext ctx, int width)
    {
        int count = getLineCount();
        float spacing = 0.0f;
        for (int n = 1; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            PercentLength percentStyle = TypeHelper.tryCast(line.getWidth(), PercentLength.class);
            if (percentStyle != null)
            {
                float amount = TypeHelper.toFloat((double) percentStyle.getPercent() / 100.0 * (double) width, 14);
                SizeConstraint extent = line.getMinimumSize();
                if (extent != null && extent.getMinimum() > amount)
                {
                    amount = extent.getPreferred();
                }
                spacing += amount;
            }
        }
        return TypeHelper.toInt(spacing, 13);
    }

    /**
     * The space lines from start on still need: a fixed non-zero width as it is, otherwise the
     * minimum size plus 4 per gap. Lines with neither add nothing.
     */
    private int sumMinWidths(MeasureContext ctx, int start)
    {
        int count = getLineCount();
        int total = 0;
        for (int n = start; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            if (line.getWidth().isFixed() && line.getWidth().resolve(ctx) != 0)
            {
                total += line.getWidth().resolve(ctx);
            }
            else
            {
                SizeConstraint extent = line.getMinimumSize();
                if (extent != null)
                {
                    total += extent.getMinimum() + line.gapCount * 4;
                }
            }
        }
        return total;
    }

    /**
     * Replaces each percent width with its share of width, or the preferred size when the minimum
     * is larger, and leaves other widths alone. Zero or one column is left untouched.
     */
    public void scaleWidths(MeasureContext ctx, int width)
    {
        int count = getLineCount();
        if (count <= 1) return;
        for (int n = 1; n <= count; n++)
        {
            ColumnNode line = getLine(n);
            PercentLength percentStyle = TypeHelper.tryCast(line.getWidth(), PercentLength.class);
            if (percentStyle != null)
            {
                int share = TypeHelper.toInt((double) percentStyle.getPercent() / 100.0 * (double) width, 14);
                SizeConstraint extent = line.getMinimumSize();
                if (extent != null && extent.getMinimum() > share)
                {
                    share = extent.getPreferred();
                }
                line.setWidth(Lengths.fromValue(share));
            }
        }
    }
}
