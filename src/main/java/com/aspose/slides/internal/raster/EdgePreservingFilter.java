/*
 * Smooths the edges of an RGBA image in up to two passes over the byte buffer inherited from
 * RasterFilter. process first spreads colour from visible pixels into neighbouring fully
 * transparent ones, so those pixels carry colour when later passes sample across an edge. When
 * strength is positive, computeAlpha rebuilds the alpha channel by sampling along the local
 * luminance gradient, and the smoothed buffer is swapped in as the source. writeColors then
 * applies the same gradient sampling to colour and writes into output, which is handed back to the
 * image.
 */
package com.aspose.slides.internal.raster;

import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.MathHelper;

public class EdgePreservingFilter extends RasterFilter {
    /**
     * Destination buffer, the same length as pixels; after the alpha pass it is exchanged with
     * pixels, so which array it names depends on the stage of process.
     */
    private byte[] output;
    /**
     * Scales the alpha samples in computeEdgeValue; Float.MIN_VALUE is the smallest positive
     * float, so a strength that is not above it skips the alpha pass entirely.
     */
    private float strength;

    public EdgePreservingFilter() {
        this.strength = GeometryUtils.clamp01(1f);
    }

    public EdgePreservingFilter(float strength) {
        this.strength = GeometryUtils.clamp01(strength);
    }

    @Override
    protected void process(ImageData image) {
        // A fresh buffer on each call; when the alpha pass is skipped, writeColors writes into
        // this zero-filled array, so pixels it leaves unchanged keep zero colour bytes.
        output = new byte[pixels.length];
        // Four passes let colour travel a few pixels into transparent areas; spread changes only
        // the RGB bytes of pixels, never their alpha.
        spread(pixels, 4);

        if (strength > Float.MIN_VALUE) {
            computeAlpha();
            // the smoothed result becomes the source of the colour pass
            byte[][] pixelsTemp = new byte[][] { pixels };
            byte[][] outputTemp = new byte[][] { output };
            // swap receives one-element arrays so it can exchange the two references, which are
            // read back into the fields on the next two lines; afterwards output holds the spread
            // buffer that writeColors overwrites.
            GeometryUtils.swap(outputTemp, pixelsTemp);
            pixels = pixelsTemp[0];
            output = outputTemp[0];
        }

        // writeColors reads through getPixel, so it sees the smoothed alpha whenever the swap took
        // place.
        writeColors();
        image.setPixels(output);
    }

    /**
     * Fills output with the RGB of pixels unchanged and a new alpha: a pixel whose four diagonal
     * neighbours share its alpha keeps it, and any other pixel gets the gradient-sampled value
     * passed through clamp01 and multiplied by 255.
     */
    public final void computeAlpha() {
        float lastEdge = 0;

        for (int y = 0; y < grid.getHeight(); y++) {
            // stride is the byte length of one row (width * 4), so pixel is the byte index of the
            // row's first pixel and advances by 4 per column.
            int pixel = y * stride;

            for (int x = 0; x < grid.getWidth(); x++, pixel += 4) {
                output[pixel + 0] = pixels[pixel + 0];
                output[pixel + 1] = pixels[pixel + 1];
                output[pixel + 2] = pixels[pixel + 2];
                // The one-element array serves as an out parameter; computeEdgeValue writes it
                // only when it returns true, so a stale value is never used for an unchanged
                // pixel.
                float[] tempRef_lastEdge = new float[] { lastEdge };
                boolean changed = computeEdgeValue(x, y, tempRef_lastEdge);
                lastEdge = tempRef_lastEdge[0];
                output[pixel + 3] = changed
                        ? TypeHelper.castToByte(GeometryUtils.clamp01(lastEdge) * 255, 13)
                        : pixels[pixel + 3];
            }
        }
    }

