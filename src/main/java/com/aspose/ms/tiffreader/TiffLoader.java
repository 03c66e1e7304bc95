/*
 * Reads a TIFF stream into a TiffImage made of frames. load checks the byte-order mark and version
 * in readTiffHeader, which passes the stream to ExifReader. readImages then follows the chain of
 * image file directories, starting from the offset stored at byte 4, and builds one TiffFrame per
 * directory. For each directory, readIfdEntries reads the entries, findJpegTablesAndExif gathers
 * EXIF and GPS sub-directories, and fixStripOffsets fills in missing strip byte counts before an
 * ImageDataReader is attached. JPEG tables found in one directory carry forward to later frames
 * that lack their own.
 */
package com.aspose.ms.tiffreader;

import com.aspose.ms.system.imaging.Image;
import com.aspose.ms.system.imaging.ImageLoader;
import com.aspose.ms.system.imaging.LoadOptions;
import com.aspose.ms.system.imaging.NumberHelper;
import com.aspose.ms.system.imaging.OutputSink;
import com.aspose.ms.system.imaging.Palette;
import com.aspose.ms.system.imaging.internal.ImageDirectory;
import com.aspose.ms.system.imaging.internal.ImageSettings;
import com.aspose.ms.system.imaging.io.tiff.IfdEntry;
import com.aspose.ms.system.imaging.io.tiff.ImageDataReader;
import com.aspose.ms.system.imaging.io.tiff.TiffFrame;
import com.aspose.ms.system.imaging.io.tiff.TiffImage;
import com.aspose.ms.system.imaging.io.tiff.TiffUtils;
import com.aspose.ms.system.imaging.io.tiff.core.ExifReader;
import com.aspose.ms.system.imaging.io.tiff.core.TiffStream;
import com.aspose.ms.system.imaging.io.tiff.io.LongTag;
import com.aspose.ms.system.imaging.io.tiff.io.RationalTag;
import com.aspose.ms.system.imaging.io.tiff.system.imaging.Metadata;
import com.aspose.ms.system.imaging.io.tiff.system.imaging.TagArrayHolder;
import com.aspose.ms.system.imaging.io.tiff.tiff.CompressionType;
import com.aspose.ms.pbdb106a0.pf4dd765c.tiff.TiffOptions;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.core.TypeHelper;
import com.aspose.slides.internal.system.ByteConverter;
import com.aspose.slides.internal.system.ChartInfo;
import com.aspose.slides.pa5e0ff62.arrays.DotNetArray;
import com.aspose.slides.pa5e0ff62.arrays.NotSupportedCultureException;
import com.aspose.slides.pa5e0ff62.arrays.StringHelper;
import com.aspose.slides.internal.system.TagTypes;
import com.aspose.slides.internal.system.io.CharStream;

import java.util.HashSet;
import java.util.Set;

public class TiffLoader implements ImageLoader {
    /**
     * Compression codes that readImages accepts. The static block sorts the list once because
     * readImages looks codes up with binarySearch, which needs sorted order.
     */
    private static final List<Integer> supportedCompressions = new List<>();

    static {
        supportedCompressions.addItem(5);
        supportedCompressions.addItem(3);
        supportedCompressions.addItem(2);
        supportedCompressions.addItem(4);
        supportedCompressions.addItem(7);
        supportedCompressions.addItem(1);
        supportedCompressions.addItem(32946);
        supportedCompressions.addItem(8);
        supportedCompressions.addItem(6);
        // The codes are added out of order, so without this sort binarySearch could miss valid
        // codes and reject supported files.
        supportedCompressions.sort();
    }

    /**
     * Reads a TIFF-style header at the stream's current position, for EXIF blocks embedded in
     * another stream. Both an unknown byte order and a version other than 42 throw, because
     * checkByteOrder is called with flag true.
     */
    public static TiffStream readExifHeader(CharStream stream) {
        TiffStream result = null;
        byte[] header = new byte[4];
        stream.read(header, 0, 4);
        short byteOrder = (short) ByteConverter.readUInt16(header, 0);
        int[] res = {0};
        if (checkByteOrder(byteOrder, true, res)) {
            // The version word is read big-endian through NumberHelper when the mark is 0x4D4D,
            // and little-endian otherwise. The mark itself reads the same in either order because
            // its two bytes are equal.
            short version = res[0] == 0x4D4D ? NumberHelper.readInt16(header, 2) : (short) ByteConverter.readUInt16(header, 2);
            if (version != 42) {
                throw new IllegalStateException("ImageLoadException: The EXIF header is unknown. Probably it is not a EXIF data format.");
            }
            // Rewinds the four header bytes relative to the current position, not to zero, so
            // ExifReader starts where the embedded block begins.
            stream.setPosition(stream.getPosition() - 4L);
            result = ExifReader.readFrom(stream, res[0]);
        }
        return result;
    }

