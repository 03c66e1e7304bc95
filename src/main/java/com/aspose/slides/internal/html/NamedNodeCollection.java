/*
 * Wraps a DomNodeList as an HtmlCollection, passing length, indexing and iteration through to the
 * list. Name lookup is in the static findItem, which other code can call on any node list. It
 * searches by ID first and then by NAME.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.Collections.Generic.IGenericEnumerator;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.domapi.DomAttribute;
import com.aspose.slides.internal.domapi.DomNode;
import com.aspose.slides.internal.domapi.DomNodeList;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class NamedNodeCollection extends HtmlCollection {

	private DomNodeList rows;

	public NamedNodeCollection(DomNodeList rows) {
		this.rows=rows;
	}

	@Override
	public int getLength(){
		return rows.getLength();
	}

	@Override
	public IGenericEnumerator<DomNode> iterator(){
		return rows.iterator();
	}

	@Override
	public Node2 getNamedItem(String name){
		// Delegates to findItem with the same list, so both paths share one lookup rule.
		return findItem(name, rows);
	}

	/**
	 * Walks the list twice: a node whose ID matches is returned even if an earlier node's NAME
	 * matches. It returns the first match in list order within each pass, or null when nothing
	 * matches or the list is empty. A matching node must be a Node2, since it is cast before being
	 * returned.
	 */
	public static Node2 findItem(String name, DomNodeList rows) {
		Iterator iterator = rows.iterator();
		try {
			while (iterator.hasNext()) {
				DomNode node = (DomNode) iterator.next();
				DomAttribute _id = node.getAttributes().getNamedItem("ID");
				// Nodes whose attribute is absent or has a null value are skipped.
				if (_id != null && _id.getValue() != null) {
					if (Strings.areEqual(_id.getValue(), name, (short)5))
						return (Node2)node;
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
				DomNode node = (DomNode) nameIterator.next();
				DomAttribute _name = node.getAttributes().getNamedItem("NAME");
				if (_name != null && _name.getValue() != null)
				{
					if (Strings.areEqual(_name.getValue(), name, (short)5))
						return (Node2)node;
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
	public DomNode item(int index){
		return rows.item(index);
	}

}
