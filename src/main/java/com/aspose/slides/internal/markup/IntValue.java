/*
 * Holds an int read from a val attribute through IntConverter and written back the same way. Both
 * constructors start from -1, which is the value written when no val was read or set.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IntValue extends XmlElement
{
	private int value;

	private static final StringSwitchMap valKey = new StringSwitchMap("val");

	public IntValue(XmlReaderBase reader)
	{
		initDefault();

		parseAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (valKey.indexOf(name))
				{
					case 0:
						IntValue.this.value = IntConverter.parse(value);
						return true;
					default:
						return false;
				}
			}
		});

		parseContent(reader);
	}

	public IntValue()
	{
		initDefault();
	}

	private void initDefault()
	{
		value = -1;
	}

	@Override
	public void writeElement(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// val is written unconditionally, so the default -1 is formatted and emitted too.
		writer.writeAttribute("val", IntConverter.format(value));

		writer.writeEndElement();
	}

	public final int getValue()
	{
		return value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
