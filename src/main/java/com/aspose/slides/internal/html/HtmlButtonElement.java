/*
 * Represents a button form control. Its owning form is found among its ancestors on first request
 * and cached, unless setForm supplied one. Traversal brackets the children with visitButton and
 * leaveButton.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;

public class HtmlButtonElement extends HtmlElementBase implements FormControl
{
	/**
	 * Cached owning form, where null means not resolved yet. While no form ancestor exists, every
	 * getForm call repeats the lookup.
	 */
	private FormElement form;

	public HtmlButtonElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final FormElement getForm()
	{
		if (form == null)
		{
			form = getAncestorOfType(FormElement.class);
		}
		return form;
	}

	@Override
	public final void setForm(FormElement value)
	{
		form = value;
	}

	@Override
	public void accept(HtmlVisitor visitor)
	{
		visitor.visitButton(this);
		visitChildren(visitor);
		visitor.leaveButton(this);
	}
}
