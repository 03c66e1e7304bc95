/*
 * Holds one optional string attribute: the reader constructor keeps the attribute matched as
 * "w_Val" and skips the rest of the element, and writeElement emits it as "w:val".
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class StringValue extends XmlElement
{
	private String value;
	private static final StringSwitchMap NAMES = new StringSwitchMap("w_Val");

	public StringValue(XmlReaderBase reader)
	{
		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						StringValue.this.value = value;
						return true;
				}
				return false;
			}
		});
		skipElement(reader);
	}

	public StringValue()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		// A null value, as after the default constructor or when the attribute was missing, gives
		// an element with no attributes.
		if (this.value != null)
		{
			stream.writeAttribute("w:val", this.value);
		}
		stream.writeEndElement();
	}
}