    /**
     * Writes the matching byte-order mark into res[0], which serves as an out parameter. On any
     * other value res[0] becomes 0, and the method throws when flag is true or returns false
     * otherwise.
     */
    public static boolean checkByteOrder(short byteOrder, boolean flag, int[] res) {
        if (byteOrder == 0x4949) {
            res[0] = 0x4949;
            return true;
        } else if (byteOrder == 0x4D4D) {
            res[0] = 0x4D4D;
            return true;
        } else {
            res[0] = 0;
            boolean result = false;
            if (flag) {
                throw new IllegalStateException("ImageLoadException: The tiff header byte order is unknown. Probably it is not a tiff file format.");
            }
            return result;
        }
    }

    /**
     * Same check as readExifHeader but for a whole file. With param false, an unknown order or
     * version returns null instead of throwing, so callers can probe whether a stream is TIFF.
     */
    public static TiffStream readTiffHeader(CharStream stream, boolean param) {
        TiffStream result = null;
        byte[] header = new byte[4];
        stream.read(header, 0, 4);
        short byteOrder = (short) ByteConverter.readUInt16(header, 0);
        int[] res = {0};
        if (checkByteOrder(byteOrder, param, res)) {
            short version = res[0] == 0x4D4D ? NumberHelper.readInt16(header, 2) : (short) ByteConverter.readUInt16(header, 2);
            boolean versionFlag = version == 42;
            if (!versionFlag && param) {
                throw new IllegalStateException("ImageLoadException: The tiff header is unknown. Probably it is not a tiff file format.");
            }
            if (versionFlag) {
                // Goes back to absolute offset zero because offsets inside the file are measured
                // from the file start.
                stream.seek(0L, 0);
                result = ExifReader.readFrom(stream, res[0]);
            }
        }
        return result;
    }

    @Override
    public Image load(OutputSink sink, LoadOptions options) {
        // Passing true makes non-TIFF input throw here rather than send a null stream into
        // readImages.
        TiffStream tiffStream = readTiffHeader(sink.getInputStream(), true);
        TiffFrame[] frames = readImages(tiffStream, options);
        return new TiffImage(frames);
    }

    /**
     * Collects the first directory's entries, scans the next directory's entries, then appends
     * EXIF and GPS entries. Returns null when the first offset is zero or no entries were
     * gathered.
     */
    static ImageDirectory readMetadata(TiffStream stream) {
        // Byte 4 holds the offset of the first directory.
        stream.seek(4L, 0);
        Palette palette = null;
        long offset = TypeHelper.toUInt32(stream.readUInt32(), 10);
        if (offset > 0) {
            List<IfdEntry> resultTags = new List<>();
            long pos = stream.seek(offset, 0);
            IfdEntry[] tags = readIfdEntries(stream);
            // Skips the 2-byte count and the 12-byte entries to reach the next-directory offset. A
            // directory at 8 with 5 entries puts that field at 8 + 2 + 60 = 70.
            stream.seek(pos + tags.length * 12 + 2L, 0);
            int nextOffset = TypeHelper.toInt32(stream.readUInt32(), 10);
            resultTags.addRange(DotNetArray.asList(tags));
            if (nextOffset != 0) {
                stream.seek(nextOffset, 0);
                IfdEntry[] newEntries = readIfdEntries(stream);
                boolean isColorPalleteDefined = false;
                long paletteOffset = 0, paletteSize = 0;
                for (int i = 0; i < newEntries.length; i++) {
                    // An entry 259 whose first value is 6 sets the flag checked below. Entries 513
                    // and 514 supply the offset and length that are then read from the stream.
                    if (TypeHelper.toInt(newEntries[i].getTag(), 8) == 259
                            && TypeHelper.toInt(((LongTag) newEntries[i]).getValues()[0], 8) == 6) {
                        isColorPalleteDefined = true;
                    }
                    if (TypeHelper.toInt(newEntries[i].getTag(), 8) == 513) paletteOffset = ((RationalTag) newEntries[i]).getValues()[0];
                    if (TypeHelper.toInt(newEntries[i].getTag(), 8) == 514) paletteSize = ((RationalTag) newEntries[i]).getValues()[0];
                }
                // All three conditions must hold, so a zero offset or zero length skips the read.
                if (isColorPalleteDefined && TypeHelper.toLong(paletteOffset, 10) > 0 && TypeHelper.toLong(paletteSize, 10) > 0) {
                    stream.seek(TypeHelper.toUInt32(paletteOffset, 10), 0);
                    byte[] palletteData = new byte[(int) TypeHelper.toLong(paletteSize, 10)];
                    stream.read(palletteData, 0, TypeHelper.toInt32(paletteSize, 10));
                }
            }
            IfdEntry[] exifMetadata = findJpegTablesAndExif(tags, stream);
            if (exifMetadata != null) resultTags.addRange(DotNetArray.asList(exifMetadata));
            if (resultTags.size() > 0) {
                ImageDirectory directory = new ImageDirectory();
                directory.setTags(resultTags.toArray(new IfdEntry[0]));
                directory.setPalette(palette);
                return directory;
            }
        }
        return null;
    }

