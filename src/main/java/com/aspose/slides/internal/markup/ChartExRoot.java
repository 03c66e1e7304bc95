/*
 * Holds one string read from an attribute of a chart root element and writes it back as an element
 * in the chartex namespace. The reading constructor stores the attribute matched by the static
 * name table, then lets readContent consume the rest of the element. The no-argument constructor
 * leaves the value null until setValue is called.
 */
package com.aspose.slides.internal.markup;

/** 
 Root element.
*/
public class ChartExRoot extends XmlElement
{
	/**
	 Root value.
	*/
	private String value;

	public ChartExRoot(com.aspose.slides.ms.System.Xml.XmlReaderBase reader)
	{
		// The handler returns true only for a name at index 0 of the name table; any other
		// attribute is reported as unhandled.
		readAttributes(reader, new XmlElement.AttributeHandler()
				{
					@Override
					public boolean Handle(String name, String value)
					{
						switch (elementName.indexOf(name))
						{
							case 0:
									ChartExRoot.this.value = value;
									return true;
						}
						return false;
					}
				});
		readContent(reader);
	}

	public ChartExRoot()
	{
	}


	@Override
	public void write(String nsPrefix, com.aspose.slides.internal.xml.XmlWriter writer, String elementName)
	{
		writer.writeStartElement("", elementName, "http://schemas.microsoft.com/office/drawing/2014/chartex");
		// The relationships namespace is declared only when the writer has no binding for it in
		// scope, so nested output does not declare it again.
		if (writer.lookupNamespace("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespace("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		if (writer.lookupNamespace("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null)
			writer.writeNamespace("", "", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		writer.writeAttributeString("", value);
		writer.writeEndElement();
	}
	private static final com.aspose.slides.internal.common.NameTable elementName = new com.aspose.slides.internal.common.NameTable("");

	/** 
	 Root value.
	*/
	public final String getValue()
	{
		return value;
	}
	public final void setValue(String value)
	{
		this.value = value;
	}
}
