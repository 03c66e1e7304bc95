/*
 * Draws a shape's outline path with a 3D rotation. render calls renderPath once for the fill and
 * once for the border. Each pass builds a mesh from a cloned path and derives the model, view and
 * projection matrices from the scene's rotation. The fill pass then shades the filled mesh; the
 * border pass has fillTriangles project every triangle through the combined matrix, fill it with
 * the border brush on an offscreen bitmap, and hand the bitmap to the owner. Matrices and vectors
 * are passed as copies, so each step works on its own values.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.LineStyle;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.raster.Color2;
import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.raster.GridSize;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.MeshData;
import com.aspose.slides.internal.render3d.MeshGeometry;
import com.aspose.slides.internal.raster.ShapeMesh;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Maths;
import com.aspose.slides.ms.System.Nullable;

import java.util.Iterator;

class ThreeDOutlineRenderer extends Rotation3DRendererBase {
    public ThreeDOutlineRenderer(ShapeDrawer owner) {
        super(owner);
    }

    public final void render(Bounds bounds, ShapeFill fill, BorderFormat border, TextLine textLine, float height,
            float penScale) {
        // Each pass gets null for the other part, so a single renderPath call handles only the
        // fill or only the border. Fill kind 0 skips the fill pass, and a null or invisible border
        // skips the border pass.
        if (fill != null && fill.getFillKind() != 0) {
            renderPath(getOwner().getShape(), bounds.toBounds(), fill, null, textLine, height, penScale);
        }
        if (border != null && border.isVisible()) {
            renderPath(getOwner().getShape(), bounds.toBounds(), null, border, textLine, height, penScale);
        }
    }

    private void renderPath(ChartContext2 chartContext2, Bounds bounds, ShapeFill fill, BorderFormat outline,
            TextLine textLine, float height, float penScale) {
        // An empty path draws nothing. A null camera rotation matrix from computeAngleMatrix also
        // ends the call before any mesh is built.
        if (textLine.getPointCount() == 0)
            return;

        IRotation3D rotation3d = chartContext2.getSceneInfo().getRotation3D();

        float[] cameraRotationMatrix = computeAngleMatrix(buildTransform(rotation3d));
        if (cameraRotationMatrix == null)
            return;

        MatrixFactory modelMatrix = computeRotationMatrix(rotation3d).copy();

        MatrixFactory viewMatrix = createViewMatrix(cameraRotationMatrix)
                .copy();


        ShapeProperties renderProperties = new ShapeProperties();


        boolean fillingShape = false;

        // Fill kind 1 gets a solid brush of the fore color. Every other kind except 0 and -1 gets
        // a texture brush built from the path.
        if (fill != null && fill.getFillKind() != 0 && fill.getFillKind() != -1) {
                renderProperties.setFill(fill.getFillKind() != 1 ?
                        ShapeRenderer3.createTextureBrush(chartContext2.getRenderContext(), textLine, fill) :
                        ShapeRenderer3.createSolidBrush(fill.getForeColor().toNative()));
            fillingShape = true;
        }

        // When resolveBrushOverride supplies a color, the line brush is a solid brush of that
        // color. Otherwise the line starts as the fill brush, which may still be null here.
        Nullable borderColor = resolveBrushOverride(fill, outline).getOverride();

        renderProperties.setLine(Nullable.notEquals(borderColor, null)
                ? ShapeRenderer3.createSolidBrush(((ArgbColor) borderColor.getValue()).toNative())
                : renderProperties.getFill());


        boolean drawingBorder = false;

        // For a border whose fill is usable: with an override color, only a missing fill brush is
        // taken from the border color. Without an override, a non-empty border color replaces the
        // line brush, and a missing fill brush takes the line brush. In both cases the border pass
        // is marked for triangle drawing.
        if (outline != null && outline.isVisible() && outline.getFill() != null && outline.getFill().getFillKind() != 0 && outline.getFill().getFillKind() != -1) {
            if (Nullable.notEquals(borderColor, null)) {
                if (renderProperties.getFill() == null)
                    renderProperties.setFill(ShapeRenderer3.createSolidBrush(
                            outline.getColor().toNative()));
            } else {
                if (!ArgbColor.isEqual(outline.getColor(), ArgbColor.EMPTY))
                    renderProperties.setLine(ShapeRenderer3.createSolidBrush(
                            outline.getColor().toNative()));

                if (renderProperties.getFill() == null)
                    renderProperties.setFill(renderProperties.getLine());
            }

            drawingBorder = true;
        }

        // Nothing is drawn when neither a fill brush nor a line brush is set.
        if (renderProperties.getFill() == null && renderProperties.getLine() == null)
            return;

        // The path is cloned so that the stroke transform below changes only the mesh copy and not
        // the caller's textLine.
        TextLine line = (TextLine) textLine.deepClone();
        renderProperties.setItems(new List<TextLine>());
        renderProperties.getItems().addItem(line);


        // The index is a bit set that always includes 4 and adds 2 for a fill pass, so the fill
        // pass uses 6 with count 0. The border branch below also adds 2 and sets count 1.
        renderProperties.setIndex((fillingShape ?  2 : 0) | 4);
        renderProperties.setCount(0);

        Vector2 pos = new Vector2(0,0);


        if (!fillingShape && outline != null) {
            LineStyle lineStyle = outline.getLineStyle();

            // A non-zero extrusion height forces cap style 0 before the stroke is applied to the
            // path copy.
            if (height != 0) {
                lineStyle.setCap(0);
            }

            RenderOps.applyTransform(line, lineStyle);
            renderProperties.setVisible(true);
            renderProperties.setIndex(renderProperties.getIndex() | 2);
            renderProperties.setCount(2 - 1);
        }

        // The half-extents are half the width, half the height, and the full height. The mesh
        // origin is the bounds center: bounds at (10,20) of size 100x50 give origin (60,45) and
        // half-extents (50,25,height). Because pos is zero, adding it leaves the origin unchanged.
        Matrix size = new Matrix(bounds.getWidth() / 2.0F, bounds.getHeight() / 2.0F, height);
        Vector2 glowOrigin = new Vector2(bounds.getX() + bounds.getWidth() / 2.0F,
                bounds.getY() + bounds.getHeight() / 2.0F);
        Vector2.add(glowOrigin, pos).assign(glowOrigin);


        // The first item seeds the mesh, and any further items are added as extra paths with the
        // same index, count, visibility and origin.
        renderProperties.setEffect(new ShapeMesh(renderProperties.getItems().get_Item(0), penScale, height, renderProperties.getIndex(), renderProperties.getCount(), null, false, renderProperties.getVisible(), new Nullable<Vector2>(glowOrigin.copy())));

        for (int i = 1; i < renderProperties.getItems().size(); i++) {
            renderProperties.getEffect().addPath(renderProperties.getItems().get_Item(i), penScale, height, renderProperties.getIndex(), renderProperties.getCount(), null, false, renderProperties.getVisible(), new Nullable<Vector2>(glowOrigin.copy()));
        }

        if (renderProperties.getItems().size() > 1)
            renderProperties.getEffect().mapTexCoords(new Vector2(0, 0), new Vector2(1, 1));

        Matrix viewMin = new Matrix(), viewMax = new Matrix();
        Matrix[] refViewMin = {viewMin}, refViewMax = {viewMax};

        // The view-space bounds come back through one-element arrays and are copied into viewMin
        // and viewMax.
        renderProperties.getEffect().computeBounds(viewMatrix.copy(), refViewMin, refViewMax);
        refViewMin[0].assign(viewMin);
        refViewMax[0].assign(viewMax);

        // Each half-extent becomes the smallest of itself and the absolute view minimum and
        // maximum on that axis. For example, half-width 50 with a view x range of -40 to 60 gives
        // 40.
        size.setX(GeometryUtils.minOf(size.getX(), new float[]{Maths.abs(viewMin.getX()), Maths.abs(viewMax.getX())}));
        size.setY(GeometryUtils.minOf(size.getY(), new float[]{Maths.abs(viewMin.getY()), Maths.abs(viewMax.getY())}));
        size.setZ(GeometryUtils.minOf(size.getZ(), new float[]{Maths.abs(viewMin.getZ()), Maths.abs(viewMax.getZ())}));

        GridSize scale = new GridSize(chartContext2.getRenderContext().getWidth(), chartContext2.getRenderContext().getHeight());
        float[] glowAngle = {0.0f};
        GridSize glowSize = new GridSize();
        GridSize[] glowScale = {glowSize};
        // Besides the projection, the glow transform writes the eye distance into glowAngle[0] and
        // the output size into glowScale[0], which is then copied into glowSize.
        MatrixFactory projectionMatrix = PathBuilder.computeGlowTransform(cameraRotationMatrix, modelMatrix.copy(), size.toVector(), scale.copy(), glowAngle, glowScale).copy();
        float perspective = glowAngle[0];
        glowScale[0].assign(glowSize);

        // The eye sits on the z axis at that distance, looking at the origin with y up, and both
        // draw paths use the resulting view matrix.
        Matrix eye = new Matrix(0, 0, perspective);
        Matrix targetInWeirdView = new Matrix(0, 0, 0);
        Matrix up = new Matrix(0, 1, 0);
        MatrixFactory oglViewMatrix = MatrixFactory.lookAt(eye.toVector(), targetInWeirdView.toVector(), up.toVector()).copy();

        Matrix lightPos = computeLightVector(rotation3d, fillingShape, drawingBorder, height).toVector();

        // At most one of fillingShape and drawingBorder is true in a call, because the fill pass
        // has no outline and the border pass has no fill. Only the fill pass uses the light
        // vector.
        if (fillingShape)
            renderFilledMesh(renderProperties, viewMatrix.copy(), modelMatrix.copy(), oglViewMatrix.copy(), projectionMatrix.copy(), lightPos.toVector(), glowOrigin.copy(), glowSize.copy());

        if (drawingBorder) {
            fillTriangles(renderProperties, viewMatrix.copy(), modelMatrix.copy(), oglViewMatrix.copy(), projectionMatrix.copy(), glowOrigin.copy(), glowSize.copy(), outline);
        }
    }

    private void fillTriangles(ShapeProperties renderProperties, MatrixFactory viewMatrix, MatrixFactory modelMatrix,
            MatrixFactory oglViewMatrix, MatrixFactory projectionMatrix, Vector2 drawOffset, GridSize glowScale,
            BorderFormat border) {
        // The combined matrix multiplies the view matrix by the product of the model matrix and
        // the look-at view, then by the projection.
        MatrixFactory MVP = MatrixFactory
                .multiply(MatrixFactory.multiply(viewMatrix,
                        MatrixFactory.multiply(modelMatrix, oglViewMatrix)), projectionMatrix).copy();

        // The bitmap size is the glow output size scaled by the owner scale times the pixel scale.
        // For example, a glow size of 200x100 at a combined scale of 1.5 gives 300x150.
        float penScale = getOwner().getScale() * getOwner().getPixelScale();

        int bitmapWidth = TypeHelper.castToInt(glowScale.getWidth() * penScale, 13);
        int bitmapHeight = TypeHelper.castToInt(glowScale.getHeight() * penScale, 13);

        Brush outlineBrush = null;
        if (border != null && border.isVisible()) {
            outlineBrush = border.getLineStyle().getBrush();
        }

        // Without a border brush, no bitmap is created.
        if (outlineBrush == null)
            return;

        TextRange bitmap = new TextRange(bitmapWidth, bitmapHeight);
        try {
            Graphics graphicsBitmap = Graphics.fromImage(bitmap);
            try {
                graphicsBitmap.setSmoothingMode(4);
                // The bitmap is cleared to ARGB 0, so pixels not covered by any triangle stay
                // empty.
                graphicsBitmap.clear(ArgbColor.fromArgb(0).toNative());

                Iterator groups = renderProperties.getEffect().iterator();
                try {
                    while (groups.hasNext()) {
                        Iterator triangles = ((MeshData) groups.next()).iterator();
                        try {
                            while (triangles.hasNext()) {
                                MeshGeometry.Triangle triangle = (MeshGeometry.Triangle) triangles.next();
                                Color2 p1 = MVP.transform(triangle.v0.position.toVector()).normalize();
                                Color2 p2 = MVP.transform(triangle.v1.position.toVector()).normalize();
                                Color2 p3 = MVP.transform(triangle.v2.position.toVector()).normalize();

                                // Skip triangles that lie behind the camera.
                                if (p1.getW() < 0.0f || p2.getW() < 0.0f || p3.getW() < 0.0f)
                                    continue;

                                // After the w check, each projected point is divided by its
                                // weight, and toScreenPoint maps the result to bitmap pixels.
                                GridSize res1 = GeometryUtils.toScreenPoint(Color2.divide(p1, p1.getWeight()).normalize(), bitmapWidth, bitmapHeight).copy();
                                GridSize res2 = GeometryUtils.toScreenPoint(Color2.divide(p2, p2.getWeight()).normalize(), bitmapWidth, bitmapHeight).copy();
                                GridSize res3 = GeometryUtils.toScreenPoint(Color2.divide(p3, p3.getWeight()).normalize(), bitmapWidth, bitmapHeight).copy();

                                // Each triangle is filled as its own closed path of three edges
                                // with the border brush, and that path is disposed after it is
                                // filled.
                                TextLine path = new TextLine();
                                try {
                                    path.addLine(res1.getWidth(), res1.getHeight(), res2.getWidth(), res2.getHeight());
                                    path.addLine(res2.getWidth(), res2.getHeight(), res3.getWidth(), res3.getHeight());
                                    path.addLine(res3.getWidth(), res3.getHeight(), res1.getWidth(), res1.getHeight());

                                    graphicsBitmap.fillPath(outlineBrush, path);
                                } finally {
                                    if (path != null)
                                        path.dispose();
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstance(triangles, IDisposable.class)) {
                                ((IDisposable) triangles).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(groups, IDisposable.class)) {
                        ((IDisposable) groups).dispose();
                    }
                }

                // The bitmap is handed to the owner at the mesh origin with the unscaled glow size
                // and the pen scale. It is disposed only after this draw returns.
                getOwner().draw(bitmap, drawOffset.copy(), glowScale.copy(), penScale);
            } finally {
                if (graphicsBitmap != null) {
                    graphicsBitmap.dispose();
                }
            }
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }
}
