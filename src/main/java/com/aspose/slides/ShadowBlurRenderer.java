/*
 * Draws a blurred outer shadow for a text line into an offscreen image and composites it onto the
 * render context. The constructor copies the shadow settings. render transforms a clone of the
 * line with computeTransform and rasterizes its outline and fill with the shadow's opacity carried
 * in the blue channel. It then turns that into an alpha mask, blurs it, and paints the shadow
 * color through the blurred mask. computeTransform skews, scales and offsets the geometry about an
 * anchor chosen by the rectangle alignment. getFontSizeFactor supplies the font-size factor used
 * to scale the offset distance.
 */
package com.aspose.slides;

class ShadowBlurRenderer {
    /**
     * Shadow parameters copied once in the constructor; the scale values are percentages, where
     * 100 leaves the size unchanged.
     */
    private double blurRadius;
    private float direction;
    private double distance;
    /**
     * Owned copy of the shadow color, filled by copyTo in the constructor.
     */
    private com.aspose.slides.internal.drawing.ArgbColor shadowColor = new com.aspose.slides.internal.drawing.ArgbColor();
    private byte rectangleAlign;
    private double skewHorizontal;
    private double skewVertical;
    private double scaleHorizontal;
    private double scaleVertical;

    /**
     * The data object must also be a ShadowEffectSource, since the color is read through that
     * cast.
     */
    ShadowBlurRenderer(IOuterShadowEffectiveData outerShadow) {
        blurRadius = outerShadow.getBlurRadius();
        direction = outerShadow.getDirection();
        distance = outerShadow.getDistance();
        ((ShadowEffectSource) outerShadow).getShadowColor().copyTo(shadowColor);
        rectangleAlign = outerShadow.getRectangleAlign();
        skewHorizontal = outerShadow.getSkewHorizontal();
        skewVertical = outerShadow.getSkewVertical();
        scaleHorizontal = outerShadow.getScaleHorizontal();
        scaleVertical = outerShadow.getScaleVertical();
    }

