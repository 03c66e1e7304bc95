/*
 * Turns encoded raster image bytes into a PDF image XObject: it picks a compression filter, writes
 * either re-encoded JPEG data or raw pixels, and attaches an optional palette and alpha soft mask.
 * The constructor may re-encode alpha-bearing data through the reencoding settings. Under auto
 * compression it trial-compresses the image to pick the smallest of filters 5, 2 and 3. writeTo
 * opens a decoder and fills imageInfo, colorModel and bitsPerComponent through encodeWithFilter,
 * then writes this stream followed by any palette and soft mask streams. filterType is shared
 * state: createFilter reads it, and measureEncodedLength swaps it temporarily.
 */
package com.aspose.slides.internal.pdfimage;

import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.imagecache.CachedImage;
import com.aspose.slides.internal.imagecache.ImageKey;
import com.aspose.slides.internal.imagedecoders.CachedReferenceParser;
import com.aspose.slides.internal.imagedecoders.ReferenceParser;
import com.aspose.slides.internal.imageformats.ImageFormatDetector;
import com.aspose.slides.internal.imageformats.ImageInfo;
import com.aspose.slides.internal.imagemeta.FormatChecks;
import com.aspose.slides.internal.imagemeta.TextRange;
import com.aspose.slides.internal.imagesources.ColorKeyMask;
import com.aspose.slides.internal.imagesources.EffectParams;
import com.aspose.slides.internal.imagesources.FallbackImage;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.pdffilters.PdfFilter;
import com.aspose.slides.internal.pdfobjects.PdfImageObject;
import com.aspose.slides.internal.pdfobjects.PdfStreamObject;
import com.aspose.slides.internal.pdfobjects.PdfWriter;
import com.aspose.slides.internal.rasters.RasterFrame;
import com.aspose.slides.ms.System.StringFormatter;

public class RasterImage extends PdfImageObject {

	/**
	 * Bits per component.
	 */
	private int bitsPerComponent;

	/**
	 * Set by createSoftMask only when the frame has alpha and transparency is enabled; written as
	 * its own stream after this image and referenced from /SMask.
	 */
	protected GrayImageObject softMask;

	private com.aspose.slides.internal.colorspaces.ColorSpace colorModel;

	private byte[] sourceData;

	protected ImageInfo imageInfo;

	/**
	 * Holds 3 bytes (red, green, blue) per palette entry; paletteSize is the entry count.
	 */
	private PdfStreamObject palette;

	private int paletteSize;

	/**
	 * Filter type.
	 */
	private int filterType;

	/**
	 * Color key mask.
	 */
	private ColorKeyMask colorKeyMask;

	/**
	 * Creates a raster image object.
	 *
	 * @param document
	 *            Document.
	 * @param sourceData
	 *            Image source data.
	 * @param decoder
	 *            Image decoder.
	 *
	 * @param colorKeyMask
	 *            Color key mask.
	 */
	public RasterImage(com.aspose.slides.internal.pdfobjects.PdfDocument document, byte[] sourceData,
			EffectParams decoder, ColorKeyMask colorKeyMask) {
		super(document);

		this.colorKeyMask = null;

		this.sourceData = sourceData;
		RasterFrame frame = null;
		Integer compressionType = null;
		if (getContext().getSettings().isReencodingEnabled()
				&& getContext().getSettings().getReencodingSettings() != null) {
			TextRange[] decoderResults = { null };

			// Both conditions must hold: the cache must supply info, and its format must pass
			// FormatChecks.isSupported.
			boolean decoderFound = getContext().tryGetCachedInfo(this.sourceData, decoderResults)
					&& FormatChecks.isSupported(decoderResults[0].getFormat());
			TextRange decoderResult = decoderResults[0];

			if (decoderFound) {
				frame = ReferenceParser.decodeFrame(decoderResult, false, false);
				// Only alpha-bearing images are re-encoded. The filter is chosen first, while
				// frame and this.sourceData still describe the original image.
				if (frame.hasAlpha()) {
					if (this.document.getOptions().isAutoCompression() && !this.document.isTransparencyDisabled()) {
						compressionType = chooseFilter(frame);
					}
					this.sourceData = null;
					frame = null;
					// encodeData reads the constructor parameter, which still holds the original
					// bytes, not the field cleared just above.
					this.sourceData = encodeData(sourceData);
				}
			}
		}
		// Reached when no filter was chosen yet. frame is either the decoded non-alpha frame or
		// null, and in the null case chooseFilter decodes one itself.
		if (compressionType == null && this.document.getOptions().isAutoCompression()) {
			if (!this.document.isTransparencyDisabled()) {
				compressionType = chooseFilter(frame);
			}
		}
		this.decoder = decoder;
		this.filterType = this.document.getOptions().getDefaultImageFilter();
		this.colorKeyMask = colorKeyMask;
		// With transparency enabled, the branch above has always set compressionType by now, so
		// unboxing it cannot meet null here.
		if (this.document.getOptions().isAutoCompression()) {
			this.filterType = this.document.isTransparencyDisabled() ? selectFilter(this.sourceData)
					: compressionType;
		} else {
			this.filterType = selectFilter(this.sourceData);
		}
	}

