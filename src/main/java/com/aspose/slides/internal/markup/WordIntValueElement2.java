/*
 * Reads one integer attribute from an element, passes over its content, and writes the integer
 * back as a w:val attribute on an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class WordIntValueElement2 extends XmlElement
{
	/**
	 * Stays 0 when the attribute is absent or the no-argument constructor is used, and
	 * writeElement writes it even when it is 0.
	 */
	private int value;

	private final static StringSwitchMap attributeNames = new StringSwitchMap("w_Val");

	public WordIntValueElement2(XmlReaderBase reader)
	{
		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String qname, String value)
			{
				switch (attributeNames.indexOf(qname))
				{
					case 0:
						WordIntValueElement2.this.value = XmlValueConverter.toInt32(value);
						return true;
					default:
						return false;
				}
			}
		});

		skipElement(reader);
	}

	public WordIntValueElement2()
	{
	}

	@Override
	public void writeElement(final String elementName, final SignatureStream ss, final String parentNamespace)
	{
		ss.writeStartElement(elementName, parentNamespace, null);

		ss.writeAttributeString("w:val", XmlValueConverter.formatInt32(value));

		ss.writeEndElement();
	}
}
