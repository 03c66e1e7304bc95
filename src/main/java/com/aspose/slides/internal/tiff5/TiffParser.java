/*
 * Reads the TIFF structures that image and EXIF loading share. It checks the byte-order marker and
 * the 42 signature to build a TiffStreamReader over a stream or a byte array, reads an IFD's
 * 12-byte entries, follows EXIF and GPS pointers to their sub-IFDs, and extracts XMP and JPEG
 * table entries. readMetadata combines these for an EXIF block, taking the first IFD as primary
 * tags and a JPEG-compressed second IFD as a thumbnail. IfdBlock carries an IFD's entries together
 * with its declared count, and IfdEntrySet groups the primary, EXIF and GPS entry arrays.
 */
package com.aspose.slides.internal.tiff5;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.exceptions.ImageFormatException;
import com.aspose.slides.internal.exceptions.ImageReadException;
import com.aspose.slides.internal.exif.ExifData;
import com.aspose.slides.internal.imaging.BigEndianConverter;
import com.aspose.slides.internal.imaging.LoadOptions;
import com.aspose.slides.internal.imaging.OffsetStream;
import com.aspose.slides.internal.imaging.RasterBase;
import com.aspose.slides.internal.imaging.RasterImage;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.text.CharsetInfo;
import com.aspose.slides.internal.textio.StreamStringReader;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiff4.LongTiffTag;
import com.aspose.slides.internal.tiff4.ShortTiffTag;
import com.aspose.slides.internal.tiffio.TiffStreamReader;
import com.aspose.slides.internal.tiffio.TiffStreamReaderFactory;
import com.aspose.slides.internal.types.Struct;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.xmp.XmpPacket;
import com.aspose.slides.internal.xmpreader.XmpPacketReader;
import com.aspose.slides.ms.System.BitConverter;
import com.aspose.slides.ms.System.ObjectHelper;

public class TiffParser {
	/**
	 * Sorted ascending once at class load, so the order of the additions below does not matter.
	 */
	protected static final List<Integer> sortedTagIds;

	static {
		sortedTagIds = new List<Integer>();
		sortedTagIds.addItem(5);
		sortedTagIds.addItem(3);
		sortedTagIds.addItem(2);
		sortedTagIds.addItem(4);
		sortedTagIds.addItem(7);
		sortedTagIds.addItem(1);
		sortedTagIds.addItem(32946);
		sortedTagIds.addItem(8);
		sortedTagIds.addItem(6);
		sortedTagIds.addItem(32773);
		sortedTagIds.sort();
	}

	/**
	 * Returns null when fewer than 4 bytes remain after offset; an unknown byte order or a
	 * signature other than 42 throws. The offset moves forward 2 to read the signature and then
	 * back again, so the reader starts at the byte-order marker and TIFF offsets count from there.
	 */
	public static TiffStreamReader readExifFromBytes(byte[] bytes, int offset) {
		TiffStreamReader reader = null;
		if (bytes.length - offset >= 4) {
			final int[] byteOrderRef = new int[] { (int) 0 };
			final short byteOrder = (short)BitConverter.toUInt16(bytes, offset);
			offset ++;
			offset ++;
			boolean knownByteOrder = TiffParser.parseByteOrder(byteOrder, true, byteOrderRef);
			final int byteOrder2 = byteOrderRef[0];
			if (knownByteOrder) {
				final short tiffSig = byteOrder2 == 0x4d4d ? BigEndianConverter.toInt16(bytes, offset) : (short)BitConverter.toUInt16(bytes, offset);
				if (tiffSig != 0x2a) {
					throw new ImageFormatException("The EXIF header is unknown. Probably it is not a EXIF data format.");
				}
				offset --;
				offset --;
				reader = TiffStreamReaderFactory.fromBytes(bytes, offset, bytes.length - offset, byteOrder2);
			}
		}
		return reader;
	}

	/**
	 * result is a one-element out parameter set to 0x4949 or 0x4d4d, or to 0 when the value is
	 * neither. Each marker is a single byte repeated, so the comparison holds whichever byte order
	 * was used to read it.
	 */
	public static boolean parseByteOrder(short byteOrder, boolean throwOnError, int[] result) {
		boolean valid = true;

		if (byteOrder == 0x4949) {
			result[0] = 0x4949;
		} else if (byteOrder == 0x4d4d) {
			result[0] = 0x4d4d;
		} else {
			result[0] = 0;
			valid = false;
			if (throwOnError) {
				throw new ImageFormatException("The tiff header byte order is unknown. Probably it is not a tiff file format.");
			}
		}
		return valid;
	}

