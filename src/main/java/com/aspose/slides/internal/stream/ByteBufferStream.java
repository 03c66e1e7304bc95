/*
 * Wraps another Stream and forwards reads, writes, seeks and length queries to it, with
 * access-check hooks before reads and writes. It adds a whole-content copy into a byte array or an
 * in-memory InputStream, and it disposes the inner stream at most once.
 */
package com.aspose.slides.internal.stream;

import com.aspose.slides.internal.imaging.RefCountedStream;
import com.aspose.slides.internal.io.MemoryStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.lang.TypeHelper;
import com.aspose.slides.internal.streaming.SeekableStream;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ByteBufferStream extends Stream implements SeekableStream {

    public static boolean enabled = true;

    private final Stream inner;
    private int bufferSize;
    private boolean disposed = false;
    private final Object lock = new Object();

    public ByteBufferStream(Stream stream, int bufferSize) {
        inner = stream;
        this.bufferSize = bufferSize;
    }

    /**
     * Uses a new MemoryStream with a buffer size of 2.
     */
    public ByteBufferStream() {
        this(new MemoryStream(), 2);
    }

    @Override
    public final Object getSyncRoot() {
        // The lock object is obtained through RefCountedStream.syncRoot from the inner stream and
        // this wrapper's private lock.
        return RefCountedStream.syncRoot(getInner(), lock);
    }

    public final Stream getInner() {
        return inner;
    }

    @Override
    public boolean canRead() {
        checkAccess(1, false);
        return inner.canRead();
    }

    @Override
    public boolean canSeek() {
        return inner.canSeek();
    }

    @Override
    public boolean canWrite() {
        checkAccess(2, false);
        return inner.canWrite();
    }

    @Override
    public void flush() {
        ensureAccess(2);
        inner.flush();
    }

    @Override
    public long getLength() {
        return inner.getLength();
    }

    @Override
    public long getPosition() {
        return inner.getPosition();
    }

    @Override
    public void setPosition(long value) {
        inner.setPosition(value);
    }

    /**
     * An existing ByteBufferStream is returned as is rather than wrapped again; any other stream
     * gets a new wrapper with buffer size 0.
     */
    public static ByteBufferStream wrap(Stream stream) {
        return TypeHelper.isInstance(stream, ByteBufferStream.class)
                ? TypeHelper.cast(stream, ByteBufferStream.class)
                : new ByteBufferStream(stream, 0);
    }

    @Override
    public final InputStream toInputStream() {
        ensureAccess(2);
        byte[] content = readAllBytes();
        return new ByteArrayInputStream(content);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        ensureAccess(1);
        return inner.read(buffer, offset, length);
    }

    @Override
    public void write(byte[] buffer, int offset, int length) {
        ensureAccess(2);
        inner.write(buffer, offset, length);
    }

    @Override
    public int readByte() {
        ensureAccess(1);
        return inner.readByte();
    }

    @Override
    public void writeByte(byte b) {
        ensureAccess(2);
        inner.writeByte(b);
    }

    @Override
    public long seek(long offset, int loc) {
        return inner.seek(offset, loc);
    }

    @Override
    public void setLength(long value) {
        inner.setLength(value);
    }

    /**
     * Copies the full content whatever the current position is, then restores that position. The
     * length is cast to int, so content must fit in an array. Reading goes in chunks of up to 4096
     * bytes, seeking to offset k before each read; for example, 10000 bytes are read as 4096, 4096
     * and 1808.
     */
    public final byte[] readAllBytes() {
        long initPos = inner.getPosition();
        byte[] result = new byte[(int) inner.getLength()];
        byte[] tmp = new byte[4096];
        for (long k = 0; k != inner.getLength(); ) {
            inner.seek(k, 0);
            int cnt = inner.read(tmp, 0, tmp.length);
            System.arraycopy(tmp, 0, result, (int) k, cnt);
            k += cnt;
        }
        inner.seek(initPos, 0);
        return result;
    }

    @Override
    protected void dispose(boolean disposing) {
        // The disposed flag makes repeated calls do nothing. The inner stream is disposed only
        // when disposing is true.
        if (!disposed) {
            if (disposing && inner != null) {
                inner.dispose();
            }
            disposed = true;
            super.dispose(disposing);
        }
    }

    /**
     * Calls checkAccess with all set to true, whereas canRead and canWrite pass false.
     */
    private void ensureAccess(int access) {
        checkAccess(access, true);
    }

    // Access checks are not enforced.
    private void checkAccess(int access, boolean all) {
    }
}
