/*
 * Loads a multi-frame TIFF image. load validates the header and gets a reader in the file's byte
 * order, and readTiffFrames follows the chain of IFD pointers that starts at offset 4. Each IFD
 * becomes one TiffFrame, and the frames are wrapped in a TiffImage. For each IFD, TiffParser reads
 * the entries, EXIF/GPS sub-IFDs and XMP are attached to the frame, and computeStripLayout
 * supplies strip byte counts when the file gives strip offsets but no usable sizes. JPEG tables
 * found in one IFD stay in effect for later frames that lack their own.
 */
package com.aspose.slides.internal.tiff5;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.exceptions.ImageFormatException;
import com.aspose.slides.internal.exif.FrameExifData;
import com.aspose.slides.internal.imaging.LoadOptions;
import com.aspose.slides.internal.imaging.OffsetStream;
import com.aspose.slides.internal.imaging.RasterBase;
import com.aspose.slides.internal.jpeg.JpegTablesHelper;
import com.aspose.slides.internal.loaders.ImageLoader;
import com.aspose.slides.internal.tiff2.TiffDataType;
import com.aspose.slides.internal.tiff2.TiffFrame;
import com.aspose.slides.internal.tiff2.TiffFrameLoadContext;
import com.aspose.slides.internal.tiff2.TiffImage;
import com.aspose.slides.internal.tiff2.TiffStripUtils;
import com.aspose.slides.internal.tiff4.ShortTiffTag;
import com.aspose.slides.internal.tiffexceptions.TiffImageException;
import com.aspose.slides.internal.tiffio.BigEndianTiffStreamReader;
import com.aspose.slides.internal.tiffio.TiffStreamReader;
import com.aspose.slides.internal.tiffoptions.ReferenceParser;
import com.aspose.slides.internal.types.TypeHelper;
import com.aspose.slides.internal.xmp.XmpPacket;
import com.aspose.slides.ms.System.StringHelper;

public class TiffFrameLoader implements ImageLoader {
	@Override
	public final RasterBase load(OffsetStream stream, LoadOptions options) {
		// readTiffHeader is called with throwOnError true, so a bad byte order or signature throws
		// here rather than returning a null reader.
		TiffStreamReader reader = TiffParser.readTiffHeader(stream, true);
		TiffFrame[] frames = readTiffFrames(stream, reader, options);
		return new TiffImage(frames);
	}

	/**
	 * Fills in strip byte counts only when the first strip offset is nonzero and the byte counts
	 * are absent or start with zero; otherwise the frame is left unchanged. nextIfdOfs is the
	 * position of the next-IFD pointer field. The 32-bit value read there is used as the end
	 * bound, and the reader length replaces it when it is zero or beyond the stream.
	 */
	private static void computeStripLayout(ReferenceParser frame, TiffStreamReader reader, long ifdOfs, long nextIfdOfs) {
		TiffDataType[] ifdEntries = frame.getTags();
		long entryCount = ifdEntries.length & 0xffffffffL;

		long[] stripByteCounts = frame.getLongValues(279);
		long[] stripOffsets = frame.getLongValues(273);

		if (stripOffsets != null && stripOffsets.length > 0 && (stripOffsets[0] & 0xffffffffL) != 0 && (stripByteCounts == null || stripByteCounts.length > 0 && (stripByteCounts[0] & 0xffffffffL) == 0)) {
			if (stripByteCounts == null) {
				stripByteCounts = new long[stripOffsets.length];
			}

			long streamLength = reader.readUInt32(nextIfdOfs);
			if ((streamLength & 0xffffffffL) == 0 || (streamLength & 0xffffffffL) > reader.getLength()) {
				streamLength = reader.getLength() & 0xffffffffL;
			}

			// the last strip may be shortened if its offset plus size is greater than the stream size
			// this keeps truncated documents readable

			if (frame.getCompression() != 1) {
				// Estimates where image data starts: the IFD offset, plus the 2-byte count and 12
				// bytes per entry, then the 4-byte next pointer and each entry's data size.
				// Example: an IFD at 8 with 10 entries whose data sizes sum to 100 gives
				// 8+2+120+4+100 = 234, so with an end bound of 10000 every strip gets 9766 bytes.
				long pos2 = ((ifdOfs & 0xffffffffL) + 2 & 0xffffffffL) + ((entryCount & 0xffffffffL) * 12 & 0xffffffffL) & 0xffffffffL;
				// entries also
				pos2 = (pos2 & 0xffffffffL) + 4 & 0xffffffffL;
				// next ifd offset also
				final TiffDataType[] tempVar1 = ifdEntries;
				for (int idx = 0; idx < tempVar1.length; idx++) {
					final TiffDataType entry = tempVar1[idx];
					pos2 = (pos2 & 0xffffffffL) + (entry.getDataSize() & 0xffffffffL) & 0xffffffffL;
				}

				long avgStripSize = (streamLength & 0xffffffffL) - (pos2 & 0xffffffffL) & 0xffffffffL;

				// With separate planes (configuration 2) the remaining bytes are divided by
				// samples per pixel; e.g. 9766 with 3 samples gives 3255.
				if (frame.getPlanarConfiguration() == 2) {
					avgStripSize = (avgStripSize & 0xffffffffL) / (frame.getSamplesPerPixel() & 0xffff) & 0xffffffffL;
				}

				int i = 0;
				for (; i < stripByteCounts.length; i++) {
					stripByteCounts[i] = avgStripSize;
				}
				// i now indexes the last strip, and only that strip is trimmed so that its offset
				// plus size stays within the end bound.
				i--;
				if (((stripOffsets[i] & 0xffffffffL) + (stripByteCounts[i] & 0xffffffffL) & 0xffffffffL) > (streamLength & 0xffffffffL)) {
					stripByteCounts[i] = (streamLength & 0xffffffffL) - (stripOffsets[i] & 0xffffffffL) & 0xffffffffL;
				}
			} else {
				// Uncompressed strips get exact sizes: row bytes times rows per strip, the same
				// value for every strip.
				long rowBytes = computeRowBytes(frame);
				long rowsPerStrip = TiffStripUtils.getRowsPerStrip(frame) & 0xffffffffL;

				for (int i = 0; i < stripByteCounts.length; i++) {
					stripByteCounts[i] = (rowBytes & 0xffffffffL) * (rowsPerStrip & 0xffffffffL) & 0xffffffffL;
				}
			}

			frame.setStripByteCounts(stripByteCounts);
		}

		return;
	}

