/*
 * Builds offset geometry for every contour found in a PathSegment tree, then moves each vertex's
 * offset point (its centroid) so the offset outlines keep clear of the original edges and of one
 * another. The constructor gathers the contours and measures, for each vertex, the distance along
 * its direction to the nearest opposite edge. The median of these distances caps the offsets, and
 * one hundredth of it is the step for the separating, trimming and shrinking passes. The passes
 * run in a fixed order, each working on the centroids left on the shared Contour, VoronoiSite and
 * VoronoiSet objects by the one before. Two enumerator pairs flatten the vertices and the point
 * sets of all contours for these passes.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.diagnostics.Debug;

/**
 * Enumerating an instance yields its contours in the depth-first order that addContours added
 * them.
 */
class ProcessedContour implements IGenericEnumerable<Contour> {

    /**
     * Filled only by the constructor through addContours, and never empty once construction
     * succeeds.
     */
    private List<Contour> contours = new List<Contour>();

    /**
     * Returns a new lazy view over the live contour list, not a snapshot; each enumeration walks
     * every vertex, contour by contour.
     */
    public final IGenericEnumerable<VoronoiSite> getVertices() {
        return new VertexEnumerable(contours);
    }

    public final IGenericEnumerable<VoronoiSet> getPoints() {
        return new PointEnumerable(contours);
    }

    /**
     * Throws InvalidOperationException when no segment in the tree carries a contour. After that
     * the passes run in the order shown, each on the centroids the previous one left; for example
     * a median of 12 gives a step of 0.12.
     */
    public ProcessedContour(PathSegment root, float outline) {
        addContours(root, outline);
        if (contours.size() == 0) {
            throw new InvalidOperationException("Invalid data in the ProcessedContour.");
        }

        float median = computeMedian();
        float pixelSize = median / 100;

        separateVertices(pixelSize);
        clampOffsets(median);
        normalizeNodes();
        smoothContour();
        trimOverlaps(pixelSize);
        removeIntersections(pixelSize);
    }

    /**
     * Pre-order walk: a segment's own contour is added before those of its children. Segments
     * without a contour only pass the walk on to their children.
     */
    private void addContours(PathSegment root, float outline) {
        if (root.hasContour()) {
            contours.addItem(new Contour(root, outline));
        }

        for (PathSegment child : root.getChildren()) {
            addContours(child, outline);
        }
    }

    private void normalizeNodes() {
        for (Contour c : contours) {
            c.normalize();
        }
    }

