/*
 * Keeps a list of strings, each taken from the text of an attrName child. Reading joins the text
 * pieces of each child into one string. Writing emits every string through writeItem as an
 * attrName item under prefix "p". addItem and getItems let callers append entries and read them
 * out.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlOutputWriter;

import java.util.Iterator;

public class StringListElement extends XmlElement
{
	private List<String> items;
	
	public StringListElement(XmlReaderBase reader)
	{
		initItems();

		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handleChild(XmlReaderBase xmlReader) 
			{
				switch (attrKey.indexOf(reader.getLocalName()))
				{
					case 0: // attrName
					{
						// readString gives the first piece of text. The loop then advances the
						// reader and appends further readString output until it stands on an end
						// element, so text split by nested nodes ends up in one item.
						String value = reader.readString();
						if (!reader.isEmptyElement())
						{
							// 15 = end element
							while (reader.getNodeType() != 15)
							{
								reader.read();

								value = Strings.concat(value, reader.readString());
							}
							// An item is added only when isEmptyElement reports false after the
							// first readString. Otherwise nothing is added, but the child is still
							// reported as handled.
							items.addItem(value);
						}		
						
						return true;
					}
				}
				return false;
			}
		});

	}
	public StringListElement()
	{
		initItems();
	}

	private void initItems()
	{
		items = new List<String>();
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				writeItem("p", writer, "attrName", (String)iterator.next(), false);
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap attrKey = new StringSwitchMap("attrName");

	public final void addItem(String value)
	{
		items.addItem(value);
	}
	
	public final String[] getItems()
	{
		// Returns the items in the order they were read or added.
		return items.toArray(new String[0]);
	}
}
