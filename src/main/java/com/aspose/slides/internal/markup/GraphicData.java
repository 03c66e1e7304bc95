/*
 * Wraps a single graphicData child. The reading constructor walks the element's children, builds a
 * GraphicDataContent from a child named graphicData and throws on any other child element.
 * writeElement writes the wrapper element and passes the child's output to the stored content.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public final class GraphicData extends XmlElement
{
	private GraphicDataContent graphicData;

	private static final StringSwitchMap graphicDataKey = new StringSwitchMap("graphicData");

	GraphicData(XmlReaderBase reader)
	{
		// The start element's local name is saved so the loop can stop at the type-15 node with
		// the same name.
		String endName = reader.getLocalName();

		// An empty element has no children to read, so graphicData stays null.
		if (reader.isEmptyElement())
		{
			return;
		}

		boolean pending = false;
		// pending is set after a child parser has already moved the reader; the current node is
		// then examined again instead of calling read, which would step past it.
		while ((pending != false && !(reader.isEndOfFile())) || reader.read())
		{
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), endName))
			{
				break;
			}
			pending = false;

			if (reader.getNodeType() == 1)
			{
				switch (graphicDataKey.indexOf(reader.getLocalName()))
				{
					case 0:
						graphicData = new GraphicDataContent(reader);
						pending = StringHelper.areEqual(reader.getLocalName(), endName);
						continue;

					default:
						throw new com.aspose.slides.exceptions.Exception(StringHelper.concatAll(new String[] {}));
				}
			}
		}
	}

	GraphicData()
	{
		graphicData = new GraphicDataContent();
	}

	@Override
	public void writeElement(String prefix, MarkupWriter writer, String localName)
	{

		// An explicit namespace is passed only when lookupPrefix for the drawingml namespace
		// returns something other than an empty string; otherwise the start element is written
		// with a null namespace.
		if (!"".equals(writer.lookupPrefix("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{
			writer.writeStartElement(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
		}
		else
		{
			writer.writeStartElement(prefix, localName, null);
		}

		graphicData.writeElement("", writer, "graphicData");

		writer.writeEndElement();
	}

	public final GraphicDataContent getGraphicData()
	{
		return graphicData;
	}
}
