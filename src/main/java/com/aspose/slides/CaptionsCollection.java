/*
 * Keeps an ordered list of captions tracks for one picture frame. Both add overloads end in
 * addCaptionFromStream, which reads the whole stream and accepts it only when its first six bytes
 * decode as UTF-8 to "WEBVTT". It then stores the bytes as a blob in the owning presentation's
 * blob manager and appends the new Captions. addCaptionFromBlob instead imports an existing blob
 * and keeps the given language. Removing and clearing only drop entries from the list.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.ArgumentNullException;

import java.io.InputStream;

/**
 Represents a collection of WebVTT captions and subtitles.
*/
public final class CaptionsCollection implements ICaptionsCollection {
    private final IPictureFrame pictureFrame;

    private final List<ICaptions> captions;

    @Override
    public final ICaptions get_Item(int index) {
        return captions.get_Item(index);
    }

    @Override
    public final ICaptions add(String label, String filePath) {
        // A null or empty path is rejected before any file is opened.
        if (filePath == null) {
            throw new ArgumentNullException("filePath", "File path cannot be null");
        }

        if ("".equals(filePath)) {
            throw new ArgumentException("File path cannot be empty", "filePath");
        }

        // The file stream is disposed in finally, so it is released even when the WebVTT check
        // throws.
        com.aspose.slides.internal.io.FileStream stream = new com.aspose.slides.internal.io.FileStream(filePath, 3, 1, 1);
        try {
            return addCaptionFromStream(label, stream);
        } finally {
            if (stream != null) {
                stream.dispose();
            }
        }
    }

    @Override
    public final ICaptions add(String label, InputStream stream) {
        return addCaptionFromStream(label, com.aspose.slides.internal.io.Stream.fromJava(stream));
    }

    ICaptions addCaptionFromStream(String label, com.aspose.slides.internal.io.Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream", "Input stream cannot be null");
        }

        byte[] data = com.aspose.slides.internal.blob.StreamUtils.readAllBytes(stream);
        // Only the first six bytes are compared, so data beginning "WEBVTT - Title" passes, while
        // data beginning "webvtt" fails.
        if (!"WEBVTT".equals(com.aspose.slides.internal.text.CharsetInfo.getUtf8().getString(data, 0, 6))) {
            throw new ArgumentException("Input data is not in the WebVTT format");
        }

        // The data becomes a new blob of the frame's presentation, and the Captions gets an empty
        // language.
        Captions newCaptions = new Captions(((Presentation) pictureFrame.getPresentation()).getBlobManager()
                .addBlob(data), label);
        captions.addItem(newCaptions);
        return newCaptions;
    }

    @Override
    public final void remove(ICaptions c) {
        captions.removeItem(c);
    }

    @Override
    public final void removeAt(int index) {
        captions.removeAt(index);
    }

    @Override
    public final void clear() {
        captions.clear();
    }

    @Override
    public final int getCount() {
        return captions.size();
    }

    @Override
    public final IGenericEnumerator<ICaptions> iterator() {
        return captions.iterator();
    }

    final ICaptions addCaptionFromBlob(String label, String language,
            com.aspose.slides.internal.storage.BinaryBlob captionsBlob) {
        Presentation pres = (Presentation) pictureFrame.getPresentation();

        // lockBlob is true only when the loaded presentation's locking behavior equals 1, and it
        // is passed to importBlob with the blob.
        boolean lockBlob = pres.getLoadOptions().getBlobManagementOptions()
                .getPresentationLockingBehavior() == 1;
        Captions caption = new Captions(pres.getBlobManager().importBlob(captionsBlob, lockBlob), label, language);
        captions.addItem(caption);
        return caption;
    }

    CaptionsCollection(IPictureFrame pictureFrame) {
        this.pictureFrame = pictureFrame;
        // Starts empty, and the list keeps captions in the order they were added.
        this.captions = new List<ICaptions>();
    }
}
