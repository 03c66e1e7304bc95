/*
 * Holds a single integer attribute value for an element with no other content. Reading parses the
 * attribute with XmlConvert.toInt and skips to the element's end. Writing always emits the value
 * as "w:val", so a value that was never set is written as 0.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IntValueElement extends XmlElement
{
	private int value;
	
	public IntValueElement(XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				switch (valKey.indexOf(key))
				{
					case 0: // w_Val
						IntValueElement.this.value = XmlConvert.toInt(value);
						return true;
				}
				return false;
			}
		});

		// Any child content is skipped, so only the attribute survives a round trip.
		skipToEnd(reader);
	}
	public IntValueElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("w:val", XmlConvert.fromInt(value));
		writer.writeEndElement();
	}

	private static final StringSwitchMap valKey = new StringSwitchMap("w_Val");
}
