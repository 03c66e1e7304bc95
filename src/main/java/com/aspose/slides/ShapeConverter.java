/*
 * Turns a page background fill into something a renderer can draw, in two parallel forms: paint
 * graphics from toGraphic/renderByType, and drawing geometries or matrix transforms from
 * toGeometry/buildTransform. Both entry points first reset the zero scale of rotated shapes, then
 * switch on the fill kind: solid color, gradient, image source, or picture, with a default color
 * for any other kind. Gradients become either a linear gradient, whose bounds and angle are
 * recomputed for rotation and flips, or a path gradient built from an outline polygon and an
 * anchor point. Pictures are either stretched into clip bounds or placed at native size with
 * alignment, offset and tiling. Every rotation turns about the fill center, computeBounds supplies
 * the bounding box of a rotated outline, and failures in image or picture fills are logged and
 * replaced by the solid fore color.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.SortedList;
import com.aspose.slides.internal.color.ColorConverter;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing2d.GradientBrush;
import com.aspose.slides.internal.drawing2d.GradientStops;
import com.aspose.slides.internal.drawing2d.PathGeometry;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.drawing2d.Transformer;
import com.aspose.slides.internal.imaging.ImageMetrics;
import com.aspose.slides.internal.util2.RenderOps;
import com.aspose.slides.internal.media.ImageData;
import com.aspose.slides.internal.paint.ColorStop;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.util.FlipMatrices;
import com.aspose.slides.internal.colorparser.ImageUtils;
import com.aspose.slides.internal.colorparser.MathUtil;
import com.aspose.slides.ms.System.ArrayUtils;
import com.aspose.slides.ms.System.MathHelper;

/**
 * Only static helpers, so nothing is shared between calls except the pointToDpi constant.
 */
class ShapeConverter {

    /**
     * Points per inch times the screen pixel scale; at a pixel scale of 1 this is 72. It is the
     * target resolution for native-size picture placement and for the Geometry path, where
     * buildImageTransform and buildTextTransformAt both receive it.
     */
    private static final float pointToDpi = 72.0f * ScreenMetrics.getPixelScale();


    /**
     * Uses a fixed 96 dpi; that value matters for gradients, where it sets the edge margin, and
     * for stretched pictures, where it sets the rasterizing size of vector images.
     */
    public static com.aspose.slides.internal.paint.Graphic toGraphic(PageBackground background) {
        return renderByType(background, 96.0f);
    }


    /**
     * Takes the fill's fore color and copies it before conversion. renderByType also uses this as
     * the fallback when an image or picture fill throws.
     */
    public static com.aspose.slides.internal.paint.SolidGraphic createFallback(PageBackground background) {
        ArgbColor solidColor = background.getForeColor().copy();
        return new com.aspose.slides.internal.paint.SolidGraphic(ColorConverter.convert(solidColor));
    }


