/*
 * Draws a transformed, faded and optionally blurred copy of a shape's outline, using the
 * reflection settings held in the single field. drawReflection clones the path, applies the
 * rotation from computeRotationTransform and then the mirror transform from
 * computeReflectionTransform, and passes the result to renderReflectionLayer. That method paints
 * the path into an off-screen bitmap through fillReflectionPath and rewrites its alpha channel in
 * computeOpacityGradient. It then blurs the bitmap when the radius exceeds 4 and places it through
 * positionShadow. getReflectionBounds applies the same two transforms without drawing, so callers
 * can measure the reflected area.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.rendering.ArrangeResult;
import com.aspose.slides.internal.colorparser.TransformHelper;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.marshal.PointerMarshal;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.IntPtr;

/**
 * Subclasses can reuse the protected steps; the public entry points are drawReflection and
 * getReflectionBounds.
 */
class ReflectionRenderer
{

    /**
     * Supplies every setting the renderer reads: blur radius, distance, start and end opacities
     * and positions, scale percentages and the rotate-with-shape flag. It is set once in the
     * constructor and is never null.
     */
    protected IReflectionEffectiveData reflectionData;

    public ReflectionRenderer(IReflectionEffectiveData reflectionEffectiveData)
    {
        // Rejecting null here lets every later method read reflectionData without its own check.
        if (reflectionEffectiveData == null)
        {
            throw new ArgumentNullException("reflectionEffectiveData is null.");
        }
        reflectionData = reflectionEffectiveData;
    }


    /**
     * The caller's path is not altered, because all transforms act on a deep clone. The clone is
     * disposed in the finally block whether drawing succeeds or throws.
     */
    public void drawReflection(RenderContext2 renderContext2, TextLine shapePath, ShapeFill fill, BorderFormat border, IShapeFrame shapeFrame)
    {
        if (shapePath == null)
        {
            throw new ArgumentNullException("path is null.");
        }

        // An empty path has nothing to reflect, so the method returns before any cloning or bitmap
        // allocation.
        if (shapePath.getPointCount() == 0)
        {
            return;
        }

        // Nothing is drawn when the fill kind is 0 and the border is absent or hidden, since
        // fillReflectionPath would then paint with neither a brush nor a pen.
        if (fill != null && fill.getFillKind() != 0 || border != null && border.isVisible())
        {
            TextLine clone = (TextLine)shapePath.deepClone();
            try
            {
                // Rotation is applied first so that computeReflectionTransform measures the bounds
                // of the already rotated path; reversing the two would base the mirror on
                // unrotated bounds.
                Matrix rotationTransform = computeRotationTransform(renderContext2);
                clone.transform(rotationTransform);
                Matrix reflectionTransform = computeReflectionTransform(clone, border);
                clone.transform(reflectionTransform);
                // Folding the rotation into reflectionTransform (order flag 0) gives one matrix
                // for everything done to the clone. renderReflectionLayer passes that matrix on so
                // the brush and pen transforms match the path.
                reflectionTransform.multiply(rotationTransform, 0);
                renderReflectionLayer(clone, clone.getOutline().getBounds(), reflectionTransform, border, fill, renderContext2);
            }
            finally
            {
                if (clone != null)
                    clone.dispose();
            }
        }
    }


    /**
     * Uses the same two transforms as drawReflection but with no border, so the box comes from the
     * transformed geometry alone. It leaves out the blur and border margins that
     * renderReflectionLayer adds to the bitmap. A null renderContext2 gives an identity rotation.
     */
    public final Bounds getReflectionBounds(TextLine shapePath, RenderContext2 renderContext2)
    {
        if (shapePath == null)
            throw new ArgumentNullException("shapePath is null");
        TextLine shape = TypeHelper.cast(shapePath.deepClone(), TextLine.class);
        shape.transform(computeRotationTransform(renderContext2));
        shape.transform(computeReflectionTransform(shape, null));
        return shape.getOutline().getBounds();
    }


