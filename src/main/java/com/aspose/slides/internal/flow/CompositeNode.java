/*
 * Keeps a list of child nodes and six layout values: two margins and four flags, set in a leading
 * group and a trailing group. The child list is created when the first child is added. addChild
 * makes this node each child's parent before adding it. appendNode goes through addChild, so
 * subclasses that override appendNode still fill the same list.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.Collections.Generic.List;

public class CompositeNode extends Node2 {
    protected int leftMargin;
    protected int rightMargin;
    private boolean wrapped;
    private boolean justified;
    private boolean underlined;
    private boolean hidden;
    /**
     * Stays null until the first addChild, so getChildren can return null; isEmpty treats a null
     * list the same as an empty one.
     */
    protected List<Node2> children = null;

    public CompositeNode() {
    }

    @Override
    public void addChild(Node2 node) {
        if (this.children == null) {
            this.children = new List<Node2>();
        }

        // The parent link is set before the node joins the list, so every stored child already
        // points back to this node.
        node.setParent(this);
        this.children.addItem(node);
    }

    public void appendNode(ContentNode node) {
        this.addChild(node);
    }

    public final List<Node2> getChildren() {
        return this.children;
    }

    public boolean isEmpty() {
        return this.children == null || this.children.size() == 0;
    }

    /**
     * Sets only the left-side values; right margin, underline and hidden keep whatever
     * setTrailingLayout last gave them.
     */
    public final void setLeadingLayout(int leftMargin, boolean wrapped, boolean justified) {
        this.leftMargin = leftMargin;
        this.wrapped = wrapped;
        this.justified = justified;
    }

    public final void setTrailingLayout(int rightMargin, boolean underlined, boolean hidden) {
        this.rightMargin = rightMargin;
        this.underlined = underlined;
        this.hidden = hidden;
    }

    public final int getLeftMargin() {
        return this.leftMargin;
    }

    public final boolean isUnderlined() {
        return this.underlined;
    }

    public final boolean isHidden() {
        return this.hidden;
    }

    public final int getRightMargin() {
        return this.rightMargin;
    }

    public final boolean isWrapped() {
        return this.wrapped;
    }

    public final boolean isJustified() {
        return this.justified;
    }
}
