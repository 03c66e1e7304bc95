/*
 * Stores a data record's flags, reserved, count, length, payload, name, raw bytes and item array
 * as plain fields, on top of the offsets copied from another Record. Setters store values
 * unchecked. Until set, the numbers read as zero and the references as null.
 */
package com.aspose.slides.internal.records;

/**
 * Represents a data record with variable structure.
 */
public class DataRecord extends Record {
    private short flags;
    private short reserved;
    private short count;
    private int length;

    private com.aspose.slides.internal.structures.RecordPayload payload;
    private String name;
    private byte[] data;
    private short[] items;

    /**
     * Copies start offset, header size and end offset from baseRecord; a null baseRecord throws
     * NullPointerException.
     */
    public DataRecord(Record baseRecord) {
        super(baseRecord);
    }

    public final short getFlags() {
        return flags;
    }

    public final void setFlags(short value) {
        flags = value;
    }

    public final short getReserved() {
        return reserved;
    }

    public final void setReserved(short value) {
        reserved = value;
    }

    public final short getCount() {
        return count;
    }

    public final void setCount(short value) {
        count = value;
    }

    public final int getLength() {
        return length;
    }

    public final void setLength(int value) {
        length = value;
    }

    public final com.aspose.slides.internal.structures.RecordPayload getPayload() {
        return payload;
    }

    public final void setPayload(com.aspose.slides.internal.structures.RecordPayload value) {
        payload = value;
    }

    public final void setName(String value) {
        name = value;
    }

    public final byte[] getData() {
        return data;
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to it show through
     * getData; setItems behaves the same way.
     */
    public final void setData(byte[] value) {
        data = value;
    }

    public final short[] getItems() {
        return items;
    }

    public final void setItems(short[] value) {
        items = value;
    }
}
