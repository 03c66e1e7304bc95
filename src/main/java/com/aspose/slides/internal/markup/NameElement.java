/*
 * Keeps the value of a single name attribute from reading and writes the element back with a
 * w:name attribute carrying it. Other attributes are declined, and the remaining content is left
 * to the base class.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NameElement extends XmlElement
{
	/**
	 * Null after the no-argument constructor or when no matching attribute was read. There is no
	 * setter.
	 */
	private String name;

	private final static StringSwitchMap keys = new StringSwitchMap("w_Name");

    public NameElement(final XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
            @Override
			public boolean handle(String name, String value)
			{
				switch (keys.indexOf(name))
				{
					case 0:
						NameElement.this.name = value;
						return true;
					default:
						return false;
				}
			}
		});

		readUnknownContent(reader);
	}

	public NameElement()
	{
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Written on every call, whatever the field holds.
		writer.writeAttribute("w:name", name);
		writer.writeEndElement();
	}
}
