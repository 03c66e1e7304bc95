/*
 * Chooses and prepares the ColorConverter for a pair of pixel formats. convert first tries its
 * special cases: error diffusion, pass-through when bit depths and palettes already agree, and a
 * range check on the fallback index for sources whose getBitsPerPixel value is 1. Any other case
 * goes to findConverter, which searches a static table filled once by the static initializer. Each
 * bucket in that table is keyed by two integers and holds entries that are tried in registration
 * order. The chosen converter is given all of convert's arguments through initialize before it is
 * returned, with the rectangle passed via copy().
 */
package com.aspose.slides.internal.pixelconv;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.color.BlendingOptions;
import com.aspose.slides.internal.color.ColorTable;
import com.aspose.slides.internal.color.ErrorDiffusionSettings;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imaging.CachedPalette;
import com.aspose.slides.internal.imaging.PixelFormat;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.ObjectExtensions;
import com.aspose.slides.ms.System.StringExtensions;

import java.util.Iterator;

public class PixelConverterRegistry {

    /**
     * Returns an initialized converter or throws, so it never returns null. In conversionMode 1,
     * pass-through depends on comparing palettes. In mode 2, error diffusion is chosen when
     * errorDiffusionSettings is non-null, and pass-through is otherwise ruled out. sourceRect must
     * be non-null because copy() is called on it.
     */
    public static ColorConverter convert(int width, int height, int sourceStride,
                                         ColorTable sourcePalette, PixelFormat sourceFormat, Rectangle2 sourceRect,
                                         ColorTable destinationColorPalette, PixelFormat destinationFormat,
                                         int destinationStride, int conversionMode, BlendingOptions blendingOptions, ErrorDiffusionSettings errorDiffusionSettings,
                                         int transparentColorIndex, Object referencePixel) {
        // Bit-depth sums drive the pass-through and fallback-index checks, while getBitsPerPixel
        // values choose the branch and the registry bucket.
        int srcBits = sourceFormat.getBitDepthSum();
        int dstBits = destinationFormat.getBitDepthSum();
        ColorConverter colorConverter = null;

        // Error diffusion takes precedence over every other case, including the registry. Mode 2
        // with null settings falls through, and canSkipConversion then refuses pass-through
        // because the mode is 2.
        if (conversionMode == 2 && errorDiffusionSettings != null) {
            colorConverter = new ErrorDiffusionConverter();
        } else if (sourceFormat.getBitsPerPixel() == destinationFormat.getBitsPerPixel() && canSkipConversion(sourcePalette, destinationColorPalette, conversionMode, srcBits, dstBits)) {
            colorConverter = new PassThroughConverter();
        } else if (sourceFormat.getBitsPerPixel() == 1) {
            if (destinationFormat.getBitsPerPixel() == 1 && canSkipConversion(sourcePalette, destinationColorPalette, conversionMode, srcBits, dstBits)) {
                colorConverter = new PassThroughConverter();
            } else if (conversionMode != 2 && dstBits <= 8 && transparentColorIndex
                    >= com.aspose.slides.internal.interop.TypeHelper.castToInt(Double.valueOf(MathHelper.pow(2.0, dstBits)), 14)) {
                throw new ArgumentOutOfRangeException("fallbackIndex",
                        StringExtensions.concat(new Object[]{"Cannot use fallback index since the index value is out of range for the ",
                                destinationFormat, " format."}));
            }
        }

        // Every path above that did not pick a converter comes here, including a source with
        // getBitsPerPixel 1 whose fallback index was in range.
        if (colorConverter == null) {
            colorConverter = findConverter(sourceFormat, destinationFormat);
        }

        // Null here means the key has no bucket, or no entry in its bucket accepted the formats.
        if (colorConverter == null) {
            throw new NotImplementedException(StringExtensions.format("Cannot perform conversion from{0} to {1} format.",
                    new Object[]{sourceFormat, destinationFormat}));
        }

        // Initialization happens here on every path, so callers always get a ready converter.
        // ErrorDiffusionConverter and PassThroughConverter are built with new; registry converters
        // come from TypeHelper.createInstance.
        colorConverter.initialize(width, height, sourceStride, sourcePalette, sourceFormat, sourceRect.copy(), destinationColorPalette, destinationFormat, destinationStride, conversionMode, blendingOptions, errorDiffusionSettings, transparentColorIndex, referencePixel);
        return colorConverter;
    }

