/*
 * Walks in sequence the child records nested inside a parent metafile record, seeking the owner's
 * stream before reading each one. The constructor calls reset, which sets the remaining byte count
 * to the parent's length and the read position 8 bytes past the parent's offset. readNext and
 * findRecord consume that count, and dispose drops all three references.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

class RecordReader implements IDisposable {
    RecordReader(com.aspose.slides.internal.metafile4.MetafileRecord parent, com.aspose.slides.internal.storage.StorageReader document) {
        source = parent;
        this.owner = document;
        stream = this.owner.getStream();

        reset();
    }

    private com.aspose.slides.internal.metafile4.MetafileRecord source;
    private com.aspose.slides.internal.storage.StorageReader owner;
    private com.aspose.slides.internal.storage.Stream stream;
    private int remaining;
    private long position;

    /**
     * Calling reset again restarts iteration from the first child record.
     */
    final void reset() {
        remaining = source.getLength();
        position = source.getOffset() + 8;
    }

    final com.aspose.slides.internal.metafile4.MetafileRecord readNext() {
        if (remaining < 1)
            return null;

        stream.setPosition(position);

        com.aspose.slides.internal.metafile4.MetafileRecord next = new com.aspose.slides.internal.metafile4.MetafileRecord(owner);

        // Each step skips 8 bytes plus the child's length: for a parent at offset 100 with length
        // 40, reading starts at 108, and a child of length 12 moves position to 128 and leaves 20
        // remaining.
        position += (8 + next.getLength());
        remaining -= (8 + next.getLength());

        return next;
    }

    /**
     * Returns the first following record whose type matches after TypeHelper.castToUInt16 on both
     * sides, or null once the count runs out; the scan continues from the current position, so
     * call reset first to search from the start.
     */
    final com.aspose.slides.internal.metafile4.MetafileRecord findRecord(int recordType) {
        com.aspose.slides.internal.metafile4.MetafileRecord record = null;

        while ((record = readNext()) != null)
            if (TypeHelper.castToUInt16(record.getType(), 8) == TypeHelper.castToUInt16(recordType, 8))
                return record;

        return null;
    }

    @Override
    public final void dispose() {
        source = null;
        owner = null;
        stream = null;
    }
}
