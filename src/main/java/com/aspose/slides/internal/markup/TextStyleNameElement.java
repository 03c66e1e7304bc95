/*
 * Reads and writes an element with an optional text:style-name attribute and character content.
 * Parsing takes the style name from the attributes, then collects text, whitespace and
 * significant-whitespace nodes into one string while skipping each nested element whole. Writing
 * emits the style name and the text only when each is non-null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class TextStyleNameElement extends XmlElement
{
	private String styleName;
	private String text;
	
	public TextStyleNameElement(XmlReaderBase reader)
	{

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				switch (styleNameKey.indexOf(key))
				{
					case 0: // text:style-name
						TextStyleNameElement.this.styleName = value;
						return true;
				}
				return false;
			}
		});

		// For an empty element the text stays null, so writeElement emits no content.
		if (reader.isEmptyElement())
		{
			return;
		}

		// collect the text content up to the matching end element (node type 15)
		String endName = reader.getLocalName();
		boolean skipped = false;
		// Once a child has been skipped, the reader is already on the next node, so read() is
		// called again in that case only at end of file. The loop ends on the end tag whose local
		// name equals the opening one.
		while ((skipped && !reader.isEndOfFile() || reader.read()) && (reader.getNodeType() != 15 || !Strings.areEqual(reader.getLocalName(), endName)))
		{
			skipped = false;

			// 1 = element
			if (reader.getNodeType() == 1)
			{
				// styleNameKey lists only an attribute name, so every nested element reaches
				// default and is dropped with its text; for "a<b>x</b>c" the stored text is "ac".
				switch (styleNameKey.indexOf(reader.getLocalName()))
				{
					default:
						reader.skipElement();
						skipped = true;
						continue;
				}
			}

			// 3 = text, 13 = whitespace, 14 = significant whitespace
			if (reader.getNodeType() != 3 && reader.getNodeType() != 13 && reader.getNodeType() != 14)
			{
				continue;
			}
			text = Strings.concat(text, reader.getValue());
		}
	}
	public TextStyleNameElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		// A style name that was never read stays null and is left out.
		if (this.styleName != null)
		{
			writer.writeAttribute("text:style-name", this.styleName);
		}

		if (this.text != null)
		{
			writer.writeText(this.text);
		}
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap styleNameKey = new StringSwitchMap("text:style-name");
}
