/*
 * Holds a text:change-id value read from an element whose body is skipped, and writes it back as
 * that element's only attribute. The no-argument constructor leaves the id null, and writeElement
 * passes it on as it is.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextChangeIdElement extends XmlElement
{
	private String changeId;
	
	public TextChangeIdElement(XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				switch (changeIdKey.indexOf(key))
				{
					case 0: // text:change-id
						TextChangeIdElement.this.changeId = value;
						return true;
				}
				return false;
			}
		});

		skipToEnd(reader);
	}
	public TextChangeIdElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("text:change-id", changeId);
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap changeIdKey = new StringSwitchMap("text:change-id");
}
