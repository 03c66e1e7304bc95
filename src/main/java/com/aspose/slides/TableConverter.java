/*
 * Converts tables between shape records and the Table model in both directions. Import enters at
 * importTable, which takes the Table from the TableModel (adding one if absent), builds the grid,
 * then applies border lines, merges, default borders, alternative text, name, hidden state, row
 * heights and width scaling, all written into that one Table. Export enters at exportTable, which
 * writes the table's own properties into the record from the TableShapeContext. It then hands each
 * visible cell to exportCellBorders and each run of equal borders along every grid line to
 * exportBorderLine. Sizes and positions are divided by 8 on import and multiplied by 8 and rounded
 * on export.
 */
package com.aspose.slides;

import com.aspose.slides.internal.drawing.IntRect;
import com.aspose.slides.internal.escher.EscherArrayProperty;
import com.aspose.slides.internal.escher.EscherBoolProperty;
import com.aspose.slides.internal.metafile4.EscherBstoreRecord;
import com.aspose.slides.internal.metafile4.EscherClientTextboxRecord;
import com.aspose.slides.internal.escher.EscherComplexProperty;
import com.aspose.slides.internal.metafile4.EscherContainerRecord;
import com.aspose.slides.internal.metafile4.EscherDgContainerRecord;
import com.aspose.slides.internal.escher.EscherFlagProperty;
import com.aspose.slides.internal.metafile4.EscherNumericProperty;
import com.aspose.slides.internal.escher.EscherTableStyleProperty;
import com.aspose.slides.internal.metafile4.EscherTertiaryOptRecord;
import com.aspose.slides.internal.metafile4.EscherTextboxRecord;
import com.aspose.slides.internal.metafile4.IntArrayBlock;
import com.aspose.slides.internal.escher.ShapeRecordHolder;
import com.aspose.slides.internal.exceptions.ConversionException;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.internal.text.CharDecoder;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Holds only static helpers and declares no fields, so all data flows through the TableModel or
 * TableShapeContext passed in; importShape is reached through ShapeBase2.
 */
class TableConverter extends ShapeBase2 {
    /**
     * Requires the loader's parent to be a TableModel, since the cast throws otherwise. When the
     * model has no Table yet, a new one is added to the shape collection of the owner's owner and
     * stored back, so later steps and later calls reuse it.
     */
    static void importTable(ShapeLoader shapeLoader) {
        TableModel tableModel = (TableModel) shapeLoader.getParent();
        ShapeRecordHolder sh = tableModel.getHolder();
        Table table = tableModel.getTable();
        if (table == null) {
            table = ((ShapeCollection) tableModel.getOwner().getOwner().getShapes()).addTable();
            tableModel.setTable(table);
        }
        // Runs the common shape import before any table-specific step.
        importShape(shapeLoader);

        // The grid must exist before the next three steps, which reach cells through get_Item.
        // mergeCells follows applyBorderLines so a spanning cell can copy the right and bottom
        // borders already placed on its last cells, and fillDefaultBorders runs last so it only
        // touches borders neither step defined.
        setGridSizes(tableModel);
        applyBorderLines(tableModel);
        mergeCells(tableModel);
        fillDefaultBorders(tableModel);
        if (sh.getOptions() != null) {
            // Property 897 becomes the alternative text. One trailing char 0 is dropped if
            // present, so data decoding to "Tbl" followed by char 0 gives "Tbl". A null or empty
            // decode leaves the text unchanged.
            EscherComplexProperty prop = Operators.as(sh.getOptions().getProperties().get(897), EscherComplexProperty.class);
            if (prop != null) {
                char[] tmpData = new CharDecoder().decode(prop.getData());
                if (tmpData != null && tmpData.length > 0) {
                    if ((int) tmpData[tmpData.length - 1] == 0) {
                        table.setAlternativeText(StringHelper.fromChars(tmpData, 0, tmpData.length - 1));
                    } else {
                        table.setAlternativeText(StringHelper.fromChars(tmpData));
                    }
                }
            }

            // Property 896 is decoded the same way into the name; exportTable writes the name back
            // under the same id.
            prop = Operators.as(sh.getOptions().getProperties().get(896), EscherComplexProperty.class);
            if (prop != null) {
                char[] tmpData = new CharDecoder().decode(prop.getData());
                if (tmpData != null && tmpData.length > 0) {
                    if ((int) tmpData[tmpData.length - 1] == 0) {
                        table.setName(StringHelper.fromChars(tmpData, 0, tmpData.length - 1));
                    } else {
                        table.setName(StringHelper.fromChars(tmpData));
                    }
                }
            }
            // Only the bit with value 2 of property 959 sets the hidden flag, so a value of 3
            // hides the table and 1 does not. Export writes the same id as a boolean holding
            // getHidden.
            EscherNumericProperty prop2 = Operators.as(sh.getOptions().getProperties().get(959), EscherNumericProperty.class);
            if (prop2 != null) {
                table.setHidden((long) ((((long) prop2.getValue() & 0xFFFFFFFFL) & 2) & 0xFFFFFFFF) != 0);
            }

            // Text import runs only when the options block exists.
            ShapeTextUtil.applyShapeText(shapeLoader);
        }

        // Client anchor indices are read as row heights, divided by 8 and set as minimal heights.
        // Only the first min(rows, indices) entries apply, so 3 rows with 5 values uses 3, and a
        // shorter array leaves the later rows as setGridSizes made them.
        IntArrayBlock clientAnchor = sh.getClientAnchor();
        if (clientAnchor != null) {
            int[] rowHeight = clientAnchor.getIndices();
            int l = MathHelper.min(table.rowCollection.size(), rowHeight.length);
            for (int i = 0; i < l; i++) {
                table.rowCollection.get_Item(i).setMinimalHeight((double) rowHeight[i] / 8);
            }
        }

        // When the shape is narrower than the grid, every column is scaled by
        // shapeWidth/tableWidth, keeping proportions: columns 60 and 40 in a 50-wide shape become
        // 30 and 20. A wider shape leaves columns unchanged, so this step only shrinks.
        float shapeWidth = tableModel.getShape().getWidth() / 8f;
        float tableWidth = table.getWidth();
        if (shapeWidth < tableWidth) {
            for (int i = 0; i < table.columnCollection.size(); i++) {
                double columnWidth = table.columnCollection.get_Item(i).getWidth();
                columnWidth /= tableWidth;
                columnWidth *= shapeWidth;
                table.columnCollection.get_Item(i).setWidth(columnWidth);
            }
        }

        // Recomputes layout after the row and column changes above.
        table.getLayout().update();
    }

