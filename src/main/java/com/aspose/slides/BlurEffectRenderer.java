/*
 * Draws a blurred copy of a text line's fill and outline onto a render context. The text path is
 * cloned and shifted so that its padded bounds start at the origin. Fill and border are painted
 * into a transparent offscreen surface of that padded size, which is then blurred and drawn back
 * at the padded location. The padding is half the border width plus the blur radius when grow is
 * set, or plus one otherwise. The clone and the surface are disposed in finally blocks, so the
 * caller's text line is never transformed.
 */
package com.aspose.slides;

import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Brush;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Pen;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.AffineMatrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.ms.System.MathHelper;

class BlurEffectRenderer {
    private IBlurEffectiveData effect;

    public BlurEffectRenderer(IBlurEffectiveData effect) {
        this.effect = effect;
    }

    final void renderBlur(RenderContext2 context, TextLine textLine, ShapeFill fill, BorderFormat border,
            ShapeFrame frame) {
        // A zero radius means there is no blur, so nothing is drawn.
        if (effect.getRadius() == 0) {
            return;
        }

        // Returns when there is neither a fill (fill type 0 counts as none) nor a visible border,
        // because the surface would stay empty.
        if ((fill == null || fill.getFillType() == 0) && (border == null || !border.isVisible())) {
            return;
        }

        textLine = TypeHelper.castTo(textLine.deepClone(), TextLine.class);

        float borderWidth = (border != null && border.isVisible()) ? (float) border.getWidth() : 0;

        boolean grow = effect.getGrow();
        double radius = effect.getRadius();
        Bounds bounds = textLine.getPathData().getBounds();
        PointF location = PointF.EMPTY.cloneValue();
        // Example: bounds at (10,20), border width 2 and radius 5 give (4,14) with grow and (8,18)
        // without. This margin leaves room for the half of the stroke that lies outside the path
        // and, with grow, for the blur to spread.
        if (grow) {
            location = new PointF(bounds.getX() - (borderWidth / 2 + (float) radius),
                    bounds.getY() - (borderWidth / 2 + (float) radius));
        } else {
            location = new PointF(bounds.getX() - (borderWidth / 2 + 1), bounds.getY() - (borderWidth / 2 + 1));
        }

        // Translation by minus the location, so the padded top-left corner maps to surface pixel
        // (0,0).
        AffineMatrix shift = new AffineMatrix(1, 0, 0, 1, -location.getX(), -location.getY());
        textLine.transform(shift);

        TextRange surface = null;

        try {
            int pixelFormat = 2498570;

            // Example: bounds 100 wide, border 2, radius 5 give round(112) = 112 pixels with grow
            // and round(103) = 103 without.
            if (grow) {
                surface = new TextRange(
                        TypeHelper.convertToInt(Double.valueOf(MathHelper.round((double) (bounds.getWidth() + borderWidth + 2 * radius))), 14),
                        TypeHelper.convertToInt(Double.valueOf(MathHelper.round((double) (bounds.getHeight() + borderWidth + 2 * radius))), 14),
                        pixelFormat);
            } else {
                surface = new TextRange(
                        TypeHelper.convertToInt(Double.valueOf(MathHelper.round((double) (bounds.getWidth() + borderWidth + 1))), 14),
                        TypeHelper.convertToInt(Double.valueOf(MathHelper.round((double) (bounds.getHeight() + borderWidth + 1))), 14),
                        pixelFormat);
            }

            // The surface takes the context's resolution only when the context has one.
            if (context.getResolution() != null) {
                surface.setResolution(context.getResolution().getHorizontal(), context.getResolution().getVertical());
            }

            Graphics g = Graphics.fromImage(surface);
            try {
                if (context.getRenderSettings() != null) {
                    g.setPixelOffsetMode(1);
                    g.setSmoothingMode(context.getRenderSettings().getSmoothingMode());
                    g.setInterpolationMode(context.getRenderSettings().getInterpolationMode());
                }

                // Clearing to alpha 0 means only painted pixels carry coverage into the blur.
                g.clear(ArgbColor.fromArgb(0).cloneValue());

                // The result equals the shift. It is folded into the brush and pen transforms so
                // their patterns move with the shifted path.
                AffineMatrix transformation = new AffineMatrix();
                transformation.multiply(shift, 1);

                // The brush is disposed in finally even if painting throws.
                if (fill != null && fill.getFillType() != 0) {
                    Brush fillBrush = ShapeConverter.toPlacementTransform(fill);
                    try {
                        AffineMatrix fillTransform = TextLayoutHelper2.getTransform(fillBrush);
                        fillTransform.multiply(transformation, 1);

                        TextLayoutHelper2.setTransform(fillBrush, fillTransform);

                        g.fillPath(fillBrush, textLine);
                    } finally {
                        if (fillBrush != null) {
                            fillBrush.dispose();
                        }
                    }
                }

                if (border != null && border.isVisible()) {
                    Pen borderBrush = border.createPen();
                    try {
                        AffineMatrix pattern = borderBrush.getTransform();
                        pattern.multiply(transformation, 1);
                        borderBrush.setTransform(pattern);

                        g.drawPath(borderBrush, textLine);
                    } finally {
                        if (borderBrush != null) {
                            borderBrush.dispose();
                        }
                    }
                }
            } finally {
                if (g != null) {
                    g.dispose();
                }
            }

            // Replaces transparent pixels with a grey of alpha 0 (128,128,128) before blurring.
            TextLayoutHelper2.replaceTransparentPixels(surface, ArgbColor.fromArgb(0, 128, 128, 128).cloneValue());

            if (!grow) {
                // Applied only without grow, when the radius is above 4 and the surface is at
                // least 3 by 3 pixels.
                if (radius > 4 && surface.getWidth() > 2 && surface.getHeight() > 2) {
                    TextLayoutHelper2.fillAlphaBorder(surface, (byte) 0, 1);
                }
            }

            // Each call gets a third of the radius. Example: radius 6 gives 2.0 with a last
            // argument of 4, and radius 12 gives 4.0 with 3.
            double iterationRadius = radius * (1 / 3d);
            if (radius <= 8) {
                BlurFilter.apply(surface, iterationRadius, 4);
            } else {
                BlurFilter.apply(surface, iterationRadius, 3);
            }

            // The rounded location undoes the shift, so the blurred image lands over the original
            // path.
            context.drawImage(surface, TypeHelper.convertToInt(Double.valueOf(MathHelper.round((double) location.getX())), 14),
                    TypeHelper.convertToInt(Double.valueOf(MathHelper.round((double) location.getY())), 14));

        } finally {
            textLine.dispose();

            if (surface != null) {
                surface.dispose();
            }
        }
    }
}
