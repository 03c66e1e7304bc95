/*
 * Decodes the pixels of one TIFF frame for a requested rectangle and writes them into a PixelSink,
 * either as 32-bit ARGB ints or, for WidePixelSink pages whose samples are all 16 bits, as 64-bit
 * longs. decode picks one of three RegionProcessor implementations and hands it to RegionIterator:
 * tiled images go through TileWalker and decodeTile, planar configuration 1 strips are read as one
 * byte run per row group, and other strips are read plane by plane and interleaved. Every path
 * reads raw bytes at offsets from the directory, upsamples chroma when photometric is 6 and
 * compression is neither 7 nor 6, and feeds the bytes to a Decompressor from the owner that writes
 * pixels at an index passed in a one-element array. The strip decoders keep nextStripRow and
 * lastDecodedRow between process calls. Rows of a strip that failed are filled rather than read
 * again, and a region whose top equals the last written top first takes pixels from the
 * decompressor's cache.
 */
package com.aspose.slides.internal.tiffdecoding;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.internal.decompression.ChunkReader;
import com.aspose.slides.internal.decompression.Decompressor;
import com.aspose.slides.internal.decompression.StripRowMap;
import com.aspose.slides.internal.geometry.Point;
import com.aspose.slides.internal.geometry.Rect;
import com.aspose.slides.internal.imageexceptions.ImageDecodingException;
import com.aspose.slides.internal.imaging.ColorHelper;
import com.aspose.slides.internal.imaging.DecodeResult;
import com.aspose.slides.internal.imaging.FillOptions;
import com.aspose.slides.internal.imaging.RegionIterator;
import com.aspose.slides.internal.pixels.MemoryEstimator;
import com.aspose.slides.internal.pixels.PixelSink;
import com.aspose.slides.internal.pixels.WidePixelSink;
import com.aspose.slides.internal.pooling.BytePool;
import com.aspose.slides.internal.regions.RegionProcessor;
import com.aspose.slides.internal.runtime.ObjectFactory;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.streams.RandomAccessSource;
import com.aspose.slides.internal.tiffframes.SampleInfo;
import com.aspose.slides.internal.tiffframes.TiffFrameDecoder;
import com.aspose.slides.internal.tiffio.TiffSource;
import com.aspose.slides.internal.tiles.TileDecoder;
import com.aspose.slides.internal.tiles.TileWalker;
import com.aspose.slides.internal.ycbcr.ChannelUpsampler;
import com.aspose.slides.internal.ycbcr.YCbCrUpsampler;
import com.aspose.slides.ms.System.ArrayHelper;
import com.aspose.slides.ms.System.Int32Helper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringHelper;

/**
 * Holds the fill options shared by the strip decoders. The nested processors reach the directory,
 * tile and strip geometry, memory checks and the decompressor factory through this instance, which
 * is passed to them as owner.
 */
public class TiffImageDecoder extends TiffFrameDecoder
{
    /**
     * A positive value caps the pixel count of a single strip-region buffer, and a larger region
     * throws OutOfMemoryException. Zero or less turns the cap off.
     */
    private static int maxAllocation;
    /**
     * May be null. When it is non-null and its mode is nonzero, its color replaces the default
     * fill, and a strip that fails to decode is filled instead of raising an
     * ImageDecodingException.
     */
    private final FillOptions fillInfo;

    /**
     * frameIndex and padding go unchanged to TiffFrameDecoder. fillInfo is only read later, by the
     * strip decoders.
     */
    public TiffImageDecoder(TiffSource sourceStream, int frameIndex, int padding, FillOptions fillInfo)
    {
        super(sourceStream, frameIndex, padding);
        this.fillInfo = fillInfo;
    }

    /**
     * The tiled check comes first for every planar configuration, because the tile decoder checks
     * the layout itself for each tile. For strips, configuration 1 selects the single-run decoder
     * and any other value selects the per-plane decoder.
     */
    @Override
    public void decode(RandomAccessSource stm, Rect region, PixelSink page)
    {
        int planarConfiguration = getDirectory().getPlanarConfiguration();
        RegionProcessor iterator;
        if (isTiled)
            iterator = new TiffImageDecoder.TiffPlanarDecoder(this, stm, page);
        else if (planarConfiguration == 1)
            iterator = new TiffImageDecoder.TiffContigDecoder(this, stm, page, region.copy());
        else
            iterator = new TiffImageDecoder.TiffStripDecoder(this, stm, page, region.copy());

        // RegionIterator receives the whole region together with the chosen processor and calls
        // its process method.
        RegionIterator.iterate(region.copy(),
            iterator);
    }

    // Decodes tiled images, tile by tile.
    static class TiffPlanarDecoder extends RegionProcessor implements TileDecoder {
        private final RandomAccessSource stream;
        private final PixelSink page;
        private final TiffImageDecoder owner;
        /**
         * Per-sample bit information from SampleInfo. It is passed to every Decompressor this
         * decoder creates.
         */
        private final int[][] sampleBits;
        /**
         * True when photometric is 6 and compression is neither 7 nor 6. The same test selects the
         * subsampled path in the strip decoders' process methods.
         */
        private final boolean usePredictor;
        /**
         * Created only when usePredictor is true and null otherwise. It is sized to a full tile,
         * so it always upsamples whole tiles.
         */
        private YCbCrUpsampler predictor;
        private int samplesPerPixel;

        public TiffPlanarDecoder(TiffImageDecoder owner, RandomAccessSource stream, PixelSink page) {
            this.page = page;
            this.stream = stream;
            this.owner = owner;
            sampleBits = SampleInfo.getSampleBits(this.owner.getDirectory());
            // The mask reads the stored short as unsigned, so a raw value of -1 becomes 65535
            // instead of a negative count.
            samplesPerPixel = this.owner.getDirectory().getSamplesPerPixel() & 65535;
            usePredictor = this.owner.getDirectory().getPhotometric() == 6
                    && this.owner.getCompression() != 7 && this.owner.getCompression() != 6;
            if (usePredictor)
                predictor = ChannelUpsampler.create(this.owner.getDirectory(),
                        this.owner.tileWidth, this.owner.tileHeight);
        }

        /**
         * TileWalker knows the image width, the tile size and the page. It calls back into
         * decodeTile, with this object as the TileDecoder, for the tiles that cover the region.
         */
        @Override
        public void process(Rect region) {
            new TileWalker(owner.getWidth(),
                    owner.tileWidth, owner.tileHeight, page)
                    .walk(region.copy(), this);
        }

        /**
         * Returns one pixel for each cell of the region passed in, laid out row by row, so the
         * array length is region width times height.
         */
        @Override
        public final int[] decodeTile(int tileIndex, int tileX, int tileY, Rect region) {
            return owner.getDirectory().getPlanarConfiguration() == 1 ? decodeChunkyTile(tileIndex, tileX, tileY, region.copy()) :
                    decodePlanarTile(tileIndex, tileX, tileY, region.copy());
        }

