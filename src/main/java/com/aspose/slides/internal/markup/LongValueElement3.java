/*
 * Holds a numeric val that defaults to 100. It is parsed with parseUnsignedInt and written with
 * j4.s1 only when it differs from that default.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.j4;
import com.aspose.slides.ms.System.Xml.q0;

public class LongValueElement3 extends XmlElement
{
	private long value;

	private static final StringSwitch attributeKey
		= new StringSwitch("val");

	public LongValueElement3(q0 reader)
	{
		super();
		// initDefaults runs before the attributes are read, so an element without val keeps 100.
		initDefaults();
		forEachAttribute(reader, new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeKey.indexOf(attrName))
					{
					case 0:
						value = XmlElement.parseUnsignedInt(attrValue);
						return true;
					}

					return false;
				}
			});

		skipElement(reader);
	}

	public LongValueElement3()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		value = 100;
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Only the low 32 bits are compared: 100 and 0x100000064 both equal 100 after masking and
		// are omitted, while 101 is written.
		if ((value & 0xffffffffL) != 100)
			writer.writeAttribute("val", j4.s1(value));

		writer.writeEndElement();
	}

	public final long getValue()
	{
		return value;
	}

	public final void setValue(long value)
	{
		this.value = value;
	}

}
