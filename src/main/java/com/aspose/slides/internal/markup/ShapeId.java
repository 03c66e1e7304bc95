/*
 * Keeps the spid attribute of an element as a string and writes it back under a fixed
 * compatibility namespace URI with an empty prefix, whatever prefix is passed in.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ShapeId extends XmlElement
{
	private String spid;

	private static final StringSwitchMap spidKey = new StringSwitchMap("spid");

	public ShapeId(XmlReaderBase reader)
	{
		parseAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (spidKey.indexOf(name))
				{
					case 0:
						spid = value;
						return true;
					default:
						return false;
				}
			}
		});

		parseContent(reader);
	}

	public ShapeId()
	{
	}

	@Override
	public void writeElement(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement("", localName, "http://schemas.openxmlformats.org/drawingml/2006/compatibility");
		// spid is written without a null check, so an instance built with the default constructor
		// and never given a value passes null to writeAttribute.
		writer.writeAttribute("spid", spid);
		writer.writeEndElement();
	}

	public final String getSpid()
	{
		return spid;
	}

	public final void setSpid(String value)
	{
		spid = value;
	}
}
