/*
 * Turns a byte array of interleaved pixel samples into an encoded stream, one channel group at a
 * time. configure must run first: for the chosen color type and compression type it fills a fresh
 * EncoderState with bands, channel groups, codec entries and fragments, builds a Predictor and a
 * sequential or progressive Deflater, and reads the image size from the DecodeParams sink. encode
 * then walks the groups. For each one, prepareRow sets per-band sampling and the block list of one
 * unit, may run a statistics pass whose fragments replace map entries, and writes the non-empty
 * fragments; then the group header is written and every stripe and tile column is cut into blocks,
 * predicted and appended to the compressor. The state object is shared with the predictor and
 * compressor, and its groupIndex selects the group that every block extraction reads.
 */
package com.aspose.ms.core.imaging.codecs.format.encoder;

import com.aspose.ms.core.DecodeParams;
import com.aspose.ms.core.imaging.codecs.format.ImageOptions;
import com.aspose.ms.core.imaging.codecs.format.ChannelGroup;
import com.aspose.ms.core.imaging.codecs.format.ByteStream;
import com.aspose.ms.core.imaging.codecs.format.CodecEntry;
import com.aspose.ms.core.imaging.codecs.format.Coefficient;
import com.aspose.ms.core.imaging.codecs.format.Fragment;
import com.aspose.ms.core.imaging.codecs.format.entropy.Deflater;
import com.aspose.ms.core.imaging.codecs.format.entropy.ProgressiveDeflater;
import com.aspose.ms.core.imaging.codecs.format.entropy.SequentialDeflater;
import com.aspose.ms.core.imaging.codecs.format.sampling.RowLayout;
import com.aspose.ms.core.imaging.codecs.format.transform.Predictor;
import com.aspose.ms.core.imaging.codecs.format.util.MathHelper;
import com.aspose.ms.core.imaging.codecs.format.util.PngCodecs;
import com.aspose.ms.core.imaging.codecs.format.util.PngConstants;
import com.aspose.ms.core.imaging.codecs.format.util.PngTables;
import com.aspose.ms.core.imaging.codecs.format.Band;
import com.aspose.ms.core.imaging.codecs.format.EncoderState;
import com.aspose.ms.core.imaging.codecs.format.FilterMarker;
import com.aspose.ms.core.imaging.codecs.format.Block;
import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.runtime.arrays.UnsupportedFeatureException;
import com.aspose.slides.runtime.arrays.MathUtils;
import com.aspose.slides.pa5e0ff62.arrays.CultureException;
import com.aspose.slides.pa5e0ff62.arrays.ArgumentException;

/**
 * Stateful single-use encoder: configure fixes the layout, and encode consumes it. Block
 * extraction, prepareRow and collectEntries all read the group selected by state.groupIndex, so
 * they are only meaningful inside encode's group loop.
 */
public class PngImageEncoder
{
    /**
     * Interleaved 8-bit samples, row-major. A sample is found at (y * width + x) * bandCount +
     * channel - rowOffset, and each byte is read as unsigned 0..255.
     */
    private final byte[] rawPixels;
    /**
     * Handed to the caller's DecodeParams in the constructor; configure later reads the image
     * width and height from it.
     */
    private final DecodeParams sink = new DecodeParams();
    /**
     * Subtracted from every raw sample index. Color types 0 to 3 number their bands from 1, so the
     * default of 1 maps band 1 to byte offset 0; color type 4 numbers its bands 0 to 2 and sets
     * this to 0.
     */
    private int rowOffset = 1;
    private Predictor predictor;
    private RowLayout rowLayout;
    private Deflater compressor;
    /**
     * True when prepareRow must run a full statistics pass over a group, through collectEntries,
     * before the group is encoded, so that the generated fragments are in the map before they are
     * written.
     */
    private boolean deferredOutput;
    private ImageOptions options;
    private EncoderState state;
    /**
     * Stripe count for multi-channel groups: the height divided by channelCount * BLOCK_SIZE,
     * rounded up, as computed at the end of configure.
     */
    private int blockRows;

    /**
     * The payload array is kept by reference, so changes the caller makes to it before encode
     * finishes show up in the encoded output.
     */
    public PngImageEncoder(byte[] payload, DecodeParams params)
    {
        this.rawPixels = payload;
        params.attach(this.sink);
    }

    public EncoderState getState()
    {
        return state;
    }

    public void setState(EncoderState value)
    {
        state = value;
    }