    /**
     * Builds the paint graphic for a gradient fill. Gradient kind 1 returns a linear gradient
     * whose bounds and angle are corrected for shape rotation and flips. Every other kind returns
     * a path gradient over an outline polygon, with a start point chosen by kind, then rotation
     * and flip transforms applied about the fill center. Stops are built once up front and may
     * have their offsets remapped for gradient shape 2 before being attached.
     */
    public static com.aspose.slides.internal.paint.ShapeGraphic renderShape(GradientFillData fill, float dpi) {
        float totalAngle = fill.getEffectiveAngle();
        com.aspose.slides.internal.drawing2d.GradientStops stops = PageBackground.buildGradientStops(fill.buildStopList(true));

        // Linear gradient branch; it always returns, so the path-gradient code below only sees
        // kinds other than 1.
        if (fill.getGradientKind() == 1) {
            com.aspose.slides.internal.drawing.Bounds finalBounds = fill.getBounds().copy();
            // Rotations of 0.1 degrees or less count as none, but any flip still forces the
            // correction.
            if (MathHelper.abs(fill.getRotationAngle()) > 0.1 || fill.isFlipH() || fill.isFlipV()) {
                double radians = totalAngle / 180.0 * 3.141592653589793;
                double cos = MathHelper.cos(radians);
                double sin = MathHelper.sin(radians);
                if (fill.isFlipH())
                    cos = -cos;
                if (fill.isFlipV())
                    sin = -sin;

                // A horizontal flip negates the cosine and a vertical flip negates the sine, which
                // mirrors the gradient direction. Example: angle 30 with flipH gives cos -0.866
                // and sin 0.5, so atan2 yields 150 degrees; with flipV alone it yields -30.
                float correctedAngle = (float) (MathHelper.atan2(sin, cos) * 180.0 / 3.141592653589793);
                // The bounds are first rotated back by the shape rotation, using a reversed deep
                // clone of the fill outline when one exists, then rotated back again by the
                // corrected gradient angle. The clone is disposed once its bounds have been taken.
                if (fill.getFillSource() != null) {
                    com.aspose.slides.internal.drawing2d.TextLine clone = (com.aspose.slides.internal.drawing2d.TextLine) fill.getFillSource().deepClone();
                    clone.reverse();
                    computeBounds(clone, fill.getBounds().copy(), -fill.getRotationAngle(), fill.getCenter().getX(),
                            fill.getCenter().getY()).copyTo(finalBounds);
                    computeBounds(null, finalBounds.copy(), -correctedAngle, fill.getCenter().getX(),
                            fill.getCenter().getY()).copyTo(finalBounds);
                    clone.dispose();
                } else {
                    computeBounds(null, fill.getBounds().copy(), -fill.getRotationAngle(), fill.getCenter().getX(),
                            fill.getCenter().getY()).copyTo(finalBounds);
                    computeBounds(null, finalBounds.copy(), -correctedAngle, fill.getCenter().getX(),
                            fill.getCenter().getY()).copyTo(finalBounds);
                }

                // A zero-height strip through the fill center, as wide as the unrotated bounds, is
                // rotated by the full angle. Its bounding box is the area the gradient axis covers
                // in page space.
                com.aspose.slides.internal.drawing.Bounds tinyBounds = new com.aspose.slides.internal.drawing.Bounds(finalBounds.getX(),
                        fill.getCenter().getY(), finalBounds.getWidth(), 0.0f);
                computeBounds(null, tinyBounds, correctedAngle + fill.getRotationAngle(), fill.getCenter().getX(),
                        fill.getCenter().getY()).copyTo(finalBounds);

                // A strip at 0 or 90 degrees has a bounding box with zero height or width, so both
                // sides are clamped to at least 1.
                if (finalBounds.getWidth() < 1.0f) {
                    finalBounds.setWidth(1.0f);
                }
                if (finalBounds.getHeight() < 1.0f) {
                    finalBounds.setHeight(1.0f);
                }
                totalAngle = correctedAngle + fill.getRotationAngle();
            }

            // Grows the bounds by one device pixel measured in points whenever the dpi exceeds 72.
            // Example: at 96 dpi the margin is 1.333, so width and height each grow by 1.333; at
            // 72 dpi the margin is exactly 1 and nothing changes.
            float margin = dpi / 72.0f;
            if (margin > 1.0f) {
                finalBounds.setWidth(finalBounds.getWidth() + margin);
                finalBounds.setHeight(finalBounds.getHeight() + margin);
            }

            com.aspose.slides.internal.paint.LinearGradientGraphic gradientResult;
            if (stops != null) {
                com.aspose.slides.internal.drawing.Bounds mappedBounds = fill.getFillColor().mapToBounds(finalBounds.copy()).copy();
                com.aspose.slides.internal.drawing.Bounds roundedBounds = PageBackground.roundBounds(mappedBounds).copy();
                // At exactly 180 degrees the height is replaced by the width plus 45 points, after
                // mapping and rounding.
                if (totalAngle == 180.0f) {
                    roundedBounds.setHeight(roundedBounds.getWidth() + 45.0f);
                }
                gradientResult = new com.aspose.slides.internal.paint.LinearGradientGraphic(roundedBounds.copy(),
                        ColorConverter.convert(stops.getColors()[0].copy()),
                        ColorConverter.convert(stops.getColors()[stops.getColors().length - 1].copy()));
            } else {
                com.aspose.slides.internal.drawing.Bounds mappedBounds = fill.getFillColor().mapToBounds(finalBounds.copy()).copy();
                com.aspose.slides.internal.drawing.Bounds roundedBounds = PageBackground.roundBounds(mappedBounds).copy();
                gradientResult = new com.aspose.slides.internal.paint.LinearGradientGraphic(roundedBounds.copy(),
                        ColorConverter.convert(((ArgbColor) fill.getGradientStops().getValues().get_Item(0)).copy()),
                        ColorConverter.convert(((ArgbColor) fill.getGradientStops().getValues().get_Item(0)).copy()));
            }

            gradientResult.setAngle(totalAngle);
            if (stops != null) {
                // Pairs each color with the offset at the same index, so the colors and offsets
                // arrays of the stops must have the same length.
                ColorStop[] colorStops = new ColorStop[stops.getColors().length];
                for (int i = 0; i < stops.getColors().length; i++) {
                    colorStops[i] = new ColorStop(ColorConverter.convert(stops.getColors()[i].copy()),
                            stops.getOffsets()[i]);
                }
                gradientResult.setStops(colorStops);
            }

            return gradientResult;
        }

        // Path gradient branch. createFallback2 returns the unrotated bounds, or their union with
        // the outline, and the four corners are the outline used when no usable fill source
        // exists.
        com.aspose.slides.internal.drawing.Bounds shapeBounds = createFallback2(fill).copy();
        com.aspose.slides.internal.drawing.PointF[] cornerPoints = new com.aspose.slides.internal.drawing.PointF[] {
                new com.aspose.slides.internal.drawing.PointF(shapeBounds.getLeft(), shapeBounds.getTop()),
                new com.aspose.slides.internal.drawing.PointF(shapeBounds.getRight(), shapeBounds.getTop()),
                new com.aspose.slides.internal.drawing.PointF(shapeBounds.getRight(), shapeBounds.getBottom()),
                new com.aspose.slides.internal.drawing.PointF(shapeBounds.getLeft(), shapeBounds.getBottom()) };
        float shapeAngle = fill.getRotationAngle();
        com.aspose.slides.internal.drawing2d.TextLine fillSource = fill.getFillSource();
        com.aspose.slides.internal.drawing.Bounds mappedShapeBounds = fill.getFillColor().mapToBounds(shapeBounds.copy()).copy();

        FocusRect shapeRect = fill.getFocusRect().copy();
        // The focus center is the focus top-left plus half its size, in relative units. Example:
        // top-left (0.25, 0.25) with size (0.5, 0.5) gives (0.5, 0.5).
        FloatPoint shapeCenter = FloatPoint.add(shapeRect.topLeft, FloatPoint.divide(shapeRect.bottomRight, 2)).copy();
        FocusRect shapeRect2 = fill.getFillColor().mapToBounds2().copy();
        // scale needed so the rings still cover the rectangle when the center is off the middle
        float shapeScale = MathHelper.max(MathHelper.max(shapeCenter.x - shapeRect2.topLeft.x, shapeRect2.topLeft.x + shapeRect2.bottomRight.x - shapeCenter.x) * 2.0f,
                MathHelper.max(shapeCenter.y - shapeRect2.topLeft.y, shapeRect2.topLeft.y + shapeRect2.bottomRight.y - shapeCenter.y) * 2.0f);
        // Maps the relative center into page space. Example: a relative x of 0.5 on bounds with x
        // 10 and width 100 gives 60.
        shapeCenter.x = shapeBounds.getX() + shapeCenter.x * shapeBounds.getWidth();
        shapeCenter.y = shapeBounds.getY() + shapeCenter.y * shapeBounds.getHeight();

        // Gradient shape 1 uses the mapped rectangle as the outline. Shape 2 uses a square sized
        // from the diagonal and scaled by shapeScale. Shape 3 keeps the fill outline but drops the
        // rotation.
        switch (fill.getGradientShape()) {
            case 1:
                fillSource = new com.aspose.slides.internal.drawing2d.TextLine();
                fillSource.setBounds(mappedShapeBounds.copy());
                break;
            case 2:
                float diagonal = MathHelper.max(mappedShapeBounds.getWidth(), mappedShapeBounds.getHeight());
                fillSource = new com.aspose.slides.internal.drawing2d.TextLine();
                // The side of the square works out to the rectangle diagonal times shapeScale,
                // since the max side cancels. Example: 300 by 400 gives diagonal 500 and a ratio
                // of 1.25; with shapeScale 1 the side is 400 × 1.25 = 500, centered on the focus
                // center.
                float diagonalLength = (float) MathHelper.sqrt(mappedShapeBounds.getWidth() * mappedShapeBounds.getWidth()
                        + mappedShapeBounds.getHeight() * mappedShapeBounds.getHeight()) / diagonal * shapeScale;
                fillSource.setRect(shapeCenter.x - diagonal * diagonalLength / 2.0f, shapeCenter.y - diagonal * diagonalLength / 2.0f,
                        diagonal * diagonalLength, diagonal * diagonalLength);

                // The square is shapeScale times larger than needed, so offsets are pulled toward
                // 1 by 1 / shapeScale. Example: with shapeScale 2 an offset of 0.5 becomes 1 - 0.5
                // × 0.5 = 0.75. Index 0 is left as it is, and the array is written back so that
                // the stop conversion below sees the new values.
                if (stops != null) {
                    float scale = 1.0f / shapeScale;
                    float[] offsets = stops.getOffsets();
                    for (int i = 1; i < offsets.length; ++i) {
                        offsets[i] = 1.0f - (1.0f - offsets[i]) * scale;
                    }
                    stops.setOffsets(offsets);
                }
                break;
            case 3:
                // Rotation is cleared for this shape, but flips are still applied below.
                shapeAngle = 0.0f;
                break;
        }

        com.aspose.slides.internal.paint.PathGraphic pathGraphic;
        // The fill outline is used only when it has points and a positive height. Otherwise the
        // corner rectangle is used, which also covers shape 3 without a fill source.
        if (fillSource != null && fillSource.getCount() > 0 && fillSource.getBounds().getHeight() > 0.0f) {
            com.aspose.slides.internal.text.LayoutBox box = com.aspose.slides.internal.text.LayoutBox.create(fillSource.getPoints(), true);
            pathGraphic = new com.aspose.slides.internal.paint.PathGraphic(box, new com.aspose.slides.internal.drawing.PointF());
        } else {
            com.aspose.slides.internal.text.LayoutBox box = com.aspose.slides.internal.text.LayoutBox.create(cornerPoints, true);
            pathGraphic = new com.aspose.slides.internal.paint.PathGraphic(box, new com.aspose.slides.internal.drawing.PointF());
        }

        // Kinds 2 to 5 start the gradient at the top-left, top-right, bottom-left and bottom-right
        // corner. Any other kind starts at the focus center and ends at the focus size taken as a
        // relative point, which is not mapped into page space.
        switch (fill.getGradientKind()) {
            case 2:
                pathGraphic.setStartPoint(new com.aspose.slides.internal.drawing.PointF(shapeBounds.getLeft(), shapeBounds.getTop()));
                break;
            case 3:
                pathGraphic.setStartPoint(new com.aspose.slides.internal.drawing.PointF(shapeBounds.getRight(), shapeBounds.getTop()));
                break;
            case 4:
                pathGraphic.setStartPoint(new com.aspose.slides.internal.drawing.PointF(shapeBounds.getLeft(), shapeBounds.getBottom()));
                break;
            case 5:
                pathGraphic.setStartPoint(new com.aspose.slides.internal.drawing.PointF(shapeBounds.getRight(), shapeBounds.getBottom()));
                break;
            default:
                pathGraphic.setStartPoint(new com.aspose.slides.internal.drawing.PointF(shapeCenter.x, shapeCenter.y));
                pathGraphic.setEndPoint(new com.aspose.slides.internal.drawing.PointF(shapeRect.bottomRight.x, shapeRect.bottomRight.y));
                break;
        }

        // Degenerate bounds under one unit in either direction are not set, so the graphic keeps
        // the extent of its outline.
        if (shapeBounds.getHeight() > 0.999f && shapeBounds.getWidth() > 0.999f) {
            pathGraphic.setBounds(shapeBounds.copy());
        }

        if (stops != null) {
            ColorStop[] stopsArray = new ColorStop[stops.getColors().length];
            for (int i = 0; i < stops.getColors().length; ++i) {
                stopsArray[i] = new ColorStop(ColorConverter.convert(stops.getColors()[i].copy()),
                        stops.getOffsets()[i]);
            }
            pathGraphic.setStops(stopsArray);
        }

        // The translate, rotate, translate-back sequence makes the rotation pivot on the fill
        // center rather than the origin. Flips are combined after the rotation.
        if (MathHelper.abs(shapeAngle) > 0.1) {
            float centerX = fill.getCenter().getX();
            float centerY = fill.getCenter().getY();
            pathGraphic.getTransform().translate(centerX, centerY, 0);
            pathGraphic.getTransform().rotate(shapeAngle, 0);
            pathGraphic.getTransform().translate(-centerX, -centerY, 0);
        }

        if (fill.isFlipH() || fill.isFlipV()) {
            pathGraphic.getTransform().multiply(FlipMatrices.createFlip(fill.isFlipH() ? -1.0f : 1.0f,
                    fill.isFlipV() ? -1.0f : 1.0f, fill.getCenter().getX(), fill.getCenter().getY()), 0);
        }

        return pathGraphic;
    }


