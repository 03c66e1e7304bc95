package com.aspose.slides.internal.tiff3;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.imaging.CollectionFilter;
import com.aspose.slides.internal.imaging.Condition;
import com.aspose.slides.internal.imaging.RasterImage;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiffoptions.TiffOptions;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 * The main TIFF tag builder. All tag methods are empty hooks that subclasses may override.
 */
public class TiffTagBuilder {
    private RasterImage image;
    private TiffOptions options;
    private Rectangle2 pixelOptions = new Rectangle2();
    private List<TiffDataType> tags;

    /**
     * Initializes a new instance of the {@link TiffTagBuilder} class.
     *
     * @param imageOfPixels   The image that contains the appropriate pixels to write to the stream.
     * @param optionsToApplay The configuration options that will be applied while writing.
     * @param regionOfPixels  The region of pixels to write; when it is empty, the image bounds are used.
     */
    protected TiffTagBuilder(RasterImage imageOfPixels, TiffOptions optionsToApplay, Rectangle2 regionOfPixels) {
        // The exception names differ from the parameter names; only the null check itself is the
        // rule enforced here.
        if (imageOfPixels == null) {
            throw new ArgumentNullException("imageToLoadPixelsFrom");
        }
        if (optionsToApplay == null) {
            throw new ArgumentNullException("options");
        }

        this.image = imageOfPixels;
        this.options = optionsToApplay;
        // The region is copied into a field the builder owns. An empty region is replaced by the
        // full image bounds.
        regionOfPixels.copyTo(this.pixelOptions);

        this.tags = new List<TiffDataType>();

        if (this.pixelOptions.isEmpty()) {
            imageOfPixels.getBounds().copyTo(this.pixelOptions);
        }
    }

    /**
     * Gets an object that configures how to write these tags to the stream and parse them to the appropriate format.
     */
    public final TiffOptions getOptions() {
        return options;
    }

    /**
     * Gets an object for configuring what pixels should be written to the stream.
     */
    public final Rectangle2 getPixelOptions() {
        return pixelOptions;
    }

    /**
     * Gets additional Tags that should be written to the stream to configuring this TIFF image.
     */
    public List<TiffDataType> getTags() {
        return tags;
    }

    /**
     * Collects the option tags and the tags added by this builder.
     *
     * @param considerTagsFirst if <c>true</c>, the builder's tags come first and an option tag is added only
     *                          when no builder tag has its id; otherwise the option tags come first and a
     *                          builder tag is added only when the options do not contain its id.
     * @return A {@link List} collection of tags.
     */
    public List<TiffDataType> collectTags(boolean considerTagsFirst) {
        final List<TiffDataType> collectedTags = new List<TiffDataType>();
        final TiffDataType[] tiffValues = this.options.toTagArray();

        // Option tags win: builder tags are added only for ids the options lack. Ids that repeat
        // within the builder list are kept.
        if (!considerTagsFirst) {
            for (TiffDataType item : tiffValues) {
                collectedTags.addItem(item);
            }
            Iterator<TiffDataType> tagIterator = this.tags.iterator();
            try {
                while (tagIterator.hasNext()) {
                    TiffDataType tag = tagIterator.next();
                    if (!this.options.hasTag(tag.getTagId())) {
                        collectedTags.addItem(tag);
                    }
                }
            } finally {
                // The iterator is disposed only if it implements IDisposable.
                if (TypeHelper.isOfType(tagIterator, IDisposable.class)) {
                    ((IDisposable) tagIterator).dispose();
                }
            }
        } else {
            Iterator<TiffDataType> tagIterator = this.tags.iterator();
            try {
                while (tagIterator.hasNext()) {
                    TiffDataType tag = tagIterator.next();
                    collectedTags.addItem(tag);
                }
            } finally {
                if (TypeHelper.isOfType(tagIterator, IDisposable.class)) {
                    ((IDisposable) tagIterator).dispose();
                }
            }

            // Builder tags win: an option tag is added only when no builder tag has the same id.
            // The search rescans the whole builder list for each option tag.
            for (TiffDataType tiffTag : tiffValues) {
                // One-element array so the anonymous Condition can read the current id, since it
                // may only capture final locals.
                final int[] id = new int[]{tiffTag.getTagId()};
                TiffDataType[] filteredTags = CollectionFilter.filter(TiffDataType.class, this.tags, new Condition<TiffDataType>() {
                    @Override
                    public boolean isMatch(TiffDataType current) {
                        final TiffDataType t = current;
                        return t.getTagId() == id[0];
                    }
                });
                if (filteredTags == null || filteredTags.length == 0) {
                    collectedTags.addItem(tiffTag);
                }
            }
        }

        return collectedTags;
    }

