/*
 * Builds extruded 3D meshes from a shape's 2D fill and stroke geometry and renders them through a
 * camera preset. drawFill reads camera data and fill parameters, then buildFillItems turns each
 * path element into a ShapeProperties item holding front and side brushes and flipped geometry.
 * applyFillParams attaches meshes, buildEffectItem may add one bitmap-backed effect item, and
 * applyTransforms grows a shared extent vector. The item list then goes to renderShapes or
 * renderShapesDefault and is disposed. calculateBounds runs the same mesh steps on a rectangle to
 * estimate the page area a render covers, and out-parameters travel as one-element arrays copied
 * back after each call.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.collections.ByteArrays;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Color;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.Point2F;
import com.aspose.slides.internal.drawing2d.GraphicsPath;
import com.aspose.slides.internal.drawing2d.Matrix3;
import com.aspose.slides.internal.pathops.PathWidener;
import com.aspose.slides.internal.raster.ColorMap;
import com.aspose.slides.internal.render3d.FloatMath;
import com.aspose.slides.internal.raster.GridSize;
import com.aspose.slides.internal.raster.ShapeMesh;
import com.aspose.slides.internal.render3d.Transform3D;
import com.aspose.slides.internal.raster.Vector2;
import com.aspose.slides.internal.render3d.Vector3;
import com.aspose.slides.internal.runtime.Operators;
import com.aspose.slides.internal.transforms.AffineMatrix;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Nullable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Renders 3D fill shapes by extruding 2D geometry into 3D mesh representations,
 * based on camera and bevel parameters.
 */
class ShapeFillRenderer extends ShapeRenderer3 {

    /**
     * Constructs a new ShapeFillRenderer with the specified scaling factor.
     *
     * @param scale The scaling factor for rendering calculations.
     */
    public ShapeFillRenderer(float scale) {
        super(scale, 100f);
    }

    /**
     * Draws the filled 3D shape into the target buffer.
     * Applies camera transformations and creates mesh representations from the input geometry elements.
     *
     * @param buffer         The target where the fill shape will be drawn.
     * @param context        The rendering context.
     * @param auto           The source geometric shape used for 3D fill.
     * @param paths          An array of path elements defining the shape's geometry.
     * @param orig           The frame of the shape.
     * @param fillParamsHost Provides fill parameters.
     * @return False if there is no geometry or camera data; true otherwise.
     */
    public final boolean drawFill(PageRenderTarget buffer, RenderContext3 context, GeometryShape auto, ShapeElement[] paths, ShapeFrame orig, IFillParamSource fillParamsHost) {
        // An empty path array returns false before any camera lookup, while an empty item list
        // later returns true, so false means only that no 3D data applies.
        if (paths.length == 0) return false;
        Camera3D cam = ThreeDPresetData.extractCameraData(auto);
        if (cam == null) return false;
        // One-element out-parameter: getFillParams writes the top/bottom texture flag into slot 0,
        // which is read back just after the call.
        boolean[] useTextureOut = new boolean[]{false};
        FillParams fillParams = BevelFactory.getFillParams(auto, useTextureOut);
        boolean useTopBottomTexture = useTextureOut[0];
        // A null preset array means the camera settings give no view data, so nothing is drawn and
        // the method reports false.
        float[] values = ThreeDPresetData.computePresetValues(cam.getCameraType(), cam.getFieldOfView(), cam.getZoom(), useTopBottomTexture);
        if (values == null) return false;

        // Without fill parameters an empty Nullable stands in, so colorTuple simply has no value
        // instead of being null.
        Nullable colorTuple = (fillParams != null ? fillParams.getExtrusionColor() : new Nullable<>()).clone();
        int textureId = getArrowType(fillParams, false);
        // live needs both an extrusion colour and a texture id accepted by isInnerStyle; it is
        // passed on as the lines argument of every mesh.
        boolean live = Nullable.notEquals(colorTuple, null) && isInnerStyle(textureId);
        Transform3D transform = PathBuilder.createViewTransform(values).clone();

        // old and worldTrans receive the extent and centre that buildFillItems writes through the
        // one-element arrays; copyTo copies them back into these locals.
        Vector3 old = new Vector3();
        Vector2 worldTrans = new Vector2();
        Vector3[] oldOut = new Vector3[]{old};
        Vector2[] worldTransOut = new Vector2[]{worldTrans};
        // buildFillItems gets its own clone of transform, and each render call below gets another
        // clone.
        List<ShapeProperties> properties = buildFillItems(auto, orig, paths, fillParamsHost, textureId, buffer, context,
                fillParams, transform.clone(), live, oldOut, worldTransOut);
        oldOut[0].copyTo(old);
        worldTransOut[0].copyTo(worldTrans);

        // If every path was skipped there is nothing to render or dispose, so the method returns
        // true directly.
        if (properties.size() == 0) return true;

        // Missing fill parameters or material code 6 take renderShapesDefault, which gets no
        // texture id or shape presets; any other material uses renderShapes with presets from
        // Shape3DPresets.
        if (fillParams != null && fillParams.getMaterial() != 6)
            renderShapes(buffer, auto, properties, transform.clone(), worldTrans.clone(), old.clone(),
                    textureId, values, Shape3DPresets.getShapes(fillParams));
        else
            renderShapesDefault(buffer, auto, properties, transform.clone(), worldTrans.clone(), old.clone(), values);

        // Items are disposed only after rendering has used their brushes and meshes.
        disposeItems(properties);
        return true;
    }

