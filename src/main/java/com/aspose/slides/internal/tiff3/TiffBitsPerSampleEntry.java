/*
 * Writes the BitsPerSample, PhotometricInterpretation and SamplesPerPixel tags through its own tag
 * options, which the constructor replaces. Each write method copies a value from the source
 * options into those tag options, or uses a default when the source does not define the tag. It
 * then filters the tag list produced by the tag options down to the wanted tag id and adds the
 * first match to the output tags. Bits per sample default to three 8-bit samples and the
 * photometric value defaults to 2. Both writeBitsPerSample and writeSamplesPerPixel resolve bits
 * per sample first, so they work on the same modified tag options.
 */
package com.aspose.slides.internal.tiff3;

import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imaging.CollectionFilter;
import com.aspose.slides.internal.imaging.FilterPredicate;
import com.aspose.slides.internal.imaging.RasterImage;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffoptions.TiffOptions;
import com.aspose.slides.ms.System.ArrayEnumerable;

public class TiffBitsPerSampleEntry extends TiffTagEntry {
    public TiffBitsPerSampleEntry(RasterImage image, TiffOptions allTags, Rectangle2 rectangle) {
        super(image, allTags, rectangle.copy());
        // All overridden write methods read and modify this TiffOptions(14) instance through
        // getTagOptions.
        setTagOptions(new TiffOptions(14));
    }

    /**
     * Used when the source options do not define tag 258.
     */
    private static int[] defaultBitsPerSample = new int[]{8, 8, 8};

    @Override
    public void writeBitsPerSample() {
        TiffOptions resultedOptions = resolveBitsPerSample(getOptions());
        TiffDataType[] bitsPerSample = CollectionFilter.filterToArray(TiffDataType.class, ArrayEnumerable.fromArray(resultedOptions.getTiffTags()),
                new FilterPredicate<TiffDataType>() {
                    @Override
                    public boolean matches(TiffDataType input) {
                        return input.getTagId() == 258;
                    }
                });
        // Only the first matching entry is added; an empty match would make the [0] access throw.
        getTags().addItem(bitsPerSample[0]);
    }

    @Override
    public void writePhotometricInterpretation() {
        TiffOptions srcHeaderData = getOptions();
        // Despite its name, this holds the photometric value; 2 is used unless the source defines
        // tag 262.
        int nSamplesPerPixel = 2;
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
    public void writeSamplesPerPixel() {
        // The 277 entry is read from the tag options after bits per sample have been set on them.
        TiffOptions resultedOptions = resolveBitsPerSample(getOptions());
        // 277 = SamplesPerPixel tag
        TiffDataType[] samplesPerPixel = CollectionFilter.filterToArray(TiffDataType.class, ArrayEnumerable.fromArray(resultedOptions.getTiffTags()),
                new FilterPredicate<TiffDataType>() {
                    @Override
                    public boolean matches(TiffDataType input) {
                        return input.getTagId() == 277;
                    }
                });
        getTags().addItem(samplesPerPixel[0]);
    }

    private TiffOptions resolveBitsPerSample(TiffOptions srcHeaderData) {
        // Modifies and returns the shared tag options object itself rather than a new one.
        int[] bitsPerSample = defaultBitsPerSample;
        // 258 = BitsPerSample tag
        if (srcHeaderData.isTagDefined(258)) {
            bitsPerSample = srcHeaderData.getBitsPerSample();
        }
        TiffOptions t = getTagOptions();
        t.setBitsPerSample(bitsPerSample);
        return t;
    }
}
