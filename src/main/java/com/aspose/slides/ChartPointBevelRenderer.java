/*
 * Turns a chart point outline into a bevelled 3-D bitmap and paints it onto the chart target.
 * renderBevelledPoint gathers a camera, bevel parameters, preset values and fill and line colours,
 * and returns false as soon as any of them is missing. It then wraps a clone of the outline in a
 * ShapeMesh, derives reflection, projection and look-at view matrices, and transforms the bevel
 * nodes. drawToSurface rasterizes every prepared shape into an ImageData buffer through list
 * filters, copies the pixels into a locked bitmap and draws it centred on the shape.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.raster.GeometryUtils;
import com.aspose.slides.internal.raster.GridSize;
import com.aspose.slides.internal.raster.ImageData;
import com.aspose.slides.internal.raster.MatrixFactory;
import com.aspose.slides.internal.raster.RenderState;
import com.aspose.slides.internal.raster.ShapeMesh;
import com.aspose.slides.internal.raster.ShapeNode;
import com.aspose.slides.internal.raster.Tuple;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.raster.Matrix;
import com.aspose.slides.internal.raster.ColorMap;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.paths.TextLine;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.interop.Marshal;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtil;
import com.aspose.slides.ms.System.Nullable;

import java.util.Iterator;

/// Renders a chart shape with 3-D bevel and camera settings into a bitmap
/// and draws that bitmap onto the chart's render target.
class ChartPointBevelRenderer
{
    /**
     * Multiplies the bitmap's pixel size in drawToSurface, together with the surface's current
     * scale; the drawn size on the target does not change.
     */
    private float scale;

    /// Creates a new renderer with the specified scale factor.
    /// @param scale Scale factor applied to the size of the rendered bitmap.
    public ChartPointBevelRenderer(float scale)
    {
        this.scale = scale;
    }

    /// Main entry point: renders a bevelled chart point with the specified 3-D format settings.
    /// @param chartContext The chart rendering context.
    /// @param format3D The 3-D format parameters.
    /// @param bounds The bounding rectangle of the shape.
    /// @param background The background fill descriptor.
    /// @param border The border (line) format descriptor.
    /// @param path The text line containing the shape outline.
    /// @return True if the shape was drawn; false otherwise.
    public final boolean renderBevelledPoint(ChartRenderContext chartContext, IThreeDFormat format3D, Bounds bounds, PageBackground background, BorderFormat border, TextLine path)
    {
        // An empty outline has nothing to extrude, so the method returns false before any 3-D
        // setup is built.
        if (path.getLength() == 0)
            return false;

        // Charts whose type is already 3-D are not handled here; false tells the caller nothing
        // was drawn.
        if (ChartTypeCharacterizer.is3DChart(chartContext.getChart().getType()))
            return false;

        boolean noBottomBevel = false;
        // Chart type code 69 turns on bubble handling: a default camera and fixed top and bottom
        // bevels sized to the outline are supplied even when format3D gives none.
        boolean isBubbleChart = chartContext.getChart().getType() == 69;
        Camera3D camera = createCamera(format3D, isBubbleChart);
        if (camera == null)
            return false;

        // Single-element arrays act as out parameters; the value has to be read back from index 0
        // after the call, as the next line does.
        boolean[] outVar = new boolean[] { noBottomBevel };
        FillParams fillParams = createBevels(format3D, path, isBubbleChart, outVar);
        noBottomBevel = outVar[0];
        if (fillParams == null)
            return false;

        // Preset values come from the camera position and the bevel flag; a null result aborts
        // because both the reflection and the projection matrices are built from it.
        float[] vPreset = ThreeDPresetData.computePresetValues(camera.getX(), camera.getY(), camera.getZ(), noBottomBevel);
        if (vPreset == null)
            return false;

        MatrixFactory mIdentity = MatrixFactory.identity().copy();
        MatrixFactory mReflect = PathBuilder.fromValues(vPreset).copy();

        // The resolved colour is used twice: to pick the line colour in applyFormatSettings and to
        // gate isGradientOrPattern.
        Nullable<ArgbColor> optFillColor = resolveFillColor(background, border).copy();

        int bevelCorner = ShapeRenderer3.getArrowType(fillParams, false);
        // True only when a colour was resolved and the corner code from getArrowType is 2 or 3; it
        // is passed to ShapeMesh for the main path and for every extra path.
        boolean isGradientOrPattern = Nullable.notEquals(optFillColor, null)
            && (bevelCorner == 2 || bevelCorner == 3);

        ShapeProperties shape = new ShapeProperties();
        int renderId = 0;
        boolean fillSet = false;
        boolean[] fillSetOut = new boolean[] { false };
        // Sets fill and line on shape and reports through fillSetOut whether the background
        // supplied the fill; with neither fill nor line there is nothing to paint.
        applyFormatSettings(shape, path, chartContext, background, border, optFillColor.copy(), fillSetOut);
        fillSet = fillSetOut[0];

        if (shape.getFill() == null && shape.getLine() == null)
            return false;

        // The mesh and the surface step below work on a deep clone, not on the caller's path.
        TextLine line = (TextLine)(path.deepClone());
        shape.setItems(new List<TextLine>());
        shape.getItems().addItem(line);
        // Bit 4 is always set and bit 2 marks a background fill; when there is no fill but a
        // border exists, the branch below adds bit 2 and sets the count to 1.
        shape.setIndex((fillSet ? 2 : 0) | 4);
        shape.setCount(0);

        float sx = 0;
        float sy = 0;
        Vector2 v2Zero = new Vector2(0, 0);

        if (!fillSet && border != null)
        {
            RenderOps.createSurface(line, border.getTransform());
            shape.setVisible(true);
            shape.setIndex(shape.getIndex() | 2);
            shape.setCount(1);
        }

        // Centre of the bounds: x=10, y=20, width 100 and height 60 give (60, 50). It anchors the
        // mesh and later the bitmap placement.
        Vector2 mCenter = new Vector2(bounds.getX() + bounds.getWidth() / 2, bounds.getY() + bounds.getHeight() / 2);
        Vector2.subtract(mCenter, v2Zero).add(mCenter);

        ColorMap mColorMap = ShapeFormatHelper.createColorMap(fillParams);
        // The first item becomes the mesh; the loop appends any further items with the same
        // offsets, flags, colour map and centre.
        shape.setEffect(new ShapeMesh(shape.getItems().get_Item(0), sx, sy, shape.getIndex(), shape.getCount(), mColorMap, isGradientOrPattern, shape.getVisible(), new Nullable<Vector2>(mCenter.copy())));

        for (int k = 1; k < shape.getItems().size(); k++)
        {
            shape.getEffect().addPath(shape.getItems().get_Item(k), sx, sy, shape.getIndex(), shape.getCount(), mColorMap, isGradientOrPattern, shape.getVisible(), new Nullable<Vector2>(mCenter.copy()));
        }

        // Texture coordinates are remapped to the unit square only when more than one path was
        // added.
        if (shape.getItems().size() > 1)
        {
            shape.getEffect().mapTexCoords(new Vector2(0, 0), new Vector2(1, 1));
        }

        Matrix mStart = new Matrix();
        Matrix mEnd = new Matrix();
        Matrix[] outStart = new Matrix[] { mStart };
        Matrix[] outEnd = new Matrix[] { mEnd };
        // computeBounds reports the mesh extents under the reflection matrix through outStart and
        // outEnd, which are copied back into mStart and mEnd.
        shape.getEffect().computeBounds(mReflect.copy(), outStart, outEnd);
        outStart[0].copyTo(mStart);
        outEnd[0].copyTo(mEnd);

        // Starts from half the bounds size per axis, then passes each axis together with the
        // absolute start and end extents to GeometryUtils.minOf.
        Matrix pScale = new Matrix(bounds.getWidth() / 2, bounds.getHeight() / 2, sy);
        pScale.setX(GeometryUtils.minOf(pScale.getX(), new float[] { MathUtil.abs(mStart.getX()), MathUtil.abs(mEnd.getX()) }));
        pScale.setY(GeometryUtils.minOf(pScale.getY(), new float[] { MathUtil.abs(mStart.getY()), MathUtil.abs(mEnd.getY()) }));
        pScale.setZ(GeometryUtils.minOf(pScale.getZ(), new float[] { MathUtil.abs(mStart.getZ()), MathUtil.abs(mEnd.getZ()) }));

        GridSize mSize = new GridSize(chartContext.getChartContext().getWidth(), chartContext.getChartContext().getHeight());

        float pInflate = 0;
        GridSize dilateSize = new GridSize();
        float[] dilateOut = new float[] { 0 };
        GridSize[] dilateInOut = new GridSize[] { dilateSize };
        // buildPath returns the projection and, through dilateOut and dilateInOut, the eye
        // distance and the bitmap size that drawToSurface later uses for sizing and placement.
        MatrixFactory mProjection = PathBuilder.buildPath(vPreset, mIdentity.copy(), pScale.toVector(), mSize.toVector(), dilateOut, dilateInOut).copy();
        float dilateResult = dilateOut[0];
        dilateInOut[0].copyTo(dilateSize);

        // The camera sits on the Z axis at the distance buildPath reported, looks at the origin,
        // and has Y as up.
        Matrix mEye = new Matrix(0, 0, dilateResult);
        Matrix vLookAt = new Matrix(0, 0, 0);
        Matrix vUp = new Matrix(0, 1, 0);

        MatrixFactory viewMatrix = MatrixFactory.lookAt(mEye.toVector(), vLookAt.toVector(), vUp.toVector()).copy();

        shape.setBevelCorner(bevelCorner);

        List shapes = new List();
        shapes.addItem(shape);

        // Each bevel node's matrix is replaced by its transform under mReflect before the nodes
        // are handed to RenderContext as faces.
        List<ShapeNode> panes = BevelNodeBuilder.getShapes(fillParams);
        Iterator iterator = panes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ShapeNode pane = (ShapeNode) iterator.next();
                pane.setMatrix(mReflect.transform(pane.getMatrix().toVector()).getResult().toVector());
            }
        }
        finally
        {
            // Disposal sits in finally, so it runs even if a transform throws.
            if (Operators.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Arguments are stored in projection, view, normal, model order, and bevelCorner becomes
        // the flags that requiresAlpha later tests.
        RenderContext mRenderState = new RenderContext(mReflect.copy(), mIdentity.copy(), viewMatrix.copy(), mProjection.copy(), panes, bevelCorner);

        // Returns true once drawing is reached; every earlier exit returns false.
        drawToSurface(chartContext.getChartContext(), shapes, mRenderState, mCenter.copy(), dilateSize.toVector());
        return true;
    }

    /**
     * Rasterizes the shapes into an off-screen buffer and draws it onto context. The buffer is
     * pInflate scaled by this.scale times the surface's first matrix value: width 100, scale 2 and
     * a surface value of 1.5 give 300 pixels. It is drawn back at pInflate's unscaled size,
     * centred on pCenter, so the extra pixels only add resolution.
     */
    private void drawToSurface(PageRenderTarget context, List<ShapeProperties> shapes, RenderContext mRenderState, Vector2 pCenter, GridSize pInflate)
    {
        RenderState rs = new RenderState();
        rs.setProjection(mRenderState.getProjection().copy());
        // The view is the product of the stored view and normal matrices; projection and model are
        // taken over directly.
        rs.setView(MatrixFactory.multiply(mRenderState.getView(), mRenderState.getNormal()).copy());
        rs.setModel(mRenderState.getModel().copy());
        rs.setFlags(1);

        // Without a surface, the current scale falls back to 1.
        float currentScale = context.getSurface() != null ? context.getSurface().getMatrix().getValues()[0] : 1;
        float totalScale = this.scale * currentScale;
        int w = Operators.castToInt32(Float.valueOf(pInflate.getWidth() * totalScale), 13);
        int h = Operators.castToInt32(Float.valueOf(pInflate.getHeight() * totalScale), 13);
        // requiresAlpha on the flags, which hold the bevel corner code, decides the alpha channel;
        // fill(0) clears the buffer before shapes are drawn over it.
        ImageData target = new ImageData(w, h, ShapeRenderer3.requiresAlpha(mRenderState.getFlags()));
        target.fill(0);

        Iterator iterator = shapes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ShapeProperties shape = (ShapeProperties) iterator.next();
                Tuple mList = null;
                Tuple mModels = null;
                Tuple[] out1 = new Tuple[] { mList };
                Tuple[] out2 = new Tuple[] { mModels };
                // Filters are built per shape from the render state and the transformed bevel
                // faces, then applied with the mesh in a single applyEffect call.
                FilterFactory.createListFilters(shape, rs, mRenderState.getFaces(), out1, out2);
                mList = out1[0];
                mModels = out2[0];

                target.applyEffect(shape.getEffect(), new Tuple[] { mList, mModels });
            }
        }
        finally
        {
            if (Operators.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        TextRange t = new TextRange(w, h);
        try
        {
            // Locks the whole bitmap for the copy. The byte count is the absolute stride times the
            // height, so a bottom-up layout with a negative stride still copies the full image.
            BitmapData br = t.lockBits(new Rectangle2(0, 0, t.getWidth(), t.getHeight()), 2, 2498570);
            int iSize = MathUtil.abs(br.getStride()) * t.getHeight();
            Marshal.copy(target.getData(), 0, br.getScan0(), iSize);
            // The bits are unlocked before drawing. The origin is pCenter minus half of pInflate:
            // centre (50, 40) with size 100x80 gives (0, 0).
            t.unlockBits(br);
            context.drawSurface(t, Operators.castToInt32(Float.valueOf(pCenter.getX() - pInflate.getWidth() / 2), 13), Operators.castToInt32(Float.valueOf(pCenter.getY() - pInflate.getHeight() / 2), 13), pInflate.getWidth(), pInflate.getHeight());
        }
        finally
        {
            // Disposed in finally, so the bitmap is released even if locking, copying or drawing
            // throws.
            if (t != null)
                t.dispose();
        }
    }

    /**
     * Chooses fill and line for shape. Fill kinds 0 and -1 count as no fill; kind 1 takes the
     * background fore colour directly, and any other kind goes through resolveBevelFill. The line
     * takes optFillColor when present, otherwise the fill. An enabled border with a real fill
     * overrides the line with its own colour unless that colour is Empty, and lends that line to
     * an unset fill. outFillSet[0] is true only when the background supplied the fill.
     */
    private void applyFormatSettings(ShapeProperties shape, TextLine path, ChartRenderContext chartContext, PageBackground background, BorderFormat border, Nullable<ArgbColor> optFillColor, boolean[] outFillSet)
    {
        outFillSet[0] = false;
        if (background != null && background.getFillKind() != 0 && background.getFillKind() != -1)
        {
            shape.setFill(background.getFillKind() != 1 ? ShapeRenderer3.resolveBevelFill(chartContext.getChartContext(), path, background) : ShapeRenderer3.fromColor(background.getForeColor().toColor()));
            outFillSet[0] = true;
        }

        shape.setLine(Nullable.notEquals(optFillColor, null) ? ShapeRenderer3.fromColor(optFillColor.getValue().toColor()) : shape.getFill());
        if (border != null && border.isEnabled() && border.getFill() != null && border.getFill().getFillKind() != 0 && border.getFill().getFillKind() != -1)
        {
            if (!ArgbColor.equalsColor(border.getColor(), ArgbColor.Empty))
                shape.setLine(ShapeRenderer3.fromColor(border.getColor().toColor()));
            if (shape.getFill() == null)
                shape.setFill(shape.getLine());
        }
    }

    /**
     * Builds bevel parameters from format3D; for bubble charts it forces preset 10 with type-2 top
     * and bottom bevels sized to the outline box. It returns null, leaving the flag true, when
     * neither source gives any. An outline under 7 in both width and height, such as 5x6, loses
     * both bevels; otherwise a bevel under 1 wide or high is dropped, so a 10x0.5 bubble box loses
     * both. outNoBottomBevel[0] ends true exactly when no top bevel survives.
     */
    private FillParams createBevels(IThreeDFormat format3D, TextLine path, boolean isBubbleChart, boolean[] outNoBottomBevel)
    {
        outNoBottomBevel[0] = true;
        FillParams fillParams = BevelFactory.fromFormat(format3D);
        Bounds bounds = path.getBox().getBounds();
        if (isBubbleChart)
        {
            if (fillParams == null)
                fillParams = new FillParams();
            fillParams.setPreset(10);
            fillParams.setTopBevel(new ShapeBevel(true));
            fillParams.getTopBevel().setBevelType(2);
            fillParams.getTopBevel().setHeight(bounds.getHeight());
            fillParams.getTopBevel().setWidth(bounds.getWidth());

            fillParams.setBottomBevel(new ShapeBevel(false));
            fillParams.getBottomBevel().setBevelType(2);
            fillParams.getBottomBevel().setHeight(bounds.getHeight());
            fillParams.getBottomBevel().setWidth(bounds.getWidth());
        }

        if (fillParams == null)
            return null;

        Vector2 minBevel = new Vector2(1, 1);
        Vector2 maxSmall = new Vector2(7, 7);

        if (bounds.getWidth() < maxSmall.getX() && bounds.getHeight() < maxSmall.getY())
        {
            fillParams.setTopBevel((IShapeBevel)null);
            fillParams.setBottomBevel((IShapeBevel)null);
        }
        else
        {
            if (fillParams.getTopBevel() != null && (fillParams.getTopBevel().getWidth() < minBevel.getX() || fillParams.getTopBevel().getHeight() < minBevel.getY()))
            {
                fillParams.setTopBevel((IShapeBevel)null);
            }
            if (fillParams.getBottomBevel() != null && (fillParams.getBottomBevel().getWidth() < minBevel.getX() || fillParams.getBottomBevel().getHeight() < minBevel.getY()))
            {
                fillParams.setBottomBevel((IShapeBevel)null);
            }
        }
        outNoBottomBevel[0] = fillParams.getTopBevel() == null;
        return fillParams;
    }

    /**
     * Takes the camera from format3D. Bubble charts without one get rotation 45, preset 46 and a
     * zero offset; other charts get null, which aborts rendering.
     */
    private Camera3D createCamera(IThreeDFormat format3D, boolean isBubbleChart)
    {
        Camera3D camera = ThreeDPresetData.extractCameraData(format3D);
        if (camera == null && isBubbleChart)
        {
            camera = new Camera3D();
            camera.setRotation(45);
            camera.setPreset(46);
            camera.setOffset(new float[] { 0, 0, 0 });
        }
        return camera;
    }

    /**
     * Returns an empty Nullable when no solid source exists. A solid background fill takes
     * priority over a solid border fill, and a resolved colour equal to Empty is discarded.
     */
    private Nullable<ArgbColor> resolveFillColor(PageBackground background, BorderFormat border)
    {
        Nullable<ArgbColor> optColor = new Nullable<ArgbColor>();
        if (background != null && background.getFillKind() == 1)
        {
            optColor = new Nullable<ArgbColor>(background.getForeColor().toColor());
        }
        else if (border != null && border.isEnabled() && border.getFill() != null && border.getFill().getFillKind() == 1)
        {
            optColor = new Nullable<ArgbColor>(border.getColor().toColor());
        }
        if (Nullable.notEquals(optColor, null) && ArgbColor.isSameColor(optColor.getValue(), ArgbColor.Empty))
            optColor = new Nullable<ArgbColor>();
        return optColor;
    }

    // ===== Nested Types =====

    private static class RenderContext
    {
        /**
         * Each matrix passes through copy() on every set and get. faces is wrapped in a new List
         * at construction but returned as is by getFaces.
         */
        private MatrixFactory projection = new MatrixFactory();
        private MatrixFactory view = new MatrixFactory();
        private MatrixFactory normal = new MatrixFactory();
        private MatrixFactory model = new MatrixFactory();

        private List<ShapeNode> faces;
        /**
         * Holds the bevel corner code passed by renderBevelledPoint.
         */
        private int flags;

        public RenderContext(MatrixFactory projection, MatrixFactory view, MatrixFactory normal, MatrixFactory model, List<ShapeNode> faces, int flags)
        {
            setProjection(projection.copy());
            setView(view.copy());
            setNormal(normal.copy());
            setModel(model.copy());
            setFaces(new List<ShapeNode>(faces));
            setFlags(flags);
        }

        public final MatrixFactory getProjection()
        {
            return projection.copy();
        }

        private void setProjection(MatrixFactory value)
        {
            projection = value.copy();
        }

        public final MatrixFactory getView()
        {
            return view.copy();
        }

        private void setView(MatrixFactory value)
        {
            view = value.copy();
        }

        public final MatrixFactory getNormal()
        {
            return normal.copy();
        }

        private void setNormal(MatrixFactory value)
        {
            normal = value.copy();
        }

        public final MatrixFactory getModel()
        {
            return model.copy();
        }

        private void setModel(MatrixFactory value)
        {
            model = value.copy();
        }

        public final List<ShapeNode> getFaces()
        {
            return faces;
        }

        private void setFaces(List<ShapeNode> value)
        {
            faces = value;
        }

        public final int getFlags()
        {
            return flags;
        }

        private void setFlags(int value)
        {
            flags = value;
        }
    }
}
