/*
 * Draws a geometry shape onto a render context: it builds the outline elements from the shape's
 * geometry, then paints effects, picture or other fill, and border in a fixed order inside a
 * coordinate system that applies the frame's flips and rotation. renderShapeFrame is the driver:
 * it checks the frame, picks the geometry, builds ShapeElement paths, tries DirectShapeRenderer
 * first, and otherwise pushes the transform and calls renderEffects. renderEffects selects passes
 * by bits: effects behind the shape, fill, inner shadow, then stroke. createFillRenderer and
 * createStrokeRenderer turn the fill and line formats into ShapeFill and BorderFormat objects.
 * Fills are cached per fill source in a six-slot array that lives for a single pass.
 */
package com.aspose.slides;

import com.aspose.slides.internal.convert.MatrixConverter;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.imaging.ImageEffects;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.MathUtils;
import com.aspose.slides.ms.System.Single;

/**
 * Renderer bound to one GeometryShape; every shape lookup goes through the base ShapeRenderer2,
 * which holds the shape passed to the constructor.
 */
class GeometryShapeRenderer extends ShapeRenderer2
{
    public GeometryShapeRenderer(GeometryShape geometryShape)
    {
        super(geometryShape);
    }

    /**
     * The cast cannot fail because the only constructor accepts a GeometryShape and hands it to
     * the base class.
     */
    public final GeometryShape getGeometryShape()
    {
        return (GeometryShape) super.getShape();
    }

    /**
     * A null effect format counts as having no effects, so callers need no separate null check.
     */
    static boolean hasEffects(IEffectFormatEffectiveData value)
    {
        return value != null && !value.isNoEffects();
    }

    /**
     * True when there is no fill overlay, the blur is absent or has radius 0, and the soft edge is
     * absent or has a radius that is not above 0; this gates both the picture fill pass and the
     * direct rendering attempt.
     */
    static boolean hasNoFillOverlayOrBlur(IEffectFormatEffectiveData value)
    {
        return value == null ||
                (value.getFillOverlayEffect() == null &&
                        (value.getBlurEffect() == null || value.getBlurEffect().getRadius() == 0) &&
                        (value.getSoftEdgeEffect() == null || !(value.getSoftEdgeEffect().getRadius() > 0)));
    }

    /**
     * Stricter on soft edge than hasNoFillOverlayOrBlur: here the soft edge radius must be exactly
     * 0, and a fill overlay does not matter; this gates the stroke pass.
     */
    static boolean hasNoBlurOrSoftEdge(IEffectFormatEffectiveData value)
    {
        return value == null ||
                ((value.getBlurEffect() == null || value.getBlurEffect().getRadius() == 0) &&
                        (value.getSoftEdgeEffect() == null || value.getSoftEdgeEffect().getRadius() == 0));
    }

