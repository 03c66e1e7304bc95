/*
 * Reads and writes an element that has an optional "text:fixed" attribute plus character content.
 * After parsing attributes, a hand-written loop walks the element's nodes until a node of type 15
 * with the same local name. Nodes of type 1 are skipped together with their subtrees, and the
 * values of nodes of type 3, 13 or 14 are appended to text. writeTo emits the attribute only when
 * it is set, and the text only when some was collected.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FixedTextBlock extends XmlElement
{
	private byte fixed;
	private String text;
	public FixedTextBlock(XmlReaderBase reader)
	{
		reset();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String text)
			{
				switch (attributeKeys.getIndex(key))
				{
					case 0: { fixed = parseTriState(text); return true;}

				}

				return false;
			}

		});
		// An empty element has no content and no end node to look for, so reading ends here.
		if (reader.isEmptyElement())
			return;
		String endName = reader.getLocalName();
		// After reader.skip() the reader already sits on the node following the skipped subtree.
		// skipRead makes the next loop test check only for end of file instead of calling read(),
		// which would step past that node.
		boolean skipRead = false;
		while ((skipRead && !reader.isEndOfFile() || reader.read()) && (reader.getNodeType() != 15 || !StringExtensions.equals(reader.getLocalName(), endName)))
		{
			skipRead = false;
			if (reader.getNodeType() == 1)
			{
				{
					switch (attributeKeys.getIndex(reader.getLocalName()))
					{
						default:
							reader.skip();
							skipRead = true;
							break;
					}

				}

			}
			else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				text = StringExtensions.concat(text, reader.getValue());

		}

	}

	public FixedTextBlock()
	{
		reset();
	}

	private void reset()
	{
		// -1 marks the attribute as absent. When it is set, writeTo maps 1 to "true" and any other
		// value to "false".
		fixed = (byte) (-1);
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{
		{
			writer.writeStartElement(prefix, localName, null);
			if ((fixed != (byte) (-1)))
				writer.writeAttribute("text:fixed", (fixed == (byte) (1) ? "true" : "false"));
			if (this.text != null)
				writer.writeText(this.text);
			writer.writeEndElement();
		}

	}

	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"text:fixed"});
}
