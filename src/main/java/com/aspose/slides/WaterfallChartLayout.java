/*
 * Lays out a waterfall series as floating bars. Each bar spans from the previous running total to
 * its own, total points start again from zero, and optional connector lines join neighbouring
 * bars. The constructor computes running sums and creates the point, data-label and connector
 * children. measureOverride sizes the bars, and arrangeOverride uses those sizes to place bars,
 * connectors and labels. Both passes walk the points in order with the same bottom-tracking rule,
 * so positions agree with the measured heights.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class WaterfallChartLayout extends ChartElementLayout {
    /**
     * Connector i joins bar i to bar i+1. The list stays empty when connector lines are off.
     */
    private List<ConnectorLineLayout> connectors = new List<ConnectorLineLayout>();

    WaterfallChartLayout(ChartLayoutContext layoutContext, ChartSeries iseries) {
        super(layoutContext, iseries);

        // Example: values 10, -3, a total point of 7, then 5 give running sums 10, 7, 7 and 12.
        double sum = 0;
        for (int i = 0; i < iseries.getPoints().size(); i++) {
            ChartPoint point = (ChartPoint) iseries.getPoints().get_Item(i);
            // a total point restarts the running sum with its own value
            sum = point.getDataPoint().getSetAsTotal() ? point.getValue() : point.getValue() + sum;

            WaterfallPointLayout pl = new WaterfallPointLayout(point);
            pointLayouts.addItem(pl);
            // The stored running sum is the bar's end value in both measure and arrange.
            pl.setCumulativeValue(sum);

            addChild(pl);

            // Labels are created only for non-empty points whose label exists and is shown.
            if (!point.isEmpty() && point.getDataLabel() != null && point.getDataLabel().isShown()) {
                LabelLeaderLineAnchor dataLabelAnchor = new LabelLeaderLineAnchor(pl);
                dataLabelLayouts.addItem(dataLabelAnchor);
                addChild(dataLabelAnchor);
            }
        }

        if (getSeries().getParentGroup().getShowConnectorLines()) {
            // There is one connector fewer than points, so zero or one point gives no connectors
            // and index i+1 stays valid in arrangeOverride.
            for (int i = 0; i < iseries.getPoints().size() - 1; i++) {
                ConnectorLineLayout connectorLine = new ConnectorLineLayout(iseries);
                addChild(connectorLine);
                this.connectors.addItem(connectorLine);
            }
        }
    }

    @Override
    protected void measureOverride(RenderContext layoutContext) {
        ValueAxisBase vAxis = (ValueAxisBase) com.aspose.slides.internal.runtime.TypeHelper.as(getAxes().valueAxis, ValueAxisBase.class);
        BarDirectionFlag bdl = (BarDirectionFlag) com.aspose.slides.internal.runtime.TypeHelper.as(getAxes().categoryAxis, BarDirectionFlag.class);

        // bottom is the coordinate where the current bar starts: the zero line for the first bar
        // and for each total bar, and otherwise the previous bar's end.
        float bottom = vAxis.valueToCoordinate(0.0);

        for (int i = 0; i < pointLayouts.size(); i++) {
            if (pointLayouts.get_Item(i).getPoint().getDataPoint().getSetAsTotal()) {
                bottom = vAxis.valueToCoordinate(0.0);
            }

            float current = vAxis.valueToCoordinate(pointLayouts.get_Item(i).getCumulativeValue());
            // The height is the distance between start and end coordinates, whichever lies higher.
            float h = com.aspose.slides.ms.System.MathUtils.max(bottom, current) - com.aspose.slides.ms.System.MathUtils.min(bottom, current);

            // A bar with zero span that has fill data keeps a 0.001 height.
            if (h < 0.001 && pointLayouts.get_Item(i).getPoint().getDataPoint().getPointFormat().getFillData() != null) {
                h = 0.001F;
            }

            // Example: a category width of 100 and a gap width of 150 (ratio 1.5) give 100 - 75 =
            // 25. A non-NaN bar-group gap ratio of 1.5 replaces this with 100 / 2.5 = 40.
            float gapwidth = (categoryWidth() - categoryWidth() * gapRatio() / 2.0F);
            float barwidth = gapwidth;
            if (bdl != null && !com.aspose.slides.ms.System.DoubleUtils.isNaN(bdl.getBarGroup().getGap().getRatio())) {
                barwidth = categoryWidth() / (1.0F + (float) bdl.getBarGroup().getGap().getRatio());
            }

            pointLayouts.get_Item(i).measure(new RenderContext(barwidth, h));
            bottom = current;
        }

        // Connectors are measured with the whole layout size, and labels with their own available
        // size.
        for (int i = 0; i < connectors.size(); i++) {
            connectors.get_Item(i).measure(layoutContext);
        }

        Iterator t = dataLabelLayouts.iterator();
        try {
            while (t.hasNext()) {
                DataLabelLayout dataLabelLayout = (DataLabelLayout) t.next();
                dataLabelLayout.measure(dataLabelLayout.getAvailableSize());
            }
        }
        finally {
            // The iterator is disposed only when it implements IDisposable.
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstanceOf(t, IDisposable.class)) {
                ((IDisposable) t).dispose();
            }
        }
    }

    @Override
    protected void arrangeOverride(RenderContext layoutContext) {
        ValueAxisBase vAxis = (ValueAxisBase) com.aspose.slides.internal.runtime.TypeHelper.as(getAxes().valueAxis, ValueAxisBase.class);

        // This repeats measure's bottom tracking, so each bar's top lines up with the height
        // measured for it.
        float bottom = vAxis.valueToCoordinate(0.0);

        for (int i = 0; i < pointLayouts.size(); i++) {
            if (pointLayouts.get_Item(i).getPoint().getDataPoint().getSetAsTotal()) {
                bottom = vAxis.valueToCoordinate(0.0);
            }

            float current = vAxis.valueToCoordinate(pointLayouts.get_Item(i).getCumulativeValue());
            pointLayouts.get_Item(i).setTop(com.aspose.slides.ms.System.MathUtils.min(bottom, current));

            // Centers the bar in category i. Example: category width 100, bar width 40, i = 2
            // gives 200 + 50 - 20 = 230.
            pointLayouts.get_Item(i).setLeft(i * categoryWidth() + categoryWidth() / 2.0f - (pointLayouts.get_Item(i).getWidth() / 2.0f));

            bottom = current;

            pointLayouts.get_Item(i).arrange();
        }

        for (int i = 0; i < connectors.size(); i++) {
            // A negative bar starts its connector at its bottom-right corner, and any other bar at
            // its top-right corner.
            if (pointLayouts.get_Item(i).getPoint().getValue() < 0) {
                connectors.get_Item(i).getStartPoint().setX(pointLayouts.get_Item(i).getLeft() + pointLayouts.get_Item(i).getWidth());
                connectors.get_Item(i).getStartPoint().setY(pointLayouts.get_Item(i).getTop() + pointLayouts.get_Item(i).getHeight());
            }
            else {
                connectors.get_Item(i).getStartPoint().setX(pointLayouts.get_Item(i).getLeft() + pointLayouts.get_Item(i).getWidth());
                connectors.get_Item(i).getStartPoint().setY(pointLayouts.get_Item(i).getTop());
            }

            // At the next bar's left edge, a total bar is met at its bottom if negative and at its
            // top otherwise. A non-total bar uses the reverse, top if negative and bottom
            // otherwise.
            if (pointLayouts.get_Item(i + 1).getPoint().getDataPoint().getSetAsTotal()) {
                if (pointLayouts.get_Item(i + 1).getPoint().getValue() < 0) {
                    connectors.get_Item(i).getEndPoint().setX(pointLayouts.get_Item(i + 1).getLeft());
                    connectors.get_Item(i).getEndPoint().setY(pointLayouts.get_Item(i + 1).getTop() + pointLayouts.get_Item(i + 1).getHeight());
                }
                else {
                    connectors.get_Item(i).getEndPoint().setX(pointLayouts.get_Item(i + 1).getLeft());
                    connectors.get_Item(i).getEndPoint().setY(pointLayouts.get_Item(i + 1).getTop());
                }
            }
            else {
                if (pointLayouts.get_Item(i + 1).getPoint().getValue() < 0) {
                    connectors.get_Item(i).getEndPoint().setX(pointLayouts.get_Item(i + 1).getLeft());
                    connectors.get_Item(i).getEndPoint().setY(pointLayouts.get_Item(i + 1).getTop());
                }
                else {
                    connectors.get_Item(i).getEndPoint().setX(pointLayouts.get_Item(i + 1).getLeft());
                    connectors.get_Item(i).getEndPoint().setY(pointLayouts.get_Item(i + 1).getTop() + pointLayouts.get_Item(i + 1).getHeight());
                }
            }

            // Hidden or empty bars override the end chosen above with their bottom center.
            if (!pointLayouts.get_Item(i).isVisible() || pointLayouts.get_Item(i).getPoint().isEmpty())
            {
                connectors.get_Item(i).getStartPoint().setX(pointLayouts.get_Item(i).getLeft() + (pointLayouts.get_Item(i).getWidth() / 2));
                connectors.get_Item(i).getStartPoint().setY(pointLayouts.get_Item(i).getTop() + pointLayouts.get_Item(i).getHeight());
            }

            if (!pointLayouts.get_Item(i + 1).isVisible() || pointLayouts.get_Item(i + 1).getPoint().isEmpty())
            {
                connectors.get_Item(i).getEndPoint().setX(pointLayouts.get_Item(i + 1).getLeft() + (pointLayouts.get_Item(i + 1).getWidth() / 2));
                connectors.get_Item(i).getEndPoint().setY(pointLayouts.get_Item(i + 1).getTop() + pointLayouts.get_Item(i + 1).getHeight());
            }

            connectors.get_Item(i).arrange();
        }

        layoutDataLabels(layoutContext);
    }

    private void layoutDataLabels(RenderContext layoutContext) {
        // This is the gap between a bar's end and an outside-end label.
        float m_margin = 4;

        for (int i = 0; i < dataLabelLayouts.size(); i++) {
            WaterfallPointLayout point = (WaterfallPointLayout) com.aspose.slides.internal.runtime.TypeHelper.as(dataLabelLayouts.get_Item(i), LabelLeaderLineAnchor.class).getPointLayout();
            DataLabelLayout dataLabel = dataLabelLayouts.get_Item(i);

            // Any position not listed here leaves the label's top as it was, and only the
            // horizontal centering below applies.
            switch (point.getPoint().getDataLabel().getPosition()) {
                case 2: // Center
                    dataLabel.setTop(point.getTop() + (point.getHeight() / 2.0F) - (dataLabel.getHeight() / 2.0F));
                    break;
                case 3: // Inside base
                    if (point.getPoint().getValue() < 0) {
                        dataLabel.setTop(point.getTop());
                    }
                    else {
                        dataLabel.setTop(point.getTop() + point.getHeight() - dataLabel.getHeight());
                    }

                    break;
                case 4: // Inside end
                    if (point.getPoint().getValue() < 0) {
                        dataLabel.setTop(point.getTop() + point.getHeight() - dataLabel.getHeight());
                    }
                    else {
                        dataLabel.setTop(point.getTop());
                    }

                    break;
                case 6: // Outside end
                    if (point.getPoint().getValue() < 0) {
                        dataLabel.setTop(point.getTop() + point.getHeight() + m_margin);
                    }
                    else {
                        dataLabel.setTop(point.getTop() - dataLabel.getHeight() - m_margin);
                    }

                    break;
            }

            dataLabel.setLeft(point.getLeft() + point.getWidth() / 2.0F - dataLabel.getWidth() / 2.0F);

            dataLabel.arrange();
        }
    }

    private float gapRatio() {
        // The gap width is a percentage, so 150 becomes a ratio of 1.5.
        return (float) getSeries().getParentGroup().getGapWidth() / 100f;
    }

    protected final float categoryWidth() {
        // The category width is read through one of two axis types, chosen by the runtime type of
        // the category axis.
        if (com.aspose.slides.internal.runtime.TypeHelper.is(getAxes().categoryAxis, AxisTickCalculator.class)) {
            return ((BarGroupProperties) com.aspose.slides.internal.runtime.TypeHelper.as(getAxes().categoryAxis, BarGroupProperties.class)).getCategoryWidth();
        }
        else {
            return ((CategoryAxisLayouter) com.aspose.slides.internal.runtime.TypeHelper.as(getAxes().categoryAxis, CategoryAxisLayouter.class)).getCategoryWidth();
        }
    }
}
