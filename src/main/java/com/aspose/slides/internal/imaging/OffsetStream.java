/*
 * Presents a window of another stream that begins at startPosition. Position, length and absolute
 * seeks are translated by that offset, while reads and writes go straight to the wrapped stream. A
 * stream that is not already a SeekableStream is first obtained from the shared SyncStreamCache as
 * a reference-counted wrapper, and the result is wrapped again by ByteBufferStream. Construction
 * runs under one static lock, and every public method except setOwnsStream checks for disposal
 * first. Disposing closes the wrapped stream only when this instance owns it.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.internal.errors.ProcessingException;
import com.aspose.slides.internal.imagingapi.SeekableStream;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.internal.streams.ByteBufferStream;
import com.aspose.slides.internal.typeutils.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

public class OffsetStream extends DisposableBase implements SeekableStream {
    private final Stream baseStream;

    /**
     * Decides in disposeInternal whether the base stream is disposed. It can be changed after
     * construction through setOwnsStream.
     */
    private boolean ownsStream;

    protected final long startPosition;

    private final Object cacheKey = new Object();

    /**
     * Static lock shared by all instances; it serializes the constructors' read of the source
     * stream and the cache lookup.
     */
    private static Object globalLock = new Object();

    public OffsetStream(Stream stream) {
        this(stream, false);
    }

    public OffsetStream(Stream stream, boolean ownsStream) {
        this(stream, ownsStream, false);
    }

    protected OffsetStream(Stream stream, boolean ownsStream, boolean checked) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        synchronized (globalLock) {
            this.ownsStream = ownsStream;
            // The window starts at the source's current position, so bytes before it fall outside
            // the window.
            this.startPosition = stream.getPosition();
            this.baseStream = ByteBufferStream.wrap(TypeHelper.isInstance(stream, SeekableStream.class) ? stream : SyncStreamCache.getInstance().wrap(stream, checked));
        }
    }

    public OffsetStream(Stream stream, long startPosition, boolean ownsStream) {
        this(stream, startPosition, ownsStream, false);
    }

    OffsetStream(Stream stream, long startPosition, boolean ownsStream,
                        boolean checked) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        synchronized (globalLock) {
            // Zero is always accepted, even on an empty stream. Any other start must lie inside
            // the stream, so for length 100 the values 0 to 99 pass and 100 fails.
            if ((startPosition < 0)
                    || ((startPosition != 0)
                    && (startPosition >= stream.getLength()))) {
                throw new ArgumentOutOfRangeException("startPosition");
            }

            this.ownsStream = ownsStream;
            this.startPosition = startPosition;
            this.baseStream = ByteBufferStream.wrap(TypeHelper.isInstance(stream, SeekableStream.class) ? stream : SyncStreamCache.getInstance().wrap(stream, checked));
        }
    }

    @Override
    public Object getKey() {
        throwIfDisposed();
        return RefCountedStream.getSyncKey(getBaseStream(), cacheKey);
    }

    public long getPosition() {
        throwIfDisposed();
        // Positions are relative: with startPosition 100 and the base stream at 150, this returns
        // 50.
        return baseStream.getPosition() - startPosition;
    }

    public void setPosition(long value) {
        throwIfDisposed();
        baseStream.setPosition((long) (value + startPosition));
    }

    public Stream getBaseStream() {
        throwIfDisposed();
        return baseStream;
    }

    public boolean isOwnsStream() {
        throwIfDisposed();
        return ownsStream;
    }

    public long getLength() {
        throwIfDisposed();
        // Length is what remains after startPosition, not what remains after the current position.
        return baseStream.getLength() - startPosition;
    }

    public boolean canSeek() {
        throwIfDisposed();
        return baseStream.canSeek();
    }

    public void write(byte[] bytes) {
        throwIfDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        baseStream.write(bytes, 0, bytes.length);
    }

    public void writeByte(byte value) {
        throwIfDisposed();
        baseStream.writeByte(value);
    }

    public int read(byte[] bytes) {
        throwIfDisposed();
        if (bytes == null) {
            throw new ArgumentNullException("bytes");
        }

        return baseStream.read(bytes, 0, bytes.length);
    }

    public byte[] toBytes() {
        throwIfDisposed();
        // Delegates to the toArray of the ByteBufferStream wrapper; no startPosition adjustment is
        // applied here.
        return TypeHelper.<ByteBufferStream>cast(baseStream, ByteBufferStream.class).toArray();
    }

    /**
     * Returns a specified count of bytes read from the stream by a specified position.
     *
     * @param position The position to start reading from.
     * @param count    The bytes count to read.
     * @return The array of bytes.
     */
    public byte[] readBytes(long position, long count) {
        throwIfDisposed();
        // Position and count are both relative to startPosition and checked against the window
        // length. For length 100, position 90 with count 20 passes the first two checks and fails
        // the third.
        if ((position >= this.getLength()) || (position < 0)) {
            throw new ArgumentOutOfRangeException("position",
                    "The starting position is out of stream bounds.");
        }

        if (count > this.getLength()) {
            throw new ArgumentOutOfRangeException("bytesCount",
                    "The stream does not contain so many bytes.");
        }

        if ((count + position) > this.getLength() && (count > 0)) {
            throw new ArgumentException(
                "Reading so many bytes will cause passing the stream end.");
        }

        // A non-seekable stream can be read only if it is already at the requested position.
        if (baseStream.canSeek()) {
            this.setPosition(position);
        } else if (this.getPosition() != position) {
            throw new ProcessingException(
                    "Cannot seek to the desired position. The stream does not support seeking.");
        }

        byte[] pixelBytes = new byte[(int) count];
        long i = 0;
        final byte[] buffer = new byte[4096];
        int len;
        // Reads go through a 4096-byte buffer, so 10000 bytes arrive as 4096, 4096 and 1808. Any
        // read that returns fewer bytes than asked fails instead of retrying.
        while (count > 0) {
            len = (int) MathHelper.min(buffer.length, count);
            if (baseStream.read(buffer, 0, len) != len) {
                throw new ProcessingException(StringHelper.concat(new String[]{}));
            }

            System.arraycopy(buffer, 0, pixelBytes, (int) i, len);
            i += len;
            count -= len;
        }

        return pixelBytes;
    }

    public int readRange(byte[] bytes, int offset, int count) {
        throwIfDisposed();
        return baseStream.read(bytes, offset, count);
    }

    public int readByte() {
        throwIfDisposed();
        return baseStream.readByte();
    }

    public long seek(long offset, int origin) {
        throwIfDisposed();
        // Only origin 0 is shifted by startPosition. Origins 1 and 2 pass through unchanged, and
        // any other value leaves the position alone. With startPosition 100, seek(10, 0) moves the
        // base stream to 110 and returns 10.
        switch (origin) {
            case 0:
                baseStream.seek((long) (offset + startPosition), 0);
                break;
            case 1:
                baseStream.seek(offset, 1);
                break;
            case 2:
                baseStream.seek(offset, 2);
                break;
            default:
                break;
        }
        return getPosition();
    }

    public void rewind() {
        throwIfDisposed();
        // Returns to the start of the window, which is relative position 0.
        baseStream.seek(startPosition, 0);
    }

    public void writeRange(byte[] bytes, int offset, int count) {
        throwIfDisposed();
        baseStream.write(bytes, offset, count);
    }

    public void setOwnsStream(boolean ownsStream) {
        this.ownsStream = ownsStream;
    }

    protected void onDisposed() {
    }

    protected void onDisposing() {
    }

    @Override
    protected void disposeCore()
    {
        // The finally block makes sure the base class disposal runs even when releasing the
        // wrapped stream throws.
        try {
            disposeInternal();
        } finally {
            super.disposeCore();
        }
    }

    protected void disposeInternal() {
        // Non-owning instances leave the base stream alone. Owners also skip disposing it when the
        // cast yields a RefCountedStream that reports isInUse, and onDisposed runs even if
        // disposal throws.
        if (this.ownsStream) {

            onDisposing();

            try {
                RefCountedStream refCountedStream = TypeHelper.cast(this.baseStream, RefCountedStream.class);
                if (refCountedStream == null || !refCountedStream.isInUse())
                    this.baseStream.dispose();
            } finally {
                onDisposed();
            }

        }
    }
}