    /**
     * Writes gradient-sampled colour into output for each pixel whose colour vector is not near
     * zero, leaves the other RGB bytes of output as they were, and copies alpha from pixels for
     * every pixel.
     */
    public final void writeColors() {
        Matrix tmp = new Matrix();

        for (int y = 0; y < grid.getHeight(); y++) {
            int pixel = y * stride;

            for (int x = 0; x < grid.getWidth(); x++, pixel += 4) {
                Matrix[] tempRef_tmp = new Matrix[] { tmp };
                // tmp is reused across pixels as the out parameter and is filled only when
                // computeEdgeColor returns true.
                boolean changed = computeEdgeColor(x, y, tempRef_tmp);
                tmp = tempRef_tmp[0];

                if (changed) {
                    output[pixel + 0] = TypeHelper.castToByte((float)(GeometryUtils.clamp01(tmp.getX()) * 255), 13);
                    output[pixel + 1] = TypeHelper.castToByte((float)(GeometryUtils.clamp01(tmp.getY()) * 255), 13);
                    output[pixel + 2] = TypeHelper.castToByte((float)(GeometryUtils.clamp01(tmp.getZ()) * 255), 13);
                }

                // After the swap pixels holds the smoothed alpha, so this copy is where the alpha
                // pass reaches the final image.
                output[pixel + 3] = pixels[pixel + 3];
            }
        }
    }

    // Copies the colour of opaque pixels into their fully transparent neighbours.
    public final void spread(byte[] pixels, int passes) {
        // Both arrays hold one alpha byte per pixel: other is the snapshot that every test in a
        // pass reads, and temp collects the values marked during that pass, so a pixel filled in
        // one pass acts as a source only from the next pass on.
        byte[] temp = new byte[pixels.length >> 2];
        byte[] other = new byte[pixels.length >> 2];
        // This local stride counts pixels per row and indexes the alpha arrays; this.stride, the
        // byte length of a row, indexes pixels.
        int stride = grid.getWidth();
        int i = temp.length;

        // Copies the alpha byte, at offset 3 of each 4-byte pixel, into both arrays.
        while (i-- > 0) {
            other[i] = pixels[(i << 2) + 3];
            temp[i] = other[i];
        }

        for (int j = 0; j < passes; j++)
        {
            for (int y = 0; y < grid.getHeight(); y++)
            {
                int offset = y * stride;

                // Horizontal step: each neighbouring pair (x, x+1) in a row is tested, so the loop
                // stops one short of the width.
                for (int x = 0; x < grid.getWidth() - 1; x++, offset++)
                {
                    byte a = other[offset];
                    byte b = other[offset + 1];

                    int pixel = offset << 2;

                    // Alpha bytes are masked with 0xff because Java bytes are signed; only zero
                    // alpha counts as empty, so a pixel with alpha 1 is already a source.
                    if ((a&0xff) == 0 && (b & 0xff) != 0)
                    {
                        pixels[pixel + 0] = pixels[pixel + 4];
                        pixels[pixel + 1] = pixels[pixel + 5];
                        pixels[pixel + 2] = pixels[pixel + 6];
                        // Only temp takes the neighbour's alpha, marking the pixel as filled for
                        // the next pass; its real alpha in pixels stays zero.
                        temp[offset] = b;
                    }
                    else if ((b & 0xff) == 0 && (a & 0xff) != 0)
                    {
                        pixels[pixel + 4] = pixels[pixel + 0];
                        pixels[pixel + 5] = pixels[pixel + 1];
                        pixels[pixel + 6] = pixels[pixel + 2];
                        temp[offset + 1] = a;
                    }
                }
            }

            // Vertical step over pairs (y, y+1); a pixel coloured by the horizontal step can have
            // that colour replaced here, because this test reads the same snapshot.
            for (int y = 0; y < grid.getHeight() - 1; y++)
            {
                int offset = y * stride;

                for (int x = 0; x < grid.getWidth(); x++, offset++)
                {
                    byte a = other[offset];
                    byte b = other[offset + stride];

                    int pixel = offset << 2;

                    if ((a & 0xff) == 0 && (b & 0xff) != 0)
                    {
                        pixels[pixel + 0] = pixels[pixel + 0 + this.stride];
                        pixels[pixel + 1] = pixels[pixel + 1 + this.stride];
                        pixels[pixel + 2] = pixels[pixel + 2 + this.stride];
                        temp[offset] = b;
                    }
                    else if ((b & 0xff) == 0 && (a & 0xff) != 0)
                    {
                        pixels[pixel + 0 + this.stride] = pixels[pixel + 0];
                        pixels[pixel + 1 + this.stride] = pixels[pixel + 1];
                        pixels[pixel + 2 + this.stride] = pixels[pixel + 2];
                        temp[offset + stride] = a;
                    }
                }
            }

            // Publishing temp into other only at the end of a pass limits growth to one pixel per
            // direction per pass, e.g. in a one-row image of width 10 where only pixel 0 is
            // visible, four passes colour pixels 1 to 4.
            ArrayHelper.wrap(temp).copyTo(ArrayHelper.wrap(other), 0);
        }
    }