    public void onTagHook01() {
    }

    public void onTagHook02() {
    }

    public void writeImageWidth() {
    }

    public void writeImageLength() {
    }

    public void writeBitsPerSample() {
    }

    public void writeCompression() {
    }

    public void writePhotometricInterpretation() {
    }

    public void onTagHook03() {
    }

    public void onTagHook04() {
    }

    public void onTagHook05() {
    }

    public void onTagHook06() {
    }

    public void onTagHook07() {
    }

    public void onTagHook08() {
    }

    public void onTagHook09() {
    }

    public void onTagHook10() {
    }

    public void writeStripOffsets() {
    }

    public void onTagHook11() {
    }

    public void onTagHook12() {
    }

    public void onTagHook13() {
    }

    public void onTagHook14() {
    }

    public void onTagHook15() {
    }

    public void onTagHook16() {
    }

    public void onTagHook17() {
    }

    public void onTagHook18() {
    }

    public void onTagHook19() {
    }

    public void onTagHook20() {
    }

    public void onTagHook21() {
    }

    public void onTagHook22() {
    }

    public void onTagHook23() {
    }

    public void onTagHook24() {
    }

    public void onTagHook25() {
    }

    public void onTagHook26() {
    }

    public void onTagHook27() {
    }

    public void onTagHook28() {
    }

    public void onTagHook29() {
    }

    public void onTagHook30() {
    }

    public void onTagHook31() {
    }

    public void onTagHook32() {
    }

    public void onTagHook33() {
    }

    public void onTagHook34() {
    }

    public void onTagHook35() {
    }

    public void onTagHook36() {
    }

    public void onTagHook37() {
    }

    public void onTagHook38() {
    }

    public void onTagHook39() {
    }

    public void onTagHook40() {
    }

    public void onTagHook41() {
    }

    public void onTagHook42() {
    }

    public void onTagHook43() {
    }

    public void onTagHook44() {
    }

    public void onTagHook45() {
    }

    public void onTagHook46() {
    }

    public void onTagHook47() {
    }

    public void onTagHook48() {
    }

    public void onTagHook49() {
    }

    public void onTagHook50() {
    }

    public void onTagHook51() {
    }

    public void onTagHook52() {
    }

    public void onTagHook53() {
    }

    public void onTagHook54() {
    }

    public void onTagHook55() {
    }

    public void onTagHook56() {
    }

    public void onTagHook57() {
    }

    public void onTagHook58() {
    }

    public void onTagHook59() {
    }

    public void onTagHook60() {
    }

    public void onTagHook61() {
    }

    public void onTagHook62() {
    }

    public void onTagHook63() {
    }

    public void onTagHook64() {
    }

    public void onTagHook65() {
    }

    public void onTagHook66() {
    }

    public void onTagHook67() {
    }

    public void onTagHook68() {
    }

    public void onTagHook69() {
    }

    public void onTagHook70() {
    }

    public void onTagHook71() {
    }

    public void onTagHook72() {
    }

    public void onTagHook73() {
    }

    public void onTagHook74() {
    }

    public void onTagHook75() {
    }

    public void onTagHook76() {
    }

    public void onTagHook77() {
    }

    public void onTagHook78() {
    }

    public void onTagHook79() {
    }

    public void writeRowsPerStrip() {
    }

    public void writeStripByteCounts() {
    }

    public void writeResolutionUnit() {
    }

    public void writeXResolution() {
    }

    public void writeYResolution() {
    }
}
