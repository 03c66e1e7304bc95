/*
 * Renders an outer shadow for shapes. The constructor captures the settings; each render call then
 * builds a shadow transform of skew, scale and offset about an anchor point of the path bounds. It
 * draws the transformed geometry into an offscreen bitmap sized to the bounds plus stroke, padding
 * and blur margins, recolours and blurs the pixels, and draws the bitmap back onto the target.
 * computeShadowTransform is shared by renderShadows, renderShapeWithOptions and getShadowBounds,
 * so all three place the shadow the same way. When rotateWithShape is false, the target's saved
 * state is set aside both while building the transform and while drawing.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.b5i.TextLine;
import com.aspose.slides.internal.c6.ArrangeResult;
import com.aspose.slides.internal.i0v.TypeHelper;
import com.aspose.slides.internal.w5a.ArgbColor;
import com.aspose.slides.internal.w5a.Bounds;
import com.aspose.slides.internal.w5a.Brush;
import com.aspose.slides.internal.w5a.Brushes;
import com.aspose.slides.internal.w5a.Graphics;
import com.aspose.slides.internal.w5a.Pen;
import com.aspose.slides.internal.w5a.PointF;
import com.aspose.slides.internal.w5a.TextRange;
import com.aspose.slides.internal.util2.RenderOps;

/**
 * Renders shadow effects for shapes on the drawing canvas.
 */
class ShadowEffectRenderer {

    /**
     * When true, renderShapeWithOptions does not stop at a fill type of 0 and instead turns that
     * fill into a solid, opaque shadow-coloured fill clipped to the shape.
     */
    private boolean fillOverride = false;

    /**
     * Used twice: as an extra margin on every side of the bitmap, and, divided by three, as the
     * BlurFilter amount.
     */
    private double blurRadius;
    /**
     * Angle passed to rotateAt; it turns the distance offset about the anchor point.
     */
    private float direction;
    private double distance;
    private ArgbColor shadowColor = new ArgbColor();
    /**
     * Selects the anchor point in alignRectangle; 0 to 8 are handled and any other value falls
     * back to bottom center.
     */
    private byte rectangleAlign;
    /**
     * A nonzero skew on either axis adds a shear about the anchor point.
     */
    private double skewHorizontal;
    private double skewVertical;
    /**
     * False means the transform is built, and the bitmap drawn, with the target's state reset
     * rather than the current one.
     */
    private boolean rotateWithShape;
    /**
     * Percentages: divided by 100, so 100 leaves an axis unchanged; the horizontal value also
     * scales the border pen width.
     */
    private double scaleHorizontal;
    private double scaleVertical;

    private final float edgeMargin = 3.0f;
    private final int edgeInset = 4;

    /**
     * Initializes a new instance of the ShadowEffectRenderer class
     *
     * @param data Shadow effect data
     */
    ShadowEffectRenderer(IOuterShadow data) {
        // Every setting is read here once, so rendering never reads the source object again.
        blurRadius = data.getBlurRadius();
        direction = data.getDirection();
        distance = data.getDistance();
        ((ColorFormat)data.getShadowColor()).getInternalColor().copyTo(shadowColor);
        rectangleAlign = data.getRectangleAlign();
        skewHorizontal = data.getSkewHorizontal();
        skewVertical = data.getSkewVertical();
        rotateWithShape = data.getRotateShadowWithShape();
        scaleHorizontal = data.getScaleHorizontal();
        scaleVertical = data.getScaleVertical();
    }

    /**
     * The shadow colour is read through ShadowEffectSource, so the argument must be that type or
     * the cast throws ClassCastException.
     */
    ShadowEffectRenderer(IOuterShadowEffectiveData outerShadowEffectiveData) {
        blurRadius = outerShadowEffectiveData.getBlurRadius();
        direction = outerShadowEffectiveData.getDirection();
        distance = outerShadowEffectiveData.getDistance();
        ((ShadowEffectSource) outerShadowEffectiveData).getInternalShadowColor().copyTo(shadowColor);
        rectangleAlign = outerShadowEffectiveData.getRectangleAlign();
        skewHorizontal = outerShadowEffectiveData.getSkewHorizontal();
        skewVertical = outerShadowEffectiveData.getSkewVertical();
        rotateWithShape = outerShadowEffectiveData.getRotateShadowWithShape();
        scaleHorizontal = outerShadowEffectiveData.getScaleHorizontal();
        scaleVertical = outerShadowEffectiveData.getScaleVertical();
    }

