/*
 * Models a named set of configuration entries. The reading constructor takes the name from an
 * attribute and builds one ConfigItemMapEntry for each matching child element, keeping them in
 * document order. write emits the name attribute followed by each entry. One static name table
 * serves both passes: index 0 is the attribute and index 1 is the child element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/** 
 Configuration item set.
*/
public class ConfigItemSet extends XmlElement
{
	/**
	 Name of this set.
	*/
	private String name;
	
	/**
	 Entries.
	*/
	private com.aspose.slides.Collections.Generic.List<ConfigItemMapEntry> entries;

	public ConfigItemSet(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		// The list must exist before readChildren runs, because the child handler appends to it.
		createEntries();
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						switch (configAttributeNames.indexOf(name))
						{
							case 0:
									ConfigItemSet.this.name = value;
									return true;
						}
						return false;
					}
				});
		readChildren(reader, new XmlElement.ChildHandler()
				{
					@Override
					public boolean Handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current)
					{
						// Only index 1 is accepted here, so a child whose local name equals the
						// attribute name at index 0 is still treated as unhandled.
						switch (configAttributeNames.indexOf(reader.getLocalName()))
						{
							case 1:
								{
									ConfigItemMapEntry entry = new ConfigItemMapEntry(reader);
									entries.addItem(entry);
								}
								return true;
						}
						return false;
					}
				});
	}

	public ConfigItemSet()
	{
		createEntries();
	}

	private void createEntries()
	{
		entries = new com.aspose.slides.Collections.Generic.List<ConfigItemMapEntry>();
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		writer.writeAttributeString("config:name", name);
		Iterator iterator = this.entries.iterator();
		try
		{
			while (iterator.hasNext())
				((ConfigItemMapEntry)iterator.next()).write("config", writer, "config-item-map-entry");
		}
		finally
		{
			// The finally block releases the iterator when it implements IDisposable, even if
			// writing an entry throws.
			if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable configAttributeNames = new com.aspose.slides.internal.common.NameTable("config:name", "config-item-map-entry");
}