	/**
	 * Re-saves the image with the reencoding settings, keeping image type 4 as 4 and saving every
	 * other type as 5. Any RuntimeException yields the fallback image bytes instead.
	 */
	private byte[] encodeData(byte[] sourceData) {
		byte[] encodedData;
		try {
			ReferenceParser jpegDecoder = new ReferenceParser(sourceData);
			try {
				jpegDecoder.applySettings(getContext().getSettings().getReencodingSettings());

				MemoryStream encodedStream = new MemoryStream();
				try {
					if (jpegDecoder.getImageType() == 4) {
						jpegDecoder.save(encodedStream, 4);
					} else {
						jpegDecoder.save(encodedStream, 5);
					}

					encodedData = encodedStream.toArray();
				} finally {
					if (encodedStream != null) {
						encodedStream.dispose();
					}
				}
			} finally {
				if (jpegDecoder != null) {
					jpegDecoder.dispose();
				}
			}
		} catch (RuntimeException e) {
			encodedData = FallbackImage.getBytes();
		}

		return encodedData;
	}

	/**
	 * Trial-encodes three ways. The baseline is the JPEG re-encode at the configured quality
	 * passed through filter 5. Raw pixels are then tried through filter 2 and filter 3, and only a
	 * strictly smaller size replaces the current choice, so ties keep the earlier filter. Example:
	 * sizes 900, 1200 and 800 give filter 3; sizes 900, 900 and 950 keep 5.
	 */
	private int chooseFilter(RasterFrame frame) {
		ReferenceParser decoder = openDecoder();
		try {
			int filterType = 5;

			ImageInfo imageInfo = this.imageInfo;
			com.aspose.slides.internal.colorspaces.ColorSpace colorModel = this.colorModel;
			int bitsPerComponent = this.bitsPerComponent;

			// Set temporarily because createFilter for type 3 reads imageInfo, colorModel and
			// bitsPerComponent; the saved values are restored before returning.
			this.imageInfo = ImageInfo.create(decoder.getWidth(), decoder.getHeight(),
					decoder.getHorizontalResolution(), decoder.getVerticalResolution());
			if (frame == null) {
				frame = ReferenceParser.decodeFrame(decoder.getSource(), false, false);
			}

			this.colorModel = com.aspose.slides.internal.colorspaces.ColorSpace.fromType(frame.getColorSpaceType());
			this.bitsPerComponent = frame.getBitsPerComponent();

			long minSize = 0;
			MemoryStream encodedStream = new MemoryStream();
			try {
				decoder.encodeJpeg(encodedStream, document.getOptions().getJpegQuality());
				minSize = measureEncodedLength(encodedStream.toArray(), 5);
			} finally {
				if (encodedStream != null) {
					encodedStream.dispose();
				}
			}
			long size;

			size = measureEncodedLength(frame.getPixels(), 2);
			if (size < minSize) {
				filterType = 2;
				minSize = size;
			}
			size = measureEncodedLength(frame.getPixels(), 3);
			if (size < minSize) {
				filterType = 3;
				minSize = size;
			}

			this.imageInfo = imageInfo;
			this.colorModel = colorModel;
			this.bitsPerComponent = bitsPerComponent;

			return filterType;
		} finally {
			if (decoder != null) {
				decoder.dispose();
			}
		}
	}

