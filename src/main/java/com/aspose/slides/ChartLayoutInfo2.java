/*
 * Routes a leader line for a data label from the nearest pair of candidate points, then draws it
 * with the series' leader-line format. routeLine or routeBetweenPoints fills the shared points
 * list and the startPoint and endPoint fields, and onRefresh later reads that list to build the
 * drawn segments. Routing must therefore run before a refresh, because an empty list draws
 * nothing. Visibility follows the closed flag set through setClosed.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.graphics.TextLine;
import com.aspose.slides.ms.System.SystemMath;

/**
 * Routes and draws the leader line of a data label.
 */
class ChartLayoutInfo2 extends ShapeTreeNode {
    /**
     * Data point whose series layout supplies the chart, theme colour and leader-line format in
     * applyRouteToLabel.
     */
    private final DataPoint host;
    /**
     * Route vertices relative to this node. routeBetweenPoints rebuilds the list on each call, and
     * onRefresh offsets each vertex by the node's absolute position.
     */
    private final List<PointF> points;
    /**
     * Last successful start and end points. They are overwritten in place through copyTo only when
     * routing succeeds, so a failed route leaves the previous values.
     */
    private PointF startPoint;
    private PointF endPoint;
    
    @Override
    public boolean isVisible2() {
        // Visibility is simply the closed flag, so the node stays hidden until setClosed(true) is
        // called.
        return markNeedsLayout();
    }
    
    /**
     * Defaults to false, so a new instance reports itself not visible.
     */
    private boolean closed;
    
    public final boolean markNeedsLayout() {
        return closed;
    }
    
    public final void setClosed(boolean value) {
        closed = value;
    }
    
    @Override
    public int getPriority() {
        return 4;
    }
    
    /**
     * Initializes new instance of the class.
     * 
     * @param host
     *            Data point whose label gets the leader line.
     */
    public ChartLayoutInfo2(DataPoint host) {
        // Both points start as default PointF objects, so the getters never return null, even
        // before any routing.
        startPoint = new PointF();
        endPoint = new PointF();
        
        this.host = host;
        points = new List<PointF>();
    }
    
    /**
     * Routes with the margin variant (noMargin false). Callers read the outcome through the return
     * value, the points list and getStartPoint/getEndPoint.
     */
    public final boolean routeLine(Bounds start, PointF[] startCandidates, PointF[] endCandidates) {
        PointF start_do = new PointF();
        PointF end_do = new PointF();
        // Single-element arrays act as out parameters, because routeBetweenPoints writes into or
        // replaces element 0.
        PointF[] marginPt = new PointF[] { start_do };
        PointF[] corner = new PointF[] { end_do };
        boolean result = routeBetweenPoints(start.copy(), startCandidates, endCandidates, false, marginPt, corner);
        marginPt[0].copyTo(start_do);
        corner[0].copyTo(end_do);
        return result;
    }
    
    public final boolean routeBetweenPoints(Bounds start, PointF[] startCandidates, PointF[] endCandidates,
            boolean noMargin, PointF[] startResult, PointF[] endResult) {
        // The list and both results are reset first, so a failed search returns false with no
        // vertices and the next refresh draws no segments.
        points.clear();
        PointF.EMPTY.copyTo(startResult[0]);
        PointF.EMPTY.copyTo(endResult[0]);
        // Starting at Double.MAX_VALUE lets the first valid pair always become the current best.
        double minDistance = Double.MAX_VALUE;
        PathPoints pp = new PathPoints(start.copy());
        // Pick the closest pair of a start point outside the path and an end point
        for (PointF pi : startCandidates) {
            // Start candidates that fall inside the path built from the bounds are skipped, so a
            // line never begins inside it.
            if (pp.contains(pi.copy())) {
                continue;
            }
            for (PointF pj : endCandidates) {
                float dx = pj.getX() - pi.getX();
                float dy = pj.getY() - pi.getY();
                double distance = SystemMath.sqrt(dx * dx + dy * dy);
                // The strict comparison keeps the earliest pair on ties. For example, with start
                // (0,0) and ends (3,4) at distance 5 and (6,8) at distance 10, the result is
                // (0,0)→(3,4).
                if (minDistance > distance) {
                    minDistance = distance;
                    pj.copyTo(endResult[0]);
                    pi.copyTo(startResult[0]);
                }
            }
        }
        // Fails when either result is still PointF.EMPTY, e.g. every start candidate lay inside
        // the path or a candidate array was empty. A pair that lands exactly on PointF.EMPTY is
        // also treated as not found.
        if (!PointF.notEquals(endResult[0], PointF.EMPTY) || !PointF.notEquals(startResult[0], PointF.EMPTY)) {
            return false;
        }
        
        points.addItem(startResult[0].copy());
        float margin = 04.00f;
        PointF edgePoint = new PointF();
        boolean onEdge;
        // With noMargin the start's own x is kept on the edge. Otherwise the accepted x range
        // widens by the margin and the line ends at the horizontal centre of the bounds.
        if (noMargin) {
            PointF[] holder = new PointF[] { edgePoint };
            onEdge = snapToEdge(startResult[0].copy(), pp.getBounds().copy(), holder);
            holder[0].copyTo(edgePoint);
        } else {
            PointF[] holder = new PointF[] { edgePoint };
            onEdge = snapToEdgeWithMargin(startResult[0].copy(), pp.getBounds().copy(), margin, holder);
            holder[0].copyTo(edgePoint);
        }
        // When the start lies horizontally over the bounds, the chosen end is replaced by the
        // snapped edge point, giving a two-vertex line.
        if (onEdge) {
            edgePoint.copyTo(endResult[0]);
            points.addItem(endResult[0].copy());
        } else if (SystemMath.abs(pp.getCenter().getX() - endResult[0].getX()) > margin) {
            if (pp.getCenter().getX() - endResult[0].getX() > 0) {
                margin *= -1;
            }
            
            // Add a short horizontal step before the original end point
            PointF original = endResult[0].copy();
            // The reported end becomes the stepped point, not the original candidate, and the same
            // point is stored in endPoint.
            endResult[0] = new PointF(endResult[0].getX() + margin, endResult[0].getY());
            points.addItem(endResult[0].copy());
            points.addItem(original.copy());
        } else {
            // The end is within the margin of the centre horizontally, so a straight two-vertex
            // line is used.
            points.addItem(endResult[0].copy());
        }
        startResult[0].copyTo(startPoint);
        endResult[0].copyTo(endPoint);
        return true;
    }
    
