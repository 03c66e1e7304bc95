/*
 * Keeps the tags of one TIFF image as typed tag objects and exposes each tag id as a property with
 * a default, a type and a validity check. Getters read through small helpers that accept only
 * certain tag types and fall back to a default or null. Setters validate, then write through
 * getOrCreateTag and addTag, which reuse a stored tag of the same type or replace one of another
 * type. The colour-map tag is converted to and from a ColorPalette, and checkConsistency
 * cross-checks photometric, sample layout and compression. Call order matters: setBitsPerSample
 * also sets samples per pixel, and the colour-map, sample-value and sample-format setters check
 * against those values.
 */
package com.aspose.ms.pbdb106a0.pf4dd765c.tiff;

import com.aspose.ms.system.imaging.ColorPalette;
import com.aspose.ms.system.imaging.ColorUtil;
import com.aspose.ms.system.imaging.ImageOptionsBase;
import com.aspose.ms.system.imaging.IndexedPalette;
import com.aspose.ms.system.imaging.RenderContext;
import com.aspose.ms.system.imaging.ResolutionSetting;
import com.aspose.ms.system.imaging.formats.tiffcore.TiffDataType;
import com.aspose.ms.system.imaging.formats.tiffcore.TiffRational;
import com.aspose.ms.system.imaging.formats.tiffcore.creators.TagCreator;
import com.aspose.ms.system.imaging.formats.tiffcore.creators.impl.TiffAsciiTypeCreator;
import com.aspose.ms.system.imaging.formats.tiffcore.creators.impl.TiffByteTypeCreator;
import com.aspose.ms.system.imaging.formats.tiffcore.creators.impl.TiffLongTypeCreator;
import com.aspose.ms.system.imaging.formats.tiffcore.creators.impl.TiffRationalTypeCreator;
import com.aspose.ms.system.imaging.formats.tiffcore.creators.impl.TiffShortTypeCreator;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffCompressions;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffExtraSamples;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffFillOrders;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffNewSubFileTypes;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffOrientations;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffPhotometrics;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffPlanarConfigs;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffPredictors;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffResolutionUnits;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffT4Options;
import com.aspose.ms.system.imaging.formats.tiffcore.enums.TiffThresholds;
import com.aspose.ms.system.imaging.formats.tiffcore.tags.TiffAsciiType;
import com.aspose.ms.system.imaging.formats.tiffcore.tags.TiffByteType;
import com.aspose.ms.system.imaging.formats.tiffcore.tags.TiffLongType;
import com.aspose.ms.system.imaging.formats.tiffcore.tags.TiffRationalType;
import com.aspose.ms.system.imaging.formats.tiffcore.tags.TiffShortType;
import com.aspose.ms.system.imaging.formats.tiffcore.tags.TiffSkippedType;
import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.IGenericEnumerable;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.runtime.helpers.TypeHelper;
import com.aspose.slides.pa5e0ff62.arrays.TextUtil;
import com.aspose.slides.runtime.arrays.ChartInfo;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.pa5e0ff62.arrays.TypeInfo;
import com.aspose.slides.runtime.arrays.MathHelper;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentNullException;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentException;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;

import java.util.Iterator;

/**
 * Overrides the palette and resolution-setting properties of ImageOptionsBase so they read and
 * write tags held here.
 */
public class TiffOptions extends ImageOptionsBase {
	/**
	 * The dictionary serves lookup by id. The list keeps ids in the order they were first added
	 * and backs getTags and getTagCount. When an id is re-added, the list keeps its existing entry
	 * and position, and only the dictionary entry is replaced.
	 */
	private final Dictionary<Integer, TiffDataType> tagsById = new Dictionary<Integer, TiffDataType>();
	private final List<TiffDataType> tagList = new List<TiffDataType>();
	private int byteOrder = 18761;
	/**
	 * Copied from the last palette accepted by setPalette and passed to each IndexedPalette that
	 * buildColorMap creates. Starts false.
	 */
	private boolean paletteFlag;

	public TiffOptions() {
		super();
	}

	/**
	 * Copies only the tags, each through deepClone. The byte order and palette flag of the source
	 * are not copied and keep their defaults. A null source throws ArgumentNullException.
	 */
	public TiffOptions(TiffOptions options) {
		super();
		if (options == null) {
			throw new ArgumentNullException("options");
		}
		if (options.tagList != null) {
			addTagsFrom(options.tagList.toArray(new TiffDataType[0]));
		}
	}

	/**
	 * A null array throws ArgumentNullException. A null element fails when deepClone is called on
	 * it.
	 */
	public TiffOptions(TiffDataType[] tags) {
		super();
		if (tags == null) {
			throw new ArgumentNullException("tags");
		}
		addTagsFrom(tags);
	}

