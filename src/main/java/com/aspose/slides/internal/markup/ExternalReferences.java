/*
 * Collects the externalReference children of an element into a list and writes them back in the
 * same order, each through RelIdElement with the ssml prefix. The reader constructor creates the
 * list before walking the children so the handler can append to it. The handler reads the name
 * from the captured reader and answers true only for externalReference, false for every other
 * child.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.internal.runtime.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class ExternalReferences extends XmlElement
{
	/**
	 * Never null after either constructor; stays empty when no externalReference child is present.
	 */
	private List<RelIdElement> externalReferences;
	private static final StringSwitchMap NAMES = new StringSwitchMap("externalReference");

	public ExternalReferences(final XmlReaderBase reader)
	{
		initList();
		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase child)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						RelIdElement element = new RelIdElement(reader);
						ExternalReferences.this.externalReferences.addItem(element);
						return true;
				}
				return false;
			}
		});
	}

	public ExternalReferences()
	{
		initList();
	}

	private void initList()
	{
		this.externalReferences = new List();
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		// An empty list still produces the start and end tags of the wrapper element.
		stream.writeStartElement(prefix, name, (String)null);
		Iterator iterator = this.externalReferences.iterator();
		try
		{
			while (iterator.hasNext())
			{
				RelIdElement externalReference = (RelIdElement)iterator.next();
				externalReference.writeElement("ssml", stream, "externalReference");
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
}
