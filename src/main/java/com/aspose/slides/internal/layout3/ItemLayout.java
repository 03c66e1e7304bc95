/*
 * Measures a paragraph and places the flow blocks gathered for it. layoutBlock lays out a copy of
 * the paragraph, builds a box from the result, and keeps that box's width as spacing and its
 * height as lineHeight. Depending on the collected items it then defers them, places them through
 * finishItem, or rebuilds without the last one through layoutRun. finishItem positions each item's
 * root box and appends them as one box list under this paragraph's first block box. getRegion and
 * applyShift later use pendingIndex, offsetY and lineCount to track which part of the measured
 * area is still to show.
 */
package com.aspose.slides.internal.layout3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.Collections.Generic.Stack;
import com.aspose.slides.internal.boxes.BlockBox;
import com.aspose.slides.internal.boxes.Box;
import com.aspose.slides.internal.boxes.BoxGroup;
import com.aspose.slides.internal.boxes.BoxList;
import com.aspose.slides.internal.flow.FlowBlock;
import com.aspose.slides.internal.flow.FlowContainer;
import com.aspose.slides.internal.flow.FlowState;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.geometry.Size;
import com.aspose.slides.internal.iteration.Cursor;
import com.aspose.slides.internal.iteration.Element;
import com.aspose.slides.internal.iteration.ListSource;
import com.aspose.slides.internal.nodes.Node;
import com.aspose.slides.internal.paging.BreakInfo;
import com.aspose.slides.internal.paragraphs.Paragraph;
import com.aspose.slides.internal.paragraphs.ParagraphBox;
import com.aspose.slides.internal.runtime.ThreadStatic;
import com.aspose.slides.internal.runtime.TypeOps;
import com.aspose.slides.internal.text.SourceRef;
import com.aspose.slides.internal.units.Length;
import com.aspose.slides.internal.wrappers.BlockWrapper;
import com.aspose.slides.internal.wrappers.ContentWrapper;
import com.aspose.slides.internal.wrappers.ProxyBox;
import com.aspose.slides.internal.wrappers.WrapperGroup;
import com.aspose.slides.internal.wrappers.WrapperList;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Maths;

import java.util.Iterator;

public class ItemLayout extends LayoutNode {
    private boolean lastLine;
    /**
     * Flow blocks gathered for this paragraph; finishItem installs this list as the column's
     * deferred list while placing, and layoutBlock hands those without an item layout on to the
     * deferred queue.
     */
    private final List<FlowBlock> items = new List<>();
    /**
     * Nesting depth of finishItem on the current thread, raised on entry and lowered in its
     * finally block; 1 marks the outermost call, and any non-zero value lets item line heights
     * raise lineHeight in layoutBlock.
     */
    private static final ThreadStatic<Integer> depthCounter = new ThreadStatic<>(0);
    /**
     * -1 means no pending line; setDepth sets it to depth + 1 and applyShift sets it back to -1,
     * while getRegion ignores it unless it is positive.
     */
    public int pendingIndex = -1;
    /**
     * Distance already shifted, summed by applyShift and cleared by reset.
     */
    private int offsetY = 0;
    private int lineCount = 0;

    public final boolean isLastLine() {
        return lastLine;
    }

    public final List<FlowBlock> getItems() {
        return items;
    }

    public final void setLineCount(int i) {
        lineCount = i;
    }

    private Box root = null;

    public final Box getRoot() {
        return root;
    }

    public final void setRoot(Box value) {
        root = value;
    }

    private Object payload = null;

    public final Object getPayload() {
        return payload;
    }

    public final void setPayload(Object value) {
        payload = value;
    }

    private Object owner = null;

    public final Object getOwner() {
        return owner;
    }

    public final void setOwner(Object value) {
        owner = value;
    }

    private boolean frozen = false;

    public final boolean isFrozen() {
        return frozen;
    }

    private int index = 0;

    public final void setIndex(int value) {
        index = value;
    }

    private boolean breaking = false;

    public final boolean isBreaking() {
        return breaking;
    }

    public final void setBreaking(boolean value) {
        breaking = value;
    }

    public ItemLayout(Paragraph paragraph) {
        super(paragraph);
    }

    private boolean measuring;

    public final boolean isMeasuring() {
        return measuring;
    }

    private int spacing;

    public final int getSpacing() {
        return spacing;
    }

    private int lineHeight;

