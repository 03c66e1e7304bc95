/*
 * Draws a glow behind a text line by rendering the line into an offscreen bitmap padded by the
 * glow radius, turning that bitmap into a glow-colored image, and drawing it onto the page under
 * the text's position. The constructor captures the glow color and radius, and renderGlow reads
 * both on every call. For larger radii or fonts, renderGlow uses a full path: it paints an alpha
 * mask, blurs it twice with AlphaBlur, and takes each blur strength from rate tables chosen by
 * font size through interpolateRate. Otherwise it uses a quick path that strokes and fills the
 * line directly in the glow color, with no blur.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

class GlowRenderer2 {
    private com.aspose.slides.internal.imaging.Color color = new com.aspose.slides.internal.imaging.Color();
    private double radius;

    /**
     * Rate tables whose entries match fontHeights index for index. The radius is divided by the
     * rate to get a blur radius, so a larger rate gives a tighter blur. A tables drive the first
     * blur and B tables the second; small, medium and large are chosen by radius up to 10, up to
     * 20, and above 20.
     */
    private static final float[] smallFontRatesA
            = new float[]{17.5f, 17.5f, 14.5f, 14.5f, 10.5f, 10.25f, 8.25f, 7.25f, 7.25f, 5.25f, 4.25f};
    private static final float[] smallFontRatesB = new float[]{17.5f, 17.5f, 17.5f, 17.5f, 17.5f, 14.25f, 10.5f, 10.5f, 6.25f, 5.25f, 4.75f};
    private static final float[] mediumFontRatesA = new float[]{33f, 24.5f, 20f, 18f, 16.5f, 12.25f, 10.5f, 8.5f, 7f, 5f, 4f};
    private static final float[] mediumFontRatesB = new float[]{33f, 24f, 20f, 18f, 18.5f, 12.25f, 10.5f, 8.5f, 7f, 5.5f, 4.5f};
    private static final float[] largeFontRatesA = new float[]{41.5f, 35.5f, 27.5f, 22.5f, 17.5f, 13f, 10.5f, 8.25f, 6.5f, 5f, 4f};
    private static final float[] largeFontRatesB = new float[]{41.5f, 35.5f, 27.5f, 22.5f, 17.5f, 13.5f, 11f, 8.25f, 6.75f, 5f, 4.25f};
    /**
     * Ascending font sizes that form the shared x axis for every rate table. The lengths must
     * match, or interpolateRate throws, and the bracketing search there relies on the ascending
     * order.
     */
    private static final float[] fontHeights = new float[]{4f, 6f, 8f, 12f, 16f, 24f, 32f, 48f, 64f, 96f, 128f};

    /// <summary>
    /// Initializes a new instance of the <see cref="GlowRenderer2"/> class.
    /// </summary>
    /// <param name="glowEffectiveData">The glow effective data.</param>
    public GlowRenderer2(IGlowEffectiveData glowEffectiveData) {
        // The argument must also be a GlowEffectiveDataImpl, because the color is read through a
        // cast and copied into this instance's own Color.
        if (glowEffectiveData == null) {
            throw new ArgumentNullException("glowEffectiveData is null.");
        }

        ((GlowEffectiveDataImpl) glowEffectiveData).getGlowColor().copyTo(color);
        radius = glowEffectiveData.getRadius();
    }

    /// <summary>
    /// Renders the glow.
    /// </summary>
    /// <param name="pageRenderTarget">The current rendering page.</param>
    /// <param name="positionedLine">The text line to render the glow for.</param>
    /// <param name="verifiedTextParam">The verified text parameters with glyphs should be rendered.</param>
    public final void renderGlow(PageRenderTarget pageRenderTarget, com.aspose.slides.internal.drawing2d.TextLine positionedLine, TextParam verifiedTextParam) {
        // With no fill (fill type 0 or null) and no visible outline, the text paints nothing, so
        // there is nothing to glow around.
        if ((verifiedTextParam.getFillFormat() == null || verifiedTextParam.getFillFormat().getFillType() == 0) && (verifiedTextParam.getLineFormat() == null || !verifiedTextParam.getLineFormat().isVisible())) {
            return;
        }

        // A zero radius or a fully transparent glow color would produce an invisible result, so
        // the bitmap work is skipped.
        if (radius == 0 || (color.getA() & 0xFF) == 0) {
            return;
        }

        double sideSize = radius;
        com.aspose.slides.internal.imaging.Color glowColor = color.copy();

            com.aspose.slides.internal.imaging.Bitmap bitmap = null;
            com.aspose.slides.internal.imaging.Pen pen = null;
            com.aspose.slides.internal.imaging.Graphics gr = null;

            try {

                // The outline pen sets the extra padding width and serves as the template for the
                // mask stroke. It stays null when there is no visible outline.
                if (verifiedTextParam.getLineFormat() != null && verifiedTextParam.getLineFormat().isVisible()) {
                    pen = verifiedTextParam.getLineFormat().createPen();
                }

                // The line is deep cloned so that the translation below does not move the caller's
                // geometry. The finally block disposes the clone.
                positionedLine = com.aspose.slides.internal.runtime.Operators.castAs(positionedLine.deepClone(), com.aspose.slides.internal.drawing2d.TextLine.class);

                com.aspose.slides.internal.imaging.RectangleF size = positionedLine.getGeometry().getBounds();
                float d = 0;
                if (pen != null) {
                    d = pen.getWidth();
                }

                // The bitmap is padded by the radius plus the pen width on each side so the glow
                // spreading past the text bounds is not clipped. Example: radius 5, no outline and
                // bounds 100x20 give 110x30.
                bitmap = new com.aspose.slides.internal.imaging.Bitmap(
                        com.aspose.slides.internal.runtime.Operators.castToInt32(sideSize + sideSize + d + d + size.getWidth(), 14),
                        com.aspose.slides.internal.runtime.Operators.castToInt32(sideSize + sideSize + d + d + size.getHeight(), 14));
                // The bitmap takes the target's resolution so that paths and pen widths measure
                // the same in both surfaces.
                if (pageRenderTarget.getTargetBitmap() != null) {
                    bitmap.setResolution(pageRenderTarget.getTargetBitmap().getHorizontalResolution(), pageRenderTarget.getTargetBitmap().getVerticalResolution());
                }

                // The offset is the bitmap's top-left corner in page space. For example, bounds at
                // (50,30) with radius 5 and no outline give an offset of (45,25), and translating
                // by its negation places the text at (5,5) inside the bitmap.
                com.aspose.slides.internal.imaging.PointF offset = new com.aspose.slides.internal.imaging.PointF((float) (size.getX() - (d + sideSize)), (float) (size.getY() - (d + sideSize)));
                com.aspose.slides.internal.drawing2d.Matrix transformInPixels = new com.aspose.slides.internal.drawing2d.Matrix();
                transformInPixels.translate(-offset.getX(), -offset.getY());
                positionedLine.transform(transformInPixels);

                float fSize = verifiedTextParam.getFontSize();

                // The quick path is used for small radii combined with small fonts. Radius 5 with
                // font 18 passes the second test and goes quick. Radius 8 with font 14 fails all
                // three tests and stays on the full path.
                int mode = 0; //full
                if (sideSize <= 4 && fSize <= 26) {
                    mode = 1; //quick
                } else if (sideSize <= 6 && fSize <= 20) {
                    mode = 1; //quick
                } else if (sideSize < 10 && fSize <= 12) {
                    mode = 1; //quick
                }

                gr = BitmapUtils.createGraphics(bitmap, pageRenderTarget);
                byte[] bits;
                if (mode == 0) {
                    // the glow alpha is drawn into the blue channel and used as a mask below
                    com.aspose.slides.internal.imaging.Color tdColor = com.aspose.slides.internal.imaging.Color.fromArgb(255, 0, 0, glowColor.getA() & 0xff).copy();
                    // This is the same condition that created pen above, so pen is non-null here.
                    if (verifiedTextParam.getLineFormat() != null && verifiedTextParam.getLineFormat().isVisible()) {
                        com.aspose.slides.internal.imaging.Pen tPen = com.aspose.slides.internal.runtime.Operators.castAs(pen.deepClone(), com.aspose.slides.internal.imaging.Pen.class);
                        try {
                            tPen.setColor(tdColor.copy());
                            gr.drawPath(tPen, positionedLine);
                        } finally {
                            {
                                if (tPen != null) {
                                    tPen.dispose();
                                }
                            }
                        }

                    }

                    if (verifiedTextParam.getFillFormat() != null && verifiedTextParam.getFillFormat().getFillType() != 0) {
                        com.aspose.slides.internal.imaging.SolidBrush txBrush = new com.aspose.slides.internal.imaging.SolidBrush(tdColor.copy());
                        try {
                            gr.fillPath(txBrush, positionedLine);
                        } finally {
                            {
                                if (txBrush != null) {
                                    txBrush.dispose();
                                }
                            }
                        }
                    }


                    // The bytes hold 4 per pixel, read here as blue, green, red, then alpha at
                    // offset 3.
                    bits = BitmapUtils.getBits(bitmap);

                    int[] alpha = new int[bits.length];

                    byte alBlue = glowColor.getB();
                    byte alGreen = glowColor.getG();
                    byte alRed = glowColor.getR();


                    // take the mask from the blue channel and fill the pixels with the glow color
                    int iIndex = 0;
                    // Each pixel's blue value becomes its mask strength. The color bytes are
                    // replaced by the glow color, so only alpha decides what shows.
                    for (int i = 0; i < bits.length; i += 4) {
                        alpha[iIndex++] = bits[i] & 0xFF;
                        bits[i] = alBlue;
                        bits[i + 1] = alGreen;
                        bits[i + 2] = alRed;
                    }

                    float alRate1 = 1.0f;
                    float alRate2 = 1.0f;

                    int smoothRadius = 3;


                    // The table pair is selected by radius, and the point within each table by
                    // font size. For example, radius 5 with font 24 gives rates 10.25 and 14.25.
                    if (sideSize <= 10) {
                        alRate1 = interpolateRate(fontHeights, smallFontRatesA, fSize);
                        alRate2 = interpolateRate(fontHeights, smallFontRatesB, fSize);
                    } else if (sideSize > 10 && sideSize <= 20) {

                        alRate1 = interpolateRate(fontHeights, mediumFontRatesA, fSize);
                        alRate2 = interpolateRate(fontHeights, mediumFontRatesB, fSize);
                    } else {
                        alRate1 = interpolateRate(fontHeights, largeFontRatesA, fSize);
                        alRate2 = interpolateRate(fontHeights, largeFontRatesB, fSize);
                    }

                    int[] alphaOut = new int[alpha.length];

                    // The first blur spreads the mask outward by radius sideSize / alRate1. With
                    // the example above, that is 5 / 10.25, about 0.49.
                    AlphaBlur.apply(alpha, alphaOut, bitmap.getWidth(), bitmap.getHeight(), sideSize / alRate1, smoothRadius);
                    int newalpha = glowColor.getA() & 0xFF;
                    // Every pixel the first blur reached is raised to the glow's full alpha. This
                    // turns the soft spread into a solid widened shape before the second blur.
                    for (int i = 0; i < alphaOut.length; i++) {
                        if (alphaOut[i] != 0) {
                            alphaOut[i] = newalpha;
                        }
                    }

                    // The second blur softens the edge of the widened shape and writes its result
                    // back into alpha, reusing that array as the output.
                    AlphaBlur.apply(alphaOut, alpha, bitmap.getWidth(), bitmap.getHeight(), sideSize / alRate2, smoothRadius);

                    iIndex = 0;
                    // The blurred mask is copied into the alpha byte of each pixel, starting at
                    // offset 3.
                    for (int i = 3; i < bits.length; i += 4) {
                        bits[i] = (byte) alpha[iIndex++];
                    }


                    BitmapUtils.setBits(bitmap, bits);

                } else //quick
                {
                    // In the quick path, the glow is a stroke of width radius / 5 in the glow
                    // color. For example, radius 4 gives a 0.8 wide stroke, with no blur.
                    float sideSizeDiv = 5;
                    if (verifiedTextParam.getLineFormat() != null && verifiedTextParam.getLineFormat().isVisible()) {
                        com.aspose.slides.internal.imaging.Pen tPen = com.aspose.slides.internal.runtime.Operators.castAs(pen.deepClone(), com.aspose.slides.internal.imaging.Pen.class);
                        try {
                            tPen.setColor(glowColor.copy());
                            tPen.setWidth(((float) sideSize) / sideSizeDiv);
                            gr.drawPath(tPen, positionedLine);
                        } finally {
                            {
                                if (tPen != null) {
                                    tPen.dispose();
                                }
                            }
                        }
                    } else {
                        // Without an outline, a new pen still strokes the path so that the filled
                        // glyphs grow by the glow width.
                        com.aspose.slides.internal.imaging.Pen tPen = new com.aspose.slides.internal.imaging.Pen(glowColor.copy(), ((float) sideSize) / sideSizeDiv);
                        try {
                            gr.drawPath(tPen, positionedLine);
                        } finally {
                            {
                                if (tPen != null) {
                                    tPen.dispose();
                                }
                            }
                        }
                    }

                    // The fill is added after the stroke so that the glyph interiors are covered
                    // in the glow color as well.
                    if (verifiedTextParam.getFillFormat() != null && verifiedTextParam.getFillFormat().getFillType() != 0) {
                        com.aspose.slides.internal.imaging.SolidBrush txBrush = new com.aspose.slides.internal.imaging.SolidBrush(glowColor.copy());
                        try {
                            gr.fillPath(txBrush, positionedLine);
                        } finally {
                            {
                                if (txBrush != null) {
                                    txBrush.dispose();
                                }
                            }
                        }
                    }
                }

                // Drawing at the offset cancels the earlier translation, which puts the glow
                // exactly under the text on the page.
                pageRenderTarget.drawImage(bitmap, offset.getX(), offset.getY(), bitmap.getWidth(), bitmap.getHeight());

            } finally {

                {
                    // The finally block releases every native resource, including the cloned line,
                    // even when drawing fails partway.
                    if (pen != null) {
                        pen.dispose();
                    }

                    if (bitmap != null) {
                        bitmap.dispose();
                    }
                    if (gr != null) {
                        gr.dispose();
                    }
                    if (positionedLine != null) {
                        positionedLine.dispose();
                    }
                }

            }
    }

    /**
     * Linear interpolation of a rate for a font size, clamped to the first and last rates outside
     * the table range. For example, font 20 in smallFontRatesA lies between 16 (10.5) and 24
     * (10.25), giving 10.5 + (-0.25 / 8) * 4 = 10.375.
     */
    private float interpolateRate(float[] fontHeights, float[] rates, double fontHeight) {

        if (fontHeights.length != rates.length) {
            throw new ArgumentException("fontHeight and rates should have same number of elements");
        }

        float fontHeightsMax = -Float.MAX_VALUE;
        float fontHeightsMin = Float.MAX_VALUE;
        for (float f : fontHeights) {
            if (fontHeightsMax < f) {
                fontHeightsMax = f;
            }

            if (fontHeightsMin > f) {
                fontHeightsMin = f;
            }
        }

        // Sizes at or beyond the ends return the end rates unchanged. For example, font 200
        // returns the last rate.
        if (fontHeight >= fontHeightsMax) {
            return rates[rates.length - 1];
        }

        if (fontHeight <= fontHeightsMin) {
            return rates[0];
        }

        int indexA = 0, indexB = 0;

        // Once the clamps pass, the size lies strictly inside the range. The first larger entry
        // therefore sits at index 1 or later, so indexA never goes negative.
        for (int i = 0; i < fontHeights.length; i++) {
            if (fontHeight < fontHeights[i]) {
                indexA = i - 1;
                indexB = i;
                break;
            } else if (fontHeight == fontHeights[i]) {
                indexA = i;
                indexB = i;
                break;
            }
        }

        // An exact match on a table height returns that entry's rate directly.
        if (indexA == indexB) {
            return rates[indexA];
        }

        return (float) (rates[indexA] + ((rates[indexB] - rates[indexA]) / (fontHeights[indexB] - fontHeights[indexA]) * (fontHeight - fontHeights[indexA])));
    }
}
