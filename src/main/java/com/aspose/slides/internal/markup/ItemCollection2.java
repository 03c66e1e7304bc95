/*
 * Keeps an ordered list of CollectionItem children and writes each item inside the wrapper
 * element. Items come either from child elements matched by the static name table when reading, or
 * from addItem when content is built in code. Both constructors create the list before anything
 * can be added.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ItemCollection2 extends XmlElement
{
	/**
	 Items.
	*/
	private com.aspose.slides.Collections.Generic.List<CollectionItem> items;

	public ItemCollection2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		createItems();
		readChildren(reader, new XmlElement.ChildHandler()
				{
					@Override
					public boolean Handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current)
					{
						switch (elementName.indexOf(reader.getLocalName()))
						{
							case 0:
								{
									// Each matching child becomes a new item appended at the end,
									// so items keep document order.
									CollectionItem item = new CollectionItem(reader);
									items.addItem(item);
								}
								return true;
						}
						return false;
					}
				});
	}

	public ItemCollection2()
	{
		createItems();
	}

	private void createItems()
	{
		items = new com.aspose.slides.Collections.Generic.List<CollectionItem>();
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
				((CollectionItem)iterator.next()).write("", writer, "");
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable, and finally ensures
			// this also happens after a failed item write.
			if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable elementName = new com.aspose.slides.internal.common.NameTable("");

	/** 
	 Adds an item.
	*/
	public final CollectionItem addItem()
	{
		// Creates a default item, appends it, and returns it so the caller can fill it in. The
		// returned object is the same one held in the list.
		CollectionItem item = new CollectionItem();
		items.addItem(item);
		return item;
	}

	/** 
	 Gets items.
	*/
	public final CollectionItem[] getItems()
	{
		// Returns the items as an array in insertion order, or an empty array when there are none.
		return items.toArray(new CollectionItem[0]);
	}
}
