/*
 * Reads an element with an optional text:fixed flag and its text content, skipping any child
 * elements. It writes back the flag when set, followed by the text.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;
import com.aspose.slides.ms.System.StringHelper;

public class TextFixedElement3 extends XmlElement
{
	/**
	 * -1 means unset and omits text:fixed; 1 writes true, and any other value writes false.
	 */
	private byte fixed;
	private String text;

	private static final StringSwitch attributeKey
		= new StringSwitch("text:fixed");

	public TextFixedElement3(q0 reader)
	{
		super();
		// initDefaults runs first, so fixed stays -1 unless a text:fixed attribute is found.
		initDefaults();
		forEachAttribute(reader, new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					switch (attributeKey.indexOf(attrName))
					{
					case 0:
						fixed = XmlElement.parseBoolean(attrValue);
						return true;
					}

					return false;
				}
			});

		// If t8() returns true, text stays null and nothing is gathered.
		if (reader.t8())
			return;

		// Collect the element's text content, skipping any child elements.
		String startName = reader.l3();
		boolean skipped = false;
		while ((skipped && !reader.k2()) || reader.h6())
		{
			if (reader.o8() == 15 && StringHelper.b3(reader.l3(), startName))
				break;

			skipped = false;

			if (reader.o8() == 1)
			{
				// The switch has no case, only a default, so every node with code 1 goes to e7()
				// and sets skipped, whatever its name.
				switch (attributeKey.indexOf(reader.l3()))
				{
				default:
					reader.e7();
					skipped = true;
					continue;
				}
			}
			// Each node with code 3, 13 or 14 has its z0() value folded into text with
			// StringHelper.a3, starting from null.
			if (reader.o8() == 3 || reader.o8() == 13 || reader.o8() == 14)
				text = StringHelper.a3(text, reader.z0());

		}
	}

	public TextFixedElement3()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		fixed = -1;
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		if (fixed != -1)
			writer.writeAttribute("text:fixed", fixed == 1 ? "true" : "false");
		if (text != null)
			writer.writeText(text);

		writer.writeEndElement();
	}
}
