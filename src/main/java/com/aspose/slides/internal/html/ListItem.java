/*
 * Models a list item with a type string and an integer value that reads as 0 when absent. Its
 * visit depends on computed style: a display value of 21 skips the item and its children entirely,
 * and otherwise it is visited either as a plain element or as a list item, each wrapping its
 * children.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.Strings;

public class ListItem extends HtmlElement {

	public ListItem(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final String getType() {
		return getAttributeOrDefault("type", Strings.EMPTY);
	}

	public final void setType(String value) {
		setAttribute("type", value);
	}

	public final int getValue() {
		return getAttributeAs("value", 0, Integer.class);
	}

	public final void setValue(int value) {
		setIntAttribute("value", value);
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		// This check comes first, so a skipped item produces no visitor calls at all, not even for
		// its children.
		if (getStyle().getDisplay().getValue() == 21)
			return;

		// Items not styled as list items are visited as plain elements.
		if (getStyle().getDisplay().getValue() != 2 && getParentElement() != null
				&& getParentElement().getStyle().getDisplay().getValue() != 1
				|| getStyle().getListStyle() != 2) {
			// Reached when the list style is not 2, or when the display is not 2 and the item has
			// a parent element whose display is not 1. Example: list style 2, display 2 goes to
			// the else branch; list style 2, display 0, parent display 1 also goes there.
			visitor.enterElement(this);
			acceptChildren(visitor);
			visitor.exitElement(this);
		} else {
			visitor.enterListItem(this);
			acceptChildren(visitor);
			visitor.exitListItem(this);
		}
	}
}
