/*
 * Holds one byte value that is read from and written back as the "val" attribute. It keeps 2 when
 * the attribute is absent.
 */
package com.aspose.slides.internal.markup;

public final class ByteValueElement3 extends XmlElement
{
	public ByteValueElement3(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		this();
		while (reader.moveToNextAttribute())
		{
			if ("".equals(reader.getPrefix()))
				continue;

			// Only the attribute at index 0 of valueNames is parsed. Any other attribute falls
			// through the switch and is ignored.
			switch (valueNames.indexOf(getAttributeName(reader)))
			{
				case 0:
					value = com.aspose.slides.ms.System.Xml.XmlConvertHelper.toByte(reader.getValue());
					break;

			}
		}
		// Once the attributes are read, the reader moves on and the element's content is skipped,
		// so parsing resumes after this element.
		reader.moveNext();
		skipContent(reader);
	}

	public ByteValueElement3()
	{
	}

	@Override
	public void writeTo(String name, com.aspose.slides.internal.markupwriter.MarkupWriter writer, String prefix)
	{
		writer.writeStartElement(name, prefix, null);
		// val is written unconditionally, even when it still holds the default 2.
		writer.writeAttribute("val", com.aspose.slides.ms.System.Xml.XmlConvertHelper.byteToString(value));
		writer.writeEndElement();
	}

	private byte value = 2;
	private static final com.aspose.slides.internal.helpers.NameIndex valueNames = new com.aspose.slides.internal.helpers.NameIndex("val");

	public final byte getValue()
	{
		return value;
	}
	public final void setValue(byte value)
	{
		this.value = value;
	}
}
