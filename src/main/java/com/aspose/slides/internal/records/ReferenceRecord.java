package com.aspose.slides.internal.records;

/**
 * Represents a reference record.
 */
public class ReferenceRecord extends Record {
    private com.aspose.slides.internal.structures.RecordTarget target;
    private short index;
    private short count;

    /**
     * Initializes a new instance of the {@link ReferenceRecord} class.
     *
     * @param baseRecord The base record.
     */
    public ReferenceRecord(Record baseRecord) {
        // The target starts as null until setTarget is called.
        super(baseRecord);
    }

    /**
     * Gets the target.
     */
    public final com.aspose.slides.internal.structures.RecordTarget getTarget() {
        return target;
    }

    /**
     * Sets the target.
     */
    public final void setTarget(com.aspose.slides.internal.structures.RecordTarget value) {
        target = value;
    }

    /**
     * Gets the index.
     */
    public final short getIndex() {
        return index;
    }

    /**
     * Sets the index.
     */
    public final void setIndex(short value) {
        index = value;
    }

    /**
     * Gets the count.
     */
    public final short getCount() {
        return count;
    }

    /**
     * Sets the count.
     */
    public final void setCount(short value) {
        count = value;
    }
}
