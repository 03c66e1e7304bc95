/*
 * Formats one chart point's marker through the ChartElementFormatter base, which the constructor
 * primes with the point's marker and series. applyFormat either binds the text line to the series
 * data and lets the point write and update it, or, for special chart types, applies the marker
 * border directly. Both paths turn the point's updating flag off around that work and back on
 * after it.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.render.TextLine;
import com.aspose.slides.ms.System.NullableValue;

class ChartMarkerFormatter extends ChartElementFormatter {
  private ChartPoint chart;

  public ChartMarkerFormatter(ChartPoint chart) {
    this.chart = chart;
    initMarker(this.chart.getMarkerData().getMarker(), this.chart.getSeries());
  }

  @Override
  public int getVisualType() {
    // A hidden series yields 0; otherwise isMultiSeries picks 2 over 1.
    if (isHidden(chart.getSeries()))
      return 0;
    return isMultiSeries() ? 2 : 1;
  }

  @Override
  protected LineFormat getLineFormat() {
    return chart.getLineFormat();
  }

  @Override
  protected boolean isSpecialChart() {
    return ChartTypeCharacterizer.isSpecialChartType(chart.getSeries().getChartType().getType());
  }

  @Override
  protected void applyFormat(TextLine line) {
    if (!isSpecialChart()) {
      if (ChartTypeCharacterizer.isChartTypeBubble(chart.getSeries().getChartType().getType())) {
        line.setBubbleSource(getMarkerData().getSeries());
      }
      else {
        line.setSource(getMarkerData().getSeries());
      }

      chart.setUpdating(false);
      chart.writeTo(line);
      chart.updateFormat(line);
      chart.setUpdating(true);
    }
    else {
      chart.setUpdating(false);
      applyMarker(chart.getLineFormat(), chart.getSeries().getBorder(), ArgbColor.EMPTY.copy(), getBorder(), new NullableValue<Float>());
      chart.setUpdating(true);
    }
  }
}