    /**
     * Dispatches on the fill kind: 1 solid, 2 gradient, 3 image source, 4 picture, and anything
     * else the default color. Only kinds 3 and 4 are guarded: their runtime exceptions are logged
     * and replaced by the solid fore color, while errors in the gradient path propagate to the
     * caller.
     */
    public static com.aspose.slides.internal.paint.Graphic renderByType(PageBackground background, float dpi) {
        // The reset has to happen before dispatch so that every builder below reads the updated
        // scale state.
        if (TypeHelper.isInstance(background, RotatedShapeBase.class)) {
            TypeHelper.cast(background, RotatedShapeBase.class).resetZeroScale();
        }

        switch (background.getFillKind()) {
            case 1:
                return createFallback(background);
            case 2:
                return renderShape((GradientFillData) background, dpi);
            // Fill kind 3 is rendered as an image even though the class is named for a gradient;
            // the cast fails for any other runtime type and falls into the catch.
            case 3:
                GradientFill gradientFill = (GradientFill) background;
                try {
                    return createImageGraphic(gradientFill);
                } catch (RuntimeException exception) {
                    MathUtil.logError(exception);
                    return createFallback(background);
                }
            case 4:
                PictureFillData2 pictureFill = (PictureFillData2) background;
                try {
                    // Fill mode 1 stretches the picture into its bounds; any other mode places it
                    // at native size with alignment.
                    if (pictureFill.getFillMode() == 1) {
                        com.aspose.slides.internal.drawing.Bounds boundBox = pictureFill.getSourceBounds().copy();
                        // A one-element array acts as an out parameter, because renderTextWithClip
                        // may replace the source bounds with the bounds of a rasterized image.
                        com.aspose.slides.internal.drawing.Bounds[] result = new com.aspose.slides.internal.drawing.Bounds[] { boundBox };
                        com.aspose.slides.internal.paint.ImageGraphic returnValue = renderTextWithClip(pictureFill, dpi, result);

                        // The possibly replaced bounds are written back into the fill, so later
                        // calls see the rasterized size.
                        result[0].copyTo(boundBox);
                        pictureFill.copyBoundsInto(boundBox.copy());
                        return returnValue;
                    }

                    return renderTextGraphic(pictureFill, dpi);
                } catch (RuntimeException exception) {
                    MathUtil.logError(exception);
                    return createFallback(background);
                }
            // Unknown fill kinds fall back to the default color.
            default:
                return new com.aspose.slides.internal.paint.SolidGraphic(ColorConverter.convert(ArgbColor.getDefault().copy()));
        }
    }


    /**
     * Encodes the fill source to bytes, wraps them in an image graphic with fresh render settings,
     * then applies rotation about the center and the flips, in that order.
     */
    public static com.aspose.slides.internal.paint.ImageGraphic createImageGraphic(GradientFill fill) {
        TextRange imageSource = (TextRange) fill.getSource();
        byte[] bytes;
        try {
            bytes = ImageUtils.saveToBytes((com.aspose.slides.internal.drawing.ImageSource) imageSource);
        } finally {
            if (imageSource != null) {
                imageSource.dispose();
            }
        }

        com.aspose.slides.internal.paint.ImageGraphic imageGraphic = new com.aspose.slides.internal.paint.ImageGraphic(bytes);
        imageGraphic.setRenderSettings(new com.aspose.slides.internal.paint.RenderSettings());

        if (MathHelper.abs(fill.getRotationAngle()) > 0.1) {
            imageGraphic.getTransform().translate(fill.getCenter().getX(), fill.getCenter().getY(), 0);
            imageGraphic.getTransform().rotate(fill.getRotationAngle(), 0);
            imageGraphic.getTransform().translate(-fill.getCenter().getX(), -fill.getCenter().getY(), 0);
        }

        if (fill.isFlipH() || fill.isFlipV()) {
            imageGraphic.getTransform().multiply(FlipMatrices.createFlip(fill.isFlipH() ? -1.0f : 1.0f,
                    fill.isFlipV() ? -1.0f : 1.0f, fill.getCenter().getX(), fill.getCenter().getY()), 0);
        }

        return imageGraphic;
    }


