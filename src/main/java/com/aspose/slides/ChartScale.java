/*
 * Turns chart line, fill and effect formats into pens, borders and brushes, and paints paths on a
 * chart context's canvas with glow, outer shadow, inner shadow or 3D effects. Most entry points
 * wrap a Bounds rectangle in a new TextLine path and pass it to an on-target variant. That variant
 * builds a BorderFormat with createLineStyle or createLineStyleWithFallback and brushes with
 * createFillBrush or createLineFillBrush. It then calls drawGlow, the canvas drawPath and
 * drawInnerShadow in that order, or drawOuterShadowFlagged alone. Scheme colors go through
 * resolveThemeColor, the sRGB helpers adjust brightness, and the lazily filled static pixelScale
 * is the only shared state.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.diagnostics.ErrorLogger;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.layout.ArrangeResult;
import com.aspose.slides.internal.runtime.StructBase;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.util2.DisplayMetrics;
import com.aspose.slides.ms.System.DoubleHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectHelper;

import java.util.Iterator;

/**
 Helpers used by chart rendering to draw lines, fills and shape effects.
*/
class ChartScale extends StructBase
{
    public ChartScale()
    {
    }

    /**
     * Strokes a single segment with no fallback format, so width, color, dash and cap come only
     * from lineFormat, the given color or the 1.0 default width.
     */
    static void drawLine(PointF fromPoint,
                         PointF toPoint,
                         ArgbColor color,
                         LineFormat lineFormat,
                         ChartContext2 context)
    {
        drawLineWithFallback(fromPoint, toPoint, color, lineFormat, context, null);
    }

    /**
     * Builds the border from lineFormat, using fallbackFormat for width and color where lineFormat
     * supplies none. The segment is drawn as a path with an empty fill, so only the stroke shows.
     */
    static void drawLineWithFallback(PointF fromPoint,
                                     PointF toPoint,
                                     ArgbColor color,
                                     LineFormat lineFormat,
                                     ChartContext2 context,
                                     LineFormat fallbackFormat)
    {
        // Only lineFormat's own fill type is checked here: a fill type of 0 skips drawing even
        // when fallbackFormat could supply a line.
        if (lineFormat.getFillFormat().getFillType() == 0)
        {
            return;
        }

        // 1.0 is the width used when neither format has a non-NaN width.
        BorderFormat border = createLineStyleWithFallback(color.copy(), lineFormat, context, 1.0f, fallbackFormat);
        TextLine line = new TextLine();
        try
        {
            line.addLine(fromPoint.copy(), toPoint.copy());
            // The line brush is sized to the segment path, so gradient or pattern line fills are
            // laid out over the segment's bounds.
            border.lineFill = createLineFillBrush(color.copy(), (LineFillFormat) lineFormat.getFillFormat(), context, 1.0f, line);
            // The canvas receives a deep clone, while the path built here is disposed in the
            // finally block whether drawing succeeds or throws.
            TextLine sharedLine = (TextLine) line.deepClone();
            context.getCanvas().drawPath(sharedLine, border, new ShapeFill(ArgbColor.EMPTY.copy()));
        }
        finally
        {
            if (line != null)
            {
                line.dispose();
            }
        }
    }

    /**
     * Passes the Format's line and fill through casts to the concrete LineFormat and FillFormat
     * types, so other implementations of those members fail with a ClassCastException.
     */
    static void drawFormattedShape(ArgbColor lineColor,
                                   ArgbColor fillColor,
                                   ChartContext2 context,
                                   Bounds bounds,
                                   Format format)
    {
        drawShapeWithEffects(
                lineColor.copy(),
                fillColor.copy(),
                context,
                bounds.copy(),
                (LineFormat) format.getLine(),
                (FillFormat) format.getFill(),
                format.getEffect());
    }

    /**
     * Same unpacking as drawFormattedShape, but it ends in the outer-shadow-only path and forwards
     * glowFlag to the shadow renderer.
     */
    static void drawFormattedShapeFlagged(ArgbColor lineColor,
                                          ArgbColor fillColor,
                                          ChartContext2 context,
                                          Bounds bounds,
                                          Format format,
                                          boolean glowFlag)
    {
        drawShapeWithEffectsFlagged(
                lineColor.copy(),
                fillColor.copy(),
                context,
                bounds.copy(),
                (LineFormat) format.getLine(),
                (FillFormat) format.getFill(),
                format.getEffect(),
                glowFlag);
    }

    /**
     * Draws the full stack for a rectangle, with brightness 1.0: glow beneath, then stroke and
     * fill, then inner shadow. Effects that are absent are skipped inside each helper.
     */
    static void drawShapeWithEffects(ArgbColor lineSourceColor,
                                     ArgbColor fillSourceColor,
                                     ChartContext2 context,
                                     Bounds bounds,
                                     LineFormat lineFormat,
                                     FillFormat fillFormat,
                                     IEffectFormat effectFormat)
    {
        TextLine target = new TextLine();
        target.addRectangle(bounds.copy());
        drawTargetWithEffectsScaled(lineSourceColor.copy(), fillSourceColor.copy(), context, target, lineFormat, fillFormat, effectFormat, 1.0f);
    }

    /**
     * Passes glowFlag as false, so it behaves like drawShapeWithEffectsFlagged with the flag off.
     */
    static void drawShapeWithEffectsDefault(ArgbColor lineSourceColor,
                                            ArgbColor fillSourceColor,
                                            ChartContext2 context,
                                            Bounds bounds,
                                            LineFormat lineFormat,
                                            FillFormat fillFormat,
                                            IEffectFormat effectFormat)
    {
        drawShapeWithEffectsFlagged(lineSourceColor, fillSourceColor, context, bounds, lineFormat, fillFormat, effectFormat, false);
    }

    /**
     * Draws only the outer shadow of the rectangle; the shape itself is not painted here.
     */
    static void drawShapeWithEffectsFlagged(ArgbColor lineSourceColor,
                                            ArgbColor fillSourceColor,
                                            ChartContext2 context,
                                            Bounds bounds,
                                            LineFormat lineFormat,
                                            FillFormat fillFormat,
                                            IEffectFormat effectFormat,
                                            boolean glowFlag)
    {
        // With a null effect format or one reporting no effects, nothing is built, not even the
        // path.
        if (effectFormat == null || effectFormat.isNoEffects())
        {
            return;
        }

        TextLine target = new TextLine();
        target.addRectangle(bounds.copy());
        drawTargetWithEffectsFlagged(lineSourceColor.copy(), fillSourceColor.copy(), context, target, lineFormat, fillFormat, effectFormat, 1.0f, glowFlag);
    }

