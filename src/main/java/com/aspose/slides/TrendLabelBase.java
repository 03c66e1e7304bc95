/*
 * Builds a tree of layout nodes for chart labels, where each node keeps its size in a Bounds and
 * its position as offsets from its parent. Absolute positions come from summing offsets up the
 * parent chain. refreshChildren and layoutChildren walk this node and all descendants in one
 * order: by effective priority, then by depth-first order. refreshChildren skips nodes hidden by
 * themselves or by an ancestor. applyFormat runs the style, layout and size hooks in that order,
 * and subclasses change behavior by overriding those hooks and getPriority.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.RectangleF;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Ordering between nodes uses compareTo, which relies on zOrder values assigned during
 * getSortedDescendants.
 */
abstract class TrendLabelBase implements Comparable {
    private final List<TrendLabelBase> children;
    private Bounds bounds;
    private TrendLabelBase parent;
    private float offsetX;
    private float offsetY;
    private boolean visible;
    private int zOrder;
    private boolean needsUpdate;
    private boolean needsLayout;

    public final IChartLayoutOwner getOwner() {
        return findAncestor(IChartLayoutOwner.class);
    }

    public final TrendLabelBase getParent() {
        return parent;
    }

    /**
     * Returns a new array each call, so changing it does not change the children list.
     */
    public final TrendLabelBase[] getChildren() {
        return children.toArray(new TrendLabelBase[0]);
    }

    public final float getWidth2() {
        return this.bounds.width;
    }

    public final void setWidth(float value) {
        this.bounds.width = value;
    }

    public final float getHeight2() {
        return this.bounds.height;
    }

    public final void setHeight(float value) {
        this.bounds.height = value;
    }

    /**
     * Returns the live Bounds object, so changes through it resize this node; copyBoundsTo copies
     * the values instead.
     */
    public final Bounds getBounds() {
        return this.bounds;
    }

    public final void copyBoundsTo(Bounds destination) {
        destination.copyFrom(this.bounds);
    }

    /**
     * Adds the offsets of every ancestor: a node at offset 5 under a parent at 10 under a root at
     * 3 is at 18.
     */
    public final float getAbsoluteX() {
        return this.parent != null ? this.parent.getAbsoluteX() + this.offsetX : this.offsetX;
    }

    public final float getAbsoluteY() {
        return this.parent != null ? this.parent.getAbsoluteY() + this.offsetY : this.offsetY;
    }

    public final PointF getCenter() {
        return new PointF(getAbsoluteX() + getWidth2() / 2.0F,
                getAbsoluteY() + getHeight2() / 2.0F);
    }

    public final RectangleF getBoundingRect() {
        return new RectangleF(getAbsoluteX(), getAbsoluteY(), getWidth2(), getHeight2());
    }

    public final float getOffsetX() {
        return this.offsetX;
    }

    /**
     * Offsets are clamped to the range -50000 to 50000, so 70000 is stored as 50000; the same
     * holds for Y.
     */
    public final void setOffsetX(float value) {
        this.offsetX = value;
        if (this.offsetX < -50000.0F)
            this.offsetX = -50000.0F;
        if (this.offsetX > 50000.0F)
            this.offsetX = 50000.0F;
    }

    public final float getOffsetY() {
        return this.offsetY;
    }

    public final void setOffsetY(float value) {
        this.offsetY = value;
        if (this.offsetY < -50000.0F)
            this.offsetY = -50000.0F;
        if (this.offsetY > 50000.0F)
            this.offsetY = 50000.0F;
    }

    /**
     * Priority 0 means the node inherits its priority from its ancestors.
     */
    public int getPriority() {
        return 0;
    }

    public boolean isVisible2() {
        return this.visible;
    }

    public void setVisible(boolean value) {
        this.visible = value;
    }

    /**
     * New nodes start visible, with empty bounds and no children.
     */
    protected TrendLabelBase() {
        this.bounds = new Bounds();
        this.visible = true;
        this.children = new List<>();
    }

    protected void onRefresh() {
    }

    void onAttach() {
    }

