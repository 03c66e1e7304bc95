/*
 * Keeps a growable list of NestedItem children. The reading constructor appends one item per
 * matching child, addNewItem appends an empty one for callers to fill, and write emits every item
 * inside the wrapper element. Both constructors create the list before any other use.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.output.XmlOutputWriter;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeChecks;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

/**
 * Коллекция содержащая элементы
 */
public class ItemCollection extends XmlElement
{
	/**
	 * Список элементов
	 */
	private List<NestedItem> items;
	
	/**
	 * Имена элементов
	 */
	private static final StringSwitchMap names = new StringSwitchMap("");
	
	public ItemCollection(final XmlReaderBase reader)
	{
		this.initItems();
		this.readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase input)
			{
				// Each matching child becomes a new NestedItem appended to items, so duplicates
				// are kept; other children return false.
				switch (names.indexOf(reader.getLocalName())) {
					case 0:
						NestedItem item = new NestedItem(reader);
						items.addItem(item);
						return true;
					default:
						return false;
				}
			}
		});
	}
	
	public ItemCollection()
	{
		this.initItems();
	}
	
	/**
	 * Инициализация списка элементов
	 */
	private void initItems()
	{
		items = new List<NestedItem>();
	}
	
	
	@Override
	public void write(String prefix, XmlOutputWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		Iterator<NestedItem> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().write("", writer, "");
			}
		}
		finally
		{
			// Disposal runs in finally and only when the iterator implements IDisposable, even if
			// an item's write throws.
			if (TypeChecks.isInstance(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
		
		writer.writeEndElement();
	}
	
	/**
	 * Добавляет новый элемент в список
	 * @return Новый элемент
	 */
	public final NestedItem addNewItem()
	{
		// The new item is added before it is returned, so changes the caller makes to it are
		// emitted by write.
		NestedItem item = new NestedItem();
		items.addItem(item);
		return item;
	}
	
	/**
	 * Возвращает все элементы коллекции
	 * @return Элементы
	 */
	public final NestedItem[] getItems()
	{
		// Returns the current items as an array.
		return items.toArray(new NestedItem[0]);
	}
}