    public final int getLineHeight() {
        return lineHeight;
    }

    private int startX = 0;

    public final int getStartX() {
        return startX;
    }

    public final void setStartX(int value) {
        startX = value;
    }

    private int offsetX = 0;

    public final int getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(int value) {
        offsetX = value;
    }

    private int width;

    public final int getWidth() {
        return width;
    }

    public final void setWidth(int value) {
        width = value;
    }

    private int refWidth;

    public final void setWidthAndRef(int value) {
        width = value;
        // refWidth is written only here, always together with width.
        refWidth = value;
    }

    private int marker;

    public final int getMarker() {
        return marker;
    }

    public final void setMarker(int value) {
        marker = value;
    }

    private int depthLevel;

    public final int getDepth() {
        return depthLevel;
    }

    public final void setDepth(int value) {
        depthLevel = value;
        // For example, depth 0 gives pendingIndex 1, so getRegion then adds one lineCount of
        // offset.
        pendingIndex = value + 1;
    }

    @Override
    public List<Element> layout(LayoutContext context, int i) {
        return super.layout(context, i);
    }

    @Override
    public void layoutChildren(Cursor<FlowToken> cursor, LayoutContext context) {
        // Only WrappedToken entries are kept, unwrapped, and only when their owner is not this
        // layout; lastOwner ends as the owner of the last kept token.
        LayoutUnit lastOwner = null;
        LayoutContext childContext = new LayoutContext(0);
        List list = new List<>();
        while (cursor.hasNext()) {
            FlowToken token = cursor.next();
            if (TypeOps.is(token, WrappedToken.class)) {
                FlowToken inner = token.unwrap();
                if (inner.getOwner() == this) {
                    continue;
                }
                list.addItem(inner);
                lastOwner = inner.getOwner();
            }
        }
        UnitQueue queue = new UnitQueue<>(new ListSource<>(list));
        LayoutUnit unit;
        while ((unit = queue.poll()) != null) {
            // One child context is reused for every unit, so the flag is set or cleared on each
            // pass; it is on only for the last owner, and only when the caller's context is
            // terminal.
            childContext.setFlag(128, context.isTerminal() && unit == lastOwner);
            unit.arrange(queue, childContext);
        }
    }

    public final Paragraph paragraph() {
        return (Paragraph) this.sourceElement;
    }

    @Override
    public SourceRef getTrailingSource() {
        return paragraph().getTrailing();
    }

    @Override
    public SourceRef getLeadingSource() {
        return paragraph().getLeading();
    }

    @Override
    public SourceRef getEndingSource() {
        return paragraph().getEnding();
    }

    public final Rect getRegion() {
        // i is the line offset pendingIndex * lineCount, or 0 when no line is pending;
        // pendingIndex 2 and lineCount 10 give 20.
        int i = pendingIndex > 0 ? pendingIndex * lineCount : 0;
        // Not yet shifted past offsetX + i: the full lineHeight is kept along with the remaining
        // gap, so offsetX 5, i 20 and offsetY 10 leave a gap of 15.
        if (offsetY < offsetX + i) {
            return new Rect(startX, (offsetX + i) - offsetY, spacing, lineHeight);
        } else if (offsetY < offsetX + i + lineHeight) {
            // Shifted into the line: only the part past offsetY remains, so lineHeight 12 and
            // offsetY 30 give 25 + 12 - 30 = 7.
            return new Rect(startX, 0, spacing, (offsetX + i + lineHeight) - offsetY);
        } else {
            // Past the line the height is 0, except when nothing has been shifted yet, which keeps
            // the whole line.
            return offsetY == 0 ? new Rect(startX, 0, spacing, lineHeight) : new Rect(startX, 0, spacing, 0);
        }
    }

    /**
     * Arranges the elements over their full range through parentUnit with a fresh context, then
     * reads the result from the parent, which must be a FlowBlock, not from the arrange call.
     */
    private Box buildNode(List<Element> list) {
        LayoutContext context = new LayoutContext(0);
        parentUnit.arrangeRange(null, new ElementRange<>(list, 0, list.size()), context);
        FlowBlock block = (FlowBlock) getParent();
        return block.getBox();
    }

    private List<Element> layoutCopy(LayoutContext context, int i) {
        // layoutFrom gets a new context built from the caller's one, with its other three
        // arguments null.
        return layoutFrom(new LayoutContext(context), i, null, null, null);
    }

