/*
 * Base for filters over 8-bit RGBA pixels stored 4 bytes per pixel, row after row. load caches the
 * buffer, the grid size and the row length in bytes, then calls the subclass's process, which
 * reads pixels through the accessors below. Each accessor clamps coordinates to the image, so a
 * read past a border returns the nearest edge pixel.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

public abstract class RasterFilter {
    protected GridSize grid = new GridSize();

    protected int stride;

    protected byte [] pixels;

    public final void load(ImageData image) {
        pixels = image.getPixels();
        image.getGrid().copyTo(grid);
        // stride must be set before process runs, since every index is x * 4 + y * stride.
        stride = grid.getWidth() * 4;

        process(image);
    }

    protected abstract void process(ImageData image);
    protected final Color2 getPixel(int x, int y) {
        x = MathHelper.min(MathHelper.max(x, 0), grid.getWidth() - 1);
        y = MathHelper.min(MathHelper.max(y, 0), grid.getHeight() - 1);

        int idx = x * 4 + y * stride;

        // Channels are scaled to the range 0 to 1, e.g. byte 255 becomes 1.0.
        return new Color2((pixels[idx] & 0xFF) / 255f, (pixels[idx + 1] & 0xFF) / 255f, (pixels[idx + 2] & 0xFF) / 255f,
                (pixels[idx + 3] & 0xFF) / 255f);
    }

    protected final Color2 getPixelAt(Vector2 position) {
        // The position is rounded to the nearest pixel before clamping.
        int x = TypeHelper.castToInt(MathHelper.round(position.getX()), 14);
        int y = TypeHelper.castToInt(MathHelper.round(position.getY()), 14);

        x = MathHelper.min(MathHelper.max(x, 0), grid.getWidth() - 1);
        y = MathHelper.min(MathHelper.max(y, 0), grid.getHeight() - 1);

        int idx = x * 4 + y * stride;

        return new Color2((pixels[idx] & 0xFF) / 255f, (pixels[idx + 1] & 0xFF) / 255f, (pixels[idx + 2] & 0xFF) / 255f,
                (pixels[idx + 3] & 0xFF) / 255f);
    }

    protected final byte getAlpha(int x, int y) {
        x = MathHelper.min(MathHelper.max(x, 0), grid.getWidth() - 1);
        y = MathHelper.min(MathHelper.max(y, 0), grid.getHeight() - 1);

        // Returns the raw signed byte, so callers mask it with 0xff.
        return pixels[x * 4 + y * stride + 3];
    }

    protected final float getAlphaAt(Vector2 position) {
        int x = TypeHelper.castToInt(MathHelper.round(position.getX()), 14);
        int y = TypeHelper.castToInt(MathHelper.round(position.getY()), 14);

        x = MathHelper.min(MathHelper.max(x, 0), grid.getWidth() - 1);
        y = MathHelper.min(MathHelper.max(y, 0), grid.getHeight() - 1);

        int idx = x * 4 + y * stride;

        return (pixels[idx + 3] & 0xFF) / 255f;
    }
}
