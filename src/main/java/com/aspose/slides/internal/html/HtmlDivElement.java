/*
 * Exposes a div element's align attribute and brackets its children with visitDiv and leaveDiv
 * during traversal, except in one context state where the whole subtree is skipped.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlDivElement extends HtmlElementBase
{
	public HtmlDivElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final String getAlign()
	{
		return getAttribute("align", StringHelper.Empty);
	}

	public final void setAlign(String value)
	{
		setAttribute("align", value);
	}

	@Override
	public void accept(HtmlVisitor visitor)
	{
		// When the context's current node reports kind 21, neither callback fires and no child is
		// visited.
		if (getContext().getCurrentNode().getNodeKind() == 21)
		{
			return;
		}
		visitor.visitDiv(this);
		visitChildren(visitor);
		visitor.leaveDiv(this);
	}
}
