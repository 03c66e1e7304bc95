/*
 * Reads up to count bytes from a source stream at construction and serves them first, then passes
 * later reads straight to the source. A caller can therefore inspect the leading bytes through
 * getBuffer() and still read the stream from its beginning. Of the overridden Stream members, only
 * read and canSeek work; the rest throw NotImplementedException. The position field counts bytes
 * served from the prefix and stops at the prefix length.
 */
package com.aspose.slides.internal.streams;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.NotImplementedException;
import com.aspose.slides.internal.io.Stream;
import com.aspose.slides.ms.System.ArrayCopier;
import com.aspose.slides.ms.System.ManagedArray;

public class BufferedPrefixStream extends Stream {

    private final Stream source;
    private final byte[] buffer;
    /**
     * Number of bytes actually obtained from the source. It can be less than the requested count,
     * and it sets the buffer length.
     */
    private int bufferedCount;
    private long position;

    public BufferedPrefixStream(Stream sourceStream, int count) {
        if (sourceStream == null) {
            throw new ArgumentNullException("sourceStream");
        }

        this.source = sourceStream;
        // The prefix is filled here, so constructing this stream consumes bytes from the source at
        // once.
        this.buffer = readPrefix(sourceStream, count);
        this.position = 0L;
    }

    @Override
    public void flush() {
        throw new NotImplementedException();
    }

    @Override
    public long seek(long offset, int origin) {
        throw new NotImplementedException();
    }

    @Override
    public void setLength(long value) {
        throw new NotImplementedException();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) {
        // Once the prefix is used up, reads go to the source unchanged and position stays at the
        // prefix length.
        if (position >= getBuffer().length) {
            return source.read(buffer, offset, count);
        }

        if (getBuffer().length - position >= count) {
            ArrayCopier.copy(ManagedArray.wrap(getBuffer()), (int) position, ManagedArray.wrap(buffer), offset, count);
            position += count;
            return count;
        }

        // the request spans the end of the buffered prefix: serve the rest from the source stream
        long firstChunkSize = getBuffer().length - position;
        long secondChunkSize = count - firstChunkSize;

        byte[] firstChunk = new byte[(int)firstChunkSize];
        ArrayCopier.copy(ManagedArray.wrap(getBuffer()), (int) position, ManagedArray.wrap(firstChunk), 0, (int) firstChunkSize);

        byte[] secondChunk = new byte[(int)secondChunkSize];
        int secondReadCount = (int)source.read(secondChunk, 0, (int) secondChunkSize);

        ArrayCopier.copy(ManagedArray.wrap(firstChunk), 0, ManagedArray.wrap(buffer), offset, firstChunk.length);
        ArrayCopier.copy(ManagedArray.wrap(secondChunk), 0, ManagedArray.wrap(buffer), offset + firstChunk.length, secondReadCount);

        position = getBuffer().length;

        return (int) (firstChunkSize + secondReadCount);
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        throw new NotImplementedException();
    }

    @Override
    public boolean canRead() {
        throw new NotImplementedException();
    }

    @Override
    public boolean canSeek() {
        return false;
    }

    @Override
    public boolean canWrite() {
        throw new NotImplementedException();
    }

    @Override
    public long getLength() {
        throw new NotImplementedException();
    }

    @Override
    public long getPosition() {
        throw new NotImplementedException();
    }

    @Override
    public void setPosition(long value) {
        throw new NotImplementedException();
    }

    public final byte[] getBuffer() {
        return buffer;
    }

    private byte[] readPrefix(Stream stream, int count) {
        byte[] request = new byte[count];
        // This is a single read call: if the source returns fewer bytes than asked, the prefix is
        // trimmed to what arrived.
        bufferedCount = stream.read(request, 0, count);

        byte[] prefix = new byte[bufferedCount];
        ArrayCopier.copy(ManagedArray.wrap(request), 0, ManagedArray.wrap(prefix), 0, bufferedCount);
        return prefix;
    }
}
