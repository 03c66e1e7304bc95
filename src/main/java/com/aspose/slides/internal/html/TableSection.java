/*
 * Models a table section, that is a head, body or foot, with string alignment attributes and row
 * editing. getRows builds a new RowCollection each call over the child TR elements. getRow and
 * deleteRow use it to check the index and pick the row to insert before or remove. When visited,
 * the tag name picks head, body or foot calls, and any other tag gets no calls.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.domapi.DomException;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.htmlapi.TableRowElement;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.Strings;

public class TableSection extends HtmlElement {
	public TableSection(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final String getAlign() {
		return getAttributeOrDefault("align", Strings.EMPTY);
	}

	public final void setAlign(String value) {
		setAttribute("align", value);
	}

	public final String getChar() {
		return getAttributeOrDefault("char", Strings.EMPTY);
	}

	public final void setChar(String value) {
		setAttribute("char", value);
	}

	public final String getCharoff() {
		return getAttributeOrDefault("charoff", Strings.EMPTY);
	}

	public final void setCharoff(String value) {
		setAttribute("charoff", value);
	}

	public final String getValign() {
		return getAttributeOrDefault("valign", Strings.EMPTY);
	}

	public final void setValign(String value) {
		setAttribute("valign", value);
	}

	public final HtmlCollection getRows() {
		// A new collection and a new child query are made on every call, so row counts taken
		// before an edit do not change afterwards.
		return new RowCollection(this, getChildrenByTagName("TR"));
	}

	public final TableRowElement getRow(int index) {
		HtmlCollection rows = getRows();
		// Valid indexes run from -1 to the row count inclusive, and anything outside throws
		// DomException with code 1. Example with 3 rows: 4 throws, 3 or -1 appends, and 1 inserts
		// before the second row.
		if (index < -1 || index > rows.getLength())
			throw new DomException((byte) 1);

		// The new row is always a fresh TR from the owning document; no existing row is returned.
		TableRowElement row = TypeHelper.castOrNull(getDocument().createElement("TR"), TableRowElement.class);
		// -1 or the row count appends the new row at the end
		if (index == -1 || index == rows.getLength()) {
			return TypeHelper.castOrNull(appendChild(row), TableRowElement.class);
		} else {
			// The row now at the index becomes the new row's next sibling, so the new row takes
			// that index.
			return TypeHelper.castOrNull(insertBefore(row, TypeHelper.castOrNull(rows.item(index), Node2.class)), TableRowElement.class);
		}
	}

	public final void deleteRow(int index) {
		HtmlCollection rows = getRows();
		// Unlike getRow, the row count itself is out of range here, since there is no row at that
		// index to remove.
		if (index < -1 || index >= rows.getLength())
			throw new DomException((byte) 1);

		// An index of -1 picks the last row; for 3 rows, -1 removes the row at index 2.
		HtmlElement row = TypeHelper.castOrNull((index != -1 ? rows.item(index) : rows.item(rows.getLength() - 1)), HtmlElement.class);
		// The removal goes through the row's parent element.
		row.getParentElement().removeChild(row);
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		// Tag names are compared exactly; a section with any other tag gets no visitor calls, and
		// its children are not visited.
		if ("TBODY".equals(getTagName())) {
			visitor.enterTableBody(this);
			acceptChildren(visitor);
			visitor.exitTableBody(this);
		} else if ("THEAD".equals(getTagName())) {
			visitor.enterTableHead(this);
			acceptChildren(visitor);
			visitor.exitTableHead(this);
		} else if ("TFOOT".equals(getTagName())) {
			visitor.enterTableFoot(this);
			acceptChildren(visitor);
			visitor.exitTableFoot(this);
		}
	}

}