    /**
     * Returns the fill for one fill source level, building it once and storing it in fillsCache at
     * the unsigned level, so the level must be below the array length. Level 0 means no fill and
     * yields null unless that slot is already filled. The kind of fill follows the runtime type of
     * fillFormatSrc: shape fill format, picture fill format, or slide background.
     */
    ShapeFill createFillRenderer(RenderContext2 context, ShapeFrame drawingFrame, TextLine textLine, ShapeFill[] fillsCache, byte level, IFillParamSource fillFormatSrc, LayoutContext layoutContext)
    {
        // The & 0xFF reads the byte as unsigned, so a negative byte cannot become a negative
        // index.
        ShapeFill shapeFill = fillsCache[level & 0xFF];
        if (shapeFill != null)
            return shapeFill;
        if (level == 0)
            return null;

        if (TypeHelper.is(fillFormatSrc, FillFormat.class))
        {
            SolidFillFormat sf;
            // A gradient without stops is rendered as a default two-stop linear gradient
            if (getShape().getFillFormat().getFillType() == FillType.Gradient && getShape().getFillFormat().getGradientFormat() != null && getShape().getFillFormat().getGradientFormat().getGradientStops().size() == 0)
            {
                FillFormat fillFormat = new FillFormat(getShape());
                fillFormat.setFillType(FillType.Gradient);
                fillFormat.getGradientFormat().setGradientShape(GradientShape.Linear);
                ((GradientStopCollection) fillFormat.getGradientFormat().getGradientStops()).addStop(0.0F, ArgbColor.getBlack().toArgb());
                ((GradientStopCollection) fillFormat.getGradientFormat().getGradientStops()).addStop(1.0F, ArgbColor.getWhite().toArgb());
                fillFormat.getGradientFormat().setLinearGradientAngle(getShape().getFillFormat().getGradientFormat().getLinearGradientAngle());
                sf = fillFormat.createEffectiveFill();
            }
            else
                sf = getShape().fillFormatImpl.createEffectiveFill();

            // A different current slide only matters when it is a Slide whose theme manager has
            // override enabled; in every other case colors resolve against the shape's own slide.
            Slide slide = (layoutContext != null && layoutContext.getCurrentSlide() != getBaseSlide()) ?
                    TypeHelper.as(layoutContext.getCurrentSlide(), Slide.class) : null;
            boolean slideThemeOverride = slide != null && slide.getThemeManager().isOverrideThemeEnabled();
            // The effective fill is re-themed to the current slide only while the ShapeFill is
            // built below, and is set back to the base slide right after.
            if (slideThemeOverride)
                sf.setThemeSlide(slide, ThemeResolveMode.Default);
            IShapeFrame frame;
            TextLine tl;
            // A group fill on a grouped shape is laid out over the root group's frame with no text
            // line, so one fill spans the whole group instead of each member.
            if (sf.isGroupFill() && getShape().isGrouped())
            {
                frame = getShape().getRootGroup().getFrame();
                tl = null;
            }
            else
            {
                frame = drawingFrame;
                tl = textLine;
            }
            // The frame is cloned so the FillContext does not share the frame object that callers
            // keep using.
            shapeFill = ShapeFill.fromEffect(new FillContext(frame.cloneT(), context, tl, getBaseSlide(), getGeometryShape().getShapeType(), layoutContext), sf, level, (EffectFormat) getShape().getEffectFormat());

            if (slideThemeOverride)
                sf.setThemeSlide(getBaseSlide(), ThemeResolveMode.Default);

            // A gradient on a grouped shape whose parent also has a gradient gets an extra
            // transform, so the gradient is placed in the parent's space instead of the child's.
            if (sf.getFillType() == FillType.Gradient && getShape().isGrouped() && TypeHelper.is(getShape().getParentGroup().getFillFormat(), FillFormat.class))
            {
                IFillFormatEffectiveData parentFillFormat = ((FillFormat) getShape().getParentGroup().getFillFormat()).getEffective();
                if (TypeHelper.is(shapeFill, GradientFillData.class) && parentFillFormat.getFillType() == FillType.Gradient)
                {
                    IShapeFrame frameNormal = getShape().getFrame();
                    // The matrix mirrors about the frame center: a flip scales by -1 and shifts by
                    // twice the center, so with centerX 50 a point at x 0 maps to 100 and x 100
                    // maps to 0.
                    ArrangeResult transform = new ArrangeResult(frameNormal.getFlipH() == NullableBool.True ? -1 : 1,
                            0,
                            0,
                            frameNormal.getFlipV() == NullableBool.True ? -1 : 1,
                            frameNormal.getFlipH() == NullableBool.True ? frameNormal.getCenterX() * 2 : 0,
                            frameNormal.getFlipV() == NullableBool.True ? frameNormal.getCenterY() * 2 : 0);

                    // Under exactly one flip the rotation is negated, since a mirrored frame turns
                    // the opposite way; a NaN rotation leaves the matrix flip only.
                    if (!Single.isNaN(frameNormal.getRotation()))
                        transform.rotateAt((frameNormal.getFlipH() == NullableBool.True ^ frameNormal.getFlipV() == NullableBool.True) ? -frameNormal.getRotation() : frameNormal.getRotation(),
                                new PointF(frameNormal.getCenterX(), frameNormal.getCenterY()),
                                0);

                    Matrix matrix = MatrixConverter.toMatrix(transform);
                    // A singular matrix cannot be inverted, and then the gradient keeps its
                    // default transform.
                    if (matrix.isInvertible())
                    {

                        IShapeFrame frameParentNormal = getShape().getParentGroup().getFrame();
                        ArrangeResult transformParent = new ArrangeResult(frameParentNormal.getFlipH() == NullableBool.True ? -1 : 1,
                                0,
                                0,
                                frameParentNormal.getFlipV() == NullableBool.True ? -1 : 1,
                                frameParentNormal.getFlipH() == NullableBool.True ? frameParentNormal.getCenterX() * 2 : 0,
                                frameParentNormal.getFlipV() == NullableBool.True ? frameParentNormal.getCenterY() * 2 : 0);

                        if (!Single.isNaN(frameParentNormal.getRotation()))
                            transformParent.rotateAt((frameParentNormal.getFlipH() == NullableBool.True ^ frameParentNormal.getFlipV() == NullableBool.True) ? -frameParentNormal.getRotation() : frameParentNormal.getRotation(),
                                    new PointF(frameParentNormal.getCenterX(), frameParentNormal.getCenterY()),
                                    0);

                        Matrix matrixParent = MatrixConverter.toMatrix(transformParent);

                        // Inverting undoes the child's own flip and rotation, and multiplying by
                        // the parent's matrix applies the parent's placement instead.
                        matrix.invert();
                        matrix.multiply(matrixParent, 0);
                        TypeHelper.as(shapeFill, GradientFillData.class).setTransform(matrix);
                    }
                }
            }
        }
        else if (TypeHelper.is(fillFormatSrc, PictureFillFormat.class))
        {
            FillContext fillContext = new FillContext(drawingFrame.cloneT(), context, textLine, getBaseSlide(),
                    getGeometryShape().getShapeType(), layoutContext);
            // The last argument is true when the picture is not tiled, which selects the stretched
            // layout.
            shapeFill = new PictureFillData2(fillContext, (EffectFormat) getShape().getEffectFormat(),
                    (PictureFillFormat) fillFormatSrc, !((PictureFillFormat) fillFormatSrc).isTiled());
        }
        else if (TypeHelper.is(fillFormatSrc, Background.class))
        {
            // The background's effective fill is cast straight to SolidFillFormat, so this branch
            // relies on the background returning that concrete type.
            IFillFormatEffectiveData sfp = ((Background) fillFormatSrc).getEffective().getFillFormat();
            SolidFillFormat sf = (SolidFillFormat) sfp;
            IShapeFrame frame;
            TextLine tl = null;
            if (sf.isGroupFill() && getShape().isGrouped())
            {
                frame = getShape().getRootGroup().getFrame();
                tl = null;
            }
            else
            {
                frame = drawingFrame;
                tl = textLine;
            }
            // Unlike the shape fill branch, this context is built from the render transform only,
            // with no shape type.
            shapeFill = ShapeFill.fromEffect(new FillContext(frame.cloneT(), context.getTransform(), tl, getBaseSlide(), layoutContext), sf, level, (EffectFormat) getShape().getEffectFormat());
        }

        fillsCache[level & 0xFF] = shapeFill;
        return shapeFill;
    }

