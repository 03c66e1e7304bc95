/*
 * Holds one float read from a val attribute and writes it back scaled up by 1000. Without the
 * attribute the value stays NaN. The reading constructor parses val, then lets readContent consume
 * the rest of the element.
 */
package com.aspose.slides.internal.markup;

public class FloatValue2 extends XmlElement
{
	/**
	 Float value.
	*/
	private float value;

	public FloatValue2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		resetValue();
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						switch (valAttributeName.indexOf(name))
						{
							case 0:
									// A trailing percent sign is removed and the rest is kept
									// unscaled, so "50%" gives 50. Otherwise the number is divided
									// by 1000, so "50000" also gives 50.
									if (value.charAt(value.length() - 1) == '%')
										FloatValue2.this.value = (float)com.aspose.slides.ms.System.Xml.XmlConvert.parseDouble(
											com.aspose.slides.ms.System.StringHelper.substring(value, 0, value.length() - 1));
									else
										FloatValue2.this.value = (
											com.aspose.slides.ms.System.Xml.XmlConvert.parseFloat(value) / 
												1000.0f);
									return true;
						}
						return false;
					}
				});
		readContent(reader);
	}

	public FloatValue2()
	{
		resetValue();
	}

	private void resetValue()
	{
		value = Float.NaN;
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		// When the writer's emptyValue flag is set, val is written from joining an empty array
		// rather than from the stored number.
		if (writer.emptyValue)
			writer.writeAttributeString("val", com.aspose.slides.ms.System.StringHelper.join(new String[] {  }));
		else
			writer.writeAttributeString("val", com.aspose.slides.ms.System.Xml.XmlConvert.format(
				com.aspose.slides.internal.common.TypeHelper.roundDigits(Double.valueOf(com.aspose.slides.ms.System.MathHelper.round(value * 1000.0f)), 14)));
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable valAttributeName = new com.aspose.slides.internal.common.NameTable("val");

	/** 
	 Float value.
	*/
	public final float getValue()
	{
		return value;
	}
	public final void setValue(float value)
	{
		this.value = value;
	}
}
