/*
 * Collects ExtraColorScheme entries for one list element, either parsed from XML or appended
 * through addNewItem, and writes them back in insertion order. Reading creates the list first,
 * because readChildElements calls the handler during construction. The handler turns each child
 * named extraClrScheme into a new ExtraColorScheme and returns false for any other child.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeCheck;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ExtraColorSchemeList extends XmlElement
{
	private List<ExtraColorScheme> items;
	public ExtraColorSchemeList(XmlReaderBase reader)
	{
		this.items = new List<ExtraColorScheme>();
		readChildElements(reader, new ChildElementHandler()
		{
			@Override
			public boolean handleChildElement(XmlReaderBase child)
			{
				switch (attributeKeys.getIndex(reader.getLocalName()))
				{
					case 0://extraClrScheme
						{
							ExtraColorScheme scheme = new ExtraColorScheme(reader);
							items.addItem(scheme);
							return true;
						}
				}
				return false;
			}
		});
	}
	public ExtraColorSchemeList()
	{
		this.items = new List<ExtraColorScheme>();
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{

		{
			writer.writeStartElement(prefix, localName, null);
			// Each item is written with the fixed "a" prefix and the local name "extraClrScheme",
			// whatever prefix this list was given. The finally block disposes the iterator when it
			// implements IDisposable, even if a write throws.
			Iterator iterator = items.iterator();
			try
			{
				while (iterator.hasNext())
					((ExtraColorScheme) iterator.next()).writeTo("a", writer, "extraClrScheme");
			}
			finally
			{
				if (TypeCheck.isInstance(iterator, IDisposable.class))
					((IDisposable) iterator).dispose();
			}
			writer.writeEndElement();
		}

	}

	/**
	 * Appends a new, empty scheme and returns it so the caller can fill it in place. Items are
	 * only ever added, never removed.
	 */
	public final ExtraColorScheme addNewItem()
	{

		ExtraColorScheme scheme = new ExtraColorScheme();
		this.items.addItem(scheme);
		return scheme;
	}

	public final ExtraColorScheme[] getItems()
	{
		return items.toArray(new ExtraColorScheme[0]);
	}

	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"extraClrScheme"});
}
