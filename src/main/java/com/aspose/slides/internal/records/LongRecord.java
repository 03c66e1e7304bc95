package com.aspose.slides.internal.records;

public class LongRecord extends Record {
    private long timestamp;
    private short kind;
    private short size;
    private short rank;
    private short score;

    /**
     * Initializes a new instance of the LongRecord class.
     *
     * @param baseRecord The base record.
     */
    public LongRecord(Record baseRecord) {
        // The timestamp is a 64-bit long, while the other fields are 16-bit shorts that start at
        // 0.
        super(baseRecord);
    }

    /**
     * Gets the timestamp.
     */
    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * Sets the timestamp.
     */
    public final void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * Gets the kind.
     */
    public final short getKind() {
        return kind;
    }

    /**
     * Sets the kind.
     */
    public final void setKind(short value) {
        kind = value;
    }

    /**
     * Gets the size.
     */
    public final short getSize() {
        return size;
    }

    /**
     * Sets the size.
     */
    public final void setSize(short value) {
        size = value;
    }

    /**
     * Gets the rank.
     */
    public final short getRank() {
        return rank;
    }

    /**
     * Sets the rank.
     */
    public final void setRank(short value) {
        rank = value;
    }

    /**
     * Gets the score.
     */
    public final short getScore() {
        return score;
    }

    /**
     * Sets the score.
     */
    public final void setScore(short value) {
        score = value;
    }
}
