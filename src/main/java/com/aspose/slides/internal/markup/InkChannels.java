/*
 * Collects InkChannel children read from channelProperty elements and writes each one back under
 * the inkml prefix inside the wrapper element. Both constructors create the list. Callers can also
 * build content with addChannel and read it back through getChannels, and both keep insertion
 * order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class InkChannels extends XmlElement
{
	/**
	 Child elements.
	*/
	private com.aspose.slides.Collections.Generic.List<InkChannel> items;

	public InkChannels(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		createItems();
		readChildren(reader, new XmlElement.ChildHandler()
				{
					@Override
					public boolean Handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current)
					{
						// Only local names are compared, so the prefix on the source element does
						// not matter. A child that does not match is reported as unhandled.
						switch (channelAttributeName.indexOf(reader.getLocalName()))
						{
							case 0:
								{
									InkChannel channel = new InkChannel(reader);
									items.addItem(channel);
								}
								return true;
						}
						return false;
					}
				});
	}

	public InkChannels()
	{
		createItems();
	}

	private void createItems()
	{
		items = new com.aspose.slides.Collections.Generic.List<InkChannel>();
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
				((InkChannel)iterator.next()).write("inkml", writer, "channelProperty");
		}
		finally
		{
			if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable channelAttributeName = new com.aspose.slides.internal.common.NameTable("channelProperty");

	/** 
	 Adds a child element.
	*/
	public final void addChannel(InkChannel channel)
	{
		// Appends to the same list the reading constructor fills, so channels added here are
		// written after any that were read.
		items.addItem(channel);
	}

	/** 
	 Gets all child elements.
	*/
	public final InkChannel[] getChannels()
	{
		// Returns the current items as an array in list order; with no channels the array is
		// empty.
		return items.toArray(new InkChannel[0]);
	}
}
