/*
 * Checks MathMatrix cells and changes to its shape. Empty cells stay null and are skipped when the
 * children are listed row by row. Inserting or deleting rows and columns shifts the remaining
 * cells, and their column alignments, along with them. A matrix never drops to zero rows or
 * columns.
 */
package com.aspose.slides;

import org.junit.jupiter.api.Test;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidOperationException;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class MathMatrixTest
{
	@Test
	void holdsCellsAndListsTheFilledOnesRowByRow()
	{
		MathMatrix m = new MathMatrix(2, 2);
		m.set_Item(0, 0, new MathematicalText("1"));
		m.set_Item(1, 0, new MathematicalText("3"));
		m.set_Item(1, 1, new MathematicalText("4"));
		// Cell (0,1) is empty, so the children are only 1, 3 and 4, row by row.
		assertEquals("Matrix[1,3,4]", MathExpressionTest.tree(m));
		assertNull(m.get_Item(0, 1));
		assertThrows(ArgumentOutOfRangeException.class, () -> m.get_Item(2, 0));
		// Both dimensions must be at least 1, and indexes must fall inside them.
		assertThrows(ArgumentOutOfRangeException.class, () -> new MathMatrix(0, 2));
	}

	@Test
	void rowsAndColumnsAreInsertedAndDeleted()
	{
		MathMatrix m = new MathMatrix(1, 2);
		m.set_Item(0, 1, new MathematicalText("b"));
		m.insertColumnBefore(1);
		m.insertRowAfter(0);
		assertEquals(2, m.getRowCount());
		assertEquals(3, m.getColumnCount());
		// Inserting a column before index 1 pushes b from column 1 to column 2, and the row added
		// after row 0 is empty.
		assertEquals("b", ((IMathematicalText) m.get_Item(0, 2)).getValue());
		m.deleteColumn(0);
		m.deleteRow(1);
		assertEquals("b", ((IMathematicalText) m.get_Item(0, 1)).getValue());
		m.deleteColumn(0);
		// With a single column left, deleting it is refused, and the same holds for the single
		// row.
		assertThrows(InvalidOperationException.class, () -> m.deleteColumn(0));
		assertThrows(InvalidOperationException.class, () -> m.deleteRow(0));
	}

	@Test
	void columnAlignmentsStayInsideTheColumns()
	{
		MathMatrix m = new MathMatrix(1, 3);
		// Columns start with alignment 2.
		assertEquals(2, m.getColumnAlignment(2));
		// The arguments are start, count and alignment, so columns 1 and 2 get alignment 1 and
		// column 0 keeps 2; a run of 2 starting at column 2 would pass the last column and is
		// refused.
		m.setColumnsAlignment(1, 2, 1);
		assertEquals(2, m.getColumnAlignment(0));
		assertEquals(1, m.getColumnAlignment(2));
		assertThrows(ArgumentOutOfRangeException.class, () -> m.setColumnsAlignment(2, 2, 1));
		assertThrows(ArgumentOutOfRangeException.class, () -> m.getColumnAlignment(3));
	}

	@Test
	void columnAlignmentsMoveWithTheirColumns()
	{
		MathMatrix m = new MathMatrix(2, 2);
		m.setColumnAlignment(0, 1);
		// The new column 0 gets the default 2, and the aligned column moves to index 1 still
		// holding 1.
		m.insertColumnBefore(0);
		assertEquals(2, m.getColumnAlignment(0));
		assertEquals(1, m.getColumnAlignment(1));
		assertEquals(2, m.getColumnAlignment(2));
		// Deleting column 0 brings the aligned column back to index 0.
		m.deleteColumn(0);
		assertEquals(1, m.getColumnAlignment(0));
	}
}