    /**
     * Builds the border for one path from the shape's effective line format; textLine must not be
     * null when the line is a gradient with nonzero width, because it is then deep-cloned.
     */
    final BorderFormat createStrokeRenderer(ShapeFrame drawingFrame, ArrangeResult coordinateSystem, TextLine textLine, LayoutContext layoutContext)
    {
        EffectiveLineFormat lf = getShape().getLineFormatImpl().createEffectiveLine();

        Slide slide = (layoutContext != null && layoutContext.getCurrentSlide() != getBaseSlide()) ?
                TypeHelper.as(layoutContext.getCurrentSlide(), Slide.class) : null;
        boolean slideThemeOverride = slide != null && slide.getThemeManager().isOverrideThemeEnabled();
        // The same temporary re-theming as in createFillRenderer; it is undone only after the
        // BorderFormat is built.
        if (slideThemeOverride)
            lf.applyThemeSlide(slide, ThemeResolveMode.Default);

        TextLine tlForBorder = textLine;

        // Gradient lines are filled as the widened outline of the path
        if (lf.getFillFormat().getFillType() == FillType.Gradient && lf.getWidth() != 0)
        {
            // The path is cloned before widening so the caller's path, also used for the fill,
            // keeps its original outline.
            tlForBorder = (TextLine) textLine.deepClone();
            tlForBorder.widen(new Pen(ArgbColor.getBlack().toArgb(), (float) lf.getWidth()));
        }

        // A current slide that differs from the base slide and is a Slide is used for the
        // FillContext even when theme override is off; otherwise the base slide is used.
        BaseSlide shapeSlide = slide;
        if (shapeSlide == null)
            shapeSlide = getBaseSlide();

        BorderFormat result = new BorderFormat(new FillContext(drawingFrame.cloneT(), coordinateSystem, tlForBorder, shapeSlide, layoutContext), lf, 0);

        if (slideThemeOverride)
            lf.applyThemeSlide(getBaseSlide(), ThemeResolveMode.Default);
        return result;
    }

    @Override
    void render(RenderContext2 context, LayoutContext layoutContext, InterruptionToken interruptionToken)
    {
        // Hidden shapes produce no output at all, including effects and hyperlink regions.
        if (getShape().getHidden())
            return;

        renderShapeFrame(context, layoutContext, getDrawingFrame());
    }