    /**
     * Pushes unit and each ancestor up to, but not including, this layout, so the ancestor nearest
     * this layout ends on top; the parent chain is expected to reach this layout, and a null unit
     * ends the walk. A parent with no children gets the current unit added back as its child.
     */
    private void collectAncestors(Stack<LayoutUnit> stack, LayoutUnit unit) {
        if (unit == null) {
            return;
        }
        if (unit != this) {
            LayoutUnit parent = unit.getParent();
            if (parent.getChildren().size() == 0) {
                parent.addChild(unit);
            }
            stack.push(unit);
            collectAncestors(stack, parent);
        }
    }

    /**
     * Walks a box tree and clamps every BlockBox it reaches so that a non-zero start is at least i
     * and a non-zero end at most i2; the first type that matches decides how a box is walked. For
     * example, start 3 with i 5 becomes 5, while a start of 0 stays 0.
     */
    public static void applyLimits(Box box, int i, int i2) {
        BoxGroup group = TypeOps.as(box, BoxGroup.class);
        if (group != null) {
            // Each iterator in this method is disposed in a finally block when it implements
            // IDisposable.
            Iterator it = group.getItems().iterator();
            try {
                while (it.hasNext()) {
                    applyLimits((Box) it.next(), i, i2);
                }
            } finally {
                if (TypeOps.as(it, IDisposable.class) != null) {
                    ((IDisposable) it).dispose();
                }
            }
            return;
        }
        BoxList boxList = TypeOps.as(box, BoxList.class);
        if (boxList != null) {
            Iterator it2 = boxList.getChildren().iterator();
            try {
                while (it2.hasNext()) {
                    Box child = (Box) it2.next();
                    // A proxy whose target is a BlockWrapper is walked through that wrapper's
                    // content; any other proxy falls through to the checks below.
                    ProxyBox proxy = TypeOps.as(child, ProxyBox.class);
                    if (proxy != null) {
                        BlockWrapper wrapper = TypeOps.as(proxy.getTarget(), BlockWrapper.class);
                        if (wrapper != null) {
                            applyLimits(wrapper.getContent(), i, i2);
                            continue;
                        }
                    }
                    BlockWrapper wrapper = TypeOps.as(child, BlockWrapper.class);
                    if (wrapper != null) {
                        applyLimits(wrapper.getContent(), i, i2);
                        continue;
                    }
                    // Children of any other kind are skipped.
                    if (TypeOps.is(child, WrapperGroup.class)) {
                        applyLimits(child, i, i2);
                    }
                }
            } finally {
                if (TypeOps.as(it2, IDisposable.class) != null) {
                    ((IDisposable) it2).dispose();
                }
            }
            return;
        }
        BlockBox block = TypeOps.as(box, BlockBox.class);
        if (block != null) {
            try {
                // Children are clamped before the block itself; entries that are not boxes are
                // skipped.
                List children = block.getChildren();
                if (children != null) {
                    Iterator it3 = children.iterator();
                    try {
                        while (it3.hasNext()) {
                            Box child = TypeOps.as(it3.next(), Box.class);
                            if (child != null) {
                                applyLimits(child, i, i2);
                            }
                        }
                    } finally {
                        if (TypeOps.as(it3, IDisposable.class) != null) {
                            ((IDisposable) it3).dispose();
                        }
                    }
                }
                // A start or end of 0 is treated as unset and left alone.
                if (block.getStart() != 0 && block.getStart() < i) {
                    block.setStart(i);
                }
                if (block.getEnd() != 0 && block.getEnd() > i2) {
                    block.setEnd(i2);
                }
            } catch (RuntimeException e) {
            }
            return;
        }
        BlockWrapper blockWrapper = TypeOps.as(box, BlockWrapper.class);
        if (blockWrapper != null) {
            applyLimits(blockWrapper.getContent(), i, i2);
            return;
        }
        WrapperList wrapperList = TypeOps.as(box, WrapperList.class);
        if (wrapperList != null) {
            Iterator it4 = wrapperList.getEntries().iterator();
            try {
                while (it4.hasNext()) {
                    applyLimits((Box) it4.next(), i, i2);
                }
            } finally {
                if (TypeOps.as(it4, IDisposable.class) != null) {
                    ((IDisposable) it4).dispose();
                }
            }
        }
    }

