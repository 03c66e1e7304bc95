/*
 * Converts picture fills between a PictureFillFormat and flat fill settings: repeat mode,
 * reference point, CSS width and height, percentage scales and offsets. deserializePictureFill and
 * deserializeBackgroundFill load the image through the StyleContext's image loader and map repeat
 * mode 3 to picture fill mode 1. serializePictureFill runs the other way: it writes the repeat
 * mode, and for fill mode 0 also the reference point, size and offset, through
 * writePictureFillOptions. It then adds the image to the serialization context, either as is or as
 * new bytes that cropImage may have cut to the shape's frame. toRefPoint and the ReverseModeTable
 * lookup translate reference points between the two sides.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

class PictureFillFormatSerializer {

    /**
     * Both the fill and its deserialization context must be non-null or ArgumentNullException is
     * thrown; context is dereferenced without a check, so it must be non-null as well.
     */
    public static void deserializePictureFill(PictureFillFormat pictureFillFormat,
                                              PictureFillFormatDeserializationContext pictureFillFormatDeserializationContext,
                                              StyleContext context) {
        if (pictureFillFormat == null) {
            throw new ArgumentNullException("pictureFillFormat");
        }
        if (pictureFillFormatDeserializationContext == null) {
            throw new ArgumentNullException("pictureFillFormatDeserializationContext");
        }
        // The image is replaced only when the context's image name is a key of the document's
        // image map; otherwise the picture keeps whatever image it already held.
        if (context.getDocumentData().getImages().containsKey(
                pictureFillFormatDeserializationContext.getImageName())) {
            com.aspose.slides.internal.markup.ImageInfo imgInf = (com.aspose.slides.internal.markup.ImageInfo) context
                    .getDocumentData().getImages()
                    .get_Item(pictureFillFormatDeserializationContext.getImageName());
            pictureFillFormat.getPicture().setImage(
                    context.getImageLoader().loadImage(imgInf.getHref()));
        }
        // Repeat mode 3 becomes fill mode 1 and skips all sizing; every other repeat mode becomes
        // fill mode 0 and receives an alignment, a scale and possibly an offset.
        if (pictureFillFormatDeserializationContext.getRepeatMode() == 3) {
            pictureFillFormat
                    .setPictureFillMode(1);
        } else {
            pictureFillFormat
                    .setPictureFillMode(0);

            // toRefPoint throws ArgumentOutOfRangeException for reference points outside 0..9, so
            // a bad value aborts the whole deserialization at this step.
            pictureFillFormat.getFillOptions()
                    .setAlignment(toRefPoint(pictureFillFormatDeserializationContext.getRefPoint()));
            // Sizing needs the pixel size and resolution, so it runs only when an image is
            // present, whether it was loaded just above or set earlier.
            if (pictureFillFormat.getPicture().getImage() != null) {
                final double defaultWidth = com.aspose.slides.internal.util2.UnitConverter.toPoints(
                        CssValueParser.parseLength(pictureFillFormatDeserializationContext
                                .getWidth()));
                final double defaultHeight = com.aspose.slides.internal.util2.UnitConverter.toPoints(
                        CssValueParser.parseLength(pictureFillFormatDeserializationContext
                                .getHeight()));
                PPImage image = (PPImage) pictureFillFormat
                        .getPicture().getImage();
                com.aspose.slides.internal.drawing.PointF imageSize = image.getPixelSize()
                        .clone();
                com.aspose.slides.internal.drawing.SizeF res = image.getMetadata()
                        .getResolution().clone();
                PointF defaultScale = PointF.ONE
                        .copy();
                // A width that parses to NaN or 0 leaves the x scale at 1. Example: width 72 pt,
                // 192 pixels wide at 96 dpi gives 72 * 192 / 96 / 96 = 1.5.
                if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(defaultWidth)
                        && defaultWidth != 0.0)
                    defaultScale.x = (float) (defaultWidth * imageSize.getX()
                            / 96.0 / res.getWidth());
                if (!com.aspose.slides.ms.System.DoubleHelper.isNaN(defaultHeight)
                        && defaultHeight != 0.0)
                    defaultScale.y = (float) (defaultHeight * imageSize.getY()
                            / 96.0 / res.getHeight());
                pictureFillFormat.getFillOptions().setScale(
                        defaultScale.copy());
                // The scales are read as percentages, and an offset is written only when at least
                // one of them differs from 100.
                double scaleX = CssValueParser
                        .parsePercent(pictureFillFormatDeserializationContext
                                .getScaleX());
                double scaleY = CssValueParser
                        .parsePercent(pictureFillFormatDeserializationContext
                                .getScaleY());
                if (scaleX != 100.0 || scaleY != 100.0) {
                    double dx = scaleX / 100.0;
                    double dy = scaleY / 100.0;
                    // This inverts the scale formula: with 96 dpi, 192 pixels and scale 1.5, wpt =
                    // 96 * 96 / 192 * 1.5 = 72, which is the parsed width again. A 50 % x scale
                    // then gives an x offset of 0.5 * 72 = 36.
                    final float wpt = res.getWidth() * 96 / imageSize.getX()
                            * defaultScale.x;
                    final float hpt = res.getHeight() * 96 / imageSize.getY()
                            * defaultScale.y;
                    pictureFillFormat.getFillOptions()
                            .setOffset(new Coordinate(dx * wpt, dy * hpt));
                }
            }
        }
    }

    /**
     * Unlike deserializePictureFill, this loads the image straight from the href with no image-map
     * lookup. It only replaces the image when the loader returns non-null, and it leaves the fill
     * mode untouched unless the repeat mode is 3.
     */
    public static void deserializeBackgroundFill(PictureFillFormat pictureFillFormat,
                                                 com.aspose.slides.internal.markup.BackgroundImageElementData backgroundImageElementData,
                                                 StyleContext context) {
        if (pictureFillFormat == null) {
            throw new ArgumentNullException("pictureFillFormat");
        }
        if (backgroundImageElementData == null) {
            throw new ArgumentNullException("backgroundImageElementData");
        }

        IPPImage image = context.getImageLoader()
                .loadImage(backgroundImageElementData.getHref());
        if (image != null) {
            pictureFillFormat.getPicture().setImage(image);
        }
        if (backgroundImageElementData.getRepeatMode() == 3) {
            pictureFillFormat
                    .setPictureFillMode(1);
        }
    }

    /**
     * Shifts reference points 0..9 down by one to -1..8, so 5 becomes 4; any other value throws
     * ArgumentOutOfRangeException.
     */
    private static byte toRefPoint(int fillImageRefPoint) {
        switch (fillImageRefPoint) {
            case 0:
                return -1;
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
            case 9:
                return 8;
            default:
                throw new ArgumentOutOfRangeException("fillImageRefPoint");
        }
    }

    /**
     * Throws ArgumentNullException when the fill or the writer is null; odpSerializationContext is
     * used without a check, and shape may be null, which only turns off cropping.
     */
    public static void serializePictureFill(IPictureFillFormatEffectiveData pictureFillFormat,
                                            Shape shape, PictureFillFormatWriter fillFormatContext,
                                            OdpSerializationContext odpSerializationContext) {
        if (pictureFillFormat == null) {
            throw new ArgumentNullException("pictureFillFormat");
        }
        if (fillFormatContext == null) {
            throw new ArgumentNullException("fillFormatContext");
        }

        // Fill mode 1 maps back to repeat 3, matching the repeat 3 to mode 1 mapping in
        // deserializePictureFill; mode 0 writes repeat 2 with size and offset, and any other mode
        // writes repeat 1.
        switch (pictureFillFormat.getPictureFillMode()) {
            case 0:
                writePictureFillOptions(pictureFillFormat, fillFormatContext);
                break;
            case 1:
                fillFormatContext.setRepeat(3);
                break;
            default:
                fillFormatContext.setRepeat(1);
                break;
        }

        // The casts here and below need the concrete effective-data classes; other implementations
        // fail with ClassCastException.
        PictureEffectiveDataImpl picture = (PictureEffectiveDataImpl) pictureFillFormat.getPicture();
        PPImage image = (PPImage) picture.getImage();
        // Without an image nothing is added to the context, but the repeat settings written above
        // stay in place.
        if (image == null)
            return;

        FillColorData fillColorData = ((PictureFillData) pictureFillFormat).getFillColorData();
        // Cropping needs both a shape, for its frame, and a fill kind that
        // FillColorData.requiresCrop accepts; either cropping or a non-identity image transform
        // forces new image bytes.
        boolean isStretchCrop = shape != null && FillColorData.requiresCrop(fillColorData.getSettings().getKind());
        boolean isTransformed = isStretchCrop || !PictureEffectiveDataImpl
                .isUntransformed((ImageTransformOCollectionEffectiveData) picture.getImageTransform());
        // An untransformed image is added as the existing PPImage, so no bytes are fetched or
        // re-encoded.
        if (!isTransformed) {
            odpSerializationContext.addPicture(fillFormatContext, image);
            return;
        }

        // Content type and extension are detected from the final bytes, not taken from the source
        // image, because cropImage may re-encode them.
        byte[] imageBytes = picture.resolveImageData((PictureExportOptions) null,
                new com.aspose.slides.internal.imagedata.IGenericEnumerable[]{null}).getBytes();
        if (isStretchCrop) {
            imageBytes = cropImage(imageBytes, fillColorData, shape);
        }

        odpSerializationContext.addPicture(fillFormatContext,
                odpSerializationContext.registerImageData(PPImage.detectContentType(imageBytes),
                        PPImage.detectImageType(imageBytes).getExtension(), imageBytes, null));
    }

    /**
     * Writes repeat 2 and the reference point, then the rendered size in CSS units and, when
     * non-zero, the offset as whole percentages of that size.
     */
    private static void writePictureFillOptions(IPictureFillFormatEffectiveData pictureFillFormat,
                                                PictureFillFormatWriter fillFormatContext) {
        PictureFillData pictureFillData = (PictureFillData) pictureFillFormat;
        fillFormatContext.setRepeat(2);
        // The alignment is looked up in ChartDataTable.ReverseModeTable, so an alignment with no
        // entry there cannot be written.
        fillFormatContext.setRefPoint(ChartDataTable.ReverseModeTable.get_Item(pictureFillData.getAlignment())
                .intValue());

        PPImage image = (PPImage) pictureFillFormat.getPicture().getImage();
        if (image == null)
            return;

        com.aspose.slides.internal.drawing.PointF imageSize = image.getPixelSize().clone();
        PointF scale = pictureFillData.getScale().copy();
        // Example: image width 96, 192 pixels and scale 1.5 give 96 * 96 / 192 * 1.5 = 72 points
        // before conversion by UnitConverter.fromPoints.
        double imageWidth = image.getWidth() * 96 / imageSize.getX() * scale.x;
        double imageHeight = image.getHeight() * 96 / imageSize.getY() * scale.y;

        fillFormatContext.setWidth(CssValueParser.format(com.aspose.slides.internal.util2.UnitConverter.fromPoints(imageWidth)));
        fillFormatContext.setHeight(CssValueParser.format(com.aspose.slides.internal.util2.UnitConverter.fromPoints(imageHeight)));

        // An offset equal to Coordinate.EMPTY writes no offsets at all, so the writer keeps its
        // own defaults.
        Coordinate offset = pictureFillData.getOffsetData().getOffset();
        if (!Coordinate.notEquals(offset, Coordinate.EMPTY))
            return;

        // The offset becomes a rounded percentage of the computed size: 36 / 72 * 100 = 50, which
        // the deserializer turns back into 0.5 * 72 = 36.
        int leftOffset = com.aspose.slides.internal.runtime.TypeHelper.convertToInt((Object) com.aspose.slides.ms.System.MathUtils.round(offset.x / imageWidth * 100), 14);
        int topOffset = com.aspose.slides.internal.runtime.TypeHelper.convertToInt((Object) com.aspose.slides.ms.System.MathUtils.round(offset.y / imageHeight * 100), 14);

        fillFormatContext.setOffsetX(CssValueParser.format(leftOffset));
        fillFormatContext.setOffsetY(CssValueParser.format(topOffset));
    }

    /**
     * Re-renders only the part of the image that falls inside the shape's frame once the fill
     * transform is applied, and returns those bytes.
     */
    private static byte[] cropImage(byte[] imageBytes, FillColorData imageTransform, Shape shape) {
        try {
            com.aspose.slides.internal.drawing.Image sourceImg = com.aspose.slides.internal.colorparser.ImageUtils.fromBytes(imageBytes);
            try {
                // The frame is moved to the origin so that the transformed bounds can be measured
                // relative to the shape itself.
                com.aspose.slides.internal.drawing.Bounds shapeBounds = ((ShapeFrame) shape.getFrame()).getBounds().clone();
                shapeBounds.setLocation(com.aspose.slides.internal.drawing.Point.toPointF(new com.aspose.slides.internal.drawing.Point(0, 0)).clone());
                com.aspose.slides.internal.drawing.Bounds resizedBounds = imageTransform
                        .transform(shapeBounds.clone()).clone();
                // Gives the frame's position and size as fractions of the transformed image
                // bounds. Example: frame 100 wide, transformed bounds x = -10 and 200 wide give an
                // offset of 10 / 200 = 0.05 and an occupation of 100 / 200 = 0.5.
                float offsetCorrectionX = -(resizedBounds.getX() - shapeBounds.getX()) / resizedBounds.getWidth();
                float offsetCorrectionY = -(resizedBounds.getY() - shapeBounds.getY()) / resizedBounds.getHeight();
                float boundsOccupationX = shapeBounds.getWidth() / resizedBounds.getWidth();
                float boundsOccupationY = shapeBounds.getHeight() / resizedBounds.getHeight();

                // Those fractions become the fill rectangle of a fresh transform, which is then
                // applied to the source pixel bounds to find the source rectangle to keep.
                FillColorData correctedImageTransform = new FillColorData();
                correctedImageTransform.setFillRect(
                        new FocusRect(offsetCorrectionX, offsetCorrectionY, boundsOccupationX, boundsOccupationY));

                com.aspose.slides.internal.drawing.Bounds sourceBounds = new com.aspose.slides.internal.drawing.Bounds(0.0F, 0.0F, sourceImg.getWidth(), sourceImg.getHeight());

                com.aspose.slides.internal.drawing.Bounds correctedSourceBounds = correctedImageTransform.transform(sourceBounds.clone()).clone();

                // The output bitmap is as large as that source rectangle, converted to int.
                com.aspose.slides.internal.drawing.TextRange bitmap = new com.aspose.slides.internal.drawing.TextRange(com.aspose.slides.internal.runtime.TypeHelper.convertToInt((Object) correctedSourceBounds.getWidth(), 13), com.aspose.slides.internal.runtime.TypeHelper.convertToInt((Object) correctedSourceBounds.getHeight(), 13));
                try {
                    com.aspose.slides.internal.drawing.Graphics graphics = com.aspose.slides.internal.drawing.Graphics.fromImage(bitmap);
                    try {
                        graphics.setInterpolationMode(3);
                        graphics.setSmoothingMode(2);
                        // Draws the chosen source rectangle over the whole bitmap at the same
                        // size, so the result holds only the cropped pixels.
                        graphics.drawImage(sourceImg, new com.aspose.slides.internal.drawing.Bounds(0.0F, 0.0F, correctedSourceBounds.getWidth(), correctedSourceBounds.getHeight()), correctedSourceBounds.clone(), 2);
                    } finally {
                        if (graphics != null
                        )
                            graphics.dispose();
                    }

                    // A JPEG source is re-encoded as JPEG at quality 99 when an encoder is found;
                    // any other source, or a missing encoder, falls through to
                    // ImageUtils.saveToBytes.
                    com.aspose.slides.internal.imaging.ImageCodecInfo imageCodecInfo = com.aspose.slides.internal.codecs.CodecFinder.findEncoder(com.aspose.slides.internal.imaging.ImageFormat.getJpeg());
                    if (com.aspose.slides.ms.System.GuidHelper.areEqual(sourceImg.getRawFormat().getGuid(), com.aspose.slides.internal.imaging.ImageFormat.getJpeg().getGuid()) && imageCodecInfo != null) {
                        com.aspose.slides.internal.io.MemoryStream ms = new com.aspose.slides.internal.io.MemoryStream();
                        try {
                            com.aspose.slides.internal.imaging.EncoderParameters encoderParameters = new com.aspose.slides.internal.imaging.EncoderParameters();
                            encoderParameters.getParams()[0] = new com.aspose.slides.internal.imaging.EncoderParameter(com.aspose.slides.internal.imaging.Encoder.QUALITY, 99L);
                            bitmap.save(ms, imageCodecInfo, encoderParameters);
                            return ms.toArray();
                        } finally {
                            if (ms != null
                            )
                                ms.dispose();
                        }
                    }

                    // The finally blocks dispose the graphics, the bitmap and the source image
                    // even on the early JPEG return.
                    return com.aspose.slides.internal.colorparser.ImageUtils.saveToBytes((com.aspose.slides.internal.drawing.Image) bitmap);
                } finally {
                    if (bitmap != null
                    )
                        bitmap.dispose();
                }
            } finally {
                if (sourceImg != null
                )
                    sourceImg.dispose();
            }
        } catch (RuntimeException e) {
            // Any RuntimeException while cropping returns the input bytes unchanged, so the image
            // is still exported, only uncropped.
            return imageBytes;
        }
    }
}
