/*
 * Holds effective bevel width, height and type, starting at 6, 6 and 2, plus a customized flag.
 * assign first copies another instance and then overlays a ShapeBevel, in which a NaN width or
 * height and a bevel type of -1 count as unset. isEqualTo compares only the three values.
 */
package com.aspose.slides;

import com.aspose.slides.internal.util.EqualityHelper;
import com.aspose.slides.ms.System.ObjectHelper;

final class EffectiveShapeBevel extends EffectiveDataBase<ShapeBevel, EffectiveShapeBevel>
        implements IShapeBevelEffectiveData {
    private double width = 6;
    private double height = 6;
    private int bevelType = 2;

    /**
     * Not touched by resetToDefaults; only the constructor, copyFrom and loadFrom change it.
     */
    boolean customized;

    EffectiveShapeBevel(boolean customized) {
        this.customized = customized;
    }

    final void resetToDefaults() {
        width = 6;
        height = 6;
        bevelType = 2;
    }

    @Override
    public final double getWidth() {
        return width;
    }

    @Override
    public final double getHeight() {
        return height;
    }

    @Override
    public final int getBevelType() {
        return bevelType;
    }

    final void copyFrom(CellFormatBase source) {
        // The source must be an EffectiveShapeBevel, or the cast throws ClassCastException.
        EffectiveShapeBevel other = (EffectiveShapeBevel) source;
        width = other.width;
        height = other.height;
        bevelType = other.bevelType;
        customized = other.customized;
    }

    @Override
    void assign(CellFormatBase source, ShapeBevel shapeBevel) {
        // Order matters: the copy sets the base values, then loadFrom overrides only those that
        // the ShapeBevel sets.
        copyFrom(source);
        loadFrom(shapeBevel);
    }

    final void loadFrom(ShapeBevel shapeBevel) {

        // If all three are unset nothing changes, not even customized. For example, width 8 with
        // NaN height and type -1 sets only the width to 8 and takes customized from the bevel.
        if (shapeBevel.getBevelType() != -1
                || !ObjectHelper.areEqual(Double.valueOf(shapeBevel.getWidth()), Double.valueOf(Double.NaN))
                || !ObjectHelper.areEqual(Double.valueOf(shapeBevel.getHeight()), Double.valueOf(Double.NaN))) {
            if (!ObjectHelper.areEqual(Double.valueOf(shapeBevel.getWidth()), Double.valueOf(Double.NaN))) {
                width = shapeBevel.getWidth();
            }
            if (!ObjectHelper.areEqual(Double.valueOf(shapeBevel.getHeight()), Double.valueOf(Double.NaN))) {
                height = shapeBevel.getHeight();
            }
            if (shapeBevel.getBevelType() != -1) {
                bevelType = shapeBevel.getBevelType();
            }

            customized = shapeBevel.isCustomized();
        }
    }

    @Override
    boolean isEqualTo(EffectiveShapeBevel obj) {
        // A null argument is unequal, and customized is not compared.
        if (obj == null) {
            return false;
        }
        EffectiveShapeBevel other = obj;
        return EqualityHelper.areEqual(width, other.width) && EqualityHelper.areEqual(height, other.height)
                && bevelType == other.bevelType;
    }
}
