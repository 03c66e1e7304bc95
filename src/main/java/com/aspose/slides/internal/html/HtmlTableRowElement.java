/*
 * Models a table row. Its position is computed on demand by locating itself in the nearest table's
 * rows or the nearest section's rows, and the result is -1 when that ancestor is missing. Cells
 * come from a new CellCollection on each call. insertCell and deleteCell check the index against
 * that collection before changing this row's children. Traversal brackets the children with
 * visitRow and leaveRow.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.DomException;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.htmlelements.HtmlElementNode;
import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlTableRowElement extends HtmlElementBase
{
	public HtmlTableRowElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final int getRowIndex()
	{
		// The result is the position within the row collection of the nearest enclosing table, or
		// -1 when no table encloses the row.
		HtmlTableElement table = getAncestorOfType(HtmlTableElement.class);
		if (table != null)
		{
			return indexIn(table.getRows());
		}
		return -1;
	}

	public final int getSectionRowIndex()
	{
		// The same lookup is made against the nearest enclosing section's rows, so the index
		// restarts at 0 in each section.
		TableSection section = getAncestorOfType(TableSection.class);
		if (section != null)
		{
			return indexIn(section.getRows());
		}
		return -1;
	}

	public final CellCollection getCells()
	{
		// A new collection over this row is built on every call, so it reflects cells that were
		// just inserted or deleted.
		return new CellCollection(this);
	}

	public final String getAlign()
	{
		return getAttribute("align", StringHelper.Empty);
	}

	public final void setAlign(String value)
	{
		setAttribute("align", value);
	}

	public final String getBgColor()
	{
		return getAttribute("bgcolor", StringHelper.Empty);
	}

	public final void setBgColor(String value)
	{
		setAttribute("bgcolor", value);
	}

	public final String getCh()
	{
		// The property is named Ch but is stored in the char attribute, and ChOff in charoff.
		return getAttribute("char", StringHelper.Empty);
	}

	public final void setCh(String value)
	{
		setAttribute("char", value);
	}

	public final String getChOff()
	{
		return getAttribute("charoff", StringHelper.Empty);
	}

	public final void setChOff(String value)
	{
		setAttribute("charoff", value);
	}

	public final String getVAlign()
	{
		return getAttribute("valign", StringHelper.Empty);
	}

	public final void setVAlign(String value)
	{
		setAttribute("valign", value);
	}

	public final HtmlElementNode insertCell(int index)
	{
		CellCollection cells = getCells();
		// Valid indexes run from -1 through the cell count, and both -1 and the count append. With
		// 4 cells, insertCell(4) appends and insertCell(0) puts the new cell first.
		if (index < -1 || index > cells.getLength())
		{
			throw new DomException((byte)1);
		}
		HtmlElementNode cell = TypeHelper.castTo(getDocument().createElement(""), HtmlElementNode.class);
		if ((index != -1) && (index != cells.getLength()))
		{
			return TypeHelper.castTo(insertBefore(cell, (Node2)cells.item(index)), HtmlElementNode.class);
		}
		return TypeHelper.castTo(appendChild(cell), HtmlElementNode.class);
	}

	public final void deleteCell(int index)
	{
		CellCollection cells = getCells();
		// Index -1 targets the last cell, and any other accepted index must be below the cell
		// count.
		if (index < -1 || index >= cells.getLength())
		{
			throw new DomException((byte)1);
		}

		HtmlElementBase cell = TypeHelper.castTo((index != -1) ? cells.item(index) : cells.item(cells.getLength() - 1), HtmlElementBase.class);
		// The cell is removed through its own parent rather than through this row directly.
		cell.getParentNode().removeChild(cell);
	}

	@Override
	public void accept(HtmlVisitor visitor)
	{
		// The row callbacks wrap the traversal of its cells, so a visitor sees visitRow, then each
		// child, then leaveRow.
		visitor.visitRow(this);
		visitChildren(visitor);
		visitor.leaveRow(this);
	}
}