    /**
     * effectStage is a bit set: 2 draws the effects painted behind the shape, 1 draws the picture
     * fill and later the stroke, and 4 draws the inner shadow. The fixed order puts the inner
     * shadow above the fill and below the stroke; for example a stage of 3 draws the back effects,
     * fill and stroke but no inner shadow.
     */
    void renderEffects(RenderContext2 context, LayoutContext layoutContext, ShapeElement[] shapeElements, ShapeFrame drawingFrame, IEffectFormatEffectiveData effect, byte effectStage)
    {
        if ((effectStage & 2) != 0 && hasEffects(effect))
            renderElementEffects(context, layoutContext, shapeElements, drawingFrame, getShape().getFillFormat(), effect, true);

        if ((effectStage & 1) != 0 && hasNoFillOverlayOrBlur(effect))
        {
            // Prefers a picture fill format given directly, then falls back to the picture part of
            // a plain FillFormat; f may stay null and is passed on as is.
            IPictureFillFormat f = TypeHelper.as(getShape().getFillFormat(), IPictureFillFormat.class);
            if (f == null)
            {
                FillFormat fs = TypeHelper.as(getShape().getFillFormat(), FillFormat.class);
                if (fs != null)
                {
                    f = fs.getPictureFillFormat();
                }
            }


            renderPictureFill(context, layoutContext, shapeElements, drawingFrame, getShape().getFillFormat(), f);
        }
        if ((effectStage & 4) != 0 && hasEffects(effect))
            renderElementEffects(context, layoutContext, shapeElements, drawingFrame, getShape().getFillFormat(), effect, false);
        if ((effectStage & 1) != 0 && hasNoBlurOrSoftEdge(effect))
            renderStroke(context, layoutContext, shapeElements, drawingFrame);
    }


    /**
     * When the parent group already casts an outer shadow, the child casts its own only if it has
     * an outer shadow itself or the parent or child camera type is not -1; without a shadowing
     * parent it is always allowed.
     */
    private boolean allowsOuterShadow()
    {
        if (getShape().isGrouped() && getShape().getParentGroup().getEffectFormat().getOuterShadowEffect() != null)
        {
            return getShape().getEffectFormat().getOuterShadowEffect() != null ||
                    getShape().getParentGroup().getThreeDFormat().getCamera().getCameraType() != -1 ||
                    getShape().getThreeDFormat().getCamera().getCameraType() != -1;
        }
        return true;
    }

    /**
     * Same rule as allowsOuterShadow for glow, but only the child's camera type is checked.
     */
    private boolean allowsGlow()
    {
        if (getShape().isGrouped() && getShape().getParentGroup().getEffectFormat().getGlowEffect() != null)
        {
            return getShape().getEffectFormat().getGlowEffect() != null ||
                    getShape().getThreeDFormat().getCamera().getCameraType() != -1;
        }
        return true;
    }