    @Override
    protected void onRefresh() {
        // Builds one segment per consecutive vertex pair in absolute coordinates. With fewer than
        // two vertices the layout stays empty but is still passed on to be drawn.
        TextLine layout = new TextLine();
        if (points.size() > 1) {
            PointF previous = PointMath.offsetPoint(points.get_Item(0).copy(), getAbsoluteX(), getAbsoluteY()).copy();
            for (int i = 1; i < points.size(); i++) {
                PointF current = PointMath.offsetPoint(points.get_Item(i).copy(), getAbsoluteX(), getAbsoluteY()).copy();
                layout.addSegment(previous.copy(), current.copy());
                // The current vertex becomes the start of the next segment, chaining the segments
                // into one polyline.
                current.copyTo(previous);
            }
        }
        applyRouteToLabel(layout);
    }
    
    /**
     * Accepts p only when its x lies in [left, right] inclusive, then drops it vertically onto the
     * top edge if above it, else onto the bottom. With left 10, right 50, top 20, bottom 60:
     * (30,5)→(30,20), (30,70)→(30,60), (60,5)→false.
     */
    private static boolean snapToEdge(PointF p, Bounds bounds, PointF[] xy) {
        PointF.EMPTY.copyTo(xy[0]);
        if (!(p.getX() >= bounds.getLeft() && p.getX() <= bounds.getRight())) {
            return false;
        }
        
        if (p.getY() < bounds.getTop()) {
            xy[0] = new PointF(p.getX(), bounds.getTop());
        } else {
            xy[0] = new PointF(p.getX(), bounds.getBottom());
        }
        
        return true;
    }
    
    /**
     * Like snapToEdge, but the accepted x range grows by the margin on each side and the result
     * always sits at the horizontal centre. With x 10, width 40 and margin 4, p.x 52 is accepted
     * (≤54) and snaps to x 30.
     */
    private static boolean snapToEdgeWithMargin(PointF p, Bounds bounds, float margin, PointF[] xy) {
        PointF.EMPTY.copyTo(xy[0]);
        
        float xLeft = bounds.getLeft() - margin;
        float xRight = bounds.getRight() + margin;
        if (!(p.getX() >= xLeft && p.getX() <= xRight)) {
            return false;
        }
        
        float x = bounds.getX() + bounds.getWidth() / 2.0f;
        if (p.getY() < bounds.getTop()) {
            xy[0] = new PointF(x, bounds.getTop());
        } else {
            xy[0] = new PointF(x, bounds.getBottom());
        }
        
        return true;
    }
    
    /**
     * Uses the series labels' leader-line format as the stroke. The theme entry index is 1 when
     * chart style + 1 exceeds 40, else 0: style 40 gives 41 and entry 1, style 39 gives 40 and
     * entry 0.
     */
    private void applyRouteToLabel(TextLine layout) {
        ChartSeriesLayout seriesLayout = host.getSeriesLayout();
        LineFormat lineStyle = (LineFormat) ((DataLabelCollection) seriesLayout.getSeries().getLabels()).getLeaderLinesFormat().getLine();
        ChartScale.drawTargetWithEffects(
                seriesLayout.getPlotContext().getChart()
                        .getThemeEntry(
                                seriesLayout.getPlotContext().getChart().getStyle() + 1 > 40 ? (byte) 1
                                        : (byte) 0)
                        .getColor().toArgb(), ArgbColor.DEFAULT.toArgb(), seriesLayout.getPlotContext(),
                layout, lineStyle, null, null);
    }
    
    /**
     * Both getters return the live field objects rather than copies, so a held reference shows the
     * values of later successful routes.
     */
    final PointF getStartPoint() {
        return this.startPoint;
    }
    
    final PointF getEndPoint() {
        return this.endPoint;
    }
}
