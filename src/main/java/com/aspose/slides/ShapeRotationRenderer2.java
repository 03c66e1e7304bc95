/*
 * Draws an auto shape in 3D rotation. First it rasterizes the shape into a white bitmap sized to
 * its rotated bounding box and makes that bitmap both fill and line of a one-item mesh. The mesh
 * bounds under the angle matrix clamp a scale point. A view-distance transform and a view matrix
 * are then derived from that point. Finally, either the inherited scene renderer or the local face
 * routine draws the result. The shape's rotation is zeroed while it is rasterized and set back
 * after the render call.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.conversion.NumberConverter;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.GraphicsContext;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.geometry.ArrangeResult;
import com.aspose.slides.internal.raster.Color2;
import com.aspose.slides.internal.scene.GeometryBuilder;
import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.raster.GridSize;
import com.aspose.slides.internal.scene.LightingSettings;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.ShapeMesh;
import com.aspose.slides.internal.scene.Vector;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.NullableValue;

class ShapeRotationRenderer2 extends Rotation3DRendererBase
{
    public ShapeRotationRenderer2(ShapeDrawer owner)
    {
        super(owner);
    }
    
    /**
     * Returns false without drawing when the angle computation yields null or when the bitmap
     * leaves both fill and line null. Otherwise it draws and returns true.
     */
    public final boolean renderRotated(Bounds bounds, AutoShape shape, float textElementHeight)
    {
        ChartContext2 chartContext = getOwner().getShape();
        IRotation3D rotation = chartContext.getRotationSource().getRotation3D();
        // A null angle array stops the method before any bitmap is rendered.
        float[] ratio = computeAngles(buildTransform(rotation));
        if (ratio == null)
            return false;

        MatrixFactory transform = computeRotationMatrix(rotation).copy();
        MatrixFactory projection = computeAngleMatrix(ratio).copy();
        Bounds shapeBounds = new Bounds();
        // The one-element array acts as an out parameter; its result is copied back into
        // shapeBounds afterwards.
        Bounds[] shapeBoundsRef = { shapeBounds };
        TextRange result = renderShapeBitmap(chartContext, shape, shapeBoundsRef);
        shapeBoundsRef[0].copyTo(shapeBounds);
        ShapeProperties properties = new ShapeProperties();
        properties.setFill(result);
        properties.setLine(result);
        // The same bitmap is passed to both setters, so this exits only if both getters report
        // null.
        if (properties.getFill() == null && properties.getLine() == null)
            return false;

        // The single item sits at the shape's position but takes the rotated bounding-box size
        // from the bitmap step. Index 6 and count 0 are forwarded unchanged to the mesh.
        TextLine titleLine = new TextLine();
        titleLine.setBounds(new Bounds(shape.getX(), shape.getY(), shapeBounds.getWidth(), shapeBounds.getHeight()));
        properties.setItems(new List<TextLine>());
        properties.getItems().addItem(titleLine);
        properties.setIndex(6);
        properties.setCount(0);
        float minDepth = 0;

        // The starting scale point is half the outer bounds in X and Y and minDepth (0) in Z.
        Vector scalePoint = new Vector(bounds.getWidth() / 2, bounds.getHeight() / 2, minDepth);
        Vector2 center = new Vector2(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);

        properties.setEffect(new ShapeMesh(properties.getItems().get_Item(0), textElementHeight, minDepth, properties.getIndex(), properties.getCount(), null, false, properties.getVisible(), new NullableValue<Vector2>(center.toPoint())));
        // Item 0 created the mesh, so further items start at 1. With the single item added above,
        // the loop and the texture mapping below do not run.
        for (int i = 1; i < properties.getItems().size(); i++)
        {
            properties.getEffect().addPath(properties.getItems().get_Item(i), textElementHeight, minDepth, properties.getIndex(), properties.getCount(), null, false, properties.getVisible(), new NullableValue<Vector2>(center.toPoint()));
        }
        if (properties.getItems().size() > 1)
        {
            properties.getEffect().mapTexCoords(new Vector2(0, 0), new Vector2(1, 1));
        }

        Vector min = new Vector();
        Vector max = new Vector();
        Vector[] minRef = { min };
        Vector[] maxRef = { max };
        // Min and max come back through one-element arrays and are copied into the local vectors.
        properties.getEffect().computeBounds(projection.copy(), minRef, maxRef);
        minRef[0].copyTo(min);
        maxRef[0].copyTo(max);

        // Each axis is replaced by GeometryUtils.minOf over the current value and the absolute
        // mesh extents on that axis. For Z the current value is the 0 set above.
        scalePoint.setX(GeometryUtils.minOf(scalePoint.getX(), new float[] { MathHelper.absFloat(min.getX()), MathHelper.absFloat(max.getX()) }));
        scalePoint.setY(GeometryUtils.minOf(scalePoint.getY(), new float[] { MathHelper.absFloat(min.getY()), MathHelper.absFloat(max.getY()) }));
        scalePoint.setZ(GeometryUtils.minOf(scalePoint.getZ(), new float[] { MathHelper.absFloat(min.getZ()), MathHelper.absFloat(max.getZ()) }));

        // The target size is the layout context's width and height.
        GridSize currentSize = new GridSize(chartContext.getLayoutContext().getWidth(), chartContext.getLayoutContext().getHeight());
        float focalLength = 0;
        GridSize gridSize = new GridSize();
        float[] distanceRef = { 0 };
        GridSize[] gridSizeRef = { gridSize };
        // Besides the returned matrix, this writes the view distance and a grid size through the
        // out arrays; both are read back immediately.
        MatrixFactory transform0 = PathBuilder.computeGlowTransform(ratio, transform.copy(), scalePoint.copy(), currentSize.copy(), distanceRef, gridSizeRef).copy();
        float distance = distanceRef[0];
        gridSizeRef[0].copyTo(gridSize);
        // The view matrix uses a point on the Z axis at that distance, the origin and the Y unit
        // vector.
        Vector normalHint = new Vector(0, 0, distance);
        Vector nodePoint = new Vector(0, 0, 0);
        Vector normalVec = new Vector(0, 1, 0);

        MatrixFactory transformInv = MatrixFactory.lookAt(normalHint.copy(), nodePoint.copy(), normalVec.copy()).copy();
        Vector lightVec = new Vector(-1.5f, -2, -3.5f);
        // With an owner scale above 1 and no rotation on the rotation source, the inherited scene
        // renderer is used. Otherwise the faces are drawn here, with the shape's top-left corner
        // as an offset from the center, Y flipped. For example, center (100, 80), shape at (60,
        // 50) and height 10 give (-40, 30, 10).
        if (getOwner().getScale() > 1 && !hasRotation(getOwner()))
        {
            renderScene(properties, projection.copy(), transform.copy(), transformInv.copy(), transform0.copy(), lightVec.copy(), center.toPoint(), gridSize.copy());
        }
        else
        {
            renderShapeFaces(properties, projection.copy(), transform.copy(), transformInv.copy(), transform0.copy(), lightVec.copy(), center.toPoint(), gridSize.copy(), new Vector(shape.getX() - center.getX(), center.getY() - shape.getY(), textElementHeight - minDepth));
        }

        return true;
    }

    /**
     * Writes the shape's rotated bounding box into bounds[0] and returns a white bitmap holding
     * the shape rendered into that box.
     */
    private TextRange renderShapeBitmap(ChartContext2 chartContext, AutoShape shape, Bounds[] bounds)
    {
        bounds[0] = new Bounds(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());
        GraphicsContext graphics = chartContext.getLayoutContext().getGraphicsContext();
        // Scale factors come from the first and fourth elements of the current graphics transform,
        // or 1 when there is no graphics context.
        float scaleWidth = graphics != null ? graphics.getTransform().toElements()[0] : 1;
        float scaleHeight = graphics != null ? graphics.getTransform().toElements()[3] : 1;
        double angle = MathHelper.absFloat(shape.getRotation()) / 180.0 * Math.PI;
        float sin = (float)MathHelper.absDouble(MathHelper.sin(angle));
        float cos = (float)MathHelper.absDouble(MathHelper.cos(angle));
        // Bounding box of the rotated rectangle. For 100 by 50 at 30 degrees, |sin| is 0.5 and
        // |cos| about 0.866, giving about 111.6 by 93.3; at 90 degrees it becomes 50 by 100.
        float width = bounds[0].getWidth() * cos + bounds[0].getHeight() * sin;
        float height = bounds[0].getWidth() * sin + bounds[0].getHeight() * cos;
        bounds[0].setWidth(width);
        bounds[0].setHeight(height);
        // Pixel size is the box times the graphics scale and the owner's unit scale; the added 0.5
        // rounds to nearest before conversion.
        int bmpWidth = NumberConverter.convertToInt(width * scaleWidth * getOwner().getUnitScale() + 0.5f, 13);
        int bmpHeight = NumberConverter.convertToInt(height * scaleHeight * getOwner().getUnitScale() + 0.5f, 13);
        TextRange result = new TextRange(bmpWidth, bmpHeight, 2498570);
        result.setResolution(96, 96);
        // Clears the bitmap to white and disposes this context before the transformed renderer
        // draws on the same bitmap.
        GraphicsContext background = GraphicsContext.create(result);
        try
        {
            background.clear(ArgbColor.getWhite().toColor());
        }
        finally
        {
            if (background != null)
                background.dispose();
        }

        TransformedRenderer transformedRenderer = new TransformedRenderer(result, width, height);
        try
        {
            float angle0 = shape.getRotation();
            Object disposable = null;
            ArrangeResult transform;
            // Angles divisible by 90, including 0 and negatives such as -90, only translate by the
            // negative box origin. The shape's rotation is not touched in that case.
            if (angle0 % 90 == 0)
            {
                transform = new ArrangeResult(1, 0, 0, 1, -bounds[0].getX(), -bounds[0].getY());
            }
            else
            {
                // Up to 180 degrees the offset adds height times sin in X; above that it adds
                // width times sin in Y, so the rotated shape lands inside the box.
                if (angle0 <= 180)
                {
                    transform = new ArrangeResult(1, 0, 0, 1, -bounds[0].getX() + shape.getHeight() * sin, -bounds[0].getY());
                }
                else
                {
                    transform = new ArrangeResult(1, 0, 0, 1, -bounds[0].getX(), -bounds[0].getY() + shape.getWidth() * sin);
                }
                // The rotation is applied about the box origin and the shape's own angle is set to
                // 0, so only this transform carries it during the render call.
                transform.rotate(shape.getRotation(), new PointF(bounds[0].getX(), bounds[0].getY()));
                shape.setRotation(0);
            }

            transformedRenderer.setTransform(transform);
            shape.getRenderer().render(transformedRenderer, chartContext.getLayoutSettings(), InterruptionToken.getNone());
            // The saved angle is written back after the render call.
            shape.setRotation(angle0);
        }
        finally
        {
            if (transformedRenderer != null)
                transformedRenderer.dispose();
        }

        return result;
    }

    /**
     * Combines the four matrices, projects the light position through them and fills the shape's
     * fill at the resulting screen point in a bitmap. It then hands the bitmap to the owner at the
     * given location and size.
     */
    private void renderShapeFaces(ShapeProperties properties, MatrixFactory matrix1, MatrixFactory lightMatrix2, MatrixFactory matrix3, MatrixFactory matrix4, Vector lightDirection, Vector2 location, GridSize drawSize, Vector lightPosition)
    {
        // The composite is matrix1 times (lightMatrix2 times matrix3), then times matrix4; the
        // same product order appears in the builder's normal matrix.
        MatrixFactory transform = MatrixFactory.multiply(MatrixFactory.multiply(matrix1, MatrixFactory.multiply(lightMatrix2, matrix3)), matrix4).copy();

        // The geometry builder and lighting are configured here but the faces are drawn as a flat fill.
        GeometryBuilder builder = new GeometryBuilder();
        builder.setWorld(matrix1.copy());
        builder.setNormal(MatrixFactory.multiply(lightMatrix2, matrix3).copy());
        builder.setProjection(matrix4.copy());
        builder.setMode(0);

        LightingSettings shader = LightingSettings.create();
        shader.setAmbient(new Vector(0.3f, 0.3f, 0.3f));
        shader.setDiffuse(matrix1.multiplyVector(lightDirection.toColumns().copy()).copy());
        shader.setSpecular(new Vector(0.3f));
        shader.setShininess(5);

        // Bitmap pixels are the draw size times the owner's pixel scale.
        float renderScale = getOwner().getPixelScale();
        int bmpWidth = NumberConverter.convertToInt(drawSize.getWidth() * renderScale, 13);
        int bmpHeight = NumberConverter.convertToInt(drawSize.getHeight() * renderScale, 13);

        TextRange bitmap = new TextRange(bmpWidth, bmpHeight);
        try
        {
            GraphicsContext graphics = GraphicsContext.create(bitmap);
            try
            {
                // The transformed light position is turned into a color, combined with its own
                // alpha and mapped to a point in bitmap coordinates.
                Color2 color = transform.transform(lightPosition.copy()).toColor2();
                GridSize pt = GeometryUtils.toScreenPoint(Color2.combine(color, color.getAlpha()).toColor2(), bmpWidth, bmpHeight).copy();
                graphics.drawFill(properties.getFill(), pt.getWidth(), pt.getHeight());
                // The owner draws the bitmap before the graphics context and the bitmap are
                // disposed in the finally blocks.
                getOwner().draw(bitmap, location.toPoint(), drawSize.copy(), getOwner().getScale());
            }
            finally
            {
                if (graphics != null)
                    graphics.dispose();
            }
        }
        finally
        {
            if (bitmap != null)
                bitmap.dispose();
        }
    }

    /**
     * Delegates to ChartHelper.isRotated on the rotation source of the drawer's shape.
     */
    private boolean hasRotation(ShapeDrawer drawer)
    {
        return ChartHelper.isRotated(drawer.getShape().getRotationSource());
    }
}
