/*
 * Reads an element with an optional text:fixed flag plus text content, and writes both back. The
 * flag is a byte in which -1 means absent. After the attributes, the constructor runs its own node
 * loop. That loop skips every node of type 1 with skipNode and appends the values of nodes of
 * types 3, 13 and 14 to text. It stops at a node of type 15 whose local name matches this
 * element's name.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FixedTextElement4 extends XmlElement
{
	/**
	 * Holds whatever parseOnOff returns, or -1 when absent. writeTo writes 1 as true and every
	 * other non-absent value as false.
	 */
	private byte fixed;
	/**
	 * Null until a matching node is read. Successive node values are concatenated, so text split
	 * by skipped child nodes is joined with no separator.
	 */
	private String text;

	private final static StringSwitchMap keys = new StringSwitchMap("text:fixed");

	public FixedTextElement4(final XmlReaderBase reader)
	{
		reset();

		readAttributes(reader, new AttributeHandler()
		{
            @Override
			public boolean handle(String name, String value)
			{
				switch (keys.indexOf(name))
				{
					case 0:
						fixed = parseOnOff(value);
						return true;
					default:
						return false;
				}
			}
		});

		// A self-closing element has no content, so the node loop is never entered.
		if (reader.isEmptyElement())
			return;

		// Remembered so that only the closing node with this same local name ends the loop.
		String name = reader.getLocalName();

		boolean handled = false;

		// Normally read() advances the reader. Right after skipNode, handled is true and the
		// reader is already on the next node, so that node is examined without another read. At
		// end of file, read() is called anyway and decides whether to continue.
		while ((!handled || reader.isEndOfFile()) ? reader.read() : true)
		{
			if (reader.getNodeType() == 15 && Strings.areEqual(reader.getLocalName(), name))
				break;

			handled = false;

			if (reader.getNodeType() == 1)
			{
				switch (keys.indexOf(reader.getLocalName()))
				{
					// The switch has only a default branch, so every such node is skipped and
					// flagged as handled.
					default: reader.skipNode(); handled = true; continue;
				}
			}

			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
			{
				text = Strings.concat(text, reader.getValue());
			}
		}
	}

	public FixedTextElement4()
	{
		reset();
	}

	private void reset()
	{
		fixed = (byte)-1;
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// A value of -1 suppresses the attribute. A value of 1 writes "true", and any other value
		// writes "false".
		if (fixed != -1)
			writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");

		if (text != null)
			writer.writeString(text);

		writer.writeEndElement();
	}
}
