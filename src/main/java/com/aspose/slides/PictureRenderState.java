/*
 * Holds the render state of one picture (an optional external link path, the loaded PPImage and a
 * collection of image transform operations) and turns that state into a cached bitmap or vector
 * image sized for a target area. The setters, reset and the two copy methods change the state and
 * bump a version counter, and setImage and setLinkPath also update the shared ImageStateTracker.
 * renderImage reads the current image and transforms, picks a scale from the layout DPI and the
 * drawing transforms, and returns an image from the layout or presentation cache or produces a new
 * one. resolveImage, computeScale and containsOnlyNoOps are helpers used only on that path, and
 * isSameState compares two states field by field.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * Keeps picture render state (transformations and loaded image).
 */
class PictureRenderState {
    /**
     * External picture path; an empty string passed to either link setter is stored as null, so
     * null is the only "no link" value this field holds after a set.
     */
    private String linkPath;

    /**
     * The transform collection and state tracker are kept by reference and never replaced, so
     * changes made here are seen by every other holder of the same objects.
     */
    PictureRenderState(ImageTransformOperationCollection transforms, ImageStateTracker stateTracker) {
        this.transforms = transforms;
        this.stateTracker = stateTracker;
        this.linkPath = null;
    }

    /**
     * Static, so one lock serializes the vector rasterization block in renderImage across every
     * instance in the process, not just per picture.
     */
    private static final Object renderLock = new Object();
    /**
     * Records whether the image is loaded and where it came from; setImage and setLinkPath update
     * it, while reset and the copy methods leave it as is.
     */
    private final ImageStateTracker stateTracker;

    /**
     * Gets the loaded image.
     *
     * @return The loaded image.
     */
    public final PPImage getImage() {
        return image;
    }

    /**
     * Sets the loaded image.
     *
     * @param value The loaded image.
     */
    public final void setImage(PPImage value) {
        // Assigning the same reference is a no-op and does not bump the version.
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(image, value))
            return;
        // Clearing the image marks it as not loaded and folds the image and transform versions
        // into the counter before the image reference is dropped.
        if (value == null) {
            stateTracker.setImageLoaded(false);
            version = computeVersion();
        }