	public static TiffStreamReader readTiffHeader(OffsetStream stream, boolean throwOnError) {
		TiffStreamReader reader = null;

		byte[] buf = new byte[4];
		// Seek and read happen under the stream's sync root, so another user of the same stream
		// cannot move the position between them.
		synchronized (stream.getSyncRoot()) {
			stream.seek(0L, 0);
			stream.read(buf, 0, buf.length);
		}

		boolean valid = true;
		final int[] byteOrderRef = new int[] { (int) 0 };
		final short byteOrder = (short)BitConverter.toUInt16(buf, 0);
		boolean knownByteOrder = TiffParser.parseByteOrder(byteOrder, throwOnError, byteOrderRef);
		final int byteOrder2 = byteOrderRef[0];
		valid &= knownByteOrder;

		if (valid) {
			// The signature is decoded in the order the marker names, big-endian for 0x4d4d.
			final short tiffSig = byteOrder2 == 0x4d4d ? BigEndianConverter.toInt16(buf, 2) : (short)BitConverter.toUInt16(buf, 2);
			if (tiffSig != 0x2a) {
				valid = false;
				if (throwOnError) {
					throw new ImageFormatException("The tiff header is unknown. Probably it is not a tiff file format.");
				}
			}

			if (valid) {
				synchronized (stream.getSyncRoot()) {
					stream.seek(0L, 0);
					reader = TiffStreamReaderFactory.fromStream(stream, byteOrder2);
				}
			}
		}

		// Null means the header was rejected while throwOnError was false.
		return reader;
	}

	public static TiffDataType[] readEntries(TiffStreamReader reader, long ifdOfs) {
		// readIfdAt gets null options, so a bad entry throws instead of being skipped; the copy
		// shares the same entries array.
		IfdBlock block = readIfdAt(reader, null, ifdOfs).copy();
		return block.entries;
	}

	/**
	 * Returns null when the first IFD pointer is zero, or when the first IFD is empty and neither
	 * an EXIF nor a GPS pointer resolves.
	 */
	public static ExifData readMetadata(TiffStreamReader reader) {
		ExifData metaData = null;
		long tiffStart = 4L;
		long ifd1Ofs = reader.readUInt32(tiffStart) & 0xffffffffL;
		if (ifd1Ofs > 0L) {
			TiffDataType[] primaryEntries = TiffParser.readEntries(reader, ifd1Ofs);
			// The pointer to the second IFD follows the 2-byte count and the 12-byte entries;
			// entries.length equals the count here because readEntries never truncates.
			int ifd2Ofs = (int)reader.readUInt32(ifd1Ofs + (primaryEntries.length * 12 + 2));
			RasterImage thumbnail = null;
			if (ifd2Ofs != 0) {
				TiffDataType[] entries = TiffParser.readEntries(reader, ifd2Ofs);
				final boolean[] hasJpegCompressionTag = new boolean[] { (boolean) false };
				long jpegOffset = 0L, jpegLength = 0L;
				for (int idx = 0; idx < entries.length; idx++) {
					// These casts expect compression to be a short tag and the JPEG offset and
					// length to be long tags.
					if ((entries[idx].getTypeId() & 0xffff) == 259 && (((ShortTiffTag)entries[idx]).getValues()[0] & 0xffff) == 6) {
						hasJpegCompressionTag[0] = true;
					}
					if ((entries[idx].getTypeId() & 0xffff) == 513) {
						jpegOffset = ((LongTiffTag)entries[idx]).getValues()[0] & 0xffffffffL;
					}
					if ((entries[idx].getTypeId() & 0xffff) == 514) {
						jpegLength = ((LongTiffTag)entries[idx]).getValues()[0] & 0xffffffffL;
					}
				}

				// The thumbnail is decoded only for JPEG compression with a positive offset and
				// length that end within the reader.
				if (hasJpegCompressionTag[0] && jpegOffset > 0L && jpegLength > 0L && jpegOffset + jpegLength <= (long)reader.getLength()) {
					byte[] thumbnailData = reader.readBytes(jpegOffset, jpegLength);
					MemoryStream thumbnailStream = new MemoryStream(thumbnailData);
					thumbnail = (RasterImage) RasterBase.load(thumbnailStream);
				}
			}

			IfdEntrySet exifAndGpsEntries = TiffParser.readExifAndGpsIfds(primaryEntries, reader, ifd1Ofs, null);
			if (exifAndGpsEntries.hasEntries()) {
				List<TiffDataType> props = new List<TiffDataType>();
				props.addRange(com.aspose.slides.ms.System.Array.wrap(primaryEntries));
				if (exifAndGpsEntries.getPrimaryEntries() != null && exifAndGpsEntries.getPrimaryEntries() != primaryEntries) {
					props.addRange(com.aspose.slides.ms.System.Array.wrap(exifAndGpsEntries.getPrimaryEntries()));
				}

				metaData = new ExifData();
				metaData.setTags(props.<TiffDataType>toArray(new TiffDataType[0]));
				metaData.setExifTags(exifAndGpsEntries.getExifEntries());
				metaData.setGpsTags(exifAndGpsEntries.getGpsEntries());
				metaData.setThumbnail(thumbnail);
			} else if (primaryEntries.length > 0) {
				metaData = new ExifData();
				metaData.setTags(primaryEntries);
				metaData.setThumbnail(thumbnail);
			}
		}
		return metaData;
	}

