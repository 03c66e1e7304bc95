/*
 * Reads an element with an optional text:fixed flag, plus the text found directly inside it, and
 * writes both back. fixed is a tri-state byte: -1 means unset and is not written, 1 writes "true",
 * and any other set value writes "false". Child elements are skipped, so only direct text survives
 * a round trip.
 */
package com.aspose.slides.internal.markup;

public class FixedTextElement5 extends XmlElement
{
	public FixedTextElement5(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		initDefaults();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (fixedNames.indexOf(name))
				{
					case 0:
						fixed = XmlElement.parseBoolean(value);
						return true;
				}
				return false;
			}
		});

		// An empty element has no content to scan, so reading stops after the attributes and text
		// stays null.
		if (reader.isEmptyElement())
			return;

		String endName = reader.getLocalName();
		boolean skip = false;
		// After reader.skip() the reader already sits on the next node, so while skip is true
		// read() is not called again. The loop ends at a node of type 15 whose local name equals
		// the starting element's name.
		while ((skip && !reader.isEndOfFile() || reader.read()) && (reader.getNodeType() != 15 || !com.aspose.slides.ms.System.StringHelper.areEqual(reader.getLocalName(), endName)))
		{
			skip = false;
			if (reader.getNodeType() == 1)
			{
				// Every child element takes the default branch. It is skipped whole, and none of
				// its inner text is collected.
				switch (fixedNames.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						skip = true;
						continue;
				}
			}
			// Values from node types 3, 13 and 14 are appended in document order, so text split
			// across several nodes is joined into one string.
			if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14)
				text = com.aspose.slides.ms.System.StringHelper.concat(text, reader.getValue());
		}
	}

	public FixedTextElement5()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		fixed = -1;
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		if (fixed != -1)
			writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
		if (text != null)
			writer.writeText(text);
		writer.writeEndElement();
	}
	private String text;

	private static final com.aspose.slides.internal.helpers.NameIndex fixedNames = new com.aspose.slides.internal.helpers.NameIndex("text:fixed");

	private byte fixed;

}
