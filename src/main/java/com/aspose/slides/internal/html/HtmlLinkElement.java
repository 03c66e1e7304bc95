/*
 * Exposes a link element's attributes as string properties, with disabled kept as a presence flag.
 * Most getters default to the empty string. The accept override is empty, so visitors never see a
 * link or anything beneath it.
 */
package com.aspose.slides.internal.html;

import com.aspose.slides.internal.markup.HtmlElementBase;
import com.aspose.slides.internal.markup.HtmlVisitor;
import com.aspose.slides.internal.dom.XmlDocument2;
import com.aspose.slides.internal.dom.XmlExternalId;
import com.aspose.slides.ms.System.StringHelper;

public class HtmlLinkElement extends HtmlElementBase
{
	public HtmlLinkElement(XmlExternalId owner, XmlDocument2 ownerDocument)
	{
		super(owner, ownerDocument);
	}

	public final boolean isDisabled()
	{
		// Disabled is stored as a flag through getFlag/setFlag, not as a string value.
		return getFlag("disabled");
	}

	public final void setDisabled(boolean value)
	{
		setFlag("disabled", value);
	}

	public final String getCharset()
	{
		// Charset, hreflang, media, target and type all return the empty string when absent.
		return getAttribute("charset", StringHelper.Empty);
	}

	public final void setCharset(String value)
	{
		setAttribute("charset", value);
	}

	public final String getHref()
	{
		String str = getAttribute("href", StringHelper.Empty);
		if (str != null)
		{
			if (StringHelper.indexOf(str, "") != -1)
			{
				str = StringHelper.replace(str, "", "");
			}
		}
		return str;
	}

	public final void setHref(String value)
	{
		setAttribute("href", value);
	}

	public final String getHrefLang()
	{
		return getAttribute("hreflang", StringHelper.Empty);
	}

	public final void setHrefLang(String value)
	{
		setAttribute("hreflang", value);
	}

	public final String getMedia()
	{
		return getAttribute("media", StringHelper.Empty);
	}

	public final void setMedia(String value)
	{
		setAttribute("media", value);
	}

	public final String getRel()
	{
		return getAttribute("", StringHelper.Empty);
	}

	public final void setRel(String value)
	{
		setAttribute("", value);
	}

	public final String getRev()
	{
		return getAttribute("", StringHelper.Empty);
	}

	public final void setRev(String value)
	{
		setAttribute("", value);
	}

	public final String getTarget()
	{
		return getAttribute("target", StringHelper.Empty);
	}

	public final void setTarget(String value)
	{
		setAttribute("target", value);
	}

	public final String getType()
	{
		return getAttribute("type", StringHelper.Empty);
	}

	public final void setType(String value)
	{
		setAttribute("type", value);
	}

	/**
	 * The empty body means visiting a link produces no callbacks and skips its children entirely.
	 */
	@Override
	public void accept(HtmlVisitor visitor)
	{
	}
}