    /**
     * Paints a fill-only rectangle with glow and inner shadow at brightness 1.0; no border is
     * drawn.
     */
    static void drawFillWithEffectsOnShape(ArgbColor color,
                                           ChartContext2 context,
                                           Bounds bounds,
                                           FillFormat fillFormat,
                                           IEffectFormat effectFormat)
    {
        TextLine target = new TextLine();
        target.addRectangle(bounds.copy());
        drawFillWithEffectsOnTarget(color.copy(), context, target, fillFormat, 1.0f, effectFormat);
    }

    /**
     * Returns the result of drawThreeDShapeOnTarget for a rectangle path. The path is disposed
     * afterwards, including when the call returns early.
     */
    public static boolean drawThreeDShape(Bounds bounds,
                                          Bounds shapeBounds,
                                          ChartContext2 context,
                                          IThreeDFormat threeDFormat,
                                          IFillFormat fillFormat,
                                          ILineFormat lineFormat,
                                          ArgbColor fillSourceColor,
                                          ArgbColor lineSourceColor)
    {
        TextLine target = new TextLine();
        try
        {
            target.addRectangle(bounds.copy());
            return drawThreeDShapeOnTarget(target, shapeBounds.copy(), context, threeDFormat, fillFormat, lineFormat, fillSourceColor.copy(), lineSourceColor.copy());
        }
        finally
        {
            if (target != null)
            {
                target.dispose();
            }
        }
    }

    /**
     * Returns true only when the 3D renderer reports success. A null format, a 3D chart type or
     * any RuntimeException yields false, and the exception is logged instead of propagated.
     */
    public static boolean drawThreeDShapeOnTarget(TextLine target,
                                                  Bounds shapeBounds,
                                                  ChartContext2 context,
                                                  IThreeDFormat threeDFormat,
                                                  IFillFormat fillFormat,
                                                  ILineFormat lineFormat,
                                                  ArgbColor fillSourceColor,
                                                  ArgbColor lineSourceColor)
    {
        try
        {
            // Without a 3D format there is nothing to extrude, so the caller learns that no 3D
            // shape was drawn.
            if (threeDFormat == null)
            {
                return false;
            }

            // 3D charts render their own depth, so the shape effect is skipped for them
            if (ChartTypeCharacterizer.is3DChart(context.getChart().getType()))
            {
                return false;
            }

            // Works on a deep clone so that closing figures does not alter the caller's path.
            TextLine targetCopy = (TextLine) target.deepClone();
            try
            {
                // Figures are closed before the brush and renderer see the path, so open outlines
                // are treated as closed shapes.
                targetCopy.closeFigures();
                ShapeFill fillBrush = createFillBrush(fillSourceColor.copy(), (FillFormat) fillFormat, context, 1.0f, targetCopy);
                // 0.75 is the border width used when the line format gives no width.
                BorderFormat border = createLineStyle(lineSourceColor.copy(), (LineFormat) lineFormat, context, 0.75f);
                // The renderer is built with 2.0 and receives the shape bounds separately from the
                // path bounds used for the fill brush.
                return new ThreeDShapeRenderer(2.0f).render(context, threeDFormat, shapeBounds.copy(), fillBrush, border, targetCopy);
            }
            finally
            {
                if (targetCopy != null)
                {
                    targetCopy.dispose();
                }
            }
        }
        catch (RuntimeException ex)
        {
            // Rendering failures are swallowed after logging, so one bad 3D shape does not abort
            // the rest of the chart.
            ErrorLogger.log(ex);
            return false;
        }
    }

    /**
     * Paints only the outer shadow of a filled rectangle, and only when effects are present.
     */
    static void drawFillEffectsIfAny(ArgbColor color,
                                     ChartContext2 context,
                                     Bounds bounds,
                                     FillFormat fillFormat,
                                     IEffectFormat effectFormat)
    {
        if (effectFormat != null && !effectFormat.isNoEffects())
        {
            TextLine target = new TextLine();
            target.addRectangle(bounds.copy());
            drawFillShadowEffects(color.copy(), context, target, fillFormat, effectFormat);
        }
    }

    /**
     * Builds a rectangle path and strokes it through drawLineShadowEffects.
     */
    static void drawLineEffects(ArgbColor color,
                                ChartContext2 context,
                                Bounds bounds,
                                LineFormat lineFormat,
                                IEffectFormat effectFormat)
    {
        TextLine target = new TextLine();
        target.addRectangle(bounds.copy());
        drawLineShadowEffects(color.copy(), context, target, lineFormat, effectFormat);
    }

    /**
     * Unpacks a Format and draws it on an existing path with brightness 1.0.
     */
    static void drawFormattedOnTarget(ArgbColor lineSourceColor,
                                      ArgbColor fillSourceColor,
                                      ChartContext2 context,
                                      TextLine target,
                                      Format format)
    {
        drawTargetWithEffects(
                lineSourceColor.copy(),
                fillSourceColor.copy(),
                context,
                target,
                (LineFormat) format.getLine(),
                (FillFormat) format.getFill(),
                format.getEffect());
    }

    /**
     * Wrapper that fixes the brightness multiplier at 1.0.
     */
    static void drawTargetWithEffects(ArgbColor lineSourceColor,
                                      ArgbColor fillSourceColor,
                                      ChartContext2 context,
                                      TextLine target,
                                      LineFormat lineFormat,
                                      FillFormat fillFormat,
                                      IEffectFormat effectFormat)
    {
        drawTargetWithEffectsScaled(lineSourceColor.copy(), fillSourceColor.copy(), context, target, lineFormat, fillFormat, effectFormat, 1.0f);
    }