	/**
	 * Scans from the last entry down and stops at the first match, so a later duplicate tag wins
	 * and earlier ones are never tried. The pointer is used only when the entry holds one value or
	 * is a LongTiffTag. A pointer past the reader length yields null. A pointer back to the main
	 * IFD returns the caller's own array rather than reading that IFD again.
	 */
	private static TiffDataType[] findSubIfdEntries(TiffDataType[] entries, TiffStreamReader reader, long mainIfdOfs, int tagId, LoadOptions options) {
		TiffDataType[] result = null;

		for (int idx = entries.length - 1; idx >= 0; idx--) {
			if ((entries[idx].getTypeId() & 0xffff) == (tagId & 0xffff)) {
				TiffDataType entry = entries[idx];

				if ((entry.getCount() & 0xffffffffL) == 1L || ObjectHelper.getType(entry) == TypeHelper.typeOf(LongTiffTag.class)) {
					long ofs = TypeHelper.cast(entries[idx].getValue(), long[].class)[0] & 0xffffffffL;
					if (ofs <= (long)reader.getLength()) {
						if (ofs == mainIfdOfs) {
							result = entries;
						} else {
							IfdBlock block = TiffParser.readIfdAt(reader, options, ofs);
							result = block.entries;
						}
					}
				}
				break;
			}
		}
		return result;
	}

	protected static XmpPacket readXmpPacket(TiffDataType[] entries) {
		TiffDataType xmpField = null;
		// The loop does not break, so the last XMP entry wins.
		for (TiffDataType field :entries) {
			if (field.getTypeId() == 700) {
				xmpField = field;
			}
		}

		XmpPacket xmpPacket = null;
		if (xmpField != null && xmpField.getValue() != null && TypeHelper.isInstance(xmpField.getValue(), com.aspose.slides.ms.System.Array.class)) {
			MemoryStream innerStream = new MemoryStream(TypeHelper.cast(xmpField.getValue(), byte[].class));
			try {
				StreamStringReader br = new StreamStringReader(CharsetInfo.getXmpCharset());
				// The length passed to the string reader comes from getValueRaw, not from the byte
				// array's length.
				String xmpString = br.readString(innerStream, (int)xmpField.getValueRaw());
				xmpPacket = new XmpPacketReader(xmpString).read();
			} finally {
				if (innerStream != null)
					innerStream.dispose();
			}
		}
		return xmpPacket;
	}

	/**
	 * Callers detect a sub-IFD that points back at the main IFD by reference. Such a result is
	 * stored as primary entries; any other result is stored as EXIF or GPS entries.
	 */
	protected static IfdEntrySet readExifAndGpsIfds(TiffDataType[] entries, TiffStreamReader reader, long ofs, LoadOptions options) {
		IfdEntrySet result = new IfdEntrySet();
		TiffDataType[] exifEntries = findSubIfdEntries(entries, reader, ofs, 34665, options);
		if (exifEntries != null) {
			if (exifEntries == entries) {
				result.setPrimaryEntries(exifEntries);
			} else {
				result.setExifEntries(exifEntries);
			}
		}

		TiffDataType[] gpsEntries = findSubIfdEntries(entries, reader, ofs, 34853, options);
		if (gpsEntries != null) {
			if (gpsEntries == entries) {
				result.setPrimaryEntries(gpsEntries);
			} else {
				result.setGpsEntries(gpsEntries);
			}
		}

		return result;
	}