    /* detaches vertices from the opposite edges by moving them along offset direction vector */
    private void separateVertices(float threshold) {
        // First pass: each vertex is probed from its position to its centroid pushed one threshold
        // step further along its direction. An edge that crosses the probe pulls the centroid back
        // to one step short of the crossing. The probe end then sits at that crossing, so later
        // edges can only cut it shorter, and the last cut is the nearest.
        for (VoronoiSite v : getVertices()) {
            for (Contour c : contours) {
                List<VoronoiSite> vertices = c.getVertices();
                for (int j = 0; j < vertices.size(); ++j) {
                    VoronoiSite v2 = vertices.get_Item(j);
                    // The modulo closes the ring: at the last index, v3 is the first vertex.
                    VoronoiSite v3 = vertices.get_Item((j + 1) % vertices.size());

                    // Edges that meet at v always touch its own position, so they are skipped.
                    if (v != v2 && v != v3) {
                        Vector2 intersection = new Vector2();
                        Vector2 vec = Vector2.scale(v.getDirection(), threshold).clone();
                        Vector2[] intersectionA = new Vector2[]{intersection};
                        boolean intersects = GeometryUtils.intersectSegments(
                                v.getPosition().clone(), Vector2.add(v.getCentroid(), vec).clone(),
                                v2.getPosition().clone(), v3.getPosition().clone(),
                                intersectionA);
                        // intersectSegments returns its point through the one-element array, and
                        // the result is copied back into intersection.
                        intersectionA[0].copyTo(intersection);

                        // Example: a crossing at (10,0) with vec (1,0) puts the centroid at (9,0).
                        if (intersects) {
                            /* detach the intersecting vertex */
                            v.setCentroid(Vector2.subtract(intersection, vec).clone());
                        }
                    }
                }
            }
        }

        // Second pass: each original edge v–v12 is tested against every centroid edge v2–v22 that
        // shares no vertex with it, in all contours, and the offset edge is pulled back until it
        // no longer crosses.
        for (Contour c : contours) {
            List<VoronoiSite> vertices = c.getVertices();
            for (int j = 0; j < vertices.size(); ++j) {
                VoronoiSite v = vertices.get_Item(j);
                VoronoiSite v12 = vertices.get_Item((j + 1) % vertices.size());
                for (Contour oc : contours) {
                    List<VoronoiSite> overtices = oc.getVertices();
                    for (int oj = 0; oj < overtices.size(); ++oj) {
                        VoronoiSite v2 = overtices.get_Item(oj);
                        VoronoiSite v22 = overtices.get_Item((oj + 1) % overtices.size());

                        if (v != v2 && v != v22 && v12 != v2 && v12 != v22) {
                            Vector2 intersection = new Vector2();
                            Vector2[] intersectionA = new Vector2[]{intersection};
                            /* repeat while the edges still cross */
                            while (GeometryUtils.intersectSegments(v2.getCentroid().clone(), v22.getCentroid().clone(), v.getPosition().clone(), v12.getPosition().clone(), intersectionA)) {
                                intersection = intersectionA[0];

                                /* pull the vertex that is further away back towards its position */
                                VoronoiSite cutOffVertex = (v2.getDistance() > v22.getDistance()) ? v2 : v22;
                                // Each turn moves the farther vertex's centroid to its position
                                // plus direction times (getDistance minus threshold). For example,
                                // distance 3 and threshold 0.5 give 2.5 along the direction. The
                                // loop also stops when that distance is already below threshold.
                                float diff = cutOffVertex.getDistance() - threshold;
                                if (diff < 0) {
                                    break;
                                }

                                Vector2 cutOffPosition = Vector2.add(cutOffVertex.getPosition(), Vector2.scale(cutOffVertex.getDirection(), diff)).clone();
                                // The centroids are compared exactly: when the step would leave
                                // the centroid where it is, the crossing cannot be resolved by
                                // this vertex.
                                if (cutOffVertex.getCentroid().getX() == cutOffPosition.getX() && cutOffVertex.getCentroid().getY() == cutOffPosition.getY()) {
                                    break; /* no further movement, prevent an endless loop */
                                }
                                cutOffVertex.setCentroid(cutOffPosition.clone());
                            }
                        }
                    }
                }
            }
        }
    }

    /* moves each point between its limits from both sides, in two passes */
    private void smoothContour() {
        // Runs two rounds. In each round every min is computed before any max, and no site moves
        // until both are done, so all bounds in a round are measured on the same geometry.
        IGenericEnumerable<VoronoiSet> points = getPoints();
        for (int iterations = 0, iterationCount = 2; iterations < iterationCount; ++iterations) {

            for (VoronoiSet p1 : points) {
                Debug.assertTrue(p1.hasSites());
                // min starts at the median site's centroid. Each crossing with the ring of other
                // points' centroids cuts the probe from the position, so the last cut left is the
                // nearest crossing.
                p1.setMin(p1.getMedian().getCentroid().clone());

                for (Contour c : contours) {
                    List<VoronoiSet> points2 = c.getPoints();
                    for (int pi = 0; pi < points2.size(); ++pi) {
                        VoronoiSet p2 = points2.get_Item(pi);
                        VoronoiSet p3 = points2.get_Item((pi + 1) % points2.size());
                        // Ring edges that end at p1 itself are skipped, since they always touch
                        // it.
                        if (p1 != p2 && p1 != p3) {
                            Vector2 intersection = new Vector2();
                            Vector2 point = p1.getMedian().getPosition().clone();
                            Vector2[] intersectionA = new Vector2[]{intersection};
                            boolean intersects = GeometryUtils.intersectSegments(
                                    point, p1.getMin().clone(),
                                    p2.getMedian().getCentroid().clone(), p3.getMedian().getCentroid().clone(),
                                    intersectionA);
                            intersectionA[0].copyTo(intersection);
                            if (intersects) {
                                p1.setMin(intersection.clone());
                            }
                        }
                    }
                }
            }

            for (VoronoiSet p1 : points) {
                Debug.assertTrue(p1.hasSites());
                // max starts at the centroid and is cut by the ring formed by the other points'
                // min values, so the min loop above must finish first.
                p1.setMax(p1.getMedian().getCentroid().clone());

                for (Contour c : contours) {
                    List<VoronoiSet> points2 = c.getPoints();
                    for (int pi = 0; pi < points2.size(); ++pi) {
                        VoronoiSet p2 = points2.get_Item(pi);
                        VoronoiSet p3 = points2.get_Item((pi + 1) % points2.size());
                        if (p1 != p2 && p1 != p3) {
                            Vector2 intersection = new Vector2();
                            Vector2 point = p1.getMedian().getPosition().clone();
                            Vector2[] intersectionA = new Vector2[]{intersection};
                            boolean intersects = GeometryUtils.intersectSegments(
                                    point, p1.getMax().clone(),
                                    p2.getMin().clone(), p3.getMin().clone(),
                                    intersectionA);
                            intersectionA[0].copyTo(intersection);
                            if (intersects) {
                                p1.setMax(intersection.clone());
                            }
                        }
                    }
                }
            }

            for (VoronoiSet p : points) {
                // Moves each set to 40% of min plus 60% of max; for example, min (0,0) and max
                // (10,0) give (6,0).
                final float weight = 0.6f;
                p.moveSites(Vector2.add(Vector2.scale(p.getMin(), 1 - weight), Vector2.scale(p.getMax(), weight)).clone().clone());
            }
        }
    }

