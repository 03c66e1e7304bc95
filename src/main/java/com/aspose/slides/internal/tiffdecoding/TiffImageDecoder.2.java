/*
 * Decodes a rectangular region of a TIFF image into a pixel sink. It picks one of three painters
 * by layout: tiles, strips with interleaved samples, or strips stored one plane per sample. Each
 * painter reserves memory for the region and pulls compressed bytes through a StripReader. It then
 * calls the concrete subclass's prepareReader and decompress to inflate them, and feeds the bytes
 * to a Decompressor from the base class, which turns them into int pixels (the same form as the
 * fill colour's toArgb value) or packed 64-bit pixels. The strip painters keep their decompressor,
 * strip byte size, row limit and restart flag in fields, so this state carries over from one
 * process call to the next. When a strip fails, they either throw or, in fill mode, paint that
 * strip's rows with the fill colour and move on.
 */
package com.aspose.slides.internal.tiffdecoding;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.exceptions.OutOfMemoryException;
import com.aspose.slides.internal.buffers.BufferPool;
import com.aspose.slides.internal.decompressors.Decompressor;
import com.aspose.slides.internal.drawing.ArgbColor;
import com.aspose.slides.internal.drawing.Point;
import com.aspose.slides.internal.drawing.Rectangle2;
import com.aspose.slides.internal.imageexceptions.ImageLoadException;
import com.aspose.slides.internal.imagesource.ImageSource;
import com.aspose.slides.internal.imaging.ColorHelper;
import com.aspose.slides.internal.imaging.DecodeResult;
import com.aspose.slides.internal.imaging.FillInfo;
import com.aspose.slides.internal.imaging.RegionIterator;
import com.aspose.slides.internal.painting.FillPainter;
import com.aspose.slides.internal.pixelsinks.MemoryLimiter;
import com.aspose.slides.internal.pixelsinks.PixelBufferSink;
import com.aspose.slides.internal.pixelsinks.PixelSink;
import com.aspose.slides.internal.runtime.Factory;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.strips.StripReader;
import com.aspose.slides.internal.tiffbase.TiffDecoderBase;
import com.aspose.slides.internal.tiffbase.TiffUtils;
import com.aspose.slides.internal.tiles.TileProvider;
import com.aspose.slides.internal.tiles.TileWalker;
import com.aspose.slides.internal.ycbcr.YCbCrDecoder;
import com.aspose.slides.internal.ycbcr.YCbCrLayout;
import com.aspose.slides.ms.System.ArrayExtensions;
import com.aspose.slides.ms.System.Int32Extensions;
import com.aspose.slides.ms.System.MathExtensions;
import com.aspose.slides.ms.System.Predicate;
import com.aspose.slides.ms.System.StringExtensions;

/**
 * Concrete subclasses supply the codec. prepareReader readies a StripReader that has just been
 * moved to a strip or tile, and decompress then inflates up to count bytes into the given array,
 * reporting ok, error and count in a DecodeResult. Everything else here is shared layout handling.
 */
abstract class TiffImageDecoder extends TiffDecoderBase {

    /**
     * Shared by all instances and zero by default, which turns the pixel-count cap in every
     * painter off. A positive value makes any region with more pixels than it throw
     * OutOfMemoryException, after the memory reservation has already been made.
     */
    private static int maxAllocation;
    /**
     * Fill settings passed to every painter. When they are null, gaps are painted transparent and
     * any corrupt strip throws instead of being filled.
     */
    private final FillInfo fillInfo;
    private int fillValue;
    private int bitsPerSample;
    private int rowsPerStripValue;
    /**
     * Set by the caller. The tiled interleaved path multiplies a full tile's pixel count by it to
     * size the raw input buffer.
     */
    private int bytesPerSample;

    public TiffImageDecoder(ImageSource source, int width, int height, FillInfo fillInfo) {
        super(source, width, height);
        this.fillInfo = fillInfo;
    }

    public final void setFillValue(int value) {
        fillValue = value;
    }

    public final void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    public final void setRowsPerStrip(int value) {
        rowsPerStripValue = value;
    }

    public final int bytesPerSample() {
        return bytesPerSample;
    }

    public final void setBytesPerSample(int value) {
        bytesPerSample = value;
    }

    @Override
    public void decode(DataStream stream, Rectangle2 rect, PixelSink sink) {
        // A planar value of 1 means samples are interleaved within one strip. Every other value is
        // treated as one plane per sample.
        int planarCfg = info().planarConfig();
        // Tiled images always go to the tile painter, which handles both planar layouts itself.
        // Untiled images are split between the interleaved painter and the per-plane strip
        // painter. Each painter copies the bounds when it is built.
        FillPainter decoder = tiled ? new TiffTileDecoder(this, stream, sink, rect.bounds()) :
                planarCfg == 1 ? new TiffContigDecoder(this, stream, sink, rect.bounds()) :
                        new TiffStripDecoder(this, stream, sink, rect.bounds());
        // The same bounds and the chosen painter go to RegionIterator.fill. The painter's process
        // method does the per-region work.
        RegionIterator.fill(rect.bounds(), decoder);
    }

    /**
     * Called right before every decompress, so the subclass can bind its input to the strip or
     * tile the reader was just moved to.
     */
    protected abstract void prepareReader(StripReader reader);

    /**
     * Fills data with at most count decompressed bytes. Callers check ok, and the per-plane strip
     * painter also compares the returned count with the bytes it asked for to detect a short or
     * corrupt strip.
     */
    protected abstract DecodeResult decompress(byte[] data, int count);

