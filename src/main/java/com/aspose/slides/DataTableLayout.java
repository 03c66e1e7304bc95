/*
 * Lays out a strip of category labels in equal-width cells across the given width and draws its
 * border lines. onApplyStyle rebuilds the text runs through setupRows, measures each run at the
 * cell width and sizes this element to the full width and the tallest run. onApplyLayout then
 * centres each measured run in its cell, so it depends on the runs and sizes that onApplyStyle
 * produced. onRefresh draws the outline and the cell separators from the chart's data table
 * settings. The value from markNeedsLayout adds vertical padding in both the measuring and the
 * positioning steps.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ChartLayoutInfo;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.StringHelper;

class DataTableLayout extends TrendLabelBase {
    private final AxisBase owner;
    private final ChartDataContext chart;
    /**
     * Text runs in cell order, left to right; setupRows rebuilds this list on every style pass.
     */
    private final List<StringBackedTextRun> rows;

    DataTableLayout(ChartDataContext chart, AxisBase owner) {
        this.chart = chart;
        this.owner = owner;

        this.rows = new List<StringBackedTextRun>();
    }

    @Override
    protected void onApplyStyle(RenderContext context) {
        setupRows();
        // Each cell gets an equal share of the width, e.g. 300 over 4 runs gives 75. With no runs
        // and a zero width, 0/0 gives NaN, which is clamped to 0 along with any negative result.
        float width = context.getWidth() / rows.size();
        if (FloatHelper.isNaN(width) || width < 0) {
            width = 0;
        }

        float rowHeight = 0;
        for (StringBackedTextRun row : rows) {

            ContentInfo contentInfo = row.measure(row.getText(), width, context.getHeight());
            ColorSpaceUtil metrics = contentInfo.getMetrics();

            // Padding is added once above and once below the text; onApplyLayout adds the same
            // value once to the top offset, so the text sits below the top padding.
            metrics.height += 2 * markNeedsLayout();

            row.setSize(new RenderContext(metrics.width, metrics.height));
            if (metrics.height > rowHeight) {
                rowHeight = metrics.height;
            }
        }
        // The element takes the whole available width but only the height of the tallest run.
        this.copyBoundsTo(new ColorSpaceUtil(context.getWidth(), rowHeight));
    }

    @Override
    protected void onApplyLayout(RenderContext context) {
        float width = context.getWidth() / rows.size();
        for (int i = 0; i < rows.size(); i++) {
            // lx is the centre of cell i, e.g. cell width 75 and i = 2 give 150 + 37.5 = 187.5;
            // the run's left edge is then half its own width before that point.
            float lx = width * i + width / 2;
            StringBackedTextRun row = rows.get_Item(i);
            row.setLeft(lx - row.getWidth() / 2);
            row.setTop((getHeight2() / 2 - row.getHeight() / 2) + markNeedsLayout());
            row.applyLayout();
        }
    }

    @Override
    protected void onApplySize(RenderContext context) {
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        ChartRenderContext renderer = chart.getRenderContext();

        IChartDataTable table = chart.getRenderContext().getChartModel().getChartDataTable();
        DataTable dataTable = (DataTable) table;

        // Draws only the top, left and right edges of the element, all with the data table's line
        // format.
        if (dataTable.hasBorderOutline()) {
            ChartScale.drawLine(new PointF(getAbsoluteX(), getAbsoluteY()),
                    new PointF(getAbsoluteX() + getWidth2(), getAbsoluteY()), chart.getDataHolder().getTextFormat(),
                    (LineFormat) dataTable.getFormat().getLine(), renderer);
            ChartScale.drawLine(new PointF(getAbsoluteX(), getAbsoluteY()),
                    new PointF(getAbsoluteX(), getAbsoluteY() + getHeight2()), chart.getDataHolder().getTextFormat(),
                    (LineFormat) dataTable.getFormat().getLine(), renderer);
            ChartScale.drawLine(new PointF(getAbsoluteX() + getWidth2(), getAbsoluteY()),
                    new PointF(getAbsoluteX() + getWidth2(), getAbsoluteY() + getHeight2()), chart.getDataHolder().getTextFormat(),
                    (LineFormat) dataTable.getFormat().getLine(), renderer);
        }

        // One vertical line at the left boundary of each cell; the first one falls on the
        // element's left edge.
        if (dataTable.hasBorderVertical()) {
            float width = getWidth2() / rows.size();
            for (int i = 0; i < rows.size(); i++) {
                float x = getAbsoluteX() + width * i;
                ChartScale.drawLine(new PointF(x, getAbsoluteY()),
                        new PointF(x, getAbsoluteY() + getHeight2()), chart.getDataHolder().getTextFormat(),
                        (LineFormat) dataTable.getFormat().getLine(), renderer);
            }
        }
    }

    /**
     * Returns 0 unless the owner is a NumericAxis. Otherwise the pad grows linearly with ratio
     * times text width over line height, e.g. ratio 1, width 10 and height 20 give 0.5, so 0.076 *
     * 0.5 + 0.21 = 0.248.
     */
    private float markNeedsLayout() {
        float mark = 0;
        if (!TypeHelper.isInstance(this.owner, NumericAxis.class)) {
            return mark;
        }

        ChartLayoutInfo layout = owner.getOwner3().getLayoutInfo();
        int storeHeight = layout.getMetrics().getLineHeight(layout.getFontId());
        int storeWidth = layout.getMetrics().getTextWidth(layout.getFontId());
        float text = layout.getRatio() * storeWidth / storeHeight;
        return (float) (0.076f * text + 0.21f);
    }

    private void setupRows() {
        // Old runs are disposed before the list is cleared, so a repeated style pass does not keep
        // the earlier runs alive.
        for (StringBackedTextRun row : rows) {
            disposeRow(row);
        }
        rows.clear();

        // With no owner axis the strip stays empty, and onApplyLayout then places nothing.
        if (this.owner == null) {
            return;
        }

        // One run per non-null category; the label text is formatted against the owner axis.
        for (CategoryValueItem category : chart.getRenderContext().getCategoryItems()) {
            if (category == null) {
                continue;
            }
            String part = AxisUtils.formatCategoryLabel(category.getValue(), this.owner);
            StringBackedTextRun section = new StringBackedTextRun(part, this.chart);
            rows.addItem(section);
            setupRow(section);
        }

        // count becomes the largest number of points in any single series.
        int count = 0;
        for (ChartSeriesLayout layout : chart.getRenderContext().getSeries()) {
            if (count < layout.getPoints().size()) {
                count = layout.getPoints().size();
            }
        }

        // Pad with hidden empty cells up to the longest series
        while (rows.size() < count) {
            StringBackedTextRun section = new StringBackedTextRun(StringHelper.EMPTY, this.chart);
            section.setVisible(false);
            rows.addItem(section);
            setupRow(section);
        }
    }
}
