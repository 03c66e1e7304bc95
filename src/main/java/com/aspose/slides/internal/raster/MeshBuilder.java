/*
 * Seeds a mesh by surrounding the input with a rectangular frame 50 units larger than its bounds
 * on every side and recording the frame's corners and sides. With a path, the frame is sized from
 * the path points, and the path is then turned into vertices and constraint edges, one contour at
 * a time, following per-point flags. Without a path, the frame is sized from the vertices already
 * in source. The same Point2 and Segment instances go into source's lists and into the new Mesh,
 * which the constructor hands back to source.
 */
package com.aspose.slides.internal.raster;

final class MeshBuilder {
    private ByteStream source;
    private PointSet vertices;
    private EdgeList boundaryEdges;
    private EdgeList edges;
    private Mesh mesh;

    public MeshBuilder(ByteStream source, PointPath path, byte[] flags) {
        this.source = source;
        vertices = source.getPoints();
        boundaryEdges = source.getEdges();
        // The frame is built first, so its four corners come before the path points in the vertex
        // list.
        addPathBounds(path);
        buildEdges(path, flags);
        // The frame sides were appended to the edge list source held on entry, while source now
        // receives the separate list of path edges.
        source.setEdges(edges);
        source.setMesh(mesh);
    }

    public MeshBuilder(ByteStream source) {
        this.source = source;
        vertices = source.getPoints();
        boundaryEdges = source.getEdges();
        // Needs at least one vertex already in source, since boundsOfVertices reads index 0.
        addDefaultBounds();
        source.setMesh(mesh);
    }

    // A point without flag1 starts a new contour; flag2 closes the contour back to its start.
    private void buildEdges(PointPath path, byte[] flags) {
        // lastPoint is the first point of the current contour, and previousPoint is the end of the
        // last edge added.
        Point2 lastPoint = null;

        int flag1 = (byte) 0x01;
        // Cast to byte, 0x80 becomes negative as an int, so every test masks with 0xFF before
        // comparing.
        int flag2 = (byte) 0x80;

        Point2 point;
        Point2 previousPoint = null;

        int n = path.size();
        edges = new EdgeList(n);

        for (int i = 0; i < n; i++) {
            point = new Point2(path.getPoint(i).getX(), path.getPoint(i).getY());

            // Example: points A, B, C with flags 0x00, 0x01, 0x81 give vertices A, B, C and edges
            // A-B, B-C, then C-A on closing.
            if ((flags[i] & 0xFF & (flag1 & 0xFF)) != (flag1 & 0xFF)) {
                vertices.add(point);
                lastPoint = point;
                previousPoint = lastPoint;
            }

            if ((flags[i] & 0xFF & (flag2 & 0xFF)) == (flag2 & 0xFF)) {
                // A closing point equal to the contour start adds no vertex, and the closing edge
                // is skipped when the last edge already ends at the start.
                if (!point.coincidesWith(lastPoint)) {
                    vertices.add(point);
                    edges.add(new Segment(previousPoint, point));
                    previousPoint = point;
                }

                if (!previousPoint.coincidesWith(lastPoint)) {
                    edges.add(new Segment(previousPoint, lastPoint));
                    previousPoint = lastPoint;
                }
            } else if ((flags[i] & 0xFF & (flag1 & 0xFF)) == (flag1 & 0xFF)) {
                // A point that coincides with the previous one is dropped, so repeated points
                // create neither vertices nor zero-length edges.
                if (!point.coincidesWith(previousPoint)) {
                    vertices.add(point);
                    edges.add(new Segment(previousPoint, point));
                    previousPoint = point;
                }
            }
        }
    }

    private void addPathBounds(PointPath path) {
        buildFrame(boundsOfPath(path).copy().copy());
    }

    private void addDefaultBounds() {
        buildFrame(boundsOfVertices().copy().copy());
    }

    private Bounds boundsOfPath(PointPath path) {
        double minX;
        double maxX;
        double minY;
        double maxY;

        // The path must hold at least one point.
        minX = maxX = path.getPoint(0).getX();
        minY = maxY = path.getPoint(0).getY();

        int n = path.size();

        for (int i = 1; i < n; i++) {
            if (path.getPoint(i).getX() < minX)
                minX = path.getPoint(i).getX();

            if (path.getPoint(i).getX() > maxX)
                maxX = path.getPoint(i).getX();

            if (path.getPoint(i).getY() < minY)
                minY = path.getPoint(i).getY();

            if (path.getPoint(i).getY() > maxY)
                maxY = path.getPoint(i).getY();
        }

        return new Bounds(minX, minY, maxX, maxY);
    }

    private Bounds boundsOfVertices() {
        double minX;
        double maxX;
        double minY;
        double maxY;

        minX = maxX = vertices.get(0).getX();
        minY = maxY = vertices.get(0).getY();

        int n = vertices.size();

        for (int i = 1; i < n; i++) {
            if (vertices.get(i).getX() < minX)
                minX = vertices.get(i).getX();

            if (vertices.get(i).getX() > maxX)
                maxX = vertices.get(i).getX();

            if (vertices.get(i).getY() < minY)
                minY = vertices.get(i).getY();

            if (vertices.get(i).getY() > maxY)
                maxY = vertices.get(i).getY();
        }

        return new Bounds(minX, minY, maxX, maxY);
    }

    private void buildFrame(Bounds bounds) {
        // Margin added on every side; bounds from 0 to 100 give a frame from -50 to 150.
        double max = 50.0;

        double minX = bounds.getMinX() - max;
        double maxX = bounds.getMaxX() + max;
        double minY = bounds.getMinY() - max;
        double maxY = bounds.getMaxY() + max;

        Point2 min1 = new Point2(minX, minY);
        Point2 min2 = new Point2(maxX, minY);
        Point2 max1 = new Point2(maxX, maxY);
        Point2 max2 = new Point2(minX, maxY);

        vertices.add(min1);
        vertices.add(min2);
        vertices.add(max1);
        vertices.add(max2);

        // The sides run corner to corner round the rectangle and end at the first corner, forming
        // one closed loop.
        Segment sided1 = new Segment(min1, min2);
        Segment sided2 = new Segment(min2, max1);
        Segment sided3 = new Segment(max1, max2);
        Segment sided4 = new Segment(max2, min1);

        boundaryEdges.add(sided1);
        boundaryEdges.add(sided2);
        boundaryEdges.add(sided3);
        boundaryEdges.add(sided4);

        mesh = new Mesh();
        mesh.getVertices().add(min1);
        mesh.getVertices().add(min2);
        mesh.getVertices().add(max1);
        mesh.getVertices().add(max2);
        mesh.getEdges().add(sided1);
        mesh.getEdges().add(sided2);
        mesh.getEdges().add(sided3);
        mesh.getEdges().add(sided4);

        // Runs while the new mesh holds only the four corners, so exactly those are flagged.
        flagVertices();
    }

    private void flagVertices() {
        int n = mesh.getVertices().size();

        for (int i = 0; i < n; i++)
            mesh.getVertices().get(i).setFlag(true);
    }

}
