/*
 * Reads a single boolean val attribute from an XML element and writes it back as an element whose
 * val is 1 or 0. The reading constructor passes each attribute pair to a callback that keeps only
 * val, then parseContent consumes the rest of the element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class BoolValue extends XmlElement
{
	/**
	 * Stays false when the val attribute is absent, because only the attribute handler assigns it.
	 */
	private boolean value;

	private static final StringSwitchMap valKey = new StringSwitchMap("val");

	public BoolValue(XmlReaderBase reader)
	{
		parseAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (valKey.indexOf(name))
				{
					case 0:
						BoolValue.this.value = XmlConvert.toBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		parseContent(reader);
	}

	public BoolValue()
	{

	}

	@Override
	public void writeElement(String prefix, MarkupWriter writer, String localName)
	{
		// The prefix argument is not used: the element always gets an empty prefix and a fixed
		// namespace URI, and val is written even when it was never read.
		writer.writeStartElement("", localName, "http://schemas.microsoft.com/office/powerpoint/2017/10/main");

		writer.writeAttribute("val", value ? "1" : "0");

		writer.writeEndElement();
	}

	public final boolean isValue()
	{
		return value;
	}
}
