/*
 * Converts values from the drawing layer (points, rectangles, matrices, brushes, pens and effect
 * records) into graphics-model types such as Paint, Stroke and ArrangeResult, and converts some of
 * them back. Every method is static and the class has no fields. convertPaint and convertEffect
 * are the main entry points, and they and convertTextStyle reuse the small matrix and geometry
 * converters. convertEffect chooses a branch by the effect's type code, reads colours, shapes,
 * stops and transforms from the effect data, and can fold a text transform into the result. One
 * effect kind is drawn into a PNG bitmap and returned as an image paint.
 */
package com.aspose.slides.internal.drawingconversion;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing.TextureBrush;
import com.aspose.slides.internal.drawing2d.HatchBrush;
import com.aspose.slides.internal.drawing2d.LineJoin;
import com.aspose.slides.internal.drawing2d.LinearGradientBrush;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.effects.AlphaStopData;
import com.aspose.slides.internal.effects.BitmapEffect;
import com.aspose.slides.internal.effects.BitmapPattern;
import com.aspose.slides.internal.effects.ColorStopData;
import com.aspose.slides.internal.effects.Effect;
import com.aspose.slides.internal.effects.EffectColor;
import com.aspose.slides.internal.effects.EffectPoint;
import com.aspose.slides.internal.effects.EffectShape;
import com.aspose.slides.internal.effects.EffectVector;
import com.aspose.slides.internal.effects.GlyphShape;
import com.aspose.slides.internal.effects.HatchEffect;
import com.aspose.slides.internal.effects.PathGradientEffect;
import com.aspose.slides.internal.effects.PolygonShape;
import com.aspose.slides.internal.effects.SolidEffect;
import com.aspose.slides.internal.geometry.GeometryFactory;
import com.aspose.slides.internal.graphicscore.ColorConverter;
import com.aspose.slides.internal.graphicsmodel.ArrangeResult;
import com.aspose.slides.internal.graphicsmodel.GradientStop;
import com.aspose.slides.internal.graphicsmodel.HatchPaint;
import com.aspose.slides.internal.graphicsmodel.ImagePaint;
import com.aspose.slides.internal.graphicsmodel.LinearGradientPaint;
import com.aspose.slides.internal.graphicsmodel.Paint;
import com.aspose.slides.internal.graphicsmodel.PathGradientPaint;
import com.aspose.slides.internal.graphicsmodel.SolidPaint;
import com.aspose.slides.internal.graphicsmodel.Stroke;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.matrixconversion.MatrixConverter;
import com.aspose.slides.internal.pathutils.PathUtils;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.LayoutBox;
import com.aspose.slides.ms.System.Array;
import com.aspose.slides.ms.System.EnumHelper;
import com.aspose.slides.ms.System.MathHelper;

public class GraphicsConverter
{
    /**
     * Builds a new array of the same length and copies each converted point into its slot, so an
     * empty input gives an empty array.
     */
    public static PointF[] toPointArray(Point[] value)
    {
        PointF[] points = (PointF[]) Array.toJavaArray(
            Array.createInstance(TypeHelper.typeOf(PointF.class), value.length));
        for (int i = 0; i < value.length; i++)
        {
            Point.toPointF(value[i]).cloneTo(points[i]);
        }
        return points;
    }

    /**
     * Does the same as the Point overload, but each EffectPoint converts itself to a PointF.
     */
    public static PointF[] toPointArray(EffectPoint[] value)
    {
        PointF[] points = (PointF[]) Array.toJavaArray(
            Array.createInstance(TypeHelper.typeOf(PointF.class), value.length));
        for (int i = 0; i < value.length; i++)
        {
            value[i].toPointF().cloneTo(points[i]);
        }
        return points;
    }

    /**
     * Each float coordinate passes through TypeHelper.convert with the same conversion code before
     * the rectangle is built.
     */
    public static Rectangle2 toRectangleF(Bounds value)
    {
        return new Rectangle2(TypeHelper.convert(Float.valueOf(value.getX()), 13),
            TypeHelper.convert(Float.valueOf(value.getY()), 13),
            TypeHelper.convert(Float.valueOf(value.getWidth()), 13),
            TypeHelper.convert(Float.valueOf(value.getHeight()), 13));
    }

