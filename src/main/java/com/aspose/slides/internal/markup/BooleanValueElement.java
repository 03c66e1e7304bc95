/*
 * Holds one boolean read from a val attribute and writes it back as an element whose val is "1" or
 * "0". The reading constructor passes each attribute to the handler callback, then hands the
 * remaining content to the base class. The no-argument constructor leaves the value false.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class BooleanValueElement extends XmlElement
{
	/**
	 * False until a val attribute is read. There is no setter, so only the reading constructor
	 * changes it.
	 */
	private boolean value;

	private final static StringSwitchMap keys = new StringSwitchMap("val");

    public BooleanValueElement(final XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
            @Override
			public boolean handle(String name, String value)
			{
				// keys has one entry, so index 0 means the attribute is val. Returning false
				// passes any other attribute back to readAttributes.
				switch (keys.indexOf(name))
				{
					case 0:
						BooleanValueElement.this.value = XmlValueConverter.toBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});

		readUnknownContent(reader);
	}

	public BooleanValueElement()
	{
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		// The prefix argument is ignored: the element is always written with an empty prefix and a
		// fixed namespace.
		writer.writeStartElement("", localName, "http://schemas.microsoft.com/office/powerpoint/2010/main");
		// Written on every call, so a default-constructed element writes val="0".
		writer.writeAttribute("val", value ? "1" : "0");
		writer.writeEndElement();
	}

	public final boolean getValue()
	{
		return value;
	}
}
