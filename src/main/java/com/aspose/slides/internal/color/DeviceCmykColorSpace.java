package com.aspose.slides.internal.color;

import java.awt.color.ColorSpace;

/**
 * A ColorSpace implementation for DeviceCmyk.
 */
public final class DeviceCmykColorSpace extends ColorSpace {

    private static ColorSpace instance = null;
    private ColorSpace linearRgb = ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB);

    /**
     * Returns the DeviceCmykColorSpace singleton instance.
     *
     * @return the DeviceCmykColorSpace singleton instance
     */
    public static final synchronized ColorSpace getInstance() {
        if (instance == null) {
            instance = new DeviceCmykColorSpace();
        }
        return instance;
    }

    /**
     * Main constructor, made private for use as a Singleton.
     */
    private DeviceCmykColorSpace() {
        super(ColorSpace.TYPE_CMYK, 4);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        return obj instanceof DeviceCmykColorSpace;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return DeviceCmykColorSpace.class.hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float[] toRGB(float[] colorvalue) {
        float C = colorvalue[0];
        float M = colorvalue[1];
        float Y = colorvalue[2];
        float K = colorvalue[3];

        float K1 = 1.0f - K;
        //Equivalent to: C = 1.0f - Math.min(1.0f, C * K1 + K);
        float R1 = K1 * (1.0f - C);
        float G1 = K1 * (1.0f - M);
        float B1 = K1 * (1.0f - Y);

        float[] rgb = new float[]{R1, G1, B1};
        //Convert invalid values
        for (int i = 0; i < 3; i++) {
            float v = rgb[i];
            if (v < 0) {
                v = 0;
            }
            //Always assume sRGB profile
            if (v < 0.0031308f) {
                v = v * 12.92f;
            } else {
                if (v > 1.0f) {
                    v = 1.0f;
                }
                v = (float) (1.055 * Math.pow(v, (1 / 2.4)) - 0.055);
            }
            rgb[i] = v;
        }
        return rgb;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float[] fromRGB(float[] rgbvalue) {
        //The rgb values are assumed to be in the sRGB profile (i.e. default RGB in Java)
        //Convert from sRGB to linear RGB
        for (int i = 0; i < 3; i++) {
            if (rgbvalue[i] < 0.04044993646144867889f) {
                rgbvalue[i] = rgbvalue[i] / 12.92f;
            } else {
                rgbvalue[i] = (float) Math.pow((rgbvalue[i] + 0.055) / 1.055, 2.4);
            }
        }

        float r1 = rgbvalue[0];
        float g1 = rgbvalue[1];
        float b1 = rgbvalue[2];
        float c = 1 - r1;
        float m = 1 - g1;
        float y = 1 - b1;
        float k = Math.min(c, Math.min(m, y));
        if (k != 1.0f) {
            float k1 = 1 - k;
            c = (c - k) / k1;
            m = (m - k) / k1;
            y = (y - k) / k1;
        } else {
            c = 0;
            m = 0;
            y = 0;
        }
        float[] cmyk = new float[]{c, m, y, k};
        return cmyk;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float[] toCIEXYZ(float[] colorvalue) {
        float[] rgb = toRGB(colorvalue);
        return linearRgb.toCIEXYZ(rgb);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float[] fromCIEXYZ(float[] xyzvalue) {
        float[] rgb = linearRgb.fromCIEXYZ(xyzvalue);
        return fromRGB(rgb);
    }
}