    /**
     * Starts from the shape's box, or the laid-out text area for a text box with text and
     * text-frame 3D data, returns that box when no camera data applies, and otherwise grows it to
     * the projected mesh extent centred on the box centre.
     */
    final Bounds calculateBounds(GeometryShape auto, ShapeFrame orig) {
        Bounds res = new Bounds(auto.getX(), auto.getY(), auto.getWidth(), auto.getHeight());

        Camera3D shapeCamera = ThreeDPresetData.extractCameraData(auto);
        AutoShape autoshape = Operators.asType(auto, AutoShape.class);
        Camera3D tfcam = null;
        FillParams textFillParams = null;
        // Only a text box whose internal frame exists and holds non-empty text supplies text-frame
        // camera data and fill parameters.
        if (autoshape != null && autoshape.isTextBox()) {
            TextFrame tf = autoshape.getInternalTextFrame();
            if (tf != null && !StringHelper.isNullOrEmpty(autoshape.getTextFrame().getText())) {
                tfcam = ThreeDPresetData.extractTextFrameCameraData(tf);
                textFillParams = BevelFactory.getTextFrameFillParams(tf);
            }

            if (textFillParams != null && tfcam != null) {
                ShapeFrame layoutFrame = null;
                Bounds layoutBounds = new Bounds();
                ShapeFrame[] layoutFrameOut = new ShapeFrame[]{layoutFrame};
                Bounds[] layoutBoundsOut = new Bounds[]{layoutBounds};

                // computeLayout fills both one-element arrays; only the frame and bounds written
                // into them are copied back.
                TextLayoutHelper.computeLayout(tf.layoutInfo, layoutFrameOut, layoutBoundsOut, null);
                layoutFrame = layoutFrameOut[0];
                layoutBoundsOut[0].copyTo(layoutBounds);

                FrameLayoutInfo fli = tf.layoutInfo;
                ColorSpaceUtil insets = fli.getTextFormat().getInsets();
                Offset2 off = tf.getLayoutState().getOffset();
                // Text origin is the shape position plus the layout offset plus the left and top
                // insets; for example X 100, offset 5 and left inset 7.2 give 112.2.
                Vector2 orig1 = new Vector2(
                        auto.getX() + off.x + insets.left,
                        auto.getY() + off.y + insets.top);

                // Width comes from the measured text size and height from
                // TextLayoutHelper.getTextHeight, replacing the shape box entirely.
                Vector2 range = new Vector2(
                        fli.getTextSize().width,
                        TextLayoutHelper.getTextHeight(fli));
                res = new Bounds(orig1.getX(), orig1.getY(), range.getX(), range.getY());
            }
        }

        // With neither shape nor text camera data, the plain box (or text area) is the answer.
        if (shapeCamera == null && tfcam == null) return res;

        // Shape camera data wins over text-frame camera data; fill parameters below follow the
        // same order.
        shapeCamera = shapeCamera != null ? shapeCamera : tfcam;
        boolean[] useTextureOut = new boolean[]{false};
        FillParams fillParams = BevelFactory.getFillParams(auto, useTextureOut);
        boolean useTextureAsTopAndBottomAndSides = useTextureOut[0];
        fillParams = fillParams != null ? fillParams : textFillParams;
        float[] presetValues = ThreeDPresetData.computePresetValues(
                shapeCamera.getCameraType(),
                shapeCamera.getFieldOfView(),
                shapeCamera.getZoom(),
                useTextureAsTopAndBottomAndSides);

        // No preset values means no projection, so the unprojected box is returned.
        if (presetValues == null) return res;

        // Depth and Z position both fall back to 0 without fill parameters, giving a flat mesh.
        float outlinePadding = fillParams != null ? fillParams.getExtrusionDepth() : 0;
        float fillShift = fillParams != null ? fillParams.getZPosition() : 0;

        Nullable outlineColor = (fillParams != null ? fillParams.getExtrusionColor() : new Nullable<>()).clone();
        int textureId = getArrowType(fillParams, false);

        // Here live requires an extrusion colour and texture id 2 or 3.
        boolean live = Nullable.notEquals(outlineColor, null)
                && (textureId == 2 || textureId == 3);
        Transform3D matrix = PathBuilder.createViewTransform(presetValues).clone();

        // Mirrors the geometry around the frame center for flipped shapes
        Matrix3 initialTransform = new Matrix3(
                orig.getFlipH() == 1 ? -1 : 1, 0, 0,
                orig.getFlipV() == 1 ? -1 : 1,
                orig.getFlipH() == 1 ? 2 * orig.getCenterX() : 0,
                orig.getFlipV() == 1 ? 2 * orig.getCenterY() : 0
        );

        // A single item with one rectangle path, index 6 and count 0, stands for the whole shape.
        ShapeProperties properties = new ShapeProperties();
        properties.setFlags(textureId);

        GraphicsPath shape = new GraphicsPath();
        shape.addRectangle(res.clone());
        shape.transform(initialTransform);

        properties.setItems(new List<GraphicsPath>());
        properties.getItems().addItem(shape);
        properties.setIndex(6);

        properties.setCount(0);
        // orig1 here is the starting extent of half width, half height and depth; for a 200 by 100
        // box with depth 10 it is (100, 50, 10).
        Vector3 orig1 = new Vector3(res.getWidth() / 2, res.getHeight() / 2, outlinePadding);
        Vector2 center = new Vector2(res.getLeft() + res.getWidth() / 2, res.getTop() + res.getHeight() / 2);

        List<ShapeProperties> border = new List<>();
        border.addItem(properties);
        applyFillParams(border, fillParams, fillShift, outlinePadding, center.clone(), live);

        IEffectFormatEffectiveData ef = auto.getEffectFormatInternal().getEffective();
        // When effects are active, a second mesh over the effect-adjusted bounds is added so the
        // grid also covers that area.
        if (ef != null && !ef.isNoEffects()) {
            ShapeFrame frame = orig;

            if (isGroupChild()) {
                frame = auto.getTransformInfo().getFrame(true);
            }
            Bounds mod = TextLayoutHelper2.applyEffects(ef, shape.getBounds().clone()).clone();

            // This vector is zero, so the matrix below only mirrors and adds no translation.
            Vector2 offsetGridSize2 = new Vector2(0, 0);

            AffineMatrix offset = new AffineMatrix(
                    frame.getFlipH() == 1 ? -1 : 1,
                    0,
                    0,
                    frame.getFlipV() == 1 ? -1 : 1,
                    frame.getFlipH() == 1 ?
                            -offsetGridSize2.getX() * 2 :
                            0,
                    frame.getFlipV() == 1 ?
                            offsetGridSize2.getY() * 2 :
                            0);

            // The effect mesh sits below the front face: Z position minus depth, minus any top
            // bevel height; Z 0, depth 20 and bevel 6 give -26.
            float mlift = fillShift - outlinePadding;
            if (fillParams != null && fillParams.getTopBevel() != null)
                mlift -= (float) fillParams.getTopBevel().getHeight();

            ShapeProperties effectProps = new ShapeProperties();
            properties.setFlags(textureId);
            effectProps.setMesh(
                    buildMeshWithTransform(
                            center.clone(),
                            mlift,
                            mod.clone(),
                            false,
                            defaultEffectSize,
                            offset));
            border.addItem(effectProps);
        }
        Vector3[] extentOut = new Vector3[]{orig1};
        // applyTransforms raises each component of orig1 to the largest absolute mesh bound seen.
        applyTransforms(border, matrix.clone(), extentOut);
        extentOut[0].copyTo(orig1);

        GridSize gridSize = new GridSize(0, 0);
        Transform3D projection = PathBuilder.createProjectionTransform(presetValues).clone();
        float margin = 1;
        // Width is twice the X extent plus the depth scaled by the projection's X scale plus a
        // margin of 1; extent (100, 50, 10) with scale 0.5 gives (100 + 5 + 1) * 2 = 212.
        gridSize.setWidth(
                Operators.castToInt32(
                        Float.valueOf((orig1.getX() +
                                orig1.getZ() *
                                        MathHelper.abs(projection.getScaleX()) + margin) * 2),
                        13));
        // Height uses the same formula with the Y extent and Y scale.
        gridSize.setHeight(
                Operators.castToInt32(
                        Float.valueOf((orig1.getY() +
                                orig1.getZ() *
                                        MathHelper.abs(projection.getScaleY()) +
                                margin) * 2),
                        13));
        // The grid is centred on the rectangle centre; a centre X of 300 with width 212 gives a
        // left edge of 194.
        float x = center.getX() - gridSize.getWidth() / 2.0f;
        float y = center.getY() - gridSize.getHeight() / 2.0f;

        return new Bounds(x, y, gridSize.getWidth(), gridSize.getHeight());
    }

