/*
 * Wraps another stream with a reference count and forwards stream operations to it. When a
 * forwarded synchronous call throws ObjectDisposedException, tryRecoverStream reopens the file
 * behind the wrapper by name and seeks to the last position recorded after a successful call, and
 * the operation is retried. Disposal goes through SyncStreamCache.releaseStream and disposes the
 * wrapped stream only once the count is zero or below; until then the wrapper stays usable.
 * Locking uses the innermost SeekableStream's sync root, and the nested StreamKeyComparer supplies
 * file-name based keys for streams.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.ms.System.StringHelper;

public class RefCountedStream extends com.aspose.slides.internal.io.Stream 
    implements com.aspose.slides.internal.imagecore.SeekableStream {
    
    /**
     * Fallback monitor, used when the wrapped stream is not a SeekableStream.
     */
    private final Object lock = new Object();
    /**
     * Not final: recovery replaces it with a freshly opened file stream, and releaseStreamRef sets
     * it to null.
     */
    private com.aspose.slides.internal.io.Stream baseStream;
    /**
     * Starts at 1 for the creator; only incrementRefCount and decrementRefCount change it here.
     */
    private java.util.concurrent.atomic.AtomicInteger refCount;
    /**
     * Becomes true only when a dispose call finds the count at zero or below.
     */
    private boolean disposed;
    /**
     * A value of -1 means no position has been recorded yet, so recovery skips the seek.
     */
    private long lastPosition = -1;
    
    public RefCountedStream(com.aspose.slides.internal.io.Stream stream) {
        if (stream == null) {
            throw new com.aspose.slides.exceptions.ArgumentNullException("stream");
        }
        this.refCount = new java.util.concurrent.atomic.AtomicInteger(1);
        this.baseStream = stream;
    }
    
    public final int getRefCount() {
        return refCount.get();
    }

    // look for original lock applied to stream
    @Override
    public final Object getSyncRoot() {
        // Delegating to the wrapped stream's root means stacked RefCountedStreams all lock the
        // innermost seekable stream's monitor.
        return lockOf(baseStream, lock);
    }

    @Override
    public long getPosition() {
        checkNotDisposed();

        long returnVal = 0;
        try {
            // Reading the position does not record it; only calls that move, read, write or resize
            // the stream update lastPosition.
            returnVal = baseStream.getPosition();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            // If recovery fails, the original exception propagates; otherwise the method calls
            // itself again against the reopened stream.
            if (!tryRecoverStream())
                throw e;
            returnVal = getPosition();
        }
        return returnVal;
    }

    @Override
    public void setPosition(long value) {
        checkNotDisposed();

        try {
            baseStream.setPosition(value);
            // Recording the position after each successful move lets recovery resume at the same
            // offset.
            rememberPosition();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            setPosition(value);
        }
    }
    
    @Override
    public long getLength() {
        checkNotDisposed();

        long returnVal = 0;
        try {
            returnVal = baseStream.getLength();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            returnVal = getLength();
        }
        return returnVal;
    }

    @Override
    public boolean canRead() {
        checkNotDisposed();

        boolean returnVal = false;
        try {
            returnVal = baseStream.canRead();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            returnVal = canRead();
        }
        return returnVal;
    }

    @Override
    public boolean canSeek() {
        checkNotDisposed();

        boolean returnVal = false;
        try {
            returnVal = baseStream.canSeek();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            returnVal = canSeek();
        }
        return returnVal;
    }

    @Override
    public boolean canWrite() {
        checkNotDisposed();

        boolean returnVal = false;
        try {
            returnVal = baseStream.canWrite();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            returnVal = canWrite();
        }
        return returnVal;
    }

    public com.aspose.slides.internal.io.Stream getBaseStream() {
        return this.baseStream;
    }
    
    public final boolean isDisposed() {
        return disposed;
    }
    
    // returns new refcount
    public int incrementRefCount() {
        return refCount.incrementAndGet();
    }

    // returns new refcount
    public int decrementRefCount() {
        return refCount.decrementAndGet();
    }

    /**
     * For a stream that is not a SeekableStream, this returns a new object on every call, so two
     * calls give two different locks.
     */
    public static Object lockOf(com.aspose.slides.internal.io.Stream stream) {
        return lockOf(stream, new Object());
    }

    public static Object lockOf(com.aspose.slides.internal.io.Stream stream, Object defaultLock) {
        com.aspose.slides.internal.imagecore.SeekableStream seekable = com.aspose.slides.internal.runtime.TypeHelper.tryCast(stream, com.aspose.slides.internal.imagecore.SeekableStream.class);
        Object result = defaultLock;
        if (seekable != null) {
            result = seekable.getSyncRoot();
        }
        return result;
    }

    @Override
    public final void dispose() {
        dispose(true);
    }

    @Override
    public void flush() {
        checkNotDisposed();

        try {
            baseStream.flush();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            flush();
        }
    }

    @Override
    public void writeByte(byte value) {
        checkNotDisposed();

        try {
            baseStream.writeByte(value);
            rememberPosition();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            writeByte(value);
        }
    }

    @Override
    public int read(byte b[], int off, int len) {
        checkNotDisposed();

        int returnVal = 0;
        try {
            returnVal = baseStream.read(b, off, len);
            rememberPosition();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            returnVal = read(b, off, len);
        }
        return returnVal;
    }

    @Override
    public int readByte() {
        checkNotDisposed();

        int returnVal = 0;
        try {
            returnVal = baseStream.readByte();
            rememberPosition();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            returnVal = readByte();
        }
        return returnVal;
    }

    @Override
    public long seek(long offset, int origin) {
        checkNotDisposed();

        long returnVal = 0;
        try {
            returnVal = baseStream.seek(offset, origin);
            rememberPosition();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            returnVal = seek(offset, origin);
        }
        return returnVal;
    }

    @Override
    public void setLength(long value) {
        checkNotDisposed();

        try {
            baseStream.setLength(value);
            rememberPosition();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            setLength(value);
        }
    }

    @Override
    public void write(byte b[], int off, int len) {
        checkNotDisposed();

        try {
            baseStream.write(b, off, len);
            rememberPosition();
        }
        catch (com.aspose.slides.exceptions.ObjectDisposedException e) {
            if (!tryRecoverStream())
                throw e;
            // After recovery, the retried write goes to a stream opened by File.open, which is
            // moved to the last position recorded from the disposed stream.
            write(b, off, len);
        }
    }

    @Override
    public com.aspose.slides.ms.System.AsyncResult beginRead(byte[] buffer, int offset, int count, com.aspose.slides.ms.System.AsyncCallback callback, Object state) {
        checkNotDisposed();
        // Asynchronous calls are forwarded without the disposal recovery used by the synchronous
        // ones.
        return baseStream.beginRead(buffer, offset, count, callback, state);
    }

    @Override
    public com.aspose.slides.ms.System.AsyncResult beginWrite(byte[] buffer, int offset, int count, com.aspose.slides.ms.System.AsyncCallback callback, Object state) {
        checkNotDisposed();
        return baseStream.beginWrite(buffer, offset, count, callback, state);
    }

    @Override
    public int endRead(com.aspose.slides.ms.System.AsyncResult asyncResult) {
        checkNotDisposed();
        return baseStream.endRead(asyncResult);
    }

    @Override
    public void endWrite(com.aspose.slides.ms.System.AsyncResult asyncResult) {
        checkNotDisposed();
        baseStream.endWrite(asyncResult);
    }

    @Override
    public void close() {
        // Closing a wrapper that is already fully disposed throws instead of being ignored.
        checkNotDisposed();
        dispose();
    }

    /**
     * Key for caching streams. Two keys match by file name when both wrap file streams with a
     * non-empty name, and otherwise by the wrapped streams' equals.
     */
    static class StreamKeyComparer extends com.aspose.slides.Collections.Generic.EqualityComparer
            implements com.aspose.slides.ms.System.Equatable<StreamKeyComparer> {
        private String filePath;
        private final com.aspose.slides.internal.io.Stream stream;

        public StreamKeyComparer(com.aspose.slides.internal.io.Stream stream) {
            if (stream == null)
                throw new com.aspose.slides.exceptions.ArgumentNullException("stream");

            this.stream = stream;
            com.aspose.slides.internal.io.FileStream fileStream = com.aspose.slides.internal.runtime.TypeHelper.tryCast(stream, com.aspose.slides.internal.io.FileStream.class);
            if (fileStream != null)
                filePath = fileStream.getName();
        }

        public boolean keysEqual(StreamKeyComparer first, StreamKeyComparer second) {
            if (first == null)
                return second == null;
            return first.sameKey(second);
        }

        public int hashKey(StreamKeyComparer key) {
            if (key == null)
                return 0;

            return key.hashCode();
        }

        public final boolean sameKey(StreamKeyComparer other) {
            if (other == null)
                return false;

            // Example: two FileStream instances opened on the same path give equal keys even
            // though the stream objects differ.
            if (!StringHelper.isNullOrEmpty(filePath) && !StringHelper.isNullOrEmpty(other.filePath))
                return StringHelper.areEqual(filePath, other.filePath);

            return stream.equals(other.stream);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;

            StreamKeyComparer other = com.aspose.slides.internal.runtime.TypeHelper.tryCast(obj, StreamKeyComparer.class);
            if (other == null)
                return false;

            return sameKey(other);
        }

        @Override
        public int hashCode() {
            // Hashes the path used for equality of file keys, so keys with the same path land in
            // the same bucket.
            if (!StringHelper.isNullOrEmpty(filePath)) {
                return filePath.hashCode();
            }

            return stream.hashCode();
        }

        @Override
        public boolean equalsT(Object x, Object y) {
            // The casts throw ClassCastException for objects of any other type.
            return keysEqual((StreamKeyComparer)x, (StreamKeyComparer)y);
        }

        @Override
        public int hashCodeT(Object obj) {
            return hashKey((StreamKeyComparer)obj);
        }
    }

    /**
     * Follows OffsetStream base streams and ByteBufferStream sources until a RefCountedStream is
     * found. Any other stream type, or a null link, ends the search with res[0] set to null and
     * false returned.
     */
    public static boolean findRefCountedStream(Object stream, RefCountedStream[] res) {
        Object cur = stream;
        while (cur != null) {
            if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(cur, OffsetStream.class)) {
                cur = com.aspose.slides.internal.runtime.TypeHelper.tryCast(cur, OffsetStream.class).getBaseStream();
            } else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(cur, com.aspose.slides.internal.buffers.ByteBufferStream.class)) {
                com.aspose.slides.internal.buffers.ByteBufferStream bufferStream = com.aspose.slides.internal.runtime.TypeHelper.tryCast(cur, com.aspose.slides.internal.buffers.ByteBufferStream.class);
                cur = bufferStream.getSource();
            } else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(cur, RefCountedStream.class)) {
                res[0] = (RefCountedStream) cur;
                return true;
            } else
                cur = null;
        }
        res[0] = null;
        return false;
    }

    private boolean tryRecoverStream() {
        synchronized (getSyncRoot()) {
            boolean result = false;
            RefCountedStream[] rs = {null};
            // Starting from this, the search returns this wrapper itself, so its own base stream
            // decides how recovery proceeds.
            if (findRefCountedStream(this, rs)) {
                RefCountedStream refCountedStream = rs[0];
                com.aspose.slides.internal.io.FileStream fileStream = com.aspose.slides.internal.runtime.TypeHelper.tryCast(
                        refCountedStream.getBaseStream(),
                        com.aspose.slides.internal.io.FileStream.class);
                if (fileStream != null) {
                    // Reopens the same file by name and, if a position was recorded, seeks there,
                    // leaving the disposed stream behind.
                    this.baseStream = com.aspose.slides.internal.io.File.open(fileStream.getName(), 3, 1, 1);
                    if (lastPosition >= 0)
                        this.baseStream.setPosition(lastPosition);
                    result = true;
                } else if (com.aspose.slides.internal.runtime.TypeHelper.isInstance(refCountedStream.getBaseStream(), com.aspose.slides.internal.buffers.ByteBufferStream.class)) {
                    rs[0] = refCountedStream;
                    if (findRefCountedStream(rs[0].getBaseStream(), rs)) {
                        refCountedStream = rs[0];
                        fileStream = com.aspose.slides.internal.runtime.TypeHelper.tryCast(
                                refCountedStream.getBaseStream(),
                                com.aspose.slides.internal.io.FileStream.class);
                        if (fileStream != null) {
                            this.baseStream = com.aspose.slides.internal.io.File.open(fileStream.getName(), 3, 1, 1);
                            if (lastPosition >= 0)
                                this.baseStream.setPosition(lastPosition);
                            result = true;
                        }
                    }
                }
            }
            // Returns false whenever no FileStream is found along the chain, which makes the
            // caller rethrow.
            return result;
        }
    }

    /**
     * Hands this wrapper to SyncStreamCache first. It then disposes the wrapped stream only if the
     * count is zero or below and this wrapper is not yet disposed.
     */
    protected void releaseStreamRef() {
        synchronized (getSyncRoot()) {
            SyncStreamCache.getInstance().releaseStream(this);
            if (baseStream != null && !isDisposed() && refCount.get() <= 0) {
                baseStream.dispose();
                baseStream = null;
            }
        }
    }

    protected void onDisposing() {
    }

    private void rememberPosition() {
        // Streams that cannot seek leave lastPosition unchanged.
        if (baseStream.canSeek())
            lastPosition = baseStream.getPosition();
    }

    protected final void checkNotDisposed() {
        if (isDisposed())
            throw new com.aspose.slides.exceptions.ObjectDisposedException(com.aspose.slides.ms.System.Type.getType(this).getName());
    }

    @Override
    protected void dispose(boolean disposing) {
        // The disposed flag makes repeat calls return early only after the count has reached zero.
        synchronized (getSyncRoot()) {
            if (disposed)
                return;

            try {
                onDisposing();
                if (disposing)
                    releaseStreamRef();
            }
            finally {
                // Set in finally so the flag reflects the count even if releasing throws. While
                // the count is still above zero the wrapper stays live, and a later dispose runs
                // the release again.
                disposed = refCount.get() <= 0;
            }
        }
    }
}
