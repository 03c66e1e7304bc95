/*
 * Models a style element whose text content is parsed into a style sheet on first request and then
 * cached. Parsing happens only for non-empty content whose media is empty, "all" or "screen", and
 * uses the document's parser, so the document must be a CssDocument. Visiting does nothing, and
 * the enabled flag is a plain field, not an attribute.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.css.CssDocument;
import com.aspose.slides.internal.css.StyleSheet;
import com.aspose.slides.internal.css.StyleSheetOwner;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.domapi.DomNode;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.Strings;

public class StyleElement extends HtmlElement implements StyleSheetOwner {

	public StyleElement(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final boolean getEnabled() {
		// Backed by a field that defaults to false and is not written to any attribute.
		return enabled;
	}

	public final void setEnabled(boolean value) {
		enabled = value;
	}

	private boolean enabled = false;

	public final String getMedia() {
		return getAttributeOrDefault("media", Strings.EMPTY);
	}
	public final void setMedia(String value) {
		setAttribute("media", value);
	}

	public final String getType() {
		return getAttributeOrDefault("type", Strings.EMPTY);
	}
	public final void setType(String value) {
		setAttribute("type", value);
	}

	/**
	 * Left empty on purpose: the visitor receives no calls for this element or its text.
	 */
	@Override
	public void accept(HtmlVisitor visitor) {
	}

	@Override
	public final StyleSheet getSheet() {
		// When the content or media rules out parsing, sheet stays null and every later call
		// checks them again, so a change to either can still lead to a parse.
		if (sheet == null) {
			loadSheet();
		}
		return sheet;
	}

	private StyleSheet sheet;

	// Only non-empty style blocks for all or screen media are parsed.
	private void loadSheet() {
		if (!Strings.isNullOrEmpty(getTextContent())
				&& (Strings.isNullOrEmpty(getMedia())
					|| Strings.areEqual(getMedia(), "all", (short)5)
					|| Strings.areEqual(getMedia(), "screen", (short)5))) {
			// The parser takes this element as its input node.
			sheet = ((CssDocument)getDocument()).getStyleSheetParser().parse((DomNode)this);
		}
	}
}
