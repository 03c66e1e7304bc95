/*
 * Supplies the text, the text styling and the rotation state for an axis's display-units label,
 * reading everything from the axis held by the AxisFormatter passed in. getDisplayText prefers
 * non-empty override text from the units label's text frame. Otherwise it falls back to a fixed
 * English unit name chosen by the axis display unit. createTextLayout lays the units label's own
 * text format over one of the chart's default text styles.
 */
package com.aspose.slides;

import com.aspose.slides.internal.render.ArgbColor;
import com.aspose.slides.internal.render.TextLayoutFormat;
import com.aspose.slides.ms.System.FloatExtensions;
import com.aspose.slides.ms.System.StringExtensions;

class DisplayUnitLabel {
  private PlotLayout labelLayout;
  private int cachedUnit;
  /**
   * True when the units label has no override text frame or that frame's rotation angle is NaN;
   * setCachedUnit clears it.
   */
  private boolean defaultRotation;
  private final AxisFormatter chartContext;

  public final boolean isDefaultRotation() {
    return this.defaultRotation;
  }

  public final int getCachedUnit() {
    return this.cachedUnit;
  }

  /**
   * Setting the unit also clears defaultRotation, so after any call isDefaultRotation returns
   * false for the life of this instance.
   */
  public final void setCachedUnit(int value) {
    this.cachedUnit = value;
    this.defaultRotation = false;
  }

  public DisplayUnitLabel(AxisFormatter context) {
    this.chartContext = context;
    this.labelLayout = new PlotLayout(null, context.getChartContext(), this);
    this.defaultRotation = context.getAxis().getUnitsLabel().getTextFrameForOverriding() == null || FloatExtensions.isNaN(context.getAxis().getUnitsLabel().getTextFrameForOverriding().getTextFrameFormat().getRotationAngle());
  }

  public final String getDisplayText() {
    // Display unit 10 returns the concatenation of no strings, before any override text is
    // checked.
    if (this.chartContext.getAxis().getDisplayUnit() == 10) {
      return StringExtensions.concat(new String[0]);
    } else if (this.chartContext.getAxis().getUnitsLabel().getTextFrameForOverriding() == null) {
      return this.getUnitLabel();
    } else {
      return StringExtensions.isNullOrEmpty(this.chartContext.getAxis().getUnitsLabel().getTextFrameForOverriding().getText()) ? this.getUnitLabel() : this.chartContext.getAxis().getUnitsLabel().getTextFrameForOverriding().getText();
    }
  }

  private int getDisplayUnit2() {
    return this.chartContext.getAxis().getDisplayUnit();
  }

  final TextLayoutFormat getTextFormatLayout() {
    return this.chartContext.getChartContext().getChart().createTextLayoutFormat(this.chartContext.getAxis().getUnitsLabel().getTextFormat());
  }

  public final ArgbColor createTextLayout() {
    Chart charts = this.chartContext.getChartContext().getChart();
    ArgbColor layoutContext = new ArgbColor();
    // The chart style plus one is compared with 40, so style 40 gives 41 and takes default text
    // style 1, while style 39 gives 40 and takes style 0; the units label's format is then applied
    // on top.
    if (charts.getStyle() + 1 > 40) {
      charts.getDefaultTextStyle((byte)1).applyTo(layoutContext);
    } else {
      charts.getDefaultTextStyle((byte)0).applyTo(layoutContext);
    }

    charts.getTextStyle(this.chartContext.getAxis().getUnitsLabel().getTextFormat(), layoutContext.getParentFormat()).applyTo(layoutContext);
    return layoutContext;
  }

  private String getUnitLabel() {
    // Only 0, 1, 2, 5, 8 and 9 have their own names; any other value, including 3, 4, 6 and 7,
    // falls to the default and reads None.
    switch (this.getDisplayUnit2()) {
      case 0:
        return "None";
      case 1:
        return "Hundreds";
      case 2:
        return "Thousands";
      case 3:
      case 4:
      case 6:
      case 7:
      default:
        return "None";
      case 5:
        return "Millions";
      case 8:
        return "Billions";
      case 9:
        return "Trillions";
    }
  }
}
