/*
 * Draws a shape's triangle mesh under its 3D rotation. render passes the owner's shape, the
 * layout, the style and the source's vertices and texture to renderRotated3D, which builds fill
 * and line bitmaps, the mesh and the camera matrices. drawScene then renders the mesh with a
 * shader into an ImageData frame, copies its pixels into a locked bitmap and gives that bitmap to
 * the owner to draw at the layout centre. Nothing is drawn when computeAngleMatrix returns null or
 * when neither a fill nor a line is available.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.marshal.PointerMarshal;
import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.raster.GridSize;
import com.aspose.slides.internal.raster.ImageData;
import com.aspose.slides.internal.raster.Material;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.MeshData;
import com.aspose.slides.internal.raster.RenderTransforms;
import com.aspose.slides.internal.raster.Shader;
import com.aspose.slides.internal.raster.ShapeMesh;
import com.aspose.slides.internal.raster.Texture;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.SystemArray;
import com.aspose.slides.ms.System.ValueBox;

class Shape3DRenderer extends Rotation3DRendererBase {
    public Shape3DRenderer(ShapeDrawer owner) {
        super(owner);
    }

    public final void render(ShapeMeshSource target, Bounds layout, PageBackground style) {
        ChartRenderContext shape = getOwner().getShape();
        // The stroke argument is always null from here, so the stroke block below is skipped and
        // the line comes only from resolveBrushOverride.
        renderRotated3D(shape, layout.copy(), style, null, target.getVertices(),
                target.getTexture());
    }

    private void renderRotated3D(ChartRenderContext context, Bounds layout, PageBackground style,
            BorderFormat stroke, TriangleVertices cells, Texture texture) {
        IRotation3D r = context.getThreeDFormat().getRotation3D();
        float[] ma = computeAngleMatrix(computeRotationAngles(r));
        if (ma == null) {
            return;
        }

        MatrixFactory ro = computeRotationMatrix(r).copy();
        MatrixFactory a = toAngleTransform(ma).copy();

        ShapeProperties props = new ShapeProperties();

        boolean hasFillColor = false;
        // Fill types 0 and -1 give no fill bitmap; any other type fills with the style's colour as
        // a blank bitmap.
        if (style != null && style.getFillType() != 0 && style.getFillType() != -1) {
            props.setFill(ShapeRenderer3.createBlankBitmap(style.getColor().toArgb()));
            hasFillColor = true;
        }

        // A resolved stroke colour replaces the line bitmap; when none is resolved, the current
        // line is kept.
        ValueBox lineColor = resolveBrushOverride(style, stroke).getStrokeColor();
        props.setLine(ValueBox.notEquals(lineColor, null)
                ? ShapeRenderer3.createBlankBitmap(((ArgbColor) lineColor.getValue()).toArgb())
                : props.getLine());

        if (stroke != null && stroke.isEnabled()) {
            PageBackground sf = stroke.getFill();
            if (sf != null && sf.getFillType() != 0 && sf.getFillType() != -1) {
                if (ArgbColor.notEquals(stroke.getColor(), ArgbColor.Empty)) {
                    props.setLine(ShapeRenderer3.createBlankBitmap(stroke.getColor().toArgb()));
                }

                if (props.getLine() == null) {
                    props.setFill(props.getFill());
                }
            }
        }

        if (props.getLine() == null && props.getFill() == null) {
            return;
        }

        // Index is 6 when a fill colour was set and 4 otherwise, since the 2 bit is added only for
        // the fill.
        props.setIndex((hasFillColor ? 2 : 0) | 4);
        props.setCount(0);

        Vector2 translation = new Vector2(0, 0);
        Matrix scale = new Matrix(layout.getWidth() / 2, layout.getHeight() / 2, 0.0f);
        Vector2 layoutLocation = new Vector2(layout.getX() + layout.getWidth() / 2,
                layout.getY() + layout.getHeight() / 2);
        Vector2.add(layoutLocation, translation).copyTo(layoutLocation);

        props.setEffect(buildMesh(cells, layout.copy()));

        Matrix min = new Matrix();
        Matrix max = new Matrix();
        Matrix[] minR = new Matrix[] { min };
        Matrix[] maxR = new Matrix[] { max };

        // computeBounds reports the minimum and maximum corners through one-element arrays, which
        // are copied back into min and max.
        props.getGeometry().computeBounds(a.copy(), minR, maxR);
        minR[0].copyTo(min);
        maxR[0].copyTo(max);
        // Each axis of scale, which starts at half the layout width and height with zero depth, is
        // narrowed with GeometryUtils.minOf against the absolute extents of the mesh bounds under
        // the angle transform.
        scale.setX(GeometryUtils.minOf(scale.getX(), new float[] { MathHelper.abs(min.getX()),
                MathHelper.abs(max.getX()) }));
        scale.setY(GeometryUtils.minOf(scale.getY(), new float[] { MathHelper.abs(min.getY()),
                MathHelper.abs(max.getY()) }));
        scale.setZ(GeometryUtils.minOf(scale.getZ(), new float[] { MathHelper.abs(min.getZ()),
                MathHelper.abs(max.getZ()) }));

        GridSize size = new GridSize(context.getFrame().getWidth(), context.getFrame().getHeight());
        GridSize glowSize = new GridSize();
        float[] glowDirection = new float[] { 0.0f };
        GridSize[] shapeGlowSize = new GridSize[] { glowSize };
        // computeGlowTransform also returns a direction and a size through one-element arrays; the
        // direction becomes the z of the first point glowTransform is built from.
        MatrixFactory glowRotation = PathBuilder.computeGlowTransform(ma, ro.copy(),
                scale.copy(), size.copy(), glowDirection, shapeGlowSize).copy();
        float shapeGlowDirection = glowDirection[0];

        shapeGlowSize[0].copyTo(glowSize);

        Matrix glowLocation = new Matrix(0, 0, shapeGlowDirection);
        Matrix up = new Matrix(0, 0, 0);
        Matrix orientation = new Matrix(0, 1, 0);
        // lookAt gets (0, 0, direction), the origin and (0, 1, 0), in that order.
        MatrixFactory glowTransform = MatrixFactory.lookAt(glowLocation.copy(), up.copy(),
                orientation.copy()).copy();

        // A fixed light direction: (1.2, -1.5, 1.5) has length about 2.437 and normalizes to about
        // (0.49, -0.62, 0.62).
        Matrix lightDirection = new Matrix(1.2f, -1.5f, 1.5f).normalize().copy();

        drawScene(props, a.copy(), ro.copy(), glowTransform.copy(), glowRotation.copy(),
                lightDirection.copy(), layoutLocation.copy(), glowSize.copy(), texture);
    }

    private ShapeMesh buildMesh(TriangleVertices cells, Bounds layout) {
        ShapeMesh sm = new ShapeMesh();
        Vector2 translation = new Vector2(0, 0);
        Vector2 layoutLocation = new Vector2(layout.getX() + layout.getWidth() / 2,
                layout.getY() + layout.getHeight() / 2);
        Vector2.add(layoutLocation, translation).copyTo(layoutLocation);

        // Vertices are offset from the layout centre; adding the zero translation above leaves the
        // centre as it is.
        Matrix[] cv = cells.computeOffsets(layoutLocation.copy());
        // the created array is filled with instances, so its elements can be copied into
        Matrix[] cn = (Matrix[]) SystemArray.toJavaArray(
                SystemArray.createInstance(TypeHelper.typeOf(Matrix.class), 3));
        // One face normal is shared by all three vertices, so the triangle is lit as one flat
        // face.
        Matrix.from(cells.computeNormal()).copyTo(cn[0]);
        cn[0].copyTo(cn[1]);
        cn[0].copyTo(cn[2]);

        float minx = cv[0].getX();
        float miny = cv[0].getY();
        float maxx = cv[0].getX();
        float maxy = cv[0].getY();

        // The 2D bounding box of all offset vertices is grown from the first vertex onward.
        for (Matrix m : cv) {
            if (minx > m.getX())
                minx = m.getX();
            if (miny > m.getY())
                miny = m.getY();
            if (maxx < m.getX())
                maxx = m.getX();
            if (maxy < m.getY())
                maxy = m.getY();
        }

        Vector2 min = new Vector2(minx, miny);
        Vector2 size = Vector2.subtract(new Vector2(maxx, maxy), min).copy();
        int[] indices = cells.getIndices();

        Vector2[] cuv = (Vector2[]) SystemArray.toJavaArray(
                SystemArray.createInstance(TypeHelper.typeOf(Vector2.class), 3));

        // Texture coordinates map each vertex into that box as 0 to 1: x values 10, 30 and 50 give
        // min 10, size 40 and u values 0, 0.5 and 1. A zero box height sets every v to 1.
        cuv[0].setX((cv[0].getX() - min.getX()) / size.getX());
        cuv[0].setY(size.getY() != 0 ? (cv[0].getY() - min.getY()) / size.getY() : 1.0f);
        cuv[1].setX((cv[1].getX() - min.getX()) / size.getX());
        cuv[1].setY(size.getY() != 0 ? (cv[1].getY() - min.getY()) / size.getY() : 1.0f);
        cuv[2].setX((cv[2].getX() - min.getX()) / size.getX());
        cuv[2].setY(size.getY() != 0 ? (cv[2].getY() - min.getY()) / size.getY() : 1.0f);

        MeshData mesh = new MeshData(4);

        mesh.setVertices(cv);
        mesh.setIndices(indices);
        mesh.setNormals(cn);
        mesh.setTexCoords(cuv);

        sm.addMesh(mesh);
        return sm;
    }

    private void drawScene(ShapeProperties properties, MatrixFactory angleTrans,
            MatrixFactory rotation, MatrixFactory glow, MatrixFactory glowRotate,
            Matrix lightDirection, Vector2 offset, GridSize shapeSize, Texture texture) {
        RenderTransforms context = new RenderTransforms();
        // World is the angle transform, view is the rotation multiplied by the glow transform, and
        // projection is the glow rotation.
        context.setWorldMatrix(angleTrans.copy());
        context.setViewMatrix(MatrixFactory.multiply(rotation, glow).copy());
        context.setProjectionMatrix(glowRotate.copy());
        context.setFlags(0);

        Material material = Material.createDefault();
        material.setAmbient(new Matrix(0.3f, 0.3f, 0.3f));
        // The light direction is turned by the same angle transform used as the world matrix, so
        // the lighting follows the shape's rotation.
        material.setLightDirection(angleTrans.transform(lightDirection.normalize().copy()).copy());
        material.setSpecular(new Matrix(0.3f));
        material.setShininess(5.0f);

        // Output size is the glow size times the owner's scale and pixel scale: 200 by 100 at a
        // combined scale of 1.5 gives about a 300 by 150 frame.
        float scale = getOwner().getScale() * getOwner().getPixelScale();

        int w = TypeHelper.convertTo(Float.valueOf(shapeSize.getWidth() * scale), 13);
        int h = TypeHelper.convertTo(Float.valueOf(shapeSize.getHeight() * scale), 13);

        ImageData frame = new ImageData(w, h, false);
        frame.clear(0L);

        Shader shader = new Shader(texture, context, material, (7));
        frame.render(properties.getGeometry(), shader);

        TextRange context2D = new TextRange(w, h);
        try {
            // lock the whole bitmap and copy the rendered pixels into it
            BitmapData data = context2D.lockBits(new Rectangle2(0, 0, context2D.getWidth(),
                    context2D.getHeight()), 2, 2498570);
            // The byte count is the absolute stride times the row count, because stride can be
            // negative for bottom-up bitmaps.
            int len = MathHelper.abs(data.getStride()) * context2D.getHeight();

            PointerMarshal.writeBytes(frame.getPixels(), 0, data.getScan0(), len);
            // Bits are unlocked before the bitmap is drawn, and the bitmap is disposed in finally
            // only after the owner's draw call returns.
            context2D.unlockBits(data);
            getOwner().draw(context2D, offset.copy(), shapeSize.copy(), scale);
        } finally {
            if (context2D != null) {
                context2D.dispose();
            }
        }
    }
}
