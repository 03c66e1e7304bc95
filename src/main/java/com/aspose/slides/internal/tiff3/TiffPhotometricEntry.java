/*
 * Writes the PhotometricInterpretation and ColorMap tags and inherits the bits per sample
 * behaviour from TiffTagEntry. Each method fills the tag options from the source options, or from
 * a default, and adds the matching tag entry to the output tags. For the color map, it first sets
 * a palette chosen by the first bits per sample value. It then reads the color map back from the
 * tag options unless the source defines its own.
 */
package com.aspose.slides.internal.tiff3;

import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imaging.CollectionFilter;
import com.aspose.slides.internal.imaging.ColorPalettes;
import com.aspose.slides.internal.imaging.FilterPredicate;
import com.aspose.slides.internal.imaging.RasterImage;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffoptions.TiffOptions;
import com.aspose.slides.ms.System.ArrayEnumerable;

public class TiffPhotometricEntry extends TiffTagEntry {
    public TiffPhotometricEntry(RasterImage image, TiffOptions allTags, Rectangle2 rectangle) {
        super(image, allTags, rectangle.copy());
    }

    @Override
    public void writePhotometricInterpretation() {
        TiffOptions srcHeaderData = getOptions();
        // Despite its name, this holds the photometric value; 3 is used when the source lacks tag
        // 262.
        int nSamplesPerPixel = 3;
        // 262 = PhotometricInterpretation tag
        if (srcHeaderData.isTagDefined(262)) {
            nSamplesPerPixel = srcHeaderData.getPhotometric();
        }

        TiffOptions t = getTagOptions();
        t.setPhotometric(nSamplesPerPixel);
        TiffDataType[] photometricInterpretationType = CollectionFilter.filterToArray(TiffDataType.class, ArrayEnumerable.fromArray(t.getTiffTags()),
                new FilterPredicate<TiffDataType>() {
                    @Override
                    public boolean matches(TiffDataType input) {
                        return input.getTagId() == 262;
                    }
                });
        getTags().addItem(photometricInterpretationType[0]);
    }

    @Override
    public void writeColorMap() {
        TiffOptions srcHeaderData = getOptions();
        TiffOptions t = getTagOptions();
        int[] colorMapIndex = srcHeaderData.getBitsPerSample();
        // The first bits per sample value is read as unsigned 16 bits; 8 selects the 256-color
        // palette, and a null array or any other value selects the default palette.
        t.setPalette((colorMapIndex != null) && ((int) ((colorMapIndex[0] & 0xFFFF)) == 8) ? ColorPalettes.create256ColorPalette() : ColorPalettes.createDefaultPalette());

        // Read back from the tag options after the palette has been set; it is kept unless the
        // source defines its own map.
        int[] colorMapType = t.getColorMap();
        // 320 = ColorMap tag
        if (srcHeaderData.isTagDefined(320)) {
            colorMapType = srcHeaderData.getColorMap();
        }

        // Set even when unchanged, so the 320 entry below reflects the chosen map.
        t.setColorMap(colorMapType);
        TiffDataType[] data = CollectionFilter.filterToArray(TiffDataType.class, ArrayEnumerable.fromArray(t.getTiffTags()),
                new FilterPredicate<TiffDataType>() {
                    @Override
                    public boolean matches(TiffDataType input) {
                        return input.getTagId() == 320;
                    }
                });
        getTags().addItem(data[0]);
    }
}
