/*
 * Holds one optional byte for a bullet format. When a new value differs from the current one, it
 * is copied into the same held Nullable and the owning bullet format is told it changed, but only
 * when that owner is a PVIObject.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;

class BulletFormatBytes extends PropertyData {
    private com.aspose.slides.ms.System.Nullable<Byte> data;
    private IBulletFormat bulletFormat;

    public BulletFormatBytes(IBulletFormat bulletFormat) {
        data = new com.aspose.slides.ms.System.Nullable<Byte>();
        this.bulletFormat = bulletFormat;
    }

    public final com.aspose.slides.ms.System.Nullable<Byte> getData() {
        return data;
    }

    public final void setData(com.aspose.slides.ms.System.Nullable<Byte> value) {
        // Equal values return early, so setting the same value again sends no change notice.
        if (!com.aspose.slides.internal.util.CommonHelper.areEqual(data.getValue(), value.getValue())) {
            value.copyTo(data);
            NotifyBulletFormat();
        }
    }

    private void NotifyBulletFormat() {
        if (TypeHelper.is(bulletFormat, PVIObject.class)) {
            ((PVIObject) bulletFormat).notifyChanged();
        }
    }
}