	/**
	 * Returns the byte count of data after compressing it with the given filter type. filterType
	 * is swapped so createFilter builds that filter, and the finally block restores it even if
	 * encoding throws.
	 */
	private long measureEncodedLength(byte[] data, int filterType) {
		int savedFilterType = this.filterType;
		this.filterType = filterType;
		PdfFilter filter = createFilter();
		try {
			MemoryStream stream = new MemoryStream();
			try {
				Stream encodedStream = filter.createEncodingStream(stream);
				try {
					encodedStream.write(data, 0, data.length);
				} finally {
					if (encodedStream != null) {
						encodedStream.dispose();
					}
				}
				return stream.toArray().length;
			} finally {
				if (stream != null) {
					stream.dispose();
				}
			}
		} finally {
			this.filterType = savedFilterType;
		}
	}

	/**
	 * Write image data object.
	 *
	 * @param writer
	 *            Writer.
	 */
	@Override
	public void writeTo(PdfWriter writer) {
		// On a RuntimeException, the source is replaced with the fallback image and the custom
		// decoder is dropped, so openDecoder takes the generic path; a second failure propagates.
		try {
			writeObject(writer);
		} catch (RuntimeException e) {
			sourceData = FallbackImage.getBytes();
			this.decoder = null;
			writeObject(writer);
		}
	}

	private void writeObject(PdfWriter writer) {
		ReferenceParser decoder = openDecoder();
		try {
			imageInfo = ImageInfo.create(decoder.getWidth(), decoder.getHeight(), decoder.getHorizontalResolution(),
					decoder.getVerticalResolution());
			// For color type 1, a palette is built; DCT (5) is then replaced by Flate (2) for this
			// image.
			if (decoder.getColorType() == 1) {
				buildPalette(decoder.getPalette());
				if (filterType == 5) {
					filterType = 2;
				}
			}

			encodeWithFilter(decoder);

		} finally {
			if (decoder != null) {
				decoder.dispose();
			}
		}

		// Runs after the decoder is disposed, while palette and softMask are still set; both are
		// cleared only after their own streams are written.
		writeContent(writer);

		if (palette != null) {
			palette.writeTo(writer);
			palette = null;
		}
		if (softMask != null) {
			softMask.writeTo(writer);
			softMask = null;
		}
	}

	/**
	 * Writes the content; subclasses may override it.
	 *
	 * @param writer
	 *            Writer.
	 */
	protected void writeContent(PdfWriter writer) {
		writeBaseContent(writer);
	}

	protected final void writeBaseContent(PdfWriter writer) {
		super.writeTo(writer);
	}

	/**
	 * Image decoder.
	 */
	private EffectParams decoder;

	/**
	 * Creates a decoder.
	 *
	 * @return Image decoder corresponding to the original file type.
	 */
	private ReferenceParser openDecoder() {
		// Uses one of three paths. The EffectParams decoder is used when it can create one. A
		// plain ReferenceParser is used when there is no image cache. Otherwise a cached parser is
		// used; note that decoderFound is true when the cache lookup fails, and in that case the
		// info is read and added to the cache.
		if (decoder != null && decoder.canCreateDecoder()) {
			return decoder.createDecoder(sourceData);
		}

		if (getContext().getSettings().getImageCache() == null) {
			return new ReferenceParser(sourceData);
		}

		TextRange[] decoderResults = { null };
		boolean decoderFound = !getContext().tryGetCachedInfo(sourceData, decoderResults);
		TextRange decoderResult = decoderResults[0];

		if (decoderFound) {
			decoderResult = ReferenceParser.readInfo(sourceData);
			ImageKey imgContext = ImageKey.create(sourceData);
			getContext().getSettings().getImageCache().add(imgContext, new CachedImage(decoderResult, sourceData));
		}

		return new CachedReferenceParser(decoderResult, sourceData);
	}

