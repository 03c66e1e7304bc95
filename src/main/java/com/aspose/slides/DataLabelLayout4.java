/*
 * Lays out and draws one chart series as a row of points, each with an optional marker, data label
 * and leader line. The constructor builds those children from the series points, using the
 * inherited points, markers, dataLabels and leaderLines lists plus the labelLeaderLines list,
 * which runs parallel to dataLabels. applyLayout measures the children, and performLayout then
 * places them in a fixed order: points, markers, labels, leader lines, and finally arranges every
 * child. onRefresh clips drawing to the plot area, splits the points into runs at gaps and passes
 * each run to drawGroups.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.FloatPoint;
import com.aspose.slides.internal.drawing.FloatRect;
import com.aspose.slides.internal.runtime.TypeUtils;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.ItemComparison;

import java.util.Iterator;

class DataLabelLayout4 extends ChartLineRenderer {
    /**
     * Runs of points filled by groupPoints during onRefresh and drawn one list at a time; empty
     * runs are removed before drawing.
     */
    private List<List<ChartElementBase2>> pointGroups = new List<List<ChartElementBase2>>();
    // Leader line of each entry in dataLabels, or null where the label has none.
    private List<ChartLayoutInfo2> labelLeaderLines = new List<ChartLayoutInfo2>();

    @Override
    public int getChartKind() {
        return 4;
    }

    DataLabelLayout4(ChartLayoutContext layoutContext, ChartSeriesLayout seriesLayout) {
        super(layoutContext, seriesLayout);

        // Every series point gets a PointElement in points and among the children, even a hidden
        // one, so points starts out in series order.
        Iterator iterator = getSeriesLayout().getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                ChartPoint chartPoint = (ChartPoint) iterator.next();
                PointElement point = new PointElement(chartPoint);
                points.addItem(point);
                addChild(point);

                // Hidden points get no marker, label or leader line.
                if (!point.isVisible2()) {
                    continue;
                }

                // Since && binds tighter than ||, a marker is made when the point has its own
                // marker holder whose symbol is not 4, or when the series marker symbol is not 4.
                // With no holder and a series symbol of 4, no marker is made.
                if (chartPoint.getPointFormat().getMarkerHolder() != null &&
                        chartPoint.getPointFormat().getMarker().getSymbol() != 4 ||
                        seriesLayout.getSeries().getMarker().getSymbol() != 4) {
                    // The point's own marker wins, and the series marker is the fallback.
                    IMarker marker = chartPoint.getPointFormat().getMarkerHolder();
                    if (marker == null) {
                        marker = seriesLayout.getSeries().getMarker();
                    }

                    MarkerDrawer markerDrawer = new MarkerDrawer(marker, chartPoint.getStyleInfo());
                    point.setMarker(markerDrawer);
                    markers.addItem(markerDrawer);

                    addChild(markerDrawer);
                }

                if (chartPoint.getLabelData() == null || !chartPoint.getLabelData().isShown()) {
                    continue;
                }

                LabelLeaderLineAnchor label = new LabelLeaderLineAnchor(point);
                point.setDataLabel(label);
                dataLabels.addItem(label);
                // The null placeholder keeps labelLeaderLines index-aligned with dataLabels;
                // positionLeaderLines relies on that pairing.
                labelLeaderLines.addItem(null);
                addChild(label);

                // The leader line is skipped only when both the point's label format and the
                // series default format turn leader lines off; either one turning them on is
                // enough.
                if (!chartPoint.getLabelData().getDataLabel().getDataLabelFormat().getShowLeaderLines() &&
                        !seriesLayout.getSeries().getLabels().getDefaultDataLabelFormat()
                                .getShowLeaderLines()) {
                    continue;
                }

                ChartLayoutInfo2 leaderLine = new ChartLayoutInfo2(chartPoint);
                point.setLeaderLine(leaderLine);
                leaderLines.addItem(leaderLine);
                // Replaces the null placeholder just added for this label.
                labelLeaderLines.set_Item(labelLeaderLines.size() - 1, leaderLine);
                addChild(leaderLine);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable; the same pattern
            // guards each loop below.
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void applyLayout(LabelOptions o) {
        // Points are measured with zero-size options, because their real position comes later from
        // the axes in performLayout.
        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                ((ChartElementBase2) iterator.next()).measure(new LabelOptions(0, 0));
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        Iterator iterator1 = dataLabels.iterator();
        try {
            while (iterator1.hasNext()) {
                DataLabelLayout dataLabel = (DataLabelLayout) iterator1.next();
                // Each label is measured at its own preferred size, not at the size passed in.
                dataLabel.measure(dataLabel.getPreferredSize());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }

        Iterator iterator2 = leaderLines.iterator();
        try {
            while (iterator2.hasNext()) {
                ((ChartLayoutInfo2) iterator2.next()).measure(o);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }

        // Series parts, trendlines (resetTextPositions) and markers (resetLabelPositions) are
        // measured after points, labels and leader lines.
        measureSeriesParts(o);
        resetTextPositions(o);
        resetLabelPositions(o);
    }

    @Override
    protected void performLayout(LabelOptions o) {
        // Points are placed first because markers and labels read point left, top and centre.
        // Labels are placed before leader lines because leader lines read label bounds.
        positionCategoryPoints();
        layoutSeriesElements();
        positionMarkers();
        layoutAdditionalElements();

        positionBarLabels(o);
        positionLeaderLines();

        TrendLabelBase[] childAxes = getChildren();
         for(TrendLabelBase child : childAxes)
            child.arrange();
    }

    private void positionCategoryPoints() {
        boolean betweenCategories = getAxisContext().categoryAxis.getAxisInfo().isBetweenCategories();

        ValueAxisBase valueAxisBase = TypeUtils.castOrNull(getAxisContext().valueAxis, ValueAxisBase.class);

        // With category axis type 1, points are sorted by X value. From then on, points is no
        // longer in series order.
        if (getAxisContext().categoryAxis.getAxisInfo().getAxis().getCategoryAxisType() == 1) {
            points.sort(new ItemComparison<ChartElementBase2>() {
                @Override
                public int compare(ChartElementBase2 first, ChartElementBase2 second) {
                    return DoubleHelper.compare(first.getDataPoint().getXValue(),
                            second.getDataPoint().getXValue());
                }
            });
        }

        for (int i = 0; i < points.size(); i++) {
            if ((valueAxisBase.getAxisInfo().getAxis().isLogarithmic() &&
                    DoubleHelper.isNaN(points.get_Item(i).getExtent())) ||
                    (getAxisContext().categoryAxis.getAxisInfo().getAxis().getCategoryAxisType() == 1 &&
                            DoubleHelper.isNaN(points.get_Item(i).getDataPoint().getXValue()))) {
                // NaN values cannot be placed on the axis
                points.get_Item(i).setVisible(false);
                continue;
            }

            // Each position starts as index times step and is replaced by the axis position of X
            // when X is a number. For example, with step 20 and i = 3 the value is 60. Half a step
            // gives 70, and a reversed axis of length 200 turns that into 130.
            double value = getSeriesStep() * i;
            if (!DoubleHelper.isNaN(points.get_Item(i).getDataPoint().getXValue())) {
                value = getAxisContext().categoryAxis.toPosition(points.get_Item(i).getDataPoint().getXValue());
            }

            // The half-step shift also applies whenever the chart has a data table.
            if (betweenCategories || getSeriesLayout().getChart().getModel().hasDataTable()) {
                value += (double) (getSeriesStep() / 2.0F);
            }

            if (getAxisContext().categoryAxis.getAxisInfo().getAxis().isPlotOrderReversed()) {
                value = getAxisContext().categoryAxis.getLength() - value;
            }

            // The vertical position comes from the value axis, using the point's extent.
            double valuePosition = getAxisContext().valueAxis.toPosition(points.get_Item(i).getExtent());

            points.get_Item(i).setPositionValue((float) value);
            points.get_Item(i).setVerticalPosition((float) valuePosition);
        }
    }

    private void positionBarLabels(LabelOptions o) {
        // The base gap between a point and its label, used as is when the point has no marker.
        float gap = 6;

        for (int i = 0; i < dataLabels.size(); i++) {
            float horizontalGap = gap;
            float verticalGap = gap;
            // The constructor adds only LabelLeaderLineAnchor objects to dataLabels, so each entry
            // has a PointElement owner.
            LabelLeaderLineAnchor anchorLabel = TypeUtils.castOrNull(
                    dataLabels.get_Item(i), LabelLeaderLineAnchor.class);
            PointElement element = (PointElement) anchorLabel.getOwner();
            DataLabelLayout dataLabel = dataLabels.get_Item(i);

            // the marker size widens the distance between the point and its label
            if (element.getMarker() != null) {
                // For example, a marker 10 wide gives a horizontal gap of (10 + 6) / 2 = 8.
                horizontalGap = (element.getMarker().getWidth() + gap) / 2.0f;
                verticalGap = (element.getMarker().getHeight() + gap) / 2.0f;
            }

            FloatPoint position = new FloatPoint(element.getCenterX(), element.getCenterY());
            // Codes 0 and 8 centre the label horizontally below or above the point (larger or
            // smaller Y). Code 2 centres it on the point, and codes 5 and 7 put it left or right,
            // vertically centred. Any other code leaves the label's top-left corner at the point
            // centre.
            switch (dataLabel.getPosition()) {
            case 0:
                position.setX(position.getX() - dataLabel.getWidth() / 2.0f);
                position.setY(position.getY() + verticalGap);
                break;
            case 2:
                position.setX(position.getX() - dataLabel.getWidth() / 2.0f);
                position.setY(position.getY() - dataLabel.getHeight() / 2.0f);
                break;
            case 5:
                position.setX(position.getX() - (dataLabel.getWidth() + horizontalGap));
                position.setY(position.getY() - dataLabel.getHeight() / 2.0f);
                break;
            case 7:
                position.setX(position.getX() + horizontalGap);
                position.setY(position.getY() - dataLabel.getHeight() / 2.0f);
                break;
            case 8:
                position.setX(position.getX() - dataLabel.getWidth() / 2.0f);
                position.setY(position.getY() - (dataLabel.getHeight() + verticalGap));
                break;
            default:

                break;
            }

            // o must be a LabelSize. The rectangle given to resolvePosition has the layout
            // context's size, with its origin at minus o's X and Y.
            LabelSize size = (LabelSize) o;
            FloatRect bounds = new FloatRect(-size.getX(), -size.getY(),
                    getLayoutContext().getWidth(), getLayoutContext().getHeight());
            FloatPoint resolved = dataLabel.resolvePosition(position.copy(), bounds.copy()).copy();

            dataLabel.setPositionValue(resolved.getX());
            dataLabel.setVerticalPosition(resolved.getY());
            dataLabel.arrange();

            // The offset is the point centre minus the label centre after arrange. For example, a
            // point at (100, 50) and a label centred at (100, 30) give (0, 20).
            float offsetX = element.getCenterX() - dataLabel.getCenterX();
            float offsetY = element.getCenterY() - dataLabel.getCenterY();
            dataLabel.setAnchorOffset(new FloatPoint(offsetX, offsetY));
        }
    }

    private void positionLeaderLines() {
        for (int i = 0; i < dataLabels.size(); i++) {
            // The same index pairs each label with its leader line; null means this label has
            // none.
            ChartLayoutInfo2 leaderLine = labelLeaderLines.get_Item(i);
            if (leaderLine == null) continue;
            LabelLeaderLineAnchor label = (LabelLeaderLineAnchor) dataLabels.get_Item(i);
            FloatPoint point = ((PointElement) label.getOwner()).getAnchorFor(label).copy();
            FloatPoint[] corners;

            // connect to the side when the label does not span the point horizontally
            if (label.getLeft() > point.getX() ||
                    label.getLeft()  + label.getWidth() < point.getX())
                corners = label.getSideConnectionPoints();
            else
                corners = label.getVerticalConnectionPoints();

            // The line is shown only when computeLine returns true and the label has a nonzero
            // manual offset on either axis. A label left at its computed position shows no leader
            // line.
            leaderLine.setLineVisible(leaderLine.computeLine(label.getBounds().copy(),
                    new FloatPoint[] {
                            point
                    }, corners)
                    && (label.getManualOffsetX() != 0.0F || label.getManualOffsetY() != 0.0F));
            leaderLine.arrange();
        }
    }

    private void positionMarkers() {
        for (int i = 0; i < points.size(); i++) {
            MarkerDrawer marker = ((PointElement) points.get_Item(i)).getMarker();
            if (marker == null || !marker.isVisible2())
                continue;

            // Centres the marker on the point's left and top. For example, left 50 and marker
            // width 8 put the marker at 46.
            marker.setPositionValue(points.get_Item(i).getLeft() - marker.getWidth() / 2.0f);
            marker.setVerticalPosition(points.get_Item(i).getTop() - marker.getHeight() / 2.0f);
            marker.arrange();
        }
    }

    /**
     * Measures every marker at a fixed 100 by 100, whatever o holds.
     */
    protected final void resetLabelPositions(LabelOptions o) {
        Iterator iterator = markers.iterator();
        try {
            while (iterator.hasNext()) {
                ((MarkerDrawer) iterator.next()).measure(new LabelOptions(100, 100));
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Measures every trendline with the options given to applyLayout.
     */
    protected final void resetTextPositions(LabelOptions o) {
        Iterator iterator = trendlines.iterator();
        try {
            while (iterator.hasNext()) {
                ((TrendlineDrawer) iterator.next()).measure(o);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    @Override
    protected void onRefresh() {
        // Clips to the plot area, and the finally block restores the clip even if drawing throws.
        FloatRect bounds = new FloatRect(getPlotArea().getLeft(), getPlotArea().getTop(),
                getPlotArea().getWidth(), getPlotArea().getHeight());

        ClipScope clipScope = new ClipScope(getSeriesLayout().getChart());
        clipScope.apply(bounds.copy());

        try {
            groupPoints();
            Iterator iterator = pointGroups.iterator();
            try {
                while (iterator.hasNext()) {
                    drawGroups((List) iterator.next());
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        } finally {
            clipScope.restore();
        }
    }

    private void groupPoints() {
        // Grouping always starts with one empty group, so points before the first gap have
        // somewhere to go.
        List<ChartElementBase2> currentGroup = new List<ChartElementBase2>();
        pointGroups.addItem(currentGroup);

        Iterator iterator = points.iterator();
        try {
            while (iterator.hasNext()) {
                ChartElementBase2 point = (ChartElementBase2) iterator.next();
                if (!point.isVisible2()) {
                    // In display-blanks mode 0, a hidden point starts a new group unless the
                    // series type is a continuous fill or line. It also does not start one when
                    // the point's value is missing and split-at-gaps is off. Either way the point
                    // itself is skipped.
                    if (getSeriesLayout().getChart().getModel().getDisplayBlanksAs() == 0) {
                        // a gap starts a new line segment
                        if (!ChartTypeCharacterizer.isContinuousFillType(getSeriesLayout().getSeries().getType())
                                && !ChartTypeCharacterizer.isContinuousLineType(getSeriesLayout().getSeries().getType())
                                && (!point.getDataPoint().isValueMissing()
                                        || getLayoutContext().getChartLayout().getChartData().getOptions()
                                                .isSplitAtGaps())) {
                            currentGroup = new List<ChartElementBase2>();
                            pointGroups.addItem(currentGroup);
                        }
                        continue;
                    }
                    // In mode 1 a hidden point is skipped without breaking the group, so its
                    // neighbours stay in one run. In other modes a hidden point with a value falls
                    // through and is added.
                    if (getSeriesLayout().getChart().getModel().getDisplayBlanksAs() == 1) {
                        continue;
                    }
                }

                // A missing value is marked invisible and skipped without starting a new group.
                if (point.getDataPoint().isValueMissing()) {
                    point.setVisible(false);
                    continue;
                }
                currentGroup.addItem(point);
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // Empty groups are dropped, and i-- rechecks the group that moves into slot i. For
        // example, [[], [a], []] becomes [[a]].
        for (int i = 0; i < pointGroups.size(); i++) {
            if (pointGroups.get_Item(i).size() == 0) {
                pointGroups.removeAt(i--);
            }
        }
    }
}