    // Samples the alpha along the local luminance gradient to soften the edge.
    private boolean computeEdgeValue(int x, int y, float[] edgeAlpha) {
        // getAlpha clamps coordinates, so on the border the neighbour samples repeat edge pixels.
        byte alpha = this.getAlpha(x, y);
        byte alpha00 = this.getAlpha(x - 1, y + 1);
        byte alpha01 = this.getAlpha(x + 1, y + 1);
        byte alpha10 = this.getAlpha(x - 1, y - 1);
        byte alpha11 = this.getAlpha(x + 1, y - 1);

        // Raw byte comparison: any difference among the centre and its four diagonal neighbours
        // marks an edge pixel, while a flat area returns false and leaves edgeAlpha untouched.
        if (alpha == alpha00 && alpha == alpha01 && alpha == alpha10 && alpha == alpha11)
            return false;

        Matrix c = new Matrix((alpha & 0xff) / 255.0f * strength);
        Matrix c00 = new Matrix((alpha00 & 0xff) / 255.0f * strength);
        Matrix c01 = new Matrix((alpha01 & 0xff) / 255.0f * strength);
        Matrix c10 = new Matrix((alpha10 & 0xff) / 255.0f * strength);
        Matrix c11 = new Matrix((alpha11 & 0xff) / 255.0f * strength);

        // Rec. 601 luma weights for red, green and blue.
        Matrix luminance = new Matrix(0.299f, 0.587f, 0.114f);

        float lum00 = Matrix.dot(c00.copy(), luminance.copy());
        float lum01 = Matrix.dot(c01.copy(), luminance.copy());
        float lum10 = Matrix.dot(c10.copy(), luminance.copy());
        float lum11 = Matrix.dot(c11.copy(), luminance.copy());
        float lumc = Matrix.dot(c.copy(), luminance.copy());

        float luminanceMin = MathHelper.min(lumc, MathHelper.min(lum00, MathHelper.min(lum01, MathHelper.min(lum10, lum11))));
        float luminanceMax = MathHelper.max(lumc, MathHelper.max(lum00, MathHelper.max(lum01, MathHelper.max(lum10, lum11))));

        Vector2 gradient = new Vector2();
        // x is the top row (y - 1) minus the bottom row (y + 1) and y is the left column minus the
        // right column, so the vector runs along the edge rather than across it.
        gradient.setX(-((lum00 + lum01) - (lum10 + lum11)));
        gradient.setY((lum00 + lum10) - (lum01 + lum11));

        // weight = 1 / (smaller absolute component + max(sum of the four diagonals / 32, 1/128));
        // for example top row 1 and bottom row 0 give gradient (2, 0), sum / 32 = 0.0625 and
        // weight = 16, so the scaled vector (32, 0) is then clamped to (8, 0).
        float weight = (lum00 + lum01 + lum10 + lum11) * 0.03125f;
        weight = MathHelper.max(weight, 0.0078125f);
        weight = 1.0f / (MathHelper.min(MathHelper.abs(gradient.getX()), MathHelper.abs(gradient.getY())) + weight);

        // Each component of the scaled vector is clamped to the span of -8 to 8.
        Vector2 scaled = Vector2.scale(gradient, weight).copy();
        gradient.setX(MathHelper.min(8.0f, MathHelper.max(-8.0f, scaled.getX())));
        gradient.setY(MathHelper.min(8.0f, MathHelper.max(-8.0f, scaled.getY())));

        Vector2 pixel = new Vector2(x, y);

        // a averages two taps at -1/6 and +1/6 of the vector, e.g. x - 1.33 and x + 1.33 for (8,
        // 0); b averages a with the mean of the taps at -0.5 and +0.5, x - 4 and x + 4, and
        // getAlphaAt rounds and clamps each position.
        float a = 0.5f * (getAlphaAt(Vector2.add(pixel, Vector2.scale(gradient, 1.0f / 3.0f - 0.5f)).copy()) + getAlphaAt(Vector2.add(pixel, Vector2.scale(gradient, 2.0f / 3.0f - 0.5f)).copy()));
        float b = 0.5f * a + 0.25f * (getAlphaAt(Vector2.add(pixel, Vector2.scale(gradient, -0.5f)).copy()) + getAlphaAt(Vector2.add(pixel, Vector2.scale(gradient, 0.5f)).copy()));

        float lumB = Matrix.dot(new Matrix(b), luminance.copy());

        // The wider estimate b is kept unless its luminance falls outside the min-max range of the
        // five neighbourhood samples, in which case the narrower a is used.
        edgeAlpha[0] = (((lumB < luminanceMin) || (lumB > luminanceMax)) ? a : b);

        return true;
    }

