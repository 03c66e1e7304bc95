/*
 * Stores one int read from the val attribute through IntValueConverter.parse and writes it back
 * through IntValueConverter.format. Other attributes are ignored, and the element is passed to
 * skipElement after them.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;

public class IntValueElement6 extends XmlElement
{
	/**
	 * Stays 0, the Java default, when no val attribute is read or after the no-argument
	 * constructor.
	 */
	private int value;

	private static final StringSwitch attributeKey
		= new StringSwitch("val");

	public IntValueElement6(q0 reader)
	{
		super();
		forEachAttribute(reader, new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeKey.indexOf(attrName))
					{
					case 0:
						value = IntValueConverter.parse(attrValue);
						return true;
					}

					return false;
				}
			});

		skipElement(reader);
	}

	public IntValueElement6()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// val is always emitted, so 0 is written as IntValueConverter.format(0) rather than left
		// out.
		writer.writeAttribute("val", IntValueConverter.format(value));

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
