/*
 * Wraps one picture during slide import so it can be written out as picture records. A context is
 * built either from a PictureRecord, whose bytes are checked and added to the presentation's
 * images, or from an existing PPImage, whose PictureRecord is built on first demand by getSource.
 * Every constructor ends in register, which puts the context into the owner's image cache and into
 * the owner's sorted image or preview table. Each writeIndex call raises a counter that
 * createRecord later stores as the blip's reference count, so all writeIndex calls should come
 * before createRecord.
 */
package com.aspose.slides;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.BadImageFormatException;
import com.aspose.slides.internal.detection.ImageTypeDetector;
import com.aspose.slides.internal.drawing.ImageLoader;
import com.aspose.slides.internal.drawing.ImageSize;
import com.aspose.slides.internal.metafile4.BlipRecord;
import com.aspose.slides.internal.escher.EmbeddedImageRecord;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.metafile4.GifImage;
import com.aspose.slides.internal.metafile4.ImageRecord;
import com.aspose.slides.internal.metafile4.MetafileRecord;
import com.aspose.slides.internal.escher.PictureHeader;
import com.aspose.slides.internal.metafile4.PictureRecord;
import com.aspose.slides.internal.colorparser.ImageUtils;
import com.aspose.slides.internal.imaging.ImageValidator;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.metafiles.Metafile;
import com.aspose.slides.internal.reader.ReaderContext;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

class ImageContext {
	/**
	 * The order matters: owner and imageSource must be set before loadImage reads them, and image
	 * must be set before register uses it as the cache key.
	 */
	ImageContext(PictureRecord imageSource, int typeIndex, int index, SlideImportContext owner) {
		this.owner = owner;
		this.index = index;
		this.imageSource = imageSource;
		this.image = loadImage();
		this.typeIndex = typeIndex;
		register();
	}

	/**
	 * The index keeps its field default of -1, so register assigns the next free slot.
	 */
	ImageContext(PPImage image, int typeIndex, SlideImportContext owner) {
		this.owner = owner;
		this.image = image;
		this.imageSource = null;
		this.typeIndex = typeIndex;
		register();
	}

	/**
	 * With no image, register skips the cache and, since the type index is 2, places the context
	 * in the sorted images table.
	 */
	protected ImageContext(SlideImportContext owner) {
		this.owner = owner;
		this.imageSource = null;
		this.typeIndex = 2;
		register();
	}

	private SlideImportContext owner;
	private PictureRecord imageSource;
	private PPImage image;
	private int index = -1;
	private int typeIndex;
	/**
	 * Number of writeIndex calls so far; createRecord uses it as the reference count.
	 */
	private long sequence = 0;
	private byte[] cachedBytes = null;

	final void writeIndex(EscherNumericProperty property) {
		// Masking treats the int index as unsigned 32-bit, so an index of -1 would be written as
		// 4294967295.
		property.setValue(getIndex() & 0xffffffffL);
		sequence++;
	}

	final BlipRecord createRecord(long position) {
		BlipRecord blip = new BlipRecord();

		PictureRecord pictureRecord = getSource();

		blip.getRecordHeader().setVersion((byte) 2);
		blip.getRecordHeader().setInstance((short) pictureRecord.getBlipType());

		blip.setWinType((byte) pictureRecord.getBlipType());
		blip.setMacType((byte) pictureRecord.getBlipType());
		blip.setOffset(position);
		// The stored size is the record length plus 8, kept in unsigned 32-bit range; a length of
		// 100 gives 108.
		blip.setSize(((pictureRecord.getLength() & 0xffffffffL) + 8) & 0xffffffffL);
		// getFlag returns -1 for records that are not ImageRecords, which the mask writes as 255.
		blip.setFlag(getFlag() & 0xff);
		blip.setUid(pictureRecord.getUid().toByteArray());
		blip.setReferenceCount(sequence);
		// Each call adds the source record to the owner's picture store again.
		owner.getSource().getPictureStore().addRecord(pictureRecord);

		return blip;
	}

	final void writeRecordHeader(PictureHeader header) {
		// The index is narrowed to short, so only indexes up to 32767 survive unchanged.
		header.setIndex((short) getIndex());
		PictureRecord pictureRecord = getSource();
		header.setRecord(pictureRecord);
		header.setBlipType(pictureRecord.getBlipType());
	}

	private void register() {
		// When two contexts share one image, only the first one stays in the cache.
		if (getImage() != null && !owner.getImageCache().containsKey(getImage())) {
			owner.getImageCache().addItem(getImage(), this);
		}

		// The image cache entry is added before this check, so an unknown type index still leaves
		// the context cached when the exception is thrown.
		switch (typeIndex) {
		case 0:
		case 2:
			if (index < 0) {
				// Image slots are 1-based: with an empty table the first context gets index 1.
				index = owner.getSortedImages().size() + 1;
			}

			owner.getSortedImages().addItem(index, this);
			break;

		case 1:
			if (index < 0) {
				// Preview slots are 0-based: with an empty table the first context gets index 0.
				index = owner.getSortedPreviews().size();
			}

			owner.getSortedPreviews().addItem(index, this);
			break;

		default:
			throw new ArgumentOutOfRangeException("Illegal typeIndex for Image context.");
		}
	}