    /**
     * The bitmap is made larger than the shape by a margin on every side so border strokes and
     * blur spread are not cut off. The path is shifted so that the margin's top-left corner
     * becomes the bitmap origin.
     */
    protected final void renderReflectionLayer(TextLine path, Bounds shapeBounds, Matrix transform, BorderFormat border, ShapeFill fill, RenderContext2 renderContext2)
    {
        float borderWidth = 0.0f;

        if (border != null && border.isVisible())
        {
            borderWidth = (float)border.getWidth();
        }
        double blur = reflectionData.getBlurRadius();
        // Example: bounds at (100, 50) with border width 3 and blur 5 give a margin of 3 + 2 + 5 =
        // 10. reflectionCenter is then (90, 40), and the path moves by (-90, -40).
        PointF reflectionCenter = new PointF(
                shapeBounds.getX() - (borderWidth + 2 + TypeHelper.roundToInt(Double.valueOf(blur), 14)),
                shapeBounds.getY() - (borderWidth + 2 + TypeHelper.roundToInt(Double.valueOf(blur), 14)));
        Matrix offsetTransform = new Matrix(1, 0, 0, 1, -reflectionCenter.getX(), -reflectionCenter.getY());

        path.transform(offsetTransform);
        // Continuing the example, a 200 by 80 shape gives a 220 by 100 bitmap, since the margin is
        // counted on both sides.
        TextRange reflection = new TextRange(TypeHelper.roundToInt(Double.valueOf(shapeBounds.getWidth() + 2 * (borderWidth + 2 + blur)), 14), TypeHelper.roundToInt(Double.valueOf(shapeBounds.getHeight() + 2 * (borderWidth + 2 + blur)), 14));
        try
        {
            // When a viewport is present, its size replaces the computed one.
            if(renderContext2.getViewport() != null)
                 reflection.setSize(renderContext2.getViewport().getWidth(), renderContext2.getViewport().getHeight());
            // All drawing goes through this canvas, which is disposed before
            // applyReflectionOpacity locks the bitmap's pixels.
            Canvas trueTextRangeGraphics = TextLayoutHelper2.createFormatFromStyle(reflection, renderContext2);

            try
            {
                // Starts from identity and combines the full path transform and then the offset
                // with order flag 1, matching what has been done to the path so the brush and pen
                // follow it.
                Matrix pathTransform = new Matrix();
                pathTransform.multiply(transform, 1);
                pathTransform.multiply(offsetTransform, 1);
                fillReflectionPath(trueTextRangeGraphics, path, fill, border, pathTransform);
            }
            finally
            {
                if (trueTextRangeGraphics != null)
                    trueTextRangeGraphics.dispose();
            }

            // Opacity is applied before the blur, so the blur spreads the already faded alpha.
            applyReflectionOpacity(reflection, shapeBounds.getHeight(), reflectionData);

            // Blur is skipped for radii of 4 or less; above that, the filter gets one third of the
            // radius, so blur 9 passes 3.
            float blurFactor = 1.0f / 3.0f;
            if (blur > 4)
            {
                BlurFilter.applyBlur(reflection, blur * blurFactor, 4);
            }

            // The bitmap is drawn back at reflectionCenter's offset, which undoes the shift
            // applied to the path.
            positionShadow(renderContext2, reflection, reflectionCenter.getOffset());
        }
        finally
        {
            if (reflection != null)
                reflection.dispose();
        }
    }


    /**
     * The fill is drawn before the border so the pen stroke lies on top. Both the brush and the
     * pen obtained here are disposed when the call ends.
     */
    protected final void fillReflectionPath(Canvas gr, TextLine path, ShapeFill fill, BorderFormat border, Matrix transform)
    {
        if (fill != null && fill.getFillKind() != 0)
        {
            Brush brush = ShapeConverter.toPlacementTransform(fill);
            try
            {
                // The brush keeps its own transform and has the path transform combined into it,
                // so the fill pattern moves with the shifted path.
                Matrix brushTransform = TextLayoutHelper2.getTransform(brush);
                brushTransform.multiply(transform, 1);
                TextLayoutHelper2.setTransform(brush, brushTransform);
                gr.drawPath(brush, path);
            }
            finally
            {
                if (brush != null)
                    brush.dispose();
            }
        }

        if (border != null && border.isVisible())
        {
            Pen pen = border.getPen();
            try
            {
                Matrix penTransform = pen.getTransform();
                penTransform.multiply(transform, 1);
                pen.setTransform(penTransform);
                gr.drawPath(pen, path);
            }
            finally
            {
                if (pen != null)
                    pen.dispose();
            }
        }
    }

