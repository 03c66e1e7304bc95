package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/**
 *  Represents a matrix math object.
 * 
 */
public final class MathMatrix extends MathElementBase implements IMathMatrix, ControlCharacterPropertiesOwner {
    /**
     *  Gets the count of rows in the math matrix.
     * 
     * @return The count of rows.
     */
    @Override
    public final int getRowCount() {
        // The constructor and deleteRow keep at least one row, so this count is never zero.
        return rows.size();
    }

    /**
     *  Gets the count of columns in the math matrix.
     * 
     * @return The count of columns.
     */
    @Override
    public final int getColumnCount() {
        // Every row has the same length, so the first row gives the column count. This relies on
        // the matrix never being empty.
        return rows.get_Item(0).size();
    }

    /**
     *  Gets value indicating whether empty placeholders are displayed or hidden in the matrix. 
     * 
     * @return <c>true</c> if placeholders are hidden; otherwise, <c>false</c>.
     */
    private boolean hidePlaceholders;
    @Override
    public final boolean getHidePlaceholders() {
        return hidePlaceholders;
    }
    @Override
    public final void setHidePlaceholders(boolean value) {
        hidePlaceholders = value;
    }

    /**
     *  Gets and sets default horizontal justification of the matrix.
     * 
     * @return The horizontal justification.
     */
    private int baseJustification;
    @Override
    public final int getBaseJustification() {
        return baseJustification;
    }
    @Override
    public final void setBaseJustification(int value) {
        baseJustification = value;
    }

    /**
     *  Gets and sets the minimal allowed width of each matrix column in points.
     * 
     * @return If the value is set to 0 then column alignment is not forced.
     */
    private long minColumnWidth;
    @Override
    public final long getMinColumnWidth() {
        return minColumnWidth;
    }
    @Override
    public final void setMinColumnWidth(long value) {
        minColumnWidth = value;
    }

    /**
     *  Gets and sets rule for forcing horizontal alignment of the matrix.
     * 
     * @return The rule.
     */
    private int columnGapRule;
    @Override
    public final int getColumnGapRule() {
        return columnGapRule;
    }
    @Override
    public final void setColumnGapRule(int value) {
        columnGapRule = value;
    }

    /**
     *  Gets and sets horizontal alignment of the matrix in points.
     * 
     * @return The horizontal alignment, interpreted according to the column gap rule.
     */
    private long columnGap;
    @Override
    public final long getColumnGap() {
        return columnGap;
    }
    @Override
    public final void setColumnGap(long value) {
        columnGap = value;
    }

    /**
     *  Gets and sets rule for forcing vertical alignment of the matrix.
     * 
     * @return The rule.
     */
    private int rowGapRule;
    @Override
    public final int getRowGapRule() {
        return rowGapRule;
    }
    @Override
    public final void setRowGapRule(int value) {
        rowGapRule = value;
    }

    /**
     *  Gets and sets vertical alignment of the matrix in points.
     * 
     * @return The vertical alignment, interpreted according to the row gap rule.
     */
    private long rowGap;
    @Override
    public final long getRowGap() {
        return rowGap;
    }
    @Override
    public final void setRowGap(long value) {
        rowGap = value;
    }

    /**
     *  Gets or sets an element in the matrix located at specified position.
     * 
     * @param row The row index of the element to get or set.
     * @param column The column index of the element to get or set.
     * @return The element at the specified position in the matrix.
     */
    private final List<List<IMathElement>> rows;
    @Override
    public final IMathElement get_Item(int row, int column) {
        return rows.get_Item(row).get_Item(column);
    }
    @Override
    public final void set_Item(int row, int column, IMathElement value) {
        rows.get_Item(row).set_Item(column, value);
    }

    /**
     *  Gets control character properties of this math matrix object.
     * 
     * @return The control character properties of the MathMatrix object.
     */
    final ControlCharacterProperties controlCharacterProperties;
    @Override
    public final ControlCharacterProperties getControlCharacterProperties() {
        return controlCharacterProperties;
    }

