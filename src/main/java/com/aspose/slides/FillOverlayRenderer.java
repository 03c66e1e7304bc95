/*
 * Renders a text line's fill as a separate bitmap overlay and blends a second fill into it before
 * drawing it onto the render context. renderOverlay clones the line and shifts it into a padded
 * bitmap. It paints the shape fill there, then paints the fill from effectiveData into a
 * same-sized buffer. blendOverlay fades the first bitmap by the opacity from getOverlayOpacity and
 * merges the buffer into it with the mode effectiveData.getBlend() selects, and drawOverlayBounds
 * places the result back at the line's original position. Pixels are handled as 4-byte groups
 * whose fourth byte is alpha, and bitmaps, canvases and brushes are disposed in finally blocks.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bitmap;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Canvas;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.GradientBrush;
import com.aspose.slides.internal.drawing2d.GradientStops;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;

import java.util.Iterator;

class FillOverlayRenderer {

    /**
     * Supplies both the second fill (through getFillFormat) and the blend mode; it is assigned
     * only in the constructor and read on each renderOverlay call.
     */
    private IFillOverlayEffectiveData effectiveData;

    public FillOverlayRenderer(IFillOverlayEffectiveData effectiveData) {
        this.effectiveData = effectiveData;
    }

    public final void renderOverlay(RenderContext2 context, TextLine line, ShapeFill fill, BorderFormat border, ShapeFrame shapeFrame) {
        // Nothing is drawn without a fill, or when the fill has zero kind and no border is visible.
        if (fill == null || (fill.getFillKind() == 0 && (border == null || !border.isVisible())))
            return;

        // The translation further down is applied to this clone, so the caller's line keeps its
        // coordinates; the clone is disposed after the overlay has been drawn.
        TextLine transformedTextLine = TypeHelper.as(line.deepClone(), TextLine.class);

        Bounds lineBounds = transformedTextLine.getOutline().getBounds();

        // Padding per side is the visible border width plus MARGIN pixels, so the bitmap holds the
        // whole outline with room around it; with no visible border only the 2-pixel margin
        // remains.
        float borderWidth = (border != null && border.isVisible()) ? (float) border.getWidth() : 0;

        int MARGIN = 2;

        // lineOffset is the top-left of the padded area in line coordinates: bounds at x 50 with a
        // border of 1 give 50 - 3 = 47. The bitmap width is ceil(lineWidth + 2 * padding), e.g.
        // 100.3 + 6 = 106.3 rounds up to 107 pixels, and the height is derived the same way.
        PointF lineOffset = new PointF(lineBounds.getX() - (borderWidth + MARGIN),
                lineBounds.getY() - (borderWidth + MARGIN));

        // 2498570 is the 32bpp ARGB pixel format
        TextRange overlay = new TextRange(
                TypeHelper.castToInt32(MathHelper.ceiling(lineBounds.getWidth() + 2 * (borderWidth + MARGIN)), 14),
                TypeHelper.castToInt32(MathHelper.ceiling(lineBounds.getHeight() + 2 * (borderWidth + MARGIN)), 14), 2498570);

        try {

            // The overlay takes the canvas's DPI only when the context has a canvas.
            if (context.getCanvas() != null)
                overlay.setResolution(context.getCanvas().getDpiX(), context.getCanvas().getDpiY());

            // Translating by -lineOffset places the outline's bounds at (padding, padding) inside
            // the overlay, e.g. x 50 moves to 3.
            Matrix matrix = new Matrix(1, 0, 0, 1, -lineOffset.getX(), -lineOffset.getY());
            transformedTextLine.transform(matrix);

            // A second matrix built from the same translation; it is multiplied into each brush
            // transform below so brush patterns shift together with the outline.
            Matrix matrixCopy = new Matrix();
            matrixCopy.multiply(matrix, 1);

            Canvas canvas = TextLayoutHelper2.createCanvas(overlay, context);
            try {
                // Starting from fully transparent pixels means every area outside the outline
                // keeps alpha 0, which the blend methods later skip.
                canvas.clear(ArgbColor.fromArgb(0, 0, 0, 0).cloneValue());

                // Fill kind 0 paints nothing here and leaves the overlay transparent; this case is
                // reached when only a visible border got past the opening check.
                if (fill != null && fill.getFillKind() != 0) {
                    // The brush's own transform is combined with the translation before filling,
                    // so a gradient or texture is placed relative to the shifted outline rather
                    // than the original line position.
                    Bitmap bitmap = ShapeConverter.toPlacementTransform(fill);
                    try {
                        Matrix m = TextLayoutHelper2.getTransform(bitmap);
                        m.multiply(matrixCopy, 1);
                        TextLayoutHelper2.setTransform(bitmap, m);

                        canvas.fillPath(bitmap, transformedTextLine);
                    } finally {
                        if (bitmap != null)
                            bitmap.dispose();
                    }
                }
            } finally {
                if (canvas != null)
                    canvas.dispose();
            }

            // A second bitmap with the overlay's exact size, pixel format and resolution, so the
            // blend methods can walk both byte arrays with one index.
            TextRange imageBuffer = new TextRange(overlay.getWidth(), overlay.getHeight(), overlay.getPixelFormat());

            try {
                imageBuffer.setResolution(overlay.getHorizontalResolution(), overlay.getVerticalResolution());

                canvas = TextLayoutHelper2.createCanvas(imageBuffer, context);
                try {
                    canvas.clear(ArgbColor.fromArgb(0, 0, 0, 0).cloneValue());
                    // This brush comes from effectiveData's fill rather than the shape fill, and
                    // what it paints becomes the source side of the blend.
                    Bitmap bitmap = getOverlayBitmap(fill);
                    try {
                        // A two-stop gradient whose stops are both the transparent color gets new stops
                        if (TypeHelper.is(bitmap, GradientBrush.class)) {
                            GradientBrush gradientBrush = (GradientBrush) bitmap;
                            GradientStops stops = gradientBrush.getInterpolationColors();
                            int transparentColor = ArgbColor.getTransparent().toArgb();


                            // Only a gradient with no custom blend and exactly two fully
                            // transparent stops is rewritten, to transparent then black, keeping
                            // the original stop positions; other gradients are used as they are.
                            if (gradientBrush.getBlend() == null && stops.getColors().length == 2
                                    && stops.getColors()[0].toArgb() == transparentColor && stops.getColors()[1].toArgb() == transparentColor) {
                                GradientStops newStops = new GradientStops();
                                newStops.setColors(new ArgbColor[]{ArgbColor.getTransparent(), ArgbColor.getBlack()});
                                newStops.setPositions(gradientBrush.getInterpolationColors().getPositions());

                                gradientBrush.setInterpolationColors(newStops);
                            }
                        }

                        // Same translation as the first pass, so both bitmaps have the outline at
                        // identical pixel positions.
                        Matrix m = TextLayoutHelper2.getTransform(bitmap);
                        m.multiply(matrixCopy, 1);
                        TextLayoutHelper2.setTransform(bitmap, m);

                        canvas.fillPath(bitmap, transformedTextLine);
                    } finally {
                        if (bitmap != null)
                            bitmap.dispose();
                    }
                } finally {
                    if (canvas != null)
                        canvas.dispose();
                }


                // Runs after both canvases are disposed; overlay is the target and is rewritten,
                // while imageBuffer only supplies source pixels.
                blendOverlay(overlay, imageBuffer, getOverlayOpacity(fill));
            } finally {
                if (imageBuffer != null)
                    imageBuffer.dispose();
            }

            // Drawing at lineOffset undoes the earlier translation, so the text lands back on its
            // original position.
            drawOverlayBounds(context, overlay, lineOffset.getX(), lineOffset.getY());
        } finally {
            if (overlay != null)
                overlay.dispose();
        }
        transformedTextLine.dispose();
    }

    /**
     * Draws overlay at (left, top) using its pixel width and height as the drawn size. For an SVG
     * context the coordinates are first converted to integers, and a negative left is moved a
     * further 1.5 units left, e.g. -3 becomes -4.5; top gets no such shift.
     */
    private void drawOverlayBounds(RenderContext2 outRC, TextRange overlay, float left, float top) {
        Bounds overlayBounds = new Bounds();
        if (!TypeHelper.is(outRC, SvgRenderContext.class)) {
            overlayBounds = new Bounds(left, top, overlay.getWidth(), overlay.getHeight());
        } else {
            // SVG output uses whole-number coordinates
            left = TypeHelper.castToInt32(left, 13);
            top = TypeHelper.castToInt32(top, 13);

            overlayBounds = left < 0
                    ? new Bounds(left - 1.5f, top, overlay.getWidth(), overlay.getHeight())
                    : new Bounds(left, top, overlay.getWidth(), overlay.getHeight());
        }

        outRC.drawImage(overlay, overlayBounds.getX(), overlayBounds.getY(),
                overlayBounds.getWidth(), overlayBounds.getHeight());
    }

    /**
     * Returns the amount of the first AlphaModulateFixedWrapper effect divided by 100, e.g. 40
     * gives 0.4; with no effects list or no such effect it returns 1, full opacity. The iterator
     * is disposed when it implements IDisposable, including on the early return.
     */
    private float getOverlayOpacity(ShapeFill fill) {
        if (fill.getEffects() != null) {
            Iterator iterator = fill.getEffects().iterator();
            try {
                while (iterator.hasNext()) {
                    IEffectEffectiveData effectData = (IEffectEffectiveData) iterator.next();

                    AlphaModulateFixedWrapper alphaModulateFixed = TypeHelper.as(effectData, AlphaModulateFixedWrapper.class);

                    if (alphaModulateFixed != null) {
                        return alphaModulateFixed.getAmount() / 100f;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        return 1F;
    }

    private Bitmap getOverlayBitmap(ShapeFill fill) {
        // Builds a new ShapeFill with the same owner as fill but from effectiveData's fill format,
        // cast to SolidFillFormat, and turns it into a brush that the caller disposes.
        ShapeFill fillClone = ShapeFill.fromFillData(fill.getOwner(), (SolidFillFormat) effectiveData.getFillFormat());

        return ShapeConverter.toPlacementTransform(fillClone);
    }

    //  Applying blend mode changes alpha to full visibility in case any part of image has alpha > 0
    private void blendOverlay(TextRange target, TextRange source, float opacity) {
        byte[] targetBits = TextLayoutHelper2.getPixelBytes(target);
        byte[] sourceBits = TextLayoutHelper2.getPixelBytes(source);


        float shift = (1 - opacity) * 255;

        for (int i = 0; i < targetBits.length; i += 4) {
            targetBits[i] = TypeHelper.castToByte(((targetBits[i] & 0xff) * opacity + shift), 13);
            targetBits[i + 1] = TypeHelper.castToByte(((targetBits[i + 1] & 0xff) * opacity + shift), 13);
            targetBits[i + 2] = TypeHelper.castToByte(((targetBits[i + 2] & 0xff) * opacity + shift), 13);
        }

        // Modes 0 to 4 select darken, lighten, multiply, overlay and screen; any other value
        // throws before setPixelBytes is reached.
        switch (effectiveData.getBlend()) {
            case 0:
                blendDarken(targetBits, sourceBits);
                break;
            case 1:
                blendLighten(targetBits, sourceBits);
                break;
            case 2:
                blendMultiply(targetBits, sourceBits);
                break;
            case 3:
                blendOverlayMode(targetBits, sourceBits);
                break;
            case 4:
                blendScreen(targetBits, sourceBits);
                break;
            default:
                throw new ArgumentOutOfRangeException("m_blendMode");
        }

        TextLayoutHelper2.setPixelBytes(target, targetBits);

        targetBits = null;
        sourceBits = null;
    }

    /**
     * Keeps, per color byte, the smaller of target and source, e.g. 120 against 80 gives 80. A
     * pixel whose target alpha is 0 is skipped whole (j += 3 plus the loop's j++ advance 4 bytes)
     * and stays transparent, and every other pixel ends with alpha 255. Lengths must be equal and
     * a multiple of 4, since j + 3 is read before any other check.
     */
    private void blendDarken(byte[] targetBits, byte[] sourceBits) {
        if (targetBits == null)
            throw new ArgumentNullException("sourceBits is null.");

        if (sourceBits == null)
            throw new ArgumentNullException("overlayBits is null.");

        if (targetBits.length != sourceBits.length) {
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
        }

        for (int j = 0; j < targetBits.length; j++) {
            // Skip if background pixel is transparent
            if ((targetBits[j + 3] & 0xff) == 0) {
                j += 3;
                continue;
            }

            if ((sourceBits[j] & 0xff) < (targetBits[j] & 0xff)) {
                targetBits[j] = sourceBits[j];
            }

            // Each j++ moves to the next byte of the same pixel; after the third, j points at the
            // alpha byte and the for-loop's j++ then starts the next pixel.
            j++;

            if ((sourceBits[j] & 0xff) < (targetBits[j] & 0xff)) {
                targetBits[j] = sourceBits[j];
            }

            j++;

            if ((sourceBits[j] & 0xff) < (targetBits[j] & 0xff)) {
                targetBits[j] = sourceBits[j];
            }

            j++;

            targetBits[j] = (byte) 255;
        }
    }

    /**
     * Mirror of blendDarken that keeps the larger byte, e.g. 120 against 80 gives 120; the same
     * transparent-pixel skip and alpha 255 rule apply.
     */
    private void blendLighten(byte[] targetBits, byte[] sourceBits) {
        if (targetBits == null) {
            throw new ArgumentNullException("sourceBits is null.");
        }

        if (sourceBits == null) {
            throw new ArgumentNullException("overlayBits is null.");
        }

        if (targetBits.length != sourceBits.length) {
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
        }

        for (int j = 0; j < targetBits.length; j++) {
            // Skip if background pixel is transparent
            if ((targetBits[j + 3] & 0xff) == 0) {
                j += 3;
                continue;
            }

            if ((sourceBits[j] & 0xff) > (targetBits[j] & 0xff)) {
                targetBits[j] = sourceBits[j];
            }

            j++;

            if ((sourceBits[j] & 0xff) > (targetBits[j] & 0xff)) {
                targetBits[j] = sourceBits[j];
            }

            j++;

            if ((sourceBits[j] & 0xff) > (targetBits[j] & 0xff)) {
                targetBits[j] = sourceBits[j];
            }

            j++;

            targetBits[j] = (byte) 255;
        }
    }

    /**
     * Multiplies target and source bytes and shifts right by 8, dividing by 256: 200 and 100 give
     * 20000 >> 8 = 78. A source of 0 gives 0, and since the product of two bytes is at most 65025
     * the shifted result fits in a byte.
     */
    private void blendMultiply(byte[] targetBits, byte[] sourceBits) {
        if (targetBits == null) {
            throw new ArgumentNullException("sourceBits is null.");
        }

        if (sourceBits == null) {
            throw new ArgumentNullException("overlayBits is null.");
        }

        if (targetBits.length != sourceBits.length) {
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
        }

        for (int j = 0; j < targetBits.length; j++) {
            // Skip if background pixel is transparent
            if ((targetBits[j + 3] & 0xff) == 0) {
                j += 3;
                continue;
            }

            targetBits[j] = (byte) (((targetBits[j] & 0xff) * (sourceBits[j] & 0xff)) >> 8);

            j++;

            targetBits[j] = (byte) (((targetBits[j] & 0xff) * (sourceBits[j] & 0xff)) >> 8);

            j++;

            targetBits[j] = (byte) (((targetBits[j] & 0xff) * (sourceBits[j] & 0xff)) >> 8);

            j++;

            targetBits[j] = (byte) 255;
        }
    }

    /**
     * Where the target byte is 127 or less the result is 2ab / 255, e.g. 100 and 200 give 40000 /
     * 255 = 156; otherwise it is 255 - 2(255 - a)(255 - b) / 255, e.g. 200 and 100 give 255 -
     * 17050 / 255 = 255 - 66 = 189.
     */
    private void blendOverlayMode(byte[] targetBits, byte[] sourceBits) {
        if (targetBits == null) {
            throw new ArgumentNullException("sourceBits is null.");
        }

        if (sourceBits == null) {
            throw new ArgumentNullException("overlayBits is null.");
        }

        if (targetBits.length != sourceBits.length) {
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
        }

        for (int j = 0; j < targetBits.length; j++) {
            // Skip if background pixel is transparent
            if ((targetBits[j + 3] & 0xff) == 0) {
                j += 3;
                continue;
            }

            // Handles the three color bytes in turn; the loop exits with j on the alpha byte,
            // which is then set to 255.
            for (int k = j + 3; j < k; j++) {
                int bitA = (targetBits[j] & 0xff);
                int bitB = (sourceBits[j] & 0xff);

                if (bitA <= 127) {
                    targetBits[j] = (byte) (2 * bitA * bitB / 255);
                } else {
                    targetBits[j] = (byte) (255 - (2 * (255 - bitA) * (255 - bitB) / 255));
                }
            }
            targetBits[j] = (byte) 255;
        }
    }

    /**
     * Screen blend a + (255 - a) * b / 255, which never lowers a byte: 100 and 100 give 100 +
     * 15500 / 255 = 100 + 60 = 160, and a source of 255 gives 255.
     */
    private void blendScreen(byte[] targetBits, byte[] sourceBits) {
        if (targetBits == null) {
            throw new ArgumentNullException("sourceBits is null.");
        }

        if (sourceBits == null) {
            throw new ArgumentNullException("overlayBits is null.");
        }

        if (targetBits.length != sourceBits.length) {
            throw new ArgumentException("sourceBits and overlayBits doesn't have the same size");
        }

        for (int j = 0; j < targetBits.length; j++) {
            // Skip if background pixel is transparent
            if ((targetBits[j + 3] & 0xff) == 0) {
                j += 3;
                continue;
            }

            targetBits[j] = (byte) ((targetBits[j] & 0xff) + (255 - (targetBits[j] & 0xff)) * (sourceBits[j] & 0xff) / 255);

            j++;

            targetBits[j] = (byte) ((targetBits[j] & 0xff) + (255 - (targetBits[j] & 0xff)) * (sourceBits[j] & 0xff) / 255);

            j++;

            targetBits[j] = (byte) ((targetBits[j] & 0xff) + (255 - (targetBits[j] & 0xff)) * (sourceBits[j] & 0xff) / 255);

            j++;

            targetBits[j] = (byte) 255;
        }
    }
}
