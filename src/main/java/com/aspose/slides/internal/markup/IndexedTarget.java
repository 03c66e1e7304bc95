/*
 * Holds an index attribute "idx" and the element's text content. The reader constructor reads the
 * attribute, then, unless the element is empty, steps onto the next node and keeps its value as
 * the text; writeElement emits both.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class IndexedTarget extends XmlElement
{
	/**
	 * Stays 0 when the idx attribute is absent.
	 */
	private long index;
	private String text;
	private static final StringSwitchMap NAMES = new StringSwitchMap("idx");

	public IndexedTarget(XmlReaderBase reader)
	{
		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						IndexedTarget.this.index = XmlElement.parseUnsignedInt(value);
						return true;
				}
				return false;
			}
		});
		// An empty element has no text node, so text stays null.
		if (reader.isEmptyElement())
		{
			return;
		}
		// Only the first node after the start tag is read, so the text is that node's value alone.
		reader.read();
		this.text = reader.getValue();
	}

	public IndexedTarget()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		stream.writeAttribute("idx", XmlConvert.toXmlString(this.index));
		stream.writeText(this.text);
		stream.writeEndElement();
	}

	public final long getIndex()
	{
		return this.index;
	}

	public final void setIndex(long index)
	{
		this.index = index;
	}

	public final String getText()
	{
		return this.text;
	}

	public final void setText(String text)
	{
		this.text = text;
	}
}