    /**
     * Renders one shadow for a collection of path items
     *
     * @param canvas Target graphics canvas
     * @param textLines Array of items to process
     */
    public final void renderShadows(RenderContext2 canvas, PathRenderer.PathEntry[] textLines) {
        // A null array draws nothing; a null or empty element is handled inside the loops.
        if (textLines == null)
            return;

        // Ends up as the widest visible border among the entries, so the bitmap margin fits the
        // thickest stroke.
        float strokeOffset = 0;
        // The union of all non-empty paths, used only to measure bounds and to derive one
        // transform for every entry.
        TextLine combinedPath = new TextLine();

        for (PathRenderer.PathEntry item : textLines) {
            // Null or empty paths are left out so they cannot change the bounds or the anchor
            // point.
            if (item.getPath() == null || item.getPath().getPointCount() == 0)
                continue;

            combinedPath.addPath(item.getPath(), false);

            if (item.getBorder() != null && item.getBorder().isVisible())
                strokeOffset = com.aspose.slides.ms.System.MathUtils.max(strokeOffset, (float)item.getBorder().getWidth());
        }

        // One transform for the whole group means every entry shares the same anchor and offset,
        // so the shadows keep their relative layout.
        com.aspose.slides.internal.b5i.Matrix transformMatrix = computeShadowTransform(combinedPath, canvas);
        combinedPath.transform(transformMatrix);

        double shadowBlur = blurRadius;
        int padding = 2;

        // These bounds are taken after the shadow transform, so the bitmap covers where the shadow
        // lands, not the shape.
        Bounds pathBounds = combinedPath.getPathData().getBounds();

        // Example: bounds x = 100, strokeOffset = 2, padding = 2, blur = 4 gives 100 - 8 = 92, so
        // the margin holds the stroke and the blur spread.
        PointF topLeft = new PointF(
            pathBounds.getX() - (strokeOffset + padding + (float) shadowBlur),
            pathBounds.getY() - (strokeOffset + padding + (float) shadowBlur));

        // A pure translation that moves topLeft to the bitmap origin (0, 0).
        com.aspose.slides.internal.b5i.Matrix positionMatrix = new com.aspose.slides.internal.b5i.Matrix(1, 0, 0, 1, -topLeft.getX(), -topLeft.getY());

        // 2498570 is the 32 bpp ARGB pixel format
        TextRange shadowCanvas = new TextRange(
            TypeHelper.toInt(Double.valueOf(pathBounds.getWidth() + 2.0 * (strokeOffset + padding + shadowBlur)), 14),
            TypeHelper.toInt(Double.valueOf(pathBounds.getHeight() + 2.0 * (strokeOffset + padding + shadowBlur)), 14),
            2498570);

        // The outer try disposes the bitmap even if drawing or blurring throws.
        try {
            Graphics shadowGraphics = GraphicsUtils.createGraphics(shadowCanvas, canvas);
            try {
                // Clearing to alpha 0 leaves untouched pixels fully transparent, so
                // tintShadowPixels skips them.
                shadowGraphics.clear(ArgbColor.fromArgb(0).copyColor());

                for (PathRenderer.PathEntry item : textLines) {
                    // Copies are drawn with because drawShadowLayerWithFlag recolours the fill and
                    // border it receives.
                    ShapeFill fillStyle = (item.getFill() != null) ? item.getFill().copyFill() : null;
                    BorderFormat borderStyle = (item.getBorder() != null) ? item.getBorder().copyBorder() : null;

                    // Each entry is cloned so the caller's paths are never transformed in place.
                    // Empty-path entries were skipped above, but they are still passed through
                    // here. Entries with a null path are skipped.
                    if (item.getPath() == null)
                        continue;
                    TextLine shadowPath = (TextLine) item.getPath().deepClone();
                    // Order matters: first the shadow transform in world space, then the shift
                    // into bitmap space.
                    shadowPath.transform(transformMatrix);
                    shadowPath.transform(positionMatrix);

                    // Passing true makes the brush start from an identity transform plus
                    // transformMatrix rather than from the brush's own transform.
                    drawShadowLayerWithFlag(shadowGraphics, shadowPath, fillStyle, borderStyle, transformMatrix, true);
                }
            } finally {
                if (shadowGraphics != null) {
                    // The Graphics is released before applyBlur reads and rewrites the bitmap's
                    // pixels.
                    shadowGraphics.dispose();
                }
            }

            applyBlur(shadowCanvas, shadowBlur, TypeHelper.isInstanceOf(canvas, TransformedRenderer.class));

            // topLeft is where the bitmap origin belongs in target coordinates, since
            // positionMatrix moved it to (0, 0).
            drawShadowAt(canvas, shadowCanvas, topLeft.copyPoint());
        } finally {
            if (shadowCanvas != null) {
                shadowCanvas.dispose();
            }
        }
    }

