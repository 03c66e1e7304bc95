/*
 * Holds an ordered list of LayoutNode children plus an optional Bounds record, and sizes the group
 * from those children. recalculate stacks children vertically, using the widest width and the
 * summed heights. measure instead lays them side by side, using the summed widths and the tallest
 * height, and then adds property 21. Offsets live in properties 27 and 28. resize moves them by an
 * amount chosen by the bounds kind, or for kind 70 shrinks the bounds and, once they are dirty,
 * rescales the children through clearIfEmpty.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.geometry.Size;
import com.aspose.slides.internal.inline.LayoutNode;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class GroupNode extends com.aspose.slides.internal.flow.Node2 {
    private int depth;

    public final int getDepth() {
        return depth;
    }

    public final void setDepth(int value) {
        depth = value;
    }

    /**
     * Reports 0 when no bounds were given, including after clearIfEmpty has dropped them.
     */
    public final int getExtent() {
        return gp != null ? gp.size : 0;
    }

    /**
     * Starts with ratio 1 and not dirty; ratio collects shrink factors between rescales.
     */
    private static class Bounds {
        public int kind;
        public int size;
        public int origin;
        public int limit;
        public double ratio;
        public boolean dirty;

        public Bounds(int kind, int size, int origin, int limit) {
            this.kind = kind;
            this.size = size;
            this.origin = origin;
            this.limit = limit;
            ratio = 1;
            dirty = false;
        }

        @Override
        public String toString() {
            return StringHelper.concat(new String[]{});
        }
    }

    private Bounds gp;
    private List<LayoutNode> children;

    public GroupNode() {
        this.depth = 0;
        this.gp = null;
        this.children = new List<LayoutNode>();
    }

    public GroupNode(int kind, int size, int origin, int limit) {
        this();
        this.gp = new Bounds(kind, size, origin, limit);
    }

    @Override
    public void attachChild(com.aspose.slides.internal.flow.Node2 s) {
        // Nodes that are not LayoutNode are ignored without error; accepted ones are added first
        // and then get this group as parent.
        if (TypeHelper.isInstanceOf(s, LayoutNode.class)) {
            addChild((LayoutNode) s);
            ((LayoutNode) s).setParent(this);
        }
    }

    public final void addChild(LayoutNode e) {
        children.addItem(e);
    }

    public final void setChildren(List<LayoutNode> value) {
        // Only children without a parent are claimed, so nodes already attached elsewhere keep
        // their parent; the given list itself then becomes the children list.
        Iterator iterator = value.iterator();
        try {
            while (iterator.hasNext()) {
                LayoutNode e = (LayoutNode) iterator.next();
                if (e.getParent() == null)
                    e.setParent(this);
            }
        } finally {
            // The iterator is disposed when it supports IDisposable, even if the loop throws.
            if (TypeHelper.canCastTo(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        children = value;
    }

    public final List<LayoutNode> getChildren() {
        return children;
    }

    public final int getLeftOffset() {
        // A missing property 27 counts as offset 0.
        return hasProperty(27) ? getIntProperty(27) : 0;
    }

    public final int getTopOffset() {
        return hasProperty(28) ? getIntProperty(28) : 0;
    }

    public final void recalculate() {
        int left = 0;
        int top = 0;

        // Example: children of 40x10 and 60x5 give width 60 and height 15.
        for (int i = 0, n = children.size(); i < n; i++) {
            left = MathHelper.max(left, children.get_Item(i).getWidth());
            top += children.get_Item(i).getHeight();
        }

        setWidth(left);
        setHeight(top);
    }

    /**
     * Needs bounds set through the four-argument constructor, since gp.kind is read directly;
     * kinds other than 23, 39, 70 and 135 throw.
     */
    public final void resize(int value) {
        int left = getLeftOffset();
        int top = getTopOffset();
        switch (gp.kind) {
            case 23:
                // Integer division: a value of 7 shifts both offsets by 3.
                setProperty(27, Integer.valueOf(left - value / 2));
                setProperty(28, Integer.valueOf(top - value / 2));
                break;

            case 39:
                setProperty(27, Integer.valueOf(left - value));
                break;

            case 70:
                // Example: size 100 and value 20 multiply ratio by 0.8 and leave size 80; repeated
                // calls compound the ratio until a rescale resets it.
                gp.ratio *= (float) (gp.size - value) / gp.size;
                gp.size -= value;
                // Children are rescaled here only after an earlier clearIfEmpty has marked the
                // bounds dirty.
                if (gp.dirty)
                    clearIfEmpty();

                break;

            case 135:
                setProperty(28, Integer.valueOf(top - value));
                break;
            default:
                throw new com.aspose.slides.exceptions.Exception();
        }
    }

    public final void clearIfEmpty() {
        if (gp.kind == 70) {
            boolean off = false;
            // The non-short-circuit |= makes every child scale, even after one has already
            // reported true.
            for (int i = 0, n = children.size(); i < n; i++)
                off |= children.get_Item(i).scale(gp.ratio, gp.origin, gp.limit);

            // When no child reports true, the bounds are dropped. Otherwise they stay, marked
            // dirty, with ratio reset to 1 so that later shrinks are measured from the new scale.
            if (!off)
                gp = null;
            else {
                if (!gp.dirty)
                    gp.dirty = true;
                gp.ratio = 1;
            }
        }
    }

    @Override
    public Size measure(boolean strict) {
        Size m = Size.EMPTY.copy();
        if (children != null) {
            Iterator iterator = children.iterator();
            try {
                while (iterator.hasNext()) {
                    // Example: children of 30x10 and 20x15 give 50x15.
                    Size r = ((com.aspose.slides.internal.flow.Node2) iterator.next()).measure(strict).copy();
                    m.setWidth(m.getWidth() + r.getWidth());
                    m.setHeight(MathHelper.max(r.getHeight(), m.getHeight()));
                }
            } finally {
                if (TypeHelper.canCastTo(iterator, IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // Property 21 must hold an Integer; it widens the result, so 50 plus 4 gives 54.
        if (hasProperty(21))
            m.setWidth(m.getWidth() + ((Integer) getProperty(21)).intValue());

        return m;
    }
}