    /**
     * Skips paths without points, builds one item per remaining path that has a front or side
     * brush, then creates meshes, may append an effect item, and grows the extent. worldMat
     * receives the extent and worldTrans the mesh centre, which stay zero when no item survives.
     */
    protected final List<ShapeProperties> buildFillItems(
            GeometryShape auto,
            ShapeFrame orig,
            ShapeElement[] paths,
            IFillParamSource fillParamsHost,
            int gradientType,
            PageRenderTarget buffer,
            RenderContext3 context,
            FillParams fillParams,
            Transform3D matrixFactory,
            boolean lines,
            Vector3[] worldMat,
            Vector2[] worldTrans)
    {
        // Both out-values are set before either return, so callers can always read them.
        worldMat[0] = new Vector3(0.0f, 0.0f, 0.0f);
        worldTrans[0] = new Vector2(0.0f, 0.0f);

        float outlinePadding = (fillParams != null ? fillParams.getExtrusionDepth() : 0.0f);
        float fillShift = (fillParams != null ? fillParams.getZPosition() : 0.0f);

        Nullable outlineColorVar = (fillParams != null ? fillParams.getExtrusionColor() : new Nullable<>()).clone();

        // The same six-slot array is handed to every resolveFill call in the loop.
        ShapeFill[] fills = new ShapeFill[6];
        // fillScale starts at 1 and only grows to the shorter side of widened stroke outlines;
        // buildEffectItem receives it.
        float fillScale = 1f;

        Vector2 arrowOffset = new Vector2(0, 0);

        // Mirrors about the frame centre for flipped shapes; for a group child the matrix is also
        // rotated by the shape's rotation relative to its parent group, around the group-frame
        // centre.
        Matrix3 colorTransform =
                new Matrix3(
                        orig.getFlipH() == 1 ? -1 : 1,
                        0,
                        0,
                        orig.getFlipV() == 1 ? -1 : 1,
                        orig.getFlipH() == 1 ? 2 * orig.getCenterX() : 0,
                        orig.getFlipV() == 1 ? 2 * orig.getCenterY() : 0);

        ShapeFrame frame = orig;

        if (isGroupChild()) {
            frame = auto.getTransformInfo().getFrame(true);
            colorTransform.rotateAt(
                    auto.getRotation() - auto.getParentGroup().getRotation(),
                    new Point2F(
                            frame.getCenterX(),
                            frame.getCenterY()));
        }

        Nullable lineColor = (fillParams != null ? fillParams.getContourColor() : new Nullable<>()).clone();
        float lineWidth = (fillParams != null ? fillParams.getContourWidth() : 0);

        // A contour is added only with a non-empty colour and a positive width.
        boolean hasLine = lineColor.hasValue() && !((Color) lineColor.getValue()).isEmpty() && lineWidth > 0;

        List<ShapeProperties> properties = new List<>();
        for (int a = 0; a < paths.length; a++) {
            ShapeElement path = paths[a];

            // Paths without points would yield empty meshes, so they are skipped.
            if (path.geometry.getPointCount() == 0)
                continue;

            ShapeProperties si = new ShapeProperties();
            si.setFlags(gradientType);

            ParamStyle line = new ParamStyle();
            line.setEnabled(true);

            // A stroke is resolved only when the element has a non-zero stroke source; fills below
            // follow the same rule.
            line.setStroke(
                    path.getStrokeSource() != 0
                            ? auto.getStyleResolver().resolveStroke(
                            frame,
                            buffer.getDevice(),
                            path.geometry,
                            context)
                            : null);

            line.setContour(hasLine
                    ? new BorderFormat(((Color) lineColor.getValue()).clone(), lineWidth)
                    : null);

            ShapeFill fill = null;
            boolean islogine = false;

            if (path.getFillSource() != 0) {
                fill = auto.getStyleResolver().resolveFill(
                        buffer,
                        frame,
                        path.geometry,
                        fills,
                        path.getFillSource(),
                        fillParamsHost,
                        context);

                // A null or invisible fill leaves islogine false, so the item is handled as
                // stroke-only.
                if (fill != null && fill.isVisible()) {
                    // Semi-transparent solid fills need their own flags
                    if (fill.getFillType() == 1 && (fill.getColor().getAlpha() & 0xFF) != 0 && (fill.getColor().getAlpha() & 0xFF) != 255) {
                        si.setFlags(7);
                    }

                    // A solid fill without a contour becomes a plain solid brush; otherwise the
                    // render path is painted into an image with the fill and line.
                    si.setTransform((fill.getFillType() == 1)
                                    && (line == null || !line.hasContour())
                                    ? createSolidFill(fill.getColor().clone())
                                    : renderImageWithEffects(
                                    buffer,
                                    path.getRenderPath(),
                                    fill,
                                    line,
                                    colorTransform,
                                    fillRenderScale));

                    si.setFill(fill);
                    islogine = true;
                }
            }

            BorderFormat borderFormat = line.getStroke();
            // Stroke-only branch: items without a visible stroke are dropped here.
            if (!islogine) {
                if (borderFormat == null || !borderFormat.isVisible())
                    continue;

                // A non-solid stroke fill is painted over the widened render path, cloned so the
                // element's own path stays unchanged.
                if (borderFormat.getFill().getFillType() != 1) {
                    Pen borderPen = borderFormat.createPen();
                    borderPen.setLineJoin(0);
                    GraphicsPath byteVar = (GraphicsPath) path.getRenderPath().deepClone();
                    PathWidener.widen(byteVar, borderPen);

                    si.setTransform(
                            renderImageWithEffects(
                                    buffer,
                                    byteVar,
                                    borderFormat.getFill(),
                                    null,
                                    colorTransform,
                                    fillRenderScale));
                } else {
                    si.setTransform(createSolidFill(borderFormat.getColor().clone()));
                }

                // The side brush is the extrusion colour when set; otherwise it reuses the front
                // brush.
                if (Nullable.notEquals(outlineColorVar, null)) {
                    si.setLine(createSolidFill(((Color) outlineColorVar.getValue()).clone()));
                } else {
                    si.setLine(si.getTransform());
                }
            } else {
                // For filled items the side brush comes first from the extrusion colour, then from
                // a visible stroke, and last from the fill itself.
                if (Nullable.notEquals(outlineColorVar, null)) {
                    si.setLine(createSolidFill(((Color) outlineColorVar.getValue()).clone()));
                } else {
                    if (borderFormat != null && borderFormat.isVisible()) {
                        si.setLine(
                                borderFormat.getFill().getFillType() != 1
                                        ? renderImageWithEffects(
                                        buffer,
                                        path.getRenderPath(),
                                        borderFormat.getFill(),
                                        null,
                                        colorTransform,
                                        fillRenderScale)
                                        : createSolidFill(borderFormat.getColor().clone()));
                    } else {
                        // fill is not null here, since islogine is only set after a visible fill
                        // was found.
                        si.setLine(
                                (fill.getFillType() != 1)
                                        ? renderImageWithEffects(
                                        buffer,
                                        path.getRenderPath(),
                                        fill,
                                        null,
                                        colorTransform,
                                        fillRenderScale)
                                        : createSolidFill(fill.getColor().clone()));
                    }
                }
            }
            // Items with neither a front nor a side brush produce no mesh and are dropped.
            if (!(si.getTransform() == null && si.getLine() == null)) {

                // Mesh geometry comes from path.geometry, deep-cloned so the transforms below
                // leave the element unchanged.
                GraphicsPath byteVar = (GraphicsPath) path.geometry.deepClone();

                if (islogine) {
                    if (line.hasContour() && line.getContourWidth() > 0) {
                        // A filled item with a positive contour width grows by that width in each
                        // dimension around its bounds centre.
                        scaleAroundCenter(byteVar, line.getContourWidth());
                    }
                }

                byteVar.transform(colorTransform);

                si.setItems(new List<GraphicsPath>());
                si.getItems().addItem(byteVar);

                // Bit 2 marks filled items and bit 4 is set on every item; widened stroke items
                // get bit 2 and count 1 below.
                si.setIndex((islogine ? 2 : 0) | 4);

                si.setCount(0);
                // For stroke-only items with width or arrowheads, the geometry is replaced by its
                // widened outline.
                if (!islogine && borderFormat != null && (borderFormat.getWidth() > 0.0
                        || borderFormat.getHeadLength() > 0
                        || borderFormat.getTailLength() > 0)) {
                    Pen borderPen = borderFormat.createPen();
                    // Line join 0 is forced only when the extrusion depth is non-zero.
                    if (outlinePadding != 0)
                        borderPen.setLineJoin(0);
                    // The type-bit test runs on the path before widening.
                    boolean floatOutliner = hasHighBit(byteVar);
                    PathWidener.widen(byteVar, borderPen);

                    Bounds outline = byteVar.getBounds().clone();
                    // fillScale becomes the larger of itself and the outline's shorter side; a 40
                    // by 8 outline raises 1 to 8.
                    fillScale = MathHelper.max(fillScale,
                            MathHelper.min(outline.getWidth(), outline.getHeight()));

                    si.setVisible(true);
                    si.setIndex(si.getIndex() | 2);
                    si.setCount(1);

                    Vector2 sz = new Vector2(orig.getWidth(), orig.getHeight());

                    // arrowOffset is tail offset minus head offset, so with several stroked paths
                    // the last one processed decides it.
                    Vector2 headOffset = computeArrowOffset(borderFormat.getHeadStyle(),
                            borderFormat.getHeadLength(), sz.clone()).clone();
                    Vector2.subtract(computeArrowOffset(borderFormat.getTailStyle(),
                            borderFormat.getTailLength(), sz.clone()).clone(), headOffset).copyTo(arrowOffset);

                    // Only paths without a high-bit type are split into separate subpath items.
                    if (!floatOutliner)
                        si.setItems(splitPathByMoves(byteVar));
                }

                // The material code is stored as the item's opacity value.
                if (fillParams != null)
                    si.setOpacity(fillParams.getMaterial());

                properties.addItem(si);
            }
        }

        if (properties.size() == 0)
            return properties;

        // The extent starts at half the frame size and the extrusion depth, before mesh bounds
        // grow it.
        worldMat[0] = new Vector3(orig.getRectangle().getWidth() / 2,
                orig.getRectangle().getHeight() / 2, outlinePadding);
        worldTrans[0] = new Vector2(orig.getCenterX(), orig.getCenterY());

        // The arrow shift applies only to a single item and is mirrored for flips; offset (4, -2)
        // with a horizontal flip becomes (-4, -2).
        if (properties.size() == 1) {
            if (orig.getFlipH() == 1)
                arrowOffset.setX(-arrowOffset.getX());
            if (orig.getFlipV() == 1)
                arrowOffset.setY(-arrowOffset.getY());

            Vector2.add(worldTrans[0], arrowOffset).copyTo(worldTrans[0]);
        }
        // Meshes are built around the possibly shifted centre, which is also passed to the effect
        // item.
        applyFillParams(
                properties,
                fillParams,
                fillShift,
                outlinePadding,
                worldTrans[0].clone(),
                lines);

        // A SmartArt shape gets an effect item only for its root top node or a layout that
        // canRenderLayout accepts; other shapes always get one when effects exist.
        boolean hasEffects = true;
        if (Operators.isType(auto, SmartArtShape.class))
        {
            SmartArtShape sa = (SmartArtShape) auto;
            hasEffects = sa.getDataNode().getDataModel().getOwnerInfo().getRootNode()
                    == sa.getDataNode().getTopNode()
                    || canRenderLayout(sa.getDataNode().getDataModel().getOwnerInfo().getSmartArt());
        }

        if (hasEffects) {
            ShapeProperties effectProps = buildEffectItem(
                    auto,
                    orig,
                    buffer,
                    context,
                    paths,
                    fillScale,
                    fillParams,
                    fillShift,
                    worldTrans[0].clone(),
                    arrowOffset.clone());
            if (effectProps != null)
                properties.addItem(effectProps);
        }
        // Runs after the effect item is added so the extent also covers it.
        applyTransforms(properties, matrixFactory.clone(), worldMat);

        return properties;
    }

