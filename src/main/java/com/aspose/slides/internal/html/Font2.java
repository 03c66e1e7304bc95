/*
 * Models a font element whose color, face and size are kept as string attributes. Color and face
 * read as empty when absent; size reads as "3" when absent. When visited, it wraps its children in
 * the visitor's font enter and exit calls.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.Strings;

public class Font2 extends HtmlElement {

	public Font2(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final String getColor() {
		return getAttributeOrDefault("color", Strings.EMPTY);
	}
	public final void setColor(String value) {
		setAttribute("color", value);
	}

	public final String getFace() {
		return getAttributeOrDefault("face", Strings.EMPTY);
	}
	public final void setFace(String value) {
		setAttribute("face", value);
	}


	public final String getSize() {
		// Size stays a string, so relative values pass through unparsed; when the attribute is
		// absent the string "3" is returned, not a number.
		return getAttributeOrDefault("size", "3");
	}

	public final void setSize(String value) {
		setAttribute("size", value);
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		visitor.enterFont(this);
		acceptChildren(visitor);
		visitor.exitFont(this);
	}

}
