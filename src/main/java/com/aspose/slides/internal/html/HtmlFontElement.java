/*
 * Exposes a font element's color, face and size attributes. Color and face are strings that
 * default to empty, and size is an integer that defaults to 0. Traversal brackets the children
 * with visitFont and leaveFont.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlFontElement extends HtmlElementBase
{
	public HtmlFontElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final String getColor()
	{
		return getAttribute("color", StringHelper.Empty);
	}

	public final void setColor(String value)
	{
		setAttribute("color", value);
	}

	public final String getFace()
	{
		return getAttribute("face", StringHelper.Empty);
	}

	public final void setFace(String value)
	{
		setAttribute("face", value);
	}

	public final int getSize()
	{
		// A missing or unset size reads as 0, so callers cannot tell an absent size from an
		// explicit 0.
		return getAttributeValue("size", Integer.valueOf(0), Integer.class).intValue();
	}

	public final void setSize(int value)
	{
		setIntAttribute("size", value);
	}

	@Override
	public void accept(HtmlVisitor visitor)
	{
		visitor.visitFont(this);
		visitChildren(visitor);
		visitor.leaveFont(this);
	}
}