    /**
     * Overload that lets the caller turn on gamma correction for the alpha pass.
     */
    static void applyReflectionOpacity(TextRange reflection, float shapeHeight, IReflectionEffectiveData reflectionEffectiveData, 
                                     boolean gammaCorrection , float gammaValue  /* =1 */  )
    {
        computeOpacityGradient(reflection, shapeHeight, reflectionEffectiveData, gammaCorrection, gammaValue);
    }

    /**
     * Default pass, with gamma correction off and gamma 1.
     */
    static void applyReflectionOpacity(TextRange reflection, float shapeHeight, IReflectionEffectiveData reflectionEffectiveData)
    {
        computeOpacityGradient(reflection, shapeHeight, reflectionEffectiveData, false /* gammaCorrection */, 1.0f /* gammaValue */);
    }

    /**
     * Rewrites only the alpha byte of each pixel. First it computes a target alpha per row from
     * the opacity and position percentages. It then scales each pixel's existing alpha by that
     * target, clears rows past the end position, and leaves rows before the start position as
     * drawn.
     */
    private static void computeOpacityGradient(TextRange reflection, float shapeHeight, IReflectionEffectiveData reflectionEffectiveData, 
                                                                    boolean gammaCorrection, float gammaValue)
    {
        // The start opacity is dimmed as the distance grows; with a distanceFactor of 0.5, a 60
        // percent start becomes 30 percent.
        float distanceFactor = 1.0f - computeDistanceFactor(shapeHeight, (float)reflectionEffectiveData.getDistance());

        float startOpacity = reflectionEffectiveData.getStartReflectionOpacity() / 100.0f * distanceFactor;
        float endOpacity = reflectionEffectiveData.getEndReflectionOpacity() / 100.0f;
        float startPosAlpha = reflectionEffectiveData.getStartPosAlpha() / 100.0f;
        float endPosAlpha = reflectionEffectiveData.getEndPosAlpha() / 100.0f;
        // Maps an alpha byte to its 0..1 fraction; for example, 128 maps to about 0.502.
        float[] alphaArray = new float[256];
        int i;
        for (i = 0; i < 256; i++)
        {
            alphaArray[i] = i / 255.0f;
        }

        int [] calculatedAlphas = new int[(reflection.getHeight())];
        float [] verticalGradientCordsArray = new float[(reflection.getHeight())];

        i = 0;
        // Example: start opacity 0.5, end 0 and positions 0 and 0.9 give 0.5 - 0.5 * 0.5 = 0.25
        // for the row at progress 0.45. Times 255 that is 63.75, which rounds to 64.
        while (i < reflection.getHeight())
        {
            float progressIndicator = (float)i / reflection.getHeight();

            verticalGradientCordsArray[i] = progressIndicator;

            // Formula for linear interpolation 
            int value = TypeHelper.roundToInt(Float.valueOf((startOpacity + (endOpacity - startOpacity) * (progressIndicator - startPosAlpha) /
                (endPosAlpha - startPosAlpha))*255), 13);
            // Clamping is needed because rows outside the start and end positions extrapolate past
            // the 0..1 range.
            value = value > 255 ? 255 : (value < 0 ? 0 : value);
            calculatedAlphas[i] = value;
            ++i;
        }

        // The whole locked buffer is copied into an array, edited, and written back before
        // unlocking. Its size uses the absolute stride because a bitmap stride may be negative.
        BitmapData data = reflection.lockBits(new Rectangle2(0, 0, reflection.getWidth(), reflection.getHeight()), 3, reflection.getPixelFormat());
        IntPtr scan0 = data.getScan0();

        int pixelCount = (MathHelper.abs(data.getStride()) * reflection.getHeight());
        byte[] direct = new byte[pixelCount];

        PointerMarshal.readBytes(scan0, direct, 0, pixelCount);

        int width = reflection.getWidth();
        int height = reflection.getHeight();

        for (int i1 = 0; i1 < width; i1++)
        {
            for (int i2 = 0; i2 < height; i2++)
            {
                // The index assumes four bytes per pixel, rows packed at width * 4, and alpha in
                // the fourth byte. For example, pixel (2, 1) in a 10-wide bitmap is byte (1 * 10 +
                // 2) * 4 + 3 = 51.
                int index = (((i2 * width + i1) << 2) + 3);

                float linearPosition = verticalGradientCordsArray[i2];
                int CurrentAlphaValue = (direct[index]) & 0xFF;

                // Fully transparent pixels are skipped, so the reflection never gains alpha where
                // nothing was drawn.
                if((linearPosition >= startPosAlpha) && (linearPosition <= endPosAlpha))
                {
                    if (CurrentAlphaValue > 0)
                    {
                        Object currentAlphaByBrightness = (((Object)alphaArray[(int)CurrentAlphaValue]));
                        // Example: with gamma 2, a target of 64 on an opaque pixel gives (64 /
                        // 255)^0.5 * 255, about 128.
                        if (gammaCorrection)
                        {
                            if (calculatedAlphas[i2] == 0 || (((Object)currentAlphaByBrightness)).equals(0.0f))
                            {
                                direct[index] = 0;
                            }
                            else
                            {

                                // Gamma correction: (alpha * brightness / 255) raised to 1 / gammaValue, scaled back to 0..255

                                int gammaAlpha = (int)TypeHelper.roundToInt(Double.valueOf(MathHelper.pow(calculatedAlphas[i2] *
                                    (float)currentAlphaByBrightness / 255, 1.0f / gammaValue) * 255), 14);
                                direct[index] = (byte)((gammaAlpha > 255 ? 255 : gammaAlpha));
                            }
                        }
                        else
                        {
                            // Without gamma, the target is scaled by the pixel's own fraction: a
                            // target of 64 on alpha 128 gives 64 * 0.502, which rounds to 32.
                            direct[index] = (TypeHelper.roundToByte(Float.valueOf(calculatedAlphas[i2] * (float)currentAlphaByBrightness), 13));
                        }
                    }
                }
                else if (linearPosition > endPosAlpha && CurrentAlphaValue > 0)
                {
                    // Clearing rows past endPosAlpha cuts the reflection off at that position.
                    direct[index] = 0;
                }
            }
        }

        PointerMarshal.writeBytes(direct, 0, scan0, pixelCount);
        reflection.unlockBits(data);
    }

