/*
 * Stores a relationship id string from an r:id attribute and writes it back. Before writing the
 * id, it binds the r prefix to the relationships namespace on the element when the writer has no
 * prefix for that namespace yet.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class RelationshipIdElement extends XmlElement {
	private String relationshipId;

	/**
	 * The key is the prefixed name r:id, so matching depends on attribute names arriving in that
	 * qualified form.
	 */
	private static final AttributeKeys attributeKeys = new AttributeKeys("r:id");

	public RelationshipIdElement(XmlReaderBase reader) {
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {

				switch (attributeKeys.indexOf(name)) {
				case 0:
					// Only r:id is claimed; any other attribute is reported back as unhandled.
					relationshipId = value;
					return true;

				default:
					return false;
				}
			}
		});
		readContent(reader);
	}

	public RelationshipIdElement() {

	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// declare the relationships namespace when no prefix is bound to it yet
		if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
			// Declaring the prefix here, after the start tag and before any other attribute, puts
			// the binding on this element itself.
			writer.writePrefixedAttributeString("xmlns", "r", null,
					"http://schemas.openxmlformats.org/officeDocument/2006/relationships");
		}

		// The id is passed as stored; an element built with the empty constructor and no setter
		// call passes null.
		writer.writeAttributeString("r:id", relationshipId);

		writer.writeEndElement();
	}

	public final String getRelationshipId() {
		return relationshipId;
	}

	public final void setRelationshipId(String value) {
		relationshipId = value;
	}

}
