/*
 * Keeps the id attribute of an element and writes it back only when it is set. Reading ignores
 * other attributes and then hands the element to skipElement.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;

public class IdElement2 extends XmlElement
{
	private String id;

	private static final StringSwitch attributeKey
		= new StringSwitch("id");

	public IdElement2(q0 reader)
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
						id = attrValue;
						return true;
					}

					return false;
				}
			});

		skipElement(reader);
	}

	public IdElement2()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// A null id, either after the no-argument constructor or when the attribute is absent,
		// yields an element with no attributes.
		if (id != null)
			writer.writeAttribute("id", id);

		writer.writeEndElement();
	}

	public final String getId()
	{
		return id;
	}

	/**
	 * Assigns the string to id unchanged; no parsing happens here.
	 */
	public final void parseLong(String value)
	{
		id = value;
	}
}
