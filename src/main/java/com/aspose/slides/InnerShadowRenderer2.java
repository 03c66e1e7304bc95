/*
 * Draws an inner shadow for a filled shape. A copy of the outline is shifted by the shadow's
 * distance and direction and painted as a mask into an offscreen bitmap. That mask is turned into
 * shadow color whose alpha is strong where the shifted shape does not cover, blurred, and clipped
 * to the original outline before it is drawn onto the target. Each constructor takes a snapshot of
 * blur radius, color, direction and distance, and render reads only these final fields.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;

class InnerShadowRenderer2 {

    // Effect parameters
    private final double blurRadius;
    /**
     * Each constructor writes the source color into this instance with copyTo, and render tints
     * the mask with it.
     */
    private final com.aspose.slides.internal.drawing.ArgbColor shadowColor = new com.aspose.slides.internal.drawing.ArgbColor();
    private final float direction;
    private final double distance;

    // Constant parameters
    private final float scale = 3;
    /**
     * Passed to BlurFilter.apply as the spread argument, next to the blur radius already divided
     * by scale.
     */
    private final int spread = 4;  // Integer

    /// <summary>
    /// Initializes a new instance of the <see cref="InnerShadowRenderer2"/> class.
    /// </summary>
    /// <param name="innerShadow">The inner shadow.</param>
    /// <exception cref="ArgumentNullException">innerShadow - innerShadow is null.</exception>
    public InnerShadowRenderer2(IInnerShadow innerShadow) {
        if (innerShadow == null)
            throw new ArgumentNullException("innerShadow");

        // The shadow color is read through a cast to ColorFormat, so any other implementation
        // makes this constructor throw ClassCastException.
        blurRadius = innerShadow.getBlurRadius();
        ((ColorFormat)innerShadow.getShadowColor()).getArgbColor().copyTo(this.shadowColor);
        direction = innerShadow.getDirection();
        distance = innerShadow.getDistance();
    }

    /**
     * Takes the same snapshot from effective data, but the color comes from getColorValue after a
     * cast, so the argument must be an InnerShadowEffectiveImpl.
     */
    public InnerShadowRenderer2(IInnerShadowEffectiveData innerShadowEffectiveData) {
        if (innerShadowEffectiveData == null)
            throw new ArgumentNullException("innerShadowEffectiveData");

        blurRadius = innerShadowEffectiveData.getBlurRadius();
        ((InnerShadowEffectiveImpl)innerShadowEffectiveData).getColorValue().copyTo(this.shadowColor);
        direction = innerShadowEffectiveData.getDirection();
        distance = innerShadowEffectiveData.getDistance();
    }

    /**
     * graphicsPath is cloned twice and never transformed itself, and the shadow is drawn back at
     * the shape's own position on the target.
     */
    public final void render(PageRenderTarget target, com.aspose.slides.internal.drawing2d.TextLine graphicsPath,
                             PageBackground fill, BorderFormat border, IShapeFrame shapeFrame) {
        if (graphicsPath == null)
            throw new ArgumentNullException("graphicsPath is null");

        // Nothing is drawn without a fill or with a fill kind of 0.
        if (fill != null && fill.getFillKind() != 0) {
            com.aspose.slides.internal.drawing2d.TextLine shapePath =
                (com.aspose.slides.internal.drawing2d.TextLine) graphicsPath.deepClone();

            com.aspose.slides.internal.drawing.Bounds shapeBounds = shapePath.getBounds().copy();

            // Define the blur extent.
            float blurRadius2 = (float) blurRadius / scale;

            // Margins around the shape, split by its aspect ratio.
            int offsetX = com.aspose.slides.internal.runtime.Operators.toInt32(Double.valueOf(
                com.aspose.slides.ms.System.MathHelper.floor((double) (shapeBounds.getWidth()
                    / (shapeBounds.getHeight() + shapeBounds.getWidth()) * blurRadius2 + 0.5F))), 14) + 2;

            // Each margin is that side's share of width plus height times the scaled blur, rounded
            // by adding 0.5 before floor, plus 2. For a 200 by 100 shape with blur radius 30,
            // blurRadius2 is 10, offsetX is floor(6.67 + 0.5) + 2 = 9 and offsetY is floor(3.33 +
            // 0.5) + 2 = 5.
            int offsetY = com.aspose.slides.internal.runtime.Operators.toInt32(Double.valueOf(
                com.aspose.slides.ms.System.MathHelper.floor((double) (shapeBounds.getHeight()
                    / (shapeBounds.getHeight() + shapeBounds.getWidth()) * blurRadius2 + 0.5F))), 14) + 2;

            // This clone, shifted by the shadow offset, becomes the mask. Its bounds are taken
            // before the move below so that they can be tested against the unmoved shape bounds
            // for the blur decision.
            com.aspose.slides.internal.drawing2d.TextLine offsetPath =
                (com.aspose.slides.internal.drawing2d.TextLine) graphicsPath.deepClone();
            offsetPath.transform(computeOffset(shapeBounds.copy()));
            com.aspose.slides.internal.drawing.Bounds offsetedShapeBounds =
                offsetPath.getBounds().copy();

            // Both paths get the same translation, which places the shape's top-left corner at
            // (offsetX, offsetY) so the margins surround it inside the bitmap.
            com.aspose.slides.internal.drawing2d.TransformMatrix move = new com.aspose.slides.internal.drawing2d.TransformMatrix(
                1f, 0f, 0f, 1f,
                -shapeBounds.getX() + offsetX,
                -shapeBounds.getY() + offsetY);

            offsetPath.transform(move);
            shapePath.transform(move);

            // With the example above, the bitmap is 200 + 18 = 218 by 100 + 10 = 110 pixels.
            int offsetedWidth = com.aspose.slides.internal.runtime.Operators.toInt32(
                Float.valueOf(shapeBounds.getWidth() + 2 * offsetX), 13);
            int offsetedHeight = com.aspose.slides.internal.runtime.Operators.toInt32(
                Float.valueOf(shapeBounds.getHeight() + 2 * offsetY), 13);

            // Prepare bitmaps for internal processing.
            com.aspose.slides.internal.drawing.TextRange bitmapForeground =
                new com.aspose.slides.internal.drawing.TextRange(offsetedWidth,
                                                                 offsetedHeight, 2498570/*Format32bppArgb*/);
            try {
                if (target.getDevice() != null)
                    bitmapForeground.setResolution(target.getDevice().getDpiX(),
                                                   target.getDevice().getDpiY());
                com.aspose.slides.internal.drawing.GraphicsContext g =
                    TextLayoutHelper2.createGraphics(bitmapForeground, target);
                try {
                    g.clear(com.aspose.slides.internal.drawing.ArgbColor.Transparent.copy());
                    if (fill.getFillKind() != 0) {
                        // The mask is pure red with the fill's alpha. applyColorTint later reads
                        // the red channel to tell covered pixels (255), uncovered pixels (0) and
                        // intermediate values apart.
                        g.fillPath(new com.aspose.slides.internal.drawing.SolidBrush(
                            com.aspose.slides.internal.drawing.ArgbColor.fromArgb(fill.getForeColor().getA() & 0xff,
                                                                                  255, 0, 0).copy()), offsetPath);
                    }
                } finally {
                    if (g != null)
                        g.dispose();
                }

                com.aspose.slides.internal.drawing.ArgbColor shadowsColorWithAlpha =
                    shadowColor.copy();
                // For fill kind 1 with a translucent fore color, the shadow alpha is scaled by the
                // fore alpha. A shadow alpha of 200 with a fore alpha of 128 becomes about 200 *
                // 128 / 255 = 100.
                if (fill.getFillKind() == 1 && (fill.getForeColor().getA() & 0xff) != 255) {
                    com.aspose.slides.internal.drawing.ArgbColor.fromArgb(
                        com.aspose.slides.internal.runtime.Operators.toInt32(Float.valueOf(
                            (shadowsColorWithAlpha.getA() & 0xff) * ((fill.getForeColor().getA() & 0xff) / 255.0F)), 13),
                        shadowsColorWithAlpha.copy()).copyTo(shadowsColorWithAlpha);
                }

                applyColorTint(bitmapForeground,
                    shadowsColorWithAlpha.copy());

                // Apply blur.
                if (shapeBounds.intersectsWith(offsetedShapeBounds.copy())) {

                    // Blur is skipped when the shifted shape no longer overlaps the original
                    // bounds.
                    BlurFilter.apply(
                        bitmapForeground,
                        blurRadius2,
                        spread,
                        3);
                }

                // A second bitmap of the same size receives the tinted mask through a texture
                // brush, only inside the unshifted outline, which confines the shadow to the
                // shape's interior.
                com.aspose.slides.internal.drawing.TextRange bitmapBackground =
                    new com.aspose.slides.internal.drawing.TextRange(offsetedWidth, offsetedHeight,
                                                                     bitmapForeground.getPixelFormat());
                try {
                    com.aspose.slides.internal.drawing.GraphicsContext backgroundGraphics =
                        TextLayoutHelper2.createGraphics(bitmapBackground, target);
                    try {
                        // Fill bitmap with transparent pixels.
                        backgroundGraphics.clear(com.aspose.slides.internal.drawing.ArgbColor.Transparent.copy());
                        com.aspose.slides.internal.drawing.TextureBrush tb =
                            new com.aspose.slides.internal.drawing.TextureBrush(bitmapForeground);

                        try {
                            backgroundGraphics.fillPath(tb, shapePath);
                        } finally

                        {
                            if (tb != null)
                                tb.dispose();
                        }

                        // Subtracting the margins undoes the earlier translation, so the shape
                        // inside the bitmap lands on the original shape position.
                        target.drawImage(bitmapBackground,
                                         shapeBounds.getX() - offsetX,
                                         shapeBounds.getY() - offsetY,
                                         bitmapForeground.getWidth(),
                                         bitmapForeground.getHeight());
                    } finally

                    {
                        if (backgroundGraphics != null)
                            backgroundGraphics.dispose();
                    }
                } finally

                {
                    if (bitmapBackground != null)
                        bitmapBackground.dispose();
                }
            } finally

            {
                if (bitmapForeground != null)
                    bitmapForeground.dispose();
            }
        }
    }

    /**
     * Rewrites each pixel, taken as four bytes in B, G, R, A order. Color bytes become the shadow
     * color, and alpha is derived from the mask's red value bb and the existing alpha ba.
     */
    private void applyColorTint(com.aspose.slides.internal.drawing.TextRange bitmap, com.aspose.slides.internal.drawing.ArgbColor color) {
        byte[] rawData = TextLayoutHelper2.readPixelData(bitmap);

        byte a = color.getA();
        byte r = color.getR();
        byte g = color.getG();
        byte b = color.getB();
        // compl reduces to a / 255, so a shadow alpha of 128 gives about 0.502.
        float compl = 1.0F - (255 - ((int) color.getA() & 0xff)) / 255.0F;

        // rawData: bgra32, bgra32, ...
        for (int index = 0; index < rawData.length; ) {
            int bIdx = index++;
            int gIdx = index++;
            int rIdx = index++;
            int aIdx = index++;

            byte bb = rawData[rIdx];

            // A red value of 0 means the shifted shape does not cover the pixel, so the else
            // branch gives it the full shadow alpha.
            if (((int) bb & 0xff) != 0) {
                byte ba = rawData[aIdx];

                // Opaque covered pixels become transparent. Translucent ones get (255 - ba) *
                // compl, so ba 100 with compl 0.502 gives about 78.
                if (((int) bb & 0xff) == 255) {
                    if (((int) ba & 0xff) == 255)
                        rawData[aIdx] = 0;

                    else
                        rawData[aIdx] = com.aspose.slides.internal.runtime.Operators.toByte(
                            Float.valueOf((255 - ((int) ba & 0xff)) * compl), 13);

                } else {
                    // For partly covered pixels, opaque ones get 255 - bb, so bb 200 gives 55.
                    // Translucent ones scale (255 - ba) * compl by bb / 255.
                    if (((int) ba & 0xff) == 255) {
                        rawData[aIdx] = (byte) (255 - ((int) bb & 0xff));

                    } else {

                        byte g2 = com.aspose.slides.internal.runtime.Operators.toByte(
                            Float.valueOf(((float) (255 - ((int) ba & 0xff)) * compl) *
                                          ((float) ((int) bb & 0xff) / 255f)), 13);

                        rawData[aIdx] = g2;
                    }
                }
            } else {
                rawData[aIdx] = a;
            }

            // bb was read from the red slot before this point, so overwriting it here does not
            // alter the alpha chosen above.
            rawData[bIdx] = b;
            rawData[gIdx] = g;
            rawData[rIdx] = r;
        }

        TextLayoutHelper2.writePixelData(bitmap, rawData);
    }

    /**
     * Rotating about the bounds center, translating by -distance along x and rotating back leaves
     * a pure translation of length distance whose direction follows the angle.
     */
    private com.aspose.slides.internal.drawing2d.TransformMatrix computeOffset(com.aspose.slides.internal.drawing.Bounds bounds) {
        float value = direction;
        float distance = (float) this.distance;

        com.aspose.slides.internal.drawing.Bounds bnd = bounds.copy();
        float cx = bnd.getX() + bnd.getWidth() / 2f;
        float cy = bnd.getY() + bnd.getHeight() / 2f;

        // Rotate around the center by the direction, shift by the distance, then rotate back.
        com.aspose.slides.internal.drawing2d.TransformMatrix offset =
            new com.aspose.slides.internal.drawing2d.TransformMatrix();

        // Direction 0 with distance 0 returns the identity; direction 0 with distance 5 gives a
        // shift of -5 along x.
        if (value == 0f && distance == 0f) {
            // Nothing to do.

        } else {

            com.aspose.slides.internal.drawing2d.TransformMatrix tmpMatrix =
                new com.aspose.slides.internal.drawing2d.TransformMatrix();

            tmpMatrix.rotateAt(value, new com.aspose.slides.internal.drawing.PointF(cx, cy));
            tmpMatrix.translate(-distance, 0);
            tmpMatrix.rotateAt(-value, new com.aspose.slides.internal.drawing.PointF(cx, cy));
            offset.multiply(tmpMatrix, 1);

        }

        return offset;
    }
}
