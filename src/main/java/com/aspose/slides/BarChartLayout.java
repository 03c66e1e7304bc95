package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;

/**
 * Lays out one bar per data value, plus one label per value when the series labels are visible.
 */
class BarChartLayout extends ChartElementLayout
{
    private List<BarElement> bars;

    private List<ChartDataLabelText> labels;

    BarChartLayout(ChartLayoutContext context, ChartSeriesInfo series)
    {
        super(context, series);
        
        bars = new List<BarElement>();
        labels = new List<ChartDataLabelText>();

        int pointsCount = series.getSeries().getSeriesDataList().getCount();

        // True only when the horizontal axis has aggregation type 0 and the secondary vertical
        // axis format is exactly "0%".
        boolean isStakedPercentage = false;

        IAxis xAxis = getSeriesInfo().getSeries().getChart().getAxes().getHorizontalAxis();
        if (xAxis != null)
        {
            if (xAxis.getAggregationType() == 0)
            {
                IAxis yAxis = getSeriesInfo().getSeries().getChart().getAxes().getSecondaryVerticalAxis();
                if (yAxis != null)
                {
                    isStakedPercentage = "0%".equals(yAxis.getNumberFormat());
                }
            }
        }

        for (int i = 0; i < pointsCount; ++i)
        {
            SeriesData sd = getSeriesInfo().getSeries().getSeriesDataList().get(i);

            BarElement bar = new BarElement(series, sd);

            bars.addItem(bar);
            addChild(bar);

            if (series.getSeries().getLabels().isVisible())
            {
                if (isStakedPercentage)
                {
                    // A label's own number format wins. Only an empty format is set to "0%", and
                    // that change stays on the series data.
                    if (com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(
                            sd.getLabel().getDataLabelFormat().getNumberFormat()))
                    {
                        sd.getLabel().getDataLabelFormat().setNumberFormat("0%");
                    }
                }

                DataLabelRenderInfo dl = new DataLabelRenderInfo((DataLabel) sd.getLabel(),
                        series.getChart());
                ChartDataLabelText label = new ChartDataLabelText(sd, dl);
                
                // Labels are added only when labels are visible, so their indices match the bars
                // only in that case. Later code reads labels under the same check.
                labels.addItem(label);
                addChild(label);
            }
        }
    }

        @Override
        protected void measureOverride(LayoutSize size)
        {
            setWidth(size.getWidth());
            setHeight(size.getHeight());

            // Each slot is divided by 1 plus the gap ratio. For example, width 400, 4 values and
            // gap width 150 give 400 / 4 / 2.5 = 40.
            float barWidth = size.getWidth() / this.getSeriesInfo().getSeries().getSeriesDataList().getCount()
                    / (1 + getGapRatio());
            for (int i = 0; i < this.getSeriesInfo().getSeries().getSeriesDataList().getCount(); i++)
            {
                SeriesData sd = this.getSeriesInfo().getSeries().getSeriesDataList().get(i);
                BarElement bar = this.bars.get_Item(i);
                float width = this.getLayoutContext().valueAxis.valueToCoordinate(sd.getValue());
                // The bar height is the space left below the coordinate of its value.
                bar.measure(new LayoutSize(barWidth, size.getHeight() - width));

                if (this.getSeriesInfo().getSeries().getLabels().isVisible())
                {
                    this.labels.get_Item(i).measure(size);
                }
            }
        }

        @Override
        protected void arrangeOverride(LayoutSize size)
        {
            int n = this.getSeriesInfo().getSeries().getSeriesDataList().getCount();
            float slotSize = size.getWidth() / n;
    
            for (int i = 0; i < n; i++)
            {
                SeriesData sd = this.getSeriesInfo().getSeries().getSeriesDataList().get(i);
                float height = this.getLayoutContext().valueAxis.valueToCoordinate(sd.getValue());
                this.bars.get_Item(i).setTop(height);
                // Centres each bar in its slot. For example, slot 100 and bar width 40 put bar 1
                // at 100 + 50 - 20 = 130.
                this.bars.get_Item(i).setLeft(i * slotSize + slotSize / 2
                        - this.bars.get_Item(i).getWidth() / 2);
                this.bars.get_Item(i).arrange();
            }
    
            if (this.getSeriesInfo().getSeries().getLabels().isVisible())
            {
                this.layoutLabels();
            }
        }

        private void layoutLabels()
        {
            int n = this.getSeriesInfo().getSeries().getSeriesDataList().getCount();
            for (int i = 0; i < n; i++)
            {
                BarElement bar = this.bars.get_Item(i);
                ChartDataLabelText label = this.labels.get_Item(i);
                SeriesData sd = this.getSeriesInfo().getSeries().getSeriesDataList().get(i);
    
                // Position 2 centres the label on the bar, 3 aligns it with the bar bottom, and 4
                // with the bar top. Any other value places it just above the bar.
                switch (sd.getLabel().getDataLabelFormat().getPosition())
                {
                    default:
                        label.setTop(bar.getTop() - label.getHeight());
                        break;
                    case 2:
                        label.setTop(bar.getTop() + bar.getHeight() / 2 - label.getHeight() / 2);
                        break;
                    case 3:
                        label.setTop(bar.getTop() + bar.getHeight() - label.getHeight());
                        break;
                    case 4:
                        label.setTop(bar.getTop());
                        break;
                }
                
                label.setLeft(bar.getLeft() + bar.getWidth() / 2 - label.getWidth() / 2);
                label.arrange();
            }
        }

        /**
         * Expects at least one data value, since item 0 seeds both min and max. Results are
         * returned through one-element arrays.
         */
        @Override
        void getValueRange(double[] min, double[] max)
        {
            SeriesData sd = this.getSeriesInfo().getSeries().getSeriesDataList().get(0);
            min[0] = sd.getValue();
            max[0] = sd.getValue();

            if (this.getSeriesInfo().getSeries().getSeriesDataList().getCount() > 1)
            {
                for (int i = 1; i < this.getSeriesInfo().getSeries().getSeriesDataList().getCount(); i++)
                {
                    sd = this.getSeriesInfo().getSeries().getSeriesDataList().get(i);
                    if (sd.getValue() > max[0]) max[0] = sd.getValue();
                    if (sd.getValue() < min[0]) min[0] = sd.getValue();
                }
            }
        }
        
        protected final float getGapRatio()
        {
            // The gap width is a percentage; for example, 150 gives a ratio of 1.5.
            return this.getSeriesInfo().getSeries().getGapWidth() / 100F;
        }
}
