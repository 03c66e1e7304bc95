/*
 * Detects image formats from their leading bytes, turns metafile data into bitmaps, and inspects
 * bitmap pixels. The signature checks (isPng, isJpeg, isEmf, isWmf, isTiff, isGif) feed
 * isKnownImage, isMetafile and loadImage, which chooses between rasterizing metafile bytes and
 * decoding them as an ordinary image. The metafile loaders reload a Metafile from a byte array
 * each time. rasterize works out the output size, caps it and picks a rendering path by metafile
 * type, while drawMetafile and drawThroughLayer paint into a caller's Graphics through an
 * offscreen layer and then restore the caller's settings and state. The remaining methods scan
 * alpha bytes for content bounds or partial transparency, convert sizes by DPI and serialize
 * images to byte arrays.
 */
package com.aspose.slides.internal.colorparser;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.conversion.TypeHelper;
import com.aspose.slides.internal.detection.MetafileDetector;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.Image;
import com.aspose.slides.internal.drawing.PointF;
import com.aspose.slides.internal.drawing.PointF2;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.Size;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.drawing.TransformStack;
import com.aspose.slides.internal.drawing2d.GraphicsState;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.effects.EffectParams;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.imaging.FrameDimension;
import com.aspose.slides.internal.imaging.ImageFormat;
import com.aspose.slides.internal.imaging.VectorImage;
import com.aspose.slides.internal.marshal.PointerMarshal;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.metafiles.Metafile;
import com.aspose.slides.internal.metafiles.MetafileHelper;
import com.aspose.slides.internal.metafile7.MetafileRenderer;
import com.aspose.slides.internal.metafile7.RenderSettings;
import com.aspose.slides.ms.System.Guid;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Nullable;

public class ImageUtils
{
    /**
     * Fully opaque white, with all four channels set to 0xFF.
     */
    public static final ArgbColor WHITE = ArgbColor.fromArgb(0xFF, 0xFF, 0xFF, 0xFF).copy();

    /**
     * Eight-byte header that isPng compares against the start of the data.
     */
    private static final byte[] PNG_SIGNATURE = { (byte)0x89, 0x50, 0x4e, 0x47, 0x0d, 0x0a, 0x1a, 0x0a };

    /**
     * Reports whether the bytes start with any signature this class recognizes. GIF is not part of
     * this check.
     */
    public static boolean isKnownImage(byte[] imgBytes) {
        // The individual is* checks read length directly and would fail on null, so the null and
        // empty guard lives here.
        if (imgBytes == null || imgBytes.length == 0) {
            return false;
        }

        // The checks short-circuit in this order, so data that matches several signatures is
        // accepted by the first one.
        return isPng(imgBytes) || isJpeg(imgBytes) || isEmf(imgBytes) || isWmf(imgBytes) || isTiff(imgBytes);
    }

    /**
     * Accepts either of two fixed four-byte prefixes. Data shorter than four bytes is rejected
     * before any byte is read.
     */
    public static boolean isWmf(byte[] imgBytes) {
        if (imgBytes.length < 4) {
            return false;
        }
        if ((imgBytes[0] & 0xFF) == 0xD7 && (imgBytes[1] & 0xFF) == 0xCD &&
            (imgBytes[2] & 0xFF) == 0xC6 && (imgBytes[3] & 0xFF) == 0x9A) {
            return true;
        }

        if ((imgBytes[0] & 0xFF) == 0x01 && (imgBytes[1] & 0xFF) == 0x00 &&
            (imgBytes[2] & 0xFF) == 0x09 && (imgBytes[3] & 0xFF) == 0x00) {
            return true;
        }

        return false;
    }

    /**
     * Unlike the other checks, this one tests a marker deep inside the header rather than at
     * offset zero.
     */
    public static boolean isEmf(byte[] imgBytes) {
        // The marker occupies offsets 0x28 to 0x2f (40 to 47), so at least 48 bytes are needed to
        // index it safely.
        if (imgBytes.length < 48) {
            return false;
        }
        if ((imgBytes[0x28] & 0xFF) == 0x20 && (imgBytes[0x29] & 0xFF) == 0x45 &&
            (imgBytes[0x2a] & 0xFF) == 0x4d && (imgBytes[0x2b] & 0xFF) == 0x46 &&
            (imgBytes[0x2c] & 0xFF) == 0x00 && (imgBytes[0x2d] & 0xFF) == 0x00 &&
            (imgBytes[0x2e] & 0xFF) == 0x01 && (imgBytes[0x2f] & 0xFF) == 0x00) {
            return true;
        }
        return false;
    }

    public static boolean isPng(byte[] bytes) {
        if (bytes.length < 8) {
            return false;
        }
        // Only the first eight bytes are copied, and each one is compared with the matching
        // PNG_SIGNATURE entry using signed byte equality.
        byte[] srcSig = new byte[8];
        System.arraycopy(bytes, 0, srcSig, 0, srcSig.length);
        return srcSig[0] == PNG_SIGNATURE[0] && srcSig[1] == PNG_SIGNATURE[1] && srcSig[2] == PNG_SIGNATURE[2] &&
               srcSig[3] == PNG_SIGNATURE[3] && srcSig[4] == PNG_SIGNATURE[4] && srcSig[5] == PNG_SIGNATURE[5] &&
               srcSig[6] == PNG_SIGNATURE[6] && srcSig[7] == PNG_SIGNATURE[7];
    }