    /**
     *  Initializes a new instance of the MathMatrix class with specified dimensions.
     * 
     * @param rowCount The row count in the matrix.
     * @param columnCount The column count in the matrix.
     */
    public MathMatrix(int rowCount, int columnCount) {
        // Both sizes must be at least 1, so row 0 always exists for getColumnCount.
        if (rowCount < 1) {
            throw new ArgumentOutOfRangeException("rowCount");
        }

        if (columnCount < 1) {
            throw new ArgumentOutOfRangeException("columnCount");
        }

        rows = new List<List<IMathElement>>(rowCount);
        for (int i = 0; i < rowCount; i++) {
            // Each new row is filled with null cells, one per column.
            rows.addItem(createEmptyRow(columnCount));
        }

        setHidePlaceholders(false);
        setBaseJustification(2);
        setMinColumnWidth(0);
        setColumnGapRule(0);
        // Alignments are kept in an array of one entry per column; inserting or deleting columns
        // resizes it.
        columnAlignments = new int[columnCount];
        // Every column starts with justification 2, the same as the base justification.
        setColumnsAlignment(0, (long) columnAlignments.length, 2);
        controlCharacterProperties = new ControlCharacterProperties();
    }

    /**
     *  Gets the horizontal justification of the column located at the specified position.
     * 
     * @param columnIndex The column index.
     * @return The horizontal justification.
     */
    private int[] columnAlignments;
    @Override
    public final int getColumnAlignment(int columnIndex) {
        if (columnIndex < 0) {
            throw new ArgumentOutOfRangeException("columnIndex");
        }

        if (columnIndex >= getColumnCount()) {
            throw new ArgumentOutOfRangeException("columnIndex");
        }

        return columnAlignments[columnIndex];
    }

    /**
     *  Sets the specified horizontal justification to the column located at the specified position.
     * 
     * @param columnIndex The column index.
     * @param val The horizontal justification.
     */
    @Override
    public final void setColumnAlignment(int columnIndex, int val) {
        setColumnsAlignment(columnIndex, 1, val);
    }

    /**
     *  Sets the specified horizontal justification to the columns starting from specified position.
     * 
     * @param columnIndex The column index.
     * @param columnsCount Count of columns to apply the horizontal justification.
     * @param val The horizontal justification.
     */
    @Override
    public final void setColumnsAlignment(int columnIndex, long columnsCount, int val) {
        if (columnIndex < 0 || columnIndex >= getColumnCount()) {
            throw new ArgumentOutOfRangeException("columnIndex");
        }

        // The count is treated as unsigned 32-bit and added to the start index. For example, index
        // 1 with count 2 gives an end of 3, which must not exceed the column count.
        if ((columnsCount & 0xffffffffL) < 0 || ((columnIndex + (columnsCount & 0xffffffffL)) & 0xffffffffL) > getColumnCount()) {
            throw new ArgumentOutOfRangeException("columnsCount");
        }

        // The end index is exclusive, so index 1 with count 2 sets columns 1 and 2.
        for (long i = columnIndex, l = (columnIndex + (columnsCount & 0xffffffffL)) & 0xffffffffL; i < (int) l; i++) {
            this.columnAlignments[(int) i] = val;
        }
    }

    /**
     *  Inserts a new row on the specified position (at the specified position the rows will be shifted).
     * 
     * @param rowIndex The row index.
     */
    @Override
    public final void insertRowBefore(int rowIndex) {
        // The new row is built from the current column count, so all rows keep the same length.
        rows.insertItem(rowIndex, createEmptyRow(getColumnCount()));
    }

    /**
     *  Inserts a new row after the specified position (at the position referenceIndex + 1 rows will be shifted).
     * 
     * @param rowIndex The row index.
     */
    @Override
    public final void insertRowAfter(int rowIndex) {
        // Inserting before the next index puts the new row directly after rowIndex.
        insertRowBefore(rowIndex + 1);
    }

    /**
     *  Removes the row located at the specified position.
     * 
     * @param rowIndex The row index.
     */
    @Override
    public final void deleteRow(int rowIndex) {
        // The last row cannot be deleted, since getColumnCount reads row 0.
        if (getRowCount() == 1) {
            throw new InvalidOperationException("It is not allowed to delete the last existing row in the matrix");
        }

        rows.removeAt(rowIndex);
    }

