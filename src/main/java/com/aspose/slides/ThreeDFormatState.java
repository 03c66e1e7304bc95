/*
 * Holds a position, a size, a depth and two byte fields named as alignments. Each of them starts
 * at an "unset" marker: NaN for the numbers and −1 for the bytes. isEmpty tests for those markers.
 * set fills the depth and both byte fields, and setFromOffset feeds it from an Offset.
 */
package com.aspose.slides;

import com.aspose.slides.ms.System.NumberHelper;

class ThreeDFormatState {
    private Coordinate position;
    private Coordinate size;
    private float depth;
    private byte horizontalAlign;
    private byte verticalAlign;

    /**
     * Returns the stored Coordinate itself, so changes made through it alter this state.
     */
    public final Coordinate getPosition() {
        return position;
    }

    public final Coordinate getSize() {
        return size;
    }

    public final float getDepth() {
        return depth;
    }

    public final void setDepth(float value) {
        depth = value;
    }

    public final byte getHorizontalAlign() {
        return horizontalAlign;
    }

    public final void setHorizontalAlign(byte value) {
        horizontalAlign = value;
    }

    public final byte getVerticalAlign() {
        return verticalAlign;
    }

    public final void setVerticalAlign(byte value) {
        verticalAlign = value;
    }

    /**
     * Passes materialType as the depth, and the two flat flags as 1 or 0, so afterwards neither
     * byte field holds −1 and isEmpty is false.
     */
    public final void setFromOffset(Offset shape3dOffset) {
        set(shape3dOffset.materialType, shape3dOffset.useFlatMaterial ? (byte)1 : (byte)0,
                shape3dOffset.useFlatLighting ? (byte)1 : (byte)0);
    }

    /**
     * materialPresets is stored in horizontalAlign and lightingPresets in verticalAlign.
     */
    public final void set(float depth, byte materialPresets, byte lightingPresets) {
        this.depth = depth;
        horizontalAlign = materialPresets;
        verticalAlign = lightingPresets;
    }

    /**
     * Writes this position's values into the caller's Coordinate rather than returning a
     * reference.
     */
    public final void copyPositionTo(Coordinate position) {
        position.set(this.position);
    }

    public void copySizeTo(Coordinate size) {
        size.set(this.size);
    }

    // True while every value still holds its unset default.
    final boolean isEmpty() {
        // isNaN is needed here because NaN never compares equal to itself.
        return NumberHelper.isNaN(position.x)
                && NumberHelper.isNaN(position.y)
                && NumberHelper.isNaN(size.x)
                && NumberHelper.isNaN(size.y)
                && NumberHelper.isNaN(depth)
                && horizontalAlign == (byte)-1
                && verticalAlign == (byte)-1;

    }

    ThreeDFormatState() {
        position = new Coordinate(Double.NaN, Double.NaN);
        size = new Coordinate(Double.NaN, Double.NaN);

        depth = Float.NaN;
        horizontalAlign = (byte)-1;
        verticalAlign = (byte)-1;
    }
}
