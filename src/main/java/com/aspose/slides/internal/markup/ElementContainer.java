/*
 * Keeps an ordered list of ElementItem children, parsed from a reader or added through addItem,
 * and writes them inside one element. That element is named by the caller's prefix and localName
 * and has no namespace. Items are written back in the order they were added.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class ElementContainer extends XmlElement
{
	private List<ElementItem> items;
	
	/**
	 * The map has a single entry, so a child becomes an ElementItem only when its local name gives
	 * index 0. Any other result returns false and the child is not kept.
	 */
	private static final StringSwitchMap childNames = new StringSwitchMap("");

	public ElementContainer(com.aspose.slides.ms.System.Xml.XmlReader reader)
	{
		initItems();

		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReader childReader)
			{
				switch (childNames.indexOf(reader.getLocalName()))
				{
				case 0:
					ElementItem item = new ElementItem(reader);
					items.addItem(item);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public ElementContainer()
	{
		initItems();
	}

	private void initItems()
	{
		items = new List<ElementItem>();
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
				((ElementItem) iterator.next()).writeElement("", writer, "");
		}
		finally
		{
			if (Operators.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}

	/**
	 * Appends to the end without checking, so the same item can be added twice and will then be
	 * written twice.
	 */
	public final void addItem(ElementItem item)
	{
		items.addItem(item);
	}

	public final ElementItem[] getItems()
	{
		return items.toArray(new ElementItem[0]);
	}
}