    /**
     * Scans entries from last to first, so a repeated tag resolves to its last occurrence, and at
     * most one EXIF and one GPS sub-directory are followed. Entries from both are concatenated.
     * Null, not an empty array, is returned when neither yields entries.
     */
    static IfdEntry[] findJpegTablesAndExif(IfdEntry[] tags, TiffStream stream) {
        List<IfdEntry> result = new List<>();
        int i;
        // EXIF sub-directory
        for (i = tags.length - 1; i >= 0; i--) {
            if (TypeHelper.toInt(tags[i].getTag(), 8) == 34665) {
                IfdEntry etag = tags[i];
                // The sub-directory is followed only when the pointer entry has a count of one or
                // is a RationalTag. Otherwise the entry is ignored, but the search still stops at
                // it.
                if (TypeHelper.toLong(etag.getCount(), 10) == 1 || TagTypes.getType(etag) == TypeHelper.typeOf(RationalTag.class)) {
                    // Saves the caller's position and restores it afterwards, so reading the
                    // sub-directory does not shift the caller's later seeks.
                    long pos = stream.getPosition();
                    long offset = TypeHelper.castTo(tags[i].getValue(), int[].class)[0];
                    // An offset beyond the stream length is skipped silently instead of throwing.
                    if (offset <= stream.getLength()) {
                        stream.seek(offset, 0);
                        IfdEntry[] exifMetadata = readIfdEntries(stream);
                        result.addRange(DotNetArray.asList(exifMetadata));
                        stream.seek(pos, 0);
                    }
                }
                break;
            }
        }
        // GPS sub-directory
        for (i = tags.length - 1; i >= 0; i--) {
            // Same procedure as the EXIF loop above, applied to the GPS pointer entry.
            if (TypeHelper.toInt(tags[i].getTag(), 8) == 34853) {
                IfdEntry gpstag = tags[i];
                if (TypeHelper.toLong(gpstag.getCount(), 10) == 1 || TagTypes.getType(gpstag) == TypeHelper.typeOf(RationalTag.class)) {
                    long pos = stream.getPosition();
                    int offset = TypeHelper.castTo(tags[i].getValue(), int[].class)[0];
                    if (offset <= stream.getLength()) {
                        stream.seek(offset, 0);
                        IfdEntry[] exifMetadata = readIfdEntries(stream);
                        result.addRange(DotNetArray.asList(exifMetadata));
                        stream.seek(pos, 0);
                    }
                }
                break;
            }
        }
        return result.size() > 0 ? result.toArray(new IfdEntry[0]) : null;
    }

