/*
 * Lays out the points of a 3D bar or column chart. For each category and series it places a
 * rectangle on the plot area and has the data point extrude it into a 3D shape. It also records a
 * label anchor for each drawn point. All anchors are handed to the data label layouter in a single
 * call after every point is built. Category order flips when the chart's X rotation exceeds 180,
 * and series order flips when `rotX` does.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.conversion.Operators;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.graphics.TextLine;

class Bar3DPointLayout {
  /**
   * Chart context that supplies the plot area, both axes and the series layouts read throughout
   * `layout`.
   */
  private final ChartContext2 chart;

  public Bar3DPointLayout(ChartContext2 chart) {
    this.chart = chart;
  }

  final void layout() {
    boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chart.getChart().getType());

    int categoriesCount = ChartContext2.getCategoryCount(chart.getSeriesLayouts());
    double plotOrder = chart.getValueAxis().getCrossValue();
    // The first argument is the plot area's top edge (bottom minus height). The resulting zero
    // position is only used to compute label anchors.
    float zero = AxisScaleCalculator.calculateZeroPosition(
        Operators.castToFloat(Float.valueOf(chart.getPlotArea().getBottom() - chart.getPlotArea().getHeight()), 13),
        Operators.castToFloat(Float.valueOf(chart.getPlotArea().getHeight()), 13), isBar, chart.getValueAxis());
    IRotation3D perspective = chart.getChart().getRotation3D();

    // Masking with `0xffff` keeps the low 16 bits as a non-negative value; the depth, gap width
    // and gap depth percents below are masked the same way.
    float rotX = (float) (perspective.getRotationY() & 0xffff);

    AxisFormatter catAxis = chart.getCategoryAxis();
    AxisFormatter valAxis = chart.getValueAxis();

    List<ChartSeriesLayout> seriesLayouts = chart.getSeriesLayouts();
    int seriesCount = seriesLayouts.size();

    // With zero categories this division gives no usable width, but the category loop below then
    // runs zero times.
    float categoryWidth = chart.getPlotArea().getWidth() / categoriesCount;
    float pointWidth = chart.getPlotArea().getPointWidth(false, categoriesCount, seriesCount);

    // Plot depth scaled by the depth percent, e.g. a depth of 100 at 150 percent gives 150.
    float depth = chart.getPlotArea().getDepth() * ((perspective.getDepthPercents() & 0xffff) / 100f);

    // Gap width is a percent of the point width taken from the first series' group, e.g. point
    // width 20 and gap 150 give 30. This requires at least one series in the chart data.
    float pointGap = (pointWidth * (chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup()
        .getGapWidth() & 0xffff)) / 100f;

    float depthGap = depth * ((chart.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth()
        & 0xffff) / 100f);

    List<DataLabelEntry> dataLabelEntries = new List<DataLabelEntry>();

    // With right-angle axes the bars sit behind the full depth plus half the depth gap; otherwise
    // they start half a gap in front of zero.
    float z = depth + depthGap / 2;
    if (!perspective.getRightAngleAxes()) {
      z = -depthGap / 2;
    }

    for (int i = 0; i < categoriesCount; i++) {
      int categoryIndex = i;
      if (chart.getRotationX() > 180) {
        categoryIndex = categoriesCount - 1 - i;
      }
      for (int s = 0; s < seriesLayouts.size(); s++) {
        int seriesIndex = s;
        if (rotX > 180) {
          seriesIndex = seriesLayouts.size() - 1 - s;
        }

        ChartSeriesLayout seria = seriesLayouts.get_Item(seriesIndex);
        int axisGroup = seria.getSeriesIndex();

        float marginLeft = pointGap / 2;
        // Example: category width 100, point gap 30, point width 20, category 2 and series 1 give
        // 200 + 15 + 20 = 235.
        float pointOffset = categoryIndex * categoryWidth + marginLeft + pointWidth * seriesIndex;
        float w = pointWidth;

        float x = (float) chart.getPlotArea().getLeft() + pointOffset;

        int dpIndex = categoryIndex;
        // A reversed category axis reads data points from the opposite end, while the x position
        // still follows `categoryIndex`.
        if (catAxis.getAxis().isPlotOrderReversed()) {
          dpIndex = categoriesCount - 1 - categoryIndex;
        }

        // Series with fewer points than categories simply have no bar for the missing categories.
        if (dpIndex > seria.getDataPoints().size() - 1) {
          continue;
        }
        DataPoint dataPoint = (DataPoint) seria.getDataPoints().get_Item(dpIndex);
        if (dataPoint == null || dataPoint.isEmpty()) {
          continue;
        }

        // The distance from the cross value to the point value is scaled by plot height over the
        // axis range. If that distance is 25 on a 0..100 range with height 400, the increase is
        // 100.
        float increase = (float) MathUtil.delta(plotOrder, valAxis.convertValue(dataPoint.getValue()))
            / (float) (valAxis.getMaxValue() - (valAxis.getMinValue())) * (float) (chart.getPlotArea().getHeight());
        if (valAxis.getAxis().isPlotOrderReversed()) {
          increase = -increase;
        }
        float y = (float) chart.getPlotArea().getBottom() + increase;

        // render barrel
        TextLine line = new TextLine();
        try {
          // A zero increase would give a zero-height rectangle, so height 1 is used instead.
          if (increase == 0) {
            line.addRectangle(new Bounds(x, y, w, 1));
          } else {
            line.addRectangle(new Bounds(x, y, w, -increase));
          }

          // The shape is built while the line is still alive; the finally block disposes the line
          // even if `buildShape` throws.
          dataPoint.buildShape(line, depth, z, new OffsetVector(1, 0));
        }
        finally {
          if (line != null)
            line.dispose();
        }

        // Non-positive increases mark the label as placed on the opposite side.
        boolean opposite = MathUtil.delta(increase, 0.0) <= 0;

        PointF bp = ChartDataLabelLayouter.computeLabelBounds(x, w, zero, increase, opposite).copy();

        // Entry carries the series index, data point index, a copy of the anchor, the side flag
        // and the bar's z.
        dataLabelEntries.addItem(new DataLabelEntry(axisGroup, dpIndex, bp.copy(), opposite, z));
      }
    }

    // Labels are laid out once, after every bar has been built, so they are positioned together.
    ChartDataLabelLayouter.layoutDataLabels(dataLabelEntries, chart);
  }
}
