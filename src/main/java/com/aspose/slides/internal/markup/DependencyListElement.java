/*
 * Collects the dependency children of an XML element as TableIdElement entries and writes each one
 * back as a table element between a start and end element named by the caller. The list is created
 * before parsing starts, so an element with no matching children reads and writes as an empty
 * wrapper.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.common.TypeHelper;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

import java.util.Iterator;

public class DependencyListElement extends XmlElement
{
	private List<TableIdElement> dependencies;

	private final static StringSwitchMap attributeNames = new StringSwitchMap("dependency");

	public DependencyListElement(XmlReaderBase reader)
	{
		initDependencies();
		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase child)
			{
				switch (attributeNames.indexOf(reader.getLocalName()))
				{
					case 0:
						TableIdElement element = new TableIdElement(reader);
						dependencies.addItem(element);
						return true;
				}
				// Children whose local name does not match are reported as unhandled.
				return false;
			}
		});
	}

	public DependencyListElement()
	{
		initDependencies();
	}

	private void initDependencies()
	{
		dependencies = new List<>();
	}

	@Override
	public void writeElement(final String elementName, final SignatureStream ss, final String parentNamespace)
	{
		ss.writeStartElement(elementName, parentNamespace, null);

		Iterator iterator = dependencies.iterator();
		try
		{
			while (iterator.hasNext())
				((TableIdElement) iterator.next()).writeElement("table", ss, "dependency");
		}
		finally
		{
			// Disposal sits in finally, so the iterator is cleaned up even if a nested write
			// throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		ss.writeEndElement();
	}
}