    /**
     * measuring is set before the root check, so a call that finds an existing root still leaves
     * measuring true; reset clears it again.
     */
    public final void layoutBlock(int i, int i2, int i3, LayoutRequest request) {
        if (isMeasuring()) {
            return;
        }
        measuring = true;
        if (getRoot() != null) {
            return;
        }
        begin();
        Box box;
        try {
            // The layout-pass flag covers layoutCopy and the build-pass flag covers buildNode; the
            // finally block clears both even when either step throws, so later work does not see
            // them still set.
            FlowState.current().setLayoutPass(true);
            List list = layoutCopy(request.getContext(), request.getIndex());
            FlowState.current().setBuildPass(true);
            box = buildNode(list);
        } finally {
            FlowState.current().setBuildPass(false);
            FlowState.current().setLayoutPass(false);
        }
        setRoot(box);
        box.setOwner(this);
        Size size = box.getSize(false).copy();
        int i4 = 0;
        // Items without an item layout go to the column's deferred list, or to the current
        // collector's queue when the column has none.
        List deferred = request.getColumn().getDeferred();
        if (deferred == null) {
            deferred = FlowState.current().getCollector().getQueued();
        }
        // Special case: the built box has zero width and the last item has no item layout yet.
        if (size.getWidth() == 0 && this.items.size() > 0 && this.items.get_Item(this.items.size() - 1).getItemLayout() == null) {
            // A parent that cannot split places the items now through finishItem, whose returned
            // size replaces size; otherwise layoutRun rebuilds the paragraph without that last
            // item and hands back the new size through the one-element array.
            if (!((FlowBlock) getParent()).canSplit()) {
                finishItem(i, i2, i3, request, size.copy(), box).copyTo(size);
            } else {
                Size[] sizes = {size};
                box = layoutRun(i3, request.getContext(), request.getIndex(), box, sizes);
                sizes[0].copyTo(size);
            }
        } else {
            Iterator it = this.items.iterator();
            try {
                while (it.hasNext()) {
                    FlowBlock block = (FlowBlock) it.next();
                    if (block.getItemLayout() == null) {
                        deferred.addItem(block);
                        continue;
                    }
                    // i4 ends as the tallest line height among items that already have a layout.
                    i4 = Maths.max(i4, block.getItemLayout().getLineHeight());
                }
            } finally {
                if (TypeOps.as(it, IDisposable.class) != null) {
                    ((IDisposable) it).dispose();
                }
            }
        }
        this.lineHeight = size.getHeight();
        this.spacing = size.getWidth();
        // In the zero-width branch i4 stays 0, so only the other branch can raise lineHeight, and
        // only inside a nested finishItem call.
        if (ItemLayout.depthCounter.get().intValue() != 0) {
            this.lineHeight = Maths.max(lineHeight, i4);
        }
        // lineHeight is kept at least 1, so an empty box still counts as one unit high.
        if (lineHeight == 0) {
            lineHeight = 1;
        }
        BoxGroup group = TypeOps.as(box, BoxGroup.class);
        box.setProperty(43, new Length(1000.0, 10));
        if (group != null) {
            // Group mode 0 widens spacing by the group's extra width, and without flag 17 offsetX
            // becomes the negated group indent, so indent 8 gives -8.
            if (group.getMode() == 0) {
                spacing += group.getExtraWidth();
            }
            if (!group.hasFlag(17)) {
                offsetX = -group.getIndent();
            }
        }
    }

    /**
     * Takes the horizontal and vertical offsets of the paragraph box of the nearest FlowContainer
     * at or above unit into the one-element arrays; an offset of type 9 is left at 0, both stay 0
     * when no container is found, and only that first container is read.
     */
    private void computeOffsets(LayoutUnit unit, int[] xOffset, int[] yOffset, ColumnContext column) {
        xOffset[0] = 0;
        yOffset[0] = 0;
        while (unit != null) {
            FlowContainer container = TypeOps.as(unit, FlowContainer.class);
            if (container != null) {
                ParagraphBox paragraphBox = (ParagraphBox) container.getElement();
                if (paragraphBox.getVerticalOffset().getType() != 9) {
                    yOffset[0] = paragraphBox.getVerticalOffset().resolve(container);
                    // With a frame reference the frame's top inset is taken off, so offset 30 and
                    // inset 6 give 24.
                    if (column.getFrameRef() != null) {
                        yOffset[0] -= column.getFrameRef().getStyle().getBox().getInsets().top.getValue();
                    }
                }
                if (paragraphBox.getHorizontalOffset().getType() != 9) {
                    xOffset[0] = paragraphBox.getHorizontalOffset().resolve(container);
                }
                return;
            }
            unit = unit.getParent();
        }
    }

