/*
 * Lays out one series as a radial chart. Every data point gets a marker; a visible point with a
 * visible label also gets a label, plus a leader line when leader lines are switched on. Markers
 * sit at evenly spaced angles around a centre, at a distance taken from the value axis, and labels
 * go further out along the same angle before their own offset logic adjusts them. Leader lines are
 * rerouted after each placement, and buildLabelGroups joins visible markers into runs that wrap
 * back to the first marker.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.geometry.TextLine;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

class PieChartLayout extends ChartLineRenderer {
    // Leader line of each entry in labels, or null where the label has none.
    private final List<ChartLayoutInfo2> labelLeaderLines = new List<ChartLayoutInfo2>();

    PieChartLayout(ChartLayoutContext layoutContext, ChartSeriesLayout series) {
        super(layoutContext, series);
        // Hidden points still get a marker, so marker order follows point order, but they get no
        // label.
        Iterator iterator__0 = getSeriesLayout().getPoints().iterator();
        try {
            while (iterator__0.hasNext()) {
                ChartPoint point = (ChartPoint) iterator__0.next();
                MarkerShapeHolder tempVar = new MarkerShapeHolder(point);
                this.markers.addItem(tempVar);
                registerElement(tempVar);
                if (!tempVar.getState().isHidden()) {
                    if (point.getLabel() != null && point.getLabel().isLabelVisible())

                    {
                        LabelLeaderLineAnchor tempVar2 = new LabelLeaderLineAnchor(tempVar);
                        tempVar.setAnchor(tempVar2);
                        this.labels.addItem(tempVar2);
                        // A null slot is added with each label so labelLeaderLines stays
                        // index-aligned with labels. It is replaced below only when leader lines
                        // are enabled.
                        this.labelLeaderLines.addItem(null);
                        registerElement(tempVar2);
                        // Either the point's own label format or the series default label format
                        // can switch leader lines on.
                        if (point.getLabel().getLabelSeries().getDataLabelFormat().getShowLeaderLines() || series
                                .getSeries().getLabels().getDefaultDataLabelFormat().getShowLeaderLines()) {
                            ChartLayoutInfo2 tempVar3 = new ChartLayoutInfo2(point);
                            this.leaderLines.addItem(tempVar3);
                            this.labelLeaderLines.set_Item(this.labelLeaderLines.size() - 1, tempVar3);
                            registerElement(tempVar3);
                        }
                    }
                }
            }
        } finally {
            if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator__0, IDisposable.class)) {
                ((IDisposable) iterator__0).dispose();
            }
        }
    }

    @Override
    protected void layoutElements(RenderContext o) {
        setLayoutBounds(o.getBounds());
        applyStyle(o.getStyle());
        for (int i = 0; i < this.markers.size(); i++) {
            this.markers.get_Item(i).applyLayout(o);
        }
        Iterator iterator__1 = this.labels.iterator();
        try {
            while (iterator__1.hasNext()) {
                // positionPoints centres labels using getWidth and getHeight, so it depends on the
                // sizes set here.
                DataLabelLayout lbl = (DataLabelLayout) iterator__1.next();
                lbl.applyLabelSize(lbl.computeSize());
            }
        } finally {
            if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator__1, IDisposable.class)) {
                ((IDisposable) iterator__1).dispose();
            }
        }
        Iterator iterator__2 = this.leaderLines.iterator();
        try {
            while (iterator__2.hasNext()) {
                ChartLayoutInfo2 line = (ChartLayoutInfo2) iterator__2.next();
                line.applyLayout(o);
            }
        } finally {
            if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator__2, IDisposable.class)) {
                ((IDisposable) iterator__2).dispose();
            }
        }
    }

    @Override
    protected void positionPoints(RenderContext o) {
        double midx = getWidth() / 2.0f;
        double midy = getHeight() / 2.0f;
        // The radius uses the width only, so a plot 400 wide gives r = 200 whatever its height.
        double r = getWidth() / 2.0f;
        // Angles start at pi/2 and fall by an equal share of 2 pi per marker, so 4 markers give
        // pi/2, 0, -pi/2 and -pi. With no markers the loop never runs.
        double delta = (2 * Math.PI) / this.markers.size();
        double angle = Math.PI / 2;
        for (int i = 0; i < this.markers.size(); i++) {
            com.aspose.slides.ValueAxisBase axis = com.aspose.slides.internal.common.TypeHelper
                    .<com.aspose.slides.ValueAxisBase>cast(getAxisLayout().axis, com.aspose.slides.ValueAxisBase.class);
            double min = axis.getScaling().getScale().isLogarithmic()
                    ? com.aspose.slides.ms.System.MathHelper.a3(axis.getMinimum(), axis.getScaling().getScale().getLogBase())
                    : (axis.getMinimum());
            double max = axis.getScaling().getScale().isLogarithmic()
                    ? com.aspose.slides.ms.System.MathHelper.a3(axis.getMaximum(), axis.getScaling().getScale().getLogBase())
                    : (axis.getMaximum());
            // The distance from the centre is the axis height minus the axis position of the
            // marker's value.
            float value = getAxisLayout().axis.getHeight()
                    - getAxisLayout().axis.getPosition(this.markers.get_Item(i).getValue());
            double x = midx + ((double) value) * com.aspose.slides.ms.System.MathHelper.e2(angle);
            double y = midy - ((double) value) * com.aspose.slides.ms.System.MathHelper.w1(angle);
            this.markers.get_Item(i).setX((float) x - this.markers.get_Item(i).getWidth() / 2.0f);
            this.markers.get_Item(i).setY((float) y - this.markers.get_Item(i).getHeight() / 2.0f);
            if (this.markers.get_Item(i).getLabel() != null) {
                DataLabelLayout lbl = this.markers.get_Item(i).getLabel();
                // The label sits a further fifth of the radius out along the same angle; with r =
                // 200 that is 40 units.
                double x1 = midx + ((double) value + r * 0.2) * com.aspose.slides.ms.System.MathHelper.e2(angle);
                double y1 = midy - ((double) value + r * 0.2) * com.aspose.slides.ms.System.MathHelper.w1(angle);
                lbl.setX((float) x1 - lbl.getWidth() / 2.0f);
                lbl.setY((float) y1 - lbl.getHeight() / 2.0f);
                // The render context must be a LabelSize here, or the cast throws
                // ClassCastException.
                LabelSize size = (LabelSize) o;
                Bounds bounds = new Bounds(-size.getOffsetX(), -size.getOffsetY(),
                        getPlotArea().getWidth(), getPlotArea().getHeight());
                // offsetPoint's result replaces the centred position, within bounds shifted by the
                // negative size offsets and sized to the plot area.
                PointF tempVar = lbl.offsetPoint(new PointF(lbl.getOffsetX(), lbl.getOffsetY()),
                        bounds.getRect());
                PointF offsetPoint = (tempVar).copy();
                lbl.setX(offsetPoint.getX());
                lbl.setY(offsetPoint.getY());
                this.markers.get_Item(i).getLabel().markForUpdate();
            }
            angle -= delta;
            this.markers.get_Item(i).markForUpdate();
        }
        updateLeaderLines();
    }

    private void updateLeaderLines() {
        for (int i = 0; i < this.labels.size(); i++) {
            ChartLayoutInfo2 leaderLine = this.labelLeaderLines.get_Item(i);
            if (leaderLine == null) continue;
            ChartElementBase2 owner = ((LabelLeaderLineAnchor) this.labels.get_Item(i)).getOwner();
            DataLabelLayout lbl = this.labels.get_Item(i);
            PointF tempVar = owner.createViewFor(lbl);
            PointF ownerPoint = (tempVar).copy();
            PointF[] dstPoint = null;
            // A label lying wholly to one side of the owner's x targets its base line; a label
            // spanning that x targets its centre line.
            if (lbl.getX() > ownerPoint.getX() || lbl.getX() + lbl.getWidth() < ownerPoint.getX()) {
                dstPoint = lbl.getBaseLine();
            } else {
                dstPoint = lbl.getCenterLine();
            }
            // Closed is true only when routing succeeds, the label box misses the owner box, and
            // the effective priority or second y offset is non-zero. The else branch clears any
            // value left from an earlier pass.
            if (leaderLine
                    .routeLine(lbl.getBoundingRect().getRect(), new PointF[]{ownerPoint}, dstPoint)
                    && !lbl.getBoundingRect().intersects(owner.getBoundingRect().getRect())
                    && (lbl.getEffectivePriority() != 0 || lbl.getOffsetY2() != 0)) {
                leaderLine.setClosed(true);
            } else {
                leaderLine.setClosed(false);
            }
            leaderLine.markForUpdate();
        }
    }

    @Override
    protected void buildLabelGroups() {

        Bounds clipBounds = new Bounds(getBounds().getX(), getBounds().getY(),
                getBounds().getWidth(), getBounds().getHeight());
        ClipScope clip = new ClipScope(getSeriesLayout().getChart());
        // Closing in finally releases the clip even if rendering throws.
        clip.open(clipBounds.getRect());
        try {
            List<Object> values = new List<Object>();
            for (int i = 0; i < this.markers.size(); i++) {
                if (this.markers.get_Item(i).getState().isHidden()) {
                    // A non-zero display-blanks setting skips hidden points, so the run continues
                    // across them. With 0, the current run is rendered and a new one starts.
                    if (getSeriesLayout().getChart().getOptions().getDisplayBlanksAs() != 0) {
                        continue;
                    }
                    renderLine(values);
                    values.clear();
                } else {
                    values.addItem(this.markers.get_Item(i));
                }
                // Markers A, hidden B and C with display-blanks 0 give run [A] at B, then [C, A].
                // A non-zero setting gives the single run [A, C, A].
                if (i == this.markers.size() - 1 && !this.markers.get_Item(0).getState().isHidden()) {
                    values.addItem(this.markers.get_Item(0));
                }
            }
            if (values.size() > 0) {
                // For series type 72 the last run becomes a point line styled with the trendline
                // format and outline, and renderLine is not used.
                if (getSeriesLayout().getSeries().getType() == 72) {
                    PointF[] points = new PointF[values.size()];
                    for (int i = 0; i < points.length; i++) {
                        points[i] = new PointF(((ChartElementBase2) values.get_Item(i)).getX(),
                                ((ChartElementBase2) values.get_Item(i)).getY());
                    }
                    TextLine line = new TextLine();
                    line.setPoints(points);
                    getSeriesLayout().applyTrendlineFormat(line);
                    getSeriesLayout().applyOutline(line);
                } else {
                    renderLine(values);
                }
            }

        } finally {

            clip.close();
        }
    }
}
