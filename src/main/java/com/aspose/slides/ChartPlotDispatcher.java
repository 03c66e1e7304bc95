/*
 * Picks one axis-layout strategy from the chart type of the first series and forwards label layout
 * and axis-bound calls to that single object.
 */
package com.aspose.slides;

import com.aspose.slides.internal.geometry.PointF;
import com.aspose.slides.internal.geometry.PointF2;

class ChartPlotDispatcher {
    private AxisLayoutBase renderer;

    public ChartPlotDispatcher(SeriesHolder seriesHolder, ChartLayoutContainer layoutContainer) {
        // Only series 0 decides, so the chart needs at least one series. Kind 2 selects the
        // category layout, kind 4 the value layout, and any other kind the plot-area layout.
        switch (ChartTypeCharacterizer.getLayoutKind(layoutContainer.getOwner().getChart().getChartData().getSeries().get_Item(0).getType())) {
            case 2:
                renderer = new CategoryAxisLayout(seriesHolder, layoutContainer);
                break;
            case 4:
                renderer = new ValueAxisLayout(seriesHolder, layoutContainer);
                break;
            default:
                renderer = new PlotAreaLayout(seriesHolder, layoutContainer);
                break;
        }
    }

    public final void render(LabelOptions options) {
        renderer.layoutLabels(options);
    }

    final void renderSeries(PointF[] points, PointF2[] secondaryPoints) {
        renderer.layoutAxisBounds(points, secondaryPoints);
    }
}
