/*
 * Container whose getChildren filters its child records down to the ShapeRecord instances, keeping
 * their order.
 */
package com.aspose.slides.internal.metafile4;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.casting.Cast;

public class ShapeListContainer extends ChildListContainer {
    private static final int[] recordTypes = new int[] { 4013, Integer.MAX_VALUE };

    /**
     * Builds a new array on each call, empty when no child is a ShapeRecord; changing the array
     * does not alter the child list.
     */
    public final ShapeRecord[] getChildren() {
        List<ShapeRecord> result = new List<ShapeRecord>();
        for (int i = 0; i < getChildRecords().size(); i++) {
            ShapeRecord shape = Cast.tryCast(getChildRecords().get_Item(i), ShapeRecord.class);
            if (shape != null) {
                result.addItem(shape);
            }
        }

        return result.toArray(new ShapeRecord[0]);
    }

    @Override
    protected int[] getRecordTypes() {
        return recordTypes;
    }


}
