/*
 * A composite node that adds a numeric node type, visibility, keep-together, leading, a brush and
 * an offset. Appending a child can add that child's measured width to this node's measuredWidth,
 * depending on visibility and the child's type. createRun builds its run from the children list.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.internal.drawing.RunBox;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.units.NumericExpression;

public class ContentNode extends CompositeNode {
    private int nodeType = 0;
    protected boolean visible = true;
    private boolean keepTogether = false;
    private int leading = 0;
    private int baseLeading = 0;
    private NumericExpression brush;
    private int offset = 0;

    public ContentNode() {
    }

    @Override
    public void appendNode(ContentNode node) {
        this.appendWithOffset(node, true);
    }

    /**
     * Width is added only while this node is visible: with atStart, for a block child (type 0 or
     * 1) or a type-4 child; otherwise only for a type-4 child. For example, a visible node
     * appending a type-1 child of width 30 adds 30 with atStart true and nothing with atStart
     * false. The child is added to the list in every case.
     */
    public final void appendWithOffset(ContentNode node, boolean atStart) {
        if (atStart && this.visible && node.isBlock()) {
            this.measuredWidth += node.getMeasuredWidth();
        } else if (this.visible && node.getNodeType() == 4) {
            this.measuredWidth += node.getMeasuredWidth();
        }

        this.addChild(node);
    }

    /**
     * Unlike appendWithOffset, a break's width is added whether or not this node is visible.
     */
    public final void appendBreak(GroupNode br) {
        this.measuredWidth += br.getMeasuredWidth();
        this.addChild(br);
    }

    public final void setNodeType(int type) {
        this.nodeType = type;
    }

    public final int getNodeType() {
        return this.nodeType;
    }

    public final boolean isBlock() {
        return this.getNodeType() == 0 || this.getNodeType() == 1;
    }

    /**
     * Property 27 is unboxed to int when present; an absent property gives an indent of 0.
     */
    public final int getIndent() {
        Object indent = this.getProperty(27);
        return indent != null ? TypeHelper.unboxTo(indent, int.class).intValue() : 0;
    }

    public final boolean isKeepTogether() {
        return this.keepTogether;
    }

    public final void setKeepTogether(boolean flag) {
        this.keepTogether = flag;
    }

    public final int getLeading() {
        return this.leading;
    }

    public final void setLeading(int leading) {
        this.leading = leading;
    }

    public final NumericExpression getBrush() {
        return this.brush;
    }

    public final void setBrush(NumericExpression brush) {
        this.brush = brush;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    @Override
    public RunBox createRun(boolean wrapping) {
        return this.createRun(this.children, wrapping);
    }
}
