package com.aspose.slides.internal.records;

/**
 * Represents a base record with start and end offsets and header size.
 */
public class Record extends com.aspose.slides.internal.common.StructureBase {
    /**
     * Starts at 0 until set, copied or derived by initStartOffset.
     */
    private long startOffset = 0;

    private int headerSize;

    private long endOffset;

    /**
     * Initializes a new instance of the {@link Record} class.
     */
    public Record() {
    }

    /**
     * Initializes a new instance of the {@link Record} class by copying data from another record.
     *
     * @param baseRecord The base record to copy data from.
     */
    public Record(Record baseRecord) {
        // Fields are copied directly, so later changes to baseRecord do not affect this record. A
        // null baseRecord throws NullPointerException.
        startOffset = baseRecord.startOffset;
        headerSize = baseRecord.headerSize;
        // Reads through the getter; it is final, so a subclass cannot change what is copied here.
        endOffset = baseRecord.getEndOffset();
    }

    /**
     * Gets the start offset of the record.
     *
     * @return The start offset.
     */
    public final long getStartOffset() {
        return startOffset;
    }

    /**
     * Sets the start offset of the record.
     *
     * @param value The start offset.
     */
    public final void setStartOffset(long value) {
        startOffset = value;
    }

    /**
     * Gets the size of the record's header.
     *
     * @return The header size.
     */
    public final int getHeaderSize() {
        return headerSize;
    }

    /**
     * Sets the size of the record's header.
     *
     * @param value The header size.
     */
    public final void setHeaderSize(int value) {
        headerSize = value;
    }

    /**
     * Gets the end offset of the record.
     *
     * @return The end offset.
     */
    public final long getEndOffset() {
        return endOffset;
    }

    /**
     * Sets the end offset of the record.
     *
     * @param value The end offset.
     */
    public final void setEndOffset(long value) {
        endOffset = value;
    }

    /**
     * Gets the size of the record.
     *
     * @return The record size.
     */
    public int getRecordSize() {
        // Subclasses may override this, which changes the value initStartOffset derives from it.
        return 6;
    }

    /**
     * Initializes the start offset based on the record size.
     */
    public final void initStartOffset() {
        // Division binds tighter than &, so this is (getRecordSize() / 2) masked to 32 bits. With
        // the default size of 6 the start offset becomes 3. A negative size from an override
        // becomes a large unsigned value.
        setStartOffset(getRecordSize() / 2 & 0xFFFFFFFFL);
    }
}
