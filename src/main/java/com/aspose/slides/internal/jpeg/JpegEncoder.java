/*
 * Encodes image samples into JPEG scans strip by strip, for sequential or progressive frames with
 * one, three or four components. setupFrame picks the components, quantization tables, scan list
 * and one entropy encoder per scan from the source's colour and compression types. The constructor
 * then sizes per-component strip buffers against the source's memory limit. In mode 0, each
 * encodeScans call only gathers Huffman statistics per scan, and collectHuffmanTables copies the
 * resulting tables. In mode 1, each call quantizes and codes the strip into a per-scan buffer, and
 * after the last strip the buffers are joined onto the frame output; ScanCursor objects and
 * frame.scanIndex carry progress between calls.
 */
package com.aspose.slides.internal.jpeg;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.NotSupportedException;
import com.aspose.slides.internal.analysis.DctStatistics;
import com.aspose.slides.internal.analysis.DctStatisticsResult;
import com.aspose.slides.internal.dct.ForwardDct;
import com.aspose.slides.internal.entropy.EntropyEncoder;
import com.aspose.slides.internal.entropy.HuffmanEncoder;
import com.aspose.slides.internal.entropy.ProgressiveEncoder;
import com.aspose.slides.internal.errors.ProcessingException;
import com.aspose.slides.internal.geometry.Rectangle2;
import com.aspose.slides.internal.imaging.DisposableBase;
import com.aspose.slides.internal.imaging.LongMath;
import com.aspose.slides.internal.imaging.OffsetStream;
import com.aspose.slides.internal.imaging.OffsetStreamFactory;
import com.aspose.slides.internal.imaging.PixelFormat;
import com.aspose.slides.internal.imaging.StreamUtils;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.jpegcore.FrameContext;
import com.aspose.slides.internal.jpegcodec.FrameHeader;
import com.aspose.slides.internal.jpegcore.HuffmanTable;
import com.aspose.slides.internal.jpegcore.JpegComponent;
import com.aspose.slides.internal.jpegcore.JpegScan;
import com.aspose.slides.internal.jpegcore.JpegStreamWriter;
import com.aspose.slides.internal.jpegcodec.QuantTable;
import com.aspose.slides.internal.jpegcore.SegmentWriter;
import com.aspose.slides.internal.jpegsource.ImageSource;
import com.aspose.slides.internal.jpegsource.ReferenceParser;
import com.aspose.slides.internal.jpegtables.BlockMath;
import com.aspose.slides.internal.jpegtables.CmykTables;
import com.aspose.slides.internal.jpeg3.CodeTables;
import com.aspose.slides.internal.jpegtables.StandardTables;
import com.aspose.slides.internal.quantization.BlockQuantizer;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.sampling.ComponentSampler;
import com.aspose.slides.internal.sampling.ComponentSamplers;
import com.aspose.slides.ms.System.Array;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathUtils;

import java.util.Iterator;

/**
 * Owns the per-scan streams and buffers and the image source; releaseResources disposes them and
 * nulls frame and the lists, so later calls on the instance fail.
 */
public class JpegEncoder extends DisposableBase
{
    /**
     * Private copy of the constructor's rectangle; setupFrame takes the header height from its
     * width and the header width from its height.
     */
    private Rectangle2 scratch = new Rectangle2();
    /**
     * One quantizer per scan, index-aligned with frame.getScans(); encodeScans or finishStrip
     * initializes each one on first use.
     */
    private List<BlockQuantizer> scanWriters = new List<BlockQuantizer>();
    /**
     * Samplers for the components of the current scan only; prepareScan rebuilds this each time it
     * moves to a scan, and extractBlocks indexes it by position within the scan.
     */
    private ComponentSamplers resampler;
    /**
     * One entropy encoder per scan: HuffmanEncoder for sequential frames and ProgressiveEncoder
     * for progressive ones, each bound to that scan's SegmentWriter in outputs.
     */
    private List<EntropyEncoder> blockWriters = new List<EntropyEncoder>();
    /**
     * True in every setupFrame branch that does not install the standard Huffman tables, including
     * 8-bit sequential output for colour types 2, 3 and 4; prepareScan uses it to decide whether
     * tables must be built from statistics.
     */
    private boolean is12Bit;
    private ReferenceParser source;
    private FrameContext frame;
    /**
     * Number of MCU rows, ceil(header width / (largest vertical factor * 8)); bounds cursor.row in
     * each pass.
     */
    private int mcuRows;
    /**
     * Set by the constructor to the header line count times stripWidth; encodeNextStrip advances
     * rowsEncoded and encodeScans advances cursor.column by at most this much per call.
     */
    private int stripHeight = 1;
    /**
     * MCU rows a single pass may cover: at least 1 when the image is split into strips, and the
     * whole block-row count otherwise.
     */
    private int stripWidth = 1;
    /**
     * 0 runs only the statistics pass for frames that need built tables; 1 writes coded data. Only
     * the constructor sets this.
     */
    private int mode = 0;
    /**
     * streams, byteBuffers and outputs hold one entry per scan at the same index; allocateStreams
     * fills all three together.
     */
    private List<JpegStreamWriter> streams = new List<JpegStreamWriter>();
    private List<OffsetStream> byteBuffers = new List<OffsetStream>();
    private List<SegmentWriter> outputs = new List<SegmentWriter>();
    private List<ScanCursor> cursors = new List<ScanCursor>();
    /**
     * One sample buffer per component, sized to one strip; extractBlock and extractBlocks read
     * from it at positions shifted back by the strip's start offset. This class only allocates and
     * clears these arrays.
     */
    private short[][] coefficients;
    /**
     * Created on the first encodeNextStrip call and fed every transformed block until the last
     * strip.
     */
    private DctStatistics forwardDct;
    /**
     * Samples already consumed by encodeNextStrip, that is, block rows done times blocksPerLine *
     * 64; extractBlock subtracts it to map image positions into the current strip buffer.
     */
    private int bytesEncoded = 0;
    /**
     * Block rows consumed by encodeNextStrip; reaching getBlockRows() triggers the statistics
     * result.
     */
    private int rowsEncoded = 0;
    /**
     * Set after the first encodeScans call, so quantizer setup, encoder start and scan headers
     * happen only once.
     */
    private boolean initialized = false;
    
    public final int getStripHeight()
    {
        return stripHeight;
    }

    public final FrameContext getFrame()
    {
        return frame;
    }

    /**
     * Returns the live strip buffers; changes made through this reference are seen by extractBlock
     * and extractBlocks.
     */
    public final short[][] getCoefficients()
    {
        return coefficients;
    }

    public final void setCoefficients(short[][] value)
    {
        coefficients = value;
    }

    public final Rectangle2 getScratch()
    {
        return scratch;
    }

    public final ReferenceParser getSource()
    {
        return source;
    }


