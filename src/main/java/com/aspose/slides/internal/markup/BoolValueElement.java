/*
 * Holds one boolean read from a "val" attribute and writes it back as an element whose only
 * attribute is "1" or "0". The reading constructor parses the attribute and then skips the rest of
 * the element. The no-argument constructor leaves the value false.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class BoolValueElement extends XmlElement
{
	private boolean value;
	
	public BoolValueElement(XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				switch (valKey.indexOf(key))
				{
					case 0: // val
						// The value is parsed with XmlConvert.toBoolean, so a value read as "true"
						// is written back as "1".
						BoolValueElement.this.value = XmlConvert.toBoolean(value);
						return true;
				}
				return false;
			}
		});

		skipToEnd(reader);
	}
	public BoolValueElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		// The prefix argument is not used: the element is always written with the p15 prefix and
		// its namespace.
		writer.writeStartElement("p15", name, "http://schemas.microsoft.com/office/powerpoint/2012/main");
		writer.writeAttribute("val", value ? "1" : "0");
		writer.writeEndElement();
	}
	private static final StringSwitchMap valKey = new StringSwitchMap("val");

	public final boolean getValue()
	{
		return value;
	}
}