    /**
     * Stretches a picture so that the source rectangle in outBounds[0] fills the clip bounds.
     * Metafiles and vector sources are first rasterized to PNG at the target dpi, and outBounds[0]
     * is replaced with the pixel size. Raster images use their encoded bytes, or re-encode the
     * source, and shared images are registered in the owner's document cache.
     */
    private static com.aspose.slides.internal.paint.ImageGraphic renderTextWithClip(PictureFillData2 fill, float dpi,
            com.aspose.slides.internal.drawing.Bounds[] outBounds) {
        // With no rotation the bounds are used directly; otherwise the clip is the bounding box of
        // the outline turned back by the rotation, because the graphic's own rotation is applied
        // on top of it.
        com.aspose.slides.internal.drawing.Bounds clipBounds = (fill.getRotationAngle() == 0.0f ? fill.getBounds()
                : computeBounds(fill.getFillSource(), fill.getBounds().copy(), -fill.getRotationAngle(),
                        fill.getCenter().getX(), fill.getCenter().getY())).copy();

        com.aspose.slides.internal.drawing.ImageSource imageSource = fill.getImageSource();
        byte[] bytes = null;
        com.aspose.slides.internal.paint.ImageGraphic imageGraphic = null;
        ImageData imageData = fill.getImageData();

        // Rasterizes when the encoded data is a metafile or the source is a vector image.
        if (imageData != null && imageData.isEncoded()
                && ImageUtils.isMetafile(imageData.getBytes())
                || TypeHelper.isInstance(imageSource, com.aspose.slides.internal.vector.VectorSource.class)) {
            // Example: a 200 by 100 point picture at 144 dpi has scale 2, so it is rendered to a
            // 400 by 200 pixel PNG.
            float scale = dpi / 72.0f;
            com.aspose.slides.internal.drawing.PointF2 size = new com.aspose.slides.internal.drawing.PointF2(
                    fill.getBounds().getWidth() * scale, fill.getBounds().getHeight() * scale);
            bytes = ImageUtils.renderToPng(imageData.getBytes(), size.toSize(), fill.getTransform());
            // The rasterized image's pixel rectangle replaces the caller's source bounds, and it
            // is the source rectangle for the scale below.
            outBounds[0] = new com.aspose.slides.internal.drawing.Bounds(0.0f, 0.0f, size.getWidth(), size.getHeight());
            imageGraphic = new com.aspose.slides.internal.paint.ImageGraphic(bytes, 4);
        } else if (imageData != null) {
            bytes = imageData.isEncoded() ? imageData.getBytes() : ImageUtils.saveToBytes(imageSource);
            // Shared images store their data under the parsed header unless the cache already has
            // that header. The graphic then wraps a deep clone of the stream source together with
            // the bytes.
            if (imageData.isShared() && fill.getOwnerShape() != null && fill.getOwnerShape().documentCache != null) {
                com.aspose.slides.internal.media.ImageHeader header = com.aspose.slides.internal.media.ImageHeader.parse(bytes);
                if (!fill.getOwnerShape().documentCache.getCache().contains(header)) {
                    fill.getOwnerShape().documentCache.getCache().put(header, imageData);
                }
                com.aspose.slides.internal.drawing.ImageSource clone = TypeHelper.cast(imageData.getStreamSource().deepClone(), com.aspose.slides.internal.drawing.ImageSource.class);
                imageGraphic = new com.aspose.slides.internal.paint.SourceImageGraphic(clone, bytes, 4);
            } else {
                imageGraphic = new com.aspose.slides.internal.paint.ImageGraphic(bytes, 4);
            }
        }

        if (MathHelper.abs(fill.getRotationAngle()) > 0.1) {
            float centerX = fill.getCenter().getX();
            float centerY = fill.getCenter().getY();
            imageGraphic.getTransform().translate(centerX, centerY, 0);
            imageGraphic.getTransform().rotate(fill.getRotationAngle(), 0);
            imageGraphic.getTransform().translate(-centerX, -centerY, 0);
        }

        if (imageGraphic.getTransform() == null) {
            imageGraphic.setRenderSettings(new com.aspose.slides.internal.paint.RenderSettings());
        }

        if (fill.isFlipH() || fill.isFlipV()) {
            imageGraphic.getTransform().multiply(FlipMatrices.createFlip(fill.isFlipH() ? -1.0f : 1.0f,
                    fill.isFlipV() ? -1.0f : 1.0f, fill.getCenter().getX(), fill.getCenter().getY()), 0);
        }

        // Maps the source rectangle onto the clip. Example: source (0, 0, 400, 200) and clip (10,
        // 20, 200, 100) give scale 0.5, so source point (400, 200) lands on (210, 120).
        imageGraphic.getTransform().translate(clipBounds.getX(), clipBounds.getY(), 0);
        imageGraphic.getTransform().scale(clipBounds.getWidth() / outBounds[0].getWidth(),
                clipBounds.getHeight() / outBounds[0].getHeight(), 0);
        imageGraphic.getTransform().translate(-outBounds[0].getX(), -outBounds[0].getY(), 0);
        return imageGraphic;
    }


    /**
     * Places a picture at its native size, scaled by the fill's scale factors. It is aligned
     * inside the bounds, shifted by the fill offset, and tiled by the fill's tile mode.
     */
    private static com.aspose.slides.internal.paint.ImageGraphic renderTextGraphic(PictureFillData2 fill, float dpi) {
        com.aspose.slides.internal.drawing.Bounds drawBounds = (fill.getRotationAngle() == 0.0f ? fill.getBounds()
                : computeBounds(fill.getFillSource(), fill.getBounds().copy(), -fill.getRotationAngle(),
                        fill.getCenter().getX(), fill.getCenter().getY())).copy();

        ImageData imageData = fill.getImageData();
        com.aspose.slides.internal.drawing.ImageSource imageSource = fill.getImageSource();
        byte[] bytes = imageData.isEncoded() ? imageData.getBytes() : ImageUtils.saveToBytes(imageSource);
        com.aspose.slides.internal.paint.ImageGraphic imageGraphic = new com.aspose.slides.internal.paint.ImageGraphic(bytes);

        float drawX = drawBounds.getX();
        float drawY = drawBounds.getY();
        // The image's own horizontal and vertical dpi convert its pixels to page units; metafiles
        // and vector sources are treated as 96 dpi.
        float imageWidth = ImageMetrics.horizontalDpi(imageSource);
        float imageHeight = ImageMetrics.verticalDpi(imageSource);
        if (imageData != null && imageData.isEncoded() && ImageUtils.isMetafile(imageData.getBytes())
                || TypeHelper.isInstance(imageSource, com.aspose.slides.internal.vector.VectorSource.class)) {
            imageHeight = 96.0f;
            imageWidth = 96.0f;
        }

        // Native size = pixels × pointToDpi / image dpi × scale. Example: 300 pixels at 150 dpi
        // with pointToDpi 72 and scale 1 gives 144.
        float renderWidth = imageSource.getPixelWidth() * pointToDpi / imageWidth * fill.getScale2().x;
        float renderHeight = imageSource.getPixelHeight() * pointToDpi / imageHeight * fill.getScale2().y;
        // Alignment 1 is top-center, 2 top-right, 3 middle-left, 4 center, 5 middle-right, 6
        // bottom-left, 7 bottom-center and 8 bottom-right. Any other value keeps the top-left
        // corner of the bounds.
        switch (fill.getAlignment()) {
            case 1:
                drawX = drawBounds.getLeft() + (drawBounds.getWidth() - renderWidth) / 2.0f;
                break;
            case 2:
                drawX = drawBounds.getRight() - renderWidth;
                break;
            case 3:
                drawY = drawBounds.getTop() + (drawBounds.getHeight() - renderHeight) / 2.0f;
                break;
            case 4:
                drawX = drawBounds.getLeft() + (drawBounds.getWidth() - renderWidth) / 2.0f;
                drawY = drawBounds.getTop() + (drawBounds.getHeight() - renderHeight) / 2.0f;
                break;
            case 5:
                drawX = drawBounds.getRight() - renderWidth;
                drawY = drawBounds.getTop() + (drawBounds.getHeight() - renderHeight) / 2.0f;
                break;
            case 6:
                drawY = drawBounds.getBottom() - renderHeight;
                break;
            case 7:
                drawX = drawBounds.getLeft() + (drawBounds.getWidth() - renderWidth) / 2.0f;
                drawY = drawBounds.getBottom() - renderHeight;
                break;
            case 8:
                drawX = drawBounds.getRight() - renderWidth;
                drawY = drawBounds.getBottom() - renderHeight;
                break;
        }

        // Rotation and flips are composed before the placement translate and scale, so they act
        // about the fill center in page space.
        imageGraphic.setTileMode(fill.getTileMode());
        if (MathHelper.abs(fill.getRotationAngle()) > 0.1) {
            imageGraphic.getTransform().translate(fill.getCenter().getX(), fill.getCenter().getY(), 0);
            imageGraphic.getTransform().rotate(fill.getRotationAngle(), 0);
            imageGraphic.getTransform().translate(-fill.getCenter().getX(), -fill.getCenter().getY(), 0);
        }
        if (fill.isFlipH() || fill.isFlipV()) {
            imageGraphic.getTransform().multiply(FlipMatrices.createFlip(fill.isFlipH() ? -1.0f : 1.0f,
                    fill.isFlipV() ? -1.0f : 1.0f, fill.getCenter().getX(), fill.getCenter().getY()), 0);
        }
        // The final scale converts image pixels to page units with the same factor used for
        // renderWidth and renderHeight.
        imageGraphic.getTransform().translate(drawX + fill.getOffsetValue().x, drawY + fill.getOffsetValue().y, 0);
        imageGraphic.getTransform().scaleBy(pointToDpi / imageWidth * fill.getScale2().x, pointToDpi / imageHeight * fill.getScale2().y);
        return imageGraphic;
    }