        /**
         * Reads the tile's whole compressed run, upsamples it when needed, and decompresses it
         * into a new array sized to the region. The Decompressor is built for the region, so it
         * picks out only the region's pixels from the tile data.
         */
        private int[] decodeChunkyTile(int tileIndex, int tileX, int tileY, Rect region) {
            // Offsets and counts are stored as ints. Masking with 4294967295L reads them as
            // unsigned 32-bit values, so a stored -1 becomes 4294967295 instead of a negative
            // offset.
            long byteCount = owner.tileByteCounts[tileIndex] & 4294967295L;
            long offset = owner.tileOffsets[tileIndex] & 4294967295L;
            byte[] rgbaBuf = readTileBytes(tileIndex, offset, byteCount);
            if (usePredictor) {
                rgbaBuf = predictor.upsample(rgbaBuf);
            }
            int size = region.getWidth() * region.getHeight();
            owner.checkMemory(size);
            int[] dst = new int[size];
            int dstIdx = 0;
            Decompressor decoder = owner.createDecompressor(owner.getDirectory(), sampleBits,
                    region.copy(), false);
            // Java has no by-reference int, so the destination index travels into decode and back
            // out through this one-element array.
            int[] arrInt = new int[]{dstIdx};
            decoder.decode(rgbaBuf, rgbaBuf.length, dst,
                    size, arrInt);
            dstIdx = arrInt[0];
            return dst;
        }

        /**
         * In the planar layout, tileOffsets lists every tile of plane 0, then every tile of plane
         * 1, and so on. Plane j of a tile therefore sits at j * rgbaCount + tileIndex. For
         * example, 12 offsets with 3 samples give rgbaCount 4, and plane 1 of tile 2 is at index
         * 6.
         */
        private int[] decodePlanarTile(int tileIndex, int tileX, int tileY, Rect region) {
            byte[][] pixel = new byte[samplesPerPixel][];
            // A new upsampler sized to the full tile is made for each call. Its upsampleChannel
            // handles one plane at a time.
            ChannelUpsampler YUVPredictor = null;
            if (usePredictor)
                YUVPredictor = new ChannelUpsampler(owner.getDirectory(),
                        owner.tileWidth, owner.tileHeight);

            int rgbaCount = owner.tileOffsets.length / samplesPerPixel;
            for (int j = 0; j < samplesPerPixel; j++) {
                int index = (j) * rgbaCount + (tileIndex);

                long byteCount = owner.tileByteCounts[index] & 4294967295L;
                long offset = owner.tileOffsets[index] & 4294967295L;

                byte[] dst = readTileBytes(index, offset, byteCount);

                // Only the chroma planes are upsampled
                if (j == 1 || j == 2) {
                    pixel[j] = usePredictor ? YUVPredictor.upsampleChannel(dst) : dst;
                } else {
                    pixel[j] = dst;
                }
            }

            // The loop runs over the full tile area, not the region, because each plane buffer
            // holds the whole tile. It writes one byte per sample per pixel in pixel-major order:
            // planes [a0,a1] and [b0,b1] become a0,b0,a1,b1.
            long size = (long) owner.tileWidth * owner.tileHeight;
            // The interleave buffer is rented from the shared BytePool slot 0 and sized at tile
            // area times samplesPerPixel.
            byte[] decoded = BytePool.get(0).rent((int) (size * samplesPerPixel));
            for (long s = 0; s < size; s++) {
                for (long k = 0; k < samplesPerPixel; k++) {
                    decoded[(int) (s * samplesPerPixel + k)] = pixel[(int) k][(int) s];
                }
            }
            int pixelCount = region.getWidth() * region.getHeight();
            // The memory estimate is the pixel count times TypeHelper.sizeOf(9), plus the page's
            // own estimate when the page is a MemoryEstimator. checkMemory runs before the
            // destination array is allocated.
            long memSize = pixelCount * TypeHelper.sizeOf(9);
            MemoryEstimator pixelAnalyzer = TypeHelper.tryCast(page, MemoryEstimator.class);
            if (pixelAnalyzer != null) {
                memSize += pixelAnalyzer.estimate(pixelCount);
            }

            owner.checkMemory(memSize);
            int[] dst = new int[pixelCount];
            int dstIdx = 0;
            Decompressor decoder = owner.createDecompressor(owner.getDirectory(), sampleBits, region.copy(), false);
            int[] arrInt = new int[]{dstIdx};
            decoder.decode(decoded, decoded.length, dst, pixelCount, arrInt);
            dstIdx = arrInt[0];
          return dst;
        }

        /**
         * Java arrays are int-indexed, so a byte count above Integer.MAX_VALUE is rejected. A
         * count of 3000000000, for example, throws and names the tile. Otherwise the memory check
         * runs and exactly byteCount bytes are read from the absolute offset.
         */
        private byte[] readTileBytes(int index, long offset, long byteCount) {
            if (byteCount > Integer.MAX_VALUE)
                throw new ImageDecodingException(StringHelper.format("Invalid tile byte count {0} for tile {1}",
                        new Object[]{Long.valueOf(byteCount), Integer.valueOf(index)}));
            owner.checkMemory(byteCount);
            byte[] buf = new byte[(int) byteCount];
            stream.readAt(buf, 0, offset, byteCount);
            return buf;
        }
    }

    // Decodes strips stored as separate sample planes.
    static class TiffStripDecoder extends RegionProcessor
    {
        /**
         * Indexed as [plane][strip]. It is built by splitting the flat StripOffsets array into
         * runs of stripsPerPlane, so plane p's strips start at flat index p * stripsPerPlane.
         */
        private final long[][] stripOffsets;
        /**
         * Maps rows to strips and strips to their first row. It is built from the image height,
         * the number of strips per plane and the rows per strip.
         */
        private final StripRowMap stripIndex;
        /**
         * The ARGB value written for rows that are filled instead of decoded. It starts as
         * ColorHelper.defaultArgb() and is replaced by the fillInfo color when the fill mode is
         * nonzero.
         */
        private int fillValue;
        private final TiffImageDecoder owner;
        private final PixelSink page;
        private final RandomAccessSource stream;
        private final Decompressor decompressor;
        /**
         * The bytes in one row of one plane: the whole-pixel row size, rounded up to bytes,
         * divided by planes. For example, 24 bits per pixel, width 10 and 3 planes give (240 + 7)
         * / 8 = 30, then 30 / 3 = 10.
         */
        private final int bytesPerRow;
        private final FillOptions fillInfo;
        /**
         * This holds the directory's bits per pixel across all samples. Byte positions are divided
         * by planes afterwards to get a single plane's position.
         */
        private final int bitsPerSample;
        /**
         * regionLeft and regionRight are the edges of the region given to the constructor. Each
         * processed region is compared against them to decide whether to seek the decompressor and
         * whether to advance to the next strip.
         */
        private final int regionLeft;
        private final int regionRight;
        /**
         * The index of the last byte of a full row in one plane. With the values above, (240 - 1)
         * / 8 = 29, and 29 / 3 = 9. A byte range running from 0 to this value spans whole rows,
         * which allows several rows to be read in one chunk.
         */
        private final int lastByteColumn;
        private int planes;
        /**
         * The first row after the last strip that failed under fill mode, so rows before it are
         * filled without reading. It starts at 0, which skips nothing.
         */
        private int nextStripRow;
        /**
         * The top row of the previously written region. Because it starts at 0, a first region
         * whose top is row 0 also asks the decompressor for cached pixels.
         */
        private int lastDecodedRow;

        static {
            TypeHelper.registerFactory(DecodeResult.class,
                    new ObjectFactory() {
                public DecodeResult newResult() {
                    return new DecodeResult();
                }

                @Override
                public Object create() {
                    return newResult();
                }
            });
        }