    /**
     * Reads the entry count, then one IfdEntry per 12-byte slot. Each read seeks to its own slot
     * first, so an entry whose read moves the stream cannot shift the next one. For example, a
     * count of 3 with slots starting at 10 reads at 10, 22 and 34 and needs 36 bytes.
     */
    public static IfdEntry[] readIfdEntries(TiffStream stream) {
        long count = TypeHelper.toLong(stream.readEntryCount(), 8);
        long pos = stream.getPosition();
        // Rejects a count that cannot fit in the remaining bytes before the array is allocated, so
        // a corrupt count never sizes the array.
        if (count < 0 || count * 12L > stream.getLength() - pos) {
            throw new IllegalStateException("ImageLoadException: The IFD entry count exceeds the stream length.");
        }
        IfdEntry[] tags = new IfdEntry[(int) TypeHelper.toLong(count, 10)];
        for (int i = 0; i < TypeHelper.toLong(count, 10); i++) {
            stream.seek(pos, 0);
            tags[i] = IfdEntry.read(stream);
            pos += 12L;
        }
        return tags;
    }

    /**
     * Stores the first tag-347 entry into jpegTables[0]. When none exists the slot keeps its
     * previous value, which is how readImages carries tables forward to later frames.
     */
    private static void findJpegTables(IfdEntry[] tags, byte[][] jpegTables) {
        int i;
        for (i = 0; i < tags.length; i++) {
            if (TypeHelper.toInt(tags[i].getTag(), 8) == 347) {
                jpegTables[0] = TypeHelper.castTo(tags[i].getValue(), byte[].class);
                return;
            }
        }
    }