    /**
     * Forwards to the outer-shadow-only path with glowFlag false, passing the brightness
     * multiplier through.
     */
    static void drawTargetWithEffectsDefault(ArgbColor lineSourceColor,
                                             ArgbColor fillSourceColor,
                                             ChartContext2 context,
                                             TextLine target,
                                             LineFormat lineFormat,
                                             FillFormat fillFormat,
                                             IEffectFormat effectFormat,
                                             float brightnessMultiplier)
    {
        drawTargetWithEffectsFlagged(lineSourceColor, fillSourceColor, context, target, lineFormat, fillFormat, effectFormat, brightnessMultiplier, false);
    }

    /**
     * Both brushes are built against target's bounds, and the multiplier scales only solid or
     * fallback colors. For example, 0.5 turns a solid (200,100,50) into (100,50,25).
     */
    static void drawTargetWithEffectsScaled(ArgbColor lineSourceColor,
                                            ArgbColor fillSourceColor,
                                            ChartContext2 context,
                                            TextLine target,
                                            LineFormat lineFormat,
                                            FillFormat fillFormat,
                                            IEffectFormat effectFormat,
                                            float brightnessMultiplier)
    {
        // The effective width is the default when lineFormat has no explicit width of its own.
        BorderFormat border = createLineStyle(lineSourceColor.copy(), lineFormat, context, (float) lineFormat.getEffective().getWidth());
        border.lineFill = createLineFillBrush(lineSourceColor.copy(), (LineFillFormat) lineFormat.getFillFormat(), context, brightnessMultiplier, target);
        ShapeFill fillBrush = createFillBrush(fillSourceColor.copy(), fillFormat, context, brightnessMultiplier, target);

        // Glow is drawn first so the shape painted next covers its inner part.
        drawGlow(context, target, fillBrush, border, effectFormat);
        context.getCanvas().drawPath(target, border, fillBrush);
        // The inner shadow is drawn after the fill so it appears on top of it.
        drawInnerShadow(context, target, fillBrush, effectFormat);
    }

    /**
     * Builds the same border and fill brushes as drawTargetWithEffectsScaled but hands them to the
     * outer shadow renderer only.
     */
    static void drawTargetWithEffectsFlagged(ArgbColor lineSourceColor,
                                             ArgbColor fillSourceColor,
                                             ChartContext2 context,
                                             TextLine target,
                                             LineFormat lineFormat,
                                             FillFormat fillFormat,
                                             IEffectFormat effectFormat,
                                             float brightnessMultiplier,
                                             boolean glowFlag)
    {
        // Returning before building brushes avoids resolving theme colors when no effect will be
        // drawn.
        if (effectFormat == null || effectFormat.isNoEffects())
        {
            return;
        }

        BorderFormat border = createLineStyle(lineSourceColor.copy(), lineFormat, context, (float) lineFormat.getEffective().getWidth());
        border.lineFill = createLineFillBrush(lineSourceColor.copy(), (LineFillFormat) lineFormat.getFillFormat(), context, brightnessMultiplier, target);
        ShapeFill fillBrush = createFillBrush(fillSourceColor.copy(), fillFormat, context, brightnessMultiplier, target);

        // The shadow renderer receives the shape's own brushes, so the shadow follows the shape's
        // outline and fill.
        drawOuterShadowFlagged(context, target, fillBrush, border, effectFormat, glowFlag);
    }

    /**
     * Strokes a path with no fill, after any glow. widthScale is the default width used when
     * lineFormat gives none.
     */
    static void drawLineEffectsOnTarget(ArgbColor lineSourceColor,
                                        ArgbColor fillSourceColor,
                                        ChartContext2 context,
                                        TextLine target,
                                        LineFormat lineFormat,
                                        IEffectFormat effectFormat,
                                        float widthScale)
    {
        // fillSourceColor is not used; only the line color source feeds the border and its line
        // brush.
        BorderFormat border = createLineStyle(lineSourceColor.copy(), lineFormat, context, widthScale);
        border.lineFill = createLineFillBrush(lineSourceColor.copy(), (LineFillFormat) lineFormat.getFillFormat(), context, 1.0f, target);
        drawGlow(context, target, null, border, effectFormat);
        context.getCanvas().drawPath(target, border, (ShapeFill) null);
    }

    /**
     * Fill-only counterpart of drawTargetWithEffectsScaled: glow with a null border, then fill,
     * then inner shadow.
     */
    static void drawFillWithEffectsOnTarget(ArgbColor color,
                                            ChartContext2 context,
                                            TextLine target,
                                            FillFormat fillFormat,
                                            float brightnessMultiplier,
                                            IEffectFormat effectFormat)
    {
        ShapeFill fillBrush = createFillBrush(color.copy(), fillFormat, context, brightnessMultiplier, target);
        drawGlow(context, target, fillBrush, null, effectFormat);
        context.getCanvas().drawPath(target, null, fillBrush);
        drawInnerShadow(context, target, fillBrush, effectFormat);
    }

    /**
     * Draws only the outer shadow of a filled path, with no border and brightness 1.0.
     */
    static void drawFillShadowEffects(ArgbColor color,
                                      ChartContext2 context,
                                      TextLine target,
                                      FillFormat fillFormat,
                                      IEffectFormat effectFormat)
    {
        if (effectFormat == null || effectFormat.isNoEffects())
        {
            return;
        }

        drawOuterShadow(context, target, createFillBrush(color.copy(), fillFormat, context, 1.0f, target), null, effectFormat);
    }

    /**
     * Strokes target with the line format, using 0.75 as the default width; the effect format
     * plays no part in what is drawn.
     */
    static void drawLineShadowEffects(ArgbColor color,
                                      ChartContext2 context,
                                      TextLine target,
                                      LineFormat lineFormat,
                                      IEffectFormat effectFormat)
    {
        BorderFormat borderFormat = createLineStyle(color.copy(), lineFormat, context, 0.75f);
        context.getCanvas().drawPath(target, borderFormat, (ShapeFill) null);
    }

    /**
     * The brush is laid out over fillTarget's bounds but painted into drawTarget. This lets a part
     * of a shape share one gradient with the whole.
     */
    static void drawFillToTarget(ArgbColor color,
                                 ChartContext2 context,
                                 TextLine drawTarget,
                                 TextLine fillTarget,
                                 FillFormat fillFormat,
                                 float widthScale)
    {
        // widthScale reaches createFillBrush as its brightness multiplier, so it scales solid and
        // fallback fill colors.
        ShapeFill fillBrush = createFillBrush(color.copy(), fillFormat, context, widthScale, fillTarget);
        // An empty color with width 0 means no outline is stroked.
        BorderFormat noBorder = new BorderFormat(ArgbColor.EMPTY.copy(), 0f);
        context.getCanvas().drawPath(drawTarget, noBorder, fillBrush);

        // Only gradient brushes are touched after drawing; their state is set to 1 once the fill
        // has been painted.
        if (TypeHelper.is(fillBrush, GradientFillData.class))
        {
            GradientFillData gradientFill = TypeHelper.as(fillBrush, GradientFillData.class);
            gradientFill.setState(1);
        }
    }

