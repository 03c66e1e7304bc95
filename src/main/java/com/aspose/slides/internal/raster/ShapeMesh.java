/*
 * Turns a 2D path into 3D triangle meshes and keeps them as an enumerable, indexed collection.
 * addPath tessellates the path into an outline, then optionally builds flat caps at the front and
 * back depths and optionally builds side walls joining the two depths, each piece becoming a
 * MeshData registered through addMesh, which numbers meshes in insertion order. The shadowOffset
 * field is shared: addShadows resets and sets it and addExtrusions reads it, so caps are built
 * first for walls to sit at the same depths. computeBounds and mapTexCoords work over every
 * registered mesh.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.diagnostics.ErrorHandler;
import com.aspose.slides.internal.drawing.TextLine;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.Func;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

public class ShapeMesh implements IGenericEnumerable<MeshData> {
    /**
     * Meshes in the order they were added; iteration, bounds and texture mapping all follow this
     * list.
     */
    private List<MeshData> meshes = new List<>();
    /**
     * Next index handed out by addMesh; being a short, it wraps to a negative value after 32767.
     */
    private short meshIndex;
    /**
     * Depth shift applied to caps and walls; addShadows sets it from the front color part,
     * otherwise 0.
     */
    private float shadowOffset;

    public ShapeMesh() {
    }

    public ShapeMesh(MeshData mesh) {
        addMesh(mesh);
    }

    /**
     * Passes no color map, so addShadows builds both caps itself, and false for the polygon and
     * normal-rotation flags.
     */
    public ShapeMesh(TextLine path, float depth, float thepth, int shape_extr_options, int materialType) {
        addPath(path, depth, thepth, shape_extr_options, materialType, null, false, false, null);
    }

    public ShapeMesh(TextLine path, float depth, float thepth, int shape_extr_options, int materialType,
            ColorMap extractedColors) {
        addPath(path, depth, thepth, shape_extr_options, materialType, extractedColors, false, false, null);
    }

    /**
     * is3d is passed as addPath's isPolygon flag and fill as its rotateNorm flag.
     */
    public ShapeMesh(TextLine path, float depth, float thickness, int shape_extr_options, int materialType,
            ColorMap extractedColors, boolean is3d, boolean fill, Func<Vector2> texMapping) {
        addPath(path, depth, thickness, shape_extr_options, materialType, extractedColors, is3d, fill, texMapping);
    }

    /**
     * Rejects null, stamps the mesh with the next index, then appends it, so indices match
     * insertion order.
     */
    public final void addMesh(MeshData mesh) {
        if (mesh == null) {
            throw new ArgumentNullException("mesh");
        }
        mesh.setIndex(meshIndex++);
        meshes.addItem(mesh);
    }

    /**
     * Bit 2 of options enables caps and bit 4 enables walls; either, both or neither can run. Caps
     * go first because they set shadowOffset, which walls read; with only bit 4 set, walls use the
     * offset left by an earlier call, or 0 on a new instance.
     */
    public final void addPath(TextLine graphicsPath, float depth, float thepth, int options, int materialType,
            ColorMap extractedColors, boolean isPolygon, boolean rotateNorm, Func<Vector2> texMapping) {
        if (graphicsPath == null) {
            throw new ArgumentNullException("graphicsPath");
        }
        PathOutline pathOutline = PathTessellator.tessellate(graphicsPath, rotateNorm, texMapping);
        if ((options & 2) != 0) {
            addShadows(pathOutline, depth, thepth, materialType, extractedColors);
        }
        if ((options & 4) != 0) {
            addExtrusions(pathOutline, depth, thepth, options, materialType, isPolygon);
        }
    }

    /**
     * Outputs through one-element arrays: min starts at positive infinity and max at negative
     * infinity in every component, then each vertex referenced by an index is transformed by mtx
     * and widens both. With no meshes or no indices the infinities come back unchanged. A vertex
     * shared by several triangles is visited once per reference, which does not change the result.
     */
    public final void computeBounds(MatrixFactory mtx, Matrix[] min, Matrix[] max) {
        min[0] = new Matrix(Float.POSITIVE_INFINITY);
        max[0] = new Matrix(Float.NEGATIVE_INFINITY);
        Iterator iterator = meshes.iterator();
        try {
            while (iterator.hasNext()) {
                MeshData mesh = (MeshData) iterator.next();
                Matrix[] vertices = mesh.getVertices();
                int[] indices = mesh.getIndices();
                for (int index : indices) {
                    Matrix vector = mtx.transform(vertices[index].copy()).copy();
                    min[0].setX(MathHelper.min(min[0].getX(), vector.getX()));
                    min[0].setY(MathHelper.min(min[0].getY(), vector.getY()));
                    min[0].setZ(MathHelper.min(min[0].getZ(), vector.getZ()));
                    max[0].setX(MathHelper.max(max[0].getX(), vector.getX()));
                    max[0].setY(MathHelper.max(max[0].getY(), vector.getY()));
                    max[0].setZ(MathHelper.max(max[0].getZ(), vector.getZ()));
                }
            }
        } finally {
            // Disposes the iterator when it supports it, even if a transform throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Gives each vertex texture coordinates from its position inside the shape's bounding box,
     * scaled into the texMin..texMax rectangle; Y is inverted so the top of the box maps to
     * texMin.y.
     */
    public final void mapTexCoords(Vector2 texMin, Vector2 texMax) {
        Matrix _min = new Matrix();
        Matrix _max = new Matrix();
        Matrix[] min = new Matrix[] { _min };
        Matrix[] max = new Matrix[] { _max };
        // computeBounds replaces min[0] and max[0] with new objects, so the results are copied
        // back into _min and _max before use.
        computeBounds(MatrixFactory.getInstance().getCurrent(), min, max);
        min[0].copyTo(_min);
        max[0].copyTo(_max);
        Iterator iterator = meshes.iterator();
        try {
            while (iterator.hasNext()) {
                MeshData mesh = (MeshData) iterator.next();
                int[] indices = mesh.getIndices();
                for (int index : indices) {
                    // Example: X bounds 0..10, vertex X 5, texMin.x 0 and texMax.x 1 give x 0.5
                    // and u 0.5; a vertex at the maximum Y gives y 0 and v equal to texMin.y. A
                    // box with zero width or height divides by zero and yields NaN or infinite
                    // coordinates.
                    float x = (mesh.getVertices()[index].getX() - _min.getX())
                            / (_max.getX() - _min.getX());
                    float y = (_max.getY() - mesh.getVertices()[index].getY())
                            / (_max.getY() - _min.getY());
                    float u = texMin.getX() + (texMax.getX() - texMin.getX()) * x;
                    float v = texMin.getY() + (texMax.getY() - texMin.getY()) * y;
                    // Writes into each mesh's existing texture coordinate array, which must be at
                    // least as long as the largest index.
                    mesh.getTexCoords()[index] = new Vector2(u, v);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the live list's iterator, so meshes come out in insertion order.
     */
    @Override
    public final IGenericEnumerator<MeshData> iterator() {
        return meshes.iterator();
    }

    /**
     * Builds the two flat caps: the front at depth - shadowOffset facing +Z and the back at depth
     * - thepth - shadowOffset facing -Z. Enabled color-map parts may build a cap themselves; each
     * apply returns whether it did, and only caps not handled that way are triangulated here from
     * the parsed polygons.
     */
    private void addShadows(PathOutline path, float depth, float thepth, int materialType, ColorMap extractedColors) {
        boolean hasFront = false;
        boolean hasBack = false;
        // Reset on every call so an earlier path's offset never carries over when the color map is
        // missing, disabled or has no front part.
        shadowOffset = 0;
        if (extractedColors != null && !extractedColors.isDisabled()) {
            if (extractedColors.getFront() != null) {
                shadowOffset = extractedColors.getFront().getOffset();
                hasFront = extractedColors.getFront().apply(path, depth - shadowOffset, true, materialType,
                        this);
            }
            if (extractedColors.getBack() != null) {
                hasBack = extractedColors.getBack().apply(path, depth - thepth - shadowOffset, false,
                        materialType, this);
            }
        }
        // Both caps were handled by the color map, so no polygons need parsing.
        if (hasFront && hasBack) {
            return;
        }
        Matrix axisZ = new Matrix(0, 0, 1);
        Matrix axisMinusZ = new Matrix(0, 0, -1);
        // start and end bound the path; inv is their extent, used to normalize positions into 0..1
        // texture coordinates.
        Vector2 start = path.getStart().copy();
        Vector2 end = path.getEnd().copy();
        Vector2 inv = Vector2.subtract(end, start).copy();
        Iterator iterator = path.getSegments().iterator();
        try {
            while (iterator.hasNext()) {
                PathSegment segment = (PathSegment) iterator.next();
                PolygonSet polys;
                // A segment whose data fails to parse is reported to ErrorHandler and skipped, so
                // the other segments still produce caps.
                try {
                    ByteStream stream = new ByteStream(segment.getPathData());
                    PathParser parser = new PathParser(stream);
                    polys = parser.parse();
                } catch (RuntimeException e) {
                    ErrorHandler.handle(e);
                    continue;
                }
                if (polys == null) {
                    continue;
                }
                for (int i = 0; i < polys.size(); i++) {
                    Polygon polygon = polys.get(i);
                    Vector2[] texCoords = (Vector2[]) ArrayHelper.toJavaArray(
                            ArrayHelper.createInstance(TypeHelper.toType(Vector2.class), polygon.getPoints().size()));
                    for (int k = 0; k < polygon.getPoints().size(); k++) {
                        Point2 pt = polygon.getPoints().getPoint(k);
                        // Example: start (0,0), end (10,4) and point (5,1) give u 0.5 and v 0.75,
                        // with V growing downward from the top edge. An axis with zero or negative
                        // extent gets 0. Both caps of this polygon share this array.
                        texCoords[k].setX(inv.getX() > 0
                                ? ((float) pt.getX() - start.getX()) / inv.getX()
                                : 0);
                        texCoords[k].setY(inv.getY() > 0
                                ? (end.getY() - (float) pt.getY()) / inv.getY()
                                : 0);
                    }
                    // The front cap is skipped when the color map already drew it, yet the back
                    // cap below may still be built.
                    if (!hasFront) {
                        Matrix[] vertices = (Matrix[]) ArrayHelper.toJavaArray(
                                ArrayHelper.createInstance(TypeHelper.toType(Matrix.class), polygon.getPoints().size()));
                        Matrix[] normals = (Matrix[]) ArrayHelper.toJavaArray(
                                ArrayHelper.createInstance(TypeHelper.toType(Matrix.class), polygon.getPoints().size()));
                        for (int k = 0; k < polygon.getPoints().size(); k++) {
                            Point2 p = polygon.getPoints().getPoint(k);
                            vertices[k] = new Matrix((float) p.getX(), (float) p.getY(),
                                    depth - shadowOffset);
                            axisZ.copyTo(normals[k]);
                        }
                        // Front face uses reversed triangle winding
                        int[] indices = new int[polygon.getTriangles().size() * 3];
                        int j = 0;
                        // k advances three slots per triangle j, so triangle j fills indices
                        // 3j..3j+2; indexOf turns each triangle corner into its position in the
                        // polygon's point list, which is the vertex order built above.
                        for (int k = 0; j < polygon.getTriangles().size(); k += 3) {
                            int v0 = polygon.getPoints()
                                    .indexOf(polygon.getTriangles().get(j).getIndices()[0]);
                            int v1 = polygon.getPoints()
                                    .indexOf(polygon.getTriangles().get(j).getIndices()[1]);
                            int v2 = polygon.getPoints()
                                    .indexOf(polygon.getTriangles().get(j).getIndices()[2]);
                            indices[k] = v2;
                            indices[k + 1] = v1;
                            indices[k + 2] = v0;
                            j++;
                        }
                        MeshData mesh = new MeshData(2);
                        mesh.setVertices(vertices);
                        mesh.setIndices(indices);
                        mesh.setNormals(normals);
                        mesh.setTexCoords(texCoords);
                        addMesh(mesh);
                    }
                    // The back cap is built only when the color map did not draw it, keeping the
                    // triangulation's v0, v1, v2 order.
                    if (hasBack) {
                        continue;
                    }
                    Matrix[] vertices = (Matrix[]) ArrayHelper.toJavaArray(
                            ArrayHelper.createInstance(TypeHelper.toType(Matrix.class), polygon.getPoints().size()));
                    Matrix[] normals = (Matrix[]) ArrayHelper.toJavaArray(
                            ArrayHelper.createInstance(TypeHelper.toType(Matrix.class), polygon.getPoints().size()));
                    for (int k = 0; k < polygon.getPoints().size(); k++) {
                        Point2 p = polygon.getPoints().getPoint(k);
                        vertices[k] = new Matrix((float) p.getX(), (float) p.getY(),
                                depth - thepth - shadowOffset);
                        axisMinusZ.copyTo(normals[k]);
                    }
                    int[] indices = new int[polygon.getTriangles().size() * 3];
                    int j = 0;
                    for (int k = 0; j < polygon.getTriangles().size(); k += 3) {
                        int v0 = polygon.getPoints()
                                .indexOf(polygon.getTriangles().get(j).getIndices()[0]);
                        int v1 = polygon.getPoints()
                                .indexOf(polygon.getTriangles().get(j).getIndices()[1]);
                        int v2 = polygon.getPoints()
                                .indexOf(polygon.getTriangles().get(j).getIndices()[2]);
                        indices[k] = v0;
                        indices[k + 1] = v1;
                        indices[k + 2] = v2;
                        j++;
                    }
                    MeshData mesh = new MeshData(2);
                    mesh.setVertices(vertices);
                    mesh.setIndices(indices);
                    mesh.setNormals(normals);
                    mesh.setTexCoords(texCoords);
                    addMesh(mesh);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds side walls for each path segment: every side between consecutive points becomes a
     * quad from the front depth to the back depth with its own flat normal, then addBevel may
     * smooth normals at joints. Vertices form two rings, front copies in 0..deltaInd-1 and back
     * copies from deltaInd on, each side owning its own start and end vertex so neighbouring sides
     * can keep different normals.
     */
    private void addExtrusions(PathOutline path, float depth, float thepth, int extraOptions, int materialType,
            boolean isPolygon) {
        Vector2 start = path.getStart().copy();
        Vector2 end = path.getEnd().copy();
        Vector2 inv = Vector2.subtract(end, start).copy();
        Iterator iterator = path.iterator();
        try {
            while (iterator.hasNext()) {
                PathSegment segment = (PathSegment) iterator.next();
                // A segment with fewer than two points has no side to extrude.
                if (segment.getPointCount() < 2) {
                    continue;
                }
                // Example: 3 points give 2 sides, 8 vertices and deltaInd 4; side 1 uses front
                // vertices 2 and 3 and back vertices 6 and 7.
                int sides = segment.getPointCount() - 1;
                int vertsCount = sides * 4;
                int deltaInd = sides * 2;
                Matrix[] vertices = (Matrix[]) ArrayHelper.toJavaArray(
                        ArrayHelper.createInstance(TypeHelper.toType(Matrix.class), vertsCount));
                for (int i = 0; i < sides; i++) {
                    vertices[i * 2] = new Matrix(segment.getPoint(i).getX(),
                            segment.getPoint(i).getY(), depth - shadowOffset);
                    vertices[i * 2 + 1] = new Matrix(segment.getPoint(i + 1).getX(),
                            segment.getPoint(i + 1).getY(), depth - shadowOffset);
                    vertices[i * 2 + deltaInd] = new Matrix(segment.getPoint(i).getX(),
                            segment.getPoint(i).getY(), depth - thepth - shadowOffset);
                    vertices[i * 2 + deltaInd + 1] = new Matrix(segment.getPoint(i + 1).getX(),
                            segment.getPoint(i + 1).getY(), depth - thepth - shadowOffset);
                }
                Matrix[] normals = (Matrix[]) ArrayHelper.toJavaArray(
                        ArrayHelper.createInstance(TypeHelper.toType(Matrix.class), vertsCount));
                for (int i = 0; i < sides; i++) {
                    float dx = segment.getPoint(i + 1).getX() - segment.getPoint(i).getX();
                    float dy = segment.getPoint(i + 1).getY() - segment.getPoint(i).getY();
                    // (dy, -dx) is perpendicular to the side in the XY plane, so a side from (0,0)
                    // to (1,0) gets normal (0,-1,0); all four vertices of the side share it.
                    Matrix normal = new Matrix(dy, -dx, 0).normalize().copy();
                    normal.copyTo(normals[i * 2 + deltaInd + 1]);
                    normal.copyTo(normals[i * 2 + deltaInd]);
                    normal.copyTo(normals[i * 2 + 1]);
                    normal.copyTo(normals[i * 2]);
                }
                Vector2[] texCoords = (Vector2[]) ArrayHelper.toJavaArray(
                        ArrayHelper.createInstance(TypeHelper.toType(Vector2.class), vertsCount));
                // Same box mapping as the caps; front and back copies get equal coordinates
                // because only X and Y are used.
                for (int i = 0; i < vertsCount; i++) {
                    texCoords[i].setX(inv.getX() > 0 ? (vertices[i].getX() - start.getX()) / inv.getX() : 0);
                    texCoords[i].setY(inv.getY() > 0 ? (end.getY() - vertices[i].getY()) / inv.getY() : 0);
                }
                // Smooths normals in place before the meshes are created, so both the wall and its
                // reversed copy below see the result.
                addBevel(segment, normals, materialType);
                int[] indices = new int[sides * 6];
                int index = 0;
                // Two triangles per side, (i0, j0, i0+1) and (j0+1, i0+1, j0); side 0 with
                // deltaInd 4 gives 0,4,1 and 5,1,4.
                for (int i = 0; i < sides; i++) {
                    int i0 = i * 2;
                    int j0 = i * 2 + deltaInd;
                    indices[index++] = i0;
                    indices[index++] = j0;
                    indices[index++] = i0 + 1;
                    indices[index++] = j0 + 1;
                    indices[index++] = i0 + 1;
                    indices[index++] = j0;
                }
                MeshData mesh = new MeshData(4);
                mesh.setVertices(vertices);
                mesh.setIndices(indices);
                mesh.setNormals(normals);
                mesh.setTexCoords(texCoords);
                addMesh(mesh);
                // The reversed copy is skipped only for a closed segment when bit 2, the cap bit,
                // is set and isPolygon is false; open outlines and shapes without caps get both
                // faces of each wall.
                if (segment.isClosed() && (extraOptions & 2) != 0 && !isPolygon) {
                    continue;
                }
                // Same side faces again, with negated normals and flipped winding
                Matrix[] reverse = (Matrix[]) ArrayHelper.toJavaArray(
                        ArrayHelper.createInstance(TypeHelper.toType(Matrix.class), normals.length));
                for (int i = 0; i < reverse.length; i++) {
                    Matrix.negate(normals[i]).copyTo(reverse[i]);
                }
                int[] indices2 = new int[indices.length];
                for (int i = 0; i < indices2.length; i += 3) {
                    indices2[i] = indices[i + 2];
                    indices2[i + 1] = indices[i + 1];
                    indices2[i + 2] = indices[i];
                }
                // Reuses the same vertex and texture arrays; only normals and index order differ.
                mesh = new MeshData(4);
                mesh.setVertices(vertices);
                mesh.setIndices(indices2);
                mesh.setNormals(reverse);
                mesh.setTexCoords(texCoords);
                addMesh(mesh);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Smooths the joint between consecutive sides by replacing the end normal of side i-1 and the
     * start normal of side i, in both rings, with their normalized sum. materialType 0 smooths a
     * joint only when the point and its neighbour in walking order both have kind 2, 1 smooths
     * when the normals are within 45 degrees, 2 smooths every joint, and any other value leaves
     * walls flat.
     */
    private void addBevel(PathSegment segment, Matrix[] normals, int materialType) {
        switch (materialType) {
            case 0:
                int sides = segment.getPointCount() - 1;
                int deltaInd = sides * 2;
                if (!segment.isReversed()) {
                    for (int i = 1; i < sides; i++) {
                        if (segment.getPoint(i).getKind() == 2) {
                            if (segment.getPoint(i + 1).getKind() == 2) {
                                // Example with 2 sides and deltaInd 4: joint 1 averages normals 1
                                // and 2 and writes the result to 1, 2, 5 and 6.
                                Matrix avg = sum(normals[i * 2 - 1], normals[i * 2])
                                        .normalize().copy();
                                avg.copyTo(normals[i * 2 + deltaInd]);
                                avg.copyTo(normals[i * 2 - 1 + deltaInd]);
                                avg.copyTo(normals[i * 2]);
                                avg.copyTo(normals[i * 2 - 1]);
                            }
                        }
                    }
                    // For a closed segment the wrap joint pairs the first side's start, normal 0,
                    // with the last side's end, normal deltaInd-1; with deltaInd 4 it writes 0, 3,
                    // 4 and 7.
                    if (segment.isClosed() && segment.getPoint(sides).getKind() == 2) {
                        if (segment.getPoint(1).getKind() == 2) {
                            Matrix avg = sum(normals[0], normals[deltaInd - 1]).normalize()
                                    .copy();
                            avg.copyTo(normals[deltaInd - 1 + deltaInd]);
                            avg.copyTo(normals[deltaInd]);
                            avg.copyTo(normals[deltaInd - 1]);
                            avg.copyTo(normals[0]);
                        }
                    }
                } else {
                    // Reversed segments walk the joints backwards and check the previous point
                    // instead of the next one.
                    for (int i = sides - 1; i > 0; i--) {
                        if (segment.getPoint(i).getKind() == 2) {
                            if (segment.getPoint(i - 1).getKind() == 2) {
                                Matrix avg = sum(normals[i * 2 - 1], normals[i * 2])
                                        .normalize().copy();
                                avg.copyTo(normals[i * 2 + deltaInd]);
                                avg.copyTo(normals[i * 2 - 1 + deltaInd]);
                                avg.copyTo(normals[i * 2]);
                                avg.copyTo(normals[i * 2 - 1]);
                            }
                        }
                    }
                    if (segment.isClosed() && segment.getPoint(0).getKind() == 2) {
                        if (segment.getPoint(sides - 1).getKind() == 2) {
                            Matrix avg = sum(normals[0], normals[deltaInd - 1]).normalize()
                                    .copy();
                            avg.copyTo(normals[deltaInd - 1 + deltaInd]);
                            avg.copyTo(normals[deltaInd]);
                            avg.copyTo(normals[deltaInd - 1]);
                            avg.copyTo(normals[0]);
                        }
                    }
                }
                break;
            case 1:
                int sides2 = segment.getPointCount() - 1;
                int deltaInd2 = sides2 * 2;
                for (int i = 1; i < sides2; i++) {
                    // Both normals are unit length, so a dot product above 0.7071068 means they
                    // differ by under 45 degrees; perpendicular sides, with dot 0, stay sharp.
                    if (Matrix.dot(normals[i * 2 - 1].copy(), normals[i * 2].copy()) > 0.7071068f) {
                        Matrix avg = sum(normals[i * 2 - 1], normals[i * 2]).normalize().copy();
                        avg.copyTo(normals[i * 2 + deltaInd2]);
                        avg.copyTo(normals[i * 2 - 1 + deltaInd2]);
                        avg.copyTo(normals[i * 2]);
                        avg.copyTo(normals[i * 2 - 1]);
                    }
                }
                if (segment.isClosed()) {
                    if (Matrix.dot(normals[0].copy(), normals[deltaInd2 - 1].copy()) > 0.7071068f) {
                        Matrix avg = sum(normals[0], normals[deltaInd2 - 1]).normalize().copy();
                        avg.copyTo(normals[deltaInd2 - 1 + deltaInd2]);
                        avg.copyTo(normals[deltaInd2]);
                        avg.copyTo(normals[deltaInd2 - 1]);
                        avg.copyTo(normals[0]);
                    }
                }
                break;
            case 2:
                int sides3 = segment.getPointCount() - 1;
                int deltaInd3 = sides3 * 2;
                for (int i = 1; i < sides3; i++) {
                    Matrix avg = sum(normals[i * 2 - 1], normals[i * 2]).normalize().copy();
                    avg.copyTo(normals[i * 2 + deltaInd3]);
                    avg.copyTo(normals[i * 2 - 1 + deltaInd3]);
                    avg.copyTo(normals[i * 2]);
                    avg.copyTo(normals[i * 2 - 1]);
                }
                if (segment.isClosed()) {
                    Matrix avg = sum(normals[0], normals[deltaInd3 - 1]).normalize().copy();
                    avg.copyTo(normals[deltaInd3 - 1 + deltaInd3]);
                    avg.copyTo(normals[deltaInd3]);
                    avg.copyTo(normals[deltaInd3 - 1]);
                    avg.copyTo(normals[0]);
                }
                break;
        }
    }

    /**
     * Component-wise sum without normalizing; callers normalize it, and opposite normals would sum
     * to zero.
     */
    private static Matrix sum(Matrix a, Matrix b) {
        return new Matrix(a.getX() + b.getX(), a.getY() + b.getY(), a.getZ() + b.getZ());
    }
}
