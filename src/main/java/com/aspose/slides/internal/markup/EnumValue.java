/*
 * Holds one integer read from and written to a "val" attribute, converted by HexIntConverter in
 * both directions; the reader constructor skips the rest of the element after the attributes.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class EnumValue extends XmlElement
{
	private int value;
	private static final StringSwitchMap NAMES = new StringSwitchMap("val");

	public EnumValue(XmlReaderBase reader)
	{
		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						EnumValue.this.value = HexIntConverter.parse(value);
						return true;
				}
				return false;
			}
		});
		skipElement(reader);
	}

	/**
	 * No default is set, so value stays 0 until it is assigned.
	 */
	public EnumValue()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		// The attribute is written on every call, even when value is 0.
		stream.writeAttribute("val", HexIntConverter.format(this.value));
		stream.writeEndElement();
	}

	public final int getValue()
	{
		return this.value;
	}

	public final void setValue(int value)
	{
		this.value = value;
	}
}
