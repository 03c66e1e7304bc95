/*
 * Lays out one block container: it turns its box properties into extents and spacing, produces the
 * break elements that page breaking consumes, and later builds the area nodes for the positions
 * chosen. prepareLayout runs first and caches the indents, spaces and edge specs. layoutWithStack
 * then either takes layoutSimple for the positioned kinds, or calls setupLayout and lays children
 * out into this block's list, or wraps all content into one BlockBox measured by the nested
 * ContentLayout breaker. addAreas later consumes the positions, builds a ShapeNode and ContentNode
 * pair through createRenderer, adds the child areas and finishes. Shared state includes offset,
 * location, layoutContext, the deferred flag and the containing block's pendingItems.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.flow.ContentNode;
import com.aspose.slides.internal.flow.LayoutContext;
import com.aspose.slides.internal.flow.LayoutGroup;
import com.aspose.slides.internal.flow.Node2;
import com.aspose.slides.internal.flow.ShapeNode;
import com.aspose.slides.internal.breaking.BreakElement;
import com.aspose.slides.internal.breaking.ListPositionIterator;
import com.aspose.slides.internal.breaking.PositionIterator;
import com.aspose.slides.internal.functions.ArithmeticExpression;
import com.aspose.slides.internal.flow.FlowContainer;
import com.aspose.slides.internal.foprops.AutoLength;
import com.aspose.slides.internal.foprops.FixedLength;
import com.aspose.slides.internal.foprops.MarkerSource;
import com.aspose.slides.internal.foprops.PositionStyle;
import com.aspose.slides.internal.geometry.BoundsF;
import com.aspose.slides.internal.geometry.Offset;
import com.aspose.slides.internal.properties.ClipShape;
import com.aspose.slides.internal.properties.FixedPercentBase;
import com.aspose.slides.internal.properties.IntSize;
import com.aspose.slides.internal.properties.LengthSpec;
import com.aspose.slides.internal.properties.PercentBase;
import com.aspose.slides.internal.runtime.TypeChecks;
import com.aspose.slides.internal.units.Dimension;
import com.aspose.slides.internal.xslfo.BlockContainer;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

public class BlockLayout extends LayoutNode implements com.aspose.slides.internal.layout3.FontEntry {
    /**
     * Outer area node, built by createRenderer and set back to null at the end of addAreas so the
     * next pass builds a new one.
     */
    private ShapeNode renderer;
    /**
     * Inner content node returned by createRenderer; while it is non-null, createRenderer reuses
     * it instead of building again.
     */
    private ContentNode boxNode;
    /**
     * Position style cached by prepareLayout; its kind chooses between layoutSimple and the normal
     * block path.
     */
    private PositionStyle style;
    /**
     * Replaced by updateBounds and handed to LayoutContext.create; its width and height are read
     * afterwards by cloneContext, createFragment, layoutSimple and computeOffsets.
     */
    private IntSize location;
    private LayoutContext layoutContext;
    /**
     * Edge specs resolved in prepareLayout; when rotated, startEdge comes from the inline
     * dimension and endEdge from the block dimension, otherwise the reverse.
     */
    private LengthSpec endEdge;
    private LengthSpec startEdge;
    /**
     * Block-progression extent picked by setupLayout or layoutSimple; in deferred mode it is
     * replaced by the measured content size. getOrder returns it and createRenderer uses it as the
     * renderer height.
     */
    private int offset;
    /**
     * Starts true so getOrder reports -1 before any layout; setupLayout and layoutSimple clear it
     * and set it again only when the extent must come from measuring content.
     */
    private boolean deferred = true;
    /**
     * Set only in the deferred branch of setupLayout, true when the index value is 0; with
     * deferred it selects child-by-child layout in layoutWithStack.
     */
    private boolean fitsOnly = false;
    /**
     * These four flags are set by markFixed and markFlexible, cleared by getBreakPenalty, and
     * passed to the border helpers in createRenderer.
     */
    private boolean leftFixed;
    private boolean rightFixed;
    private boolean topFixed;
    private boolean bottomFixed;
    /**
     * Before and after spacing set by setBound; when both are still null, addAreas fills defaults
     * from the box properties.
     */
    private Dimension leftSpacing;
    private Dimension rightSpacing;
    /**
     * Accumulated in setupLayout and passed into the BoundsF that updateBounds builds.
     */
    private double width;
    private double height;
    private boolean wrapEnabled;
    /**
     * Positions of kind-1 descendants that layoutSimple registers on their containing block;
     * addAreas drains them after its own children.
     */
    private List<SlideRenderOptions> pendingItems = new List<>();
    /**
     * Largest child stack limit minus total width seen by ContentLayout.layoutAll; computeOffsets
     * falls back to it when endEdge has no value.
     */
    private int maxOffset = 0;
    /**
     * Set by markSharedSiblings; a split kind-1 block skips area creation in addAreas.
     */
    private boolean isSplit = false;
    public BlockLayout(BlockContainer e) {
        super(e);
        // Read once from the container at construction; newBreakAtEnd reports it unchanged.
        this.wrapEnabled = e.isWrapEnabled();
    }
    public final PositionStyle getMeasured() {
        return this.style;
    }
    /**
     * Caches style, indents, edges and space before and after; layoutWithStack and createRenderer
     * depend on these fields, so this must run before them.
     */
    @Override protected void prepareLayout() {
        this.style = this.getBorderSet().getPositionStyle();
        this.contentWidth = this.getBorderSet().getBoxProps().startIndent.getValue(this);
        // The end indent goes into both shapeId and padding; createRenderer may later overwrite
        // padding when both margins are auto, while shapeId keeps the value set here.
        this.shapeId = this.padding = this.getBorderSet().getBoxProps().endIndent.getValue(this);
        if (isRotated()) {
            this.startEdge = this.getBorderSet().getInlineDimension().resolve(this).getSpec();
            this.endEdge = this.getBorderSet().getBlockDimension().resolve(this).getSpec();
        }
        else {
            this.startEdge = this.getBorderSet().getBlockDimension().resolve(this).getSpec();
            this.endEdge = this.getBorderSet().getInlineDimension().resolve(this).getSpec();
        }
        // The optimum space before and after are resolved to plain values and cached as the
        // leading and trailing spans.
        this.leadingSpan = this.getBorderSet().getBoxProps().spaceBefore
                .getOptimum()
                .resolve(this)
                .getSpec()
                .getValue(this);
        this.trailingSpan = this.getBorderSet().getBoxProps().spaceAfter
                .getOptimum()
                .resolve(this)
                .getSpec()
                .getValue(this);
        // The extent stays 0 when startEdge is of kind 9, since such a spec is not read as a value
        // here.
        int extent = 0;
        if (this.startEdge.getKind() != 9) {
            extent = this.startEdge.getValue(this);
        }
        // Space that cancels out on a block with no extent and no indents is dropped. Example:
        // spaceBefore 5 and spaceAfter -5 with extent and both indents 0 sum to 0, so both
        // resolved specs are set to 0 and the cached spans zeroed. Writing the specs too means
        // later readers of those properties also see 0.
        if (extent == 0 && this.leadingSpan != 0 && this.leadingSpan + this.trailingSpan == 0 && this.contentWidth == 0 && this.padding == 0) {
            this.getBorderSet().getBoxProps().spaceAfter.getOptimum().resolve(this).getSpec().setValue(0);
            this.getBorderSet().getBoxProps().spaceBefore.getOptimum().resolve(this).getSpec().setValue(0);
            this.leadingSpan = 0;
            this.trailingSpan = 0;
        }
    }
    /**
     * Despite its name, this returns nothing and only resets the border flags and spacing; it runs
     * at the start of layoutWithStack and again after addAreas so values from one pass do not
     * reach the next.
     */
    private void getBreakPenalty() {
        this.leftFixed = false;
        this.rightFixed = false;
        this.topFixed = false;
        this.bottomFixed = false;
        this.leftSpacing = null;
        this.rightSpacing = null;
    }
    /**
     * True for width value 57 or 42, or whenever a clip shape is set; the result goes to the
     * renderer and to the overflow reports.
     */
    private boolean needsWrapper() {
        int widthValue = this.getBorderSet().getWidthValue();
        return widthValue == 57 || widthValue == 42 || this.getBorderSet().getClipShape() != null;
    }
    /**
     * Block-direction border plus padding; setupLayout and layoutSimple add it to edge values and
     * subtract it again when storing offset.
     */
    private int measureSpacing() {
        return 0 + this.getBorderSet().getBorderPadding().getBlockBorderPadding(false, this);
    }
    /**
     * Kinds 1, 51, 206 and 215 take layoutSimple and get explicit X and Y positioning in
     * createRenderer.
     */
    private boolean isInlineKind() {
        return (this.style.kind == 1 || this.style.kind == 51 || this.style.kind == 206 || this.style.kind == 215);
    }
    public final boolean newEmptyBreak() {
        return this.style.kind == 1;
    }
    private boolean isAlignedKind() {
        return this.style.kind == 51;
    }
    public final boolean newBreakAtEnd() {
        return this.wrapEnabled;
    }
    /**
     * -1 while the extent is still deferred; otherwise the resolved offset.
     */
    @Override public int getOrder() {
        if (this.deferred) {
            return -1;
        }
        return this.offset;
    }
    @Override public List<BreakElement> layout(LayoutInput context, int breakPenalty) {
        return this.layoutWithStack(context, breakPenalty, null, null, null);
    }
    /**
     * Children get a reference dimension reduced by this block's location height and a reference
     * width equal to its location width. Example: a reference dimension of 1000 and location
     * height 200 give the child 800.
     */
    @Override protected LayoutInput cloneContext(LayoutInput context) {
        LayoutInput ctx = new LayoutInput(0);
        ctx.setReferenceDimension(context.getReferenceDimension().minus(Dimension.of(this.location.height)));
        ctx.setReferenceWidth(this.location.width);
        ctx.setWritingMode(this.getBorderSet().getWritingMode());
        return ctx;
    }
    /**
     * Positioned kinds leave early through layoutSimple; the rest call setupLayout, emit preceding
     * elements, then either the children's elements or a single fragment, then following elements,
     * a trailing break and the keep.
     */
    @Override public List<BreakElement> layoutWithStack(LayoutInput context, int breakPenalty, Stack<ThemeEntry> stack, SlideRenderOptions marker, ThemeEntry parent) {
        this.getBreakPenalty();
        if (this.isInlineKind()) {
            return this.layoutSimple(context);
        }
        // A non-null stack means layout resumes after an earlier break; stackExhausted tracks
        // whether stacked entries remain for the first child.
        boolean resuming = stack != null;
        // true unless there are still stacked children to resume from
        boolean stackExhausted = !(resuming && stack.size() != 0);
        this.setupLayout(context);
        List<BreakElement> previous = new List<>();
        List<BreakElement> result = new List<>();
        // When tryFinish returns false, its own result is returned as is and no children are laid
        // out.
        if (!this.tryFinish(context, result)) {
            return result;
        }
        this.addPrecedingElements(result, context, breakPenalty);
        // Only a deferred block with index value 0 lays its children out directly; every other
        // block becomes one BlockBox from createFragment.
        if (this.deferred && this.fitsOnly) {
            ThemeEntry child = null;
            // On resume the first child is popped from the stack, or is the parent entry when the
            // stack is empty, and resumeAt moves the child iteration to it.
            if (resuming) {
                if (stackExhausted) {
                    child = parent;
                }
                else {
                    child = stack.pop();
                }
                this.resumeAt(child);
            }
            else {
                child = this.nextChild();
            }
            ThemeEntry previousChild = null;
            while (child != null) {
                LayoutInput childCtx = this.cloneContext(context);
                List<BreakElement> childResult = null;
                // Only the first resumed child receives the stack and marker; stackExhausted then
                // turns true, so later children are laid out fresh.
                if (resuming && !stackExhausted) {
                    childResult = this.layoutChild(child, context, childCtx, breakPenalty, stack, marker, parent);
                    stackExhausted = true;
                }
                else {
                    if (resuming) {
                        child.reset();
                    }
                    childResult = this.layoutChild(child, context, childCtx, breakPenalty, null, null, null);
                    // After each fresh child, this block's stack limit becomes the child's limit
                    // minus this block's total width.
                    context.setStackLimit(childCtx
                            .getStackLimit()
                            .minus(this.getTotalWidth()));
                }
                // Pending space reported while no elements have been collected yet becomes this
                // block's stack limit, and is cleared on the child so it is applied once.
                if (previous.size() == 0 && childCtx.hasPendingSpace()) {
                    context.setStackLimit(childCtx.getPendingSpace());
                    childCtx.clearPendingSpace();
                }
                // A single leading-simple element ends layout right away: it is moved into result
                // and returned without following elements, trailing break, keep or setFinished.
                if (childResult.size() == 1 && ListAnalysis.isLeadingSimple(childResult)) {
                    previous.addRange(childResult);
                    this.moveItems(previous, result);
                    return result;
                }
                // previousChild is set only for children that returned elements, so a break goes
                // only between two non-empty children.
                if (previousChild != null) {
                    this.appendBreak(previous, context, childCtx);
                }
                // A zero-length BlockBox that follows a list ending in a simple element is put
                // before that last element. Example: previous [A, S] and child [B] with length 0
                // become [A, B, S]; a non-zero length gives [A, S, B].
                if (childResult.size() == 1 && previous.size() > 0 && ListAnalysis.isLastSimple(previous) && TypeChecks.isInstance(childResult.get_Item(0), BlockBox.class)) {
                    int length = ((BlockBox) childResult.get_Item(0)).getContentLength();
                    if (length == 0) {
                        previous.insertItem(previous.size() - 1, childResult.get_Item(0));
                    }
                    else {
                        previous.addRange(childResult);
                    }
                }
                else {
                    previous.addRange(childResult);
                }
                // An empty child result skips the mark transfer and does not become previousChild.
                if (childResult.size() == 0) {
                    child = this.nextChild();
                    continue;
                }
                context.addPendingMarks(childCtx.getPendingMarks());
                childCtx.clearPendingMarks();
                previousChild = child;
                child = this.nextChild();
            }
            this.moveItems(previous, result);
        }
        else {
            // The fragment carries all content measured by ContentLayout; a stack limit of -1 is
            // then set on the context.
            result.addItem(this.createFragment());
            context.setStackLimit(Dimension.of(-1));
        }
        this.addFollowingElements(result, context, breakPenalty);
        this.addTrailingBreak(result, context);
        context.applyKeep(this.getEnding());
        this.setFinished(true);
        // In compatibility mode a second leading glue and a second-to-last trailing glue are
        // removed unless their source code is 13440. Example: [G1, G2, X, G3, G4] becomes [G1, X,
        // G3, G4] and then [G1, X, G4]; each check needs more than two elements.
        if (this.getBorderSet().usesCompatibility()) {
            if (result.size() > 2 && TypeChecks.isInstance(result.get_Item(0), GlueElement.class) && TypeChecks.isInstance(result.get_Item(1), GlueElement.class)) {
                if (((GlueElement) result.get_Item(1)).getSource().getCode() != 13440) {
                    result.removeAt(1);
                }
            }
            if (result.size() > 2 && TypeChecks.isInstance(result.get_Item(result.size() - 1), GlueElement.class) && TypeChecks.isInstance(result.get_Item(result.size() - 2), GlueElement.class)) {
                if (((GlueElement) result.get_Item(result.size() - 2)).getSource().getCode() != 13440) {
                    result.removeAt(result.size() - 2);
                }
            }
        }
        return result;
    }
    /**
     * Sets the extent (offset), the available width and the starting width and height, then
     * rebuilds bounds and reports overflow; deferred and fitsOnly are decided here.
     */
    private void setupLayout(LayoutInput context) {
        this.deferred = false;
        int contextWidth = context.getReferenceDimension().getValue();
        BlockContainer bc = this.getBorderSet();
        int left;
        // startEdge is used when it has a value and is absolute or getOffset() is positive;
        // otherwise component 3072 of the block dimension; if neither has a value the context
        // width is used and the extent is deferred.
        if (this.startEdge.getKind() != 9 && (this.startEdge.isAbsolute() || this.getOffset() > 0)) {
            left = this.startEdge.getValue(this) + this.measureSpacing();
        }
        else {
            LengthSpec endTpl = this.getBorderSet().getBlockDimension().getComponent(3072).getSpec();
            if (endTpl.getKind() == 9) {
                left = contextWidth;
                this.deferred = true;
                this.fitsOnly = (bc.getIndexValue() == 0);
            }
            else {
                left = endTpl.getValue(this) + this.measureSpacing();
            }
        }
        // Spacing was added in both explicit branches, so this subtraction leaves the raw edge
        // value. Example: edge 300 and spacing 10 give 310 and then 300; in the deferred case,
        // context width 1000 gives 990.
        left -= this.measureSpacing();
        this.offset = left;
        // Available width starts as the reference width and is then reduced by reserveWidth from
        // endEdge or inline component 3072; when neither has a value, clampAvailable is called
        // instead.
        this.available = context.getReferenceWidth();
        if (this.endEdge.getKind() != 9) {
            this.reserveWidth(this.endEdge.getValue(this));
        }
        else {
            LengthSpec endTpl = this.getBorderSet().getInlineDimension().getComponent(3072).getSpec();
            if (endTpl.getKind() != 9) {
                this.reserveWidth(endTpl.getValue(this));
            }
            else {
                this.clampAvailable();
            }
        }
        // Width starts from the start indent and height from inline border and padding;
        // updateBounds then builds location and layoutContext from them.
        this.width = 0.0;
        this.height = 0.0;
        this.width += bc.getBoxProps().startIndent.getValue(this);
        this.height += bc.getBorderPadding().getInlineBorder(false);
        this.height += bc.getBorderPadding().getInlinePadding(false, this);
        this.updateBounds();
        // When the width exceeds the space left after the total width, an overflow event is
        // reported and layout still goes on.
        int remaining = this.available - this.getTotalWidth();
        if (this.getWidth() > remaining) {
            OverflowEvents.get(bc.getUserAgent().getEventBroadcaster()).reportOverflow(this, bc.getLocator(), this.getWidth(), context.getReferenceWidth(), bc.getSourceInfo());
        }
    }
    /**
     * Lays out all children with ContentLayout inside the block's location width and height, and
     * returns them as one BlockBox of length offset.
     */
    private BlockBox createFragment() {
        Dimension start = Dimension.of(this.location.width);
        ContentLayout layout = new ContentLayout(this, start);
        // In deferred mode the measured content size becomes the extent, stored through
        // recordWidth when rotated and in offset otherwise; updateBounds then rebuilds location.
        layout.doLayout(this.location.height, this.deferred);
        boolean needsShape = layout.hasOverflow();
        if (this.deferred) {
            int contentWidth = layout.content.totalSize;
            if (this.isRotated()) {
                this.recordWidth(contentWidth);
            }
            else {
                this.offset = contentWidth;
            }
            this.updateBounds();
        }
        BlockContainerPosition containerPosition = new BlockContainerPosition(this, layout);
        BlockBox fragment = new BlockBox(this.offset, this.wrapPosition(containerPosition), false);
        if (needsShape) {
            OverflowEventProducer imgTpl = OverflowEvents.get(this.getBorderSet().getUserAgent().getEventBroadcaster());
            // Resizing is reported as allowed for every width value except 42.
            boolean resize = this.getBorderSet().getWidthValue() != 42;
            imgTpl.reportViewportOverflow(this, this.getBorderSet().getLocator(), layout.getOverflowAmount(), this.needsWrapper(), resize, this.getBorderSet().getSourceInfo());
        }
        return fragment;
    }
    /**
     * True when the index value is not a multiple of 180, for example 90 or 270; 0 and 180 give
     * false.
     */
    private boolean isRotated() {
        return this.getBorderSet().getIndexValue() % 180 != 0;
    }
    @Override public boolean isContainer() {
        return true;
    }
    /**
     * Layout for the positioned kinds: extents come from the edges, the opposite offsets, the
     * viewport or the reference dimensions, and all content is measured in one ContentLayout.
     */
    private List<BreakElement> layoutSimple(LayoutInput context) {
        this.deferred = false;
        boolean swap = this.isRotated();
        Offset offsets = this.computeOffsets()
                .toLayoutOffset();
        BlockLayout prev = this.getContainingBlock();
        // Percentages resolve against this block unless the containing block has a location, in
        // which case its width (base kind 5) and height (base kind 6) are used.
        PercentBase prevBounds = this;
        PercentBase prevXBounds = this;
        if (prev != null && prev.location != null) {
            prevBounds = new FixedPercentBase(null, 5, prev.location.width);
            prevXBounds = new FixedPercentBase(null, 6, prev.location.height);
        }
        int left = 0;
        if (this.startEdge.getKind() != 9 && (this.startEdge.isAbsolute() || prev.getUsedExtent() > 0)) {
            left = this.startEdge.getValue(prevXBounds) + this.measureSpacing();
        }
        else {
            int baseline = 0;
            // With bottom set, the extent is the base minus the top offset minus bottom, clamped
            // at 0; the base is the viewport height for kind 51, otherwise the reference
            // dimension. Example: base 1000, y 200, bottom 100 give 700.
            if (this.style.bottom.getKind() != 9) {
                if (this.isAlignedKind()) {
                    baseline = TypeChecks.convert(Float.valueOf(this.getViewport()
                            .getBounds()
                            .getHeight()), 13);
                }
                else {
                    baseline = context.getReferenceDimension().getValue();
                }
                left = baseline - offsets.getY();
                if (this.style.bottom.getKind() != 9) {
                    left -= this.style.bottom.getValue(prevXBounds);
                    if (left < 0) {
                        left = 0;
                    }
                }
                else if (left < 0) {
                    left = 0;
                }
            }
            else {
                // Without bottom, the reference dimension is a placeholder and the extent is
                // deferred unless rotated.
                left = context.getReferenceDimension().getValue();
                if (!swap) {
                    this.deferred = true;
                }
            }
        }
        int right = 0;
        // Inline extent: an explicit edge plus total width, or else the base width minus left and
        // right offsets, clamped at 0. Example: reference width 800, left 50, right 30 give 720.
        // With no right offset and rotation, the extent is deferred.
        if (this.endEdge.getKind() != 9) {
            right = this.endEdge.getValue(prevBounds) + this.getTotalWidth();
        }
        else {
            if (this.isAlignedKind()) {
                right = TypeChecks.convert(Float.valueOf(this.getViewport()
                        .getBounds()
                        .getWidth()), 13);
            }
            else {
                right = context.getReferenceWidth();
            }
            if (this.style.left.getKind() != 9) {
                right -= this.style.left.getValue(prevBounds);
            }
            if (this.style.right.getKind() != 9) {
                right -= this.style.right.getValue(prevBounds);
                if (right < 0) {
                    right = 0;
                }
            }
            else {
                if (right < 0) {
                    right = 0;
                }
                if (swap) {
                    this.deferred = true;
                }
            }
        }
        // offset keeps the extent minus spacing, and recordWidth gets the inline extent minus
        // total width, so an explicit endEdge is recovered unchanged.
        this.offset = left - this.measureSpacing();
        this.recordWidth(right - this.getTotalWidth());
        this.width = 0.0;
        this.height = 0.0;
        this.updateBounds();
        Dimension start = Dimension.of(this.location.width);
        ContentLayout layout = new ContentLayout(this, start);
        // A deferred block is laid out with a limit of 0, so its size comes only from the measured
        // content.
        layout.doLayout(this.deferred ? 0 : this.location.height, this.deferred);
        boolean needsShape = layout.hasOverflow();
        if (this.deferred) {
            int contentWidth = layout.content.totalSize;
            if (swap) {
                this.recordWidth(contentWidth);
            }
            else {
                this.offset = contentWidth;
            }
            this.updateBounds();
        }
        List<BreakElement> result = new List<>();
        // An empty layout returns an empty list; otherwise a kind-1 block also registers its
        // position with the containing block, whose addAreas will add it.
        if (!layout.isEmpty()) {
            BlockContainerPosition containerPosition = new BlockContainerPosition(this, layout);
            if (prev != null) {
                if (this.style.kind == 1) {
                    prev.pendingItems.addItem(containerPosition);
                }
            }
            result.addItem(new BlockBox(0, this.wrapPosition(containerPosition), false));
            if (!this.deferred & needsShape) {
                OverflowEventProducer imgTpl = OverflowEvents.get(this.getBorderSet().getUserAgent().getEventBroadcaster());
                boolean resize = this.getBorderSet().getWidthValue() != 42;
                imgTpl.reportViewportOverflow(this, this.getBorderSet().getLocator(), layout.getOverflowAmount(), this.needsWrapper(), resize, this.getBorderSet().getSourceInfo());
            }
        }
        this.setFinished(true);
        return result;
    }
    /**
     * Run after addAreas: marks this block, and every pending sibling of the containing block that
     * shares its flow container, as split. isSplit is set even when there is no flow container.
     */
    private void markSharedSiblings() {
        BlockLayout prev = this.getContainingBlock();
        if (prev == null) {
            return;
        }
        this.isSplit = true;
        FlowContainer parent = this.getFlowContainer();
        if (parent == null) {
            return;
        }
        Iterator iterator = prev.pendingItems.iterator();
        try {
            while (iterator.hasNext()) {
                BlockLayout sibling = TypeChecks.asType(((SlideRenderOptions) iterator.next()).getLayout(), BlockLayout.class);
                if (sibling == null) {
                    continue;
                }
                FlowContainer other = sibling.getFlowContainer();
                if (other != null && other == parent) {
                    sibling.isSplit = true;
                }
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, even if the loop
            // throws.
            if (TypeChecks.asType(iterator, IDisposable.class) != null) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
    /**
     * Builds a rectangle from width, height, getWidth() and offset, and makes a fresh location
     * that LayoutContext.create receives with the index value and writing mode.
     */
    private void updateBounds() {
        BoundsF includeOffset = new BoundsF((float) this.width, (float) this.height, this.getWidth(), this.offset);
        this.location = new IntSize(0, 0);
        this.layoutContext = LayoutContext.create(this.getBorderSet().getIndexValue(), this.getBorderSet().getWritingMode(), includeOffset.toRectangle(), this.location);
    }
    /**
     * left comes from style.left, or else from right and the block width (endEdge or maxOffset)
     * within the containing block's width (kind 1 only) or the parent area's width. Example:
     * container 600, right 40, width 200 give left 360. top follows the same pattern with bottom
     * and startEdge.
     */
    private Offset computeOffsets() {
        BlockLayout prev = this.getContainingBlock();
        PercentBase prevBounds = this;
        PercentBase prevXBounds = this;
        if (prev != null && prev.location != null) {
            prevBounds = new FixedPercentBase(null, 5, prev.location.width);
            prevXBounds = new FixedPercentBase(null, 6, prev.location.height);
        }
        int left;
        int top = left = 0;
        if (this.style.left.getKind() != 9) {
            left = this.style.left.getValue(prevBounds);
        }
        else if (this.style.right.getKind() != 9) {
            int rightVal;
            if (this.endEdge.getKind() != 9) {
                rightVal = this.endEdge.getValue(prevBounds);
            }
            else {
                rightVal = this.maxOffset;
            }
            if (prev != null) {
                if (this.getMeasured().kind == 1) {
                    left = prev.location.width - this.style.right.getValue(prevBounds) - rightVal;
                }
            }
            else {
                left = this.getParentArea().getWidth() - this.style.right.getValue(prevBounds) - rightVal;
            }
        }
        if (this.style.top.getKind() != 9) {
            top = this.style.top.getValue(prevXBounds);
        }
        else if (this.style.bottom.getKind() != 9 && this.startEdge.getKind() != 9) {
            top = prev.location.height - this.style.bottom.getValue(prevXBounds) - this.startEdge.getValue(prevXBounds);
        }
        return new Offset(left, top);
    }
    /**
     * Builds this block's areas from the chosen positions: children go through layoutItem, or the
     * stored ContentLayout adds them itself; spacing is applied afterwards and per-pass state is
     * cleared.
     */
    @Override public void addAreas(PositionIterator<SlideRenderOptions> position, LayoutInput context) {
        this.createRenderer((Node2) null);
        // A split kind-1 block only drains the iterator, so those positions produce no areas here.
        if (this.isSplit && this.style.kind == 1) {
            while (position.hasNext()) {
                position.next();
            }
            return;
        }
        // Space before is reserved on this area; space after is forwarded to the child context
        // instead.
        if (context.getSpaceBefore() > 0) {
            reserveSpace(0.0, Dimension.of(context.getSpaceBefore()));
        }
        BlockContainerPosition containerPosition = null;
        LayoutInput ctx = new LayoutInput(0);
        ctx.setAreaInfo(context.getAreaInfo());
        if (context.getSpaceAfter() > 0) {
            ctx.setSpaceAfter(context.getSpaceAfter());
        }
        List<SlideRenderOptions> items = new List<>();
        ThemeEntry previous = null;
        SlideRenderOptions first = null;
        SlideRenderOptions last = null;
        while (position.hasNext()) {
            SlideRenderOptions item = position.next();
            // Only positions with a non-negative index count as first and last for the marker
            // decisions.
            if (item.getIndex() >= 0) {
                if (first == null) {
                    first = item;
                }
                last = item;
            }
            SlideRenderOptions entry = item;
            if (TypeChecks.isInstance(item, NestedPosition.class)) {
                entry = item.getPosition();
            }
            // A BlockContainerPosition means ContentLayout holds the content; finding a second one
            // throws.
            if (TypeChecks.isInstance(item, BlockContainerPosition.class)) {
                if (containerPosition != null) {
                    throw new InvalidOperationException("Only one BlockContainerPosition allowed");
                }
                containerPosition = (BlockContainerPosition) item;
            }
            else {
                // Kept entries are those of other layouts or IndexRange positions; previous ends
                // as the layout of the last one kept, which layoutItem uses to flag the final
                // child.
                if (entry != null && (entry.getLayout() != this || TypeChecks.isInstance(entry, IndexRange.class))) {
                    items.addItem(entry);
                    previous = entry.getLayout();
                }
            }
        }
        this.prepareAreas();
        addMarkers(true, this.isFirst(first), this.isLast(last));
        // Without a container position, children are added first and then the pending positions;
        // the pending list is copied and cleared, and the copy is iterated, so changes to
        // pendingItems do not disturb the loop.
        if (containerPosition == null) {
            ChildLayoutIterator<SlideRenderOptions> iter = new ChildLayoutIterator<>(new ListPositionIterator<>(items));
            ThemeEntry current;
            while ((current = iter.nextLayout()) != null) {
                layoutItem(context, ctx, current, previous, iter);
            }
            if (this.pendingItems.size() > 0) {
                List<SlideRenderOptions> pending = new List<>();
                Iterator iterator = this.pendingItems.iterator();
                try {
                    while (iterator.hasNext()) {
                        pending.addItem((SlideRenderOptions) iterator.next());
                    }
                } finally {
                    if (TypeChecks.asType(iterator, IDisposable.class) != null) {
                        ((IDisposable) iterator).dispose();
                    }
                }
                this.pendingItems.clear();
                ChildLayoutIterator<SlideRenderOptions> pendingIter = new ChildLayoutIterator<>(new ListPositionIterator<>(pending));
                ThemeEntry current2;
                while ((current2 = pendingIter.nextLayout()) != null) {
                    // Pending items are reparented to this block before their areas are added.
                    current2.setParentLayout(this);
                    layoutItem(context, ctx, current2, previous, pendingIter);
                }
            }
        }
        else {
            // The ContentLayout from createFragment or layoutSimple adds its own areas.
            containerPosition.getContentLayout()
                    .finish();
        }
        addMarkers(false, this.isFirst(first), this.isLast(last));
        // When setBound did not set spacing, raw leading and trailing values are used if negative,
        // for kind 1, or in compatibility mode.
        if (this.leftSpacing == null && this.rightSpacing == null) {
            int left = this.getBorderSet().getBoxProps().leadingSpace.getRawValue();
            int right = this.getBorderSet().getBoxProps().trailingSpace.getRawValue();
            if (left < 0 || this.newEmptyBreak() || this.getBorderSet().usesCompatibility()) {
                this.leftSpacing = Dimension.of(left);
            }
            if (right < 0 || this.newEmptyBreak() || this.getBorderSet().usesCompatibility()) {
                this.rightSpacing = Dimension.of(right);
            }
        }
        RenderHelper.applySpacing(this.renderer, context.getAreaInfo(), this.leftSpacing, this.rightSpacing);
        this.refreshOutput();
        // Clearing the nodes makes the next createRenderer build new ones; the flags are reset and
        // siblings marked only after output is refreshed.
        this.renderer = null;
        this.boxNode = null;
        this.getBreakPenalty();
        this.notifyFinished();
        this.markSharedSiblings();
    }
    /**
     * Flag 128 is set on the child context when language is the last area and item is the last
     * kept layout; the reference dimension is copied from language before the child adds its
     * areas.
     */
    private static void layoutItem(LayoutInput language, LayoutInput context, ThemeEntry item, ThemeEntry previous, ChildLayoutIterator<SlideRenderOptions> iter) {
        context.setFlag(128, language.isLastArea() && item == previous);
        context.setReferenceDimension(language.getReferenceDimension());
        item.addAreas(iter, context);
    }
    /**
     * Builds the renderer and box node once per pass, applying properties, borders, padding, clip
     * and positioning; later calls return the cached box node.
     */
    @Override public Node2 createRenderer(Node2 parent) {
        if (this.boxNode == null) {
            boolean rotated = this.isRotated();
            // The renderer height starts at 0 when the extent is deferred and not rotated,
            // otherwise at offset.
            boolean deferredWidth = this.deferred && !rotated;
            int classIndex = this.getBorderSet().getClassIndex();
            this.renderer = new ShapeNode(deferredWidth, this);
            this.renderer.setWidthSpec(this.endEdge);
            this.renderer.setTrait(32, true);
            if (classIndex >= 0) {
                this.renderer.setClassIndex(classIndex);
            }
            this.renderer.setWidth(this.getWidth());
            if (deferredWidth) {
                this.renderer.setHeight(0);
            }
            else {
                this.renderer.setHeight(this.offset);
            }
            this.registerArea((LayoutGroup) this.renderer);
            RenderHelper.applyCommon(this.renderer, this.getBorderSet().getCommonProperties());
            RenderHelper.applyMargins(this.renderer, this.getBorderSet().getMarginProperties());
            RenderHelper.applyBackground(this.renderer, this.getBorderSet().getBackgroundProperties(), this);
            RenderHelper.applyVisibility(this.renderer, this.getBorderSet().getVisibility());
            RenderHelper.applyStartEndBorders(this.renderer, this.getBorderSet().getBorderPadding(), this.leftFixed, this.rightFixed, false, false, this);
            RenderHelper.applyBeforeAfterBorders(this.renderer, this.getBorderSet().getBorderPadding(), this.topFixed, this.bottomFixed, false, false, this);
            int savedW = this.contentWidth;
            int savedP = this.padding;
            // Two auto margins center the block: gap = (available - width) / 2, clamped at 0, is
            // put in place of both margins in the indents. Example: available 800 and width 500
            // give 150 on each side. Positioned kinds set X from the start indent; others update
            // contentWidth and padding for applyPadding.
            if (TypeChecks.isInstance(this.getBorderSet().getBoxProps().marginLeft, AutoLength.class) && TypeChecks.isInstance(this.getBorderSet().getBoxProps().marginRight, AutoLength.class)) {
                int width = this.getWidth();
                // auto margins on both sides center the block
                int gap = (this.getAvailable() - width) / 2;
                if (gap < 0) {
                    gap = 0;
                }
                FixedLength leftVal = FixedLength.of((double) gap);
                ((ArithmeticExpression) this.getBorderSet().getBoxProps().startIndent).substitute(this.getBorderSet().getBoxProps().marginLeft, leftVal);
                ((ArithmeticExpression) this.getBorderSet().getBoxProps().endIndent).substitute(this.getBorderSet().getBoxProps().marginRight, leftVal);
                if (this.style.kind == 1 || this.style.kind == 51 || this.style.kind == 206 || this.style.kind == 215) {
                    this.renderer.setX(this.getBorderSet().getBoxProps().startIndent.getValue(this), false, false);
                }
                else {
                    this.contentWidth = this.getBorderSet().getBoxProps().startIndent.getValue(this);
                    this.padding = this.getBorderSet().getBoxProps().endIndent.getValue(this);
                }
            }
            // For kind 110, each style offset that has a value is copied into the renderer margin
            // field assigned below.
            if (this.style.kind == 110) {
                if (this.style.left.getKind() != 9) {
                    this.renderer.rightMargin = this.style.left.getValue(this);
                }
                if (this.style.right.getKind() != 9) {
                    this.renderer.marginTop = this.style.right.getValue(this);
                }
                if (this.style.top.getKind() != 9) {
                    this.renderer.marginRight = this.style.top.getValue(this);
                }
                if (this.style.bottom.getKind() != 9) {
                    this.renderer.marginBottom = this.style.bottom.getValue(this);
                }
            }
            RenderHelper.applyPadding(this.renderer, this.getBorderSet().getBorderPadding(), this.contentWidth, this.padding, this);
            this.renderer.setShapeId(this.shapeId);
            this.renderer.setLayoutContext(this.layoutContext);
            this.renderer.setNeedsWrapper(this.needsWrapper());
            if (this.getBorderSet().getClipShape() != null) {
                ClipShape border = this.getBorderSet().getClipShape();
                this.renderer.setClip(border.getBounds().toRectangle());
            }
            // Positioned kinds without two auto margins get X and Y from computeOffsets; the flags
            // tell whether left, right, top or bottom are unset.
            if ((this.style.kind == 1 || this.style.kind == 51 || this.style.kind == 206 || this.style.kind == 215) && (!TypeChecks.isInstance(this.getBorderSet().getBoxProps().marginLeft, AutoLength.class) || !TypeChecks.isInstance(this.getBorderSet().getBoxProps().marginRight, AutoLength.class))) {
                Offset spacing = this.computeOffsets()
                        .toLayoutOffset();
                this.renderer.setX(spacing.getX(), this.style.left.getKind() == 9, this.style.right.getKind() == 9);
                this.renderer.setY(spacing.getY(), this.style.top.getKind() == 9, this.style.bottom.getKind() == 9);
            }
            this.boxNode = new ContentNode();
            this.boxNode.setTrait(31, true);
            if (classIndex >= 0) {
                this.boxNode.setClassIndex(classIndex);
            }
            RenderHelper.applyCommon(this.boxNode, this.getBorderSet().getCommonProperties());
            // Position kinds map as 1→2, 51→3, 206→4, 215→5 and 110→1; any other kind leaves the
            // renderer's position kind untouched.
            if (this.style.kind == 1) {
                this.renderer.setPositionKind(2);
            }
            else if (this.style.kind == 206) {
                this.renderer.setPositionKind(4);
            }
            else if (this.style.kind == 215) {
                this.renderer.setPositionKind(5);
            }
            else if (this.style.kind == 51) {
                this.renderer.setPositionKind(3);
            }
            else if (this.style.kind == 110) {
                this.renderer.setPositionKind(1);
            }
            parentArea.addChild(this.boxNode);
            // The box node width is the location width; with two auto margins it is also shifted
            // by contentWidth.
            this.boxNode.setWidth(this.location.width);
            if (TypeChecks.isInstance(this.getBorderSet().getBoxProps().marginLeft, AutoLength.class) && TypeChecks.isInstance(this.getBorderSet().getBoxProps().marginRight, AutoLength.class)) {
                this.boxNode.setX(this.contentWidth, false, false);
            }
            this.attachArea(this.renderer);
        }
        return this.boxNode;
    }
    /**
     * Attaches the box node only if createRenderer has already built one in this pass.
     */
    @Override public void applyStyle(Node2 parent) {
        if (this.boxNode != null) {
            this.boxNode.attachTo((ContentNode) parent);
        }
    }
    /**
     * The renderer is finished with the box node and deferred flag before border and padding are
     * applied and the base refresh runs.
     */
    @Override protected void refreshOutput() {
        this.renderer.finish(this.boxNode, this.deferred);
        RenderHelper.applyBorderPadding(this.renderer, this.getBorderSet().getBorderPadding(), this);
        super.refreshOutput();
    }
    /**
     * Returns 0 whatever the arguments.
     */
    @Override public int measureRun(int measuredValue, RunInfo i) {
        return 0;
    }
    @Override public void resetRun(LayoutRun run) {
    }
    @Override public MarkerSource getLeadingSource() {
        return this.getBorderSet().getLeadingMarker();
    }
    @Override public MarkerSource getTrailingSource() {
        return this.getBorderSet().getTrailingMarker();
    }
    @Override public MarkerSource getEndingSource() {
        return this.getBorderSet().getEndingMarker();
    }
    /**
     * The container node behind this layout; every property read in this class goes through it.
     */
    public final BlockContainer getBorderSet() {
        return (BlockContainer) this.foNode;
    }
    @Override public boolean allowsSplit() {
        return true;
    }
    @Override public boolean supportsBreaks() {
        return true;
    }
    /**
     * BEFORE sets leftSpacing and any other phase sets rightSpacing; either one stops addAreas
     * from filling its own defaults.
     */
    @Override public final void setBound(BreakPhase phase, Dimension dimension) {
        if (BreakPhase.BEFORE == phase) {
            this.leftSpacing = dimension;
        }
        else {
            this.rightSpacing = dimension;
        }
    }
    /**
     * Only a null dimension marks a side fixed: BEFORE marks left, other phases mark right.
     */
    @Override public final void markFixed(BreakPhase phase, Dimension dimension) {
        if (dimension == null) {
            if (BreakPhase.BEFORE == phase) {
                this.leftFixed = true;
            }
            else {
                this.rightFixed = true;
            }
        }
    }
    /**
     * Same rule as markFixed, but for the top and bottom flags.
     */
    @Override public final void markFlexible(BreakPhase phase, Dimension dimension) {
        if (dimension == null) {
            if (BreakPhase.BEFORE == phase) {
                this.topFixed = true;
            }
            else {
                this.bottomFixed = true;
            }
        }
    }
    /**
     * Breaker that measures all of the owner's children in one pass without splitting; it stores
     * the resulting content so finish can add the areas later.
     */
    private static class ContentLayout extends AbstractBreaker {
        private BlockLayout owner;
        private Dimension bounds;
        public ContentList content;
        private AbstractBreaker.Boundary previousState;
        private AbstractBreaker.Boundary nextState;
        public ContentLayout(BlockLayout owner, Dimension bounds) {
            this.owner = owner;
            this.bounds = bounds;
        }
        @Override protected boolean canSplit() {
            return false;
        }
        @Override protected boolean isComplete() {
            return true;
        }
        /**
         * Overflow means more than one break, or content longer than the space available. Example:
         * start 0, total 1200 and available 1000 give an overflow amount of 200.
         */
        public final boolean hasOverflow() {
            return !this.isEmpty() && (this.content.getBreaks()
                    .size() > 1 || this.content.totalSize - this.content.startSize > this.content.getAvailableLength());
        }
        public final int getOverflowAmount() {
            return this.content.totalSize - this.content.startSize - this.content.getAvailableLength();
        }
        @Override protected ThemeEntry getOwner() {
            return this.owner;
        }
        @Override protected LayoutInput createLayoutContext() {
            LayoutInput context = super.createLayoutContext();
            context.setReferenceWidth(this.bounds.getValue());
            context.setWritingMode(this.owner.getBorderSet().getWritingMode());
            return context;
        }
        /**
         * Lays out each unfinished child, updates the owner's maxOffset from the child's stack
         * limit minus total width, then trims trailing elements; marking the owner finished makes
         * hasRemaining false.
         */
        @Override protected List<BreakElement> layoutAll(LayoutInput context, int breakPenalty) {
            List<BreakElement> list = new List<>();
            ThemeEntry child;
            while ((child = this.owner.nextChild()) != null) {
                LayoutInput childCtx = this.owner.cloneContext(context);
                List<BreakElement> childResult = null;
                if (!child.isFinished()) {
                    childResult = child.layout(childCtx, breakPenalty);
                    Dimension bounds = childCtx.getStackLimit().minus(this.owner.getTotalWidth());
                    this.owner.maxOffset = MathHelper.max(bounds.getValue(), this.owner.maxOffset);
                }
                if (childResult != null) {
                    this.owner.moveItems(childResult, list);
                }
            }
            ElementLists.trimTrailing(list);
            this.owner.setFinished(true);
            return list;
        }
        @Override protected int getLineLimit() {
            return this.owner.getBorderSet().getLineLimit();
        }
        @Override protected boolean hasRemaining() {
            return !this.owner.isFinished();
        }
        @Override protected void attach(PositionIterator<SlideRenderOptions> position, LayoutInput context) {
            AreaAdder.addAreas(this.owner, position, context);
        }
        /**
         * Keeps the output and its start and end boundaries so finish can add the areas after
         * positions are chosen.
         */
        @Override protected void setup(ContentList output, int lineCount, AbstractBreaker.Boundary startState, AbstractBreaker.Boundary endState) {
            this.content = output;
            this.previousState = startState;
            this.nextState = endState;
        }
        @Override protected void handleSegment(ContentList output, AbstractBreaker.Segment layout) {
        }
        @Override protected ThemeEntry getTarget() {
            return this.owner.parentLayout;
        }
        /**
         * Does nothing when empty; otherwise prepares the stored content and adds its areas using
         * every break and the boundaries saved by setup.
         */
        public final void finish() {
            if (this.isEmpty()) {
                return;
            }
            this.content.prepare();
            this.addContentAreas(this.content, this.content.getBreaks()
                    .size(), this.previousState, this.nextState);
        }
    }
    /**
     * Position that links a block to its ContentLayout, so addAreas calls finish on that layout
     * instead of walking the children.
     */
    private static class BlockContainerPosition extends NestedPosition {
        private ContentLayout layout;
        public BlockContainerPosition(ThemeEntry span, ContentLayout layout) {
            super(span, null);
            this.layout = layout;
        }
        public final ContentLayout getContentLayout() {
            return this.layout;
        }
    }
}