    /**
     * Fills strip byte counts when offsets exist but the counts are null or start with zero.
     * ifdpos is the directory start and pos is the next-offset field. stripEnd is the 4-byte value
     * at the stream's current position, after which the stream returns to pos.
     */
    private static void fixStripOffsets(TiffOptions options, TiffStream stream, long ifdpos, long pos) {
        IfdEntry[] tags = options.getTags();
        long tagCount = TypeHelper.toLong(tags.length, 9);
        long[] byteCounts = options.getStripByteCounts();
        long[] offsets = options.getStripOffsets();
        if (offsets != null && offsets.length > 0 && TypeHelper.toLong(offsets[0], 10) != 0)
            // strip offsets are present but the byte counts are missing or zero: estimate them
            if (byteCounts == null || byteCounts.length > 0 && TypeHelper.toLong(byteCounts[0], 10) == 0) {
                if (byteCounts == null) byteCounts = new long[offsets.length];
                long stripEnd = stream.readUInt32();
                stream.seek(pos, 0);
                if (TypeHelper.toLong(stripEnd, 10) == 0 || TypeHelper.toLong(stripEnd, 10) > stream.getLength())
                    // a missing or out-of-range end falls back to the stream length
                    stripEnd = TypeHelper.toLong(stream.getLength(), 11);

                if (options.getCompression() != 1) {
                    // Estimates where image data starts: directory start, 2-byte count, 12 bytes
                    // per entry and the 4-byte next offset, plus each entry's data size. For
                    // example, ifdpos 8 with 10 tags gives 8 + 2 + 120 + 4 = 134 before data sizes
                    // are added.
                    long imageDataOffset = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(ifdpos, 11), 10) + TypeHelper.toLong(2L, 10), 10)
                            + TypeHelper.toLong(TypeHelper.toLong(tagCount, 10) * TypeHelper.toLong(12, 9), 10), 10) + 4L, 10);
                    for (IfdEntry tag : tags) imageDataOffset = TypeHelper.toLong(TypeHelper.toLong(imageDataOffset, 10) + TypeHelper.toLong(tag.getDataSize(), 10), 10);
                    long stripLength = TypeHelper.toLong(TypeHelper.toLong(stripEnd, 10) - TypeHelper.toLong(imageDataOffset, 10), 10);
                    // With separate planes, the span is divided evenly by samples per pixel.
                    if (options.getPlanarConfiguration() == 2)
                        stripLength = TypeHelper.toLong(TypeHelper.toLong(stripLength, 10) / TypeHelper.toLong(options.getSamplesPerPixel(), 8), 10);
                    // Every strip gets the same length. The last strip is then clipped so that it
                    // ends no later than stripEnd.
                    for (int i = 0; i < byteCounts.length; i++) {
                        byteCounts[i] = stripLength;
                    }
                    if (TypeHelper.toLong(TypeHelper.toLong(offsets[byteCounts.length - 1], 10) + TypeHelper.toLong(byteCounts[byteCounts.length - 1], 10), 10) > TypeHelper.toLong(stripEnd, 10))
                        byteCounts[byteCounts.length - 1] = TypeHelper.toLong(TypeHelper.toLong(stripEnd, 10) - TypeHelper.toLong(offsets[byteCounts.length - 1], 10), 10);
                } else {
                    // uncompressed data: use the estimated scan line size to fix strip byte counts
                    long scanLineSize = TiffLoader.estimateScanLineSize(options);
                    // Every strip gets the same product. This path does not clip anything against
                    // stripEnd.
                    long valuesCount = TypeHelper.toLong(TiffUtils.getValue(options), 9);
                    for (int i = 0; i < byteCounts.length; i++) {
                        byteCounts[i] = TypeHelper.toLong(TypeHelper.toLong(scanLineSize, 10) * TypeHelper.toLong(valuesCount, 10), 10);
                    }
                }
                // Written back so that the TiffOptions copy handed to ImageDataReader sees the
                // filled counts.
                options.setStripByteCounts(byteCounts);
            }
    }

    /**
     * Converts ImageLength, samples and bits per sample into bytes, rounding bits up to whole
     * bytes. Interleaved layout multiplies by samples per pixel, while planar layout counts one
     * sample. For example, length 100 with 3 samples of 8 bits gives (300 * 8 + 7) / 8 = 300.
     */
    private static long estimateScanLineSize(TiffOptions options) {
        int[] bitsPerSample = options.getBitsPerSample();
        if (bitsPerSample == null || bitsPerSample.length == 0) {
            throw new IllegalStateException("TiffImageException: Cannot estimate scan line size for YcBcR since bits per sample is not specified.");
        }
        long result = 0;
        if (options.getPlanarConfiguration() == 1) {
            if (options.getPhotometric() == 6) {
                IfdEntry subSamplingTag = options.getTag(530);
                // A missing subsampling tag defaults to a factor of 2.
                if (subSamplingTag == null) {
                    subSamplingTag = new LongTag(530);
                    subSamplingTag.setValue(new int[]{2});
                }
                if (!TypeHelper.isInstance(subSamplingTag.getValue(), int[].class)) {
                    throw new IllegalStateException("TiffImageException: Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag is not short type.");
                }
                int[] subSampling = TypeHelper.castTo(subSamplingTag.getValue(), int[].class);
                if (subSampling.length == 0) {
                    throw new IllegalStateException("TiffImageException: Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains empty array.");
                }
                int vSubsampling = subSampling[0];
                if (TypeHelper.toInt(vSubsampling, 8) == 0) {
                    throw new IllegalStateException("TiffImageException: Cannot estimate scan line size for YcBcR since YcbcrSubSampling tag contains invalid value.");
                }
                // Ceiling division: length 101 with factor 2 gives 51. A result beyond
                // Integer.MAX_VALUE becomes 0.
                long tempHeight = (TypeHelper.toUInt32(options.getImageLength(), 10) + (TypeHelper.toUInt32(vSubsampling, 8) - 1L)) / TypeHelper.toUInt32(vSubsampling, 8);
                if (tempHeight > Integer.MAX_VALUE) {
                    tempHeight = 0;
                }
                long cbcrWidth = TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(tempHeight, 11), 10)
                        * TypeHelper.toLong(vSubsampling, 8), 10), 10) * TypeHelper.toLong(bitsPerSample[0], 8), 10) + 7L, 10) / 8L, 10);

                // Adds two chroma parts, each cbcrWidth divided by the factor. For example,
                // tempHeight 51 with factor 2 and 8 bits gives cbcrWidth (102 * 8 + 7) / 8 = 102,
                // so the result is 102 + 2 * 51 = 204.
                return TypeHelper.toLong(TypeHelper.toLong(cbcrWidth, 10)
                        + TypeHelper.toLong(2L * TypeHelper.toLong(TypeHelper.toLong(cbcrWidth, 10) / TypeHelper.toLong(vSubsampling, 8), 10), 10), 10);
            } else {
                result = TypeHelper.toLong(TypeHelper.toLong(options.getImageLength(), 10) * TypeHelper.toLong(options.getSamplesPerPixel(), 8), 10);
            }
        } else {
            result = options.getImageLength();
        }
        return TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(TypeHelper.toLong(result, 10) * TypeHelper.toLong(bitsPerSample[0], 8), 10) + 7L, 10) / 8L, 10);
    }

    /**
     * Each pass reads a 4-byte offset at pos. After a directory, pos moves to that directory's
     * next-offset field, so the following pass reads the link. The walk ends on a zero offset, an
     * offset at or past the stream end, a repeated offset, or an empty directory. Any
     * RuntimeException is rethrown as IllegalStateException with the cause kept.
     */
    private TiffFrame[] readImages(TiffStream stream, LoadOptions options) {
        List<TiffFrame> list = new List<>();
        byte[] jpegTables = null;
        Set<Long> visitedOffsets = new HashSet<>();
        try {
            // Byte 4 of the header holds the first directory offset.
            long pos = 4;
            do {
                stream.seek(pos, 0);
                pos = TypeHelper.toUInt32(stream.readUInt32(), 10);
                if (pos >= stream.getLength()) break;

                if (pos > 0) {
                    // Stops on an offset already visited, so a chain that loops back on itself
                    // cannot run forever.
                    if (!visitedOffsets.add(pos)) break;
                    stream.seek(pos, 0);
                    // Buffering is off only while entries are read. The finally block restores it
                    // even when readIfdEntries throws.
                    stream.setBuffering(false);
                    IfdEntry[] tags;
                    try {
                        tags = readIfdEntries(stream);
                    } finally {
                        stream.setBuffering(true);
                    }
                    TiffOptions tif = new TiffOptions(tags);
                    // Runs before pos is moved and restores the stream position it found.
                    IfdEntry[] metadata = findJpegTablesAndExif(tags, stream);
                    long ifdpos = pos;
                    pos += 2 + 12 * tags.length;
                    stream.seek(pos, 0);
                    // Must come after the seek to pos, because fixStripOffsets reads its strip-end
                    // value at the current position.
                    fixStripOffsets(tif, stream, ifdpos, pos);
                    // An entry-less directory ends the walk without adding a frame.
                    if (tags.length <= 0)
                        break;

                    int width = TypeHelper.toInt32(tif.getImageWidth(), 10);
                    int height = TypeHelper.toInt32(tif.getImageLength(), 10);

                    byte[][] jpegTablesRef = {jpegTables};
                    findJpegTables(tags, jpegTablesRef);
                    jpegTables = jpegTablesRef[0];
                    // Compression is checked only when tag 259 is present. An unlisted code aborts
                    // loading, with the code's name in the message.
                    if ((tif.hasTag(259) && (supportedCompressions.binarySearch(tif.getCompression()) < 0)))
                        throw new NotSupportedCultureException("Unsupported compression type " +
                                ChartInfo.getName(CompressionType.class, tif.getCompression()));

                    // The reader gets its own TiffOptions built from tif, while the frame keeps
                    // tif itself.
                    TiffOptions options2 = new TiffOptions(tif);
                    ImageDataReader reader = new ImageDataReader(options2, height, width, stream.getInputStream(), options);
                    Metadata data = TypeHelper.cast(reader.getDataHolder(), Metadata.class);
                    // Passes the current JPEG tables to a Metadata holder. They may come from an
                    // earlier directory or still be null.
                    if (data != null) data.setData(jpegTables);
                    if (TypeHelper.isInstance(reader.getDataHolder(), TagArrayHolder.class))
                        TypeHelper.cast(reader.getDataHolder(), TagArrayHolder.class).setTags(tags);
                    TiffFrame frame = new TiffFrame(tif, height, width, reader);
                    // A frame gets ImageSettings and the EXIF/GPS tags only when
                    // findJpegTablesAndExif found some.
                    if (metadata != null) {
                        frame.setSettings(new ImageSettings());
                        frame.getImageInfo().setTags(metadata);
                    }
                    list.addItem(frame);
                }
            } while (pos > 0);
            TiffFrame[] result = new TiffFrame[list.size()];
            list.copyToTArray(result, 0);
            return result;
        } catch (RuntimeException ex) {
            throw new IllegalStateException(StringHelper.concat("ImageLoadException: Unable to read file. Exception: ", ex.getMessage()), ex);
        }
    }

    /**
     * Loads with null LoadOptions, then calls loadFrom on the result with the same sink. The cast
     * holds because load always builds a TiffImage.
     */
    public static TiffImage read(CharStream outputSink) {
        OutputSink sink = new OutputSink(outputSink);
        Image image = (new TiffLoader()).load(sink, null);
        image.loadFrom(sink);
        return (TiffImage) image;
    }
}
