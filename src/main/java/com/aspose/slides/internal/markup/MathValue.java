/*
 * Holds one integer read from an m:val attribute through MathValues.parse and writes it back with
 * MathValues.format. The value starts at 0 and the attribute is written on every call. An element
 * read without m:val therefore comes back carrying the formatted 0.
 */
package com.aspose.slides.internal.markup;

/** 
 Math value.
*/
public class MathValue extends XmlElement
{
	/**
	 Value.
	*/
	private int value;

	public MathValue(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		resetValue();
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						switch (valAttributeName.indexOf(name))
						{
							case 0:
									MathValue.this.value = MathValues.parse(value);
									return true;
						}
						return false;
					}
				});
		// readContent consumes the rest of the element once the attribute has been taken.
		readContent(reader);
	}

	public MathValue()
	{
		resetValue();
	}

	private void resetValue()
	{
		value = 0;
	}

	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement(nsPrefix, elementName, null);
		writer.writeAttributeString("m:val", MathValues.format(value));
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable valAttributeName = new com.aspose.slides.internal.common.NameTable("m:val");

	/** 
	 Value.
	*/
	public final int getValue()
	{
		return value;
	}
	public final void setValue(int value)
	{
		this.value = value;
	}
}