    /**
     * checkOnlyBounds picks the pass: true draws reflection, outer shadow, glow, blur, soft edge
     * and fill overlay; false draws only the inner shadow. Each element with a fill or stroke
     * source gets its own fill and border passed to every effect renderer in turn.
     */
    final void renderElementEffects(RenderContext2 context, LayoutContext layoutContext, ShapeElement[] shapeElements, ShapeFrame drawingFrame, IFillParamSource fillFormatSrc, IEffectFormatEffectiveData effects, boolean checkOnlyBounds)
    {
        if (effects == null || shapeElements.length == 0)
            return;

        boolean shouldRenderCheckBounds = effects.getReflectionEffect() != null ||
                effects.getOuterShadowEffect() != null ||
                effects.getGlowEffect() != null ||
                effects.getBlurEffect() != null ||
                effects.getSoftEdgeEffect() != null ||
                effects.getFillOverlayEffect() != null;
        boolean shouldRenderInnerShadow = effects.getInnerShadowEffect() != null;
        // Leaves early when the chosen pass has no effect to draw, so no fill or border objects
        // are built for nothing.
        if ((checkOnlyBounds && !shouldRenderCheckBounds) || (!checkOnlyBounds && !shouldRenderInnerShadow))
            return;

        if (TypeHelper.is(context, NoEffectsRenderContext.class))
            return;

        // The fill cache lives for this call only; elements sharing a fill source reuse one
        // ShapeFill until it is released below.
        ShapeFill[] fillsCache = new ShapeFill[6];

        for (int i = 0; i < shapeElements.length; i++)
        {
            if (shapeElements[i].getStrokeSource() != 0 || shapeElements[i].fillSource != 0)
            {
                ShapeFill fill = null;
                // Elements with an empty path get a null fill and border but still reach the
                // effect renderers with that path.
                if (shapeElements[i].fillSource != 0 && shapeElements[i].path.getPointCount() != 0)
                {
                    fill = createFillRenderer(context, drawingFrame, shapeElements[i].path, fillsCache, shapeElements[i].fillSource, fillFormatSrc, layoutContext);
                }
                BorderFormat borderFormat = null;
                if (shapeElements[i].getStrokeSource() != 0 && shapeElements[i].path.getPointCount() != 0)
                {
                    // Each element gets a duplicate of the BorderFormat built for its own path.
                    borderFormat = createStrokeRenderer(drawingFrame, context.getTransform(), shapeElements[i].path, layoutContext).duplicate();
                }
                TextLine subtractionLine = shapeElements[i].path;

                if (effects.getReflectionEffect() != null && checkOnlyBounds)
                {
                    ReflectionRenderer reflectionRenderer = new ReflectionRenderer(effects.getReflectionEffect());
                    reflectionRenderer.render(context, subtractionLine, fill, borderFormat, drawingFrame);
                }

                if (effects.getInnerShadowEffect() != null && !checkOnlyBounds)
                {
                    InnerShadowRenderer innerShadowRenderer = new InnerShadowRenderer(effects.getInnerShadowEffect());
                    innerShadowRenderer.render(context, subtractionLine, fill, borderFormat, drawingFrame);
                }

                if (effects.getOuterShadowEffect() != null && checkOnlyBounds && allowsOuterShadow())
                {
                    ShadowEffectRenderer shadowEffectRenderer = new ShadowEffectRenderer(effects.getOuterShadowEffect());
                    shadowEffectRenderer.renderShape(context, subtractionLine, fill, borderFormat);
                }

                if (effects.getGlowEffect() != null && checkOnlyBounds && allowsGlow())
                {
                    GlowRenderer glowRenderer = new GlowRenderer(effects.getGlowEffect());
                    glowRenderer.render(context, subtractionLine, fill, borderFormat);
                }

                if (effects.getBlurEffect() != null && checkOnlyBounds)
                {
                    BlurRenderer blurRenderer = new BlurRenderer(effects.getBlurEffect());
                    blurRenderer.render(context, subtractionLine, fill, borderFormat, drawingFrame);
                }

                if (effects.getSoftEdgeEffect() != null && checkOnlyBounds)
                {
                    SoftEdgeRenderer softEdgeRenderer = new SoftEdgeRenderer(effects.getSoftEdgeEffect());
                    softEdgeRenderer.render(context, layoutContext, subtractionLine, fill, borderFormat);
                }

                if (effects.getFillOverlayEffect() != null && checkOnlyBounds)
                {
                    FillOverlayRenderer fillOverlay = new FillOverlayRenderer(effects.getFillOverlayEffect());
                    fillOverlay.render(context, subtractionLine, fill, borderFormat, drawingFrame);
                }

                // Release the picture unless the layout context still holds it
                if (TypeHelper.is(fill, PictureFillData2.class))
                {
                    PictureFillData2 retainedImage = (PictureFillData2) fill;
                    Image imageToRelease = retainedImage.getImage();
                    // layoutContext is dereferenced here, so it must be non-null whenever a
                    // picture fill was built; when it holds the image, the fill and cache slot are
                    // kept for later elements.
                    if (imageToRelease != null && layoutContext.getCachedImage(imageToRelease) == null)
                    {
                        retainedImage.dispose();
                        // Clearing the slot makes a later element with the same fill source
                        // rebuild the fill instead of reusing a disposed one.
                        fillsCache[shapeElements[i].fillSource & 0xFF] = null;
                    }
                }
            }
        }
    }