    /**
     * Determines whether the renderer can handle the given SmartArt layout type.
     *
     * @param smartArt the SmartArt shape
     * @return true if the layout is supported; false if it cannot be rendered
     */
    private boolean canRenderLayout(SmartArt smartArt) {
        // Any layout code not listed here counts as supported.
        switch (smartArt.getLayout()) {
            case 13:
            case 40:
            case 91:
            case 116:
            case 132:
                return false;
            default:
                return true;
        }
    }

    /**
     * Adds scaleFactor to both width and height of the path bounds; a 100 by 50 box with factor 4
     * scales by 1.04 and 1.08, giving 104 by 54.
     */
    private void scaleAroundCenter(GraphicsPath path, float scaleFactor) {
        Bounds bounds = path.getBounds().clone();
        float cx = bounds.getLeft() + bounds.getWidth() * 0.5f;
        float cy = bounds.getTop() + bounds.getHeight() * 0.5f;
        Matrix3 matrix = new Matrix3();
        matrix.translate(cx, cy);
        matrix.scale(
                (bounds.getWidth() + scaleFactor) / bounds.getWidth(),
                (bounds.getHeight() + scaleFactor) / bounds.getHeight()
        );
        matrix.translate(-cx, -cy);
        path.transform(matrix);
    }

    /**
     * Builds one mesh per item from its first path, adds each further subpath to that mesh with
     * the same depth, Z, index, count, flags, colour map and centre, and sets a 0 to 1 UV range
     * when there are several subpaths.
     */
    private void applyFillParams(List<ShapeProperties> properties, FillParams fillParams, float fillShift, float outlinePadding, Vector2 offset, boolean lines) {
        ColorMap cm = GeometryUtils.getColorMap(fillParams);
        Iterator iterator = properties.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeProperties p = (ShapeProperties) iterator.next();
                p.setMesh(new ShapeMesh(
                        p.getItems().get_Item(0), fillShift, outlinePadding, p.getIndex(), p.getCount(),
                        cm, lines, p.getFlags(), new Nullable<Vector2>(offset.clone())
                ));
                for (int subPathIndex = 1; subPathIndex < p.getItems().size(); subPathIndex++)
                    p.getMesh().addPath(
                            p.getItems().get_Item(subPathIndex), fillShift, outlinePadding, p.getIndex(), p.getCount(),
                            cm, lines, p.getFlags(), new Nullable<Vector2>(offset.clone())
                    );
                if (p.getItems().size() > 1)
                    p.getMesh().setUvRange(new Vector2(0, 0), new Vector2(1, 1));
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable.
            if (Operators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns null unless a glow, outer shadow or reflection effect exists; otherwise it renders
     * the shape to a bitmap and places it on a flat mesh behind the extrusion, using flags 1.
     */
    private ShapeProperties buildEffectItem(GeometryShape auto, ShapeFrame orig, PageRenderTarget buffer, RenderContext3 context, ShapeElement[] paths, float fillScale, FillParams fillParams, float fillShift, Vector2 offset, Vector2 cameraOffset) {
        IEffectFormatEffectiveData ef = auto.getEffectFormatInternal().getEffective();

        if (ef != null && (ef.getGlowEffect() != null
                || ef.getOuterShadowEffect() != null
                || ef.getReflectionEffect() != null)) {
            Bounds bounds = new Bounds();

            ShapeFrame frame = orig;

            if (isGroupChild()) {
                frame = auto.getTransformInfo().getFrame(true);
            }
            Bounds[] boundsOut = new Bounds[]{bounds};
            // The rendered bitmap serves as both front and side brush, and boundsOut returns the
            // area it covers.
            Brush bitmap = renderShapeBitmap(
                    buffer,
                    context,
                    auto,
                    paths,
                    frame,
                    fillScale,
                    (byte) 2,
                    boundsOut);
            boundsOut[0].copyTo(bounds);

            ShapeProperties effectProps = new ShapeProperties();
            effectProps.setTransform(bitmap);
            effectProps.setLine(bitmap);
            // Mirrors for flips and shifts by twice the camera offset, with the X term negated and
            // the Y term not.
            AffineMatrix effectTransform = new AffineMatrix(
                    frame.getFlipH() == 1 ? -1 : 1,
                    0,
                    0,
                    frame.getFlipV() == 1 ? -1 : 1,
                    frame.getFlipH() == 1
                            ? -cameraOffset.getX() * 2
                            : 0,
                    frame.getFlipV() == 1
                            ? cameraOffset.getY() * 2
                            : 0);

            // Sits half a unit beyond the back of the extrusion; bevel heights under 2 count
            // double, so Z 0, depth 10 and bevel 1.5 give -10.5 - 3 = -13.5.
            float mlift = fillShift
                    - ((fillParams != null ? fillParams.getExtrusionDepth() : 0) +
                    (0.5f));

            if (fillParams != null && fillParams.getTopBevel() != null) {
                float lineWidth = (float) fillParams.getTopBevel().getHeight();
                mlift -= lineWidth < 2 ? lineWidth * 2 : lineWidth;
            }

            // Mesh size is a third of the bitmap's shorter side.
            float size = MathHelper.min(bounds.getWidth(), bounds.getHeight()) / 3;
            effectProps.setMesh(
                    buildMeshWithTransform(
                            offset.clone(),
                            mlift,
                            bounds.clone(),
                            false,
                            size,
                            effectTransform));

            effectProps.setFlags(1);
            return effectProps;
        }
        return null;
    }

    /**
     * Computes each mesh's bounds under the view transform and raises each worldMat component to
     * the largest absolute bound value; it never lowers an existing component.
     */
    private void applyTransforms(List<ShapeProperties> properties, Transform3D matrixFactory, Vector3[] worldMat) {
        Iterator iterator = properties.iterator();
        try {
            while (iterator.hasNext()) {
                ShapeProperties p = (ShapeProperties) iterator.next();
                Vector3 uvMatrix = new Vector3();
                Vector3 transform = new Vector3();
                Vector3[] uvOut = new Vector3[]{uvMatrix};
                Vector3[] transformOut = new Vector3[]{transform};
                p.getMesh().computeBounds(
                        matrixFactory.clone(),
                        uvOut,
                        transformOut);
                uvOut[0].copyTo(uvMatrix);
                transformOut[0].copyTo(transform);
                // Grow the extent so that it covers the mesh bounds
                worldMat[0].setX(FloatMath
                        .maxOf(
                                worldMat[0].getX(),
                                new float[]
                                        {
                                                MathHelper.abs(uvMatrix.getX()),
                                                MathHelper.abs(transform.getX())
                                        }));
                worldMat[0].setY(FloatMath
                        .maxOf(
                                worldMat[0].getY(),
                                new float[]
                                        {
                                                MathHelper.abs(uvMatrix.getY()),
                                                MathHelper.abs(transform.getY())
                                        }));
                worldMat[0].setZ(FloatMath
                        .maxOf(
                                worldMat[0].getZ(),
                                new float[]
                                        {
                                                MathHelper.abs(uvMatrix.getZ()),
                                                MathHelper.abs(transform.getZ())
                                        }));
            }
        } finally {
            if (Operators.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Checks if the given path contains any point type with the highest bit set (0x80).
     *
     * @param b the path to check
     * @return true if any point type has the high bit set; false otherwise
     */
    protected static boolean hasHighBit(GraphicsPath b) {
        // An empty type array returns false.
        byte[] bitFlags = b.getPathTypes();
        for (byte flag : bitFlags) {
            if ((flag & 1L << 7) == 1L << 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits a path into multiple subpaths, starting a new one at each start point (type 0).
     * Each subpath consists of points and their associated types.
     *
     * @param path the path to split
     * @return a List of paths, each representing a subpath
     */
    protected static List<GraphicsPath> splitPathByMoves(GraphicsPath path) {
        // First pass counts subpaths: a type whose low three bits are zero starts a new one after
        // at least one point, so types [0, 1, 1, 0, 1] give 2.
        byte[] pathTypes = path.getPathTypes();

        int counter = 0;
        int moveCount = 0;

        for (byte pathType : pathTypes) {
            if ((pathType & 7) == 0 && moveCount > 0) {
                counter++;
                moveCount = 0;
            }
            moveCount++;
        }
        if (moveCount > 0)
            counter++;

        List<GraphicsPath> result = new List<>(counter);
        // With fewer than two subpaths the input path itself is returned as the only element.
        if (counter < 2) {
            result.addItem(path);
            return result;
        }

        Point2F[] pathPoints = path.getPathPoints();

        List<Point2F> points = new List<>();
        List<Byte> types = new List<>();
        for (int i = 0; i < path.getPointCount(); i++) {
            // Second pass copies points and types into new paths at each start point, keeping the
            // original fill mode.
            if ((pathTypes[i] & 7) == 0 && points.size() > 0) {
                result.addItem(new GraphicsPath(
                        points.toArray(new Point2F[0]),
                        ByteArrays.toByteArray(types),
                        path.getFillMode()));

                points.clear();
                types.clear();
            }

            points.addItem(pathPoints[i].clone());
            types.addItem(pathTypes[i]);
        }

        if (points.size() > 0)
            result.addItem(new GraphicsPath(
                    points.toArray(new Point2F[0]),
                    ByteArrays.toByteArray(types),
                    path.getFillMode()));
        return result;
    }

    /**
     * Checks whether any of the first four preset values computed from the shape's camera data is non-zero.
     *
     * @param shape the shape to check
     * @return true if the shape has visible fill; false otherwise
     */
    static boolean hasVisibleFill(Shape shape) {
        // Uses getPresetValues on the format source's camera data, without the texture flag that
        // drawFill passes.
        Camera3D cam = ThreeDPresetData.extractSourceCameraData(shape.getFormatSource());
        if (cam == null)
            return false;

        float[] values = ThreeDPresetData.getPresetValues(cam.getCameraType(), cam.getFieldOfView(), cam.getZoom());
        if (values == null)
            return false;
        // Arrays shorter than four are checked in full.
        for (int i = 0; i < MathHelper.min(4, values.length); i++)
            if (values[i] != 0)
                return true;
        return false;
    }

    /**
     * Returns true only for the listed type codes.
     */
    static boolean isSupportedType(int type) {
        switch (type) {
            case 68:
            case 69:
            case 70:
            case 71:
            case 73:
            case 74:
            case 82:
            case 83:
            case 105:
            case 106:
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 115:
            case 116:
            case 122:
            case 123:
            case 124:
            case 125:
            case 127:
            case 128:
                return true;
            default:
                return false;
        }
    }
}
