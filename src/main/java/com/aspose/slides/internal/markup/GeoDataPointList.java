/*
 * Collects geoDataPointToEntityQueryResult children into an ordered list and writes them back in
 * the same order. Both constructors call reset first, so the list exists before the readChildren
 * callback appends to it. Each child is built by GeoDataPointElement's reading constructor.
 * writeTo wraps the entries in the caller-named element and writes each one with an empty prefix
 * under the same child name.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.Operators;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class GeoDataPointList extends XmlElement
{
	/**
	 * Never null after either constructor. Order follows reading order.
	 */
	private List<GeoDataPointElement> entries;

	private final static StringSwitchMap keys = new StringSwitchMap("geoDataPointToEntityQueryResult");

	public GeoDataPointList(final XmlReaderBase reader)
	{
		// Must run before readChildren, because the handler adds to entries.
		reset();

		readChildren(reader, new ChildHandler()
		{
            @Override
			public boolean handle(XmlReaderBase current)
			{
				// Any other child name returns false and is left to readChildren.
				switch (keys.indexOf(reader.getLocalName()))
				{
					case 0:
						final GeoDataPointElement entry = new GeoDataPointElement(reader);
						entries.addItem(entry);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public GeoDataPointList()
	{
		reset();
	}

	private void reset()
	{
		entries = new List<GeoDataPointElement>();
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		Iterator iterator = entries.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((GeoDataPointElement)iterator.next()).writeTo("", writer, "geoDataPointToEntityQueryResult");
			}
		}
		finally
		{
			// The iterator is disposed only if it implements IDisposable. Because this is a
			// finally block, it also runs when an entry's writeTo throws.
			if (Operators.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.writeEndElement();
	}
}
