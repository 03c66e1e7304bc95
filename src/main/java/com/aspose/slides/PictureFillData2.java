/*
 * Builds the render-time description of a picture fill: the constructors read stretch or tile
 * settings, crop offsets and the picture from fill data or a fill format, size the image for the
 * target dpi and fetch it from the picture's fill-image cache. The resulting image, its key, pixel
 * bounds, tile offset, tile scale, alignment and crop parameters are then exposed through getters.
 * When there is no usable picture, a 16×16 placeholder keyed "dummy" is used instead, and only
 * that placeholder is released by dispose. One constructor can also derive a darkened or lightened
 * copy of the image and store it in the render context's image cache. computeTileBounds then turns
 * the tile settings into the rectangle of one tile inside the target bounds.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.DrawingImage;
import com.aspose.slides.internal.drawing.SizeF;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.effects.EffectParams;
import com.aspose.slides.internal.graphics.ImageResolution;
import com.aspose.slides.internal.imagecache.BrightnessAdjustment;
import com.aspose.slides.internal.imagecache.CachedImage;
import com.aspose.slides.internal.imagecache.ImageCacheKey;
import com.aspose.slides.internal.metafiles.MetafileData;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.text.TextLine;
import com.aspose.slides.internal.util.Dictionary;
import com.aspose.slides.internal.util.DpiConverter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

final class PictureFillData2 extends RotatedShapeBase implements IDisposable
{
    /**
     * A non-negative value replaces imageKey in getImageKey with its decimal text; every
     * constructor shown ends by setting it back to -1.
     */
    private int textIndex = -1;
    /**
     * 1 means the stretch branch (the focus rectangle is applied to scale), 0 means tiling with
     * offset, scale2, alignment and tileMode.
     */
    private int fillMode;
    private boolean valid = true;
    /**
     * Pixel-space bounds of the fill image, filled from getFillBounds, or 0,0,16,16 for the
     * placeholder.
     */
    private Bounds bounds = new Bounds();
    private final ColorSpaceUtil offset = new ColorSpaceUtil();
    /**
     * Tile scale factors; x and y multiply the tile width and height in computeTileBounds.
     */
    private final ColorSpaceUtil scale2 = ColorSpaceUtil.DEFAULT.copy();
    /**
     * Stays 0 unless the source gives an alignment other than -1; computeTileBounds reads it as a
     * placement code.
     */
    private byte alignment = 0;
    private int tileMode = 0;
    private boolean rotateWithShape;
    private PictureFillFormat pictureFillFormat;
    private MetafileData metafile;
    private String imageKey;
    private CachedImage imageData;
    private EffectFormat effectFormat;

    /**
     * Maps the source tile-flip code to tileMode: codes 0 to 3 map to themselves and -1 (not set)
     * maps to 0.
     */
    static private final Dictionary<Integer, Integer> tileModeMap = new Dictionary<Integer, Integer>();

    static
    {
        tileModeMap.put(0, 0);
        tileModeMap.put(1, 1);
        tileModeMap.put(2, 2);
        tileModeMap.put(3, 3);
        tileModeMap.put(-1, 0);
    }


    public PictureFillData2(FillContext context,
                            PictureFillData data,
                            boolean forTextRender) {
        super(context, forTextRender);
        fillKind = 4;

        // The tile settings are copied only outside stretch mode, so offset, scale2 and tileMode
        // keep their defaults in stretch mode.
        if (data.getPictureFillMode() == 1) {
            fillMode = 1;
        }
        else {
            fillMode = 0;
            if (data.getAlignment() != -1) {
                alignment = data.getAlignment();
            }

            tileMode = tileModeMap.get(data.getTileFlip());
            data.getTile().getOffset().copyTo(offset);
            data.getTileScale().copyTo(scale2);
        }

        PictureSource picture = (PictureSource)data.getPicture();
        PPImage image = (PPImage)picture.getImage();
        this.image = image;
        if (image != null) {
            // In stretch mode the target bounds shrink to the focus rectangle, whose position and
            // size are fractions of the current bounds; for scale (10,20,200,100), position
            // (0.1,0.2) and size (0.5,0.5) this gives left 30, top 40, width 100, height 50.
            if (data.getPictureFillMode() == 1) {
                FocusRect focusRect = data.getStretch().getFillRect().getFocusRect();
                float width = scale.getWidth()*focusRect.size.x;
                float height = scale.getHeight()*focusRect.size.y;
                float left = scale.getX() + focusRect.position.x*scale.getWidth();
                float top = scale.getY() + focusRect.position.y*scale.getHeight();
                scale = new com.aspose.slides.internal.drawing.Bounds(left, top, width, height);
                rotateWithShape = FillColorData.isRotatedWithShape(focusRect.getRotation());
            }
            final Offset2 offsets = data.getSourceRect().getOffsets();
            // Crop offsets are percentages, so an offset of 25 becomes 0.25 in the effect
            // parameters.
            effectParams = new EffectParams(offsets.left / 100.0, offsets.right / 100.0, offsets.top / 100.0, offsets.bottom / 100.0);

            if (image.isMetafile() == true) {
                // Metafiles get their crop parameters recomputed by the image before the raw
                // metafile bytes are kept for getMetafileType and getMetafileBytes.
                effectParams = image.adjustCrop(offsets.copy(), effectParams);
                this.metafile = new MetafileData(image.getBinaryData());
            }

            final RenderContext0 pg = context.renderContext;
            // Without a render context the image is sized for 72 dpi; a metafile whose own dpi is
            // lower than the render dpi lowers it to that value.
            int dpi = pg == null ? 72 : pg.getDpi();
            if (image.isMetafile() && image.getMetafileInfo().getDpi() < dpi) {
                dpi = TypeHelper.toInt32(Float.valueOf(image.getMetafileInfo().getDpi()), 13);
            }
            // The source size is grown to cover the cropped-away part and converted to the chosen
            // dpi before the cached fill image is requested at that size.
            SizeF size = fitImageSize(getSourceSize(image, dpi).copy().copy(), offsets.copy(), dpi).copy();
            imageData = picture.getFillImage(context.target, size.copy(), context.renderContext);
            data.getFillBounds(imageData.getImage().getWidth(), imageData.getImage().getHeight()).copyTo(bounds);
            imageKey = imageData.getKey();
            imageTransform = picture.getImageTransform();
        }
        else {
            useDummyImage();
        }

        textIndex = -1;
    }

    public PictureFillData2(FillContext context,
                            PictureFillData data,
                            final byte source,
                            EffectFormat effectFormat,
                            boolean forTextRender) {
        // Builds the plain fill first, then replaces image and, for shaded sources, imageData and
        // imageKey.
        this(context, data, forTextRender);

        this.effectFormat = effectFormat;
        image = data.getPicture().getImage();

        // Only shaded sources reach the brightness step, and only when the render context has a
        // cache key for the current image; otherwise the plain image from the delegated
        // constructor stays.
        if (isShadedSource(source)) {
            RenderContext0 renderContext = context.renderContext;
            DrawingImage imageSource = getImageSource();
            ImageCacheKey imageSourceData = renderContext.getCacheKey(imageSource);

            if (imageSourceData != null) {
                // Source codes 2 and 3 give negative steps -6 and -8, codes 4 and 5 give positive
                // steps 6 and 8, and any other shaded code throws.
                int b = 0;
                switch (source) {
                    case 2:
                        b -= 6;
                        break;
                    case 3:
                        b -= 8;
                        break;
                    case 4:
                        b += 6;
                        break;
                    case 5:
                        b += 8;
                        break;
                    default:
                        throw new InvalidOperationException("Fill source must be darker/lighter");
                }

                // The key combines the source image key with the brightness step, so every fill
                // using the same image and step shares one adjusted image.
                ImageCacheKey cacheData2 = ImageCacheKey.withAdjustment(imageSourceData, new BrightnessAdjustment(b));

                CachedImage[] cached = new CachedImage[1];

                boolean useCachedImage2 = renderContext.getImageCache().tryGet(cacheData2, cached);
                CachedImage imageData2 = cached[0];

                if (!useCachedImage2)
                {
                    TextRange srcBitmap = TypeHelper.castAs(imageSource, TextRange.class);

                    if (srcBitmap == null) {
                        srcBitmap = new TextRange(imageSource);
                    }

                    // The pixel buffer is walked in groups of four bytes; bytes i, i+1 and i+2 are
                    // rescaled and the fourth byte of each group is left unchanged.
                    PixelBuffer pixels = PixelBuffer.fromBitmap(srcBitmap);
                    // A positive step scales each channel by step/10 after integer division, e.g.
                    // 200 with step 6 gives 200/10*6 = 120.
                    if(b > 0) {
                        for(int i = 0; i < pixels.getPixels().length; i += 4) {
                            pixels.getPixels()[i + 2] = (byte)(((pixels.getPixels()[i + 2]) & 0xff)/10*b);
                            pixels.getPixels()[i + 1] = (byte)(((pixels.getPixels()[i + 1]) & 0xff)/10*b);
                            pixels.getPixels()[i] = (byte)(((pixels.getPixels()[i]) & 0xff)/10*b);
                        }
                    } else {
                        // A negative step is made positive here, after the cache key was built,
                        // and scales the distance to 255 instead, e.g. 200 with step 6 gives 255 -
                        // (55/10*6) = 225.
                        b = -b;
                        for(int i = 0; i < pixels.getPixels().length; i += 4) {
                            pixels.getPixels()[i + 2] = (byte)(0xff - ((0xff - (pixels.getPixels()[i + 2] & 0xff))/10*b));
                            pixels.getPixels()[i + 1] = (byte)(0xff - ((0xff - (pixels.getPixels()[i + 1] & 0xff))/10*b));
                            pixels.getPixels()[i] = (byte)(0xff - ((0xff - (pixels.getPixels()[i] & 0xff))/10*b));
                        }
                    }
                    // A newly computed image is added to the cache so later fills with the same
                    // key take the tryGet path.
                    imageData2 = new CachedImage(pixels.toBitmap());
                    renderContext.getImageCache().put(cacheData2, imageData2);
                }

                this.imageData = imageData2;
                imageKey = imageData2.getKey();
            }
        }
    }

    public PictureFillData2(FillContext context,
                            PictureFillData data) {
        super(context);
        fillKind = 4;

        // Used without a text-render flag; the style of the context is kept so getSourceFormat can
        // return it.
        this.style = context.style;
        PictureSource picture = (PictureSource)data.getPicture();
        this.image = picture.getImage();
        if (picture.getImage() != null) {
            final Offset2 offsets = data.getSourceRect().getOffsets();
            float width = offsets.right + offsets.left;
            float height = offsets.bottom + offsets.top;
            // rWidth and rHeight are the fraction of the image left after cropping; a full 100
            // percent crop is treated as 0.99 so the divisions below stay finite.
            float rWidth = width == 100f ? 0.99f : 1 - width/100f;
            float rHeight = height == 100f ? 0.99f : 1 - height/100f;

            if (data.getPictureFillMode() == 1) {
                FocusRect focusRect = data.getStretch().getFillRect().getFocusRect();
                width = scale.getWidth()*focusRect.size.x;
                height = scale.getHeight()*focusRect.size.y;
                float left = scale.getX() + focusRect.position.x*scale.getWidth();
                float top = scale.getY() + focusRect.position.y*scale.getHeight();
                scale = new com.aspose.slides.internal.drawing.Bounds(left, top, width, height);
                rotateWithShape = FillColorData.isRotatedWithShape(focusRect.getRotation());
            }

            // The request size is the target size divided by the remaining fraction, e.g. width
            // 300 with left 10 and right 15 gives 300/0.75 = 400.
            ColorSpaceUtil scaledSize = ColorSpaceUtil.DEFAULT.scale(scale.getWidth() / rWidth, scale.getHeight() / rHeight).copy();

            imageData = picture.getFillImage(context.target, new SizeF(scaledSize.x, scaledSize.y), context.renderContext);
            data.getFillBounds(imageData.getImage().getWidth(), imageData.getImage().getHeight()).copyTo(bounds);
            imageKey = imageData.getKey();
            effectParams = new EffectParams(offsets.left / 100.0, offsets.right / 100.0, offsets.top / 100.0, offsets.bottom / 100.0);
        } else {
            // Same placeholder as useDummyImage; the fill mode and tile settings below are still
            // read from data.
            imageData = new CachedImage(new TextRange(16, 16));
            bounds = new Bounds(0, 0, 16, 16);
            imageKey = "dummy";
        }

        textIndex = -1;

        if (data.getPictureFillMode() == 1) {
            fillMode = 1;
        }
        else {
            fillMode = 0;
            if (data.getAlignment() != -1) {
                alignment = data.getAlignment();
            }

            tileMode = tileModeMap.get(data.getTileFlip());
            data.getTile().getOffset().copyTo(offset);
            data.getTileScale().copyTo(scale2);
        }
    }

    public PictureFillData2(FillContext context,
                                         EffectFormat effectFormat,
                                         PictureFillFormat fillFormat,
                                         boolean isText) {
            // Delegates the full set-up, then adds the effect format and the context style.
            this(context, fillFormat, isText);
            this.effectFormat = effectFormat;
            this.style = context.style;
            this.image = fillFormat.getPicture().getImage();
    }

    public PictureFillData2(FillContext context, PictureFillFormat fillFormat) {
        this(context, fillFormat, false);
        this.image = fillFormat.getPicture().getImage();
    }

    public PictureFillData2(FillContext context,
                            PictureFillFormat fillFormat,
                            boolean forTextRender)
    {
        super(context, forTextRender);

        // With no fill format the object is left with imageData, imageKey and effectParams unset,
        // so getImageSource and getImageBytes return null and computeTileBounds cannot be used.
        if (fillFormat == null) {
            return;
        }

        fillKind = 4;

        if (fillFormat.getPictureFillMode() == 1) {
            fillMode = 1;
        }
        else {
            fillMode = 0;
            PictureFillState fillState = fillFormat.getFillState();
            if (fillState.getAlignment() != -1) {
                alignment = fillState.getAlignment();
            }

            tileMode = tileModeMap.get(fillState.getTileFlip());
            fillState.getTile().getOffset().copyTo(offset);
            fillState.getTileScale().copyTo(scale2);
        }

        Picture picture = (Picture)fillFormat.getPicture();
        this.image = picture.getImage();
        // A linked picture without loaded image data is loaded from its link path before the image
        // is checked.
        if (!StringHelper.isNullOrEmpty(picture.getLinkPathLong())) {
            if (picture.getImage() == null) {
                picture.setImage(((ImageCollection)picture.getPresentation().getImages()).loadLinked(picture.getLinkPathLong(), null));
            }
        }


        // A missing image or one whose state is broken falls through to the placeholder.
        if (picture.getImage() != null && !((PPImage)picture.getImage()).getImageState().isBroken()) {
            // A non-empty SVG link loads the SVG content and attaches it to the picture's image.
            if (!StringHelper.isNullOrEmpty(picture.getSvgLink().getPath())) {
                picture.getImage().setSvgImage(((ImageCollection)picture.getPresentation().getImages()).loadSvg(picture.getSvgLink().getPath()));
            }

            if (fillFormat.getPictureFillMode() == 1) {
                FocusRect focusRect = fillFormat.getFillState().getFillRect().getFocusRect();
                float width = scale.getWidth()*focusRect.size.x;
                float height = scale.getHeight()*focusRect.size.y;
                float left = scale.getX() + focusRect.position.x*scale.getWidth();
                float top = scale.getY() + focusRect.position.y*scale.getHeight();
                scale = new com.aspose.slides.internal.drawing.Bounds(left, top, width, height);
                rotateWithShape = FillColorData.isRotatedWithShape(focusRect.getRotation());
            }
            final Offset2 offsets = fillFormat.getSourceRect().getOffsets();
            effectParams = new EffectParams(offsets.left / 100.0, offsets.right / 100.0, offsets.top / 100.0, offsets.bottom / 100.0);

            PPImage image = (PPImage)picture.getImage();
            if (image.isMetafile() == true) {
                effectParams = image.adjustCrop(offsets.copy(), effectParams);
                this.metafile = new MetafileData(image.getBinaryData());
            }

            // Non-empty crop parameters make the fill image be requested with alpha.
            boolean hasAlpha = !effectParams.isEmpty();

            int defaultDpi = 72;

            final RenderContext0 pg = context.renderContext;
            int dpi = pg == null ? 72 : pg.getDpi();
            // Unlike the data-based constructor, the metafile's dpi is only used when it lies
            // above 72 and below the render dpi.
            if (image.isMetafile() && image.getMetafileInfo().getDpi() < dpi && image.getMetafileInfo().getDpi() > 72) {
                dpi = TypeHelper.toInt32(Float.valueOf(image.getMetafileInfo().getDpi()), 13);
            }

            SizeF size = fitImageSize(getSourceSize(image, dpi).copy().copy(), fillFormat.getSourceRect().getOffsets(), dpi).copy();

            // Both sides are clamped to at least one unit before the fill image is requested.
            if (size.getWidth() < 1.0f) {
                size.setWidth(1.0f);
            }

            if (size.getHeight() < 1.0f) {
                size.setHeight(1.0f);
            }

            this.pictureFillFormat = fillFormat;
            imageData = picture.getFillImage(context, size.copy(), context.renderContext, context.renderOptions, hasAlpha, fillFormat);

            // Metafiles of any type other than 2 use the whole image rectangle as bounds;
            // everything else asks the fill format for its bounds.
            if (imageData.isMetafile() && getMetafileType() != 2) {
                bounds = new Bounds(0, 0, (imageData.getImage().getWidth()),
                                           (imageData.getImage().getHeight()));

            } else fillFormat.getFillBounds(imageData.getImage().getWidth(), imageData.getImage().getHeight()).copyTo(bounds);

            imageKey = imageData.getKey();
            imageTransform = null;
        }
        else {
            useDummyImage();
        }

        textIndex = -1;
    }

    /**
     * Only the placeholder's image is disposed, and only when the cached image owns it; images
     * that came from the picture's fill-image cache are left untouched.
     */
    public final void dispose() {
        if (imageData != null && imageData.ownsImage()) {
            // only the placeholder created for a missing picture is released here
            if ("dummy".equals(imageKey)) {
                imageData.getImage().dispose();
                imageData = null;
            }
        }
    }

    public final EffectFormat getEffectFormat() {
        return effectFormat;
    }

    public final TextLine getSourceFormat()
    {
        return this.style;
    }

    public final EffectParams getTransform() {
        return effectParams;
    }

    public final int getFillMode() {
        return fillMode;
    }

    public final String getImageKey() {
        // textIndex takes precedence over imageKey when it is set.
        if (textIndex >= 0) {
            return com.aspose.slides.ms.System.Int32Helper.toString(textIndex, "");
        }
        return imageKey;
    }

    public final Bounds getBounds() {
        return bounds;
    }

    /**
     * Passes bounds as the argument of copyTo on l, the same call pattern the constructors use to
     * fill bounds from getFillBounds.
     */
    public final void copyBoundsInto(com.aspose.slides.internal.drawing.Bounds l) {
        l.copyTo(bounds);
    }

    public final int getTileMode() {
        return tileMode;
    }

    public final ColorSpaceUtil getOffset() {
        return offset;
    }

    public final byte getAlignment() {
        return alignment;
    }

    /**
     * Returns the same object as getOffset.
     */
    public final ColorSpaceUtil getOffsetValue() {
        return offset;
    }

    public final ColorSpaceUtil getScale2() {
        return scale2;
    }

    public final boolean getRotateWithShape() {
        return rotateWithShape;
    }

    public final Picture getFillPicture()
    {
        // Set only by the fill-format constructor, and only when it found a usable image.
        return pictureFillFormat != null ? (Picture)pictureFillFormat.getPicture() : null;
    }

    public final byte[] getImageBytes()
    {
        return imageData != null ? imageData.getBytes() : null;
    }

    public final CachedImage getImageData()
    {
        return imageData;
    }

    public final PictureFillFormat getPictureFillFormat()
    {
        return pictureFillFormat;
    }

    public final DrawingImage getImageSource()
    {
        return imageData != null ? imageData.getImage() : null;
    }

    public final boolean hasMetafile() {
        return metafile != null;
    }

    private IPPImage image;
    public final IPPImage getImage2() {
        return image;
    }

    public final boolean hasAlphaModulateEffect() {
        // The first alpha-modulate-fixed effect found decides the result: true only if its amount
        // is non-zero, and later effects are not checked.
        if (getEffects() != null && getEffects().size() != 0) {
            Iterator iterator = getEffects().iterator();
            try {
                while (iterator.hasNext()) {
                    IEffectEffectiveData effect = (IEffectEffectiveData)iterator.next();
                    if (TypeHelper.isInstanceOf(effect, IAlphaModulateFixedEffectiveData.class) == true) {
                        return ((IAlphaModulateFixedEffectiveData)effect).getAmount() != 0.0f;
                    }
                }
            }
            finally {
                // The iterator is disposed when it supports disposal, on both return paths.
                if (TypeHelper.isType(iterator, IDisposable.class)) {
                    ((IDisposable)iterator).dispose();
                }
            }
        }
        return false;
    }

    public final int getMetafileType() {
        // Only set when the source picture was a metafile with a usable image, so callers should
        // check hasMetafile first.
        if (metafile == null) {
            throw new InvalidOperationException("Source image is not a metafile");
        }
        return metafile.getType();
    }

    public final byte[] getMetafileBytes()
    {
        if (metafile == null) {
            throw new InvalidOperationException("Source image is not a metafile");
        }

        return metafile.getBytes();
    }

    /**
     * The tile size is the image's pixel size scaled by the parameter, divided by the image
     * resolution and multiplied by scale2; e.g. 300 px at resolution 96 with scale 72 and scale2.x
     * 1 gives width 225.
     */
    public final Bounds computeTileBounds(float scale){
        getImageSource();

        float groupOffset = scale;

        float originX = this.scale.getX();
        float originY = this.scale.getY();
        // Requires imageData, which every constructor sets except the fill-format one when given a
        // null format.
        float height = imageData.getImage().getHeight()*groupOffset/ImageResolution.getVertical(imageData.getImage())*scale2.y;
        float width = imageData.getImage().getWidth()*groupOffset/ImageResolution.getHorizontal(imageData.getImage())*scale2.x;

        // alignment codes 1..8 place the tile inside the target bounds; other codes keep the origin
        switch (alignment) {
            case 1:
                originX = this.scale.getLeft() + (this.scale.getWidth() - width) / 2;
                break;
            case 2:
                originX = this.scale.getRight() - width;
                break;
            case 3:
                // Centers the tile vertically against the target bounds, e.g. height 100 with tile
                // height 60 places the top 20 below the bounds top.
                originY = this.scale.getTop() + (this.scale.getHeight() - height) / 2;
                break;
            case 4:
                originX = this.scale.getLeft() + (this.scale.getWidth() - width) / 2;
                originY = this.scale.getTop() + (this.scale.getHeight() - height) / 2;
                break;
            case 5:
                originX = this.scale.getRight() - width;
                originY = this.scale.getTop() + (this.scale.getHeight() - height) / 2;
                break;
            case 6:
                originY = this.scale.getBottom() - height;
                break;
            case 7:
                originX = this.scale.getLeft() + (this.scale.getWidth() - width) / 2;
                originY = this.scale.getBottom() - height;
                break;
            case 8:
                originX = this.scale.getRight() - width;
                originY = this.scale.getBottom() - height;
                break;
            default:
                break;
        }

        return new Bounds(originX, originY, width, height);
    }

    /**
     * Placeholder used when there is no usable picture; the "dummy" key is what dispose checks.
     */
    private void useDummyImage() {
        imageData = new CachedImage(new TextRange(16, 16));
        bounds = new Bounds(0, 0, 16, 16);
        imageKey = "dummy";
    }

    private SizeF fitImageSize(final SizeF sizeF, final Offset2 imageOffsets, final int dpi)
    {
        // The offsets of opposite sides are summed; only when both sums are below 101 is the size
        // grown by the inverse of the remaining fraction, otherwise a 1×1 unit size is passed on.
        float rWidth = imageOffsets.right + imageOffsets.left;
        float rHeight = imageOffsets.bottom + imageOffsets.top;
        Bounds resScale = new Bounds(0, 0, 1, 1);

        if (rWidth < 100 + 1 && rHeight < 100 + 1) {
            // A sum of exactly 100 becomes 0.99 rather than 0, so 10 + 15 = 25 gives 0.75 and a
            // width of 300 becomes 400.
            rWidth = rWidth == 100f ? 0.99f : 1 - (rWidth / 100);
            rHeight = rHeight == 100f ? 0.99f : 1 - (rHeight / 100);

            resScale = new Bounds(0, 0, sizeF.getWidth() / rWidth, sizeF.getHeight() / rHeight);
        }

        final Bounds transformed = new FillColorData().transform(resScale.copy()).getBounds();
        // The transformed size is converted to the given dpi.
        final SizeF size = DpiConverter.scale(dpi, transformed.getSize().copy()).copy();

        // an implausibly large result at low dpi falls back to the unscaled size
        if (dpi <= 96 && renderTarget != null && renderTarget.pageSize != null &&
            size.getWidth() > renderTarget.pageSize.getMaxWidth() && size.getHeight() > renderTarget.pageSize.getMaxHeight()) {
            return transformed.getSize();
        }

        return size;
    }

    private SizeF getSourceSize(final IPPImage ppImage, final int dpi)
    {
        // Outside stretch mode, or at dpi 0, the image's own size is used, except for a metafile
        // at dpi 0, which uses the target size; stretch mode at a non-zero dpi also uses the
        // target size.
        if (ppImage != null && (dpi == 0 || fillMode != 1)) {
            if (((PPImage)ppImage).isMetafile() && dpi == 0) {
                return scale.getSize();
            }
            return new SizeF(ppImage.getWidth(), ppImage.getHeight());
        }
        return scale.getSize();
    }


}