	/**
	 * Returns the byte length of one row, rounding bits up to whole bytes and using only the first
	 * bits-per-sample value. Chunky data counts width times samples per pixel, planar data counts
	 * width alone, and chunky YCbCr is sized by subsampling blocks. Example: chunky, width 10, 3
	 * samples, 8 bits gives (240 + 7) / 8 = 30.
	 */
	private static long computeRowBytes(ReferenceParser frame) {
		long rowBytes;
		int[] bitsPerSample = frame.getBitsPerSample();
		if (bitsPerSample == null || bitsPerSample.length == 0) {
			throw new TiffImageException("Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
		}
		if (frame.getPlanarConfiguration() == 1) {
			// CHUNKY
			if (frame.getPhotometric() == 6) {
				// PHOTOMETRIC.YCBCR
				TiffDataType ycbcrTag = frame.getTag(530);
				if (ycbcrTag == null) {
					ycbcrTag = new ShortTiffTag(530);
					ycbcrTag.setValue(new int[] { 2 });
				}
				if (!TypeHelper.isInstance(ycbcrTag.getValue(), int[].class)) {
					throw new TiffImageException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
				}

				int[] ycbcrValues = TypeHelper.cast(ycbcrTag.getValue(), int[].class);
				if (ycbcrValues.length == 0) {
					throw new TiffImageException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
				}

				int subSamplingX = (int) ycbcrValues[0];
				if ((subSamplingX & 0xffff) == 0) {
					throw new TiffImageException("Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
				}

				// Width is rounded up to whole blocks, and a block count above Integer.MAX_VALUE
				// is treated as zero.
				long blockCount = ((frame.getWidth() & 0xffffffffL) + ((subSamplingX & 0xffff) - 1)) / (subSamplingX & 0xffff);
				if (blockCount > Integer.MAX_VALUE) {
					blockCount = 0;
				}

				long pixelSize = ((((blockCount & 0xffffffffL) * (subSamplingX & 0xffff) & 0xffffffffL) & 0xffffffffL) * (bitsPerSample[0] & 0xffff) & 0xffffffffL) + 7;
				rowBytes = (pixelSize & 0xffffffffL) / 8 & 0xffffffffL;

				// Each block adds two bytes on top of the luma bytes. Example: width 101, factor
				// 2, 8 bits gives 51 blocks, (51*2*8 + 7) / 8 = 102 bytes, then 102 / 2 = 51
				// blocks and 102 + 2*51 = 204.
				blockCount = (rowBytes & 0xffffffffL) / (subSamplingX & 0xffff) & 0xffffffffL; // block RowByte Count
				rowBytes = (rowBytes & 0xffffffffL) + 2 * (blockCount & 0xffffffffL) & 0xffffffffL;

				return rowBytes;
			}
			rowBytes = (frame.getWidth() & 0xffffffffL) * (frame.getSamplesPerPixel() & 0xffff) & 0xffffffffL;
		} else {
			// PLANAR
			rowBytes = frame.getWidth();
		}
		long val = ((rowBytes & 0xffffffffL) * (bitsPerSample[0] & 0xffff) & 0xffffffffL) + 7;
		return (val & 0xffffffffL) / 8 & 0xffffffffL;
	}

	/**
	 * Stops when a pointer is zero or not below the reader length, or when an IFD has no entries;
	 * that empty IFD is not added. Any RuntimeException along the way surfaces as an
	 * ImageFormatException.
	 */
	private static TiffFrame[] readTiffFrames(OffsetStream stream, TiffStreamReader reader, LoadOptions options) {
		List<TiffFrame> frames = new List<TiffFrame>();
		byte[] jpegTable = null;
		int order;
		try {
			// Tiff File Header
			byte[] buffer = new byte[2];
			reader.readInto(buffer, 0, 0L, buffer.length);
			if ((buffer[0] & 0xff) == 73 && (buffer[1] & 0xff) == 73) {
				order = 0x4949;
			} else if ((buffer[0] & 0xff) == 77 && (buffer[1] & 0xff) == 77) {
				order = 0x4d4d;
			} else {
				throw new TiffImageException("Tiff file header is corrupted.");
			}

			// Offset 4 holds the pointer to the first IFD; each later round reads the pointer that
			// follows the previous IFD's entries.
			long nextIfdOfs = 4;

			do {
				// read all IFD entries
				nextIfdOfs = reader.readUInt32(nextIfdOfs) & 0xffffffffL;

				if (nextIfdOfs < reader.getLength()) {
					if (nextIfdOfs > 0) {
						// Bounds checking is off only while the IFD is parsed, and finally
						// restores it even if parsing throws.
						reader.setBoundsChecking(false);
						IfdBlock block = new IfdBlock();
						try {
							IfdBlock block2 = TiffParser.readIfdAt(reader, options, nextIfdOfs);
							block2.copyTo(block);
						} finally {
							reader.setBoundsChecking(true);
						}
						ReferenceParser frame = new ReferenceParser(block.entries);
						frame.setByteOrder(order);

						// SUB IFD
						IfdEntrySet ifdEntrySet = TiffParser.readExifAndGpsIfds(block.entries, reader, nextIfdOfs, options);

						XmpPacket xmpPacket = TiffParser.readXmpPacket(block.entries);

						long ifdOfs = nextIfdOfs;

						// skip the 2-byte entry count and the 12-byte entries
						nextIfdOfs = (nextIfdOfs & 0xffffffffL) + 12 * block.entryCount + 2;

						computeStripLayout(frame, reader, ifdOfs, nextIfdOfs);

						if (block.entries.length <= 0) {
							break;
						}

						// Dimensions
						int height = (int) frame.getHeight();
						int width = (int) frame.getWidth();

						// A one-element array acts as an out parameter. readJpegTables overwrites
						// it only when this IFD has a JPEG tables entry, so otherwise a table from
						// an earlier frame is reused.
						byte[][] jpegTableRef = new byte[][] { jpegTable };
						TiffParser.readJpegTables(block.entries, jpegTableRef);
						jpegTable = jpegTableRef[0];
						ReferenceParser parameters = new ReferenceParser(frame);
						TiffFrameLoadContext context = new TiffFrameLoadContext(parameters, width, height, stream.getBaseStream(), options);
						JpegTablesHelper.apply(context.getDecoderParameters(), null, jpegTable, block.entries);
						TiffFrame tiffFrame = TiffFrame.create(frame, width, height, context);
						context.setFrame(tiffFrame);
						if (ifdEntrySet.hasEntries()) {
							FrameExifData metaData = new FrameExifData();
							metaData.setTags(ifdEntrySet.getPrimaryEntries());
							metaData.setExifTags(ifdEntrySet.getExifEntries());
							metaData.setGpsTags(ifdEntrySet.getGpsEntries());
							metaData.setBigEndian(TypeHelper.isInstance(reader, BigEndianTiffStreamReader.class));
							tiffFrame.setExifData(metaData);
						}
						tiffFrame.setXmpPacket(xmpPacket);
						frames.addItem(tiffFrame);
					} else {
						break;
					}
				} else {
					break;
				}
			} while (nextIfdOfs > 0);

			TiffFrame[] framesArray = new TiffFrame[frames.size()];
			frames.copyToTArray(framesArray, 0);
			return framesArray;
		} catch (RuntimeException e) {
			throw new ImageFormatException(StringHelper.concat(new String[]{}));
		}
	}
}
