/*
 * Lays out a chart's title, legend, axes, plot area and data table inside this container's bounds.
 * The constructor builds the child elements once. arrange then gives each child a layout
 * rectangle, and applyLayout positions each child and calls performLayout on it. Rectangles come
 * from one of two places. The first is the manual layout stored on the chart parts, which
 * loadLayoutBounds converts from fractions of the container size into absolute coordinates. The
 * second is the automatic inner rectangle from computeInnerRect, which removes title and legend
 * space from the parent size and pads the remainder by gap.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.FloatHelper;

class ChartLayoutContainer extends ChartLayoutElement {
    private ChartTitleElement titleBlock;
    private ChartLegendElement legendBlock;
    private TrendLabelBase plotArea;
    private ChartAxesElement axes;
    private DataTableElement dataTable;
    /**
     * Spacing kept between the title, the legend and the container edges. Unlike gap, it is
     * package-visible.
     */
    int margin = 6;
    /**
     * Padding that padBounds removes from every side of the automatic inner rectangle. The
     * constructor lowers it to 6 for chart type 74, and computeInnerRect lowers it to 6 when the
     * first series has type 75. Nothing here sets it back to 12.
     */
    private int gap = 12;

    public ChartLayoutContainer(ChartRenderContext context) {
        super(context);

        // With no series and no categories, this return leaves every child field null. That is why
        // arrange and applyLayout repeat the same check before touching axes, plotArea and
        // dataTable.
        if (context.getSeriesCollection().size() == 0 && context.getCategoryCollection().size() == 0) {
            return;
        }

        if (context.getChart().hasTitle()) {
            this.titleBlock = new ChartTitleElement(context);
            addChild(titleBlock);
        }
        if (context.getChart().hasLegend()) {
            //create legend container
            this.legendBlock = new ChartLegendElement(context);
            addChild(legendBlock);
        }
        //create axes container
        this.axes = new ChartAxesElement(this);
        // The axes must exist before the plot area, because ChartAxisInfo receives them. Title and
        // legend stay null when the chart lacks them, so later code checks those two for null.
        addChild(axes);
        //create plotArea container
        this.plotArea = new ChartAxisInfo(context, axes);
        addChild(plotArea);
        //create data table container
        this.dataTable = new DataTableElement(context);
        addChild(dataTable);

        // Chart type 74 halves the inner-rectangle padding from 12 to 6.
        if (context.getChart().getType() == 74)
            this.gap = 6;
    }

    @Override
    protected void arrange(RenderContext parentContext) {
        if (getContext().getSeriesCollection().size() == 0 && getContext().getCategoryCollection().size() == 0)
            return;

        if (titleBlock != null)
            titleBlock.setLayoutRect(computeTitleRect(parentContext));
        if (legendBlock != null)
            legendBlock.setLayoutRect(computeLegendRect(parentContext));
        // The axes get the whole padded inner rectangle. The plot area gets computePlotAreaRect,
        // which in automatic mode shifts that rectangle by the axis offsets and takes its size
        // from the axes.
        LabelSize rect = computeInnerRect(parentContext);

        axes.setLayoutRect(rect);
        plotArea.setLayoutRect(computePlotAreaRect(parentContext));
        // The data table is sized to the whole container, not to the inner rectangle.
        dataTable.setLayoutSize(new RenderContext(getWidth(), getHeight()));
    }

    @Override
    protected void applyLayout(RenderContext parentContext) {
        if (getContext().getSeriesCollection().size() == 0 && getContext().getCategoryCollection().size() == 0)
            return;

        LabelSize rect;

        if (titleBlock != null) {
            rect = computeTitleRect(parentContext);
            titleBlock.setX(rect.getX());
            titleBlock.setY(rect.getY());
            titleBlock.performLayout();
        }
        if (legendBlock != null) {
            rect = computeLegendRect(parentContext);
            legendBlock.setX(rect.getX());
            legendBlock.setY(rect.getY());
            legendBlock.performLayout();
        }

        // Automatic location fits the axes first and places the plot area relative to them. It
        // uses the axes' inner-area offset when one exists, and otherwise the offsets of axes 1
        // and 3.
        if (TypeHelper.tryCast(getContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            LabelSize axesRect = computeInnerRect(parentContext);
            axesRect = axes.fitRect(axesRect);

            axes.setX(axesRect.getX());
            axes.setY(axesRect.getY());

            plotArea.setX(axes.getX() + axes.getAxisOffset(1));
            plotArea.setY(axes.getY() + axes.getAxisOffset(3));
            if (axes.getInnerArea() != null) {
                plotArea.setX(axes.getX() + axes.getInnerArea().getX());
                plotArea.setY(axes.getY() + axes.getInnerArea().getY());
            }
        }
        else {
            // Manual location works the other way round: the plot area is placed from its stored
            // layout, and the axes are derived by subtracting their offsets.
            rect = computePlotAreaRect(parentContext);
            plotArea.setX(rect.getX());
            plotArea.setY(rect.getY());

            axes.setX(plotArea.getX() - axes.getAxisOffset(1));

            // When the left offset pushes the axes past the container's left edge and a secondary
            // axis exists, the axes and every axis label are pinned to x = 0.
            if (axes.getX() < 0 && TypeHelper.tryCast(plotArea, ChartAxisInfo.class).getAxisData().getSecondaryAxis() != null) {
                axes.setX(0);
                TrendLabelBase[] axesLabels = axes.getAxisElements();
                for (TrendLabelBase label : axesLabels) {
                    label.setX(0);
                }
            }
            axes.setY(plotArea.getY() - axes.getAxisOffset(3));
        }
        // The axes are laid out before the plot area, which was positioned from their offsets
        // above.
        axes.performLayout();
        plotArea.performLayout();
        dataTable.performLayout();
    }

    /**
     * Width and height fall back to 80% and 46% of the parent while the title element has no
     * measured size. When both stored coordinates are NaN, the title is centred horizontally at y
     * = margin. For example, a parent width of 500 and w of 200 give x = 150. A title that would
     * pass the container's right edge, judged by its measured width, is shifted left to end at
     * that edge.
     */
    private LabelSize computeTitleRect(RenderContext parentContext) {
        PointF titlePos = new PointF();
        SizeF titleSize = new SizeF();
        PointF[] pRef = new PointF[] { titlePos };
        SizeF[] sRef = new SizeF[] { titleSize };
        loadLayoutBounds(getContext().getChart().getChartTitle(), pRef, sRef);
        // loadLayoutBounds may put new objects into the array slots, so the results are copied
        // back into the locals.
        pRef[0].copyTo(titlePos);
        sRef[0].copyTo(titleSize);

        float w = titleBlock.getWidth() == 0 ? parentContext.getWidth() * 0.80f : titleBlock.getWidth();
        float h = titleBlock.getHeight() == 0 ? parentContext.getHeight() * 0.46f : titleBlock.getHeight();

        if (FloatHelper.isNaN(titlePos.getX()) && FloatHelper.isNaN(titlePos.getY())) {
            titlePos = new PointF((parentContext.getWidth() - w) / 2.0f, margin);
        }
        if (titlePos.getX() + titleBlock.getWidth() > getWidth()) {
            titlePos.setX(getWidth() - titleBlock.getWidth());
        }
        return new LabelSize(w, h, titlePos.getX(), titlePos.getY());
    }

    /**
     * A vertical legend gets 35% of the parent width. It sits at the left margin for position 1
     * and is right-aligned by margin otherwise. It starts below a non-overlay title.
     */
    private LegendRect computeLegendRect(RenderContext parentContext) {
        ILegend iLegend = getContext().getChart().getLegend();

        PointF legendPos = new PointF();
        SizeF legendSize = new SizeF();
        PointF[] pRef = new PointF[] { legendPos };
        SizeF[] sRef = new SizeF[] { legendSize };
        loadLayoutBounds(iLegend, pRef, sRef);
        pRef[0].copyTo(legendPos);
        sRef[0].copyTo(legendSize);

        float w;
        float h;
        float x;
        float y;

        if (legendBlock.isVertical()) {
            w = parentContext.getWidth() * 0.35f;
            x = iLegend.getPosition() == 1 ? margin : parentContext.getWidth() - legendBlock.getWidth() - margin;
            y = margin + (titleBlock == null || titleBlock.isOverlay() ? 0 : titleBlock.getHeight() + margin);
            h = parentContext.getHeight() - y - margin;

            // Column charts inset a vertical legend by one more margin at the top and at the
            // bottom.
            if (ChartTypeCharacterizer.isChartTypeColumn(getContext().getChart().getType())) {
                y += margin;
                h -= 2 * margin;
            }

            // The legend is centred in the available height unless its position is 4. For example,
            // parent height 400, no title and legend height 100 give y = 6 and h = 388, so y = 6 +
            // 144 = 150. At position 4, only a legend taller than a third of h moves down by
            // margin.
            if (iLegend.getPosition() != 4)
                y += (h - legendBlock.getHeight()) / 2.0f;
            else if (legendBlock.getHeight() > h / 3.0f)
                y += margin;
        } else {
            // A horizontal legend may use two thirds of the parent height, minus a non-overlay
            // title. It gets 87% of the width for pie charts and 90% otherwise. It is centred
            // horizontally, at the bottom for position 0 and under the title otherwise.
            h = parentContext.getHeight() * 0.6666f;

            if (titleBlock != null && !titleBlock.isOverlay())
                h -= titleBlock.getHeight();

            if (ChartTypeCharacterizer.isChartTypePie(getContext().getChart().getType()))
                w = parentContext.getWidth() * 0.87f;
            else
                w = parentContext.getWidth() * 0.9f;

            x = (parentContext.getWidth() - legendBlock.getWidth()) / 2.0f;

            if (iLegend.getPosition() == 0)
                y = parentContext.getHeight() - margin - legendBlock.getHeight();
            else
                y = margin + (titleBlock == null || titleBlock.isOverlay() ? 0 : titleBlock.getHeight() + margin);
        }

        // A stored manual position, when both coordinates are present, replaces the computed x
        // (plus 1) and y. That position is then pulled back inside the container using the stored
        // size. The computed w and h are kept. The last argument records whether no manual size
        // was stored.
        if (!FloatHelper.isNaN(legendPos.getX()) && !FloatHelper.isNaN(legendPos.getY())) {
            x = legendPos.getX() + 1;
            y = legendPos.getY();
            if (x + legendSize.getWidth() > getWidth())
                x = getWidth() - legendSize.getWidth();
            if (y + legendSize.getHeight() > getHeight())
                y = getHeight() - legendSize.getHeight();
        }

        return new LegendRect(w, h, x, y, legendSize.isEmpty());
    }

    /**
     * With a manual location, an empty stored size or a NaN coordinate falls back to the inner
     * rectangle.
     */
    final LabelSize computePlotAreaRect(RenderContext parentContext) {
        if (!TypeHelper.tryCast(getContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
            PointF plotAreaPos = new PointF();
            SizeF plotAreaSize = new SizeF();
            PointF[] pRef = new PointF[] { plotAreaPos };
            SizeF[] sRef = new SizeF[] { plotAreaSize };
            loadLayoutBounds(getContext().getChart().getPlotArea(), pRef, sRef);
            pRef[0].copyTo(plotAreaPos);
            sRef[0].copyTo(plotAreaSize);

            if (!SizeF.notEquals(plotAreaSize, SizeF.EMPTY) || FloatHelper.isNaN(plotAreaPos.getX()) || FloatHelper.isNaN(plotAreaPos.getY())) {
                return computeInnerRect(parentContext);
            }

            // Target type 0 keeps the stored origin. It takes the width from the horizontal axis
            // and the height from the vertical axis when they exist.
            if (getContext().getChart().getPlotArea().getLayoutTargetType() == 0) {
                float w;
                float h;
                w = axes.getHorizontalAxis() == null ? plotAreaSize.getWidth() : axes.getHorizontalAxis().getWidth();
                h = axes.getVerticalAxis() == null ? plotAreaSize.getHeight() : axes.getVerticalAxis().getHeight();
                return new LabelSize(w, h, plotAreaPos.getX(), plotAreaPos.getY());
            } else {
                // For other target types, the stored rectangle includes the axes, so their
                // thicknesses are trimmed off. For example, width 400 with thickness 30 for axis 1
                // and 10 for axis 2 gives 360, and x moves right by 30.
                plotAreaSize.setWidth(plotAreaSize.getWidth() - axes.getAxisThickness(1) - axes.getAxisThickness(2));
                plotAreaSize.setHeight(plotAreaSize.getHeight() - axes.getAxisThickness(3) - axes.getAxisThickness(0));
                plotAreaPos.setX(plotAreaPos.getX() + axes.getAxisThickness(1));
                plotAreaPos.setY(plotAreaPos.getY() + axes.getAxisThickness(3));
                return new LabelSize(plotAreaSize.getWidth(), plotAreaSize.getHeight(), plotAreaPos.getX(), plotAreaPos.getY());
            }
        }

        // In automatic mode, the inner rectangle is shifted by the offsets of axes 1 and 3 and
        // sized by the axes' inner size.
        LabelSize inner = computeInnerRect(parentContext);
        RenderContext iRtRect = axes.getInnerSize();

        float x = inner.getX() + axes.getAxisOffset(1);
        float y = inner.getY() + axes.getAxisOffset(3);

        return new LabelSize(iRtRect.getWidth(), iRtRect.getHeight(), x, y);
    }

    final LabelSize computeInnerRect(RenderContext parentRC) {
        // A manual plot area with target type 1 uses its stored rectangle directly. If that
        // rectangle is unusable, the whole parent at the origin is used. Neither case is padded by
        // gap.
        if (!TypeHelper.tryCast(getContext().getChart().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated() && getContext().getChart().getPlotArea().getLayoutTargetType() == 1) {
            PointF plotAreaPos = new PointF();
            SizeF plotAreaSize = new SizeF();
            PointF[] pRef = new PointF[] { plotAreaPos };
            SizeF[] sRef = new SizeF[] { plotAreaSize };
            loadLayoutBounds(getContext().getChart().getPlotArea(), pRef, sRef);
            pRef[0].copyTo(plotAreaPos);
            sRef[0].copyTo(plotAreaSize);

            if (SizeF.notEquals(plotAreaSize, SizeF.EMPTY) && !FloatHelper.isNaN(plotAreaPos.getX()) && !FloatHelper.isNaN(plotAreaPos.getY()))
                return new LabelSize(plotAreaSize.getWidth(), plotAreaSize.getHeight(), plotAreaPos.getX(), plotAreaPos.getY());
            return new LabelSize(parentRC.getWidth(), parentRC.getHeight(), 0, 0);
        }

        float x = 0;
        float y = 0;
        float w = parentRC.getWidth();
        float h = parentRC.getHeight();

        // Series item 0 is read only when the chart has at least one series.
        if (getContext().getSeriesCollection().size() > 0
                && ((SeriesLayoutItem)getContext().getSeriesItems().get_Item(0)).getSeries().getType() == 75)
            gap = 6;

        // A non-overlay title takes margin plus its height from the top.
        if (titleBlock != null && !titleBlock.isOverlay()) {
            y = margin + titleBlock.getHeight();
            h -= y;
        }
        if (legendBlock != null && !legendBlock.isOverlay()) {
            // Each legend position removes the legend's size plus margin from one side. For
            // example, position 1 with parent width 600 and legend width 100 gives x = 106 and w =
            // 494.
            switch (legendBlock.getPosition()) {
                case 3: {
                    float delta = margin + legendBlock.getHeight();
                    h -= delta;
                    y += delta;
                    break;
                }
                case 0:
                    h -= margin + legendBlock.getHeight();
                    break;
                case 1:
                    x += margin + legendBlock.getWidth();
                    w -= x;
                    break;
                case 2:
                    w -= margin + legendBlock.getWidth();
                    break;
                // Position 4 narrows the rectangle like position 2. It also moves the top down by
                // the legend height when that is under a third of h, and by margin otherwise.
                case 4:
                    w -= margin + legendBlock.getWidth();
                    float delta = legendBlock.getHeight() < h / 3.0f ? legendBlock.getHeight() : margin;
                    y += delta;
                    h -= delta;
                    break;
            }
        }

        // With gap 12, a 600 by 400 rectangle at (0, 0) becomes 576 by 376 at (12, 12).
        return padBounds(new LabelSize(w, h, x, y));
    }

    /**
     * Slot 0 of each one-element array acts as an out parameter. It is reset to a NaN origin and
     * an empty size, then filled with the layoutable's fractions multiplied by the container size.
     * Each pair is filled only when both of its values are not NaN. For example, 500 by 400 with x
     * 0.1 and y 0.25 gives (50, 100).
     */
    final void loadLayoutBounds(ILayoutable lo, PointF[] originSlot, SizeF[] sizeSlot) {
        originSlot[0] = new PointF(Float.NaN, Float.NaN);
        SizeF.EMPTY.copyTo(sizeSlot[0]);

        float x = lo.getX();
        float y = lo.getY();
        float w = lo.getWidth();
        float h = lo.getHeight();

        float offsetW = getWidth();
        float offsetH = getHeight();

        if (!FloatHelper.isNaN(x) && !FloatHelper.isNaN(y))
            originSlot[0] = new PointF(x * offsetW, y * offsetH);
        if (!FloatHelper.isNaN(w) && !FloatHelper.isNaN(h))
            sizeSlot[0] = new SizeF(w * offsetW, h * offsetH);

        ChartPlotArea plotArea = TypeHelper.tryCast(lo, ChartPlotArea.class);
        // Only the plot area with target type 0 is clamped. Its stored fractions are rewritten
        // only when a secondary axis exists.
        if (plotArea != null && getContext().getChart().getPlotArea().getLayoutTargetType() == 0) {
            if (TypeHelper.tryCast(this.plotArea, ChartAxisInfo.class).getAxisData().getSecondaryAxis() != null)
                clampBounds(lo, originSlot, sizeSlot);
            else
                clampBounds(null, originSlot, sizeSlot);
        }
    }

    final ChartAxisInfo getPlotAreaInfo() {
        return (ChartAxisInfo)plotArea;
    }

    /**
     * A rectangle past the right or bottom edge is shifted back to end at that edge. For example,
     * width 500 with x 450 and w 100 moves x to 400. If the origin then becomes negative, it is
     * set to 0 and the size to the full container dimension.
     */
    private void clampBounds(ILayoutable lo, PointF[] originSlot, SizeF[] sizeSlot) {
        float offsetW = getWidth();
        float offsetH = getHeight();

        if (originSlot[0].getX() + sizeSlot[0].getWidth() > offsetW)
            originSlot[0].setX(originSlot[0].getX() - ((originSlot[0].getX() + sizeSlot[0].getWidth()) - offsetW));
        if (originSlot[0].getX() < 0) {
            originSlot[0].setX(0);
            sizeSlot[0].setWidth(offsetW);
        }
        if (originSlot[0].getY() + sizeSlot[0].getHeight() > offsetH)
            originSlot[0].setY(originSlot[0].getY() - ((originSlot[0].getY() + sizeSlot[0].getHeight()) - offsetH));
        if (originSlot[0].getY() < 0) {
            originSlot[0].setY(0);
            sizeSlot[0].setHeight(offsetH);
        }

        // When an axis title exists and the plot area height fraction is at least 1, the height is
        // reduced by that title's height.
        if (axes.getTitleElement() != null && getContext().getChart().getPlotArea().getHeight() >= 1)
            sizeSlot[0].setHeight(sizeSlot[0].getHeight() - axes.getTitleElement().getHeight());

        axes.getBoundsAdjuster().adjust(originSlot, sizeSlot);

        // Writing back as fractions changes the layoutable's stored layout for later passes.
        if (lo != null) {
            lo.setX(originSlot[0].getX() / offsetW);
            lo.setY(originSlot[0].getY() / offsetH);
            lo.setWidth(sizeSlot[0].getWidth() / offsetW);
            lo.setHeight(sizeSlot[0].getHeight() / offsetH);
        }
    }

    private LabelSize padBounds(LabelSize rect) {
        return new LabelSize(rect.getWidth() - gap * 2, rect.getHeight() - gap * 2,
                rect.getX() + gap, rect.getY() + gap);
    }
}
