/*
 * Holds an ordered list of sequence-decl children. The reading constructor turns each
 * sequence-decl child into a SequenceItemElement in document order and leaves other children to
 * readChildren. writeElement emits the container element and then every item in list order.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;
import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.xml.XmlOutputWriter;

import java.util.Iterator;

public class SequenceListElement extends XmlElement
{
	/**
	 * Both constructors create the list empty, so it is never null when writeElement runs.
	 */
	private List<SequenceItemElement> items;
	
	public SequenceListElement(XmlReaderBase reader)
	{
		initItems();

		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handleChild(XmlReaderBase xmlReader) 
			{
				switch (sequenceKey.indexOf(reader.getLocalName()))
				{
					case 0: // sequence-decl
					{
						SequenceItemElement item = new SequenceItemElement(reader);
						items.addItem(item);
						return true;
					}
				}
				// Returning false passes children other than sequence-decl back to readChildren.
				return false;
			}
		});

	}
	public SequenceListElement()
	{
		initItems();
	}

	private void initItems()
	{
		items = new List<SequenceItemElement>();
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		Iterator iterator = items.iterator();
		try
		{
			// Each item is written with the "text" prefix and the "sequence-decl" name, whatever
			// prefix this list was given.
			while (iterator.hasNext())
			{
				((SequenceItemElement)iterator.next()).writeElement("text", writer, "sequence-decl");
			}
		}
		finally
		{
			// The iterator is disposed in finally when it implements IDisposable, even if an item
			// throws while being written.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap sequenceKey = new StringSwitchMap("sequence-decl");
}
