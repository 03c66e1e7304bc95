/*
 * Keeps an ordered list of CustomProperty entries read from customPr child elements and writes
 * them back as customPr children of the wrapper element. Both constructors create the list first,
 * so it is never null. With no children, write emits an empty wrapper.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

/** 
 Custom properties.
*/
public class CustomProperties extends XmlElement
{
	/**
	 Items.
	*/
	private com.aspose.slides.Collections.Generic.List<CustomProperty> items;

	public CustomProperties(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		createItems();
		readChildren(reader, new XmlElement.ChildHandler()
				{
					@Override
					public boolean Handle(com.aspose.slides.ms.System.Xml.XmlReaderBase current)
					{
						// Matching uses the local name, so the element is accepted whatever
						// namespace prefix it carries. Other children are left unhandled.
						switch (customPropertyName.indexOf(reader.getLocalName()))
						{
							case 0:
								{
									CustomProperty customProperty = new CustomProperty(reader);
									items.addItem(customProperty);
								}
								return true;
						}
						return false;
					}
				});
	}

	public CustomProperties()
	{
		createItems();
	}

	private void createItems()
	{
		items = new com.aspose.slides.Collections.Generic.List<CustomProperty>();
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		Iterator iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
				((CustomProperty)iterator.next()).write("", writer, "customPr");
		}
		finally
		{
			// The iterator is disposed in finally when it implements IDisposable, so cleanup still
			// runs when an item's write throws.
			if (com.aspose.slides.internal.common.TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable customPropertyName = new com.aspose.slides.internal.common.NameTable("customPr");
}
