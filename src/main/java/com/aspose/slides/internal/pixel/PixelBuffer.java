/*
 * Stores an image either as ARGB pixels or as raw bytes, together with a color table and an
 * optional transform, and replays them to renderers on request. setArgbPixels must come before
 * renderPixels and setRawData before renderRawData, or an InvalidOperationException is thrown.
 * renderPixels wraps the stored pixels in a PixelSource, picks a sink that applies the transform,
 * and drives a RegionProcessor over the bounds' stream; renderRawData hands the raw bytes straight
 * to a PixelSource.
 */
package com.aspose.slides.internal.pixel;

import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imaging.ImageWriter;
import com.aspose.slides.internal.imaging.LoadOptions;
import com.aspose.slides.internal.imaging.RasterImage;
import com.aspose.slides.internal.imaging.RegionIterator;
import com.aspose.slides.internal.imaging.RegionProcessor;
import com.aspose.slides.internal.imaging.TransformingSink;
import com.aspose.slides.internal.imaging.ValidatedPixelSink;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.rendering.ColorTable;
import com.aspose.slides.internal.rendering.PixelBufferSink;
import com.aspose.slides.internal.rendering.PixelDataTarget;
import com.aspose.slides.internal.rendering.PixelRenderer;
import com.aspose.slides.internal.rendering.PixelRowSink;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

public class PixelBuffer extends ImageWriter implements PixelDataTarget {
    /**
     * Null until setArgbPixels is called; the array is held by reference, not copied.
     */
    private int[] argbPixels;
    /**
     * Set through setTransform and passed unchanged to whichever sink renderPixels creates; null
     * if never set.
     */
    private RasterImage transform;
    private ColorTable colorSpace;
    /**
     * Null until setRawData is called; hasRawData reports exactly this.
     */
    private byte[] rawData = null;

    public PixelBuffer(ColorTable colorTable) {
        setColorSpace(colorTable);
    }

    public final ColorTable getColorSpace() {
        return colorSpace;
    }

    @Override
    public final void setColorSpace(ColorTable value) {
        colorSpace = value;
    }

    @Override
    public final boolean hasRawData() {
        return rawData != null;
    }

    @Override
    public boolean isOpaque() {
        throw new com.aspose.slides.exceptions.NotImplementedException();
    }

    @Override
    public final void renderRawData(Rectangle2 bounds, LoadOptions loadOptions, PixelRowSink sink) {
        if (rawData == null) {
            throw new com.aspose.slides.exceptions.InvalidOperationException(
                    "Method saveRawData must be called before this method to initialize pixels");
        }
        // A new PixelSource is made on each call over the same byte array and the current color
        // table.
        new PixelSource(rawData, getColorSpace()).renderRaw(bounds, loadOptions, sink);
    }

    /**
     * Returns this so the call can be chained where a PixelDataTarget is expected.
     */
    public final PixelDataTarget setTransform(RasterImage value) {
        transform = value;
        return this;
    }

    @Override
    public final void renderPixels(Rectangle2 bounds, PixelRenderer renderer) {
        if (argbPixels == null) {
            throw new com.aspose.slides.exceptions.InvalidOperationException(
                    "Method saveArgb32Pixels must be called before this method to initialize pixels");
        }
        PixelSource source = new PixelSource(argbPixels, getColorSpace());
        // A PixelBufferSink renderer gets a ValidatedPixelSink; every other renderer is wrapped in
        // a TransformingSink.
        PixelRenderer validated = TypeHelper.as(renderer, PixelBufferSink.class) != null
                ? new ValidatedPixelSink(transform, (PixelBufferSink) renderer)
                : new TransformingSink(transform, renderer);
        try {
            RegionProcessor processor = new RegionProcessor(source.toSource(), validated);
            RegionIterator.iterate(bounds.getStream(), processor);
        } finally {
            // The wrapping sink is disposed even when region processing throws.
            if (TypeHelper.isInstance(validated, IDisposable.class)) {
                ((IDisposable) validated).dispose();
            }
        }
    }

    @Override
    public final void setArgbPixels(Rectangle2 bounds, int[] pixels) {
        argbPixels = pixels;
    }

    @Override
    public void finish() {
        throw new com.aspose.slides.exceptions.NotImplementedException();
    }

    @Override
    protected void writeHeader(Stream targetStream) {
        throw new com.aspose.slides.exceptions.NotImplementedException();
    }

    public void setRawData(byte[] raw) {
        rawData = raw;
    }

}
