/*
 * Holds one captions track: an identifier, a label, a language and the raw bytes, which sit in a
 * blob handler. The bytes are read back either as they are or decoded as UTF-8 text. The
 * identifier is stored as an internal Guid that passes through copy() on every get and set, and
 * getCaptionId converts it to a java.util.UUID.
 */
package com.aspose.slides;

import java.util.UUID;

/**
 Represents a WebVTT captions file.
*/
public class Captions implements ICaptions {
    @Override
    public final UUID getCaptionId() {
        return com.aspose.slides.ms.System.Guid.toJava(getCaptionIdHolder());
    }

    private com.aspose.slides.ms.System.Guid captionIdHolder = new com.aspose.slides.ms.System.Guid();

    com.aspose.slides.ms.System.Guid getCaptionIdHolder() {
        return captionIdHolder.copy();
    }

    final void setCaptionIdHolder(com.aspose.slides.ms.System.Guid value) {
        captionIdHolder = value.copy();
    }

    private String label;

    /**
     Gets the label of the captions file.
    */
    @Override
    public final String getLabel() {
        return label;
    }

    /**
     Sets the label of the captions file.
    */
    @Override
    public final void setLabel(String value) {
        label = value;
    }

    @Override
    public final byte[] getBinaryData() {
        // Reads from the blob handler on each call rather than from a cached array.
        return this.blobHandler.getData();
    }

    @Override
    public final String getDataAsString() {
        // Decodes the whole blob as UTF-8 text, including its leading WEBVTT line.
        return com.aspose.slides.internal.text.CharsetInfo.getUtf8().getString(this.blobHandler.getData());
    }

    private final com.aspose.slides.internal.blob.BlobHandler blobHandler;

    final com.aspose.slides.internal.blob.BlobHandler getBlobHandler() {
        return this.blobHandler;
    }

    private String language;

    final String getLanguage() {
        return language;
    }

    final void setLanguage(String value) {
        this.language = value;
    }

    Captions(com.aspose.slides.internal.blob.BlobHandler blobHandler, String label) {
        // The two-argument form stores an empty language.
        this(blobHandler, label, com.aspose.slides.ms.System.StringHelper.Empty);
    }

    Captions(com.aspose.slides.internal.blob.BlobHandler blobHandler, String label, String language) {
        // Each instance gets a newly generated identifier; setCaptionIdHolder can replace it
        // later.
        setCaptionIdHolder(com.aspose.slides.ms.System.Guid.newGuid().copy());
        setLabel(label);
        setLanguage(language);
        this.blobHandler = blobHandler;
    }
}