    /**
     * Decodes tiles on demand. process hands the region to a TileWalker with this object as its
     * TileProvider, and tile returns the decoded int pixels of one tile. Tiles always come out as
     * int pixels; there is no 16-bit path here.
     */
    private static class TiffTileDecoder extends FillPainter implements TileProvider {
        private final TiffImageDecoder owner;
        private final PixelSink sink;
        private final StripReader reader;
        private final int rowsPerStrip;
        private final Rectangle2 rect = new Rectangle2();
        private final int bytesPerRow;
        private final int[][] sampleBits;
        private final FillInfo fillInfo;
        private Decompressor decompressor;
        private final boolean subsampled;
        private YCbCrDecoder upsampler;

        public TiffTileDecoder(TiffImageDecoder owner, DataStream stream, PixelSink sink, Rectangle2 rect) {
            rect.copyTo(this.rect);
            this.sink = sink;
            this.owner = owner;

            rowsPerStrip = this.owner.rowsPerStrip();
            int bitsPerPixel = this.owner.info().bitsPerPixel();
            // Bytes in one full image row, rounded up to whole bytes. For example, width 101 at 1
            // bit per pixel gives (101 + 7) / 8 = 13, and width 100 at 24 bits gives 300.
            bytesPerRow = (this.owner.imageWidth() * bitsPerPixel + 7) / 8;
            // This reader is built over the tile offset and byte-count tables rather than the
            // strip tags, so seek takes a tile number.
            reader = new StripReader(stream, this.owner.info(), this.owner.imageHeight(),
                    this.owner.tileOffsets, this.owner.tileCounts, rowsPerStrip);
            sampleBits = TiffUtils.sampleBits(this.owner.info());
            fillInfo = this.owner.fillInfo;

            // compression 6 with a photometric other than 6 or 7 needs chroma upsampling
            subsampled = this.owner.info().compression() == 6 &&
                    this.owner.photometric() != 7 &&
                    this.owner.photometric() != 6;

            // The upsampler is sized once for a whole tile and reused for every tile, since all
            // tiles share the same width and height.
            if (subsampled) {
                upsampler = YCbCrLayout.create(this.owner.info(), this.owner.tileWidth, this.owner.tileHeight);
            }
        }

        @Override
        public void process(Rectangle2 rect) {
            // The walker gets the image width, the tile size and the sink, and calls tile for each
            // tile the region needs.
            new TileWalker(owner.imageWidth(), owner.tileWidth, owner.tileHeight, sink).walk(rect.bounds(), this);
        }

        @Override
        public final int[] tile(int tx, int ty, int stripNum, Rectangle2 rect) {
            // Dispatches on the same planar test as decode. Value 1 means interleaved samples; any
            // other value means separate planes.
            return owner.info().planarConfig() == 1 ? decodeContig(tx, ty, stripNum, rect.bounds()) : decodePlanar(tx, ty, stripNum, rect.bounds());
        }

        /**
         * Decodes one tile with interleaved samples. Memory is reserved before any array is
         * created, so an over-budget reservation fails first. A MemoryLimiter sink adds its own
         * extra bytes on top of the per-pixel estimate.
         */
        private int[] decodeContig(int tx, int ty, int stripNum, Rectangle2 rect) {
            int tileSize = rect.width() * rect.height();
            long reserve = tileSize * TypeHelper.sizeOf(9);
            MemoryLimiter symbol = TypeHelper.as(sink, MemoryLimiter.class);
            if (symbol != null) {
                reserve += symbol.extraBytes(reserve);
            }
            owner.reserve(reserve);
            // The cap compares pixels, not bytes, so a 300 x 300 region counts as 90000 whatever
            // the sample depth.
            if (maxAllocation > 0 && tileSize > maxAllocation) {
                throw new OutOfMemoryException();
            }
            int[] tileData = new int[tileSize];
            // The raw buffer is sized for a full tile regardless of rect. For example, a 256 x 256
            // tile with 3 bytes per sample needs 196608 bytes.
            int tileBytes = owner.tileWidth * owner.tileHeight * owner.bytesPerSample();
            byte[] buffer = BufferPool.create(0).allocate(tileBytes);
            // The reader is positioned by tx alone, which indexes the tile offset table.
            reader.seek(tx);
            owner.prepareReader(reader);
            // Subsampled data is shorter than a full tile, so only the encoded length is
            // requested. Otherwise the whole buffer length is asked for.
            int count = subsampled ? (int) upsampler.encodedLength() : buffer.length;
            DecodeResult result = owner.decompress(buffer, count).copy();
            // A failed tile always throws here. Fill mode does not soften tile errors; it only
            // affects the fill applied afterwards.
            if (!result.ok) {
                throw new ImageLoadException(result.error);
            }
            // Upsampling turns the reduced chroma samples back into a full-size tile before pixel
            // conversion.
            byte[] data = subsampled ? upsampler.decode(buffer) : buffer;
            // A new decompressor is made for each tile, bound to this tile's bounds and starting
            // at position 0, so no decoding state carries from one tile to the next.
            decompressor = owner.createDecompressor(owner.info(), sampleBits, rect.bounds(), false);
            decompressor.setPosition(0);
            final int[] ref2 = new int[]{0};
            decompressor.decode(data, data.length, tileData, tileSize, ref2);
            final int count1 = ref2[0];
            // applyFill runs on every tile with no check of the fill settings, unlike the strip
            // painters, which skip it when fill is explicitly disabled.
            applyFill(owner.info(), tileData, rect.bounds(), this.fillInfo);
            if (owner.postProcessNeeded()) {
                owner.postProcess(tileData, 0, tileData.length);
            }
            return tileData;
        }

