/*
 * Handles an element with an optional "text:fixed" attribute and mixed text content, and mirrors
 * FixedTextBlock step for step. Attributes are parsed first. The loop then collects the values of
 * nodes of type 3, 13 and 14 into text, and skips each node of type 1, until it reaches a type-15
 * node whose local name equals the opening element's. Writing emits the attribute only when it has
 * been set, and the text only when it is non-null.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.StringExtensions;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class FixedTextElement2 extends XmlElement
{
	private byte fixed;
	private String text;
	public FixedTextElement2(XmlReaderBase reader)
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
		// With a self-closing element there is nothing further to consume, and no matching end
		// node would ever come.
		if (reader.isEmptyElement())
			return;
		String endName = reader.getLocalName();
		// Set after reader.skip(), which has already advanced past the child subtree. The next
		// iteration therefore tests isEndOfFile instead of reading again, so it does not lose the
		// node that now follows.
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

	public FixedTextElement2()
	{
		reset();
	}

	private void reset()
	{
		// -1 means no "text:fixed" was given. It suppresses the attribute on write.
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