    /* marks points whose offset segment crosses the outline and shrinks them until none do */
    private void trimOverlaps(float threshold) {
        // Clears earlier marks so only crossings found in this pass lead to shrinking.
        for (VoronoiSet point : getPoints()) {
            point.setDirty(false);
        }

        boolean changes = true;
        // Marks, then shrinks, repeating until shrinkPoints reports that no point moved.
        while (changes) {
            changes = false;

            for (VoronoiSet p1 : getPoints()) {
                VoronoiSite median = p1.getMedian();

                for (Contour c : contours) {
                    List<VoronoiSet> points = c.getPoints();
                    for (int pi = 0; pi < points.size(); ++pi) {
                        VoronoiSet p2 = points.get_Item(pi);
                        VoronoiSet p3 = points.get_Item((pi + 1) % points.size());
                        if (p1 != p2 && p1 != p3) {
                            VoronoiSite s2 = p2.getMedian();
                            VoronoiSite s3 = p3.getMedian();

                            Vector2 intersection = new Vector2();
                            Vector2[] intersectionA = new Vector2[]{intersection};
                            // A point is marked when the segment from its median's position to its
                            // centroid crosses a centroid-ring edge that does not end at this
                            // point.
                            boolean intersects = GeometryUtils.intersectSegments(
                                    median.getPosition().clone(),
                                    median.getCentroid().clone(),
                                    s2.getCentroid().clone(),
                                    s3.getCentroid().clone(),
                                    intersectionA);
                            intersectionA[0].copyTo(intersection);
                            if (intersects) {
                                /* mark points for correction */
                                p1.setDirty(true);
                                // This break leaves only the current contour's edge loop. Later
                                // contours may mark the point again, which has no further effect.
                                break;
                            }
                        }
                    }
                }
            }

            changes = shrinkPoints(threshold);
        }
    }

    /**
     * Finds pairs of crossing centroid edges across all contours, marks all four end points and
     * shrinks them, repeating until a round moves nothing.
     */
    private void removeIntersections(float threshold) {
        for (VoronoiSet point : getPoints()) {
            point.setDirty(false);
        }

        boolean changes = true;
        while (changes) {
            changes = false;

            for (Contour c1 : contours) {
                List<VoronoiSet> points = c1.getPoints();
                for (int p1i = 0; p1i < points.size(); ++p1i) {
                    VoronoiSet p1 = points.get_Item(p1i);
                    VoronoiSet p2 = points.get_Item((p1i + 1) % points.size());
                    // An edge whose two ends are both already marked is not tested again in this
                    // round.
                    if (p1.isDirty() && p2.isDirty()) {
                        continue;
                    }
                    VoronoiSite p1site = p1.getMedian();
                    VoronoiSite p2site = p2.getMedian();
                    boolean markedPoints = false;

                    for (Contour c2 : contours) {
                        List<VoronoiSet> points2 = c2.getPoints();
                        for (int p3i = 0; p3i < points2.size(); ++p3i) {
                            VoronoiSet p3 = points2.get_Item(p3i);
                            VoronoiSet p4 = points2.get_Item((p3i + 1) % points2.size());
                            // Edges that share an endpoint always meet there, so they are
                            // excluded.
                            if (p1 != p3 && p1 != p4 && p2 != p3 && p2 != p4) {
                                VoronoiSite p3site = p3.getMedian();
                                VoronoiSite p4site = p4.getMedian();

                                Vector2 intersection = new Vector2();
                                Vector2[] intersectionA = new Vector2[]{intersection};
                                boolean intersects = GeometryUtils.intersectSegments(
                                        p1site.getCentroid().clone(),
                                        p2site.getCentroid().clone(),
                                        p3site.getCentroid().clone(),
                                        p4site.getCentroid().clone(),
                                        intersectionA);
                                intersectionA[0].copyTo(intersection);
                                if (intersects) {
                                    p1.setDirty(true);
                                    p2.setDirty(true);
                                    p3.setDirty(true);
                                    p4.setDirty(true);
                                    markedPoints = true;
                                    break;
                                }
                            }
                        }
                        // After the first crossing found for the edge p1–p2, both inner loops stop
                        // and the scan moves on to the next edge.
                        if (markedPoints) {
                            break;
                        }
                    }
                }
            }

            changes = shrinkPoints(threshold);
        }
    }