        public TiffStripDecoder(TiffImageDecoder owner, RandomAccessSource stream, PixelSink page, Rect region)
        {
            this.fillValue = ColorHelper.defaultArgb();
            this.planes = 1;
            this.regionLeft = region.getLeft();
            this.regionRight = region.getRight();
            this.page = page;
            this.stream = stream;
            this.owner = owner;

            // 273 is the StripOffsets tag
            long[] stripOffsets = owner.getDirectory().getLongArray(273);
            // Read as an unsigned 16-bit count. It is the number of planes the strip offsets are
            // divided into.
            long planesL = owner.getDirectory().getSamplesPerPixel() & 65535L;
            planes = (int) planesL;

            // Integer division runs here, before the divisibility check further down. A leftover
            // count therefore still reaches StripRowMap before the exception is thrown.
            int stripsPerPlane = stripOffsets.length / planes;
            int[][] sampleBits = SampleInfo.getSampleBits(this.owner.getDirectory());

            // One Decompressor is created per decoder instance and reused by every process call.
            // Its 16-bit mode follows isSixteenBit, which depends on the page type and the sample
            // depths.
            this.decompressor = owner.createDecompressor(owner.getDirectory(), sampleBits,
                    region.copy(), isSixteenBit());
            this.bitsPerSample = owner.getDirectory().getBitsPerPixel();
            this.fillInfo = owner.fillInfo;

            this.bytesPerRow = (bitsPerSample * owner.getWidth() + 7) / 8
                    / planes;
            this.lastByteColumn = (bitsPerSample * owner.getWidth() - 1) / 8
                    / planes;

            // A color is taken from fillInfo only when its mode is nonzero. Otherwise the default
            // ARGB stays in place.
            if (fillInfo != null && fillInfo.getMode() != 0)
                this.fillValue = fillInfo.getColor().toArgb();

            this.stripIndex = new StripRowMap(owner.getHeight(), stripOffsets.length / planes, owner.getRowsPerStrip());

            // Every plane must own the same number of strips. For example, 7 offsets with 3
            // samples throws, while 9 offsets give 3 strips per plane.
            if (stripOffsets.length % planes != 0)
                throw new ImageDecodingException(StringHelper.format("Invalid strip offsets value {0} for samples count {1}",
                        new Object[]{Integer.valueOf(stripOffsets.length), Integer.valueOf(owner.getDirectory().getSamplesPerPixel())}));

            this.stripOffsets = new long[planes][];

            stripOffsets = owner.getDirectory().getLongArray(273);
            // Copies each plane's contiguous run of the flat array into its own row of
            // stripOffsets.
            for (int i = 0; i < planes; i++) {
                long[] samplesOffset = new long[stripsPerPlane];
                ArrayHelper.copy(stripOffsets, i * stripsPerPlane, samplesOffset, 0, stripsPerPlane);
                this.stripOffsets[i] = samplesOffset;
            }
        }

        /**
         * Returns true only when the page is a WidePixelSink and every BitsPerSample entry, read
         * as unsigned 16-bit, equals 16. An 8/16/16 mix gives false, and an empty entry list
         * leaves the result true.
         */
        private boolean isSixteenBit() {
            boolean isSixteenBit = false;
            if (TypeHelper.isInstance(this.page, WidePixelSink.class)) {
                isSixteenBit = true;
                int[] bitDepth = owner.getDirectory().getBitsPerSample();

                for (int i = 0; i < bitDepth.length; i++)
                    if ((bitDepth[i] & 65535) != 16) {
                        isSixteenBit = false;
                        break;
                    }
            }

            return isSixteenBit;
        }

        /**
         * Decodes the region into an int or long array, applies fill and pixel adjustment, then
         * writes to the page. The 16-bit branch sends the long pixels to the WidePixelSink, and
         * the other branch writes the ints with writePixels.
         */
        @Override
        public void process(Rect region)
        {
            Object pixels = null;
            int top = region.getTop();
            // Uses the same photometric and compression test as the tile decoder. Matching strips
            // go through chroma upsampling before decompression.
            if (owner.getDirectory().getPhotometric() == 6
                    && owner.getCompression() != 7 && owner.getCompression() != 6) {
                pixels = decodeSubsampled(region.copy());
            } else {
                pixels = decodeStrips(region.copy());
            }

            boolean isSixteenBit = this.isSixteenBit();
            long[] sixteenBitPixels;
            int[] eightBitPixels;
            if (isSixteenBit) {
                sixteenBitPixels = TypeHelper.cast(pixels, long[].class);
                if (fillInfo != null && fillInfo.isFillRequired()) {
                }

                if (owner.needsPixelAdjustment()) {
                    owner.adjustWidePixels(sixteenBitPixels, 0, sixteenBitPixels.length);
                }

                // Recording the top before writing lets the next region with the same top start
                // from the decompressor's cached pixels.
                lastDecodedRow = top;
                ((WidePixelSink) page).writeWidePixels(region.copy(), sixteenBitPixels, region.getLocation().getX(),
                        new Point(region.getRight(), region.getBottom()));
            } else {
                eightBitPixels = TypeHelper.cast(pixels, int[].class);
                // applyFill also runs when fillInfo is null, not only when the options ask for a
                // fill.
                if (fillInfo == null || fillInfo.isFillRequired()) {
                    applyFill(owner.getDirectory(), eightBitPixels, region.copy(),
                            fillInfo);
                }

                if (owner.needsPixelAdjustment()) {
                    owner.adjustPixels(eightBitPixels, 0, eightBitPixels.length);
                }

                lastDecodedRow = top;
                page.writePixels(region.copy(), eightBitPixels, region.getLocation().getX(),
                        new Point(region.getRight(), region.getBottom()));
            }

        }