    /**
     * Requires a prior configure call, which creates the state, predictor and compressor. Each
     * group is processed in a fixed order: prepareRow (layout, optional statistics pass, fragment
     * output), then a predictor and compressor reset, then the group header, then every block in
     * stripe-major, column-minor order.
     */
    public void encode(ByteStream stream)
    {
        // The loop variable lives in the shared state, so extractRgbBlock, extractGrayBlock,
        // prepareRow and currentGroup() all see the group being encoded.
        for (state.groupIndex = 0; state.groupIndex < state.getGroups().size(); state.groupIndex++)
        {
            // Must come before the resets below. In deferred mode it runs its own pass through the
            // predictor and compressor, and that pass would otherwise leave them in a
            // post-statistics state for the real pass.
            prepareRow();

            predictor.reset();
            compressor.startRow();

            // A group with exactly one channel takes the gray path: one coefficient set per block,
            // with no resampling. Any other size goes through extractRgbBlock.
            boolean multiChannel = state.currentGroup().channels.length != 1;

            // Written to the stream passed in here. prepareRow writes fragments to
            // state.writer().stream() instead, and those come before this header.
            ChannelGroup.writeHeader(stream, getState().header(), getState().getGroups().get_Item(state.groupIndex));

            // Single-channel groups step one BLOCK_SIZE of rows per stripe. For example, a height
            // of 20 with a BLOCK_SIZE of 8 gives divideRoundUp(20, 8) = 3 stripes, the last one
            // padded.
            int stripeCount = multiChannel ? blockRows : MathHelper.divideRoundUp(state.header().height() & 0xffff, PngConstants.BLOCK_SIZE);

            for (int rowIndex = 0; rowIndex < stripeCount; rowIndex++)
            {
                for (int colIndex = 0; colIndex < state.header().tileColumns(); colIndex++)
                {
                    // Each block is predicted and appended immediately, so the compressor receives
                    // rows in the same order that collectEntries fed it during the statistics
                    // pass.
                    Block block = multiChannel ? extractRgbBlock(colIndex, rowIndex) : extractGrayBlock(colIndex, rowIndex);
                    Coefficient[] row = predictor.predict(block);
                    compressor.appendRow(row);
                }
            }
            // Closes the group's data before the next group's prepareRow writes its fragments.
            compressor.endRow();
        }
        finish();
    }

