/*
 * Feeds either an ARGB pixel array or a raw byte array, chosen by constructor, to rendering sinks
 * with an attached color table; the other array is null. render maps the pixels through the color
 * table when one is set and passes them to the renderer with the bounds' size, renderRaw writes
 * the raw bytes to a row sink, and toSource exposes the object as a RenderSource through
 * SourceAdapter.
 */
package com.aspose.slides.internal.pixel;

import com.aspose.slides.internal.geometry.Point;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imaging.CachedPalette;
import com.aspose.slides.internal.imaging.LoadOptions;
import com.aspose.slides.internal.rendering.ColorTable;
import com.aspose.slides.internal.rendering.PixelRenderer;
import com.aspose.slides.internal.rendering.PixelRowSink;

public class PixelSource {
    private final int[] argbPixels;
    private final ColorTable colorSpace;
    private final byte[] rawData;

    /**
     * Keeps the caller's array itself, so the in-place conversion during render changes the
     * caller's data.
     */
    public PixelSource(int[] pixels, ColorTable colorTable) {
        argbPixels = pixels;
        colorSpace = colorTable;
        rawData = null;
    }

    public PixelSource(byte[] rawByteData, ColorTable colorTable) {
        argbPixels = null;
        colorSpace = colorTable;
        rawData = rawByteData;
    }

    public final com.aspose.slides.internal.rendering.RenderSource toSource() {
        return new SourceAdapter(this);
    }

    public final void render(com.aspose.slides.internal.geometry.Rectangle2 bounds,
                             com.aspose.slides.internal.rendering.PixelRenderer renderer) {
        renderPixels(bounds, renderer);
    }

    public final void renderRaw(Rectangle2 bounds, LoadOptions loadOptions, PixelRowSink sink) {
        // The whole byte array is passed with offset (0, 0) and the bounds' width and height as
        // its extent.
        sink.writeRaw(bounds, rawData, new Point(0, 0), new Point(bounds.getWidth(), bounds.getHeight()));
    }

    private static void convertPixels(int[] argbData, ColorTable colorTable) {
        CachedPalette cache = new CachedPalette(colorTable);
        for (int i = 0; i < argbData.length; i++) {
            // Each pixel becomes the table color at the index CachedPalette finds for it; a new
            // cache is built for each call.
            argbData[i] = colorTable.getColor(cache.find(argbData[i]));
        }
    }

    private void renderPixels(Rectangle2 bounds, PixelRenderer renderer) {
        int[] pixels = argbPixels;
        int width = bounds.getWidth();
        int height = bounds.getHeight();
        // Conversion runs on every render call, so rendering twice converts already converted
        // values again.
        if (colorSpace != null) {
            convertPixels(pixels, colorSpace);
        }
        renderer.render(bounds.getStream(), pixels, bounds.getColorTable().getEntries(), new Point(width, height));
    }

    private static class SourceAdapter implements com.aspose.slides.internal.rendering.RenderSource {
        private final PixelSource source;

        public SourceAdapter(PixelSource source) {
            this.source = source;
        }

        @Override
        public final boolean hasRawData() {
            throw new com.aspose.slides.exceptions.NotImplementedException();
        }

        @Override
        public final void renderPixels(Rectangle2 bounds, com.aspose.slides.internal.rendering.PixelRenderer renderer) {
            source.render(bounds.getStream(), renderer);
        }

        @Override
        public final void renderRawData(Rectangle2 bounds, LoadOptions loadOptions,
                                        com.aspose.slides.internal.rendering.PixelRowSink sink) {
            source.renderRaw(bounds, loadOptions, sink);
        }
    }

}