        /**
         * Produces region width times height pixels, row by row. It first checks memory and
         * allocates the buffer, then takes cached pixels, then walks the strips row group by row
         * group until the buffer is full or the region's bottom is reached.
         */
        private Object decodeStrips(Rect region) {
            int width = region.getWidth();
            int left = region.getLeft();
            int height = region.getHeight();
            int right = region.getRight();

            int start = region.getTop();
            int end = region.getBottom();

            int size = width * height;
            boolean isSixteenBit = isSixteenBit();
            long requiredMemory;
            if (isSixteenBit) {
                // Long pixels are estimated with TypeHelper.sizeOf(11) and no page estimate. Int
                // pixels use TypeHelper.sizeOf(9) plus the page's MemoryEstimator figure when the
                // page provides one.
                requiredMemory = size * TypeHelper.sizeOf(11);
            } else {
                requiredMemory = (size) * TypeHelper.sizeOf(9);
                MemoryEstimator pixelAnalyzer = TypeHelper.tryCast(page, MemoryEstimator.class);
                if (pixelAnalyzer != null) {
                    requiredMemory += pixelAnalyzer.estimate(size);
                }
            }

            owner.checkMemory(requiredMemory);
            // The cap is checked after checkMemory and before the allocation, so an oversized
            // region fails without allocating.
            if (maxAllocation > 0 && size > maxAllocation)
                throw new OutOfMemoryException();

            int dstIdx = 0;
            Object dst = isSixteenBit ? new long[size] : new int[size];
            // When this region starts where the last one did, readCached copies the pixels it
            // already holds and advances dstIdx past them. The strip walk then starts from that
            // index.
            if (lastDecodedRow == start)
            {
                int[] arrInt = new int[]{dstIdx};
                decompressor.readCached(dst, size, arrInt);
                dstIdx = arrInt[0];
            }

            // This flag depends only on the directory's sample depths, not on the page type. It
            // decides whether planes are interleaved one byte at a time or two bytes at a time.
            boolean is16BitsPerChannel = true;
            int[] bps = owner.getDirectory().getBitsPerSample();

            for (int i = 0; i < bps.length; i++)
                if ((bps[i] & 65535) != 16) {
                    is16BitsPerChannel = false;
                    break;
                }

            if (dstIdx < size) {
                // byte1 is the first byte in a plane row of the first pixel still needed, and
                // byte2 is the byte holding the region's right edge. For example, with 24 bits, 3
                // planes, left 4, dstIdx 0 and right 8: (96 >> 3) / 3 = 4 and (191 >> 3) / 3 = 7,
                // so byteCount is 4.
                int byte1 = (bitsPerSample * (left + dstIdx) >> 3) / planes;
                int byte2 = ((bitsPerSample * right) - 1 >> 3) / planes;
                int byteCount = byte2 - byte1 + 1;

                int strip = 0;

                // Row 0 always lies in strip 0, so the lookup is needed only for later start rows.
                if (start > 0)
                    strip = stripIndex.stripForRow(start);

                int y = start;

                while (dstIdx < size && y < end) {

                    // The strip advances once y reaches the first row of the next strip, but only
                    // when this region's right edge matches the constructor's regionRight.
                    if (y == stripIndex.firstRow(strip + 1) && regionRight == right)
                        ++strip;

                    // These rows belong to a strip that already failed, so they are filled up to
                    // nextStripRow and y is recomputed from dstIdx. For example, with width 100,
                    // start 10, nextStripRow 16 and dstIdx 200, elementCount is 600 and 400 pixels
                    // are filled, giving dstIdx 600 and y = 16.
                    if (y < nextStripRow) {
                        int rowsCount = nextStripRow - start;
                        int elementCount = width * rowsCount;
                        int[] arrInt = new int[]{dstIdx};
                        fillRows(dst, size, elementCount, arrInt);
                        dstIdx = arrInt[0];
                        y = dstIdx / width + start;
                    } else {
                        // The decompressor is repositioned only when this region's left edge
                        // matches the constructor's regionLeft.
                        if (left == regionLeft)
                            decompressor.seekRow(left, y);

                        int rows = 1;
                        // Full-width rows are contiguous, so the read runs to the end of the
                        // strip, capped by the region height. A partial width reads one row at a
                        // time. For example, y 3 in a strip whose next first row is 8, with height
                        // 20, gives rows = 5.
                        if (byte1 == 0 && byte2 == lastByteColumn)
                            rows = MathHelper.min(stripIndex.firstRow(strip + 1) - y, height);

                        // requiredCount is the pixel index dstIdx must reach once these rows are
                        // decoded. requiredBytes is the byte count read from each plane.
                        long requiredCount = (y + rows - start) * width;
                        long requiredBytes = rows * byteCount;

                        // Each row group gets fresh DecodeResult objects, so a status from an
                        // earlier group never carries over.
                        DecodeResult[] buffers = createBuffers(planes);

                        ChunkReader[] decoders;
                        decoders = new ChunkReader[planes];

                        for (int plane = 0; plane < planes; plane++) {
                            // The plane's strip start, plus the rows already passed inside the
                            // strip, plus byte1. For example, a strip offset of 1000, a strip
                            // first row of 8, y 10, bytesPerRow 10 and byte1 4 give 1000 + 20 + 4
                            // = 1024.
                            long offset = (stripOffsets[plane][strip] & 0xFFFFFFFFL)
                                    + (y - stripIndex.firstRow(strip)) * bytesPerRow + byte1;

                            decoders[plane] = new ChunkReader(stream, offset, requiredBytes);
                        }

                        // Each pass decodes the next chunk from every plane at the same time. The
                        // loop repeats until the decompressor reaches requiredCount or a plane
                        // reports a failure.
                        while (true) {
                            for (int plane = 0; plane < planes; plane++) {
                                decoders[plane].getDecoder().decodeInto(buffers[plane]);
                            }

                            // Any nonzero status fails the pass. Without fill mode, the exception
                            // names the strip and the message of the first failing plane. With
                            // fill mode, the strip's remaining rows are filled and nextStripRow is
                            // recorded for later regions.
                            if (!ArrayHelper.trueForAll(buffers, new Predicate() {
                                public boolean matches(DecodeResult element) {
                                    return element.status == 0;
                                }

                                @Override
                                public boolean invoke(Object element) {
                                    return matches((DecodeResult) element);
                                }
                            })) {
                                if (fillInfo == null || fillInfo.getMode() == 0) {
                                    int errIdx = ArrayHelper.findIndex(buffers, new Predicate() {
                                        public boolean matches(DecodeResult element) {
                                            return element.status != 0;
                                        }

                                        @Override
                                        public boolean invoke(Object element) {
                                            return matches((DecodeResult) element);
                                        }
                                    });

                                    throw new ImageDecodingException(StringHelper.concat(new String[]{
                                                    "Failed to decode the image strip ",
                                                    Int32Helper.toString(strip),
                                                    ". Details: ",
                                                    buffers[errIdx].message}));
                                }

                                nextStripRow = stripIndex.firstRow(strip + 1);
                                int rowsCount = nextStripRow - start;
                                int elementCount = width * rowsCount;
                                int[] arrInt = new int[]{dstIdx};
                                fillRows(dst, size, elementCount, arrInt);
                                dstIdx = arrInt[0];
                            } else {
                                // Interleave the planes into one pixel buffer
                                byte[] interleaved = BytePool.get(0).rent((int) (requiredBytes * planes));
                                // Two-byte samples are copied in pairs so each sample's bytes stay
                                // together. For example, planes R and G holding r0 r1 and g0 g1
                                // become r0 r1 g0 g1. Single-byte samples alternate one byte per
                                // plane.
                                if (is16BitsPerChannel) {
                                    int pos = 0;
                                    for (long k = 0; k < requiredBytes; k += 2) {
                                        for (int plane = 0; plane < planes; plane++) {
                                            interleaved[pos++] = buffers[plane].data[(int) k];
                                            interleaved[pos++] = buffers[plane].data[(int) (k + 1)];
                                        }
                                    }
                                } else {
                                    int pos = 0;
                                    for (long k = 0; k < requiredBytes; k++) {
                                        for (int plane = 0; plane < planes; plane++) {
                                            interleaved[pos++] = buffers[plane].data[(int) k];
                                        }
                                    }
                                }

                                int[] arrInt = new int[]{dstIdx};
                                decompressor.decode(interleaved, interleaved.length, dst, size, arrInt);
                                dstIdx = arrInt[0];
                                // One chunk from each plane may cover fewer rows than requested,
                                // so the loop reads more chunks until dstIdx reaches
                                // requiredCount.
                                if (dstIdx < requiredCount) {
                                    continue;
                                }
                            }

                            y += rows;
                            break;
                        }
                    }
                }
            }

            return dst;
        }

