/*
 * Keeps the text:master-page-name attribute value as a string and writes it back under the same
 * qualified name on an empty element.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class MasterPageNameElement extends XmlElement {
	private String masterPageName;

	/**
	 * The key is the prefixed attribute name, so a match depends on readAttributes passing names
	 * in that qualified form.
	 */
	private static final AttributeKeys attributeKeys = new AttributeKeys("text:master-page-name");

	public MasterPageNameElement(XmlReaderBase reader) {

		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				switch (attributeKeys.indexOf(name)) {
				case 0:
					masterPageName = value;

					return true;

				default:
					return false;
				}
			}
		});

		readContent(reader);
	}

	public MasterPageNameElement() {

	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Written unconditionally; when no attribute was read or the empty constructor was used,
		// the value passed is null.
		writer.writeAttributeString("text:master-page-name", masterPageName);

		writer.writeEndElement();
	}

}
