/*
 * Wraps one change-info child element. The reading constructor scans the children and builds a
 * ChangeInfo2 from the one whose local name matches. The no-argument constructor starts with an
 * empty ChangeInfo2. writeTo emits the wrapper and delegates the child's output to ChangeInfo2.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ChangeInfoElement extends XmlElement
{
	/**
	 * If several matching children are read, each replaces the previous one, so only the last is
	 * kept.
	 */
	private ChangeInfo2 changeInfo;

	private final static StringSwitchMap keys = new StringSwitchMap("change-info");

    public ChangeInfoElement(final XmlReaderBase reader)
	{
		readChildren(reader, new ChildHandler()
		{
            @Override
			public boolean handle(XmlReaderBase current)
			{
				switch (keys.indexOf(reader.getLocalName()))
				{
					case 0:
						changeInfo = new ChangeInfo2(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public ChangeInfoElement()
	{
		changeInfo = new ChangeInfo2();
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// The child is always written with the office prefix, whatever prefix the caller gave for
		// the wrapper.
		changeInfo.writeTo("office", writer, "change-info");

		writer.writeEndElement();
	}
}