        /**
         * Handles strips whose planes 1 and 2 are stored at reduced resolution. Other planes are
         * read as in decodeStrips, while the chroma planes are read as a block area, upsampled
         * with ChannelUpsampler, cropped to the region's columns and then interleaved. Only 8-bit
         * output is supported.
         */
        private Object decodeSubsampled(Rect region)
        {
            if (isSixteenBit()) {
                throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
            }

            int width = region.getWidth();
            int left = region.getLeft();
            int height = region.getHeight();
            int right = region.getRight();
            int start = region.getTop();
            int end = region.getBottom();

            int size = width * height;
            int[] subSampling = owner.getDirectory().getYCbCrSubsampling();
            // Entry 0 of the subsampling pair is horizontal and entry 1 is vertical. Both are read
            // as unsigned 16-bit.
            int vSubSampling = subSampling[1] & 65535;
            int hSubSampling = subSampling[0] & 65535;
            // The count of horizontal blocks across the image, by integer division. For example,
            // width 100 with horizontal factor 2 gives 50.
            int microBlocksPerRow = (int) owner.getDirectory().getImageWidth() / hSubSampling;
            // The block columns that cover the region. max(left, right - 1) keeps a zero-width
            // region on left's block. For example, left 5 and right 11 with a factor of 2 give
            // blocks 2 through 5.
            int microBlockLeft = left / hSubSampling;
            int microBlockRight = MathHelper.max(left, right - 1) / hSubSampling;

            long requiredMemory = (size) * TypeHelper.sizeOf(9);
            MemoryEstimator pixelAnalyzer = TypeHelper.tryCast(page, MemoryEstimator.class);
            if (pixelAnalyzer != null) {
                requiredMemory += pixelAnalyzer.estimate(size);
            }
            owner.checkMemory(requiredMemory);

            if (maxAllocation > 0 && size > maxAllocation)
                throw new OutOfMemoryException();

            int dstIdx = 0;
            int[] dst = new int[size];
            if (lastDecodedRow == start) {
                int[] arrInt = new int[]{dstIdx};
                decompressor.readCached(dst, size, arrInt);
                dstIdx = arrInt[0];
            }

            if (dstIdx < size) {
                // Matches the byte bounds in decodeStrips. Here they are written with / 8, which
                // gives the same result for non-negative values.
                int byte1 = bitsPerSample * (left + dstIdx) / 8 / planes;
                int byte2 = (bitsPerSample * right - 1) / 8 / planes;
                int byteCount = byte2 - byte1 + 1;

                int strip = 0;

                if (start > 0)
                    strip = stripIndex.stripForRow(start);

                int y = start;

                while (dstIdx < size && y < end) {
                    if (y == stripIndex.firstRow(strip + 1) && regionRight == right)
                        ++strip;

                    if (y < nextStripRow) {
                        int rowsCount = nextStripRow - start;
                        int elementCount = width * rowsCount;
                        int[] arrInt = new int[]{dstIdx};
                        fillRows(dst, size, elementCount, arrInt);
                        dstIdx = arrInt[0];
                        y = dstIdx / width + start;
                    } else {
                        if (left == regionLeft)
                            decompressor.seekRow(left, y);

                        // The block row that holds y. For example, y 3 with a vertical factor of 2
                        // is in block row 1.
                        int microBlocRow = y / vSubSampling;
                        int rows = 1;
                        boolean isFullRow = false;
                        // isFullRow records that whole rows are being read. It later selects the
                        // row layout used when chroma is cropped.
                        if (byte1 == 0 && byte2 == lastByteColumn) {
                            rows = MathHelper.min(stripIndex.firstRow(strip + 1) - y, height);
                            isFullRow = true;
                        }

                        // Block counts are turned into upsampled pixel counts. For example, blocks
                        // 2 to 5 with a factor of 2 give 8 columns, and y 3 with 4 rows and a
                        // factor of 2 spans block rows 1 to 3, giving 6 rows.
                        int lastMicroBlocRow = (y + rows - 1) / vSubSampling;
                        int microBlocksPerRowCount = (microBlockRight - microBlockLeft + 1) * hSubSampling;
                        int microBlocksVerticallyCount = (lastMicroBlocRow - microBlocRow + 1) * vSubSampling;
                        long requiredCount = (y + rows - start) * width;
                        long requiredBytes = rows * byteCount;

                        DecodeResult[] buffers = createBuffers(planes);
                        ChunkReader[] decoders = new ChunkReader[planes];
                        for (int plane = 0; plane < planes; plane++) {
                            // Planes other than 1 and 2 are stored at full resolution and are read
                            // exactly as in decodeStrips.
                            if (plane != 1 && plane != 2) {
                                long offset = (stripOffsets[plane][strip] & 0xFFFFFFFFL)
                                        + (y - stripIndex.firstRow(strip)) * bytesPerRow + byte1;
                                decoders[plane] = new ChunkReader(stream, offset, requiredBytes);
                            } else {
                                // Chroma planes are stored subsampled
                                long offset = (stripOffsets[plane][strip] & 0xFFFFFFFFL)
                                        + (microBlocRow * microBlocksPerRow + microBlockLeft)
                                        - microBlocksPerRow * stripIndex.firstRow(strip) / vSubSampling;
                                // The chroma read covers the whole block area, one byte for each
                                // upsampled cell.
                                decoders[plane] = new ChunkReader(stream, offset,
                                        microBlocksPerRowCount * microBlocksVerticallyCount);
                            }
                        }

                        while (true) {
                            for (int plane = 0; plane < planes; plane++) {
                                decoders[plane].getDecoder().decodeInto(buffers[plane]);
                            }

                            if (!ArrayHelper.trueForAll(buffers, new Predicate() {
                                public boolean matches(DecodeResult element) {
                                    return element.status == 0;
                                }

                                @Override
                                public boolean invoke(Object element) {
                                    return matches((DecodeResult) element);
                                }
                            })) {
                                if (fillInfo == null || fillInfo.getMode() == 0) {
                                    int errIdx = ArrayHelper.findIndex(buffers, new Predicate() {
                                        public boolean matches(DecodeResult element) {
                                            return element.status != 0;
                                        }

                                        @Override
                                        public boolean invoke(Object element) {
                                            return matches((DecodeResult) element);
                                        }
                                    });

                                    throw new ImageDecodingException(StringHelper.concat(new String[]{
                                                    "Failed to decode the image strip ",
                                                    Int32Helper.toString(strip),
                                                    ". Details: ",
                                                    buffers[errIdx].message}));
                                }

                                nextStripRow = stripIndex.firstRow(strip + 1);
                                int rowsCount = nextStripRow - start;
                                int elementCount = width * rowsCount;
                                int[] arrInt = new int[]{dstIdx};
                                fillRows(dst, size, elementCount, arrInt);
                                dstIdx = arrInt[0];
                            } else {
                                byte[][] planeBuffers = new byte[planes][];
                                for (int plane = 0; plane < planes; plane++) {
                                    if (plane != 1 && plane != 2) {
                                        planeBuffers[plane] = buffers[plane].data;
                                    } else {
                                        // Upsamples the plane's block area into one byte per
                                        // pixel, sized columns by rows, before the region's
                                        // columns are cut out.
                                        byte[] upsampled = new ChannelUpsampler(owner.getDirectory(),
                                                microBlocksPerRowCount, microBlocksVerticallyCount)
                                                .upsampleChannel(buffers[plane].data);
                                        // Full rows are gathered into one buffer of requiredBytes.
                                        // Partial rows are gathered into rows copies of byteCount.
                                        long rowSize = isFullRow ? requiredBytes : byteCount;
                                        int rowCount = isFullRow ? 1 : rows;
                                        // When the upsampled area already matches the full-row
                                        // size exactly, it is used as is and no copy is made.
                                        boolean smallBuffer = isFullRow && upsampled.length == rowSize;
                                        byte[] rowBuffer = smallBuffer ? upsampled : new byte[(int) (rowSize * rowCount)];
                                        if (!smallBuffer) {
                                            for (int row = 0; row < rowCount; row++) {
                                                // Each copy starts at this row's offset inside the
                                                // block area plus the offset of left inside its
                                                // first block. For example, y 3, row 0, block row 1,
                                                // factor 2, 8 columns, left 5 and first block column
                                                // 4 give 1 * 8 + 1 = 9.
                                                ArrayHelper.copy(upsampled,
                                                        (y + row - microBlocRow * vSubSampling) * microBlocksPerRowCount
                                                                + left - microBlockLeft * hSubSampling,
                                                        rowBuffer, (int) (row * rowSize), (int) rowSize);
                                            }
                                        }
                                        planeBuffers[plane] = rowBuffer;
                                    }
                                }

                                // Interleave the planes into one pixel buffer
                                byte[] interleaved = BytePool.get(0).rent((int) (requiredBytes * planes));
                                // Writes one byte per plane per position. Plane order within each
                                // pixel matches the plane index.
                                for (long k = 0; k < requiredBytes; k++) {
                                    for (long plane = 0; plane < planes; plane++) {
                                        interleaved[(int) (k * planes + plane)] = planeBuffers[(int) plane][(int) k];
                                    }
                                }

                                int[] arrInt = new int[]{dstIdx};
                                decompressor.decode(interleaved, interleaved.length, dst, size, arrInt);
                                dstIdx = arrInt[0];
                                if (dstIdx < requiredCount) {
                                    continue;
                                }
                            }

                            y += rows;
                            break;
                        }
                    }
                }
            }

            return dst;
        }

