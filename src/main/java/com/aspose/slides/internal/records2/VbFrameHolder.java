package com.aspose.slides.internal.records2;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.storage.Storage;
import com.aspose.slides.internal.storage.StorageEntry;
import com.aspose.slides.internal.storage.StorageStream;

public class VbFrameHolder {
    private final int codePage;

    private final Storage storage;

    private String frame;

    public VbFrameHolder(Storage storage, int codePage) {
        if (storage == null) {
            throw new ArgumentNullException();
        }

        this.codePage = codePage;
        this.storage = storage;

        loadFrame();
    }

    public void validate(Storage container) {
        if (!container.contains(storage)) {
        }
    }

    private void loadFrame() {
        StorageEntry frameEntry = storage.getEntry("\u0003VBFrame");
        StorageStream frameStream = frameEntry instanceof StorageStream? (StorageStream)frameEntry: null;
        if (frameStream == null) {
            throw new InvalidOperationException();
        }

        frame = StringDecoder.decode(frameStream.getBytes(), codePage);
    }
}
