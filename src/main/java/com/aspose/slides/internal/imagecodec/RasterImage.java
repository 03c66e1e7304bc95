/*
 * Base class for raster image XObjects. It offers typed reads of the image dictionary, such as bit
 * depth, frame entries, Decode, IMAGE_MASK, SOFT_MASK and MASK, and combines a decoded bitmap with
 * its transparency. Subclasses supply loadBitmap and draw. blendWithBackground takes a loaded
 * bitmap and applies one treatment, checked in order: flattening onto white when IMAGE_MASK is
 * true, soft-mask compositing when SOFT_MASK exists, or per-pixel alpha taken from a MASK image.
 * Nested images are built through ImageBase.create with this image's loadOptions.
 */
package com.aspose.slides.internal.imagecodec;

import com.aspose.slides.internal.colorspace.ColorSpace2;
import com.aspose.slides.internal.colorspace.GrayColorSpace;
import com.aspose.slides.internal.cos.CosArray;
import com.aspose.slides.internal.cos.CosDictionary;
import com.aspose.slides.internal.cos.CosName;
import com.aspose.slides.internal.cos.CosObject;
import com.aspose.slides.internal.cos.CosStream;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.SolidBrush;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.pdf.ContentStream;
import com.aspose.slides.internal.pdf.PageResources;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.ObjectHelper;

public abstract class RasterImage extends ImageBase {
    /**
     * Set only by the name constructor, while loadOptions is set only by the other one, so one of
     * the two stays null.
     */
    private String name;
    /**
     * Passed to every nested ImageBase.create and to ColorSpace2.create.
     */
    private PageResources loadOptions;

    public static String getImageType() {
        return "Image";
    }

    public final PageResources getLoadOptions() {
        return this.loadOptions;
    }

    private void setLoadOptions(PageResources value) {
        this.loadOptions = value;
    }

    public RasterImage(ContentStream contentStream, String name) {
        super(contentStream);
        this.name = name;
    }

    public RasterImage(ContentStream contentStream, PageResources loadOptions) {
        super(contentStream);
        setLoadOptions(loadOptions);
    }

    public abstract TextRange loadBitmap();

    /**
     * A missing MASK entry gives null, as does one that is not a stream or lacks the image
     * Subtype, because create returns null for those; same result as findNestedImage.
     */
    public final RasterImage getNestedImage() {
        CosObject optionalContent = getContext().getLexer().get(CosName.MASK);

        if (optionalContent != null) {
            ImageBase image = ImageBase.create(optionalContent, getLoadOptions());
            return (RasterImage) image;
        }

        return null;
    }

    public abstract void draw(Stream stream);

    public final int getFrameIndex() {
        // Returns -1 when the entry is absent; getFrameCount uses the same default.
        return getProperties().getInt(CosName.FRAME_INDEX, -1);
    }

    public final int getFrameCount() {
        return getProperties().getInt(CosName.FRAME_COUNT, -1);
    }

    public final ColorSpace2 getColorMap() {
        CosStream properties = getProperties();
        CosObject colorSpaceObject = properties.get(CosName.COLOR_SPACE, CosName.CS);
        ColorSpace2 result = null;

        if (colorSpaceObject != null) {
            result = ColorSpace2.create(colorSpaceObject, getLoadOptions());
        } else {
            // Only when no color space entry exists: a FILTER equal to CCITTFaxDecode, JBIG2Decode
            // or the grayscale filter, or a true IMAGE_MASK, gives a gray space; otherwise null is
            // returned.
            CosObject filter = properties.get(CosName.FILTER);

            if (CosName.CCITT_FAX_DECODE.equals(filter) || CosName.JBIG2_DECODE.equals(filter)) {
                result = new GrayColorSpace();
            } else if (CosName.GRAYSCALE_FILTER.equals(filter)) {
                result = new GrayColorSpace();
            } else if (hasAlpha()) {
                result = new GrayColorSpace();
            }
        }

        return result;
    }

    public final boolean hasAlpha() {
        // Reads the IMAGE_MASK flag, defaulting to false when absent.
        return getProperties().getBoolean(CosName.IMAGE_MASK, false);
    }

    public final int getDepth() {
        // Returns -1 when no bit-depth entry exists.
        return getProperties().getInt(CosName.BITS_PER_COMPONENT, CosName.BPC, -1);
    }

    public final CosObject getSoftMask() {
        CosObject result = getProperties().get(CosName.SOFT_MASK);

        if (result != null) {
            return result;
        }

        return null;
    }

