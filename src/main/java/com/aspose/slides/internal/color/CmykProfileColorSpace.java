/*
 * Converts colours between a four-component CMYK space and RGB through two ICC transform chains
 * built once in the constructor. One chain runs the CMYK profile into the RGB profile, and the
 * other runs the same two profiles in reverse order. toRGB and fromRGB each fill a fresh array
 * from the matching chain. toCIEXYZ reaches XYZ by going through toRGB and then the platform's
 * sRGB space.
 */
package com.aspose.slides.internal.color;

import com.aspose.slides.internal.cms.ColorProfileException;
import com.aspose.slides.internal.cms.ColorTransform;
import com.aspose.slides.internal.cms.IccColorTransform;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.profiles.DefaultProfiles;

import java.awt.color.ColorSpace;

public class CmykProfileColorSpace extends ColorSpace {

    private ColorTransform cmykToRgb = new IccColorTransform();

    private ColorTransform rgbToCmyk;

    /**
     * Each profile stream is tried in turn. If the transform rejects it with
     * ColorProfileException, the matching built-in default (CMYK or sRGB) is added in its place,
     * so a rejected stream is replaced rather than left out of the chain.
     */
    public CmykProfileColorSpace(Stream cmykProfile, Stream rgbProfile) {
        super(ColorSpace.TYPE_CMYK, 4);
        try {
            cmykToRgb.addProfile(cmykProfile);
        } catch (ColorProfileException ex) {
            cmykToRgb.addProfile(DefaultProfiles.getCmyk().openStream());
        }
        try {
            cmykToRgb.addProfile(rgbProfile);
        } catch (ColorProfileException ex) {
            cmykToRgb.addProfile(DefaultProfiles.getSrgb().openStream());
        }

        rgbToCmyk = new IccColorTransform();
        try {
            rgbToCmyk.addProfile(rgbProfile);
        } catch (ColorProfileException ex) {
            rgbToCmyk.addProfile(DefaultProfiles.getSrgb().openStream());
        }
        try {
            rgbToCmyk.addProfile(cmykProfile);
        } catch (ColorProfileException ex) {
            rgbToCmyk.addProfile(DefaultProfiles.getCmyk().openStream());
        }
    }

    @Override
    public float[] toRGB(float[] cmyk) {
        float[] rgb = new float[3];
        cmykToRgb.transform(cmyk, rgb);
        return rgb;
    }

    @Override
    public float[] fromRGB(float[] rgb) {
        float[] cmyk = new float[4];
        rgbToCmyk.transform(rgb, cmyk);
        return cmyk;
    }

    @Override
    public float[] toCIEXYZ(float[] cmyk) {
        float[] rgb = toRGB(cmyk);
        return ColorSpace.getInstance(CS_sRGB).toCIEXYZ(rgb);
    }

    @Override
    public float[] fromCIEXYZ(float[] cie) {
        float[] rgb = ColorSpace.getInstance(CS_sRGB).fromCIEXYZ(cie);
        return rgb;
    }

}