	/**
	 * Turns the colour-map tag into a palette. It returns null when there is no colour map or it
	 * holds fewer than 3 values. A new palette is built on every call.
	 */
	private ColorPalette buildColorMap() {
		ColorPalette palette = null;
		int[] colorMap = getColorMap();
		if (colorMap != null) {
			boolean needConvertTo8bpp = false;
			for (int i = 0; i < colorMap.length; ++i) {
				// A single value above 255 is enough to treat the whole map as 16-bit.
				if (TypeHelper.castToUInt16(colorMap[i], 8) > 255) {
					needConvertTo8bpp = true;
					break;
				}
			}
			// An 8-bit map is used in place; only a 16-bit map gets a new array.
			int[] colorIndex = needConvertTo8bpp ? new int[colorMap.length] : colorMap;
			if (colorIndex != colorMap) {
				// 16-bit color map entries are reduced to their high byte
				for (int i = 0; i < colorIndex.length; ++i) {
					// Each value keeps its high byte, so 0xABCD becomes 0xAB. In a mixed map, a
					// value of 200 becomes 0.
					colorIndex[i] = TypeHelper
							.castToUInt16(TypeHelper.castToUInt16(colorMap[i], 8) >> 8 & 0xff, 9);
				}
			}
			// The map is stored as three planes: red at i, green at i + count, blue at i + 2 *
			// count. A map of 768 values gives 256 colours, and red index 5 pairs with green 261
			// and blue 517.
			int count = colorIndex.length / 3;
			if (count > 0) {
				int[] entries = RenderContext.createColorArray(count);
				for (int i = 0; i < entries.length; ++i) {
					entries[i] = ColorUtil.fromRgb(
							TypeHelper.castToInt32(colorIndex[i], 8), TypeHelper.castToInt32(colorIndex[i + count], 8),
							TypeHelper.castToInt32(colorIndex[i + count * 2], 8));
				}
				palette = new IndexedPalette(entries, paletteFlag);
			}
		}
		return palette;
	}

	public boolean isValid() {
		return checkConsistency(true);
	}

	/**
	 * Every string getter returns null when the tag is absent or is not an ASCII tag.
	 */
	public String getArtist() {
		return getStringTag(315);
	}

	public void setArtist(String value) {
		storeString(315, value);
	}

	public boolean hasTag(int tag) {
		return tagsById.containsKey(tag);
	}

	public int getByteOrder() {
		return byteOrder;
	}

	public void setByteOrder(int value) {
		byteOrder = value;
	}

	/**
	 * With no tag the result is {1}. With a non-short tag, getIntArrayTag yields null and the
	 * result is also {1}.
	 */
	public int[] getBitsPerSample() {
		int[] bitsPerSample = getIntArrayTag(258);
		if (bitsPerSample == null) {
			bitsPerSample = new int[] { 1 };
		} else if (bitsPerSample.length < TypeHelper.castToUInt16(getSamplesPerPixel(), 8)) {
			if (getPhotometric() == 2) {
				// The stored values are copied to the front; positions between them and the extra
				// samples stay 0.
				int[] fixedBitsPerSample = new int[TypeHelper.castToInt32(getSamplesPerPixel(), 8)];
				DotNetArray.copy(DotNetArray.wrap(bitsPerSample), DotNetArray.wrap(fixedBitsPerSample),
						bitsPerSample.length);
				TiffDataType extraSamplesTag = getTag(338);
				int extraTagsCount = 0;
				if (TypeHelper.isType(extraSamplesTag, TiffShortType.class)) {
					TiffShortType extraSamplesArrayTag = TypeHelper.asType(extraSamplesTag, TiffShortType.class);
					if (extraSamplesArrayTag.getValues() != null) {
						extraTagsCount = extraSamplesArrayTag.getValues().length;
					}
				}
				// The last extraTagsCount slots get 8. Example: bits {8,8,8}, samples per pixel 4
				// and one extra-samples value give {8,8,8,8}. Without an extra-samples tag the
				// result is {8,8,8,0}.
				for (int i = extraTagsCount; i > 0; -- i) {
					fixedBitsPerSample[fixedBitsPerSample.length - i] = 8;
				}
				bitsPerSample = fixedBitsPerSample;
			}
		}

		return bitsPerSample;
	}

	/**
	 * Also rewrites samples per pixel to the array length. Setters that check lengths against
	 * samples per pixel therefore depend on this being called first.
	 */
	public void setBitsPerSample(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (value.length == 0) {
			throw new ArgumentException("value", "At least single array value must be specified.");
		}

		storeInts(258, value);
		storeIntValue(277, null, TypeHelper.castToUInt16(value.length, 9));
	}

	/**
	 * Like the other enum getters, this reads the first value of a short tag and uses the default
	 * when the tag is absent, empty or of another type. Here the default is 1.
	 */
	public int getCompression() {
		return TypeHelper.castToUInt16(getIntValue(259, 1), 8);
	}

	public void setCompression(int value) {
		// The value must be defined in TiffCompressions, or ArgumentException is thrown before
		// anything is stored.
		storeIntValue(259, TypeHelper.typeOf(TiffCompressions.class), value);
	}

	public String getCopyright() {
		return getStringTag(33432);
	}

	public void setCopyright(String value) {
		storeString(33432, value);
	}

	public int[] getColorMap() {
		return getIntArrayTag(320);
	}

	/**
	 * Requires samples per pixel of 1 and a non-zero total bit count. The length must then be 3 *
	 * 2^bits: 768 for 8 bits, 48 for 4 bits. Any failure throws before the tag is touched.
	 */
	public void setColorMap(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (TypeHelper.castToUInt16(Integer.valueOf(getSamplesPerPixel()), 8) != 1) {
			throw new IllegalStateException(
					"TiffImageException: The color map may be defined for samples per pixel equal to 1 only.");
		}
		int bitsPerSample = getBitsPerPixel();
		if (bitsPerSample == 0) {
			throw new IllegalStateException("TiffImageException: The bits per sample are not defined.");
		}

		// The bit count is the sum over all samples from getBitsPerPixel, which equals the single
		// sample's bits because of the check above.
		int count = TypeHelper.castToInt32(3.0 * MathHelper.pow(2.0, bitsPerSample), 14);
		if (value.length != count) {
			throw new ArgumentException("value",
					"The array length must correspond to the followign formula: 3 * (2**BitsPerSample).");
		}
		storeInts(320, value);
	}