        /**
         * Decodes one tile stored as separate planes. It reads one compressed tile per plane,
         * interleaves the planes byte by byte, and hands the result to the decompressor as if it
         * were interleaved data.
         */
        private int[] decodePlanar(int tx, int ty, int stripNum, Rectangle2 rect) {
            int tileSize = rect.width() * rect.height();
            long reserve = tileSize * TypeHelper.sizeOf(9);
            MemoryLimiter symbol = TypeHelper.as(sink, MemoryLimiter.class);
            if (symbol != null) {
                reserve += symbol.extraBytes(reserve);
            }
            owner.reserve(reserve);
            if (maxAllocation > 0 && tileSize > maxAllocation) {
                throw new OutOfMemoryException();
            }
            int[] tileData = new int[tileSize];
            // Each plane contributes one byte per pixel, so the per-plane size is just the tile's
            // pixel count.
            int tileBytes = owner.tileWidth * owner.tileHeight;
            // The mask reads the sample count as an unsigned 16-bit value.
            int planets = owner.info().samplesPerPixel() & 0xffff;
            byte[][] buffer = new byte[planets][];
            YCbCrLayout layout = null;
            if (subsampled) {
                layout = new YCbCrLayout(owner.info(), owner.tileWidth, owner.tileHeight);
            }
            // Tiles per plane. The offset table lists all tiles of plane 0, then all of plane 1,
            // and so on. With 3 planes and 12 offsets there are 4 tiles per plane, so plane 2 of
            // tile 1 is entry 2 * 4 + 1 = 9.
            int bytesPerPlanet = owner.tileOffsets.length / planets;
            for (int planet = 0; planet < planets; planet++) {
                reader.seek(planet * bytesPerPlanet + tx);
                owner.prepareReader(reader);
                int nLen = tileBytes;
                // planes 1 and 2 hold the chroma samples
                if (planet != 1 && planet != 2) {
                } else {
                    // Only planes 1 and 2 shrink under subsampling. Plane 0 and any plane past 2
                    // are read at full tile size.
                    nLen = subsampled ? layout.scaledLength() : tileBytes;
                }
                byte[] buffer2 = BufferPool.create(0).allocate(nLen);
                DecodeResult result = owner.decompress(buffer2, nLen).copy();
                if (!result.ok) {
                    throw new ImageLoadException(result.error);
                }
                if (planet != 1 && planet != 2) {
                    buffer[planet] = buffer2;
                } else {
                    // Chroma planes are upsampled back to full size so that all planes line up
                    // pixel by pixel before interleaving.
                    buffer[planet] = subsampled ? layout.upsample(buffer2) : buffer2;
                }
            }

            // Interleaves into pixel-major order. With 3 planes, pixel 5 fills temp[15], temp[16]
            // and temp[17] from planes 0, 1 and 2. The size is multiplied as a long before the
            // cast.
            byte[] temp = BufferPool.create(0).allocate((int) ((long) tileBytes * planets));
            for (long i = 0; i < tileBytes; i++) {
                for (long j = 0; j < planets; j++) {
                    temp[(int) (i * planets + j)] = buffer[(int) j][(int) i];
                }
            }
            decompressor = owner.createDecompressor(owner.info(), sampleBits, rect.bounds(), false);
            decompressor.setPosition(0);
            final int[] ref3 = new int[]{0};
            decompressor.decode(temp, temp.length, tileData, tileSize, ref3);
            final int count2 = ref3[0];
            applyFill(owner.info(), tileData, rect.bounds(), this.fillInfo);
            if (owner.postProcessNeeded()) {
                owner.postProcess(tileData, 0, tileData.length);
            }
            return tileData;
        }
    }

    /**
     * Decodes untiled images whose samples sit in separate planes, with one StripReader per plane.
     * Each chunk is read from every plane, interleaved into one buffer and decoded as one
     * interleaved strip. The fields rowLimit, decompressor, bytesPerStrip, restart and layout
     * persist across process calls.
     */
    private static class TiffStripDecoder extends FillPainter {
        private final TiffImageDecoder owner;
        private final PixelSink sink;
        private final StripReader[] strips;
        private final int rowsPerStrip;
        private final Rectangle2 rect = new Rectangle2();
        private final int bytesPerRow;
        private final int[][] sampleBits;
        private final FillInfo fillInfo;
        /**
         * Rows before this value are painted with the fill colour instead of being decoded. It is
         * raised to the end row of a strip that failed.
         */
        private int rowLimit;
        private Decompressor decompressor;
        private int bytesPerStrip;
        /**
         * Set after a run of fill rows or after a corrupt strip. It forces a fresh decompressor
         * and new strip positions on the next row that is decoded.
         */
        private boolean restart;
        /**
         * Used only by the subsampled path. It is rebuilt at each strip switch, sized to the image
         * width and the number of rows in that strip.
         */
        private YCbCrLayout layout;

        static {
            // Registers a factory so that TypeHelper can create DecodeResult instances by type.
            TypeHelper.register(DecodeResult.class, new Factory() {
                public DecodeResult create() {
                    return new DecodeResult();
                }

                @Override
                public Object newInstance() {
                    return create();
                }
            });
        }

