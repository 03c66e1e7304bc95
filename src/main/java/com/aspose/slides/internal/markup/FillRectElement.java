/*
 * Wraps at most one fillRect child. The reading constructor builds a FillRectangle when a child
 * with that local name appears, and createFillRect builds one for new content. writeTo emits the
 * wrapper element and, if present, the child under the "a" prefix.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FillRectElement extends XmlElement
{
	public FillRectElement(XmlReaderBase reader)
	{
		readChildElements(reader, new ChildElementHandler()
		{
			@Override
			public boolean handleChildElement(XmlReaderBase child)
			{

				switch (attributeKeys.getIndex(reader.getLocalName()))
				{
					case 0: { fillRect = new FillRectangle(reader); return true;}

				}

				return false;
			}

		});
	}

	public FillRectElement()
	{
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{
		{
			// When the writer does not map the DrawingML main namespace to "a", the URI is passed
			// explicitly so the element still lands in that namespace. Otherwise null relies on
			// the binding already in scope.
			if (!"a".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
			}
			else
			{
				writer.writeStartElement(prefix, localName, null);
			}

			if (fillRect != null)
				fillRect.writeTo("a", writer, "fillRect");
			writer.writeEndElement();
		}

	}

	public final FillRectangle createFillRect()
	{

		// Enforces the single-child rule: a second call throws rather than replacing the existing
		// rectangle.
		if (fillRect != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <fillRect> element can be added.");

		fillRect = new FillRectangle();
		return fillRect;
	}

	public final FillRectangle getFillRect()
	{
		return fillRect;
	}

	private FillRectangle fillRect;
	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"fillRect"});
}