    /**
     * Builds the Geometry-side transform for an image-source fill from the source, with rotation
     * about the center and a brush flip. It is then scaled by dpi / pointToDpi, which is 1 when
     * buildTransform passes pointToDpi.
     */
    private static com.aspose.slides.internal.drawing.MatrixTransform buildImageTransform(GradientFill fill, float dpi, com.aspose.slides.internal.drawing.TextRange source) {
        com.aspose.slides.internal.drawing.MatrixTransform transform = new com.aspose.slides.internal.drawing.MatrixTransform(source);
        if (MathHelper.abs(fill.getRotationAngle()) > 0.1) {
            transform.translate(fill.getCenter().getX(), fill.getCenter().getY(), 0);
            transform.rotate(fill.getRotationAngle(), 0);
            transform.translate(-fill.getCenter().getX(), -fill.getCenter().getY(), 0);
        }

        if (fill.isFlipH() || fill.isFlipV()) {
            transform.multiply(FlipMatrices.createBrushFlip(fill.isFlipH() ? -1.0f : 1.0f, fill.isFlipV() ? -1.0f : 1.0f,
                    fill.getCenter().getX(), fill.getCenter().getY()), 0);
        }

        float matrixScale = dpi / pointToDpi;
        transform.scaleBy(matrixScale, matrixScale);
        // The source is disposed before returning, so callers must not use it after this call.
        source.dispose();
        return transform;
    }


    /**
     * Geometry-side counterpart of renderTextWithClip: it stretches the picture so that
     * outBounds[0] fills the draw bounds. Metafiles and vector sources are reloaded at four times
     * the draw size, and outBounds[0] is replaced with the loaded pixel size.
     */
    private static com.aspose.slides.internal.drawing.MatrixTransform buildTextTransform(PictureFillData2 fill, PageRenderTarget renderTarget,
            com.aspose.slides.internal.drawing.Bounds[] outBounds) {
        com.aspose.slides.internal.drawing.PointF center = fill.getCenter().copy();
        com.aspose.slides.internal.drawing.Bounds drawBounds = (fill.getRotationAngle() == 0.0f ? fill.getBounds()
            : computeBounds(fill.getFillSource(), fill.getBounds().copy(), -fill.getRotationAngle(), center.getX(), center.getY())).copy();
        com.aspose.slides.internal.drawing.ImageSource imageSource = fill.getImageSource();
        ImageData imageData = fill.getImageData();
        // Only the metafile and vector case reloads the image. Otherwise outBounds[0] keeps the
        // source bounds the caller passed in.
        if ((imageData != null && imageData.isEncoded() && ImageUtils.isMetafile(imageData.getBytes()))
                    || TypeHelper.isInstance(imageSource, com.aspose.slides.internal.vector.VectorSource.class)) {
            byte[] rawData = fill.getImageData().getBytes();
            com.aspose.slides.internal.drawing.PointF2 scaledSize = new com.aspose.slides.internal.drawing.PointF2();
            if (TypeHelper.isInstance(renderTarget, GraphicsRenderer.class)) {
                // Example: draw bounds of 100 by 50 load the image at 400 by 200 pixels.
                scaledSize = new com.aspose.slides.internal.drawing.PointF2(drawBounds.getWidth() * 4.0f, drawBounds.getHeight() * 4.0f);
            } else {
                scaledSize = new com.aspose.slides.internal.drawing.PointF2(drawBounds.getWidth() * 4.0f, drawBounds.getHeight() * 4.0f);
            }

            imageSource = ImageUtils.loadSized(rawData, scaledSize.toSize());
            outBounds[0] = new com.aspose.slides.internal.drawing.Bounds(0.0f, 0.0f, imageSource.getPixelWidth(), imageSource.getPixelHeight());
        }

        // The source's resample filter is passed on to the layer.
        com.aspose.slides.internal.drawing.ResampleFilter resampleFilter = imageSource.getResampleFilter().getFilter();
        int renderQuality = 4;
        float horizontalScale = drawBounds.getWidth() / outBounds[0].getWidth();
        float verticalScale = drawBounds.getHeight() / outBounds[0].getHeight();
        // very large upscaling switches the rendering quality off and shifts by half a source pixel
        if (horizontalScale >= 10 || verticalScale >= 10) {
            renderQuality = 0;
            drawBounds.setX(drawBounds.getX() + horizontalScale / 2.0f);
            drawBounds.setY(drawBounds.getY() + verticalScale / 2.0f);
        }

        // The last flag tells the layer whether the render target is a SlideRenderOptions.
        // buildTransform passes null from toGeometry, so the flag is false there.
        com.aspose.slides.internal.drawing.MatrixTransform transform = RenderOps.wrapScaledLayer(imageSource, renderQuality, resampleFilter.getFilter(), TypeHelper.isInstance(renderTarget, SlideRenderOptions.class));
        if (MathHelper.abs(fill.getRotationAngle()) > 0.1) {
            float centerX = center.getX();
            float centerY = center.getY();
            transform.translate(centerX, centerY, 0);
            transform.rotate(fill.getRotationAngle(), 0);
            transform.translate(-centerX, -centerY, 0);
        }

        if (fill.isFlipH() || fill.isFlipV()) {
            transform.multiply(FlipMatrices.createBrushFlip(fill.isFlipH() ? -1.0f : 1.0f, fill.isFlipV() ? -1.0f : 1.0f,
                    center.getX(), center.getY()), 0);
        }

        // Maps the source rectangle onto the draw bounds. Example: a source 40 wide on bounds 500
        // wide gives a scale of 12.5, which is 10 or more, so quality is set to 0 and the origin
        // was shifted by 6.25.
        transform.translate(drawBounds.getX(), drawBounds.getY(), 0);
        transform.scale(horizontalScale, verticalScale, 0);
        transform.translate(-outBounds[0].getX(), -outBounds[0].getY(), 0);
        return transform;
    }