    /**
     * Wrapper that passes glowFlag as false.
     */
    static void drawOuterShadow(ChartContext2 context,
                                TextLine target,
                                ShapeFill fillBrush,
                                BorderFormat borderFormat,
                                IEffectFormat effectFormat)
    {
        drawOuterShadowFlagged(context, target, fillBrush, borderFormat, effectFormat, false);
    }

    /**
     * Returns without drawing unless an outer shadow effect is present.
     */
    static void drawOuterShadowFlagged(ChartContext2 context,
                                       TextLine target,
                                       ShapeFill fillBrush,
                                       BorderFormat borderFormat,
                                       IEffectFormat effectFormat,
                                       boolean glowFlag)
    {
        if (effectFormat == null || effectFormat.getOuterShadowEffect() == null)
        {
            return;
        }

        ShadowEffectRenderer renderer = new ShadowEffectRenderer(effectFormat.getOuterShadowEffect());
        // The fill override is switched on before rendering, so the renderer receives the shape's
        // brushes with it already set.
        renderer.setFillOverride(true);
        renderer.renderShapeWithOptions(context.getCanvas(), target, fillBrush, borderFormat, glowFlag);
    }

    /**
     * Renders the inner shadow against the fill brush only; both extra arguments are null.
     */
    static void drawInnerShadow(ChartContext2 context,
                                TextLine target,
                                ShapeFill fillBrush,
                                IEffectFormat effectFormat)
    {
        if (effectFormat == null || effectFormat.getInnerShadowEffect() == null)
        {
            return;
        }

        InnerShadowRenderer2 renderer = new InnerShadowRenderer2(effectFormat.getInnerShadowEffect());
        renderer.render(context.getCanvas(), target, fillBrush, null, null);
    }

    /**
     * Builds a rectangle path from bounds and delegates to drawConditionalEffects.
     */
    static void drawConditionalEffectsOnShape(ArgbColor lineSourceColor,
                                              ArgbColor fillSourceColor,
                                              ChartContext2 context,
                                              Bounds bounds,
                                              LineFormat lineFormat,
                                              FillFormat fillFormat,
                                              IEffectFormat effectFormat,
                                              float brightnessMultiplier)
    {
        TextLine target = new TextLine();
        target.addRectangle(bounds.copy());
        drawConditionalEffects(lineSourceColor.copy(), fillSourceColor.copy(), context, target, lineFormat, fillFormat, effectFormat, brightnessMultiplier);
    }

    /**
     * Draws at most a glow and never the shape. The glow goes only to shapes whose fill is missing
     * or yields a brush of type 0 or -1.
     */
    static void drawConditionalEffects(ArgbColor lineSourceColor,
                                       ArgbColor fillSourceColor,
                                       ChartContext2 context,
                                       TextLine target,
                                       LineFormat lineFormat,
                                       FillFormat fillFormat,
                                       IEffectFormat effectFormat,
                                       float brightnessMultiplier)
    {
        // A null line format ends the call, because the border below needs its effective width.
        if (effectFormat == null || lineFormat == null)
        {
            return;
        }

        BorderFormat border = createLineStyle(lineSourceColor.copy(), lineFormat, context, (float) lineFormat.getEffective().getWidth());
        border.lineFill = createLineFillBrush(lineSourceColor.copy(), (LineFillFormat) lineFormat.getFillFormat(), context, brightnessMultiplier, target);

        // Without a fill format the glow is drawn from the border alone.
        if (fillFormat == null)
        {
            drawGlow(context, target, null, border, effectFormat);
        }
        else
        {
            ShapeFill fillBrush = createFillBrush(fillSourceColor.copy(), fillFormat, context, brightnessMultiplier, target);
            // When the fill brush has any other type, no glow is drawn at all.
            if (fillBrush.getFillType() == 0 || fillBrush.getFillType() == -1)
            {
                drawGlow(context, target, null, border, effectFormat);
            }
        }
    }

    /**
     * Renders the glow only when glow is enabled on the context and the effect format carries a
     * glow effect. Either brush may be null.
     */
    static void drawGlow(ChartContext2 context,
                         TextLine target,
                         ShapeFill fillBrush,
                         BorderFormat borderFormat,
                         IEffectFormat effectFormat)
    {
        // The context switch is checked first, so a disabled context skips glow even when the
        // format defines one.
        if (!context.isGlowEnabled() || effectFormat == null || effectFormat.getGlowEffect() == null)
        {
            return;
        }

        GlowRenderer renderer = new GlowRenderer(effectFormat.getGlowEffect());
        renderer.render(context.getCanvas(), target, fillBrush, borderFormat);
    }

    /**
     * Builds a plain Pen rather than a BorderFormat. Color comes from the fill type and width from
     * the format, or widthFallback when the width is NaN. A null lineFormat yields a solid pen of
     * lineColorSource at widthFallback.
     */
    static Pen createLineTransform(ArgbColor lineColorSource,
                                   LineFormat lineFormat,
                                   ChartContext2 context,
                                   float widthFallback)
    {
        ArgbColor strokeColor = lineColorSource.copy();
        float strokeWidth = widthFallback;

        if (lineFormat != null)
        {
            // A NaN width marks an unset value, so the fallback is used; for example, a NaN width
            // with fallback 0.75 gives a 0.75 pen.
            strokeWidth = DoubleHelper.isNaN(lineFormat.getWidth())
                    ? widthFallback
                    : (float) lineFormat.getWidth();

            // Fill type 1 resolves the solid color through the theme and fill type 0 gives the
            // empty color. Every other type keeps the source color.
            switch (lineFormat.getFillFormat().getFillType())
            {
                case 1:
                    resolveThemeColor(
                            (ColorFormat) lineFormat.getFillFormat().getSolidFillColor(),
                            context.getChart()).copyTo(strokeColor);
                    break;
                case 0:
                    ArgbColor.EMPTY.copyTo(strokeColor);
                    break;
                case 2:
                    lineColorSource.copyTo(strokeColor);
                    break;
                default:
                    lineColorSource.copyTo(strokeColor);
                    break;
            }
        }

        // applyDashStyle also receives a null lineFormat, and in that case leaves the pen's dash
        // and join at their defaults.
        Pen pen = new Pen(strokeColor.copy(), strokeWidth);
        applyDashStyle(pen, lineFormat);
        return pen;
    }

