/*
 * Reads one floating-point attribute from an element, passes over any content, and writes the
 * value back as the only attribute of an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class DoubleValueElement4 extends XmlElement
{
	/**
	 * NaN marks a value that was neither read nor set; writeElement formats it anyway, so callers
	 * that need a real number must set it first.
	 */
	private double value;

	private final static StringSwitchMap attributeNames = new StringSwitchMap("val");

	public DoubleValueElement4(XmlReaderBase reader)
	{
		initValue();
		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String qname, String value)
			{
				switch (attributeNames.indexOf(qname))
				{
					case 0:
						DoubleValueElement4.this.value = parseDouble(value);
						return true;
					default:
						return false;
				}
			}
		});

		// Called after the attributes are read, so any content of the element is passed over
		// rather than parsed.
		skipElement(reader);
	}

	public DoubleValueElement4()
	{
		initValue();
	}

	private void initValue()
	{
		value = Double.NaN;
	}

	public final double getValue()
	{
		return value;
	}

	public final void setValue(double value)
	{
		this.value = value;
	}

	@Override
	public void writeElement(final String elementName, final SignatureStream ss, final String parentNamespace)
	{
		ss.writeStartElement(elementName, parentNamespace, null);

		ss.writeAttributeString("val", XmlValueConverter.formatDouble(value));

		ss.writeEndElement();
	}
}
