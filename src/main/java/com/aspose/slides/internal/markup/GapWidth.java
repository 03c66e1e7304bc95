/*
 * Keeps the gapWidth attribute of an element as raw text, without parsing it as a number, and
 * writes it back unchanged. The reading constructor collects the attribute through a callback and
 * then lets parseContent consume the rest of the element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class GapWidth extends XmlElement
{
	private String gapWidth;

	private static final StringSwitchMap gapWidthKey = new StringSwitchMap("gapWidth");

	public GapWidth(XmlReaderBase reader)
	{
		parseAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (gapWidthKey.indexOf(name))
				{
					case 0:
						gapWidth = value;
						return true;
					default:
						return false;
				}
			}
		});
		parseContent(reader);
	}

	public GapWidth()
	{
	}

	@Override
	public void writeElement(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// A null value, from the default constructor or a missing attribute, produces an element
		// with no gapWidth attribute.
		if (gapWidth != null)
		{
			writer.writeAttribute("gapWidth", gapWidth);
		}
		writer.writeEndElement();
	}

	public final String getGapWidth()
	{
		return gapWidth;
	}

	public final void setGapWidth(String value)
	{
		gapWidth = value;
	}
}
