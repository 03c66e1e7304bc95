/*
 * Holds one int that is parsed with Int32Converter during reading and written through
 * Int32Converter.format. The element is handed to skipElement once its attributes have been read.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;

public class WordIntValueElement extends XmlElement
{
	private int value;

	private static final StringSwitch attributeKey
		= new StringSwitch("w_Val");

	public WordIntValueElement(q0 reader)
	{
		super();
		// value starts at 0 and keeps it when no matching attribute is present.
		initDefaults();
		forEachAttribute(reader, new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeKey.indexOf(attrName))
					{
					case 0:
						value = Int32Converter.parse(attrValue);
						return true;
					}

					return false;
				}
			});

		skipElement(reader);
	}

	public WordIntValueElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		value = 0;
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// The attribute is always written, so a value of 0 is also emitted, formatted by
		// Int32Converter.
		writer.writeAttribute("w:val", Int32Converter.format(value));

		writer.writeEndElement();
	}
}