	private void encodeWithFilter(ReferenceParser decoder) {
		// Filter 5 keeps JPEG data through initColorModel. Filters 6 and 7 decode with smooth set
		// to true. Every other filter decodes with smooth set to false.
		switch (filterType) {
			case 5: {
				initColorModel(decoder);
			}
				break;
			case 6:
			case 7: {
				processImage(decoder, true);
			}
				break;
			default: {
				processImage(decoder, false);
			}
				break;
		}
	}

	/**
	 * Writes the JPEG re-encode into the data stream, then decodes a frame only to build the soft
	 * mask. Only color types 0 (gray) and 2 (RGB) are accepted; any other type throws, which
	 * writeTo handles with the fallback image.
	 */
	protected final void initColorModel(ReferenceParser decoder) {
		readPixels(decoder);

		boolean subtractGreen = !document.isTransparencyDisabled();
		// The third argument is !subtractGreen, so it is true exactly when transparency is
		// disabled.
		RasterFrame frame = ReferenceParser.decodeFrame(decoder.getSource(), false, !subtractGreen);

		createSoftMask(frame, subtractGreen);

		switch (decoder.getColorType()) {
			case 0: {
				this.colorModel = com.aspose.slides.internal.colorspaces.ColorSpace.getDeviceGray();
				this.bitsPerComponent = 8;
			}
				break;
			case 2: {
				this.colorModel = com.aspose.slides.internal.colorspaces.ColorSpace.getDeviceRgb();
				this.bitsPerComponent = 8;
			}
				break;
			default:
				throw new InvalidOperationException("Unexpected color model.");
		}
	}

	protected void readPixels(ReferenceParser jpegDecoder) {
		jpegDecoder.encodeJpeg(getDataStream(), document.getOptions().getJpegQuality());
	}

	/**
	 * Writes the decoded raw pixels and takes the color space and bit depth from the frame;
	 * convertCmyk is true only when no soft mask is needed.
	 */
	private void processImage(ReferenceParser decoder, boolean smooth) {
		boolean needSoftMask = !document.isTransparencyDisabled();

		RasterFrame frame = decodeFrame(decoder, smooth, !needSoftMask);

		writeData(frame);

		this.colorModel = com.aspose.slides.internal.colorspaces.ColorSpace.fromType(frame.getColorSpaceType());
		this.bitsPerComponent = frame.getBitsPerComponent();

		createSoftMask(frame, needSoftMask);
	}

	protected void createSoftMask(RasterFrame frame, boolean needSoftMask) {
		if (frame.hasAlpha() && needSoftMask) {
			// Reads imageInfo for its size, so imageInfo must already be set, as writeObject does
			// before encodeWithFilter.
			this.softMask = new GrayImageObject(document, frame.getAlpha(), getPixelDataLength(frame),
					imageInfo.getWidth(), imageInfo.getHeight());
		}
	}

	/**
	 * Defaults to the whole alpha array; subclasses can override it to write fewer bytes.
	 */
	protected int getPixelDataLength(RasterFrame frame) {
		return frame.getAlpha().length;
	}

	protected void writeData(RasterFrame frame) {
		write(frame.getPixels(), 0, frame.getPixels().length);
	}

	protected RasterFrame decodeFrame(ReferenceParser decoder, boolean smooth, boolean convertCmyk) {
		return ReferenceParser.decodeFrame(decoder.getSource(), smooth, convertCmyk);
	}

