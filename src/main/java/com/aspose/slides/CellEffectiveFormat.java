/*
 * Builds the resolved formatting of a table cell. A CellEffectiveFormat wraps a CellFormat source,
 * and applyFormat layers three things in order: a base CellFormatBase, the owning Cell's fill and
 * border overrides, and then the source's own fill and seven border line formats. Transparency is
 * read from the source, and an unset (NaN) value is reported as 0. Static helpers copy values into
 * a new object tied to another source, test whether a cell has any fill or border overrides, and
 * hand out one shared default instance.
 */
package com.aspose.slides;

import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.MathHelper;

class CellEffectiveFormat extends EffectiveDataBase2<CellFormat, CellEffectiveFormat> implements ICellFormatEffectiveData {
    /**
     * Created once with a null source and marked through setAsDefault; forFormat returns this same
     * object to every caller.
     */
    private static final CellEffectiveFormat defaultInstance = createDefault();

    CellEffectiveFormat(CellFormat parent) {
        super(parent);
    }

    @Override
    public final float getTransparency() {
        // NaN marks an unset transparency, so a source value of NaN gives 0.0f and 0.35f is
        // returned unchanged.
        return !MathHelper.isNaN(((CellFormat) getSource()).getTransparency())
                ? ((CellFormat) getSource()).getTransparency() : 0.0f;
    }

    private static CellEffectiveFormat createDefault() {
        CellEffectiveFormat format = new CellEffectiveFormat(null);
        setAsDefault(format);
        return format;
    }

    static CellEffectiveFormat forFormat(CellFormat parentSrc) {
        // Returns the shared default instance whatever parentSrc is. parentSrc must not be null,
        // because its parent getter is called first.
        parentSrc.getParent_IPresentationComponent();
        return defaultInstance;
    }

    static boolean hasCellOverrides(CellFormat parent) {
        // True when the immediate parent is a Cell and isOverridden reports its fill or any of its
        // six border lines; false for any other parent. The |= steps run all seven checks rather
        // than stopping at the first hit.
        boolean result = false;
        Cell cell = TypeHelper.asType(parent.getParent_Immediate(), Cell.class);
        if (cell != null) {
            CellBorders borders = cell.getCellBorders();
            result |= isOverridden(parent, borders.getFill());
            result |= isOverridden(parent, borders.getLeft());
            result |= isOverridden(parent, borders.getTop());
            result |= isOverridden(parent, borders.getRight());
            result |= isOverridden(parent, borders.getBottom());
            result |= isOverridden(parent, borders.getDiagonalDown());
            result |= isOverridden(parent, borders.getDiagonalUp());
        }
        return result;
    }

    @Override
    void applyFormat(CellFormatBase format, CellFormat parentSrc) {
        // The steps run in a fixed order: base values from format, then the cell's fill and border
        // overrides, then the fill and border line formats of parentSrc, each step working on the
        // result of the earlier ones.
        copyFrom(format);
        Cell cell = TypeHelper.asType(((CellFormat) this.getSource()).getParent_Immediate(), Cell.class);
        if (cell != null) {
            CellBorders borders = cell.getCellBorders();
            // The source is cast to CellStyleContainer here, so it must be one for the fill
            // override to run.
            applyFillOverride((CellStyleContainer) getSource(), getFillData(), borders.getFill());
            applyLineOverride(getBorderLeftData(), borders.getLeft());
            applyLineOverride(getBorderTopData(), borders.getTop());
            applyLineOverride(getBorderRightData(), borders.getRight());
            applyLineOverride(getBorderBottomData(), borders.getBottom());
            applyLineOverride(getBorderDiagonalDownData(), borders.getDiagonalDown());
            applyLineOverride(getBorderDiagonalUpData(), borders.getDiagonalUp());
        }
        // This step runs whether or not the owning Cell was found.
        getFillData().apply(TypeHelper.asType(parentSrc.getFillFormat(), FillFormat.class));
        getBorderLeftData().apply(TypeHelper.asType(parentSrc.getBorderLeft(), LineFormat.class));
        getBorderTopData().apply(TypeHelper.asType(parentSrc.getBorderTop(), LineFormat.class));
        getBorderRightData().apply(TypeHelper.asType(parentSrc.getBorderRight(), LineFormat.class));
        getBorderBottomData().apply(TypeHelper.asType(parentSrc.getBorderBottom(), LineFormat.class));
        getBorderDiagonalDownData().apply(TypeHelper.asType(parentSrc.getBorderDiagonalDown(), LineFormat.class));
        getBorderDiagonalUpData().apply(TypeHelper.asType(parentSrc.getBorderDiagonalUp(), LineFormat.class));
    }

    /**
     * The new object is bound to toFormat. With a null fromEffective it keeps its freshly
     * constructed values; otherwise it copies from fromEffective.
     */
    static CellEffectiveFormat createWith(CellFormat toFormat, CellEffectiveFormat fromEffective) {
        CellEffectiveFormat format = new CellEffectiveFormat(toFormat);
        if (fromEffective != null) {
            format.copyFrom((CellFormatBase) fromEffective);
        }
        return format;
    }
}
