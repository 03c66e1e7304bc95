/*
 * Draws a text frame's text through an offscreen bitmap when the effect scan finds an inner shadow
 * or a reflection on any portion. fitShapeToText scans the effective portion effects and may grow
 * and shift the shape to fit the laid-out text. It then sizes the bitmap, renders the layout into
 * it with a TransformedRenderer, and draws the bitmap under the computed text transform. The
 * shape's geometry and location are restored in the outer finally block, so any growth lasts only
 * for this drawing. It returns true only after the bitmap has been drawn.
 */
package com.aspose.slides;

import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Maths;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

class ShapeAutoFitter
{
    public static boolean fitShapeToText(RenderContext2 context, LayoutContext textContext, GeometryShape shape, TextFrame textFrame)
    {
        // Contexts of the TransformedRenderer type, which this method uses for its own offscreen
        // pass, are skipped and get false.
        if (TypeHelper.isOfType(context,TransformedRenderer.class))
            return false;

        if (textFrame.isEmpty()) return false;
        // Copies of the geometry and position are taken before any change, so that the finally
        // block can restore them on every exit path.
        Coordinate coordinate = shape.getGeometry().copy();
        PointF point = new PointF(shape.getX(), shape.getY());

        try
        {
            boolean hasInnerShadow = false, hasReflection = false, hasOuterGlow = false,hasSoftEdge = false;
            float reflectDistance = 0;

            Iterator paragraphs = textFrame.getParagraphs().iterator();
            try
            {
                while (paragraphs.hasNext())
                {
                    IParagraph paragraph = (IParagraph) paragraphs.next();
                    // Scanning stops at the next paragraph once an inner shadow is seen. A
                    // reflection alone keeps the scan going, so reflectDistance reaches the
                    // largest distance found.
                    if ((hasInnerShadow) || (hasOuterGlow)) break;

                    Iterator portions = paragraph.getPortions().iterator();
                    try
                    {
                        while (portions.hasNext())
                        {
                            IEffectFormatEffectiveData effectFormat = ((IPortion) portions.next()).getPortionFormat().getEffective().getEffectFormat();

                            hasInnerShadow = hasInnerShadow || effectFormat.getInnerShadowEffect() != null;
                            // A reflection counts only when both of its scales are non-zero. For
                            // example, distances 4 and 10 on two portions leave reflectDistance at
                            // 10.
                            if ((effectFormat.getReflectionEffect() != null) && (effectFormat.getReflectionEffect().getScaleHorizontal() != 0) && (effectFormat.getReflectionEffect().getScaleVertical() != 0))
                            {
                                hasReflection = true;
                                reflectDistance = Maths.max(reflectDistance, (float) effectFormat.getReflectionEffect().getDistance());
                            }

                            if ((hasInnerShadow) && (hasReflection)) break;
                        }
                    }
                    finally
                    {
                        if (TypeHelper.isInstance(portions, IDisposable.class))
                            ((IDisposable) portions).dispose();
                    }
                }
            }
            finally
            {
                if (TypeHelper.isInstance(paragraphs, IDisposable.class))
                    ((IDisposable) paragraphs).dispose();
            }

            // When no effect was collected, the method returns false without touching the shape or
            // creating a bitmap.
            if ((!hasInnerShadow) && (!hasReflection) && (!hasOuterGlow) && (!hasSoftEdge)) return false;

            BodyFormat bodyFormat = textFrame.getFrameFormat().getBodyProperties();

            // Growth applies only when the vertical type is 0, the text is non-empty, the autofit
            // type is 0 and the body rotation is 0.
            if (bodyFormat.getTextVerticalType() == 0 && !StringHelper.isNullOrEmpty(textFrame.getText()) &&
                bodyFormat.getAutofit().getType() == 0 && bodyFormat.getRotation() == 0)
            {
                TextLayoutHelper.updateFrameBounds(textFrame.layout);

                // Grow the shape when the laid-out text does not fit into it.
                if ((textFrame.layout.getTextSize().width > shape.getWidth()) || (textFrame.layout.getTextSize().height > shape.getHeight()))
                {
                    // The needed size is the text size plus the margins, and each side only grows.
                    // For example, text 300 wide with margins of 10 and 10 on a shape 250 wide
                    // gives a width of 320.
                    double shapeWidth = textFrame.layout.getTextSize().width + bodyFormat.getMarginLeft() + bodyFormat.getMarginRight();
                    double shapeHeight = textFrame.layout.getTextSize().height + bodyFormat.getMarginTop() + bodyFormat.getMarginBottom();

                    shape.setSize(Maths.maxOf(shapeWidth, shape.getWidth()), Maths.maxOf(shapeHeight, shape.getHeight()));

                    // Anchoring type 2 lifts the shape by the full height gain and type 1 by half
                    // of it, both measured against the saved original height. For example, a
                    // height of 120 against an original 100 lifts the shape by 20 or by 10.
                    // Centered text shifts left by half the width gain.
                    if ((bodyFormat.getAnchoringType() == 2) && (shapeHeight > coordinate.height))
                        shape.setY(shape.getY() - (float)(shapeHeight - coordinate.height));
                    if ((bodyFormat.getAnchoringType() == 1) && (shapeHeight > coordinate.height))
                        shape.setY(shape.getY() - (float)(shapeHeight - coordinate.height) / 2);
                    if (bodyFormat.getCenterText() && (shapeWidth > coordinate.width))
                        shape.setX(shape.getX() - (float) (shapeWidth - coordinate.width) / 2);
                }
            }

            ArrangeResult arrangeResult = TextLayoutHelper.computeTextTransform(textFrame.layout, textContext);

            // The bitmap starts at the shape's size after any growth. A reflection doubles the
            // height and adds three reflection distances, so height 100 with distance 10 gives
            // 230.
            int bitmapWidth = TypeHelper.castToInt(shape.getWidth(), 13);
            int bitmapHeight = TypeHelper.castToInt(shape.getHeight(), 13);

            if (hasReflection)
                bitmapHeight = 2 * bitmapHeight + TypeHelper.castToInt(3 * reflectDistance, 13);
            if (hasSoftEdge)
                bitmapHeight += TypeHelper.castToInt(3 * reflectDistance, 13);

            TextRange textImage = new TextRange(bitmapWidth, bitmapHeight, 2498570);
            try
            {
                textImage.setResolution(96, 96);
                Graphics graphicsImage = Graphics.fromImage(textImage);
                try
                {
                    // The bitmap is cleared to transparent, so only the rendered text pixels cover
                    // what lies under the shape.
                    graphicsImage.clear(ArgbColor.transparent().toNative());
                }
                finally
                {
                    if (graphicsImage != null)
                        graphicsImage.dispose();
                }
                TransformedRenderer textImageRenderer = new TransformedRenderer(textImage, textImage.getWidth(), textImage.getHeight());
                try
                {
                    textFrame.layout.render(textImageRenderer, textContext);
                }
                finally
                {
                    if (textImageRenderer != null)
                        textImageRenderer.dispose();
                }

                // The arrange transform is pushed only around the image draw, which places the
                // bitmap at the text position. The state is popped even if drawing throws.
                context.pushState(arrangeResult);
                try
                {
                    context.drawImage(textImage, 0, 0, bitmapWidth, bitmapHeight);
                }
                finally
                {
                    context.popState();
                }
            }
            finally
            {
                if (textImage != null)
                    textImage.dispose();
            }

            return true;
        }
        catch (RuntimeException ex)
        {
            // A runtime error is passed to MathUtil.handleException and the method returns false.
            // The finally block still restores the geometry and location.
            MathUtil.handleException(ex);
            return false;
        }
        finally
        {
            // Copies are restored, so the saved objects stay independent of later changes to the
            // shape.
            shape.setGeometry(coordinate.copy());
            shape.setLocation(point.copy());
        }
    }
}