    /**
     * Renders a shadow effect for a shape
     *
     * @param graphics Target graphics canvas
     * @param shapePath Path defining the shape
     * @param shapeStyle Fill style of the shape
     * @param borderStyle Border/outline style of the shape
     */
    public final void renderShape(RenderContext2 graphics, TextLine shapePath, ShapeFill shapeStyle, BorderFormat borderStyle) {
        renderShapeWithOptions(graphics, shapePath, shapeStyle, borderStyle, false);
    }

    /**
     * With useOutlinePass true, the blurred shadow is erased inside the untransformed shape, so
     * only what shows outside the shape remains.
     */
    public final void renderShapeWithOptions(RenderContext2 graphics, TextLine shapePath,
                                         ShapeFill shapeStyle, BorderFormat borderStyle, boolean useOutlinePass) {
        // Nothing is drawn when the fill is absent or of type 0 and no border is visible, unless
        // fillOverride forces a fill shadow.
        if (!fillOverride && (shapeStyle == null || shapeStyle.getFillType() == 0)
                && (borderStyle == null || !borderStyle.isVisible()))
            return;

        // The border is copied because drawShadowLayer changes its colour.
        if (borderStyle != null)
            borderStyle = borderStyle.copyBorder();

        // hitTestPath keeps the shape's own geometry, only shifted into bitmap space, for use as a
        // clip and erase region.
        TextLine hitTestPath = TypeHelper.castAs(shapePath.deepClone(), TextLine.class);
        TextLine workPath = TypeHelper.castAs(shapePath.deepClone(), TextLine.class);

        // An invisible border adds no margin to the bitmap.
        float strokeWidth = (borderStyle != null && borderStyle.isVisible()) ? (float)borderStyle.getWidth() : 0;

        com.aspose.slides.internal.b5i.Matrix transformMatrix = computeShadowTransform(workPath, graphics);
        workPath.transform(transformMatrix);

        double shadowBlur = blurRadius;
        int padding = 2;
        Bounds pathBounds = workPath.getPathData().getBounds();

        PointF topLeft = new PointF(
            pathBounds.getX() - (strokeWidth + padding + (float) shadowBlur),
            pathBounds.getY() - (strokeWidth + padding + (float) shadowBlur));

        com.aspose.slides.internal.b5i.Matrix positionMatrix = new com.aspose.slides.internal.b5i.Matrix(1, 0, 0, 1, -topLeft.getX(), -topLeft.getY());
        // Both paths get the same shift, so the shape outline and its shadow line up inside the
        // bitmap.
        workPath.transform(positionMatrix);
        hitTestPath.transform(positionMatrix);
        // transformMatrix now carries the bitmap shift too, so brush transforms built from it line
        // up with workPath.
        transformMatrix.multiply(positionMatrix, 1);

        // 2498570 is the 32 bpp ARGB pixel format
        TextRange shadowCanvas = new TextRange(
            TypeHelper.toInt(Double.valueOf(pathBounds.getWidth() + 2.0 * (strokeWidth + padding + shadowBlur)), 14),
            TypeHelper.toInt(Double.valueOf(pathBounds.getHeight() + 2.0 * (strokeWidth + padding + shadowBlur)), 14),
            2498570);

        try {
            // The bitmap takes the target's DPI when it has one.
            if (graphics.getDpiSettings() != null)
                shadowCanvas.setResolution(graphics.getDpiSettings().getDpiX(), graphics.getDpiSettings().getDpiY());

            Graphics shadowGraphics = GraphicsUtils.createGraphics(shadowCanvas, graphics);
            try {
                if (shapeStyle != null) {
                    // Example: fillOverride true with fill type 0 gives a solid fill in the shadow
                    // colour at alpha 255, with drawing clipped by hitTestPath.
                    if (fillOverride && shapeStyle.getFillType() == 0) {
                        shapeStyle = shapeStyle.toSolidFill();

                        shapeStyle.buildGradientStops(ArgbColor.withAlpha(255, shadowColor.copyColor()).copyColor());
                        shadowGraphics.setClip(hitTestPath, 4);
                    } else {
                        // Otherwise a copy is used, so recolouring in drawShadowLayer leaves the
                        // caller's fill unchanged.
                        shapeStyle = shapeStyle.copyFill();
                    }
                }
                shadowGraphics.clear(ArgbColor.fromArgb(0).copyColor());

                // Unlike renderShadows, this path keeps the brush's own transform and appends
                // transformMatrix to it.
                drawShadowLayer(shadowGraphics, workPath, shapeStyle, borderStyle, transformMatrix);
            } finally {
                if (shadowGraphics != null) {
                    shadowGraphics.dispose();
                }
            }

            applyBlur(shadowCanvas, shadowBlur, TypeHelper.isInstanceOf(graphics, TransformedRenderer.class));

            // This runs after blurring, so the soft edge survives only outside the shape.
            if (useOutlinePass) {
                // Fill the shape area with the transparent brush, replacing the shadow pixels there
                Graphics outlineGraphics = GraphicsUtils.createGraphics(shadowCanvas, graphics);
                try {
                    outlineGraphics.setClip(hitTestPath, 0);
                    outlineGraphics.setCompositingMode(1);
                    outlineGraphics.fillPath(Brushes.getTransparent(), hitTestPath);
                } finally {
                    if (outlineGraphics != null) {
                        outlineGraphics.dispose();
                    }
                }
            }

            // This single call draws the finished bitmap back onto the target.
            drawShadowAt(graphics, shadowCanvas, topLeft.copyPoint());
        } finally {
            if (shadowCanvas != null) {
                shadowCanvas.dispose();
            }
        }

        workPath.dispose();
    }