        /**
         * Creates one empty DecodeResult per plane. decodeInto fills them and the status checks
         * read them.
         */
        private DecodeResult[] createBuffers(int planes) {
            DecodeResult[] buffers;
            buffers = new DecodeResult[planes];
            for (int band = 0; band < planes; band++) {
                buffers[band] = new DecodeResult();
            }

            return buffers;
        }

        /**
         * Fills from dstIdx up to elemCount, but never past dstSize. A count of zero or less
         * writes nothing. For example, dstSize 1000, elemCount 600 and dstIdx 200 fill 400
         * entries. An int array receives fillValue, a long array receives its 64-bit form, and any
         * other type is left alone.
         */
        private void fillRows(Object dst, int dstSize, int elemCount, int[] dstIdx) {
            int elementsNeeded = MathHelper.min(dstSize - dstIdx[0], elemCount - dstIdx[0]);
            int[] dst32 = TypeHelper.tryCast(dst, int[].class);
            if (dst32 != null) {
                int fillValue = this.fillValue;
                for (int i = 0; i < elementsNeeded; i++)
                    dst32[dstIdx[0]++] = fillValue;
            } else {
                long[] dst64;
                dst64 = TypeHelper.tryCast(dst, long[].class);
                if (dst64 != null) {
                    long fillValue = ColorHelper.toArgb64(this.fillValue);
                    for (int i = 0; i < elementsNeeded; i++)
                        dst64[dstIdx[0]++] = fillValue;
                }
            }
        }
    }

    // Decodes strips with all samples stored in a single plane.
    static class TiffContigDecoder extends RegionProcessor
    {
        /**
         * The StripOffsets values in file order, one per strip, read as unsigned when used.
         */
        private final long[] stripOffsets;
        private final StripRowMap stripIndex;
        private int fillValue;
        private final TiffImageDecoder owner;
        private final PixelSink page;
        private final RandomAccessSource stream;
        private final Decompressor decompressor;
        private final int bytesPerRow;
        private final FillOptions fillInfo;
        private final int bitsPerSample;
        private final int regionLeft;
        private final int regionRight;
        private final int lastByteColumn;
        private int nextStripRow;
        private int lastDecodedRow;

        public TiffContigDecoder(TiffImageDecoder owner, RandomAccessSource stream, PixelSink page, Rect region)
        {
            this.fillValue = ColorHelper.defaultArgb();
            this.regionLeft = region.getLeft();
            this.regionRight = region.getRight();
            this.page = page;
            this.stream = stream;
            this.owner = owner;
            // 273 is the StripOffsets tag
            this.stripOffsets = owner.getDirectory().getLongArray(273);
            // Every offset counts as a strip here, because there is only one plane.
            this.stripIndex = new StripRowMap(owner.getHeight(), stripOffsets.length, owner.getRowsPerStrip());
            int[][] sampleBits = SampleInfo.getSampleBits(this.owner.getDirectory());
            this.decompressor = owner.createDecompressor(owner.getDirectory(), sampleBits, region.copy(), isSixteenBit());
            this.bitsPerSample = owner.getDirectory().getBitsPerPixel();
            this.fillInfo = owner.fillInfo;
            // The bytes in one full row, rounded up. For example, 24 bits and width 10 give 30,
            // and lastByteColumn is then 29.
            this.bytesPerRow = (bitsPerSample * owner.getWidth() + 7) / 8;
            this.lastByteColumn = (bitsPerSample * owner.getWidth() - 1) / 8;
            if (fillInfo != null && fillInfo.getMode() != 0) {
                this.fillValue = fillInfo.getColor().toArgb();
            }
        }

        /**
         * Returns true only when the page is a WidePixelSink and every sample depth, read as
         * unsigned 16-bit, is 16. An empty depth list also returns true.
         */
        private boolean isSixteenBit() {
            boolean isSixteenBit = false;
            if (TypeHelper.isInstance(this.page, WidePixelSink.class)) {
                isSixteenBit = true;
                int[] bitDepth = owner.getDirectory().getBitsPerSample();

                for (int i = 0; i < bitDepth.length; i++)
                    if ((bitDepth[i] & 65535) != 16) {
                        isSixteenBit = false;
                        break;
                    }
            }

            return isSixteenBit;
        }

        /**
         * Chooses the subsampled path with the same photometric and compression test, then fills,
         * adjusts and writes the pixels. lastDecodedRow is set before the write so the cache check
         * can match later regions.
         */
        @Override
        public void process(Rect region)
        {
            Object pixels = null;
            int top = region.getTop();
            if (owner.getDirectory().getPhotometric() == 6
                    && owner.getCompression() != 7 && owner.getCompression() != 6) {
                pixels = decodeSubsampled(region.copy());
            } else {
                pixels = decodeStrips(region.copy());
            }

            boolean isSixteenBit = this.isSixteenBit();
            long[] dst64;
            int[] dst32;
            if (isSixteenBit) {
                dst64 = TypeHelper.cast(pixels, long[].class);
                if (fillInfo != null && fillInfo.isFillRequired()) {
                }

                if (owner.needsPixelAdjustment()) {
                    owner.adjustWidePixels(dst64, 0, dst64.length);
                }

                lastDecodedRow = top;
                ((WidePixelSink) page).writeWidePixels(region.copy(), dst64, region.getLocation().getX(),
                        new Point(region.getRight(), region.getBottom()));
            } else {
                dst32 = TypeHelper.cast(pixels, int[].class);
                // The fill step also runs when fillInfo is null.
                if (fillInfo == null || fillInfo.isFillRequired()) {
                    applyFill(owner.getDirectory(), dst32, region.copy(), fillInfo);
                }

                if (owner.needsPixelAdjustment()) {
                    owner.adjustPixels(dst32, 0, dst32.length);
                }

                lastDecodedRow = top;
                page.writePixels(region.copy(), dst32, region.getLocation().getX(), new Point(region.getRight(), region.getBottom()));
            }

        }

