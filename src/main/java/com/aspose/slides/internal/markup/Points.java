/*
 * Wraps at most one pt child, a StyleItem, written under the a prefix.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class Points extends XmlElement
{
	/**
	 * The reader constructor leaves this null when no pt child appears, while the default
	 * constructor creates an empty one, so only the latter always writes a pt.
	 */
	private StyleItem point;
	private static final StringSwitchMap NAMES = new StringSwitchMap("pt");

	public Points(final XmlReaderBase reader)
	{
		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase child)
			{
				// A later pt child replaces an earlier one.
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						Points.this.point = new StyleItem(reader);
						return true;
				}
				return false;
			}
		});
	}

	public Points()
	{
		this.point = new StyleItem();
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		if (this.point != null)
		{
			this.point.writeElement("a", stream, "pt");
		}
		stream.writeEndElement();
	}

	public final StyleItem getPoint()
	{
		return this.point;
	}
}
