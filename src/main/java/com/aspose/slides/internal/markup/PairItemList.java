/*
 * Holds two StyleItem children reached by position: index 0 is the first style and index 1 the
 * second. The no-argument constructor creates both as empty items, while the reading constructor
 * adds one item per matching child.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

/**
 * Список, содержащий два стиля
 */
public class PairItemList extends XmlElement
{
	/**
	 * Список стилей
	 */
	private List<StyleItem> items;
	
	/**
	 * Имена стилей
	 */
	private static final StringSwitchMap names = new StringSwitchMap("");
	
	public PairItemList(final XmlReaderBase reader)
	{
		this.initItems();
		this.readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase input)
			{
				switch (names.indexOf(reader.getLocalName())) {
					case 0:
						// Every matching child is appended, so the number of children read decides
						// what the getters and write can reach.
						StyleItem p = new StyleItem(reader);
						items.addItem(p);
						return true;
					default:
						return false;
				}
			}
		});
	}
	
	public PairItemList()
	{
		this.initItems();
		items.addItem(new StyleItem());
		items.addItem(new StyleItem());
	}
	
	/**
	 * Инициализация списка стилей
	 */
	private void initItems()
	{
		this.items = new List<StyleItem>();
	}
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		// Only the items at index 0 and 1 are written, which requires at least two items in the
		// list.
		getFirstItem().write("", writer, "");
		getSecondItem().write("", writer, "");
		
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
}
