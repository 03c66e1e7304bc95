/*
 * Carries the optional chart:style-name attribute of an element. The reading constructor captures
 * that attribute, declines the others, and leaves the remaining content to the base class. writeTo
 * emits the element with the attribute only when a value was read.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ChartStyleNameElement extends XmlElement
{
	/**
	 * Null means the attribute is absent. It stays null after the no-argument constructor, since
	 * there is no setter.
	 */
	private String styleName;

	private final static StringSwitchMap keys = new StringSwitchMap("chart:style-name");

    public ChartStyleNameElement(final XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
            @Override
			public boolean handle(String name, String value)
			{
				switch (keys.indexOf(name))
				{
					case 0:
						ChartStyleNameElement.this.styleName = value;
						return true;
					default:
						return false;
				}
			}
		});

		readUnknownContent(reader);
	}

	public ChartStyleNameElement()
	{
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// A null name is left out rather than written empty, so an element read without the
		// attribute is written back without one.
		if (styleName != null)
			writer.writeAttribute("chart:style-name", styleName);

		writer.writeEndElement();
	}
}
