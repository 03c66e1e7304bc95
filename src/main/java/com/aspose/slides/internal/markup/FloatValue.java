/*
 * Holds a float read from a val attribute and writes it back multiplied by 1000. NaN marks an
 * unset value: both constructors start from NaN, and writeElement leaves out val while the value
 * is still NaN.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.FloatHelper;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FloatValue extends XmlElement
{
	private float value;

	private static final StringSwitchMap valKey = new StringSwitchMap("val");

	public FloatValue(XmlReaderBase reader)
	{
		initDefault();

		parseAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (valKey.indexOf(name))
				{
					// Examples: "50%" loses its last character and parses to 50.0; "50000" parses
					// as an int and is divided by 1000 after the float cast, giving 50.0, and
					// "1500" gives 1.5. An empty string fails on charAt(-1).
					case 0:
						// Values ending in '%' are percentages, others are thousandths
						FloatValue.this.value = value.charAt(value.length() - 1) == '%' ? (float)XmlConvert.toDouble(StringHelper
								.substring(value, 0, value.length() - 1)) : (float)XmlConvert.toInt32(value) / 1000;

						return true;
					default:
						return false;
				}
			}
		});

		parseContent(reader);
	}

	public FloatValue()
	{
		initDefault();
	}

	private void initDefault()
	{
		// The NaN default is why writeElement tests with FloatHelper.isNaN, since a NaN never
		// equals itself in a == test.
		value = Float.NaN;
	}

	@Override
	public void writeElement(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (!FloatHelper.isNaN(value))
		{
			if (writer.strictFormat)
			{
				writer.writeAttribute("val", StringHelper.concatAll(new String[] {}));
			}
			else
			{
				// Multiplies by 1000 and rounds to a whole number: 1.5 is written as 1500 and
				// 0.0004 rounds to 0. A value read from "50%" is written as 50000, which reads
				// back as 50.
				writer.writeAttribute("val", XmlConvert.toString(TypeHelper.unboxTo(Double.valueOf(MathHelper
						.round(value * 1000)), 14)));
			}
		}

		writer.writeEndElement();
	}

	public final float getValue()
	{
		return value;
	}

	public final void setValue(float value)
	{
		this.value = value;
	}
}
