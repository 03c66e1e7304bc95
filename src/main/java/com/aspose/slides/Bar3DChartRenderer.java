/*
 * Renders a 3-D bar or column chart by building one bar per chart point and then laying out the
 * data labels. render first derives shared geometry from the plot bounds, the rotation settings
 * and the first series' gap width and gap depth. It then walks every series and every category
 * slot, working out each bar's height, depth position and top offset before passing them to
 * ChartPoint.buildBar. Each bar it builds adds a label anchor, and all anchors go to
 * ChartDataLabelLayouter in one call at the end. Date category axes throw NotImplementedException
 * before anything is drawn.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.lang.Operators;

class Bar3DChartRenderer {
    private final ChartRenderContext chart;

    public Bar3DChartRenderer(final ChartRenderContext chart) {
        this.chart = chart;
    }

    final void render() {
        AxisContext txAxis = this.chart.getCategoryAxis();
        AxisContext valAxis = this.chart.getValueAxis();
        if (txAxis.getAxis().getCategoryAxisType() == 1) {
            throw new NotImplementedException(
                    "Not implemented rendering of CategoryAxisType.Date for 3-D Column Chart");
        }

        boolean barChart = ChartTypeCharacterizer.isChartTypeBar(this.chart.getChart().getType());
        int cnt = ChartRenderContext.getCategoryCount(this.chart.getSeriesList());
        // Despite its name, max holds the value axis origin, and bar heights are measured from it.
        double max = this.chart.getValueAxis().getOrigin();
        // The zero line is found from the plot top (bottom minus height) and the plot height, and
        // label anchors are placed relative to it.
        final float zeroLineX = ObjectTypeHelper.getZeroLine(
                Operators.castToFloat(Float.valueOf(this.chart.getPlotBounds().getBottom()
                        - this.chart.getPlotBounds().getHeight()), 13),
                Operators.castToFloat(Float.valueOf(this.chart.getPlotBounds().getHeight()), 13),
                barChart, this.chart.getValueAxis());

        IRotation3D rot3d = this.chart.getChart().getRotation3D();
        List<ChartSeriesContext> si = this.chart.getSeriesList();
        AxisContext va = this.chart.getValueAxis();
        // Each setting is masked to its unsigned 16-bit value and divided by 100 to give a
        // fraction. Gap width and gap depth come from the first series' group, so the series list
        // must not be empty.
        float percents = ((float) (rot3d.getDepthPercents() & 65535)) / 100;
        float depthGap = ((float) (si.get_Item(0).getSeries().getParentSeriesGroup().getGapDepth()
                & 65535)) / 100;
        float barGap = ((float) (si.get_Item(0).getSeries().getParentSeriesGroup().getGapWidth()
                & 65535)) / 100;
        // For example, a plot width of 400 with 4 categories gives 100-wide slots. A gap width of
        // 150 then gives barSpace 100 / 2.5 = 40 and gs 60, so each bar starts 30 from its slot's
        // left edge. A depth of 100 percent with a gap depth of 150 gives thickness 40.
        float barWidth = this.chart.getPlotBounds().getWidth() / cnt;
        float barSpace = barWidth / (1f + barGap);
        float gs = barSpace * barGap;
        float thickness = barWidth * percents / (1f + depthGap);
        float rotation = rot3d.getRotationY() & 65535;
        double maxValue = getMaxValue(si, va);
        List<PointLabelItem> labelItems = new List<PointLabelItem>();

        for (int i = 0; i < si.size(); i++) {
            // i is the drawing position and drives the depth. ii picks the series: last to first
            // normally, and first to last when the series axis is reversed.
            int ii = (si.size() - 1) - i;
            if (this.chart.getSeriesAxis().getAxis().isPlotOrderReversed()) {
                ii = (si.size() - 1) - ii;
            }

            ChartSeriesContext cs = si.get_Item(ii);
            int idx = cs.getIndex();
            // Bars with shapes 2 and 5 have their tops offset relative to the largest value across
            // all series.
            boolean clipByMaxSeries = cs.getSeries().getBar3DShape() == 5
                    || cs.getSeries().getBar3DShape() == 2;
            float scaleZ = getDepthScale(cs.getSeries().getBar3DShape(), si.size() - 1, i,
                    rot3d.getRightAngleAxes());
            List<ChartPoint> chartPoints = cs.getPoints();
            // depth position of this series row
            float z = (thickness + (thickness * depthGap)) * (i + 1) - (thickness * depthGap) / 2;
            // With thickness 40 and gap depth 1.5, row i = 0 gets z = 100 - 30 = 70, and each
            // further row adds 100. Without right-angle axes z is negative instead, ending at -30
            // for the last row.
            if (!rot3d.getRightAngleAxes()) {
                z = -(thickness + (thickness * depthGap)) * (si.size() - 1 - i)
                        - (thickness * depthGap) / 2;
            }

            for (int j0 = 0; j0 < cnt; j0++) {
                int j = j0;
                // At a rotation of 180 degrees or more, the category slots are walked from last to
                // first.
                if (rotation >= 180) {
                    j = (cnt - 1) - j0;
                }

                // x follows the slot j, while c picks the data point and is mirrored for a
                // reversed category axis.
                float x = this.chart.getPlotBounds().getLeft() + (barWidth * j) + (gs / 2);
                int c = j;
                if (txAxis.getAxis().isPlotOrderReversed()) {
                    c = (cnt - 1) - c;
                }
                // A series with fewer points than the category count leaves its remaining slots
                // empty. Null or empty points get neither a bar nor a label.
                if (c >= chartPoints.size()) {
                    continue;
                }

                ChartPoint point = null;
                if (c < chartPoints.size()) {
                    point = chartPoints.get_Item(c);
                }

                if (point == null || point.isEmpty()) {
                    continue;
                }

                // The value is multiplied by the depth scale first. y is then the LayoutMath.delta
                // of origin and value, divided by the axis span and scaled to the plot height, and
                // a reversed value axis flips its sign.
                double value = valAxis.transform(point.getValue()) * scaleZ;
                float y = ((float) (LayoutMath.delta(max, value))) / ((float) (valAxis.getMax()
                        - valAxis.getMin())) * this.chart.getPlotBounds().getHeight();
                if (valAxis.getAxis().isPlotOrderReversed()) {
                    y = -y;
                }
                float top = this.chart.getPlotBounds().getBottom() + y;

                final com.aspose.slides.internal.paths.TextLine bnds = new com.aspose.slides.internal.paths.TextLine();
                // The finally block disposes the bounds even when buildBar throws.
                try {
                    bnds.setBounds(new Rectangle2(Operators.castToFloat(Float.valueOf(x), 13),
                            Operators.castToFloat(Float.valueOf(top), 13),
                            Operators.castToFloat(Float.valueOf(barSpace), 13),
                            -Operators.castToFloat(Float.valueOf(y), 13)));

                    OffsetVector topV;
                    // The offset is the fraction by which the bar falls short of the scaled
                    // maximum: maxValue 10, value 5 and scale 1 give 0.5. A zero maximum falls
                    // back to no offset and avoids dividing by zero.
                    if (clipByMaxSeries && maxValue != 0) {
                        double nv = maxValue * scaleZ;
                        topV = new OffsetVector(1, (float) ((nv - value) / nv));
                    } else {
                        topV = new OffsetVector(1, 0);
                    }

                    point.buildBar(bnds, thickness, z, topV);
                } finally {
                    if (bnds != null) {
                        bnds.dispose();
                    }
                }

                boolean isNegative = LayoutMath.delta(y, 0) < 0;
                // The label anchor sits at the bar's horizontal center and at height zeroLineX +
                // y.
                PointF ctpoint = new PointF(x + barSpace / 2, zeroLineX + y);
                labelItems.addItem(new PointLabelItem(idx, c, ctpoint.copy(), isNegative, z));
            }
        }

        // Labels are laid out once, after every bar has been built.
        ChartDataLabelLayouter.layoutDataLabels(labelItems, this.chart);
    }

    /**
     * Scale applied to the values of non-box shapes when the axes are at right angles.
     */
    private float getDepthScale(int bar3dShape, final int maxIndex, final int index,
                                boolean rightAngleAxes) {
        // For example, the last of three series has index 2 and maxIndex 2, giving 0.82. A single
        // series gives maxIndex 0 and scale 0.92.
        return ((bar3dShape == 0) || !rightAngleAxes)
                ? 1
                : 0.92F - (maxIndex == 0 ? 0 : 0.1F * index / maxIndex);
    }

    private double getMaxValue(final List<ChartSeriesContext> si, final AxisContext va) {
        // The search starts at -Double.MAX_VALUE, which is returned unchanged when no series has a
        // non-null point. Points flagged empty still count here, although render skips them.
        double max = -Double.MAX_VALUE;
        List<ChartPoint> chartPoints;
        ChartPoint p;
        double m;
        for (int i = 0; i < si.size(); i++) {
            chartPoints = si.get_Item(i).getPoints();
            for (int j = 0; j < chartPoints.size(); j++) {
                if ((p = chartPoints.get_Item(j)) != null) {
                    m = va.transform(p.getValue());
                    if (m > max) {
                        max = m;
                    }
                }
            }
        }

        return max;
    }
}
