package com.aspose.slides.internal.markup;

/** 
 Styles to apply to a table.
*/
public class TableStyleNames extends XmlElement
{
	/**
	 Name of a table style.
	*/
	private String tableStyleName;
	
	/**
	 Name of a table paragraph style.
	*/
	private String tableParagraphStyleName;
	
	/**
	 Name of a text style.
	*/
	private String textStyleName;
	
	/**
	 Name of a text paragraph style.
	*/
	private String textParagraphStyleName;

	public TableStyleNames(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						switch (styleAttributeNames.indexOf(name))
						{
							case 0:
									tableStyleName = value;
									return true;
								case 1:
									tableParagraphStyleName = value;
									return true;
								case 2:
									textStyleName = value;
									return true;
								case 3:
									textParagraphStyleName = value;
									return true;
						}
						return false;
					}
				});
		readContent(reader);
	}

	public TableStyleNames()
	{
	}


	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		writer.writeAttributeString("table:style-name", tableStyleName);
		writer.writeAttributeString("table:paragraph-style-name", tableParagraphStyleName);
		writer.writeAttributeString("text:style-name", textStyleName);
		writer.writeAttributeString("text:paragraph-style-name", textParagraphStyleName);
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable styleAttributeNames = new com.aspose.slides.internal.common.NameTable("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

	/** 
	 Name of a table style.
	*/
	public final String getTableStyleName()
	{
		return tableStyleName;
	}

	/** 
	 Name of a text style.
	*/
	public final String getTextStyleName()
	{
		return textStyleName;
	}

}
