/*
 * Lays out one chart series' points and data labels. It builds a point element and a baseline
 * element for each data point, positions them along the category axis, places each visible label
 * and its optional leader line, and joins the two rows into an outline for drawing. layoutLabels
 * sizes the elements, and layout then runs category positions, label positions and leader lines in
 * that order, because each step reads coordinates that the previous one wrote. labelLayouts and
 * labelLeaderLines are parallel lists kept index-aligned, and pointLabels holds the baseline
 * elements in reverse order of pointLayouts.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.PboundsF;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ArrayExtensions;
import com.aspose.slides.ms.System.DoubleExtensions;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class SeriesLabelLayout extends ChartElementLayout { 
	/**
	 * Holds one baseline element per data point, never tied to a label. Once positions are
	 * assigned they are stored in reverse order of pointLayouts, and each supplies the lower edge
	 * of its point and the return path of the outline.
	 */
	private List<ChartElementBase2> pointLabels;
	/**
	 * Parallel to labelLayouts: entry i is the leader line of label i, or null when that label has
	 * none.
	 */
	private List<ChartLayoutInfo2> labelLeaderLines;

    /**
     * Every point gets a point element, but labels are created only for visible point labels, and
     * in series-name-only mode only for the first point.
     */
    SeriesLabelLayout(ChartLayoutContext layoutContext, ChartSeriesInfo series) {
        super(layoutContext, series);
        
        pointLabels = new List<ChartElementBase2>();
        labelLeaderLines = new List<ChartLayoutInfo2>();

        boolean startsSeries = isSeriesNameOnly(getChartSeries());
        for (int i = 0; i < getChartSeries().getPoints().size(); i++) {
            ChartPoint point = (ChartPoint) getChartSeries().getPoints().get_Item(i);

            ChartElementBase2 pointLayout = new PointLabel(point);
            this.pointLayouts.addItem(pointLayout);
            addChild(pointLayout);
            
            // When only series names are shown, a single label is enough for the whole series
            if (startsSeries && i > 0) {
                continue;
            }
            
            if (point.getLabel() != null && point.getLabel().isVisible()) {
                LabelLeaderLineAnchor labelAnchor = new LabelLeaderLineAnchor(pointLayout);
                pointLayout.setPointData(labelAnchor);
                this.labelLayouts.addItem(labelAnchor);
                // The null placeholder keeps labelLeaderLines index-aligned with labelLayouts even
                // when no leader line is created.
                this.labelLeaderLines.addItem(null);
                addChild(labelAnchor);
                
                // A leader line is created when either the point's own format or the series
                // default format asks for one.
                if (point.getLabel().getDataLabel().getDataLabelFormat().getShowLeaderLines() || series.getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                    ChartLayoutInfo2 leaderLine = new ChartLayoutInfo2(point);
                    pointLayout.setLayoutInfo(leaderLine);
                    this.leaderLines.addItem(leaderLine);
                    // Replaces the placeholder just added, so the line sits at the same index as
                    // its label.
                    this.labelLeaderLines.set_Item(this.labelLeaderLines.size() - 1, leaderLine);
                    addChild(leaderLine);
                }
            }
        }

        Iterator iterator = getChartSeries().getPoints().iterator();
        try {
            while (iterator.hasNext()) {
                ChartPoint point = (ChartPoint) iterator.next();
                PointLabel pointLabel = new PointLabel(point);
                this.pointLabels.addItem(pointLabel);
                addChild(pointLabel);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // does this even if building an element throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }
    
    /**
     * Returns true when the series default format shows the series name and none of category name,
     * cell value or value, and every point from index 1 on has a non-null, visible label with that
     * same flag pattern. Point 0 is not checked, so a one-point series with those defaults
     * qualifies.
     */
    private boolean isSeriesNameOnly(ChartSeriesInfo series) {
    	if (series.getSeries().getLabels().getDefaultDataLabelFormat().getShowSeriesName() && !series.getSeries().getLabels().getDefaultDataLabelFormat().getShowCategoryName() && !series.getSeries().getLabels().getDefaultDataLabelFormat().getShowLabelValueFromCell() && !series.getSeries().getLabels().getDefaultDataLabelFormat().getShowValue()) {
            if (getChartSeries().getPoints().size() > 1) {
                for (int i = 1; i < getChartSeries().getPoints().size(); i++) {
                    if (((ChartPoint) getChartSeries().getPoints().get_Item(i)).getLabel() == null) {
                    	return false;
                    }
                    DataLabel label = ((ChartPoint) getChartSeries().getPoints().get_Item(i)).getLabel().getDataLabel();
                    if (!((ChartPoint) getChartSeries().getPoints().get_Item(i)).getLabel().isVisible() || !label.getDataLabelFormat().getShowSeriesName() || label.getDataLabelFormat().getShowCategoryName() || label.getDataLabelFormat().getShowLabelValueFromCell() || label.getDataLabelFormat().getShowValue()) {
                    	return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Sizing runs in this order: point and baseline elements get zero-size options, each label is
     * sized from its own content, and leader lines receive the caller's options before nested
     * children are laid out.
     */
    @Override
    protected void layoutLabels(LabelOptions o) {
        Iterator pointLayoutIterator = this.pointLayouts.iterator();
        try {
            while (pointLayoutIterator.hasNext()) {
                ((ChartElementBase2) pointLayoutIterator.next()).applyOptions(new LabelOptions(0f, 0f));
            }
        } finally {
            if (TypeHelper.isInstanceOf(pointLayoutIterator, IDisposable.class)) {
                ((IDisposable) pointLayoutIterator).dispose();
            }
        }

        Iterator pointLabelIterator = this.pointLabels.iterator();
        try {
            while (pointLabelIterator.hasNext()) {
                ((ChartElementBase2) pointLabelIterator.next()).applyOptions(new LabelOptions(0f, 0f));
            }
        } finally {
            if (TypeHelper.isInstanceOf(pointLabelIterator, IDisposable.class)) {
                ((IDisposable) pointLabelIterator).dispose();
            }
        }

        Iterator labelLayoutIterator = this.labelLayouts.iterator();
        try {
            while (labelLayoutIterator.hasNext()) {
                DataLabelLayout labelLayout = (DataLabelLayout) labelLayoutIterator.next();
                // The size is set before placement, so positionLabels can centre each label using
                // this width and height.
                labelLayout.setSize(labelLayout.computeSize());
            }
        } finally {
            if (TypeHelper.isInstanceOf(labelLayoutIterator, IDisposable.class)) {
                ((IDisposable) labelLayoutIterator).dispose();
            }
        }

        Iterator leaderLineIterator = this.leaderLines.iterator();
        try {
            while (leaderLineIterator.hasNext()) {
                ((ChartLayoutInfo2) leaderLineIterator.next()).applyOptions(o);
            }
        } finally {
            if (TypeHelper.isInstanceOf(leaderLineIterator, IDisposable.class)) {
                ((IDisposable) leaderLineIterator).dispose();
            }
        }

        layoutNested(o);
    }

    /**
     * The order matters. Labels are placed from the point coordinates that layoutCategoryPositions
     * sets, and leader lines read the offsets that positionLabels stores, so reordering these
     * calls leaves stale positions.
     */
    @Override
    protected void layout(LabelOptions o) {
        layoutCategoryPositions();
        positionLabels(o);
        updateLeaderLines();

        refreshBounds();

        for (ChartLayoutElement child : getChildren()) {
            child.markForUpdate();
        }
    }
    
    /**
     * The merge needs a full copy as its buffer because it reads one list while writing the other.
     * Null, empty and one-element lists are left as they are.
     */
    private static void sortPointsByX(List<ChartElementBase2> points) {
        if (points == null || points.size() <= 1) return;
        List<ChartElementBase2> buffer = new List<ChartElementBase2>(points);
        mergeSortPoints(points, buffer, 0, points.size() - 1);
    }

    // Stable merge sort; source and temp swap roles on each recursion level
    private static void mergeSortPoints(List<ChartElementBase2> source, List<ChartElementBase2> temp, int left, int right) {
        if (left >= right) return;

        // Each half is sorted into temp and then merged back into source. Left-hand elements win
        // ties, which keeps equal X values in their original order.
        int mid = (left + right) / 2;
        mergeSortPoints(temp, source, left, mid);
        mergeSortPoints(temp, source, mid + 1, right);

        int i = left, j = mid + 1, k = left;
        
        while (i <= mid && j <= right) {
            if (isLessOrNanFirst(temp.get_Item(i).getValuePoint().getX(), temp.get_Item(j).getValuePoint().getX())) {
                source.set_Item(k++, temp.get_Item(i++)); 
            } else {
                source.set_Item(k++, temp.get_Item(j++));
            }
        }

        while (i <= mid) {
            source.set_Item(k++, temp.get_Item(i++));
        }

        while (j <= right) {
        	source.set_Item(k++, temp.get_Item(j++));
        }
    }

    /**
     * NaN sorts before every number: a NaN in a gives true and a NaN only in b gives false, so X
     * values 3, NaN, 1 end up ordered NaN, 1, 3.
     */
    private static boolean isLessOrNanFirst(double a, double b) {
        return DoubleExtensions.isNaN(a) || (!DoubleExtensions.isNaN(a) && !DoubleExtensions.isNaN(b) && a <= b);
    }

    protected final void layoutCategoryPositions() {
        boolean betweenCategories = getLayoutContext().groupLayout.getChart().isBetweenCategories();
        // For example, a group 300 wide with 4 categories gives a step of 75 between categories
        // and 100 otherwise. The max keeps a single category from dividing by zero.
        double step = getLayoutContext().groupLayout.getWidth() / (betweenCategories ? getLayoutContext().groupLayout.categories.size() : Math.max(1, getLayoutContext().groupLayout.categories.size() - 1));
        ValueAxisBase valueAxisLayout = TypeHelper.castAs(getLayoutContext().valueAxisLayout, ValueAxisBase.class);

        // Only category axis type 1 sorts the point and baseline lists by X; otherwise data order
        // is kept.
        if (getLayoutContext().groupLayout.getChart().getAxis().getCategoryAxisType() == 1) {
        	sortPointsByX(this.pointLayouts);
        }

        if (getLayoutContext().groupLayout.getChart().getAxis().getCategoryAxisType() == 1) {
        	sortPointsByX(this.pointLabels);
        }

        int seriesIndex = getLayoutContext().seriesLayouts.indexOf(this);
        // Holds the X of the previous point element after all of its adjustments, and stays 0 for
        // the first point.
        float previousCategory = 0;

        for (int i = 0; i < this.pointLayouts.size(); i++) {
            if (i > 0) {
            	previousCategory = this.pointLayouts.get_Item(i - 1).getX();
            }
           
            if (valueAxisLayout.getChart().getAxis().isLogarithmic() && DoubleExtensions.isNaN(this.pointLayouts.get_Item(i).getExtent())) {
            	this.pointLayouts.get_Item(i).setExtent(0);
            }

            this.pointLayouts.get_Item(i).setX((float) step * i);

            // Adding half a step moves the point into the middle of its slot: a step of 75 and i =
            // 2 give X 150, then 187.5.
            if (betweenCategories || getChartSeries().getChart().getDataTable().hasDataTable()) {
            	this.pointLayouts.get_Item(i).setX(this.pointLayouts.get_Item(i).getX() + (float) (step / 2));
            }

            if (getLayoutContext().groupLayout.getChart().getAxis().isPlotOrderReversed()) {
            	// Reversed plot order mirrors X within the group width, so with width 300 an X of
            	// 187.5 becomes 112.5.
            	this.pointLayouts.get_Item(i).setX(getLayoutContext().groupLayout.getWidth() - this.pointLayouts.get_Item(i).getX());
            }

            if (TypeHelper.isOfType(getLayoutContext().groupLayout, BarGroupLayout.class)) {
                // A NaN X value reuses the previous point's X and skips the rest of this
                // iteration, so this point's Y and its baseline partner are not set in this pass.
                if (DoubleExtensions.isNaN(this.pointLayouts.get_Item(i).getValuePoint().getX())) {
                	this.pointLayouts.get_Item(i).setX(previousCategory);
                	continue;
                }

                this.pointLayouts.get_Item(i).setX(getLayoutContext().groupLayout.toCategoryPosition(this.pointLayouts.get_Item(i).getValuePoint().getX()));

                if (betweenCategories) {
                	this.pointLayouts.get_Item(i).setX(this.pointLayouts.get_Item(i).getX() + (TypeHelper.castAs(getLayoutContext().groupLayout, BarGroupProperties.class).getGapWidth() / 2f));
                } else if (TypeHelper.castAs(getOwner().getAxisInfo(), ChartAxisInfo.class).getCategoryAxes().length > 1 && i < this.pointLayouts.size() - 1) {
                	this.pointLayouts.get_Item(i).setX(getLayoutContext().groupLayout.toCategoryPosition(this.pointLayouts.get_Item(i + 1).getValuePoint().getX()));
                }
            }

            this.pointLayouts.get_Item(i).setY(getLayoutContext().valueAxisLayout.scaleValue(this.pointLayouts.get_Item(i).getExtent()));

            // Baseline elements are filled from the end: with 4 points, point 0 pairs with
            // pointLabels[3] and point 3 with pointLabels[0].
            this.pointLabels.get_Item(this.pointLayouts.size() - 1 - i).setX(this.pointLayouts.get_Item(i).getX());

            // Stacked series start from the previous series' points, others from the axis origin
            if (seriesIndex > 0 && i < getLayoutContext().seriesLayouts.get_Item(seriesIndex - 1).pointLayouts.size() && (ChartTypeCharacterizer.isStacked(getChartSeries().getSeries().getType()) || ChartTypeCharacterizer.isPercentsStacked(getChartSeries().getSeries().getType()))) {
            	this.pointLabels.get_Item(this.pointLayouts.size() - 1 - i).setY(getLayoutContext().seriesLayouts.get_Item(seriesIndex - 1).pointLayouts.get_Item(i).getY());
            } else {
            	this.pointLabels.get_Item(this.pointLayouts.size() - 1 - i).setY(getLayoutContext().valueAxisLayout.getAxisOrigin());
            }
        }
    }

    /**
     * Places each visible label centred on its anchor and lets the label move itself inside this
     * layout's bounds. It records that shift for the leader line and passes the label the vector
     * from itself to its data point.
     */
    private void positionLabels(LabelOptions o) {
        for (int i = 0; i < this.labelLayouts.size(); i++) {
            PointLabel pointLayout = (PointLabel) TypeHelper.castAs(this.labelLayouts.get_Item(i), LabelLeaderLineAnchor.class).getElement();
            DataLabelLayout labelLayout = this.labelLayouts.get_Item(i);
            PointF pos = new PointF();

            // In series-name-only mode the single label sits at half the options width, and its
            // height comes from the series' central point or points.
            if (isSeriesNameOnly(getChartSeries())) {
                if (getChartSeries().getPoints().size() % 2 > 0) {
                    double maxValue = this.pointLayouts.get_Item(this.pointLayouts.size() / 2).getExtent();
                    double minValue = this.pointLabels.get_Item(this.pointLayouts.size() / 2).getExtent();
                    // For an odd count, 5 points use index 2; an extent of 10 and a baseline
                    // extent of 4 give 10/2 + (10-4)/2 = 8 before scaling.
                    pos = new PointF(o.getWidth() / 2f, getLayoutContext().valueAxisLayout.scaleValue(maxValue / 2 + (maxValue - minValue) / 2));
                } else {
                    double pt1Max = this.pointLayouts.get_Item(this.pointLayouts.size() / 2 - 1).getExtent();
                    double pt1Min = this.pointLabels.get_Item(this.pointLayouts.size() / 2 - 1).getExtent();
                    double pt2Max = this.pointLayouts.get_Item(this.pointLayouts.size() / 2).getExtent();
                    // This averages the two central points: extents 8 and 12 with baseline extents
                    // 2 and 4 give 20/4 + (6+8)/4 = 8.5.
                    double pt1 = (pt1Max + pt2Max) / 4 + (pt1Max - pt1Min + pt2Max - this.pointLabels.get_Item(this.pointLayouts.size() / 2).getExtent()) / 4;
                    pos = new PointF(o.getWidth() / 2f, getLayoutContext().valueAxisLayout.scaleValue(pt1));
                }
            } else {
                if (ChartTypeCharacterizer.isStacked(getChartSeries().getSeries().getType()) || ChartTypeCharacterizer.isPercentsStacked(getChartSeries().getSeries().getType())) {
                    // For stacked types the anchor is halfway between the point and its baseline
                    // partner, found through the reversed index.
                    pos = new PointF(pointLayout.getX(), (pointLayout.getY() + this.pointLabels.get_Item(this.pointLayouts.size() - 1 - this.pointLayouts.indexOf(pointLayout)).getY()) / 2f);
                } else {
                    pos = new PointF(pointLayout.getX(), (pointLayout.getY() + getLayoutContext().valueAxisLayout.getAxisOrigin()) / 2f);
                }
            }

            // Shifting by half the label size puts the label's centre, not its corner, on the
            // anchor.
            pos.setX(pos.getX() - labelLayout.getWidth() / 2f);
            pos.setY(pos.getY() - labelLayout.getHeight() / 2f);

            // o must be a LabelSize here, or the cast throws ClassCastException. Its offsets,
            // negated, give the top-left of the bounds passed to offsetPoint, with this layout's
            // size as width and height.
            PboundsF bounds = new PboundsF(
                -((LabelSize) o).getOffsetX(), -((LabelSize) o).getOffsetY(),
                 getSize().getWidth(), getSize().getHeight());

            PointF location = labelLayout.offsetPoint(pos.copy(), bounds.copy()).copy();

            if (this.labelLeaderLines.get_Item(i) != null) {
            	// The difference between the adjusted location and the centred anchor is the label
            	// offset that the leader line uses.
            	this.labelLeaderLines.get_Item(i).setLabelOffset(PointF.subtract(location, pos));
            }

            labelLayout.setX(location.getX());
            labelLayout.setY(location.getY());
            labelLayout.commitPosition();

            float figX, figY;

            // For series types 48 and 49 the geometry target is the midpoint between the point and
            // its baseline partner, not the point itself.
            if (getChartSeries().getSeries().getType() == 48 || getChartSeries().getSeries().getType() == 49) {
                PointF figPos = new PointF(pointLayout.getX(), (pointLayout.getY() + this.pointLabels.get_Item(this.pointLayouts.size() - 1 - this.pointLayouts.indexOf(pointLayout)).getY()) / 2);

                figX = figPos.getX() - labelLayout.getX();
                figY = figPos.getY() - labelLayout.getY();
            } else {
                figX = pointLayout.getX() - labelLayout.getX();
                figY = pointLayout.getY() - labelLayout.getY();
            }

            // The vector is relative to the committed label position, so it must be computed after
            // setX, setY and commitPosition.
            labelLayout.applyShapeGeometry(new PointF(figX, figY));
        }
    }

    private void updateLeaderLines() {
        for (int i = 0; i < this.labelLayouts.size(); i++) {
            ChartLayoutInfo2 line = this.labelLeaderLines.get_Item(i);
            if (line == null) continue;
            LabelLeaderLineAnchor label = (LabelLeaderLineAnchor) this.labelLayouts.get_Item(i);
            PointLabel pointLayout = (PointLabel) label.getElement();
            PointF point = new PointF();

            if (ChartTypeCharacterizer.isStacked(getChartSeries().getSeries().getType()) || ChartTypeCharacterizer.isPercentsStacked(getChartSeries().getSeries().getType())) {
                point = new PointF(pointLayout.getX(), (pointLayout.getY() + this.pointLabels.get_Item(this.pointLayouts.size() - 1 - this.pointLayouts.indexOf(pointLayout)).getY()) / 2f);
            } else {
                // For non-stacked series, the view created for this label fills the anchor into
                // point in place.
                pointLayout.createViewFor(label).fillAnchor(point);
            }

            PointF[] points;

            // The centre line is used when the point's X lies within the label's horizontal span.
            // For example, a label at 100 with width 40 uses it for X 120 and uses the base line
            // for X 150. A NaN X fails both comparisons and also picks the centre line.
            if (!(label.getAbsoluteX() > point.getX()) && !(label.getAbsoluteX() + label.getWidth() < point.getX())) {
                points = label.getCenterLine();
            } else {
                points = label.getBaseLine();
            }

            // The line is shown only when crossesLine accepts the label box, the anchor and the
            // chosen line, the label box does not intersect the point's box, and isVisible2 holds.
            line.setVisible(line.crossesLine(label.getBoundingRect().copy(), new PointF[] { point }, points) && !label.getBoundingRect().intersectsWith(pointLayout.getBoundingRect().copy()) && line.isVisible2());
        }
    }

    /**
     * Builds the outline from the point and baseline corners and clips it to the plot area. It
     * then applies the trendline format and outline to it unless the series reports a 3D
     * intersection.
     */
    @Override
    protected void drawSeries() {
        PointF[] polygon = collectLabelCorners();
        polygon = clipPolygon(polygon, getOwner().getPlotArea().getBoundingRect().copy());

        // Clipping to the owner's rectangle lasts until close in the finally block, which runs
        // even if drawing throws.
        ClipScope scope = new ClipScope(getChartSeries().getChart());
        scope.apply(new PboundsF(
            getOwner().getAbsoluteX(), getOwner().getAbsoluteY(),
            getOwner().getWidth(), getOwner().getHeight()
        ).copy());

        try {
            TextLine textLine = new TextLine();

            // More than three points become a polygon and exactly two become a line; zero, one or
            // three points add nothing to the text line.
            if (polygon.length > 3)
            	textLine.addPolygon(polygon);
            else if (polygon.length == 2)
            	textLine.addLine(polygon[0].copy(), polygon[1].copy());

            if (!getChartSeries().intersects3D(textLine)) {
                getChartSeries().applyTrendlineFormat(textLine);
                getChartSeries().applyOutline(textLine);
            }
        } finally {
            scope.close();
        }
    }

    // Vertical coordinates are clamped to keep the polygon within drawable limits
    private PointF[] collectLabelCorners() {
        // Point elements are added first in order, then the baseline elements stored in reverse,
        // so the list walks along the points and back along the baseline.
        List<PointF> corners = new List<PointF>();

        Iterator pointLayoutIterator = this.pointLayouts.iterator();
        try {
            while (pointLayoutIterator.hasNext()) {
                PointF p = ((ChartElementBase2) pointLayoutIterator.next()).getLocation().copy();

                if (p.getY() < -1e6f) p.setY(-1e6f);
                if (p.getY() > 1e6f) p.setY(1e6f);

                corners.addItem(p.copy());
            }
        } finally {
            if (TypeHelper.isInstanceOf(pointLayoutIterator, IDisposable.class)) {
                ((IDisposable) pointLayoutIterator).dispose();
            }
        }

        Iterator labelLayoutIterator = this.pointLabels.iterator();
        try {
            while (labelLayoutIterator.hasNext()) {
                PointF p = ((ChartElementBase2) labelLayoutIterator.next()).getLocation().copy();

                if (p.getY() < -1e6f) p.setY(-1e6f);
                if (p.getY() > 1e6f) p.setY(1e6f);

                corners.addItem(p.copy());
            }
        } finally {
            if (TypeHelper.isInstanceOf(labelLayoutIterator, IDisposable.class)) {
                ((IDisposable) labelLayoutIterator).dispose();
            }
        }

        return (PointF[])corners.toArray(new PointF[0]);
    }

    /**
     * Clips against the four rectangle edges in turn, with each output feeding the next edge. Two
     * or fewer points are returned unclipped.
     */
    private PointF[] clipPolygon(PointF[] poly, PboundsF bounds) {
        List<PointF> polygon = new List<PointF>(ArrayExtensions.toEnumerable(poly));

        if (polygon.size() <= 2) return (PointF[])polygon.toArray(new PointF[0]);

        // The corners run left-top, right-top, right-bottom, left-bottom, and the modulo in the
        // loop closes the last edge back to the first corner.
        PointF[] clip = new PointF[] {
        	new PointF(bounds.getLeft(), bounds.getTop()),
        	new PointF(bounds.getRight(), bounds.getTop()),
        	new PointF(bounds.getRight(), bounds.getBottom()),
        	new PointF(bounds.getLeft(), bounds.getBottom())
        };

        for (int i = 0; i < clip.length; i++) {
            PointF start = clip[i];
            PointF end = clip[(i + 1) % clip.length];
            polygon = clipPolygonEdge(polygon, start.copy(), end.copy());
        }

        return (PointF[])polygon.toArray(new PointF[0]);
    }

    // One Sutherland-Hodgman step: clips the polygon against a single edge
    private List<PointF> clipPolygonEdge(List<PointF> polygon, PointF edgeStart, PointF edgeEnd) {
        List<PointF> output = new List<PointF>();

        // Each edge runs from point i to the next, wrapping at the end. If both points are inside,
        // the end point is kept. If the edge crosses, the intersection is added, plus the end
        // point when it is inside. If both are outside, nothing is added, so the result can be
        // empty.
        for (int i = 0; i < polygon.size(); i++) {
            int next = (i + 1) % polygon.size();
            PointF p1 = polygon.get_Item(i).copy();
            PointF p2 = polygon.get_Item(next).copy();
            boolean p1Inside = isInsideEdge(edgeStart.copy(), edgeEnd.copy(), p1.copy());
            boolean p2Inside = isInsideEdge(edgeStart.copy(), edgeEnd.copy(), p2.copy());

            if (p1Inside && p2Inside) {
                output.addItem(p2.copy());
            } else if (p1Inside || p2Inside) {
                PointF intersection = intersectSegments(edgeStart.copy(), edgeEnd.copy(), p1.copy(), p2.copy()).copy();
                output.addItem(intersection.copy());

                if (p2Inside)
                    output.addItem(p2.copy());
            }
        }

        return output;
    }
    
    // Sign of the cross product tells on which side of the edge the point lies
    private boolean isInsideEdge(PointF edgeStart, PointF edgeEnd, PointF point) {
        // For the edge from (0,0) to (100,0) the value is 100 * y, so Y 20 is inside and Y -5 is
        // outside. Points on the edge give 0 and count as inside.
        return (edgeEnd.getX() - edgeStart.getX()) * (point.getY() - edgeStart.getY()) - (edgeEnd.getY() - edgeStart.getY()) * (point.getX() - edgeStart.getX()) >= 0f;
    }

    /**
     * Intersects the infinite line through a1 and a2 with the line through b1 and b2, returning
     * the point at parameter t along b. For example, a from (0,0) to (100,0) and b from (10,-10)
     * to (10,10) give denom 2000, t = 0.5 and the point (10,0).
     */
    private PointF intersectSegments(PointF a1, PointF a2, PointF b1, PointF b2) {
        float dx1 = a2.getX() - a1.getX();
        float dy1 = a2.getY() - a1.getY();
        float dx2 = b2.getX() - b1.getX();
        float dy2 = b2.getY() - b1.getY();
        float denom = dx1 * dy2 - dy1 * dx2;

        // Parallel lines: fall back to the segment start
        if (denom == 0f) return b1;

        float t = ((b1.getX() - a1.getX()) * dy1 - (b1.getY() - a1.getY()) * dx1) / denom;
        return new PointF(b1.getX() + t * dx2, b1.getY() + t * dy2);
    }
}
