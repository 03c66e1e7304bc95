/*
 * Holds four style-name attributes, one table and one text name each with a paragraph variant.
 * They are read by qualified name and written back as attributes of one element. Attributes that
 * match none of the four are ignored, and the element's content is skipped. Only the two
 * non-paragraph names have getters.
 */
package com.aspose.slides.internal.markup;

public class StyleNameElement4 extends XmlElement
{
	public StyleNameElement4(final com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String name, String value)
			{
				// The index follows the order of names: 0 and 1 are the table names, 2 and 3 the
				// text names.
				switch (names.indexOf(name))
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
		// Skipping the content after the attributes leaves the reader past this element, whatever
		// children it had.
		skipContent(reader);
	}

	public StyleNameElement4()
	{
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		// All four attributes are written every time, in this fixed order regardless of their
		// order in the input, including any that were never read.
		writer.writeAttribute("table:style-name", tableStyleName);
		writer.writeAttribute("table:paragraph-style-name", tableParagraphStyleName);
		writer.writeAttribute("text:style-name", textStyleName);
		writer.writeAttribute("text:paragraph-style-name", textParagraphStyleName);
		writer.writeEndElement();
	}
	private String tableStyleName;
	private String tableParagraphStyleName;
	private String textStyleName;
	private String textParagraphStyleName;
	private static final com.aspose.slides.internal.helpers.NameIndex names = new com.aspose.slides.internal.helpers.NameIndex("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");

	public final String getTableStyleName()
	{
		return tableStyleName;
	}
	public final String getTextStyleName()
	{
		return textStyleName;
	}
}
