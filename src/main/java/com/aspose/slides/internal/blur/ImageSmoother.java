/*
 * Smooths an image that will be drawn at a reduced scale. smoothImage reads the x and y scale from
 * the transform and turns each into a blur radius of 1/|scale|. It then hands the image, transform
 * and radii to the Smoother that createSmoother picks from SmootherAlgorithm. Most smoothers blur
 * with a filter sized by kernelRadius and kernelSigma, while the two ScalerBase subclasses
 * resample the image to its scaled size and remove that scale from the transform instead. A new
 * smoother is made for each call, and none of the shown ones holds fields.
 */
package com.aspose.slides.internal.blur;

import com.aspose.slides.internal.drawing2d.Matrix;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Graphics;
import com.aspose.slides.internal.drawing.PixelFormats;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.drawing.TextRange;
import com.aspose.slides.internal.imaging.BitmapData;
import com.aspose.slides.internal.scaling.AreaAverageScaler;
import com.aspose.slides.ms.System.MathUtil;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

public class ImageSmoother {
    public static enum SmootherAlgorithm {
        ASPOSE_MS_GAUSSIAN,
        FAST_GAUSSIAN,
        SLIDES_GAUSSIAN,
        SHARED_GAUSSIAN,
        SVG_GAUSSIAN,
        AWT_CONVOLVE_GAUSSIAN_1D,
        AWT_CONVOLVE_GAUSSIAN_2D,
        AWT_AREA_AVG_SCALE_SMOOTHER,
        ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER;

        public static SmootherAlgorithm[] copyValues() {
            return (SmootherAlgorithm[]) values().clone();
        }
    }

