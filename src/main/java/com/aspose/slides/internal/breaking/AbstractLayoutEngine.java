/*
 * Builds a formatted line node for a block element before handing layout to the base class. layout
 * first runs computeLineMetrics, which measures the block with a LineBuilder, widens the line
 * bounds by padding and border, and copies frame, background, size, baseline and spacing
 * formatting onto a new LineNode. The node goes to applyLineFormat, and only afterwards does the
 * inherited layout run. Subclasses supply the formatting node through createLineContext, and
 * getAttribute answers width, height and line-box height itself.
 */
package com.aspose.slides.internal.breaking;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.attributes.AttributeSource;
import com.aspose.slides.internal.xslfo.ElementBase;
import com.aspose.slides.internal.enumeration.LayoutBox;
import com.aspose.slides.internal.layout3.FormatHelper;
import com.aspose.slides.internal.layout3.LayoutContext;
import com.aspose.slides.internal.metrics.ElementSize;
import com.aspose.slides.internal.metrics.LineBounds;
import com.aspose.slides.internal.nodes.LineNode;
import com.aspose.slides.internal.properties.SpacingMetrics;
import com.aspose.slides.internal.tree.FormattedNode;
import com.aspose.slides.internal.flow.Node2;

public abstract class AbstractLayoutEngine extends TextLayoutBase {

    private LineNode computeLineMetrics() {
        ElementBase block = (ElementBase) element;
        ElementSize size = new ElementSize(block.getWidth(), block.getHeight());
        int align = block.getAlignment();

        // The builder gets the block's inner width, not its outer width, so the measured line fits
        // inside the block's insets.
        LineBuilder builder = new LineBuilder(block, this, size.getInnerWidth());
        LineBounds bounds = builder.getBox().getBounds();
        SpacingMetrics spacing = block.getSpacing();

        applySpacing(spacing);

        // The top edge moves down by side 0 padding plus border; padding 4 and border 1 shift it
        // by 5.
        int leading = spacing.getPadding(0, false, this) + spacing.getBorderWidth(0, false);
        bounds.setTop(bounds.getTop() + leading);

        // odd alignment flags take the spacing of side 3, all others that of side 2
        if (align != 0xffffffff && (align & 1) != 0)
        {
            // 0xffffffff is -1 as an int, which is odd, so the first test keeps -1 on the side 2
            // branch; an alignment of 5 takes side 3, and 4 takes side 2.
            leading = spacing.getPadding(3, false, this) + spacing.getBorderWidth(3, false);
            bounds.setBottom(bounds.getBottom() + leading);
        }
        else
        {
            leading = spacing.getPadding(2, false, this) + spacing.getBorderWidth(2, false);
            bounds.setBottom(bounds.getBottom() + leading);
        }

        Node2 formatting = createLineContext();
        FormatHelper.apply(formatting, block.getBackground());
        // The cast needs createLineContext to return a FormattedNode; any other Node2 throws
        // ClassCastException.
        applyFormatting((FormattedNode) formatting);

        LineNode format = new LineNode(formatting, align);
        FormatHelper.apply(format, block.getFrame());
        FormatHelper.apply(format, block.getBackground());
        format.setSize(builder.getMetrics().getSize());
        format.setBaseline(builder.getMetrics().getBaseline());
        format.setBounds(bounds.getRectangle());
        format.setSize(builder.getSize());
        format.setOffset(0);

        FormatHelper.applyBorders(format, spacing, false, false, false, false, this);
        FormatHelper.applyPaddings(format, spacing, false, false, false, false, this);
        FormatHelper.applyBackground(format, spacing, this);

        return format;
    }

    public AbstractLayoutEngine(ElementBase element) {
        super(element);
    }

    @Override
    public List<LayoutBox> layout(LayoutContext layoutContext, int fallbackSize) {
        // The line format is applied before the base layout runs, so that pass sees it.
        LineNode format = computeLineMetrics();
        applyLineFormat(format);
        return super.layout(layoutContext, fallbackSize);
    }

    @Override
    protected BreakPosition createStyle(LayoutContext layoutContext) {
        ElementBase block = (ElementBase) element;
        return new BreakPosition(
                createLineBox(layoutContext).getFontInfo(),
                block.getSpaceBefore(),
                block.getFontSize(),
                block.getSpaceAfter(),
                block.getIndentWidth(),
                layoutContext.getLocale());
    }

    @Override
    public int getAttribute(int property, AttributeSource id) {
        switch (property) {
            case 7: {
                ElementBase block = (ElementBase) id;
                return block.getWidth();
            }
            case 8: {
                ElementBase block = (ElementBase) id;
                return block.getHeight();
            }
            case 12:
                return createLineBox((LayoutContext) null).getHeight();
        }
        return super.getAttribute(property, id);
    }

    protected abstract Node2 createLineContext();

}
