/*
 * Holds a numeric object id, a relationship id and an optional extension list. Reading takes id
 * and r:id from the attributes and an extLst child from the body. Writing emits id only when it is
 * set, declares the relationships namespace if needed before r:id, and then writes the extension
 * list under prefix "p".
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Xml.XmlConvert;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ObjectIdElement extends XmlElement
{
	public ObjectIdElement(XmlReaderBase reader)
	{
		resetObjectId();

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				// keys serves both lookups: indexes 0 and 1 match attributes, index 2 matches the
				// extLst child.
				switch (keys.indexOf(key))
				{
					case 0: // id
						ObjectIdElement.this.objectId = XmlElement.parseLong(value);
						return true;
					case 1: // r:id
						ObjectIdElement.this.relId = value;
						return true;
				}
				return false;
			}
		});

		readChildren(reader, new ChildHandler()
		{
			@Override
			public boolean handleChild(XmlReaderBase xmlReader) 
			{
				switch (keys.indexOf(reader.getLocalName()))
				{
					case 2: // extLst
						ObjectIdElement.this.extList = new ExtensionList3(reader);
						return true;
				}
				return false;
			}
		});

	}
	public ObjectIdElement()
	{
		resetObjectId();
	}

	private void resetObjectId()
	{
		// 4294967295L, with all 32 low bits set, marks the id as unset.
		this.objectId = 4294967295L;
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Only the low 32 bits are compared, so both the default and a value such as -1L suppress
		// the id attribute, while 5 is written as "5".
		if ((objectId & 0xffffffffL) != 4294967295L)
		{
			writer.writeAttribute("id", XmlConvert.fromLong(objectId));
		}

		// The r prefix is declared only when the writer has no prefix for the relationships
		// namespace, so r:id always has its namespace.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:id", this.relId);
		
		if (this.extList != null)
		{
			this.extList.writeElement("p", writer, "extLst");
		}
		writer.writeEndElement();
	}
	
	private ExtensionList3 extList;
	
	/**
	 * The argument is cast to ExtensionList3, so any other ChartPartHost throws
	 * ClassCastException; null removes the list from the output.
	 */
	public final void setExtList(ChartPartHost value)
	{
		extList = (ExtensionList3)value;
	}
	private String relId;
	private long objectId;
	
	public final long getObjectId()
	{
		return objectId;
	}
	public final void setObjectId(long value)
	{
		objectId = value;
	}
	public final String getRelId()
	{
		return relId;
	}
	public final void setRelId(String value)
	{
		relId = value;
	}
	public final ChartPartHost getExtList()
	{
		return extList;
	}
	
	private static final StringSwitchMap keys = new StringSwitchMap("id", "r:id", "extLst");
}