    /**
     * Maps a distance to 0..1 as x / (x + 1), with x = k * distance / 10 and k = 6.4 /
     * shapeHeight, so taller shapes fade more slowly with distance. Example: height 64 and
     * distance 100 give k = 0.1, x = 1 and a result of 0.5; distance 0 gives 0.
     */
    static float computeDistanceFactor(float shapeHeight, float distance)
    {

        float k = 0.8f / (shapeHeight / 8.0f);
        float normalizedDistance = distance / 10.0f;
        return (k * normalizedDistance) / (k * normalizedDistance + 1);
    }

    /**
     * Returns identity when the reflection rotates with the shape or renderContext2 is null.
     * Otherwise it passes the transform state back to restoreState, then combines that state with
     * the normalized clip state.
     */
    protected final Matrix computeRotationTransform(RenderContext2 renderContext2)
    {
        Matrix baseTransform = new Matrix(1, 0, 0, 1, 0, 0);

        if (!reflectionData.getRotateShadowWithShape() && renderContext2 != null)
        {
            ArrangeResult geomTransform = renderContext2.getTransformState();
            ArrangeResult clipTransform = renderContext2.getClipState();
            renderContext2.restoreState(geomTransform, false);
            Matrix clipMatrix = TransformHelper.toMatrix(TransformHelper.normalize(clipTransform));
            baseTransform = TransformHelper.toMatrix(geomTransform);
            baseTransform.multiply(clipMatrix, 1);
        }
        return baseTransform;
    }

