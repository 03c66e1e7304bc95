/*
 * Exposes the attributes of an area element as typed properties that read and write the base
 * class's attribute storage. Getters fall back to an empty string, or 0 for the tab index, when
 * the attribute is missing, and setters write the value straight through. In a visitor traversal
 * the element raises no callback of its own and only its children are visited.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlAreaElement extends HtmlElementBase
{
	public HtmlAreaElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final String getAccessKey()
	{
		// A missing accesskey returns the default passed here, the empty string.
		return getAttribute("accesskey", StringHelper.Empty);
	}

	public final void setAccessKey(String value)
	{
		setAttribute("accesskey", value);
	}

	public final String getAlt()
	{
		return getAttribute("", StringHelper.Empty);
	}

	public final void setAlt(String value)
	{
		setAttribute("", value);
	}

	public final String getCoords()
	{
		return getAttribute("coords", StringHelper.Empty);
	}

	public final void setCoords(String value)
	{
		setAttribute("coords", value);
	}

	public final String getHref()
	{
		return getAttribute("href", StringHelper.Empty);
	}

	public final void setHref(String value)
	{
		setAttribute("href", value);
	}

	public final boolean isNoHref()
	{
		return getAttributeValue("", Boolean.valueOf(false), Boolean.class).booleanValue();
	}

	public final void setNoHref(boolean value)
	{
		setBooleanAttribute("", value);
	}

	public final String getShape()
	{
		return getAttribute("shape", StringHelper.Empty);
	}

	public final void setShape(String value)
	{
		setAttribute("shape", value);
	}

	public final int getTabIndex()
	{
		// The tabindex is read as an integer through the base class, and 0 comes back when it is
		// not set.
		return getAttributeValue("tabindex", Integer.valueOf(0), Integer.class).intValue();
	}

	public final void setTabIndex(int value)
	{
		setIntAttribute("tabindex", value);
	}

	public final String getTarget()
	{
		return getAttribute("target", StringHelper.Empty);
	}

	public final void setTarget(String value)
	{
		setAttribute("target", value);
	}

	@Override
	public void accept(HtmlVisitor visitor)
	{
		visitChildren(visitor);
	}
}
