/*
 * Computes the bounds of the end region from the page size, its extent length and writing mode,
 * then narrows the content bounds through applySpaceBeforeAfter with no extent check.
 */
package com.aspose.slides.internal.v3;

import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.layout.EvaluationContext;
import com.aspose.slides.internal.layout.PageSize;
import com.aspose.slides.internal.markup2.Node;

public class RegionEnd extends SideRegion {
    public RegionEnd(Node parent) {
        super(parent);
    }

    @Override
    public Bounds computeBounds(PageSize size) {
        EvaluationContext horizontal = this.getHorizontalContext(0);
        EvaluationContext vertical = this.getVerticalContext(0);
        new Bounds();
        Bounds bounds;
        EvaluationContext context;
        switch (this.getWritingMode().getValue()) {
            // With a 600 by 800 page and extent 40: mode 121 gives Bounds(0, 0, 40, 800), modes
            // 140 and 205 give Bounds(0, 760, 600, 40), and the default gives Bounds(560, 0, 40,
            // 800).
            case 121:
                bounds = new Bounds(0f, 0f, this.getExtentLength().getValue(horizontal), size.height);
                context = vertical;
                break;
            case 140:
            case 205:
                bounds = new Bounds(0f, size.height - this.getExtentLength().getValue(vertical), size.width, this.getExtentLength().getValue(vertical));
                context = horizontal;
                break;
            default:
                bounds = new Bounds(size.width - this.getExtentLength().getValue(horizontal), 0f, this.getExtentLength().getValue(horizontal), size.height);
                context = vertical;
        }

        this.applySpaceBeforeAfter(bounds.getContentBounds(), this.getWritingMode(), context);
        return bounds;
    }

    @Override
    public String getDefaultName() {
        return "xsl-region-end";
    }

    @Override
    public String getElementName() {
        return "region-end";
    }

    @Override
    public int getRegionId() {
        // RegionBase looks up sibling 59 and casts it to RegionEnd, so this id must stay tied to
        // this class.
        return 59;
    }
}