    public final void render(RenderContext2 context, com.aspose.slides.internal.drawing2d.TextLine line, TextParam param) {
        boolean isTransformed;
        // Extra padding, in units, added outside the blur radius on every side of the image.
        final int UNIT = 2;

        // A line with no points has nothing to shadow.
        if (line.getPointCount() == 0)
            return;

        float height = param.getHeight();
        // Whether the context is a TransformedRenderer selects between the two factor tables in
        // getFontSizeFactor.
        isTransformed = com.aspose.slides.internal.runtime.TypeHelper.isInstance(context, TransformedRenderer.class);
        com.aspose.slides.internal.drawing2d.Matrix transformMatrix;

        // At unscaled size the anchor comes from the text insets rectangle at the origin;
        // otherwise it comes from the line's own geometry bounds, so scaling happens about that
        // geometry.
        if (scaleHorizontal == 100 && scaleVertical == 100)
            transformMatrix = computeTransform(param, new com.aspose.slides.internal.drawing.Bounds(0, 0, param.insets.width, param.insets.height),
                    height, isTransformed);
        else

            transformMatrix = computeTransform(param, line.getGeometry().getBounds(), height, isTransformed);

        com.aspose.slides.internal.drawing2d.TextLine clonedLine = null;
        com.aspose.slides.internal.drawing.TextRange image = null;
        com.aspose.slides.internal.drawing.Graphics sf = null;
        com.aspose.slides.internal.drawing.Pen border = null;
        com.aspose.slides.internal.drawing.Brush blueFormat = null;

        try {
            // Work on a deep clone so the caller's line keeps its geometry.
            clonedLine = com.aspose.slides.internal.runtime.TypeHelper
                    .as(line.deepClone(), com.aspose.slides.internal.drawing2d.TextLine.class);
            clonedLine.transform(transformMatrix);

            com.aspose.slides.internal.drawing.Bounds sourceBounds = clonedLine.getGeometry().getBounds();
            // Example: bounds at x 40 with blur radius 5 put the image origin at x 33, leaving 7
            // units of room for the blur to spread left.
            com.aspose.slides.internal.drawing.PointF destOrigin = new com.aspose.slides.internal.drawing.PointF(
                    sourceBounds.getX() - (float) blurRadius - UNIT,
                    sourceBounds.getY() - (float) blurRadius - UNIT);

            // Move the clone so its padded corner lands at image coordinates 0,0; destOrigin later
            // puts the image back at that spot.
            clonedLine.transform(new com.aspose.slides.internal.drawing2d.Matrix(1, 0, 0, 1, -destOrigin.getX(), -destOrigin.getY()));
            // Example: bounds width 100, radius 5 and UNIT 2 give an image width of 100 + 4 + 10 =
            // 114.
            image = new com.aspose.slides.internal.drawing.TextRange(com.aspose.slides.internal.runtime.TypeHelper
                    .toInt32(sourceBounds.getWidth() + 2 * UNIT + 2 * blurRadius, 14),
                    com.aspose.slides.internal.runtime.TypeHelper.toInt32(sourceBounds.getHeight() + 2 * UNIT + 2 * blurRadius, 14),
                    2498570);

            // Match the target bitmap's resolution when one exists.
            if (context.getTargetBitmap() != null)
                image.setResolution(context.getTargetBitmap().getHorizontalResolution(), context.getTargetBitmap().getVerticalResolution());

            sf = TextLayoutHelper2.createFormatFromStyle(image, context);
            try {
                // Start fully transparent so only the drawn shapes contribute to the mask.
                sf.clear(com.aspose.slides.internal.drawing.ArgbColor.fromArgb(0).copy());

                TextOutline tpf = param.getTextOutline();
                border = (param.getLineFormatEffective() != null && param.getLineFormatEffective().hasLine())
                        ? param.getLineFormatEffective().createPen()
                        : null;
                blueFormat = param.getFillFormatEffective() != null
                        ? ShapeConverter.toPlacementTransform(param.getFillFormatEffective())
                        : com.aspose.slides.internal.drawing.Brushes.getDefault();

                // For a solid pen (type 0) the shadow color is adjusted by the pen color's alpha;
                // other pen types keep the shadow color. The pen is drawn with full alpha, zero
                // red and green, and blue set to that color's alpha, so the opacity reaches the
                // mask; its width scales with the horizontal shadow scale.
                if (border != null && border.getWidth() > 0) {
                    com.aspose.slides.internal.drawing.ArgbColor color = shadowColor.copy();
                    if (border.getPenType() == 0) {
                        TextLayoutHelper2.adjustColorBrightness(shadowColor.copy(), border.getColor().getAlpha()).copyTo(color);
                    }

                    com.aspose.slides.internal.drawing.Pen shadowBorder = new com.aspose.slides.internal.drawing.Pen(
                            com.aspose.slides.internal.drawing.ArgbColor.fromArgb(255, 0, 0, color.getAlpha() & 0xff).copy(),
                            border.getWidth() * (float) (scaleHorizontal / 100));

                    try {
                        sf.drawPath(shadowBorder, clonedLine);
                    } finally {
                        if (shadowBorder != null)
                            shadowBorder.dispose();
                    }
                }

                // The fill follows the same scheme: a solid brush's alpha adjusts the color, while
                // other brushes use the shadow color as is.
                if (blueFormat != null) {
                    com.aspose.slides.internal.drawing.SolidBrush solidFill = com.aspose.slides.internal.runtime.TypeHelper
                            .as(blueFormat, com.aspose.slides.internal.drawing.SolidBrush.class);
                    com.aspose.slides.internal.drawing.ArgbColor color = shadowColor.copy();

                    if (solidFill != null)
                        TextLayoutHelper2.adjustColorBrightness(shadowColor.copy(), solidFill.getColor().getAlpha()).copyTo(color);

                    com.aspose.slides.internal.drawing.SolidBrush shadowSolidFill = new com.aspose.slides.internal.drawing.SolidBrush(
                            com.aspose.slides.internal.drawing.ArgbColor.fromArgb(255, 0, 0, color.getAlpha() & 0xff).copy());
                    try {
                        // An enabled text outline adds a stroke 2 percent of its width, using the
                        // same blue-coded brush.
                        if (tpf.isEnabled()) {
                            com.aspose.slides.internal.drawing.Pen shadowBorder = new com.aspose.slides.internal.drawing.Pen(
                                    shadowSolidFill, tpf.getWidth() * 0.02f);

                            try {
                                sf.drawPath(shadowBorder, clonedLine);
                            } finally {
                                if (shadowBorder != null)
                                    shadowBorder.dispose();
                            }
                        }

                        // A solid fill with zero alpha leaves no fill in the shadow; non-solid
                        // fills are filled.
                        if (solidFill != null) {
                            if ((solidFill.getColor().getAlpha() & 0xff) > 0)
                                sf.fillPath(shadowSolidFill, clonedLine);
                        } else
                            sf.fillPath(shadowSolidFill, clonedLine);
                    } finally {
                        if (shadowSolidFill != null)
                            shadowSolidFill.dispose();
                    }
                }
            } finally {
                if (sf != null)
                    sf.dispose();
            }

            // Each pixel is four bytes, used here as blue, green, red and alpha at offsets 0 to 3.
            byte[] pixel = TextLayoutHelper2.readPixelData(image);
            int[] pixelArray = new int[pixel.length];

            int index = 0;
            byte b1 = shadowColor.getBlue();
            byte b2 = shadowColor.getGreen();
            byte b3 = shadowColor.getRed();

            // Build an alpha mask from alpha times blue and paint every pixel in the shadow color.
            for (int i = 0; i < pixel.length; i += 4) {
                // Example: alpha 255 and blue 128 give a mask value of 255 * 128 >> 8 = 127;
                // untouched transparent pixels give 0.
                pixelArray[index++] = ((byte) ((pixel[i + 3] & 0xff) * (pixel[i] & 0xff) >> 8)) & 0xff;
                pixel[i] = b1;
                pixel[i + 1] = b2;
                pixel[i + 2] = b3;
            }

            int[] filterArray = new int[pixelArray.length];

            // The simple path blurs with a third of the radius in four passes. Otherwise the
            // radius is scaled by font height, with four passes only for a distance under 2 and a
            // radius of at most 4, and three passes in all other cases.
            if (param.useSimpleBlur())
                BlurFilter.apply(pixelArray, filterArray, image.getWidth(), image.getHeight(), blurRadius / 3, 4);
            else {
                float fontFactor = FontSizeScaler.scaleBySize(height, (float) blurRadius);
                int passes = (distance < 2 && blurRadius <= 4) ? 4 : 3;
                BlurFilter.apply(pixelArray, filterArray, image.getWidth(), image.getHeight(), fontFactor, passes);
            }

            index = 0;
            // Write the blurred mask back as alpha, starting at offset 3 of each pixel, so the
            // shadow color is drawn with blurred opacity.
            for (int i = 3; i < pixel.length; i += 4)
                pixel[i] = (byte) filterArray[index++];

            TextLayoutHelper2.writePixelData(image, pixel);
            // Drawing at the padded origin undoes the earlier shift of the clone.
            context.drawImage(image, destOrigin.getX(), destOrigin.getY(), image.getWidth(), image.getHeight());
        } finally {
            // Each object created in render that still needs releasing is disposed here, even when
            // drawing fails.
            if (border != null)
                border.dispose();
            if (blueFormat != null)
                blueFormat.dispose();
            if (image != null)
                image.dispose();
            if (clonedLine != null)
                clonedLine.dispose();
        }
    }

