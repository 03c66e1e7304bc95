/*
 * Models an HTML list element whose one extra property is a "compact" attribute read as a Boolean.
 * When visited, it brackets its children between the visitor's compact-list enter and exit calls.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;

public class CompactList extends HtmlElement {

	public CompactList(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final boolean getCompact() {
		// Reads through getAttributeAs with a Boolean default of false, unlike the other elements
		// here, which go through getFlagAttribute.
		return getAttributeAs("compact", false, Boolean.class);
	}

	public final void setCompact(boolean value) {
		setBooleanAttribute("compact", value);
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		visitor.enterCompactList(this);
		acceptChildren(visitor);
		visitor.exitCompactList(this);
	}

}
