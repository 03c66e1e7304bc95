/*
 * Wraps a DomNodeList of table rows as an HtmlCollection, passing length, indexing and iteration
 * through to that list. Lookup by name is in the static findItem. It reads attributes through
 * HtmlTableRowElement, so every node in the list must be a row.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.domapi.DomNode;
import com.aspose.slides.internal.domapi.DomNodeList;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class RowCollection extends HtmlCollection {

	private final DomNodeList rows;

	/**
	 * The section argument is not stored; only the row list is kept.
	 */
	public RowCollection(TableSection section, DomNodeList rows) {
		this.rows = rows;
	}

	@Override
	public int getLength() {
		return rows.getLength();
	}

	@Override
	public IGenericEnumerator<DomNode> iterator() {
		return rows.iterator();
	}

	@Override
	public Node2 getNamedItem(String name) {
		return findItem(rows, name);
	}

	/**
	 * A null list gives null. Otherwise two passes are made: a row whose ID matches anywhere wins
	 * over an earlier row whose NAME matches. A node that is not an HtmlTableRowElement fails the
	 * cast.
	 */
	public static Node2 findItem(DomNodeList rows, String name) {
		if (rows == null)
			return null;

		Iterator iterator = rows.iterator();
		try {
			while (iterator.hasNext()) {
				HtmlTableRowElement row = (HtmlTableRowElement) iterator.next();
				String id = row.getAttribute("ID");
				// Rows without the attribute are skipped rather than compared.
				if (id != null && Strings.areEqual(id, name, (short) 5)) {
					return row;
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		Iterator nameIterator = rows.iterator();
		try {
			while (nameIterator.hasNext()) {
				HtmlTableRowElement row = (HtmlTableRowElement) nameIterator.next();
				String nameAttribute = row.getAttribute("NAME");
				if (nameAttribute != null && Strings.areEqual(nameAttribute, name, (short) 5)) {
					return row;
				}
			}
		} finally {
			if (TypeHelper.isInstanceOf(nameIterator, IDisposable.class)) {
				((IDisposable) nameIterator).dispose();
			}
		}
		return null;
	}

	@Override
	public DomNode item(int index) {
		return rows.item(index);
	}

}
