/*
 * Carries one signed 32-bit "val" attribute, read with toInt32 and always written back.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

/**
 * Числовое значение
 */
public class NumericValue extends XmlElement
{
	/**
	 * Числовое значение
	 */
	private int value;
	
	/**
	 * Имена атрибутов
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap("val");
	
	public NumericValue(final XmlReaderBase reader)
	{
		// Without a "val" attribute the value stays at the Java field default of 0, because no
		// default is assigned before reading.
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0: // val
						value = XmlValueConverter.toInt32(attrValue);
						return true;
					default:
						return false;
				}
			}
		});

		readContent(reader);
	}
	
	public NumericValue()
	{
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// Written unconditionally, so an instance from the no-argument constructor writes val for
		// 0.
		writer.writeAttribute("val", XmlValueConverter.fromInt(value));

		writer.writeEndElement();
	}
	
	/**
	 * Возвращает числовое значение
	 * @return Числовое значение
	 */
	public final int getValue()
	{
		return this.value;
	}
	/**
	 * Устанавливает числовое значение
	 * @param value Числовое значение
	 */
	public final void setValue(int value)
	{
		this.value = value;
	}
}
