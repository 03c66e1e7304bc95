/*
 * Keeps a fixed list of a table row's cells and exposes it through the HtmlCollection contract:
 * counting, indexed access, enumeration and lookup by name. The list is filled once, in the
 * constructor, from the row's direct children, so cells added to or removed from the row later are
 * not reflected. Enumeration goes through the private CellEnumerator, which wraps a cloned
 * iterator of that list.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.domapi.DomChildNode;
import com.aspose.slides.internal.domapi.DomNode;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class CellCollection extends HtmlCollection {
	/**
	 * Filled only by the constructor and never changed afterwards, so positions seen by item() and
	 * getNamedItem() stay stable for the life of this collection.
	 */
	private List<TableCell> cells = new List<TableCell>();

	public CellCollection(HtmlTableRowElement row) {
		for (DomChildNode n = row.getFirstChildNode(); n != null; n = n.getNextChildNode()) {
			// Only direct children are walked, and non-cell nodes such as text are skipped; a row
			// whose children are all text gives an empty collection with length 0.
			TableCell cell = TypeHelper.castOrNull(n, TableCell.class);
			if (cell != null) {
				cells.addItem(cell);
			}
		}
	}

	@Override
	public int getLength(){
		return cells.size();
	}

	@Override
	public IGenericEnumerator<DomNode> iterator()
	{
		return new CellEnumerator(cells);
	}

	@Override
	public Node2 getNamedItem(String name){
		// Two separate passes are made: every cell is checked for a matching ID before any NAME is
		// checked. So if a later cell's ID matches, it wins over an earlier cell whose NAME
		// matches.
		Iterator iterator = cells.iterator();
		try {
			while (iterator.hasNext()) {
				TableCell cell = (TableCell) iterator.next();
				String id = cell.getAttribute("ID");
				// A cell without the attribute is skipped rather than compared.
				if (id != null && Strings.areEqual(id, name, (short)5)) {
					return cell;
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		Iterator nameIterator = cells.iterator();
		try {
			while (nameIterator.hasNext()) {
				TableCell cell = (TableCell) nameIterator.next();
				String nameValue = cell.getAttribute("NAME");
				if (nameValue != null && Strings.areEqual(nameValue, name, (short)5)) {
					return cell;
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(nameIterator, IDisposable.class)) {
				((IDisposable) nameIterator).dispose();
			}
		}
		// Neither pass matched, including the case of an empty collection.
		return null;
	}

	@Override
	public DomNode item(int index){
		return cells.get_Item(index);
	}

	/**
	 * Adapts the cell iterator to the raw IGenericEnumerator that iterator() returns, handing out
	 * each TableCell as a DomNode; removal through it is refused with
	 * UnsupportedOperationException.
	 */
	private static class CellEnumerator implements IGenericEnumerator
	{
		private IGenericEnumerator<TableCell> enumerator;
		public CellEnumerator(List<TableCell> list)
		{
			// The list's iterator is cloned, so this enumerator advances and resets on its own
			// copy.
			enumerator = list.iterator().Clone();
		}

		@Override
		public final void dispose()
		{
			enumerator.dispose();
		}

		@Override
		public final boolean hasNext()
		{
			return enumerator.hasNext();
		}

		@Override
		public final void reset()
		{
			enumerator.reset();
		}

		public final DomNode nextCell()
		{
			return enumerator.next();
		}

		@Override
		public void remove()
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public Object next()
		{
			return nextCell();
		}
	}
}
