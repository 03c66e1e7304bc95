/*
 * Holds four style-name attributes, two in the table namespace and two in the text namespace, read
 * from an element whose body is skipped. writeElement writes all four in a fixed order, whatever
 * order the source used.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class StyleNameElement2 extends XmlElement
{
	private String tableStyleName;
	private String tableParagraphStyleName;
	private String textStyleName;
	private String textParagraphStyleName;
	
	public StyleNameElement2(XmlReaderBase reader)
	{

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				// An attribute not in keys returns false and changes no field, so a style name
				// that was not read stays null.
				switch (keys.indexOf(key))
				{
					case 0: // table:style-name
						StyleNameElement2.this.tableStyleName = value;
						return true;
					case 1: // table:paragraph-style-name
						StyleNameElement2.this.tableParagraphStyleName = value;
						return true;
					case 2: // text:style-name
						StyleNameElement2.this.textStyleName = value;
						return true;
					case 3: // text:paragraph-style-name
						StyleNameElement2.this.textParagraphStyleName = value;
						return true;
				}
				return false;
			}
		});

		skipToEnd(reader);
	}
	public StyleNameElement2()
	{
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		writer.writeAttribute("table:style-name", this.tableStyleName);
		writer.writeAttribute("table:paragraph-style-name", this.tableParagraphStyleName);
	
		writer.writeAttribute("text:style-name", this.textStyleName);
		writer.writeAttribute("text:paragraph-style-name", this.textParagraphStyleName);
		writer.writeEndElement();
	}

	/**
	 * Getters exist only for the two plain style names; the paragraph style names reach the output
	 * only through writeElement.
	 */
	public final String getTableStyleName()
	{
		return tableStyleName;
	}

	public final String getTextStyleName()
	{
		return textStyleName;
	}
	
	private static final StringSwitchMap keys = new StringSwitchMap("table:style-name", "table:paragraph-style-name", "text:style-name", "text:paragraph-style-name");
}
