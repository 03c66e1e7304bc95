/*
 * Holds a number:style value parsed through NumberStyles. The attribute is written only when the
 * value differs from the style parsed from "short", which is also the starting value. An element
 * read with number:style="short" is therefore written back with no attribute at all.
 */
package com.aspose.slides.internal.markup;

/** 
 Number style.
*/
public class NumberStyle3 extends XmlElement
{
	/**
	 Style.
	*/
	private int numberStyle;

	public NumberStyle3(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		resetDefaults();
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						switch (numberStyleAttributeName.indexOf(name))
						{
							case 0:
									NumberStyle3.this.numberStyle = NumberStyles.parse(value);
									return true;
						}
						return false;
					}
				});
		readContent(reader);
	}

	public NumberStyle3()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		// defaultNumberStyle is a static final computed during class initialization, so it is
		// ready before any constructor runs.
		numberStyle = defaultNumberStyle;
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		if (this.numberStyle != defaultNumberStyle)
			writer.writeAttributeString("number:style", NumberStyles.format(this.numberStyle));
		writer.writeEndElement();
	}

	public static final int defaultNumberStyle = NumberStyles.parse("short");
	private static final com.aspose.slides.internal.common.NameTable numberStyleAttributeName = new com.aspose.slides.internal.common.NameTable("number:style");
}
