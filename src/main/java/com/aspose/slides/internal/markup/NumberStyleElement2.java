/*
 * Stores a number style and an optional calendar name read from attributes of an element whose
 * body is skipped. The style starts at the parsed "short" value and is omitted on write while it
 * still equals that value. The calendar is written only when present, after the namespace for the
 * number prefix is ensured.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class NumberStyleElement2 extends XmlElement
{
	private int style;
	private String calendar;
	/**
	 * Computed once when the class loads through NumberStyles.parse, and used both as the default
	 * and as the value that is not written.
	 */
	public static final int SHORT_STYLE = NumberStyles.parse("short");
	
	public NumberStyleElement2(XmlReaderBase reader)
	{
		resetStyle();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				switch (keys.indexOf(key))
				{
					case 0: // number:style
						NumberStyleElement2.this.style = NumberStyles.parse(value);
						return true;
					case 1: // number:calendar
						NumberStyleElement2.this.calendar = value;
						return true;
				}
				return false;
			}
		});

		skipToEnd(reader);
	}
	public NumberStyleElement2()
	{
		resetStyle();
	}

	private void resetStyle()
	{
		this.style = SHORT_STYLE;
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// For example, a source attribute number:style="short" parses to SHORT_STYLE and is
		// therefore not written back.
		if (this.style != SHORT_STYLE)
		{
			writer.writeAttribute("number:style", NumberStyles.format(this.style));
		}
		if (this.calendar != null)
		{
			// The number prefix is declared for the data-style namespace only when the writer has
			// no prefix bound to it yet, so number:calendar always has its namespace.
			if (writer.lookupPrefix("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0") == null)
			{
				writer.writeQualifiedAttribute("xmlns", "number", null, "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0");
			}
			writer.writeAttribute("number:calendar", this.calendar);
		}
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap keys = new StringSwitchMap("number:style", "number:calendar");
}
