/*
 * Compresses the bytes written to it through a DeflateContext and writes the compressed output to
 * a base stream; reading and seeking throw NotImplementedException. Each write hands the caller's
 * array to a context created on first use, then drains the output into the base stream through one
 * reused buffer. Closing runs a final flushing deflate loop, adds a 4-byte checksum and a 4-byte
 * length when useChecksum is set, ends the context, and closes the base stream unless leaveOpen is
 * set.
 */
package com.aspose.slides.internal.compression;

import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.deflate.DeflateException;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.ms.System.ByteConverter;
import com.aspose.slides.ms.System.StringFormatter;

public class DeflateOutputStream extends Stream {
    /**
     * The buffer size.
     */
    protected int bufferSize = 8192;
    /**
     * The base stream.
     */
    protected Stream baseStream;
    /**
     * Created only when useChecksum is true; it is fed the uncompressed input of every write.
     */
    private Checksum checksum;

    private final boolean leaveOpen;

    private final int compressionLevel;
    private final boolean useChecksum;

    /**
     * The buffer.
     */
    protected byte[] buffer;

    @Override
    public boolean canRead() {
        return baseStream.canRead();
    }

    @Override
    public boolean canSeek() {
        return baseStream.canSeek();
    }

    @Override
    public boolean canWrite() {
        return baseStream.canWrite();
    }

    @Override
    public long getLength() {
        return baseStream.getLength();
    }

    @Override
    public long getPosition() {
        throw new NotImplementedException();
    }

    @Override
    public void setPosition(long value) {
        throw new NotImplementedException();
    }

    /**
     * Creates and initializes the context once and then reuses it; useChecksum becomes the wrap
     * flag, which makes DeflateContext keep an Adler value over its input.
     */
    private DeflateContext ensureDeflater() {
        if (deflater == null) {
            deflater = new DeflateContext();
            deflater.dataType = 0;
            deflater.initializeWithLevel(compressionLevel, useChecksum);
        }
        return deflater;
    }

    private byte[] ensureBuffer() {
        if (buffer == null) {
            buffer = new byte[bufferSize];
        }
        return buffer;
    }

    /**
     * Flush buffer etc. and close baseStream
     */
    @Override
    public void close() {
        // A null base stream means the stream is already closed, so a second close does nothing.
        if (baseStream == null) {
            return;
        }

        // The finally block ends the deflater and releases the base stream even when finishing the
        // compressed data throws.
        try {
            finishDeflate();
        } finally {
            if (ensureDeflater() != null) {
                deflater.endDeflate();
            }

            if (!leaveOpen) {
                baseStream.close();
            }

            baseStream = null;
        }
    }

    @Override
    public void flush() {
        baseStream.flush();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    @Override
    public void setLength(long value) {
        baseStream.setLength(value);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        // The checksum is updated with the raw input before compression.
        if (checksum != null) {
            checksum.update(buffer, offset, count);
        }

        if (count == 0) {
            return;
        }

        ensureDeflater().inputBuffer = buffer;
        deflater.nextInIndex = offset;
        deflater.availIn = count;
        // Each pass resets the output window to the whole buffer and writes only the bytes
        // produced, buffer.length - availOut. The loop goes on while input is left or the buffer
        // came back full. For example, with 8192 bytes, a pass that fills the buffer leaves
        // availOut at 0 and forces another pass.
        do {
            deflater.outputBuffer = ensureBuffer();
            deflater.nextOutIndex = 0;
            deflater.availOut = this.buffer.length;

            int err = deflater.deflate(false);

            // 0 and 1 are the deflater's success codes
            if (err != 0 && err != 1) {
                throw new DeflateException("deflating error ");
            }
            baseStream.write(this.buffer, 0, this.buffer.length - deflater.availOut);

        } while (deflater.availIn != 0 || deflater.availOut == 0);

    }

    /**
     * Releases the unmanaged resources used by the {@link DeflateOutputStream}
     * and optionally releases the managed resources.
     *
     * @param disposing <c>true</c> to release both managed and unmanaged resources;
     *                  <c>false</c> to release only unmanaged resources.
     */
    @Override
    protected void dispose(boolean disposing) {
        // The disposed flag makes this body run only once.
        if (!disposed) {
            if (disposing && baseStream != null) {
                close();
            }

            disposed = true;
        }
    }

    /**
     * The constructor creates no context, so this returns at once when nothing was ever written.
     */
    private void finishDeflate() {
        if (deflater == null) {
            return;
        }
        int state;
        do {
            deflater.outputBuffer = ensureBuffer();
            deflater.nextOutIndex = 0;
            deflater.availOut = buffer.length;

            // Passing true asks for a flush; the loop uses the same rule as write, stopping once
            // no input is left and the buffer was not filled.
            state = deflater.deflate(true);

            if (state != 1 && state != 0) {
                throw new DeflateException(StringFormatter.format("deflating error.", new Object[0]));
            }

            if (buffer.length - deflater.availOut > 0) {
                baseStream.write(buffer, 0, buffer.length - deflater.availOut);
            }
        } while (deflater.availIn != 0 || deflater.availOut == 0);

        this.flush();

        // The trailer is the checksum value followed by the byte total cut to its low 32 bits, 4
        // bytes each; a total of 5,000,000,000 is written as 705,032,704.
        if (useChecksum) {
            int checksumValue = checksum.getValue();
            baseStream.write(ByteConverter.toBytes(checksumValue), 0, 4);
            long totalBytes = (0xFFFFFFFFL & checksum.getTotalBytes());
            baseStream.write(ByteConverter.toBytes((int) totalBytes), 0, 4);
        }
    }

    /**
     * Only stores settings; the context and the output buffer are created on the first write or
     * close.
     */
    public DeflateOutputStream(Stream baseStream, int compressionLevel, boolean useChecksum, boolean leaveOpen) {
        this.baseStream = baseStream;
        this.leaveOpen = leaveOpen;
        this.compressionLevel = compressionLevel;
        this.useChecksum = useChecksum;
        if (this.useChecksum)
            checksum = new Checksum();
    }

    private boolean disposed;
    private DeflateContext deflater;

}