        /**
         * Writes fillValue from dstIdx up to elemCount, capped at dstSize. int arrays get the ARGB
         * int and long arrays get ColorHelper.toArgb64 of it.
         */
        private void fillRows(Object dst, int dstSize, int elemCount, int[] dstIdx) {
            int elementsNeeded = MathHelper.min(dstSize - dstIdx[0], elemCount - dstIdx[0]);
            int[] dst32 = TypeHelper.tryCast(dst, int[].class);
            if (dst32 != null) {
                int fillValue = this.fillValue;

                for (int i = 0; i < elementsNeeded; ++i) {
                    dst32[dstIdx[0]++] = fillValue;
                }
            } else {
                long[] dst64 = TypeHelper.tryCast(dst, long[].class);
                if (dst64 != null) {
                    long fillValue = ColorHelper.toArgb64(this.fillValue);

                    for (int i = 0; i < elementsNeeded; ++i) {
                        dst64[dstIdx[0]++] = fillValue;
                    }
                }
            }

        }

        /**
         * Builds the region's pixel buffer from a single byte run per row group. Each piece
         * ChunkReader returns goes straight to the Decompressor until the row group's pixel count
         * is reached.
         */
        private Object decodeStrips(Rect region) {
            int width = region.getWidth();
            int left = region.getLeft();
            int height = region.getHeight();
            int right = region.getRight();

            int start = region.getTop();
            int end = region.getBottom();

            int size = width * height;
            boolean isSixteenBit = isSixteenBit();
            long requiredMemory;
            if (isSixteenBit) {
                requiredMemory = size * TypeHelper.sizeOf(11);
            } else {
                requiredMemory = (size) * TypeHelper.sizeOf(9);
                MemoryEstimator pixelAnalyzer = TypeHelper.tryCast(page, MemoryEstimator.class);
                if (pixelAnalyzer != null) {
                    requiredMemory += pixelAnalyzer.estimate(size);
                }
            }

            // The allocation cap applies after the memory estimate passes and before the buffer is
            // created.
            owner.checkMemory(requiredMemory);
            if (maxAllocation > 0 && size > maxAllocation)
                throw new OutOfMemoryException();

            Object dst = isSixteenBit ? new long[size] : new int[size];
            int dstIdx = 0;
            if (lastDecodedRow == start) {
                int[] arrInt = new int[]{dstIdx};
                decompressor.readCached(dst, size, arrInt);
                dstIdx = arrInt[0];
            }

            if (dstIdx < size) {
                // For example, 24 bits with left 4 and right 8 give byte1 12 and byte2 (192 - 1) /
                // 8 = 23, so byteCount is 12.
                int byte1 = (bitsPerSample * (left + dstIdx)) / 8;
                int byte2 = ((bitsPerSample * right) - 1) / 8;
                int byteCount = byte2 - byte1 + 1;
                int strip = 0;
                if (start > 0) {
                    strip = stripIndex.stripForRow(start);
                }

                int y = start;

                while (dstIdx < size && y < end) {
                    // Advances to the next strip at its first row, but only while the region's
                    // right edge matches regionRight.
                    if (y == stripIndex.firstRow(strip + 1) && regionRight == right) ++strip;
                    if (y < nextStripRow) {
                        int rowsCount = nextStripRow - start;
                        int elementCount = width * rowsCount;
                        int[] arrInt = new int[]{dstIdx};
                        fillRows(dst, size, elementCount, arrInt);
                        dstIdx = arrInt[0];
                        y = dstIdx / width + start;
                    } else {
                        if (left == regionLeft) {
                            decompressor.seekRow(left, y);
                        }

                        int rows = 1;
                        // A byte range that runs from 0 to lastByteColumn is a full row, so the
                        // read extends to the end of the strip, capped by the region height.
                        if (byte1 == 0 && byte2 == lastByteColumn) {
                            rows = MathHelper.min(stripIndex.firstRow(strip + 1) - y, height);
                        }

                        // The unsigned strip start, plus the rows already passed inside the strip,
                        // plus byte1. For example, 2000 + (5 - 4) * 30 + 12 = 2042.
                        long offset = stripOffsets[strip] & 4294967295L;
                        offset += (y - stripIndex.firstRow(strip)) * bytesPerRow + byte1;
                        long requiredCount = (y + rows - start) * width;
                        ChunkReader chunk = new ChunkReader(stream, offset, rows * byteCount);

                        while (true) {
                            // Each decodeNext call returns the next piece of the row group. A
                            // nonzero status throws without fill mode; with fill mode, the strip's
                            // remaining rows are filled.
                            DecodeResult pixels = chunk.getDecoder().decodeNext();
                            if (pixels.status != 0) {
                                if (fillInfo == null || fillInfo.getMode() == 0) {
                                    throw new ImageDecodingException(StringHelper.concat(new String[]{"Failed to decode the image strip ", Int32Helper.toString(strip), ". Details: ", pixels.message}));
                                }

                                nextStripRow = stripIndex.firstRow(strip + 1);
                                int rowsCount = nextStripRow - start;
                                int elementCount = width * rowsCount;
                                int[] arrInt = new int[]{dstIdx};
                                fillRows(dst, size, elementCount, arrInt);
                                dstIdx = arrInt[0];
                                // After a fill, the loop ends and y still moves by rows, so the
                                // failed group is not read again.
                                break;
                            }

                            int[] arrInt = new int[]{dstIdx};
                            // pixels.length, not the array length, tells the decompressor how many
                            // bytes of data to consume.
                            decompressor.decode(pixels.data, pixels.length, dst, size, arrInt);
                            dstIdx = arrInt[0];
                            if (dstIdx < requiredCount) {
                                continue;
                            }
                            break;
                        }

                        y += rows;
                    }
                }
            }

            return dst;
        }