    /**
     * Works out the area a picture fill should cover, adjusts it for a picture text fill, then
     * fills each element with a fill source. It returns without drawing when that area has zero
     * width or height.
     */
    final void renderPictureFill(RenderContext2 context, LayoutContext layoutContext, ShapeElement[] shapeElements, ShapeFrame drawingFrame, IFillParamSource fillFormatSrc, IPictureFillFormat picFillFormat)
    {
        ShapeFill[] fillsCache = new ShapeFill[6];

        // wholeShapeBounds starts as the frame, and wholeTextBounds collects the bounds of every
        // element of kind 0 that has a fill source.
        Bounds wholeShapeBounds = drawingFrame.toBounds().copy();
        Bounds wholeTextBounds = Bounds.Empty.copy();

        for (int i = 0; i < shapeElements.length; i++)
        {
            if (shapeElements[i].getElementKind() == 0 &&
                    shapeElements[i].getFillSource() != 0)
            {
                // A clone is flattened so the element's own path keeps its curves; the clone is
                // disposed once its bounds are read.
                TextLine tLine = (TextLine) shapeElements[i].getPath().deepClone();
                tLine.flatten();

                if (wholeTextBounds.isEmpty())
                {
                    tLine.getBounds().copyTo(wholeTextBounds);
                }
                else
                {
                    Bounds bounds = tLine.getBounds();
                    Bounds.union(wholeTextBounds.copy(), bounds.copy()).copyTo(wholeTextBounds);
                }

                tLine.dispose();
            }
        }

        if (wholeShapeBounds.matches(wholeTextBounds.copy()))
        {
            wholeTextBounds.copyTo(wholeShapeBounds);
        }
        else
        {
            // Example: a frame at (0,0,100,50) and text bounds at (10,40,120,30) give a union of
            // (0,0,130,70).
            Bounds.union(wholeShapeBounds.copy(), wholeTextBounds.copy()).copyTo(wholeShapeBounds);
        }

        if (wholeShapeBounds.getWidth() == 0 || wholeShapeBounds.getHeight() == 0)
        {
            return;
        }

        ChartElement chart = TypeHelper.as(context, ChartElement.class);
        // The picture frame takes the enlarged bounds but keeps the drawing frame's flips and
        // rotation.
        ShapeFrame pictureFramePicFill = new ShapeFrame(wholeShapeBounds.getX(), wholeShapeBounds.getY(), wholeShapeBounds.getWidth(), wholeShapeBounds.getHeight(), drawingFrame.getFlipH(), drawingFrame.getFlipV(), drawingFrame.getRotation());
        AutoShape autoShape = TypeHelper.as(getShape(), AutoShape.class);
        // The adjustment applies only to an AutoShape whose geometry kind is -1 and whose text
        // fill is a picture.
        if (autoShape != null && autoShape.getTextFrameImpl() != null &&
                hasUnsetGeometry(autoShape) && isTiledFill(autoShape))
        {
            TextFrame textFrame = autoShape.getTextFrameImpl();
            float imageWidth = autoShape.getTextFillFormat().getPictureFillFormat().getPicture().getImage().getWidth();
            float imageHeight = autoShape.getTextFillFormat().getPictureFillFormat().getPicture().getImage().getHeight();
            float dx = ((PPImage) autoShape.getTextFillFormat().getPictureFillFormat().getPicture().getImage()).getResolution().getDpiX();
            float dy = ((PPImage) autoShape.getTextFillFormat().getPictureFillFormat().getPicture().getImage()).getResolution().getDpiY();
            float aspectRatioImage = (imageWidth / imageHeight);
            // Only center alignment of the first paragraph changes the frame: the width follows
            // the image aspect scaled by dpiX over 96, and the frame is centered horizontally. For
            // bounds of 200 by 100 and an image of 300 by 100 at 96 dpi, the width becomes 300 and
            // x moves left by 50; other alignments keep the whole bounds.
            if (aspectRatioImage != (wholeShapeBounds.getWidth() / wholeShapeBounds.getHeight()))
            {
                if (textFrame.getParagraphs().getCount() > 0)
                {
                    float newImageWidth = wholeShapeBounds.getWidth();
                    float newImageHeight = wholeShapeBounds.getHeight();
                    float newImageX = wholeShapeBounds.getX();
                    float newImageY = wholeShapeBounds.getY();

                    switch (textFrame.getParagraphs().get_Item(0).getParagraphFormat().getAlignment())
                    {
                        case TextAlignment.Center:
                            newImageWidth = wholeShapeBounds.getHeight() * aspectRatioImage * dx / 96;
                            newImageX = wholeShapeBounds.getX() + ((wholeShapeBounds.getWidth() - newImageWidth) / 2);
                            newImageHeight *= (dy / 96);
                            break;
                    }

                    pictureFramePicFill = new ShapeFrame(newImageX, newImageY, newImageWidth, newImageHeight,
                            pictureFramePicFill.getFlipH(), pictureFramePicFill.getFlipV(), pictureFramePicFill.getRotation());
                }
            }
        }

        for (int i = 0; i < shapeElements.length; i++)
        {
            if (shapeElements[i].fillSource == 0 || shapeElements[i].path.getPointCount() == 0)
            {
                continue;
            }

            // Fills here are laid out in the picture frame computed above, not in drawingFrame.
            ShapeFill fill = createFillRenderer(context, pictureFramePicFill, shapeElements[i].path, fillsCache, shapeElements[i].fillSource, fillFormatSrc, layoutContext);

            // Direct chart drawing requires a picture whose image transform holds only no-op
            // entries.
            boolean noNonLinearTransform = picFillFormat != null && PictureRenderState.containsOnlyNoOps(picFillFormat.getPicture().getImageTransform());

            // On a non-simplified chart element the image is drawn as one bitmap or SVG, and the
            // method returns at once, so no further elements are drawn in that call.
            if (chart != null && !chart.isSimplified() && noNonLinearTransform && picFillFormat.getPicture().getImage() != null)
            {
                ImageEffects effectList = fill.getImageEffects();

                if (TypeHelper.is(fill, PictureFillData2.class) && TypeHelper.as(fill, PictureFillData2.class).canDrawDirectly())
                {
                    chart.drawImage(picFillFormat.getPicture().getImage(), TypeHelper.as(fill, PictureFillData2.class).getBounds().copy(), new ImageOptions(ArgbColor.Transparent.toArgb(), effectList));
                    return;
                }
                else if (picFillFormat.getPicture().getImage().getSvgImage() != null)
                {
                    Bounds svgRequiredBounds = new Bounds();
                    if (TypeHelper.is(fill, RotatedShapeBase.class))
                    {
                        TypeHelper.as(fill, RotatedShapeBase.class).getBounds().copyTo(svgRequiredBounds);
                    }
                    else
                    {
                        // A fill that is not a RotatedShapeBase gives the SVG empty bounds of zero
                        // size.
                        svgRequiredBounds = new Bounds(0, 0, 0, 0);
                    }
                    chart.drawImage(((ImageCollection) getPresentation().getImages()).getImageForSvg(picFillFormat.getPicture().getImage().getSvgImage()), svgRequiredBounds.copy(), new ImageOptions(ArgbColor.Transparent.toArgb(), effectList));
                    return;
                }
            }

            int previousRenderingHint = context.getGraphics().getSmoothingMode();
            // For four-point paths that cannot be drawn directly as a plain picture, the smoothing
            // mode is switched to 3 for this draw only.
            if (shapeElements[i].path.getPoints().length == 4 &&
                    (!TypeHelper.is(fill, PictureFillData2.class) || !TypeHelper.as(fill, PictureFillData2.class).canDrawDirectly() ||
                            !noNonLinearTransform || !fill.getImageEffects().isEmpty()))
            {
                context.getGraphics().setSmoothingMode(3);
            }

            context.drawPath(shapeElements[i].path, null, fill);

            // Restoring the saved mode keeps the change from reaching later drawing on the same
            // graphics.
            context.getGraphics().setSmoothingMode(previousRenderingHint);

            if (TypeHelper.is(fill, PictureFillData2.class))
            {
                PictureFillData2 retainedImage = (PictureFillData2) fill;
                Image imageToRelease = retainedImage.getImage();
                if (imageToRelease != null && layoutContext.getCachedImage(imageToRelease) == null)
                {
                    retainedImage.dispose();
                    fillsCache[shapeElements[i].fillSource & 0xFF] = null;
                }
            }
        }
    }


