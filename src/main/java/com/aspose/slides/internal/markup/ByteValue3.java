/*
 * Holds one byte read from and written to a "val" attribute, with 10 as the value when the
 * attribute is absent. The reader constructor sets that default first, overwrites it if "val" is
 * present, then skips the rest of the element, and writeElement leaves the attribute out when the
 * value still equals the default.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ByteValue3 extends XmlElement
{
	private byte value;
	private static final StringSwitchMap NAMES = new StringSwitchMap("val");

	public ByteValue3(XmlReaderBase reader)
	{
		initDefaults();
		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						ByteValue3.this.value = XmlConvert.toByte(value);
						return true;
				}
				return false;
			}
		});
		skipElement(reader);
	}

	public ByteValue3()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		this.value = 10;
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		// the default value 10 is not written
		if ((this.value & 0xFF) != 10)
		{
			// The mask reads the signed byte as 0 to 255, so a stored -1 compares as 255 and is
			// written.
			stream.writeAttribute("val", XmlConvert.toXmlString(this.value));
		}
		stream.writeEndElement();
	}

	public final byte getValue()
	{
		return this.value;
	}

	public final void setValue(byte value)
	{
		this.value = value;
	}
}