        // Any new value, null or not, clears the recorded image source and bumps the version once.
        image = value;
        stateTracker.setImageSource(null);
        incrementVersion();
    }

    /**
     * Gets a full name of the external picture.
     *
     * @return a full name of the external picture.
     */
    public final String getLinkPath() {
        // Returns the same field as getLinkPathLong.
        return linkPath;
    }

    /**
     * Sets a full name of the external picture.
     *
     * @param value a full name of the external picture.
     */
    public final void setLinkPath(String value) {
        // An unchanged path returns early, so the version only moves on a real change.
        if (com.aspose.slides.ms.System.StringHelper.areEqual(value, linkPath))
            return;

        // Folds the current image and transform versions into the counter before the image may be
        // dropped below.
        version = computeVersion();
        // If no image is loaded, any cached image object is discarded; if one is loaded, it is
        // dropped only when going from no link to a non-empty link, which also resets the
        // tracker's loaded flag and source.
        if (!stateTracker.isImageLoaded())
            image = null;
        else if (linkPath == null && !com.aspose.slides.ms.System.StringHelper.isNullOrEmpty(value)) {
            image = null;
            stateTracker.setImageLoaded(false);
            stateTracker.setImageSource(null);
        }
        // Normalizes an empty path to null, so "" and null mean the same after the set.
        if (value != null && value.length() == 0)
            linkPath = null;
        else
            linkPath = value;
        incrementVersion();
    }

    /**
     * Gets a full name of the external picture.
     *
     * @return a full name of the external picture.
     */
    public final String getLinkPathLong() {
        // Returns the same field as getLinkPath.
        return linkPath;
    }

    /**
     * Sets a full name of the external picture.
     *
     * @param value a full name of the external picture.
     */
    public final void setLinkPathLong(String value) {
        // Unlike setLinkPath, this only stores the normalized path and bumps the version; it never
        // touches the image or the state tracker, so copy code can set the path without unloading
        // the image.
        if (com.aspose.slides.ms.System.StringHelper.areEqual(value, linkPath))
            return;

        if (value != null && value.length() == 0)
            linkPath = null;
        else
            linkPath = value;
        incrementVersion();
    }

    private PPImage image;
    private final ImageTransformOperationCollection transforms;
    /**
     * Change counter read by computeVersion; each mutator adds one, and setImage(null) and
     * setLinkPath first replace it with the combined value from computeVersion.
     */
    private long version;

    /**
     * Clears path, image and all transforms but leaves the state tracker's loaded flag and source
     * untouched.
     */
    final void reset() {
        linkPath = null;
        image = null;
        transforms.clear();
        incrementVersion();
    }

    /**
     * Replaces this state with a picture's link path, image and transform list; the image is taken
     * as a PPImage, and the transform collection is cleared first so the result holds only the
     * picture's operations, in the order its iterator yields them.
     */
    final void copyFrom(Picture picture) {
        linkPath = picture.getLinkPathLong();
        image = com.aspose.slides.internal.types.TypeHelper.as(picture.getImage(), PPImage.class);
        transforms.clear();

        // The iterator is disposed in the finally block when it implements IDisposable, even if
        // adding an operation throws.
        Iterator iterator = picture.getImageTransform().iterator();
        try {
            while (iterator.hasNext()) {
                ImageTransformOperation element = (ImageTransformOperation) iterator.next();
                transforms.addOperation(element);
            }
        } finally {
            if (com.aspose.slides.internal.types.TypeHelper.implementsInterface(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        incrementVersion();
    }

    /**
     * A null source leaves this state unchanged and does not bump the version.
     */
    final void copyFromEffectiveData(IPictureEffectiveData picture) {
        if (picture == null)
            return;

        linkPath = picture.getLinkPathLong();
        // Direct cast, so an image of any other type raises a ClassCastException here rather than
        // becoming null.
        image = (PPImage) picture.getImage();
        transforms.clear();
        Iterator iterator = picture.getImageTransform().iterator();
        try {
            while (iterator.hasNext()) {
                IEffectEffectiveData tf = (IEffectEffectiveData) iterator.next();
                // Each effective effect is turned into a fresh transform operation through the
                // effect factory before being added, so this state does not hold the
                // effective-data objects themselves.
                transforms.addOperation(EffectFactory.getInstance().createImageTransformOperation(tf));
            }
        } finally {
            if (com.aspose.slides.internal.types.TypeHelper.implementsInterface(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        incrementVersion();
    }

    /**
     * Requires a non-null image, since its raw data is read first. Returns one of three results: a
     * presentation-cached image when the picture's key is used often; a layout-cached image near
     * natural size, optionally re-rasterized at four times the target size for vector data; or a
     * newly scaled and re-encoded image. Each new image is added to the layout cache and, when the
     * key is shared by more than one use, registered with the presentation.
     */
    final com.aspose.slides.internal.imagecache.CachedImage renderImage(FillContext effectContext,
                                                       com.aspose.slides.internal.drawing.SizeF targetSize,
                                                       LayoutContext layoutContext,
                                                       IBaseSlide slideContext,
                                                       boolean lazyRender,
                                                       PictureFillFormat format) {
        // Base key derived from the image's raw bytes, so identical pictures share cache entries
        // regardless of which shape holds them.
        com.aspose.slides.internal.imagecache.CacheKey cacheKey =
                com.aspose.slides.internal.imagecache.CacheKey.fromData(image.getRawData());
        final String imageKey = com.aspose.slides.ms.System.StringHelper.format("", new Object[]{});

        // Transforms that change pixels make the key differ from the plain picture's key; no-op
        // transforms such as full alpha or zero luminance do not.
        if (!containsOnlyNoOps(transforms))
            cacheKey = com.aspose.slides.internal.imagecache.CacheKey.combine(cacheKey,
                    new com.aspose.slides.internal.imagecache.StringKeyPart(imageKey));

        final String layoutKey = buildCacheKey(effectContext, layoutContext, targetSize.copy(), lazyRender, null);
        // Key used both to count how many uses share this picture and to look up and register
        // results in the presentation's rendered-image cache.
        final com.aspose.slides.internal.imagecache.CacheKey slideCacheKey =
                com.aspose.slides.internal.imagecache.CacheKey.combine(cacheKey,
                        new com.aspose.slides.internal.imagecache.StringKeyPart(
                                com.aspose.slides.ms.System.StringHelper.concat(new String[]{})));

        // With no slide the count is 1, so every later presentation access, guarded by a count
        // above 1 or 2, runs only when slideContext is non-null.
        int slideGeometry = (slideContext != null
                ? ((Presentation) slideContext.getPresentation()).getKeyUsageCount(slideCacheKey)
                : 1);
        // Single-element array acting as the out parameter of tryGetValue.
        final com.aspose.slides.internal.imagecache.CachedImage[] h6Value =
                new com.aspose.slides.internal.imagecache.CachedImage[] {null};
        // The presentation cache is consulted only when more than two uses share the key;
        // short-circuit evaluation keeps slideContext from being dereferenced when the count came
        // from the null branch.
        final boolean flag =
                slideGeometry > 2 &&
                ((Presentation) slideContext.getPresentation()).getRenderedImageCache().tryGetValue(slideCacheKey, h6Value);
        com.aspose.slides.internal.imagecache.CachedImage baseImage = h6Value[0];
        if (flag)
            return baseImage;

        // Loads the base picture through the layout context, keyed by the picture's content key.
        baseImage = LayoutContext.loadImage(layoutContext, cacheKey, image);

        // The scaling path runs only with a layout context that has a numeric DPI, and either
        // vector images are not to be kept or the base image is not a metafile; otherwise the
        // picture is resolved at its natural size at the end of the method.
        if (layoutContext != null && !com.aspose.slides.ms.System.FloatHelper.isNaN(layoutContext.getDpi())
                && (!layoutContext.keepVectorImages()
                || !com.aspose.slides.internal.util.ImageUtils.isMetafile(baseImage.getImage()))) {
            double scale = 0.0;
            double dpiScale = 0.0;
            final double[] scale1 = new double[] {scale};
            final double[] dpiScale1 = new double[] {dpiScale};
            // computeScale returns the horizontal and vertical downscale factors through
            // one-element arrays; a value above 1 means the picture has more pixels than the
            // target needs.
            computeScale(baseImage, layoutContext.getDpi(), targetSize.copy(), effectContext, scale1, dpiScale1);
            scale = scale1[0];
            dpiScale = dpiScale1[0];
            RenderContext2 rc = effectContext.renderContext;
            if (rc != null) {
                // Only when the graphics matrix has non-zero diagonal entries and both factors
                // exceed 1 are the factors divided by the lengths of the transformed unit axes;
                // with a graphics scale of 2, a factor of 4 becomes 2, keeping more pixels for the
                // enlarged drawing.
                if (rc.getGraphics().getTransform().getElements()[0] != 0
                        && rc.getGraphics().getTransform().getElements()[3] != 0)
                    if (scale > 1d && dpiScale > 1d) {
                        com.aspose.slides.internal.drawing.PointF[] xAxis_yAxis =
                                (com.aspose.slides.internal.drawing.PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                                        com.aspose.slides.ms.System.ArrayHelper.createInstance(
                                                com.aspose.slides.internal.types.TypeHelper.typeOf(
                                                        com.aspose.slides.internal.drawing.PointF.class), 2));
                        xAxis_yAxis[0] = new com.aspose.slides.internal.drawing.PointF(1f, 0f);
                        xAxis_yAxis[1] = new com.aspose.slides.internal.drawing.PointF(0f, 1f);
                        rc.getGraphics().getTransform().transformVectors(xAxis_yAxis);
                        float xLength = (float) com.aspose.slides.ms.System.MathHelper.sqrt(xAxis_yAxis[0].getX()
                                * xAxis_yAxis[0].getX() + xAxis_yAxis[0].getY() * xAxis_yAxis[0].getY());
                        float yLength = (float) com.aspose.slides.ms.System.MathHelper.sqrt(xAxis_yAxis[1].getX()
                                * xAxis_yAxis[1].getX() + xAxis_yAxis[1].getY() * xAxis_yAxis[1].getY());
                        scale = scale / xLength;
                        dpiScale = dpiScale / yLength;
                        // For chart render contexts with raster data, a horizontal resolution
                        // above 144 divides the factor by round(resolution / 144), capped at 2.5
                        // (300 dpi gives round(2.08) = 2, 432 dpi gives 3 capped to 2.5);
                        // otherwise a factor below 2.5 is reset to 1 so the picture is not shrunk.
                        if (com.aspose.slides.internal.types.TypeHelper.is(rc, ChartElement.class)
                                    && !com.aspose.slides.internal.util.ImageUtils.isVectorData(baseImage.getData())) {
                            float maxUpSample = 2.5f;
                            if (baseImage.getImage().getHorizontalResolution() > 144f) {
                                float upScale = (float) com.aspose.slides.ms.System.MathHelper.round((baseImage
                                        .getImage().getHorizontalResolution() / 144f));
                                if (upScale > maxUpSample)
                                    upScale = maxUpSample;
                                scale = scale / upScale;
                            } else if (scale < maxUpSample)
                                scale = 1d;
                            // Same rule for the vertical factor using the vertical resolution.
                            if (baseImage.getImage().getVerticalResolution() > 144f) {
                                float upScale = (float) com.aspose.slides.ms.System.MathHelper.round((baseImage
                                        .getImage().getVerticalResolution() / 144f));
                                if (upScale > maxUpSample)
                                    upScale = maxUpSample;
                                dpiScale = dpiScale / upScale;
                            } else if (dpiScale < maxUpSample)
                                dpiScale = 1d;
                        }

                    }
            }
            // Both factors within 0.05 of 1 (for example 1.04 and 0.97) mean no resampling is
            // worth doing, so the picture is used at its own size.
            if (com.aspose.slides.ms.System.MathHelper.abs(scale - 1.0) < 0.05
                    && com.aspose.slides.ms.System.MathHelper.abs(dpiScale - 1.0) < 0.05) {
                com.aspose.slides.internal.imagecache.CachedImage[] cachedValue =
                        new com.aspose.slides.internal.imagecache.CachedImage[] {null};
                boolean imageIsNotCached = !layoutContext.getImageCache().tryGetValue(cacheKey, cachedValue);
                com.aspose.slides.internal.imagecache.CachedImage cachedImage = cachedValue[0];
                // A cache miss resolves the base image at its natural size, which rasterizes or
                // transforms it only if requiresRasterization says so.
                if (imageIsNotCached)
                    cachedImage = resolveImage(layoutContext, baseImage, slideContext,
                                               baseImage.getImage().getSize().copy());

                // Vector pictures drawn larger than their own size are re-rendered at the target size
                if (com.aspose.slides.internal.util.ImageUtils.isVectorData(baseImage.getData())
                        && (lazyRender || targetSize.getWidth() > baseImage.getImage().getWidth()
                        || targetSize.getHeight() > baseImage.getImage().getHeight())) {
                    // The cache key adds the target size, so each size a vector picture is drawn
                    // at gets its own rasterized entry.
                    com.aspose.slides.internal.imagecache.CacheKey sizedKey =
                            com.aspose.slides.internal.imagecache.CacheKey.combine(cacheKey,
                                    new com.aspose.slides.internal.imagecache.SizeKeyPart(targetSize.getWidth(),
                                                                                          targetSize.getHeight()));
                    com.aspose.slides.internal.imagecache.CachedImage[] sizedValue =
                            new com.aspose.slides.internal.imagecache.CachedImage[] {null};
                    boolean sizedIsNotCached = !layoutContext.getImageCache().tryGetValue(sizedKey, sizedValue);
                    com.aspose.slides.internal.imagecache.CachedImage sizedImage = sizedValue[0];
                    if (sizedIsNotCached) {
                        // Rasterizes at four times the target size in each direction, so a 100 by
                        // 50 target gives a 400 by 200 bitmap.
                        com.aspose.slides.internal.drawing.SizeF renderSize = new com.aspose.slides.internal.drawing.SizeF(
                                targetSize.getWidth() * 4f, targetSize.getHeight() * 4f);
                        // The fill rectangle is computed by the fill format for the enlarged pixel
                        // size and limits the part of the vector data that is rasterized.
                        com.aspose.slides.internal.drawing.RectangleF fillBounds = format.getFillRectangle(
                                com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(renderSize.getWidth()), 13),
                                com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(renderSize.getHeight()), 13))
                                .copy();
                        com.aspose.slides.internal.drawing.Image renderedImage =
                                com.aspose.slides.internal.util.ImageUtils.rasterize(baseImage.getData(),
                                                                                    renderSize.copy(), fillBounds.copy());
                        // Transforms are applied after rasterization, since the raw vector data is
                        // rasterized directly and never went through resolveImage here.
                        if (!containsOnlyNoOps(transforms))
                            renderedImage = transforms.applyTo(slideContext,
                                    (com.aspose.slides.internal.drawing.TextRange) renderedImage);
                        sizedImage = new com.aspose.slides.internal.imagecache.CachedImage(renderedImage, lazyRender);
                        layoutContext.getImageCache().add(sizedKey, sizedImage);
                    }
                    // Registers the sized result with the presentation under both keys only when
                    // more than one use shares the picture.
                    if (slideGeometry > 1)
                        ((Presentation) slideContext.getPresentation())
                                .cacheRenderedImage(sizedKey, slideCacheKey, sizedImage);
                    return sizedImage;
                }
                // Registers the natural-size result under its content key and the shared key, so
                // later uses can skip the work.
                if (slideGeometry > 1)
                    ((Presentation) slideContext.getPresentation())
                            .cacheRenderedImage(com.aspose.slides.internal.imagecache.CacheKey.fromData(cachedImage.getData()),
                                                slideCacheKey, cachedImage);
                return cachedImage;
            }

            // Key for the scaled variant: the content key plus both scale factors, so each
            // distinct pair of factors is cached separately.
            com.aspose.slides.internal.imagecache.CacheKey scaledKey =
                    com.aspose.slides.internal.imagecache.CacheKey.combine(cacheKey,
                            new com.aspose.slides.internal.imagecache.ScaleKeyPart(
                                    new com.aspose.slides.internal.imagecache.StringKeyPart(imageKey), scale, dpiScale));

            com.aspose.slides.internal.imagecache.CachedImage[] scaledValue =
                    new com.aspose.slides.internal.imagecache.CachedImage[] {null};
            boolean prerenderedImageIsNotCached = !layoutContext.getImageCache().tryGetValue(scaledKey, scaledValue);

            com.aspose.slides.internal.imagecache.CachedImage scaledImage = scaledValue[0];
            if (prerenderedImageIsNotCached) {
                // Target pixel size is the natural size divided by each factor and rounded; 4000
                // by 3000 with factors 2.83 and 2 gives 1413 by 1500.
                com.aspose.slides.internal.drawing.Size widthHeight = new com.aspose.slides.internal.drawing.Size(
                        com.aspose.slides.internal.types.TypeHelper.toInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(
                                (float) baseImage.getImage().getWidth() / (float) scale)), 14),
                        com.aspose.slides.internal.types.TypeHelper.toInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(
                                (float) baseImage.getImage().getHeight() / (float) dpiScale)), 14));
                // A size that rounds to zero in either dimension is replaced by 1 by 1 so later
                // resizing always has a valid size.
                if (widthHeight.isEmpty())
                    widthHeight = new com.aspose.slides.internal.drawing.Size(1, 1);

                com.aspose.slides.internal.imagecache.CachedImage resolvedImage =
                        resolveImage(layoutContext, baseImage, slideContext, widthHeight.copy());

                com.aspose.slides.internal.drawing.Image baseImageData = resolvedImage.getImage();

                // When resolveImage already produced exactly the requested size, as it does when
                // it rasterizes or transforms at that size, that image is returned without a
                // second resize.
                if (baseImageData.getSize().equals((widthHeight.copy()))) {
                    if (slideGeometry > 1)
                        ((Presentation) slideContext.getPresentation())
                                .cacheRenderedImage(com.aspose.slides.internal.imagecache.CacheKey.fromData(resolvedImage.getData()),
                                                    slideCacheKey, resolvedImage);
                    return resolvedImage;
                }

                // Vector data returned by resolveImage is rasterized again from the picture's own
                // binary data, at a size chosen below from the parsed header.
                if (com.aspose.slides.internal.util.ImageUtils.isVectorData(resolvedImage.getData())) {
                    byte[] buffer = getImage().getBinaryData();
                    com.aspose.slides.internal.formats.ImageInfo test = new com.aspose.slides.internal.formats.ImageInfo(buffer);

                    boolean useAbsoluteLogicalSize = false;

                    // Format type 5 with bounds width different from the frame width, positive
                    // logical size and a bounds width under 2000 selects sizing from the target
                    // size and the graphics scale instead of the picture's own extents.
                    if (test.getFormatType() == 5
                            && test.getBounds().getWidth() != test.getFrame().getWidth()
                            && test.getBounds().getLogicalWidth() > 0 && test.getBounds()
                            .getLogicalHeight() > 0 && test.getBounds().getWidth() < 2000f)
                        useAbsoluteLogicalSize = true;
                    // Target size times the absolute diagonal scale of the graphics matrix; a 200
                    // by 100 target under a 1.5 scale gives 300 by 150. If useAbsoluteLogicalSize
                    // is set but there is no usable render context, neither branch runs and the
                    // size from the scale factors is kept.
                    if (rc != null && rc.getGraphics().getTransform().getElements()[0] != 0
                                && rc.getGraphics().getTransform().getElements()[3] != 0
                                && useAbsoluteLogicalSize) {
                        widthHeight = new com.aspose.slides.internal.drawing.Size(
                                com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(targetSize.getWidth()
                                        * com.aspose.slides.ms.System.MathHelper.abs(rc.getGraphics().getTransform().getElements()[0])), 13),
                                com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(targetSize.getHeight()
                                        * com.aspose.slides.ms.System.MathHelper.abs(rc.getGraphics().getTransform().getElements()[3])), 13));
                    } else if (!useAbsoluteLogicalSize) {
                        // For format type 2 the frame rectangle is converted to 96 dpi pixels and
                        // multiplied by 1.7; a 1000-unit wide frame at 96 dpi gives 1700. An empty
                        // frame rectangle instead multiplies the current size by 4.
                        if (test.getFormatType() == 2) {
                            if (!test.getHeader().getFrameRect().getSize()
                                                   .isEmpty())
                                widthHeight = new com.aspose.slides.internal.drawing.Size(
                                        com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(
                                                test.getHeader().getFrameRect().getWidth() / test.getDpiX() * 96f * 1.7f), 13),
                                        com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(com.aspose.slides.ms.System
                                                .MathHelper.abs((test.getHeader().getFrameRect().getHeight() / test.getDpiY() * 96f * 1.7f))), 13));
                            else {
                                widthHeight.setWidth(widthHeight.getWidth() * 4);
                                widthHeight.setHeight(widthHeight.getHeight() * 4);
                            }
                        } else {
                            // For other formats, bounds measured at 96 dpi are compared with the
                            // target width: under four times the target (bounds 800 at 96 dpi
                            // against a target of 400 gives 2) the size becomes four times the
                            // target, otherwise twice the target.
                            if ((test.getBounds().getWidth() * 96f / test.getDpiX() / targetSize.getWidth()) < 4f) {
                                widthHeight = new com.aspose.slides.internal.drawing.Size(
                                        com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(targetSize.getWidth() * 4f), 13),
                                        com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(targetSize.getHeight() * 4f), 13));
                            } else {
                                widthHeight = new com.aspose.slides.internal.drawing.Size(
                                        com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(targetSize.getWidth() * 4f / 2f), 13),
                                        com.aspose.slides.internal.types.TypeHelper.toInt(Float.valueOf(targetSize.getHeight() * 4f / 2f), 13));
                            }
                        }
                    }

                    // For chart render contexts the rasterizer receives the ratio of pixel size to
                    // target size times 3/4 (1600 over 400 gives 3); every other context uses 1 by
                    // 1.
                    final com.aspose.slides.internal.drawing.SizeF resizeFactor = (com.aspose.slides.internal.types.TypeHelper
                                    .is(rc, ChartElement.class)
                                    ? new com.aspose.slides.internal.drawing.SizeF(
                                    widthHeight.getWidth() / targetSize.getWidth() * 3f / 4f,
                                    widthHeight.getHeight() / targetSize.getHeight() * 3f / 4f)
                                    : new com.aspose.slides.internal.drawing.SizeF(1f, 1f)).copy();

                    byte[] imageBuffer;
                    // Rasterization and byte conversion run under the static lock, and the
                    // graphics object is passed only for format type 3 with a render context.
                    synchronized (renderLock) {
                        com.aspose.slides.internal.drawing.TextRange img = com.aspose.slides.internal.util.ImageUtils.rasterize(buffer,
                                rc != null && test.getFormatType() == 3
                                                ? (rc.getGraphics())
                                                : null,
                                com.aspose.slides.internal.drawing.Size.toSizeF(widthHeight).copy(),
                                resizeFactor.copy());
                        // The rasterized image is disposed in the finally block once its bytes are
                        // taken, even if conversion throws.
                        try {
                            imageBuffer = com.aspose.slides.internal.util.ImageUtils.toBytes(
                                    (com.aspose.slides.internal.drawing.Image) img);
                        } finally {
                            if (img != null)
                                img.dispose();
                        }

                    }
                    // The result is rebuilt from the encoded bytes and keyed by its content, so an
                    // existing entry with identical bytes is reused instead of the new object.
                    scaledImage = new com.aspose.slides.internal.imagecache.CachedImage(
                            com.aspose.slides.internal.util.ImageUtils.fromBytes(imageBuffer), imageBuffer);
                    com.aspose.slides.internal.imagecache.CacheKey scaledImageCacheKey =
                            com.aspose.slides.internal.imagecache.CacheKey.fromData(scaledImage.getData());

                    com.aspose.slides.internal.imagecache.CachedImage[] existingValue =
                            new com.aspose.slides.internal.imagecache.CachedImage[] {null};
                    if (layoutContext.getImageCache().tryGetValue(scaledImageCacheKey, existingValue))
                        scaledImage = existingValue[0];
                    else
                        layoutContext.getImageCache().add(scaledImageCacheKey, scaledImage);
                } else {
                    // Raster path: resizes the decoded image to the computed size; the resized
                    // image is disposed in the outer finally block.
                    com.aspose.slides.internal.drawing.TextRange img = new com.aspose.slides.internal.drawing.TextRange(
                            baseImageData, widthHeight.copy());
                    try {
                        byte[] imageBuffer;
                        // A JPEG source whose horizontal resolution does not exceed the resized
                        // image's resolution is re-encoded as JPEG at quality 100; all other cases
                        // use the generic byte conversion.
                        if (com.aspose.slides.ms.System.GuidHelper.areEqual(baseImageData.getRawFormat().getGuid(),
                                com.aspose.slides.internal.imaging.ImageFormat.getJpeg().getGuid())
                                        && baseImageData.getHorizontalResolution() <= img.getHorizontalResolution()) {
                            // Re-encode JPEG pictures at full quality
                            com.aspose.slides.internal.io.MemoryStream resultStream = new com.aspose.slides.internal.io.MemoryStream();
                            try {
                                com.aspose.slides.internal.imaging.ImageCodecInfo saveOptions =
                                        com.aspose.slides.internal.codecs.CodecLookup.findEncoder(
                                                com.aspose.slides.internal.imaging.ImageFormat.getJpeg());
                                com.aspose.slides.internal.imaging.EncoderParameters frameOptions =
                                        new com.aspose.slides.internal.imaging.EncoderParameters();
                                frameOptions.getParam()[0] = new com.aspose.slides.internal.imaging.EncoderParameter(
                                        com.aspose.slides.internal.imaging.Encoder.QUALITY, 100L);
                                // The memory stream is disposed in the finally block whether or
                                // not saving succeeds.
                                img.save(resultStream, saveOptions, frameOptions);
                                imageBuffer = resultStream.toArray();
                            } finally {
                                if (resultStream != null)
                                    resultStream.dispose();
                            }
                        } else
                            imageBuffer = com.aspose.slides.internal.util.ImageUtils.toBytes(
                                    (com.aspose.slides.internal.drawing.Image) img);

                        // The encoded bytes are decoded again and added to the layout cache under
                        // their own content key.
                        scaledImage = new com.aspose.slides.internal.imagecache.CachedImage(
                                com.aspose.slides.internal.util.ImageUtils.fromBytes(imageBuffer), imageBuffer);
                        com.aspose.slides.internal.imagecache.CacheKey scaledImageCacheKey =
                                com.aspose.slides.internal.imagecache.CacheKey.fromData(scaledImage.getData());

                        layoutContext.getImageCache().add(scaledImageCacheKey, scaledImage);
                    } finally {
                        if (img != null)
                            img.dispose();
                    }
                }
            }
            // Registers the scaled result with the presentation only when the picture's key has
            // more than one use.
            if (slideGeometry > 1)
                ((Presentation) slideContext.getPresentation())
                        .cacheRenderedImage(com.aspose.slides.internal.imagecache.CacheKey.fromData(scaledImage.getData()),
                                            slideCacheKey, scaledImage);
            return scaledImage;
        }

        // No layout context, a NaN DPI, or a kept vector metafile: the picture is resolved at its
        // natural size without scaling.
        com.aspose.slides.internal.imagecache.CachedImage resultImage =
                resolveImage(layoutContext, baseImage, slideContext, baseImage.getImage().getSize().copy());
        if (slideGeometry > 1)
            ((Presentation) slideContext.getPresentation())
                    .cacheRenderedImage(com.aspose.slides.internal.imagecache.CacheKey.fromData(resultImage.getData()),
                                        slideCacheKey, resultImage);
        return resultImage;
    }

    /**
     * Produces the image to draw for a given pixel size: rasterizes, resizes and applies
     * transforms when requiresRasterization says so, otherwise passes the frame through. In both
     * branches the result is deduplicated through the layout cache by content key, so an existing
     * entry with the same bytes is returned instead of the new object.
     */
    private com.aspose.slides.internal.imagecache.CachedImage resolveImage(LayoutContext layoutContext,
                                                           com.aspose.slides.internal.imagecache.CachedImage pictureFrame,
                                                           IBaseSlide slideContext,
                                                           com.aspose.slides.internal.drawing.Size size) {
        // Pixel area limit used when there is no layout context; otherwise the layout's maximum
        // image area applies.
        float availableArea = 3000000f;
        if (layoutContext != null)
            availableArea = layoutContext.getMaxImageArea();
        final boolean requiresRasterization = requiresRasterization(layoutContext, pictureFrame.getImage(),
                                                                    pictureFrame.getData());
        if (requiresRasterization) {
            boolean lazyRender = false;

            com.aspose.slides.internal.drawing.Size resultSize = size.copy();

            // Vector data larger than the area limit is shrunk by sqrt(limit / area) in both
            // directions; 4000 by 3000 (12,000,000) with a limit of 3,000,000 gives a factor of
            // 0.5 and 2000 by 1500.
            if (com.aspose.slides.internal.util.ImageUtils.isVectorData(pictureFrame.getData())
                    && (float) resultSize.getWidth() * resultSize.getHeight() > availableArea) {
                lazyRender = true;
                final float downScale = (float) com.aspose.slides.ms.System.MathHelper
                        .sqrt((availableArea / resultSize.getWidth() / resultSize.getHeight()));
                resultSize = new com.aspose.slides.internal.drawing.Size(
                        com.aspose.slides.internal.types.TypeHelper.toInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper
                                .round((resultSize.getWidth() * downScale))), 14),
                        com.aspose.slides.internal.types.TypeHelper.toInt(Double.valueOf(com.aspose.slides.ms.System.MathHelper
                                .round((resultSize.getHeight() * downScale))), 14));
                // Each dimension is clamped to at least 1 so a very thin picture cannot round to
                // zero.
                if (resultSize.getWidth() < 1)
                    resultSize.setWidth(1);
                if (resultSize.getHeight() < 1)
                    resultSize.setHeight(1);
            }

            com.aspose.slides.internal.drawing.TextRange rasterImage;
            // Raster frames or frames without data are resized by constructing an image from the
            // frame at the result size; vector frames with data are rasterized from their bytes at
            // that size.
            if (pictureFrame == null || !pictureFrame.hasData()
                                                || !com.aspose.slides.internal.util.ImageUtils.isVectorData(pictureFrame.getData()))
                rasterImage = new com.aspose.slides.internal.drawing.TextRange(pictureFrame.getImage(), resultSize.getWidth(),
                                                                              resultSize.getHeight());
            else
                rasterImage = pictureFrame.hasData()
                                  ? com.aspose.slides.internal.util.ImageUtils.rasterize(pictureFrame.getData(),
                                        com.aspose.slides.internal.drawing.Size.toSizeF(resultSize).copy())
                                  : com.aspose.slides.internal.util.ImageUtils.rasterize(
                                        (com.aspose.slides.internal.imaging.Metafile) pictureFrame.getImage(),
                                        com.aspose.slides.internal.drawing.Size.toSizeF(resultSize).copy());
            // After a downscale the resolution is lowered in proportion so the physical size stays
            // the same; 96 dpi with width 4000 shrunk to 2000 becomes 48 dpi.
            if (lazyRender) {
                rasterImage.setResolution(
                        com.aspose.slides.internal.resolution.ResolutionHelper.getDpiX(pictureFrame.getImage())
                                * rasterImage.getWidth() / pictureFrame.getImage().getWidth(),
                        com.aspose.slides.internal.resolution.ResolutionHelper.getDpiY(pictureFrame.getImage())
                                * rasterImage.getHeight() / pictureFrame.getImage().getHeight());
            }

            com.aspose.slides.internal.drawing.Image outputImage = rasterImage;

            boolean transformed = false;
            // Only transforms that change pixels are applied; the output may be a different image
            // object than the raster image.
            if (!containsOnlyNoOps(transforms)) {
                transformed = true;

                outputImage = transforms.applyTo(slideContext, rasterImage);
            }

            byte[] imgBuffer = null;
            // An untransformed JPEG source is re-encoded as JPEG at quality 100; transformed or
            // non-JPEG output goes through the generic byte conversion.
            if (pictureFrame.hasData()
                                && com.aspose.slides.internal.util.ImageUtils.isJpegData(pictureFrame.getData()) &&
                    !transformed) {
                com.aspose.slides.internal.io.MemoryStream resultStream = new com.aspose.slides.internal.io.MemoryStream();
                try {
                    com.aspose.slides.internal.imaging.ImageCodecInfo saveOptions =
                            com.aspose.slides.internal.codecs.CodecLookup.findEncoder(
                                    com.aspose.slides.internal.imaging.ImageFormat.getJpeg());
                    com.aspose.slides.internal.imaging.EncoderParameters frameOptions =
                            new com.aspose.slides.internal.imaging.EncoderParameters();
                    frameOptions.getParam()[0] = new com.aspose.slides.internal.imaging.EncoderParameter(
                            com.aspose.slides.internal.imaging.Encoder.QUALITY, 100L);
                    outputImage.save(resultStream, saveOptions, frameOptions);
                    imgBuffer = resultStream.toArray();
                } finally {
                    if (resultStream != null)
                        resultStream.dispose();
                }
            } else
                imgBuffer = com.aspose.slides.internal.util.ImageUtils.toBytes(outputImage);

            com.aspose.slides.internal.drawing.Image imageData = com.aspose.slides.internal.util.ImageUtils
                    .fromBytes(imgBuffer);
            // The intermediate raster image is disposed only after its bytes are taken, because
            // the output image may be that same object.
            rasterImage.dispose();
            com.aspose.slides.internal.imagecache.CacheKey cacheKey = com.aspose.slides.internal.imagecache.CacheKey
                    .fromData(imgBuffer);
            final com.aspose.slides.internal.imagecache.CachedImage frame =
                    new com.aspose.slides.internal.imagecache.CachedImage(imageData, imgBuffer);
            // Without a layout context the new frame is returned uncached.
            if (layoutContext != null) {
                com.aspose.slides.internal.imagecache.CachedImage[] result =
                        new com.aspose.slides.internal.imagecache.CachedImage[1];
                if (layoutContext.getImageCache().tryGetValue(cacheKey, result))
                    return result[0];

                layoutContext.getImageCache().add(cacheKey, frame);
            }

            return frame;
        } else {
            // No rasterization needed: the frame is cached by its own data and an existing entry
            // with identical bytes wins; frames without data are returned as is.
            if (layoutContext != null && pictureFrame.hasData()) {
                com.aspose.slides.internal.imagecache.CacheKey cacheKey = com.aspose.slides.internal.imagecache.CacheKey
                        .fromData(pictureFrame.getData());
                com.aspose.slides.internal.imagecache.CachedImage[] result =
                        new com.aspose.slides.internal.imagecache.CachedImage[1];
                if (layoutContext.getImageCache().tryGetValue(cacheKey, result))
                    return result[0];

                layoutContext.getImageCache().add(cacheKey, pictureFrame);
            }
            return pictureFrame;
        }
    }

    /**
     * True when the transforms change pixels, when the image format needs conversion, or when the
     * layout enables rasterization and either vector images are not kept or the image is not a
     * metafile; for vector data that last case also needs rasterizeVectorImages. With no layout
     * context only the first two checks apply.
     */
    private boolean requiresRasterization(LayoutContext layoutContext,
                                          com.aspose.slides.internal.drawing.Image imageData, byte[] imageBuffer) {
        boolean utfConversion = false;
        if (layoutContext != null) {
            utfConversion = layoutContext.isRasterizationEnabled()
                                    && (!layoutContext.keepVectorImages()
                                    || !com.aspose.slides.internal.util.ImageUtils.isMetafile(imageData));

            if (utfConversion && com.aspose.slides.internal.util.ImageUtils.isVectorData(imageBuffer))
                utfConversion &= layoutContext.rasterizeVectorImages();
        }
        return !containsOnlyNoOps(transforms)
                       || com.aspose.slides.internal.util.ImageUtils.requiresConversion(imageData)
                       || utfConversion;
    }

    /**
     * Reports whether the transforms leave pixels unchanged, treating null or empty as true. Only
     * AlphaModulateFixed at amount 100 and Luminance with zero brightness and contrast count as
     * no-ops, so a list of one of each gives 2 - 2 = 0 and true, while any other operation type
     * makes the result false.
     */
    static boolean containsOnlyNoOps(IImageTransformOperationCollection transforms) {
        if (transforms == null || transforms.size() == 0)
            return true;
        int noOpsForRendering = 0;
        Iterator iterator = transforms.iterator();
        try {
            while (iterator.hasNext()) {
                IImageTransformOperation element = (IImageTransformOperation) iterator.next();
                if (com.aspose.slides.internal.types.TypeHelper.is(element, AlphaModulateFixed.class)) {
                    if (com.aspose.slides.internal.types.TypeHelper.as(element, AlphaModulateFixed.class)
                                    .getAmount() == 100f)
                        noOpsForRendering++;
                } else if (com.aspose.slides.internal.types.TypeHelper.is(element, Luminance.class)) {
                    Luminance luminance = com.aspose.slides.internal.types.TypeHelper.as(element, Luminance.class);
                    if (luminance.getBrightnessValue() == 0f && luminance.getContrastValue() == 0f)
                        noOpsForRendering++;
                }
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, even if a cast inside the
            // loop throws.
            if (com.aspose.slides.internal.types.TypeHelper.implementsInterface(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        return (transforms.size() - noOpsForRendering) <= 0;
    }

    /**
     * Computes how far the picture can be shrunk and still fill the target at the given DPI,
     * writing the horizontal and vertical factors into scaleX[0] and scaleY[0]. Each factor is a
     * power of sqrt(2), so repeated calls map nearby sizes to the same few values, which keeps
     * scaled cache keys shared.
     */
    private static void computeScale(com.aspose.slides.internal.imagecache.CachedImage baseImage,
                                     float graphicsDpiX, com.aspose.slides.internal.drawing.SizeF targetSize,
                                     FillContext effectContext, double[] scaleX, double[] scaleY) {
        float cx = 1f;
        float cy = 1f;
        com.aspose.slides.internal.layout.ArrangeResult arrangeResult = effectContext.transform;
        // A non-identity arrange transform scales the effective DPI down by the lengths of its
        // transformed unit axes, so a layout enlarged twofold halves the DPI used below.
        if (arrangeResult != null &&
                    !arrangeResult.isIdentity()) {
            com.aspose.slides.internal.drawing.PointF[] xAxis_yAxis =
                    (com.aspose.slides.internal.drawing.PointF[]) com.aspose.slides.ms.System.ArrayHelper.toJavaArray(
                            com.aspose.slides.ms.System.ArrayHelper.createInstance(
                                    com.aspose.slides.internal.types.TypeHelper.typeOf(
                                            com.aspose.slides.internal.drawing.PointF.class), 2));
            xAxis_yAxis[0] = new com.aspose.slides.internal.drawing.PointF(1f, 0f);
            xAxis_yAxis[1] = new com.aspose.slides.internal.drawing.PointF(0f, 1f);
            com.aspose.slides.internal.util.MatrixUtils.transformVectors(arrangeResult, xAxis_yAxis);
            cx = (float) com.aspose.slides.ms.System.MathHelper.sqrt(xAxis_yAxis[0].getX() * xAxis_yAxis[0].getX()
                    + xAxis_yAxis[0].getY() * xAxis_yAxis[0].getY());
            cy = (float) com.aspose.slides.ms.System.MathHelper.sqrt(xAxis_yAxis[1].getX() * xAxis_yAxis[1].getX()
                    + xAxis_yAxis[1].getY() * xAxis_yAxis[1].getY());
        }

        // The same DPI value is used for both axes; only the arrange scale differs between them.
        float dpiX = graphicsDpiX / cx;
        float dpiY = graphicsDpiX / cy;

        com.aspose.slides.internal.drawing.Size pictureSize = baseImage.getImage().getSize().copy();
        // Vector data is measured by the bounds in its metafile header instead of the decoded
        // image size.
        if (com.aspose.slides.internal.util.ImageUtils.isVectorData(baseImage.getData()))
            com.aspose.slides.internal.util.ImageUtils.getMetafileHeader(baseImage.getData())
                    .getBounds().copySizeTo(pictureSize);
        final double factor = com.aspose.slides.ms.System.MathHelper.sqrt(2d);
        final double epsilon = 0.001f;

        // Target size converted at 72 units per inch to pixels and widened by sqrt(2), so the
        // picture is shrunk only while it stays at least that large.
        double itemPixelWidth = (targetSize.getWidth() * dpiX / 72f) * factor;
        double itemPixelHeight = (targetSize.getHeight() * dpiY / 72f) * factor;

        scaleX[0] = 1d;
        scaleY[0] = 1d;

        // Grow the scale in steps of sqrt(2) until the picture fits the target pixel size
        while ((pictureSize.getWidth() / scaleX[0]) > (itemPixelWidth - epsilon))
            scaleX[0] *= factor;
        while ((pictureSize.getHeight() / scaleY[0]) > (itemPixelHeight - epsilon))
            scaleY[0] *= factor;
        // When one factor is exactly sqrt(2) times the other, the larger is reduced to the smaller
        // so both axes keep the same resolution.
        if (scaleX[0] == factor * scaleY[0])
            scaleX[0] = scaleY[0];
        else if (scaleY[0] == factor * scaleX[0])
            scaleY[0] = scaleX[0];
    }

    /**
     * Builds a text key from the target size, lazy flag, shape type, frame rectangle, owner class
     * name, render pixel size, the layout settings and DPI, and the arrange transform; null
     * contexts or a null arrange result simply leave their parts out.
     */
    static String buildCacheKey(FillContext effectContext, LayoutContext layoutContext,
                                com.aspose.slides.internal.drawing.SizeF targetSize, boolean lazyRender,
                                com.aspose.slides.internal.layout.ArrangeResult arrangeResult) {
        final com.aspose.slides.internal.text.TextBuilder sb = new com.aspose.slides.internal.text.TextBuilder();
        sb.append("");
        sb.append(targetSize.toString());
        sb.append("");
        sb.append(com.aspose.slides.ms.System.BooleanHelper.toString(lazyRender));
        sb.append("");

        if (effectContext != null) {
            sb.append(com.aspose.slides.ms.System.EnumHelper.getName(ShapeType.class, effectContext.shapeType));
            sb.append("");
            if (effectContext.frame != null) {
                sb.append(((ShapeFrame) effectContext.frame).getRectangle().toString());
                sb.append("");
            }
            if (effectContext.owner != null) {
                sb.append(effectContext.owner.getClass().getName());
                sb.append("");
            }
            if (effectContext.renderContext != null) {
                sb.append(com.aspose.slides.ms.System.IntHelper.toString(effectContext.renderContext.getPixelWidth()));
                sb.append("");
                sb.append(com.aspose.slides.ms.System.IntHelper.toString(effectContext.renderContext.getPixelHeight()));
                sb.append("");
            }
        }

        if (layoutContext != null) {
            sb.append(layoutContext.getRenderingOptions().toString());
            sb.append("");
            sb.append(com.aspose.slides.ms.System.BooleanHelper.toString(layoutContext.isRasterizationEnabled()));
            sb.append("");
            sb.append(com.aspose.slides.ms.System.BooleanHelper.toString(layoutContext.isAntiAliased()));
            sb.append("");
            sb.append(com.aspose.slides.ms.System.IntHelper.toString(layoutContext.getImageQuality()));
            sb.append("");
            sb.append(com.aspose.slides.ms.System.FloatHelper.toString(layoutContext.getMaxImageArea()));
            sb.append("");
            sb.append(com.aspose.slides.ms.System.IntHelper.toString(layoutContext.getInterpolationMode()));
            sb.append("");
            sb.append(com.aspose.slides.ms.System.FloatHelper.toString(layoutContext.getDpi()));
            sb.append("");
        }

        if (arrangeResult != null) {
            sb.append(arrangeResult.toString());
        }

        return sb.toString();
    }

    /**
     * Adds the counter, the image's internal version (0 when there is no image) and the transform
     * collection's version, keeping only the low 32 bits of each and of the result; a counter of
     * 0xFFFFFFFF plus an image version of 1 wraps to 0.
     */
    final long computeVersion() {
        return ((version & 0xFFFFFFFFL) + ((image != null ? image.getInternalVersion() : 0) & 0xFFFFFFFFL) & 0xFFFFFFFFL
                    ) + (transforms.getVersion() & 0xFFFFFFFFL
                    ) & 0xFFFFFFFFL;
    }

    /**
     * The counter increases by one without masking; values above 32 bits are cut back only when
     * computeVersion next folds it.
     */
    private void incrementVersion() {

        version += 1;
    }

    /**
     * Two states match when they are the same object, or when both are non-null and have equal
     * transform lists in the same order, equal link paths and equal images; one null and one
     * non-null never match.
     */
    public static boolean isSameState(PictureRenderState state1, PictureRenderState state2) {
        if (com.aspose.slides.ms.System.ObjectHelper.referenceEquals(state1, state2))
            return true;

        if (state1 == null || state2 == null)
            return false;

        // A different number of transforms fails fast before any element is compared.
        if ((state1.transforms.size() != state2.transforms.size()))
            return false;

        for (int i = 0; i < state1.transforms.size(); i++) {
            if (!com.aspose.slides.ms.System.ObjectHelper.areEqual(state1.transforms
                                                                     .get_Item(i), state2.transforms.get_Item(i)))
                return false;
        }

        return com.aspose.slides.internal.util.EqualityHelper.areEqual(state1.getLinkPath(), state2.getLinkPath()) &&
                       com.aspose.slides.internal.util.EqualityHelper.areEqual(state1.image, state2.getImage());
    }
}