    /**
     * Clears each mark, and moves the point's sites to one threshold step less than the median's
     * distance along its direction. For example, distance 0.3 with threshold 0.1 moves them to
     * 0.2. A point at or below threshold is unmarked but not moved, so the callers' loops end once
     * every marked point is that close.
     */
    private boolean shrinkPoints(float threshold) {
        boolean changes = false;
        for (VoronoiSet point : getPoints()) {
            if (!point.isDirty()) {
                continue;
            }
            point.setDirty(false);

            VoronoiSite p1 = point.getMedian();
            float newdiff = p1.getDistance() - threshold;
            if (newdiff > 0) {
                point.moveSites(Vector2.add(p1.getPosition(), Vector2.scale(p1.getDirection(), newdiff)).clone().clone());
                changes = true;
            }
        }

        return changes;
    }

    /* Returns the median distance from the vertices, along their directions,
     * to the closest opposite edge.
     */
    private float computeMedian() {
        // Collects one half-width per vertex across all contours before the median is taken.
        List<Float> halfwidths = new List<Float>();

        /* compute distances */
        for (VoronoiSite vertex : getVertices()) {
            // The probe starts 99999.99 along the direction and is cut at each crossing. Every cut
            // shortens it, so it ends at the nearest opposite edge, or keeps its full length when
            // none is crossed.
            Vector2 end = Vector2.add(vertex.getPosition(), Vector2.scale(vertex.getDirection(), 99999.99f)).clone();
            /* cut on edges */
            for (Contour c : contours) {
                List<VoronoiSite> vertices = c.getVertices();

                for (int j = 0; j < vertices.size(); ++j) {
                    VoronoiSite v2 = vertices.get_Item(j);
                    VoronoiSite v3 = vertices.get_Item((j + 1) % vertices.size());

                    if (vertex != v2 && vertex != v3) {
                        Vector2 intersection = new Vector2();
                        Vector2[] intersectionA = new Vector2[]{intersection};
                        boolean intersects = GeometryUtils.intersectSegments(
                                vertex.getPosition().clone(), end.clone(),
                                v2.getPosition().clone(), v3.getPosition().clone(),
                                intersectionA);
                        intersectionA[0].copyTo(intersection);

                        if (intersects) {
                            intersection.copyTo(end);
                        }
                    }
                }
            }

            // The half-width is the length the probe keeps.
            halfwidths.addItem(Vector2.subtract(end, vertex.getPosition()).length());
        }

        // Example: sorted widths 1,3,7 give 3 (odd count, the middle one); 2,4,6,8 give (6+4)/2 =
        // 5.
        halfwidths.sort();
        int centerIndex = halfwidths.size() / 2;
        return (halfwidths.size() % 2 == 1)
                ? halfwidths.get_Item(centerIndex)
                : (halfwidths.get_Item(centerIndex) + halfwidths.get_Item(centerIndex - 1)) / 2;
    }

    /**
     * Caps long offsets at the median half-width. For example, with median 5 a site at distance 8
     * gets its centroid at 5 along its direction, while one at distance 3 is left alone.
     */
    private void clampOffsets(float median) {
        for (VoronoiSite site : getVertices()) {
            if (site.getDistance() > median) {
                site.setCentroid(Vector2.add(site.getPosition(), Vector2.scale(site.getDirection(), median)).clone());
            }
        }
    }