	@Override
	public ColorPalette getPalette() {
		return buildColorMap();
	}

	@Override
	public void setPalette(ColorPalette value) {
		// A null or empty palette removes the colour-map tag and leaves paletteFlag unchanged.
		if (value == null || value.getEntriesCount() == 0) {
			removeTag(320);
		} else {
			int[] entries = value.getEntries();
			int entriesCount = value.getEntriesCount();
			int bitsPerSample = getBitsPerPixel();
			if (bitsPerSample == 0) {
				throw new IllegalStateException(
						"TiffImageException: The bits per sample are not defined. Please specify the BitsPerSample first.");
			}
			// The map is sized for the full 2^bits colours, so with 8 bits the map has 768 values
			// whatever the palette size.
			int count = TypeHelper.castToInt32(MathHelper.pow(2.0, bitsPerSample), 14);
			int[] colorMap = new int[3 * count];
			// Palette entries beyond 2^bits are dropped. Slots past the palette's entry count stay
			// 0, so a 16-colour palette at 8 bits leaves colours 16 to 255 black.
			int toSet = MathHelper.min(entriesCount, count);
			for (int i = 0; i < toSet; ++i) {
				int entry = entries[i];
				// Red, green and blue come from bits 16–23, 8–15 and 0–7 of each entry. Any alpha
				// byte is ignored.
				int r = (entry >> 16) & 0xff;
				int g = (entry >> 8) & 0xff;
				int b = entry & 0xff;
				colorMap[i] = TypeHelper.castToUInt16(TypeHelper.castToByte(r, 9), 6);
				colorMap[i + count] = TypeHelper.castToUInt16(TypeHelper.castToByte(g, 9), 6);
				colorMap[i + count * 2] = TypeHelper.castToUInt16(TypeHelper.castToByte(b, 9), 6);
			}
			// setColorMap can still throw here, for example when samples per pixel is not 1.
			// paletteFlag is assigned only after it succeeds.
			setColorMap(colorMap);
			paletteFlag = value.getPaletteFlag();
		}
	}

	public String getDateTime() {
		return getStringTag(306);
	}

	public void setDateTime(String value) {
		storeString(306, value);
	}

	public String getDocumentName() {
		return getStringTag(269);
	}

	public void setDocumentName(String value) {
		storeString(269, value);
	}

	public int getExtraSamples() {
		return TypeHelper.castToUInt16(getIntValue(338, 0), 8);
	}

	public void setExtraSamples(int value) {
		storeIntValue(338, TypeHelper.typeOf(TiffExtraSamples.class), value);
	}

	public int getFillOrder() {
		return TypeHelper.castToUInt16(getIntValue(266, 1), 8);
	}

	public void setFillOrder(int value) {
		storeIntValue(266, TypeHelper.typeOf(TiffFillOrders.class), value);
	}

	public int[] getHalftoneHints() {
		return getIntArrayTag(321);
	}

	/**
	 * Exactly two values are required, or ArgumentException is thrown.
	 */
	public void setHalftoneHints(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (value.length != 2) {
			throw new ArgumentException("value", "Halftone hints array length must be equal to 2.");
		}
		storeInts(321, value);
	}

	public String getImageDescription() {
		return getStringTag(270);
	}

	public void setImageDescription(String value) {
		storeString(270, value);
	}

	public String getInkNames() {
		return getStringTag(333);
	}

	public void setInkNames(String value) {
		storeString(333, value);
	}

	public String getMake() {
		return getStringTag(271);
	}

	public void setMake(String value) {
		storeString(271, value);
	}

	/**
	 * With no tag, each sample defaults to 2^bits − 1. Bits {8,8,8} give {255,255,255}, and the
	 * default bits {1} give {1}.
	 */
	public int[] getMaxSampleValue() {
		int[] maxValue = getIntArrayTag(281);
		if (maxValue == null) {
			int[] bits = getBitsPerSample();
			maxValue = new int[bits.length];
			for (int i = 0; i < bits.length; ++i) {
				maxValue[i] = TypeHelper
						.castToUInt16(TypeHelper.castToInt32(MathHelper.pow(2.0, TypeHelper.castToDouble(bits[i], 8)), 14) - 1, 9);
			}
		}
		return maxValue;
	}

	public void setMaxSampleValue(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		// The length must equal samples per pixel, which can differ from the length of the derived
		// default above.
		if (value.length != TypeHelper.castToUInt16(Integer.valueOf(getSamplesPerPixel()), 8)) {
			throw new ArgumentException("value", "The array length must correspond to the samples per pixel count.");
		}
		storeInts(281, value);
	}

	public int[] getMinSampleValue() {
		int[] minValue = getIntArrayTag(280);
		if (minValue == null) {
			// The default is one zero per sample.
			minValue = new int[getSamplesPerPixel()];
		}
		return minValue;
	}

	public void setMinSampleValue(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (value.length != TypeHelper.castToUInt16(Integer.valueOf(getSamplesPerPixel()), 8)) {
			throw new ArgumentException("value", "The array length must correspond to the samples per pixel count.");
		}
		storeInts(280, value);
	}

