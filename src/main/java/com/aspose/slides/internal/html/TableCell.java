/*
 * Models a table cell, either a header (TH) or data cell. It reads and writes the cell's string,
 * integer and flag attributes; absent strings read as empty, and colspan and rowspan read as 1.
 * getCellIndex finds the enclosing row and asks it for this cell's position among the row's cells.
 * When visited, the exact tag name picks header-cell or data-cell calls, each wrapping the
 * children.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.Strings;

public class TableCell extends HtmlElement {

	public TableCell(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final int getCellIndex() {
		// The row is found by ancestor search, so a cell with no row above it, such as a detached
		// one, returns -1 without consulting any collection.
		HtmlTableRowElement row = findAncestor(HtmlTableRowElement.class);
		if (row != null)
			return indexInCollection(row.getCells());
		return -1;
	}

	public final String getAbbr() {
		return getAttributeOrDefault("abbr", Strings.EMPTY);
	}

	public final void setAbbr(String value) {
		setAttribute("abbr", value);
	}

	public final String getAlign() {
		return getAttributeOrDefault("align", Strings.EMPTY);
	}

	public final void setAlign(String value) {
		setAttribute("align", value);
	}

	public final String getAxis() {
		return getAttributeOrDefault("axis", Strings.EMPTY);
	}

	public final void setAxis(String value) {
		setAttribute("axis", value);
	}

	public final String getBgcolor() {
		return getAttributeOrDefault("bgcolor", Strings.EMPTY);
	}

	public final void setBgcolor(String value) {
		setAttribute("bgcolor", value);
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

	public final int getColspan() {
		// An absent colspan reads as 1, so every cell spans at least its own column by default.
		return getAttributeAs("colspan", 1, Integer.class);
	}

	public final void setColspan(int value) {
		setIntAttribute("colspan", value);
	}

	public final String getHeaders() {
		return getAttributeOrDefault("headers", Strings.EMPTY);
	}

	public final void setHeaders(String value) {
		setAttribute("headers", value);
	}

	public final String getHeight() {
		return getAttributeOrDefault("height", Strings.EMPTY);
	}

	public final void setHeight(String value) {
		setAttribute("height", value);
	}

	public final boolean getNowrap() {
		// A flag attribute: its presence reads as true, whatever its value.
		return getFlagAttribute("nowrap");
	}

	public final void setNowrap(boolean value) {
		setFlagAttribute("nowrap", value);
	}

	public final int getRowspan() {
		// Like colspan, an absent rowspan reads as 1.
		return getAttributeAs("rowspan", 1, Integer.class);
	}

	public final void setRowspan(int value) {
		setIntAttribute("rowspan", value);
	}

	public final String getScope() {
		return getAttributeOrDefault("scope", Strings.EMPTY);
	}

	public final void setScope(String value) {
		setAttribute("scope", value);
	}

	public final String getValign() {
		return getAttributeOrDefault("valign", Strings.EMPTY);
	}

	public final void setValign(String value) {
		setAttribute("valign", value);
	}

	public final String getWidth() {
		return getAttributeOrDefault("width", Strings.EMPTY);
	}

	public final void setWidth(String value) {
		setAttribute("width", value);
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		// The comparison is exact and case-sensitive against "TH"; any other tag name, TD
		// included, is visited as a data cell.
		if ("TH".equals(getTagName()))
		{
			visitor.enterHeaderCell(this);
			acceptChildren(visitor);
			visitor.exitHeaderCell(this);
		}
		else
		{
			visitor.enterDataCell(this);
			acceptChildren(visitor);
			visitor.exitDataCell(this);
		}
	}

}