    /**
     * Decides whether pixels can be copied unchanged. In mode 1, each palette must exist when its
     * depth sum is 8 or less, and palettesMatch makes the decision. In any other mode, equal depth
     * sums are enough, except in mode 2, which always returns false.
     */
    private static boolean canSkipConversion(ColorTable sourcePalette, ColorTable destinationColorPalette, int conversionMode, int srcBits, int dstBits) {
        if (conversionMode == 1) {
            if (srcBits <= 8 && sourcePalette == null) {
                throw new ArgumentNullException("sourcePalette", "The source palette must exist for bits count <= 8.");
            }
            if (dstBits <= 8 && destinationColorPalette == null) {
                throw new ArgumentNullException("destinationColorPalette", "The destination palette must exist for bits count <= 8.");
            }
            return palettesMatch(sourcePalette, destinationColorPalette, srcBits, dstBits);
        } else {
            return srcBits == dstBits && conversionMode != 2;
        }
    }

    /**
     * Returns true when the depth sums are equal and, for sums of 8 or less, the palettes are
     * either equal objects or every usable source entry sits at the same index in the destination.
     * Sums above 8 need only the equality.
     */
    private static boolean palettesMatch(ColorTable sourcePalette, ColorTable destinationColorPalette, int srcBits, int dstBits) {
        boolean result = srcBits == dstBits;

        if (result && srcBits <= 8) {
            result = ObjectExtensions.areEqual(sourcePalette, destinationColorPalette);
            // Entries are compared one by one only when areEqual reports a difference. Both
            // palettes are non-null here, because canSkipConversion checked them for these depth
            // sums.
            if (!result) {
                result = true;
                int[] srcEntries = sourcePalette.getEntries();
                int[] dstEntries = destinationColorPalette.getEntries();

                // Only the first 2^bits entries count. With srcBits 4, a 20-entry palette is cut
                // to 16 usable slots.
                int maxSrcColors = com.aspose.slides.internal.interop.TypeHelper.castToInt(Double.valueOf(MathHelper.pow(2.0, srcBits)), 14);
                int maxDstColors = com.aspose.slides.internal.interop.TypeHelper.castToInt(Double.valueOf(MathHelper.pow(2.0, dstBits)), 14);
                int srcLength = MathHelper.min(srcEntries.length, maxSrcColors);
                int dstLength = MathHelper.min(dstEntries.length, maxDstColors);

                // A destination with fewer usable entries cannot hold every source index, so 16
                // source slots against 10 destination slots returns false. Since the depth sums
                // are equal here, both caps are the same power of two.
                if (dstLength >= srcLength) {
                    int limit = MathHelper.min(srcLength, dstLength);
                    CachedPalette cache = new CachedPalette(destinationColorPalette);
                    // every source entry must map to the same index in the destination palette
                    for (int i = 0; i < limit; i++) {
                        // CachedPalette looks up each source color in the destination palette. Any
                        // result other than i, whether another index or not found, ends the check
                        // with false.
                        if (cache.indexOf(srcEntries[i]) != i) {
                            result = false;
                            break;
                        }
                    }
                } else {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * Maps a long key to the entries registered under it. The static initializer fills it through
     * getBucket, and findConverter reads it afterwards. At lookup, the key's high half is compared
     * with the source format's getBitsPerPixel value and its low half with the destination's.
     */
    private static final Dictionary<Long, List<ConverterEntry>> converterRegistry = new Dictionary<Long, List<ConverterEntry>>();

    static {
        // Registration order matters. findConverter takes the first matching entry in a bucket, so
        // an earlier, narrower entry wins over a later, broader one with the same key.
        registerByIndexedFormat(Gray8ToRgb24Converter.class, 0, 12, PixelFormat.getBGR24());
        // This IndexedEntry and the FormatEntry for the same class further down share a bucket. A
        // source with depth sum 36 is matched here first; other sources with getBitsPerPixel 3
        // reach the broader entry.
        registerByIndexedFormat(YuvToBgr24Converter.class, 3, 36, PixelFormat.getBGR24());
        registerByIndexedFormat(Bgr36ToRgb24Converter.class, 2, 36, PixelFormat.getBGR24());
        registerByDepth(GrayToCmykConverter.class, 0, 4);
        registerByFormat(GrayToGrayAlphaConverter.class, 0, PixelFormat.getGrayAlpha16());
        registerByIndexedFormat(Gray8ToRgb24IndexedConverter.class, 0, 8, PixelFormat.getRGB24Indexed());
        registerByIndexedFormat(Gray8ToRgb24Converter.class, 0, 8, PixelFormat.getRGB24());
        // Gray8ToRgb24Converter is also registered for BGR24 with source depth sum 12 above, so
        // one class serves both the 8 and 12 depth sums.
        registerByIndexedFormat(Gray8ToRgb24Converter.class, 0, 8, PixelFormat.getBGR24());
        registerByIndexedFormat(Gray8ToArgb32Converter.class, 0, 8, PixelFormat.getARGB32());
        registerByIndexedFormat(Gray8ToRgba32Converter.class, 0, 8, PixelFormat.getRGBA32());
        registerByIndexedFormat(Gray16ToRgb24IndexedConverter.class, 0, 16, PixelFormat.getRGB24Indexed());
        registerByIndexedFormat(GrayToRgbConverter.class, 0, 16, PixelFormat.getRGB24());
        registerByIndexedFormat(Gray16ToArgb32Converter.class, 0, 16, PixelFormat.getARGB32());
        registerByIndexedFormat(Gray16ToNoneConverter.class, 0, 16, PixelFormat.getNone());
        registerByIndexedFormat(Gray16ToRgba32Converter.class, 0, 16, PixelFormat.getRGBA32());
        registerByIndexedFormat(Gray16ToBgr24Converter.class, 0, 16, PixelFormat.getBGR24());
        registerByIndexedFormat(Gray16ToAlpha8Converter.class, 0, 16, PixelFormat.getAlpha8());
        registerByFormat(YuvToBgr24Converter.class, 3, PixelFormat.getBGR24());
        registerByFormat(YuvToRgba32Converter.class, 3, PixelFormat.getRGBA32());
        registerByFormat(YuvToRgb24Converter.class, 3, PixelFormat.getRGB24());
        registerByFormat(YuvToRgb555Converter.class, 3, PixelFormat.getNone());
        registerByFormat(YuvToArgb32Converter.class, 3, PixelFormat.getARGB32());
        registerByFormat(YuvToCmyk32Converter.class, 3, PixelFormat.getCMYK32());
        registerByFormat(YuvToAlpha8Converter.class, 3, PixelFormat.getAlpha8());
        registerByFormat(YuvToGrayAlphaConverter.class, 3, PixelFormat.getGrayAlpha16());
        // The third argument becomes the key's low half, so each of these six calls puts
        // YuvTo8BitConverter in a separate bucket. Every one of them matches a destination whose
        // depth sum is 8.
        registerByType(YuvTo8BitConverter.class, 3, 2, 8);
        registerByType(YuvTo8BitConverter.class, 3, 1, 8);
        registerByType(YuvTo8BitConverter.class, 3, 4, 8);
        registerByType(YuvTo8BitConverter.class, 3, 0, 8);
        registerByType(YuvTo8BitConverter.class, 3, 3, 8);
        registerByType(YuvTo8BitConverter.class, 3, 5, 8);
        registerByType(PlanarChannelLayout.class, 4, 1, 24);
        registerByType(CmykToRgb16Converter.class, 4, 1, 16);
        registerByType(CmykToArgbConverter.class, 4, 1, 32);
        registerByType(CmykToBgr32Converter.class, 4, 2, 32);
        registerByType(CmykToBgr24Converter.class, 4, 2, 24);
        registerByType(ReferenceParser.class, 4, 0, 16);
        registerByType(CmykToGray8Converter.class, 4, 0, 8);
        registerByDepth(CmykToRgb24.class, 4, 3);
        registerByDepth(Kind5ToCmykConverter.class, 5, 4);
        registerByIndexedFormat(Bgr24ToNoneConverter.class, 2, 24, PixelFormat.getNone());
        registerByIndexedFormat(Rgb16ToRgbConverter.class, 1, 16, PixelFormat.getBGR24());
        registerByIndexedFormat(BgrToRgbConverter.class, 2, 24, PixelFormat.getRGB24());
        registerByIndexedFormat(Bgr24ToArgb32Converter.class, 2, 24, PixelFormat.getARGB32());
        registerByIndexedFormat(Rgb24ToArgb32.class, 2, 24, PixelFormat.getRGBA32());
        registerByIndexedFormat(Bgr24ToCmyk32Converter.class, 2, 24, PixelFormat.getCMYK32());
        registerByIndexedFormat(Bgr24ToAlpha8Converter.class, 2, 24, PixelFormat.getAlpha8());
        // Picks LuminanceConverter for sources with getBitsPerPixel 2 and depth sum 24. The
        // destination must match GrayAlpha16 in both getBitsPerPixel and getBitDepthSum.
        registerByIndexedFormat(LuminanceConverter.class, 2, 24, PixelFormat.getGrayAlpha16());
        registerByIndexedFormat(RgbToYcbcrConverter.class, 2, 24, PixelFormat.getRGB24Indexed());
        registerByIndexedFormat(PaletteIndexPacker.class, 2, 32, PixelFormat.getGray8());
        registerByIndexedFormat(Bgr32ToNoneConverter.class, 2, 32, PixelFormat.getNone());
        registerByIndexedFormat(Bgr32ToRgb24Converter.class, 2, 32, PixelFormat.getRGB24());
        registerByIndexedFormat(Bgr32ToArgb32Converter.class, 2, 32, PixelFormat.getARGB32());
        registerByIndexedFormat(Bgr32ToBgr24Converter.class, 2, 32, PixelFormat.getBGR24());
        registerByIndexedFormat(CmykToRgbaConverter.class, 2, 32, PixelFormat.getCMYK32());
        registerByIndexedFormat(Rgb32ToGray8.class, 2, 32, PixelFormat.getAlpha8());
        registerByIndexedFormat(Rgb32ToGrayAlpha.class, 2, 32, PixelFormat.getGrayAlpha16());
        registerByIndexedFormat(Rgb32ToRgb24Table.class, 2, 32, PixelFormat.getRGB24Indexed());
        registerByIndexedFormat(Rgb16ToGrayConverter.class, 1, 16, PixelFormat.getGray1());
        registerByIndexedFormat(Rgb16ToGrayConverter.class, 1, 16, PixelFormat.getGray2());
        registerByIndexedFormat(Rgb16ToGrayConverter.class, 1, 16, PixelFormat.getGray4());
        registerByIndexedFormat(Rgb16ToGrayConverter.class, 1, 16, PixelFormat.getGray8());
        registerByIndexedFormat(Rgb16ToRgb24Converter.class, 1, 16, PixelFormat.getRGB24());
        registerByIndexedFormat(Rgb16ToArgb32Converter.class, 1, 16, PixelFormat.getARGB32());
        registerByIndexedFormat(Rgb16ToCmyk32Converter.class, 1, 16, PixelFormat.getCMYK32());
        registerByIndexedFormat(Rgb24ToGrayConverter.class, 1, 24, PixelFormat.getGray1());
        registerByIndexedFormat(Rgb24ToGrayConverter.class, 1, 24, PixelFormat.getGray2());
        registerByIndexedFormat(Rgb24ToGrayConverter.class, 1, 24, PixelFormat.getGray4());
        registerByIndexedFormat(Rgb24ToGrayConverter.class, 1, 24, PixelFormat.getGray8());
        registerByIndexedFormat(Rgb24ToNoneConverter.class, 1, 24, PixelFormat.getNone());
        registerByIndexedFormat(Rgb24ToArgb32PixelConverter.class, 1, 24, PixelFormat.getARGB32());
        registerByIndexedFormat(Rgb24ToBgr24Table.class, 1, 24, PixelFormat.getRGB24Indexed());
        registerByIndexedFormat(RgbToCmyk32Converter.class, 1, 24, PixelFormat.getCMYK32());
        registerByIndexedFormat(Rgb24ToAlpha8Converter.class, 1, 24, PixelFormat.getAlpha8());
        registerByIndexedFormat(Rgb24ToBgr24Converter.class, 1, 24, PixelFormat.getBGR24());
        registerByIndexedFormat(Bgr24ToRgb32.class, 1, 24, PixelFormat.getRGBA32());
        registerByIndexedFormat(Rgb32ToGrayConverter.class, 1, 32, PixelFormat.getGray1());
        registerByIndexedFormat(Rgb32ToGrayConverter.class, 1, 32, PixelFormat.getGray2());
        registerByIndexedFormat(Rgb32ToGrayConverter.class, 1, 32, PixelFormat.getGray4());
        registerByIndexedFormat(Rgb32ToGrayConverter.class, 1, 32, PixelFormat.getGray8());
        registerByIndexedFormat(Rgb32ToRgb16.class, 1, 32, PixelFormat.getNone());
        registerByIndexedFormat(Rgb32ToRgb24Converter.class, 1, 32, PixelFormat.getRGB24());
        registerByIndexedFormat(Rgb32ToYuvConverter.class, 1, 32, PixelFormat.getRGB24Indexed());
        registerByIndexedFormat(RgbToCmyk32Converter.class, 1, 32, PixelFormat.getCMYK32());
        registerByIndexedFormat(Rgb32ToAlpha8Converter.class, 1, 32, PixelFormat.getAlpha8());
        registerByIndexedFormat(Bgr32ToRgb24Converter.class, 1, 32, PixelFormat.getBGR24());
        registerByIndexedFormat(Bgr32ToArgb32Converter.class, 1, 32, PixelFormat.getRGBA32());
        registerByIndexedFormat(IndexedCopyConverter.class, 1, 8, PixelFormat.getGray8());
        registerByIndexedFormat(IndexedCopyConverter.class, 1, 4, PixelFormat.getGray4());
        registerByIndexedFormat(IndexedCopyConverter.class, 1, 2, PixelFormat.getGray2());
        registerByIndexedFormat(IndexedCopyConverter.class, 1, 1, PixelFormat.getGray1());
        registerByIndexedFormat(BitPackingConverter.class, 1, 8, PixelFormat.getGray4());
        registerByIndexedFormat(BitPackingConverter.class, 1, 8, PixelFormat.getGray2());
        registerByIndexedFormat(BitPackingConverter.class, 1, 8, PixelFormat.getGray1());
        registerByIndexedFormat(BitPackingConverter.class, 1, 4, PixelFormat.getGray2());
        registerByIndexedFormat(BitPackingConverter.class, 1, 4, PixelFormat.getGray1());
        registerByIndexedFormat(BitPackingConverter.class, 1, 2, PixelFormat.getGray1());
        registerByIndexedFormat(IndexedBitUnpackingConverter.class, 1, 1, PixelFormat.getGray2());
        registerByIndexedFormat(IndexedBitUnpackingConverter.class, 1, 1, PixelFormat.getGray4());
        registerByIndexedFormat(IndexedBitUnpackingConverter.class, 1, 1, PixelFormat.getGray8());
        registerByIndexedFormat(IndexedBitUnpackingConverter.class, 1, 2, PixelFormat.getGray4());
        registerByIndexedFormat(IndexedBitUnpackingConverter.class, 1, 2, PixelFormat.getGray8());
        registerByIndexedFormat(IndexedBitUnpackingConverter.class, 1, 4, PixelFormat.getGray8());
        registerByIndexedFormat(IndexedToGrayAlphaConverter.class, 1, 1, PixelFormat.getGrayAlpha16());
        registerByIndexedFormat(IndexedToGrayAlphaConverter.class, 1, 2, PixelFormat.getGrayAlpha16());
        registerByIndexedFormat(IndexedToGrayAlphaConverter.class, 1, 4, PixelFormat.getGrayAlpha16());
        registerByIndexedFormat(IndexedToGrayAlphaConverter.class, 1, 8, PixelFormat.getGrayAlpha16());
        registerByIndexedFormat(IndexedToNoneConverter.class, 1, 1, PixelFormat.getNone());
        registerByIndexedFormat(IndexedToNoneConverter.class, 1, 2, PixelFormat.getNone());
        registerByIndexedFormat(IndexedToNoneConverter.class, 1, 4, PixelFormat.getNone());
        registerByIndexedFormat(IndexedToNoneConverter.class, 1, 8, PixelFormat.getNone());
        registerByIndexedFormat(IndexedToRgb24Converter.class, 1, 1, PixelFormat.getRGB24());
        registerByIndexedFormat(IndexedToRgb24Converter.class, 1, 2, PixelFormat.getRGB24());
        registerByIndexedFormat(IndexedToRgb24Converter.class, 1, 4, PixelFormat.getRGB24());
        registerByIndexedFormat(IndexedToRgb24Converter.class, 1, 8, PixelFormat.getRGB24());
        registerByIndexedFormat(IndexedToBgr24Converter.class, 1, 1, PixelFormat.getBGR24());
        registerByIndexedFormat(IndexedToBgr24Converter.class, 1, 2, PixelFormat.getBGR24());
        registerByIndexedFormat(IndexedToBgr24Converter.class, 1, 4, PixelFormat.getBGR24());
        registerByIndexedFormat(IndexedToBgr24Converter.class, 1, 8, PixelFormat.getBGR24());
        registerByIndexedFormat(Rgba32LookupBuilder.class, 1, 1, PixelFormat.getARGB32());
        registerByIndexedFormat(Rgba32LookupBuilder.class, 1, 2, PixelFormat.getARGB32());
        registerByIndexedFormat(Rgba32LookupBuilder.class, 1, 4, PixelFormat.getARGB32());
        registerByIndexedFormat(Rgba32LookupBuilder.class, 1, 8, PixelFormat.getARGB32());
        registerByIndexedFormat(Argb32LookupBuilder.class, 1, 1, PixelFormat.getRGBA32());
        registerByIndexedFormat(Argb32LookupBuilder.class, 1, 2, PixelFormat.getRGBA32());
        registerByIndexedFormat(Argb32LookupBuilder.class, 1, 4, PixelFormat.getRGBA32());
        registerByIndexedFormat(Argb32LookupBuilder.class, 1, 8, PixelFormat.getRGBA32());
        registerByIndexedFormat(Bgr36ToRgb24Converter.class, 2, 36, PixelFormat.getRGB24());
    }

    /**
     * A DepthEntry goes into the bucket whose low half is depth, and it matches on that same
     * value. It therefore accepts every lookup that reaches its bucket, and any entry added there
     * after it is never reached.
     */
    private static <T extends ColorConverter> void registerByDepth(Class<T> converterType, int modeId, int depth) {
        getBucket(modeId, depth).addItem(new DepthEntry<T>(converterType, depth));
    }

    /**
     * sourceType becomes the key's low half, so findConverter compares it with the destination's
     * getBitsPerPixel value. destType is compared with the destination's getBitDepthSum.
     */
    private static <T extends ColorConverter> void registerByType(Class<T> converterType, int modeId, int sourceType, int destType) {
        getBucket(modeId, sourceType).addItem(new TypeEntry<T>(converterType, destType));
    }

    /**
     * The bucket uses the format's own getBitsPerPixel value. The source is not examined beyond
     * the bucket key.
     */
    private static <T extends ColorConverter> void registerByFormat(Class<T> converterType, int modeId, PixelFormat format) {
        getBucket(modeId, format.getBitsPerPixel()).addItem(new FormatEntry<T>(converterType, format));
    }

    /**
     * Uses the same bucket as registerByFormat, and adds the requirement that the source's
     * getBitDepthSum equal index.
     */
    private static <T extends ColorConverter> void registerByIndexedFormat(Class<T> converterType, int modeId, int index, PixelFormat format) {
        getBucket(modeId, format.getBitsPerPixel()).addItem(new IndexedEntry<T>(converterType, format, index));
    }

    /**
     * Returns the list for the key, creating and storing an empty one on first use so later
     * registrations append to it. For example, modeId 2 and depth 24 give key 8589934616.
     */
    private static List<ConverterEntry> getBucket(int modeId, int depth) {
        // source code in the high 32 bits, destination code in the low 32 bits
        long key = ((long) modeId << 32) | depth;
        List<ConverterEntry> list;
        if (converterRegistry.containsKey(key)) {
            list = converterRegistry.get_Item(key);
        } else {
            list = new List<ConverterEntry>();
            converterRegistry.set_Item(key, list);
        }
        return list;
    }

    /**
     * Returns a converter made by the first entry whose matches accepts the pair. Returns null
     * when the key has no bucket or no entry matches.
     */
    private static ColorConverter findConverter(PixelFormat srcFormat, PixelFormat destFormat) {
        ColorConverter result = null;

        // Built the same way as getBucket's key, from the source's and destination's
        // getBitsPerPixel values.
        long key = ((long) srcFormat.getBitsPerPixel() << 32) | destFormat.getBitsPerPixel();

        if (converterRegistry.containsKey(key)) {
            Iterator iterator = converterRegistry.get_Item(key).iterator();
            try {
                // Entries are visited in the order they were added, and the loop stops at the
                // first match.
                while (iterator.hasNext()) {
                    ConverterEntry entry = (ConverterEntry) iterator.next();
                    if (entry.matches(srcFormat, destFormat)) {
                        result = entry.createConverter();
                        break;
                    }
                }
            } finally {
                // Disposes the iterator when it implements IDisposable, whether the loop ended by
                // a match, by running out of entries or by an exception.
                if (com.aspose.slides.internal.interop.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        return result;
    }

    /**
     * Pairs a match test on the two formats with a factory for the registered converter class. The
     * bucket key has already fixed both getBitsPerPixel values before matches is called.
     */
    private static abstract class ConverterEntry {
        public abstract boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat);
        public abstract ColorConverter createConverter();
    }

    /**
     * Entry created by registerByDepth; it carries only the converter class and the destination
     * getBitsPerPixel value it accepts.
     */
    private static class DepthEntry<T extends ColorConverter> extends ConverterEntry {
        private Class<T> targetClass;
        private final int depth;

        public DepthEntry(Class<T> targetClass, int depth) {
            this.targetClass = targetClass;
            this.depth = depth;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            // Always true for lookups in its own bucket, since the key's low half already equals
            // depth.
            return destinationFormat.getBitsPerPixel() == depth;
        }

        @Override
        public ColorConverter createConverter() {
            return com.aspose.slides.internal.interop.TypeHelper.createInstance(targetClass);
        }
    }

    /**
     * Entry created by registerByType; it checks only the destination's getBitDepthSum against
     * typeCode and ignores the source.
     */
    private static class TypeEntry<T extends ColorConverter> extends ConverterEntry {
        private Class<T> targetClass;
        private final int typeCode;

        public TypeEntry(Class<T> targetClass, int typeCode) {
            this.targetClass = targetClass;
            this.typeCode = typeCode;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            return destinationFormat.getBitDepthSum() == typeCode;
        }

        @Override
        public ColorConverter createConverter() {
            return com.aspose.slides.internal.interop.TypeHelper.createInstance(targetClass);
        }
    }

    /**
     * Entry created by registerByFormat; it accepts any source in its bucket.
     */
    private static class FormatEntry<T extends ColorConverter> extends ConverterEntry {
        private Class<T> targetClass;
        private final PixelFormat format;

        public FormatEntry(Class<T> targetClass, PixelFormat format) {
            this.targetClass = targetClass;
            this.format = format;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            // The destination must agree with the stored format on both getBitsPerPixel and
            // getBitDepthSum.
            return destinationFormat.getBitsPerPixel() == format.getBitsPerPixel()
                    && destinationFormat.getBitDepthSum() == format.getBitDepthSum();
        }

        @Override
        public ColorConverter createConverter() {
            return com.aspose.slides.internal.interop.TypeHelper.createInstance(targetClass);
        }
    }

    /**
     * Entry created by registerByIndexedFormat; it adds a source-side check to FormatEntry's
     * destination checks.
     */
    private static class IndexedEntry<T extends ColorConverter> extends ConverterEntry {
        private Class<T> targetClass;
        private final PixelFormat format;
        private final int index;

        public IndexedEntry(Class<T> targetClass, PixelFormat format, int index) {
            this.targetClass = targetClass;
            this.format = format;
            this.index = index;
        }

        @Override
        public boolean matches(PixelFormat sourceFormat, PixelFormat destinationFormat) {
            // The last test compares the source's getBitDepthSum with index. For example, index is
            // 24 for the LuminanceConverter registration.
            return destinationFormat.getBitsPerPixel() == format.getBitsPerPixel()
                    && destinationFormat.getBitDepthSum() == format.getBitDepthSum()
                    && index == sourceFormat.getBitDepthSum();
        }

        @Override
        public ColorConverter createConverter() {
            return com.aspose.slides.internal.interop.TypeHelper.createInstance(targetClass);
        }
    }
}
