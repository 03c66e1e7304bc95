/*
 * Reads an element carrying a presentation:name attribute and text content, and writes both back.
 * Attributes go through readAttributes, while the content is walked by hand so that text pieces
 * are joined into one string and child elements are dropped. The no-argument constructor leaves
 * both fields null.
 */
package com.aspose.slides.internal.markup;

/** 
 Presentation name.
*/
public class PresentationName extends XmlElement
{
	/**
	 Name.
	*/
	private String presentationName;
	
	/**
	 Text.
	*/
	private String textContent;

	public PresentationName(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						switch (presentationNameAttribute.indexOf(name))
						{
							case 0:
									presentationName = value;
									return true;
						}
						return false;
					}
				});
		// Returning here keeps the loop from reading past an empty element, which has no end tag
		// to stop on.
		if (reader.isEmptyElement())
			return;
		String endName = reader.getLocalName();
		boolean skipped = false;
		// skipped is true only just after reader.skip, which has already moved the reader on, so
		// read is not called again for that pass.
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
				// No case is listed, so any child element falls to the default branch and is
				// skipped whole.
				switch (presentationNameAttribute.indexOf(reader.getLocalName()))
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
				// Pieces are appended in document order, so text split around a skipped child is
				// joined without a separator.
				this.textContent = com.aspose.slides.ms.System.StringHelper.concat(this.textContent, reader.getValue());
			}
		}
	}

	public PresentationName()
	{
	}


	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		// presentation:name is written on every call, while the text is written only when some
		// text was read.
		writer.writeAttributeString("presentation:name", presentationName);
		if (this.textContent != null)
			writer.writeString(this.textContent);
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable presentationNameAttribute = new com.aspose.slides.internal.common.NameTable("presentation:name");

}