    /**
     * Builds one matrix from up to three steps: shear is skipped when both skews are 0, scaling
     * when both scales are 0 or both are 100, and the offset when direction and distance are both
     * 0. Each step is wrapped in translations so that it acts about shapeOrigin.
     */
    public final com.aspose.slides.internal.drawing2d.Matrix computeTransform(TextParam param,
            com.aspose.slides.internal.drawing.Bounds bounds, float fontSize, boolean isGraphics) {
        com.aspose.slides.internal.drawing2d.Matrix transform = new com.aspose.slides.internal.drawing2d.Matrix();
        // The anchor point is picked from the bounds by the rectangle alignment.
        com.aspose.slides.internal.drawing.PointF shapeOrigin = ShadowEffectRenderer.alignRectangle(bounds.toRectangle(), rectangleAlign)
                .copy();

        if (skewHorizontal != 0 || skewVertical != 0) {
            com.aspose.slides.internal.drawing2d.Matrix shearMatrix = new com.aspose.slides.internal.drawing2d.Matrix();
            shearMatrix.translate(shapeOrigin.getX(), shapeOrigin.getY());
            shearMatrix.shear(
                    (float) (Math.PI * com.aspose.slides.ms.System.MathHelper.skewFactor((skewHorizontal / 180))),
                    (float) (Math.PI * com.aspose.slides.ms.System.MathHelper.skewFactor((skewVertical / 180))));
            shearMatrix.translate(-shapeOrigin.getX(), -shapeOrigin.getY());

            transform.multiply(shearMatrix, 1);
        }

        if ((scaleHorizontal != 0 || scaleVertical != 0) && (scaleHorizontal != 100 || scaleVertical != 100)) {
            com.aspose.slides.internal.drawing2d.Matrix scaleMatrix = new com.aspose.slides.internal.drawing2d.Matrix();
            scaleMatrix.translate(shapeOrigin.getX(), shapeOrigin.getY());
            scaleMatrix.scale((float) (scaleHorizontal / 100), (float) (scaleVertical / 100));
            scaleMatrix.translate(-shapeOrigin.getX(), -shapeOrigin.getY());

            transform.multiply(scaleMatrix, 1);
        }

        if (direction != 0 || distance != 0) {
            com.aspose.slides.internal.drawing2d.Matrix rotateMatrix = new com.aspose.slides.internal.drawing2d.Matrix();
            // Rotating by direction, moving along x by the scaled distance and rotating back moves
            // the geometry that distance along the direction angle while keeping its orientation.
            rotateMatrix.rotateAt(direction, shapeOrigin.copy());
            float fontFactor = 1;

            // The distance is scaled by font size only for the detailed blur with a known font
            // size; otherwise fontFactor stays 1.
            if (!param.useSimpleBlur() && !com.aspose.slides.ms.System.FloatHelper.isNaN(fontSize))
                fontFactor = FontSizeScaler.interpolateGeometric(fontSize, 0.75f, 48, getFontSizeFactor(fontSize, isGraphics));

            rotateMatrix.translate((float) (fontFactor * distance), 0);
            rotateMatrix.rotateAt(-direction, shapeOrigin.copy());
            transform.multiply(rotateMatrix, 1);
        }

        return transform;
    }

    /**
     * Example: size 18 gives 1.45; size 19 gives 1.55, or 1.45 when isGraphics. Sizes from 24 up
     * are set by the second chain regardless of isGraphics, so 30 gives 1.62 and 60 gives 1.55.
     */
    private float getFontSizeFactor(float fontSize, boolean isGraphics) {
        float multiplier = 1.6f;
        if (fontSize < 10)
            multiplier = isGraphics ? 1.4f : 1.7f;
        else if (fontSize >= 10 && fontSize <= 17)
            multiplier = isGraphics ? 1.45f : 1.65f;
        else if (fontSize > 17 && fontSize <= 20)
            multiplier = isGraphics ? 1.45f : (fontSize != 18 ? 1.55f : 1.45f);
        else if (fontSize > 20 && fontSize < 24)
            multiplier = isGraphics ? 1.53f : 1.62f;

        // This chain covers 24 and above, which the first chain never matches; a NaN size matches
        // neither chain and keeps 1.6.
        if (fontSize >= 24 && fontSize < 48)
            multiplier = 1.62f;
        else if (fontSize >= 48 && fontSize < 96)
            multiplier = 1.55f;
        else if (fontSize >= 96)
            multiplier = 1.6f;

        return multiplier;
    }
}
