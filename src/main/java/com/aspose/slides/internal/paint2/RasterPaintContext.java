/*
 * Shades a path gradient pixel by pixel for Java2D. The constructor maps the brush center through
 * tx, derives flags from the surround colors and focus scales, and expands the colors to one per
 * path point. From these it sets up a locator, a point transformer and a shader chosen by the
 * blend settings. getRaster sends each device pixel through the transformer, the locator and the
 * shader. One static, weakly held raster slot passes spare rasters between contexts: dispose puts
 * a raster back and obtainRaster takes it out.
 */
package com.aspose.slides.internal.paint2;

import com.aspose.slides.internal.shading.FocusScaleNoBlendShader;
import com.aspose.slides.internal.shading.PixelShader;
import com.aspose.slides.internal.shading.CustomBlendShader;
import com.aspose.slides.internal.shading.DefaultBlendShader;
import com.aspose.slides.internal.shading.MultiColorNoBlendShader;
import com.aspose.slides.internal.shading.FocusScaleDefaultBlendShader;
import com.aspose.slides.internal.drawing2d.TextLine;
import com.aspose.slides.internal.drawing2d.PathData;
import com.aspose.slides.internal.drawing2d.PathGradientBrush;
import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.geometry.PointMath;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.PointF;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;
import java.lang.ref.WeakReference;

/**
 * Paint context that computes path gradient pixels one by one and
 * reuses a shared raster between instances.
 */
public class RasterPaintContext implements PaintContext {

    private PathGradientBrush paintData;
    private TextLine shadeData;
    /**
     * Path data of the already transformed outline; its point count sets the length of colors.
     */
    private PathData stops;
    private PointF anchor;

    protected ColorModel colorModel;

    protected WritableRaster raster;

    /**
     * multiColor means adjacent surround colors differ and hasAlpha means a focus scale is
     * non-zero; together they steer the shader choice.
     */
    private final boolean multiColor;
    private final boolean hasAlpha;

    private final com.aspose.slides.internal.locators.GradientLocator colorMapper;
    private final com.aspose.slides.internal.transforms.PointTransformer transformer;
    private final PixelShader shader;
    private ArgbColor[] colors;

    /**
     * Both fields are touched only inside the two synchronized static methods; the raster is held
     * weakly, so garbage collection may drop it.
     */
    private static ColorModel cachedColorModel;
    protected static WeakReference<WritableRaster> cachedRaster;

    RasterPaintContext(PathGradientBrush paintData, Matrix tx, TextLine shadeData) {
        this.paintData = paintData;
        this.shadeData = shadeData;
        this.stops = this.shadeData.getPathData();
        this.anchor = PointMath.transform(paintData.getCenterPoint(), tx);
        this.multiColor = hasColorVariation(paintData);
        this.hasAlpha = hasTranslation();
        this.colors = buildColorArray(paintData, stops);
        this.colorMapper = new com.aspose.slides.internal.locators.PathGradientLocator();
        colorMapper.initialize(stops, anchor, paintData.getFocusScales(), multiColor, hasAlpha, colors);
        this.transformer = new com.aspose.slides.internal.transforms.PointTransformer(paintData, tx);
        this.shader = createShader();
        colorModel = ColorModel.getRGBdefault();
    }

    /**
     * Fills a rectangular area with shaded pixels by sampling each pixel through
     * the transformation and shader pipeline.
     */
    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        WritableRaster r = raster;
        // The context's own raster is reused when it is big enough; otherwise one is obtained
        // anew, possibly from the shared cache.
        if (r == null || r.getWidth() < w || r.getHeight() < h) {
            r = obtainRaster(colorModel, w, h);
            raster = r;
        }
        DataBufferInt buffer = (DataBufferInt)r.getDataBuffer();
        int[] data = buffer.getData(0);
        int scanlineStride =
            ((SinglePixelPackedSampleModel)r.getSampleModel()).getScanlineStride();
        // A reused raster can be wider than w, so after each row the offset skips the rest of the
        // scanline: a stride of 300 with w 200 skips 100. Only the top-left w×h block is written,
        // yet the whole raster is returned.
        int adjust = scanlineStride - w;
        int offset = buffer.getOffset();

