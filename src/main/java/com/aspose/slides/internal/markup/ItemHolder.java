/*
 * Wraps a single StyleItem child. The reading constructor sets it only when a matching child is
 * found, while the no-argument constructor always creates an empty one.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Раздел, содержащий элемент стиля
 */
public class ItemHolder extends XmlElement
{
	/**
	 * Текущий элемент
	 */
	private StyleItem item;
	
	/**
	 * Имена элементов
	 */
	private static final StringSwitchMap names = new StringSwitchMap("");
	
	public ItemHolder(final XmlReaderBase reader)
	{
		this.readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase input)
			{
				switch (names.indexOf(reader.getLocalName())) {
					case 0:
						// If several matching children appear, each replaces the previous one and
						// only the last is kept.
						item = new StyleItem(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}
	
	public ItemHolder()
	{
		this.item = new StyleItem();
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		// The item is null when reading found no matching child; in that case only the empty
		// wrapper element is written.
		if (item != null)
		{
			item.write("", writer, "");
		}
		
		writer.writeEndElement();
	}
	
	/**
	 * Возвращает элемент стиля
	 * @return Возвращает элемент стиля
	 */
	public final StyleItem getItem()
	{
		return this.item;
	}
}