    public static Bounds fromRectangleF(Rectangle2 bounds)
    {
        return new Bounds(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    public static Matrix toMatrixData(ArrangeResult matrix)
    {
        return new Matrix(matrix.getM11(), matrix.getM12(), matrix.getM21(),
            matrix.getM22(), matrix.getOffsetX(), matrix.getOffsetY());
    }

    /**
     * Reads the six matrix elements in the same order that toMatrixData writes them: M11, M12,
     * M21, M22, OffsetX and OffsetY.
     */
    public static ArrangeResult fromMatrixData(Matrix matrixData)
    {
        return new ArrangeResult(matrixData.getElements()[0], matrixData.getElements()[1], matrixData.getElements()[2],
            matrixData.getElements()[3], matrixData.getElements()[4], matrixData.getElements()[5]);
    }

    /**
     * Supports solid, hatch, texture and linear-gradient brushes. Any other brush type throws
     * NotSupportedException.
     */
    public static Paint convertPaint(Brush paint)
    {
        if (TypeHelper.isInstanceOf(paint, SolidBrush.class))
        {
            SolidBrush solidPaint = (SolidBrush) paint;
            return new SolidPaint(ColorConverter.fromArgb(solidPaint.getColor().toArgb()));
        }
        else if (TypeHelper.isInstanceOf(paint, HatchBrush.class))
        {
            HatchPaint patternFill = new HatchPaint(
                ((HatchBrush) paint).getHatchStyle(),
                ColorConverter.fromArgb(((HatchBrush) paint).getForegroundColor().toArgb()),
                ColorConverter.fromArgb(((HatchBrush) paint).getBackgroundColor().toArgb()));
            return patternFill;
        }
        else if (TypeHelper.isInstanceOf(paint, TextureBrush.class))
        {
            TextureBrush texturedPaint = (TextureBrush) paint;
            // The texture image is re-encoded in its own raw format into memory, so the ImagePaint
            // keeps encoded bytes rather than the live image.
            MemoryStream imageData = new MemoryStream();
            try
            {
                texturedPaint.getImage().save(imageData, texturedPaint.getImage().getRawFormat());
                ImagePaint imageFill = new ImagePaint(
                    imageData.toArray(),
                    texturedPaint.getWrapMode());

                imageFill.setTransform(fromMatrixData(texturedPaint.getTransform()));

                return imageFill;
            }
            finally
            {
                // The finally block disposes the stream even when saving the image throws.
                if (imageData != null)
                    imageData.dispose();
            }
        }
        else if (TypeHelper.isInstanceOf(paint, LinearGradientBrush.class))
        {
            LinearGradientBrush textGradient = (LinearGradientBrush) paint;
            ArgbColor[] colors = textGradient.getLinearColors();
            // Only the first two linear colors are used, so any blend or extra colors on the brush
            // are not carried over.
            return new LinearGradientPaint(
                textGradient.getRectangle().Clone(),
                ColorConverter.fromArgb(colors[0].toArgb()),
                ColorConverter.fromArgb(colors[1].toArgb()));
        }
        else
        {
            throw new NotSupportedException();
        }
    }

    /**
     * Passes a null text transform, which leaves shapes and colours untransformed and leaves glyph
     * bounds empty.
     */
    public static Paint convertEffect(Effect effect)
    {
        return convertEffect(effect, null);
    }

    public static Paint convertEffect(Effect effect, ArrangeResult textTransform)
    {
        // The type code selects both the data class to cast to and the paint that is built; any
        // code outside 0 to 4 throws.
        switch ((int)effect.getType())
        {
            case 0:
            {
                SolidEffect solidEffect = (SolidEffect) effect.getData();
                return new SolidPaint(
                        ColorConverter.fromArgb(solidEffect.getColor().toColor().toArgb()));
            }
            case 1:
            {
                HatchEffect gradientEffect = (HatchEffect) effect.getData();
                HatchPaint gradientFill = new HatchPaint(
                    (int)gradientEffect.getHatchStyle(),
                    ColorConverter.fromArgb(gradientEffect.getForegroundColor().toColor().toArgb()),
                    ColorConverter.fromArgb(gradientEffect.getBackgroundColor().toColor().toArgb()));

                return gradientFill;
            }
            case 2:
            {
                BitmapEffect bitmapEffect = (BitmapEffect) effect.getData();
                BitmapPattern patternEffect = bitmapEffect.getPattern();

                ArrangeResult transform = new ArrangeResult();
                // The pattern's own transform is used only when bit 2 of the flags is set;
                // otherwise the default-constructed transform is kept.
                if ((bitmapEffect.getFlags() & 2L) > 0)
                {
                    transform = GraphicsConverter.fromMatrixData(patternEffect.getTransform().toMatrix());
                }
                ImagePaint imageFill = new ImagePaint(
                    patternEffect.getImage().getBuffer().getBytes(),
                    (int)bitmapEffect.getWrapMode());

                imageFill.setTransform(transform);

                return imageFill;
            }
            case 3:
            {
                PathGradientEffect textureEffect = (PathGradientEffect) effect.getData();
                EffectShape background = textureEffect.getShape();
                // Stays empty unless the shape is a glyph and a text transform is given.
                Bounds textBounds = Bounds.Empty.Clone();
                LayoutBox textureArea;
                if (TypeHelper.isInstanceOf(background, GlyphShape.class))
                {
                    TextLine characterPath =
                        TypeHelper.asType(background, GlyphShape.class).getGlyph().getPath();
                    if (textTransform != null)
                    {
                        // The glyph bounds are measured under the text transform, so they are in
                        // the same space as the transformed area below.
                        characterPath.getBounds(toMatrixData(textTransform)).cloneTo(textBounds);
                    }

                    textureArea = GeometryFactory.fromPath(characterPath, true);
                }
                else
                {
                    PolygonShape path =
                        TypeHelper.asType(background, PolygonShape.class);

                    // A polygon's points are copied into a new PointF array with one slot per
                    // reported point before the area is built.
                    PointF[] pathPoints = (PointF[]) Array.toJavaArray(
                        Array.createInstance(TypeHelper.typeOf(PointF.class), path.getPointCount()));
                    for (int i = 0; i < pathPoints.length; i++)
                    {
                        path.getPoints()[i].toPointF().cloneTo(pathPoints[i]);
                    }

                    textureArea = LayoutBox.fromPoints(pathPoints, true);
                }

                PointF textureScale = textureEffect.getCenterPoint().toPointF().Clone();
                // An identity transform is skipped because it would change neither the area nor
                // the center.
                if (textTransform != null && !textTransform.isIdentity())
                {
                    textureArea.transform(textTransform);
                    textTransform.transformPoint(textureScale.Clone()).cloneTo(textureScale);
                }

                PathGradientPaint texturedFill = new PathGradientPaint(textureArea, textureScale.Clone());
                texturedFill.setBounds(textBounds.Clone());
                texturedFill.setCenterColor(ColorConverter.fromArgb(textureEffect.getCenterColor().toColor().toArgb()));
                // The mask reads the count as an unsigned 32-bit value, so any non-zero count,
                // including one with the top bit set, counts as present.
                if (((long) textureEffect.getSurroundColorCount() & Integer.MAX_VALUE * 2L + 1) > 0)
                {
                    EffectColor[] bandStops = textureEffect.getSurroundColors();
                    ColorConverter[] colorBandStops = new ColorConverter[bandStops.length];
                    for (int i = 0; i < bandStops.length; i++)
                    {
                        colorBandStops[i] =
                            ColorConverter.fromArgb(bandStops[i].toColor().toArgb());
                    }

                    texturedFill.setSurroundColors(colorBandStops);
                }

                // Bits 2, 4, 8 and 0x40 of the flags each turn on one optional part: the
                // transform, the colour stops, the alpha stops and the focus scales.
                if ((textureEffect.getFlags() & 2L) > 0)
                {
                    texturedFill.setTransform(fromMatrixData(textureEffect.getGradientData().getTransform().toMatrix()));
                }

                if ((textureEffect.getFlags() & 4L) > 0)
                {
                    // Both the colour and the alpha branches cast the same getStops() result, each
                    // to its own stop type.
                    ColorStopData colourAndPositionData = (ColorStopData) textureEffect.getGradientData().getStops();
                    // The array length uses the signed int cast, while the loop bound uses the
                    // unsigned mask.
                    GradientStop[] colourStops = new GradientStop[(int)colourAndPositionData.getCount()];
                    for (int i = 0; i < (colourAndPositionData.getCount() & Integer.MAX_VALUE * 2L + 1); i++)
                    {
                        colourStops[i] = new GradientStop(
                            ColorConverter.fromArgb(colourAndPositionData.getColors()[i].toColor().toArgb()),
                            colourAndPositionData.getPositions()[i]);
                    }

                    texturedFill.setInterpolationColors(colourStops);
                }

                if ((textureEffect.getFlags() & 8L) > 0)
                {
                    AlphaStopData alphaAndPositionData = (AlphaStopData) textureEffect.getGradientData().getStops();
                    // Fresh arrays of the stop count are set first, and the loop then fills them
                    // through the getters.
                    texturedFill.setAlphas(new float[(int)alphaAndPositionData.getCount()]);
                    texturedFill.setAlphaPositions(new float[(int)alphaAndPositionData.getCount()]);
                    for (int i = 0; i < (alphaAndPositionData.getCount() & Integer.MAX_VALUE * 2L + 1); i++)
                    {
                        texturedFill.getAlphas()[i] = alphaAndPositionData.getAlphas()[i];
                        texturedFill.getAlphaPositions()[i] = alphaAndPositionData.getPositions()[i];
                    }
                }

                if ((textureEffect.getFlags() & 0x40L) > 0)
                {
                    EffectVector offset = textureEffect.getGradientData().getFocusScales();
                    texturedFill.setFocusScales(new PointF(offset.getX(), offset.getY()));
                }

                return texturedFill;
            }
            case 4:
            {
                // This branch reads the brush from the effect instead of the effect data.
                LinearGradientBrush shadowEffect = (LinearGradientBrush) effect.getBrush();

                Bounds bounds = shadowEffect.getRectangle().Clone();

                // Rasterize the gradient, keeping the bitmap area within 256 * 1024 pixels
                float scale = 1;
                // Example: a 1024 by 512 rectangle has an area of 524288, which is above 262144,
                // so scale = sqrt(262144 / 1024 / 512) ≈ 0.7071 and the bitmap size before
                // conversion is about 724.6 by 362.5.
                if (bounds.getWidth() * bounds.getHeight() > 256 * 1024.0f)
                {
                    scale = (float)MathHelper.sqrt((256 * 1024.0f) / bounds.getWidth() / bounds.getHeight());
                }

                // Adding 0.5 before the conversion rounds the scaled size instead of truncating
                // it.
                TextRange scaledGlyphsSize = new TextRange(
                    TypeHelper.convert(Float.valueOf(bounds.getWidth() * scale + 0.5f), 13),
                    TypeHelper.convert(Float.valueOf(bounds.getHeight() * scale + 0.5f), 13));
                try
                {
                    Graphics glyphsRenderer = Graphics.fromImage(scaledGlyphsSize);
                    try
                    {
                        MemoryStream characterGlyphsPdfStream = new MemoryStream();
                        try
                        {
                            // The brush's original transform must be captured before the reset
                            // below, because the brush is then changed in place to draw into the
                            // bitmap.
                            ArrangeResult mat =
                                MatrixConverter.toTransform(shadowEffect.getTransform());
                            shadowEffect.setTransform(new Matrix());
                            shadowEffect.scaleTransform(scale, scale);
                            // After scaling, the rectangle origin is moved to 0,0 so the gradient
                            // fills the bitmap from its corner.
                            shadowEffect.translateTransform(-bounds.getX(), -bounds.getY());

                            glyphsRenderer.fillRectangle(shadowEffect, 0, 0, scaledGlyphsSize.getWidth(),
                                scaledGlyphsSize.getHeight());
                            scaledGlyphsSize.save(characterGlyphsPdfStream, ImageFormat.getPng());
                            ImagePaint imageFill =
                                new ImagePaint(characterGlyphsPdfStream.toArray());
                            // Scaling by 1/scale and translating by the rectangle origin reverses
                            // the brush set-up steps, so the bitmap lands back on the gradient
                            // rectangle.
                            mat.scale(1.0f / scale, 1.0f / scale, 1);
                            mat.translate(bounds.getX(), bounds.getY(), 0);

                            // A non-identity text transform is multiplied in last, after the
                            // bitmap-to-rectangle mapping.
                            if (textTransform != null && !textTransform.isIdentity())
                            {
                                mat.multiply(textTransform, 1);
                            }
                            imageFill.setTransform(mat);
                            return imageFill;
                        }
                        finally
                        {
                            if (characterGlyphsPdfStream != null)
                                characterGlyphsPdfStream.dispose();
                        }
                    }
                    finally
                    {
                        if (glyphsRenderer != null)
                            glyphsRenderer.dispose();
                    }
                }
                finally
                {
                    // Three nested finally blocks dispose the stream, the renderer and the bitmap
                    // in reverse order of creation, even when a step throws.
                    if (scaledGlyphsSize != null)
                        scaledGlyphsSize.dispose();
                }
            }
            default:
                throw new ArgumentOutOfRangeException();
        }
    }

    public static Stroke convertTextStyle(Pen style)
    {
        Stroke textStyle;
        // Pen types 1 and 2 take their paint from the pen's brush, converted through convertPaint;
        // any other type uses the pen's plain colour.
        if (style.getPenType() == 2 || style.getPenType() == 1)
        {
            textStyle = new Stroke(convertPaint(style.getBrush()), style.getWidth());
        }
        else
        {
            textStyle = new Stroke(ColorConverter.fromArgb(style.getColor().toArgb()), style.getWidth());
        }

        textStyle.setLineStyle(style.getStartCap());
        textStyle.setLineShape(style.getEndCap());
        textStyle.setDashCap(style.getDashCap());
        textStyle.setTransform(fromMatrixData(style.getTransform()));
        textStyle.setDashStyle(style.getDashStyle());
        textStyle.setLineShape(style.getLineJoin());
        textStyle.setMiterLimit(style.getMiterLimit());
        textStyle.setLineStyle(style.getDashOffset());
        textStyle.setLineStyle(style.getAlignment());
        // A dash pattern is copied only when the dash style is non-zero.
        if (style.getDashStyle() != 0)
            textStyle.setDashPattern(style.getDashPattern());

        return textStyle;
    }

    /**
     * Returns the value unchanged when it lies from 0 to 4. For any other value it throws, using
     * LineJoin's name for that value in the message.
     */
    public static int validateEnum(int value)
    {
        switch (value)
        {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
        }

        throw new ArgumentOutOfRangeException(EnumHelper.getName(LineJoin.class, value),
            value, null);
    }

    /**
     * Returns an empty array when the path has no data.
     */
    public static int[] toUnsignedIntArray(TextLine bytes)
    {
        int[] values;
        if (PathUtils.hasData(bytes))
        {
            byte[] byteArray = bytes.getPathTypes();
            values = new int[byteArray.length];
            for (int i = 0; i < values.length; i++)
            {
                // Masking with 255 turns each signed byte into a value from 0 to 255, so byte -1
                // becomes 255.
                values[i] = (int)byteArray[i] & 255;
            }
        }
        else
        {
            values = new int[0];
        }

        return values;
    }
}
