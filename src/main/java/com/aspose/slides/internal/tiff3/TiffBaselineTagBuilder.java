/*
 * Builds baseline TIFF directory tags for a pixel region and appends them to the tag list
 * inherited from TiffTagBuilder. Each write method picks a value: width and height come from the
 * pixel region, and the rest come from the caller's options, with a fixed default when the tag is
 * absent. The value is stored in a separate tagOptions object, that whole object is turned into a
 * tag array, and only the entry with the wanted tag id is kept. Because tagOptions keeps every
 * value set so far, the id filter stops earlier tags from being added again. Tags are added in the
 * order the write methods are called.
 */
package com.aspose.slides.internal.tiff3;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.imaging.CollectionFilter;
import com.aspose.slides.internal.imaging.Condition;
import com.aspose.slides.internal.imaging.RasterImage;
import com.aspose.slides.internal.tiff2.Rational;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffoptions.TiffOptions;
import com.aspose.slides.ms.System.ArrayAdapter;

/**
 * The baseline TIFF tags writer.
 *
 * Tags written by this builder:
 * <ul>
 * <li>ImageWidth;</li>
 * <li>ImageLength;</li>
 * <li>BitsPerSample;</li>
 * <li>Compression;</li>
 * <li>PhotometricInterpretation;</li>
 * <li>StripOffsets;</li>
 * <li>RowsPerStrip;</li>
 * <li>StripByteCounts;</li>
 * <li>XResolution;</li>
 * <li>YResolution;</li>
 * <li>ResolutionUnit.</li>
 * </ul>
 */
public class TiffBaselineTagBuilder extends TiffTagBuilder {
    /**
     * Gathers the values set by the write methods; this class only reads getOptions(), never sets
     * values on it.
     */
    private TiffOptions tagOptions = new TiffOptions(13);

    /**
     * Initializes a new instance of the {@link TiffBaselineTagBuilder} class.
     *
     * @param imageOfPixels The image that contains the appropriate pixels to write to the stream.
     * @param optionsToApplay The configuration options that will be applied while writing.
     * @param regionOfPixels The region of pixels to write; a copy of it is passed to the base builder.
     */
    public TiffBaselineTagBuilder(RasterImage imageOfPixels, TiffOptions optionsToApplay, Rectangle2 regionOfPixels) {
        // A null region fails at the copy call, before the base constructor's null checks run.
        super(imageOfPixels, optionsToApplay, regionOfPixels.copy());
    }

    /**
     * Gets an object that configures how to write the tag's data and what format the these data should be written in.
     */
    public final TiffOptions getTagOptions() {
        return tagOptions;
    }

    /**
     * Tags already added to getTags() stay; later write calls build on the new object.
     */
    public final void setTagOptions(TiffOptions value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        tagOptions = value;
    }

    @Override
    public void writeImageWidth() {
        // Width comes from the pixel region, not the options; the mask widens the int to an
        // unsigned long, so 640 becomes 640L.
        TiffOptions to = getTagOptions();
        to.setImageWidth(getPixelOptions().getWidth() & 0xFFFFFFFFL);
        final TiffDataType[] tiffValues = to.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                // 256 is the TIFF ImageWidth tag; if toTagArray yields no entry with it,
                // collected[0] throws on the empty array.
                return t.getTagId() == 256;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writeImageLength() {
        TiffOptions to = getTagOptions();
        // Height comes from the region the same way and is kept under tag 257, ImageLength.
        to.setImageLength(getPixelOptions().getHeight() & 0xFFFFFFFFL);
        final TiffDataType[] tiffValues = to.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 257;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writeBitsPerSample() {
        // Falls back to one sample of 1 bit when the caller's options have no BitsPerSample tag
        // (258).
        TiffOptions to = getOptions();
        int[] value = new int[]{1};

        if (to.hasTag(258)) {
            value = to.getBitsPerSample();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        tagOptions_.setBitsPerSample(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                // Tag 277, SamplesPerPixel, is kept too if the array holds it, so this method may
                // add one or two tags.
                return t.getTagId() == 258 || t.getTagId() == 277;
            }
        });
        for (int i = 0; i < collected.length; i++) {
            getTags().addItem(collected[i]);
        }
    }

    @Override
    public void writeCompression() {
        TiffOptions to = getOptions();
        // Compression (259) falls back to 1, which TIFF defines as no compression.
        int value = 1;

        if (to.hasTag(259)) {
            value = to.getCompression();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        // Calling this twice adds a second 259 entry to getTags(); nothing here removes the first.
        tagOptions_.setCompression(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 259;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writePhotometricInterpretation() {
        TiffOptions to = getOptions();
        // PhotometricInterpretation (262) falls back to 0 when the caller's options lack it.
        int value = 0;
        if (to.hasTag(262)) {
            value = to.getPhotometric();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        tagOptions_.setPhotometric(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 262;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writeStripOffsets() {
        TiffOptions to = getOptions();
        // StripOffsets (273) falls back to a single offset of 0.
        long[] value = new long[]{0};
        if (to.hasTag(273)) {
            value = to.getStripOffsets();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        tagOptions_.setStripOffsets(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 273;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writeRowsPerStrip() {
        TiffOptions to = getOptions();
        // RowsPerStrip (278) falls back to 4294967295, the largest unsigned 32-bit value, which
        // TIFF reads as all rows in one strip.
        long value = 4294967295L;
        if (to.hasTag(278)) {
            value = to.getRowsPerStrip();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        tagOptions_.setRowsPerStrip(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 278;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writeStripByteCounts() {
        TiffOptions to = getOptions();
        // StripByteCounts (279) falls back to a single count of 0.
        long[] value = new long[]{0};
        if (to.hasTag(279)) {
            value = to.getStripByteCounts();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        tagOptions_.setStripByteCounts(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 279;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writeResolutionUnit() {
        TiffOptions to = getOptions();
        // ResolutionUnit (296) falls back to 2, which TIFF defines as inches.
        int value = 2;
        if (to.hasTag(296)) {
            value = to.getResolutionUnit();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        tagOptions_.setResolutionUnit(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 296;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writeXResolution() {
        TiffOptions to = getOptions();
        // XResolution (282) falls back to a Rational made from 96; YResolution below does the same
        // for tag 283.
        Rational value = new Rational(96L);
        if (to.hasTag(282)) {
            value = to.getXresolution();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        tagOptions_.setXresolution(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 282;
            }
        });
        getTags().addItem(collected[0]);
    }

    @Override
    public void writeYResolution() {
        TiffOptions to = getOptions();
        Rational value = new Rational(96L);
        if (to.hasTag(283)) {
            value = to.getYresolution();
        }
        final TiffOptions tagOptions_ = getTagOptions();
        tagOptions_.setYresolution(value);
        final TiffDataType[] tiffValues = tagOptions_.toTagArray();
        final TiffDataType[] collected = CollectionFilter.filter(TiffDataType.class, ArrayAdapter.asEnumerable(tiffValues), new Condition<TiffDataType>() {
            @Override
            public boolean isMatch(TiffDataType current) {
                final TiffDataType t = current;
                return t.getTagId() == 283;
            }
        });
        // Only the first entry with the id is added, even if the array held several.
        getTags().addItem(collected[0]);
    }
}