    /**
     * Also gives the frame a SegmentWriter over the given stream, which copyOutputStreams appends
     * every scan buffer to. The rectangle is copied first, so later changes to it do not affect
     * this encoder.
     */
    public JpegEncoder(Rectangle2 rect, ReferenceParser source, JpegStreamWriter stream, PixelFormat pixelFormat, int mode, List<HuffmanTable[]> huffmanTables)
    {
        this(rect.copy(), source, pixelFormat, mode, huffmanTables);
        frame.setOutput(new SegmentWriter(stream));
    }

    /**
     * Builds the frame through setupFrame, then allocates one strip buffer per component,
     * shrinking the strip until allocation succeeds.
     */
    public JpegEncoder(Rectangle2 rect, ReferenceParser source, PixelFormat pixelFormat, int mode, List<HuffmanTable[]> huffmanTables)
    {
        rect.copyTo(scratch);
        this.mode = mode;
        setupFrame(source, huffmanTables);
        
        // One slot per pixel-format component; the retry loop below fills every slot.
        setCoefficients(new short[pixelFormat.getComponentCount()][]);
        boolean done = false;
        int maxStrip = source.getMemoryLimit();
        // firstSize is one line-count-high row of blocks for one component, scaled by
        // TypeHelper.sizeOf(7). outSize is that for all components and is the smallest memory
        // limit the retry loop will try.
        int firstSize = (frame.getHeader().getLineCount() * this.getFrame().getBlocksPerLine()) * 64 * TypeHelper.sizeOf(7);
        int outSize = firstSize * pixelFormat.getComponentCount();
        long stripSize = firstSize;
        // Split the image into strips and halve the memory limit until the buffers can be allocated
        while (!done)
        {
            try
            {
                // Whole-image size of one component's blocks, scaled the same way as firstSize;
                // dividing the all-component size by the limit gives how many strips are needed.
                stripSize = (this.getFrame().getBlockRows() * this.getFrame().getBlocksPerLine()) * 64 * TypeHelper.sizeOf(7);
                long stripCount = LongMath.divide((long)stripSize * (long)pixelFormat.getComponentCount(), maxStrip);
                if (stripCount > 1)
                {
                    // Example: 100 block rows, line count 2 and a strip count of 5 give stripWidth
                    // = max(1, 100 / (5 * 2)) = 10 and stripHeight = 20. The new stripSize drops
                    // the sizeOf factor and counts samples.
                    this.stripWidth = MathUtils.max(1, this.getFrame().getBlockRows() / ((int)stripCount * this.frame.getHeader().getLineCount()));
                    this.stripHeight = this.frame.getHeader().getLineCount() * this.stripWidth;
                    stripSize = (this.stripHeight * this.getFrame().getBlocksPerLine()) * 64;
                }
                else
                {
                    // Everything fits in one strip, so stripWidth covers all block rows.
                    this.stripWidth = this.getFrame().getBlockRows();
                    this.stripHeight = this.frame.getHeader().getLineCount() * this.stripWidth;
                    stripSize = (this.stripHeight * this.getFrame().getBlocksPerLine()) * 64;
                }

                // Any component's allocation may throw OutOfMemoryError; the loop then retries and
                // reallocates every buffer.
                for (int i = 0; i < pixelFormat.getComponentCount(); i++)
                {
                    this.getCoefficients()[i] = new short[(int)stripSize];
                }

                done = true;
            }
            catch (OutOfMemoryError e)
            {
                // Gives up when stripWidth is already 1 or stripSize equals firstSize. Otherwise
                // it halves the limit, never below outSize, which raises the strip count on the
                // next try.
                if (this.stripWidth == 1 || stripSize == firstSize)
                {
                    throw new ProcessingException("Not enough memory to process jpeg file.", e);
                }

                maxStrip = MathUtils.max(maxStrip >> 1, outSize);
            }
        }
    }

    /**
     * Clones each scan's cursor tables one by one with copy(). Scans without tables are skipped,
     * so the list is shorter than the scan count until every scan has finished its statistics
     * pass. setupFrame ignores a list whose size differs from the scan count.
     */
    public final List<HuffmanTable[]> collectHuffmanTables()
    {
        List<HuffmanTable[]> result = new List<HuffmanTable[]>();
        for (int i = 0; i < getFrame().getScans().size(); i++)
        {
            final HuffmanTable[] tables = cursors.get_Item(i).huffmanTables;
            if (tables != null)
            {
                HuffmanTable[] newTables = new HuffmanTable[tables.length];
                int tablesCount = tables.length;
                for (int t = 0; t < tablesCount; t++)
                {
                    newTables[t] = tables[t].copy();
                }
                result.addItem(newTables);
            }
        }
        return result;
    }

    /**
     * Processes the next strip for every scan in order. prepareScan sets up MCU geometry and, in
     * mode 0, runs the statistics pass; in mode 1 this method quantizes and codes the strip's
     * MCUs. Calls must follow the strip order because the cursors advance on each call.
     */
    public final void encodeScans(JpegStreamWriter stream)
    {
        // MCU column count used to detect the last strip, ceil(header width / 8); for example,
        // width 100 gives 13.
        int mcuCols = BlockMath.divideCeiling(frame.getHeader().getWidth() & 0xFFFF, 8);

        // frame.scanIndex is shared state: prepareScan, extractBlocks and finishStrip all find the
        // current scan through it.
        for (frame.scanIndex = 0; frame.scanIndex < frame.getScans().size(); frame.scanIndex++)
        {
            prepareScan();

            if (mode == 1)
            {
                JpegScan scan = (JpegScan) frame.getScans().get_Item(frame.scanIndex);
                BlockQuantizer sw = scanWriters.get_Item(frame.scanIndex);
                EntropyEncoder bw = blockWriters.get_Item(frame.scanIndex);
                // The first call sets up the quantizer and encoder and writes the scan header into
                // the scan's own buffer, after prepareScan has written any unwritten Huffman
                // tables there.
                if (!initialized)
                {
                    sw.initialize();
                    bw.begin();
                    JpegScan.writeHeader(streams.get_Item(frame.scanIndex), getFrame().getHeader(), (JpegScan) getFrame().getScans().get_Item(frame.scanIndex));
                }

                JpegScan data = scan;
                ScanCursor cursor = cursors.get_Item(frame.scanIndex);
                // Both counts are clipped to what is left: with mcuRows 13, cursor.row 10 and
                // stripWidth 5, only 3 rows are taken.
                int rowsPerPass = (cursor.row + stripWidth > mcuRows) ? mcuRows - cursor.row : stripWidth;
                int colsPerPass = (cursor.column + stripHeight > mcuCols) ? mcuCols - cursor.column : stripHeight;

                boolean interleaved = (data.componentIds.length > 1 ? true : false);
                // A single-component progressive scan whose component has at most half the frame's
                // block rows is walked by rows, like an interleaved scan.
                if (!interleaved && frame.getHeader().isProgressive())
                {
                    JpegComponent comp = frame.getHeader().getComponents()[data.componentIds[0]];
                    int blocksPerMcu = frame.getBlocksPerLine() / comp.blocksPerLine;
                    if ((frame.getBlockRows() / comp.getBlocksPerColumn()) > 1)
                    {
                        interleaved = true;
                    }
                }

                // Interleaved scans start from cursor.row and others from cursor.column.
                // extractBlocks treats mcu as a vertical MCU index in both cases, and the inner
                // loop runs c across the sampleCount MCUs of that row.
                int start = interleaved ? cursor.row : cursor.column;
                int end = interleaved ? start + rowsPerPass : start + colsPerPass;
                for (int mcu = start; mcu < end; mcu++)
                {
                    for (int c = 0; c < frame.getHeader().getSampleCount(); c++)
                    {
                        short[][] blocks = extractBlocks(c, mcu);
                        int[] data2 = sw.quantize(blocks);
                        bw.encode(data2);
                    }
                }

                // Advancing offset by the samples in colsPerPass rows of blocks keeps
                // extractBlocks positions relative to the next strip buffer.
                cursor.offset += (colsPerPass * getFrame().getBlocksPerLine()) * 64;
                cursor.row += rowsPerPass;
                cursor.column += colsPerPass;
                // The scan's entropy coding is closed only after its final strip.
                if (cursor.column == mcuCols)
                {
                    bw.finish();
                }
            }
        }

        // Set once every scan has had its first strip, in either mode.
        initialized = true;
        // Every call advances each scan's cursor by the same amounts, so scan 0 reaching the last
        // column means all scans are complete.
        if (cursors.get_Item(0).column == mcuCols)
        {
            copyOutputStreams();
        }
    }