    /**
     * Nodes are refreshed in sorted order, and a node is skipped when it or any ancestor is
     * hidden. The iterator is disposed in finally when it implements IDisposable.
     */
    public final void refreshChildren() {
        Iterator iterator = getSortedDescendants().iterator();
        try {
            while (iterator.hasNext()) {
                TrendLabelBase item = (TrendLabelBase) iterator.next();
                if (item.isEffectivelyVisible())
                    item.onRefresh();
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Unlike refreshChildren, the layout pass calls onLayout on every node, including hidden ones.
     */
    public final void layoutChildren() {
        Iterator iterator = getSortedDescendants().iterator();
        try {
            while (iterator.hasNext()) {
                ((TrendLabelBase) iterator.next()).onLayout();
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Sets the parent link so absolute position, visibility and priority can be resolved through
     * the chain.
     */
    public final void addChild(TrendLabelBase child) {
        child.parent = this;
        this.children.addItem(child);
    }

    public final void removeChild(TrendLabelBase child) {
        child.parent = null;
        this.children.removeItem(child);
    }

    public final void clearChildren() {
        this.children.clear();
    }

    /**
     * The order is fixed: style, then position, then size. Both pending flags are cleared before
     * the hooks run, and afterwards the node is marked as needing layout with no update pending.
     */
    public final void applyFormat(RenderContext context) {
        prepareApply(context);
        applyPosition(context);
        applyDimensions(context);
        markNeedsLayout();
    }

    protected void onLayout() {
    }

    public final void markForUpdate() {
        this.needsUpdate = true;
    }

    private void markNeedsLayout() {
        this.needsLayout = true;
        this.needsUpdate = false;
    }

    protected void onApplyStyle(RenderContext context) {
    }

    protected void onApplyLayout(RenderContext context) {
    }

    /**
     * By default the node takes its size directly from the render context.
     */
    protected void onApplySize(RenderContext context) {
        setWidth(context.getWidth());
        setHeight(context.getHeight());
    }

    /**
     * The search starts at the parent, never at this node, and returns the nearest ancestor of the
     * type or null.
     */
    protected final <T extends TrendLabelBase> T findAncestor(Class<T> type) {
        T result = null;
        for (TrendLabelBase current = this.parent; current != null && result == null; current = current.parent) {
            result = TypeHelper.as(current, type);
        }
        return result;
    }

    private void prepareApply(RenderContext context) {
        this.needsUpdate = false;
        this.needsLayout = false;
        onApplyStyle(context);
    }

    private void applyPosition(RenderContext context) {
        onApplyLayout(context);
    }

    private void applyDimensions(RenderContext context) {
        onApplySize(context);
    }

    /**
     * This node comes first in the list, followed by its descendants depth-first. Each gets its
     * list index as zOrder before the sort, so equal priorities keep tree order.
     */
    private List<TrendLabelBase> getSortedDescendants() {
        List<TrendLabelBase> allDescendants = new List<>();
        allDescendants.addItem(this);
        collectDescendants(allDescendants);
        for (int i = 0; i < allDescendants.size(); i++) {
            allDescendants.get_Item(i).zOrder = i;
        }
        // Example: root (priority 0) with children A (priority 2) and B (priority 0) gets zOrders
        // 0, 1, 2 and effective priorities 0, 2, 0, so it sorts as root, B, A.
        allDescendants.sort();
        return allDescendants;
    }

    private void collectDescendants(List<TrendLabelBase> allDescendants) {
        Iterator iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                TrendLabelBase child = (TrendLabelBase) iterator.next();
                allDescendants.addItem(child);
                child.collectDescendants(allDescendants);
            }
        } finally {
            if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * A lower effective priority sorts first; within the same priority the lower zOrder sorts
     * first. zOrder values are unique within one sorted list.
     */
    public final int compareZOrder(TrendLabelBase other) {
        int thisPriority = getEffectivePriority();
        int otherPriority = other.getEffectivePriority();
        if (thisPriority == otherPriority) {
            return this.zOrder == other.zOrder ? 0 : (this.zOrder > other.zOrder) ? 1 : -1;
        }
        return (thisPriority > otherPriority) ? 1 : -1;
    }

    /**
     * The walk stops at the first hidden node, so one hidden ancestor hides the whole subtree.
     */
    private boolean isEffectivelyVisible() {
        boolean visible = isVisible2();
        for (TrendLabelBase current = getParent(); visible && current != null; current = current.getParent()) {
            visible = current.isVisible2();
        }
        return visible;
    }

    /**
     * A node with its own non-zero priority keeps it. A node with priority 0 takes the nearest
     * ancestor priority that is above 0: own 0, parent 0 and grandparent 3 give 3. Negative
     * ancestor priorities are never taken.
     */
    private int getEffectivePriority() {
        int priority = getPriority();
        for (TrendLabelBase current = getParent(); current != null; current = current.getParent()) {
            if (current.getPriority() > priority && priority == 0)
                priority = current.getPriority();
        }
        return priority;
    }

    @Override
    public int compareTo(Object other) {
        return this.compareZOrder((TrendLabelBase) other);
    }
}
