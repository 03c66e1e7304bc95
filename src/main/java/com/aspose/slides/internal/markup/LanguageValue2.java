/*
 * Holds a "lang" string and a "val" string taken from attributes, with any element content
 * skipped. reset gives lang an empty default but leaves value unset. writeTo writes lang only when
 * it is not empty, and always writes val.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class LanguageValue2 extends XmlElement
{
	private String lang;
	private String value;
	public LanguageValue2(XmlReaderBase reader)
	{
		reset();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String text)
			{
				switch (attributeKeys.getIndex(key))
				{
					case 0://lang
						{
							lang = text;
							return true;
						}
					case 1: { value = text; return true;}

				}

				return false;
			}

		});
		skipContent(reader);
	}

	public LanguageValue2()
	{
		reset();
	}

	private void reset()
	{
		lang = "";
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{
		{
			writer.writeStartElement(prefix, localName, null);
			// The empty default stands for "no language", so a reset element produces no lang
			// attribute.
			if (!"".equals(lang))
				writer.writeAttribute("lang", lang);
			// val is written unconditionally, even if no "val" attribute was read and value is
			// still null.
			writer.writeAttribute("val", this.value);
			writer.writeEndElement();
		}

	}

	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"lang",
		"val"});
}