    /**
     * Sums the resolved left insets of each MarginNode from unit upward, stopping before the unit
     * whose element is the block's element or at the top; margins of 10 and 4 give 14.
     */
    private int measureWidth(FlowBlock block, LayoutUnit unit) {
        int i = 0;
        Node node = block.getElement();
        while (unit != null && node != unit.getElement()) {
            MarginNode margin = TypeOps.as(unit, MarginNode.class);
            if (margin != null) {
                i += margin.getStyle().getInsets().left.resolve(margin);
            }
            unit = unit.getParent();
        }
        return i;
    }

    /**
     * Set by finishItem once an outermost placement positions an item; this class never sets it
     * back to false.
     */
    private boolean pending = false;

    public final boolean hasPending() {
        return pending;
    }

    /**
     * Places the items through the request, then stacks each item's root block into one box list
     * under this paragraph's box; the depth counter and measuring are restored in the finally
     * block even when placement throws.
     */
    private Size finishItem(int i, int i2, int i3, LayoutRequest request, Size size, Box box) {
        try {
            depthCounter.set(depthCounter.get().intValue() + 1);
            measuring = false;
            // The column sees this paragraph's items as its deferred list only while place runs,
            // then gets null back.
            request.getColumn().setDeferred(items);
            PlacementResult result = request.place(i, i2, i3);
            request.getColumn().setDeferred((List) null);
            // When place did not take exactly i3 or left a remainder, the size becomes that
            // leftover width by 1: i3 100, consumed 80 and remainder 5 give 25 by 1.
            if (result.getConsumed() != i3 || result.getRemainder() != 0) {
                size = new Size(i3 - result.getConsumed() + result.getRemainder(), 1);
            }
            BoxList boxList = new BoxList();
            int i4 = 0;
            Iterator it = this.items.iterator();
            try {
                while (it.hasNext()) {
                    ItemLayout layout = ((FlowBlock) it.next()).getItemLayout();
                    ContentWrapper wrapper = new BlockWrapper();
                    // A root that is a BoxGroup is reached through its first entry; items whose
                    // root is not a BlockBox are skipped.
                    BlockBox block = TypeOps.as(TypeOps.is(layout.getRoot(), BoxGroup.class)
                            ? (Box) TypeOps.as(((BoxGroup) layout.getRoot()).getItems().get_Item(0), BlockBox.class)
                            : layout.getRoot(), BlockBox.class);
                    if (block == null) {
                        continue;
                    }
                    int top = layout.getStartX();
                    // For a breaking item the top is startX minus its spacing, so startX 40 and
                    // spacing 15 give 25.
                    if (layout.isBreaking()) {
                        top -= layout.getSpacing();
                    }
                    // Only the outermost call positions items against this paragraph's anchor;
                    // nested calls clamp to 0..spacing and add no left shift.
                    if (ItemLayout.depthCounter.get().intValue() == 1) {
                        int indent = measureWidth((FlowBlock) getParent(), ((FlowBlock) layout.getParent()).anchor);
                        int[] xOffset = {0};
                        int[] yOffset = {0};
                        computeOffsets(((FlowBlock) getParent()).anchor, xOffset, yOffset, request.getColumn());
                        int i6 = xOffset[0];
                        top += yOffset[0];
                        int i7 = indent + i6;
                        // A negative gap is stored as 1 on the wrapper, but the raw gap is still
                        // used in the sums below.
                        wrapper.gap = request.getGap() < 0 ? 1 : request.getGap();
                        // Indent 20, x offset 5, gap 10 and request indent 3 give i7 25, a lower
                        // limit of 25 - 5 - 3 = 17 and i4 30; gap / 2 is integer division, so a
                        // gap of 7 adds 3.
                        applyLimits(layout.getRoot(), i7 - request.getGap() / 2 - request.getIndent(), layout.spacing);
                        i4 = i7 + request.getGap() / 2;
                        pending = true;
                    } else {
                        applyLimits(layout.getRoot(), 0, layout.spacing);
                    }
                    block.setTop(top, true, true);
                    block.setLeft(layout.getOffsetX() + i4, true, true);
                    // Items of kind 135 or 39 get a fixed width equal to their spacing.
                    if (layout.isKind135() || layout.isKind39()) {
                        block.setFixedWidth(true);
                        block.setWidth(layout.getSpacing());
                    }
                    wrapper.setContent(layout.getRoot());
                    boxList.add((Box) wrapper);
                }
            } finally {
                if (TypeOps.as(it, IDisposable.class) != null) {
                    ((IDisposable) it).dispose();
                }
            }
            // The root is set back to the box passed in, and the box list goes under its first
            // block box, reached the same way as for the items.
            setRoot(box);
            TypeOps.as(TypeOps.is(getRoot(), BoxGroup.class)
                    ? (Box) TypeOps.as(((BoxGroup) getRoot()).getItems().get_Item(0), BlockBox.class)
                    : getRoot(), BlockBox.class).add((Box) boxList);
            box.complete = true;
            return size;
        } finally {
            measuring = true;
            depthCounter.set(depthCounter.get().intValue() - 1);
        }
    }