	/**
	 * Reads a 16-bit entry count, then fixed 12-byte entries. When an entry fails and options
	 * allow error recovery, entries is cut to those read so far, while entryCount keeps the
	 * declared number. Example: 10 declared and a failure at the seventh gives 6 entries, yet the
	 * next-IFD pointer is still found at ifdOfs + 2 + 120.
	 */
	protected static IfdBlock readIfdAt(TiffStreamReader reader, LoadOptions options, long ifdOfs) {
		long entryCount = reader.readUInt16(ifdOfs) & 0xffff;
		ifdOfs += 2;
		TiffDataType[] entries = new TiffDataType[(int) (entryCount & 0xffffffffL)];
		for (int idx = 0; idx < (entryCount & 0xffffffffL); idx++) {
			try {
				entries[idx] = TiffDataType.read(reader, ifdOfs);
				ifdOfs += 12;
			} catch (ImageReadException e) {
				if (options == null || options.getErrorRecoveryMode() == 0) {
					throw e;
				}
				// keep the entries read so far
				TiffDataType[] partial = new TiffDataType[idx];
				System.arraycopy(entries, 0, partial, 0, idx);
				entries = partial;
				break;
			}
		}

		IfdBlock result = new IfdBlock();
		result.entryCount = entryCount & 0xffffffffL;
		result.entries = entries;
		return result;
	}

	/**
	 * Takes the first JPEG tables entry and leaves jpegTable[0] unchanged when there is none.
	 */
	protected static void readJpegTables(TiffDataType[] entries, byte[][] jpegTable) {
		for (TiffDataType entry : entries) {
			if ((entry.getTypeId() & 0xffff) == 347) {
				jpegTable[0] = TypeHelper.cast(entry.getValue(), byte[].class);
				return;
			}
		}
	}

	protected static class IfdEntrySet {
		/**
		 * <summary>Gets Entries for the primary IFD</summary>
		 */
		private TiffDataType[] primaryEntries;

		public final TiffDataType[] getPrimaryEntries() {
			return primaryEntries;
		}

		public final void setPrimaryEntries(TiffDataType[] value) {
			primaryEntries = value;
		}

		/**
		 * <summary>Gets Entries for Exif</summary>
		 */
		private TiffDataType[] exifEntries;

		public final TiffDataType[] getExifEntries() {
			return exifEntries;
		}

		public final void setExifEntries(TiffDataType[] value) {
			exifEntries = value;
		}

		/**
		 * <summary>Gets Entries for Gps</summary>
		 */
		private TiffDataType[] gpsEntries;

		public final TiffDataType[] getGpsEntries() {
			return gpsEntries;
		}

		public final void setGpsEntries(TiffDataType[] value) {
			gpsEntries = value;
		}

		/**
		 * True when any of the three arrays is set, even if that array is empty.
		 */
		public final boolean hasEntries() {
			return getPrimaryEntries() != null || getExifEntries() != null || getGpsEntries() != null;
		}
	}

	/**
	 * Holds one IFD; after error recovery, entries may be shorter than entryCount.
	 */
	protected static class IfdBlock extends Struct {
		public TiffDataType[] entries;
		public long entryCount;

		/**
		 * Copies references only, so the target shares this block's entries array.
		 */
		public void copyTo(IfdBlock value) {
			IfdBlock target = value;
			value = (target == null) ? new IfdBlock() : target;
			value.entries = entries;
			value.entryCount = entryCount;
		}

		public IfdBlock copy() {
			IfdBlock clone = new IfdBlock();
			copyTo(clone);
			return clone;
		}

		@Override
		public Object clone() {
			return copy();
		}

		private boolean isSameAs(IfdBlock other) {
			return ObjectHelper.areEqual(other.entries, entries) && other.entryCount == entryCount;
		}

		@Override
		public boolean equals(Object obj) {
			if (ObjectHelper.referenceEquals(null, obj)) {
				return false;
			}
			if (ObjectHelper.referenceEquals(this, obj)) {
				return true;
			}
			if (!(obj instanceof IfdBlock)) {
				return false;
			}
			return isSameAs((IfdBlock) obj);
		}

		public IfdBlock() {
		}

		@Override
		public Object Clone() {
			return copy();
		}

		@Override
		public void CloneTo(Object value) {
			copyTo((IfdBlock) value);
		}
	}
}
