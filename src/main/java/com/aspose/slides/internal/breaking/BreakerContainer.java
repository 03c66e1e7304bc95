/*
 * Lays out a box of child content and builds the output element that holds it. loadFromSource
 * copies margins, styles, spacing and the two size specs from the Context, swapping width and
 * height when the rotation is not a multiple of 180. layoutLines measures the box and brackets one
 * content item with leading and trailing fill items; the content item holds a ChildBreaker through
 * a SubBreakerPosition. The ChildBreaker pulls children from this container one at a time and
 * flattens their lines. layoutChildren either lays out plain children directly or flushes that
 * nested breaker. attachOutput builds and caches the canvas, container element and sink that
 * writeTo appends to, so it must run before writeTo.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.elements.BoxElement;
import com.aspose.slides.internal.elements.ContainerElement;
import com.aspose.slides.internal.elements.GroupElement;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.layout3.DecorationHelper;
import com.aspose.slides.internal.layout3.DelegatingPosition;
import com.aspose.slides.internal.layout3.EntryGroup;
import com.aspose.slides.internal.layout3.LayoutState;
import com.aspose.slides.internal.layout3.LineGroup;
import com.aspose.slides.internal.layout3.LineNode;
import com.aspose.slides.internal.layout3.LineUtils;
import com.aspose.slides.internal.layout3.NestedBreaker;
import com.aspose.slides.internal.layout3.RendererCursor;
import com.aspose.slides.internal.layout3.SlideRenderOptions;
import com.aspose.slides.internal.layout3.SubBreakerPosition;
import com.aspose.slides.internal.layout3.ThemeEntry;
import com.aspose.slides.internal.metrics.Metrics;
import com.aspose.slides.internal.model.Context;
import com.aspose.slides.internal.properties.Margins;
import com.aspose.slides.internal.properties.Padding;
import com.aspose.slides.internal.rendering.RenderGroup;
import com.aspose.slides.internal.rendering.RenderNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.traversal.Cursor;
import com.aspose.slides.internal.traversal.LayoutEntry;
import com.aspose.slides.internal.traversal.ListCursor;
import com.aspose.slides.internal.units.LengthValue;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class BreakerContainer extends TextLayoutBase
{
    /**
     * These three are built together in attachOutput and reused until the layout cache reports
     * invalidation.
     */
    private BoxElement canvas;
    private GroupElement result;
    private RenderGroup sink;

    private Margins margin = null;

    private LengthValue leadingStyle;

    /**
     * This 12 is only a default, and loadFromSource replaces it.
     */
    private int lineSpacing = 12;

    private LengthValue trailingStyle;
    private int indentWidth;
    private Padding sidePadding = null;

    /**
     * The start boundary is the cross dimension (the height, or the width when rotated), and the
     * end boundary runs along the line.
     */
    private LengthValue startBoundary;
    private LengthValue endBoundary;

    /**
     * This is set in layoutLines when the start boundary cannot give a size and the size must come
     * from the children.
     */
    private boolean noMeasure;
    private boolean endsAtBreak;
    /**
     * This is the measured width when the end boundary has unit 9, and it is also filled from
     * child content for vertical text.
     */
    private int breakPosition;
    /**
     * This is the box height without margins, and it is reported by getMeasuredHeight when the
     * start boundary has unit 9.
     */
    private int contentLength;
    /**
     * It is copied from the layout state in layoutLines and later used as the extent of the output
     * element.
     */
    private int availableSpace;

    /**
     * When true, createStyle doubles the min plus max sum before working out the returned width.
     */
    private boolean keepTogether = false;
    private ThemeEntry lastBreaker = null;

    public final boolean getKeepTogether() {
        return keepTogether;
    }

    public final void setKeepTogether(boolean value) {
        keepTogether = value;
    }

    /**
     * Together with maxWidth this picks the branch in createStyle; when both are zero the width
     * comes from the content alone.
     */
    private int minWidth;

    /**
     * Sets the Min Width
     *
     * @param value The min width value
     */
    public final void setMinWidth(int value) {
        minWidth = value;
    }

    private int maxWidth;

    /**
     * Sets the Max Width
     *
     * @param value The max width value
     */
    public final void setMaxWidth(int value) {
        maxWidth = value;
    }

    public BreakerContainer(Context sourceContext) {
        super(sourceContext);
    }

    @Override
    public void loadFromSource() {
        Context ctx = (Context)sourceContext;
        margin = ctx.getMargins();
        leadingStyle = ctx.getLeadingStyle();
        lineSpacing = ctx.getLineSpacing();
        trailingStyle = ctx.getTrailingStyle();
        indentWidth = ctx.getIndentWidth();
        sidePadding = ctx.getSidePadding();

        // A rotation of 90 or 270 counts as vertical, and the two dimension specs swap roles.
        boolean verticalText = ctx.getRotation() % 180 != 0;

        if (verticalText)
        {
            startBoundary = ctx.getWidthSpec().resolve(this).getLength();
            endBoundary = ctx.getHeightSpec().resolve(this).getLength();
        }
        else
        {
            startBoundary = ctx.getHeightSpec().resolve(this).getLength();
            endBoundary = ctx.getWidthSpec().resolve(this).getLength();
        }
    }

    protected final void setBreakPosition(int value) {
        breakPosition = value;
    }

    @Override
    protected final void addBorders(List<LayoutEntry> result) {
        // The trailing fill is the after border width plus after space plus after padding. It is
        // appended only when positive and uses the current paint style.
        int fillWidth = 0;
        if (margin != null)
        {
            fillWidth += margin.getAfterWidth(false) + margin.getAfterSpace(false, this);
        }

        if (sidePadding != null)
        {
            fillWidth += sidePadding.after.resolve(this);
        }

        if (fillWidth > 0)
        {
            result.addItem(new LayoutItem(fillWidth, paint, new DelegatingPosition(this, null), true));
        }
    }

    @Override
    protected final void addDecorations(List<LayoutEntry> result){
        int fillWidth = 0;
        if (margin != null)
        {
            fillWidth += margin.getBeforeWidth(false) + margin.getBeforeSpace(false, this);
        }

        if (sidePadding != null)
        {
            fillWidth += sidePadding.before.resolve(this);
        }

        if (fillWidth > 0)
        {
            // The leading fill is inserted at index 0, so it comes before anything already in the
            // group.
            result.insertItem(0, new LayoutItem(fillWidth, paint, new DelegatingPosition(this, null), true));
        }
    }

    @Override
    public List<LayoutEntry> layoutLines(LayoutState position, int flags) {
        boolean vertical = ((Context)sourceContext).getRotation() % 180 != 0;

        noMeasure = false;
        // Line state is reset on each call, so nothing carries over from an earlier layout pass.
        position.getLineState().reset();
        availableSpace = position.getAvailableSpace();

        int width = 0;

        // A size is taken only when the unit is not 9 and the boundary is explicit or there are
        // children. Margins are added here and taken away again below, so a start of 100 with 10
        // of margins gives width 110 and contentLength 100.
        if (startBoundary.getUnit() != 9 && (startBoundary.isExplicit() || getChildCount() > 0))
        {
            width = startBoundary.resolve(this) + (margin != null ? margin.getTotalSpace(false, this) : 0);
        }
        else
        {
            noMeasure = true;
        }

        if (endBoundary.getUnit() == 9)
        {
            setBreakPosition(availableSpace);
            endsAtBreak = true;
        }

        if (!noMeasure)
        {
            contentLength = width - (margin != null ? margin.getTotalSpace(false, this) : 0);
        }
        else
        {
            // In the noMeasure case width is still 0, so contentLength stays 0 until the child
            // container is measured.
            contentLength = width;
        }

        clearPosition();

        List list = new List<>();
        EntryGroup content = new LineGroup();

        addDecorations(content);

        // The line metrics use the available space when the box ends at the break; otherwise they
        // use the resolved end boundary.
        Metrics f = Metrics.of(endsAtBreak ? availableSpace : endBoundary.resolve(this));
        ChildBreaker container = new ChildBreaker(this, f, position);
        container.prepare(startBoundary.resolve(this), noMeasure);
        if (!container.isEmpty())
        {
            if (noMeasure)
            {
                // The measured content size replaces breakPosition for vertical text and
                // contentLength for horizontal text.
                int computed = container.getContentSize();
                if (vertical)
                    setBreakPosition(computed);
                else
                    contentLength = computed;
                clearPosition();
            }

            // Only one item carries the SubBreakerPosition, and layoutChildren relies on there
            // being at most one.
            SubBreakerPosition pos = new SubBreakerPosition(this, container);
            LayoutItem item = new LayoutItem(f.getSize(), createStyle(position), bindPosition(pos), false);

            content.addItem(item);
        }

        addBorders(content);
        // The returned list always holds exactly one group, even when the child container is
        // empty.
        list.addItem(content);
        setLaidOut(true);

        return list;
    }

    @Override
    public void writeTo(RenderNode node) {
        sink.append((RenderGroup)node);
    }

    @Override
    public void layoutChildren(Cursor<SlideRenderOptions> nodes, LayoutState position) {
        List<SlideRenderOptions> nodesA = new List<SlideRenderOptions>();

        ThemeEntry renderA = null;
        SlideRenderOptions renderB = null;
        SubBreakerPosition subPosition = null;

        while (nodes.hasNext())
        {
            SlideRenderOptions current = nodes.next();
            SlideRenderOptions item = current;

            // A DelegatingPosition is unwrapped to its inner options, but the SubBreakerPosition
            // test below looks at the unwrapped-from object.
            if (TypeHelper.isInstanceOf(current, DelegatingPosition.class))
            {
                item = current.getInner();
            }

            if (TypeHelper.isInstanceOf(current, SubBreakerPosition.class))
            {
                if (subPosition != null)
                    throw new com.aspose.slides.exceptions.Exception("Only one SubBreakerPosition allowed");
                subPosition = (SubBreakerPosition)current;
                continue;
            }

            // Null entries and placeholders are dropped. renderA and renderB remember the last
            // kept entry and its renderer.
            if (item == null)
                continue;
            if (TypeHelper.isInstanceOf(item, LineUtils.Placeholder.class))
                continue;

            nodesA.addItem(item);
            renderA = item.getRenderer();
            renderB = item;
        }

        resetChildState();
        // Boundaries are marked before and after child layout. The last flag is true when there is
        // no kept entry or the last one is final.
        markBoundaries(true, true, renderB == null || isFinalPosition(renderB));

        ThemeEntry renderC = null;

        if (subPosition == null)
        {
            RendererCursor a = new RendererCursor<SlideRenderOptions>(new ListCursor<SlideRenderOptions>(nodesA));
            ThemeEntry item;

            while ((item = a.nextRenderer()) != null)
            {
                // Flag 128 is set only for the last kept renderer and only while the position is
                // at its end. After each renderer the advance is applied and flag 256 is set.
                position.setFlag(128, position.isAtEnd() && item == renderA);
                item.layoutChildren(a, position);
                position.applyAdvance(position.getAdvance());
                position.setFlag(256, true);
                renderC = item;
            }

            // The canvas exists only once attachOutput has run, and only then is the result placed
            // in it and written to the parent.
            if (canvas != null)
            {
                canvas.setContent(result);
                getParent().writeTo(canvas);
            }
        }
        else
        {
            // With a nested breaker the children were already collected by it, so they are flushed
            // instead of laid out here.
            NestedBreaker renderer = (NestedBreaker)subPosition.getBreaker();
            renderer.flush();
        }

        markBoundaries(false, true, renderB == null || isFinalPosition(renderB));
        position.setFlag(128, position.isAtEnd() && renderC == lastBreaker);
    }

    @Override
    public int getMeasuredWidth() {
        // Unit 9 means the width comes from breakPosition instead of the boundary.
        return (endBoundary.getUnit() == 9) ? breakPosition : endBoundary.resolve(this);
    }

    @Override
    public int getMeasuredHeight() {
        return (startBoundary.getUnit() == 9) ? contentLength : startBoundary.resolve(this);
    }

    @Override
    public RenderNode attachOutput(RenderNode envelope){
        // The cached element is dropped when the shared layout cache is invalidated, so the whole
        // output tree is rebuilt below.
        if (LayoutCache.getInstance().isInvalidated()) {
            result = null;
        }

        if (result == null)
        {
            // The canvas size comes from the measured sizes, so layoutLines must have run first.
            canvas = new BoxElement(envelope);
            canvas.setProperty(32, true);
            canvas.setWidth(getMeasuredWidth());
            canvas.setHeight(getMeasuredHeight());

            DecorationHelper.applyAttributes(canvas, sourceContext.getAttributes());
            DecorationHelper.applyBorders(canvas, margin, false, false, false, false, this);
            DecorationHelper.applyPadding(canvas, margin, false, false, false, false, this);
            DecorationHelper.applyInsets(canvas, margin, this);

            canvas.setAligned(isSpecialAlignment());
            canvas.setBounds(new Bounds(0F, 0F, getMeasuredWidth(), getMeasuredHeight()));

            // A background is copied only when a leading style exists and its unit is not 14.
            if (leadingStyle != null && leadingStyle.getUnit() != 14)
            {
                canvas.setBackground(paint.getBackground());
            }

            result = new ContainerElement();
            result.setProperty(31, true);
            DecorationHelper.applyAttributes(result, sourceContext.getAttributes());
            getParent().attachOutput(result);
            result.setExtent(availableSpace);
            // writeTo appends to this sink, which is a child of the result element.
            sink = new RenderGroup();

            result.addChild(sink);

            registerCanvas(canvas);
        }

        return result;
    }

    private boolean isSpecialAlignment() {
        int valign = ((Context)sourceContext).getVerticalAlignment();
        // Two alignment codes, 57 and 42, mark the canvas as aligned.
        return valign == 57 || valign == 42;
    }

    @Override
    protected BreakPosition createStyle(LayoutState position) {
        // The style width is the content length plus the margins.
        int styleWidth = this.contentLength;

        if (margin != null) {
            styleWidth += margin.getTotalSpace(false, this);
        }

        int style = this.minWidth + this.maxWidth;
        BreakPosition result;

        // When min and max are both zero, or the content is narrower than their sum, one style at
        // the content width is both stored in paint and returned.
        if ((this.minWidth == 0 && this.maxWidth == 0) || styleWidth < style) {
            result = new BreakPosition(styleWidth, this.leadingStyle, this.lineSpacing, this.trailingStyle, this.indentWidth, position.getDirection());
            return (paint = result);
        }

        // Otherwise paint gets the midpoint, while the returned style can differ. For example,
        // width 200 with min 40 and max 60 gives sum 100, midpoint 150 and offset 50. With
        // keepTogether the sum becomes 200, giving a returned width of 175 and an offset of -50.
        int middleWidth = (styleWidth + style) / 2;
        BreakPosition pos = new BreakPosition(middleWidth, this.leadingStyle, this.lineSpacing, this.trailingStyle, this.indentWidth, position.getDirection());
        paint = pos;

        if (getKeepTogether()) {
            style *= 2;
        }

        int varWidth = getKeepTogether() ? (middleWidth + style) / 2: middleWidth;

        result = new BreakPosition(varWidth, this.leadingStyle, this.lineSpacing, this.trailingStyle, this.indentWidth, position.getDirection());
        result.setOffset(middleWidth - style);

        return result;
    }

    @Override
    protected Metrics measureFont(int contentWidth) {
        // The contentWidth argument is not used, and the size comes from the current line box.
        return Metrics.of(lineBox.getSize());
    }

    private void collectItems(List<LayoutEntry> items, List<LayoutEntry> result)
    {
        collectItems(items, result, false);
    }

    private void collectItems(List<LayoutEntry> items, List<LayoutEntry> result, boolean fixWrap)
    {
        // Groups are flattened recursively and nodes are collected in order. Entries that are
        // neither are dropped, and the iterator is disposed if it is disposable.
        Iterator iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                LayoutEntry item = (LayoutEntry)iterator.next();
                if (item.isGroup())
                {
                    collectItems(item.getContent(), result, fixWrap);
                }
                else if (item.isNode())
                {
                    collectItem(item.getNode(), result, fixWrap);
                }
            }
        }
        finally
        {
            if (TypeHelper.is(iterator, IDisposable.class))
            {
                ((IDisposable)iterator).dispose();
            }
        }
    }

    private void collectItem(LineNode node, List<LayoutEntry> result, boolean fixWrap)
    {
        // Nodes owned by another renderer, or any node when fixWrap is set, are rebound so their
        // position routes through this container.
        if (fixWrap || node.getOwner() != this)
        {
            node.setPosition(bindPosition(new DelegatingPosition(this, node.getPosition())));
        }

        result.addItem(node);
    }

    private void clearPosition(){

    }

    /**
     * This nested breaker is owned by one container, and it pulls that container's children and
     * lays them out line by line.
     */
    private static class ChildBreaker extends NestedBreaker {
        private BreakerContainer owner;
        private LayoutState position;

        public ChildBreaker(BreakerContainer owner, Metrics font, LayoutState position) {
            super(owner, font);
            this.owner = owner;
            this.position = position;
        }

        @Override
        protected LayoutState createLayoutState() {
            LayoutState result = super.createLayoutState();
            result.setFlow(((Context)owner.sourceContext).getFlow());
            return result;
        }

        @Override
        protected List<LayoutEntry> breakLines(LayoutState position, int flags) {
            List<LayoutEntry> nodes = new List<LayoutEntry>();
            ThemeEntry current;

            while ((current = owner.nextChild()) != null){
                // Each child gets a fresh state that shares the parent's line state, available
                // space and flow.
                LayoutState branch = new LayoutState(0);
                branch.setLineState(position.getLineState());
                branch.setAvailableSpace(position.getAvailableSpace());
                branch.setFlow(((Context)owner.sourceContext).getFlow());

                List<LayoutEntry> a = null;

                // Skipped children add no lines, but their branch extent is still merged below.
                if (!current.isSkipped()) {
                    a = current.layoutLines(branch, flags);
                }
                if (a != null)
                    owner.collectItems(a, nodes);

                Metrics offset;

                Metrics old = this.position.getExtent();

                // An existing extent keeps its other values but takes start and end from this
                // child, so the last child's start and end win.
                if (old != null)
                    offset = old.withStart(branch.getExtent().getStart()).withEnd(branch.getExtent().getEnd());
                else
                    offset = branch.getExtent();

                this.position.setExtent(offset);
            }

            // Normalizing runs once, after every child has been collected.
            LineUtils.normalize(nodes);

            owner.setLaidOut(true);
            return nodes;
        }

        @Override
        protected void placeChildren(Cursor<SlideRenderOptions> nodes, LayoutState position) {
            getOwnerRenderer().layoutChildren(nodes, position);
        }

        @Override
        protected int getLineLimit() {
            // The line limit is read from the owner's context on every call.
            return ((Context)owner.sourceContext).getLineLimit();
        }
    }
}