    public final CosArray getDecodeArray() {
        // A Decode entry that is not an array is treated as absent and gives null.
        CosObject decode = getProperties().get(CosName.DECODE);

        if (decode != null && TypeHelper.isInstanceOf(decode, CosArray.class)) {
            return (CosArray) decode;
        }

        return null;
    }

    public final RasterImage findNestedImage() {
        CosObject optionalContent = getContext().getLexer().get(CosName.MASK);

        if (optionalContent == null) {
            return null;
        }

        ImageBase image = ImageBase.create(optionalContent, getLoadOptions());
        return (RasterImage) image;
    }

    /**
     * preserveAlpha and decode are used only on the MASK path; the IMAGE_MASK and SOFT_MASK
     * branches return before it and ignore them.
     */
    public final TextRange blendWithBackground(TextRange source, boolean preserveAlpha, float[] decode) {
        if (hasAlpha()) {
            return flattenAlpha(source);
        }

        if (getSoftMask() != null) {
            return applySoftMask(source);
        }

        RasterImage image = findNestedImage();
        if (image != null) {
            TextRange mask = image.loadBitmap();

            if (mask != null) {
                int width = source.getWidth();
                int height = source.getHeight();

                // scale the smaller of the two bitmaps to the size of the other
                if (mask.getWidth() < width || mask.getHeight() < height) {
                    // Example: source 100x80 with a 50x80 mask is narrower, so the mask is scaled
                    // up to 100x80 and the output keeps the source size.
                    mask = resize(mask, width, height);
                } else {
                    // Reached when the mask is at least as large in both dimensions, equal sizes
                    // included; width and height are reassigned inside the call, so the output
                    // takes the mask's size, e.g. 200x160.
                    source = resize(source, (width = mask.getWidth()), (height = mask.getHeight()));
                }

                TextRange bmp = new TextRange(width, height, 2498570);
                float[] rgbaSrc = new float[4];
                float[] rgbaDst = new float[4];
                float[] gray = new float[1];

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Only the source's RGB is kept; its own alpha is dropped and replaced
                        // from the mask.
                        ArgbColor c0 = source.getPixel(x, y).copy();
                        rgbaSrc[0] = c0.getR() & 0xff;
                        rgbaSrc[1] = c0.getG() & 0xff;
                        rgbaSrc[2] = c0.getB() & 0xff;
                        rgbaDst[0] = rgbaSrc[0];
                        rgbaDst[1] = rgbaSrc[1];
                        rgbaDst[2] = rgbaSrc[2];

                        // The mask's red channel serves as a 0–255 gray coverage value.
                        gray[0] = mask.getPixel(x, y).copy().getR() & 0xff;

                        if (preserveAlpha) {
                            // With a matte, each channel is un-premultiplied as (c/255 −
                            // m)/(a/255) + m, then scaled and clamped; e.g. c=128, m=0, a=128
                            // gives 1.0, so 255. Zero alpha is skipped to avoid dividing by zero.
                            rgbaDst[3] = gray[0];

                            if (decode != null && !ObjectHelper.areEqual(gray[0], 0f)) {
                                rgbaDst[0] =
                                        clamp((((rgbaDst[0] / 255f) - decode[0]) / (gray[0] / 255f) + decode[0])
                                                * 255f);

                                rgbaDst[1] =
                                        clamp((((rgbaDst[1] / 255f) - decode[1]) / (gray[0] / 255f) + decode[1])
                                                * 255f);

                                rgbaDst[2] =
                                        clamp((((rgbaDst[2] / 255f) - decode[2]) / (gray[0] / 255f) + decode[2])
                                                * 255f);
                            }
                        } else {
                            // Without preserveAlpha the mask is inverted: gray 0 becomes fully
                            // opaque and gray 255 fully transparent.
                            rgbaDst[3] = 255 - gray[0];
                        }

                        // Builds the pixel in alpha, red, green, blue order from the float
                        // channels.
                        c0 =
                                ArgbColor.fromArgb(
                                        TypeHelper.castToInt(rgbaDst[3], 13), TypeHelper.castToInt(rgbaDst[0], 13),
                                        TypeHelper.castToInt(rgbaDst[1], 13), TypeHelper.castToInt(rgbaDst[2], 13))
                                        .copy();

                        bmp.setPixel(x, y, c0.copy());
                    }
                }
                return bmp;
            }
        }

        // Reached when there is no MASK image or it fails to load, so the source comes back
        // unchanged.
        return source;
    }

    /**
     * Keeps a channel value within 0–255 after the matte division, which can overshoot either way.
     */
    private float clamp(float v) {
        if (v < 0f) {
            return 0;
        } else if (v > 255f) {
            return 255f;
        }

        return v;
    }

    /**
     * Scales source onto a new width x height bitmap; the Graphics is disposed in finally even if
     * drawing throws.
     */
    private TextRange resize(TextRange source, int width, int height) {
        TextRange result = new TextRange(width, height, 139273);

        Graphics graphics = Graphics.fromImage(result);
        try {
            graphics.setInterpolationMode(7);

            graphics.setSmoothingMode(2);
            graphics.setPixelOffsetMode(2);

            // Dimensions above one are reduced by one pixel for the source rectangle, e.g. a 50x80
            // source is read from a 49x79 rectangle; a 1-pixel dimension stays 1.
            int sourceWidth = source.getWidth() > 1 ? source.getWidth() - 1 : source.getWidth();
            int sourceHeight = source.getHeight() > 1 ? source.getHeight() - 1 : source.getHeight();

            graphics.drawImage(source, new Rectangle2(0, 0, width, height), new Rectangle2(0, 0,
                    sourceWidth, sourceHeight), 2);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }

        return result;
    }

    /**
     * Reads MATTE from layer's dictionary but converts it through this image's color map. It
     * returns null when layer is not a dictionary, MATTE is not an array, or it has fewer values
     * than the map has components.
     */
    protected final float[] getDecodeValues(RasterImage layer) {
        CosDictionary dict = TypeHelper.asType(layer.getCosObject(), CosDictionary.class);
        if (dict == null) {
            return null;
        }

        CosObject locDecode = dict.get(CosName.MATTE);

        float[] result = null;

        if (TypeHelper.isInstanceOf(locDecode, CosArray.class)) {
            float[] lDecode = ((CosArray) locDecode).toFloatArray();
            if (lDecode.length < getColorMap().getComponentCount()) {
                return null;
            }

            result = getColorMap().toRgb(lDecode);
        }

        return result;
    }

    /**
     * Paints a white background the size of bitmap, then draws bitmap over it. The compositing
     * mode is 0 when the first Decode value equals 1, and 1 otherwise.
     */
    public final TextRange flattenAlpha(TextRange bitmap) {
        TextRange result = new TextRange(bitmap.getWidth(), bitmap.getHeight(), 2498570);

        Graphics graphics = Graphics.fromImage(result);
        try {
            ArgbColor color = ArgbColor.EMPTY.copy();
            ArgbColor.getWhite().cloneTo(color);
            graphics.fillRectangle(new SolidBrush(color.copy()), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            CosArray decode = getDecodeArray();

            if (decode != null && decode.getInt(0) == 1) {
                graphics.setCompositingMode(0);
            } else {
                graphics.setCompositingMode(1);
            }

            graphics.drawImage(bitmap, 0, 0);
        } finally {
            if (graphics != null) {
                graphics.dispose();
            }
        }

        return result;
    }

    /**
     * The result takes the soft mask's size. Bitmap is scaled from its full bounds into that size,
     * then the mask bitmap is drawn over it with compositing mode 1. A SOFT_MASK that is not a
     * stream, or one that fails to decode, returns bitmap unchanged.
     */
    public final TextRange applySoftMask(TextRange bitmap) {
        CosObject mask = getSoftMask();

        if (TypeHelper.isInstanceOf(mask, CosStream.class)) {
            ImageBase image = ImageBase.create((CosStream) mask, getLoadOptions());
            TextRange maskBitmap = ((RasterImage) image).loadBitmap();

            if (maskBitmap == null) {
                return bitmap;
            }

            TextRange result = new TextRange(maskBitmap.getWidth(), maskBitmap.getHeight(), 2498570);
            Graphics graphics = Graphics.fromImage(result);
            try {
                Bounds areaToBound = new Bounds(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
                graphics.drawImage(bitmap, new Bounds(0.0F, 0.0F, maskBitmap.getWidth(), maskBitmap.getHeight())
                        .toRectangle(), areaToBound.toRectangle(), 2);
                graphics.setCompositingMode(1);
                graphics.drawImage(maskBitmap, 0, 0);
            } finally {
                if (graphics != null) {
                    graphics.dispose();
                }
            }

            return result;
        }

        return bitmap;
    }
}
