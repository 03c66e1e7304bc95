/*
 * Process-wide cache that maps a stream, through a StreamKeyComparer key, to one shared
 * RefCountedStream and counts its users. wrap looks up or creates the entry and adds a reference;
 * release removes a reference and drops the entry at zero. releaseStream ties this bookkeeping to
 * OffsetStream disposal. Map updates happen under one private lock, and the single-element arrays
 * serve as out parameters for tryGetValue and tryGet.
 */
package com.aspose.slides.internal.imaging;

import com.aspose.slides.Collections.Generic.Dictionary;
import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.internal.imagingapi.StreamCache;
import com.aspose.slides.internal.io.Stream;

public class SyncStreamCache implements StreamCache {
    protected SyncStreamCache() {
    }

    private Dictionary<RefCountedStream.StreamKeyComparer, RefCountedStream> streams = new Dictionary<RefCountedStream.StreamKeyComparer, RefCountedStream>();

    private Object lock = new Object();

    private static StreamCache instance;

    public static StreamCache getInstance() {
        // The instance is created on first use and then kept in a static field.
        StreamCache result = instance;
        return result != null ? result : (instance = new SyncStreamCache());
    }

    @Override
    public final RefCountedStream wrap(Stream source)
    {
        return wrap(source, false);
    }

    @Override
    public final RefCountedStream wrap(Stream source, boolean disposeBaseStream) {
        if (source == null) {
            throw new ArgumentNullException("stream");
        }

        synchronized (lock) {
            boolean isNewItem = false;
            RefCountedStream cachedStream = null;

            final RefCountedStream.StreamKeyComparer key = new RefCountedStream.StreamKeyComparer(source);
            {
                RefCountedStream[] lookup = new RefCountedStream[] { cachedStream };
                isNewItem = !streams.tryGetValue(key, lookup);
                cachedStream = lookup[0];
            }

            if (isNewItem) {
                cachedStream = new RefCountedStream(source);
                // A new entry loses one reference here and regains it from the common addReference
                // below, so it leaves with the count its constructor set.
                cachedStream.removeReference();
                streams.addItem(key, cachedStream);
            }

            // When the key matched an entry built from a different stream object and the caller
            // asked for it, the caller's stream is disposed and the cached wrapper is returned
            // instead.
            if (!source.equals(cachedStream.getBaseStream()) && disposeBaseStream) {
                source.dispose();
            }

            cachedStream.addReference();
            return cachedStream;
        }
    }

    @Override
    public final void release(RefCountedStream syncStream) {
        if (syncStream == null) {
            throw new ArgumentNullException("syncStream");
        }

        synchronized (lock) {
            final Stream stream = syncStream.getBaseStream();
            RefCountedStream cachedStream = null;
            final RefCountedStream.StreamKeyComparer key = new RefCountedStream.StreamKeyComparer(stream);

            boolean isNotNewItem = false;
            {
                RefCountedStream[] lookup = new RefCountedStream[] { cachedStream };
                isNotNewItem = streams.tryGetValue(key, lookup);
                cachedStream = lookup[0];
            }

            if (isNotNewItem) {
                cachedStream.removeReference();
                // A stream that was never wrapped is ignored. The entry is removed once its count
                // reaches zero or below, and a later wrap with the same key creates a fresh one.
                if (cachedStream.getReferenceCount() <= 0) {
                    streams.removeItemByKey(key);
                }
            }
        }
    }

    public final void releaseStream(OffsetStream stream) {
        // Null or already disposed streams are ignored, so a second call for the same stream does
        // nothing.
        if ((stream == null) || stream.isDisposed()) {
            return;
        }

        synchronized (stream.getKey()) {
            // Only non-owning streams give back their cache reference; owning streams are simply
            // disposed.
            if (!stream.isOwnsStream()) {
                RefCountedStream[] lookup = new RefCountedStream[] { null };
                boolean found = RefCountedStream.tryGet(stream, lookup);
                RefCountedStream syncStream = lookup[0];
                if (found) {
                    getInstance().release(syncStream);
                }
            }

            stream.dispose();
            stream = null;
        }
    }
}