        public TiffStripDecoder(TiffImageDecoder owner, DataStream stream, PixelSink sink, Rectangle2 rect) {
            rect.copyTo(this.rect);
            this.sink = sink;
            this.owner = owner;

            // StripOffsets (273) and StripByteCounts (279) tags
            long[] dataOffsets = owner.info().longTag(273);
            long[] dataFlags = owner.info().longTag(279);
            rowsPerStrip = this.owner.rowsPerStrip();
            int bitsPerPixel = this.owner.info().bitsPerPixel();
            bytesPerRow = (this.owner.imageWidth() * bitsPerPixel + 7) / 8;
            int planets = owner.info().samplesPerPixel() & 0xffff;
            // Each plane owns an equal share of the tag arrays. For example, 3 planes with 30
            // offsets give 10 strips per plane.
            int numStrips = dataOffsets.length / planets;
            // The division comes first, but any remainder rejects the image before a reader is
            // built. Both tags are checked separately.
            if (dataOffsets.length % planets != 0) {
                throw new ImageLoadException(StringExtensions.format("Invalid strip offsets value {0} for samples count {1}",
                        new Object[]{Integer.valueOf(dataOffsets.length), Integer.valueOf(owner.info().samplesPerPixel())}));
            }
            if (dataFlags.length % planets != 0) {
                throw new ImageLoadException(StringExtensions.format("Invalid strip bytes count {0} for samples count {1}",
                        new Object[]{Integer.valueOf(dataFlags.length), Integer.valueOf(owner.info().samplesPerPixel())}));
            }
            strips = new StripReader[planets];
            // Plane p gets entries p * numStrips up to p * numStrips + numStrips - 1 of both tags.
            // With 10 strips per plane, plane 1 reads entries 10 to 19.
            for (int planet = 0; planet < planets; planet++) {
                long[] offsets = new long[numStrips];
                long[] flags = new long[numStrips];
                ArrayExtensions.copy(owner.info().longTag(273),
                        planet * numStrips, offsets, 0, numStrips);
                ArrayExtensions.copy(owner.info().longTag(279),
                        planet * numStrips, flags, 0, numStrips);
                strips[planet] = new StripReader(stream, owner.info(), owner.imageHeight(),
                        offsets, flags, rowsPerStrip);
            }
            sampleBits = TiffImageDecoder.sampleBits(owner.info());
            fillInfo = this.owner.fillInfo;
        }

        /**
         * True only when the sink is a PixelBufferSink and every bits-per-sample entry, read as
         * unsigned 16-bit, equals 16. An empty array with such a sink also counts as 16-bit.
         */
        private boolean isSixteenBit() {
            boolean sixteenBit = false;
            if (TypeHelper.isOf(sink, PixelBufferSink.class)) {
                sixteenBit = true;
                int[] bitsPerSample = this.owner.info().bitsPerSampleArray();
                for (int i = 0; i < bitsPerSample.length; i++) {
                    if ((bitsPerSample[i] & 0xffff) != 16) {
                        sixteenBit = false;
                        break;
                    }
                }
            }
            return sixteenBit;
        }

        @Override
        public void process(Rectangle2 rect) {
            // Uses the same subsampling test as the tile painter. The subsampled route rejects
            // 16-bit output.
            if (owner.info().compression() == 6 &&
                    owner.photometric() != 7 &&
                    owner.photometric() != 6) {
                decodeSubsampled(rect.bounds());
            } else {
                decodeStrips(rect.bounds());
            }
        }