    protected final Matrix computeReflectionTransform( TextLine shapePath,
                                           BorderFormat border)
    {
        Bounds bounds = shapePath.getOutline().getBounds();
        TextLine clone  = (TextLine) shapePath.deepClone();
        try
        {
            if (border != null && border.isVisible())
            {
                RenderOps.applyTransform(clone, border.getPen());
            }
            else
            {
                clone.normalize();
            }

            clone.getOutline().setBounds(bounds);
        }
        finally
        {
            if (clone != null)
                clone.dispose();
        }
        // Scale settings are percentages, so -100 becomes -1.0.
        float horizontalScaleFactor = (float)reflectionData.getScaleHorizontal() / 100;
        float verticalScaleFactor = (float)reflectionData.getScaleVertical() / 100;
        // An offsetY of twice the bottom edge turns a vertical scale of -1 into a mirror about
        // that edge. With top 10 and height 20, offsetY is 60, so y 30 stays 30 and y 10 maps to
        // 50.
        float offsetX = 0, offsetY = 2 * (bounds.getY() + bounds.getHeight());

        float horizontalScale;
        float verticalScale;
        if(MathHelper.abs(MathHelper.sign(horizontalScaleFactor)) == 0)
            horizontalScale = 0;
        else
            horizontalScale = MathHelper.abs(MathHelper.sign(horizontalScaleFactor)) > 0 ? 1 : -1;
        // Only the sign of the vertical factor is used here; a factor of 0 gives a scale of 0,
        // which flattens the path.
        if(MathHelper.sign(verticalScaleFactor) == 0)
            verticalScale = 0;
        else
            verticalScale = MathHelper.sign(verticalScaleFactor) > 0 ? 1 : -1;
        
        Matrix reflectionMatrix = new Matrix(horizontalScale, 0, 0, verticalScale, offsetX, offsetY);

        // Applies the magnitudes of the scale factors about the top-left corner of the bounds,
        // which the translate, scale, translate sequence keeps fixed.
        Matrix centringReflectionMatrix = new Matrix();
        centringReflectionMatrix.translate(bounds.getX(), bounds.getY());
        centringReflectionMatrix.scale(MathHelper.abs(horizontalScaleFactor), MathHelper.abs(verticalScaleFactor));
        centringReflectionMatrix.translate(-bounds.getX(), -bounds.getY());

        // Shifts the result down by the reflection distance.
        Matrix calculatedReflectionDistanceMatrix = new Matrix(1, 0, 0, 1, 0, (float)reflectionData.getDistance());

        Matrix flipMatrix = new Matrix();

        // The parts are combined on an identity in the order mirror, distance, corner scaling,
        // each with order flag 1.
        Matrix reflectionTransform = new Matrix(1, 0, 0, 1, 0, 0);
        reflectionTransform.multiply(reflectionMatrix, 1);      
        reflectionTransform.multiply(calculatedReflectionDistanceMatrix, 1);
        reflectionTransform.multiply(centringReflectionMatrix, 1);

        return reflectionTransform;
    }

    /**
     * Both branches draw at the rounded offset. When the reflection does not rotate with the
     * shape, the transform state read beforehand is passed back to restoreState after drawing, as
     * computeRotationTransform also does.
     */
    protected final void positionShadow(RenderContext2 renderContext2, TextRange reflection, PointF offset)
    {
        if (!reflectionData.getRotateShadowWithShape())
        {
            ArrangeResult geomTransform = renderContext2.getTransformState();
            ArrangeResult clipTransform = renderContext2.getClipState();

           
            renderContext2.drawBitmap(reflection, TypeHelper.roundToInt(Double.valueOf(MathHelper.round(offset.getX())), 14), TypeHelper.roundToInt(Double.valueOf(MathHelper.round(offset.getY())), 14));

            renderContext2.restoreState(geomTransform, false);
        }
        else
        {
            renderContext2.drawBitmap(reflection, TypeHelper.roundToInt(Double.valueOf(MathHelper.round(offset.getX())), 14), TypeHelper.roundToInt(Double.valueOf(MathHelper.round(offset.getY())), 14));
        }
    }
}
