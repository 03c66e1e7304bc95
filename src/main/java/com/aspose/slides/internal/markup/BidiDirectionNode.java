/*
 * Holds one direction code for an element that carries a "dir" attribute; it is read from an XML
 * reader or set directly, and written back as an empty element that always has that attribute.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.lookup.StringSwitchMap;
import com.aspose.slides.internal.xmlio.ExtendedXmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class BidiDirectionNode extends XmlElement
{
	/**
	 * Stores the integer code that DirectionValues.parse returns. It stays 1 until a "dir"
	 * attribute or setDirection replaces it.
	 */
	private int direction;

	private static final StringSwitchMap attrNames = new StringSwitchMap
		(
			"dir" // [0]
		);

	public BidiDirectionNode(XmlReaderBase xmlTextReader)
	{
		// The default must be set before the attributes are read. If this order were reversed, the
		// default would overwrite a "dir" value that had just been parsed.
		initDefaults();
		readAttributes(xmlTextReader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attrNames.indexOf(name))
				{
					case 0:
						direction = DirectionValues.parse(value);
						return true;
				}
				return false;
			}
		});

		readContent(xmlTextReader);
	}

	public BidiDirectionNode()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		direction = 1;
	}

	@Override
	public void writeElement(String idPrefix, ExtendedXmlWriter writer, String localname)
	{
		writer.writeStartElement(idPrefix, localname, null);
		// The attribute is written even when direction still holds the default 1, so a round trip
		// always produces an explicit "dir".
		writer.writeAttribute("dir", (DirectionValues.format(direction)));
		writer.writeEndElement();
	}

	public final int getDirection()
	{
		return direction;
	}


	public final void setDirection(int value)
	{
		direction = value;
	}
}
