/*
 * Holds an integer read from a val attribute through IntConverter and written back through
 * IntConverter.format. Both constructors reset the value to 0. writeTo treats 0 as the default and
 * leaves val out in that case. setValue allows the value to be changed before writing.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IntValueElement2 extends XmlElement
{
	private int value;

	private final static StringSwitchMap keys = new StringSwitchMap("val");

    public IntValueElement2(final XmlReaderBase reader)
	{
		reset();

		readAttributes(reader, new AttributeHandler()
		{
            @Override
			public boolean handle(String name, String value)
			{
				switch (keys.indexOf(name))
				{
					case 0:
						// How malformed text is handled is up to IntConverter.parse. If val
						// appears twice, the last occurrence wins.
						IntValueElement2.this.value = IntConverter.parse(value);
						return true;
					default:
						return false;
				}
			}
		});

		readUnknownContent(reader);
	}

	public IntValueElement2()
	{
		reset();
	}

	private void reset()
	{
		this.value = 0;
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Zero is omitted, so an element read with val="0" is written back without val. Reading
		// that output again still yields 0.
		if (value != 0)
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
