/*
 * Holds a chart type code kept as an int and stored as text in a "val" attribute, converting in
 * both directions through ChartType.parse and ChartType.format. The reading constructor resets
 * before reading attributes, so an element without "val" keeps the code for "pie".
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ChartTypeValue extends XmlElement
{
	private int value;
	public ChartTypeValue(XmlReaderBase reader)
	{
		reset();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String text)
			{
				switch (attributeKeys.getIndex(key))
				{
					case 0: { value = ChartType.parse(text); return true;}

				}

				return false;
			}

		});
		skipContent(reader);
	}

	public ChartTypeValue()
	{
		reset();
	}

	private void reset()
	{
		value = ChartType.parse("pie");
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{
		{
			writer.writeStartElement(prefix, localName, null);
			// Unlike the optional attributes elsewhere, "val" is written every time, even when it
			// still holds the "pie" default.
			writer.writeAttribute("val", ChartType.format(value));
			writer.writeEndElement();
		}

	}

	public final int getValue()
	{
		return value;
	}

	/**
	 * No range check is made here; whatever int is stored is later handed to ChartType.format.
	 */
	public final void setValue(int value)
	{
		this.value = value;
	}

	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"val"});
}
