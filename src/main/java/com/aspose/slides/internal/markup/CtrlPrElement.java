/*
 * Holds at most one CtrlPr child. The child is supplied either by the reading constructor or once
 * through createCtrlPr. writeTo emits the wrapper and nests the child inside it only when a child
 * exists. getCtrlPr returns null until one of those paths supplies a child.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.MarkupWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class CtrlPrElement extends XmlElement
{
	/**
	 * Null until a child is read or created. Both writeTo and createCtrlPr branch on that null.
	 */
	private CtrlPr ctrlPr;

	private final static StringSwitchMap keys = new StringSwitchMap("");

    public CtrlPrElement(final XmlReaderBase reader)
	{
		readChildren(reader, new ChildHandler()
		{
            @Override
			public boolean handle(XmlReaderBase current)
			{
				switch (keys.indexOf(reader.getLocalName()))
				{
					case 0:
						ctrlPr = new CtrlPr(reader);
						return true;
					default:
						return false;
				}
			}
		});
	}

	public CtrlPrElement()
	{
	}

    @Override
	public void writeTo(String prefix, MarkupWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);

		// With no child, the wrapper is written empty instead of failing.
		if (ctrlPr != null)
			ctrlPr.writeTo("", writer, "");

		writer.writeEndElement();
	}

	public final CtrlPr createCtrlPr()
	{
		// Enforces the single-child rule. A second call throws instead of replacing the existing
		// child, including a child the reading constructor already set.
		if (ctrlPr != null)
			throw new com.aspose.slides.exceptions.Exception("Only one <ctrlPr> element can be added.");

		ctrlPr = new CtrlPr();
		return ctrlPr;
	}

	public final CtrlPr getCtrlPr()
	{
		return ctrlPr;
	}
}
