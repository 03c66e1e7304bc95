package com.aspose.slides.internal.records;

/**
 * Represents a shape record with various properties.
 */
public class ShapeRecord extends TypedRecord {
    private short shapeType;
    private short groupId;
    private short layerId;
    private short zOrder;
    private short rotation;
    private com.aspose.slides.internal.structures.RecordGeometry geometry;

    /**
     * Initializes a new instance of the {@link ShapeRecord} class.
     *
     * @param baseRecord The base record.
     */
    public ShapeRecord(Record baseRecord) {
        // The geometry starts as null, and every short field starts at 0.
        super(baseRecord);
    }

    /**
     * Gets the shape type.
     */
    public final short getShapeType() {
        return shapeType;
    }

    /**
     * Sets the shape type.
     */
    public final void setShapeType(short value) {
        shapeType = value;
    }

    /**
     * Gets the ID of the group to which the shape belongs.
     */
    public final short getGroupId() {
        return groupId;
    }

    /**
     * Sets the ID of the group to which the shape belongs.
     */
    public final void setGroupId(short value) {
        groupId = value;
    }

    /**
     * Gets the ID of the layer on which the shape appears.
     */
    public final short getLayerId() {
        return layerId;
    }

    /**
     * Sets the ID of the layer on which the shape appears.
     */
    public final void setLayerId(short value) {
        layerId = value;
    }

    /**
     * Gets the z-order of the shape.
     */
    public final short getZOrder() {
        return zOrder;
    }

    /**
     * Sets the z-order of the shape.
     */
    public final void setZOrder(short value) {
        zOrder = value;
    }

    /**
     * Gets the shape rotation.
     */
    public final short getRotation() {
        return rotation;
    }

    /**
     * Sets the shape rotation.
     */
    public final void setRotation(short value) {
        rotation = value;
    }

    /**
     * Gets the geometry.
     */
    public final com.aspose.slides.internal.structures.RecordGeometry getGeometry() {
        return geometry;
    }

    /**
     * Sets the geometry.
     */
    public final void setGeometry(com.aspose.slides.internal.structures.RecordGeometry value) {
        geometry = value;
    }

    /**
     * Returns true when the start offset differs from the high byte of the header size plus 3.
     */
    public final boolean isHeaderValid() {
        // Same test as in the other typed records. For example, a header size of 0x0A00 gives 10 +
        // 3 = 13, so this returns false only when the start offset is 13. Only the low 16 bits of
        // the header size take part.
        return (getStartOffset() & 0xFFFFFFFFL) != ((getHeaderSize() & 0xFFFF) >> 8) + 3;
    }
}
