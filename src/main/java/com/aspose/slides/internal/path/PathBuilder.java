/*
 * Collects path segments from a stroker into a list of Subpath objects and writes them to a
 * PathConsumer. Segment calls go to the last subpath, which is created on demand. prependMoveTo
 * and prependLineTo go to the first subpath, and closeFigure only starts a new subpath.
 * strokeCurve builds start and end caps through CapStrokerFactory with this object as their sink.
 * Between those steps, flushSegments drains every subpath into the target and empties the list.
 */
package com.aspose.slides.internal.path;

import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.geometry.PathConsumer;
import com.aspose.slides.internal.stroke.CapStroker;
import com.aspose.slides.internal.stroke.CapStrokerFactory;

import java.awt.geom.IllegalPathStateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PathBuilder implements PathSink {
    /**
     * Used only as the tolerance handed to CapStrokerFactory for both caps.
     */
    private final float flatness;
    protected final PathConsumer target;
    protected final int startCap;
    protected final int endCap;
    protected final int joinType;
    /**
     * Subpaths in creation order; currentSubpath and lastSubpath read the last element, and
     * flushSegments empties the list after drawing it.
     */
    protected final List<Subpath> subpaths = new ArrayList<Subpath>();

    protected PathBuilder(float flatness, PathConsumer target,
        int startCap, int endCap, int joinType) {
        this.flatness = flatness;
        this.target = target;
        this.startCap = startCap;
        this.endCap = endCap;
        this.joinType = joinType;
    }

    // PathSink implementation

    @Override
    public void prependMoveTo(float x, float y) {
        // Needs at least one subpath: firstSubpath calls get(0), which throws
        // IndexOutOfBoundsException on an empty list, whereas currentSubpath creates one.
        firstSubpath().addStart(PathSegment.moveTo(x, y));
    }

    @Override
    public void prependLineTo(float x, float y) {
        // Goes to the first subpath through addEnd, so even after closeFigure it targets the
        // earliest subpath, not the current one.
        firstSubpath().addEnd(PathSegment.lineTo(x, y));
    }

    @Override
    public void moveTo(float x, float y) {
        currentSubpath().add(PathSegment.moveTo(x, y));
    }

    @Override
    public void lineTo(float x, float y) {
        currentSubpath().add(PathSegment.lineTo(x, y));
    }

    @Override
    public void quadTo(float x1, float y1, float cx, float cy, float x2, float y2) {
        // Only the control and end points are stored; x1, y1 are not used, and the cubic below
        // drops them the same way.
        currentSubpath().add(PathSegment.quadTo(cx, cy, x2, y2));
    }

    @Override
    public void cubicTo(float x1, float y1, float cx1, float cy1, float cx2, float cy2, float x2, float y2) {
        currentSubpath().add(PathSegment.cubicTo(cx1, cy1, cx2, cy2, x2, y2));
    }

    @Override
    public void addLine(float x, float y) {
        // Uses append on the current subpath, where moveTo and lineTo use add.
        currentSubpath().append(PathSegment.lineTo(x, y));
    }

    @Override
    public void prependQuadTo(float x1, float y1, float cx, float cy, float x2, float y2) {
        // Stores the curve traced backwards: the segment ends at x1, y1 and keeps the control
        // point, while x2, y2 are not used.
        currentSubpath().append(PathSegment.quadTo(cx, cy, x1, y1));
    }

    @Override
    public void prependCubicTo(float x1, float y1, float cx1, float cy1, float cx2, float cy2, float x2, float y2) {
        // Reversed too: the control points swap order (cx2 before cx1) and the segment ends at the
        // start point x1, y1.
        currentSubpath().append(PathSegment.cubicTo(cx2, cy2, cx1, cy1, x1, y1));
    }

    @Override
    public void closeFigure() {
        // Emits no close command; it only makes later segments land in a fresh, empty subpath.
        startSubpath();
    }

    @Override
    public void strokeCurve(PointF prev, PointF start, PointF first,
        PointF last, PointF end, PointF next) {
        // Returns without creating any CapStroker when nothing has been collected since the last
        // flush.
        if (subpaths.isEmpty()) {
            return;
        }
        final CapStroker startOffset = CapStrokerFactory.create(flatness,
            true, startCap, joinType,
            this, prev, start, first, last, end, next);
        final CapStroker endOffset = CapStrokerFactory.create(flatness,
            false, endCap, joinType,
            this, prev, start, first, last, end, next);
        // Both strokers prepare before either builds. Each finish is followed by its own flush, so
        // output from build, from the start cap's finish and from the end cap's finish reaches the
        // target as three separate batches, each drawn and closed per subpath.
        startOffset.prepare();
        endOffset.prepare();
        startOffset.build();
        endOffset.build();
        flushSegments();
        startOffset.finish();
        flushSegments();
        endOffset.finish();
        flushSegments();
    }

    @Override
    public Subpath firstSubpath() {
        return subpaths.get(0);
    }

    @Override
    public Subpath lastSubpath() {
        return subpaths.get(subpaths.size() - 1);
    }

    /**
     * Creates the first subpath on demand, so segment calls need no prior moveTo or closeFigure.
     */
    protected Subpath currentSubpath() {
        if (subpaths.isEmpty()) {
            startSubpath();
        }
        return subpaths.get(subpaths.size() - 1);
    }

    protected void startSubpath() {
        subpaths.add(new Subpath());
    }

    protected void flushSegments() {
        for (Subpath subpath : subpaths) {
            // Computed before drawing because drawStart and drawEnd remove what they draw; a
            // subpath with neither start nor end segments gets no closePath.
            final boolean closed = subpath.startCap().size() > 0 || subpath.endCap().size() > 0;
            drawStart(subpath);
            drawEnd(subpath);
            if (closed) {
                target.closePath();
            }
        }
        subpaths.clear();
    }

    protected void drawStart(Subpath subpath) {
        // Start-side segments are drawn first to last, each removed once drawn.
        final Iterator<PathSegment> i = subpath.startCap().iterator();
        while (i.hasNext()) {
            final PathSegment segment = i.next();
            segment.drawTo(target);
            i.remove();
        }
    }

    protected void drawEnd(Subpath subpath) {
        // End-side segments are drawn in reverse, last to first.
        Iterator<PathSegment> i = subpath.endCap().reverseIterator();
        while (i.hasNext()) {
            final PathSegment segment = i.next();
            try {
                segment.drawTo(target);
            } catch (IllegalPathStateException e) {
                // The move-to uses coords[0], coords[1], which for a quad or cubic is its first
                // control point. Restoring the type leaves the segment unchanged, and a second
                // rejection here propagates uncaught.
                final int type = segment.getType();
                // Draw the segment as a move-to first, then again with its own type.
                segment.setType(2);
                segment.drawTo(target);
                segment.setType(type);
                segment.drawTo(target);
            }
            i.remove();
        }
    }
}
