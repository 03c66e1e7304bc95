/*
 * Holds picture fill settings: a Picture, a PictureFillState, a dpi and a fill mode, plus a
 * version counter. Every mutator bumps the counter, and getCombinedVersion adds it to the
 * picture's and fill state's versions, so a change in any of the three changes the result. Tile
 * and fill offsets are exposed as percentages and converted to and from unit-based FocusRects in
 * the fill state.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.Bounds;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.internal.colorparser.MathUtil;

final class PictureFillState2 {
    private final Picture picture;
    private final PictureFillState fillState;
    private int dpi;
    private int pictureFillMode;
    /**
     * Incremented by every setter, reset and copy method; only its low 32 bits count in the
     * combined version.
     */
    private long version;

    PictureFillState2(Picture picture, PictureFillState fillState) {
        this.picture = picture;
        this.fillState = fillState;
        // The default dpi is 96 (0x60), the same value reset restores.
        this.dpi = 0x60;
        this.pictureFillMode = 0;
    }

    public final int getDpi() {
        return dpi;
    }

    public final void setDpi(int value) {
        // Values are clamped to the range -1 to 1000000. For example, 2000000 is stored as 1000000
        // and -5 as -1.
        dpi = MathUtil.clamp(value, -1, 1000000);
        incrementVersion();
    }

    public final int getPictureFillMode() {
        return pictureFillMode;
    }

    public final void setPictureFillMode(int value) {
        pictureFillMode = value;
        incrementVersion();
    }

    public final Offset2 getTileOffset() {
        FocusRect tileRect = getFillState().getTileSettings().getRect().copy();
        // Left and top are the rect's top-left times 100, and right and bottom are (1 - size)
        // times 100. For example, a top-left of (0.1, 0.2) with a size of (0.7, 0.6) gives left
        // 10, top 20, right 30 and bottom 40.
        return Offset2.scale(new Offset2(tileRect.topLeft.copy(), PointF.subtract(PointF.ONE, tileRect.getSize()).copy()), 100.0F);
    }

    public final void setTileOffset(Offset2 value) {
        // Percentages are divided by 100 (0x64). The second FocusRect point is 1 minus both
        // offsets. For example, offsets of 10, 20, 30 and 40 give (0.1, 0.2) and (0.6, 0.4).
        PointF topLeftPoint = PointF.divide(new PointF(value.left, value.top), 0x64).copy();
        PointF bottomRightPoint = PointF.subtract(PointF.subtract(PointF.ONE, topLeftPoint), PointF.divide(new PointF(value.right, value.bottom), 0x64)).copy();
        FocusRect focus = new FocusRect(topLeftPoint.copy(), bottomRightPoint.copy());
        getFillState().getTileSettings().setRect(focus.copy());
        incrementVersion();
    }

    public final Offset2 getFillOffset() {
        FocusRect fillRect = getFillState().getColor().copy();
        return Offset2.scale(new Offset2(fillRect.topLeft.copy(), PointF.subtract(PointF.ONE, fillRect.getSize()).copy()), 100.0F);
    }

    public final void setFillOffset(Offset2 value) {
        PointF topLeftPoint = PointF.divide(new PointF(value.left, value.top), 0x64).copy();
        // This is the same arithmetic as setTileOffset in a different order, and the result is
        // stored as the fill state's color rect.
        PointF bottomRightPoint = PointF.subtract(PointF.subtract(PointF.ONE, PointF.divide(new PointF(value.right, value.bottom), 0x64)), topLeftPoint).copy();
        getFillState().setColor(new FocusRect(topLeftPoint.copy(), bottomRightPoint.copy()));
        incrementVersion();
    }

    final PictureFillState getFillState() {
        return fillState;
    }

    final Bounds computeBounds(int width, int height) {
        // The tile settings transform a box starting at the origin with the given pixel size.
        return getFillState().getTileSettings().transform(new Bounds(0.0f, 0.0f, width, height));
    }

    final void reset() {
        // Restores the fill state's defaults, clears the picture, sets the fill mode to 0 and dpi
        // to 96, then bumps the version.
        getFillState().resetToDefaults();
        picture.clear();
        pictureFillMode = 0;
        dpi = 0x60;
        incrementVersion();
    }

    final void copyFrom(PictureFillFormat format) {
        getFillState().copyFrom(format.getFillState());
        // The source picture must be a Picture, or the cast throws. Dpi is copied as given,
        // without setDpi's clamp.
        picture.copyFrom((Picture) format.getPicture());
        pictureFillMode = format.getPictureFillMode();
        dpi = format.getDpi();
        incrementVersion();
    }

    final void copyFromEffective(IPictureFillFormatEffectiveData data) {
        // Only PictureFillData supplies the tile, flip, brightness, texture, transparency and
        // offset values. For other implementations, only the picture, fill mode and dpi are
        // copied.
        if (TypeHelper.isType(data, PictureFillData.class)) {
            PictureFillData fillData = (PictureFillData) data;
            fillState.getTileSettings().setRect(fillData.getTileData().getRect().copy());
            fillState.setFlipMode(fillData.getFlipData().getMode().copy());
            fillState.setBrightness(fillData.getBrightness());
            fillState.setTexture(fillData.getTexture());
            fillState.setTransparency(fillData.getTransparencyData().getValue());
            fillState.setOffset(fillData.getOffsetData().getValue());
        }
        picture.copyFrom(data.getPicture());
        pictureFillMode = data.getPictureFillMode();
        dpi = data.getDpi();
        incrementVersion();
    }

    public final long getCombinedVersion() {
        // The sum is masked to 32 bits after each addition, so it wraps around; for example,
        // 0xFFFFFFFF plus 1 gives 0.
        return ((((version & 0xFFFFFFFFL) + (picture.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL) + (fillState.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
    }

    private void incrementVersion() {
        version++;
    }
}