    /**
     *  Inserts a new column on the specified position (at the specified position the columns will be shifted).
     * 
     * @param columnIndex The column index.
     */
    @Override
    public final void insertColumnBefore(int columnIndex) {
        Iterator rowIterator = rows.iterator();
        try {
            // A null cell is inserted at the same index in every row, so the rows stay equal in
            // length.
            while (rowIterator.hasNext()) {
                ((List) rowIterator.next()).insertItem(columnIndex, null);
            }
        } finally {
            // The iterator is disposed only when it implements IDisposable.
            if (TypeHelper.is(rowIterator, IDisposable.class)) {
                ((IDisposable) rowIterator).dispose();
            }
        }

        // The new column gets the default alignment 2; the columns after it keep theirs.
        int[] alignments = new int[columnAlignments.length + 1];
        System.arraycopy(columnAlignments, 0, alignments, 0, columnIndex);
        alignments[columnIndex] = 2;
        System.arraycopy(columnAlignments, columnIndex, alignments, columnIndex + 1, columnAlignments.length - columnIndex);
        columnAlignments = alignments;
    }

    /**
     *  Inserts a new column after the specified position (at the position referenceIndex + 1 columns will be shifted).
     * 
     * @param columnIndex The column index.
     */
    @Override
    public final void insertColumnAfter(int columnIndex) {
        insertColumnBefore(columnIndex + 1);
    }

    /**
     *  Deletes the column located at the specified position.
     * 
     * @param columnIndex The column index.
     */
    @Override
    public final void deleteColumn(int columnIndex) {
        // The last column cannot be deleted, so every row keeps at least one cell.
        if (getColumnCount() == 1) {
            throw new InvalidOperationException("It is not allowed to delete the last existing column in the matrix");
        }

        Iterator rowIterator = rows.iterator();
        try {
            while (rowIterator.hasNext()) {
                ((List) rowIterator.next()).removeAt(columnIndex);
            }
        } finally {
            if (TypeHelper.is(rowIterator, IDisposable.class)) {
                ((IDisposable) rowIterator).dispose();
            }
        }

        int[] alignments = new int[columnAlignments.length - 1];
        System.arraycopy(columnAlignments, 0, alignments, 0, columnIndex);
        System.arraycopy(columnAlignments, columnIndex + 1, alignments, columnIndex, alignments.length - columnIndex);
        columnAlignments = alignments;
    }

    /**
     *  Gets the children of this MathMatrix.
     * 
     * @return The array with all not null matrix elements.
     */
    @Override
    public final IMathElement[] getChildren() {
        // The first pass counts non-null cells so the result array can be sized exactly.
        int capacity = 0;
        Iterator rowIterator = rows.iterator();
        try {
            while (rowIterator.hasNext()) {
                Iterator elemIterator = ((List) rowIterator.next()).iterator();
                try {
                    while (elemIterator.hasNext()) {
                        if (elemIterator.next() != null) {
                            capacity++;
                        }
                    }
                } finally {
                    if (TypeHelper.is(elemIterator, IDisposable.class)) {
                        ((IDisposable) elemIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.is(rowIterator, IDisposable.class)) {
                ((IDisposable) rowIterator).dispose();
            }
        }

        // A matrix whose cells are all null returns the shared empty array.
        if (capacity == 0) {
            return emptyChildren;
        }

        IMathElement[] elements = new IMathElement[capacity];
        int i = 0;
        // The second pass fills the array in row-major order and skips null cells, so the
        // positions of the cells are not kept.
        Iterator fillRowIterator = rows.iterator();
        try {
            while (fillRowIterator.hasNext()) {
                Iterator elemIterator = ((List) fillRowIterator.next()).iterator();
                try {
                    while (elemIterator.hasNext()) {
                        IMathElement elem = (IMathElement) elemIterator.next();
                        if (elem != null) {
                            elements[i++] = elem;
                        }
                    }
                } finally {
                    if (TypeHelper.is(elemIterator, IDisposable.class)) {
                        ((IDisposable) elemIterator).dispose();
                    }
                }
            }
        } finally {
            if (TypeHelper.is(fillRowIterator, IDisposable.class)) {
                ((IDisposable) fillRowIterator).dispose();
            }
        }

        return elements;
    }

    @Override
    void accept(MathVisitor visitor) {
        visitor.visitMatrix(this);
    }

    // Creates a row of the given size filled with empty cells.
    private List<IMathElement> createEmptyRow(int columnCount) {
        // The parameter columnCount is the number of columns, that is, the number of null cells in
        // the new row.
        List<IMathElement> row = new List<IMathElement>(columnCount);
        for (int j = 0; j < columnCount; j++) {
            row.addItem(null);
        }

        return row;
    }
}
