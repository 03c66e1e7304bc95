/*
 * Holds an ordered list of DocumentPropertyEntry objects for a custom-properties element. The list
 * is filled either by parsing the reader's property children or through addProperty, and written
 * back in the same order as property elements in the custom-properties namespace. Both
 * constructors create the list before anything else uses it.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.lang.Operators;
import com.aspose.slides.internal.lang.StringSwitchMap;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;

import java.util.Iterator;

public class CustomProperties2 extends XmlElement
{
	private List<DocumentPropertyEntry> properties;
	
	/**
	 * Only index 0 means a property child. Any other child name makes the handler return false, so
	 * it is not added.
	 */
	private static final StringSwitchMap propertyNames = new StringSwitchMap("property");

	public CustomProperties2(com.aspose.slides.ms.System.Xml.XmlReader reader)
	{
		initList();

		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(com.aspose.slides.ms.System.Xml.XmlReader childReader)
			{
				switch (propertyNames.indexOf(reader.getLocalName()))
				{
				case 0:
					DocumentPropertyEntry property = new DocumentPropertyEntry(reader);
					properties.addItem(property);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public CustomProperties2()
	{
		initList();
	}

	private void initList()
	{
		properties = new List<DocumentPropertyEntry>();
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement("", localName, "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");
		// Declares the docPropsVTypes namespace only when the writer has no prefix bound to it
		// yet, so an enclosing declaration is not repeated on this element.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null)
			writer.writeAttributeString("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");

		Iterator iterator = properties.iterator();
		try
		{
			while (iterator.hasNext())
				((DocumentPropertyEntry) iterator.next()).writeElement("", writer, "property");
		}
		finally
		{
			// The iterator is disposed only when it implements IDisposable.
			if (Operators.is(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		writer.writeEndElement();
	}

	/**
	 * The new, empty entry is already appended when it is returned, so the caller fills it in
	 * place and its position in the written output follows the order of the addProperty calls.
	 */
	public final DocumentPropertyEntry addProperty()
	{
		DocumentPropertyEntry item = new DocumentPropertyEntry();
		properties.addItem(item);
		return item;
	}

	public final DocumentPropertyEntry[] getProperties()
	{
		return properties.toArray(new DocumentPropertyEntry[0]);
	}
}