    /**
     * Builds all layout state from scratch: a new EncoderState discards whatever an earlier
     * configure set. Color types 0 to 4 are accepted, and any other value throws
     * ArgumentException. Within each color type, compression type 0 selects SequentialDeflater
     * with marker 0xc0, and 1 selects ProgressiveDeflater with marker 0xc2; other values throw.
     */
    public void configure(ImageOptions opts)
    {
        options = opts;
        setState(new EncoderState());
        // Applies the options before the Predictor is built, so the predictor is constructed
        // against a state that already reflects them.
        state.applyOptions(options);
        predictor = new Predictor(getState());

        switch (opts.colorType())
        {
            // Single-channel layout: one group holding band 1. Only compression type 0 is
            // supported.
            case 0:
                initChannelTables();
                deferredOutput = false;
                switch (options.compressionType())
                {
                    case 0:
                        compressor = new SequentialDeflater(getState());
                        state.setMarker(new FilterMarker((byte)0xc0));
                        deferredOutput = false;
                        // Replaces band 1 and rebuilds the group list as a single group {1}, so
                        // encode takes the gray block path for this color type.
                        state.header().bands().set_Item(1, new Band((byte)1, (byte)2, (byte)2, (byte)0, (byte)0, (byte)0));
                        state.setGroups(new List<>());
                        state.getGroups().addItem(new ChannelGroup());
                        state.getGroups().get_Item(0).channels = new int[] { 1 };
                        initFragmentTables();
                        break;
                    case 1:
                        // Progressive compression has no layout for this color type and fails
                        // before the image size is read.
                        throw new UnsupportedFeatureException();
                    default:
                        throw new ArgumentException("CompressionType");
                }
                break;

            // Three-band layout over bands 1 to 3. Sequential output uses one interleaved group
            // with a fixed fragment set; progressive output uses the ten-group table and a
            // statistics pass.
            case 1:
                initChannelTables();
                deferredOutput = false;
                switch (options.compressionType())
                {
                    case 0:
                        compressor = new SequentialDeflater(getState());
                        state.setMarker(new FilterMarker((byte)0xc0));
                        deferredOutput = false;
                        initRgbTables();
                        initFragmentTables();
                        break;
                    case 1:
                        // Progressive mode sets deferredOutput to true, so every group's fragments
                        // are generated by collectEntries instead of coming from
                        // initFragmentTables.
                        compressor = new ProgressiveDeflater(getState());
                        state.setMarker(new FilterMarker((byte)0xc2));
                        initFullTable();
                        deferredOutput = true;
                        break;
                    default:
                        throw new ArgumentException("CompressionType");
                }
                break;

            // Four-band layout over bands 1 to 4, always deferred: fragments come from the
            // statistics pass in both compression modes.
            case 2:
                initCodecTables();
                deferredOutput = true;
                switch (options.compressionType())
                {
                    case 0:
                        compressor = new SequentialDeflater(getState());
                        state.setMarker(new FilterMarker((byte)0xc0));
                        initIndexedTables();
                        break;
                    case 1:
                        compressor = new ProgressiveDeflater(state);
                        state.setMarker(new FilterMarker((byte)0xc2));
                        initGrayAlphaTables();
                        break;
                    default:
                        throw new ArgumentException("CompressionType");
                }
                break;

            // Same four-band layout as color type 2, but only when both an ICC profile and an ICC
            // name are supplied. If either is null, a CultureException is thrown before any codec
            // or group setup.
            case 3:
                if (options.iccProfile() != null && options.iccName() != null)
                {
                    initCodecTables();
                    deferredOutput = true;

                    switch (options.compressionType())
                    {
                        case 0:
                            compressor = new SequentialDeflater(getState());
                            state.setMarker(new FilterMarker((byte)0xc0));
                            initIndexedTables();
                            break;
                        case 1:
                            compressor = new ProgressiveDeflater(state);
                            state.setMarker(new FilterMarker((byte)0xc2));
                            initGrayAlphaTables();
                            break;
                        default:
                            throw new ArgumentException("CompressionType");
                    }
                }
                else
                {
                    throw new CultureException("Icc profiles needed to perform saving in CMYK format.");
                }
                break;

            // Three-band layout over bands 0 to 2, always deferred. rowOffset drops to 0 because
            // band numbering starts at 0 here, so band 0 reads the first byte of each pixel.
            case 4:
                rowOffset = 0;
                initGrayTables();
                deferredOutput = true;
                switch (options.compressionType())
                {
                    case 0:
                        compressor = new SequentialDeflater(state);
                        state.setMarker(new FilterMarker((byte) 0xc0));
                        initRgbaTables();
                        break;
                    case 1:
                        compressor = new ProgressiveDeflater(state);
                        state.setMarker(new FilterMarker((byte) 0xc2));
                        initFilterTables();
                        break;
                    default:
                        throw new ArgumentException("CompressionType");
                }
                break;
            default:
                throw new ArgumentException("ColorType");
        }

        // The sink's dimensions are masked to 16 bits. Every later read of width and height masks
        // with 0xFFFF as well, keeping them in the range 0..65535.
        state.header().setWidth(sink.attachWidth() & 0xFFFF);
        state.header().setHeight(sink.attachHeight() & 0xFFFF);
        // Each iteration overwrites the header's band strides with that band's lcm, so the stored
        // values are those of the last band the dictionary returns.
        for (Band b : state.header().bands().getValues())
        {
            state.header().setBandStrideX(MathUtils.lcm(state.header().pixelSize(), b.hSampling() & 0xFF));
            state.header().setBandStrideY(MathUtils.lcm(state.header().channelCount(), b.vSampling() & 0xFF));
        }

        // For example, with a height of 100, a channelCount of 2 and a BLOCK_SIZE of 8, this gives
        // divideRoundUp(100, 16) = 7 stripes.
        blockRows = MathHelper.divideRoundUp(state.header().height() & 0xFFFF, state.header().channelCount() * PngConstants.BLOCK_SIZE);
    }