	public String getModel() {
		return getStringTag(272);
	}

	public void setModel(String value) {
		storeString(272, value);
	}

	public int getOrientation() {
		return TypeHelper.castToUInt16(getIntValue(274, 1), 8);
	}

	public void setOrientation(int value) {
		storeIntValue(274, TypeHelper.typeOf(TiffOrientations.class), value);
	}

	public String getPageName() {
		return getStringTag(285);
	}

	public void setPageName(String value) {
		storeString(285, value);
	}

	public int[] getPageNumber() {
		return getIntArrayTag(297);
	}

	/**
	 * Requires exactly two values; getPageCount reads the second one.
	 */
	public void setPageNumber(int[] value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		if (value.length != 2) {
			throw new ArgumentException("value",
					"Expected 2 values in the array: PageNumber[0] is the page number and PageNumber[1] is the total number of pages in the document.");
		}
		storeInts(297, value);
	}

	/**
	 * Defaults to 0 when absent, and checkConsistency accepts 0 with a single sample.
	 */
	public int getPhotometric() {
		return TypeHelper.castToUInt16(getIntValue(262, 0), 8);
	}

	public void setPhotometric(int value) {
		storeIntValue(262, TypeHelper.typeOf(TiffPhotometrics.class), value);
	}

	public int getPlanarConfiguration() {
		return TypeHelper.castToUInt16(getIntValue(284, 1), 8);
	}

	public void setPlanarConfiguration(int value) {
		storeIntValue(284, TypeHelper.typeOf(TiffPlanarConfigs.class), value);
	}

	public int getResolutionUnit() {
		// Defaults to 2 when absent.
		return TypeHelper.castToUInt16(getIntValue(296, 2), 8);
	}

	public void setResolutionUnit(int value) {
		storeIntValue(296, TypeHelper.typeOf(TiffResolutionUnits.class), value);
	}

	/**
	 * Defaults to 4294967295, the largest unsigned 32-bit value. The tag may be stored as short or
	 * long.
	 */
	public long getRowsPerStrip() {
		return getLongFromArray(278, 4294967295L);
	}

	public void setRowsPerStrip(long value) {
		// Stored as short when the value fits in 16 bits, otherwise as long. It is never stored as
		// byte.
		storeLongs(278, new long[] { value }, false);
	}

	/**
	 * With no tag the default is 1 for each sample, sized by samples per pixel. A stored tag is
	 * copied value by value.
	 */
	public int[] getSampleFormat() {
		int[] sampleFormat = getIntArrayTag(339);
		int[] format;
		if (sampleFormat == null) {
			format = new int[getSamplesPerPixel()];
			for (int i = 0; i < format.length; ++i) {
				format[i] = 1;
			}
		} else {
			format = new int[sampleFormat.length];
			for (int i = 0; i < sampleFormat.length; ++i) {
				format[i] = TypeHelper.castToInt32(sampleFormat[i], 8);
			}
		}
		return format;
	}

	public void setSampleFormat(int[] value) {
		// The length must equal samples per pixel, or ArgumentException is thrown.
		checkArrayLength(DotNetArray.wrap(value), TypeHelper.castToInt32(getSamplesPerPixel(), 8), "samples per pixel.");
		int[] format = new int[value.length];
		for (int i = 0; i < value.length; ++i) {
			format[i] = value[i];
		}
		storeInts(339, format);
	}

	/**
	 * Read from the tag that setBitsPerSample keeps in step, with a default of 1.
	 */
	public int getSamplesPerPixel() {
		return getIntValue(277, 1);
	}

	public long[] getSMaxSampleValue() {
		// Defaults to one 4294967295 per sample. A stored tag of any integer array type is widened
		// to long.
		return getLongArrayOrDefault(341, 4294967295L, TypeHelper.castToInt32(getSamplesPerPixel(), 8));
	}

	public void setSMaxSampleValue(long[] value) {
		checkArrayLength(DotNetArray.wrap(value), TypeHelper.castToInt32(getSamplesPerPixel(), 8), "samples per pixel.");
		// useBytes is true, so values all at or below 255 are stored as a byte tag.
		storeLongs(341, value, true);
	}

	public long[] getSMinSampleValue() {
		// Defaults to one 0 per sample.
		return getLongArrayOrDefault(340, 0L, TypeHelper.castToInt32(getSamplesPerPixel(), 8));
	}

	public void setSMinSampleValue(long[] value) {
		checkArrayLength(DotNetArray.wrap(value), TypeHelper.castToInt32(getSamplesPerPixel(), 8), "samples per pixel.");
		storeLongs(340, value, true);
	}

	public String getSoftware() {
		return getStringTag(305);
	}

	public void setSoftware(String value) {
		storeString(305, value);
	}

	/**
	 * Returns null when absent. Any stored integer array type is read and widened.
	 */
	public long[] getStripByteCounts() {
		return getLongArrayTag(279);
	}

	public void setStripByteCounts(long[] value) {
		// Stored as short or long depending on the largest value.
		storeLongs(279, value, false);
	}

	public long[] getStripOffsets() {
		return getLongArrayTag(273);
	}

	public void setStripOffsets(long[] value) {
		storeLongs(273, value, false);
	}

	public long getNewSubfileType() {
		// Only a long tag is read. The same id stored as short or byte reads back as 0.
		return TypeHelper.castToUInt32(getLongValue(254, 0), 10);
	}

