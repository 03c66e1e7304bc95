/*
 * Models a table element. Its caption, head, foot and body sections are located in the tree on
 * demand rather than stored. The ensure methods return an existing part or create it at a fixed
 * position, and the delete methods remove the part if it exists. insertRow and deleteRow check an
 * index against the current row collection, then act on the section that owns the row. Traversal
 * hands only the TBODY sections to the visitor that visitTable returns.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.DomElement;
import com.aspose.slides.internal.dom.DomException;
import com.aspose.slides.internal.dom.DomHtmlElement;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.htmlelements.HtmlElementNode;
import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.StringHelper;

import java.util.Iterator;

public class HtmlTableElement extends HtmlElementBase
{
	public HtmlTableElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final HtmlTableCaptionElement getCaption()
	{
		// The caption is looked up among the direct children by type.
		return getChildOfType(HtmlTableCaptionElement.class);
	}

	public final TableSection getTHead()
	{
		return findSection("THEAD");
	}

	public final TableSection getTFoot()
	{
		return findSection("TFOOT");
	}

	/**
	 * Returns the first element of this name found by HtmlTagNameCollection scoped to the table,
	 * cast to a section, or null if there is none. Later duplicates are ignored.
	 */
	private TableSection findSection(String name)
	{
		HtmlTagNameCollection tags = new HtmlTagNameCollection(this, name);
		if (tags.getLength() > 0)
		{
			return TypeHelper.castTo(tags.item(0), TableSection.class);
		}
		return null;
	}

	public final HtmlTableRowsCollection getRows()
	{
		return new HtmlTableRowsCollection(this, selectByTagName(""));
	}

	public final HtmlCollection getTBodies()
	{
		// A new collection is built on each call, so it reflects bodies added by insertRow.
		return new HtmlTagNameCollection(this, "TBODY");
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

	public final String getBorder()
	{
		return getAttribute("border", StringHelper.Empty);
	}

	public final void setBorder(String value)
	{
		setAttribute("border", value);
	}

	public final String getCellPadding()
	{
		return getAttribute("cellpadding", StringHelper.Empty);
	}

	public final void setCellPadding(String value)
	{
		setAttribute("cellpadding", value);
	}

	public final String getCellSpacing()
	{
		return getAttribute("cellspacing", StringHelper.Empty);
	}

	public final void setCellSpacing(String value)
	{
		setAttribute("cellspacing", value);
	}

	public final String getFrame()
	{
		return getAttribute("frame", StringHelper.Empty);
	}

	public final void setFrame(String value)
	{
		setAttribute("frame", value);
	}

	public final String getRules()
	{
		return getAttribute("rules", StringHelper.Empty);
	}

	public final void setRules(String value)
	{
		setAttribute("rules", value);
	}

	public final String getSummary()
	{
		return getAttribute("summary", StringHelper.Empty);
	}

	public final void setSummary(String value)
	{
		setAttribute("summary", value);
	}

	public final String getWidth()
	{
		return getAttribute("width", StringHelper.Empty);
	}

	public final void setWidth(String value)
	{
		setAttribute("width", value);
	}

	public final DomElement ensureTHead()
	{
		// An existing head is reused. A new THEAD goes directly after the caption when there is
		// one, otherwise before the first child, so the caption stays ahead of the head.
		TableSection tHead = getTHead();
		if (tHead != null)
		{
			return tHead;
		}
		HtmlElementNode group = TypeHelper.castTo(getDocument().createElement("THEAD"), HtmlElementNode.class);
		HtmlTableCaptionElement caption = getCaption();
		if (caption != null)
		{
			return TypeHelper.castTo(insertAfter(group, caption), HtmlElementNode.class);
		}
		return TypeHelper.castTo(insertBefore(group, TypeHelper.castTo(getFirstChild(), Node2.class)), HtmlElementNode.class);
	}

	public final void deleteTHead()
	{
		removeIfPresent(getTHead());
	}

	public final DomElement ensureTFoot()
	{
		// A missing footer is created and appended as the table's last child.
		return (getTFoot() != null) ? getTFoot() : TypeHelper.castTo(appendChild(TypeHelper.castTo(getDocument().createElement("TFOOT"), Node2.class)), HtmlElementNode.class);
	}

	public final void deleteTFoot()
	{
		removeIfPresent(getTFoot());
	}

	public final DomElement ensureCaption()
	{
		// A missing caption is created and inserted before the current first child.
		return (getCaption() != null) ? getCaption() : TypeHelper.castTo(insertBefore(TypeHelper.castTo(getDocument().createElement("CAPTION"), Node2.class), TypeHelper.castTo(getFirstChild(), Node2.class)), HtmlElementNode.class);
	}

	public final void deleteCaption()
	{
		removeIfPresent(getCaption());
	}

	/**
	 * Shared by the delete methods so that deleting an absent part does nothing.
	 */
	private void removeIfPresent(HtmlElementNode node)
	{
		if (node != null)
		{
			removeChild(node);
		}
	}

	public final DomHtmlElement insertRow(int index)
	{
		HtmlTableRowsCollection rows = getRows();
		// Valid indexes run from -1 through the row count. With 3 rows, -1 through 3 are accepted,
		// and -1 or 3 both append.
		if (index < -1 || index > rows.getLength())
		{
			throw new DomException((byte)1);
		}

		// refRow is the row the new one will precede, and it is null when appending, meaning index
		// -1 or index equal to the row count.
		HtmlElementBase refRow = (rows.getLength() > index) && (index != -1) ? TypeHelper.castTo(rows.item(index), HtmlElementBase.class) : null;
		// The section that owns the reference row decides where the insertion happens.
		HtmlElementBase refSection = (refRow != null) ? ((TableSection)refRow.getAncestorOfType(TableSection.class)) : null;

		HtmlCollection sections = getTBodies();

		HtmlElementBase section;
		// With no body at all, a TBODY is created after the head, or after the caption if there is
		// no head, or before the first child otherwise. The new row then goes into it.
		if (sections.getLength() == 0)
		{
			HtmlElementBase caption = getTHead();
			if (caption == null)
			{
				caption = getCaption();
			}

			HtmlElementBase tBody = TypeHelper.castTo(getDocument().createElement("TBODY"), HtmlElementBase.class);
			if (caption != null)
			{
				section = TypeHelper.castTo(insertAfter(tBody, caption), HtmlElementBase.class);
			}
			else
			{
				section = TypeHelper.castTo(insertBefore(tBody, TypeHelper.castTo(getFirstChild(), Node2.class)), HtmlElementBase.class);
			}
		}
		else
		{
			// With bodies present, the reference row's own section is used, or the last body when
			// appending.
			section = (refSection != null) ? refSection : TypeHelper.castTo(sections.item(sections.getLength() - 1), HtmlElementBase.class);
		}

		DomElement newRow = getDocument().createElement("");
		// The row is inserted before refRow only when refRow lies in the chosen section. For
		// example, with rows r0 and r1 in one body, insertRow(1) puts the new row before r1. When
		// the body was just created, refSection differs from it and the row is appended.
		if (refSection == section && (index != -1))
		{
			return TypeHelper.castTo(section.insertBefore(TypeHelper.castTo(newRow, Node2.class), refRow), HtmlElementNode.class);
		}
		return TypeHelper.castTo(section.appendChild(TypeHelper.castTo(newRow, Node2.class)), HtmlElementNode.class);
	}

	public final void deleteRow(int index)
	{
		HtmlTableRowsCollection rows = getRows();
		// Index -1 targets the last row, and any index from 0 up to but not including the row
		// count targets that row.
		if (index < -1 || index >= rows.getLength())
		{
			throw new DomException((byte)1);
		}

		HtmlElementBase row = TypeHelper.castTo((index != -1) ? rows.item(index) : rows.item(rows.getLength() - 1), HtmlElementBase.class);
		// The row is removed from its actual parent section, because rows need not be direct
		// children of the table.
		row.getParentNode().removeChild(row);
	}

	@Override
	public void accept(HtmlVisitor visitor)
	{
		// In context mode 1 the table produces no callbacks at all.
		if (getContext().getMode() != 1)
		{
			// The visitor returned by visitTable visits only the TBODY sections, so the caption,
			// head and foot are not traversed here. leaveTable is then called on that returned
			// visitor, not on the original one.
			HtmlVisitor tableVisit = visitor.visitTable(this);
			Iterator _enum = getTBodies().iterator();
			try
			{
				while (_enum.hasNext())
				{
					((TableSection) (DomHtmlElement) _enum.next()).accept(tableVisit);
				}
			}
			finally
			{
				if (TypeHelper.isInstance(_enum, IDisposable.class))
				{
					((IDisposable) _enum).dispose();
				}
			}
			tableVisit.leaveTable(this);
		}
	}
}