    // Samples the colour along the local luminance gradient to soften the edge.
    private boolean computeEdgeColor(int x, int y, Matrix[] other) {
        // Pixels whose colour vector has near-zero length are skipped and keep the RGB already in
        // output.
        if (getPixel(x, y).getVector().length() < Float.MIN_VALUE)
            return false;

        // Same steps as computeEdgeValue (gradient, weight, clamp and taps) applied to full
        // colours read with getPixel and getPixelAt.
        Matrix c = getPixel(x, y).toMatrix().copy();
        Matrix c00 = getPixel(x - 1, y + 1).toMatrix().copy();
        Matrix c01 = getPixel(x + 1, y + 1).toMatrix().copy();
        Matrix c10 = getPixel(x - 1, y - 1).toMatrix().copy();
        Matrix c11 = getPixel(x + 1, y - 1).toMatrix().copy();

        Matrix luminance = new Matrix(0.299f, 0.587f, 0.114f);

        float lum00 = Matrix.dot(c00.copy(), luminance.copy());
        float lum01 = Matrix.dot(c01.copy(), luminance.copy());
        float lum10 = Matrix.dot(c10.copy(), luminance.copy());
        float lum11 = Matrix.dot(c11.copy(), luminance.copy());
        float lumc = Matrix.dot(c.copy(), luminance.copy());

        float luminanceMin = MathHelper.min(lumc, MathHelper.min(lum00, MathHelper.min(lum01, MathHelper.min(lum10, lum11))));
        float luminanceMax = MathHelper.max(lumc, MathHelper.max(lum00, MathHelper.max(lum01, MathHelper.max(lum10, lum11))));

        Vector2 gradient = new Vector2();
        gradient.setX(-((lum00 + lum01) - (lum10 + lum11)));
        gradient.setY((lum00 + lum10) - (lum01 + lum11));

        float weight = (lum00 + lum01 + lum10 + lum11) * 0.03125f;
        weight = MathHelper.max(weight, 0.0078125f);
        weight = 1.0f / (MathHelper.min(MathHelper.abs(gradient.getX()), MathHelper.abs(gradient.getY())) + weight);

        Vector2 scaled = Vector2.scale(gradient, weight).copy();
        gradient.setX(MathHelper.min(8.0f, MathHelper.max(-8.0f, scaled.getX())));
        gradient.setY(MathHelper.min(8.0f, MathHelper.max(-8.0f, scaled.getY())));

        Vector2 pixel = new Vector2(x, y);

        Matrix a = Matrix.scale(0.5f, Matrix.add(getPixelAt(Vector2.add(pixel, Vector2.scale(gradient, 1.0f / 3.0f - 0.5f)).copy()).toMatrix(), getPixelAt(Vector2.add(pixel, Vector2.scale(gradient, 2.0f / 3.0f - 0.5f)).copy()).toMatrix())).copy();
        Matrix b = Matrix.add(Matrix.scale(a, 0.5f), Matrix.scale(0.25f, Matrix.add(getPixelAt(Vector2.add(pixel, Vector2.scale(gradient, -0.5f)).copy()).toMatrix(), getPixelAt(Vector2.add(pixel, Vector2.scale(gradient, 0.5f)).copy()).toMatrix()))).copy();

        // The same range test as in computeEdgeValue picks a or b, and the chosen colour goes to
        // other[0].
        float lumB = Matrix.dot(b.copy(), luminance.copy());

        (((lumB < luminanceMin) || (lumB > luminanceMax)) ? a : b).copyTo(other[0]);
        return true;
    }
}
