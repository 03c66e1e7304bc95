/*
 * Reads the text:style-name attribute and the element's character data, skips any child elements,
 * and writes both back. The style name is stored unchanged, and text pieces are joined in order
 * into extra, so child elements are dropped on output.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.common.StringSwitchMap;
import com.aspose.slides.internal.serialization.MarkupWriter;
import com.aspose.slides.ms.System.StringHelper;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextStyleName extends XmlElement
{
	private String styleName;
	private String extra;

	/**
	 * The key includes the prefix, so the handler matches only when name arrives as the qualified
	 * text:style-name.
	 */
	private static final StringSwitchMap styleNameKey = new StringSwitchMap("text:style-name");

	public TextStyleName(XmlReaderBase reader)
	{
		parseAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (styleNameKey.indexOf(name))
				{
					case 0:
						styleName = value;
						return true;
					default:
						return false;
				}
			}
		});

		// An empty element has no content; returning early stops the loop below from reading past
		// it into the parent's nodes.
		if (reader.isEmptyElement())
		{
			return;
		}

		String endName = reader.getLocalName();
		boolean pending = false;
		// Child elements are skipped; text and whitespace nodes are collected
		while ((pending != false && !(reader.isEndOfFile())) || reader.read())
		{
			if (reader.getNodeType() == 15 && StringHelper.areEqual(reader.getLocalName(), endName))
			{
				break;
			}
			pending = false;

			if (reader.getNodeType() == 1)
			{
				switch (styleNameKey.indexOf(reader.getLocalName()))
				{
					// Every name reaches default, so every child element is skipped along with its
					// contents; pending is set because skip has already moved the reader to the
					// next node.
					default:
						reader.skip();
						pending = true;
						continue;
				}
			}
			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() ==
					14)
			{
				// Text on both sides of a skipped child is joined directly: for content a<b/>c,
				// extra becomes "ac".
				extra = StringHelper.concat(extra, reader.getValue());
			}
		}
	}

	public TextStyleName()
	{
	}

	@Override
	public void writeElement(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		if (styleName != null)
		{
			writer.writeAttribute("text:style-name", styleName);
		}

		// Text is written only if at least one text or whitespace node was read.
		if (extra != null)
		{
			writer.writeString(extra);
		}
		writer.writeEndElement();
	}
}
