/*
 * Abstract base for segments that a JpegWriter writes, with static helpers that build a byte row
 * source over a block and an encoder for given image info.
 */
package com.aspose.slides.internal.jpegcodec;

/**
 * Represents segment writer
 */
public abstract class SegmentWriter {

    /**
     * Writes this segment with the specified writer.
     */
    public abstract void writeSegment(JpegWriter writer);

    /**
     * Creates row source.
     */
    public static RowSource createRowSource(int comp_count, byte[] block, int blockYStride, ImageInfo info, int adj) {

        // Bytes per component round the bit depth up to whole bytes, e.g. 8 gives 1 and 12 gives
        // 2; the row stride is adj times that.
        int bytes_per_comp = (info.getBitDepth() + 7) / 8;
        int rowStride = adj * bytes_per_comp;

        return new ByteRowSource(block, blockYStride, (info.getBitDepth() + 7) / 8, rowStride);
    }


    /**
     * Creates the encoder for the specified image info.
     */
    protected static ThemeEntry createEncoder(JpegWriter writer, ImageInfo info, SampleBuffer sampleBuffer) {
        ColorFormat format = PixelFormatMapper.fromInfo(info);
        RangeEntry range = new RangeEntry(writer);

        ThemeEntry encoder = new ThemeEntry(format, info, range);
        encoder.setSampleBuffer(sampleBuffer);
        return encoder;
    }

}