    /**
     * The BorderFormat is built once from the first element's path and reused for every stroked
     * element, so its settings do not follow later paths.
     */
    final void renderStroke(RenderContext2 context, LayoutContext layoutContext, ShapeElement[] shapeElements, ShapeFrame drawingFrame)
    {
        if (shapeElements.length == 0)
            return;

        BorderFormat borderFormat = createStrokeRenderer(drawingFrame, context.getTransform(), shapeElements[0].path, layoutContext);

        for (int i = 0; i < shapeElements.length; i++)
        {
            if (shapeElements[i].getStrokeSource() == 0 || shapeElements[i].path.getPointCount() == 0)
                continue;

            context.drawPath(shapeElements[i].path, borderFormat, (ShapeFill) null);
        }
    }

    /**
     * Draws the whole shape. A frame is skipped only when both width and height are zero or any of
     * its values is NaN, so a zero-height line still renders.
     */
    private void renderShapeFrame(RenderContext2 context, LayoutContext layoutContext, ShapeFrame drawingFrame)
    {
        if (drawingFrame.getWidth() == 0 && drawingFrame.getHeight() == 0)
            return;

        float x = drawingFrame.getX();
        float y = drawingFrame.getY();
        float width = drawingFrame.getWidth();
        float height = drawingFrame.getHeight();

        if (Single.isNaN(x) || Single.isNaN(y) || Single.isNaN(width) || Single.isNaN(height))
            return;

        // The hyperlink starts only after the early returns, so each begin is matched by the end
        // near the bottom of the method.
        if (getShape().getHyperlinkClick() != null)
            context.beginHyperlink(getShape().getHyperlinkClick());

        // Same flip-about-center and rotation matrix as for gradients in createFillRenderer, here
        // used as the coordinate system for drawing.
        ArrangeResult coordinateSystem = new ArrangeResult(drawingFrame.getFlipH() == NullableBool.True ? -1 : 1,
                0,
                0,
                drawingFrame.getFlipV() == NullableBool.True ? -1 : 1,
                drawingFrame.getFlipH() == NullableBool.True ? drawingFrame.getCenterX() * 2 : 0,
                drawingFrame.getFlipV() == NullableBool.True ? drawingFrame.getCenterY() * 2 : 0);

        if (!Single.isNaN(drawingFrame.getRotation()))
            coordinateSystem.rotateAt((drawingFrame.getFlipH() == NullableBool.True ^ drawingFrame.getFlipV() == NullableBool.True) ? -drawingFrame.getRotation() : (float) drawingFrame.getRotation(),
                    new PointF(drawingFrame.getCenterX(), drawingFrame.getCenterY()),
                    0);


        ArrangeResult coordinateSystemCopy = coordinateSystem;

        Shape[] groupShapes = getShape().getGroupShapes();

        // Without own geometry, borrow it from the first shape of the group that has one
        GeometryDefinition srcPath = getGeometryShape().getShapeGeometry();
        if (srcPath.getPresetType() == -1)
        {
            for (Shape groupShape : groupShapes)
            {
                GeometryShape groupGeometryShape = TypeHelper.as(groupShape, GeometryShape.class);
                if (groupGeometryShape != null && groupGeometryShape.getShapeGeometry().getPresetType() != -1)
                {
                    // If the shape has no line format or its sketch type is not 0, the group
                    // member's geometry is borrowed; otherwise only a member's sketch geometry
                    // with a preset type other than -1 is taken, and the search goes on.
                    if (getShape().getLineFormat() == null || (getShape().getLineFormat().getSketchFormat().getSketchType() != 0))
                    {
                        srcPath = groupGeometryShape.getShapeGeometry();
                        break;
                    }
                    else
                    {
                        if (groupGeometryShape.getLineFormat() != null && ((SketchFormat) groupGeometryShape.getLineFormat().getSketchFormat()).getSketchGeometry().getPresetType() != -1)
                        {
                            srcPath = ((SketchFormat) groupGeometryShape.getLineFormat().getSketchFormat()).getSketchGeometry();
                            break;
                        }
                    }
                }
            }
        }

        // Offsets within 0.26 of zero snap to zero, so an x of 0.2 becomes 0 while -0.3 stays.
        if (MathUtils.abs(x) < 0.26f)
        {
            x = 0;
        }
        if (MathUtils.abs(y) < 0.26f)
        {
            y = 0;
        }

        ShapeElement[] shapeElements = getShapeElements(getShape(), srcPath, x, y, width, height);
        // The effective effect format is read only when there are elements; with none, effects
        // stays null and every effect check treats it as no effects.
        IEffectFormatEffectiveData effects = shapeElements.length > 0 ? getShape().getEffectFormatImpl().getEffective() : null;


        boolean skipGeneralPath = false;
        // The direct renderer is tried only without fill overlay, blur or soft edge; when it
        // reports success, the general path is skipped.
        if (hasNoFillOverlayOrBlur(effects))
            skipGeneralPath = DirectShapeRenderer.tryRender(context, layoutContext, getGeometryShape(), shapeElements, drawingFrame, getShape().getFillFormat());

        if (!skipGeneralPath)
        {
            // The transform is pushed only on the general path, and the pop below uses the same
            // flag, so push and pop stay paired.
            context.pushTransform(coordinateSystemCopy);

            // all stages: effects behind, fill and border, effects in front
            byte effectsStage = 7;

            renderEffects(context, layoutContext, shapeElements, drawingFrame, effects, effectsStage);
        }

        // The hyperlink is closed before the transform pop, mirroring the begin above, which
        // happens after the early returns.
        if (getShape().getHyperlinkClick() != null)
            context.endHyperlink();

        if (!skipGeneralPath)
            context.popTransform();
    }

