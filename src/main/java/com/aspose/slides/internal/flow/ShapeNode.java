/*
 * A content node for a shape, with an id, a containing layout context, four public margins, block
 * layout options and an optional clip rectangle. Clipping state and clip rectangle are tied
 * together: turning clipping off clears the rectangle, and getClipBounds fills it in on demand.
 * createRun builds a sized run unless the brush kind is 9, in which case it builds the run from
 * the children.
 */
package com.aspose.slides.internal.flow;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.RunBox;
import com.aspose.slides.internal.layout3.BlockLayout;
import com.aspose.slides.ms.System.Nullable;

public class ShapeNode extends ContentNode {
    private boolean clipping = false;
    private LayoutContext container;
    private Nullable<Bounds> clipRect;
    private int shapeId;
    public BlockLayout options;
    public int marginLeft;
    public int marginTop;
    public int marginRight;
    public int marginBottom;

    public final int getShapeId() {
        return this.shapeId;
    }

    public final void setShapeId(int shapeId1) {
        this.shapeId = shapeId1;
    }

    public ShapeNode() {
        this(false, null);
    }

    /**
     * visible is the inherited field. The no-argument constructor yields an invisible node with
     * null options, and isOptionEnabled requires options to be set.
     */
    public ShapeNode(boolean visible, BlockLayout options) {
        this.clipRect = new Nullable<Bounds>();
        this.shapeId = 0;
        this.options = null;
        this.marginLeft = 0;
        this.marginTop = 0;
        this.marginRight = 0;
        this.marginBottom = 0;
        this.visible = visible;
        this.options = options;
    }

    public final void setContainer(LayoutContext ctx) {
        this.container = ctx;
    }

    public final LayoutContext getContainer() {
        return this.container;
    }

    public final void setClipping(boolean flag) {
        this.clipping = flag;
        // Clearing the rectangle means that turning clipping back on later recomputes it from the
        // current layout size.
        if (!this.clipping) {
            this.clipRect = new Nullable<Bounds>();
        }

    }

    public final boolean isClipping() {
        return this.clipping;
    }

    public final boolean isOptionEnabled() {
        return this.options.newBreakAtEnd();
    }

    public final void setClipRect(Bounds rect) {
        this.clipRect = new Nullable<Bounds>(rect.toBounds());
    }

    // Without an explicit clip rectangle, the layout size plus insets is used.
    public final Bounds getClipBounds() {
        if (this.clipping) {
            if (Nullable.areEqual(this.clipRect, null)) {
                // Computed once and cached, so later layout changes are not reflected until
                // setClipping(false) or setClipRect. For example, a layout width of 100 with
                // insets 5 and 5 gives a width of 110.
                this.clipRect = new Nullable<Bounds>(new Bounds(0.0F, 0.0F, this.getLayoutWidth() + this.getInsetLeft() + this.getInsetRight(), this.getLayoutHeight() + this.getInsetTop() + this.getInsetBottom()));
            }

            return this.clipRect.getValue();
        } else {
            return Bounds.EMPTY;
        }
    }

    @Override
    public RunBox createRun(boolean wrapping) {
        RunBox box = new RunBox();
        // Requires a brush to have been set.
        if (this.getBrush().getKind() != 9) {
            box = new RunBox(this.getLayoutWidth(), !wrapping ? this.getMeasuredWidth() : this.getLayoutHeight());
        } else {
            this.createRun(this.children, wrapping).appendTo(box);
        }

        if (wrapping) {
            return box;
        } else {
            box.setWidth(box.getWidth() + this.getInsetTop());
            box.setWidth(box.getWidth() + this.getInsetBottom());
            return box;
        }
    }
}
