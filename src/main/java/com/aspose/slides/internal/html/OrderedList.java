/*
 * Models an ordered list with compact, start and type attributes. getListStyleType maps the type
 * codes through listStyleCodes to style names. When visited, it takes one of two pairs of visitor
 * calls: the list pair is used only when its display value is non-zero and some child element is
 * styled as a list item; otherwise the block pair is used.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.Node2;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.helpers.StringSwitchMap;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.Strings;

public class OrderedList extends HtmlElement {
	/**
	 * Codes in the order their positions are switched on below, from position 0 to 4; "a" and "A"
	 * are separate entries, so case selects lower or upper.
	 */
	private static final StringSwitchMap listStyleCodes = new StringSwitchMap("1", "a", "A", "i", "I");

	public OrderedList(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final boolean getCompact() {
		return getFlagAttribute("compact");
	}

	public final void setCompact(boolean value) {
		setFlagAttribute("compact", value);
	}

	public final int getStart() {
		// A missing start attribute reads as 1.
		return getAttributeAs("start", 1, Integer.class);
	}

	public final void setStart(int value) {
		setIntAttribute("start", value);
	}

	public final String getType() {
		return getAttributeOrDefault("type", Strings.EMPTY);
	}

	public final void setType(String value) {
		setAttribute("type", value);
	}

	public final String getListStyleType() {
		// The position of the type attribute in listStyleCodes picks the name. Example: "I" is at
		// position 4, giving "upper-roman"; a code not listed falls to the default, "decimal".
		int i = listStyleCodes.indexOf(getAttribute("type"));
		switch (i) {
		case 0:
			return "decimal";
		case 1:
			return "lower-alpha";
		case 2:
			return "upper-alpha";
		case 3:
			return "lower-roman";
		case 4:
			return "upper-roman";
		default:
			return "decimal";
		}
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		// Both tests must pass for the list pair; a display value of 0, or a list without such a
		// child, falls through to the block pair.
		if (getStyle().getDisplay().getValue() != 0)
		{
			if (isNestedInList())
			{
				visitor.enterOrderedList(this);
				acceptChildren(visitor);
				visitor.exitOrderedList(this);
				return;
			}
		}

		visitor.enterOrderedListBlock(this);
		acceptChildren(visitor);
		visitor.exitOrderedListBlock(this);
	}

	// True when some child element is styled as a list item.
	private boolean isNestedInList(){
		// Only direct children are checked, and non-element nodes are skipped; the first match
		// ends the search.
		for (Node2 n = getFirstChild(); n != null; n = n.getNextSibling()) {
			HtmlElement element = TypeHelper.castOrNull(n, HtmlElement.class);
			if (element != null) {
				if (element.getStyle().getDisplay().getValue() == 2 && element.getStyle().getListStyle() == 2)
					return true;
			}
		}
		return false;
	}
}
