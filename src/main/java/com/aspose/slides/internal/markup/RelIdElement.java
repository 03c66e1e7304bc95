/*
 * Holds one relationship id read from an r:id attribute, and skips the element body on read.
 * Writing declares the relationships namespace under prefix r when the writer has no prefix for it
 * yet, then writes r:id.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.StringSwitchMap;
import com.aspose.slides.internal.xml.XmlOutputWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RelIdElement extends XmlElement
{
	private String relId;
	
	public RelIdElement(XmlReaderBase reader)
	{
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handleAttribute(String key, String value)
			{
				switch (relIdKey.indexOf(key))
				{
					case 0: // r:id
						RelIdElement.this.relId = value;
						return true;
				}
				return false;
			}
		});

		skipToEnd(reader);
	}
	public RelIdElement()
	{
	}

	@Override
	public void writeElement(String prefix, XmlOutputWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// The lookup avoids a second xmlns:r declaration when an enclosing element has already
		// bound the namespace.
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
		{
			writer.writeQualifiedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}
		writer.writeAttribute("r:id", this.relId);
		writer.writeEndElement();
	}
	
	private static final StringSwitchMap relIdKey = new StringSwitchMap("r:id");
}
