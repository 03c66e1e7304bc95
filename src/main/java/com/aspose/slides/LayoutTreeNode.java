/*
 * Forms the tree of SmartArt shape adapters used for drawing. Each node wraps one element and
 * points to its parent, and subclasses supply the list of children. The depth, index and sibling
 * lookups scan the parent's children by reference, so a node must be in its parent's list for them
 * to work. applyConnectors turns connector children into path segments joined to their neighbours,
 * and visit walks the tree in pre-order, handing each element to a visitor.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Base class to smart art drawing tree
 */
abstract class LayoutTreeNode {
    private final LayoutTreeNode parent;

    public LayoutTreeNode getParent() {
        return parent;
    }

    private final SmartArtShapeAdapter element;

    public final SmartArtShapeAdapter getElement() {
        return element;
    }

    // type of the current element
    public final int getType() {
        return element.getLevel();
    }

    public final String getName() {
        return element.getText2();
    }

    /**
     * Counts parent links up to the root: the root is 0, its children are 1, and a node whose
     * parent's parent is the root gets 2.
     */
    public final int getDepth() {
        if (this.parent == null) {
            return 0;
        }

        int level = 1;
        LayoutTreeNode parent = this.parent;

        while (parent.parent != null) {
            parent = parent.getParent();
            level++;
        }

        return level;
    }

    /**
     * Returns a 1-based position. The root reports 1, and a node missing from its parent's
     * children throws.
     */
    public final int getIndex() {
        if (this.parent == null) {
            return 1;
        }

        List<LayoutTreeNode> list = this.parent.getChildren();
        for (int index = 0; index < list.size(); index++) {
            if (list.get_Item(index) == this) {
                return index + 1;
            }
        }

        throw new InvalidOperationException(
                "Invalid state of node. Node are not attached to parent");
    }

    /**
     * Returns null for the root and for a first child. The match is by reference, so an equal but
     * distinct node is not found.
     */
    public final LayoutTreeNode getPreviousSibling() {
        LayoutTreeNode prev = null;

        if (this.getParent() != null) {
            List<LayoutTreeNode> list = this.parent.getChildren();
            for (int index = 0; index < list.size(); index++) {
                if (index != 0 && list.get_Item(index) == this) {
                    prev = list.get_Item(index - 1);
                    break;
                }
            }
        }

        return prev;
    }

    /**
     * Works like getPreviousSibling and returns null for the root and for the last child.
     */
    public final LayoutTreeNode getNextSibling() {
        LayoutTreeNode next = null;

        if (this.getParent() != null) {
            List<LayoutTreeNode> list = this.parent.getChildren();

            for (int index = 0; index < list.size(); index++) {
                if (index != list.size() - 1 && list.get_Item(index) == this) {
                    next = list.get_Item(index + 1);
                    break;
                }
            }
        }

        return next;
    }

    /**
     * Initializes instance of {@link LayoutTreeNode}
     *
     * @param parent  Parent node to current one; null for the root node.
     * @param element SmartArt current element
     */
    protected LayoutTreeNode(LayoutTreeNode parent, SmartArtShapeAdapter element) {
        this.parent = parent;
        this.element = element;
    }

    /**
     * For children [A, C, B] where C has type 1, one segment is added with this node as parent, C
     * as connector, A as start and B as end. Only connector children are descended into, so
     * connectors nested under other children are not collected by this call.
     */
    public void applyConnectors(GeometryPathList list) {
        List<LayoutTreeNode> children = this.getChildren();

        for (int i = 0; i < children.size(); i++) {
            LayoutTreeNode ch = children.get_Item(i);

            // a connector first or last among the children has no shape on one side to join
            if ((ch.getType() == 1
                    || ch.getType() == 2) && i > 0 && i < children.size() - 1) {
                LayoutTreeNode prev = children.get_Item(i - 1);
                LayoutTreeNode next = children.get_Item(i + 1);

                PathSegment3 connSegment = new PathSegment3(1);
                connSegment.setParentShape(this.element, list);
                connSegment.setConnectorShape(ch.element, list);
                connSegment.setStartShape(prev.element);
                connSegment.setEndShape(next.element);

                list.addNode(connSegment);
                if (ch.getChildren().size() > 0) {
                    ch.applyConnectors(list);
                }
            }
        }
    }

    protected abstract List<LayoutTreeNode> getChildren();

    /**
     * Visits this element before its children, depth first, and afterwards disposes the iterator
     * if it is disposable.
     */
    public final void visit(ShapeAdapterVisitor visitor) {
        visitor.visit(this.element);
        Iterator iterator = this.getChildren().iterator();
        try {
            while (iterator.hasNext()) {
                ((LayoutTreeNode) iterator.next()).visit(visitor);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

}
