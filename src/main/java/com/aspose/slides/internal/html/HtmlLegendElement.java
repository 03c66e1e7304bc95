/*
 * Exposes a legend element's accesskey and align attributes and resolves its form from its
 * ancestors. Traversal brackets the children with visitLegend and leaveLegend.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlLegendElement extends HtmlElementBase
{
	public HtmlLegendElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final FormElement getForm()
	{
		// Unlike the button and select controls, the form is neither cached nor settable, so each
		// call walks the ancestors again.
		return getAncestorOfType(FormElement.class);
	}

	public final String getAccessKey()
	{
		return getAttribute("accesskey", StringHelper.Empty);
	}

	public final void setAccessKey(String value)
	{
		setAttribute("accesskey", value);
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
		visitor.visitLegend(this);
		visitChildren(visitor);
		visitor.leaveLegend(this);
	}
}