    /**
     * Order: pixels are colourised, then tinted to the shadow colour with scaled alpha, then
     * blurred; a blurRadius of 6 gives a BlurFilter amount of 2.
     */
    private void applyBlur(TextRange nativeBitmapData, double blurRadius, boolean isTransformedRenderer) {
        ArgbColor colorWithOpacity = shadowColor.copyColor();

        GraphicsUtils.colorize(nativeBitmapData, colorWithOpacity.copyColor());
        tintShadowPixels(nativeBitmapData, colorWithOpacity.copyColor());
        BlurFilter.apply(nativeBitmapData, blurRadius / 3.0, 4);
        if (isTransformedRenderer)
            RenderOps.clearBuffer(nativeBitmapData);
    }

    /**
     * Computes the bounding rectangle for a shadow
     *
     * @param shapePath Path defining the shape
     * @param graphics Graphics context
     */
    public final Bounds getShadowBounds(TextLine shapePath, RenderContext2 graphics) {
        // A null path throws rather than returning empty bounds.
        if (shapePath == null)
            throw new ArgumentNullException("shapePath is null");

        // A clone is transformed, so the caller's path keeps its geometry.
        TextLine worldPath = TypeHelper.castAs(shapePath.deepClone(), TextLine.class);

        com.aspose.slides.internal.b5i.Matrix transformMatrix = computeShadowTransform(worldPath, graphics);

        worldPath.transform(transformMatrix);

        // These are plain transformed path bounds, without the stroke, padding or blur margins the
        // render methods add.
        Bounds bounds = worldPath.getPathData().getBounds();

        return bounds;
    }

