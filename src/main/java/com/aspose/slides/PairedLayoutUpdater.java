package com.aspose.slides;

import com.aspose.slides.internal.drawing.PointF;

/**
 * Keeps two layout lines at the locations of a pair of chart elements and
 * passes their centers to the series.
 */
class PairedLayoutUpdater extends ShapeTreeNode {
  private final ChartSeriesLayout series;
  private ChartElementBase firstSource;
  private ChartElementBase secondSource;
  private LayoutLine firstHandle;
  private LayoutLine secondHandle;

  PairedLayoutUpdater(ChartElementBase firstElement, ChartElementBase secondElement) {
    series = firstElement.getParentElement().getSeries();
    firstSource = firstElement;
    secondSource = secondElement;
    firstHandle = new LayoutLine();
    secondHandle = new LayoutLine();
    addChild(firstHandle);
    addChild(secondHandle);
  }

  /**
   * Applies the style options to both layout lines.
   */
  @Override
  protected void onApplyStyle(LabelOptions style) {
    firstHandle.applyFormat(style);
    secondHandle.applyFormat(style);
  }

  @Override
  protected void onApplyLayout(LabelOptions style) {
    for (ShapeTreeNode child : getChildren()) {
      child.markForUpdate();
    }
  }

  /**
   * Moves the layout lines to the current element locations.
   */
  public final void markNeedsLayout() {
    PointF location1 = firstSource.getFillSettings().copy();
    PointF location2 = secondSource.getEffectSettings().copy();
    firstHandle.setOffsetX(location1.getX());
    firstHandle.setOffsetY(location1.getY());
    secondHandle.setOffsetX(location2.getX());
    secondHandle.setOffsetY(location2.getY());
    firstHandle.markForUpdate();
    secondHandle.markForUpdate();
  }

  /**
   * Passes the centers of both layout lines to the series.
   */
  @Override
  protected void onRefresh() {
    series.applySeriesGroupLine(firstHandle.getCenter().copy(), secondHandle.getCenter().copy());
  }
}
