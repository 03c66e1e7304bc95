package com.aspose.slides.internal.markup;

public class RelationshipIdElement3 extends XmlElement
{

	/**

	 <summary>Reads and creates RelationshipIdElement from specified instance of XmlReaderBase.</summary>
	 <param name="reader">Instance of XmlReaderBase which contains element content which will be parsed</param>

	*/
	public RelationshipIdElement3(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				switch (names.indexOf(name))
				{
					case 0:
						relId = value;
						return true;
				}
				return false;
			}
		});
		skipContent(reader);
	}

	/**

	 <summary>Create RelationshipIdElement.</summary>

	*/
	public RelationshipIdElement3()
	{
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		// declare the relationships namespace when it is not in scope yet
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeAttributeNs("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		writer.writeAttribute("", relId);
		writer.writeEndElement();
	}
	private String relId;

	private static final com.aspose.slides.internal.helpers.NameIndex names = new com.aspose.slides.internal.helpers.NameIndex("");
}
