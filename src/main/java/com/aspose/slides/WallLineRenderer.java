/*
 * Draws two thin lines across a chart element's box in a light tint of the series' base colour.
 * One is a vertical line through the middle of the box, the other a horizontal edge at its top or
 * bottom depending on the horizontal flag. onApplyStyle copies width and height from the render
 * context, and onRefresh does the drawing on the chart canvas.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.TextLine;

class WallLineRenderer extends TrendLabelBase {
    private boolean horizontal;
    private ChartElementContext chartHost;

    WallLineRenderer(boolean horizontal, ChartElementContext chartData) {
        this.horizontal = horizontal;
        this.chartHost = chartData;
    }

    @Override
    protected void onApplyStyle(RenderContext context) {
        setWidth(context.getWidth());
        setHeight(context.getHeight());
    }

    @Override
    protected void onRefresh() {
        // Nothing is drawn while either dimension is zero.
        if ((getWidth2() != 0.0) && (getHeight2() != 0.0)) {
            // The base colour tinted by 0.25 and forced to alpha 255 gives an opaque line of width
            // 0.1 in line style 2.
            ArgbColor wallColor = SeriesColorPalette.applyTint(chartHost.getSeries().getBaseColor().copy(), 0.25).copy();
            ArgbColor.fromArgb(255, wallColor.copy()).copyTo(wallColor);
            BorderFormat wallRect = new BorderFormat(wallColor.copy(), 0.1f);
            wallRect.setLineStyle((byte) 2);
            TextLine line1L = new TextLine();
            try {
                // The vertical line sits at half the width: with absolute X 10 and width 40, it
                // runs at x 30 from the top to the bottom of the box.
                line1L.addSegment(
                        new PointF(getAbsoluteX() + (getWidth2() / 2), getAbsoluteY()),
                        new PointF(getAbsoluteX() + (getWidth2() / 2), getAbsoluteY() + getHeight2())
                );
                // The canvas draws a deep copy, and the original path is disposed in the finally
                // block even if drawing throws.
                TextLine wallLine = (TextLine) line1L.deepClone();
                chartHost.getChart().getCanvas().drawPath(wallLine, wallRect, new PageBackground(ArgbColor.White.copy()));
            } finally {
                if (line1L != null) {
                    line1L.dispose();
                }
            }
            TextLine line2L = new TextLine();
            try {
                // A true horizontal flag puts the second line on the top edge; false puts it on
                // the bottom edge at Y plus height.
                if (horizontal) {
                    line2L.addSegment(
                            new PointF(getAbsoluteX(), getAbsoluteY()),
                            new PointF(getAbsoluteX() + getWidth2(), getAbsoluteY())
                    );
                } else {
                    line2L.addSegment(
                            new PointF(getAbsoluteX(), getAbsoluteY() + getHeight2()),
                            new PointF(getAbsoluteX() + getWidth2(), getAbsoluteY() + getHeight2())
                    );
                }
                TextLine line = (TextLine) line2L.deepClone();
                chartHost.getChart().getCanvas().drawPath(line, wallRect, new PageBackground(ArgbColor.White.copy()));
            } finally {
                if (line2L != null) {
                    line2L.dispose();
                }
            }
        }
    }
}