        /**
         * Handles single-run strips whose chroma is stored in blocks. Each row group's block area
         * is read, upsampled with a YCbCrUpsampler, and then passed to the decompressor either
         * whole or one cropped row at a time. 16-bit output throws before any work starts.
         */
        private Object decodeSubsampled(Rect region)
        {
            if (isSixteenBit()) {
                throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
            }

            int width = region.getWidth();
            int left = region.getLeft();
            int height = region.getHeight();
            int right = region.getRight();
            int start = region.getTop();
            int end = region.getBottom();

            int size = width * height;
            // Used as the bytes per upsampled pixel when locating the region's columns inside the
            // upsampled buffer.
            int samplesPerPixel = owner.getDirectory().getSamplesPerPixel() & 65535;
            int[] subSampling = owner.getDirectory().getYCbCrSubsampling();
            int vSubSampling = subSampling[1] & 65535;
            int hSubSampling = subSampling[0] & 65535;
            int microBlocksPerRow = (int) owner.getDirectory().getImageWidth() / hSubSampling;
            int microBlockLeft = left / hSubSampling;
            int microBlockRight = MathHelper.max(left, right - 1) / hSubSampling;

            long requiredMemory;
            if (isSixteenBit()) {
                requiredMemory = size * TypeHelper.sizeOf(11);
            } else {
                requiredMemory = (size) * TypeHelper.sizeOf(9);
                MemoryEstimator pixelAnalyzer = TypeHelper.tryCast(page, MemoryEstimator.class);
                if (pixelAnalyzer != null) {
                    requiredMemory += pixelAnalyzer.estimate(size);
                }
            }
            owner.checkMemory(requiredMemory);

            if (maxAllocation > 0 && size > maxAllocation)
                throw new OutOfMemoryException();

            Object dst = isSixteenBit() ? new long[size] : new int[size];
            int dstIdx = 0;
            // When the region starts at the last written top row, cached pixels fill the start of
            // dst and dstIdx moves past them.
            if (lastDecodedRow == start) {
                int[] arrInt = new int[]{dstIdx};
                decompressor.readCached(dst, size, arrInt);
                dstIdx = arrInt[0];
            } else {
                dst = new int[size];
            }

            if (lastDecodedRow == start) {
                int[] arrInt = new int[]{dstIdx};
                decompressor.readCached(dst, size, arrInt);
                dstIdx = arrInt[0];
            }

            if (dstIdx < size) {
                int byte1 = (bitsPerSample * (left + dstIdx)) / 8;
                int byte2 = ((bitsPerSample * right) - 1) / 8;
                int byteCount = byte2 - byte1 + 1;
                int strip = 0;
                if (start > 0) {
                    strip = stripIndex.stripForRow(start);
                }

                int y = start;

                while (dstIdx < size && y < end) {
                    if (y == stripIndex.firstRow(strip + 1) && regionRight == right) ++strip;
                    if (y < nextStripRow) {
                        int rowsCount = nextStripRow - start;
                        int elementCount = width * rowsCount;
                        int[] arrInt = new int[]{dstIdx};
                        fillRows(dst, size, elementCount, arrInt);
                        dstIdx = arrInt[0];
                        y = dstIdx / width + start;
                    } else {
                        if (left == regionLeft) {
                            decompressor.seekRow(left, y);
                        }

                        // The block row containing y. Reads start at the beginning of this block
                        // row's data.
                        int microBlocRow = y / vSubSampling;
                        long stripOffset = stripOffsets[strip] & 4294967295L;
                        long offset = stripOffset + (y - stripIndex.firstRow(strip)) * bytesPerRow + byte1;
                        // A partial-width region stops at whichever comes first, the region's
                        // bottom or the end of the current block row. For example, start 0, end
                        // 10, y 3, block row 1 and factor 2 give min(7, 1) = 1.
                        int rows = MathHelper.min(MathHelper.max(start, end - 1) + 1 - y, (microBlocRow + 1) * vSubSampling - y);
                        boolean isFullRow = false;
                        // Full-width rows instead run to the end of the strip, capped by the
                        // region height, which can cover several block rows.
                        if (byte1 == 0 && byte2 == lastByteColumn) {
                            rows = MathHelper.min(stripIndex.firstRow(strip + 1) - y, height);
                            isFullRow = true;
                        }

                        int lastMicroBlocRow = (y + rows - 1) / vSubSampling;
                        int microBlocksPerRowCount = (microBlockRight - microBlockLeft + 1) * hSubSampling;
                        int microBlocksVerticallyCount = (lastMicroBlocRow - microBlocRow + 1) * vSubSampling;
                        // The upsampler is sized to the block area. getBytesPerUnit gives the
                        // stored size of one block, which scales the offsets and length of the
                        // read.
                        YCbCrUpsampler deltaPredictor = ChannelUpsampler.create(owner.getDirectory(), microBlocksPerRowCount, microBlocksVerticallyCount);
                        int bytesPerPixel = deltaPredictor.getBytesPerUnit();
                        // The byte position of the first needed block: the strip start plus the
                        // block index times the bytes per block, minus the first row of the strip
                        // times bytesPerRow.
                        long microBlocOffset = stripOffset + (microBlocRow * microBlocksPerRow + microBlockLeft) * bytesPerPixel - stripIndex.firstRow(strip) * bytesPerRow;
                        // The total stored bytes for the block area: columns times rows times
                        // bytes per block.
                        long microBlockBytes = microBlocksPerRowCount * microBlocksVerticallyCount * bytesPerPixel;
                        long requiredCount = (y + rows - start) * width;
                        long requiredBytes = rows * byteCount;
                        ChunkReader chunk = new ChunkReader(stream, microBlocOffset, microBlockBytes);

                        while (true) {
                            DecodeResult pixels = chunk.getDecoder().decodeNext();
                            if (pixels.status != 0) {
                                if (fillInfo == null || fillInfo.getMode() == 0) {
                                    throw new ImageDecodingException(StringHelper.concat(new String[]{"Failed to decode the image strip ", Int32Helper.toString(strip), ". Details: ", pixels.message}));
                                }

                                nextStripRow = stripIndex.firstRow(strip + 1);
                                int rowsCount = nextStripRow - start;
                                int elementCount = width * rowsCount;
                                int[] arrInt = new int[]{dstIdx};
                                fillRows(dst, size, elementCount, arrInt);
                                dstIdx = arrInt[0];
                                break;
                            }

                            // Expands the block area into per-pixel samples laid out row by row
                            // across the area's columns.
                            byte[] pixelBuffer = deltaPredictor.upsample(pixels.data);
                            long rowSize = isFullRow ? requiredBytes : byteCount;
                            int rowCount = isFullRow ? 1 : rows;
                            // When full rows are requested and the upsampled size equals
                            // requiredBytes, the buffer goes to the decompressor directly without
                            // a copy.
                            boolean smallBuffer = isFullRow && pixelBuffer.length == rowSize;
                            byte[] rowBuffer = smallBuffer ? pixelBuffer : new byte[(int) rowSize];
                            if (smallBuffer) {
                                int[] arrInt = new int[]{dstIdx};
                                decompressor.decode(rowBuffer, rowBuffer.length, dst, size, arrInt);
                                dstIdx = arrInt[0];
                            } else {
                                for (int row = 0; row < rowCount; ++row) {
                                    // The pixel offset of this row and column inside the upsampled
                                    // area, times samplesPerPixel bytes. For example, y 3, row 0,
                                    // block row 1, factor 2, 8 columns, left 5, first block column
                                    // 4 and 3 samples give (8 + 1) * 3 = 27.
                                    int sourceStartIndex = ((y + row - microBlocRow * vSubSampling) * microBlocksPerRowCount + left - microBlockLeft * hSubSampling) * samplesPerPixel;
                                    ArrayHelper.copy(pixelBuffer, sourceStartIndex, rowBuffer, 0, rowBuffer.length);
                                    int[] arrInt = new int[]{dstIdx};
                                    decompressor.decode(rowBuffer, rowBuffer.length, dst, size, arrInt);
                                    dstIdx = arrInt[0];
                                }
                            }

                            // The loop stops once dstIdx reaches the pixel index for these rows.
                            // Otherwise it takes the next piece from the chunk.
                            if (dstIdx >= requiredCount) {
                                break;
                            }
                        }

                        // Moves to the next row group. The outer loop then re-checks the strip
                        // boundary and any rows of a failed strip.
                        y += rows;
                    }
                }
            }

            return dst;
        }
    }
}