    /**
     * Builds one unit for a multi-channel group. First it gathers a (BLOCK_SIZE * blockHeight) by
     * (BLOCK_SIZE * blockWidth) pixel area per channel, padding past the image edges. Then each
     * band's area is resampled through rowLayout and cut into blocksDown by blocksAcross tiles of
     * BLOCK_SIZE squared values. The block has mcuBlockCount slots, which prepareRow set to the
     * total of blocksDown * blocksAcross over the group's bands, and that is how many tiles this
     * method fills.
     */
    private Block extractRgbBlock(int col, int row)
    {
        ChannelGroup grp = state.getGroups().get_Item(state.groupIndex);
        int channels = state.header().bands().size();
        Block block = new Block(state.mcuBlockCount());
        // Indexed by channel key rather than by position in the group. Only the group's own
        // channels get a buffer; the rest stay null.
        short[][] buf = new short[PngConstants.MAX_CHANNELS][];
        short[] last = new short[PngConstants.MAX_CHANNELS];

        // One index shared by all channels, advanced once per pixel, so each channel's buffer
        // holds the same row-major pixel order.
        int idx = 0;

        for (int c = 0; c < grp.channels.length; c++)
        {
            int ch = grp.channels[c];
            if (buf[ch] == null)
            {
                buf[ch] = new short[grp.blockHeight() * grp.blockWidth()
                        * PngConstants.MAX_BUFFER];
            }
        }

        int imgW = state.header().width() & 0xFFFF;
        // The area for tile (col, row) starts at col * BLOCK_SIZE * blockWidth and row *
        // BLOCK_SIZE * blockHeight, so neighbouring tiles never overlap.
        for (int y = row * PngConstants.BLOCK_SIZE * grp.blockHeight();
                y < (row + 1) * PngConstants.BLOCK_SIZE * grp.blockHeight();
                y++)
        {
            for (int x = col * PngConstants.BLOCK_SIZE * grp.blockWidth();
                    x < (col + 1) * PngConstants.BLOCK_SIZE * grp.blockWidth();
                    x++)
            {
                if (x < (state.header().width() & 0xFFFF)
                        && y < (state.header().height() & 0xFFFF))
                {
                    for (int c = 0; c < grp.channels.length; c++)
                    {
                        int ch = grp.channels[c];
                        // Worked index with a width of 4, 3 bands, pixel (1, 2), channel 2 and
                        // rowOffset 1: (2 * 4 + 1) * 3 + 2 - 1 = 28.
                        byte raw = rawPixels[(y * imgW + x) * channels + ch - rowOffset];
                        buf[ch][idx] = (short)(raw & 0xFF);
                        last[ch] = (short)(raw & 0xFF);
                    }
                    idx++;
                }
                else
                {
                    // Outside the image: repeat the last sample of each channel.
                    for (int c = 0; c < grp.channels.length; c++)
                    {
                        int ch = grp.channels[c];
                        buf[ch][idx] = last[ch];
                    }
                    idx++;
                }
            }
        }

        // Running slot in the block's coefficient array. It keeps increasing across channels, so
        // tiles are ordered by channel first, then row of tiles, then column of tiles.
        int bl = 0;
        for (int c = 0; c < grp.channels.length; c++)
        {
            Band bd = (Band)state.header().bands().get_Item(grp.channels[c]);
            // Copies the flat channel buffer into rows of blockWidth * BLOCK_SIZE samples, the 2D
            // shape that RowLayout.resample takes. The source buffer is chosen by the band's
            // index, so that index must equal the channel key used when filling buf.
            short[][] bw = new short[grp.blockHeight() * PngConstants.BLOCK_SIZE][];

            for (int yy = 0; yy < grp.blockHeight() * PngConstants.BLOCK_SIZE; yy++)
            {
                bw[yy] = new short[grp.blockWidth() * PngConstants.BLOCK_SIZE];
                System.arraycopy(buf[bd.index() & 0xFF],
                                 yy * grp.blockHeight() * PngConstants.BLOCK_SIZE,
                                 bw[yy],
                                 0,
                                 grp.blockWidth() * PngConstants.BLOCK_SIZE);
            }
            // Resampled by the band-specific layout built in prepareRow from the group's bands,
            // pixelSize and channelCount.
            short[][] filt = rowLayout.forBand(bd.index() & 0xFF).resample(bw);
            for (int dy = 0; dy < bd.blocksDown(); dy++)
            {
                for (int dx = 0; dx < bd.blocksAcross(); dx++)
                {
                    // Each tile is flattened row by row. For example, sample (yy = 1, xx = 2) of a
                    // tile lands at position 1 * BLOCK_SIZE + 2.
                    block.coefficients()[bl] = new Coefficient();
                    int ghost = 0;
                    for (int yy = 0; yy < PngConstants.BLOCK_SIZE; yy++)
                    {
                        for (int xx = 0; xx < PngConstants.BLOCK_SIZE; xx++)
                        {
                            block.coefficients()[bl].values()[ghost] = filt[dy * PngConstants.BLOCK_SIZE + yy]
                                    [dx * PngConstants.BLOCK_SIZE + xx];
                            ghost++;
                        }
                    }
                    bl++;
                }
            }
        }
        return block;
    }

