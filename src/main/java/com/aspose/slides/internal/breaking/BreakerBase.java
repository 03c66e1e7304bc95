/*
 * Abstract base for renderers that take part in layered line breaking, where each entry's position
 * names a breaker for each layer depth. layoutFrom and layoutAllDeep hand work to the breaker
 * found one layer deeper. They then wrap the returned entries in a DelegatingPosition that points
 * back to this breaker, so later calls come back through it. checkBreaks splits a node list into
 * runs that share the same next-layer breaker and asks each run's breaker in turn. getBreakText
 * and writeBreak unwrap one level of options and forward to the inner renderer. The protected
 * hooks default to false, null or no action for subclasses to override.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.elements.ShiftElement;
import com.aspose.slides.internal.layout3.BaseRenderer;
import com.aspose.slides.internal.layout3.DelegatingPosition;
import com.aspose.slides.internal.layout3.LayoutState;
import com.aspose.slides.internal.layout3.PositionedNode;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.ThemeEntry;
import com.aspose.slides.internal.metrics.Metrics;
import com.aspose.slides.internal.nodes.SourceNode;
import com.aspose.slides.internal.v1.ExtendedValueBounds;
import com.aspose.slides.internal.rendering.RenderNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.traversal.IndexedCursor;
import com.aspose.slides.internal.traversal.LayoutEntry;
import com.aspose.slides.internal.traversal.ListCursor;
import com.aspose.slides.internal.util.ListHelper;

public abstract class BreakerBase extends BaseRenderer implements Breakable
{
    /**
     * Subclasses read this; it starts as Metrics.EMPTY instead of null.
     */
    protected Metrics emptyLayout = Metrics.EMPTY;
    private RenderNode output;
    protected LayoutState layoutPosition;

    protected BreakerBase(SourceNode node){
        super(node);
    }

    @Override
    public int getMeasuredWidth() {
        // The width comes from the parent, and a breaker with no parent reports 0.
        ThemeEntry skeleton = getParent();

        if (skeleton != null)
        {
            return skeleton.getMeasuredWidth();
        }
        return 0;
    }

    /**
     * With this default the breaker never allows a split; subclasses override it to permit one.
     */
    protected boolean allowsSplit(boolean start){
        return false;
    }

    protected boolean canBreakAfter(boolean start){
        return false;
    }

    protected ExtendedValueBounds createBreakInfo(){
        return null;
    }

    protected ExtendedValueBounds createFallbackInfo(){
        return null;
    }

    protected final RenderNode getOutput(){
        return output;
    }

    protected final void setOutput(RenderNode value){
        output = value;
    }

    protected void onBeforeLayout(boolean start, boolean root){

    }

    protected final void setLayoutPosition(LayoutState value){
        layoutPosition = value;
    }

    protected final LayoutState getLayoutPosition(){
        return layoutPosition;
    }

    // Adds a shift element built from the metrics, scaled by the ascent or descent depending on the coefficient's sign.
    protected final void applyOffset(RenderNode envelope, Metrics font, double coeff){
        // With null metrics no shift element is added.
        if (font != null)
        {
            // The offset is the size plus the ascent or descent times the coefficient, cast to
            // int. For example, size 10, ascent 8 and coefficient 0.5 give 10 + 4 = 14. A
            // coefficient of 0.0 leaves the size alone.
            int offset = font.getSize();
            if (coeff > 0.0)
            {
                offset += TypeHelper.castToInt(Double.valueOf(font.getAscent() * coeff), 14);
            }
            else if (coeff < 0.0)
            {
                offset += TypeHelper.castToInt(Double.valueOf(font.getDescent() * coeff), 14);
            }
            // A zero offset adds nothing, so the envelope gets no empty shift.
            if (offset != 0)
            {
                ShiftElement a = new ShiftElement();

                a.setShift(offset);
                // The shift takes the envelope's level only when that level is non-negative;
                // otherwise it keeps its own default.
                int w = envelope.getLevel();
                if (w >= 0)
                {
                    a.setLevel(w);
                }
                envelope.addChild(a);
            }
        }
    }

    @Override
    public final List<LayoutEntry> layoutAll(List<LayoutEntry> envelopes){
        return layoutFrom(envelopes, 0);
    }

    @Override
    public final List<LayoutEntry> layoutFrom(List<LayoutEntry> envelopes, int layer){
        // Because the cursor starts at envelopes.size(), previous() returns the last entry, and
        // that entry's position picks the next-layer breaker.
        PositionedNode e = (PositionedNode)new ListCursor<LayoutEntry>(envelopes, envelopes.size()).previous();
        int nextLayer = layer + 1;

        Breakable a = (e.getPosition() != null) ? (Breakable)e.getPosition().getBreakerAt(nextLayer) : null;

        // With no breaker one layer deeper the recursion stops and the input list is returned
        // unchanged.
        if (a == null)
            return envelopes;

        List<LayoutEntry> list = a.layoutFrom(envelopes, nextLayer);

        IndexedCursor s = new ListCursor<LayoutEntry>(list);
        while (s.hasNext())
        {
            PositionedNode item = (PositionedNode)s.next();
            // Entries whose breaker at this layer is already this one keep their position. Every
            // other entry is rebound so it routes back through this breaker.
            a = (item.getPosition() != null) ? (Breakable)item.getPosition().getBreakerAt(layer) : null;

            if (a != this)
            {
                item.setPosition(bindPosition(new DelegatingPosition(this, item.getPosition())));
            }
        }

        return list;
    }

    @Override
    public final String getBreakText(SlideRenderOptions node){
        // The options are unwrapped one level, and the inner renderer gives the text.
        SlideRenderOptions a = node.getInner();
        return ((Breakable)a.getRenderer()).getBreakText(a);
    }

    @Override
    public final void writeBreak(SlideRenderOptions node, BreakWriter writer){
        SlideRenderOptions a = node.getInner();
        ((Breakable)a.getRenderer()).writeBreak(a, writer);
    }

    @Override
    public final boolean hasBreaks(List<LayoutEntry> nodes){
        return checkBreaks(nodes, 0);
    }

    @Override
    public final boolean checkBreaks(List<LayoutEntry> nodes, int layer){
        IndexedCursor a = new ListCursor<LayoutEntry>(nodes);
        // The layer is raised before grouping, so runs are formed by the breaker one layer below
        // the caller's.
        layer++;

        Breakable current = null;
        int index = 0;
        boolean result = false;

        while (a.hasNext())
        {
            PositionedNode next = (PositionedNode)a.next();
            Breakable b = (next.getPosition() != null) ? (Breakable)next.getPosition().getBreakerAt(layer) : null;

            if (current == null)
            {
                current = b;
            }

            // A run closes when the next-layer breaker changes or when the last node is reached.
            if (b != current || !a.hasNext())
            {
                // A run belonging to this breaker is not passed back to it, which stops
                // self-recursion; only current moves on.
                if (current == this || b == this)
                {
                    current = b;
                    continue;
                }

                if (a.hasNext())
                {
                    // The recursive call is on the left of ||, so every run is checked even after
                    // one has already returned true.
                    result = current.checkBreaks(nodes.getRange(index, a.getIndex()), layer) || result;
                    current = b;
                    index = a.getIndex();
                }
                else if (b == current)
                {
                    // When the last node shares the current breaker, the run reaches the end of
                    // the list; a null breaker counts as no break.
                    result = current != null && current.checkBreaks(nodes.getRange(index, nodes.size()), layer) || result;
                }
                else
                {
                    // When the last node has a different breaker, the open run is closed first.
                    // The last node then forms its own run, for example breakers A, A, B give runs
                    // [A, A] and [B].
                    result = current.checkBreaks(nodes.getRange(index, a.getIndex()), layer) || result;
                    if (b != null)
                    {
                        result = b.checkBreaks(nodes.getRange(a.getIndex(), nodes.size()), layer) || result;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public List<LayoutEntry> layoutAllAt(List<LayoutEntry> envelopes, int position){
        // Deep layout starts at layer depth 0.
        return layoutAllDeep(envelopes, position, 0);
    }

    @Override
    public List<LayoutEntry> layoutAllDeep(List<LayoutEntry> envelopes, int positionA, int positionB){
        IndexedCursor a = new ListCursor<LayoutEntry>(envelopes);
        // positionA passes through unchanged, while positionB is the depth and grows by one per
        // level.
        positionB++;

        List<LayoutEntry> renderers = new List<LayoutEntry>();
        List<LayoutEntry> result = new List<LayoutEntry>();

        Breakable x = null;
        int index = 0;

        while (a.hasNext())
        {
            // Grouping looks at each entry's content, not at the entry itself as checkBreaks does.
            PositionedNode item = (PositionedNode)((LayoutEntry)a.next()).getContent();
            Breakable b = (item.getPosition() != null) ? (Breakable)item.getPosition().getBreakerAt(positionB) : null;

            if (x == null)
            {
                x = b;
            }

            if (b != x || !a.hasNext())
            {
                if (a.hasNext())
                {
                    ListHelper.addRange(renderers, x.layoutAllDeep(envelopes.getRange(index, a.getIndex() - index + 1), positionA, positionB));
                    x = b;
                    index = a.getIndex();
                }
                else if (b == x)
                {
                    ListHelper.addRange(renderers, x.layoutAllDeep(envelopes.getRange(index, envelopes.size() - index + 1), positionA, positionB));
                }
                else
                {
                    ListHelper.addRange(renderers, x.layoutAllDeep(envelopes.getRange(index, a.getIndex() - index + 1), positionA, positionB));
                    if (b != null)
                    {
                        ListHelper.addRange(renderers, b.layoutAllDeep(envelopes.getRange(a.getIndex(), envelopes.size() - a.getIndex() + 1), positionA, positionB));
                    }
                }
            }
        }

        // Unlike layoutFrom, every returned entry is rebound to this breaker, whoever owned it.
        IndexedCursor j = new ListCursor<LayoutEntry>(renderers);
        while (j.hasNext())
        {
            PositionedNode item = (PositionedNode)((LayoutEntry)j.next()).getContent();
            item.setPosition(bindPosition(new DelegatingPosition(this, item.getPosition())));
            result.addItem(item);
        }

        return result;
    }
}
