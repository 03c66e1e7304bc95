/*
 * Reads and writes an element whose only data is a boolean in a "val" attribute. The reading
 * constructor resets the field to false, lets readAttributes route each attribute name through
 * attributeKeys, and then skips any element content.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.Xml.XmlCollection;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class BooleanValue extends XmlElement
{
	private boolean value;
	public BooleanValue(XmlReaderBase reader)
	{
		reset();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String text)
			{
				switch (attributeKeys.getIndex(key))
				{
					case 0: { value = XmlCollection.toBoolean(text); return true;}

				}

				return false;
			}

		});
		skipContent(reader);
	}

	public BooleanValue()
	{
		reset();
	}

	private void reset()
	{
		value = false;
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{
		{
			writer.writeStartElement(prefix, localName, null);
			// Only true is written, and then always as "1". A false value is expressed by leaving
			// the attribute out, which reset turns back into false when the element is read again.
			if (value)
				writer.writeAttribute("val", (value ? "1" : "0"));
			writer.writeEndElement();
		}

	}

	public final boolean getValue()
	{
		return value;
	}

	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"val"});
}
