package com.aspose.slides.internal.compression;

import com.aspose.slides.internal.checksums.AdlerChecksum;
import com.aspose.slides.internal.deflate.DeflateException;
import com.aspose.slides.ms.System.StringFormatter;

/**
 * Stream context for deflate compression
 */
final class DeflateContext {
    /**
     * next input byte
     */
    public byte[] inputBuffer;
    /**
     * next input byte index
     */
    public int nextInIndex;
    /**
     * number of bytes available at nextInIndex
     */
    public int availIn;
    /**
     * total nb of input bytes read so far
     */
    public long totalIn;
    /**
     * next output byte should be put there
     */
    public byte[] outputBuffer;
    /**
     * next output byte index
     */
    public int nextOutIndex;
    /**
     * remaining free space at nextOutIndex
     */
    public int availOut;
    /**
     * total nb of bytes output so far
     */
    public long totalOut;
    /**
     * not visible by applications
     */
    DeflateState state;
    /**
     * checksum of the uncompressed data
     */
    private long adler;
    /**
     * compression level
     */
    private int level = 6;

    public final long getAdler() {
        return adler;
    }

    public final void setAdler(long value) {
        adler = value;
    }

    public final int getLevel() {
        return level;
    }

    public final void setLevel(int value) {
        this.level = value;
    }


    /**
     * Deflate context constructor
     */
    public DeflateContext() {
        // The constructor already builds a wrapped deflate state; initializeWithLevel replaces it
        // with a new one.
        int z_result = initialize();

        if (z_result != 0)
            throw new DeflateException("Cannot initialize for deflate.");
    }

    /**
     * Initialize the internal stream state for compression
     *
     * @return Result of deflate state initialization
     */
    private int initialize() {
        return initializeState(true);
    }

    /**
     * Initialize the internal stream state for compression.
     *
     * @param level Compression level
     * @param wrap  Wrap setting passed to the deflate state
     */
    public final int initializeWithLevel(int level, boolean wrap) {
        this.setLevel(level);
        return initializeState(wrap);
    }

    /**
     * Initialize the internal stream state for compression
     *
     * @param wrap
     * @return Result of deflate state initialization
     */
    private int initializeState(boolean wrap) {
        state = new DeflateState();
        state.setWrap(wrap);
        // init receives this context, so the state can call back into flushPending and copyOutput.
        return state.init(this, getLevel());
    }

    /**
     * Compression call
     *
     * @param flush Type of flush
     * @return Result of deflation
     */
    public final int deflate(boolean flush) {
        if (state == null) {
            throw new DeflateException("No Deflate State!");
        }

        return state.deflate(flush);
    }

    /**
     * Ends compression and releases the deflate state
     *
     * @return Result of ending the deflate state
     */
    public final int endDeflate() {
        if (state == null) {
            throw new DeflateException("No Deflate State!");
        }
        final int ret = state.end();
        state = null;

        return ret;
    }

    /**
     * Moves as many pending compressed bytes as fit into outputBuffer. The bounds checks throw
     * instead of letting arraycopy fail partway.
     */
    final void flushPending() {
        int len = state.getPendingCount();

        if (len > availOut) len = availOut;
        if (len == 0) return;

        if (state.getPending().length <= state.getNextPending() ||
                outputBuffer.length <= nextOutIndex ||
                state.getPending().length < (state.getNextPending() + len) || outputBuffer.length < (nextOutIndex + len)) {
            throw new DeflateException(StringFormatter.format("Invalid State. (pending.Length={0}, pendingCount={1})", new Object[]{state.getPending().length, state.getPendingCount()}));
        }

        System.arraycopy(state.getPending(), state.getNextPending(), outputBuffer, nextOutIndex, len);

        nextOutIndex += len;
        totalOut += len;
        availOut -= len;
        state.setPendingCount(state.getPendingCount() - len);
        // Once the pending bytes are fully drained, reading restarts at index 0; otherwise it
        // continues after the bytes just copied.
        if (state.getPendingCount() == 0) {
            state.setNextPending( 0);
        } else {
            state.setNextPending(state.getNextPending() + len);
        }
    }

    /**
     * Reading the input buffer to the output buffer and calculating checksum
     *
     * @param buffer The buffer for writing input data
     * @param offset Output data offset
     * @param count  Count of bytes to read
     * @return Count of bytes read
     */
    final int copyOutput(byte[] buffer, int offset, int count) {
        // Copies at most count bytes from the input into buffer, updating the input cursors and
        // totals; returns 0 when no input is left.
        int len = availIn;

        if (len > count) len = count;
        if (len == 0) return 0;

        availIn -= len;

        // The Adler checksum is kept only for wrapped streams and is held as an unsigned 32-bit
        // value inside a long.
        if (state.getWrap()) {
            setAdler(AdlerChecksum.compute(getAdler() & 0xffffffffL, inputBuffer, nextInIndex, len) & 0xffffffffL);
        }

        System.arraycopy(inputBuffer, nextInIndex, buffer, offset, len);

        nextInIndex += len;
        totalIn += len;

        return len;
    }

    public int windowBits = 15;
    public int dataType = 0;
}
