/*
 * Holds at most one argSz child as a MathValElement2. The reading constructor walks the element's
 * children and keeps an argSz match, and a later argSz replaces an earlier one. writeElement emits
 * the start tag, then that child under the m prefix when it is set, then the end tag.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitch;
import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.ms.System.Xml.q0;

public class ArgumentSizeElement extends XmlElement
{
	private MathValElement2 argSize;

	private static final StringSwitch attributeKey
		= new StringSwitch("argSz");

	public ArgumentSizeElement(q0 reader)
	{
		super();
		forEachChild(reader, new ChildHandler()
			{
				@Override
				public boolean handle(q0 child)
				{
					// Only a child named argSz is parsed; every other name returns false.
					switch (attributeKey.indexOf(reader.l3()))
					{
					case 0:
						argSize = new MathValElement2(reader);
						return true;
					}

					return false;
				}
			});
	}

	public ArgumentSizeElement()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// A parsed element with no argSz child, or one built by the no-argument constructor,
		// leaves argSize null and is written as an empty element.
		if (argSize != null)
			argSize.writeElement("m", writer, "argSz");

		writer.writeEndElement();
	}

	public final void setArgSize(MathValElement2 value)
	{
		argSize = value;
	}

	public final MathValElement2 getArgSize()
	{
		return argSize;
	}

}