    /**
     * Hands out a new VertexEnumerator on each iteration, so nested loops over vertices keep
     * independent positions.
     */
    private static class VertexEnumerable implements IGenericEnumerable<VoronoiSite> {
        private IGenericEnumerable<Contour> contours;

        public VertexEnumerable(IGenericEnumerable<Contour> contours) {
            this.contours = contours;
        }

        public final IGenericEnumerator<VoronoiSite> iterator() {
            return new VertexEnumerator(contours);
        }
    }

    /**
     * Flattens the vertices of all contours. Only hasNext moves on to the next contour once the
     * current vertex iterator is spent, so each next must follow a hasNext call. Before the first
     * hasNext, nextVertex returns null.
     */
    private static class VertexEnumerator implements IGenericEnumerator {

        private IGenericEnumerator<VoronoiSite> vertexIterator;
        private IGenericEnumerator<Contour> contourIterator;

        public VertexEnumerator(IGenericEnumerable<Contour> contourCollection) {
            if (contourCollection == null) {
                throw new ArgumentNullException("contourCollection");
            }

            this.contourIterator = contourCollection.iterator();
        }

        public final boolean hasNext() {
            if (vertexIterator != null && vertexIterator.hasNext()) {
                return true;
            }

            if (contourIterator.hasNext()) {
                // Takes a clone of the next contour's vertex iterator and then calls hasNext on it
                // before returning.
                vertexIterator = contourIterator.next().getVertices().iterator().Clone();
                vertexIterator.hasNext();
                return true;
            }

            return false;
        }

        /**
         * Drops the current vertex iterator and rewinds the contour iterator, so the next hasNext
         * starts again at the first contour.
         */
        public final void reset() {
            vertexIterator = null;
            contourIterator.reset();
        }

        public final VoronoiSite nextVertex() {
            return vertexIterator != null ? vertexIterator.next() : null;
        }

        public final void dispose() {
        }

        @Override
        public void remove() {
            // Removal is not supported through this view.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextVertex();
        }
    }

    /**
     * Hands out a new PointEnumerator on each iteration, as VertexEnumerable does for vertices.
     */
    private static class PointEnumerable implements IGenericEnumerable<VoronoiSet> {
        private IGenericEnumerable<Contour> contours;

        public PointEnumerable(IGenericEnumerable<Contour> contours) {
            this.contours = contours;
        }

        public final IGenericEnumerator<VoronoiSet> iterator() {
            return new PointEnumerator(contours);
        }
    }

    /**
     * Works the same way as VertexEnumerator, over each contour's point sets, and has the same
     * rule that next must follow a hasNext call.
     */
    private static class PointEnumerator implements IGenericEnumerator {

        private IGenericEnumerator<VoronoiSet> pointIterator;
        private IGenericEnumerator<Contour> contourIterator;

        public PointEnumerator(IGenericEnumerable<Contour> contourCollection) {
            if (contourCollection == null) {
                throw new ArgumentNullException("contourCollection");
            }

            this.contourIterator = contourCollection.iterator();
        }

        public final boolean hasNext() {
            if (pointIterator != null && pointIterator.hasNext()) {
                return true;
            }

            if (contourIterator.hasNext()) {
                pointIterator = contourIterator.next().getPoints().iterator().Clone();
                pointIterator.hasNext();
                return true;
            }

            return false;
        }

        /**
         * Rewinds to the first contour; the next hasNext loads its point iterator.
         */
        public final void reset() {
            pointIterator = null;
            contourIterator.reset();
        }

        public final VoronoiSet nextPoint() {
            return pointIterator != null ? pointIterator.next() : null;
        }

        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextPoint();
        }
    }

    /**
     * Iterates the contours themselves, in the depth-first order in which they were added.
     */
    public final IGenericEnumerator<Contour> iterator() {
        return contours.iterator();
    }

    /**
     * Gives the path outline of the first contour's outline. The constructor throws when no
     * contour was found, so an instance always takes the first branch.
     */
    public final PathOutline getOrigin() {
        return contours.size() > 0 ? contours.get_Item(0).getOutline().getPathOutline() : null;
    }

    /**
     * Contours are added only in the constructor, which throws when none were found, so a
     * constructed instance returns false.
     */
    public final boolean isEmpty() {
        return contours.size() == 0;
    }
}