    /**
     * Geometry-side counterpart of renderTextGraphic. It uses the image size reported by the
     * wrapped layer and the given dpi instead of the source pixels and pointToDpi, and it reads
     * the offset through getOffset.
     */
    private static com.aspose.slides.internal.drawing.MatrixTransform buildTextTransformAt(float dpi, PictureFillData2 fill) {
        com.aspose.slides.internal.drawing.ImageSource imageSource = fill.getImageSource();
        com.aspose.slides.internal.drawing.MatrixTransform transform = RenderOps.wrapLayer(imageSource);
        float drawX = fill.getBounds().getX();
        float drawY = fill.getBounds().getY();
        float imageWidth = ImageMetrics.horizontalDpi(imageSource);
        float imageHeight = ImageMetrics.verticalDpi(imageSource);
        ImageData imageData = fill.getImageData();
        if ((imageData != null && imageData.isEncoded() && ImageUtils.isMetafile(imageData.getBytes())) || TypeHelper.isInstance(imageSource, com.aspose.slides.internal.vector.VectorSource.class)) {
            imageHeight = 96.0f;
            imageWidth = 96.0f;
        }

        // Example: a 300 pixel wide image at 150 dpi, with dpi 72 and scale 1, is 144 units wide.
        float scaledWidth = transform.getImageSize().getWidth() * dpi / imageWidth * fill.getScale2().x;
        float scaledHeight = transform.getImageSize().getHeight() * dpi / imageHeight * fill.getScale2().y;
        com.aspose.slides.internal.drawing.Bounds targetBounds = (fill.getRotationAngle() == 0.0f ? fill.getBounds() : computeBounds(fill.getFillSource(),
                fill.getBounds().copy(), -fill.getRotationAngle(), fill.getCenter().getX(), fill.getCenter().getY())).copy();
        // Uses the same alignment codes as renderTextGraphic, with unlisted values keeping the
        // top-left corner.
        switch (fill.getAlignment()) {
            case 1:
                drawX = targetBounds.getLeft() + (targetBounds.getWidth() - scaledWidth) / 2.0f;
                break;
            case 2:
                drawX = targetBounds.getRight() - scaledWidth;
                break;
            case 3:
                drawY = targetBounds.getTop() + (targetBounds.getHeight() - scaledHeight) / 2.0f;
                break;
            case 4:
                drawX = targetBounds.getLeft() + (targetBounds.getWidth() - scaledWidth) / 2.0f;
                drawY = targetBounds.getTop() + (targetBounds.getHeight() - scaledHeight) / 2.0f;
                break;
            case 5:
                drawX = targetBounds.getRight() - scaledWidth;
                drawY = targetBounds.getTop() + (targetBounds.getHeight() - scaledHeight) / 2.0f;
                break;
            case 6:
                drawY = targetBounds.getBottom() - scaledHeight;
                break;
            case 7:
                drawX = targetBounds.getLeft() + (targetBounds.getWidth() - scaledWidth) / 2.0f;
                drawY = targetBounds.getBottom() - scaledHeight;
                break;
            case 8:
                drawX = targetBounds.getRight() - scaledWidth;
                drawY = targetBounds.getBottom() - scaledHeight;
                break;
        }

        transform.setTileMode(fill.getTileMode());
        if (MathHelper.abs(fill.getRotationAngle()) > 0.1) {
            transform.translate(fill.getCenter().getX(), fill.getCenter().getY(), 0);
            transform.rotate(fill.getRotationAngle(), 0);
            transform.translate(-fill.getCenter().getX(), -fill.getCenter().getY(), 0);
        }
        if (fill.isFlipH() || fill.isFlipV()) {
            transform.multiply(FlipMatrices.createBrushFlip(fill.isFlipH() ? -1.0f : 1.0f, fill.isFlipV() ? -1.0f : 1.0f,
                   fill.getCenter().getX(), fill.getCenter().getY()), 0);
        }
        // As in renderTextGraphic, rotation and flips come before the placement translate and
        // scale.
        transform.translate(drawX + fill.getOffset().x, drawY + fill.getOffset().y, 0);
        transform.scaleBy(dpi / imageWidth * fill.getScale2().x, dpi / imageHeight * fill.getScale2().y);
        return transform;
    }


