/*
 * Lays out a chart's data table: one row of formatted value cells per series, one cell per data
 * point, measured and placed inside the area given by the layout options and then framed with
 * border lines. The constructor builds the rows and registers each cell as a child. onApplyStyle
 * measures the cells, onApplyLayout places them, and onRefresh draws the borders under a clip set
 * to the owner's bounds. Row heights in both layout and horizontal borders come from the sorted
 * descendants of the dimensions object, so row i is paired with descendant i.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class ChartDataTableLayout extends ShapeTreeNode {
    /**
     * Cells indexed as rows[series][point], in series-layout order until the constructor reverses
     * stacked-column runs; the same objects are also children of this node.
     */
    private List<List<StringBackedTextRun>> rows = new List<List<StringBackedTextRun>>();
    private ChartDataContext chart;
    /**
     * Supplies the per-row heights, through its sorted descendants, during layout and border
     * drawing.
     */
    private StackedChartLayout dimensions;

    /**
     * Builds one row per series layout and one cell per point, formatting each value with the
     * point's format code; a hidden point still gets a cell, only made invisible, so column
     * positions stay aligned across rows.
     */
    ChartDataTableLayout(ChartDataContext chart, StackedChartLayout dimensions) {
        ChartContext2 chartLayout = chart.getChartElement();
        this.chart = chart;
        this.dimensions = dimensions;

        Iterator seriesIterator = chartLayout.getSeriesLayouts().iterator();
        try {
            while (seriesIterator.hasNext()) {
                ChartSeriesLayout series = (ChartSeriesLayout) seriesIterator.next();
                List<StringBackedTextRun> row = new List<StringBackedTextRun>();
                rows.addItem(row);

                Iterator pointIterator = series.getPoints().iterator();
                try {
                    while (pointIterator.hasNext()) {
                        com.aspose.slides.DataPoint p = (com.aspose.slides.DataPoint) pointIterator.next();
                        String text = DataLabelLayouter.formatValue(p.getValue(), p.getFormatCode(), false);
                        StringBackedTextRun child = new StringBackedTextRun(text, chart);
                        child.setVisible(!p.isHidden());
                        row.addItem(child);
                        addChild(child);
                    }
                } finally {
                    // Iterators are disposed only when they implement IDisposable; each iterator
                    // loop in this class follows the same pattern.
                    if (com.aspose.slides.internal.runtime.TypeHelper.is(pointIterator, IDisposable.class)) {
                        ((IDisposable) pointIterator).dispose();
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.is(seriesIterator, IDisposable.class)) {
                ((IDisposable) seriesIterator).dispose();
            }
        }

        // Rows of consecutive stacked column series are shown in reverse order.
        int firstInCurrentGroup = -1;
        int groupCount = 0;
        for (int i = 0; i < this.chart.getChartElement().getSeriesLayouts().size(); i++) {
            // Example: series types stacked column, stacked column, line, percent-stacked column,
            // stacked column form groups 0..1 and 3..4. The first group is reversed when the line
            // series at index 2 ends it, the second when index 4, the last series, is reached. A
            // group of one series is left as is.
            if (ChartTypeCharacterizer.isChartTypeColumn(((ChartSeriesLayout) this.chart.getChartElement().getSeriesLayouts().get_Item(i)).getSeries().getType())
                    && (ChartTypeCharacterizer.isStackedType(((ChartSeriesLayout) this.chart.getChartElement().getSeriesLayouts().get_Item(i)).getSeries().getType())
                    || ChartTypeCharacterizer.isPercentStackedType(((ChartSeriesLayout) this.chart.getChartElement().getSeriesLayouts().get_Item(i)).getSeries().getType()))) {
                if (firstInCurrentGroup == -1) {
                    firstInCurrentGroup = i;
                }
                groupCount++;
                // A group running to the last series has no following series to close it, so it is
                // reversed here.
                if (i == this.chart.getChartElement().getSeriesLayouts().size() - 1 && groupCount > 1)
                    rows.reverse(firstInCurrentGroup, groupCount);
            } else if (firstInCurrentGroup != -1) {
                {
                    if (groupCount > 1)
                        rows.reverse(firstInCurrentGroup, groupCount);
                    // Reset so the next qualifying series starts a new group.
                    firstInCurrentGroup = -1;
                    groupCount = 0;
                }
            }
        }
    }

    @Override
    protected void onApplyStyle(LabelOptions options) {
        // Every row gets the same height; with no rows and zero height the division is 0/0, giving
        // NaN, and the whole height is used instead.
        float rowHeight = options.getHeight() / rows.size();

        if (com.aspose.slides.ms.System.FloatHelper.isNaN(rowHeight))
            rowHeight = options.getHeight();

        Iterator<List<StringBackedTextRun>> rowIterator = rows.iterator();
        try {
            while (rowIterator.hasNext()) {
                List<StringBackedTextRun> row = rowIterator.next();
                // Columns are equal within a row; a row with no cells and zero width yields NaN,
                // which, like a negative width, becomes 0.
                float columnWidth = options.getWidth() / row.size();

                if (com.aspose.slides.ms.System.FloatHelper.isNaN(columnWidth) || columnWidth < 0)
                    columnWidth = 0;

                Iterator<StringBackedTextRun> cellIterator = row.iterator();
                try {
                    while (cellIterator.hasNext()) {
                        StringBackedTextRun child = cellIterator.next();
                        MeasuredSize size = child.measure(child.getText(), columnWidth, rowHeight).getSize();
                        // markNeedsLayout returns the constant 1.5, so each cell gains 3 units of
                        // height, paired with the 1.5 downward offset applied in onApplyLayout.
                        size.height += 2 * markNeedsLayout();
                        child.setMeasuredSize(new LabelOptions(size.width, size.height));
                    }
                } finally {
                    if (com.aspose.slides.internal.runtime.TypeHelper.is(cellIterator, IDisposable.class)) {
                        ((IDisposable) cellIterator).dispose();
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.is(rowIterator, IDisposable.class)) {
                ((IDisposable) rowIterator).dispose();
            }
        }

        // The table itself takes the full given size, whatever its cells measured.
        setWidth(options.getWidth());
        setHeight(options.getHeight());
    }

    @Override
    protected void onApplyLayout(LabelOptions options) {
        float currentY = 0;
        // Row i's height comes from descendant i of the dimensions, not from the measured cells;
        // currentY accumulates those heights so each row starts where the previous one ended.
        for (int i = 0; i < dimensions.getSortedDescendants().size(); i++) {
            float centerY = currentY + ((LayoutElement) dimensions.getSortedDescendants().get_Item(i)).getHeight2() / 2;
            float cellWidth = options.getWidth() / rows.get_Item(i).size();
            for (int j = 0; j < rows.get_Item(i).size(); j++) {
                // Example: width 300 and three cells give cellWidth 100 and centers 50, 150 and
                // 250; each cell is then shifted left by half its own width to center it.
                float cellCenter = j * cellWidth + cellWidth / 2;
                StringBackedTextRun cell = rows.get_Item(i).get_Item(j);
                cell.setX(cellCenter - cell.getWidth2() / 2);
                // Same 1.5 constant as the padding added to each cell's height when measuring.
                float offset = (markNeedsLayout());
                cell.setY(centerY - cell.getHeight2() / 2 + offset);
                cell.updateLayout();
            }
            currentY = ((LayoutElement) dimensions.getSortedDescendants().get_Item(i)).getHeight2() + currentY;
        }
    }

    /**
     * Constant vertical padding used both when measuring and when placing cells.
     */
    private float markNeedsLayout() {
        return (float) 1.5;
    }

    /**
     * Sizing is done in onApplyStyle, so nothing happens here.
     */
    @Override
    protected void onApplySize(LabelOptions options) {
    }

    @Override
    protected void onRefresh() {
        // Clip drawing to the owner's absolute bounds; the clip is restored in the finally block
        // even if drawing throws.
        com.aspose.slides.internal.drawing.Bounds clipBounds = new com.aspose.slides.internal.drawing.Bounds(
                this.getOwner().getAbsoluteX(), this.getOwner().getAbsoluteY(),
                this.getOwner().getWidth2(), this.getOwner().getHeight2());
        ClipScope plotClip = new ClipScope(this.chart.getChartElement());
        plotClip.setClip(clipBounds.toRectangle());

        try {
            super.onRefresh();
            ChartContext2 chart = this.chart.getChartElement();
            // The data table's border flags choose which lines are drawn; every line uses a copy
            // of the chart's automatic line color and the table's line format.
            DataTable dataTableFormat = (DataTable) this.chart.getChartElement().getChart()
                    .getChartDataTable();
            // Outline: top, left, bottom and right edges of this node's absolute rectangle.
            if (dataTableFormat.hasBorderOutline()) {
                ChartScale.drawLine(new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX(), this.getAbsoluteY()),
                        new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX() + this.getWidth2(), this.getAbsoluteY()),
                        this.chart.getAutoLineColor().copy(), (LineFormat) dataTableFormat.getFormat().getLine(),
                        chart);
                ChartScale.drawLine(new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX(), this.getAbsoluteY()),
                        new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX(), this.getAbsoluteY() + this.getHeight2()),
                        this.chart.getAutoLineColor().copy(), (LineFormat) dataTableFormat.getFormat().getLine(),
                        chart);
                ChartScale.drawLine(new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX(), this.getAbsoluteY() + this.getHeight2()),
                        new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX() + this.getWidth2(), this.getAbsoluteY() + this.getHeight2()),
                        this.chart.getAutoLineColor().copy(), (LineFormat) dataTableFormat.getFormat().getLine(),
                        chart);
                ChartScale.drawLine(new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX() + this.getWidth2(), this.getAbsoluteY()),
                        new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX() + this.getWidth2(), this.getAbsoluteY() + this.getHeight2()),
                        this.chart.getAutoLineColor().copy(), (LineFormat) dataTableFormat.getFormat().getLine(),
                        chart);
            }

            if (dataTableFormat.hasBorderHorizontal()) {
                float currentY = 0;
                for (int i = 0; i < dimensions.getSortedDescendants().size() - 1; i++) {
                    currentY += ((LayoutElement) dimensions.getSortedDescendants().get_Item(i)).getHeight2();
                    ChartScale.drawLine(
                            new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX(), this.getAbsoluteY() + currentY),
                            new com.aspose.slides.internal.drawing.PointF(this.getAbsoluteX() + this.getWidth2(),
                                    this.getAbsoluteY() + currentY),
                            this.chart.getAutoLineColor().copy(), (LineFormat) dataTableFormat.getFormat()
                                    .getLine(),
                            chart);
                }
            }

            if (dataTableFormat.hasBorderVertical()) {
                // Column count comes from the first row; a line is drawn at the left edge of each
                // column, the first coinciding with the table's left edge.
                float cellWidth = this.getWidth2() / rows.get_Item(0).size();
                for (int i = 0; i < rows.get_Item(0).size(); i++) {
                    float currentX = this.getAbsoluteX() + cellWidth * i;
                    ChartScale.drawLine(new com.aspose.slides.internal.drawing.PointF(currentX, this.getAbsoluteY()),
                            new com.aspose.slides.internal.drawing.PointF(currentX, this.getAbsoluteY() + this.getHeight2()),
                            this.chart.getAutoLineColor().copy(), (LineFormat) dataTableFormat.getFormat()
                                    .getLine(),
                            chart);
                }
            }
        } finally {
            plotClip.restore();
        }
    }
}