    /**
     * Copies row heights and column widths from the model, each divided by 8 (a stored 800 becomes
     * 100), then places the table.
     */
    private static void setGridSizes(TableModel tableModel) {
        Table table = tableModel.getTable();
        double[] rows = new double[tableModel.getRowCount()];
        double[] columns = new double[tableModel.getColumnCount()];
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            rows[i] = (double) tableModel.getRowHeight(i) / 8;
        }
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            columns[i] = (double) tableModel.getColumnWidth(i) / 8;
        }
        table.setGrid(rows, columns);
        IntRect rect = tableModel.getShape().getBounds();
        ThreeDFormatState three = table.getThreeDFormat();

        // Both the 3-D format position and the table position end up as (X/8, Y/8) of the shape
        // bounds, because y0 holds X/8 and x1 holds Y/8.
        double x0 = (double) rect.getY() / 8;
        double y0 = (double) rect.getX() / 8;
        double x1 = (double) rect.getY() / 8;
        three.setPosition(new Coordinate(rect.getX() / 8.0, x0));
        table.setPosition(y0, x1);
    }

    /**
     * Turns each border-line shape under the table into LineFormat values on the cells beside it.
     * cellAt maps the shape's range to a cell rectangle whose X, Y, width and height are read as
     * start row, start column, row count and cell count. Each line is styled once and copied with
     * copyFrom into every affected border.
     */
    private static void applyBorderLines(TableModel tableModel) {
        final Table table = tableModel.getTable();
        int rows = table.getRows().size();
        int cols = table.getColumns().size();
        IntRect direction = new IntRect();
        IntRect cellInfo = new IntRect();
        Iterator iterator = tableModel.getShapeLoaders().iterator();
        try {
            while (iterator.hasNext()) {
                BorderLineData cellMergeData = Operators.as(((ShapeLoader) iterator.next()).getParent(), BorderLineData.class);
                // Skips loaders of other kinds and those whose low direction byte is 0.
                if (cellMergeData == null || (cellMergeData.getDirection() & 0xff) == 0) {
                    continue;
                }

                EscherContainerRecord shapeRecord = cellMergeData.getRecord();
                cellMergeData.getRange().copyTo(direction);
                tableModel.cellAt(direction.copy()).copyTo(cellInfo);

                int rowStart = cellInfo.getX();
                int colStart = cellInfo.getY();
                int rowCount = cellInfo.getWidth();
                int celCount = cellInfo.getHeight();
                LineFormat lineFormat = new LineFormat(table);
                LineFormatUtil.applyStyle(lineFormat, (byte) 2, false, cellMergeData);
                // Directions 1 and 2 paint a boundary on both neighbouring cells; a direction that
                // passes the check above but is not 1, 2 or 3 throws ConversionException.
                switch (cellMergeData.getDirection()) {
                    // Horizontal
                    case 1:
                        // For a horizontal line, each step sets the bottom border of the cell at
                        // colStart-1 and the top border at colStart, then advances rowStart;
                        // colStart > 0 skips the missing neighbour at the table edge.
                        for (int j = 0; j < rowCount; j++) {
                            if (colStart > 0) {
                                ((LineFormat) table.get_Item(rowStart, colStart - 1).getCellFormat().getBorderBottom()).copyFrom(lineFormat);
                            }
                            if (colStart < rows) {
                                ((LineFormat) table.get_Item(rowStart, colStart).getCellFormat().getBorderTop()).copyFrom(lineFormat);
                            }
                            rowStart++;
                        }
                        break;
                    // Vertical
                    case 2:
                        // For a vertical line, each step sets the right border at rowStart-1 and
                        // the left border at rowStart, then advances colStart; rowStart > 0 skips
                        // the missing neighbour at the edge.
                        for (int j = 0; j < celCount; j++) {
                            if (rowStart > 0) {
                                ((LineFormat) table.get_Item(rowStart - 1, colStart).getCellFormat().getBorderRight()).copyFrom(lineFormat);
                            }
                            if (rowStart < cols) {
                                ((LineFormat) table.get_Item(rowStart, colStart).getCellFormat().getBorderLeft()).copyFrom(lineFormat);
                            }
                            colStart++;
                        }
                        break;
                    // Diagonal
                    case 3:
                        // A diagonal counts as going up when the border direction differs from the
                        // max direction. Upward lines start at the last row of the range and step
                        // rowStart by -1, downward ones start at the first row and step by +1;
                        // with rowStart 2 and rowCount 3 an upward line begins at row 4.
                        boolean isUp = shapeRecord.getBstore().getBorderDirection() != shapeRecord.getBstore().getMaxDirection();
                        int delta = isUp ? -1 : 1;
                        if (isUp) {
                            rowStart += rowCount - 1;
                        }
                        for (; rowCount > 0; rowCount--) {
                            for (; celCount > 0; celCount--) {
                                if (isUp) {
                                    ((LineFormat) table.get_Item(rowStart, colStart).getCellFormat().getBorderDiagonalUp()).copyFrom(lineFormat);
                                } else {
                                    ((LineFormat) table.get_Item(rowStart, colStart).getCellFormat().getBorderDiagonalDown()).copyFrom(lineFormat);
                                }
                                colStart++;
                            }
                            rowStart += delta;
                        }
                        break;
                    default:
                        throw new ConversionException("Unknown direction of table border!");

                }
            }
        } finally {
            // Disposes the iterator if it is disposable, also when an exception leaves the loop.
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Sets fill type 0 on every left, top, right and bottom border still reporting
     * isFormatNotDefined, over the model's row and column counts; diagonals are left as they are.
     */
    private static void fillDefaultBorders(TableModel tableModel) {
        Table table = tableModel.getTable();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            for (int j = 0; j < tableModel.getColumnCount(); j++) {
                Cell cell = (Cell) table.get_Item(i, j);
                if (cell.getCellFormat().getBorderLeft().isFormatNotDefined()) {
                    cell.getCellFormat().getBorderLeft().getFillFormat().setFillType((byte) 0);
                }
                if (cell.getCellFormat().getBorderTop().isFormatNotDefined()) {
                    cell.getCellFormat().getBorderTop().getFillFormat().setFillType((byte) 0);
                }
                if (cell.getCellFormat().getBorderRight().isFormatNotDefined()) {
                    cell.getCellFormat().getBorderRight().getFillFormat().setFillType((byte) 0);
                }
                if (cell.getCellFormat().getBorderBottom().isFormatNotDefined()) {
                    cell.getCellFormat().getBorderBottom().getFillFormat().setFillType((byte) 0);
                }
            }
        }
    }

    /**
     * Applies each CellMergeData shape to the top-left cell of its cellAt rectangle, importing its
     * fill, its text when present, its spans and its outer borders.
     */
    private static void mergeCells(TableModel tableModel) {
        Table table = tableModel.getTable();
        Iterator iterator = tableModel.getShapeLoaders().iterator();
        try {
            while (iterator.hasNext()) {
                CellMergeData cellMergeData = Operators.as(((ShapeLoader) iterator.next()).getParent(), CellMergeData.class);
                if (cellMergeData == null) {
                    continue;
                }
                EscherContainerRecord shapeRecord = cellMergeData.getRecord();
                TextFrameHolder th = cellMergeData.getTextHolder();
                IntRect cellInfo = tableModel.cellAt(cellMergeData.getRange().getBounds().copy()).getBounds();
                Cell cell = (Cell) table.get_Item(cellInfo.getX(), cellInfo.getY());
                cellMergeData.applyTo(cell);
                FillFormatUtil.applyFill(cell.getCellFormat().getFillFormat(), cellMergeData);
                EscherTertiaryOptRecord optRecord = shapeRecord.getTertiary();
                if (optRecord != null) {
                    // Text is converted and attached only when the tertiary record exists and
                    // reports isHidden; the cell's text settings are then read back from the new
                    // frame by importCellTextFormat.
                    if (optRecord.getProperties().isHidden()) {
                        TextBodyConverter.convertParagraphs(th);
                        ((TextFrame) cell.getTextFrame()).setTextFrame((com.aspose.slides.ITextFrame) th.getFrame());
                        importCellTextFormat(cell);
                    }
                }

                // Spans are clamped to at least 1, so a rectangle of width 0 still gives colSpan
                // 1, and a 3 by 2 rectangle gives colSpan 3 and rowSpan 2.
                cell.colSpan = cellInfo.getWidth() > 0 ? cellInfo.getWidth() : 1;
                cell.rowSpan = cellInfo.getHeight() > 0 ? cellInfo.getHeight() : 1;

                // A cell spanning several positions takes its right border from the last spanned
                // cell at X+width-1 and its bottom border from Y+height-1, which applyBorderLines
                // has already filled.
                if (cellInfo.getWidth() > 1) {
                    ((LineFormat) cell.getCellFormat().getBorderRight()).copyFrom((LineFormat) table.get_Item(cellInfo.getX() + cellInfo.getWidth() - 1, cellInfo.getY()).getCellFormat().getBorderRight());
                }
                if (cellInfo.getHeight() > 1) {
                    ((LineFormat) cell.getCellFormat().getBorderBottom()).copyFrom((LineFormat) table.get_Item(cellInfo.getX(), cellInfo.getY() + cellInfo.getHeight() - 1).getCellFormat().getBorderBottom());
                }
                // Only the anchor cell is marked not merged; the cells it covers are not touched
                // here.
                cell.setMerged(false);
            }
        } finally {
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Reads margins, anchoring, centering and vertical text from the cell's text frame format into
     * the cell. NotDefined anchoring becomes 0, NotDefined vertical type becomes Horizontal, and
     * centering is true only for NullableBool.True; exportCellTextFormat applies the reverse
     * mapping.
     */
    static void importCellTextFormat(Cell cell) {
        TextFrameFormat format = (TextFrameFormat) cell.getTextFrame().getTextFrameFormat();
        cell.setMargins(format.getMarginsHolder().getPadding(cell.getMarginsSource().getValue()).getValue());
        cell.setTextAnchorType(format.getAnchoringType() == TextAnchorType.NotDefined ? (byte) 0 : format.getAnchoringType());
        cell.setAnchorCenter(format.getCenterText() == NullableBool.True);
        cell.setTextVerticalType(format.getTextVerticalType() == TextVerticalType.NotDefined ? TextVerticalType.Horizontal : format.getTextVerticalType());
    }

    /**
     * Writes the table shape record first, then child records for cells and borders. Rounding
     * works on the scaled value, so an X of 12.34 becomes 98.72 and then 99.
     */
    static void exportTable(TableShapeContext context) {
        Table table = context.getTable();
        EscherContainerRecord shapeRecord = context.getShapeRecord();
        int ox = Operators.castToInt32(Double.valueOf(MathHelper.round(table.getX() * 8)), 14);
        int oy = Operators.castToInt32(Double.valueOf(MathHelper.round(table.getY() * 8)), 14);
        int ow = Operators.castToInt32(Double.valueOf(MathHelper.round(table.getWidth() * 8)), 14);
        int oh = Operators.castToInt32(Double.valueOf(MathHelper.round(table.getHeight() * 8)), 14);
        shapeRecord.getDgg().setBounds(new IntRect(ox, oy, ow, oh));
        EscherBstoreRecord bstore = shapeRecord.getBstore();
        // Flags C and D carry horizontal and vertical flip, set only when the frame's flip value
        // is exactly 1.
        bstore.setFlagA(true);
        bstore.setFlagB(false);
        bstore.setFlagC(table.getFrame().getFlipH() == 1);
        bstore.setFlagD(table.getFrame().getFlipV() == 1);
        bstore.setFlagE(true);
        // A dg container kept by the tertiary holder replaces the record's own one, so properties
        // read on import are written back; otherwise the record's existing container is filled.
        EscherDgContainerRecord dgContainer = table.getTertiaryHolder().getDgContainer();
        if (dgContainer == null) {
            dgContainer = shapeRecord.getDgContainer();
        } else {
            shapeRecord.setDgContainer(dgContainer);
        }

        LockUtil.applyLock(table.getShapeLock(), dgContainer);

        // Property 959 is reused when present and created otherwise, then holds the hidden state
        // that importTable reads.
        EscherBoolProperty boolProp = (EscherBoolProperty) dgContainer.getProperties().get(959);
        if (boolProp == null) {
            dgContainer.getProperties().add(boolProp = new EscherBoolProperty());
        }
        boolProp.setFlagA(true);
        boolProp.setValue(table.getHidden());
        boolProp.setFlagB(false);
        boolProp.setFlagC(false);
        boolProp.setFlagD(false);

        // Rotation is written only when non-zero: the value is cast to an unsigned integer,
        // reduced modulo 360 and shifted left 16 bits, so 90 degrees becomes 5898240, and 450
        // degrees also becomes 5898240.
        if (!FloatHelper.isZero(table.getRotation())) {
            // Rotation in degrees, stored as 16.16 fixed point
            EscherNumericProperty nprop = new EscherNumericProperty(4, (((Operators.castToUInt32(Float.valueOf(table.getRotation()), 13) & 0xffffffffL) % 360L & 0xffffffffL) << 16) & 0xffffffffL);
            dgContainer.getProperties().set(nprop);
        }
        // The name goes under 896, the id importTable reads it from.
        EscherComplexProperty nameProp = new EscherComplexProperty(896, table.getName());
        dgContainer.getProperties().set(nameProp);
        dgContainer.getProperties().set(new EscherNumericProperty(127, 0x01000100L));
        IntArrayBlock iab = table.getTertiaryHolder().getIndices();
        IntArrayBlock clientAnchor = shapeRecord.getClientAnchor();
        // A table style property already in the holder's indices block is reused, otherwise a new
        // one is used; either way its flag is set and it is stored on the client anchor.
        EscherTableStyleProperty style = new EscherTableStyleProperty();
        if (iab != null && iab.getProperties().get(927) != null) {
            style = (EscherTableStyleProperty) iab.getProperties().get(927);
        }

        style.setFlag(true);
        clientAnchor.getProperties().set(style);
        // Row heights go under property 928 with one entry per row, each height multiplied by 8
        // and rounded; the count passed in is masked to 16 bits.
        EscherArrayProperty rowHeights = new EscherArrayProperty(928, table.getRows().size() & 0xFFFF, 4);
        clientAnchor.getProperties().set(rowHeights);
        for (int i = 0; i < table.getRows().size(); i++) {
            rowHeights.setValue(i, Operators.toInt32(MathHelper.round(table.getRows().get_Item(i).getHeight() * 8), 14));
        }
        // A client textbox child records the rounded X and Y through setLeft and setTop, and the
        // rounded height and width through setBottom and setRight.
        EscherClientTextboxRecord tblclient = new EscherClientTextboxRecord();
        shapeRecord.getChildren().addItem(tblclient);
        ox = Operators.castToInt32(Double.valueOf(MathHelper.round(table.getX() * 8)), 14);
        oy = Operators.castToInt32(Double.valueOf(MathHelper.round(table.getY() * 8)), 14);
        ow = Operators.castToInt32(Double.valueOf(MathHelper.round(table.getWidth() * 8)), 14);
        oh = Operators.castToInt32(Double.valueOf(MathHelper.round(table.getHeight() * 8)), 14);
        tblclient.setLeft(ox);
        tblclient.setTop(oy);
        tblclient.setBottom(oh);
        tblclient.setRight(ow);
        // Cell and border export needs at least one row and one column; otherwise only the table
        // records are written. The layout is updated first so row heights and column widths are
        // current.
        if (table.getRows().size() >= 1 && table.getColumns().size() >= 1) {
            table.getLayout().update();

            final int cols = table.getColumns().size();
            final int rows = table.getRows().size();
            // widths and heights hold the rounded grid boundary coordinates, with cols+1 and
            // rows+1 entries. Each boundary is rounded from the running total rather than from
            // each size, so adjacent cells share identical edges: X 10 with columns 20 and 30
            // gives 80, 240 and 480. In right-to-left tables columns are summed from the last one,
            // so widths[0] is the left edge of the last column.
            final int[] widths = new int[cols + 1];
            final int[] heights = new int[rows + 1];
            double coord = table.getX();
            widths[0] = Operators.castToInt32(Double.valueOf(MathHelper.round(coord * 8)), 14);
            for (int i = 0; i < cols; i++) {
                if (table.getRightToLeft()) {
                    coord += table.columnCollection.getColumn(cols - i - 1).getWidth();
                } else {
                    coord += table.columnCollection.getColumn(i).getWidth();
                }
                widths[i + 1] = Operators.castToInt32(Double.valueOf(MathHelper.round(coord * 8)), 14);
            }

            coord = table.getY();
            heights[0] = Operators.castToInt32(Double.valueOf(MathHelper.round(coord * 8)), 14);
            for (int i = 0; i < rows; i++) {
                coord += table.rowCollection.getRow(i).getHeight();
                heights[i + 1] = Operators.castToInt32(Double.valueOf(MathHelper.round(coord * 8)), 14);
            }
            // Walks each row and exports one shape per visible cell. Cells covered by a merge are
            // skipped: left to right the index jumps by the parent's colSpan, right to left it
            // steps back by 1. actual counts positions from the visual left and is the widths
            // index in right-to-left tables, where index runs down from cols-1.
            for (int i = 0; i < table.getRows().size(); i++) {
                Row row = table.rowCollection.getRow(i);
                int index = table.getRightToLeft() ? cols - 1 : 0;
                int actual = 0;
                while (index < cols && index >= 0) {
                    Cell cell = row.getCell(index);
                    if (cell.isMerged()) {
                        // A covered cell under a parent spanning rows still takes a position in
                        // the right-to-left count.
                        if (cell.getMergeParent().getRowSpan() > 1) {
                            actual++;
                        }
                        index += table.getRightToLeft() ? -1 : cell.getMergeParent().getColSpan();
                        continue;
                    }
                    int actualIndex = table.getRightToLeft() ? actual : index;

                    // The rectangle spans colSpan boundaries across and rowSpan boundaries down;
                    // at actualIndex 0 with colSpan 2 and widths 80, 240, 480 its width is 400.
                    IntRect rect = new IntRect(
                            widths[actualIndex],
                            heights[i],
                            (widths[actualIndex + cell.getColSpan()] - widths[actualIndex]),
                            (heights[i + cell.getRowSpan()] - heights[i]));
                    CellBorderContext cellContext = new CellBorderContext(cell, context);
                    // Each callee gets its own copy of rect.
                    exportCellBorders(rect.copy(), cellContext);
                    if (!cell.getCellFormat().getBorderDiagonalDown().isFormatNotDefined()) {
                        BorderLineContext lc = new BorderLineContext(cell.getCellFormat().getBorderDiagonalDown(), context);
                        exportBorderLine(rect.copy(), lc);
                    }
                    if (!cell.getCellFormat().getBorderDiagonalUp().isFormatNotDefined()) {
                        BorderLineContext lc = new BorderLineContext(cell.getCellFormat().getBorderDiagonalUp(), context);
                        // An up diagonal is exported like a down one, with flag D then set on the
                        // returned record.
                        exportBorderLine(rect.copy(), lc).getBstore().setFlagD(true);
                    }

                    index += table.getRightToLeft() ? -1 : cell.getColSpan();
                    actual += cell.getColSpan();
                }
            }
            int pos;
            // Exports vertical grid lines. For each boundary i, rows are walked top to bottom and
            // getBorderBetween gives the border between columns i-1 and i, with null cells at the
            // outer edges. Consecutive equal borders form one segment from pos to the current
            // row's top, emitted when the border changes and once more at the end down to
            // heights[rows]; null or undefined borders are never emitted. Rows with borders A, A,
            // B give one segment over rows 0 and 1 and one over row 2.
            for (int i = 0; i <= cols; i++) {
                ILineFormat b;
                ILineFormat last = null;
                pos = 0;
                for (int j = 0; j < rows; j++) {
                    Row row = table.rowCollection.getRow(j);
                    Cell c1 = null;
                    Cell c2 = null;
                    if (i > 0) {
                        c1 = row.getCell(i - 1);
                    }
                    if (i < cols) {
                        c2 = row.getCell(i);
                    }
                    b = Table.getBorderBetween(c1, c2, true);
                    if (b == null ? last != null : !b.equals(last)) {
                        if (last != null && !last.isFormatNotDefined()) {
                            BorderLineContext lc = new BorderLineContext(last, context);
                            if (table.getRightToLeft()) {
                                // Right to left, boundary i sits at widths[cols-i], mirroring the
                                // order in which widths was built.
                                exportBorderLine(new IntRect(widths[cols - i], pos, 0, heights[j] - pos), lc);
                            } else {
                                exportBorderLine(new IntRect(widths[i], pos, 0, heights[j] - pos), lc);
                            }
                        }
                        pos = heights[j];
                        last = b;
                    }
                }
                if (last != null && !last.isFormatNotDefined()) {
                    BorderLineContext lc = new BorderLineContext(last, context);
                    if (table.getRightToLeft()) {
                        exportBorderLine(new IntRect(widths[cols - i], pos, 0, heights[rows] - pos), lc);
                    } else {
                        exportBorderLine(new IntRect(widths[i], pos, 0, heights[rows] - pos), lc);
                    }
                }
            }
            // Exports horizontal grid lines the same way: for each boundary j, columns are walked,
            // getBorderBetween compares row j-1 with row j, and runs of equal borders become
            // zero-height segments.
            for (int j = 0; j <= rows; j++) {
                ILineFormat last = null;
                pos = 0;
                Row r1 = null;
                if (j > 0) {
                    r1 = table.rowCollection.getRow(j - 1);
                }
                Row r2 = null;
                if (j < rows) {
                    r2 = table.rowCollection.getRow(j);
                }
                int i;
                for (i = 0; i < cols; i++) {
                    Cell c1 = null;
                    if (r1 != null) {
                        c1 = r1.getCell(i);
                    }
                    Cell c2 = null;
                    if (r2 != null) {
                        c2 = r2.getCell(i);
                    }
                    ILineFormat b = Table.getBorderBetween(c1, c2, false);
                    if (b == null ? last != null : !b.equals(last)) {
                        if (last != null && !last.isFormatNotDefined()) {
                            BorderLineContext lc = new BorderLineContext(last, context);
                            if (table.getRightToLeft()) {
                                // Right to left, a segment runs from widths[cols-i] up to the
                                // earlier pos, which was taken at a boundary further right, so the
                                // width stays positive.
                                exportBorderLine(new IntRect(widths[cols - i], heights[j], pos - widths[cols - i], 0), lc);
                            } else {
                                exportBorderLine(new IntRect(pos, heights[j], widths[i] - pos, 0), lc);
                            }
                        }
                        last = b;
                        if (table.getRightToLeft()) {
                            pos = widths[cols - i];
                        } else {
                            pos = widths[i];
                        }
                    }
                }
                if (last != null && !last.isFormatNotDefined()) {
                    BorderLineContext lc = new BorderLineContext(last, context);
                    if (table.getRightToLeft()) {
                        exportBorderLine(new IntRect(widths[0], heights[j], pos - widths[cols - i], 0), lc);
                    } else {
                        exportBorderLine(new IntRect(pos, heights[j], widths[cols] - pos, 0), lc);
                    }
                }
            }
        }
    }

    /**
     * Fills the cell's shape record: sets bstore flags and flag bits, prepares the shape, adds a
     * flag property set true and writes 959 as not hidden. exportCellTextFormat runs before
     * applyFrameFormat so the frame format already holds the cell's margins and anchoring when
     * written. The textbox child gets the cell rectangle before the text frame is written, and
     * finish is called last.
     */
    private static void exportCellBorders(IntRect rect, CellBorderContext borderContext) {
        Cell cell = borderContext.getCell();
        EscherContainerRecord shapeRecord = borderContext.getShapeRecord();
        EscherBstoreRecord bstore = shapeRecord.getBstore();
        bstore.setFlagF(true);
        bstore.setFlagE(true);
        bstore.setFlagG(true);
        bstore.setFlagBits(1);

        EscherDgContainerRecord dgContainer = borderContext.getDgContainer();
        borderContext.prepareShape();

        EscherFlagProperty tp = new EscherFlagProperty();
        dgContainer.getProperties().add(tp);
        tp.setValue(true);
        EscherBoolProperty boolProp = (EscherBoolProperty) dgContainer.getProperties().get(959);
        if (boolProp == null) {
            dgContainer.getProperties().add(boolProp = new EscherBoolProperty());
        }
        boolProp.setFlagA(true);
        boolProp.setValue(false);
        boolProp.setFlagB(false);
        boolProp.setFlagC(false);
        boolProp.setFlagD(false);

        FillFormatUtil.applyFill(cell.getCellFormat().getFillFormat(), borderContext);
        exportCellTextFormat(cell);
        TextBodyConverter.applyFrameFormat(cell.getTextFrame().getTextFrameFormat(), borderContext);
        EscherTextboxRecord textboxRecord = new EscherTextboxRecord();
        shapeRecord.getChildren().addItem(textboxRecord);
        textboxRecord.setBounds(rect.copy());
        borderContext.writeTextFrame(cell.getTextFrame(), 7);
        borderContext.finish();
    }

    /**
     * Copies the cell's margins, anchoring, centering and vertical type into its frame format.
     * Anchoring 0, Horizontal vertical type and false centering become NotDefined, the reverse of
     * importCellTextFormat.
     */
    static void exportCellTextFormat(Cell cell) {
        TextFrameFormat format = (TextFrameFormat) cell.getTextFrame().getTextFrameFormat();
        format.setMargins(cell.getMarginsSource().getPadding(format.getMarginsHolder().getValue()).getValue());
        format.setAnchoringType(cell.getTextAnchorType() == 0 ? TextAnchorType.NotDefined : cell.getTextAnchorType());
        format.setCenterText(cell.getAnchorCenter() ? NullableBool.True : NullableBool.NotDefined);
        format.setTextVerticalType(cell.getTextVerticalType() == TextVerticalType.Horizontal ? TextVerticalType.NotDefined : cell.getTextVerticalType());
    }

    /**
     * Writes one border line shape: a flag property set true, 959 as not hidden, the line style
     * from the context's format and border colour, and a textbox child holding rect, whose width
     * or height is 0 for grid lines. The record is returned so callers can set further flags.
     */
    private static EscherContainerRecord exportBorderLine(IntRect rect, BorderLineContext borderContext) {
        final EscherContainerRecord shapeRecord = borderContext.getShapeRecord();
        EscherDgContainerRecord dgContainer = shapeRecord.getDgContainer();

        shapeRecord.getClientAnchor();

        EscherFlagProperty tp = new EscherFlagProperty();
        dgContainer.getProperties().add(tp);
        tp.setValue(true);
        EscherBoolProperty boolProp = (EscherBoolProperty) dgContainer.getProperties().get(959);
        if (boolProp == null) {
            dgContainer.getProperties().add(boolProp = new EscherBoolProperty());
        }
        boolProp.setFlagA(true);
        boolProp.setValue(false);
        boolProp.setFlagB(false);
        boolProp.setFlagC(false);
        boolProp.setFlagD(false);

        LineFormatUtil.applyStyle(borderContext.getLineFormat(), shapeRecord, (byte) 2, borderContext.getBorder().getColor().getValue());
        new EscherNumericProperty(191, 393216L);
        new EscherNumericProperty(383, 65536L);
        new EscherNumericProperty(447, 1048576L);

        EscherTextboxRecord textboxRecord = new EscherTextboxRecord();
        shapeRecord.getChildren().addItem(textboxRecord);
        textboxRecord.setBounds(rect.copy());
        borderContext.finish();

        return shapeRecord;
    }
}