    /**
     * Geometry-side counterpart of renderShape. Gradient kind 1 becomes a GradientBrush of kind 3
     * with bounds and angle corrected for rotation and flips. Other kinds become a PathGeometry
     * over an outline, with center and surround colors, an anchor chosen by kind and optional end
     * anchors. Without stops, both shapes use a range derived from the brush state.
     */
    public static com.aspose.slides.internal.drawing.Geometry buildShapeGeometry(GradientFillData fill) {
        int flipMode = fill.getSpreadMode();
        ArgbColor startColor = fill.getForeColor().copy();
        ArgbColor endColor = fill.getEndColor().copy();
        int colorIndex = fill.getFlipMode();
        float totalAngle = fill.getEffectiveAngle();
        SortedList stopEntries = fill.buildStopList(true);

        // The zero scale is reset before the bounds and center are read below.
        fill.resetZeroScale();
        ArgbColor endStart = startColor.copy();
        ArgbColor endEnd = endColor.copy();
        float gradientAngle = totalAngle;
        // The brush state is a percentage, so 50 becomes 0.5; its absolute value is used as the
        // range start when there are no stops.
        float brushScale = fill.getBrushState() / 100.0f;

        // Spread mode 1 derives the end color from the start color at a level taken from the flip
        // mode.
        switch (flipMode) {
            case 1:
                startColor.copyFrom(endStart);
                int red;
                int green;
                int blue;
                // levels below 10 darken the start color, higher ones lighten it
                if (colorIndex < 10) {
                    // Example: level 5 with red 180 gives 180 × 5 / 9 = 100. Level 9 keeps the
                    // channel unchanged, and level 0 gives black.
                    red = (endStart.getRed() & 0xff) * colorIndex / 9;
                    green = (endStart.getGreen() & 0xff) * colorIndex / 9;
                    blue = (endStart.getBlue() & 0xff) * colorIndex / 9;
                } else {
                    // Example: level 14 with red 100 gives 155 × 5 / 10 + 100 = 177 in integer
                    // arithmetic. Level 19 reaches 255.
                    red = (255 - (endStart.getRed() & 0xff)) * (colorIndex - 9) / 10 + (endStart.getRed() & 0xff);
                    green = (255 - (endStart.getGreen() & 0xff)) * (colorIndex - 9) / 10 + (endStart.getGreen() & 0xff);
                    blue = (255 - (endStart.getBlue() & 0xff)) * (colorIndex - 9) / 10 + (endStart.getBlue() & 0xff);
                }

                ArgbColor.fromArgb((endColor.getAlpha() & 0xff), red, green, blue).copyFrom(endEnd);
                break;
        }

        if (brushScale < 0.0f) {
            ArgbColor temp = endStart.copy();
            endEnd.copyFrom(endStart);
            temp.copyFrom(endEnd);
        }

        GradientStops stops = PageBackground.buildGradientStops(stopEntries);
        // The linear branch repeats renderShape's angle and bounds correction but adds no dpi
        // margin.
        if (fill.getGradientKind() == 1) {
            com.aspose.slides.internal.drawing.Bounds fillBounds = fill.getBounds().copy();
            if (MathHelper.abs(fill.getRotationAngle()) > 0.1 || fill.isFlipH() || fill.isFlipV()) {
                double radians = gradientAngle / 180.0 * 3.141592653589793;
                double cos = MathHelper.cos(radians);
                double sin = MathHelper.sin(radians);
                if (fill.isFlipH())
                    cos = -cos;
                if (fill.isFlipV())
                    sin = -sin;

                float correctedAngle = (float) (MathHelper.atan2(sin, cos) * 180.0 / 3.141592653589793);
                if (fill.getFillSource() != null) {
                    TextLine clone = (TextLine) fill.getFillSource().deepClone();
                    clone.reverse();
                    computeBounds(clone, fill.getBounds().copy(), -fill.getRotationAngle(), fill.getCenter().getX(),
                            fill.getCenter().getY()).copyTo(fillBounds);
                    computeBounds(null, fillBounds.copy(), -correctedAngle, fill.getCenter().getX(),
                            fill.getCenter().getY()).copyTo(fillBounds);
                    clone.dispose();
                } else {
                    computeBounds(null, fill.getBounds().copy(), -fill.getRotationAngle(), fill.getCenter().getX(),
                            fill.getCenter().getY()).copyTo(fillBounds);
                    computeBounds(null, fillBounds.copy(), -correctedAngle, fill.getCenter().getX(),
                            fill.getCenter().getY()).copyTo(fillBounds);
                }

                com.aspose.slides.internal.drawing.Bounds tinyBounds = new com.aspose.slides.internal.drawing.Bounds(fillBounds.getX(), fill.getCenter().getY(), fillBounds.getWidth(), 0.0f);
                computeBounds(null, tinyBounds, correctedAngle + fill.getRotationAngle(), fill.getCenter().getX(), fill.getCenter().getY()).copyTo(fillBounds);
                if (fillBounds.getWidth() < 1.0f) {
                    fillBounds.setWidth(1.0f);
                }
                if (fillBounds.getHeight() < 1.0f) {
                    fillBounds.setHeight(1.0f);
                }
                gradientAngle = correctedAngle + fill.getRotationAngle();
            }

            // Bounds are mapped through the fill color and rounded before use, and a 180 degree
            // angle gets the same height override as in renderShape.
            com.aspose.slides.internal.drawing.Bounds mappedBounds = fill.getFillColor().mapToBounds(fillBounds.copy()).copy();
            com.aspose.slides.internal.drawing.Bounds boundsForGradient = PageBackground.roundBounds(mappedBounds).copy();
            if (gradientAngle == 180.0f) {
                boundsForGradient.setHeight(boundsForGradient.getWidth() + 45.0f);
            }

            // The brush starts from the two end colors; stops, when present, replace that
            // two-color ramp.
            GradientBrush geometry = new GradientBrush(boundsForGradient.copy(), endStart.copy(), endEnd.copy(), gradientAngle);
            geometry.setKind(3);
            if (stops != null) {
                geometry.setStops(stops);
            } else {
                geometry.setRange(MathHelper.abs(brushScale), 1.0f);
            }

            geometry.setTileFlags(fill.getBrushTransform(), 1);
            return geometry;
        }

        // Path branch, with the same fallback outline as renderShape.
        com.aspose.slides.internal.drawing.Bounds shapeBounds = createFallback2(fill).copy();
        com.aspose.slides.internal.drawing.PointF[] corners = new com.aspose.slides.internal.drawing.PointF[]{
                new com.aspose.slides.internal.drawing.PointF(shapeBounds.getLeft(), shapeBounds.getTop()),
                new com.aspose.slides.internal.drawing.PointF(shapeBounds.getRight(), shapeBounds.getTop()),
                new com.aspose.slides.internal.drawing.PointF(shapeBounds.getRight(), shapeBounds.getBottom()),
                new com.aspose.slides.internal.drawing.PointF(shapeBounds.getLeft(), shapeBounds.getBottom())};

        float rotation = fill.getRotationAngle();
        TextLine textLine = fill.getFillSource();
        com.aspose.slides.internal.drawing.Bounds mappedBounds2 = fill.getFillColor().mapToBounds(shapeBounds.copy()).copy();
        FocusRect focusRect = fill.getFocusRect().copy();
        // Unlike renderShape, half the focus size is added only on an axis whose top-left
        // coordinate is nonzero. Example: top-left (0, 0.5) with size (1, 0.2) gives center (0,
        // 0.6).
        FloatPoint centerPoint = focusRect.topLeft.copy();
        if (centerPoint.x != 0.0f) {
            centerPoint.x += focusRect.bottomRight.x / 2.0f;
        }
        if (centerPoint.y != 0.0f) {
            centerPoint.y += focusRect.bottomRight.y / 2.0f;
        }

        centerPoint.x = shapeBounds.getX() + centerPoint.x * shapeBounds.getWidth();
        centerPoint.y = shapeBounds.getY() + centerPoint.y * shapeBounds.getHeight();
        // Shape 1 uses the mapped rectangle, and shape 3 drops the rotation. Shape 2 differs from
        // renderShape: its square is centered on the mapped bounds and sized by the plain
        // diagonal, with no shapeScale.
        switch (fill.getGradientShape()) {
            case 1:
                textLine = new TextLine();
                textLine.setBounds(mappedBounds2.copy());
                break;
            case 2:
                float centerX = mappedBounds2.getX() + mappedBounds2.getWidth() / 2.0f;
                float centerY = mappedBounds2.getY() + mappedBounds2.getHeight() / 2.0f;
                // Example: mapped bounds of 300 by 400 give a 500 by 500 square around their
                // middle.
                float size = (float) MathHelper.sqrt(mappedBounds2.getWidth() * mappedBounds2.getWidth() + mappedBounds2.getHeight() * mappedBounds2.getHeight());
                textLine = new TextLine();
                textLine.setRect(centerX - size / 2.0f, centerY - size / 2.0f, size, size);
                break;
            case 3:
                rotation = 0.0f;
                break;
        }

        PathGeometry pathGeometry;
        // The outline is used only when it has points and a positive height; otherwise the corner
        // rectangle is used.
        if (textLine != null && textLine.getCount() > 0 && textLine.getBounds().getHeight() > 0.0f) {
            pathGeometry = new PathGeometry(textLine);
        } else {
            pathGeometry = new PathGeometry(corners);
        }

        // The start color is the center color and the end color the single surround color.
        pathGeometry.setColors(new ArgbColor[]{endEnd});
        pathGeometry.setColor(endStart.copy());
        // Kinds 2 to 5 anchor at a corner as in renderShape. Other kinds anchor at the focus
        // center and set an end anchor only for non-square shapes whose focus top-left equals
        // FloatPoint.EMPTY.
        switch (fill.getGradientKind()) {
            case 2:
                pathGeometry.setAnchor(new com.aspose.slides.internal.drawing.PointF(shapeBounds.getLeft(), shapeBounds.getTop()));
                break;
            case 3:
                pathGeometry.setAnchor(new com.aspose.slides.internal.drawing.PointF(shapeBounds.getRight(), shapeBounds.getTop()));
                break;
            case 4:
                pathGeometry.setAnchor(new com.aspose.slides.internal.drawing.PointF(shapeBounds.getLeft(), shapeBounds.getBottom()));
                break;
            case 5:
                pathGeometry.setAnchor(new com.aspose.slides.internal.drawing.PointF(shapeBounds.getRight(), shapeBounds.getBottom()));
                break;
            default:
                pathGeometry.setAnchor(new com.aspose.slides.internal.drawing.PointF(centerPoint.x, centerPoint.y));
                if (fill.getGradientShape() != 2 && FloatPoint.isEqual(focusRect.topLeft, FloatPoint.EMPTY)) {
                    pathGeometry.setEndAnchor(new com.aspose.slides.internal.drawing.PointF(focusRect.bottomRight.x, focusRect.bottomRight.y));
                }
                break;
        }

        if (stops != null) {
            boolean hasTransparency = stops.hasTransparency();
            // With transparent stops on a non-square shape, the end anchor is overwritten with a
            // tenth of the focus size.
            if (hasTransparency && fill.getGradientShape() != 2) {
                pathGeometry.setEndAnchor(new com.aspose.slides.internal.drawing.PointF(focusRect.bottomRight.x / 10.0f, focusRect.bottomRight.y / 10.0f));
            }

            pathGeometry.setStops(stops);
        } else {
            pathGeometry.setRange(MathHelper.abs(brushScale), 1.0f);
        }

        // Rotation pivots on the fill center, and the brush flip is combined afterwards.
        if (MathHelper.abs(rotation) > 0.1) {
            float centerX = fill.getCenter().getX();
            float centerY = fill.getCenter().getY();
            pathGeometry.translate(centerX, centerY, 0);
            pathGeometry.rotate(rotation, 0);
            pathGeometry.translate(-centerX, -centerY, 0);
        }

        if (fill.isFlipH() || fill.isFlipV()) {
            pathGeometry.multiply(FlipMatrices.createBrushFlip(fill.isFlipH() ? -1.0f : 1.0f, fill.isFlipV() ? -1.0f : 1.0f,
                    fill.getCenter().getX(), fill.getCenter().getY()), 0);
        }

        // When the fill belongs to a shape, the finished geometry is mapped into that shape's
        // bounds last, after rotation and flip.
        if (fill.getShape() != null) {
            fill.mapToShapeBounds(pathGeometry);
        }

        return pathGeometry;
    }