    /**
     * Calculates the transformation matrix for shadow positioning
     *
     * @param path Path to transform
     * @param graphics Graphics context
     */
    public final com.aspose.slides.internal.b5i.Matrix computeShadowTransform(TextLine path, RenderContext2 graphics) {
        // Returns a matrix and never changes the given path; the clone below is used only to find
        // the anchor point.
        if (path == null)
            throw new ArgumentNullException("graphicsPath is null");

        com.aspose.slides.internal.b5i.Matrix result = new com.aspose.slides.internal.b5i.Matrix();
        TextLine workingPath = TypeHelper.castAs(path.deepClone(), TextLine.class);

        // Without rotateWithShape, the matrix combines the saved state with the inverse of the
        // reset state, and the anchor is measured in that frame.
        if (!rotateWithShape && graphics != null) {
            ArrangeResult originalState = graphics.saveState();
            ArrangeResult restoredState = graphics.resetState();

            // The saved state is restored at once, so the target is left in its original state.
            graphics.restoreState(originalState, false);

            com.aspose.slides.internal.b5i.Matrix geometricRotation = com.aspose.slides.internal.p8p.TransformConverter.toMatrix(originalState);
            com.aspose.slides.internal.b5i.Matrix renderRotation = com.aspose.slides.internal.p8p.TransformConverter.toMatrix(com.aspose.slides.internal.p8p.TransformConverter.invert(restoredState));
            geometricRotation.multiply(renderRotation, 1);
            result.multiply(geometricRotation, 1);
            workingPath.transform(result);
        }

        // All three steps below pivot on this one point, so it stays fixed under skew and scale.
        PointF boundingBox = alignRectangle(workingPath.getPathData().getBounds().copyBounds(), rectangleAlign).copyPoint();

        float centerX = boundingBox.getX();
        float centerY = boundingBox.getY();

        double skewH = skewHorizontal;
        double skewV = skewVertical;
        double originalHorScale = scaleHorizontal;
        double originalVerScale = scaleVertical;
        float originalDirection = direction;
        double originalDistance = distance;

        // skew matrix
        if (skewH != 0 || skewV != 0) {
            com.aspose.slides.internal.b5i.Matrix skewMatrix = new com.aspose.slides.internal.b5i.Matrix();

            skewMatrix.translate(centerX, centerY);
            skewMatrix.shear((float)(com.aspose.slides.ms.System.MathUtils.tan(skewH / 180.0) * Math.PI),
                                (float)(com.aspose.slides.ms.System.MathUtils.tan(skewV / 180.0) * Math.PI));
            skewMatrix.translate(-centerX, -centerY);
            result.multiply(skewMatrix, 1);
        }

        // scale matrix
        if (originalHorScale != 0 || originalVerScale != 0) {
            com.aspose.slides.internal.b5i.Matrix scaleMatrix = new com.aspose.slides.internal.b5i.Matrix();
            scaleMatrix.translate(centerX, centerY);
            scaleMatrix.scale((float)(originalHorScale / 100.0), (float)(originalVerScale / 100.0));
            scaleMatrix.translate(-centerX, -centerY);
            result.multiply(scaleMatrix, 1);
        }

        // rotate and distance matrix
        if (originalDirection != 0 || originalDistance != 0) {
            com.aspose.slides.internal.b5i.Matrix matrix = new com.aspose.slides.internal.b5i.Matrix();
            matrix.rotateAt(originalDirection, new PointF(centerX, centerY));
            matrix.translate((float)originalDistance, 0);
            matrix.rotateAt(-originalDirection, new PointF(centerX, centerY));
            // Skew, scale and offset are each folded into result with the same multiply mode, in
            // that order.
            result.multiply(matrix, 1);
        }

        if (workingPath != null) {
            workingPath.dispose();
        }

        return result;
    }

