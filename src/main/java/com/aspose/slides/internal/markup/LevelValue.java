/*
 * Carries one unsigned 16-bit "val" attribute that defaults to 100 and is left out of the output
 * when it equals that default.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.ms.System.Xml.XmlValueConverter;

/**
 * Элемент со значением атрибута val (по умолчанию 100)
 */
public class LevelValue extends XmlElement
{
	/**
	 * Значение
	 */
	private int value;
	
	/**
	 * Имена атрибутов
	 */
	private static final StringSwitchMap attributeNames = new StringSwitchMap("val");
	
	public LevelValue(final XmlReaderBase reader)
	{
		// The default is set before attributes are read, so an element without "val" reads back as
		// 100.
		initValue();
		
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String attrName, String attrValue)
			{
				switch (attributeNames.indexOf(attrName))
				{
					case 0: // val
						value = XmlValueConverter.toUInt16(attrValue);
						return true;
					default:
						return false;
				}
			}
		});
		
		readContent(reader);
	}
	
	public LevelValue()
	{
		initValue();
	}
	
	/**
	 * Инициализация значения по умолчанию
	 */
	private void initValue()
	{
		value = 100;
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		// значение по умолчанию не записывается
		if ((value & 0xffff) != 100)
		{
			// Only the low 16 bits are compared: for example, setValue(65636) gives 65636 & 0xffff
			// = 100, so no attribute is written, while 99 is written.
			writer.writeAttribute("val", XmlValueConverter.fromUnsigned(value));
		}
		
		writer.writeEndElement();
	}
	
	/**
	 * Возвращает значение
	 * @return Значение
	 */
	public final int getValue()
	{
		return this.value;
	}
	/**
	 * Устанавливает значение
	 * @param value Значение
	 */
	public final void setValue(int value)
	{
		// No range check is made here; values outside 0 to 65535 are kept as given.
		this.value = value;
	}
}
