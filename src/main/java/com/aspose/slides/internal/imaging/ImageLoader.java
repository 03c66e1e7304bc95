/*
 * Finds the image format loader that recognizes a stream and asks it to load the image. findLoader
 * serializes all lookups on one global lock, then on the stream's own sync root. It rewinds a live
 * RefCountedStream-backed file stream to position 0 and probes the registered loaders through an
 * OffsetStream wrapper that is disposed when probing ends. With dispose set, it also hands the
 * underlying RefCountedStream back to SyncStreamCache.
 */
package com.aspose.slides.internal.imaging;

public class ImageLoader {
    /**
     * Probed from last to first, so a loader added later takes precedence over
     * DefaultFormatLoader.
     */
    private static final com.aspose.slides.Collections.Generic.List<com.aspose.slides.internal.imagecore.ImageFormatLoader> loaders;
    private static java.lang.Object loadLock = new java.lang.Object();

    static {
        loaders = new com.aspose.slides.Collections.Generic.List<com.aspose.slides.internal.imagecore.ImageFormatLoader>();
        loaders.add(new com.aspose.slides.internal.formats.DefaultFormatLoader());
    }

    static com.aspose.slides.internal.imagecore.ImageFormatLoader findLoader(com.aspose.slides.internal.io.Stream stream, ImageOptions imageOptions,
                                                        boolean dispose) {
        synchronized (loadLock) {
            // A stream that is not a SeekableStream gets a fresh lock object, which excludes
            // nothing beyond the global lock already held.
            final java.lang.Object lockedStream = RefCountedStream.lockOf(stream, new java.lang.Object());

            synchronized (lockedStream) {
                RefCountedStream[] rs = {null};
                boolean refCounted = RefCountedStream.findRefCountedStream(stream, rs);
                RefCountedStream refCountedStream = rs[0];
                // Only a live RefCountedStream over a FileStream is moved back to the start before
                // probing; other streams keep their current position.
                if (refCounted
                        && com.aspose.slides.internal.runtime.TypeHelper.isInstance(refCountedStream.getBaseStream(),
                        com.aspose.slides.internal.io.FileStream.class)
                        && !refCountedStream.isDisposed())
                    stream.setPosition(0);

                OffsetStream offsetStream = new OffsetStream(stream);
                try {
                    for (int i = loaders.size() - 1; i >= 0; --i) {
                        com.aspose.slides.internal.imagecore.ImageFormatLoader loader = loaders.get_Item(i);
                        synchronized (offsetStream.getSyncRoot()) {
                            // Rewinding before each probe gives every loader the same starting
                            // point, however much the previous canLoad read.
                            offsetStream.rewind();
                            if (loader.canLoad(offsetStream, imageOptions))
                                return loader;
                        }
                    }
                    return null;
                } finally {
                    synchronized (offsetStream.getSyncRoot()) {
                        // This block also runs after a match, so loadImage calls load on the
                        // returned loader after this wrapper is disposed.
                        if(!offsetStream.isOwnsStream() && dispose) {
                            RefCountedStream[] rs1 = {null};
                            boolean refCounted1 = RefCountedStream.findRefCountedStream(offsetStream, rs1);
                            RefCountedStream refCountedStream1 = rs1[0];
                            if (refCounted1)
                                SyncStreamCache.getInstance().releaseStream(refCountedStream1);
                        }
                    }
                    offsetStream.rewind();
                    offsetStream.dispose();
                }
            }
        }
    }

    static com.aspose.slides.internal.imagecore.Image loadImage(com.aspose.slides.internal.io.Stream stream, ImageOptions imageOptions,
                                                       boolean dispose) {
        com.aspose.slides.internal.imagecore.Image image = null;
        com.aspose.slides.internal.imagecore.ImageFormatLoader loader = findLoader(stream, imageOptions, dispose);

        // When no loader matches, the result is a null image rather than an exception.
        if (loader != null)
            image = loader.load();

        return image;
    }
}
