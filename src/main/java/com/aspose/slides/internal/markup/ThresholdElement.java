/*
 * Holds a numeric threshold read from a thresh attribute that may use either of two notations. On
 * write, the value is converted back to the integer notation. The value is NaN until it is read or
 * set, and setThreshold lets callers replace it using the same scale the reader produces.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.Operators;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.MathHelper;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

public class ThresholdElement extends XmlElement
{
	/**
	 * NaN until read or set, on the scale described for the parser below.
	 */
	private float threshold;

	private final static StringSwitchMap keys = new StringSwitchMap("thresh");

public ThresholdElement(final XmlReaderBase reader)
	{
		reset();

		readAttributes(reader, new AttributeHandler()
		{
            @Override
			public boolean handle(String name, String value)
			{
				switch (keys.indexOf(name))
				{
					case 0:
						// Text ending in '%' is parsed without the sign and is not scaled. Other
						// text is parsed as an integer and divided by 1000. For example, "50%"
						// stores 50, and "50000" stores 50000 / 1000 = 50, so both notations end
						// on the same scale.
						threshold = (float)(value.charAt(value.length() - 1) == '%'
							? XmlValueConverter.toDouble(Strings.substring(value, 0, value.length() - 1))
							: XmlValueConverter.toInt32(value) / 1000.0f);
						return true;
					default:
						return false;
				}
			}
		});

		readUnknownContent(reader);
	}

	public ThresholdElement()
	{
		reset();
	}

	private void reset()
	{
		threshold = Float.NaN;
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// When writer.emptyValues is set, the number is not written and the attribute gets the
		// concatenation of no strings. Otherwise the value is multiplied by 1000 and rounded, so
		// 50 is written as 50000, which the reader divides back to 50.
		if (writer.emptyValues)
			writer.writeAttribute("thresh", Strings.concat(new String[]{}));
		else
			writer.writeAttribute("thresh", XmlValueConverter.format(Operators.unbox(Double.valueOf(MathHelper.round(threshold * 1000.0f)), 14)));

		writer.writeEndElement();
	}

	public final float getThreshold()
	{
		return threshold;
	}

	/**
	 * Expects the reader's scale. For example, pass 50 to get the same result as reading "50%" or
	 * "50000".
	 */
	public final void setThreshold(float value)
	{
		threshold = value;
	}
}