        /**
         * Fills the region's pixel array in chunks. Each pass either paints fill over rows before
         * rowLimit, or drains pending pixels and then reads and decodes the next chunk from every
         * plane. offset counts pixels written into the region and only moves forward.
         */
        private void decodeStrips(Rectangle2 rect) {
            boolean sixteenBit = isSixteenBit();
            int tileSize = rect.width() * rect.height();
            long reserve;
            if (sixteenBit) {
                // The per-pixel estimate differs between 16-bit and int output. The MemoryLimiter
                // extra is added only for int output.
                reserve = tileSize * TypeHelper.sizeOf(11);
            } else {
                reserve = tileSize * TypeHelper.sizeOf(9);
                MemoryLimiter symbol = TypeHelper.as(sink, MemoryLimiter.class);
                if (symbol != null) {
                    reserve += symbol.extraBytes(reserve);
                }
            }
            owner.reserve(reserve);

            if (maxAllocation > 0 && tileSize > maxAllocation) {
                throw new OutOfMemoryException();
            }
            Object tileData;
            if (sixteenBit) {
                tileData = new long[tileSize];
            } else {
                tileData = new int[tileSize];
            }

            int planets = this.owner.info().samplesPerPixel() & 0xffff;
            int offset = 0;
            int lastStrip = 0;
            // One full strip of interleaved bytes, split evenly into per-plane buffers. For
            // example, bytesPerRow 300, rowsPerStrip 16 and 3 planes give 4800 bytes in total and
            // 1600 per plane.
            int maxSize = bytesPerRow * rowsPerStrip;
            byte[] buffer = BufferPool.create(0).allocate(maxSize);
            byte[][] buffers = new byte[planets][];
            for (int planet = 0; planet < planets; planet++) {
                buffers[planet] = BufferPool.create(0).allocate(maxSize / planets);
            }

            // Without fill settings, gaps are painted transparent. The packed long form is what
            // gets written for 16-bit output.
            int color = fillInfo != null ? fillInfo.color().toArgb() : ArgbColor.transparent().toArgb();
            long colorLong = ColorHelper.pack(color);
            while (offset < tileSize) {
                int decodedBytes = 0;
                // Image row of the next pixel to write. For example, width 100, top 40 and offset
                // 250 give y = 42.
                int y = offset / rect.width() + rect.top();
                if (y < rowLimit) {
                    // Pixels the current decompressor still holds are drained before fill is
                    // painted. If they complete the region, the loop ends.
                    if (decompressor != null) {
                        final int[] ref0 = new int[]{offset};
                        decompressor.fillRun(tileData, tileSize, ref0);
                        offset = ref0[0];
                        if (offset == tileSize) {
                            continue;
                        }
                    }

                    // Paints up to the end row of the plane reader that failed, clamped to the
                    // region. For example, rowEnd 48, top 40, width 100 and offset 250 give 800 -
                    // 250 = 550 pixels.
                    int fillCount = MathExtensions.min(((strips[lastStrip].rowEnd(y) - rect.top()) * rect.width()) - offset, tileSize - offset);
                    if (sixteenBit) {
                        long[] tile = TypeHelper.cast(tileData, long[].class);
                        for (int j = 0; j < fillCount; j++) {
                            tile[offset++] = colorLong;
                        }
                    } else {
                        int[] tile = TypeHelper.cast(tileData, int[].class);
                        for (int j = 0; j < fillCount; j++) {
                            tile[offset++] = color;
                        }
                    }
                    restart = true;
                    continue;
                }

                boolean endOfStream = false;
                if (decompressor != null) {
                    decodedBytes = decompressor.position();
                    endOfStream = decompressor.isEnd();
                }

                boolean switchStrip = false;
                // A new decompressor is started after fill, or once the current one has consumed
                // the whole strip from all planes without reporting its end.
                if (restart || decodedBytes == this.bytesPerStrip * planets && !endOfStream) {
                    switchStrip = true;
                    // Only the first plane's reader is asked here. The other readers are moved
                    // inside the read loop below when switchStrip is set.
                    int stripId = strips[0].stripIndex(y);
                    decompressor = this.owner.createDecompressor(this.owner.info(), sampleBits, this.rect.bounds(), sixteenBit);
                    // Per-plane bytes in this strip, which is shorter for the final strip. For
                    // example, image height 100, rowsPerStrip 16 and a value of 96, with
                    // bytesPerRow 300 and 3 planes, give 4 * 300 / 3 = 400.
                    this.bytesPerStrip = (MathExtensions.min(
                            this.owner.imageHeight() - stripId, rowsPerStrip) * bytesPerRow) / planets;
                    decompressor.setPosition(stripId);
                    restart = false;
                }

                final int[] ref1 = new int[]{offset};
                decompressor.fillRun(tileData, tileSize, ref1);
                offset = ref1[0];
                if (offset < tileSize) {
                    int[] bytes = new int[planets];
                    DecodeResult[] results = newResults(planets);
                    // Bytes each plane still owes for this strip, capped by the plane buffer size.
                    // The decompressor position counts interleaved bytes, so it is divided by the
                    // plane count. Position 0, buffer 1600 and bytesPerStrip 400 give 400. The
                    // value is held in an array so the predicates below can read it.
                    final int[] stripSize = new int[]{MathExtensions.min((decompressor.position() / planets + buffers[0].length), this.bytesPerStrip) - decompressor.position() / planets};

                    for (int planet = 0; planet < planets; planet++) {
                        if (switchStrip) {
                            // Called for its effect of moving this plane's reader to the strip
                            // that holds row y.
                            strips[planet].stripIndex(y);
                        }
                        this.owner.prepareReader(strips[planet]);
                        this.owner.decompress(buffers[planet], stripSize[0]).copyTo(results[planet]);
                        bytes[planet] = results[planet].count;
                    }

                    // A chunk counts as whole only when every plane returned exactly stripSize
                    // bytes.
                    boolean success = ArrayExtensions.trueForAll(ArrayExtensions.wrap(bytes), new Predicate() {
                        public boolean matches(Integer x) {
                            return x.intValue() == stripSize[0];
                        }

                        @Override
                        public boolean invoke(Object x) {
                            return matches((Integer) x);
                        }
                    });

                    final int[] count = new int[]{stripSize[0]};
                    if (!success) {
                        Integer[] wrongStrips = ArrayExtensions.findAll(Integer.class, ArrayExtensions.wrap(bytes), new Predicate() {
                            public boolean matches(Integer x) {
                                return x.intValue() != stripSize[0];
                            }

                            @Override
                            public boolean invoke(Object x) {
                                return matches((Integer) x);
                            }
                        });
                        // After sorting, the first of the short counts limits how many bytes per
                        // plane are interleaved.
                        ArrayExtensions.sort(ArrayExtensions.wrapObject((Object) wrongStrips));
                        count[0] = wrongStrips[0];
                    }

                    // This test uses sample depth alone, independent of the sink. 16-bit samples
                    // are moved in byte pairs so each sample stays whole.
                    boolean allSixteenBit = true;
                    int[] cArray = this.owner.info().bitsPerSampleArray();
                    for (int i = 0; i < cArray.length; i++) {
                        if ((cArray[i] & 0xffff) != 16) {
                            allSixteenBit = false;
                            break;
                        }
                    }

                    if (allSixteenBit) {
                        int idx = 0;
                        // With 2 planes of 16-bit samples, the buffer reads A0 A1 B0 B1 A2 A3 B2
                        // B3, taking bytes i and i + 1 from each plane in turn.
                        for (int i = 0; i < count[0]; i += 2) {
                            for (int planet = 0; planet < planets; planet++) {
                                buffer[idx++] = buffers[planet][i];
                                buffer[idx++] = buffers[planet][i + 1];
                            }
                        }
                    } else {
                        int idx = 0;
                        // With 3 planes of 8-bit samples, byte i of planes 0, 1 and 2 lands at
                        // buffer[3i] to buffer[3i + 2].
                        for (int i = 0; i < count[0]; i++) {
                            for (int planet = 0; planet < planets; planet++) {
                                buffer[idx++] = buffers[planet][i];
                            }
                        }
                    }

                    ref1[0] = offset;
                    // Decoding writes pixels starting at offset and returns the new offset through
                    // ref1.
                    decompressor.decode(buffer, planets * stripSize[0], tileData, tileSize, ref1);
                    offset = ref1[0];
                    if (!success) {
                        // The failing plane is the first whose count equals the chosen short
                        // count. Its reader supplies both the strip number for the message and the
                        // row limit.
                        lastStrip = ArrayExtensions.findIndex(ArrayExtensions.wrap(bytes), new Predicate() {
                            public boolean matches(Integer x) {
                                return x.intValue() == count[0];
                            }

                            @Override
                            public boolean invoke(Object x) {
                                return matches((Integer) x);
                            }
                        });
                        // Mode 0, or no fill settings, makes a corrupt strip fatal. Otherwise
                        // decoding continues and the remaining rows of that strip are painted with
                        // fill.
                        if (fillInfo == null || fillInfo.mode() == 0) {
                            throw new ImageLoadException(StringExtensions.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}",
                                    new Object[]{Integer.valueOf(strips[lastStrip].index()), Integer.valueOf(lastStrip), results[lastStrip].error}));
                        }
                        // Raising rowLimit to this strip's end makes the next passes paint fill
                        // instead of decoding the damaged rows.
                        rowLimit = strips[lastStrip].rowEnd(y);
                        restart = true;
                    }
                }
            }

