/*
 * Works out the display resolution and pixel-format properties for a decoded JPEG and attaches
 * them to a BufferedImage. applyMetadata calls getHorizontalDpi and getVerticalDpi, which prefer
 * the EXIF resolution and fall back to the JFIF density. It then uses the CMYK and YCCK tests, and
 * both of those also depend on whether ImageIOSupport reports color management as enabled.
 */
package com.aspose.slides.internal.jpeg2;

import com.aspose.slides.internal.exif.ExifInfo;
import com.aspose.slides.internal.jpegmodel.JfifInfo;
import com.aspose.slides.internal.jpegmodel.JpegImage;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

public class JpegHelper {
    public static BufferedImage applyMetadata(BufferedImage image, JpegImage imageData) {
        float horizontalDpi = getHorizontalDpi(imageData);
        float verticalDpi = getVerticalDpi(imageData);
        // If only one axis has a resolution, it is copied to the other, so afterwards both are
        // zero or both are non-zero; for example, 0 and 300 become 300 and 300.
        if (horizontalDpi == 0 && verticalDpi != 0) {
            horizontalDpi = verticalDpi;
        }
        if (verticalDpi == 0 && horizontalDpi != 0) {
            verticalDpi = horizontalDpi;
        }
        Hashtable<String, Object> hashtable = new Hashtable<String, Object>();
        // The product is zero only when both are zero, so an image without resolution data gets no
        // dpi keys.
        if (horizontalDpi * verticalDpi != 0) {
            hashtable.put("dpiX", horizontalDpi);
            hashtable.put("dpiY", verticalDpi);
        }
        if (isCmykCompression(imageData.getOptions().getCompressionType()) || isYcckCompression(imageData.getOptions().getCompressionType())) {
            hashtable.put("pixelFormat", 8207);
        }
        // The image's own properties are copied last, so its own dpiX, dpiY or pixelFormat values
        // replace the derived ones.
        if (image.getPropertyNames() != null) {
            for (String name : image.getPropertyNames()) {
                hashtable.put(name, image.getProperty(name));
            }
        }
        // With nothing to attach, the same image object is returned; otherwise a new image is
        // built on the same color model and raster so that the properties can be set.
        if (hashtable.isEmpty()) {
            return image;
        }
        return new BufferedImage(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), hashtable);
    }
    public static float getHorizontalDpi(JpegImage imageData) {
        ExifInfo info = imageData.getExifInfo();
        // EXIF data is used only when both X and Y resolutions are present and the unit is 2 or 3;
        // any other unit falls through to the JFIF density.
        if ((info != null) && (info.getXResolution() != null) && (imageData.getExifInfo().getYResolution() != null)) {
            float dpi = (float)imageData.getExifInfo().getXResolution().getValue();
            if (info.getResolutionUnit() == 2) {
                return dpi;
            } else if (info.getResolutionUnit() == 3) {
                // Units 3 and 2 are scaled by 2.54, so a value of 100 gives 254.
                return dpi * 2.54F;
            }
        }
        JfifInfo resolution = imageData.getJfifInfo();
        if (resolution != null) {
            float dpi = (float)resolution.getHorizontalDensity();
            // JFIF unit 1 is returned as is and unit 2 is scaled by 2.54, so 118 gives about
            // 299.7; any other unit, or no JFIF block, yields 0.
            if (resolution.getDensityUnit() == 1) {
                return dpi;
            } else if (resolution.getDensityUnit() == 2) {
                return dpi * 2.54F;
            }
        }
        return 0;
    }

    public static float getVerticalDpi(JpegImage imageData) {
        ExifInfo info = imageData.getExifInfo();
        if ((info != null) && (info.getXResolution() != null) && (imageData.getExifInfo().getYResolution() != null)) {
            float dpi = (float)imageData.getExifInfo().getYResolution().getValue();
            if (info.getResolutionUnit() == 2) {
                return dpi;
            } else if (info.getResolutionUnit() == 3) {
                return dpi * 2.54F;
            }
        }
        JfifInfo resolution = imageData.getJfifInfo();
        if (resolution != null) {
            float dpi = (float)resolution.getVerticalDensity();
            if (resolution.getDensityUnit() == 1) {
                return dpi;
            } else if (resolution.getDensityUnit() == 2) {
                return dpi * 2.54F;
            }
        }
        return 0;
    }

    /**
     * True only for compression type 2 while color management is enabled; the reader uses this to
     * choose between a CMYK output and plain BGR.
     */
    public static boolean isCmykCompression(int compression) {
        return com.aspose.slides.internal.imagingsupport.ImageIOSupport.isColorManagementEnabled() && (compression == 2);
    }

    public static boolean isYcckCompression(int compression) {
        return com.aspose.slides.internal.imagingsupport.ImageIOSupport.isColorManagementEnabled() && (compression == 3);
    }
}