        PointF pixel = new PointF();
        for (int py = 0; py < h; py++) {
            for (int px = 0; px < w; px++) {
                // Pixel positions are device coordinates, offset by the requested x and y.
                pixel.setX(px + x);
                pixel.setY(py + y);
                ArgbColor argb = samplePixel(pixel);
                data[offset++] = argb.toArgb();
            }
            offset += adjust;
        }
        return r;
    }

    /**
     * Retrieves a cached raster for reuse if it matches requirements,
     * otherwise creates a new one. Thread-safe for multi-threaded rendering.
     */
    private synchronized static WritableRaster obtainRaster(ColorModel cm, int w, int h) {
        // The cache is used only for the same ColorModel instance and only when it covers both w
        // and h. Clearing the slot on hand-out keeps the next caller from receiving the same
        // raster.
        if (cm == cachedColorModel &&
            cachedRaster != null) {
            WritableRaster cache = cachedRaster.get();
            if (cache != null &&
                cache.getWidth() >= w &&
                cache.getHeight() >= h) {
                cachedRaster = null;
                return cache;
            }
        }
        return cm.createCompatibleWritableRaster(w, h);
    }

    /**
     * Caches a raster for potential reuse if it is larger than any currently cached one.
     */
    private synchronized static void cacheRaster(ColorModel cm, WritableRaster r) {
        if (cachedRaster != null) {
            WritableRaster cache = cachedRaster.get();
            if (cache != null) {
                int cw = cache.getWidth();
                int ch = cache.getHeight();
                int rw = r.getWidth();
                int rh = r.getHeight();

                // Keeps the cached raster if it covers both dimensions, or if its area is no
                // smaller: a cached 100×400 (40000) stays over a new 200×150 (30000). A cleared or
                // collected slot is always replaced.
                if (cw >= rw && ch >= rh)
                    return;

                if (cw * ch >= rw * rh)
                    return;
            }
        }
        cachedColorModel = cm;
        cachedRaster = new WeakReference<>(r);
    }

    /**
     * Returns the raster to the static cache for reuse.
     */
    @Override
    public final void dispose() {
        if (raster != null) {
            cacheRaster(colorModel, raster);
            // Dropping the reference makes a later getRaster on this context obtain a raster
            // again.
            raster = null;
        }
    }

    @Override
    public ColorModel getColorModel() {
        return colorModel;
    }

    /**
     * Samples a single pixel after transforming coordinates and computing color.
     * Converts null results to transparent pixels.
     */
    private ArgbColor samplePixel(PointF pixel) {
        PointF tl = transformer.transform(pixel);
        com.aspose.slides.internal.gradients.GradientPosition si = colorMapper.locate(tl.getX(), tl.getY());
        // When locate returns null, the pixel is transparent and the shader is not called.
        if (si == null)
            return ArgbColor.fromArgb(0);

        ArgbColor argb = shader.shade(tl.getX(), tl.getY(), si);
        return argb != null ? argb : ArgbColor.fromArgb(0);
    }

    private boolean hasColorVariation(PathGradientBrush paintData) {
        ArgbColor[] cols = paintData.getSurroundColors();
        int size = cols.length;
        // Compares only neighbours, so true means some adjacent pair differs; zero or one color
        // gives false.
        for (int i = 0; i < size - 1; i++) {
            if (!cols[i].equals(cols[i + 1]))
                return true;
        }
        return false;
    }

    private boolean hasTranslation() {
        // True when either focus scale is non-zero.
        return paintData.getFocusScales().getX() != 0 ||
               paintData.getFocusScales().getY() != 0;
    }

    /**
     * Builds color array matching the number of gradient stops,
     * extending colors to fill the required count.
     */
    private ArgbColor[] buildColorArray(PathGradientBrush paintData, PathData stops) {
        ArgbColor[] colors = new ArgbColor[stops.getPoints().length];
        ArgbColor[] pdColors = paintData.getSurroundColors();
        int size = pdColors.length;

        // Positions beyond the surround colors repeat the last one: 2 colors for 5 points give c0,
        // c1, c1, c1, c1.
        for (int i = 0; i < colors.length; i++) {
            if (i < size)
                colors[i] = pdColors[i];
            else
                colors[i] = colors[size - 1];
        }
        return colors;
    }

    /**
     * Creates the shader for the blend settings (none, default or custom),
     * then by color variation and focus scales.
     */
    private PixelShader createShader() {
        com.aspose.slides.internal.drawing2d.Blend radialGradientData = paintData.getBlend();
        if (radialGradientData == null) {
            if (multiColor)
                return new MultiColorNoBlendShader(paintData);
            else if (hasAlpha)
                return new FocusScaleNoBlendShader(paintData);
            else
                return new com.aspose.slides.internal.shading.NoBlendShader(paintData);
        } else {
            float[] fillToRectCoeff =  radialGradientData.getFactors();
            float[] fillToRectOff = radialGradientData.getPositions();
            // A blend with a single factor of 1 at position 0 is handled as the default blend, and
            // any other blend as custom. Within each group multiColor takes precedence over
            // hasAlpha. Only the plain default-blend shader receives the expanded colors.
            if (fillToRectCoeff.length == 1 && fillToRectCoeff[0] == 1.0f &&
                fillToRectOff.length == 1 && fillToRectOff[0] == 0.0f) {
                if (multiColor)
                    return new com.aspose.slides.internal.shading.MultiColorDefaultBlendShader(paintData);
                else if (hasAlpha)
                    return new FocusScaleDefaultBlendShader(paintData);
                else
                    return new DefaultBlendShader(paintData, colors);
            } else {
                if (multiColor)
                    return new com.aspose.slides.internal.shading.MultiColorCustomBlendShader(paintData);
                else if (hasAlpha)
                    return new com.aspose.slides.internal.shading.FocusScaleCustomBlendShader(paintData);
                else
                    return new CustomBlendShader(paintData);
            }
        }
    }
}