    /**
     * Builds a one-coefficient block holding the BLOCK_SIZE by BLOCK_SIZE area at (col, row) for
     * the group's single channel, in row-major order. Samples outside the image repeat the last
     * real sample.
     */
    private Block extractGrayBlock(int col, int row)
    {
        ChannelGroup grp = state.getGroups().get_Item(state.groupIndex);
        int channels = state.header().bands().size();
        int idx = grp.channels[0];
        Block block = new Block(1);
        int wid = state.header().width();
        short[] arr = new short[PngConstants.MAX_BUFFER];
        int index = 0;
        // Starts at 0, so if the first sample of the area is already outside the image, the
        // padding is zeros. It is carried across rows: with a width of 10 and a BLOCK_SIZE of 8,
        // column 1 reads x = 8 and 9 and then repeats the x = 9 value for x = 10 to 15.
        short last = 0;
        for (int y = row * PngConstants.BLOCK_SIZE;
         y < (row + 1) * PngConstants.BLOCK_SIZE;
                y++)
        {
            for (int x = col * PngConstants.BLOCK_SIZE;
                    x < (col + 1) * PngConstants.BLOCK_SIZE;
                    x++)
            {
                if (x < (state.header().width() & 0xFFFF)
                        && y < (state.header().height() & 0xFFFF))
                {
                    // Uses the same interleaved index as the multi-channel path, with the group's
                    // channel key as the byte offset after rowOffset is subtracted.
                    byte rawByte = rawPixels[(y * (wid & 0xFFFF) + x) * channels + idx - rowOffset];
                    arr[index] = (short)(rawByte & 0xFF);
                    last = (short)(rawByte & 0xFF);
                    index++;
                }
                else
                {
                    arr[index] = last;
                    index++;
                }
            }
        }

        // Only the first BLOCK_SIZE squared entries of the MAX_BUFFER-long array are written; the
        // rest stay zero.
        block.coefficients()[0] = new Coefficient();
        block.coefficients()[0].setValues(arr);
        return block;
    }

    private void finish()
    {
    }

    /**
     * Statistics pass: it walks the current group exactly as encode does, in the same stripe and
     * column order, but feeds the compressor through startStatistics and addRow. The fragments
     * that the compressor's finish() returns are what prepareRow stores in the map. The predictor
     * is reset first, so the prediction chain starts fresh here, just as in the real pass.
     */
    private Fragment[] collectEntries()
    {
        predictor.reset();
        compressor.startStatistics();
        boolean multiChannel = state.currentGroup().channels.length != 1;
        // Must match encode's stripe rule exactly. Otherwise the statistics would describe a
        // different block sequence from the one that is later encoded.
        int stripeCount = multiChannel ? blockRows : MathHelper.divideRoundUp(state.header().height() & 0xFFFF, PngConstants.BLOCK_SIZE);

        for (int r = 0; r < stripeCount; r++)
        {
            for (int tx = 0; tx < state.header().tileColumns(); tx++)
            {
                Block block = multiChannel ? extractRgbBlock(tx, r) : extractGrayBlock(tx, r);
                Coefficient[] ghost = predictor.predict(block);
                compressor.addRow(ghost);
            }
        }
        return compressor.finish();
    }

    /**
     * Progressive three-band layout: bands 1 to 3 are redefined, and exactly ten groups are added.
     * Groups 0 and 6 cover all three bands together, and the other eight each cover a single band
     * (1, 3 or 2) with differing constructor parameters. Group order here is the order encode
     * emits them.
     */
    private void initFullTable()
    {
        state.header().bands().set_Item(1, new Band((byte)1, (byte)2, (byte)2, (byte)0, (byte)0, (byte)0));
        state.header().bands().set_Item(2, new Band((byte)2, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1));
        state.header().bands().set_Item(3, new Band((byte)3, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1));
        // The capacity of 10 matches the number of groups added below.
        state.setGroups(new List<>(10));

        state.getGroups().addItem(new ChannelGroup((byte)0, (byte)0, 0, 1, 3));
        state.getGroups().get_Item(0).channels = new int[] { 1, 2, 3 };

        state.getGroups().addItem(new ChannelGroup((byte)1, (byte)5, 0, 2, 1));
        state.getGroups().get_Item(1).channels = new int[] { 1 };

        state.getGroups().addItem(new ChannelGroup((byte)1, (byte)63, 0, 1, 1));
        state.getGroups().get_Item(2).channels = new int[] { 3 };

        state.getGroups().addItem(new ChannelGroup((byte)1, (byte)63, 0, 1, 1));
        state.getGroups().get_Item(3).channels = new int[] { 2 };

        state.getGroups().addItem(new ChannelGroup((byte)6, (byte)63, 0, 2, 1));
        state.getGroups().get_Item(4).channels = new int[] { 1 };

        state.getGroups().addItem(new ChannelGroup((byte)1, (byte)63, 2, 1, 1));
        state.getGroups().get_Item(5).channels = new int[] { 1 };

        state.getGroups().addItem(new ChannelGroup((byte)0, (byte)0, 1, 0, 3));
        state.getGroups().get_Item(6).channels = new int[] { 1, 2, 3 };

        state.getGroups().addItem(new ChannelGroup((byte)1, (byte)63, 1, 0, 1));
        state.getGroups().get_Item(7).channels = new int[] { 3 };

        state.getGroups().addItem(new ChannelGroup((byte)1, (byte)63, 1, 0, 1));
        state.getGroups().get_Item(8).channels = new int[] { 2 };

        state.getGroups().addItem(new ChannelGroup((byte)1, (byte)63, 1, 0, 1));
        state.getGroups().get_Item(9).channels = new int[] { 1 };
    }

