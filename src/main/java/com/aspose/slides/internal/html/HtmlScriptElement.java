/*
 * Exposes a script element's body text and attributes. The text is the element's text content.
 * Defer is a presence flag. The type falls back to text/javascript rather than to the empty
 * string. Visiting reports only the script element itself.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlScriptElement extends HtmlElementBase
{
	public HtmlScriptElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final String getText()
	{
		// The script body is the element's text content as a whole, not a separate attribute.
		return getTextContent();
	}

	public final void setText(String value)
	{
		setTextContent(value);
	}

	public final String getHtmlFor()
	{
		return getAttribute("for", StringHelper.Empty);
	}

	public final void setHtmlFor(String value)
	{
		setAttribute("for", value);
	}

	public final String getEvent()
	{
		return getAttribute("event", StringHelper.Empty);
	}

	public final void setEvent(String value)
	{
		setAttribute("event", value);
	}

	public final String getCharset()
	{
		return getAttribute("charset", StringHelper.Empty);
	}

	public final void setCharset(String value)
	{
		setAttribute("charset", value);
	}

	public final boolean isDefer()
	{
		// Defer is a presence flag read through getFlag, not a string attribute.
		return getFlag("defer");
	}

	public final void setDefer(boolean value)
	{
		setFlag("defer", value);
	}

	public final String getSrc()
	{
		return getAttribute("src", StringHelper.Empty);
	}

	public final void setSrc(String value)
	{
		setAttribute("src", value);
	}

	public final String getType()
	{
		// This getter defaults to text/javascript when no type is set, unlike the other getters
		// here, which default to the empty string.
		return getAttribute("type", "text/javascript");
	}

	public final void setType(String value)
	{
		setAttribute("type", value);
	}

	@Override
	public void accept(HtmlVisitor visitor)
	{
		// There is no leaveScript call and no visitChildren, so the visitor receives the script
		// once and reads its text itself.
		visitor.visitScript(this);
	}
}