	public void setNewSubfileType(long value) {
		// storeLongValue always writes a long tag, unlike storeLongs, which picks the smallest
		// type.
		storeLongValue(254, TypeHelper.typeOf(TiffNewSubFileTypes.class), value);
	}

	public String getTargetPrinter() {
		return getStringTag(337);
	}

	public void setTargetPrinter(String value) {
		storeString(337, value);
	}

	public int getThreshholding() {
		return TypeHelper.castToUInt16(getIntValue(263, 1), 8);
	}

	public void setThreshholding(int value) {
		storeIntValue(263, TypeHelper.typeOf(TiffThresholds.class), value);
	}

	/**
	 * Returns the second page-number value, or 0 when the tag is absent, not short or has fewer
	 * than two values.
	 */
	public int getPageCount() {
		int count = 0;
		TiffShortType pageTag = TypeHelper.asType(getTag(297), TiffShortType.class);
		if (pageTag != null && pageTag.getValues() != null && pageTag.getValues().length > 1) {
			count = pageTag.getValues()[1];
		}
		return count;
	}

	public TiffRational getXPosition() {
		return getRationalTag(286);
	}

	public void setXPosition(TiffRational value) {
		// The value is stored without a type check. A null stores a one-element array holding
		// null, which reads back as null.
		storeRationalValue(286, null, value);
	}

	// Keeps the X and Y resolution tags in step with the resolution settings
	@Override
	public ResolutionSetting getResolutionSettings() {
		return super.getResolutionSettings();
	}

	@Override
	public void setResolutionSettings(ResolutionSetting value) {
		// Each resolution becomes a rational with denominator 1, so 96.0 gives 96/1. A null value
		// stores null rationals, so both getters return null while hasTag stays true.
		super.setResolutionSettings(value);

		if (value != null) {
			setXResolution(
					new TiffRational(TypeHelper.castToUInt32(Double.valueOf(value.getHorizontalResolution()), 14), 1L));
			setYResolution(
					new TiffRational(TypeHelper.castToUInt32(Double.valueOf(value.getVerticalResolution()), 14), 1L));
		} else {
			setXResolution(null);
			setYResolution(null);
		}

	}

	public TiffRational getXResolution() {
		return getRationalTag(282);
	}

	public void setXResolution(TiffRational value) {
		storeRationalValue(282, null, value);
	}

	public TiffRational getYPosition() {
		return getRationalTag(287);
	}

	public void setYPosition(TiffRational value) {
		storeRationalValue(287, null, value);
	}

	public TiffRational getYResolution() {
		return getRationalTag(283);
	}

	public void setYResolution(TiffRational value) {
		storeRationalValue(283, null, value);
	}

	public long getT4Options() {
		return TypeHelper.castToUInt32(getLongValue(292, 0), 10);
	}

	public void setT4Options(long value) {
		storeLongValue(292, TypeHelper.typeOf(TiffT4Options.class), value);
	}

	public int getPredictor() {
		return TypeHelper.castToUInt16(getIntValue(317, 1), 8);
	}

	public void setPredictor(int value) {
		storeIntValue(317, TypeHelper.typeOf(TiffPredictors.class), value);
	}

	public long getImageWidth() {
		// Defaults to 0. The first value is read whether the tag is short or long.
		return getLongFromArray(256, 0);
	}

	public void setImageWidth(long value) {
		// Stored as short or long depending on whether the value fits in 16 bits.
		storeLongs(256, new long[] { value }, false);
	}

	public long getImageLength() {
		return getLongFromArray(257, 0);
	}

	public void setImageLength(long value) {
		storeLongs(257, new long[] { value }, false);
	}

	/**
	 * Returns a new array in list order. Removing items from it does not change the stored tags.
	 */
	public TiffDataType[] getTags() {
		return tagList.toArray(new TiffDataType[0]);
	}

	/**
	 * Clears both collections before adding. A null element throws ArgumentNullException, leaving
	 * only the tags added before it.
	 */
	public void setTags(TiffDataType[] value) {
		tagList.clear();
		tagsById.clear();
		if (value != null) {
			for (int i = 0; i < value.length; ++i) {
				TiffDataType tag = value[i];
				addTag(tag);
			}
		}
	}

	/**
	 * Counts through countTags, so null, skipped and invalid tags are not included.
	 */
	public int getTagCount() {
		return countTags(tagList.toArray(new TiffDataType[0]));
	}

	/**
	 * Sums the bits of all samples, so {8,8,8,8} gives 32. With no bits tag it gives 1 from the
	 * default.
	 */
	public int getBitsPerPixel() {
		int[] bitsPerSample = getBitsPerSample();
		int count = 0;
		if (bitsPerSample != null) {
			for (int i = 0; i < bitsPerSample.length; ++i) {
				count += TypeHelper.castToInt32(bitsPerSample[i], 8);
			}
		}

		return count;
	}

	/**
	 * Removes the tag from both collections and returns false when the id is absent.
	 */
	public boolean removeTag(int id) {
		boolean removed = false;
		if (tagsById.containsKey(id)) {
			TiffDataType tag = tagsById.get_Item(id);
			tagsById.removeItemByKey(id);
			tagList.removeItem(tag);
			removed = true;
		}
		return removed;
	}

	public void validate() {
		checkConsistency(false);
	}