    /**
     * hRadius and vRadius are 1/|scale| per axis as computed by smoothImage; transform is the
     * caller's matrix, and the scalers change it.
     */
    interface Smoother {
        TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius);
    }

    static class AsposeMsGaussianSmoother implements Smoother {
        @Override
        public TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius) {
            TextRange result;
            // Formats that PixelFormats flags are redrawn onto a new format-2498570 image, while
            // others are deep-cloned; pixels are read from img and written only to result.
            if (PixelFormats.requiresArgbCopy(img.getPixelFormat())) {
                result = new TextRange(img.getWidth(), img.getHeight(), 2498570);
                Graphics.fromImage(result).drawImage(img, new Point(0, 0));
            } else {
                result = (TextRange) img.deepClone();
            }
            int width = img.getWidth();
            int height = img.getHeight();

            // Indexed [x][y][channel] with channels in A, R, G, B order, matching the argument
            // order of fromArgb below.
            int[][][] pixels = new int[width][height][4];

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    ArgbColor argb = img.getPixel(x, y);
                    pixels[x][y][0] = argb.getA() & 0xff;
                    pixels[x][y][1] = argb.getR() & 0xff;
                    pixels[x][y][2] = argb.getG() & 0xff;
                    pixels[x][y][3] = argb.getB() & 0xff;
                }
            }
            PixelBlur.blurPixels(pixels, hRadius, vRadius);

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    result.setPixel(x, y, ArgbColor.fromArgb(pixels[x][y][0], pixels[x][y][1], pixels[x][y][2], pixels[x][y][3]));
                }
            }
            return result;
        }
    }

    static class FastGaussianSmoother implements Smoother {
        @Override
        public TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius) {
            TextRange result;
            if (img.getPixelFormat() == 2498570 || img.getPixelFormat() == 137224) {
                result = (TextRange) img.deepClone();
            } else {
                // Images in neither format are converted to one of them, chosen by whether bit
                // 262144 of the format is set.
                boolean hasAlpha = (img.getPixelFormat() & 262144) != 0;
                result = new TextRange(img.getWidth(), img.getHeight(), (hasAlpha ? 2498570 : 137224));
                copyPixels(img, result);
            }
            // The larger axis size serves both directions. Example hRadius 4: kernelRadius gives 9
            // and sigma 10/2/3.0 ≈ 1.67.
            double r = kernelSigma(maxKernelRadius(hRadius, vRadius));
            FastGaussianFilter.blur(result, r, 1);
            return result;
        }
    }

    static class SharedGaussianSmoother implements Smoother {
        @Override
        public TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius) {
            int radius = maxKernelRadius(hRadius, vRadius);
            SharedGaussianFilter smoother = new SharedGaussianFilter(radius);
            return smoother.filter(img);
        }
    }

    static class SlidesGaussianSmoother implements Smoother {
        @Override
        public TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius) {
            TextRange src = img;
            if (img.getPixelFormat() != 2498570) {
                src = new TextRange(img.getWidth(), img.getHeight(), 2498570);
                copyPixels(img, src);
            }
            // areaAverage treats its second argument as a half-width, so the odd size from
            // maxKernelRadius gives a window of 2·size+1 taps, e.g. 19 for hRadius 4.
            return AreaAverageFilter.areaAverage(src, maxKernelRadius(hRadius, vRadius));
        }
    }

    static class SvgGaussianSmoother implements Smoother {
        @Override
        public TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius) {
            int kernelSize = maxKernelRadius(hRadius, vRadius);
            return SvgGaussianFilter.apply(img, SvgGaussianFilter.createKernel(kernelSize, kernelSigma(kernelSize)));
        }
    }

    static class AwtConvolveGaussian2DSmoother implements Smoother {
        @Override
        public TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius) {
            // Each axis gets its own odd size and sigma, unlike the single-size smoothers above.
            int kernelWidth = kernelRadius(hRadius);
            int kernelHeight = kernelRadius(vRadius);

            double ax = kernelSigma(kernelWidth);
            double ay = kernelSigma(kernelHeight);

            java.awt.image.BufferedImage blurredImage = ConvolveBlur.convolveBlur(TextRange.toBufferedImage(img), kernelWidth, kernelHeight, ax, ay);
            return TextRange.fromBufferedImage(blurredImage);
        }
    }

    static class AwtConvolveGaussian1DSmoother implements Smoother {
        @Override
        public TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius) {
            int kernelWidth = kernelRadius(hRadius);
            int kernelHeight = kernelRadius(vRadius);

            double ax = kernelSigma(kernelWidth);
            double ay = kernelSigma(kernelHeight);

            // Same sizing as the 2D variant, but convolved as a horizontal then a vertical pass.
            java.awt.image.BufferedImage blurredImage = ConvolveBlur.gaussianBlur(TextRange.toBufferedImage(img), kernelWidth, kernelHeight, ax, ay);
            return TextRange.fromBufferedImage(blurredImage);
        }
    }

    abstract static class ScalerBase implements Smoother {
        @Override
        public TextRange smooth(TextRange img, Matrix transform, float hRadius, float vRadius) {
            // These are the transform's raw scale values, not the ones smoothImage raised to at
            // least 0.01.
            float sx = (float) transform.getAffineTransform().getScaleX();
            float sy = (float) transform.getAffineTransform().getScaleY();

            // the scaling is applied to the image itself, so remove it from the transform
            double hSx = 1.0 / Math.abs(sx);
            double hSy = 1.0 / Math.abs(sy);
            // Scaling by 1/|sx| and 1/|sy| leaves each axis scale at ±1 with its sign kept,
            // changing the caller's matrix in place.
            transform.getAffineTransform().scale(hSx, hSy);

            // The target size is rounded and never below 1 pixel, e.g. width 400 at scale 0.25
            // gives 100.
            int dist_w = Math.max(1, Math.round(img.getWidth() * Math.abs(sx)));
            int dist_h = Math.max(1, Math.round(img.getHeight() * Math.abs(sy)));

            return scaleTo(img, dist_w, dist_h);
        }

        protected abstract TextRange scaleTo(TextRange img, int w, int h);
    }

    static class AwtScaledInstanceScaler extends ScalerBase {
        @Override
        protected TextRange scaleTo(TextRange img, int w, int h) {
            // The smoothly scaled Image is drawn onto the BufferedImage obtained from a new
            // format-2498570 image, and that image is returned.
            Image tmp = TextRange.toBufferedImage(img).getScaledInstance(w, h, Image.SCALE_SMOOTH);
            TextRange dimg = new TextRange(w, h, 2498570);
            Graphics2D g2d = TextRange.toBufferedImage(dimg).createGraphics();
            g2d.drawImage(tmp, 0, 0, null);
            g2d.dispose();
            return dimg;
        }
    }

    static class AsposeMsAreaAverageScaler extends ScalerBase {
        @Override
        protected TextRange scaleTo(TextRange img, int w, int h) {
            java.awt.image.BufferedImage dst = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_4BYTE_ABGR);
            new AreaAverageScaler().scale(TextRange.toBufferedImage(img), dst);
            return TextRange.fromBufferedImage(dst);
        }
    }

    private static int maxKernelRadius(float hRadius, float vRadius) {
        return Math.max(kernelRadius(hRadius), kernelRadius(vRadius));
    }

    /**
     * Turns a radius into an odd tap count: ceil(2·radius), plus one if even. Examples: 0.5 gives
     * 1, 1.2 gives 3, 4 gives 9.
     */
    private static int kernelRadius(float radius) {
        int radiusOdd = (int)Math.ceil(radius * 2);
        if (radiusOdd % 2 == 0) { // ensure odd
            radiusOdd++;
        }
        return radiusOdd;
    }

    /**
     * (kernelRadius + 1) / 2 is integer division before the divide by 3.0, so sigma moves in steps
     * of 1/3: size 1 gives 0.33 and size 9 gives 1.67.
     */
    private static double kernelSigma(int kernelRadius) {
        return (kernelRadius + 1) / 2 / 3.0;
    }

    /**
     * Both bitmaps are locked in dest's format, so src is presented in dest's byte layout, and
     * |stride|·height bytes pass through a temporary array; the absolute value keeps the length
     * positive for a negative stride. src is unlocked before dest is locked.
     */
    private static void copyPixels(TextRange src, TextRange dest) {
        Rectangle2 rect = new Rectangle2(0, 0, src.getWidth(), src.getHeight());
        BitmapData srcData = src.lockBits(rect, 3, dest.getPixelFormat());
        int len = MathUtil.abs(srcData.getStride()) * src.getHeight();
        byte[] pixels = new byte[len];
        System.arraycopy((byte[]) srcData.getScan0().getBuffer().getArray(), 0, pixels, 0, len);
        src.unlockBits(srcData);
        BitmapData destData = dest.lockBits(rect, 3, dest.getPixelFormat());
        System.arraycopy(pixels, 0, (byte[]) destData.getScan0().getBuffer().getArray(), 0, len);
        dest.unlockBits(destData);
    }

    public TextRange smoothImage(TextRange img, Matrix transform, SmootherAlgorithm smootherAlgo) {
        float sx = (float) transform.getAffineTransform().getScaleX();
        float sy = (float) transform.getAffineTransform().getScaleY();

        float smin = 0.01f;

        // keep tiny non-zero scale factors at a minimal magnitude
        if (sx < 0 && sx > -smin) {
            sx = Math.min(sx, -smin);
        } else if (sx > 0 && sx < smin) {
            sx = Math.max(sx, smin);
        }
        if (sy < 0 && sy > -smin) {
            sy = Math.min(sy, -smin);
        } else if (sy > 0 && sy < smin) {
            sy = Math.max(sy, smin);
        }

        float hRadius = Math.abs(sx);
        float vRadius = Math.abs(sy);
        // Nothing is smoothed when neither axis shrinks, and img itself is returned. If only one
        // axis shrinks, the other gets a radius below 1, e.g. scale 2 gives 0.5, which
        // kernelRadius turns into a single tap.
        if (hRadius >= 1 && vRadius >= 1) {
            return img;
        }

        // A zero scale is left at zero by the clamp above, so it is caught here before the
        // division.
        if (hRadius == 0 || vRadius == 0) {
            return img;
        }

        // Example sx 0.25 gives radius 4; the clamped minimum of 0.01 caps the radius at 100.
        float hRadiusInv = 1 / hRadius;
        float vRadiusInv = 1 / vRadius;

        return createSmoother(smootherAlgo).smooth(img, transform, hRadiusInv, vRadiusInv);
    }

    /**
     * Each enum value maps to a fresh smoother; the default case covers any value not listed.
     */
    Smoother createSmoother(SmootherAlgorithm smootherAlgo) {
        switch (smootherAlgo) {
            case ASPOSE_MS_GAUSSIAN:
                return new AsposeMsGaussianSmoother();
            case FAST_GAUSSIAN:
                return new FastGaussianSmoother();
            case SLIDES_GAUSSIAN:
                return new SlidesGaussianSmoother();
            case SHARED_GAUSSIAN:
                return new SharedGaussianSmoother();
            case SVG_GAUSSIAN:
                return new SvgGaussianSmoother();
            case AWT_CONVOLVE_GAUSSIAN_1D:
                return new AwtConvolveGaussian1DSmoother();
            case AWT_CONVOLVE_GAUSSIAN_2D:
                return new AwtConvolveGaussian2DSmoother();
            case AWT_AREA_AVG_SCALE_SMOOTHER:
                return new AwtScaledInstanceScaler();
            case ASPOSE_MS_AREA_AVG_SCALE_SMOOTHER:
                return new AsposeMsAreaAverageScaler();
            default:
                throw new IllegalArgumentException("Not processed smootherAlgo [" + smootherAlgo + "]");
        }
    }
}
