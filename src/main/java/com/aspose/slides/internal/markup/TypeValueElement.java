/*
 * Holds a type string and a long value read from two attributes and writes both back on one
 * element. The type attribute is stored as given, and the other matched attribute is converted
 * with parseLong. Both attributes are written on every call, whether or not they were read.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class TypeValueElement extends XmlElement
{
	/**
	 * Null when not read. There is no setter, so getType exposes either the read value or null.
	 */
	private String type;
	/**
	 * Stays 0 unless parsed. It is formatted with formatLong on every write, so an unread value is
	 * written as 0.
	 */
	private long value;

	private final static StringSwitchMap keys = new StringSwitchMap("type", "");

    public TypeValueElement(final XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
            @Override
			public boolean handle(String name, String value)
			{
				// Index 0 keeps the raw string and index 1 parses a long. A repeated attribute
				// overwrites the earlier value. Unmatched names return false.
				switch (keys.indexOf(name))
				{
					case 0:
						TypeValueElement.this.type = value;
						return true;
					case 1:
						TypeValueElement.this.value = parseLong(value);
						return true;
					default:
						return false;
				}
			}
		});

		readUnknownContent(reader);
	}

	public TypeValueElement()
	{
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		writer.writeAttribute("type", type);
		writer.writeAttribute("", XmlValueConverter.formatLong(value));
		writer.writeEndElement();
	}

	public final String getType()
	{
		return type;
	}
}
