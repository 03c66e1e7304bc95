/*
 * Wraps a stream and forwards each Stream operation it overrides to that source, accepting only
 * sources that report canSeek() at construction. It adds a disposed flag, set when
 * dispose(boolean) runs, and exposes the wrapped stream through getSource().
 */
package com.aspose.slides.internal.streams;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.io.Stream;

public class SeekableStream extends Stream {
    private final Stream source;
    private boolean disposed;

    public SeekableStream(Stream sourceStream) {
        if (sourceStream == null) {
            throw new ArgumentNullException("sourceStream");
        }
        // Seekability is checked only here; later calls forward to the source without checking it
        // again.
        if (!sourceStream.canSeek()) {
            throw new ArgumentException("Stream should be seekable", "sourceStream");
        }
        this.source = sourceStream;
    }

    @Override
    public void flush() {
        source.flush();
    }

    @Override
    public long seek(long offset, int origin) {
        return source.seek(offset, origin);
    }

    @Override
    public void setLength(long value) {
        source.setLength(value);
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        return source.read(buffer, offset, count);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        source.write(buffer, offset, count);
    }

    @Override
    public boolean canRead() {
        return source.canRead();
    }

    @Override
    public boolean canSeek() {
        return source.canSeek();
    }

    @Override
    public boolean canWrite() {
        return source.canWrite();
    }

    @Override
    public long getLength() {
        return source.getLength();
    }

    @Override
    public long getPosition() {
        return source.getPosition();
    }

    @Override
    public void setPosition(long value) {
        source.setPosition(value);
    }

    public final Stream getSource() {
        return source;
    }

    public final boolean isDisposed() {
        return disposed;
    }

    /**
     * The base dispose runs first, then the flag is set; this override makes no call on the source
     * stream.
     */
    @Override
    protected void dispose(boolean disposing) {
        super.dispose(disposing);
        disposed = true;
    }
}