    /**
     * Data must be at least four bytes long, although only the first two bytes decide the result.
     */
    public static boolean isJpeg(byte[] bytes) {
        if (bytes.length < 4) {
            return false;
        }
        if ((bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return true;
        }

        return false;
    }

    public static boolean isTiff(byte[] bytes) {
        if (bytes.length < 4) {
            return false;
        }
        // Accepts two equal leading bytes of either of two values. Nothing after offset 1 is
        // checked.
        if ((bytes[0] & 0xFF) == 0x49 && (bytes[1] & 0xFF) == 0x49 ||
            (bytes[0] & 0xFF) == 0x4d && (bytes[1] & 0xFF) == 0x4d) {
            return true;
        }

        return false;
    }

    /**
     * Re-encodes the image in its own raw format into memory, then rasterizes those bytes at the
     * requested size through loadSized.
     */
    public static TextRange loadFromStream(VectorImage stream, PointF2 expectedSize) {
        MemoryStream ms = new MemoryStream();
        try {
            // The MemoryStream is disposed in the finally block, so toArray must run before this
            // method returns.
            stream.save(ms, stream.getRawFormat());
            return loadSized(ms.toArray(), expectedSize.copy());
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    /**
     * Renders the metafile either at its default size or stretched to exactly w by h pixels.
     */
    public static TextRange loadResized(byte[] bytes, int w, int h) {
        Metafile metaFile = Metafile.load(new MemoryStream(bytes));
        try {
            // Integer.MIN_VALUE in either dimension acts as "no size given" and selects the
            // default render. For example, (MIN_VALUE, 300) ignores the 300.
            boolean useWmf = w == Integer.MIN_VALUE || h == Integer.MIN_VALUE;
            MetafileRenderer render = MetafileRenderer.create(metaFile, useWmf ? RenderSettings.createDefault() : new RenderSettings(new Size(w, h)));
            return useWmf ? render.renderDefault() : render.renderToPixels(w, h);
        } finally {
            if (metaFile != null) {
                metaFile.dispose();
            }
        }
    }

    /**
     * Rasterizes with no Graphics to copy settings from, a unit scale factor and the default
     * dpiScale of 4 used by loadWithBounds.
     */
    public static TextRange loadSized(byte[] bytes, PointF2 expectedSize) {
        return loadWithBounds(bytes, null, expectedSize.copy(), new PointF2(1f, 1f));
    }

    /**
     * Same as loadSized, except the caller chooses the multiplier that rasterize applies to the
     * metafile size when no size is given.
     */
    public static TextRange loadScaled(byte[] bytes, PointF2 expectedSize, float scale) {
        return rasterize(bytes, null, expectedSize.copy(), new PointF2(1f, 1f), scale, false);
    }

    /**
     * Passes copies into rasterize because rasterize overwrites expectedSize when it is empty or
     * too large.
     */
    public static TextRange loadWithBounds(byte[] bytes, Graphics gc, PointF2 expectedSize, PointF2 imageScaleFactor) {
        return rasterize(bytes, gc, expectedSize.copy(), imageScaleFactor.copy(), 4f, false);
    }

    /**
     * Sizes the output first (derived when expectedSize is empty, then capped), builds
     * RenderSettings from gc or from fixed defaults, and renders in one of two ways depending on
     * mfr.getType(). expectedSize is changed in place, so callers that must keep their value pass
     * a copy.
     */
    public static TextRange rasterize(byte[] bytes, Graphics gc, PointF2 expectedSize, PointF2 imageScaleFactor, float dpiScale, boolean preferScale) {
        Metafile mfr = Metafile.load(new MemoryStream(bytes));
        try {
            // Only an empty size is derived. A non-empty size is used as given, apart from the cap
            // below.
            if (expectedSize.isEmpty()) {
                // With a unit scale, the frame size is tried first. With any other scale, the size
                // is always the metafile size times dpiScale.
                if (imageScaleFactor.getWidth() == 1f && imageScaleFactor.getHeight() == 1f) {
                    expectedSize.setWidth(Math.abs(mfr.getFrame().getWidth()));
                    expectedSize.setHeight(Math.abs(mfr.getFrame().getHeight()));
                    // A frame with zero width or height cannot be used, so the size falls back to
                    // the metafile size times dpiScale.
                    if (expectedSize.getHeight() == 0f || expectedSize.getWidth() == 0f) {
                        // No frame size: fall back to the scaled metafile size
                        expectedSize.setWidth(mfr.getWidth() * dpiScale);
                        expectedSize.setHeight(mfr.getHeight() * dpiScale);
                    }
                    // When the frame size is within 100 units of the metafile size in both
                    // directions, the scaled size wins. Example: a 200x100 metafile with a 210x105
                    // frame and dpiScale 4 becomes 800x400.
                    if (MathHelper.abs(expectedSize.getWidth() - mfr.getWidth()) < 100f &&
                        MathHelper.abs(expectedSize.getHeight() - mfr.getHeight()) < 100f) {
                        expectedSize.setWidth(mfr.getWidth() * dpiScale);
                        expectedSize.setHeight(mfr.getHeight() * dpiScale);
                    }
                } else {
                    expectedSize.setWidth(mfr.getWidth() * dpiScale);
                    expectedSize.setHeight(mfr.getHeight() * dpiScale);
                }
            }

            // preferScale caps each side at 1000 pixels instead of 9000. loadImage uses it to keep
            // metafile previews small.
            float maxSize = preferScale ? 1000 : 9000;
            float k = 0.95f;
            // Both sides shrink by 5% per pass until neither exceeds the cap, which keeps the
            // aspect ratio. Example: 1200x600 with a cap of 1000 takes four passes and ends near
            // 977x489.
            while (expectedSize.getWidth() > maxSize || expectedSize.getHeight() > maxSize) {
                expectedSize.setWidth(expectedSize.getWidth() * k);
                expectedSize.setHeight(expectedSize.getHeight() * k);
            }

            // Type 1 metafiles get an explicit target Size derived from expectedSize. Other types
            // get only the background color.
            RenderSettings rs = mfr.getType() == 1 ?
                    new RenderSettings(ArgbColor.BACKGROUND.copy(),
                            new Size(TypeHelper.toInt(expectedSize.getWidth(), 13), TypeHelper.toInt(expectedSize.getHeight(), 13))) :
                    new RenderSettings(ArgbColor.BACKGROUND.copy());

            // Quality settings are copied from the caller's Graphics when one is supplied, so the
            // output matches its rendering; otherwise fixed defaults are used.
            if (gc != null) {
                rs.setSmoothingMode(new Nullable<Integer>(gc.getSmoothingMode()));
                rs.setCompositeQuality(new Nullable<Integer>(gc.getCompositeQuality()));
                rs.setInterpolationMode(new Nullable<Integer>(gc.getInterpolationMode()));
                rs.setPixelOffsetMode(new Nullable<Integer>(gc.getPixelOffsetMode()));
                rs.setCompositingMode(new Nullable<Integer>(gc.getCompositingMode()));
                rs.setTextRenderingHint(new Nullable<Integer>(gc.getTextRenderingHint()));
                rs.setCompositingQuality(new Nullable<Integer>(gc.getCompositingQuality()));
            } else {
                rs.setSmoothingMode(new Nullable<Integer>(0));
                rs.setCompositeQuality(new Nullable<Integer>(0));
                rs.setInterpolationMode(new Nullable<Integer>(3));
                rs.setPixelOffsetMode(new Nullable<Integer>(0));
                rs.setCompositingMode(new Nullable<Integer>(3));
                rs.setTextRenderingHint(new Nullable<Integer>(3));
                rs.setCompositingQuality(new Nullable<Integer>(4));
            }

            // The scale factor is applied regardless of which branch filled in the quality
            // settings.
            rs.setScale(imageScaleFactor.copy());

            TextRange retVal;
            // Type 2 metafiles skip the renderer built from rs. They are painted through
            // drawMetafile into a bitmap of the capped size, and the Graphics settings chosen here
            // last only for that call because drawMetafile restores them.
            if (mfr.getType() == 2) {
                retVal = new TextRange(TypeHelper.toInt(expectedSize.getWidth(), 13), TypeHelper.toInt(expectedSize.getHeight(), 13));
                final TextRange img = retVal;
                Graphics g = Graphics.fromImage(img);
                try {
                    g.setSmoothingMode(0);
                    g.setCompositeQuality(4);
                    g.setInterpolationMode(7);
                    g.setCompositingMode(4);
                    g.setPixelOffsetMode(0);
                    g.setTextRenderingHint(4);

                    drawMetafile(g, bytes, new Bounds(new PointF(), expectedSize.copy()).copy());
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }
            } else {
                // For every other type, the renderer scales the metafile straight to the capped
                // width and height.
                MetafileRenderer renderer = MetafileRenderer.create(mfr, rs);
                retVal = renderer.renderToSize(expectedSize.getWidth(), expectedSize.getHeight());
            }
            return retVal;
        } finally {
            if (mfr != null) {
                mfr.dispose();
            }
        }
    }

    /**
     * Renders only sourceRegion of the metafile after it has been scaled to expectedSize. The
     * output bitmap has the region's size, except for type 2 metafiles, which are drawn whole at
     * expectedSize.
     */
    public static TextRange loadRegion(byte[] bytes, PointF2 expectedSize, Bounds sourceRegion) {
        Metafile windowsMetafile = Metafile.load(new MemoryStream(bytes));
        try {
            // The RenderSettings are built as in rasterize's gc == null branch, with fixed quality
            // defaults and no scale factor.
            RenderSettings rs = windowsMetafile.getType() == 1 ?
                    new RenderSettings(ArgbColor.BACKGROUND.copy(),
                            new Size(TypeHelper.toInt(expectedSize.getWidth(), 13), TypeHelper.toInt(expectedSize.getHeight(), 13))) :
                    new RenderSettings(ArgbColor.BACKGROUND.copy());

            rs.setSmoothingMode(new Nullable<Integer>(0));
            rs.setCompositeQuality(new Nullable<Integer>(0));
            rs.setInterpolationMode(new Nullable<Integer>(3));
            rs.setPixelOffsetMode(new Nullable<Integer>(0));
            rs.setCompositingMode(new Nullable<Integer>(3));
            rs.setTextRenderingHint(new Nullable<Integer>(3));
            rs.setCompositingQuality(new Nullable<Integer>(4));

            TextRange retVal;
            // Type 2 takes the same drawMetafile path as in rasterize and ignores sourceRegion.
            if (windowsMetafile.getType() == 2) {
                retVal = new TextRange(TypeHelper.toInt(expectedSize.getWidth(), 13), TypeHelper.toInt(expectedSize.getHeight(), 13));

                final TextRange img = retVal;
                Graphics g = Graphics.fromImage(img);
                try {
                    g.setSmoothingMode(0);
                    g.setCompositeQuality(4);
                    g.setInterpolationMode(7);
                    g.setCompositingMode(4);
                    g.setPixelOffsetMode(0);
                    g.setTextRenderingHint(4);

                    drawMetafile(g, bytes, new Bounds(new PointF(), expectedSize.copy()).copy());
                } finally {
                    if (g != null) {
                        g.dispose();
                    }
                }
            } else {
                // The bitmap is sized to the region, so anything that the translation below pushes
                // outside it is clipped.
                retVal = new TextRange(TypeHelper.toInt(sourceRegion.getWidth(), 13), TypeHelper.toInt(sourceRegion.getHeight(), 13));
                final TextRange img = retVal;
                Graphics g1 = Graphics.fromImage(img);
                try {
                    MetafileRenderer renderer = MetafileRenderer.create(windowsMetafile, rs);
                    renderer.setTarget(img);
                    // The matrix scales metafile units to expectedSize and then shifts the
                    // region's origin to (0,0). Example: a metafile 100 wide, an expected width of
                    // 200 and a region x of 50 give scale 2, so metafile x 25 lands on pixel 0.
                    renderer.drawTransformed(g1, new Matrix(expectedSize.getWidth() / windowsMetafile.getWidth(), 0f, 0f, expectedSize.getHeight() / windowsMetafile.getHeight(), -sourceRegion.getX(), -sourceRegion.getY()));
                } finally {
                    if (g1 != null) {
                        g1.dispose();
                    }
                }
            }
            return retVal;
        } finally {
            if (windowsMetafile != null) {
                windowsMetafile.dispose();
            }
        }
    }

    /**
     * Paints the metafile into imgBounds on g. The seven quality settings and the graphics state
     * are saved first and put back in the finally block, so g ends up as it was even if rendering
     * fails.
     */
    public static void drawMetafile(Graphics g, byte[] emfBytes, Bounds imgBounds) {
        // The settings are captured before Metafile.load, so they are still available to restore
        // if loading throws.
        int smoothingMode = g.getSmoothingMode();
        int compositeQuality = g.getCompositeQuality();
        int interpolationMode = g.getInterpolationMode();
        int pixelOffsetMode = g.getPixelOffsetMode();
        int compositingMode = g.getCompositingMode();
        int textRenderingHint = g.getTextRenderingHint();
        int compositingQuality = g.getCompositingQuality();

        Metafile metaFile = Metafile.load(new MemoryStream(emfBytes));
        try {
            // The state saved here is restored last, after the individual settings have been
            // written back.
            GraphicsState graphicsState = g.save();
            try {
                RenderSettings rs = metaFile.getType() == 1 ?
                        new RenderSettings(ArgbColor.BACKGROUND.copy(),
                                new Size(TypeHelper.toInt(imgBounds.getWidth(), 13), TypeHelper.toInt(imgBounds.getHeight(), 13))) :
                        new RenderSettings(ArgbColor.BACKGROUND.copy());
                rs.setSmoothingMode(new Nullable<Integer>(0));
                rs.setCompositeQuality(new Nullable<Integer>(0));
                rs.setInterpolationMode(new Nullable<Integer>(3));
                rs.setPixelOffsetMode(new Nullable<Integer>(0));
                rs.setCompositingMode(new Nullable<Integer>(3));
                rs.setTextRenderingHint(new Nullable<Integer>(3));
                rs.setCompositingQuality(new Nullable<Integer>(4));

                // The renderer is passed straight to drawThroughLayer, which draws through an
                // offscreen layer rather than onto g directly.
                drawThroughLayer(MetafileRenderer.create(metaFile, rs), g, imgBounds.copy());
            } finally {
                // drawThroughLayer copies the layer's settings onto g, so these writes are what
                // actually bring back the caller's values.
                g.setSmoothingMode(smoothingMode);
                g.setCompositeQuality(compositeQuality);
                g.setInterpolationMode(interpolationMode);
                g.setPixelOffsetMode(pixelOffsetMode);
                g.setCompositingMode(compositingMode);
                g.setTextRenderingHint(textRenderingHint);
                g.setCompositingQuality(compositingQuality);

                g.restore(graphicsState);
            }
        } finally {
            if (metaFile != null) {
                metaFile.dispose();
            }
        }
    }

    /**
     * Renders into a temporary bitmap in device space and then draws that bitmap onto g at an
     * integer pixel offset. g's transform is cleared while the layer is placed and set back to tr
     * only at the end of the normal path.
     */
    private static void drawThroughLayer(MetafileRenderer renderer, Graphics g, Bounds drawImageBounds) {
        Matrix tr = g.getTransform();
        // With the identity transform, drawImageAt below positions the layer in raw pixel
        // coordinates instead of passing it through tr a second time.
        g.setTransform(new Matrix());

        // The inverse is applied to a copy because tr itself is still needed for the layer and for
        // the final restore.
        Matrix svgTransform = tr.copy();

        svgTransform.invert();

        // The stack holds the inverse transform, the target bounds and then tr. computeBounds
        // evaluates it against g to get the area the layer must cover.
        TransformStack hitTestTransformStack = new TransformStack();
        hitTestTransformStack.pushTransform(svgTransform);
        hitTestTransformStack.pushBounds(drawImageBounds.copy());
        hitTestTransformStack.pushTransform(tr);

        // The copy detaches these bounds from the stack, which is pushed onto again below.
        Bounds hitTestTransformBounds = hitTestTransformStack.computeBounds(g).copy();

        // The bounds' origin, converted to int, is both the layer's placement on g and the offset
        // subtracted below.
        int tx = TypeHelper.toInt(hitTestTransformBounds.getX(), 13);
        int ty = TypeHelper.toInt(hitTestTransformBounds.getY(), 13);

        // Shifting by -tx,-ty and applying the inverse again gives bounds relative to the layer's
        // own origin, which drawToLayer receives.
        hitTestTransformStack.pushTransform(new Matrix(1, 0, 0, 1, -tx, -ty));
        hitTestTransformStack.pushTransform(svgTransform);

        Bounds painterHitTestBounds = hitTestTransformStack.computeBounds(g).copy();

        // The layer is drawn with a small margin and then copied at the transformed origin
        TextRange layer = new TextRange(3 + TypeHelper.toInt(hitTestTransformBounds.getWidth(), 13), 3 + TypeHelper.toInt(hitTestTransformBounds.getHeight(), 13));
        try {
            // The layer takes g's current quality settings, which drawMetafile has just set to its
            // defaults.
            Graphics layerGraphics = Graphics.fromImage(layer);
            try {
                layerGraphics.setSmoothingMode(g.getSmoothingMode());
                layerGraphics.setCompositeQuality(g.getCompositeQuality());
                layerGraphics.setInterpolationMode(g.getInterpolationMode());
                layerGraphics.setPixelOffsetMode(g.getPixelOffsetMode());
                layerGraphics.setCompositingMode(g.getCompositingMode());
                layerGraphics.setTextRenderingHint(g.getTextRenderingHint());
                layerGraphics.setCompositingQuality(g.getCompositingQuality());

                // The layer applies the original transform itself, because g no longer does.
                layerGraphics.setTransform(tr);
                renderer.drawToLayer(layerGraphics, layer, painterHitTestBounds.copy());
                // Only the whole-pixel offset is used for placement, and the 3-pixel margin on the
                // layer's size absorbs content past its computed bounds.
                g.drawImageAt(layer, tx, ty);

                // Whatever settings the renderer left on the layer are copied back onto g.
                // drawMetafile overwrites them afterwards with the values it saved.
                g.setSmoothingMode(layerGraphics.getSmoothingMode());
                g.setCompositeQuality(layerGraphics.getCompositeQuality());
                g.setInterpolationMode(layerGraphics.getInterpolationMode());
                g.setPixelOffsetMode(layerGraphics.getPixelOffsetMode());
                g.setCompositingMode(layerGraphics.getCompositingMode());
                g.setTextRenderingHint(layerGraphics.getTextRenderingHint());
                g.setCompositingQuality(layerGraphics.getCompositingQuality());

                // Putting tr back undoes the identity transform set at the start of this method.
                g.setTransform(tr);
            } finally {
                if (layerGraphics != null) {
                    layerGraphics.dispose();
                }
            }
        } finally {
            if (layer != null) {
                layer.dispose();
            }
        }
    }

    /**
     * Draws the metafile onto a new bitmap of the given size and returns it encoded as PNG. Each
     * dimension is rounded up, so a size of 10.2 x 5.0 produces an 11 x 5 bitmap.
     */
    public static byte[] renderToPng(byte[] emfBytes, PointF2 size, EffectParams weirdDoubleParams) {
        MemoryStream stream = null;
        // Each dimension is rounded up before conversion so no fractional edge of the drawing is
        // cut off.
        TextRange image = new TextRange(TypeHelper.toInt(MathHelper.ceiling(size.getWidth()), 14), TypeHelper.toInt(MathHelper.ceiling(size.getHeight()), 14));
        try {
            Graphics g = Graphics.fromImage(image);
            try {
                g.setSmoothingMode(0);
                g.setCompositeQuality(0);
                g.setInterpolationMode(3);
                g.setPixelOffsetMode(0);
                g.setCompositingMode(3);
                g.setCompositingQuality(4);
                g.setTextRenderingHint(4);

                // The bounds cover the requested float size, which may fall slightly inside the
                // rounded-up bitmap.
                drawMetafile(g, emfBytes, new Bounds(new PointF(0.0f, 0.0f), size.copy()));
                stream = new MemoryStream();
                try {
                    image.save(stream, ImageFormat.png());
                    // The position must go back to 0 after saving, or the read below would start
                    // at the end of the data.
                    stream.setPosition(0);
                    byte[] resultBytes = new byte[(int) stream.getLength()];
                    stream.read(resultBytes, 0, resultBytes.length);
                    // The stream is truncated after its bytes have been copied into resultBytes,
                    // so the returned array is unaffected.
                    stream.setLength(0);
                    return resultBytes;
                } finally {
                    if (stream != null) {
                        stream.dispose();
                    }
                }
            } finally {
                if (g != null) {
                    g.dispose();
                }
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    /**
     * Requires six bytes and checks a fixed prefix that allows either of two values at offset 4.
     */
    public static boolean isGif(byte[] bytes) {
        if (bytes.length < 6) {
            return false;
        }
        // The masks compare unsigned byte values; bytes after offset 5 are not examined.
        if ((bytes[0] & 0xFF) == 0x47 && (bytes[1] & 0xFF) == 0x49 &&
                (bytes[2] & 0xFF) == 0x46 && (bytes[3] & 0xFF) == 0x38 &&
                ((bytes[4] & 0xFF) == 0x37 || (bytes[4] & 0xFF) == 0x39) && (bytes[5] & 0xFF) == 0x61) {
            return true;
        }

        return false;
    }

    /**
     * Decodes the whole image only after the cheap signature check passes. Anything that is not a
     * GIF returns false without decoding.
     */
    public static boolean isAnimatedGif(byte[] bytes) {
        if (!isGif(bytes)) {
            return false;
        } else {
            Image image = Image.fromStream(new MemoryStream(bytes, false));
            // Counts frames along the first listed frame dimension. More than one frame means
            // animated.
            return image.getFrameCount(new FrameDimension(image.getFrameDimensionsList()[0].copy())) > 1;
        }

    }

    /**
     * Crops the bitmap to the smallest rectangle that holds every pixel with a non-zero alpha byte
     * and returns the crop as a new bitmap. The input bitmap is left unchanged.
     */
    public static TextRange trimImage(TextRange bitmap) {
        Rectangle2 bounds = new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Locks the full bitmap, and the loop below reads each pixel as 4 bytes with the alpha
        // byte at offset 3.
        BitmapData bitmapData = bitmap.lockBits(bounds, 3, 2498570);
        int minDx = bitmap.getWidth();
        int maxDx = 0;
        int minDy = bitmap.getHeight();
        int maxDy = 0;
        try {
            // The buffer length is stride times height, which covers every locked row including
            // any row padding.
            int bytesCount = bitmapData.getStride() * bitmapData.getHeight();
            byte[] bitmapBytes = new byte[bytesCount];
            System.arraycopy((byte[]) bitmapData.getScan0().getBuffer().getArray(), 0, bitmapBytes, 0, bitmapBytes.length);

            int stride = 4;
            int width = bitmap.getWidth();
            // The pixel index i/4 becomes x and y by division and remainder by width. Example:
            // width 10 and i = 88 give pixel 22, which is x 2, y 2.
            for (int i = 0; i < bitmapBytes.length; i += stride) {
                if ((bitmapBytes[i + 3] & 0xFF) != 0) { //alpha channel
                    int x = (i / stride) % width;
                    int y = (i / stride) / width;
                    if (x < minDx) minDx = x;
                    if (x > maxDx) maxDx = x;
                    if (y < minDy) minDy = y;
                    if (y > maxDy) maxDy = y;
                }
            }
        } finally {
            bitmap.unlockBits(bitmapData);
        }
        // Both maxima are still 0, which this code treats as an image with no content and signals
        // with null.
        if (maxDx == 0 && maxDy == 0) {
            // empty image
            return null;
        }
        // The crop is inclusive at both ends, so the +1 makes a one-pixel-wide content area give
        // width 1.
        TextRange retval = new TextRange(maxDx - minDx + 1, maxDy - minDy + 1, 2498570);
        // Makes the new bitmap transparent before drawing, so that only the cropped pixels carry
        // color.
        retval.makeTransparent((ArgbColor.transparent().copy()));
        Graphics g = Graphics.fromImage(retval);
        try {
            // The source rectangle has the same size as the destination, so the region is copied
            // 1:1 without scaling.
            Bounds sourceRect = new Bounds(minDx, minDy, maxDx - minDx + 1.0f, maxDy - minDy + 1.0f);
            Bounds destRect = new Bounds(0.0f, 0.0f, retval.getWidth(), retval.getHeight());
            g.drawImageRegion(bitmap, destRect.copy(), sourceRect.copy(), 2);
            return retval;
        } finally {
            if (g != null) {
                g.dispose();
            }
        }
    }

    /**
     * Uses the same alpha scan as trimImage but returns the content rectangle instead of a cropped
     * copy.
     */
    public static Rectangle2 getContentBounds(TextRange bitmap) {
        Rectangle2 bounds = new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight());
        BitmapData bitmapData = bitmap.lockBits(bounds, 3, 2498570);
        int minDx = bitmap.getWidth();
        int maxDx = 0;
        int minDy = bitmap.getHeight();
        int maxDy = 0;
        try {
            int bytesCount = bitmapData.getStride() * bitmapData.getHeight();
            byte[] bitmapBytes = new byte[bytesCount];
            // Copies the pixel data through PointerMarshal instead of reading the backing array
            // directly as trimImage does.
            PointerMarshal.readBytes(bitmapData.getScan0(), bitmapBytes, 0, bitmapBytes.length);

            int stride = 4;
            int width = bitmap.getWidth();
            for (int i = 0; i < bitmapBytes.length; i += stride) {
                if ((bitmapBytes[i + 3] & 0xFF) != 0) { //alpha channel
                    int x = (i / stride) % width;
                    int y = (i / stride) / width;
                    if (x < minDx) minDx = x;
                    if (x > maxDx) maxDx = x;
                    if (y < minDy) minDy = y;
                    if (y > maxDy) maxDy = y;
                }
            }
        } finally {
            bitmap.unlockBits(bitmapData);
        }
        // Rectangle2.EMPTY takes the place of trimImage's null when the scan leaves both maxima at
        // 0.
        if (maxDx == 0 && maxDy == 0) {
            // empty image
            return Rectangle2.EMPTY;
        }
        // Width and height are inclusive spans. Example: minDx 3 and maxDx 7 give width 5.
        return new Rectangle2(minDx, minDy, maxDx - minDx + 1, maxDy - minDy + 1);
    }

    /**
     * Rescales a size from a 72-DPI basis to the given DPI. A negative dpi throws
     * ArgumentException.
     */
    public static PointF2 scaleForDpi(int dpi, PointF2 size) {
        if (dpi < 0) {
            throw new ArgumentException("dpi");
        }

        // 0 and 72 both return the same size instance unchanged, and 0 also avoids dividing by
        // zero in dpiToEmu.
        if (dpi == 0 || dpi == 72) {
            return size;
        }

        // Example: dpi 96 makes dpiToEmu return 9525, so the scale is 12700/9525, about 1.333, and
        // 100x50 becomes about 133.3x66.7.
        float scale = 12700f / dpiToEmu(dpi);
        return new PointF2(size.getWidth() * scale, size.getHeight() * scale);
    }

    /**
     * Derives an integer DPI from how the width and height compare with the 720 x 540 reference.
     */
    public static int calcDpi(float orWidth, float orHeight) {
        // Estimate relative to a 720 x 540 reference size
        float k = 3f / 4f;
        float dpiWidth = 72f * (orWidth / 720f);
        float dpiHeight = 72f * (orHeight / 540f);

        // Example: 720x540 gives dpiWidth 72 and dpiHeight 72, so the result is 72 times 0.75,
        // which is 54. A zero width makes dpiWidth 0 and the division unbounded.
        return TypeHelper.toInt(dpiHeight * (dpiHeight * k / dpiWidth), 13);
    }

    /**
     * Loads the metafile only to read its width and height; the rectangle always starts at (0,0).
     */
    public static Rectangle2 getBounds(byte[] bytes) {
        MemoryStream ms = new MemoryStream(bytes);
        try {
            Metafile metaFile = Metafile.load(ms);
            try {
                return new Rectangle2(0, 0, metaFile.getWidth(), metaFile.getHeight());
            } finally {
                if (metaFile != null) {
                    metaFile.dispose();
                }
            }
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    /**
     * Metafile bytes are rasterized, and everything else is decoded as an ordinary image. If
     * decoding fails, the bytes are retried as a metafile.
     */
    public static Image loadImage(byte[] bytes) {
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        // Metafiles are rasterized with preferScale set, so an empty size is derived at dpiScale 4
        // and then capped at 1000 pixels a side.
        if (isMetafile(bytes)) {
            return rasterize(bytes, null, new PointF2(), new PointF2(1, 1), 4.0f, true);
        } else {
            try {
                return Image.fromStream(new MemoryStream(bytes));
            } catch (com.aspose.slides.exceptions.Exception e) {
                // Decoding failed, so the error is logged and the bytes are handed to the metafile
                // loader instead. Any exception from that attempt reaches the caller.
                ExceptionLogger.log(e);
                return loadSized(bytes, new PointF2());
            }
        }
    }

    /**
     * Combines only the two metafile signature checks. Like them, it does not accept null.
     */
    public static boolean isMetafile(byte[] imgBytes) {
        return isEmf(imgBytes) || isWmf(imgBytes);
    }

    public static byte[] saveToBytes(Image image) {
        return saveWithOptions(image, ImageFormat.png());
    }

    /**
     * The whole encoded image is built in memory and returned as one array.
     */
    public static byte[] saveWithOptions(Image image, ImageFormat saveImageOptions) {
        MemoryStream ms = new MemoryStream();
        try {
            image.save(ms, saveImageOptions);
            return ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }
    }

    /**
     * Returns true only for GIF images with more than one frame in their first frame dimension. An
     * image whose raw format cannot be read counts as not animated.
     */
    public static boolean isAnimated(Image image) {
        Guid imageFormatInfo = new Guid();
        try {
            image.getRawFormat().getGuid().copyTo(imageFormatInfo);
        } catch (RuntimeException e) {
            ExceptionLogger.log(e);
            return false;
        }
        // Any format other than GIF returns false before frames are counted.
        if (Guid.notEquals(imageFormatInfo, ImageFormat.gif().getGuid())) {
            return false;
        }
        return image.getFrameCount(new FrameDimension(image.getFrameDimensionsList()[0].copy())) > 1;
    }

    /**
     * Compares the pixel format with a single fixed value; no other formats are accepted.
     */
    public static boolean isMetafileType(Image image) {
        return image.getPixelFormat() == 8207;
    }

    /**
     * Converts DPI into the size of one pixel in EMU. At 72 DPI this is 12700, which makes
     * scaleForDpi's factor 1.
     */
    private static int dpiToEmu(int dpi) {
        return 914400 / dpi; // 914400 = 12700 * 72 (dpi)
    }

    /**
     * Either converts the image to a bitmap first (isRasterizable) or hands the raw bytes to the
     * stream-based exporter. Metafile bytes in the bitmap path are rendered at a fixed 256x256.
     */
    public static byte[] exportToFormat(byte[] bytes, String format, boolean isRasterizable, Stream stream, int flags) {
        MemoryStream stream1 = new MemoryStream(bytes);
        TextRange redImage;
        if (isRasterizable) {
            // In the bitmap path, the detector decides whether the bytes need metafile
            // rasterization or ordinary decoding.
            if (MetafileDetector.detect(bytes)){
                redImage = loadSized(bytes, new PointF2(256.0f, 256.0f));
            } else {
                redImage = (TextRange)Image.fromStream(stream1);
            }

            return MetafileHelper.exportBitmap(redImage, format, stream, flags);
        } else {
            // The non-rasterizable path passes the original bytes, wrapped in stream1, without
            // decoding them.
            return MetafileHelper.exportStream(format, stream1, stream, flags);
        }
    }

    /**
     * Wraps the bytes in a stream and passes them with params to MetafileHelper.process.
     */
    public static byte[] processWithParams(byte[] data, String[] params) {
        return MetafileHelper.process(new MemoryStream(data), params);
    }

    /**
     * Same wrapping as processWithParams, but calls MetafileHelper.convert.
     */
    public static byte[] convertWithParams(byte[] data, String[] params) {
        return MetafileHelper.convert(new MemoryStream(data), params);
    }

    /**
     * Scans the alpha byte of every pixel and returns true at the first one below 255. Pixel
     * formats other than the two listed return false without scanning.
     */
    public static boolean hasSemiTransparency(TextRange image) {
        // Only these two pixel formats are scanned; any other format is reported as having no
        // semi-transparency.
        if (image.getPixelFormat() != 0x0026200A &&
            image.getPixelFormat() != 0x000E200B) {
            return false;
        }
        Rectangle2 rect = new Rectangle2(0, 0, image.getWidth(), image.getHeight());
        // The bitmap is locked in its own pixel format, so the 4-bytes-per-pixel layout used below
        // has to hold for both accepted formats.
        BitmapData bitmapData = image.lockBits(rect.copy(), 1, image.getPixelFormat());
        try {
            int i = 4;
            int stride = bitmapData.getStride();
            byte[] bytes = (byte[])bitmapData.getScan0().getBuffer().getArray();
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    // The row offset uses the real stride and the alpha byte is the fourth of each
                    // pixel. Example: stride 40, x 2, y 1 gives index 40 + 11 = 51.
                    int ai = (y * stride) + (x * 4 + 3);
                    if ((bytes[ai] & 0xFF) < 255) {
                        return true;
                    }
                }
            }
        } finally {
            image.unlockBits(bitmapData);
        }
        return false;
    }
}
