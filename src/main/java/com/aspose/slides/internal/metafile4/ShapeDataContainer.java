/*
 * Container exposing a single ShapeDataRecord child of type 4012. The child is looked up lazily
 * and cached; when it is missing and creation is allowed, it is created and appended to the child
 * list, otherwise the getter returns null.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.internal.casting.Cast;

public class ShapeDataContainer extends ChildListContainer {

    private ShapeDataRecord shapeData;
    private static final int[] recordTypes = new int[] { 4012, Integer.MAX_VALUE };


    public final ShapeDataRecord getShapeData() {
        if (shapeData != null) {
            return shapeData;
        }
        shapeData = Cast.tryCast(getRecord(4012), ShapeDataRecord.class);
        if (shapeData == null && isCreateAllowed()) {
            shapeData = new ShapeDataRecord();
            // Appended directly to the child list rather than through addRecord.
            getChildRecords().addItem(shapeData);
        }

        return shapeData;
    }

    @Override
    protected int[] getRecordTypes() {
        return recordTypes;
    }
}
