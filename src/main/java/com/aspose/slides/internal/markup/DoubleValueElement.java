/*
 * Stores one double from a val attribute and writes it back as val. Unlike the sibling classes, it
 * walks the attributes itself with moveToNextAttribute, then moves the reader on and lets the base
 * class consume the rest.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public final class DoubleValueElement extends XmlElement
{
	/**
	 * NaN marks a value that was never read or set. writeTo still formats and writes it.
	 */
	private double value = Double.NaN;

	private final static StringSwitchMap keys = new StringSwitchMap("val");

    public DoubleValueElement(final XmlReaderBase reader)
	{
		this();

		while (reader.moveToNextAttribute())
		{
			// Attributes with an empty prefix are passed over. Only prefixed ones reach the key
			// lookup.
			if (!"".equals(reader.getPrefix()))
			{
				switch (keys.indexOf(localName(reader)))
				{
					case 0:
						value = parseDouble(reader.getValue());
						// Both branches continue, so unmatched attributes are skipped, and a
						// repeated val keeps its last value.
						continue;
					default:
						continue;
				}
			}
		}

		reader.moveNext();

		readUnknownContent(reader);
	}

	public DoubleValueElement()
	{
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String elementName)
	{
		writer.writeStartElement(prefix, elementName, null);
		writer.writeAttribute("val", XmlValueConverter.format(value));
		writer.writeEndElement();
	}

	public final double getValue()
	{
		return value;
	}

	public final void setValue(double value)
	{
		this.value = value;
	}
}
