/*
 * Holds a relationship id attribute and an optional extension list for one referencing element.
 * One NAMES table serves both passes: the attribute handler acts only on index 0, "r:id", and the
 * child handler only on index 1, "extLst". writeElement emits the id, declares the relationships
 * namespace on this element when the stream has no prefix for it yet, then writes the extension
 * list if one is set.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.colorparser.SignatureStream;
import com.aspose.slides.internal.runtime.StringSwitchMap;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class HandoutMasterRef extends XmlElement
{
	private String id;
	private ExtensionList3 extList;
	/**
	 * Attribute names are matched in their prefixed form, so only an attribute literally named
	 * r:id is taken.
	 */
	private static final StringSwitchMap NAMES = new StringSwitchMap("r:id", "extLst");

	public HandoutMasterRef(final XmlReaderBase reader)
	{
		forEachAttribute(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (NAMES.indexOf(name))
				{
					case 0:
						HandoutMasterRef.this.id = value;
						return true;
				}
				return false;
			}
		});
		forEachChild(reader, new ChildHandler()
		{
			@Override
			public boolean handle(XmlReaderBase child)
			{
				switch (NAMES.indexOf(reader.getLocalName()))
				{
					case 1:
						HandoutMasterRef.this.extList = new ExtensionList3(reader);
						return true;
				}
				return false;
			}
		});
	}

	public HandoutMasterRef()
	{
	}

	@Override
	public void writeElement(String prefix, SignatureStream stream, String name)
	{
		stream.writeStartElement(prefix, name, (String)null);
		// declare the relationships namespace when no prefix is bound to it yet
		if (stream.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			stream.writeAttributeWithPrefix("xmlns", "r", (String)null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		stream.writeAttribute("r:id", this.id);
		// Null unless an extLst child was read or setExtList was given a list.
		if (this.extList != null)
		{
			this.extList.writeElement("p", stream, "extLst");
		}
		stream.writeEndElement();
	}

	/**
	 * The argument is cast to ExtensionList3, so any other ChartPartHost implementation throws
	 * ClassCastException; null passes the cast and clears the list.
	 */
	public final void setExtList(ChartPartHost extList)
	{
		this.extList = ((ExtensionList3)extList);
	}

	public final String getId()
	{
		return this.id;
	}

	public final void setId(String id)
	{
		this.id = id;
	}

	public final ChartPartHost getExtList()
	{
		return this.extList;
	}
}
