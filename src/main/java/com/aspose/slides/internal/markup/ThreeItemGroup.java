/*
 * Holds three StyleItem children reached by positions 0, 1 and 2. The no-argument constructor
 * creates the three as empty items. The reading constructor appends one item per matching child,
 * and write emits the first three in order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Группа из трёх элементов стиля
 */
public class ThreeItemGroup extends XmlElement
{
	/**
	 * Элементы стиля
	 */
	private List<StyleItem> items;
	
	/**
	 * Имена элементов
	 */
	private static final StringSwitchMap names = new StringSwitchMap("");
	
	public ThreeItemGroup(final XmlReaderBase reader)
	{
		this.initItems();
		this.readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase input)
			{
				switch (names.indexOf(reader.getLocalName()))
				{
					case 0:
						// Every matching child is appended, so the list size follows the input
						// rather than being fixed at three.
						StyleItem item = new StyleItem(reader);
						items.addItem(item);
						return true;
					default:
						return false;
				}
			}
		});
	}
	
	public ThreeItemGroup()
	{
		this.initItems();
		
		// Three items are created so the getters and write can reach indices 0 to 2 on a new
		// group.
		items.addItem(new StyleItem());
		items.addItem(new StyleItem());
		items.addItem(new StyleItem());
	}
	
	/**
	 * Инициализация списка элементов стиля
	 */
	private void initItems()
	{
		items = new List<StyleItem>();
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		// Requires at least three items; only indices 0, 1 and 2 are written.
		getFirstItem().write("", writer, "");
		getSecondItem().write("", writer, "");
		getThirdItem().write("", writer, "");
		
		writer.writeEndElement();
	}
	
	
	/**
	 * Возвращает первый стиль
	 * @return Первый стиль
	 */
	public final StyleItem getFirstItem()
	{
		return items.get_Item(0);
	}
	
	/**
	 * Возвращает второй стиль
	 * @return Второй стиль
	 */
	public final StyleItem getSecondItem()
	{
		return items.get_Item(1);
	}
	
	/**
	 * Возвращает третий стиль
	 * @return Третий стиль
	 */
	public final StyleItem getThirdItem()
	{
		return items.get_Item(2);
	}
}