	private PPImage loadImage() {
		Presentation presentation = owner.getPresentation();

		int width = 0;
		int height = 0;
		byte[] imageBytes;

		// The first matching branch wins, so the GIF and embedded-image check runs before the
		// ImageRecord check.
		if (TypeHelper.isInstance(imageSource, GifImage.class) || TypeHelper.isInstance(imageSource, EmbeddedImageRecord.class)) {
			imageBytes = imageSource.getData();
		} else if (TypeHelper.isInstance(imageSource, ImageRecord.class)) {
			imageBytes = imageSource.getContentData();
		} else if (TypeHelper.isInstance(imageSource, MetafileRecord.class)) {
			MetafileRecord metafileRecord = (MetafileRecord) imageSource;
			if (imageSource.getBlipType() == 3) {
				imageBytes = metafileRecord.getDecompressedData();
			} else {
				imageBytes = imageSource.getData();
			}

			// Only metafile records supply dimensions; other kinds leave both at 0, which
			// createSource later reads as "no stored size".
			width = metafileRecord.getWidth();
			height = metafileRecord.getHeight();
		} else {
			throw new ArgumentException();
		}

		// Check content for valid image
		if (ImageUtils.isEmf(imageBytes) || ImageUtils.isWmf(imageBytes)) {
			// A metafile whose decoded size has a negative width or height is rejected.
			ImageSize size = ImageUtils.loadMetafile(imageBytes).getSize();
			if (size.getWidth() < 0 || size.getHeight() < 0) {
				throw new BadImageFormatException();
			}
		} else {
			MemoryStream mem = new MemoryStream(imageBytes);
			try {
				// When the quick validator rejects the bytes, a full load is tried instead; the
				// loaded object is only disposed, since the load serves as the check.
				if (!new ImageValidator(mem).isValid()) {
					IDisposable imgS = ImageLoader.load(mem);
					if (imgS != null) {
						imgS.dispose();
					}
				}
			} finally {
				if (mem != null) {
					mem.dispose();
				}
			}
		}

		PPImage ppImage = (PPImage) presentation.getImages().addImage(imageBytes);

		// These dimensions are read back by createSource to choose between sized and unsized
		// metafile loading.
		ppImage.getMetafileMetaData().setWidth(width);
		ppImage.getMetafileMetaData().setHeight(height);

		return ppImage;
	}

	/**
	 * Builds a PictureRecord from the image's bytes according to the detected image type. Types
	 * not listed in the switch leave the result null, as does a missing image.
	 */
	PictureRecord createSource() {
		if (image == null) {
			return null;
		}

		PictureRecord record = null;
		byte[] imageBytes = image.getBinaryData();
		int imageType = ImageTypeDetector.detect(imageBytes);
		MemoryStream imageStream = new MemoryStream(imageBytes);

		try {
			ReaderContext ctx = null;
			Metafile metaFile = null;

			switch (imageType) {
			case 0:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				record = ImageRecord.read(imageStream);
				break;

			case 8:
				record = ImageRecord.readWithCodec(imageStream, 17);
				break;

			case 1:
			case 2:
				metaFile = Metafile.read(imageStream);
				// Metafile.read advances the stream, so it is rewound before the record loader
				// reads the same bytes.
				imageStream.setPosition(0);
				if (metaFile != null) {
					// If either stored dimension is 0, the size is taken from the data instead;
					// for example 0 by 300 still uses the unsized loader.
					if (image.getMetafileMetaData().getWidth() == 0 || image.getMetafileMetaData().getHeight() == 0) {
						record = MetafileRecord.loadFromStream(metaFile, imageStream);
					} else {
						record = MetafileRecord.loadFromStreamSized(metaFile, image.getMetafileMetaData().getWidth(), image.getMetafileMetaData().getHeight(),
								imageStream);
					}
				} else if (image.getMetafileMetaData().getWidth() == 0 || image.getMetafileMetaData().getHeight() == 0) {
					record = MetafileRecord.loadFromContext(ctx, imageStream);
				} else {
					record = MetafileRecord.loadFromContextSized(ctx, image.getMetafileMetaData().getWidth(), image.getMetafileMetaData().getHeight(), imageStream);
				}
				break;
			}
		} finally {
			if (imageStream != null) {
				imageStream.dispose();
			}
		}

		return record;
	}

	/**
	 * Requires an image; the candidate's UID also becomes the cached bytes, so getCachedBytes will
	 * not need to build the source record.
	 */
	final void applyRecord(BlipRecord candidate) {
		cachedBytes = candidate.getUid();

		MetafileMetaData metafileMetaData = image.getMetafileMetaData();

		metafileMetaData.setUid(candidate.getUid());
		metafileMetaData.setDataSize(candidate.getDataSize());
	}

	/**
	 * Built lazily and kept; if createSource returns null, it is tried again on the next call.
	 */
	final PictureRecord getSource() {
		if (imageSource == null) {
			imageSource = createSource();
		}

		return imageSource;
	}

	final PPImage getImage() {
		return image;
	}

	final int getIndex() {
		return index;
	}

	/**
	 * Taken from the source record's UID on first use unless applyRecord already supplied it.
	 */
	final byte[] getCachedBytes() {
		if (cachedBytes == null) {
			cachedBytes = getSource().getUid().toByteArray();
		}

		return cachedBytes;
	}

	final int getTypeIndex() {
		return typeIndex;
	}

	/**
	 * Only ImageRecord sources carry a type byte; any other source, or none, yields -1.
	 */
	final byte getFlag() {
		ImageRecord imgRecord = TypeHelper.asInstance(getSource(), ImageRecord.class);
		if (imgRecord != null) {
			return imgRecord.getType();
		}

		return -1;
	}
}
