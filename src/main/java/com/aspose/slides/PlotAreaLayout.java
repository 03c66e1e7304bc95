/*
 * Sizes a chart's plot area and arranges the four axis label holders and the series plot, upper
 * and lower elements against it. layoutLabels resolves the plot area into a corner and a size
 * through one-element arrays used as out parameters, then arranges everything against that size,
 * and does both steps twice. layoutAxisBounds supplies the per-side insets that fitWithinChart
 * uses to place the plot.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.ms.System.MathHelper;

class PlotAreaLayout extends AxisLayoutBase {
    public PlotAreaLayout(SeriesHolder seriesHolder, ChartLayoutContainer context) {
        super(seriesHolder, context);
    }

    @Override
    void layoutLabels(RenderContext context) {
        PointF upperLeft = new PointF();
        PointF2 dimension = new PointF2();

        PointF[] upperLeftRef = new PointF[] { upperLeft };
        PointF2[] dimensionRef = new PointF2[] { dimension };
        // The resolved values are copied back into the locals, and the size is then passed as a
        // copy to applyAxisLayout.
        getContext().resolvePlotArea(getChart().getPlotArea(), upperLeftRef, dimensionRef);
        upperLeftRef[0].copyTo(upperLeft);
        dimensionRef[0].copyTo(dimension);
        applyAxisLayout(dimension.copy(), context.getHeight(), context.getWidth());

        // Second pass: the plot area is resolved again after the label holders have been arranged
        // once, and everything is arranged again against the new size.
        upperLeftRef[0] = upperLeft;
        dimensionRef[0] = dimension;
        getContext().resolvePlotArea(getChart().getPlotArea(), upperLeftRef, dimensionRef);
        upperLeftRef[0].copyTo(upperLeft);
        dimensionRef[0].copyTo(dimension);
        applyAxisLayout(dimension.copy(), context.getHeight(), context.getWidth());
    }

    /**
     * Arranges the label holders and the series elements that are present
     * within the given plot size.
     */
    private void applyAxisLayout(PointF2 dimension, float insetX, float insetY) {
        // Right and top holders get the plot width and half of insetX; left and bottom holders get
        // half of insetY and the plot height. An insetX of 400 gives 200.
        if (getRightLabelHolder() != null) {
            getRightLabelHolder().arrange(
                    new RenderContext(dimension.getWidth(), insetX / 2));
        }

        if (getLeftLabelHolder() != null) {
            getLeftLabelHolder().arrange(
                    new RenderContext(insetY / 2, dimension.getHeight()));
        }

        if (getTopLabelHolder() != null) {
            getTopLabelHolder().arrange(
                    new RenderContext(dimension.getWidth(), insetX / 2));
        }

        if (getBottomLabelHolder() != null) {
            getBottomLabelHolder().arrange(
                    new RenderContext(insetY / 2, dimension.getHeight()));
        }

        // The plot element has to be arranged before the upper and lower elements, which take its
        // actual width and half its actual height.
        if (getSeriesHolder().getPlotElement() != null) {
            getSeriesHolder().getPlotElement().arrange(
                    new RenderContext(dimension.getWidth(), dimension.getHeight()));
        }

        if (getSeriesHolder().getUpperElement() != null) {
            getSeriesHolder().getUpperElement().arrange(
                    new RenderContext(
                            getSeriesHolder().getPlotElement().getActualWidth(),
                            getSeriesHolder().getPlotElement().getActualHeight() / 2));
        }

        if (getSeriesHolder().getLowerElement() != null) {
            getSeriesHolder().getLowerElement().arrange(
                    new RenderContext(
                            getSeriesHolder().getPlotElement().getActualWidth(),
                            getSeriesHolder().getPlotElement().getActualHeight() / 2));
        }
    }

    /*
     * Fits the plot bounds within the chart, reserving space on each side for
     * the axes that are visible there.
     */
    @Override
    void layoutAxisBounds(PointF[] getPlotBounds, PointF2[] getPlotDimensions) {
        // The && checks bind tighter than ||, so either visible axis, or for side 2 either visible
        // right or top holder, selects extent plus padding, else 0; the larger of that and the
        // minimum inset wins. With minimum inset 10, extent 24 and padding 5, a visible axis gives
        // 29 and a hidden one 10. Sides 3 and 0 take the larger of minimum inset and extent, with
        // no padding and no visibility check.
        float padding = getContext().padding;

        fitWithinChart(
                getPlotBounds,
                getPlotDimensions,
                MathHelper.max(
                        getSeriesHolder().getMinimumInset(1),
                        getSeriesHolder().getFirstAxis() != null
                                && getSeriesHolder().getFirstAxis().isVisible()
                                ||
                                getSeriesHolder().getSecondAxis() != null
                                && getSeriesHolder().getSecondAxis().isVisible()
                                ? getSeriesHolder().getAxisExtent(1)
                                + padding
                                : 0),
                MathHelper.max(
                        getSeriesHolder().getMinimumInset(2),
                        getRightLabelHolder() != null
                                && getRightLabelHolder().isVisible()
                                ||
                                getTopLabelHolder() != null
                                && getTopLabelHolder().isVisible()
                                ? getSeriesHolder().getAxisExtent(2)
                                + padding
                                : 0),
                MathHelper.max(getSeriesHolder().getMinimumInset(3),
                        getSeriesHolder().getAxisExtent(3)),
                MathHelper.max(getSeriesHolder().getMinimumInset(0),
                        getSeriesHolder().getAxisExtent(0)));
    }
}
