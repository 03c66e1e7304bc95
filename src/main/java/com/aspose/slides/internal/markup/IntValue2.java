/*
 * Stores a single int converted through WordValueConverter. It is read from the attribute that
 * attributeKeys matches and written back as "w:val". The reading constructor resets to 0, reads
 * attributes and then skips content.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xmlio.XmlWriterBase;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IntValue2 extends XmlElement
{
	private int value;
	public IntValue2(XmlReaderBase reader)
	{
		reset();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String text)
			{
				switch (attributeKeys.getIndex(key))
				{
					case 0: { value = WordValueConverter.parse(text); return true;}

				}

				return false;
			}

		});
		skipContent(reader);
	}

	public IntValue2()
	{
		reset();
	}

	private void reset()
	{
		value = 0;
	}

	@Override
	public void writeTo(String prefix, XmlWriterBase writer, String localName)
	{

		{
			writer.writeStartElement(prefix, localName, null);
			// A zero value is left out, matching the reset default, so writing and reading 0 again
			// gives 0.
			if (value != 0)
				writer.writeAttribute("w:val", WordValueConverter.format(value));
			writer.writeEndElement();
		}

	}

	private static final StringSwitchMap attributeKeys = new StringSwitchMap(new String[]{"w_Val"});
}
