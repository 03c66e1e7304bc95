/*
 * Keeps an ordered list of attr children as AttributeElement objects, filled from a reader in
 * reading order or left empty. Each entry is written back as an attr element under the w prefix,
 * inside the element's own tags.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.util.TypeHelper;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.IDisposable;
import com.aspose.slides.ms.System.Xml.q0;

import java.util.Iterator;

public class AttributeListElement extends XmlElement
{
	private List<AttributeElement> attributes;

	private static final StringSwitch attributeKey
		= new StringSwitch("attr");

	public AttributeListElement(q0 reader)
	{
		super();
		// The list must exist before forEachChild runs, because the handler adds to it for each
		// attr child.
		initDefaults();
		forEachChild(reader, new ChildHandler()
			{
				@Override
				public boolean handle(q0 child)
				{
					switch (attributeKey.indexOf(reader.l3()))
					{
					case 0:
						AttributeElement attribute;
						attribute = new AttributeElement(reader);
						// Duplicates are kept, so every attr child becomes its own entry in the
						// order it was read.
						attributes.addItem(attribute);
						return true;
					}

					return false;
				}
			});
	}

	public AttributeListElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		attributes = new List<AttributeElement>();
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		// An empty list yields the start and end tags with no children.
		writer.writeStartElement(prefix, localName, null);

		Iterator<AttributeElement> iterator = attributes.iterator();
		try
		{
			while (iterator.hasNext())
				iterator.next().writeElement("w", writer, "attr");
		}
		finally
		{
			// The iterator is disposed in a finally block when it implements IDisposable, so it is
			// released even if writing a child throws.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}

		writer.writeEndElement();
	}
}
