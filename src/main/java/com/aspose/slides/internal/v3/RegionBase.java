package com.aspose.slides.internal.v3;

import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.layout.EvaluationContext;
import com.aspose.slides.internal.text.WritingMode;
import com.aspose.slides.internal.markup2.Node;
import com.aspose.slides.internal.markup2.PropertyList;

/**
 * Base for regions that can be narrowed by sibling regions; extent keeps the enum value of
 * property 194.
 */
public abstract class RegionBase extends Region {
    private int extent;

    protected RegionBase(Node parent) {
        super(parent);
    }

    @Override
    public void applyProperties(PropertyList properties) {
        super.applyProperties(properties);
        this.extent = properties.getProperty(194).getEnum();
    }

    public final int getExtent() {
        return extent;
    }

    // Narrows the bounds by the extents of the sibling regions 61 and 59.
    protected final void applySpaceBeforeAfter(Bounds bounds, WritingMode mode, EvaluationContext context) {
        int offset = 0;
        int startExtent = 0;
        RegionStart start = (RegionStart) this.getSiblingRegion(61);
        if (start != null) {
            offset = start.getExtentLength().getValue(context);
            startExtent = offset;
            // The right edge is saved and restored so that setting the left edge moves only that
            // side.
            float right = bounds.getRight();
            bounds.setLeft(bounds.getLeft() + offset);
            bounds.setRight(right);
        }

        RegionEnd end = (RegionEnd) this.getSiblingRegion(59);
        if (end != null) {
            // The start extent stays in offset, so both extents come off the height, while the right
            // edge loses only the end extent. With start 10 and end 20, left moves in by 10, the
            // right edge shrinks by 20 and the height by 30.
            offset += end.getExtentLength().getValue(context);
        }

        if (offset > 0) {
            if (mode == WritingMode.LR_TB || mode == WritingMode.RL_TB) {
                bounds.setRight(bounds.getRight() - (offset - startExtent));
            } else {
                bounds.setHeight(bounds.getHeight() - offset);
            }
        }

    }
}
