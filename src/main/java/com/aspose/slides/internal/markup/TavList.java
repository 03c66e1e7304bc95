/*
 * Keeps an ordered list of tav entries, filled either from child elements when reading or through
 * addNewItem, and writes each under the p prefix in list order. The reader constructor's callback
 * answers false for any child other than tav.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class TavList extends XmlElement
{
	/**
	 * Created by both constructors, so it is never null; an empty list still writes the wrapper's
	 * start and end tags.
	 */
	private List<TavEntry> items;
	private static final StringSwitchMap NAMES = new StringSwitchMap("tav");

	public TavList(final XmlReaderBase reader)
	{
		initItems();
		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase child)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						TavEntry entry = new TavEntry(reader);
						TavList.this.items.addItem(entry);
						return true;
				}
				return false;
			}
		});
	}

	public TavList()
	{
		initItems();
	}

	private void initItems()
	{
		this.items = new List();
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		Iterator iterator = this.items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				TavEntry item = (TavEntry)iterator.next();
				item.writeElement("p", stream, "tav");
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		stream.writeEndElement();
	}

	/**
	 * Appends an empty TavEntry at the end and returns it so the caller can fill it in place.
	 */
	public final TavEntry addNewItem()
	{
		TavEntry entry = new TavEntry();
		this.items.addItem(entry);
		return entry;
	}

	/**
	 * Returns the entries as an array in list order.
	 */
	public final TavEntry[] getItems()
	{
		return (TavEntry[])this.items.toArray(new TavEntry[0]);
	}
}