    /**
     * Forward-transforms the next strip of blocks of every component and adds them to the DCT
     * statistics. Returns the computed statistics after the last strip and null before it. Uses
     * its own counters, separate from the scan cursors.
     */
    public final DctStatisticsResult encodeNextStrip()
    {
        // Number of components, the first dimension of the strip buffers.
        int blockCount = Array.boxing(coefficients, 1, true).getLength(0);
        frame.getImageSource().getRaster().setComponentCount(blockCount);
        if (forwardDct == null)
        {
            forwardDct = new DctStatistics(frame.getImageSource().getRaster());
        }

        ForwardDct dctEncoder = new ForwardDct();

        // Clips to the remaining block rows: with 13 block rows, 10 done and stripHeight 4, only 3
        // are read.
        int rowCount = ((this.rowsEncoded + this.stripHeight) > getFrame().getBlockRows()) ? getFrame().getBlockRows() - this.rowsEncoded : this.stripHeight;
        int rowLimit = this.rowsEncoded + rowCount;
        int yPos = this.rowsEncoded;
        for (int c = 0; c < frame.getImageSource().getRaster().getComponentCount(); c++)
        {
            for (int y = yPos; y < rowLimit; y++)
            {
                int yInner = y * 8;
                for (int x = 0; x < frame.getBlocksPerLine(); x++)
                {
                    // x * 8 and y * 8 turn block coordinates into sample coordinates for
                    // extractBlock.
                    final short[] extracted64 = extractBlock(c, x * 8, yInner);
                    final double[] psi = dctEncoder.transform(extracted64);
                    forwardDct.add(c, psi);
                }
            }
        }

        // Example: blocksPerLine 10 and 2 rows add 1280, the sample count of two block rows at a
        // stride of 80.
        this.bytesEncoded += (rowCount * getFrame().getBlocksPerLine()) * 64;
        this.rowsEncoded += rowCount;
        if (this.rowsEncoded == getFrame().getBlockRows() && forwardDct != null)
        {
            // Passes the block count and the sample count of the whole frame.
            return forwardDct.compute((frame.getBlocksPerLine() * frame.getBlockRows()), (frame.getBlocksPerLine() * frame.getBlockRows()) * 64);
        }

        return null;

    }

    /**
     * Fills the frame from the source: components, frame marker byte, precision, quantization and
     * Huffman tables, scan list, and one output stream and entropy encoder per scan. It then
     * derives the block geometry and creates a quantizer and cursor per scan. The constructor
     * calls it before allocating any buffer.
     */
    public final void setupFrame(ReferenceParser source, List<HuffmanTable[]> huffmanTables)
    {
        this.source = source;
        frame = new FrameContext();
        // Reuses the source when it already is an ImageSource; otherwise wraps it.
        frame.setImageSource(TypeHelper.tryCast(this.source, ImageSource.class) != null ? TypeHelper.tryCast(this.source, ImageSource.class) : new ImageSource(this.source));

        // Colour type 4 with a colour profile is written the same way as colour type 1
        boolean treatAsYcbcr = (source.getColorType() == 4 && source.getColorProfile() != null);
        switch (treatAsYcbcr ? 1 : source.getColorType())
        {
            case 0:
                switch (this.source.getCompressionType())
                {
                    case 0:
                        // initYcbcrTables must run first because it replaces the Huffman
                        // dictionary that initStandardHuffmanTables fills.
                        initYcbcrTables(true);
                        if ((source.getBitsPerSample() & 0XFF) == 8)
                        {
                            frame.setHeader(new FrameHeader((byte)0xC0, createGrayComponents()));
                            // Only the 8-bit case installs fixed tables; 12-bit and progressive
                            // frames get theirs from statistics, which is12Bit marks.
                            initStandardHuffmanTables();
                            is12Bit = false;
                        }
                        else if ((source.getBitsPerSample() & 0XFF) == 12)
                        {
                            frame.setHeader(new FrameHeader((byte)0XC1, createGrayComponents()));
                            is12Bit = true;
                        }
                        else
                        {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createSingleScan1());
                        // Creates the per-scan buffers before the encoders, because each encoder
                        // is bound to the SegmentWriter at its scan index.
                        allocateStreams(frame.getScans().size());
                        for (int i = 0; i < frame.getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new HuffmanEncoder(getFrame(), segment));
                        }

                        break;
                    case 1:
                        initYcbcrTables(false);
                        frame.setHeader(new FrameHeader((byte)0XC2, createGrayComponents()));
                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createProgressiveScans1());
                        is12Bit = true;
                        allocateStreams(frame.getScans().size());
                        for (int i = 0; i < frame.getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new ProgressiveEncoder(frame, segment));
                        }