    /**
     * Opaque pixels take the shadow colour exactly; partly transparent pixels take its RGB and an
     * alpha of roughly cur * A / 255; fully transparent pixels are left as they are.
     */
    private void tintShadowPixels(TextRange nativeBitmapData, ArgbColor shadowColor) {
        // Get pixel data
        byte[] pixelData = GraphicsUtils.getPixelBytes(nativeBitmapData);

        byte shadowA = shadowColor.getA();
        byte shadowR = shadowColor.getR();
        byte shadowG = shadowColor.getG();
        byte shadowB = shadowColor.getB();

        // Partially transparent pixels get their alpha scaled by the shadow colour's alpha
        float miscCoef = (float)(255 - (shadowColor.getA() & 0xFF)) / 255;

        // Iterate over pixels (B, G, R, A byte order)
        for (int i = 0; i < pixelData.length;) {
            // The loop reads four bytes per step, with alpha at offset 3, so the buffer length
            // must be a multiple of 4.
            if ((pixelData[i + 3] & 0xFF) == 255) {
                pixelData[i++] = shadowB;
                pixelData[i++] = shadowG;
                pixelData[i++] = shadowR;
                pixelData[i++] = shadowA;
            } else if ((pixelData[i + 3] & 0xFF) != 0) {
                pixelData[i++] = shadowB;
                pixelData[i++] = shadowG;
                pixelData[i++] = shadowR;

                // scale the existing alpha
                byte curAlpha = pixelData[i];

                // Example: shadow alpha 128 gives miscCoef 127/255 ≈ 0.498, so a pixel alpha of
                // 128 becomes about 64.
                byte newAlpha = TypeHelper.toByte(Float.valueOf((curAlpha & 0xFF) - (curAlpha & 0xFF) * miscCoef), 13);
                pixelData[i++] = newAlpha;
            } else
                i += 4;
        }

        // The changed bytes are only written back here; until then the bitmap is unchanged.
        GraphicsUtils.setPixelBytes(nativeBitmapData, pixelData);
    }

    private void drawShadowLayer(Graphics canvas, TextLine shapePath, ShapeFill shapeStyle, BorderFormat borderStyle, com.aspose.slides.internal.b5i.Matrix geometricTranformations) {
        drawShadowLayerWithFlag(canvas, shapePath, shapeStyle, borderStyle, geometricTranformations, false);
    }

    /**
     * worldTransformApplied chooses whether the brush transform starts from identity or from the
     * brush's own transform before the geometric transform is appended.
     */
    private void drawShadowLayerWithFlag(Graphics canvas, TextLine shapePath, ShapeFill shapeStyle,
                                                  BorderFormat borderStyle, com.aspose.slides.internal.b5i.Matrix geometricTranformations,
                                                  boolean worldTransformApplied) {
        if (shapeStyle != null && shapeStyle.getFillType() != 0) {
            // A fill of type 1 is recoloured to the shadow colour while keeping the fill's own
            // alpha.
            if (shapeStyle.getFillType() == 1)
                shapeStyle.buildGradientStops(ArgbColor.withAlpha(shapeStyle.getColor().getA() & 0xFF, this.shadowColor.copyColor()).copyColor());

            Brush brush = BrushFactory.createBrush(shapeStyle);

            try {
                com.aspose.slides.internal.b5i.Matrix appliedWorldTransform = new com.aspose.slides.internal.b5i.Matrix(1, 0, 0, 1, 0, 0);
                if (!worldTransformApplied)
                    appliedWorldTransform = GraphicsUtils.getBrushTransform(brush);
                // Appending the geometric transform makes gradients and patterns skew, scale and
                // shift together with the shadow geometry.
                appliedWorldTransform.multiply(geometricTranformations, 1);
                GraphicsUtils.setBrushTransform(brush, appliedWorldTransform);
                canvas.fillPath(brush, shapePath);
            } finally {
                if (brush != null)
                    brush.dispose();
            }

        }

        if (borderStyle != null && borderStyle.isVisible()) {
            // Only the horizontal scale is used for the stroke; 100 gives 1.0.
            double scale = this.scaleHorizontal / 100;

            // Very thin strokes are skipped: width 0.5 at scale 0.1 gives 0.05, below 0.1, and the
            // scale is below 9, so nothing is drawn.
            if (borderStyle.getWidth() * scale >= 0.1 || scale >= 9) {
                // This changes the passed border itself, which is why callers hand in a copy.
                borderStyle.setColor(ArgbColor.withAlpha(borderStyle.getColor().getA() & 0xFF,
                    this.shadowColor.copyColor()).copyColor());
                Pen borderPen = borderStyle.createPen();

                try {
                    borderPen.setWidth(borderPen.getWidth() * (float)scale);
                    canvas.drawPath(borderPen, shapePath);
                } finally {
                    if (borderPen != null)
                        borderPen.dispose();
                }

            }
        }
    }

