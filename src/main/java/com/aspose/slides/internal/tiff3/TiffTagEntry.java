/*
 * Serves as the base for the tag entries above, extending the baseline tag builder with a bits per
 * sample override. The override writes a single 8-bit sample unless the source options define tag
 * 258. It sets the value on the tag options, then adds the first 258 entry they produce to the
 * output tags.
 */
package com.aspose.slides.internal.tiff3;

import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imaging.CollectionFilter;
import com.aspose.slides.internal.imaging.FilterPredicate;
import com.aspose.slides.internal.imaging.RasterImage;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffoptions.TiffOptions;
import com.aspose.slides.ms.System.ArrayEnumerable;

public class TiffTagEntry extends TiffBaselineTagBuilder {
    public TiffTagEntry(RasterImage image, TiffOptions allTags, Rectangle2 rectangle) {
        super(image, allTags, rectangle.copy());
    }

    @Override
    public void writeBitsPerSample() {
        TiffOptions srcHeaderData = getOptions();
        // The single-element default applies only when the source lacks tag 258;
        // TiffBitsPerSampleEntry overrides this method with a three-sample default.
        int[] bitsPerSample = new int[]{8};
        // 258 = BitsPerSample tag
        if (srcHeaderData.isTagDefined(258)) {
            bitsPerSample = srcHeaderData.getBitsPerSample();
        }
        TiffOptions t = getTagOptions();
        t.setBitsPerSample(bitsPerSample);
        TiffDataType[] sampleBitsType = CollectionFilter.filterToArray(TiffDataType.class, ArrayEnumerable.fromArray(t.getTiffTags()),
                new FilterPredicate<TiffDataType>() {
                    @Override
                    public boolean matches(TiffDataType input) {
                        return input.getTagId() == 258;
                    }
                });
        // Only the first matching entry is added; an empty match would make the [0] access throw.
        getTags().addItem(sampleBitsType[0]);
    }
}