            if (sixteenBit) {
                long[] tile = TypeHelper.cast(tileData, long[].class);
                if (fillInfo != null && fillInfo.isEnabled()) {
                }
                // 16-bit pixels get wide post-processing and reach the sink through writeWide,
                // which is why wide output requires a PixelBufferSink.
                if (owner.postProcessNeeded()) {
                    owner.postProcessWide(tile, 0, tile.length);
                }
                ((PixelBufferSink) sink).writeWide(rect.bounds(), tile, rect.bits().mode(),
                        new Point(rect.x(), rect.y()));
            } else {
                int[] tile = TypeHelper.cast(tileData, int[].class);
                // applyFill also runs when fillInfo is null. Only fill settings that are present
                // but disabled skip it.
                if (fillInfo == null || fillInfo.isEnabled()) {
                    applyFill(this.owner.info(), tile, rect.bounds(), fillInfo);
                }
                if (owner.postProcessNeeded()) {
                    owner.postProcess(tile, 0, tile.length);
                }
                // The region is written once, at its own x and y, after all its pixels have been
                // produced.
                sink.write(rect.bounds(), tile, rect.bits().mode(),
                        new Point(rect.x(), rect.y()));
            }
        }

        /**
         * Variant of decodeStrips for strips whose chroma planes are stored at reduced resolution.
         * Planes 1 and 2 are read at the layout's scaled length and upsampled before interleaving.
         * Only int output is supported.
         */
        private void decodeSubsampled(Rectangle2 rect) {
            boolean sixteenBit = isSixteenBit();
            if (sixteenBit) {
                throw new NotImplementedException("Upsampling 16-bit TIFF data is not supported at the moment. Please use IPartialArgb32PixelLoader instead.");
            }

            int tileSize = rect.width() * rect.height();
            long reserve = tileSize * TypeHelper.sizeOf(9);
            MemoryLimiter symbol = TypeHelper.as(sink, MemoryLimiter.class);
            if (symbol != null) {
                reserve += symbol.extraBytes(reserve);
            }
            owner.reserve(reserve);
            if (maxAllocation > 0 && tileSize > maxAllocation) {
                throw new OutOfMemoryException();
            }
            int[] tileData = new int[tileSize];
            int planets = owner.info().samplesPerPixel() & 0xffff;
            int offset = 0;
            int lastStrip = 0;
            int maxSize = bytesPerRow * rowsPerStrip;
            byte[] buffer = BufferPool.create(0).allocate(maxSize);
            byte[][] buffers = new byte[planets][];
            for (int planet = 0; planet < planets; planet++) {
                buffers[planet] = BufferPool.create(0).allocate(maxSize / planets);
            }

            while (offset < tileSize) {
                int decodedBytes = 0;
                int y = offset / rect.width() + rect.top();
                if (y < rowLimit) {
                    if (decompressor != null) {
                        final int[] ref0 = new int[]{offset};
                        decompressor.fillRun(tileData, tileSize, ref0);
                        offset = ref0[0];
                        if (offset == tileSize) {
                            continue;
                        }
                    }

                    // fillInfo is used directly here. rowLimit is raised only after a corrupt
                    // strip has passed the check that throws when fillInfo is null.
                    int color = fillInfo.color().toArgb();
                    int fillCount = MathExtensions.min(((strips[lastStrip].rowEnd(y) - rect.top()) * rect.width()) - offset, tileSize - offset);
                    for (int j = 0; j < fillCount; j++) {
                        tileData[offset++] = color;
                    }

                    restart = true;
                    continue;
                }

                boolean endOfStream = false;
                if (decompressor != null) {
                    decodedBytes = decompressor.position();
                    endOfStream = decompressor.isEnd();
                }

                boolean switchStrip = false;
                if (restart || decodedBytes == this.bytesPerStrip * planets && !endOfStream) {
                    switchStrip = true;
                    int stripId  = strips[0].stripIndex(y);
                    decompressor = owner.createDecompressor(owner.info(), sampleBits, this.rect.bounds(), sixteenBit);
                    int height = MathExtensions.min(owner.imageHeight() - stripId, rowsPerStrip);
                    this.bytesPerStrip = (height * bytesPerRow) / planets;
                    decompressor.setPosition(stripId);
                    restart = false;
                    // The layout matches the strip about to be read, so a short final strip gets a
                    // matching smaller chroma length.
                    layout = new YCbCrLayout(owner.info(), owner.imageWidth(), height);
                }
                final int[] ref1 = new int[]{offset};
                decompressor.fillRun(tileData, tileSize, ref1);
                offset = ref1[0];
                if (offset < tileSize) {
                    int[] bytes = new int[planets];
                    int[] counts = new int[planets];
                    DecodeResult[] results = newResults(planets);
                    int stripSize = MathExtensions.min((decompressor.position() / planets + buffers[0].length), this.bytesPerStrip) - decompressor.position() / planets;
                    for (int planet = 0; planet < planets; planet++) {
                        if (switchStrip) {
                            strips[planet].stripIndex(y);
                        }
                        owner.prepareReader(strips[planet]);
                        // Chroma planes expect the scaled length, and all other planes expect the
                        // full per-plane chunk. The expected size is kept per plane for the check
                        // below.
                        bytes[planet] = (planet != 1 && planet != 2) ? stripSize : layout.scaledLength();
                        owner.decompress(buffers[planet], bytes[planet]).copyTo(results[planet]);
                        counts[planet] = results[planet].count;
                    }

                    boolean success = true;
                    int count = 0;
                    // Here the first plane that came up short decides the outcome. Its own count
                    // limits interleaving; when no plane is short, the full stripSize is used.
                    for (int planet = 0; planet < planets; planet++) {
                        if (counts[planet] != bytes[planet]) {
                            success = false;
                            count = counts[planet];
                            lastStrip = planet;
                            break;
                        }
                    }

                    if (success) {
                        count = stripSize;
                    }
                    byte[][] subsampledPlanets = new byte[planets][];
                    for (int planet = 0; planet < planets; planet++) {
                        // Planes 1 and 2 are upsampled to full resolution so every plane has one
                        // byte per pixel before interleaving.
                        subsampledPlanets[planet] = (planet != 1 && planet != 2) ? buffers[planet] : layout.upsample(buffers[planet]);
                    }

                    for (int i = 0; i < count; i++) {
                        for (int planet = 0; planet < planets; planet++) {
                            // One byte per sample per plane. With 3 planes, pixel i occupies
                            // buffer[3i] to buffer[3i + 2].
                            buffer[i * planets + planet] = subsampledPlanets[planet][i];
                        }
                    }

                    ref1[0] = offset;
                    decompressor.decode(buffer, planets * stripSize, tileData, tileSize, ref1);
                    offset = ref1[0];
                    if (!success) {
                        if (fillInfo == null || fillInfo.mode() == 0) {
                            throw new ImageLoadException(StringExtensions.format("The strip {0} in {1} colour plane has corrupt data and cannot be decoded. Error: {2}",
                                    new Object[]{Integer.valueOf(strips[lastStrip].index()), Integer.valueOf(lastStrip), results[lastStrip].error}));
                        }
                        rowLimit = strips[lastStrip].rowEnd(y);
                        restart = true;
                    }
                }
            }

            if (fillInfo == null || fillInfo.isEnabled()) {
                applyFill(owner.info(), tileData, rect.bounds(), fillInfo);
            }
            if (owner.postProcessNeeded()) {
                owner.postProcess(tileData, 0, tileData.length);
            }
            sink.write(rect.bounds(), tileData, rect.bits().mode(),
                    new Point(rect.x(), rect.y()));
        }

        /**
         * Fresh results for each chunk, so copyTo from one plane never overwrites the result of
         * another.
         */
        private DecodeResult[] newResults(int count) {
            DecodeResult[] results = new DecodeResult[count];
            for (int i = 0; i < count; i++) {
                results[i] = new DecodeResult();
            }

            return results;
        }
    }

    /**
     * Decodes untiled images whose samples are interleaved within each strip, using a single
     * StripReader. The decompressor, strip size, row limit and restart flag live in fields, so a
     * strip left unfinished at the end of one region is continued by the next process call.
     */
    private static class TiffContigDecoder extends FillPainter {
        private final TiffImageDecoder owner;
        private final PixelSink sink;
        private final StripReader reader;
        private final int rowsPerStrip;
        private final Rectangle2 rect = new Rectangle2();
        private final int bytesPerRow;
        private final int[][] sampleBits;
        private final FillInfo fillInfo;
        /**
         * Rows before this value are painted with the fill colour. It is set to the end row of a
         * strip that failed to decompress.
         */
        private int rowLimit;
        /**
         * Set after fill rows are painted, which forces a new strip and decompressor on the next
         * decoded row. It is cleared when that switch happens.
         */
        private boolean subsampled;
        private int bytesPerStrip;
        private Decompressor decompressor;
        private YCbCrDecoder upsampler;

        public TiffContigDecoder(TiffImageDecoder owner, DataStream stream, PixelSink sink, Rectangle2 rect) {
            rect.copyTo(this.rect);
            this.sink = sink;
            this.owner = owner;

            rowsPerStrip = owner.rowsPerStrip();
            int bitsPerPixel = owner.info().bitsPerPixel();
            bytesPerRow = (owner.imageWidth() * bitsPerPixel + 7) / 8;
            reader = new StripReader(stream, owner.info(),
                    owner.imageHeight(),
                    rowsPerStrip);
            sampleBits = TiffImageDecoder.sampleBits(owner.info());
            fillInfo = owner.fillInfo;
        }

        private boolean isSixteenBit() {
            boolean sixteenBit = false;
            if (TypeHelper.isOf(sink, PixelBufferSink.class)) {
                sixteenBit = true;
                int[] bitsPerSample = owner.info().bitsPerSampleArray();
                for (int i = 0; i < bitsPerSample.length; i++) {
                    if ((bitsPerSample[i] & 0xffff) != 16) {
                        sixteenBit = false;
                        break;
                    }
                }
            }
            return sixteenBit;
        }

        @Override
        public void process(Rectangle2 rect) {
            boolean sixteenBit = isSixteenBit();
            boolean subsampling = owner.info().compression() == 6 &&
                    owner.photometric() != 7 &&
                    owner.photometric() != 6;
            // 16-bit output and chroma upsampling cannot be combined in this painter.
            if (sixteenBit && subsampling) {
                throw new NotImplementedException("Upsampling 16-bit TIFF image data is not supported at the moment.");
            }

            int tileSize = rect.width() * rect.height();
            long reserve;
            if (sixteenBit) {
                reserve = tileSize * TypeHelper.sizeOf(11);
            } else {
                reserve = tileSize * TypeHelper.sizeOf(9);
                MemoryLimiter symbol = TypeHelper.as(sink, MemoryLimiter.class);
                if (symbol != null) {
                    reserve += symbol.extraBytes(reserve);
                }
            }

            owner.reserve(reserve);
            if (maxAllocation > 0 && tileSize > maxAllocation) {
                throw new OutOfMemoryException();
            }

            Object tileData;
            if (sixteenBit) {
                tileData = new long[tileSize];
            } else {
                tileData = new int[tileSize];
            }

            int offset = 0;
            // A decompressor left over from the previous region may still hold pixels, so they are
            // drained before anything new is read.
            if (decompressor != null) {
                final int[] ref0 = new int[] {offset};
                decompressor.fillRun(tileData, tileSize, ref0);
                offset = ref0[0];
            }

            if (offset < tileSize) {
                byte[] buffer;
                if (subsampling) {
                    // In the subsampled case the buffer holds the encoded length of a strip with
                    // rowsPerStrip rows. Otherwise it holds one full strip of interleaved bytes.
                    upsampler = YCbCrLayout.create(owner.info(), owner.imageWidth(), rowsPerStrip);
                    buffer = BufferPool.create(0).allocate((int) upsampler.encodedLength());
                } else {
                    buffer = BufferPool.create(0).allocate(bytesPerRow * rowsPerStrip);
                }

                int color;
                if (fillInfo != null) {
                    color = fillInfo.color().toArgb();
                } else {
                    color = ArgbColor.transparent().toArgb();
                }

                long colorLong = ColorHelper.pack(color);
                while (offset < tileSize) {
                    if (decompressor != null) {
                        final int[] ref1 = new int[] {offset};
                        decompressor.fillRun(tileData, tileSize, ref1);
                        offset = ref1[0];
                    }

                    int y = offset / rect.width() + rect.top();
                    if (y < rowLimit) {
                        // Unlike the per-plane painter, fill here runs up to rowLimit itself,
                        // since a single reader tracks the failed strip.
                        int fillCount = MathExtensions.min(
                                ((rowLimit - rect.top()) *
                                        rect.width()) - offset,
                                tileSize - offset);
                        if (sixteenBit) {
                            long[] tile = TypeHelper.cast(tileData, long[].class);
                            for (int i = 0; i < fillCount; i++) {
                                tile[offset++] = colorLong;
                            }
                        } else {
                            int[] tile = TypeHelper.cast(tileData, int[].class);
                            for (int i = 0; i < fillCount; i++) {
                                tile[offset++] = color;
                            }
                        }

                        subsampled = true;
                        continue;
                    }

                    if (offset < tileSize) {
                        // A new strip starts on the first decoded row, once the previous strip's
                        // bytes are used up, or after fill.
                        if (decompressor == null || decompressor.position() == bytesPerStrip || subsampled) {
                            int stripId = reader.stripIndex(y);
                            owner.prepareReader(reader);
                            int rows = MathExtensions.min(
                                    owner.imageHeight() - stripId, rowsPerStrip);
                            // Interleaved bytes in this strip. For example, 4 rows of 300 bytes
                            // give 1200.
                            bytesPerStrip = rows * bytesPerRow;
                            decompressor = owner.createDecompressor(owner.info(),
                                    sampleBits, this.rect.bounds(), sixteenBit);
                            decompressor.setPosition(stripId);
                            if (subsampling) {
                                upsampler = YCbCrLayout.create(owner.info(), owner.imageWidth(), rows);
                            }
                            subsampled = false;
                        }

                        int dataSize = 0;
                        if (subsampling) {
                            // A subsampled strip is read whole in one call, with the upsampler
                            // sized to its rows. Otherwise a chunk is the strip remainder, capped
                            // by the buffer size.
                            dataSize = (int) upsampler.encodedLength();
                        } else {
                            dataSize = MathExtensions.min(bytesPerStrip - decompressor.position(), buffer.length);
                        }

                        DecodeResult result = owner.decompress(buffer, dataSize).copy();
                        if (subsampling) {
                            // A failed subsampled read decodes nothing and leaves offset
                            // unchanged.
                            if (result.ok) {
                                byte[] decoded = upsampler.decode(buffer);
                                final int[] ref2 = new int[] {offset};
                                decompressor.decode(decoded, decoded.length, tileData, tileSize, ref2);
                                offset = ref2[0];
                            }
                        } else {
                            int bytesWritten = result.count;
                            if (bytesWritten > 0) {
                                // fill result even if it's in error state
                                final int[] ref3 = new int[] {offset};
                                decompressor.decode(buffer, bytesWritten, tileData, tileSize, ref3);
                                offset = ref3[0];
                            }
                        }
                        if (!result.ok) {
                            if (fillInfo == null || fillInfo.mode() == 0) {
                                throw new ImageLoadException(
                                        StringExtensions.concat(new String[]{"The strip ",
                                                Int32Extensions.toString(reader.index()),
                                                " has corrupt data and cannot be decoded. Error: ",
                                                result.error}));
                            }
                            // Rows up to the failed strip's end are painted with fill on the
                            // following passes, and the flag set there then forces the next strip.
                            rowLimit = reader.rowEnd(y);
                        }
                    }
                }
            }

            if (sixteenBit) {
                long[] tile = TypeHelper.cast(tileData, long[].class);
                if (fillInfo != null && fillInfo.isEnabled()) {
                }
                if (owner.postProcessNeeded()) {
                    owner.postProcessWide(tile, 0, tile.length);
                }
                ((PixelBufferSink) sink).writeWide(rect.bounds(),
                        tile, rect.bits().mode(), new Point(rect.x(), rect.y()));
            } else {
                int[] tile = TypeHelper.cast(tileData, int[].class);
                // applyFill also runs when fillInfo is null. Only fill settings that are present
                // but disabled skip it.
                if (fillInfo == null || fillInfo.isEnabled()) {
                    applyFill(owner.info(), tile, rect.bounds(), fillInfo);
                }
                if (owner.postProcessNeeded()) {
                    owner.postProcess(tile, 0, tile.length);
                }
                sink.write(rect.bounds(), tile, rect.bits().mode(),
                        new Point(rect.x(), rect.y()));
            }
        }
    }
}