	private void buildPalette(com.aspose.slides.internal.colors.PaletteColor[] colors) {
		this.palette = new PdfStreamObject(document);
		this.paletteSize = colors.length;
		for (int i = 0; i < paletteSize; i++) {
			// Each channel is cast to byte, keeping its low 8 bits.
			this.palette.writeByte((byte) colors[i].getRed());
			this.palette.writeByte((byte) colors[i].getGreen());
			this.palette.writeByte((byte) colors[i].getBlue());
		}
	}

	/**
	 * Select filter.
	 *
	 * @param imageData
	 *            Image data.
	 *
	 * @return Filter value.
	 */
	private static int selectFilter(byte[] imageData) {
		// Detector result 4 maps to filter 5; anything else maps to filter 2.
		return (ImageFormatDetector.detect(imageData) == 4) ? 5 : 2;
	}

	/**
	 * Creates data filter.
	 *
	 * @return Data filter.
	 */
	@Override
	public PdfFilter createFilter() {
		// Types 3 and 4 need imageInfo and colorModel already set, since the predictor takes the
		// width and component count from them. Only type 3 enables the predictor. Unknown types
		// throw.
		switch (filterType) {
			case 0: {
				return null;
			}
			case 1: {
				return new com.aspose.slides.internal.pdffilters.LzwFilter();
			}
			case 2: {
				return new com.aspose.slides.internal.pdffilters.FlateFilter();
			}
			case 3:
			case 4: {
				com.aspose.slides.internal.pdffilters.PredictorFlateFilter f = new com.aspose.slides.internal.pdffilters.PredictorFlateFilter();
				f.setBitsPerComponent(bitsPerComponent);
				f.setColumns(imageInfo.getWidth());
				f.setColors(colorModel.getComponentCount());
				f.setUsePredictor(filterType == 3);
				return f;
			}
			case 5: {
				return new com.aspose.slides.internal.pdffilters.DctFilter();
			}
			case 6:
			case 7: {
				return new com.aspose.slides.internal.pdffilters.ImageCodecFilter(filterType, imageInfo);
			}
			default: {
				throw new InvalidOperationException("Unknown image compression filter type.");
			}
		}
	}

	/**
	 * Write image properties to the file.
	 *
	 * @param writer
	 *            Writer.
	 */
	@Override
	public void writeDictionary(PdfWriter writer) {
		writer.writeValue("/Type", "/XObject");
		writer.writeValue("/Subtype", "/Image");
		writer.writeInteger("/Width", imageInfo.getWidth());
		writer.writeInteger("/Height", imageInfo.getHeight());
		if (colorKeyMask != null) {
			// Color-key ranges are given as low and high pairs in red, green, blue order.
			writer.writeIntegerArray("/Mask", new int[] { colorKeyMask.getLow().getRed(), colorKeyMask.getHigh().getRed(),
					colorKeyMask.getLow().getGreen(), colorKeyMask.getHigh().getGreen(), colorKeyMask.getLow().getBlue(),
					colorKeyMask.getHigh().getBlue() });
		}

		// Compared by reference with the shared indexed instance. The high index is paletteSize -
		// 1, so a 16-entry palette writes 15, followed by the palette stream's reference.
		if (colorModel == com.aspose.slides.internal.colorspaces.ColorSpace.getIndexed()) {
			writer.writeValue("/ColorSpace",
					StringFormatter.format("[/{0}/DeviceRGB {1} " + "{2}]",
							new Object[] { colorModel.getName(), paletteSize
							- 1, palette.getReference() }));
		} else {
			writer.writeValue("/ColorSpace",
					StringFormatter.format("/{0}",
							new Object[] { colorModel.getName() }));
		}

		writer.writeInteger("/BitsPerComponent", bitsPerComponent);
		if (softMask != null) {
			writer.writeValue("/SMask", softMask.getReference());
		}
	}
}