                        break;
                    default:
                        // Compression types other than 0 and 1 are rejected here, while
                        // needsDctCompression returns false for them.
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            case 1:
                switch (this.source.getCompressionType())
                {
                    case 0:
                        initYcbcrTables(true);
                        if ((source.getBitsPerSample() & 0XFF) == 8)
                        {
                            frame.setHeader(new FrameHeader((byte)0xC0, createYcbcrComponents()));
                            initStandardHuffmanTables();
                            is12Bit = false;
                        }
                        else if ((source.getBitsPerSample() & 0XFF) == 12)
                        {
                            frame.setHeader(new FrameHeader((byte)0XC1, createYcbcrComponents()));
                            is12Bit = true;
                        }
                        else
                        {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createSingleScan3());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new HuffmanEncoder(getFrame(), segment));
                        }

                        break;
                    case 1:
                        initYcbcrTables(false);
                        frame.setHeader(new FrameHeader((byte)0XC2, createYcbcrComponents()));
                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createProgressiveScansYcbcr());
                        is12Bit = true;
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new ProgressiveEncoder(getFrame(), segment));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            case 2:
                // Colour type 2 uses four components with two quantization tables taken from
                // CodeTables.
                initColorTables();
                is12Bit = true;
                switch (this.source.getCompressionType())
                {
                    case 0:
                        if ((source.getBitsPerSample() & 0XFF) == 8)
                        {
                            frame.setHeader(new FrameHeader((byte)0xC0, createCmykComponents()));
                        }
                        else if ((source.getBitsPerSample() & 0XFF) == 12)
                        {
                            frame.setHeader(new FrameHeader((byte)0XC1, createCmykComponents()));
                        }
                        else
                        {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createSequentialScan4());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new HuffmanEncoder(getFrame(), segment));
                        }

                        break;
                    case 1:
                        frame.setHeader(new FrameHeader((byte)0XC2, createCmykComponents()));
                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createProgressiveScans4());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new ProgressiveEncoder(getFrame(), segment));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            case 3:
                // Colour type 3 needs both an RGB and a CMYK profile before any table is built.
                if (this.source.getRgbProfile() == null || this.source.getCmykProfile() == null)
                    throw new ArgumentException("Icc profiles needed to perform saving in CMYK format.");
                initCmykTables();
                is12Bit = true;
                switch (this.source.getCompressionType())
                {
                    case 0:
                        if ((source.getBitsPerSample() & 0XFF) == 8)
                        {
                            frame.setHeader(new FrameHeader((byte)0xC0, createCmykComponents()));
                        }
                        else if ((source.getBitsPerSample() & 0XFF) == 12)
                        {
                            frame.setHeader(new FrameHeader((byte)0XC1, createCmykComponents()));
                        }
                        else
                        {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createSequentialScan4());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new HuffmanEncoder(getFrame(), segment));
                        }

                        break;
                    case 1:
                        frame.setHeader(new FrameHeader((byte)0XC2, createCmykComponents()));
                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createProgressiveScans4());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new ProgressiveEncoder(getFrame(), segment));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            case 4:
                // Colour type 4 without a colour profile gets three components with ids 0 to 2 and
                // a single luminance-based quantization table.
                initGrayscaleTables();
                is12Bit = true;
                switch (this.source.getCompressionType())
                {
                    case 0:
                        if ((source.getBitsPerSample() & 0XFF) == 8)
                        {
                            frame.setHeader(new FrameHeader((byte)0xC0, createRgbComponents()));
                        }
                        else if ((source.getBitsPerSample() & 0XFF) == 12)
                        {
                            frame.setHeader(new FrameHeader((byte)0XC1, createRgbComponents()));
                        }
                        else
                        {
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                        }

                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createSequentialScan3());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new HuffmanEncoder(getFrame(), segment));
                        }

                        break;
                    case 1:
                        frame.setHeader(new FrameHeader((byte)0XC2, createRgbComponents()));
                        frame.getHeader().setPrecision(source.getBitsPerSample());
                        frame.setScans(createProgressiveScans3());
                        allocateStreams(getFrame().getScans().size());
                        for (int i = 0; i < getFrame().getScans().size(); i++)
                        {
                            SegmentWriter segment = outputs.get_Item(i);
                            blockWriters.addItem(new ProgressiveEncoder(getFrame(), segment));
                        }

                        break;
                    default:
                        throw new ArgumentOutOfRangeException("CompressionType");
                }

                break;
            default:
                throw new ArgumentOutOfRangeException("ColorType");
        }

        FrameHeader fh = frame.getHeader();
        // Header height comes from the rectangle's width and header width from its height, each
        // cut to 16 bits.
        fh.setHeight(getScratch().getWidth() & 0XFFFF);
        fh.setWidth(getScratch().getHeight() & 0XFFFF);
        // restartInterval and lineCount are raised to at least the largest horizontal and vertical
        // factors of all components; the divisions below use them as the MCU size in blocks.
        for (JpegComponent component : fh.getComponents())
        {
            fh.setRestartInterval(MathUtils.max(fh.getRestartInterval(), component.getHorizontalFactor() & 0xFF));
            fh.setLineCount(MathUtils.max(fh.getLineCount(), component.getVerticalFactor() & 0xFF));
        }

        for (JpegComponent component : fh.getComponents())
        {
            // Example: header height 100, factors 2 and 1, and a largest factor of 2 give ceil(200
            // / 16) = 13 blocks per line for the first component and ceil(100 / 16) = 7 for the
            // second.
            component.blocksPerLine = BlockMath.divideCeiling((fh.getHeight() & 0xFFFF) * (component.getHorizontalFactor() & 0xFF), fh.getRestartInterval() * 8);
            component.setBlocksPerColumn(BlockMath.divideCeiling((fh.getWidth() & 0xFFFF) * (component.getVerticalFactor() & 0xFF), fh.getLineCount() * 8));
        }

        // Example: header width 100 and largest vertical factor 2 give 7 MCU rows, a padded width
        // of 112 and a blocksPerLine of 14.
        mcuRows = BlockMath.divideCeiling(fh.getWidth() & 0xFFFF, fh.getLineCount() * 8);
        int paddedWidth = BlockMath.roundUp(fh.getWidth() & 0xFFFF, fh.getLineCount() * 8);
        int paddedHeight = BlockMath.roundUp(fh.getHeight() & 0xFFFF, fh.getRestartInterval() * 8);
        frame.setBlocksPerLine(paddedWidth / 8);
        frame.setBlockRows(paddedHeight / 8);
        for (int i = 0; i < frame.getScans().size(); i++)
        {
            scanWriters.addItem(new BlockQuantizer(getFrame()));
            // Supplied tables are used only when there is one entry per scan; otherwise every
            // cursor starts without tables.
            HuffmanTable[] tables = huffmanTables != null && huffmanTables.size() == frame.getScans().size() ? huffmanTables.get_Item(i) : null;
            cursors.addItem(new ScanCursor(tables));
        }
    }

    /**
     * Reports whether the source needs tables built from statistics, matching the is12Bit value
     * setupFrame would choose. It is false for 8-bit sequential output of colour types 0 and 1 (or
     * type 4 with a profile). It is also false for unknown colour or compression types, where
     * setupFrame throws instead.
     */
    public static boolean needsDctCompression(ReferenceParser source)
    {
        boolean treatAsYcbcr = (source.getColorType() == 4 && source.getColorProfile() != null);
        switch (treatAsYcbcr ? 1 : source.getColorType())
        {
            case 0:
            case 1:
                switch (source.getCompressionType())
                {
                    case 0:
                        if ((source.getBitsPerSample() & 0XFF) == 8)
                            return false;
                        else if ((source.getBitsPerSample() & 0XFF) == 12)
                            return true;
                        else
                            throw new NotSupportedException("Jpeg DCT supports only 8 or 12 bits per sample.");
                    case 1:
                        return true;

                    default:
                        return false;
                }
            case 2:
            case 3:
            case 4:
                return true;
            default:
                return false;
        }
    }

    /**
     * Disposes each scan's stream and buffer if not already disposed, drops the strip buffers and
     * disposes the image source, then clears and nulls the per-scan lists. It reads the scan count
     * from frame, so frame must still be set.
     */
    @Override
    protected void releaseResources()
    {
        for (int i = 0; i < getFrame().getScans().size(); i++)
        {
            JpegStreamWriter stream = streams.get_Item(i);
            if (stream != null && stream.isDisposed() == false)
            {
                stream.dispose();
                stream = null;
            }

            OffsetStream byteBuffer = byteBuffers.get_Item(i);
            if (byteBuffer != null && byteBuffer.isDisposed() == false)
            {
                byteBuffer.dispose();
                byteBuffer = null;
            }
        }

        // Clears each component's buffer reference before nulling the outer array.
        int len = Array.boxing(coefficients, 1, true).getLength(0);

        for (int i = 0; i < len; i++)
        {
            coefficients[i] = null;
        }

        if (frame.getImageSource() != null)
        {
            frame.getImageSource().dispose();
            frame.setImageSource((ImageSource)null);
        }

        outputs.clear();
        streams.clear();
        byteBuffers.clear();
        cursors.clear();
        blockWriters.clear();
        outputs = null;
        byteBuffers = null;
        streams = null;
        coefficients = null;
        frame = null;
        cursors = null;
        blockWriters = null;
        resampler = null;
        super.releaseResources();
    }

    /**
     * Four components with ids 1 to 4; apart from the id, the second and third differ from the
     * others only in their last two constructor arguments.
     */
    private static JpegComponent[] createCmykComponents()
    {
        JpegComponent[] components = new JpegComponent[4];
        components[0] = new JpegComponent((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        components[1] = new JpegComponent((byte)2, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1);
        components[2] = new JpegComponent((byte)3, (byte)1, (byte)1, (byte)0, (byte)1, (byte)1);
        components[3] = new JpegComponent((byte)4, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        return components;
    }

    /**
     * Three components with ids 0 to 2 and identical remaining arguments.
     */
    private static JpegComponent[] createRgbComponents()
    {
        JpegComponent[] components = new JpegComponent[3];
        components[0] = new JpegComponent((byte)0, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        components[1] = new JpegComponent((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        components[2] = new JpegComponent((byte)2, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        return components;
    }

    /**
     * Three components with ids 1 to 3. The first passes 2 as its second and third arguments where
     * the others pass 1, and the other two pass 1 for the last three where the first passes 0.
     */
    private static JpegComponent[] createYcbcrComponents()
    {
        JpegComponent[] components = new JpegComponent[3];
        components[0] = new JpegComponent((byte)1, (byte)2, (byte)2, (byte)0, (byte)0, (byte)0);
        components[1] = new JpegComponent((byte)2, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1);
        components[2] = new JpegComponent((byte)3, (byte)1, (byte)1, (byte)1, (byte)1, (byte)1);
        return components;
    }

    private static JpegComponent[] createGrayComponents()
    {
        JpegComponent[] components = new JpegComponent[1];
        components[0] = new JpegComponent((byte)1, (byte)1, (byte)1, (byte)0, (byte)0, (byte)0);
        return components;
    }

    /**
     * Gathers the blocks of one MCU of the current scan. For each component in the scan it copies
     * a region of the strip buffer, hands it to that component's sampler when it spans more than
     * one block, and cuts the result into 8x8 blocks in row order. The component parameter is the
     * horizontal MCU index from the callers' inner loop.
     */
    private short[][] extractBlocks(int component, int mcu)
    {
        JpegScan scan = (JpegScan) frame.getScans().get_Item(frame.scanIndex);
        int blocksHorizontal = scan.getMcuWidth();
        int blocksVertical = scan.getMcuHeight();
        int streamOffset = cursors.get_Item(frame.scanIndex).offset;
        boolean isMultiComponentScan = scan.componentIds.length != 1;
        int rowStride = frame.getBlocksPerLine() * 8;
        int index = 0;

        short[][] result = new short[frame.getBlocksInMcu()][];
        for (int c = 0; c < scan.componentIds.length; c++)
        {
            int idx = 0;
            int sourceIndex = scan.componentIds[c];
            JpegComponent component_ = frame.getHeader().getComponents()[sourceIndex];
            ComponentSampler resampler = this.resampler.get(c);

            // A single-component scan reads a region as large as the ratio between frame and
            // component blocks, for example 14 / 7 = 2 blocks across.
            if (!isMultiComponentScan)
            {
                blocksHorizontal = frame.getBlocksPerLine() / component_.blocksPerLine;
                blocksVertical = frame.getBlockRows() / component_.getBlocksPerColumn();
            }

            int pixelsVertical = 8 * blocksVertical;
            int pixelsHorizontal = 8 * blocksHorizontal;
            // Example: rowStride 112, a 2x2-block MCU and mcu 3 start at 3 * 16 * 112 = 5376, plus
            // 16 samples per MCU across, minus the cursor's strip offset.
            int offset = ((mcu * pixelsVertical) * rowStride) + (component * pixelsHorizontal) - streamOffset;
            short[] pixels = new short[(blocksHorizontal * blocksVertical) * 64];
            for (int h = 0; h < pixelsVertical; h++)
            {
                System.arraycopy(coefficients[sourceIndex], offset, pixels, idx, pixelsHorizontal);
                idx += pixelsHorizontal;
                offset += rowStride;
            }

            // A one-block region is already an 8x8 block and skips sampling.
            if (blocksHorizontal == 1 && blocksVertical == 1)
            {
                result[index++] = pixels;
                continue;
            }

            // Resample the region, then cut it into 8x8 blocks
            int stride = blocksHorizontal * 8;
            resampler.resample(pixels, stride);
            // Cuts only the component's MCU size, which prepareScan sets to 1x1 for
            // single-component scans, so there only the top-left block of the sampled region is
            // kept.
            int h = component_.getMcuHeight() * 8;
            int w = component_.getMcuWidth() * 8;
            for (int y = 0; y < h; y += 8)
            {
                for (int x = 0; x < w; x += 8)
                {
                    short[] block = new short[64];
                    idx = (stride * y) + x;
                    offset = 0;
                    for (int i = 0; i < 8; i++)
                    {
                        System.arraycopy(pixels, idx, block, offset, 8);
                        idx += stride;
                        offset += 8;
                    }

                    result[index++] = block;
                }
            }
        }

        return result;
    }

    /**
     * Rewinds each scan's buffer and appends it to the frame output in scan order. It needs the
     * output that the constructor taking a JpegStreamWriter sets.
     */
    private void copyOutputStreams()
    {
        if (mode == 1)
        {
            JpegStreamWriter output = getFrame().getOutput().getWriter();
            for (int i = 0; i < frame.getScans().size(); i++)
            {
                final Stream byteBuffer = streams.get_Item(i).getStream();
                byteBuffer.setPosition(0L);
                StreamUtils.copy(byteBuffer, output);
            }
        }
    }

    /**
     * Statistics counterpart of the mode 1 loop in encodeScans: it walks the same MCUs of the
     * current strip and feeds the quantized data to the encoder's statistics instead of coding it.
     * Returns the optimal tables after the scan's last strip and null before.
     */
    private HuffmanTable[] finishStrip()
    {
        BlockQuantizer sw = scanWriters.get_Item(frame.scanIndex);
        EntropyEncoder bw = blockWriters.get_Item(frame.scanIndex);
        // Set up on first use, because each call handles one strip and only the first must
        // initialize.
        if (!sw.isInitialized())
        {
            sw.initialize();
        }

        if (!bw.isStatisticsStarted())
        {
            bw.startStatistics();
        }

        JpegScan scan = frame.getCurrentScan();
        ScanCursor cursor = cursors.get_Item(frame.scanIndex);
        int mcuCols = BlockMath.divideCeiling((frame.getHeader().getWidth() & 0xFFFF), 8);
        int rowsPerPass = (cursor.row + stripWidth > mcuRows) ? mcuRows - cursor.row : stripWidth;
        int colsPerPass = (cursor.column + stripHeight > mcuCols) ? mcuCols - cursor.column : stripHeight;

        boolean interleaved = (scan.componentIds.length > 1 ? true : false);
        if (!interleaved && frame.getHeader().isProgressive())
        {
            JpegComponent comp = frame.getHeader().getComponents()[scan.componentIds[0]];
            int blocksPerMcu = frame.getBlocksPerLine() / comp.blocksPerLine;
            if ((frame.getBlockRows() / comp.getBlocksPerColumn()) > 1)
            {
                interleaved = true;
            }
        }

        int start = interleaved ? cursor.row : cursor.column;
        int end = interleaved ? start + rowsPerPass : start + colsPerPass;
        for (int mcu = start; mcu < end; mcu++)
        {
            for (int c = 0; c < frame.getHeader().getSampleCount(); c++)
            {
                short[][] blocks = extractBlocks(c, mcu);
                int[] data = sw.quantize(blocks);
                bw.addStatistics(data);
            }
        }

        // The cursor advances exactly as in encodeScans, so the statistics pass and the coding
        // pass see the same strip layout.
        cursor.offset += (colsPerPass * getFrame().getBlocksPerLine()) * 64;
        cursor.row += rowsPerPass;
        cursor.column += colsPerPass;


        if (cursor.column == mcuCols)
        {
            return bw.buildOptimalTables();
        }

        return null;
    }

    /**
     * One interleaved scan over all four components.
     */
    private List<JpegScan> createSequentialScan4()
    {
        List<JpegScan> scans = new List<JpegScan>();
        JpegScan scan = new JpegScan();
        scan.componentIds = new int[] { 0, 1, 2, 3 };
        scans.addItem(scan);
        return scans;
    }

    private List<JpegScan> createSequentialScan3()
    {
        List<JpegScan> scans = new List<JpegScan>();
        JpegScan scan = new JpegScan();
        scan.componentIds = new int[] { 0, 1, 2 };
        scans.addItem(scan);
        return scans;
    }

    /**
     * Six passes of single-component scans, each repeated for components 0 to 3 in order, so scan
     * index = pass * 4 + component and there are 24 scans. The first four arguments of each pass
     * match createProgressiveScans3 and createProgressiveScans1.
     */
    private List<JpegScan> createProgressiveScans4()
    {
        List<JpegScan> result = new List<JpegScan>();
        for (int i = 0; i < 4; i++)
        {
            JpegScan scan = new JpegScan((byte)0, (byte)0, 0, 1, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 4; i++)
        {
            JpegScan scan = new JpegScan((byte)1, (byte)5, 0, 2, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 4; i++)
        {
            JpegScan scan = new JpegScan((byte)6, (byte)63, 0, 2, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 4; i++)
        {
            JpegScan scan = new JpegScan((byte)1, (byte)63, 2, 1, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 4; i++)
        {
            JpegScan scan = new JpegScan((byte)0, (byte)0, 1, 0, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 4; i++)
        {
            JpegScan scan = new JpegScan((byte)1, (byte)63, 1, 0, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        return result;
    }

    /**
     * Same six passes as createProgressiveScans4 for components 0 to 2: 18 scans, with index =
     * pass * 3 + component.
     */
    private List<JpegScan> createProgressiveScans3()
    {
        List<JpegScan> result = new List<JpegScan>();
        for (int i = 0; i < 3; i++)
        {
            JpegScan scan = new JpegScan((byte)0, (byte)0, 0, 1, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 3; i++)
        {
            JpegScan scan = new JpegScan((byte)1, (byte)5, 0, 2, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 3; i++)
        {
            JpegScan scan = new JpegScan((byte)6, (byte)63, 0, 2, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 3; i++)
        {
            JpegScan scan = new JpegScan((byte)1, (byte)63, 2, 1, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 3; i++)
        {
            JpegScan scan = new JpegScan((byte)0, (byte)0, 1, 0, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        for (int i = 0; i < 3; i++)
        {
            JpegScan scan = new JpegScan((byte)1, (byte)63, 1, 0, 1);
            scan.componentIds = new int[] { i };
            result.addItem(scan);
        }

        return result;
    }

    /**
     * Replaces both table dictionaries and installs only quantization table 0, scaled from the
     * luminance table by the source quality; Huffman tables are left for statistics.
     */
    private void initGrayscaleTables()
    {
        getFrame().setQuantTables(new Dictionary<Byte, QuantTable>());
        getFrame().setHuffmanTables(new Dictionary<Byte, HuffmanTable>());

        getFrame().getQuantTables().set_Item((byte)0, QuantTable.createScaled((byte)0, StandardTables.luminanceQuantization, this.source.getQuality(), true).copy());
    }

    /**
     * Fills the dictionary created by the preceding init call. Each key is 16 times the second
     * constructor argument plus the first, giving 0 and 1 for the DC pair and 0x10 and 0x11 for
     * the AC pair.
     */
    private void initStandardHuffmanTables()
    {
        getFrame().getHuffmanTables().set_Item((byte)0, new HuffmanTable((byte)0, (byte)0, StandardTables.dcLuminanceBits, StandardTables.dcLuminanceValues));
        getFrame().getHuffmanTables().set_Item((byte)1, new HuffmanTable((byte)1, (byte)0, StandardTables.dcChrominanceBits, StandardTables.dcChrominanceValues));
        getFrame().getHuffmanTables().set_Item((byte)0x10, new HuffmanTable((byte)0, (byte)1, StandardTables.acLuminanceBits, StandardTables.acLuminanceValues));
        getFrame().getHuffmanTables().set_Item((byte)0x11, new HuffmanTable((byte)1, (byte)1, StandardTables.acChrominanceBits, StandardTables.acChrominanceValues));
    }

    /**
     * One interleaved scan over the three YCbCr components.
     */
    private List<JpegScan> createSingleScan3()
    {
        List<JpegScan> scans = new List<JpegScan>();
        JpegScan scan = new JpegScan();
        scan.componentIds = new int[] { 0, 1, 2 };
        scans.addItem(scan);
        return scans;
    }

    /**
     * Two quantization tables built from CodeTables, always passing true as the last argument,
     * unlike initYcbcrTables.
     */
    private void initColorTables()
    {
        getFrame().setQuantTables(new Dictionary<Byte, QuantTable>());
        getFrame().setHuffmanTables(new Dictionary<Byte, HuffmanTable>());

        getFrame().getQuantTables().set_Item((byte)0, QuantTable.createScaled((byte)0, CodeTables.codeSizes, this.source.getQuality(),
            true).copy());
        getFrame().getQuantTables().set_Item((byte)1, QuantTable.createScaled((byte)1, CodeTables.codeLengths, this.source.getQuality(),
            true).copy());
    }

    /**
     * Two quantization tables from CmykTables for the profile-based CMYK path.
     */
    private void initCmykTables()
    {
        getFrame().setQuantTables(new Dictionary<Byte, QuantTable>());
        getFrame().setHuffmanTables(new Dictionary<Byte, HuffmanTable>());

        getFrame().getQuantTables().set_Item((byte)0, QuantTable.createScaled((byte)0, CmykTables.primary, this.source.getQuality(), true).copy());
        getFrame().getQuantTables().set_Item((byte)1, QuantTable.createScaled((byte)1, CmykTables.secondary, this.source.getQuality(), true).copy());
    }

    /**
     * A single scan over the one grey component.
     */
    private List<JpegScan> createSingleScan1()
    {
        List<JpegScan> scans = new List<JpegScan>();
        JpegScan scan = new JpegScan();
        scan.componentIds = new int[] { 0 };
        scans.addItem(scan);
        return scans;
    }

    /**
     * The same six passes as the other progressive builders, for component 0 only.
     */
    private List<JpegScan> createProgressiveScans1()
    {
        List<JpegScan> result = new List<JpegScan>();
        result.addItem(new JpegScan((byte)0, (byte)0, 0, 1, new int[] { 0 }));
        result.addItem(new JpegScan((byte)1, (byte)5, 0, 2, new int[] { 0 }));
        result.addItem(new JpegScan((byte)6, (byte)63, 0, 2, new int[] { 0 }));
        result.addItem(new JpegScan((byte)1, (byte)63, 2, 1, new int[] { 0 }));
        result.addItem(new JpegScan((byte)0, (byte)0, 1, 0, new int[] { 0 }));
        result.addItem(new JpegScan((byte)1, (byte)63, 1, 0, new int[] { 0 }));
        return result;
    }

    /**
     * The sequential flag is passed through to QuantTable.createScaled; callers pass false for
     * progressive frames.
     */
    private void initYcbcrTables(boolean sequential)
    {
        getFrame().setQuantTables(new Dictionary<Byte, QuantTable>());
        getFrame().setHuffmanTables(new Dictionary<Byte, HuffmanTable>());

        getFrame().getQuantTables().set_Item((byte)0, QuantTable.createScaled((byte)0, StandardTables.luminanceQuantization, this.source.getQuality(), sequential)
            .copy());
        getFrame().getQuantTables().set_Item((byte)1, QuantTable.createScaled((byte)1, StandardTables.chrominanceQuantization, this.source.getQuality(), sequential)
            .copy());
    }

    /**
     * Ten scans: scans 0 and 6 interleave all three components, and the rest cover one component
     * each, in the order 0, 2, 1, 0, 0, then 2, 1, 0.
     */
    private List<JpegScan> createProgressiveScansYcbcr()
    {
        List<JpegScan> result = new List<JpegScan>(10);
        result.addItem(new JpegScan((byte)0, (byte)0, 0, 1, new int[] { 0, 1, 2 }));
        result.addItem(new JpegScan((byte)1, (byte)5, 0, 2, new int[] { 0 }));
        result.addItem(new JpegScan((byte)1, (byte)63, 0, 1, new int[] { 2 }));
        result.addItem(new JpegScan((byte)1, (byte)63, 0, 1, new int[] { 1 }));
        result.addItem(new JpegScan((byte)6, (byte)63, 0, 2, new int[] { 0 }));
        result.addItem(new JpegScan((byte)1, (byte)63, 2, 1, new int[] { 0 }));
        result.addItem(new JpegScan((byte)0, (byte)0, 1, 0, new int[] { 0, 1, 2 }));
        result.addItem(new JpegScan((byte)1, (byte)63, 1, 0, new int[] { 2 }));
        result.addItem(new JpegScan((byte)1, (byte)63, 1, 0, new int[] { 1 }));
        result.addItem(new JpegScan((byte)1, (byte)63, 1, 0, new int[] { 0 }));
        return result;
    }

    /**
     * Sets the frame and component MCU geometry for frame.scanIndex, rebuilds the samplers, then
     * runs the statistics pass in mode 0 or writes pending Huffman tables in mode 1. encodeScans
     * calls it once per scan per strip, so this work repeats for each strip.
     */
    private void prepareScan()
    {
        JpegScan scan = (JpegScan) frame.getScans().get_Item(frame.scanIndex);
        ScanCursor cursor = cursors.get_Item(frame.scanIndex);
        // A single-component scan codes one block per MCU, so its MCU counts across and down are
        // the component's own block counts.
        if (scan.componentIds.length == 1)
        {
            JpegComponent component = frame.getHeader().getComponents()[scan.componentIds[0]];
            frame.getHeader().setSampleCount(component.blocksPerLine);
            frame.setMcusPerColumn(component.getBlocksPerColumn());
            frame.getHeader().getComponents()[scan.componentIds[0]].setMcuWidth(1);
            frame.getHeader().getComponents()[scan.componentIds[0]].setMcuHeight(1);
            frame.getHeader().getComponents()[scan.componentIds[0]].setBlocksInMcu(1);
            frame.getHeader().getComponents()[scan.componentIds[0]].setScanVerticalFactor(component.getVerticalFactor() & 0xff);
            frame.getHeader().getComponents()[scan.componentIds[0]].setLastColumnWidth(1);
            frame.getHeader().getComponents()[scan.componentIds[0]].setLastRowHeight(1);
            scan.setMcuComponents(new int[1]);
            scan.getMcuComponents()[0] = scan.componentIds[0];
            frame.setBlocksInMcu(1);
            scan.setMcuWidth(1);
            scan.setMcuHeight(1);
        }
        else
        {
            // Interleaved scans count MCUs across and down from the largest factors held in
            // restartInterval and lineCount; the block counts are reset and rebuilt per component.
            frame.getHeader().setSampleCount(BlockMath.divideCeiling(frame.getHeader().getHeight() & 0xFFFF, frame.getHeader().getRestartInterval() * 8));
            frame.setMcusPerColumn(BlockMath.divideCeiling(frame.getHeader().getWidth() & 0xFFFF, frame.getHeader().getLineCount() * 8));
            frame.setBlocksInMcu(0);
            scan.setMcuWidth(0);
            scan.setMcuHeight(0);

            for (int c = 0; c < scan.componentIds.length; c++)
            {
                JpegComponent component = frame.getHeader().getComponents()[scan.componentIds[c]];
                component.setMcuWidth(component.getHorizontalFactor() & 0xff);
                component.setMcuHeight(component.getVerticalFactor() & 0xff);
                scan.setMcuWidth(MathUtils.max(scan.getMcuWidth(), component.getHorizontalFactor() & 0xff));
                scan.setMcuHeight(MathUtils.max(scan.getMcuHeight(), component.getVerticalFactor() & 0xff));
                component.setBlocksInMcu(component.getMcuHeight() * component.getMcuWidth());

                component.blocksPerLine =  BlockMath
                        .divideCeiling((frame.getHeader().getHeight() & 0xFFFF) * (component.getHorizontalFactor() & 0xFF), frame.getHeader().getRestartInterval() * 8);

                component.setBlocksPerColumn( BlockMath
                        .divideCeiling((frame.getHeader().getWidth() & 0xFFFF) * (component.getVerticalFactor() & 0xFF), frame.getHeader().getLineCount() * 8));
                // Blocks in the last MCU column: 13 blocks per line with an MCU width of 2 leaves
                // 1, while 14 leaves 0 and so gives a full 2.
                int blocks = component.blocksPerLine % component.getMcuWidth();
                if (blocks == 0)
                {
                    blocks = component.getMcuWidth();
                }

                component.setLastColumnWidth(blocks);
                int vBlocks = component.getBlocksPerColumn() % component.getMcuHeight();
                if (vBlocks == 0)
                {
                    vBlocks = component.getMcuHeight();
                }

                component.setLastRowHeight(vBlocks);
                // Appends the component id once per block it contributes. A component with factors
                // 2 and 2 followed by two with 1 and 1 gives mcuComponents of four copies of the
                // first id, then the other two ids, and 6 blocks per MCU.
                int count = component.getBlocksInMcu();
                while (count-- > 0)
                {
                    int idx = frame.getBlocksInMcu();
                    frame.setBlocksInMcu(idx + 1);
                    scan.getMcuComponents()[idx] = scan.componentIds[c];
                }
            }
        }

        resampler = new ComponentSamplers(frame.getCurrentScan().componentIds, frame.getHeader());
        // Only frames flagged by is12Bit need statistics. The tables built on the scan's last
        // strip replace the cursor's tables; earlier strips store null there.
        if (is12Bit && mode == 0)
        {
            cursor.huffmanTables = finishStrip();
        }

        if (mode == 1)
        {
            // Installs the cursor's tables, which come from the list given to the constructor,
            // under their ids before anything is written.
            if (is12Bit && cursor.huffmanTables != null)
            {
                for (HuffmanTable table : cursor.huffmanTables)
                {
                    frame.getHuffmanTables().set_Item(table.id, table);
                }
            }

            // Writes each table not yet written into the current scan's buffer, ahead of the scan
            // header that encodeScans writes on its first call.
            Iterator iterator = frame.getHuffmanTables().getValues().iterator();
            try
            {
                while (iterator.hasNext())
                {
                    HuffmanTable table = (HuffmanTable) iterator.next();
                    if (!table.isWritten())
                    {
                        HuffmanTable.write(outputs.get_Item(getFrame().scanIndex).getWriter(),
                            new HuffmanTable[] { table });
                    }
                }
            }
            finally
            {
                // Disposes the iterator when it implements IDisposable.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Reads one 8x8 block: mcu is the sample column and yPos the sample row of its top-left
     * corner. Rows are blocksPerLine * 8 samples apart, and bytesEncoded shifts image positions
     * into the current strip buffer. Example: blocksPerLine 10 and bytesEncoded 1280 map row 16,
     * column 0 to index 0.
     */
    private short[] extractBlock(int component, int mcu, int yPos)
    {
        short[] result = new short[64];
        int srcPos = yPos;
        for (int j = 0; j < 8; j++)
        {
            int xPos = mcu;
            int dstPos = 0;
            while (xPos < mcu + 8)
            {
                result[dstPos + (j * 8)] = getCoefficients()[component][((srcPos * frame.getBlocksPerLine()) * 8) + xPos -
                    bytesEncoded];
                xPos++;
                dstPos++;
            }

            srcPos++;
        }

        return result;
    }

    /**
     * For each scan, creates a new OffsetStream, a JpegStreamWriter on its base stream and a
     * SegmentWriter on that writer, keeping the three lists index-aligned with the scan list.
     */
    private void allocateStreams(int count)
    {
        for (int i = 0; i < count; i++)
        {
            OffsetStream byteBuffer = OffsetStreamFactory.create(0L);
            byteBuffers.addItem(byteBuffer);
            JpegStreamWriter stream = new JpegStreamWriter(byteBuffer.getBaseStream());
            streams.addItem(stream);
            SegmentWriter segment = new SegmentWriter(stream);
            outputs.addItem(segment);
        }

    }

    /**
     * Per-scan progress across strips: row and column count the MCUs already handled, offset is
     * the strip-buffer start in samples that extractBlocks subtracts, and huffmanTables holds the
     * supplied or built tables.
     */
    static class ScanCursor
    {
        public int offset;
        public int row;
        public int column;
        public HuffmanTable[] huffmanTables;

        public ScanCursor(HuffmanTable[] huffmanTables)
        {
            this.huffmanTables = huffmanTables;
        }
    }
}