    /**
     * With rotation, returns the bounding box of the outline turned back by the rotation. Without
     * rotation, returns the union of the outline bounds and the fill bounds, or the fill bounds
     * alone when there is no outline. That last case returns the getter's value directly, and both
     * callers copy the result.
     */
    private static com.aspose.slides.internal.drawing.Bounds createFallback2(GradientFillData fill) {
        if (fill.getRotationAngle() != 0.0f) {
            return computeBounds(fill.getFillSource(), fill.getBounds().copy(), -fill.getRotationAngle(), fill.getCenter().getX(), fill.getCenter().getY());
        } else {
            return fill.getFillSource() != null ? com.aspose.slides.internal.drawing.Bounds.union(fill.getFillSource().getBounds().copy(), fill.getBounds().copy()) : fill.getBounds();
        }
    }


    /**
     * The render target passed on is null, so the type checks on the target in buildTextTransform
     * are all false.
     */
    public static com.aspose.slides.internal.drawing.Geometry toGeometry(PageBackground background) {
        return buildTransform(background, null);
    }


    /**
     * Geometry counterpart of renderByType, with the same fill-kind codes. Image and picture
     * failures are logged and become a SolidGeometry in the fore color, while gradient errors
     * propagate.
     */
    public static com.aspose.slides.internal.drawing.Geometry buildTransform(PageBackground background, PageRenderTarget renderTarget) {
        if (TypeHelper.isInstance(background, RotatedShapeBase.class)) {
            TypeHelper.cast(background, RotatedShapeBase.class).resetZeroScale();
        }

        // The zero-scale reset above must run before the builders read bounds and scale.
        switch (background.getFillKind()) {
            case 1:
                return new com.aspose.slides.internal.drawing.SolidGeometry(background.getForeColor().copy());
            case 2:
                return buildShapeGeometry((GradientFillData) background);
            case 3:
                try {
                    GradientFill fillData = (GradientFill) background;
                    return buildImageTransform(fillData, pointToDpi, (com.aspose.slides.internal.drawing.TextRange) fillData.getSource());
                } catch (RuntimeException exception) {
                    MathUtil.logError(exception);
                    return new com.aspose.slides.internal.drawing.SolidGeometry(background.getForeColor().copy());
                }
            case 4:
                try {
                    PictureFillData2 pictureFillData = (PictureFillData2) background;
                    // The source bounds go in as an out parameter and are written back into the
                    // fill afterwards, exactly as in renderByType.
                    com.aspose.slides.internal.drawing.Bounds boundBox = pictureFillData.getSourceBounds().copy();
                    com.aspose.slides.internal.drawing.Bounds[] result = new com.aspose.slides.internal.drawing.Bounds[]{boundBox};

                    com.aspose.slides.internal.drawing.MatrixTransform returnValue = buildTransformDispatch(pictureFillData, renderTarget, result);

                    result[0].copyTo(boundBox);
                    pictureFillData.copyBoundsInto(boundBox.copy());
                    return returnValue;
                } catch (RuntimeException exception) {
                    MathUtil.logError(exception);
                    return new com.aspose.slides.internal.drawing.SolidGeometry(background.getForeColor().copy());
                }
            // Unknown kinds return a deep clone of the identity empty geometry.
            default:
                return (com.aspose.slides.internal.drawing.Geometry) com.aspose.slides.internal.drawing.EmptyGeometry.getIdentity().deepClone();
        }
    }


    /**
     * Fill mode 1 stretches the picture and may replace outBounds[0]. Any other mode places it at
     * native size with pointToDpi and leaves outBounds untouched.
     */
    public static com.aspose.slides.internal.drawing.MatrixTransform buildTransformDispatch(PictureFillData2 fill, PageRenderTarget renderTarget,
                com.aspose.slides.internal.drawing.Bounds[] outBounds) {
        if (fill.getFillMode() == 1) {
            return buildTextTransform(fill, renderTarget, outBounds);
        } else {
            return buildTextTransformAt(pointToDpi, fill);
        }

    }


    /**
     * Returns the axis-aligned bounding box of an outline rotated by the given degrees about
     * (centerX, centerY). The outline is the line's points when it has more than two, otherwise
     * the four corners of originalBounds.
     */
    public static com.aspose.slides.internal.drawing.Bounds computeBounds(TextLine rotatedLine, com.aspose.slides.internal.drawing.Bounds originalBounds, float rotation, float centerX, float centerY) {
        Transformer transformer = new Transformer();
        transformer.rotate(rotation, new com.aspose.slides.internal.drawing.PointF(centerX, centerY));

        com.aspose.slides.internal.drawing.PointF[] points;
        // Lines with two or fewer points cannot enclose an area, so the rectangle corners are used
        // instead.
        if (rotatedLine != null && rotatedLine.getCount() > 2) {
            int num = rotatedLine.getCount();
            points = (com.aspose.slides.internal.drawing.PointF[]) ArrayUtils.unwrap(ArrayUtils.createInstance(
                    TypeHelper.arrayElementOf(com.aspose.slides.internal.drawing.PointF.class), num));
            com.aspose.slides.internal.drawing.PointF[] linePoints = rotatedLine.getPoints();
            for (int i = 0; i < num; i++) {
                linePoints[i].copyFrom(points[i]);
            }
        } else {
            points = new com.aspose.slides.internal.drawing.PointF[] {
                    new com.aspose.slides.internal.drawing.PointF(originalBounds.getLeft(), originalBounds.getTop()),
                    new com.aspose.slides.internal.drawing.PointF(originalBounds.getRight(), originalBounds.getTop()),
                    new com.aspose.slides.internal.drawing.PointF(originalBounds.getRight(), originalBounds.getBottom()),
                    new com.aspose.slides.internal.drawing.PointF(originalBounds.getLeft(), originalBounds.getBottom())};
        }

        // rotate the points around the center and take their bounding box
        transformer.setPoints(points);
        // The points array always has at least one entry here, so the scan can start from
        // points[0].
        float minX = points[0].getX();
        float maxX = minX;
        float minY = points[0].getY();
        float maxY = minY;

        for (int i = 1; i < points.length; ++i) {
            if (minX > points[i].getX()) {
                minX = points[i].getX();
            }

            if (maxX < points[i].getX()) {
                maxX = points[i].getX();
            }

            if (minY > points[i].getY()) {
                minY = points[i].getY();
            }

            if (maxY < points[i].getY()) {
                maxY = points[i].getY();
            }
        }

        // Example: a 100 by 50 rectangle centered on the pivot, rotated by 90 degrees, yields a
        // box 50 wide and 100 high around the same center.
        return new com.aspose.slides.internal.drawing.Bounds(minX, minY, maxX - minX, maxY - minY);
    }
}
