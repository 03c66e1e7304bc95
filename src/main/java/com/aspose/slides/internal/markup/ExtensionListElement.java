/*
 * Holds an optional ExtensionList2 read from an extLst child and writes it back inside a wrapper
 * element; the empty constructor leaves the list unset, so nothing is nested on output.
 */
package com.aspose.slides.internal.markup;

import com.aspose.slides.internal.util.AttributeKeys;
import com.aspose.slides.internal.xml.XmlWriter;
import com.aspose.slides.ms.System.Xml.XmlReaderBase;

public class ExtensionListElement extends XmlElement {
	private ExtensionList2 extensionList;

	private static final AttributeKeys attributeKeys = new AttributeKeys("extLst");

	public ExtensionListElement(XmlReaderBase reader) {
		readChildren(reader, new ChildHandler() {
			@Override
			public boolean handle(XmlReaderBase r) {
				// Only an extLst child is captured, and a later extLst replaces an earlier one.
				switch (attributeKeys.indexOf(reader.getLocalName())) {
				case 0:
					extensionList = new ExtensionList2(reader);

					return true;

				default:
					return false;
				}
			}
		});
	}

	public ExtensionListElement() {

	}

	@Override
	public void writeTo(String prefix, XmlWriter writer, String name) {
		writer.writeStartElement(prefix, name, null);

		// Skipping a null list lets an empty-constructed element write just its start and end
		// tags.
		if (extensionList != null) {
			extensionList.writeTo("am3d", writer, "extLst");
		}

		writer.writeEndElement();
	}

}