    /**
     * Takes the last item out of items, marks it detached and adds it back under its parent, then
     * lays the paragraph out again from the ancestor stack with that block and builds a new root;
     * the pass flags are handled as in layoutBlock, and the new size is written into sizes[0].
     */
    private Box layoutRun(int i, LayoutContext context, int i2, Box box, Size[] sizes) {
        items.get_Item(items.size() - 1).setDetached(true);
        FlowBlock block = items.get_Item(items.size() - 1);
        items.removeAt(items.size() - 1);
        Box built;
        try {
            FlowState.current().setLayoutPass(true);
            Stack stack = new Stack<>();
            collectAncestors(stack, block.getParent());
            block.getParent().addChild(block);
            resetState();
            List list = layoutFrom(new LayoutContext(context), i2, stack, null, block);
            FlowState.current().setBuildPass(true);
            built = buildNode(list);
        } finally {
            FlowState.current().setBuildPass(false);
            FlowState.current().setLayoutPass(false);
        }
        setRoot(built);
        built.setOwner(this);
        built.getSize(false).copyTo(sizes[0]);
        return built;
    }

    /**
     * Clears measuring so layoutBlock may run again, zeroes offsetY and marker, takes owner from
     * payload and freezes the layout; root is kept, so layoutBlock still returns early while a
     * root exists.
     */
    public final void reset() {
        measuring = false;
        offsetY = 0;
        marker = 0;
        owner = payload;
        frozen = true;
    }

    /**
     * Moves the shown part on by i - pendingIndex lines of height i2 and counts them into marker,
     * capped by the lines the region holds. Example: i 5, pendingIndex 2, i2 10 and region height
     * 25 move 3 lines, raise offsetY by 30 and marker by min(ceil(2.5), 3) = 3; with i3 2 the
     * marker then drops by 2, or to 0 when it is not above i3.
     */
    public final void applyShift(int i, int i2, int i3, ColumnContext column) {
        if (getRegion().getWidth() > 0) {
            BreakInfo breakInfo = column.getBreakInfo();
            if (breakInfo != null && breakInfo.isSuppressed()) {
                // A suppressed break returns before the reset below, so pendingIndex and width are
                // kept.
                return;
            }
            int i4 = i - pendingIndex;
            int lines = TypeOps.convertToInt(Double.valueOf(Maths.ceiling((double) ((float) getRegion().getHeight() / i2))), 14);
            offsetY += i4 * i2;
            int i5 = lines > i4 ? i4 : lines;
            marker += i5;
            if (i3 != -1) {
                marker = marker > i3 ? marker - i3 : 0;
            }
        }
        // Also reached for a region without width, which then only clears the pending line and the
        // width.
        pendingIndex = -1;
        setWidth(0);
    }

    public final boolean isKind135() {
        return getKind() == 135;
    }

    public final boolean isKind39() {
        return getKind() == 39;
    }

    @Override
    public void applyStyle(Box box) {
        // Alignment follows the paragraph kind: 13 gives 3, 135 or 39 give 5, any other kind 0;
        // the parent's applyStyle then gets the same box.
        int kind = ((Paragraph) getElement()).getKind();
        if (kind == 13) {
            box.setAlignment(3);
        } else if (kind == 135 || kind == 39) {
            box.setAlignment(5);
        } else {
            box.setAlignment(0);
        }
        getParent().applyStyle(box);
    }

    public final int getKind() {
        return ((Paragraph) getElement()).getKind();
    }
}
