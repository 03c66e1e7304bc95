/*
 * Builds a 3D extruded mesh from a 2D text path. The constructor copies the path and records its
 * bounding box, then createMesh asks the subclass for an outline and adds two kinds of geometry to
 * one ShapeMesh. The first is front and back caps triangulated from the outline's face segments.
 * The second is side walls joining each outline edge's front and back positions. The subclass
 * supplies the outline and the 2D-to-3D vertex mapping. Whether the shape is vertical, as
 * ChartHelper reports from shapeType, decides the cap normals and triangle winding. The bevelType
 * chooses how the side normals are smoothed at joints.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.TextLine;
import com.aspose.slides.internal.geometry.Bounds;
import com.aspose.slides.internal.logging.Log;
import com.aspose.slides.internal.raster.ByteStream;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MeshData;
import com.aspose.slides.internal.raster.PathOutline;
import com.aspose.slides.internal.raster.PathParser;
import com.aspose.slides.internal.raster.PathSegment;
import com.aspose.slides.internal.raster.Point2;
import com.aspose.slides.internal.raster.Polygon;
import com.aspose.slides.internal.raster.PolygonSet;
import com.aspose.slides.internal.raster.ShapeMesh;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.TypedList;

import java.util.Iterator;

abstract class TextLayoutBase 
{
    /**
     * These eight bounds values are set once in the constructor from the path bounds. Their
     * setters are private, so the values stay fixed after construction.
     */
    private float left;
	public final float getLeft()
	{
		return left;
	}
    private void setLeft(float value)
	{
        left = value;
	}

    private float top;
	public final float getTop()
	{
		return top;
	}
    private void setTop(float value)
	{
        top = value;
	}

    private float width;
	public final float getWidth()
	{
		return width;
	}
    private void setWidth(float value)
	{
        width = value;
	}

    private float height;
	public final float getHeight()
	{
		return height;
	}
    private void setHeight(float value)
	{
        height = value;
	}

    private float bottom;
	public final float getBottom()
	{
		return bottom;
	}
    private void setBottom(float value)
	{
        bottom = value;
	}

    private float right;
	public final float getRight()
	{
		return right;
	}
    private void setRight(float value)
	{
        right = value;
	}

    private float centerX;
	public final float getCenterX()
	{
		return centerX;
	}
    private void setCenterX(float value)
	{
        centerX = value;
	}

    private float centerY;
	public final float getCenterY()
	{
		return centerY;
	}
    private void setCenterY(float value)
	{
        centerY = value;
	}

    /**
     * Of these fields, the methods shown read only shapeType and bevelType. The others are only
     * stored. bevelType starts at 0, which makes side normals smooth only between curve points.
     */
    protected boolean autoSmooth = false;
    protected TextLine graphicsPath;
    protected float depthX;
    protected float depthY;
    protected TypedList<Vector2> textureCoords = new TypedList<Vector2>();
    protected int bevelType = 0;
    protected int shapeType;
    protected OffsetVector renderOptions;

    /**
     * Throws if graphicsPath is null. textureCoordinates is copied element by element into the
     * layout's own list instead of being kept by reference.
     */
    public TextLayoutBase(TextLine graphicsPath, float depthX, float depthY, int shapeType, OffsetVector renderOptions, TypedList<Vector2> textureCoordinates)
    {
        if (graphicsPath == null)
        {
            throw new ArgumentNullException("graphicsPath");
        }

        // The stored path is a deep clone, so later changes to the caller's path do not reach this
        // layout.
        this.graphicsPath = TypeHelper.castAs(graphicsPath.deepClone(), TextLine.class);
        this.depthX = depthX;
        this.depthY = depthY;
        this.shapeType = shapeType;
        this.renderOptions = renderOptions;

        textureCoordinates.copyTo(this.textureCoords);

        // The bounds come from the argument, which matches the clone at this point. For example,
        // x=10, y=20, w=100, h=40 gives right 110, bottom 60 and center (60, 40).
        Bounds area = graphicsPath.getPath().getBounds();
        this.setLeft(area.getX());
        this.setTop(area.getY());
        this.setWidth(area.getWidth());
        this.setHeight(area.getHeight());
        this.setBottom(area.getY() + area.getHeight());
        this.setRight(area.getX() + area.getWidth());
        this.setCenterX(area.getX() + area.getWidth() / 2);
        this.setCenterY(area.getY() + area.getHeight() / 2);
    }

    /**
     * createPath is called once per mesh. Caps are added before side walls, and both go into the
     * same ShapeMesh.
     */
    public ShapeMesh createMesh()
    {
        ShapeMesh mesh = new ShapeMesh();

        PathOutline path = createPath();

        addFrontFaces(mesh, path);
        addSideFaces(mesh, path);

        return mesh;
    }

    /**
     * Supplies the outline whose face segments become caps and whose segments become side walls.
     */
    protected abstract PathOutline createPath();
    /**
     * frontVertex and backVertex map a 2D outline point to its 3D position on the front cap or the
     * back cap. Both cap and side geometry use them.
     */
    protected abstract Matrix frontVertex(float x, float y);
    protected abstract Matrix backVertex(float x, float y);

    /**
     * Triangulates each face segment and adds the resulting polygons as a front cap mesh and a
     * back cap mesh. Each point's texture coordinate is its position normalized to the outline's
     * bounding box.
     */
    protected void addFrontFaces(ShapeMesh mesh, PathOutline path)
    {
        Matrix frontNormal = getFrontNormal().clone();
        Matrix backNormal = getBackNormal().clone();

        // The bounds are taken from the whole outline, not from each segment, so every cap shares
        // one texture mapping across the shape.
        Vector2 boundsMin = path.getMin().clone();
        Vector2 boundsDelta = Vector2.subtract(path.getMax().clone(), boundsMin).clone();

        PolygonSet polygons;
        Iterator it = path.getFaceSegments().iterator();
        try
        {
            while (it.hasNext())
            {
                PathSegment segment = (PathSegment)it.next();

                // A triangulation failure is logged and that segment is skipped, so one bad
                // contour does not abort the whole mesh.
                try
                {
                    polygons = (new PathParser(new ByteStream(segment.getPointArray()))).triangulate();
                }
                catch(RuntimeException ex)
                {
                    Log.warning("Drawing3D: Triangulation error. The mesh is skipped.");
                    continue;
                }

                if (polygons == null)
                    continue;

                for (int j = 0; j < polygons.getCount(); j++)
                {
                    Polygon polygon = polygons.get(j);

                    // Each triangle contributes three indices. The front and back index arrays are
                    // kept separate because they use opposite winding.
                    int[] triangles = new int[polygon.getTriangles().getCount() * 3];
                    int[] ringTriangles = new int[polygon.getTriangles().getCount() * 3];

                    // The arrays are sized to the polygon's point count. Their elements are filled
                    // in place through cloneTo and setX, which relies on createInstance putting an
                    // instance in each slot.
                    Matrix[] front = (Matrix[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Matrix.class), polygon.getPoints().getCount()));
                    Matrix[] back = (Matrix[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Matrix.class), polygon.getPoints().getCount()));
                    Matrix[] normalFront = (Matrix[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Matrix.class), polygon.getPoints().getCount()));
                    Matrix[] normalBack = (Matrix[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Matrix.class), polygon.getPoints().getCount()));
                    Vector2[] uv = (Vector2[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Vector2.class), polygon.getPoints().getCount()));

                    for (int i = 0; i < polygon.getPoints().getCount(); i++)
                    {
                        Point2 point = polygon.getPoints().get(i);

                        this.frontVertex((float)point.getX(), (float)point.getY()).cloneTo(front[i]);
                        this.backVertex((float)point.getX(), (float)point.getY()).cloneTo(back[i]);
                        frontNormal.cloneTo(normalFront[i]);
                        backNormal.cloneTo(normalBack[i]);
                        // Maps x into 0..1 across the outline width. For example, with min x 10
                        // and width 100, x=60 gives 0.5.
                        uv[i].setX(((float)point.getX() - boundsMin.getX()) / boundsDelta.getX());
                        uv[i].setY(((float)point.getY() - boundsMin.getY()) / boundsDelta.getY());
                    }


                    // Generate triangles
                    int kf = 0;
                    int kb = 0;
                    // Triangle vertices are turned into indices into the polygon's point list, so
                    // all five per-point arrays share one index space.
                    for (int i = 0; i < polygon.getTriangles().getCount(); i++)
                    {
                        int v1 = polygon.getPoints().indexOf(polygon.getTriangles().get(i).getVertices()[0]);
                        int v2 = polygon.getPoints().indexOf(polygon.getTriangles().get(i).getVertices()[1]);
                        int v3 = polygon.getPoints().indexOf(polygon.getTriangles().get(i).getVertices()[2]);

                        // The front cap stores each triangle as v3, v2, v1 and the back cap as v1,
                        // v2, v3. The reversed order makes the two caps face opposite ways.
                        triangles[kf] = v3;
                        ringTriangles[kb] = v1;
                        triangles[kf + 1] = v2;
                        ringTriangles[kb + 1] = v2;
                        triangles[kf + 2] = v1;
                        ringTriangles[kb + 2] = v3;

                        kf += 3;
                        kb += 3;
                    }

                    MeshData front2sided = new MeshData(4);
                    // For vertical shapes both index lists are reversed a second time, and the
                    // back cap is added before the front cap.
                    if (ChartHelper.isVertical(shapeType))
                    {
                        int[] tempRingTriangles = new int[ringTriangles.length];
                        for (int k = 0; k < tempRingTriangles.length; k += 3)
                        {
                            tempRingTriangles[k] = ringTriangles[k + 2];
                            tempRingTriangles[k + 1] = ringTriangles[k + 1];
                            tempRingTriangles[k + 2] = ringTriangles[k];
                        }


                        MeshData ring2sided = new MeshData(4);
                        ring2sided.setVertices(back);
                        ring2sided.setIndices(tempRingTriangles);
                        ring2sided.setNormals(normalBack);
                        ring2sided.setTextureCoords(uv);

                        mesh.addMesh(ring2sided);

                        int[] tempTriangles = new int[triangles.length];
                        for (int k = 0; k < tempTriangles.length; k += 3)
                        {
                            tempTriangles[k] = triangles[k + 2];
                            tempTriangles[k + 1] = triangles[k + 1];
                            tempTriangles[k + 2] = triangles[k];
                        }

                        front2sided.setVertices(front);
                        front2sided.setIndices(tempTriangles);
                        front2sided.setNormals(normalFront);
                        front2sided.setTextureCoords(uv);

                        mesh.addMesh(front2sided);
                        return;
                    }
                    else
                    {
                        // The non-vertical path uses the winding built above unchanged, front cap
                        // first.
                        front2sided.setVertices(front);
                        front2sided.setIndices(triangles);
                        front2sided.setNormals(normalFront);
                        front2sided.setTextureCoords(uv);

                        mesh.addMesh(front2sided);

                        MeshData back2sided = new MeshData(4);
                        back2sided.setVertices(back);
                        back2sided.setIndices(ringTriangles);
                        back2sided.setNormals(normalBack);
                        back2sided.setTextureCoords(uv);

                        mesh.addMesh(back2sided);
                    }
                }
            }
        }
        finally
        {
            // The iterator is disposed even if an exception leaves the loop, but only when it
            // implements IDisposable.
            if (TypeHelper.isInstance(it, IDisposable.class))
                ((IDisposable)it).dispose();
        }
    }

    /**
     * Builds a quad strip between the front and back copies of each outline segment. It computes
     * one flat normal per edge, lets addBevelFaces smooth normals at joints, then adds the strip
     * as one mesh per segment.
     */
    protected void addSideFaces(ShapeMesh mesh, PathOutline path)
    {
        Vector2 boundsMin = path.getMin().clone();
        Vector2 boundsDelta = Vector2.subtract(path.getMax().clone(), boundsMin).clone();
        Iterator it = path.iterator();
        try
        {
            while (it.hasNext())
            {
                PathSegment segment = (PathSegment)it.next();

                // At least two points are needed to form an edge. A single point yields no wall.
                if (segment.getPointCount() < 2)
                    continue;

                // Each of the n-1 edges uses four vertices: two at the front and two at the back.
                // The front ones fill the first half of the array and the back ones the second
                // half. For example, 3 points give 8 vertices with offset 4. Edge 0 then uses
                // front 0 and 1 and back 4 and 5.
                int pointCount = (segment.getPointCount() - 1) * 4;
                int offset = pointCount / 2;

                Matrix[] vertices = (Matrix[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Matrix.class), pointCount));

                // Edges do not share vertices, so each edge can carry its own normal without
                // affecting its neighbours.
                for (int i = 0; i < segment.getPointCount() - 1; i++)
                {
                    this.frontVertex(segment.getPoint(i).getX(), segment.getPoint(i).getY()).cloneTo(vertices[i * 2]);
                    this.frontVertex(segment.getPoint(i + 1).getX(), segment.getPoint(i + 1).getY()).cloneTo(vertices[i * 2 + 1]);
                    this.backVertex(segment.getPoint(i).getX(), segment.getPoint(i).getY()).cloneTo(vertices[i * 2 + offset]);
                    this.backVertex(segment.getPoint(i + 1).getX(), segment.getPoint(i + 1).getY()).cloneTo(vertices[i * 2 + offset + 1]);
                }


                Matrix[] normals = (Matrix[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Matrix.class), pointCount));

                for (int i = 0; i < segment.getPointCount() - 1; i++)
                {
                    // line1 runs from back to front along the depth, and line2 runs along the edge
                    // at the front. Their cross product is perpendicular to the wall.
                    Matrix line1 = Matrix.subtract(vertices[i * 2], vertices[i * 2 + offset]).clone();
                    Matrix line2 = Matrix.subtract(vertices[i * 2 + 1], vertices[i * 2]).clone();
                    // The cross product is negated after normalizing, and the same unit normal
                    // goes to all four vertices of the edge.
                    Matrix normal = Matrix.negate(Matrix.cross(line1.clone(), line2.clone()).normalize()).clone();

                    normal.cloneTo(normals[i * 2 + offset + 1]);
                    normal.cloneTo(normals[i * 2 + offset]);
                    normal.cloneTo(normals[i * 2 + 1]);
                    normal.cloneTo(normals[i * 2]);
                }

                // Side texture x uses the outline bounds, the same as the caps. Both axes fall
                // back to 0 when the bounds have no extent, which avoids dividing by zero.
                Vector2[] uv = (Vector2[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Vector2.class), pointCount));
                for (int i = 0; i < pointCount; i++)
                {
                    uv[i].setX((boundsDelta.getX() > 0) ? (float)(vertices[i].getX() - boundsMin.getX()) / boundsDelta.getX() : 0);
                    // Texture y is measured from half the layout height, (height/2 - y) / height,
                    // rather than from the outline's minimum y.
                    uv[i].setY((boundsDelta.getY() > 0) ? (this.getHeight() / 2 - (float)vertices[i].getY()) / this.getHeight() : 0);
                }

                // Smoothing runs after the flat normals exist and before triangles are built. It
                // changes the normals array in place.
                this.addBevelFaces(segment, normals, bevelType);

                // Each edge gives two triangles, so six indices per edge. For edge 0 with offset
                // 4, the triangles are (0, 4, 1) and (5, 1, 4).
                int[] triangles = new int[(segment.getPointCount() - 1) * 6];
                int k = 0;
                for (int i = 0; i < segment.getPointCount() - 1; i++)
                {
                    int i0 = i * 2;
                    int i1 = i0 + 1;
                    int i2 = i0 + offset;
                    int i3 = i0 + offset + 1;

                    triangles[k++] = i0;
                    triangles[k++] = i2;
                    triangles[k++] = i1;
                    triangles[k++] = i3;
                    triangles[k++] = i1;
                    triangles[k++] = i2;
                }


                MeshData result2sided = new MeshData(4);
                // For vertical shapes every normal is negated and every triangle reversed, so the
                // walls face the other way.
                if (ChartHelper.isVertical(shapeType))
                {
                    Matrix[] tempNormals = (Matrix[])ArrayHelper.toJavaArray(ArrayHelper.createInstance(TypeHelper.typeOf(Matrix.class), normals.length));
                    for (int i = 0; i < tempNormals.length; i++)
                    {
                        Matrix.negate(normals[i]).cloneTo(tempNormals[i]);
                    }

                    int[] tempTriangles = new int[triangles.length];
                    for (int i = 0; i < tempTriangles.length; i += 3)
                    {
                        tempTriangles[i] = triangles[i + 2];
                        tempTriangles[i + 1] = triangles[i + 1];
                        tempTriangles[i + 2] = triangles[i];
                    }

                    result2sided.setVertices(vertices);
                    result2sided.setIndices(tempTriangles);
                    result2sided.setNormals(tempNormals);
                    result2sided.setTextureCoords(uv);

                    mesh.addMesh(result2sided);
                    return;
                }
                else
                {
                    result2sided.setVertices(vertices);
                    result2sided.setIndices(triangles);
                    result2sided.setNormals(normals);
                    result2sided.setTextureCoords(uv);

                    mesh.addMesh(result2sided);
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(it, IDisposable.class))
                ((IDisposable)it).dispose();
        }
    }

    /**
     * The front normal points along -X for vertical shapes and along -Y otherwise. A new Matrix is
     * returned on each call.
     */
    protected Matrix getFrontNormal()
    {
        if (ChartHelper.isVertical(shapeType))
        {
            return new Matrix(-1.0f, 0, 0);
        }
        else
        {
            return new Matrix(0, -1.0f, 0);
        }
    }

    /**
     * The back normal is always the opposite of getFrontNormal for the same shapeType.
     */
    protected Matrix getBackNormal()
    {
        if (ChartHelper.isVertical(shapeType))
        {
            return new Matrix(1.0f, 0, 0);
        }
        else
        {
            return new Matrix(0, 1.0f, 0);
        }
    }

    /**
     * Despite its name, the vertices argument receives the per-vertex normals from addSideFaces,
     * laid out as there. Front normals occupy 0..h-1 and back normals h..2h-1. At a joint, the end
     * of edge i-1 (index 2i-1) and the start of edge i (index 2i) are replaced by their normalized
     * sum, on both the front and the back copy.
     */
    protected final void addBevelFaces(PathSegment segment, Matrix[] vertices, int type)
    {
        // A type of -1 leaves every edge flat. Values other than 0, 1 and 2 also change nothing,
        // because the switch has no default.
        if (type == -1)
        {
            return;
        }

        // h equals the offset used in addSideFaces: with 3 points, last is 2 and h is 4.
        int last = (segment.getPointCount() - 1);
        int h = last * 2;

        // point type 2 marks a curve point
        switch (type)
        {
            case 0:
                {
                    // Type 0 smooths a joint only when the points on both sides of it are curve
                    // points, so corners between straight lines stay sharp.
                    if (!segment.isReversed())
                    {
                        for (int i = 1; i < last; i++)
                        {
                            if ((segment.getPoint(i).getType() == 2) && (segment.getPoint(i + 1).getType() == 2))
                            {
                                Matrix normal = Matrix.add(vertices[i * 2 - 1], vertices[i * 2]).normalize().clone();
                                normal.cloneTo(vertices[i * 2 + h]);
                                normal.cloneTo(vertices[i * 2 - 1 + h]);
                                normal.cloneTo(vertices[i * 2]);
                                normal.cloneTo(vertices[i * 2 - 1]);
                            }
                        }

                        // For a closed segment, the wrap-around joint between the first edge start
                        // (0) and the last edge end (h-1) is smoothed the same way.
                        if (segment.isClosed() && (segment.getPoint(last).getType() == 2) && (segment.getPoint(1).getType() == 2))
                        {
                            Matrix normal = Matrix.add(vertices[0], vertices[h - 1]).normalize().clone();
                            normal.cloneTo(vertices[h - 1 + h]);
                            normal.cloneTo(vertices[h]);
                            normal.cloneTo(vertices[h - 1]);
                            normal.cloneTo(vertices[0]);
                        }
                    }
                    else
                    {
                        // For a reversed segment the joints are visited from the end, and each
                        // test pairs point i with point i-1 instead of i+1.
                        for (int i = last - 1; i > 0; i--)
                        {
                            if ((segment.getPoint(i).getType() == 2) && (segment.getPoint(i - 1).getType() == 2))
                            {
                                Matrix normal = Matrix.add(vertices[i * 2 - 1], vertices[i * 2]).normalize().clone();
                                normal.cloneTo(vertices[i * 2 + h]);
                                normal.cloneTo(vertices[i * 2 - 1 + h]);
                                normal.cloneTo(vertices[i * 2]);
                                normal.cloneTo(vertices[i * 2 - 1]);
                            }
                        }

                        if (segment.isClosed() && (segment.getPoint(0).getType() == 2) && (segment.getPoint(last - 1).getType() == 2))
                        {
                            Matrix normal = Matrix.add(vertices[0], vertices[h - 1]).normalize().clone();
                            normal.cloneTo(vertices[h - 1 + h]);
                            normal.cloneTo(vertices[h]);
                            normal.cloneTo(vertices[h - 1]);
                            normal.cloneTo(vertices[0]);
                        }
                    }
                    break;
                }
            case 1:
                {
                    for (int i = 1; i < last; i++)
                    {
                        // Type 1 smooths only when the unit normals differ by less than 45
                        // degrees. The threshold sqrt(0.5), about 0.707, is the cosine of 45
                        // degrees.
                        if (Matrix.dot(vertices[i * 2 - 1].clone(), vertices[i * 2].clone()) > (float)Math.sqrt(0.5))
                        {
                            Matrix normal = Matrix.add(vertices[i * 2 - 1], vertices[i * 2]).normalize().clone();
                            normal.cloneTo(vertices[i * 2 + h]);
                            normal.cloneTo(vertices[i * 2 - 1 + h]);
                            normal.cloneTo(vertices[i * 2]);
                            normal.cloneTo(vertices[i * 2 - 1]);
                        }
                    }

                    if (segment.isClosed() && (Matrix.dot(vertices[0].clone(), vertices[h - 1].clone()) > (float)Math.sqrt(0.5)))
                    {
                        Matrix normal = Matrix.add(vertices[0], vertices[h - 1]).normalize().clone();
                        normal.cloneTo(vertices[h - 1 + h]);
                        normal.cloneTo(vertices[h]);
                        normal.cloneTo(vertices[h - 1]);
                        normal.cloneTo(vertices[0]);
                    }
                    break;
                }
            case 2:
                {
                    // Type 2 smooths every joint whatever the angle. A closed segment also has its
                    // wrap-around joint smoothed.
                    for (int i = 1; i < last; i++)
                    {
                        Matrix normal = Matrix.add(vertices[i * 2 - 1], vertices[i * 2]).normalize().clone();
                        normal.cloneTo(vertices[i * 2 + h]);
                        normal.cloneTo(vertices[i * 2 - 1 + h]);
                        normal.cloneTo(vertices[i * 2]);
                        normal.cloneTo(vertices[i * 2 - 1]);
                    }

                    if (segment.isClosed())
                    {
                        Matrix normal = Matrix.add(vertices[0], vertices[h - 1]).normalize().clone();
                        normal.cloneTo(vertices[h - 1 + h]);
                        normal.cloneTo(vertices[h]);
                        normal.cloneTo(vertices[h - 1]);
                        normal.cloneTo(vertices[0]);
                    }
                    break;
                }
        }
    }
}
