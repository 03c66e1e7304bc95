/*
 * Keeps only the text:name attribute of an element, ignoring other attributes and passing the rest
 * of the element to skipElement. It writes that attribute back as the element's single attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;

public class TextNameElement extends XmlElement
{
	private String name;

	private static final StringSwitch attributeKey
		= new StringSwitch("text:name");

	public TextNameElement(q0 reader)
	{
		super();
		forEachAttribute(reader, new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeKey.indexOf(attrName))
					{
					case 0:
						name = attrValue;
						return true;
					}

					return false;
				}
			});

		skipElement(reader);
	}

	public TextNameElement()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Written whether or not a name was read; the no-argument constructor leaves name null.
		writer.writeAttribute("text:name", name);

		writer.writeEndElement();
	}
}