    /**
     * Only color type 3 is resolved against a theme; every other type converts directly.
     */
    static ArgbColor resolveThemeColor(ColorFormat colorFormat, Chart chart)
    {
        // The scheme color is mapped into the override theme's color scheme when both the mapper
        // and the override theme are enabled, otherwise it is resolved by the chart's slide. The
        // original color's transform operations are then merged into the new format, so
        // adjustments made to the scheme color still apply.
        if (colorFormat.getColorType() == 3)
        {
            ColorFormat finalColorFormat;

            if (chart.getThemeColorMapper().isEnabled() && chart.getThemeManager().isOverrideThemeEnabled())
            {
                byte mappedIndex = chart.getThemeColorMapper().mapSchemeColor(colorFormat.getSchemeColor());
                finalColorFormat = new ColorFormat(
                        chart,
                        ((ColorFormat) chart.getThemeManager().getOverrideTheme().getColorScheme().getByColorSchemeIndex(mappedIndex)).toArgbColor().copy());
            }
            else
            {
                finalColorFormat = new ColorFormat(
                        chart,
                        ((BaseSlide) chart.getSlide()).resolveSchemeColor(colorFormat.getSchemeColor()).toArgbColor().copy());
            }

            ((ColorOperationCollection) finalColorFormat.getColorTransform()).merge(
                    (ColorOperationCollection) colorFormat.getColorTransform(),
                    false);

            return finalColorFormat.toArgbColor();
        }

        return colorFormat.toArgbColor();
    }

