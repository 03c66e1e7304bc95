/*
 * Reads and writes an element that has an optional text:fixed flag and character content. Parsing
 * takes the flag from the attributes, then walks the body and appends text, whitespace and
 * significant-whitespace nodes while skipping each child element whole. Writing emits the flag
 * only when it was set, and the text only when some was collected.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Strings;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FixedTextElement3 extends XmlElement
{
	/**
	 * -1 marks the flag as absent; any other value comes from parseFlag.
	 */
	private byte fixed;
	private String text;
	
	public FixedTextElement3(XmlReaderBase reader)
	{
		resetFixed();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				switch (fixedKey.indexOf(key))
				{
					case 0: // text:fixed
						FixedTextElement3.this.fixed = XmlElement.parseFlag(value);
						return true;
				}
				return false;
			}
		});

		// An empty element has no body to walk, so text stays null and nothing is written for it
		// later.
		if (reader.isEmptyElement())
		{
			return;
		}

		// collect the text content up to the matching end element (node type 15)
		String endName = reader.getLocalName();
		boolean skipped = false;
		// After skipElement the reader already sits on the node after the skipped child, so read()
		// is called again in that case only at end of file. The loop stops on the end tag whose
		// local name matches the opening one.
		while ((skipped && !reader.isEndOfFile() || reader.read()) && (reader.getNodeType() != 15 || !Strings.areEqual(reader.getLocalName(), endName)))
		{
			skipped = false;

			// 1 = element
			if (reader.getNodeType() == 1)
			{
				// fixedKey holds only an attribute name, so every nested element falls to default
				// and is skipped with its content; for "a<b>x</b>c" only "ac" is kept.
				switch (fixedKey.indexOf(reader.getLocalName()))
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
	public FixedTextElement3()
	{
		resetFixed();
	}

	private void resetFixed()
	{
		this.fixed = (byte)-1;
	}


	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);

		if (this.fixed != (byte)-1)
		{
			// A set flag equal to 1 writes "true"; any other set value writes "false".
			writer.writeAttribute("text:fixed", this.fixed == 1?"true":"false");
		}

		if (this.text != null)
		{
			writer.writeText(this.text);
		}
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap fixedKey = new StringSwitchMap("text:fixed");
}
