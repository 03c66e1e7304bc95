/*
 * Holds the optional "chart:style-name" attribute of an element, read from an XML reader, and
 * writes an empty element that carries the attribute only when it was set.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.lookup.StringSwitchMap;
import com.aspose.slides.internal.xmlio.ExtendedXmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class StyleNameNode extends XmlElement
{
	/**
	 * null until the attribute is read. With no setter, an instance from the no-argument
	 * constructor always writes the element without the attribute.
	 */
	private String styleName;

	private static final StringSwitchMap attrNames = new StringSwitchMap
		(
			"chart:style-name" // [0]
		);

	public StyleNameNode(XmlReaderBase xmlTextReader)
	{
		readAttributes(xmlTextReader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attrNames.indexOf(name))
				{
					case 0:
						styleName = value;
						return true;
				}
				return false;
			}
		});

		readContent(xmlTextReader);
	}

	public StyleNameNode()
	{
	}

	@Override
	public void writeElement(String idPrefix, ExtendedXmlWriter writer, String localname)
	{
		writer.writeStartElement(idPrefix, localname, null);

		// A missing attribute stays missing on output, because a null value is never written out
		// as an empty string.
		if (styleName != null)
			writer.writeAttribute("chart:style-name", styleName);

		writer.writeEndElement();
	}

	public final String getStyleName()
	{
		return styleName;
	}
}
