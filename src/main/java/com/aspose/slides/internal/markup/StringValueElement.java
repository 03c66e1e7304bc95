/*
 * Holds one string from the value attribute. Reading keeps only that attribute and then calls
 * skipElement, and writing emits it as the element's only attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;

public class StringValueElement extends XmlElement
{
	private String value;

	private static final StringSwitch attributeKey
		= new StringSwitch("value");

	public StringValueElement(q0 reader)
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
						value = attrValue;
						return true;
					}

					return false;
				}
			});

		skipElement(reader);
	}

	public StringValueElement()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Written even when value is null, for example after the no-argument constructor.
		writer.writeAttribute("value", value);

		writer.writeEndElement();
	}

	public final String getValue()
	{
		return value;
	}

	/**
	 * Stores the given string as value with no conversion, so getValue returns it exactly as
	 * passed.
	 */
	public final void parseLong(String value)
	{
		this.value = value;
	}
}
