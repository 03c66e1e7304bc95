/*
 * Cells are read and replaced by a row and column index pair. Rows and columns are inserted or
 * deleted next to an existing index. The layout settings (justification, minimum column width,
 * gaps with their rules, placeholder hiding and per-column alignment) are plain get/set pairs.
 */
package com.aspose.slides;

/**
 * A matrix of elements, addressed by row and column.
 */
public interface IMathMatrix extends IMathElement
{
	int getRowCount();
	int getColumnCount();
	boolean getHidePlaceholders();
	void setHidePlaceholders(boolean value);
	int getBaseJustification();
	void setBaseJustification(int value);
	long getMinColumnWidth();
	void setMinColumnWidth(long value);
	int getColumnGapRule();
	void setColumnGapRule(int value);
	long getColumnGap();
	void setColumnGap(long value);
	int getRowGapRule();
	void setRowGapRule(int value);
	long getRowGap();
	void setRowGap(long value);
	/**
	 * Row index first, then column index; the same order is used by set_Item.
	 */
	IMathElement get_Item(int row, int column);
	void set_Item(int row, int column, IMathElement value);
	int getColumnAlignment(int columnIndex);
	void setColumnAlignment(int columnIndex, int val);
	/**
	 * Takes a start column, a count given as a long, and one alignment value, unlike
	 * setColumnAlignment, which sets a single column.
	 */
	void setColumnsAlignment(int columnIndex, long columnsCount, int val);
	void insertRowBefore(int rowIndex);
	void insertRowAfter(int rowIndex);
	void deleteRow(int rowIndex);
	void insertColumnBefore(int columnIndex);
	void insertColumnAfter(int columnIndex);
	void deleteColumn(int columnIndex);
}