    /**
     * Coordinates are floored to whole pixels, so 92.7 draws at 92.
     */
    private void drawShadowAt(RenderContext2 canvas, TextRange shadowCanvas, PointF p) {
        // Resetting the state matches how computeShadowTransform measured the shadow when
        // rotateWithShape is false; the old state is restored afterwards.
        if (!rotateWithShape) {
            ArrangeResult oldState = canvas.saveState();
            canvas.resetState();

            canvas.drawImage(shadowCanvas, TypeHelper.toInt(Double.valueOf(com.aspose.slides.ms.System.MathUtils.floor(p.getX())), 14), TypeHelper.toInt(Double.valueOf(com.aspose.slides.ms.System.MathUtils.floor(p.getY())), 14));
            canvas.restoreState(oldState, false);
        } else
            canvas.drawImage(shadowCanvas, TypeHelper.toInt(Double.valueOf(com.aspose.slides.ms.System.MathUtils.floor(p.getX())), 14), TypeHelper.toInt(Double.valueOf(com.aspose.slides.ms.System.MathUtils.floor(p.getY())), 14));
    }

    // Returns the anchor point of the bounds for the given rectangle alignment
    static  PointF alignRectangle(Bounds renderBounds, byte rectangleAlign) {
        float px;
        float py;

        // Left and top edges are floored and right and bottom edges ceiled; cases 3 and 4 are not
        // rounded. Example: x 10.4 and width 20 in case 8 give px = ceil(30.4) = 31.
        switch (rectangleAlign) {
            case 0: // Top-left corner
                px = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getX());
                py = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getY());
                break;
            case 1: // Top center
                px = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getX() + renderBounds.getWidth() / 2);
                py = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getY());
                break;
            case 2: // Top-right corner
                px = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getX() + renderBounds.getWidth());
                py = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getY());
                break;
            case 3: // Center left
                px = renderBounds.getX();
                py = renderBounds.getY() + renderBounds.getHeight() / 2;
                break;
            case 4: // Exact center
                px = renderBounds.getX() + renderBounds.getWidth() / 2;
                py = renderBounds.getY() + renderBounds.getHeight() / 2;
                break;
            case 5: // Center right
                px = (float) com.aspose.slides.ms.System.MathUtils.ceiling((double) (renderBounds.getX() + renderBounds.getWidth()));
                py = renderBounds.getY() + renderBounds.getHeight() / 2;
                break;
            case 6: // Bottom-left corner
                px = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getX());
                py = (float) com.aspose.slides.ms.System.MathUtils.ceiling((double) (renderBounds.getY() + renderBounds.getHeight()));
                break;
            case 7: // Bottom center
                px = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getX() + renderBounds.getWidth() / 2);
                py = (float) com.aspose.slides.ms.System.MathUtils.ceiling((double) (renderBounds.getY() + renderBounds.getHeight()));
                break;
            case 8: // Bottom-right corner
                px = (float) com.aspose.slides.ms.System.MathUtils.ceiling((double) (renderBounds.getX() + renderBounds.getWidth()));
                py = (float) com.aspose.slides.ms.System.MathUtils.ceiling((double) (renderBounds.getY() + renderBounds.getHeight()));
                break;
            default: // Default to bottom center
                px = (float) com.aspose.slides.ms.System.MathUtils.floor(renderBounds.getX() + renderBounds.getWidth() / 2);
                py = (float) com.aspose.slides.ms.System.MathUtils.ceiling((double) (renderBounds.getY() + renderBounds.getHeight()));
                break;
        }

        return new PointF(px, py);
    }

    
    /**
     * Sets whether shapes with an empty fill still cast a shadow.
     */
    final void setFillOverride(boolean value) {
        // Affects only later calls to renderShapeWithOptions.
        fillOverride = value;
    }
}
