/*
 * Computes the effective formatting of a table row. applyFormat starts from a cell format, then
 * copies the table's effective fill and borders, picking outer or inside horizontal borders by the
 * row's position. It then layers table-style sections over them in order: horizontal banding,
 * first/last column borders, last row, first row. hasEffect walks the same conditions and only
 * reports whether any of those sections contributes style or borders.
 */
package com.aspose.slides;

class RowFormatEffectiveData
        extends EffectiveDataBase2<RowFormat, RowFormatEffectiveData>
        implements IRowFormatEffectiveData {
    /**
     * A single shared instance built once at class load with a null source and initialised by
     * initEmpty; wrap returns it.
     */
    private static final RowFormatEffectiveData EMPTY = createEmpty();

    RowFormatEffectiveData(RowFormat format) {
        super(format);
    }

    private static RowFormatEffectiveData createEmpty() {
        final RowFormatEffectiveData empty = new RowFormatEffectiveData((RowFormat) null);
        initEmpty(empty);
        return empty;
    }

    static RowFormatEffectiveData wrap(RowFormat format) {
        return EMPTY;
    }

    @Override
    void applyFormat(CellFormatBase cellFormat, RowFormat format) {
        // The cell format is copied first so that the table-level values assigned below override
        // it.
        initFrom(cellFormat);

        final TableEffectiveData tableEffects = ((RowFormat)getSource()).getTable().getEffectiveDataSource().getEffectiveData();
        getFillEffective().assignFrom((CellFormatBase) tableEffects.getFill());
        getLeftBorderEffective().assignFrom((CellFormatBase) tableEffects.getLeftBorder());
        getRightBorderEffective().assignFrom((CellFormatBase) tableEffects.getRightBorder());
        // In a 3-row table, row 0 takes the table's top border and rows 1 and 2 take the inside
        // horizontal border. Symmetrically, only row 2 takes the table's bottom border. A
        // single-row table gets both outer borders.
        if (((RowFormat)getSource()).getRow().getIndex() == 0) getTopBorderEffective().assignFrom((CellFormatBase) tableEffects.getTopBorder());
        else getTopBorderEffective().assignFrom((CellFormatBase) tableEffects.getInsideHorizontalBorder());
        if (((RowFormat)getSource()).getRow().getIndex() == ((RowFormat)getSource()).getTable().getRows().size() - 1) getBottomBorderEffective().assignFrom((CellFormatBase) tableEffects.getBottomBorder());
        else getBottomBorderEffective().assignFrom((CellFormatBase) tableEffects.getInsideHorizontalBorder());
        getInsideHorizontalEffective().assignFrom((CellFormatBase) tableEffects.getInsideHorizontalBorder());
        getInsideVerticalEffective().assignFrom((CellFormatBase) tableEffects.getInsideVerticalBorder());

        final int rowIndex = format.getRow().getIndex();
        final PresentationChildComponent tableStyle = format.getTable().getStyleComponent();
        if (tableStyle != null) {
            if (format.getTable().getHorizontalBanding()) {
                // With the first-row flag on, row 1 gives (1 + 1) % 2 = 0 and uses the line-format
                // section. With the flag off, row 0 gives 0 and uses it. So the first data row
                // always uses that section.
                final StyleSectionHolder bandStyle =
                        (rowIndex + (format.getTable().getFirstRow() ? 1 : 0)) % 2 == 0
                                ? tableStyle.getLineFormat() : tableStyle.getTextFormat();

                // The band's style is skipped for the header row when first-row is on and for the
                // footer row when last-row is on, but the band's borders are still applied.
                if ((rowIndex != 0 || !format.getTable().getFirstRow()) &&
                        (rowIndex != format.getTable().getRows().size() - 1 || !format.getTable().getLastRow()))
                    applySectionStyle(bandStyle);
                applySectionBorders(bandStyle);
            }

            // The first/last column flags affect only the left and right border styles of the row.
            if (format.getTable().getFirstCol()) applyBorderStyle(getLeftBorderEffective(), tableStyle.getReflectionFormat().getLeftBorderStyle());
            if (format.getTable().getLastCol()) applyBorderStyle(getRightBorderEffective(), tableStyle.getGlowFormat().getRightBorderStyle());

            // The last-row section is applied before the first-row section. In a single-row table
            // with both flags on, the first-row section is applied last.
            if (rowIndex == format.getTable().getRows().size() - 1 && format.getTable().getLastRow()) {
                applySectionStyle(tableStyle.getSoftEdgeFormat());
                applySectionBorders(tableStyle.getSoftEdgeFormat());
            }

            if (rowIndex == 0 && format.getTable().getFirstRow()) {
                applySectionStyle(tableStyle.getScene3DFormat());
                applySectionBorders(tableStyle.getScene3DFormat());
            }
        }
    }

    /**
     * Mirrors applyFormat's selection without changing anything. The first flag tracks section
     * styles and the second tracks borders, and a table with no style component always reports
     * false.
     */
    static boolean hasEffect(RowFormat format) {
        boolean hasEffectA = false;
        boolean hasEffectB = false;

        final int rowIndex = format.getRow().getIndex();
        final PresentationChildComponent tableStyle = format.getTable().getStyleComponent();
        if (tableStyle != null) {
            if (format.getTable().getHorizontalBanding()) {
                final StyleSectionHolder bandStyle =
                        (rowIndex + (format.getTable().getFirstRow() ? 1 : 0)) % 2 == 0
                                ? tableStyle.getLineFormat() : tableStyle.getTextFormat();

                if ((rowIndex != 0 || !format.getTable().getFirstRow()) &&
                        (rowIndex != format.getTable().getRows().size() - 1 || !format.getTable().getLastRow()))
                    hasEffectA |= hasSectionStyle(format, bandStyle);
                hasEffectB |= hasSectionBorders(format, bandStyle);
            }

            if (format.getTable().getFirstCol()) hasEffectB |= hasBorderStyle(format, tableStyle.getReflectionFormat().getLeftBorderStyle());
            if (format.getTable().getLastCol()) hasEffectB |= hasBorderStyle(format, tableStyle.getGlowFormat().getRightBorderStyle());

            if (rowIndex == format.getTable().getRows().size() - 1 && format.getTable().getLastRow()) {
                hasEffectA |= hasSectionStyle(format, tableStyle.getSoftEdgeFormat());
                hasEffectB |= hasSectionBorders(format, tableStyle.getSoftEdgeFormat());
            }

            if (rowIndex == 0 && format.getTable().getFirstRow()) {
                hasEffectA |= hasSectionStyle(format, tableStyle.getScene3DFormat());
                hasEffectB |= hasSectionBorders(format, tableStyle.getScene3DFormat());
            }

            return hasEffectA || hasEffectB;
        }

        return false;
    }

}
