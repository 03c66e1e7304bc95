/*
 * Holds an optional docPart child as a TextValueElement, read from the element's children and
 * written back inside the element's tags when present.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;

public class DocPartElement extends XmlElement
{
	private TextValueElement textValue;

	private static final StringSwitch attributeKey
		= new StringSwitch("docPart");

	public DocPartElement(q0 reader)
	{
		super();
		forEachChild(reader, new ChildHandler()
			{
				@Override
				public boolean handle(q0 child)
				{
					// Children other than docPart are not parsed, and a repeated docPart replaces
					// the earlier one.
					switch (attributeKey.indexOf(reader.l3()))
					{
					case 0:
						textValue = new TextValueElement(reader);
						return true;
					}

					return false;
				}
			});
	}

	/**
	 * Unlike the reading constructor, this creates an empty TextValueElement, so a newly built
	 * element always writes a docPart child.
	 */
	public DocPartElement()
	{
		textValue = new TextValueElement();
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// When textValue is set, it is written as "docPart" under the "w" prefix.
		if (textValue != null)
			textValue.writeElement("w", writer, "docPart");

		writer.writeEndElement();
	}
}
