/*
 * Computes the bounds of this region from the page size, the region's extent length and its
 * writing mode, identifying itself as region 57 with default name xsl-region-before.
 */
package com.aspose.slides.internal.v3;

import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.layout.EvaluationContext;
import com.aspose.slides.internal.layout.PageSize;
import com.aspose.slides.internal.markup2.Node;

public class RegionBefore extends RegionBase {

    public RegionBefore(Node parent) {
        super(parent);
    }

    @Override
    public String getDefaultName() {
        return "xsl-region-before";
    }

    @Override
    public Bounds computeBounds(PageSize size) {
        EvaluationContext horizontal = this.getHorizontalContext(0);
        EvaluationContext vertical = this.getVerticalContext(0);
        new Bounds();
        Bounds bounds;
        EvaluationContext context;
        // Writing modes 140 and 205 measure the extent in the horizontal context and hand the
        // vertical context to the spacing step; every other mode does the reverse.
        switch (this.getWritingMode().getValue()) {
            case 140:
            case 205:
                bounds = new Bounds(0f, 0f, this.getExtentLength().getValue(horizontal), size.width);
                context = vertical;
                break;
            default:
                // For example, a 600-wide page with an extent of 50 gives Bounds(0, 0, 600, 50).
                bounds = new Bounds(0f, 0f, size.width, this.getExtentLength().getValue(vertical));
                context = horizontal;
        }

        // Sibling spacing is applied only when the extent enum is 48. It then uses this
        // region's own writing mode.
        if (this.getExtent() == 48) {
            this.applySpaceBeforeAfter(bounds.getContentBounds(), this.getWritingMode(), context);
        }

        return bounds;
    }

    @Override
    public String getElementName() {
        return "region-before";
    }

    @Override
    public int getRegionId() {
        return 57;
    }
}
