/*
 * Turns a picture's resolved state (its image, link path and list of image transform effects) into
 * a bitmap sized for drawing, and compares or copies that state. loadFromPicture fills the fields
 * from a Picture and records its presentation, which the caching in computeRenderedImage depends
 * on; reset clears them again. computeRenderedImage builds cache keys from the raw image bytes,
 * the transforms and the layout, and tries the presentation cache first. On a miss it calls
 * resolveImageData, which rasterizes metafiles, applies transforms and re-encodes the result. It
 * then picks a downscale divisor from the on-page size and the output scale.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

final class PictureEffectiveDataImpl extends EffectiveDataBase<Picture, PictureEffectiveDataImpl> implements IPictureEffectiveData {
    String linkPath = null;
    /**
     * Both computeRenderedImage and resolveImageData call getRawData on this without a null check,
     * so it must be set before either runs.
     */
    PPImage image;

    /**
     * Every load or copy replaces this with a new collection, while reset empties the current one
     * in place.
     */
    private ImageTransformOCollectionEffectiveData imageTransform = new ImageTransformOCollectionEffectiveData();

    /**
     * Set only by loadFromPicture; while null, computeRenderedImage uses cache level 1, which
     * skips both the presentation cache lookup and storeCache.
     */
    private Presentation presentation;

    /**
     * Clears the collection in place and leaves presentation as it was.
     */
    final void reset() {
        imageTransform.clear();
        linkPath = null;
        image = null;
    }

    @Override
    public final IPPImage getImage() {
        return image;
    }

    @Override
    public final String getLinkPathLong() {
        return linkPath;
    }

    @Override
    public final IImageTransformOCollectionEffectiveData getImageTransform() {
        return imageTransform;
    }

    /**
     * Counts each amount effect with amount 100 and each brightness/contrast effect with both
     * values 0 as a no-op; any other effect counts as a change. Example: [Amount 100,
     * BrightnessContrast 0/0] gives size 2 minus 2 no-ops = 0, so true; adding one effect of
     * another kind gives 1, so false. Null or empty input is treated as identity.
     */
    static boolean isIdentityTransform(ImageTransformOCollectionEffectiveData imageTransform) {

        if (imageTransform == null || imageTransform.size() == 0)
            return true;

        int zeroTransforms = 0;

        Iterator imageTransformiterator = imageTransform.iterator();
        try {
            while (imageTransformiterator.hasNext()) {
                IEffectEffectiveData eff = (IEffectEffectiveData) imageTransformiterator.next();
                if (com.aspose.slides.internal.runtime.TypeHelper.is(eff, AmountEffectiveData.class)) {
                    AmountEffectiveData tr = com.aspose.slides.internal.runtime.TypeHelper.as(eff, AmountEffectiveData.class);
                    if (tr.getAmount() == 100)
                        zeroTransforms++;
                } else if (com.aspose.slides.internal.runtime.TypeHelper.is(eff, BrightnessContrastEffectiveData.class)) {
                    BrightnessContrastEffectiveData br = com.aspose.slides.internal.runtime.TypeHelper.as(eff, BrightnessContrastEffectiveData.class);
                    if (br.getBrightness() == 0 && br.getContrast() == 0) {
                        zeroTransforms++;
                    }
                }
            }
        } finally {
            // The iterator is disposed in finally, so it is released even if a cast above throws.
            if (com.aspose.slides.internal.runtime.TypeHelper.canCast(imageTransformiterator, IDisposable.class)) {
                ((IDisposable) imageTransformiterator).dispose();
            }
        }

        return (imageTransform.size() - zeroTransforms) <= 0;
    }

    final com.aspose.slides.internal.imaging.ImageResource computeRenderedImage(com.aspose.slides.internal.layout.ArrangeResult clipRegion, com.aspose.slides.internal.drawing.PointF2 geom, LayoutContext drawingContext) {
        // The base key comes from the raw bytes, so pictures with identical image data share cache
        // entries.
        com.aspose.slides.internal.imaging.ImageKey imgInfoOriginal = com.aspose.slides.internal.imaging.ImageKey.fromBytes(image.getRawData());

        com.aspose.slides.internal.imaging.ImageKey imgInfoAfterTransform = imgInfoOriginal;
        // Only a non-identity transform list extends the key, so pictures whose transforms are all
        // no-ops reuse the original image's entries.
        if (!isIdentityTransform(imageTransform)) {
            String query = com.aspose.slides.ms.System.StringHelper.format("", new Object[] { });
            imgInfoAfterTransform = com.aspose.slides.internal.imaging.ImageKey.combine(imgInfoAfterTransform, new com.aspose.slides.internal.imaging.TextKeyPart(query));
        }

        String settings = PictureRenderState.buildCacheKey(null, drawingContext, geom.getTag(), false, clipRegion);
        // This layout-level key is used both for the presentation cache lookup and as the second
        // argument to storeCache.
        com.aspose.slides.internal.imaging.ImageKey imgInfoAfterLayout = com.aspose.slides.internal.imaging.ImageKey.combine(imgInfoAfterTransform,
                new com.aspose.slides.internal.imaging.TextKeyPart(com.aspose.slides.ms.System.StringHelper.concat(new String[] { })));

        // Level 1 without a presentation means the lookup below (needs > 2) and both storeCache
        // calls (need > 1) are skipped, which also keeps the null presentation from being
        // dereferenced.
        int cacheLevel = this.presentation != null ? presentation.getCacheLevel(imgInfoAfterLayout) : 1;

        com.aspose.slides.internal.imaging.ImageResource drawnImageBitmap = null;

        com.aspose.slides.internal.imaging.ImageResource[] outResource_drawnImageBitmap = new com.aspose.slides.internal.imaging.ImageResource[1];
        boolean usingCache = cacheLevel > 2 && (presentation.getImageCache().tryGetCached(imgInfoAfterLayout, outResource_drawnImageBitmap));
        drawnImageBitmap = outResource_drawnImageBitmap[0];
        if (usingCache)
            return drawnImageBitmap;

        // The one-element array is an in/out parameter: resolveImageData may replace the key with
        // one built from re-encoded bytes, and the cache puts below use the updated key.
        com.aspose.slides.internal.imaging.ImageKey[] outResource_imgInfoAfterTransform = new com.aspose.slides.internal.imaging.ImageKey[]{imgInfoAfterTransform};
        drawnImageBitmap = resolveImageData(drawingContext, outResource_imgInfoAfterTransform);
        imgInfoAfterTransform = outResource_imgInfoAfterTransform[0];

        // Width, height and animation checks below read getImage, so a decoded image must exist
        // from here on.
        if (!drawnImageBitmap.isLoaded()) {
            // this bitmap will be used just for inquire image size
            com.aspose.slides.internal.drawing.Image bmp = com.aspose.slides.internal.colorparser.ImageUtils.loadImage(drawnImageBitmap.getData());
            drawnImageBitmap = new com.aspose.slides.internal.imaging.ImageResource(bmp, drawnImageBitmap.getData());
        }

        // Caching and downscaling happen only with a context whose scale is finite; otherwise the
        // resolved image is returned at its own size.
        if (drawingContext != null && !com.aspose.slides.ms.System.FloatHelper.isInfinity(drawingContext.getScale())) {
            drawingContext.getCache().put(imgInfoAfterTransform, drawnImageBitmap);

            if (cacheLevel > 1)
                this.presentation.storeCache(imgInfoAfterTransform, imgInfoAfterLayout, drawnImageBitmap);

            // In no-raster mode an animated image is returned at full size, after caching but
            // before any scaling.
            if (drawingContext.isNoRaster() && com.aspose.slides.internal.colorparser.ImageUtils.isAnimated(drawnImageBitmap.getImage()))
                return drawnImageBitmap;

            float scaleX = Float.POSITIVE_INFINITY;
            float scaleY = Float.POSITIVE_INFINITY;

            // The unit vectors (1,0) and (0,1) are mapped through the clip region, and their
            // lengths are that transform's stretch per axis. Dividing the context scale by them
            // gives the per-axis scale. Example: context scale 2 and an x-stretch of 4 map (1,0)
            // to (4,0), so scaleX = 2 / 4 = 0.5.
            if (clipRegion != null) {
                com.aspose.slides.internal.drawing.PointF[] rectPts = (com.aspose.slides.internal.drawing.PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                        com.aspose.slides.ms.System.ArrayHelper.createInstance(com.aspose.slides.internal.runtime.TypeHelper.typeOf(com.aspose.slides.internal.drawing.PointF.class), 2));
                rectPts[0] = new com.aspose.slides.internal.drawing.PointF(1.0f, 0.0f);
                rectPts[1] = new com.aspose.slides.internal.drawing.PointF(0.0f, 1.0f);

                com.aspose.slides.internal.colorparser.PointTransformer.transformPoints(clipRegion, rectPts);

                scaleX = (float) (drawingContext.getScale()
                        / com.aspose.slides.ms.System.MathHelper.sqrt(rectPts[0].getX() * rectPts[0].getX() + rectPts[0].getY() * rectPts[0].getY()));
                scaleY = (float) (drawingContext.getScale()
                        / com.aspose.slides.ms.System.MathHelper.sqrt(rectPts[1].getX() * rectPts[1].getX() + rectPts[1].getY() * rectPts[1].getY()));
            } else
                scaleX = scaleY = drawingContext.getScale();

            // Divisors grow in steps of the square root of 2, so each step halves the pixel area.
            double geomSqrt = com.aspose.slides.ms.System.MathHelper.sqrt(2.0);
            double divY = 1;
            double divX = 1;

            double dpiX = 1;
            double dpiY = 1;
            // A non-positive geometry side is treated as 1 so the pixel target stays positive.
            float geomSideX = geom.getX() > 0 ? geom.getX() : 1;
            float geomSideY = geom.getY() > 0 ? geom.getY() : 1;
            // The target is side × scale / 72 × sqrt 2. Example: side 144 and scale 100 give 144 ×
            // 100 / 72 × 1.414 ≈ 282.8.
            dpiX = geomSideX * scaleX / 72f * geomSqrt;
            dpiY = geomSideY * scaleY / 72f * geomSqrt;

            // This finds the smallest power of sqrt 2 that brings the width to the target or
            // below. Example: 1000 px against 282.8 tries divisors 1, 1.41, 2 and 2.83 (giving
            // 1000, 707, 500 and 354) and stops at 4, giving 250.
            while ((float) drawnImageBitmap.getImage().getWidth() / (float) divX > dpiX) {
                divX *= geomSqrt;
            }

            while ((float) drawnImageBitmap.getImage().getHeight() / (float) divY > dpiY) {
                divY *= geomSqrt;
            }

            // Use the same divisor on both axes when they are one step apart
            if (divX == divY * geomSqrt)
                divX = divY;
            else if (divY == divX * geomSqrt)
                divY = divX;

            // Divisors start at 1 and only grow, so this catches the case where neither axis
            // needed shrinking.
            if (com.aspose.slides.ms.System.MathHelper.abs(divX - 1) < 0.05 && com.aspose.slides.ms.System.MathHelper.abs(divY - 1) < 0.05)
                return drawnImageBitmap;

            // The divisors are part of the key, so each scale step of the same image is cached on
            // its own.
            com.aspose.slides.internal.imaging.ImageKey newKey = com.aspose.slides.internal.imaging.ImageKey.combine(imgInfoAfterTransform, new com.aspose.slides.internal.imaging.ScaleKeyPart(divX, divY));

            com.aspose.slides.internal.imaging.ImageResource scaledImage = null;
            com.aspose.slides.internal.imaging.ImageResource[] outResource_scaledImage = new com.aspose.slides.internal.imaging.ImageResource[1];
            // True when the context cache has no entry for newKey, meaning the scaled image still
            // has to be made.
            boolean scaled = !drawingContext.getCache().tryGet(newKey, outResource_scaledImage);
            scaledImage = outResource_scaledImage[0];
            if (scaled) {
                com.aspose.slides.internal.drawing.Image originalBmp = drawnImageBitmap.getImage();
                // The original size is divided by the divisors, rounded and clamped to at least 1.
                // Example: 1000×600 with divisors 4 and 4 becomes 250×150.
                com.aspose.slides.internal.drawing.Size requestedSize = new com.aspose.slides.internal.drawing.Size(
                        com.aspose.slides.internal.runtime.TypeHelper.convertToInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(originalBmp.getWidth() / (float) divX)), 14),
                        com.aspose.slides.internal.runtime.TypeHelper.convertToInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(originalBmp.getHeight() / (float) divY)), 14));
                if (requestedSize.getWidth() < 1)
                    requestedSize.setWidth(1);
                if (requestedSize.getHeight() < 1)
                    requestedSize.setHeight(1);

                com.aspose.slides.internal.drawing.TextRange scaledBmp;
                // A metafile with source bytes is re-rendered from those bytes at the requested
                // size; any other image is resized from its decoded bitmap.
                if (drawnImageBitmap.hasSourceData() && com.aspose.slides.internal.colorparser.ImageUtils.isMetafile(drawnImageBitmap.getData()))
                    scaledBmp = com.aspose.slides.internal.colorparser.ImageUtils.loadScaledImage(drawnImageBitmap.getData(), requestedSize.getWidth(), requestedSize.getHeight());
                else
                    scaledBmp = new com.aspose.slides.internal.drawing.TextRange(originalBmp, requestedSize.toSizeF());

                scaledImage = new com.aspose.slides.internal.imaging.ImageResource(scaledBmp);
                drawingContext.getCache().put(newKey, scaledImage);
            }

            // This also runs after a context cache hit, so the presentation cache receives the
            // scaled image under newKey either way.
            if (cacheLevel > 1)
                this.presentation.storeCache(newKey, imgInfoAfterLayout, scaledImage); //save scaled

            return scaledImage;

        }

        return drawnImageBitmap;
    }

    /**
     * Returns the context-cached resource for the key in the array if there is one. Otherwise it
     * builds a resource from the raw data, optionally rasterizes and transforms it, and on any
     * change stores the result under a key from the new bytes and writes that key back into the
     * array.
     */
    final com.aspose.slides.internal.imaging.ImageResource resolveImageData(LayoutContext drawingContext, com.aspose.slides.internal.imaging.ImageKey[] outResource_imgInfoAfterTransform) {
        // The limit is in square pixels, 3,000,000 by default when there is no context; a context
        // supplies its own value.
        float maxMetafileArea = 3 * 1000000f;
        com.aspose.slides.internal.imaging.ImageResource image_drawnImageBitmap = null;
        if (drawingContext != null) {
            maxMetafileArea = drawingContext.getMaxArea();

            com.aspose.slides.internal.imaging.ImageResource[] outResource_image_drawnImageBitmap = new com.aspose.slides.internal.imaging.ImageResource[1];
            outResource_image_drawnImageBitmap[0] = image_drawnImageBitmap;
            if (drawingContext.getCache().tryGet(outResource_imgInfoAfterTransform[0], outResource_image_drawnImageBitmap)) {
                image_drawnImageBitmap = outResource_image_drawnImageBitmap[0];
                return image_drawnImageBitmap;
            }
            image_drawnImageBitmap = outResource_image_drawnImageBitmap[0];
        }
        if (image_drawnImageBitmap != null)
            return image_drawnImageBitmap;

        com.aspose.slides.internal.imaging.ImageResource drawnImageBitmap = new com.aspose.slides.internal.imaging.ImageResource(image.getRawData());
        boolean svgRasterization = false;
        if (drawingContext != null) {
            // Rasterization is chosen only when rasters are allowed, the context is not in
            // no-raster mode and the decoded image is not animated; for metafiles the context must
            // also allow caching.
            if (drawingContext.isRasterAllowed() && !drawingContext.isNoRaster()) {
                drawnImageBitmap.setImage(((PPImage)this.getImage()).createImage());
                svgRasterization = !com.aspose.slides.internal.colorparser.ImageUtils.isAnimated(drawnImageBitmap.getImage());
            }
            if (svgRasterization && com.aspose.slides.internal.colorparser.ImageUtils.isMetafile(drawnImageBitmap.getData()))
                svgRasterization &= drawingContext.isCacheAllowed();
        }

        // With no transforms and no rasterization, the resource is returned without re-encoding,
        // holding the raw data plus any image decoded just above.
        if (imageTransform.size() != 0 || svgRasterization) {
            if (!drawnImageBitmap.isLoaded())
                drawnImageBitmap.setImage(((PPImage)this.getImage()).createImage());
            com.aspose.slides.internal.drawing.Image resultImage = null;

            com.aspose.slides.internal.drawing.Size saveSize = drawnImageBitmap.getImage().getPhysicalSize().toSize();
            boolean reduced = false;
            boolean isVector = false;
            // A metafile whose physical area exceeds the limit has both sides scaled by sqrt(limit
            // / area), keeping its aspect. Example: 4000×3000 = 12,000,000 against 3,000,000 gives
            // scale 0.5, so 2000×1500.
            if (com.aspose.slides.internal.colorparser.ImageUtils.isMetafile(drawnImageBitmap.getData())) {
                isVector = true;
                // Rasterize metafiles
                if (saveSize.getWidth() * (float) saveSize.getHeight() > maxMetafileArea) {
                    reduced = true;
                    float scale = (float) com.aspose.slides.ms.System.MathHelper.sqrt(maxMetafileArea / saveSize.getWidth() / saveSize.getHeight());
                    saveSize = new com.aspose.slides.internal.drawing.Size(
                            com.aspose.slides.internal.runtime.TypeHelper.convertToInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(saveSize.getWidth() * scale)), 14),
                            com.aspose.slides.internal.runtime.TypeHelper.convertToInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(saveSize.getHeight() * scale)), 14));
                    if (saveSize.getWidth() < 1)
                        saveSize.setWidth(1);
                    if (saveSize.getHeight() < 1)
                        saveSize.setHeight(1);
                }

                com.aspose.slides.internal.drawing.TextRange newImage = new com.aspose.slides.internal.drawing.TextRange(saveSize.getWidth(), saveSize.getHeight(), 2498570);

                // Resolution is scaled with the pixel count: 2000 × 96 / 4000 = 48, so the bitmap
                // keeps the source's width in inches (2000/48 = 4000/96).
                if (reduced) {
                    newImage.setResolution(
                            newImage.getWidth() * com.aspose.slides.internal.metrics.ResolutionHelper.getHorizontalResolution(drawnImageBitmap.getImage()) / drawnImageBitmap.getImage().getWidth(),
                            newImage.getHeight() * com.aspose.slides.internal.metrics.ResolutionHelper.getVerticalResolution(drawnImageBitmap.getImage()) / drawnImageBitmap.getImage().getHeight());
                } else
                    newImage.setResolution(com.aspose.slides.internal.metrics.ResolutionHelper.getHorizontalResolution(drawnImageBitmap.getImage()),
                            com.aspose.slides.internal.metrics.ResolutionHelper.getVerticalResolution(drawnImageBitmap.getImage()));

                com.aspose.slides.internal.drawing.Graphics g = com.aspose.slides.internal.drawing.Graphics.fromImage(newImage);
                try {
                    g.drawImage(drawnImageBitmap.getImage(), 0, 0);
                } finally {
                    if (g != null) g.dispose();
                }

                resultImage = newImage;

            }
            boolean transformed = false;
            boolean redrawed = false;
            // Transforms go onto the rasterized metafile if one was made, or else onto a deep
            // clone, so the decoded source image is left unchanged.
            if (!isIdentityTransform(imageTransform)) {
                transformed = true;
                com.aspose.slides.internal.drawing.Image sourceImage = resultImage;
                if (sourceImage == null)
                    sourceImage = (com.aspose.slides.internal.drawing.Image) drawnImageBitmap.getImage().deepClone();

                resultImage = imageTransform.apply(com.aspose.slides.internal.runtime.TypeHelper.as(sourceImage, com.aspose.slides.internal.drawing.TextRange.class), svgRasterization);

            } else if (resultImage == null)
                resultImage = com.aspose.slides.internal.runtime.TypeHelper.as(drawnImageBitmap.getImage(), com.aspose.slides.internal.drawing.TextRange.class);

            byte[] encoderdResult = null;


            com.aspose.slides.internal.imaging.ImageResource onterImageData = null;

            // The source bytes come from a context-cached resource when one exists, and otherwise
            // from the picture's raw data.
            onterImageData = LayoutContext.resolveCachedImage(drawingContext, outResource_imgInfoAfterTransform[0], image);
            byte[] originalImage = (onterImageData != null) ? onterImageData.getData() : image.getRawData();

            // When the source bytes detect as format code 4 and no transform ran, the result is
            // re-encoded as JPEG at quality 100 and decoded again, which marks it redrawed.
            if (originalImage != null && com.aspose.slides.internal.formats.FormatDetector.detect(originalImage) == 4 && !transformed) {
                com.aspose.slides.internal.io.MemoryStream ms = new com.aspose.slides.internal.io.MemoryStream();
                try {
                    com.aspose.slides.internal.encoding.Codec jpgCodec = com.aspose.slides.internal.codecs.CodecLookup.findEncoder(com.aspose.slides.internal.encoding.ImageFormat.getJpeg());
                    com.aspose.slides.internal.encoding.EncoderParameters encoderParams = new com.aspose.slides.internal.encoding.EncoderParameters();
                    com.aspose.slides.internal.encoding.EncoderParameter encoderParam = new com.aspose.slides.internal.encoding.EncoderParameter(com.aspose.slides.internal.encoding.Encoder.QUALITY, 100L);
                    encoderParams.getParams()[0] = encoderParam;
                    resultImage.save(ms, jpgCodec, encoderParams);
                    encoderdResult = ms.toArray();
                    resultImage = com.aspose.slides.internal.colorparser.ImageUtils.loadImage(encoderdResult);
                    redrawed = true;
                } finally {
                    if (ms != null)
                        ms.dispose();
                }

            } else {
                // Transformed or vector results get newly encoded bytes; otherwise the resource's
                // existing data is kept.
                if (transformed || isVector)
                    encoderdResult = com.aspose.slides.internal.colorparser.ImageUtils.saveToBytes(resultImage);
                else
                    encoderdResult = drawnImageBitmap.getData();
            }

            // Only a changed image is swapped in. The old decoded image is disposed, and the key
            // built from the new bytes replaces the caller's key and is cached.
            if (transformed || isVector || redrawed) {
                if (drawnImageBitmap.getImage() != null)
                    drawnImageBitmap.getImage().dispose();
                drawnImageBitmap = new com.aspose.slides.internal.imaging.ImageResource(resultImage, encoderdResult);
                if (drawingContext != null) {
                    outResource_imgInfoAfterTransform[0] = com.aspose.slides.internal.imaging.ImageKey.fromBytes(encoderdResult);
                    drawingContext.getCache().put(outResource_imgInfoAfterTransform[0], drawnImageBitmap);
                }
            }
        }

        return drawnImageBitmap;
    }

    /**
     * Takes the link path and image reference from the source and rebuilds the transform list by
     * adding each source entry to a new collection.
     */
    final void copyFromSource(CellFormatBase srcFormat) {
        PictureEffectiveDataImpl src = (PictureEffectiveDataImpl) srcFormat;
        linkPath = src.getLinkPathLong();
        image = (PPImage) src.getImage();

        imageTransform = new ImageTransformOCollectionEffectiveData();
        Iterator imageTransformiterator = src.getImageTransform().iterator();
        try {
            while (imageTransformiterator.hasNext()) {
                IEffectEffectiveData tr = (IEffectEffectiveData) imageTransformiterator.next();
                imageTransform.add(tr);
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.canCast(imageTransformiterator, IDisposable.class)) {
                ((IDisposable) imageTransformiterator).dispose();
            }
        }
    }

    @Override
    void copyFrom(CellFormatBase srcFormat, Picture targetFormat) {
        // loadFromPicture runs second, so its values from the target picture overwrite what
        // copyFromSource set, and it also records the presentation.
        copyFromSource(srcFormat);
        loadFromPicture(targetFormat);
    }

    /**
     * Casts the picture's presentation to Presentation and its image to PPImage; the presentation
     * set here enables the caching in computeRenderedImage.
     */
    final void loadFromPicture(Picture targetFormat) {
        this.presentation = (Presentation) targetFormat.getPresentation();
        linkPath = targetFormat.getLinkPathLong();
        image = (PPImage) targetFormat.getImage();
        imageTransform = new ImageTransformOCollectionEffectiveData();
        Iterator imageTransformiterator = targetFormat.getImageTransform().iterator();
        try {
            while (imageTransformiterator.hasNext()) {
                // Every entry in the picture's transform collection must be an
                // ImageTransformOperation, or this cast throws.
                ImageTransformOperation tr = (ImageTransformOperation) imageTransformiterator.next();
                imageTransform.add(tr);
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.canCast(imageTransformiterator, IDisposable.class)) {
                ((IDisposable) imageTransformiterator).dispose();
            }
        }
    }

    /**
     * Forwards to each transform that is an EffectiveData; entries of any other type are skipped.
     */
    @Override
    void applyEffects(IBaseSlide slide, ColorKey colorKey) {

        Iterator imageTransformiterator = imageTransform.iterator();
        try {
            while (imageTransformiterator.hasNext()) {
                IEffectEffectiveData eff = (IEffectEffectiveData) imageTransformiterator.next();
                if (com.aspose.slides.internal.runtime.TypeHelper.is(eff, EffectiveData.class)) {
                    ((EffectiveData) eff).applyEffects(slide, colorKey);
                }
            }
        } finally {
            if (com.aspose.slides.internal.runtime.TypeHelper.canCast(imageTransformiterator, IDisposable.class)) {
                ((IDisposable) imageTransformiterator).dispose();
            }
        }
    }


    @Override
    boolean isSameAs(PictureEffectiveDataImpl other) {
        if (other == null) return false;
        if (image == null && other.getImage() != null) return false;
        if (image != null && !image.equals(other.getImage())) return false;
        if (!imageTransform.isSameAs(other.imageTransform)) return false;
        if (!com.aspose.slides.ms.System.StringHelper.areEqual(linkPath, other.linkPath)) return false;
        return true;
    }

}
