/*
 * Models the root html element. Its visit differs from a plain child walk: after entering, it
 * visits every BASE element found by getElementsByTagName, then either the body or the frameset,
 * then exits. Other children, such as the head, get no visitor calls from here.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.internal.domapi.DomNode;
import com.aspose.slides.internal.helpers.TypeHelper;
import com.aspose.slides.internal.htmlmodel.HtmlElement;
import com.aspose.slides.internal.htmlmodel.HtmlVisitor;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;

import java.util.Iterator;

public class HtmlRoot extends HtmlElement {

	public HtmlRoot(XmlExternalId name, XmlDocument2 document) {
		super(name, document);
	}

	public final String getVersion() {
		return getAttributeOrDefault("version", Strings.EMPTY);
	}

	public final void setVersion(String value) {
		setAttribute("version", value);
	}

	@Override
	public void accept(HtmlVisitor visitor) {
		visitor.enterHtml(this);
		// The owning document must be an HtmlDocument, since the body and frameset come from it;
		// any other document type fails this cast.
		HtmlDocument document = (HtmlDocument)getDocument();
		// Each matched element is cast to BaseElement before its accept() is called, so every BASE
		// element must be that type.
		Iterator iterator = getElementsByTagName("BASE").iterator();
		try {
			while (iterator.hasNext()) {
				((BaseElement) (DomNode) iterator.next()).accept(visitor);
			}
		} finally {
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		// The body is preferred; the frameset is visited only when there is no body, and when both
		// are absent only enter and exit are called.
		if (document.getBody() != null)
			document.getBody().accept(visitor);
		else if (document.getFrameset() != null)
			document.getFrameset().accept(visitor);
		visitor.exitHtml(this);
	}

}