    /**
     * Sequential layout for color type 4: bands 0 to 2 are redefined, and one single-channel group
     * is made per band, so each band is encoded separately on the gray path.
     */
    private void initRgbaTables()
    {
        state.header().bands().set_Item(0, new Band((byte)0, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0));
        state.header().bands().set_Item(1, new Band((byte)1, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1));
        state.header().bands().set_Item(2, new Band((byte)2, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1));
        state.setGroups(new List<>());

        for (int i = 0; i < 3; i++)
        {
            ChannelGroup cg = new ChannelGroup();
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
    }

    /**
     * Progressive four-band layout: bands 1 to 4 are redefined, and six rounds of one group per
     * band are added, 24 groups in total. Within a round the bands go 1 to 4, and the ChannelGroup
     * parameters change only between rounds.
     */
    private void initGrayAlphaTables()
    {
        state.header().bands().set_Item(1, new Band((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0));
        state.header().bands().set_Item(2, new Band((byte)2, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1));
        state.header().bands().set_Item(3, new Band((byte)3, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1));
        state.header().bands().set_Item(4, new Band((byte)4, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0));
        state.setGroups(new List<>());
        for (int i = 1; i <= 4; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)0, (byte)0, 1, 0, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 1; i <= 4; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)1, (byte)5, 0, 0, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 1; i <= 4; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)6, (byte)63, 0, 0, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 1; i <= 4; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)1, (byte)63, 0, 2, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 1; i <= 4; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)0, (byte)0, 1, 1, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 1; i <= 4; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)1, (byte)63, 0, 1, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
    }

    /**
     * Progressive layout for color type 4: bands 0 to 2 are redefined, and six rounds of one group
     * per band are added, 18 groups in total. Within a round the bands go 0 to 2.
     */
    private void initFilterTables()
    {
        state.header().bands().set_Item(0, new Band((byte)0, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0));
        state.header().bands().set_Item(1, new Band((byte)1, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1));
        state.header().bands().set_Item(2, new Band((byte)2, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1));
        state.setGroups(new List<>());
        for (int i = 0; i < 3; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)0, (byte)0, 0, 1, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 0; i < 3; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)1, (byte)5, 0, 2, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 0; i < 3; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)6, (byte)63, 0, 2, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 0; i < 3; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)1, (byte)63, 2, 1, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 0; i < 3; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)0, (byte)0, 1, 0, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
        for (int i = 0; i < 3; i++)
        {
            ChannelGroup cg = new ChannelGroup((byte)1, (byte)63, 1, 0, 1);
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
    }

    /**
     * Resets the tables and codecs dictionaries and registers a single codec entry, id 0, built
     * from PngCodecs.PRIMARY at the options' level.
     */
    private void initGrayTables()
    {
        getState().setTables(new Dictionary<>());
        getState().setCodecs(new Dictionary<>());
        getState().codecEntries().set_Item((byte)0,
                CodecEntry.create((byte)0, PngCodecs.PRIMARY, options.level(), true));
    }

    /**
     * Registers four fixed fragments for sequential modes that do not run a statistics pass. Each
     * map key is the fragment's first argument plus 16 times its second, for example (1, 1) maps
     * to 17.
     */
    private void initFragmentTables()
    {
        getState().fragmentMap().set_Item((byte)0,
                new Fragment((byte)0, (byte)0, PngTables.CLASS0_ID0_BITS, PngTables.CLASS0_ID0_VALUES));
        getState().fragmentMap().set_Item((byte)1,
                new Fragment((byte)1, (byte)0, PngTables.CLASS0_ID1_BITS, PngTables.CLASS0_ID1_VALUES));
        getState().fragmentMap().set_Item((byte)16,
                new Fragment((byte)0, (byte)1, PngTables.CLASS1_ID0_BITS, PngTables.CLASS1_ID0_VALUES));
        getState().fragmentMap().set_Item((byte)17,
                new Fragment((byte)1, (byte)1, PngTables.CLASS1_ID1_BITS, PngTables.CLASS1_ID1_VALUES));
    }

    /**
     * Redefines bands 1 to 3 and puts them in one interleaved group, so the sequential three-band
     * mode encodes all bands together through extractRgbBlock.
     */
    private void initRgbTables()
    {
        state.header().bands().set_Item(1, new Band((byte)1, (byte)2, (byte)2, (byte)0, (byte)0, (byte)0));
        state.header().bands().set_Item(2, new Band((byte)2, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1));
        state.header().bands().set_Item(3, new Band((byte)3, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1));
        state.setGroups(new List<>());
        state.getGroups().addItem(new ChannelGroup());
        state.getGroups().get_Item(0).channels = new int[] { 1, 2, 3 };
    }

    /**
     * Same reset as initGrayTables, but adds a second entry, id 1, built from PngCodecs.SECONDARY.
     */
    private void initCodecTables()
    {
        getState().setTables(new Dictionary<>());
        getState().setCodecs(new Dictionary<>());
        getState().codecEntries().set_Item((byte)0,
                CodecEntry.create((byte)0, PngCodecs.PRIMARY, options.level(), true));
        getState().codecEntries().set_Item((byte)1,
                CodecEntry.create((byte)1, PngCodecs.SECONDARY, options.level(), true));
    }

    private void initSimpleTable()
    {
        state.header().bands().set_Item(1, new Band((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0));
        state.setGroups(new List<>());
        ChannelGroup cg = new ChannelGroup();
        cg.channels = new int[] { 1 };
        state.getGroups().addItem(cg);
    }

    private void initAlphaCodecs()
    {
        state.header().bands().set_Item(1, new Band((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0));
        state.setGroups(new List<>());

        ChannelGroup g1 = new ChannelGroup((byte)0, (byte)0, 1, 0, 1);
        g1.channels = new int[] { 1 };
        state.getGroups().addItem(g1);

        ChannelGroup g2 = new ChannelGroup((byte)1, (byte)5, 0, 0, 1);
        g2.channels = new int[] { 1 };
        state.getGroups().addItem(g2);

        ChannelGroup g3 = new ChannelGroup((byte)6, (byte)63, 0, 0, 1);
        g3.channels = new int[] { 1 };
        state.getGroups().addItem(g3);

        ChannelGroup g4 = new ChannelGroup((byte)1, (byte)63, 0, 2, 1);
        g4.channels = new int[] { 1 };
        state.getGroups().addItem(g4);

        ChannelGroup g5 = new ChannelGroup((byte)0, (byte)0, 1, 1, 1);
        g5.channels = new int[] { 1 };
        state.getGroups().addItem(g5);

        ChannelGroup g6 = new ChannelGroup((byte)1, (byte)63, 0, 1, 1);
        g6.channels = new int[] { 1 };
        state.getGroups().addItem(g6);
    }

    /**
     * Resets the tables and codecs dictionaries and registers entries 0 and 1 from the two
     * PngTables quantity tables at the options' level. Used by color types 0 and 1.
     */
    private void initChannelTables()
    {
        getState().setTables(new Dictionary<>());
        getState().setCodecs(new Dictionary<>());
        getState().codecEntries().set_Item((byte)0,
                CodecEntry.create((byte)0, PngTables.FIRST_QUANT, options.level(), true));
        getState().codecEntries().set_Item((byte)1,
                CodecEntry.create((byte)1, PngTables.SECOND_QUANT, options.level(), true));
    }

    /**
     * Sequential four-band layout: bands 1 to 4 are redefined, and one single-channel group is
     * made per band, in band order.
     */
    private void initIndexedTables()
    {
        state.header().bands().set_Item(1, new Band((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0));
        state.header().bands().set_Item(2, new Band((byte)2, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1));
        state.header().bands().set_Item(3, new Band((byte)3, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1));
        state.header().bands().set_Item(4, new Band((byte)4, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0));
        state.setGroups(new List<>());
        for (int i = 1; i <= 4; i++)
        {
            ChannelGroup cg = new ChannelGroup();
            cg.channels = new int[] { i };
            state.getGroups().addItem(cg);
        }
    }

    /**
     * Sets up encoding of the current group. It fixes the block column count, the stride, the
     * sampling of the group's bands and the list of bands for one unit; builds the RowLayout used
     * by extractRgbBlock; fills the fragment map from a statistics pass in deferred mode; and
     * writes every non-empty fragment in the map. All of this happens before encode writes the
     * group header.
     */
    private void prepareRow()
    {
        ChannelGroup grp = state.getGroups().get_Item(state.groupIndex);
        // Single-channel groups are forced to 1-by-1 sampling with one block per unit, matching
        // extractGrayBlock's one-coefficient blocks.
        if (grp.channels.length == 1)
        {
            state.header().setBlockCols(MathHelper.divideRoundUp(state.header().width() & 0xFFFF, PngConstants.BLOCK_SIZE));
            // The stride is taken from the band's vertical sampling before the next lines reset
            // that sampling to 1.
            state.setStride(state.header().bands().get_Item(grp.channels[0]).vSampling() & 0xff);
            state.header().bands().get_Item(grp.channels[0]).setHSampling(1);
            state.header().bands().get_Item(grp.channels[0]).setVSampling(1);
            state.header().bands().get_Item(grp.channels[0]).setStepX(1);
            state.header().bands().get_Item(grp.channels[0]).setStepY(1);
            // A fresh ten-slot buffer whose only used entry is slot 0, the group's channel.
            grp.buffer(new int[10]);
            grp.buffer()[0] = grp.channels[0];
            state.setMcuBlockCount(1);
            grp.setStrideX(1);
            grp.setStrideY(1);
        }
        else
        {
            // Multi-channel groups count their block columns in units of pixelSize * BLOCK_SIZE.
            // For example, a width of 100 with a pixelSize of 2 and a BLOCK_SIZE of 8 gives 7.
            state.header().setBlockCols(MathHelper.divideRoundUp(state.header().width() & 0xFFFF, state.header().pixelSize() * PngConstants.BLOCK_SIZE));
            state.setStride(MathHelper.divideRoundUp(state.header().height() & 0xFFFF, state.header().channelCount() * PngConstants.BLOCK_SIZE));
            state.setMcuBlockCount(0);
            grp.setStrideX(0);
            grp.setStrideY(0);
            // Accumulates per band. The group strides grow to the lcm of their current value with
            // each band's sampling, and the unit buffer gets one entry for each block the band
            // contributes.
            for (int ci = 0; ci < grp.channels.length; ci++)
            {
                Band b = state.header().bands().get_Item(grp.channels[ci]);
                // Masking keeps the sampling factors in 0..255 even if the stored byte was
                // negative.
                b.setHSampling(b.hSampling() & 0xff);
                b.setVSampling(b.vSampling() & 0xff);
                grp.setStrideX(MathUtils.lcm(grp.blockWidth(), b.hSampling() & 0xff));
                grp.setStrideY(MathUtils.lcm(grp.blockHeight(), b.vSampling() & 0xff));
                b.setCellCount(b.blocksDown() * b.blocksAcross());
                // Sample columns are the width scaled by the band's horizontal sampling and
                // divided by pixelSize * BLOCK_SIZE, rounded up. For example, a width of 100, a
                // sampling of 2, a pixelSize of 2 and a BLOCK_SIZE of 8 give divideRoundUp(200,
                // 16) = 13.
                b.sampleCols = MathHelper.divideRoundUp((state.header().width() & 0xFFFF) * (b.hSampling() & 0xff), state.header().pixelSize() * PngConstants.BLOCK_SIZE);
                b.setSampleRows(MathHelper.divideRoundUp((state.header().height() & 0xFFFF) * (b.vSampling() & 0xff), state.header().channelCount() * PngConstants.BLOCK_SIZE));
                // The step is the number of block columns used in the last unit. With 13 sample
                // columns and a blocksAcross of 2 it is 1; when the division is exact, as with 12
                // columns, it is the full 2.
                int mod = b.sampleCols % b.blocksAcross();
                if (mod == 0)
                {
                    mod = b.blocksAcross();
                }
                b.setStepX(mod);

                // The same rule is applied vertically, using cellRows against blocksDown.
                int mod2 = b.cellRows() % b.blocksDown();
                if (mod2 == 0)
                {
                    mod2 = b.blocksDown();
                }
                b.setStepY(mod2);

                // One buffer entry per block this band contributes to the unit.
                int count = b.cellCount();
                while (count-- > 0)
                {
                    int gi = state.mcuBlockCount();
                    state.setMcuBlockCount(gi + 1);
                    grp.buffer()[gi] = b.index() & 0xff;
                }
            }
        }

        // The current group's bands are collected in channel order, so RowLayout.forBand can find
        // each band's resampler by band index.
        Band[] bands = new Band[state.currentGroup().channels.length];
        for (int b = 0; b < state.currentGroup().channels.length; b++)
        {
            bands[b] = state.header().bands().get_Item(state.currentGroup().channels[b]);
        }
        rowLayout = new RowLayout(bands, state.header().pixelSize(), state.header().channelCount());

        // Runs after rowLayout is built, because collectEntries extracts blocks through it. Each
        // returned fragment replaces the map entry with the same id.
        if (deferredOutput)
        {
            Fragment[] frs = collectEntries();
            for (Fragment f : frs)
            {
                state.fragmentMap().set_Item(f.id, f);
            }
        }

        // Every non-empty fragment in the map is written, one call per fragment, to the state's
        // writer stream rather than the stream passed to encode. The map is not cleared
        // afterwards, so its entries are written again for each later group.
        for (Fragment fragment : state.fragmentMap().getValues())
        {
            if (!fragment.isEmpty())
            {
                Fragment.writeAll(state.writer().stream(), new Fragment[] { fragment });
            }
        }
    }
}