	/**
	 * Each tag goes through addTag, so a repeated id replaces the earlier tag in the dictionary.
	 */
	public void addTags(TiffDataType[] tags) {
		if (tags == null) {
			throw new ArgumentNullException("tagsToAdd");
		}
		for (int i = 0; i < tags.length; ++i) {
			addTag(tags[i]);
		}
	}

	public void addTags(IGenericEnumerable<TiffDataType> tags) {
		if (tags == null) {
			throw new ArgumentNullException("tagsToAdd");
		}
		// Tags are added one by one. If a null element throws, the tags already added stay in
		// place.
		Iterator<TiffDataType> iterator = tags.iterator();
		while (iterator.hasNext()) {
			TiffDataType tag = iterator.next();
			addTag(tag);
		}
	}

	/**
	 * A null tag throws. An existing id keeps its place in the list.
	 */
	public void addTag(TiffDataType tag) {
		if (tag == null) {
			throw new ArgumentNullException("tagToAdd");
		}
		if (!tagsById.containsKey(tag.getTagId())) {
			tagList.addItem(tag);
		}
		tagsById.set_Item(tag.getTagId(), tag);
	}

	/**
	 * Returns null for an unknown id.
	 */
	public TiffDataType getTag(int id) {
		TiffDataType tag = null;
		if (tagsById.containsKey(id)) {
			tag = tagsById.get_Item(id);
		}
		return tag;
	}

	/**
	 * Counts tags that are non-null, not TiffSkippedType, and report isValid. Null or empty input
	 * gives 0.
	 */
	public static int countTags(TiffDataType[] tags) {
		int count = 0;
		if (tags != null) {
			for (TiffDataType tag : tags) {
				if (tag == null) {
					continue;
				}
				if (TypeHelper.isType(tag, TiffSkippedType.class)) {
					continue;
				}
				if (tag.isValid()) {
					++count;
				}
			}
		}
		return count;
	}

	/**
	 * Adds the result of deepClone for each tag rather than the tag itself.
	 */
	private void addTagsFrom(TiffDataType[] tags) {
		for (TiffDataType tag : tags) {
			addTag(tag.deepClone());
		}
	}

	private void storeBytes(int id, byte[] value) {
		TiffByteType tag = (TiffByteType) getOrCreateTag(id, new TiffByteTypeCreator());
		tag.setValues(value);
		addTag(tag);
	}

	/**
	 * getOrCreateTag either returns the stored short tag, whose values are then overwritten, or
	 * returns a new one that addTag appends to the list.
	 */
	private void storeInts(int id, int[] value) {
		TiffShortType tag = (TiffShortType) getOrCreateTag(id, new TiffShortTypeCreator());
		tag.setValues(value);
		addTag(tag);
	}

	// Picks the smallest tag type (byte, short or long) that holds every value; bytes only when allowed
	private void storeLongs(int id, long[] value, boolean useBytes) {
		// Values are compared as unsigned 32-bit numbers. An empty array leaves max at 0 and
		// stores an empty byte or short tag.
		long max = 0;
		for (int j = 0; j < value.length; j++) {
			if (TypeHelper.castToUInt32(value[j], 10) > TypeHelper.castToUInt32(max, 10)) {
				max = value[j];
			}
		}

		// Byte storage is used only when the caller allows it. {10, 200} becomes a byte tag with
		// useBytes and a short tag without it.
		if (useBytes && TypeHelper.castToUInt32(max, 10) <= 255) {
			byte[] bytes = new byte[value.length];
			for (int j = 0; j < value.length; j++) {
				bytes[j] = TypeHelper.castToByte(value[j], 10);
			}

			TiffDataType tag = getTag(id);
			// Removing a tag of another type means the replacement is appended, so it moves to the
			// end of getTags.
			if (tag != null && tag.getTagType() != 1) {
				removeTag(id);
			}

			storeBytes(id, bytes);
		} else if (TypeHelper.castToUInt32(max, 10) <= TypeHelper.castToUInt16(65535, 8)) {
			int[] ints = new int[value.length];
			for (int j = 0; j < value.length; j++) {
				ints[j] = TypeHelper.castToUInt16(value[j], 10);
			}

			TiffDataType tag = getTag(id);
			if (tag != null && tag.getTagType() != 3) {
				removeTag(id);
			}

			storeInts(id, ints);
		} else {
			TiffDataType tag = getTag(id);
			if (tag != null && tag.getTagType() != 4) {
				removeTag(id);
			}

			// Any value above 65535 selects the long tag, so {300, 70000} is stored entirely as
			// long.
			storeLongArray(id, value);
		}
	}

	private void storeLongArray(int id, long[] value) {
		TiffLongType tag = (TiffLongType) getOrCreateTag(id, new TiffLongTypeCreator());
		tag.setValues(value);
		addTag(tag);
	}

	private void storeString(int id, String value) {
		TiffAsciiType tag = (TiffAsciiType) getOrCreateTag(id, new TiffAsciiTypeCreator());
		tag.setValues(value);
		addTag(tag);
	}

	private void storeRationals(int id, TiffRational[] value) {
		TiffRationalType tag = (TiffRationalType) getOrCreateTag(id, new TiffRationalTypeCreator());
		tag.setValues(value);
		addTag(tag);
	}

