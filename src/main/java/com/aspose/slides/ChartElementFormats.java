/*
 * Groups the formatting objects of one chart element: a Format, a ShapeStyle and a ChartTextFormat
 * built from the element's parent chart, plus four separate FormatSlot instances. All of them are
 * created once in the constructor, and the getters hand back those same instances, so callers edit
 * them in place. applyChartStyle copies an indexed entry from the parent chart's style formats
 * into a given format.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.Operators;

class ChartElementFormats {
  private final ChartElement2 chart;
  private final ChartTextFormat textFormat;
  private final ShapeStyle shapeStyle;
  private final FormatSlot dataLabelFormat;
  private final FormatSlot axisFormat;
  private final FormatSlot gridlineFormat;
  private final FormatSlot borderFormat;
  private final Format format;

  public ChartElementFormats(ChartElement2 chart) {
    this.chart = chart;
    this.format = new Format(chart.getParentChart());
    this.shapeStyle = new ShapeStyle(chart.getParentChart());
    this.dataLabelFormat = new FormatSlot();
    this.axisFormat = new FormatSlot();
    this.gridlineFormat = new FormatSlot();
    this.borderFormat = new FormatSlot();
    this.textFormat = new ChartTextFormat(chart.getParentChart());
  }

  public final ShapeStyle getShapeStyle() {
    return this.shapeStyle;
  }

  public final Format getFormat() {
    return this.format;
  }

  public final ChartTextFormat getTextFormat() {
    return this.textFormat;
  }

  public final FormatSlot getDataLabelFormat() {
    return this.dataLabelFormat;
  }

  public final FormatSlot getAxisFormat() {
    return this.axisFormat;
  }

  public final FormatSlot getGridlineFormat() {
    return this.gridlineFormat;
  }

  public final FormatSlot getBorderFormat() {
    return this.borderFormat;
  }

  public final ChartElement2 getChart() {
    return this.chart;
  }

  /**
   * Only a Format can receive the copy. Any other IFormat, or null, returns with no change, and so
   * does an idx for which the style formats yield null.
   */
  protected final void applyChartStyle(IFormat format, int idx) {
    final Format fmt = Operators.as(format, Format.class);
    if (fmt == null)
      return;

    final Format fmt2 = this.getChart().getParentChart().getStyleFormats().getFormat(idx);
    if (fmt2 != null) {
      fmt.copyFrom(fmt2);
    }
  }
}
