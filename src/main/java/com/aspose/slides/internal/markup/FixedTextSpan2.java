/*
 * Reads a span element with an optional text:fixed flag and its text content, and writes them
 * back. The flag is kept as a byte that uses -1 for unset, and all text pieces are joined into one
 * string. The content loop is written by hand so that text is gathered while child elements are
 * thrown away.
 */
package com.aspose.slides.internal.markup;

/** 
 Fixed text span.
*/
public class FixedTextSpan2 extends XmlElement
{
	/**
	 Value of text:fixed, or -1 when unset.
	*/
	private byte fixed;
	
	/**
	 Text content.
	*/
	private String text;

	public FixedTextSpan2(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		// The flag is marked unset before readAttributes, so an element without text:fixed is
		// written back without it.
		resetDefaults();
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						switch (fixedAttributeName.indexOf(name))
						{
							case 0:
									FixedTextSpan2.this.fixed = XmlElement.parseBoolean(value);
									return true;
						}
						return false;
					}
				});
		// Self-closing elements end here, since they have no end tag for the loop to stop on.
		if (reader.isEmptyElement())
			return;
		String endName = reader.getLocalName();
		boolean skipped = false;
		// skipped stays true only right after reader.skip, which has already moved to the next
		// node. In that case read is not called again unless the input has ended.
		while ((skipped && !reader.isEndOfFile()) || reader.read())
		{
			// 15: end element
			if (reader.getNodeType() == 15 && 
				com.aspose.slides.ms.System.StringHelper.equals(reader.getLocalName(), endName))
				break;
			skipped = false;
			// 1: element
			if (reader.getNodeType() == 1)
			{
				// Only the default branch exists, so any child element is skipped whole and its
				// text is not collected.
				switch (fixedAttributeName.indexOf(reader.getLocalName()))
				{
					default:
						reader.skip();
						skipped = true;
						continue;
				}
			}
			// 3: text, 13: whitespace, 14: significant whitespace
			else if (reader.getNodeType() == 3 || 
				reader.getNodeType() == 13 || 
				reader.getNodeType() == 14)
			{
				// Each text or whitespace node is appended to what came before, so the span's text
				// is the concatenation of all of them in document order.
				this.text = com.aspose.slides.ms.System.StringHelper.concat(this.text, reader.getValue());
			}
		}
	}

	public FixedTextSpan2()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		fixed = -1;
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		// Nothing is written for -1. A value of 1 becomes true, and every other value becomes
		// false.
		if (fixed != -1)
			writer.writeAttributeString("text:fixed", fixed == 1 ? "true" : "false");
		if (this.text != null)
			writer.writeString(this.text);
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable fixedAttributeName = new com.aspose.slides.internal.common.NameTable("text:fixed");
}