	/**
	 * When a type is given, the value must pass ChartInfo.isDefined for it, or ArgumentException
	 * is thrown before storing. A null type skips the check.
	 */
	private void storeIntValue(int id, TypeInfo valueType, int value) {
		if (valueType != null) {
			if (!ChartInfo.isDefined(valueType, value)) {
				throw new ArgumentException("value", "The value is not defined.");
			}
		}

		storeInts(id, new int[] { value });
	}

	/**
	 * Same check as storeIntValue, but always stores a one-element long tag.
	 */
	private void storeLongValue(int id, TypeInfo valueType, long value) {
		if (valueType != null) {
			if (!ChartInfo.isDefined(valueType, value)) {
				throw new ArgumentException("value", "The value is not defined.");
			}
		}

		storeLongArray(id, new long[] { value });
	}

	/**
	 * Every caller in this class passes a null type, so only the storing step runs.
	 */
	private void storeRationalValue(int id, TypeInfo valueType, TiffRational value) {
		if (valueType != null) {
			if (!ChartInfo.isDefined(valueType, value)) {
				throw new ArgumentException("value", "The value is not defined.");
			}
		}

		storeRationals(id, new TiffRational[] { value });
	}

	/**
	 * Checks photometric against the length of getBitsPerSample, then compression. With
	 * throwException true, the first mismatch throws IllegalStateException. Otherwise it returns
	 * false. With no tags at all, bits {1}, photometric 0 and compression 1 pass.
	 */
	private boolean checkConsistency(boolean throwException) {
		boolean result = true;

		// Check photometric tag
		int[] bitSamples = getBitsPerSample();
		int photometric = getPhotometric();

		switch (photometric) {
		case 0:
		case 1: {
			// Expected 1 sample per pixel only
			if (bitSamples.length != 1) {
				if (throwException) {
					throw new IllegalStateException(
							"TiffImageException: The MinIsWhite or MinIsBlack photometric for tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
				} else {
					result = false;
				}
			}

			break;
		}

		case 2: {
			// RGB needs at least 3 samples per pixel
			if (bitSamples.length < 3) {
				if (throwException) {
					throw new IllegalStateException(
							"TiffImageException: The samples per pixel are invalid. Samples per pixels should be at least 3 for RGB images. TiffOptionsError.PhotometricSppMismatch");
				} else {
					result = false;
				}
			}

			break;
		}

		case 3: {
			// The palette case needs a single sample and a colour map whose length matches that
			// sample's bits.
			if (bitSamples.length != 1) {
				if (throwException) {
					throw new IllegalStateException(
							"TiffImageException: The palette tiff images require samples per pixels to be equal 1. TiffOptionsError.PhotometricSppMismatch");
				} else {
					result = false;
				}
			} else {
				int[] colorMap = getColorMap();
				if (colorMap == null) {
					if (throwException) {
						throw new IllegalStateException(
								"TiffImageException: The palette tiff images require ColorMap to be defined. Use ColorMap or Palette property to specify the ColorMap. TiffOptionsError.NoColorMap");
					} else {
						result = false;
					}
				} else {
					// One sample of 8 bits expects 768 map values, and 4 bits expects 48.
					int expectedCount = TypeHelper.castToInt32(3.0 * MathHelper.pow(2.0, TypeHelper.castToDouble(bitSamples[0], 8)), 14);
					if (colorMap.length != expectedCount) {
						if (throwException) {
							throw new IllegalStateException(
									"TiffImageException: The palette tiff images require ColorMap length corresponding to the followign formula: 3 * (2**BitsPerSample). TiffOptionsError.ColorMapLengthInvalid");
						} else {
							result = false;
						}
					}
				}
			}

			break;
		}

		// Any photometric other than 0 to 3 fails.
		default: {
			if (throwException) {
				throw new IllegalStateException(StringHelper.format(
						"TiffImageException: The Photometric={0} format is not supported at the moment.",
						TypeHelper.box(Integer.valueOf(photometric))));
			} else {
				result = false;
			}

			break;
		}
		}

		// Compression is checked only after the photometric checks pass.
		if (result) {
			int compression = getCompression();
			switch (compression) {
			case 4:
			case 3:
			case 2:
			// These compressions need one sample of exactly 1 bit and photometric 0 or 1. For
			// example, bits {8} with photometric 1 fails the bit check.
			case 32771: {
				if (bitSamples.length != 1) {
					if (throwException) {
						throw new IllegalStateException(StringHelper.concat(
								"TiffImageException: For compression ",
								ChartInfo.getName(TiffCompressions.class, compression),
								" expected 1 sample per pixel. TiffOptionsError.CompressionSppMismatch"));
					} else {
						result = false;
					}
				} else if (photometric != 1 && photometric != 0) {
					if (throwException) {
						throw new IllegalStateException(StringHelper.concat(
								"TiffImageException: For compression ",
								ChartInfo.getName(TiffCompressions.class, compression),
								" the photometric should be MinIsWhite or MinIsBlack only. TiffOptionsError.PhotometricCompressionMismatch"));
					} else {
						result = false;
					}
				} else {
					if (TypeHelper.castToUInt16(Integer.valueOf(bitSamples[0]), 8) != 1) {
						if (throwException) {
							throw new IllegalStateException(StringHelper.concat(
									"TiffImageException: For compression ",
									ChartInfo.getName(TiffCompressions.class, compression),
									" expected 1 bit per sample. TiffOptionsError.CompressionSppMismatch"));
						} else {
							result = false;
						}
					}
				}
				break;
			}

			// These compressions pass without further checks. Any other value fails.
			case 1:
			case 5:
			case 7:
			case 8:
			case 32946:
				break;
			default: {
				if (throwException) {
					throw new IllegalStateException(StringHelper.format(
							"TiffImageException: The compression {0} is not supported at the moment.",
							TypeHelper.box(Integer.valueOf(compression))));
				} else {
					result = false;
				}

				break;
			}
			}
		}

		return result;
	}

	/**
	 * Null throws ArgumentNullException. A length other than expectedLength throws
	 * ArgumentException whose message ends with desc.
	 */
	private void checkArrayLength(DotNetArray value, int expectedLength, String desc) {
		if (value == null) {
			throw new ArgumentNullException("array");
		}
		if (value.getLength() != expectedLength) {
			throw new ArgumentException("array", StringHelper.concat("The array length is not valid. Expected length equal to ",
					desc));
		}
	}

	/**
	 * Returns null when the tag is absent or is not a short tag.
	 */
	private int[] getIntArrayTag(int id) {
		int[] result = null;

		TiffShortType tag = TypeHelper.asType(getTag(id), TiffShortType.class);
		if (tag != null) {
			result = tag.getValues();
		}

		return result;
	}

	/**
	 * Returns the default unless the tag is short with at least one value.
	 */
	private int getIntValue(int id, int defaultValue) {
		int result = defaultValue;

		TiffShortType tag = TypeHelper.asType(getTag(id), TiffShortType.class);
		if (tag != null && tag.getValues() != null && tag.getValues().length > 0) {
			result = tag.getValues()[0];
		}

		return result;
	}

	/**
	 * Accepts any tag whose value is a DotNetArray, so byte, short and long tags all read back as
	 * long arrays.
	 */
	private long[] getLongArrayTag(int id) {
		long[] result = null;

		TiffDataType tag = getTag(id);
		// The tag value may be an array of any integer type
		if (tag != null && TypeHelper.isType(tag.getValue(), DotNetArray.class)) {
			DotNetArray value = TypeHelper.asType(tag.getValue(), DotNetArray.class);
			result = new long[value.getLength()];
			for (int i = 0; i < value.getLength(); ++i) {
				// Each element is converted with TextUtil.toUInt32, whatever the element type.
				result[i] = TextUtil.toUInt32(value.getValueOneDim(i));
			}
		}

		return result;
	}

	/**
	 * The default array has desiredCount copies of defaultValue, used only when no array tag is
	 * found.
	 */
	private long[] getLongArrayOrDefault(int id, long defaultValue, int desiredCount) {
		long[] result = getLongArrayTag(id);

		if (result == null) {
			result = new long[desiredCount];
			for (int i = 0; i < result.length; ++i) {
				result[i] = defaultValue;
			}
		}

		return result;
	}

	/**
	 * Only a long tag is read. Other types fall back to defaultValue.
	 */
	private long getLongValue(int id, long defaultValue) {
		long result = defaultValue;

		TiffLongType tag = TypeHelper.asType(getTag(id), TiffLongType.class);
		if (tag != null && tag.getValues() != null && tag.getValues().length > 0) {
			result = tag.getValues()[0];
		}

		return result;
	}

	/**
	 * Returns the first element of any array-valued tag, so width, length and rows per strip read
	 * the same stored as short or long.
	 */
	private long getLongFromArray(int id, long defaultValue) {
		long result = defaultValue;

		TiffDataType tag = getTag(id);
		// Can be ints or longs
		if (tag != null && tag.getValue() != null && TypeHelper.isType(tag.getValue(), DotNetArray.class)) {
			DotNetArray tagData = TypeHelper.asType(tag.getValue(), DotNetArray.class);
			if (tagData.getLength() > 0) {
				result = TextUtil.toLong(TypeHelper.asType(tag.getValue(), DotNetArray.class).getValueOneDim(0));
			}
		}

		return result;
	}

	/**
	 * Returns null for an absent tag or one that is not ASCII.
	 */
	private String getStringTag(int id) {
		String result = null;

		TiffAsciiType tag = TypeHelper.asType(getTag(id), TiffAsciiType.class);
		if (tag != null) {
			result = tag.getValues();
		}

		return result;
	}

	/**
	 * Returns null when the tag is absent, not rational, or empty.
	 */
	private TiffRational getRationalTag(int id) {
		TiffRational result = null;

		TiffRationalType tag = TypeHelper.asType(getTag(id), TiffRationalType.class);
		if (tag != null && tag.getValues() != null && tag.getValues().length > 0) {
			result = tag.getValues()[0];
		}

		return result;
	}

	// Reuses the stored tag unless its type differs from the one the factory creates
	private TiffDataType getOrCreateTag(int id, TagCreator typeFactory) {
		// A candidate tag is created on every call. Its type is compared with the stored tag's
		// type, and it is returned when nothing is stored.
		TiffDataType tag = typeFactory.createTag(id);
		TiffDataType tagOrigin = null;

		if (tagsById.containsKey(id)) {
			tagOrigin = tagsById.get_Item(id);
			if (tagOrigin.getTagType() != tag.getTagType()) {
				removeTag(id);
				tagOrigin = null;
			}
		}

		// A tag returned from here is not yet in either collection. Every store helper calls
		// addTag afterwards, which appends it to the list.
		if (tagOrigin == null) {
			tagOrigin = tag;
		}

		return tagOrigin;
	}
}