    /**
     * Builds elements from the given geometry at the snapped position. For a picture text fill on
     * an unset geometry, elements of kind 0 without a fill source are given fill source 1.
     */
    private ShapeElement[] getShapeElements(Shape shape, GeometryDefinition geometryPath, float x, float y, float width, float height)
    {
        ShapeElement[] shapeElements = geometryPath.createElements(shape, x, y, width, height);

        AutoShape autoShape = TypeHelper.as(shape, AutoShape.class);
        boolean textHasTile = autoShape != null && hasUnsetGeometry(autoShape) && isTiledFill(autoShape);
        if (textHasTile && shapeElements.length > 0)
        {
            // New ShapeElement objects are made instead of changing the ones from createElements;
            // all other fields are copied across unchanged.
            ShapeElement[] shapeElementsWithFillText = new ShapeElement[shapeElements.length];
            for (int i = 0; i < shapeElements.length; i++)
            {
                ShapeElement shapeEl = shapeElements[i];
                byte fillSource = shapeEl.getElementKind() == 0 &&
                        shapeEl.getFillSource() == 0 ?
                        (byte) 1 : shapeEl.getFillSource();

                shapeElementsWithFillText[i] = new ShapeElement(shapeEl.getParentShape(), shapeEl.path,
                        shapeEl.getElementKind(), shapeEl.fillRule, fillSource, shapeEl.getStrokeSource(), shapeEl.closed);
            }

            return shapeElementsWithFillText;
        }

        return shapeElements;
    }

    /**
     * True when the AutoShape has a text fill whose type is Picture; tiling itself is not checked.
     */
    private boolean isTiledFill(AutoShape autoShape)
    {
        return autoShape.hasTextFill() && autoShape.getTextFillFormat() != null &&
                autoShape.getTextFillFormat().getFillType() == FillType.Picture;
    }

    private boolean hasUnsetGeometry(GeometryShape geometryShape)
    {
        // A null geometry counts as set, so only a geometry whose kind is -1 returns true.
        return geometryShape.getShapeGeometry() != null && geometryShape.getShapeGeometry().getGeometryKind() == -1;
    }
}