    /**
     * Maps the format's dash and join styles onto the pen. Dash styles not listed in the switch
     * leave the pen's dash settings untouched.
     */
    private static void applyDashStyle(Pen pen, ILineFormat lineFormat)
    {
        if (lineFormat == null)
        {
            return;
        }

        // Each listed value sets a pen dash style and, for style 5, a repeating on/off pattern.
        // For example, dash style 4 gives the pattern 4,3,1,3.
        switch (lineFormat.getDashStyle())
        {
            case 0:
                pen.setDashStyle(0);
                break;
            case 2:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[] { 4.0f, 3.0f });
                break;
            case 3:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[] { 8.0f, 3.0f });
                break;
            case 4:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[] { 4.0f, 3.0f, 1.0f, 3.0f });
                break;
            case 5:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[] { 8.0f, 3.0f, 1.0f, 3.0f });
                break;
            case 6:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[] { 8.0f, 3.0f, 1.0f, 3.0f, 1.0f, 3.0f });
                break;
            case 7:
                pen.setDashStyle(5);
                pen.setDashPattern(new float[] { 3.0f, 1.0f });
                break;
            case 8:
                pen.setDashStyle(2);
                pen.setDashCap(2);
                break;
        }

        // The join mapping is not one to one: 1 stays 1, 2 becomes 0, and every other join style
        // becomes 2.
        switch (lineFormat.getJoinStyle())
        {
            case 1:
                pen.setLineJoin(1);
                break;
            case 2:
                pen.setLineJoin(0);
                break;
            default:
                pen.setLineJoin(2);
                break;
        }
    }

    /**
     * Works in linear light, decoding each channel from sRGB, scaling it and re-encoding it. When
     * amount is above 0 the value becomes current*amount + (1-amount), blending toward white, so 1
     * leaves the color unchanged. At or below 0 it becomes current*(2-amount), so 0 doubles the
     * linear value.
     */
    static ArgbColor adjustBrightness(ArgbColor color,
                                      double amount)
    {
        // Channels are masked to 0..255; alpha is not read, and the result is built from RGB
        // alone.
        int[] channels = new int[] { color.getR() & 255, color.getG() & 255, color.getB() & 255 };

        for (int index = 0; index < 3; index++)
        {
            double currentValue = decodeSrgbChannel(channels[index]);
            // For example, amount 0.5 on channel 0 takes the branch below: the linear value 0
            // becomes 0.5, which encodes to about 187.5 and rounds to 188.
            double updatedValue = currentValue * (1.0 + (1.0 - amount));

            // The value set before this test is kept only for amounts of 0 or less.
            if (amount > 0)
            {
                updatedValue = currentValue * (1.0 - (1.0 - amount)) + (1.0 - amount);
            }

            channels[index] = encodeSrgbChannel(updatedValue);
        }

        return ArgbColor.fromRgb(channels[0], channels[1], channels[2]);
    }

    /**
     * Standard sRGB encoding from linear light, clamped so that negatives give 0 and values of 1
     * or more give 255.
     */
    private static int encodeSrgbChannel(double channelValue)
    {
        double companded;
        // 0.4166666666666667 is 1/2.4, the sRGB exponent. Values up to 0.0031308 use the linear
        // segment with slope 12.92.
        if (channelValue < 0.0)
        {
            companded = 0.0;
        }
        else if (channelValue <= 0.0031308)
        {
            companded = 12.92 * channelValue;
        }
        else if (channelValue < 1.0)
        {
            companded = 1.055 * MathHelper.pow(channelValue, 0.4166666666666667) - 0.055;
        }
        else
        {
            companded = 1.0;
        }

        // The companded fraction is scaled to 0..255 and rounded before conversion to int.
        return TypeHelper.castToInt(
                MathHelper.round(companded * 255.0, 0, (short) 1),
                14);
    }

    /**
     * Standard sRGB decoding to linear light. Inputs are masked channel values, so the fraction
     * stays within 0..1.
     */
    private static double decodeSrgbChannel(int channelValue)
    {
        // For example, 128 gives a fraction of about 0.502, which lies above 0.04045 and so
        // decodes through the power curve to about 0.216.
        double channelFraction = channelValue / 255.0;
        if (channelFraction < 0.0)
        {
            return 0.0;
        }

        if (channelFraction <= 0.04045)
        {
            return channelFraction / 12.92;
        }

        if (channelFraction <= 1.0)
        {
            return MathHelper.pow((channelFraction + 0.055) / 1.055, 2.4);
        }

        return 1.0;
    }

    // Lowers the channels of a color that has no zero channel, spreading the reduction by their differences.
    static ArgbColor quantizeColor(ArgbColor color)
    {
        // Each channel is paired with a name, and its count field later holds a difference from
        // the first sorted channel.
        NamedIndex2 red = new NamedIndex2("r", color.getR() & 255);
        NamedIndex2 green = new NamedIndex2("g", color.getG() & 255);
        NamedIndex2 blue = new NamedIndex2("b", color.getB() & 255);

        // Any zero channel returns the color unchanged except that alpha is dropped, because the
        // result is rebuilt from RGB.
        if (red.getValue() == 0 || green.getValue() == 0 || blue.getValue() == 0)
        {
            return ArgbColor.fromRgb(red.getValue(), green.getValue(), blue.getValue());
        }

        List<NamedIndex2> channels = new List<NamedIndex2>();
        channels.addItem(red);
        channels.addItem(green);
        channels.addItem(blue);
        // The sort fixes which channel becomes first, second and third. All later reductions are
        // decided by that order.
        channels.sort();

        NamedIndex2 first = channels.get_Item(0);
        NamedIndex2 second = channels.get_Item(1);
        NamedIndex2 third = channels.get_Item(2);

        // Each count becomes reference minus the channel's value, so first's count is always 0. A
        // count of 0 elsewhere means that channel equals first.
        int reference = first.getValue();
        Iterator<NamedIndex2> iterator = channels.iterator();
        try
        {
            while (iterator.hasNext())
            {
                NamedIndex2 namedIndex = iterator.next();
                namedIndex.setCount(reference - namedIndex.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        // reducedTotal is the total amount to subtract across the channels: the channel sum
        // divided by 42, rounded up.
        int minDesired = 42;
        int total = first.getValue() + second.getValue() + third.getValue();
        int deviation = first.getCount() + second.getCount() + third.getCount();
        // For example, (100,100,100) sums to 300, and 300/42 is about 7.14, which rounds up to 8.
        int reducedTotal = MathUtil.ceilToInt(total / (float) minDesired);

        // Sums of 30 or less are returned unchanged.
        if (total > 30)
        {
            // When third equals first, each channel loses round(reducedTotal/3). For (100,100,100)
            // that is round(8/3)=3, giving (97,97,97).
            if (third.getCount() == 0)
            {
                int subtractive = MathUtil.roundToInt(reducedTotal / 3.0);
                first.setValue(first.getValue() - subtractive);
                second.setValue(second.getValue() - subtractive);
                third.setValue(third.getValue() - subtractive);
            }
            else
            {
                // From here first always loses exactly 1, and reducedTotal counts what remains to
                // subtract.
                first.setValue(first.getValue() - 1);
                reducedTotal--;

                // When second equals first, second also loses 1 and third takes the rest, or 1 if
                // nothing is left. With reducedTotal 8 the losses are 1, 1 and 6.
                if (second.getCount() == 0)
                {
                    second.setValue(second.getValue() - 1);
                    if (--reducedTotal > 0)
                    {
                        third.setValue(third.getValue() - reducedTotal);
                    }
                    else
                    {
                        third.setValue(third.getValue() - 1);
                    }
                }
                else
                {
                    // second's share follows its part of the summed counts. With counts in the
                    // ratio 1 to 3 and 7 still to subtract, second loses round(0.25*7)=2.
                    int subtractive = MathUtil.roundFloatToInt(second.getCount() / (float) deviation * reducedTotal);
                    second.setValue(second.getValue() - subtractive);
                    int currentSubtractive = reducedTotal - subtractive;

                    // third takes what remains, 5 in that example, but always loses at least 1.
                    if (currentSubtractive > 0)
                    {
                        third.setValue(third.getValue() - currentSubtractive);
                    }
                    else
                    {
                        third.setValue(third.getValue() - 1);
                    }
                }
            }
        }

        return ArgbColor.fromRgb(red.getValue(), green.getValue(), blue.getValue());
    }

    /**
     * Border without a fallback format; the color and width come from lineFormat, or from the
     * source color and defaultWidth.
     */
    static BorderFormat createLineStyle(ArgbColor lineColorSource,
                                        LineFormat lineFormat,
                                        ChartContext2 context,
                                        float defaultWidth)
    {
        return createLineStyleWithFallback(lineColorSource, lineFormat, context, defaultWidth, null);
    }

    /**
     * Width and color are resolved with lineFormat first, then fallbackFormat, then the given
     * defaults. Dash, cap and the series cap rule come only from lineFormat.
     */
    static BorderFormat createLineStyleWithFallback(ArgbColor lineColorSource,
                                                    LineFormat lineFormat,
                                                    ChartContext2 context,
                                                    float defaultWidth,
                                                    LineFormat fallbackFormat)
    {
        ArgbColor lineColor = lineColorSource.copy();
        float lineWidth = defaultWidth;

        // With both formats null, the source color and defaultWidth are used as given.
        if (lineFormat != null || fallbackFormat != null)
        {
            // For example, a NaN width on lineFormat and 2.0 on fallbackFormat gives width 2.0.
            lineWidth = resolveLineWidth(lineFormat, fallbackFormat, defaultWidth);
            resolveLineColor(
                    lineFormat,
                    fallbackFormat,
                    lineColorSource.copy(),
                    context).copyTo(lineColor);
        }

        // The border takes a copy of the resolved color, and its unitsPerInch is set to 72 before
        // the line format is applied.
        BorderFormat borderFormat = new BorderFormat(lineColor.copy(), lineWidth);
        borderFormat.unitsPerInch = 72.0f;
        // Applied last, so dash and cap settings overwrite whatever the border constructor set.
        applyLineFormat(borderFormat, lineFormat);
        return borderFormat;
    }

    /**
     * Returns the display DPI divided by 96, cached in a static field; for example, 144 DPI gives
     * 1.5.
     */
    static float getPixelScale()
    {
        // Zero marks the cache as empty, so a DPI lookup that returns 0 is repeated on every call.
        if (pixelScale == 0.0f)
        {
            float dpi = DisplayMetrics.getDpi(new TextRange(1, 1));
            pixelScale = dpi / 96.0f;
        }

        return pixelScale;
    }

    /**
     * Copies dash and cap settings from the line format onto the border; a null format leaves the
     * border as constructed.
     */
    private static void applyLineFormat(BorderFormat borderFormat, ILineFormat lineFormat)
    {
        if (lineFormat != null)
        {
            // Lines whose parent is a chart series get cap style 0 first. An explicit cap style
            // below can still override it.
            Object parentComponent = TypeHelper.as(lineFormat, PVIObject.class).getParent_ISlideComponent();
            if (TypeHelper.is(parentComponent, ChartSeries.class))
            {
                borderFormat.setCapStyle((byte) 0);
            }
        }

        if (lineFormat == null)
        {
            return;
        }

        borderFormat.setDashStyle(lineFormat.getDashStyle());
        // The custom pattern is copied only for dash style 11; other styles ignore it.
        if (lineFormat.getDashStyle() == 11)
        {
            borderFormat.setCustomDashPattern(lineFormat.getCustomDashPattern());
        }

        // -1 marks a cap style that is not set, so the current cap is kept.
        if (lineFormat.getCapStyle() != -1)
        {
            borderFormat.setCapStyle(lineFormat.getCapStyle());
        }
    }

    /**
     * Returns a brush for the fill format laid out over target's bounds. A null format, or an
     * unlisted fill type, paints the source color with RGB scaled by brightnessMultiplier and
     * alpha kept.
     */
    public static ShapeFill createFillBrush(ArgbColor fillColorSource,
                                            FillFormat fillFormat,
                                            ChartContext2 context,
                                            float brightnessMultiplier,
                                            TextLine target)
    {
        // For example, a source of (255,200,100,50) with multiplier 0.5 gives (255,100,50,25),
        // where alpha comes first.
        if (fillFormat == null)
        {
            ArgbColor resolvedColor = ArgbColor.fromArgb(
                    fillColorSource.getA() & 255,
                    TypeHelper.castToInt((fillColorSource.getR() & 255) * brightnessMultiplier, 13),
                    TypeHelper.castToInt((fillColorSource.getG() & 255) * brightnessMultiplier, 13),
                    TypeHelper.castToInt((fillColorSource.getB() & 255) * brightnessMultiplier, 13)).copy();
            return new ShapeFill(resolvedColor.copy());
        }

        switch (fillFormat.getFillType())
        {
            case 0:
                // Fill type 0 returns a brush made by the no-argument constructor, ignoring the
                // source color.
                return new ShapeFill();
            case 1:
            {
                // Solid fills resolve theme colors first, then scale RGB in place, so the theme
                // color's alpha is kept.
                ArgbColor resolvedColor = resolveThemeColor(
                        (ColorFormat) fillFormat.getSolidFillColor(),
                        context.getChart()).copy();
                ArgbColor.fromArgb(
                        resolvedColor.getA() & 255,
                        TypeHelper.castToInt((resolvedColor.getR() & 255) * brightnessMultiplier, 13),
                        TypeHelper.castToInt((resolvedColor.getG() & 255) * brightnessMultiplier, 13),
                        TypeHelper.castToInt((resolvedColor.getB() & 255) * brightnessMultiplier, 13)).copyTo(resolvedColor);
                return new ShapeFill(resolvedColor.copy());
            }
            case 4:
            case 3:
            case 2:
            {
                // Fill types 2, 3 and 4 get a frame from target's bounds with zero rotation, so
                // the brush is laid out over the path's bounding box. brightnessMultiplier is not
                // applied to these brushes.
                Bounds bounds32f = target.getBounds().copy();
                ShapeFrame shapeFrame = new ShapeFrame(
                        bounds32f.getX(),
                        bounds32f.getY(),
                        bounds32f.getWidth(),
                        bounds32f.getHeight(),
                        (byte) 0,
                        (byte) 0,
                        0.0f);
                FillContext fillContext = new FillContext(
                        shapeFrame,
                        new ArrangeResult(),
                        null,
                        context.getChart().getSlide(),
                        null);
                // The slide is passed so the brush built from fillFormat has the chart's slide in
                // its fill context.
                return ShapeFill.fromFillFormat(fillContext, fillFormat);
            }
            default:
            {
                ArgbColor resolvedColor = ArgbColor.fromArgb(
                        fillColorSource.getA() & 255,
                        TypeHelper.castToInt((fillColorSource.getR() & 255) * brightnessMultiplier, 13),
                        TypeHelper.castToInt((fillColorSource.getG() & 255) * brightnessMultiplier, 13),
                        TypeHelper.castToInt((fillColorSource.getB() & 255) * brightnessMultiplier, 13)).copy();
                return new ShapeFill(resolvedColor.copy());
            }
        }
    }

    /**
     * Line counterpart of createFillBrush with the same fill-type cases and the same scaling
     * rules. Fill types 2, 3 and 4 are built with ShapeFill.fromLineFormat instead.
     */
    static ShapeFill createLineFillBrush(ArgbColor fillColorSource,
                                         LineFillFormat lineFillFormat,
                                         ChartContext2 context,
                                         float brightnessMultiplier,
                                         TextLine target)
    {
        // A null line fill format yields the scaled source color, as in createFillBrush.
        if (lineFillFormat == null)
        {
            ArgbColor resolvedColor = ArgbColor.fromArgb(
                    fillColorSource.getA() & 255,
                    TypeHelper.castToInt((fillColorSource.getR() & 255) * brightnessMultiplier, 13),
                    TypeHelper.castToInt((fillColorSource.getG() & 255) * brightnessMultiplier, 13),
                    TypeHelper.castToInt((fillColorSource.getB() & 255) * brightnessMultiplier, 13)).copy();
            return new ShapeFill(resolvedColor.copy());
        }

        switch (lineFillFormat.getFillType())
        {
            case 0:
                return new ShapeFill();
            case 1:
            {
                ArgbColor resolvedColor = resolveThemeColor(
                        (ColorFormat) lineFillFormat.getSolidFillColor(),
                        context.getChart()).copy();
                ArgbColor.fromArgb(
                        resolvedColor.getA() & 255,
                        TypeHelper.castToInt((resolvedColor.getR() & 255) * brightnessMultiplier, 13),
                        TypeHelper.castToInt((resolvedColor.getG() & 255) * brightnessMultiplier, 13),
                        TypeHelper.castToInt((resolvedColor.getB() & 255) * brightnessMultiplier, 13)).copyTo(resolvedColor);
                return new ShapeFill(resolvedColor.copy());
            }
            case 4:
            case 3:
            case 2:
            {
                Bounds bounds32f = target.getBounds().copy();
                ShapeFrame shapeFrame = new ShapeFrame(
                        bounds32f.getX(),
                        bounds32f.getY(),
                        bounds32f.getWidth(),
                        bounds32f.getHeight(),
                        (byte) 0,
                        (byte) 0,
                        0.0f);
                FillContext fillContext = new FillContext(
                        shapeFrame,
                        new ArrangeResult(),
                        null,
                        context.getChart().getSlide(),
                        null);
                // The frame comes from target's bounds, so for a single segment it is the
                // segment's bounding box.
                return ShapeFill.fromLineFormat(fillContext, lineFillFormat);
            }
            default:
            {
                ArgbColor resolvedColor = ArgbColor.fromArgb(
                        fillColorSource.getA() & 255,
                        TypeHelper.castToInt((fillColorSource.getR() & 255) * brightnessMultiplier, 13),
                        TypeHelper.castToInt((fillColorSource.getG() & 255) * brightnessMultiplier, 13),
                        TypeHelper.castToInt((fillColorSource.getB() & 255) * brightnessMultiplier, 13)).copy();
                return new ShapeFill(resolvedColor.copy());
            }
        }
    }

    /**
     * Scales the width of the first line style in the slide's theme format scheme by a factor
     * chosen from the chart style number.
     */
    static float getDefaultLineWidth(IChart chart)
    {
        FormatSchemeEffectiveData formatScheme = (FormatSchemeEffectiveData) chart.getSlide().createThemeEffective().getFormatScheme();
        // Only the width of item 0 is used, and ArgbColor.EMPTY is passed to the resolver, so the
        // resolved color plays no part in the result.
        double multiplier = formatScheme.resolveLineStyles(ArgbColor.EMPTY.copy()).get_Item(0).getWidth();

        // Style above 31 uses 5, 24 to 31 uses 7, 8 to 23 uses 5, and below 8 uses 3. For example,
        // a base width of 1 with style 26 gives 7.
        if (chart.getStyle() > 31)
        {
            multiplier *= 5.0;
        }
        else if (chart.getStyle() > 23)
        {
            multiplier *= 7.0;
        }
        else if (chart.getStyle() > 7)
        {
            multiplier *= 5.0;
        }
        else
        {
            multiplier *= 3.0;
        }

        return (float) multiplier;
    }

    /**
     * The first format whose fill type is not -1 decides the color, so -1 defers to the fallback
     * format and then to fallbackColor.
     */
    private static ArgbColor resolveLineColor(LineFormat lineFormat,
                                              LineFormat fallbackFormat,
                                              ArgbColor fallbackColor,
                                              ChartContext2 context)
    {
        if (lineFormat != null && lineFormat.getFillFormat().getFillType() != -1)
        {
            return resolveLineColorFromFormat(lineFormat, fallbackColor.copy(), context);
        }

        if (fallbackFormat != null && fallbackFormat.getFillFormat().getFillType() != -1)
        {
            return resolveLineColorFromFormat(fallbackFormat, fallbackColor.copy(), context);
        }

        // Reached when both formats are null or both report fill type -1.
        return fallbackColor;
    }

    /**
     * Throws ArgumentNullException for a null format or context. Fill type 0 gives the empty
     * color, type 1 the theme-resolved solid color, and any other type fallbackColor.
     */
    private static ArgbColor resolveLineColorFromFormat(LineFormat lineFormat,
                                                        ArgbColor fallbackColor,
                                                        ChartContext2 context)
    {
        if (lineFormat == null)
        {
            throw new ArgumentNullException("format");
        }

        if (context == null)
        {
            throw new ArgumentNullException("chartRenderContext");
        }

        switch (lineFormat.getFillFormat().getFillType())
        {
            case 0:
                return ArgbColor.EMPTY;
            case 1:
                return resolveThemeColor(
                        (ColorFormat) lineFormat.getFillFormat().getSolidFillColor(),
                        context.getChart());
            case 2:
                return fallbackColor;
            default:
                return fallbackColor;
        }
    }

    /**
     * Width is taken from the first format whose width is not NaN, else defaultWidth. A width of 0
     * is returned as 0.
     */
    private static float resolveLineWidth(LineFormat lineFormat, LineFormat fallbackFormat, float defaultWidth)
    {
        if (lineFormat != null && !DoubleHelper.isNaN(lineFormat.getWidth()))
        {
            return (float) lineFormat.getWidth();
        }

        if (fallbackFormat != null && !DoubleHelper.isNaN(fallbackFormat.getWidth()))
        {
            return (float) fallbackFormat.getWidth();
        }

        return defaultWidth;
    }

    /**
     * Cached display scale shared by all callers; it stays 0 until getPixelScale first computes a
     * non-zero value.
     */
    private static float pixelScale;

    /**
     * The type has no instance fields, so there is nothing to copy.
     */
    public void copyFrom(ChartScale source)
    {
    }

    /**
     * Returns a new, field-less instance; copyFrom does nothing, so the result carries no state.
     */
    public ChartScale copy()
    {
        ChartScale result = new ChartScale();
        copyFrom(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * With no fields to compare, every pair of instances counts as equal.
     */
    private boolean matchesOther(ChartScale other)
    {
        return true;
    }

    /**
     * Null gives false, the same reference gives true, and another type gives false; any other
     * ChartScale is equal by matchesOther.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof ChartScale))
        {
            return false;
        }

        return matchesOther((ChartScale) obj);
    }

    /**
     * Value-type clone hook; like clone it returns copy().
     */
    @Override
    public Object Clone()
    {
        return copy();
    }

    /**
     * Casts t to ChartScale, so any other type throws ClassCastException; no state is transferred.
     */
    @Override
    public void CloneTo(Object t)
    {
        copyFrom((ChartScale) t);
    }
}
