/*
 * Draws the edge lines of a 3D chart wall or floor through the chart's label renderer. drawBorders
 * picks a line colour and turns the wall's line format into a border style. When that style is
 * visible, it sends short corner ticks and full edges to renderLine, each shifted by depth offsets
 * derived from the chart's 3D rotation. Bar charts and other chart types take different sets of
 * segments, and outside bar charts, axis visibility and major gridlines decide which edges appear.
 * The wall box comes from getLeft, getTop, getRight, getBottom and getDepth of the base context.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing2d.TextLine;

/// Draws the border lines of a 3D chart wall.
class ChartWallBorderPainter extends ChartWallRenderContext {
    public ChartWallBorderPainter(ChartRenderContext chartData, IChartWall wall) {
        super(chartData, wall);
    }

    @Override
    void drawBorders() {
        if (_wall == null)
            return;
        // White is the default line colour; only the floor replaces it, with palette colour 0
        // passed through adjustBrightness with 0.75 and forced to alpha 255.
        ArgbColor mainColor = ArgbColor.White.copy();
        if (_wall == _chartData.getChart().getFloor()) {
            _chartData.getChart().getPaletteColor((byte) 0).copyTo(mainColor);
            ChartScale.adjustBrightness(mainColor.copy(), 0.75).copyTo(mainColor);
            ArgbColor.fromArgb(255, mainColor.copy()).copyTo(mainColor);
        }
        LineFormat lineFormat = (LineFormat) _wall.getFormat().getLine();
        TextLine textLine = new TextLine();
        textLine.addRectangle(new Bounds(getLeft(), getTop(), getRight() - getLeft(), getBottom() - getTop()));

        // If the style built from the base colour and the wall's line format is not visible, the
        // method returns before drawing any segment.
        BorderFormat borderFormat = ChartScale.createLineStyle(mainColor.copy(), lineFormat, _chartData, 0.5f);

        if (!borderFormat.isVisible())
            return;
        // Tick segments are shifted back by the wall depth; the sideways shift stays zero unless
        // the axes are not at right angles.
        float leftShiftY = -getDepth();
        float leftShiftX = 0;

        Bounds rect = this._chartData.getPlotArea().getBounds();

        if (_chartData.getChart().getRotation3D().getRightAngleAxes() == false) {
            // Depth and gap depth are read as unsigned 16-bit percentages. For example, unit depth
            // 20, depth 100 and gap depth 150 give depth 20 and shiftX -(20 + 20 * 1.5) = -50.
            // Reading the gap depth needs at least one series in the chart data.
            float depth = (_chartData.getDepthLayout().getUnitDepth() *
                    ((_chartData.getChart().getRotation3D().getDepthPercents() & 0xFFFF) / 100f));
            float shiftX = -(depth +
                    (depth *
                            ((_chartData.getChart().getChartData().getSeries().get_Item(0).getParentSeriesGroup().getGapDepth() &
                                    0xFFFF) / 100f)));
            leftShiftX = shiftX;
            _chartData.getPlotArea().setBounds(rect);
        }

        LabelRenderer labelRenderer = _chartData.getLabelRenderer();

        // Length of the short slanted tick drawn at a corner.
        float pixel = 0.5f;

        // Bar charts get ticks at the top-left and bottom-right corners plus both vertical edges;
        // the left edge is pushed by the full depth only when the axes are at right angles.
        if (ChartHelper.isBarChart(_chartData.getChart().getType())) {
            TextLine line = new TextLine();
            line.addLine(getLeft(), getTop(), getLeft() + pixel, getTop() + pixel);
            labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, leftShiftY, leftShiftX);
            line = new TextLine();
            line.addLine(getRight(), getBottom(), getRight() + pixel, getBottom() + pixel);
            labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, leftShiftY, leftShiftX);

            if (_chartData.getChart().getRotation3D().getRightAngleAxes()) {
                line = new TextLine();
                line.addLine(getLeft(), getTop(), getLeft(), getBottom());
                labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, 0, getDepth());
                line = new TextLine();
                line.addLine(getRight(), getTop(), getRight(), getBottom());
                labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, 0, leftShiftX);
            } else {
                line = new TextLine();
                line.addLine(getLeft(), getTop(), getLeft(), getBottom());
                labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, 0, 0);
                line = new TextLine();
                line.addLine(getRight(), getTop(), getRight(), getBottom());
                labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, 0, leftShiftX);
            }
        } else {
            float y1 = getTop();
            float y2 = getBottom();
            float x1 = getLeft();
            float x2 = getRight();

            // The top-left tick appears only when a category axis exists, is visible and shows no
            // major gridlines.
            if ((_chartData.getCategoryAxisView() != null) && _chartData.getCategoryAxisView().getAxis().isVisible() &&
                        !_chartData.getCategoryAxisView().getAxis().getShowMajorGridLines()) {
                TextLine line = new TextLine();
                try {
                    line.addLine(x1, y1, x1, y1 + pixel);
                    labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, leftShiftY, leftShiftX);
                } finally {
                    if (line != null) {
                        line.dispose();
                    }
                }
            }

            TextLine line = new TextLine();
            try {
                // This bottom-right tick runs from (x2, y2 + 0.5) up to (x2 + 0.5, y2), so it
                // slants the other way from the bar-chart ticks.
                line.addLine(x2, y2 + pixel, x2 + pixel, y2);
                labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, leftShiftY, leftShiftX);
            } finally {
                if (line != null) {
                    line.dispose();
                }
            }

            // The same top edge is rendered up to twice. It is drawn at the sideways shift when
            // category gridlines are off. It is drawn again, at the full depth with right-angle
            // axes or unshifted otherwise, when the value axis is missing or hidden.
            if (_chartData.getChart().getRotation3D().getRightAngleAxes()) {
                line = new TextLine();
                line.addLine(x1, y1, x2, y1);
                if (((_chartData.getCategoryAxisView() == null) || !_chartData.getCategoryAxisView().getAxis().getShowMajorGridLines()))
                    labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, 0, leftShiftX);
                if (((_chartData.getValueAxisView() == null) || !_chartData.getValueAxisView().getAxis().isVisible()))
                    labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, 0, getDepth());
            } else {
                line = new TextLine();
                line.addLine(x1, y1, x2, y1);
                if (((_chartData.getCategoryAxisView() == null) || !_chartData.getCategoryAxisView().getAxis().getShowMajorGridLines()))
                    labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, 0, leftShiftX);
                if (((_chartData.getValueAxisView() == null) || !_chartData.getValueAxisView().getAxis().isVisible()))
                    labelRenderer.renderLine(rect.duplicate(), null, borderFormat, line, 0, 0);
            }
        }
    }

}
